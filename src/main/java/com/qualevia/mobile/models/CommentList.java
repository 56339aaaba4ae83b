/*
 * Mutable beans for a paged list reply: an envelope of code, message, success flag and untyped
 * extra wraps a DataEntity of paging counters and a list of RowsEntity items. Each RowsEntity
 * holds ids, author and commenter details, content, times, like and reply counts, a picture list
 * and a praise flag. Only RowsEntity implements Serializable, so the rows can be serialized with
 * Java serialization but the envelope and page wrapper cannot.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;
import java.util.List;

/**
 * Each field starts null; success, code and data are stored independently, so nothing here ensures
 * data is present when success is true.
 */
public class CommentList {

    /**
     * Object-typed, so its runtime type decides how it compares; check the type before casting.
     */
    private Object code;
    private DataEntity data;
    private Object extra;
    private String message;
    /**
     * Boxed, so null stands for a flag that was never set.
     */
    private Boolean success;

    public Object getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Unboxing a null result throws NullPointerException.
     */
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
     * The Integer counters and the rows list are filled separately, so nothing guarantees that
     * rows.size() matches pageSize or total.
     */
    public static class DataEntity {

        /**
         * An untyped slot next to rows; no method here reads it.
         */
        private Object data;
        /**
         * All five counters are boxed Integer, so each may be null, and unboxing a missing one
         * throws NullPointerException.
         */
        private Integer pageCount;
        private Integer pageNo;
        private Integer pageSize;
        /**
         * Null until set; kept and returned by reference, so edits through getRows() change this
         * page.
         */
        private List<RowsEntity> rows;
        private Integer total;
        private Integer totalPage;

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

        public List<RowsEntity> getRows() {
            return rows;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getTotalPage() {
            return totalPage;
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

        public void setRows(List<RowsEntity> rows) {
            this.rows = rows;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Its fields are Long, Integer, String, boolean and a List of String, plus three Object
         * fields whose runtime values must also be Serializable for serialization to succeed.
         */
        public static class RowsEntity implements Serializable{

            /**
             * Boxed id kept apart from idStr; setting one does not update the other, so both must
             * be set if both are read.
             */
            private Long id;
            private String idStr;

            public String getIdStr() {
                return idStr;
            }

            public void setIdStr(String idStr) {
                this.idStr = idStr;
            }

            /**
             * These fields follow the idStr accessors but belong to the same class; field order
             * has no effect on behavior.
             */
            private Long discussId;
            private String discussUserName;
            private Integer discussUserRole;
            private Long discussUserId;
            /**
             * Object here while commentUserHeadpath is a String, so the two head paths need
             * different handling.
             */
            private Object discussUserHeadpath;
            private Integer status;
            private String content;
            /**
             * Object, separate from the typed commentPicList; nothing here links the two.
             */
            private Object contentPic;
            private Object remark;
            /**
             * Both times are stored as Strings with no parsing or format check.
             */
            private String createTime;
            private String updateTime;
            /**
             * Counts are boxed Integer, so a missing count is null rather than 0.
             */
            private Integer likeNum;
            private Integer replyNum;
            private Long commentUserId;
            private String commentUserHeadpath;
            private String commentUserName;
            private Integer commentUserRole;
            private List<String> commentPicList;
            /**
             * Primitive boolean, so it reads false unless setPraise(true) ran.
             */
            private boolean isPraise;

            /**
             * The accessors are isPraise() and setPraise(), so bean-style tools see a property
             * named praise, not isPraise.
             */
            public boolean isPraise() {
                return isPraise;
            }

            public void setPraise(boolean praise) {
                isPraise = praise;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getDiscussId() {
                return discussId;
            }

            public void setDiscussId(Long discussId) {
                this.discussId = discussId;
            }

            public String getDiscussUserName() {
                return discussUserName;
            }

            public void setDiscussUserName(String discussUserName) {
                this.discussUserName = discussUserName;
            }

            public Integer getDiscussUserRole() {
                return discussUserRole;
            }

            public void setDiscussUserRole(Integer discussUserRole) {
                this.discussUserRole = discussUserRole;
            }

            public Long getDiscussUserId() {
                return discussUserId;
            }

            public void setDiscussUserId(Long discussUserId) {
                this.discussUserId = discussUserId;
            }

            public Object getDiscussUserHeadpath() {
                return discussUserHeadpath;
            }

            public void setDiscussUserHeadpath(Object discussUserHeadpath) {
                this.discussUserHeadpath = discussUserHeadpath;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Object getContentPic() {
                return contentPic;
            }

            public void setContentPic(Object contentPic) {
                this.contentPic = contentPic;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Integer getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(Integer likeNum) {
                this.likeNum = likeNum;
            }

            public Integer getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(Integer replyNum) {
                this.replyNum = replyNum;
            }

            public Long getCommentUserId() {
                return commentUserId;
            }

            public void setCommentUserId(Long commentUserId) {
                this.commentUserId = commentUserId;
            }

            public String getCommentUserHeadpath() {
                return commentUserHeadpath;
            }

            public void setCommentUserHeadpath(String commentUserHeadpath) {
                this.commentUserHeadpath = commentUserHeadpath;
            }

            public String getCommentUserName() {
                return commentUserName;
            }

            public void setCommentUserName(String commentUserName) {
                this.commentUserName = commentUserName;
            }

            public Integer getCommentUserRole() {
                return commentUserRole;
            }

            public void setCommentUserRole(Integer commentUserRole) {
                this.commentUserRole = commentUserRole;
            }

            /**
             * Returns the stored list itself, or null when never set.
             */
            public List<String> getCommentPicList() {
                return commentPicList;
            }

            public void setCommentPicList(List<String> commentPicList) {
                this.commentPicList = commentPicList;
            }
        }
    }
}
