/*
 * Reply wrapping a list of sections, each with an integer ID, a NAME string and a CCID string.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class CuCourse_detail {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<SectionListEntity> sectionList;

        public List<SectionListEntity> getSectionList() {
            return sectionList;
        }

        public static class SectionListEntity {
            /**
             * The fields keep their upper-case names, and the getters repeat those forms as getID,
             * getNAME and getCCID.
             */
            private int ID;
            private String NAME;
            private String CCID;

            public int getID() {
                return ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getCCID() {
                return CCID;
            }
        }
    }
}
