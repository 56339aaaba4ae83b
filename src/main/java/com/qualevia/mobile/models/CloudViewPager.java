/*
 * Model of one plan reply. The data nests a plan with its time span, then a list of
 * PlanUnitsEntity units, each with completion counts, then each unit's LivesEntity list. Every
 * date is this file's own TimeEntity holding epoch milliseconds. All fields are private with
 * getters only, and the list getters hand back the held lists directly.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class CloudViewPager {
    /**
     * Stays null until set, so check it before walking the nested units.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;
        private int number;
        private String target;
        private TimeEntity start_time;
        private TimeEntity end_time;
        /**
         * May be null or empty, in which case the plan has no units to show.
         */
        private List<PlanUnitsEntity> planUnits;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getTarget() {
            return target;
        }

        public TimeEntity getStart_time() {
            return start_time;
        }

        public TimeEntity getEnd_time() {
            return end_time;
        }

        public List<PlanUnitsEntity> getPlanUnits() {
            return planUnits;
        }

        public static class PlanUnitsEntity {
            private int id;
            private String name;
            private int type;
            /**
             * Both counts are ints, so a percentage worked out as complete_count * 100 /
             * content_total truncates (3 and 8 give 37). It throws ArithmeticException when
             * content_total is 0.
             */
            private int complete_status;
            private int complete_count;
            private int content_total;
            private List<LivesEntity> lives;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getComplete_status() {
                return complete_status;
            }

            public int getComplete_count() {
                return complete_count;
            }

            public int getContent_total() {
                return content_total;
            }

            public List<LivesEntity> getLives() {
                return lives;
            }

            public static class LivesEntity {
                private int id;
                private String name;
                private String ccid;
                private String pic;
                /**
                 * A live's own times are separate from the plan's. They use this file's
                 * TimeEntity, which is a different type from the TimeEntity in CloudHome or
                 * DetailsModels.
                 */
                private TimeEntity start_time;
                private TimeEntity end_time;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCcid() {
                    return ccid;
                }

                public String getPic() {
                    return pic;
                }

                public TimeEntity getStart_time() {
                    return start_time;
                }

                public TimeEntity getEnd_time() {
                    return end_time;
                }
            }
        }
    }

    /**
     * The server sends each date as an object holding epoch milliseconds in "time".
     */
    public static class TimeEntity {
        private long time;

        public long getTime() {
            return time;
        }
    }
}
