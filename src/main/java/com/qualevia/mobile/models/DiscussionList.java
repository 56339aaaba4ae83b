/*
 * Holds one paged list of discussion posts as plain mutable data: an outer envelope with code,
 * message, success and extra, a DataEntity with paging numbers and a rows list, and one RowsEntity
 * per post. No value is computed, checked or linked to another. Each getter returns exactly what
 * its setter last stored, and every boxed field starts as null. A caller must therefore null-check
 * success, data and rows before walking down to a row.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;
import java.util.List;

public class DiscussionList {

    /**
     * code and extra are typed Object, so their runtime type is whatever was set; check it with
     * instanceof before casting.
     */
    private Object code;
    private DataEntity data;
    private Object extra;
    private String message;
    /**
     * Boxed Boolean: an unset value reads back as null, and writing if (getSuccess()) then throws
     * NullPointerException on unboxing, so Boolean.TRUE.equals(getSuccess()) is the null-tolerant
     * test.
     */
    private Boolean success;

    public Object getCode() {
        return code;
    }

    /**
     * Returns the stored DataEntity reference itself, not a copy, so changes made through it are
     * seen by every holder of this object.
     */
    public DataEntity getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Paging block for one list page. pageCount, pageNo, pageSize, total and totalPage are stored
     * independently: no method derives one from another or checks them against rows.size(). A page
     * with pageSize 10 may still carry 3 rows or none.
     */
    public static class DataEntity {

        private Object data;
        private Integer pageCount;
        private Integer pageNo;
        private Integer pageSize;
        private Integer total;
        private Integer totalPage;
        private List<RowsEntity> rows;

        public Object getData() {
            return data;
        }

        public Integer getPageCount() {
            return pageCount;
        }

        public Integer getPageNo() {
            return pageNo;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        /**
         * Returns the very list held in the field, so adding or removing through it changes this
         * page's rows. It is null if setRows was never called.
         */
        public List<RowsEntity> getRows() {
            return rows;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setPageCount(Integer pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageNo(Integer pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes the caller makes to
         * that list show up here too.
         */
        public void setRows(List<RowsEntity> rows) {
            this.rows = rows;
        }

        /**
         * One discussion post, and the only type in this file that implements Serializable. A
         * single row can go through Java serialization on its own, while DataEntity and
         * DiscussionList cannot. No serialVersionUID is declared, so the JVM computes one from the
         * class shape, and adding or removing a field changes it.
         */
        public static class RowsEntity implements Serializable {
            /**
             * 点赞情况
             */
            private boolean isPraise;

            private Integer classId;
            private Integer commentNum;
            private String content;
            private String contentPic;
            /**
             * createTime, endTime, startTime and updateTime are raw strings that are never parsed
             * here, so ordering or comparing them needs parsing by the caller.
             */
            private String createTime;
            private String discussUserHeadpath;
            private String discussUserName;
            private String endTime;
            private Long id;
            private Integer likeNum;
            private Integer lookNum;
            private String name;
            private String remark;
            private String startTime;
            private Integer status;
            private Integer teacherId;
            private Integer timeState;
            private String updateTime;


            // 九宫格图片列表
            private List<String> discussPicList;

            public Integer getClassId() {
                return classId;
            }

            public Integer getCommentNum() {
                return commentNum;
            }

            public String getContent() {
                return content;
            }

            public String getContentPic() {
                return contentPic;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDiscussUserHeadpath() {
                return discussUserHeadpath;
            }

            public String getDiscussUserName() {
                return discussUserName;
            }

            public String getEndTime() {
                return endTime;
            }

            public Long getId() {
                return id;
            }

            public Integer getLikeNum() {
                return likeNum;
            }

            public Integer getLookNum() {
                return lookNum;
            }

            public String getName() {
                return name;
            }

            /**
             * Primitive boolean, so an unset row reads false rather than null. The accessors are
             * isPraise() and setPraise(), so bean introspection names the property praise, not
             * isPraise.
             */
            public boolean isPraise() {
                return isPraise;
            }

            public String getRemark() {
                return remark;
            }

            public String getStartTime() {
                return startTime;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getTeacherId() {
                return teacherId;
            }

            public Integer getTimeState() {
                return timeState;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the stored picture list itself. It is kept apart from contentPic, and
             * nothing here keeps the two in step.
             */
            public List<String> getDiscussPicList() {
                return discussPicList;
            }

            public void setClassId(Integer classId) {
                this.classId = classId;
            }

            public void setCommentNum(Integer commentNum) {
                this.commentNum = commentNum;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContentPic(String contentPic) {
                this.contentPic = contentPic;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDiscussUserHeadpath(String discussUserHeadpath) {
                this.discussUserHeadpath = discussUserHeadpath;
            }

            public void setDiscussUserName(String discussUserName) {
                this.discussUserName = discussUserName;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setLikeNum(Integer likeNum) {
                this.likeNum = likeNum;
            }

            public void setLookNum(Integer lookNum) {
                this.lookNum = lookNum;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Assigns without this. because the parameter praise does not shadow the field
             * isPraise.
             */
            public void setPraise(boolean praise) {
                isPraise = praise;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setTeacherId(Integer teacherId) {
                this.teacherId = teacherId;
            }

            public void setTimeState(Integer timeState) {
                this.timeState = timeState;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Stores the caller's list as is. Whether serializing the row succeeds depends on the
             * runtime list class passed in, since the declared type List is not itself
             * Serializable.
             */
            public void setDiscussPicList(List<String> discussPicList) {
                this.discussPicList = discussPicList;
            }
        }
    }
}
