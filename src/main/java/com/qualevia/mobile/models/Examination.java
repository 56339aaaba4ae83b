/*
 * Holds a flat set of optional values with no nesting: ids for classes, discussions, comments,
 * targets, students and users, plus paging numbers, reply and like types, text and picture
 * content, and handout selectors. Every field is boxed or a String, so an unset value stays null.
 * Each getter returns exactly what its setter stored, with no checks or defaults.
 */
package com.qualevia.mobile.models;

public class Examination {

    /**
     * classId is a String here, while the discussion and reply rows keep classId as an Integer.
     * Copying between them needs Integer.parseInt or String.valueOf, and parseInt throws
     * NumberFormatException on a non-numeric value.
     */
    private String classId;
    private String commentUserHeadpath;
    private String content;
    private String contentPic;
    private Long discussCommentId;
    private Long discussId;
    /**
     * The three handout fields are Strings, even the id ones, so their values are never parsed or
     * range-checked here.
     */
    private String handoutBaseGradeId;
    private String handoutKnowledgeId;
    private String handoutPaperType;

    /**
     * id, discussId, discussCommentId, studentId, targetId and userId are Long, matching the Long
     * ids on the reply row, so they copy across without conversion.
     */
    private Long id;
    private Integer likeType;
    /**
     * pageNo and pageSize are nullable Integers with no default; nothing here supplies a first
     * page or a size when they are left unset.
     */
    private Integer pageNo;
    private Integer pageSize;
    private Integer replyType;
    private String replyUserHeadpath;
    private Long studentId;
    private Long targetId;
    /**
     * targetType, likeType, replyType and userType are plain Integers whose values are not limited
     * to any set here; an unlisted number is stored just as readily.
     */
    private Integer targetType;
    private Long userId;
    private Integer userType;

    public String getClassId() {
        return classId;
    }

    public String getCommentUserHeadpath() {
        return commentUserHeadpath;
    }

    public String getContent() {
        return content;
    }

    public String getContentPic() {
        return contentPic;
    }

    public Long getDiscussCommentId() {
        return discussCommentId;
    }

    public Long getDiscussId() {
        return discussId;
    }

    public String getHandoutBaseGradeId() {
        return handoutBaseGradeId;
    }

    public String getHandoutKnowledgeId() {
        return handoutKnowledgeId;
    }

    public String getHandoutPaperType() {
        return handoutPaperType;
    }

    public Long getId() {
        return id;
    }

    public Integer getLikeType() {
        return likeType;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public String getReplyUserHeadpath() {
        return replyUserHeadpath;
    }

    public Long getStudentId() {
        return studentId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCommentUserHeadpath(String commentUserHeadpath) {
        this.commentUserHeadpath = commentUserHeadpath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentPic(String contentPic) {
        this.contentPic = contentPic;
    }

    public void setDiscussCommentId(Long discussCommentId) {
        this.discussCommentId = discussCommentId;
    }

    public void setDiscussId(Long discussId) {
        this.discussId = discussId;
    }

    public void setHandoutBaseGradeId(String handoutBaseGradeId) {
        this.handoutBaseGradeId = handoutBaseGradeId;
    }

    public void setHandoutKnowledgeId(String handoutKnowledgeId) {
        this.handoutKnowledgeId = handoutKnowledgeId;
    }

    public void setHandoutPaperType(String handoutPaperType) {
        this.handoutPaperType = handoutPaperType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLikeType(Integer likeType) {
        this.likeType = likeType;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }

    public void setReplyUserHeadpath(String replyUserHeadpath) {
        this.replyUserHeadpath = replyUserHeadpath;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

}
