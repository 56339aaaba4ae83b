/*
 * Holds a list of subjects per grade under data; SUBJECTID must match its key in upper case, while
 * subjectName and gradeId are camel case.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class SubjectByGrade {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int SUBJECTID;
        private String subjectName;
        private int gradeId;

        public int getSUBJECTID() {
            return SUBJECTID;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getGradeId() {
            return gradeId;
        }
    }
}
