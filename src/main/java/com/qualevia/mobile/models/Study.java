/*
 * Holds a nested study record as plain mutable objects: a Study carries a code, a message and a
 * DataEntity, which holds one CourseEntity and a hasRecord flag. The course holds a list of
 * LecturesEntity, and each lecture holds a list of SectionsEntity. There is no logic beyond
 * getters and setters, no validation, and no call order. Every reference field stays null and
 * every number or flag stays 0 or false until its setter runs, so readers walking down the tree
 * must null-check each level.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class Study {

    private String code;
    private DataEntity data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this Study.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload level of the record, pairing the course tree with a flag that defaults to false when
     * never set.
     */
    public static class DataEntity {

        private CourseEntity course;
        private boolean hasRecord;

        public CourseEntity getCourse() {
            return course;
        }

        public void setCourse(CourseEntity course) {
            this.course = course;
        }

        public boolean isHasRecord() {
            return hasRecord;
        }

        public void setHasRecord(boolean hasRecord) {
            this.hasRecord = hasRecord;
        }

        public static class CourseEntity {

            private int courseId;
            private String courseName;
            /**
             * Stored and returned by reference with no copy, so adding to or removing from the
             * list a caller holds changes this course too; null until setLectures runs.
             */
            private List<LecturesEntity> lectures;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public List<LecturesEntity> getLectures() {
                return lectures;
            }

            /**
             * Keeps the given list as is, including null; later changes to that list are seen
             * here.
             */
            public void setLectures(List<LecturesEntity> lectures) {
                this.lectures = lectures;
            }

            public static class LecturesEntity {

                private int lectureId;
                /**
                 * Boolean here, while the section-level current field is a String, so the two
                 * cannot be compared directly.
                 */
                private boolean current;
                private String lectureName;
                /**
                 * Same sharing rule as the lectures list: the caller's list is kept, not copied.
                 */
                private List<SectionsEntity> sections;

                public int getLectureId() {
                    return lectureId;
                }

                public void setLectureId(int lectureId) {
                    this.lectureId = lectureId;
                }

                public boolean isCurrent() {
                    return current;
                }

                public void setCurrent(boolean current) {
                    this.current = current;
                }


                public String getLectureName() {
                    return lectureName;
                }

                public void setLectureName(String lectureName) {
                    this.lectureName = lectureName;
                }

                public List<SectionsEntity> getSections() {
                    return sections;
                }

                public void setSections(List<SectionsEntity> sections) {
                    this.sections = sections;
                }

                /**
                 * Leaf of the tree; its typed getters hand back raw field values with no
                 * conversion.
                 */
                public static class SectionsEntity {

                    private int sectionId;
                    /**
                     * Typed Object, so it can hold any value; callers must check its runtime type
                     * before casting.
                     */
                    private Object PLAY_DURATION;
                    private String sectionName;
                    /**
                     * Defaults to 0 when never set, which cannot be told apart from a stored 0.
                     */
                    private int STUDENT_ID;
                    /**
                     * Kept as text, so it must be parsed before any arithmetic or comparison as a
                     * number.
                     */
                    private String progress;
                    /**
                     * Also Object, like PLAY_DURATION, so the same type check applies before use.
                     */
                    private Object duration;
                    private String current;
                    public String getProgress() {
                        return progress;
                    }

                    public void setProgress(String progress) {
                        this.progress = progress;
                    }

                    public Object getDuration() {
                        return duration;
                    }

                    public void setDuration(Object duration) {
                        this.duration = duration;
                    }



                    public String getCurrent() {
                        return current;
                    }

                    public void setCurrent(String current) {
                        this.current = current;
                    }


                    public int getSectionId() {
                        return sectionId;
                    }

                    public void setSectionId(int sectionId) {
                        this.sectionId = sectionId;
                    }

                    public Object getPLAY_DURATION() {
                        return PLAY_DURATION;
                    }

                    public void setPLAY_DURATION(Object PLAY_DURATION) {
                        this.PLAY_DURATION = PLAY_DURATION;
                    }

                    public String getSectionName() {
                        return sectionName;
                    }

                    public void setSectionName(String sectionName) {
                        this.sectionName = sectionName;
                    }

                    public int getSTUDENT_ID() {
                        return STUDENT_ID;
                    }

                    public void setSTUDENT_ID(int STUDENT_ID) {
                        this.STUDENT_ID = STUDENT_ID;
                    }
                }
            }
        }
    }
}
