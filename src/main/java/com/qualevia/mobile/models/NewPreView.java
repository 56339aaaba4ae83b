package com.qualevia.mobile.models;

import java.util.List;

/**
 * Holds a page of previews: data wraps a count and previewList, and each preview has an id, a
 * name, a subject name, begin and end times as preformatted strings, and a list of integer types.
 */
public class NewPreView {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Read on its own from the body; nothing here ties it to the size of previewList.
         */
        private int count;
        private List<PreviewListEntity> previewList;

        public int getCount() {
            return count;
        }

        public List<PreviewListEntity> getPreviewList() {
            return previewList;
        }

        public static class PreviewListEntity {
            /**
             * ID and NAME must match the body's keys in upper case, unlike the camel-case fields
             * beside them.
             */
            private int ID;
            private String NAME;
            private String subjectName;
            private String beginTimeStr;
            private String endtimeStr;
            private List<Integer> typeList;

            public int getID() {
                return ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getBeginTimeStr() {
                return beginTimeStr;
            }

            public String getEndtimeStr() {
                return endtimeStr;
            }

            public List<Integer> getTypeList() {
                return typeList;
            }
        }
    }
}
