/*
 * Reply holding a list of entries, each with an id, name, label, start and end times and a week
 * total. Fields have no setters, and their names follow the reply's snake_case keys. Dates arrive
 * as nested TimeEntity objects, not raw numbers.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class CloudHome {
    /**
     * getData returns this list itself, not a copy; the field stays null unless it is set.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;
        private String label;
        /**
         * Read the milliseconds through getStart_time().getTime() only after a null check, since
         * the object itself may be absent.
         */
        private TimeEntity start_time;
        private TimeEntity end_time;
        private int week_total;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public TimeEntity getStart_time() {
            return start_time;
        }

        public TimeEntity getEnd_time() {
            return end_time;
        }

        public int getWeek_total() {
            return week_total;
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
