/*
 * Holds one stored message as a plain greenDAO entity: each private field becomes a column of
 * MESSAGES, the all-field constructor and the get/set pairs give the persistence code access to
 * every column, and a few @Keep methods offer second names over the same fields. getReadState,
 * setReadState and getReadStatus all read or write isRead, and getTime returns createTimeStr, so
 * none of these second names adds a column or a copy of a value.
 */
package common.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * A message of the message centre kept on the device per student (greenDAO, table MESSAGES); isRead is 1 once read.
 */
@Entity(nameInDb = "MESSAGES")
public class MessagesEntity {

    /**
     * A null id on insert lets greenDAO assign the next row id; once the row is stored, the id
     * written back here is the key for later updates and deletes.
     */
    @Id(autoincrement = true)
    private Long id;
    private String content;
    private String createTimeStr;
    private String grades;
    private int messageId;
    private int isRead;
    private int objectId;
    private String orderName;
    private String queryContent;
    private int rowCount;
    private int rowStart;
    private int state;
    private int studentType;
    private int studentId;
    private String studentIds;
    private int sysType;
    private int type;
    private String url;
    private int userId;

    /**
     * Takes every column in field declaration order, id first; a new column changes this order, so
     * callers that build rows by position must change with it.
     */
    public MessagesEntity(Long id, String content, String createTimeStr, String grades, int messageId, int isRead, int objectId, String orderName, String queryContent, int rowCount, int rowStart, int state, int studentType, int studentId, String studentIds, int sysType, int type, String url, int userId) {
        this.id = id;
        this.content = content;
        this.createTimeStr = createTimeStr;
        this.grades = grades;
        this.messageId = messageId;
        this.isRead = isRead;
        this.objectId = objectId;
        this.orderName = orderName;
        this.queryContent = queryContent;
        this.rowCount = rowCount;
        this.rowStart = rowStart;
        this.state = state;
        this.studentType = studentType;
        this.studentId = studentId;
        this.studentIds = studentIds;
        this.sysType = sysType;
        this.type = type;
        this.url = url;
        this.userId = userId;
    }

    /**
     * An empty entity whose int columns start at 0 and whose text columns start as null until the
     * setters run.
     */
    public MessagesEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTimeStr() {
        return this.createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getGrades() {
        return this.grades;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public int getMessageId() {
        return this.messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getIsRead() {
        return this.isRead;
    }

    /**
     * setReadState writes this same field, so either setter marks the message for both getIsRead
     * and getReadStatus.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getObjectId() {
        return this.objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getOrderName() {
        return this.orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getQueryContent() {
        return this.queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getRowStart() {
        return this.rowStart;
    }

    public void setRowStart(int rowStart) {
        this.rowStart = rowStart;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStudentType() {
        return this.studentType;
    }

    public void setStudentType(int studentType) {
        this.studentType = studentType;
    }

    public int getStudentId() {
        return this.studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentIds() {
        return this.studentIds;
    }

    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }

    public int getSysType() {
        return this.sysType;
    }

    public void setSysType(int sysType) {
        this.sysType = sysType;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** The read flag (isRead). */
    @Keep
    public int getReadState() {
        // Returns the same value as getIsRead and getReadStatus, so the three getters cannot
        // disagree.
        return this.isRead;
    }

    /** Sets the read flag (isRead). */
    @Keep
    public void setReadState(int readState) {
        // Setting 1 here has the same effect as setIsRead(1).
        this.isRead = readState;
    }

    /** The read flag (isRead). */
    @Keep
    public int getReadStatus() {
        // A second read-only name for isRead; there is no matching setReadStatus, so writes go
        // through setIsRead or setReadState.
        return this.isRead;
    }

    /** The creation time as sent by the server (createTimeStr). */
    @Keep
    public String getTime() {
        // Returns the text exactly as stored, with no parsing or formatting, and is null when
        // createTimeStr was never set.
        return this.createTimeStr;
    }
}
