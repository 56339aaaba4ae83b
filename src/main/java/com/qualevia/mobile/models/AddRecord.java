/*
 * Plain mutable bean of sixteen fields, each read and written through its own getter and setter
 * with no checks, conversions or derived values. Whatever a setter receives is what the matching
 * getter returns.
 */
package com.qualevia.mobile.models;

/**
 * No field depends on another, so setting one never changes the rest; a new instance holds 0 in
 * the int fields and null in every other field until set.
 */
public class AddRecord {

    private int id;
    /**
     * Boxed Long, so it may be null; code that unboxes it to a long throws NullPointerException
     * when it was never set.
     */
    private Long userId;
    private int operateTypeId;
    private String resourceId;
    private String resourceName;
    private String resourceType;
    /**
     * Kept as text with no parsing or format check, so it comes back exactly as set.
     */
    private String operateTime;
    private String userIp;
    private String userAgent;
    private String deviceType;
    private String resourcesOperateType;
    /**
     * Boxed like userId, so null is a possible value.
     */
    private Long sectionId;
    private String operateAccess;
    /**
     * Primitive int defaulting to 0, so an unset duration cannot be told apart from a real zero.
     */
    private int operateDuration;
    private String resourceUseWay;
    private String resourceSource;

    //getter


    public String getDeviceType() {
        return deviceType;
    }

    public int getId() {
        return id;
    }

    public String getOperateAccess() {
        return operateAccess;
    }

    public int getOperateDuration() {
        return operateDuration;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public int getOperateTypeId() {
        return operateTypeId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceSource() {
        return resourceSource;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceUseWay() {
        return resourceUseWay;
    }

    public String getResourcesOperateType() {
        return resourcesOperateType;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Returns null when setUserId was never called or was given null.
     */
    public Long getUserId() {
        return userId;
    }

    public String getUserIp() {
        return userIp;
    }

    //setter


    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Accepts any int, including 0 and negatives.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setOperateAccess(String operateAccess) {
        this.operateAccess = operateAccess;
    }

    public void setOperateDuration(int operateDuration) {
        this.operateDuration = operateDuration;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setOperateTypeId(int operateTypeId) {
        this.operateTypeId = operateTypeId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceSource(String resourceSource) {
        this.resourceSource = resourceSource;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUseWay(String resourceUseWay) {
        this.resourceUseWay = resourceUseWay;
    }

    public void setResourcesOperateType(String resourcesOperateType) {
        this.resourcesOperateType = resourcesOperateType;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}
