/*
 * Mutable bean of four strings, each set and read back unchanged through plain accessors; unset
 * fields stay null.
 */
package com.qualevia.mobile.models;

public class CloudShareModel {

    /**
     * No field is checked, so a malformed url is stored as given.
     */
    private String url;
    private String report;
    private String imgUrl;
    private String title;
    //getter

    public String getImgUrl() {
        return imgUrl;
    }

    public String getReport() {
        return report;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    //setter
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
