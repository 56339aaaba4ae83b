/*
 * Holds a list of study records, each pairing a subject with a course; the course nests lectures,
 * each lecture nests sections, and each section carries a name and a progress string.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class Study_New {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * false when the key is absent, just as when the server sends false.
         */
        private boolean hasRecord;
        private SubjectEntity subject;
        private CourseEntity course;

        public boolean isHasRecord() {
            return hasRecord;
        }

        public SubjectEntity getSubject() {
            return subject;
        }

        public CourseEntity getCourse() {
            return course;
        }

        public static class SubjectEntity {
            /**
             * Upper case to match the body's key exactly; renaming it leaves the name null.
             */
            private String NAME;

            public String getNAME() {
                return NAME;
            }
        }

        public static class CourseEntity {
            /**
             * Reads 0 when the course has no courseId key.
             */
            private int courseId;
            private String courseName;
            private String courseImg;
            /**
             * Walk from course to lectures to sections; any level absent from the body is null,
             * not empty.
             */
            private List<LecturesEntity> lectures;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseImg() {
                return courseImg;
            }

            public List<LecturesEntity> getLectures() {
                return lectures;
            }

            public static class LecturesEntity {
                private String lectureName;
                private List<SectionsEntity> sections;

                public String getLectureName() {
                    return lectureName;
                }

                public List<SectionsEntity> getSections() {
                    return sections;
                }

                public static class SectionsEntity {
                    private String sectionName;
                    /**
                     * A String as sent; callers that need a number must parse it.
                     */
                    private String progress;

                    public String getSectionName() {
                        return sectionName;
                    }

                    public String getProgress() {
                        return progress;
                    }
                }
            }
        }
    }
}
