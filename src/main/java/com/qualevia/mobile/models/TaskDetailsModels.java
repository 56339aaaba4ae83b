/*
 * Holds the items of an assignment as a list: each entry carries its assignment id, name, type and
 * question status plus four typed lists. Course, material and discuss items are nested inside
 * DataEntity, while QuestionsEntity sits at the top level of TaskDetailsModels, so it is named
 * TaskDetailsModels.QuestionsEntity.
 */
package com.qualevia.mobile.models;

import java.util.List;

/**
 * type tells which list of an entry is filled: 1 courses, 2 questions, 3 materials, 4 discusses.
 */
public class TaskDetailsModels {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int assignment_id;
        private String name;
        private int type;
        /**
         * Raw int read as sent, 0 when absent; it belongs to the entry itself, apart from each
         * item's complete_status.
         */
        private int question_complete_status;
        /**
         * Any list whose key is absent reads as null, not empty, so check each one before
         * iterating, whatever type says.
         */
        private List<CoursesEntity> courses;
        private List<MaterialsEntity> materials;
        private List<DiscussesEntity> discusses;
        private List<QuestionsEntity> questions;

        public int getAssignment_id() {
            return assignment_id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getQuestion_complete_status() {
            return question_complete_status;
        }

        public List<CoursesEntity> getCourses() {
            return courses;
        }

        public List<MaterialsEntity> getMaterials() {
            return materials;
        }

        public List<DiscussesEntity> getDiscusses() {
            return discusses;
        }

        public List<QuestionsEntity> getQuestions() {
            return questions;
        }

        public static class CoursesEntity {
            private int id;
            private String ccid;
            private String name;
            private String section_name;
            /**
             * complete_status is a raw int on each course, material and discuss item; this class
             * gives no meaning to its values.
             */
            private int complete_status;

            public int getId() {
                return id;
            }

            public String getCcid() {
                return ccid;
            }

            public String getName() {
                return name;
            }

            public String getSection_name() {
                return section_name;
            }

            public int getComplete_status() {
                return complete_status;
            }
        }

        public static class MaterialsEntity {
            private int id;
            private String material_name;
            private int complete_status;

            public int getId() {
                return id;
            }

            public String getMaterial_name() {
                return material_name;
            }

            public int getComplete_status() {
                return complete_status;
            }
        }

        public static class DiscussesEntity {
            private int id;
            private String discuss_name;
            private int complete_status;

            public int getId() {
                return id;
            }

            public String getDiscuss_name() {
                return discuss_name;
            }

            public int getComplete_status() {
                return complete_status;
            }
        }
    }

    /**
     * Unlike the other item types it holds no name or status, only its id and
     * assignment_content_id.
     */
    public static class QuestionsEntity {
        private int id;
        /**
         * An int, 0 when absent, so it cannot be told apart from a sent 0.
         */
        private int assignment_content_id;

        public int getId() {
            return id;
        }

        public int getAssignment_content_id() {
            return assignment_content_id;
        }
    }
}
