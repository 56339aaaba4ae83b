package com.qualevia.mobile.models;

import java.util.List;

/**
 * Holds a page of homeworks: data wraps a count and the homeworks list, each with an ID,
 * WORK_NAME, subject name, start and end dates as preformatted strings, and an int workStatus.
 */
public class NewWork {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int count;
        private List<HomeworksEntity> homeworks;

        public int getCount() {
            return count;
        }

        public List<HomeworksEntity> getHomeworks() {
            return homeworks;
        }

        public static class HomeworksEntity {
            /**
             * ID and WORK_NAME must match the body's keys in case, and startdatestr and enddatastr
             * must match them letter for letter.
             */
            private int ID;
            private String WORK_NAME;
            private String subjectName;
            private String startdatestr;
            private String enddatastr;
            /**
             * Raw int, 0 when absent.
             */
            private int workStatus;

            public int getID() {
                return ID;
            }

            public String getWORK_NAME() {
                return WORK_NAME;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getStartdatestr() {
                return startdatestr;
            }

            public String getEnddatastr() {
                return enddatastr;
            }

            public int getWorkStatus() {
                return workStatus;
            }
        }
    }
}
