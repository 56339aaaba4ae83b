// Stand-in backend for the app's servers: the video clouds' play information (the CC SDK's "playinfo" service, the Tencent player's "getplayinfo").
package com.qualevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The CC SDK asks {@code servlet/app/playinfo?userid=..&videoid=..&time=..&hash=..} for a video's
 * addresses (HttpUtil maps the SDK's host onto the "CC" prefix). A video is a section's
 * {@code cc_id}; its one quality (10, 标清) points at the section's {@code video_path}. The reply
 * is the SDK's own shape, not the app's envelope: {"response":{"result":1,"video":{..},"qualities":[..]}}.
 */
final class VideoRoutes {

    private final Store st;

    VideoRoutes(Store st) {
        this.st = st;
    }

    void register(StubServer s) {
        s.on("CC", "servlet/app/playinfo", r -> {
            JsonObject sec = r.p("videoid").isEmpty() ? null : st.first("sections", "cc_id", r.p("videoid"));
            if (sec == null || r.p("hash").isEmpty()) {
                return J.obj("response", J.obj("result", 0, "errormsg", "video not found"));
            }
            String path = J.s(sec, "video_path");
            String url = path + (path.contains("?") ? "&" : "?") + "vid=" + J.s(sec, "cc_id");
            JsonArray copies = new JsonArray();
            copies.add(J.obj("priority", 1, "playurl", url));
            JsonArray qualities = new JsonArray();
            qualities.add(J.obj("quality", 10, "desp", "标清", "copies", copies));
            return J.obj("response", J.obj("result", 1, "upid", "up-" + J.s(sec, "cc_id"),
                    "video", J.obj("title", J.s(sec, "name"), "status", 0, "statusinfo", "正常", "defaultquality", 10),
                    "qualities", qualities));
        });
        // the Tencent player asks getplayinfo?appId=..&fileId=.. for the address of a file
        // id: here a section's id (what preview_taskDetail_video hands the app), in the cloud's own shape
        s.on("VOD", "getplayinfo", r -> {
            JsonObject sec = r.p("fileId").isEmpty() ? null : st.first("sections", "id", r.p("fileId"));
            if (sec == null) {
                return J.obj("code", 4000, "message", "file not found: " + r.p("fileId"));
            }
            String path = J.s(sec, "video_path");
            String url = path + (path.contains("?") ? "&" : "?") + "fileId=" + J.s(sec, "id");
            return J.obj("code", 0, "message", "", "videoInfo", J.obj(
                    "basicInfo", J.obj("name", J.s(sec, "name"), "duration", J.l(sec, "video_time")),
                    "sourceVideo", J.obj("url", url, "duration", J.l(sec, "video_time"))));
        });
    }
}
