/*
 * Holds one paged list of discussion replies with the same three-level shape as the discussion
 * list: an envelope with code, message, success and extra, a DataEntity with paging numbers and
 * rows, and a RowsEntity per reply. Each reply row carries its own content and pictures. It also
 * carries four separate sets of people fields (comment, discuss, reply and response users), each
 * with head path, id, name and role. All members are plain get and set pairs with no checks, so
 * every boxed field may be null, and every list is shared by reference rather than copied.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class DiscussionReply {

    /**
     * code and extra are plain Object, so their runtime type depends entirely on what was set;
     * cast only after an instanceof check.
     */
    private Object code;
    private DataEntity data;
    private Object extra;
    private String message;
    /**
     * Boxed Boolean: absent means null, and unboxing it in a condition throws
     * NullPointerException, so compare with Boolean.TRUE.equals(getSuccess()).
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
     * Page block with the same fields as the discussion list's page but its own nested type. A
     * page from one cannot be assigned to the other even though they match field for field.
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
         * Returns the field's list itself, possibly null; callers that edit it edit this page.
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
         * Stores the list reference without copying it.
         */
        public void setRows(List<RowsEntity> rows) {
            this.rows = rows;
        }

        /**
         * One reply row. It does not implement Serializable, so passing a reply through Java
         * serialization throws NotSerializableException, unlike the discussion row type.
         */
        public static class RowsEntity {
            // 回复讨论

            private Integer classId;
            /**
             * commentUser, discussUser, replyUser and responseUser fields form four parallel
             * groups of head path, id, name and role. Nothing ties the fields of one group
             * together, so a row may carry a user id with a null name.
             */
            private String commentUserHeadpath;
            private Long commentUserId;
            private String commentUserName;
            private Integer commentUserRole;
            private String content;
            private String contentPic;
            private String createTime;
            /**
             * discussCommentId and discussId are Long links stored as given; no code here checks
             * that they point anywhere or that one belongs to the other.
             */
            private Long discussCommentId;
            private Long discussId;
            private String discussUserHeadpath;
            private Long discussUserId;
            private String discussUserName;
            private Integer discussUserRole;
            /**
             * id and idStr are independent fields. Setting one does not update the other, so code
             * reading idStr must not assume it equals String.valueOf(getId()).
             */
            private Long id;
            private String idStr;
            private Integer likeNum;
            /**
             * remark is typed Object here, whereas the discussion row keeps remark as a String, so
             * values cannot be copied across without a cast or conversion.
             */
            private Object remark;
            // 回复类型
            private Integer replyType;
            private String replyUserHeadpath;
            private Long replyUserId;
            private String replyUserName;
            private Integer replyUserRole;
            private String responseUserHeadpath;
            private Long responseUserId;
            private String responseUserName;
            private Integer responseUserRole;
            private Integer status;
            private String updateTime;
            /**
             * Primitive boolean defaulting to false, unlike the boxed fields around it that
             * default to null. Its accessor pair is isPraise() and setPraise(), so bean
             * introspection names the property praise.
             */
            private boolean isPraise;

            /**
             * Picture list for the reply. The exact casing in getRePlyPicList and setRePlyPicList
             * sets the bean property name, so renaming either accessor changes that name.
             */
            private List<String> rePlyPicList;

            public Integer getClassId() {
                return classId;
            }

            public String getCommentUserHeadpath() {
                return commentUserHeadpath;
            }

            public Long getCommentUserId() {
                return commentUserId;
            }

            public String getCommentUserName() {
                return commentUserName;
            }

            public Integer getCommentUserRole() {
                return commentUserRole;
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

            public Long getDiscussCommentId() {
                return discussCommentId;
            }

            public Long getDiscussId() {
                return discussId;
            }

            public String getDiscussUserHeadpath() {
                return discussUserHeadpath;
            }

            public Long getDiscussUserId() {
                return discussUserId;
            }

            public String getDiscussUserName() {
                return discussUserName;
            }

            public Integer getDiscussUserRole() {
                return discussUserRole;
            }

            public Long getId() {
                return id;
            }

            public String getIdStr() {
                return idStr;
            }

            public Integer getLikeNum() {
                return likeNum;
            }

            public Object getRemark() {
                return remark;
            }

            /**
             * Integer that may be null; a switch on it or unboxing it throws NullPointerException
             * when unset, so null-check first.
             */
            public Integer getReplyType() {
                return replyType;
            }

            public String getReplyUserHeadpath() {
                return replyUserHeadpath;
            }

            public Long getReplyUserId() {
                return replyUserId;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public Integer getReplyUserRole() {
                return replyUserRole;
            }

            public String getResponseUserHeadpath() {
                return responseUserHeadpath;
            }

            public Long getResponseUserId() {
                return responseUserId;
            }

            public String getResponseUserName() {
                return responseUserName;
            }

            public Integer getResponseUserRole() {
                return responseUserRole;
            }

            public Integer getStatus() {
                return status;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public boolean isPraise() {
                return isPraise;
            }

            /**
             * Returns the stored list itself, which is null when never set.
             */
            public List<String> getRePlyPicList() {
                return rePlyPicList;
            }

            public void setClassId(Integer classId) {
                this.classId = classId;
            }

            public void setCommentUserHeadpath(String commentUserHeadpath) {
                this.commentUserHeadpath = commentUserHeadpath;
            }

            public void setCommentUserId(Long commentUserId) {
                this.commentUserId = commentUserId;
            }

            public void setCommentUserName(String commentUserName) {
                this.commentUserName = commentUserName;
            }

            public void setCommentUserRole(Integer commentUserRole) {
                this.commentUserRole = commentUserRole;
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

            public void setDiscussCommentId(Long discussCommentId) {
                this.discussCommentId = discussCommentId;
            }

            public void setDiscussId(Long discussId) {
                this.discussId = discussId;
            }

            public void setDiscussUserHeadpath(String discussUserHeadpath) {
                this.discussUserHeadpath = discussUserHeadpath;
            }

            public void setDiscussUserId(Long discussUserId) {
                this.discussUserId = discussUserId;
            }

            public void setDiscussUserName(String discussUserName) {
                this.discussUserName = discussUserName;
            }

            public void setDiscussUserRole(Integer discussUserRole) {
                this.discussUserRole = discussUserRole;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setIdStr(String idStr) {
                this.idStr = idStr;
            }

            public void setLikeNum(Integer likeNum) {
                this.likeNum = likeNum;
            }

            /**
             * Assigns without this. since the parameter praise does not shadow isPraise.
             */
            public void setPraise(boolean praise) {
                isPraise = praise;
            }

            /**
             * Keeps the caller's list reference, so later edits to that list are visible here.
             */
            public void setRePlyPicList(List<String> rePlyPicList) {
                this.rePlyPicList = rePlyPicList;
            }

            /**
             * Accepts any object, so a String, number or map can land here; readers must check the
             * type before use.
             */
            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public void setReplyType(Integer replyType) {
                this.replyType = replyType;
            }

            public void setReplyUserHeadpath(String replyUserHeadpath) {
                this.replyUserHeadpath = replyUserHeadpath;
            }

            public void setReplyUserId(Long replyUserId) {
                this.replyUserId = replyUserId;
            }

            public void setReplyUserName(String replyUserName) {
                this.replyUserName = replyUserName;
            }

            public void setReplyUserRole(Integer replyUserRole) {
                this.replyUserRole = replyUserRole;
            }

            public void setResponseUserHeadpath(String responseUserHeadpath) {
                this.responseUserHeadpath = responseUserHeadpath;
            }

            public void setResponseUserId(Long responseUserId) {
                this.responseUserId = responseUserId;
            }

            public void setResponseUserName(String responseUserName) {
                this.responseUserName = responseUserName;
            }

            public void setResponseUserRole(Integer responseUserRole) {
                this.responseUserRole = responseUserRole;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
