/*
 * Read-only holder for a paged textbook list: data wraps rows, and each row carries a textbook's
 * id, name, image path, knowledge id, chapter and section counts and version name. There are no
 * setters, so values are only read through the getters.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class TextBookModels {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<RowsEntity> rows;

        public List<RowsEntity> getRows() {
            return rows;
        }

        public static class RowsEntity {
            /**
             * Boxed, so it can be null, unlike the int counts below, which default to 0 when
             * nothing sets them.
             */
            private Integer id;
            private String name;
            private String imgPath;
            private String knowledgeId;
            private int chapterCount;
            private int sectionCount;
            private String versionName;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImgPath() {
                return imgPath;
            }

            public String getKnowledgeId() {
                return knowledgeId;
            }

            public int getChapterCount() {
                return chapterCount;
            }

            public int getSectionCount() {
                return sectionCount;
            }

            public String getVersionName() {
                return versionName;
            }
        }
    }
}
