/*
 * Describes a reply envelope whose data is a three-level tree. Top-level DataEntity nodes hold
 * ChildListEntityX nodes, and those hold ChildListEntity leaves. All three levels share the same
 * id, pid, level, sortId, rid and rname fields, but the leaf's childList is an untyped Object,
 * which is where the typed tree stops. The classes only store and return values: nothing here
 * builds the tree from pid links, sorts it or checks its shape. Callers walk it by calling getData
 * and then each node's getChildList in turn, checking for null at every step.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class GradeSubjectVersion {

    private Object code;
    /**
     * Null until set. getData returns this same list, so changes made by a caller affect this
     * object too.
     */
    private List<DataEntity> data;
    private Object extra;
    private String message;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A top-level tree node. Its children are held in childList as ChildListEntityX objects. Its
     * int fields read 0 when never set, and its reference fields read null.
     */
    public static class DataEntity {

        /**
         * attach is a String at this level but an Object in both nested levels, so code that reads
         * attach differs by depth.
         */
        private String attach;
        private Object createId;
        private String createTime;
        /**
         * id, pid and level are plain ints. No code checks that a child's pid equals its parent's
         * id, or that level matches the node's depth in the tree.
         */
        private int id;
        private int level;
        private int pid;
        /**
         * rid is kept as a String alongside the int id. No code here relates the two.
         */
        private String rid;
        private String rname;
        /**
         * No code sorts childList by sortId, so children are in whatever order the list was set
         * with.
         */
        private int sortId;
        private Object updateId;
        private String updateTime;
        /**
         * Null until setChildList is called, and the getter returns this same list rather than a
         * copy.
         */
        private List<ChildListEntityX> childList;

        public String getAttach() {
            return attach;
        }

        public Object getCreateId() {
            return createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public int getPid() {
            return pid;
        }

        public String getRid() {
            return rid;
        }

        public String getRname() {
            return rname;
        }

        public int getSortId() {
            return sortId;
        }

        public Object getUpdateId() {
            return updateId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public List<ChildListEntityX> getChildList() {
            return childList;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public void setCreateId(Object createId) {
            this.createId = createId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public void setUpdateId(Object updateId) {
            this.updateId = updateId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setChildList(List<ChildListEntityX> childList) {
            this.childList = childList;
        }

        /**
         * A middle-level node. It has the same fields as DataEntity, except attach is an Object,
         * and its childList holds ChildListEntity leaves.
         */
        public static class ChildListEntityX {

            private Object attach;
            private Object createId;
            private String createTime;
            private int id;
            private int level;
            private int pid;
            private String rid;
            private String rname;
            private int sortId;
            private Object updateId;
            private String updateTime;
            /**
             * Null until set. It holds the leaf nodes for this middle-level entry.
             */
            private List<ChildListEntity> childList;

            public Object getAttach() {
                return attach;
            }

            public Object getCreateId() {
                return createId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public int getLevel() {
                return level;
            }

            public int getPid() {
                return pid;
            }

            public String getRid() {
                return rid;
            }

            public String getRname() {
                return rname;
            }

            public int getSortId() {
                return sortId;
            }

            public Object getUpdateId() {
                return updateId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public List<ChildListEntity> getChildList() {
                return childList;
            }

            public void setAttach(Object attach) {
                this.attach = attach;
            }

            public void setCreateId(Object createId) {
                this.createId = createId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public void setRname(String rname) {
                this.rname = rname;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            public void setUpdateId(Object updateId) {
                this.updateId = updateId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setChildList(List<ChildListEntity> childList) {
                this.childList = childList;
            }

            /**
             * A leaf node. It has the same id, pid, level, sortId, rid and rname fields as the
             * levels above, but its childList is typed only as Object.
             */
            public static class ChildListEntity {

                private Object attach;
                /**
                 * An untyped slot, not a List. Any deeper children are only reachable by checking
                 * the runtime type and casting.
                 */
                private Object childList;
                private Object createId;
                private String createTime;
                private int id;
                private int level;
                private int pid;
                private String rid;
                private String rname;
                private int sortId;
                private Object updateId;
                private String updateTime;

                public Object getAttach() {
                    return attach;
                }

                /**
                 * Returns the stored Object as it is, so callers must cast before iterating over
                 * it.
                 */
                public Object getChildList() {
                    return childList;
                }

                public Object getCreateId() {
                    return createId;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getId() {
                    return id;
                }

                public int getLevel() {
                    return level;
                }

                public int getPid() {
                    return pid;
                }

                public String getRid() {
                    return rid;
                }

                public String getRname() {
                    return rname;
                }

                public int getSortId() {
                    return sortId;
                }

                public Object getUpdateId() {
                    return updateId;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setAttach(Object attach) {
                    this.attach = attach;
                }

                /**
                 * Accepts any Object, including a List, with no type check.
                 */
                public void setChildList(Object childList) {
                    this.childList = childList;
                }

                public void setCreateId(Object createId) {
                    this.createId = createId;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setRname(String rname) {
                    this.rname = rname;
                }

                public void setSortId(int sortId) {
                    this.sortId = sortId;
                }

                public void setUpdateId(Object updateId) {
                    this.updateId = updateId;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }
    }
}
