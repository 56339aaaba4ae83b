/*
 * Holds a response with a code string, a message string and a list of nested DataEntity records,
 * set and read only through plain accessors that do no checks and derive no values. Nothing is set
 * on construction, so each reference field reads null and each int reads 0 until its setter runs.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class New_Banner {

    private String code;
    private List<DataEntity> data;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the list reference as given, without copying it, and accepts null. Later changes the
     * caller makes to that list show up through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Static nested, so an entry can be built without a New_Banner instance. An entry holds no
     * link back to the list that contains it.
     */
    public static class DataEntity {

        /**
         * A boxed Long, unlike the int fields, so it can hold null. Unboxing a null result of
         * getCourse_id() into a long throws NullPointerException.
         */
        private Long course_id;
        private int grade_id;
        private int id;
        private String img_path;
        private String link_address;
        private int sort_id;
        private int subject_id;
        private int type;

        public void setCourse_id(Long course_id) {
            this.course_id = course_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public void setLink_address(String link_address) {
            this.link_address = link_address;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Long getCourse_id() {
            return course_id;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public int getId() {
            return id;
        }

        public String getImg_path() {
            return img_path;
        }

        public String getLink_address() {
            return link_address;
        }

        public int getSort_id() {
            return sort_id;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public int getType() {
            return type;
        }
    }
}
