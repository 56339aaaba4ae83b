// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app's SDK copy calls.
package com.bokecc.sdk.mobile.play;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play information of one video, read from the play-info reply
 * {"response":{"result":1,"upid":..,"video":{"title","status","statusinfo","defaultquality"},"qualities":[..]}}.
 * Status 0 means the video is playable.
 */
public class PlayInfo {

    private String upid = "";
    private String title;
    private int status = -1;
    private String statusInfo;
    private int defaultDefinition = 10;
    private int currentDefinition = -1;
    private Integer priority;

    public PlayInfo() {
    }

    public PlayInfo(JSONObject result) throws JSONException {
        JSONObject response = result.getJSONObject("response");
        upid = response.optString("upid", "");
        JSONObject video = response.getJSONObject("video");
        title = video.optString("title", null);
        status = video.optInt("status", -1);
        statusInfo = video.optString("statusinfo", null);
        defaultDefinition = video.optInt("defaultquality", defaultDefinition);
    }

    public String getUpid() {
        return upid;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public boolean isNormal() {
        return status == 0;
    }

    public int getDefaultDefinition() {
        return defaultDefinition;
    }

    public void setDefaultDefinition(Integer definition) {
        if (definition != null) {
            defaultDefinition = definition;
        }
    }

    public int getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(int definition) {
        currentDefinition = definition;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
