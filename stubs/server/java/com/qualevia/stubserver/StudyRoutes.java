// Stand-in backend for the app's servers: messages, previews, homework, assignments and their discussions.
package com.qualevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * NEW-host study routes and the API-host message list. Per-user state: {@code message_state}
 * (read/deleted per user and message), {@code preview_records}, {@code preview_answers}, {@code preview_reads}, {@code homework_done},
 * {@code assignment_records}.
 */
final class StudyRoutes {

    private final Store st;

    StudyRoutes(Store st) {
        this.st = st;
    }

    static boolean isVip(Store st, JsonObject u) {
        return J.i(u, "is_vip") == 1 && (J.l(u, "vip_time") == 0 || J.l(u, "vip_time") > st.now());
    }

    private static boolean assigned(JsonObject row, long uid) {
        String ids = J.s(row, "student_ids");
        if (ids.isEmpty()) {
            return true;
        }
        for (String id : ids.split(",")) {
            if (id.trim().equals(String.valueOf(uid))) {
                return true;
            }
        }
        return false;
    }

    void register(StubServer s) {
        // ---- messages ----
        s.on("NEW", "message_list", r -> {
            JsonObject u = st.user(r.l("student_id", 0));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            u.addProperty("last_msg_pull", st.now());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : visibleMessages(st, u)) {
                JsonObject state = messageState(st, u, m);
                rows.add(J.obj("id", J.l(m, "id"), "type", J.l(m, "type"), "sysType", J.l(m, "sysType"),
                        "content", J.s(m, "content"), "url", J.s(m, "url"), "isRead", J.i(state, "read"),
                        "object_id", J.l(m, "object_id"), "createTimeStr", J.axt(J.l(m, "createTime")), "state", 1,
                        "grades", J.s(m, "grades"), "student_ids", J.s(m, "student_ids"), "userId", J.l(u, "id")));
            }
            return J.ok(J.arr(J.slice(rows, r.i("pageNo", 1), r.i("pageSize", 20))));
        });
        s.on("NEW", "message_count", r -> {
            JsonObject u = st.user(r.l("student_id", 0));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            return J.ok(String.valueOf(unreadMessages(st, u, J.parse(r.p("last_pull_time"), 0))));
        });
        s.on("NEW", "message_read", r -> messageOp(r, "read"));
        s.on("NEW", "message_delete", r -> messageOp(r, "deleted"));
        s.on("NEW", "message_readAll", r -> messageAll(r, "read"));
        s.on("NEW", "message_deleteAll", r -> messageAll(r, "deleted"));
        s.on("API", "message", r -> {
            JsonObject u = st.user(r.l("uid", 0));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            JsonArray a = new JsonArray();
            for (JsonObject m : J.slice(visibleMessages(st, u), r.i("pn", 1), 20)) {
                JsonObject state = messageState(st, u, m);
                a.add(J.obj("message_id", J.l(m, "id"), "is_read", J.i(state, "read"), "message_content",
                        J.s(m, "content"), "time", J.l(m, "createTime")));
            }
            return J.ok(J.obj("messages", a));
        });

        // ---- validity windows ----
        s.on("NEW", "verifyEffectivityTime", r -> {
            long start = J.parse(r.p("start_time"), Long.MIN_VALUE);
            long end = J.parse(r.p("end_time"), Long.MAX_VALUE);
            if (end > 0 && r.p("end_time").trim().length() == 10) {
                end += J.DAY - 1; // a date-only end holds the whole day
            }
            long now = st.now();
            // "1" tells the app the window is not open (its callers show "还未开始"), "0" lets the user in
            return J.ok(now >= start && now <= end ? "0" : "1");
        });

        // ---- previews ----
        s.on("NEW", "preview_list", r -> J.ok(previews(r.l("student_id", 0), r.p("date"))));
        s.on("NEW", "index_preview", r -> J.ok(previews(r.l("student_id", 0), J.day(st.now()))));
        s.on("NEW", "preview_calendar", r -> J.ok(calendar("previews", "begin", "end", r.l("student_id", 0), r.p("date"))));
        s.on("NEW", "preview_taskList", r -> {
            long uid = r.l("student_id", 0);
            JsonObject p = st.first("previews", "ID", r.p("preview_id"));
            if (p == null || !assigned(p, uid)) {
                return J.fail("-1", "预习不存在");
            }
            JsonArray tasks = new JsonArray();
            for (JsonObject t : st.where("preview_tasks", "preview_id", J.s(p, "ID"))) {
                tasks.add(J.obj("taskId", J.l(t, "taskId"), "taskName", J.s(t, "taskName"), "taskType", J.l(t, "taskType"),
                        "completeStatus", previewTaskDone(uid, t) ? 1 : 0, "taskDetail", previewTaskDetail(uid, t)));
            }
            return J.ok(J.obj("PREVIEW_ID", J.l(p, "ID"), "PREVIEW_NAME", J.s(p, "NAME"), "subjectName",
                    J.s(p, "subjectName"), "STAR_TIME", J.time(J.l(p, "begin")), "END_TIME", J.time(J.l(p, "end")),
                    "taskList", tasks));
        });
        s.on("NEW", "preview_taskDetail_course", r -> {
            JsonObject t = st.first("preview_tasks", "taskId", r.p("task_id"));
            if (t == null) {
                return J.fail("-1", "任务不存在");
            }
            JsonObject c = st.first("courses", "id", J.s(t, "course_id"));
            JsonArray sections = new JsonArray();
            for (JsonElement id : J.a(t, "section_ids")) {
                JsonObject sec = st.first("sections", "id", id.getAsString());
                if (sec != null) {
                    JsonObject rec = previewRecord(r.l("student_id", 0), J.l(t, "taskId"), J.l(sec, "id"));
                    // what the student has watched of it, shown after its name
                    String condition = rec == null ? "未学习" : J.i(rec, "complete") == 1 ? "已学完"
                            : "已学" + (J.l(rec, "total") == 0 ? 0 : Math.min(99, J.l(rec, "play") * 100 / J.l(rec, "total"))) + "%";
                    sections.add(J.obj("ID", J.l(sec, "id"), "NAME", J.s(sec, "name"), "CCID", J.s(sec, "cc_id"),
                            "VIDEO_TIME", J.l(sec, "video_time"), "COMPLETE", rec != null && J.i(rec, "complete") == 1 ? 1 : 0,
                            "condition", condition, "courseId", J.l(sec, "course_id"), "lectureId", J.l(sec, "lecture_id")));
                }
            }
            JsonArray out = new JsonArray();
            out.add(J.obj("ID", c == null ? 0 : J.l(c, "id"), "NAME", c == null ? J.s(t, "taskName") : J.s(c, "name"),
                    "courseId", c == null ? 0 : J.l(c, "id"), "recodeId", J.l(t, "taskId"), "sectionList", sections));
            return J.ok(out);
        });
        s.on("NEW", "preview_taskDetail_video", r -> {
            JsonObject t = st.first("preview_tasks", "taskId", r.p("task_id"));
            if (t == null || J.a(t, "section_ids").size() == 0) {
                return J.fail("-1", "任务不存在");
            }
            return J.ok(J.a(t, "section_ids").get(0).getAsString());
        });
        s.on("NEW", "preview_taskDetail_course_savePlayTime", r -> {
            long uid = r.l("student_id", 0);
            JsonObject rec = previewRecord(uid, r.l("task_id", 0), r.l("section_id", 0));
            if (rec == null) {
                rec = st.insert("preview_records", null, J.obj("uid", uid, "task_id", r.l("task_id", 0),
                        "preview_id", r.l("preview_id", 0), "section_id", r.l("section_id", 0), "play", 0, "complete", 0));
            }
            long total = r.l("total_time", 0);
            rec.addProperty("play", Math.max(J.l(rec, "play"), r.l("play_time", 0)));
            rec.addProperty("total", total);
            if (total > 0 && J.l(rec, "play") * 10 >= total * 9) {
                rec.addProperty("complete", 1);
            }
            return J.ok(String.valueOf(J.l(rec, "play")));
        });
        s.on("NEW", "preview_taskDetail_course_getPlayTime", r -> {
            JsonObject rec = previewRecord(r.l("student_id", 0), r.l("task_id", 0), r.l("section_id", 0));
            return J.ok(rec == null ? "0" : String.valueOf(J.l(rec, "play")));
        });

        // ---- homework ----
        s.on("NEW", "homework_list", r -> J.ok(homeworks(r.l("student_id", 0), r.p("currDate"))));
        s.on("NEW", "index_homework", r -> J.ok(homeworks(r.l("student_id", 0), J.day(st.now()))));
        s.on("NEW", "homework_calendar", r -> J.ok(calendar("homeworks", "start", "end", r.l("student_id", 0), r.p("currDate"))));
        s.on("H5", "api/homework_submit", r -> {
            JsonObject h = st.first("homeworks", "ID", r.p("homework_id"));
            long uid = r.l("student_id", 0);
            if (h == null || !assigned(h, uid)) {
                return J.fail("-1", "作业不存在");
            }
            if (st.now() > J.l(h, "end")) {
                return J.fail("-2", "作业已截止");
            }
            JsonObject done = st.state("homework_done", uid + ":" + J.l(h, "ID"));
            done.addProperty("uid", uid);
            done.addProperty("homework_id", J.l(h, "ID"));
            done.addProperty("answers", r.p("answers"));
            done.addProperty("time", st.now());
            return J.ok("1");
        });
        // the preview question page hands in its picks here ("B,C", one per question), which completes the task
        s.on("H5", "api/preview_answer", r -> {
            JsonObject t = previewTask(r);
            if (t == null || J.a(t, "questions").size() == 0) {
                return J.fail("-1", "任务不存在");
            }
            List<String> given = Arrays.asList(r.p("answers").split(",", -1));
            if (given.size() != J.a(t, "questions").size() || given.contains("")) {
                return J.fail("-1", "请答完全部题目");
            }
            JsonObject rec = st.state("preview_answers", r.l("student_id", 0) + ":" + J.l(t, "taskId"));
            rec.addProperty("answers", r.p("answers"));
            rec.addProperty("time", st.now());
            return J.ok("1");
        });

        // ---- assignments ----
        s.on("NEW", "assignment_list", r -> {
            long uid = r.l("student_id", 0);
            JsonArray a = new JsonArray();
            for (JsonObject as : active("assignments", "start", "end", uid, r.p("date"))) {
                a.add(J.obj("id", J.l(as, "id"), "name", J.s(as, "name"), "start_time", J.time(J.l(as, "start")),
                        "end_time", J.time(J.l(as, "end")), "start_time_str", J.fmt(J.l(as, "start"), "MM-dd HH:mm"),
                        "end_time_str", J.fmt(J.l(as, "end"), "MM-dd HH:mm"), "typeList", J.a(as, "typeList")));
            }
            return J.ok(J.obj("count", a.size(), "assignmentList", a));
        });
        s.on("NEW", "assignment_calendar", r -> J.ok(calendar("assignments", "start", "end", r.l("student_id", 0), r.p("date"))));
        s.on("NEW", "assignment_contentList", r -> assignmentContents(r.l("student_id", 0), r.p("assignment_id")));
        s.on("NEW", "getStudyAssignmentMaterial", r -> {
            JsonObject m = st.first("assignment_contents", "id", r.p("content_material_id"));
            if (m == null || !J.same(m, "kind", "material")) {
                return J.fail("-1", "资料不存在");
            }
            return J.ok(J.obj("code", J.s(m, "code"), "name", J.s(m, "material_name"), "doc_id", J.s(m, "doc_id"),
                    "extend_name", J.s(m, "extend_name"), "file_path_download", J.s(m, "file")));
        });
        s.on("NEW", "saveStudyAssignmentRecordCourse", r -> {
            JsonObject[] ctx = content(r.p("assignment_id"), r.p("content_course_id"), "course");
            if (ctx == null) {
                return J.fail("-1", "内容不存在");
            }
            if (!inPeriod(ctx[0])) {
                return J.ok("0");
            }
            JsonObject sec = st.first("sections", "id", J.s(ctx[1], "section_id"));
            long total = sec == null ? r.l("duration", 0) : J.l(sec, "video_time");
            // the player sends the lesson's length as duration and where the student stopped as position
            JsonObject rec = assignmentRecord(r.l("studentId", 0), ctx[1]);
            rec.addProperty("position", Math.max(J.l(rec, "position"), r.l("position", 0)));
            rec.addProperty("duration", total);
            if (total == 0 || J.l(rec, "position") * 10 >= total * 9) {
                rec.addProperty("complete", 1);
            }
            return J.ok("1");
        });
        s.on("NEW", "saveStudyAssignmentRecordMaterial", r -> {
            JsonObject[] ctx = content(r.p("assignment_id"), r.p("content_material_id"), "material");
            if (ctx == null) {
                return J.fail("-1", "内容不存在");
            }
            if (!inPeriod(ctx[0])) {
                return J.ok("0");
            }
            JsonObject rec = assignmentRecord(r.l("studentId", 0), ctx[1]);
            rec.addProperty("duration", J.l(rec, "duration") + r.l("duration", 0));
            rec.addProperty("complete", 1);
            return J.ok("1");
        });
        s.on("NEW", "saveStudyAssignmentRecordDiscuss", r -> {
            JsonObject[] ctx = content(r.p("assignment_id"), r.any("content_discuss_id", "study_assignment_discuss_id"), "discuss");
            if (ctx == null) {
                return J.fail("-1", "内容不存在");
            }
            if (!inPeriod(ctx[0])) {
                return J.ok(0);
            }
            assignmentRecord(r.l("student_id", 0), ctx[1]).addProperty("complete", 1);
            return J.ok(1);
        });
        s.on("NEW", "saveStudyAssignmentRecordQuestion", r -> {
            JsonObject[] ctx = content(r.p("assignment_id"), r.p("study_assignment_content_id"), "question");
            if (ctx == null) {
                return J.fail("-1", "内容不存在");
            }
            if (!inPeriod(ctx[0])) {
                return J.ok(0);
            }
            JsonObject key = J.o(ctx[1], "answer_key");
            JsonElement given = r.jsonParam("myAnswersMap");
            JsonObject answers = given != null && given.isJsonObject() ? given.getAsJsonObject() : new JsonObject();
            int right = 0;
            for (Map.Entry<String, JsonElement> e : key.entrySet()) {
                if (answers.has(e.getKey()) && answers.get(e.getKey()).getAsString().trim().equalsIgnoreCase(e.getValue().getAsString())) {
                    right++;
                }
            }
            JsonObject rec = assignmentRecord(r.l("student_id", 0), ctx[1]);
            rec.add("answers", answers);
            rec.addProperty("right", right);
            rec.addProperty("total", key.size());
            rec.addProperty("complete", 1);
            return J.ok(1);
        });
        s.on("NEW", "getDiscussDetail", r -> {
            JsonObject d = st.first("assignment_contents", "id", r.p("content_discuss_id"));
            if (d == null || !J.same(d, "kind", "discuss")) {
                return J.fail("-1", "讨论不存在");
            }
            return J.ok(J.obj("id", J.l(d, "id"), "name", J.s(d, "discuss_name"), "content", J.s(d, "content"),
                    "teacher_name", J.s(d, "teacher_name"), "teacher_img", J.s(d, "teacher_img"),
                    "comment_num", st.where("assignment_discuss_comments", "discuss_id", J.s(d, "id")).size(),
                    "create_time", J.time(J.l(d, "create"))));
        });
        s.on("NEW", "getStudyAssignmentDiscussCommentList", r -> {
            List<JsonObject> all = st.where("assignment_discuss_comments", "discuss_id", r.p("study_assignment_discuss_id"));
            all.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "create")).reversed());
            JsonArray a = new JsonArray();
            for (JsonObject c : J.slice(all, r.i("pageNo", 1), r.i("rowCount", 10))) {
                JsonObject u = st.user(J.l(c, "student_id"));
                a.add(J.obj("id", J.l(c, "id"), "comment_user_name", CourseRoutes.displayName(u),
                        "comment_user_headpath", u == null ? "" : J.s(u, "head_img"), "content", J.s(c, "content"),
                        "reply_num", st.where("assignment_discuss_replies", "comment_id", J.s(c, "id")).size(),
                        "create_time", J.time(J.l(c, "create"))));
            }
            return J.ok(a);
        });
        s.on("NEW", "saveStudyAssignmentDiscussComment", r -> {
            JsonObject[] ctx = content(r.p("assignment_id"), r.p("discuss_id"), "discuss");
            String content = Req.decode(r.p("content")).trim(); // the app sends it URL-encoded
            if (ctx == null) {
                return J.fail("-1", "讨论不存在");
            }
            if (content.isEmpty()) {
                return J.fail("-1", "请输入内容");
            }
            if (!inPeriod(ctx[0])) {
                return J.ok(0);
            }
            st.insert("assignment_discuss_comments", "id", J.obj("discuss_id", J.l(ctx[1], "id"),
                    "assignment_id", J.l(ctx[0], "id"), "student_id", r.l("student_id", 0), "content", content,
                    "create", st.now()));
            assignmentRecord(r.l("student_id", 0), ctx[1]).addProperty("complete", 1);
            return J.ok(1);
        });
        s.on("NEW", "getStudyAssignmentDiscussReplyList", r -> {
            List<JsonObject> all = st.where("assignment_discuss_replies", "comment_id", r.p("study_assignment_discuss_comment_id"));
            all.sort(Comparator.comparingLong(o -> J.l(o, "create")));
            JsonArray a = new JsonArray();
            for (JsonObject rep : J.slice(all, r.i("pageNo", 1), r.i("rowCount", 10))) {
                JsonObject u = st.user(J.l(rep, "student_id"));
                a.add(J.obj("id", J.l(rep, "id"), "reply_user_name", CourseRoutes.displayName(u),
                        "reply_user_headpath", u == null ? "" : J.s(u, "head_img"),
                        "response_user_name", J.s(rep, "response_user_name"), "reply_type", J.l(rep, "type"),
                        "content", J.s(rep, "content"), "create_time", J.time(J.l(rep, "create"))));
            }
            return J.ok(a);
        });
        s.on("NEW", "saveStudyAssignmentDiscussReply", r -> {
            // reply_type 0 answers the comment, 1 answers another reply, whose comment it joins
            JsonObject target = r.l("reply_id", 0) == 0 ? null : st.first("assignment_discuss_replies", "id", r.p("reply_id"));
            JsonObject c = st.first("assignment_discuss_comments", "id", target == null ? r.p("comment_id") : J.s(target, "comment_id"));
            String content = Req.decode(r.p("content")).trim(); // the app sends it URL-encoded
            if (c == null) {
                return J.fail("-1", "评论不存在");
            }
            if (content.isEmpty()) {
                return J.fail("-1", "请输入内容");
            }
            JsonObject as = st.first("assignments", "id", J.s(c, "assignment_id"));
            if (as != null && !inPeriod(as)) {
                return J.ok(0);
            }
            JsonObject tu = st.user(target == null ? J.l(c, "student_id") : J.l(target, "student_id"));
            st.insert("assignment_discuss_replies", "id", J.obj("comment_id", J.l(c, "id"), "reply_id", r.l("reply_id", 0),
                    "student_id", r.l("student_id", 0), "content", content, "type", target == null ? 0 : 1,
                    "response_user_name", CourseRoutes.displayName(tu), "create", st.now()));
            return J.ok(1);
        });
    }

    // ---- study report page ----

    /**
     * The study report (学情报告, the NEW host's appxqbg/index.html) of the student named by
     * student_id, from the store: minutes of study time reported, homework, preview tasks and
     * assignment items done, assignment questions answered right. The app names its student to the
     * loaded page (showInfoFromJava), which then loads itself for that student.
     */
    String report(Req r) {
        StringBuilder b = new StringBuilder("<script>function showInfoFromJava(s){var i=JSON.parse(s);")
                .append("if(location.search.indexOf('student_id=')<0)location.replace('index.html?student_id='+i.student_id);}</script>");
        long uid = r.l("student_id", 0);
        if (st.user(uid) == null) {
            return b.toString();
        }
        int minutes = 0;
        for (JsonObject t : st.where("time_reports", "student_id", uid)) {
            minutes += J.s(t, "detail").replace("0", "").length();
        }
        int[] homework = new int[2];
        for (JsonObject h : st.t("homeworks")) {
            if (assigned(h, uid)) {
                homework[0] += st.first("homework_done", "key", uid + ":" + J.l(h, "ID")) == null ? 0 : 1;
                homework[1]++;
            }
        }
        int[] previewTasks = new int[2];
        for (JsonObject p : st.t("previews")) {
            if (!assigned(p, uid)) {
                continue;
            }
            for (JsonObject t : st.where("preview_tasks", "preview_id", J.s(p, "ID"))) {
                previewTasks[0] += previewTaskDone(uid, t) ? 1 : 0;
                previewTasks[1]++;
            }
        }
        int[] items = new int[2];
        for (JsonObject a : st.t("assignments")) {
            if (!assigned(a, uid)) {
                continue;
            }
            for (JsonObject c : st.where("assignment_contents", "assignment_id", J.s(a, "id"))) {
                items[0] += done(uid, c);
                items[1]++;
            }
        }
        int[] answers = new int[2];
        for (JsonObject rec : st.where("assignment_records", "uid", uid)) {
            answers[0] += J.i(rec, "right");
            answers[1] += J.i(rec, "total");
        }
        return b.append("<ul id='report'><li>学习时长：").append(minutes).append(" 分钟</li><li>作业：完成 ")
                .append(homework[0]).append(" / ").append(homework[1]).append("</li><li>预习任务：完成 ")
                .append(previewTasks[0]).append(" / ").append(previewTasks[1]).append("</li><li>学习任务：完成 ")
                .append(items[0]).append(" / ").append(items[1]).append("</li><li>答题：答对 ")
                .append(answers[0]).append(" / ").append(answers[1]).append("</li></ul>").toString();
    }

    // ---- homework and preview pages (StaticFiles) ----

    /** homework_detail: the student's homework, its questions to pick answers for, and the link that hands them in. */
    String homeworkPage(Req r) {
        JsonObject h = st.first("homeworks", "ID", r.p("homework_id"));
        if (h == null || !assigned(h, r.l("student_id", 0))) {
            return "<p id='error'>作业不存在</p>";
        }
        return "<h2>" + StaticFiles.esc(J.s(h, "WORK_NAME")) + "</h2>" + answering(J.a(h, "questions"), st.baseUrl()
                + "h5/api/homework_submit?student_id=" + r.l("student_id", 0) + "&homework_id=" + J.l(h, "ID"), "提交作业");
    }

    /** preview_taskDetail_question (questions to answer), preview_questionAnalysis, _data and _discuss. */
    String previewPage(Req r) {
        JsonObject t = previewTask(r);
        if (t == null) {
            return "<p id='error'>任务不存在</p>";
        }
        long uid = r.l("student_id", 0);
        StringBuilder b = new StringBuilder("<h2>").append(StaticFiles.esc(J.s(t, "taskName"))).append("</h2>");
        switch (r.path) {
            case "preview_taskDetail_question":
                return b.append(answering(J.a(t, "questions"), st.baseUrl() + "h5/api/preview_answer?student_id=" + uid
                        + "&task_id=" + J.l(t, "taskId"), "提交")).toString();
            case "preview_questionAnalysis": {
                // the student's answers against the key
                JsonObject rec = st.first("preview_answers", "key", uid + ":" + J.l(t, "taskId"));
                String[] given = rec == null ? new String[0] : J.s(rec, "answers").split(",");
                JsonArray qs = J.a(t, "questions");
                for (int i = 0; i < qs.size(); i++) {
                    String key = J.s(qs.get(i).getAsJsonObject(), "answer");
                    String mine = i < given.length ? given[i].trim() : "";
                    question(b, i + 1, qs.get(i).getAsJsonObject(), false);
                    b.append("<p id='a").append(i + 1).append("'>你的答案：").append(mine.isEmpty() ? "未作答" : StaticFiles.esc(mine))
                            .append(" 正确答案：").append(key).append(mine.equalsIgnoreCase(key) ? " 正确" : " 错误").append("</p>");
                }
                return b.toString();
            }
            case "preview_taskDetail_data":
                // the material itself; opening it counts as the student's reading it
                st.state("preview_reads", uid + ":" + J.l(t, "taskId")).addProperty("time", st.now());
                b.append("<div id='material'><h3>").append(StaticFiles.esc(J.s(t, "material_name"))).append("</h3>");
                for (JsonElement p : J.a(t, "content")) {
                    b.append("<p>").append(StaticFiles.esc(p.getAsString())).append("</p>");
                }
                return b.append("</div>").toString();
            default: {
                // the form posts the student's comment back to this page, which keeps it
                if ("POST".equals(r.method) && !r.p("content").trim().isEmpty()) {
                    st.insert("preview_comments", "id", J.obj("task_id", J.l(t, "taskId"), "student_id", uid,
                            "content", r.p("content").trim(), "create", st.now()));
                }
                b.append("<p id='topic'>").append(StaticFiles.esc(J.s(t, "topic"))).append("</p><ul id='comments'>");
                for (JsonObject c : st.where("preview_comments", "task_id", J.s(t, "taskId"))) {
                    b.append("<li>").append(StaticFiles.esc(CourseRoutes.displayName(st.user(J.l(c, "student_id"))))).append("：")
                            .append(StaticFiles.esc(J.s(c, "content"))).append("</li>");
                }
                return b.append("</ul><form method='post' action='").append(st.baseUrl()).append("new/preview_taskDetail_discuss?student_id=")
                        .append(uid).append("&amp;task_id=").append(J.l(t, "taskId")).append("'><textarea name='content'></textarea>")
                        .append("<button type='submit'>发表</button></form>").toString();
            }
        }
    }

    /** The task named by task_id, when its preview is the student's. */
    private JsonObject previewTask(Req r) {
        JsonObject t = st.first("preview_tasks", "taskId", r.p("task_id"));
        JsonObject p = t == null ? null : st.first("previews", "ID", J.s(t, "preview_id"));
        return p != null && assigned(p, r.l("student_id", 0)) ? t : null;
    }

    /** Questions to pick answers for, and the link that hands them in: each pick adds them to it as answers=B,C. */
    private static String answering(JsonArray qs, String submit, String label) {
        StringBuilder b = new StringBuilder("<script>var ans=[];function pick(i,c){ans[i-1]=c;var s=document.getElementById('submit');")
                .append("s.href=s.href.split('&answers=')[0]+'&answers='+ans.join(',');}</script>");
        for (int i = 0; i < qs.size(); i++) {
            question(b, i + 1, qs.get(i).getAsJsonObject(), true);
        }
        return b.append("<a id='submit' href='").append(submit).append("'>").append(label).append("</a>").toString();
    }

    /** A question's number, text and options; to answer, each option is a link that picks it. */
    static void question(StringBuilder b, int no, JsonObject q, boolean picks) {
        b.append("<div class='q' id='q").append(no).append("'><p>").append(no).append(". ").append(StaticFiles.esc(J.s(q, "text"))).append("</p>");
        for (Map.Entry<String, JsonElement> o : J.o(q, "options").entrySet()) {
            String text = o.getKey() + ". " + StaticFiles.esc(o.getValue().getAsString());
            b.append(picks ? "<a id='q" + no + o.getKey() + "' href='javascript:pick(" + no + ",\"" + o.getKey() + "\")'>" + text + "</a> "
                    : "<span>" + text + "</span> ");
        }
        b.append("</div>");
    }

    // ---- messages ----

    static List<JsonObject> visibleMessages(Store st, JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject m : st.t("messages")) {
            String grades = J.s(m, "grades");
            boolean gradeOk = grades.isEmpty() || ("," + grades + ",").contains("," + J.s(u, "grade_id") + ",");
            if (gradeOk && assigned(m, J.l(u, "id")) && J.i(messageState(st, u, m), "deleted") == 0) {
                r.add(m);
            }
        }
        r.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "createTime")).reversed());
        return r;
    }

    static JsonObject messageState(Store st, JsonObject u, JsonObject m) {
        return st.state("message_state", J.l(u, "id") + ":" + J.l(m, "id"));
    }

    static int unreadMessages(Store st, JsonObject u, long since) {
        int n = 0;
        for (JsonObject m : visibleMessages(st, u)) {
            if (J.l(m, "createTime") > since && J.i(messageState(st, u, m), "read") == 0) {
                n++;
            }
        }
        return n;
    }

    private JsonObject messageOp(Req r, String flag) {
        JsonObject u = st.user(r.l("student_id", 0));
        JsonObject m = st.first("messages", "id", r.p("message_id"));
        if (u == null || m == null) {
            return J.fail("-1", "消息不存在");
        }
        messageState(st, u, m).addProperty(flag, 1);
        return J.ok("1");
    }

    private JsonObject messageAll(Req r, String flag) {
        JsonObject u = st.user(r.l("student_id", 0));
        if (u == null) {
            return J.fail("-1", "用户不存在");
        }
        for (JsonObject m : visibleMessages(st, u)) {
            messageState(st, u, m).addProperty(flag, 1);
        }
        return J.ok("1");
    }

    // ---- dated lists and calendars ----

    /** Rows assigned to the user whose window covers the day (or any day of the month) given. */
    private List<JsonObject> active(String table, String startKey, String endKey, long uid, String date) {
        long[] range = range(date);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : st.t(table)) {
            if (assigned(o, uid) && J.l(o, startKey) <= range[1] && J.l(o, endKey) >= range[0]) {
                r.add(o);
            }
        }
        return r;
    }

    /** [start, end] of a "yyyy-MM-dd" day or "yyyy-MM" month; today when empty. */
    private long[] range(String date) {
        String d = date == null ? "" : date.trim();
        if (d.isEmpty()) {
            long t = J.dayStart(st.now(), 0);
            return new long[]{t, t + J.DAY - 1};
        }
        long start = J.parse(d, J.dayStart(st.now(), 0));
        if (d.length() <= 7) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(start);
            c.add(Calendar.MONTH, 1);
            return new long[]{start, c.getTimeInMillis() - 1};
        }
        start = J.dayStart(start, 0);
        return new long[]{start, start + J.DAY - 1};
    }

    /** For each day of the month holding {@code date}: "1" when something is due that day, else "0". */
    private JsonObject calendar(String table, String startKey, String endKey, long uid, String date) {
        long t = J.parse(date, st.now());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.DAY_OF_MONTH, 1);
        long day = J.dayStart(c.getTimeInMillis(), 0);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        JsonObject out = new JsonObject();
        for (int i = 0; i < days; i++) {
            long d0 = J.dayStart(day, i);
            boolean any = false;
            for (JsonObject o : st.t(table)) {
                any |= assigned(o, uid) && J.l(o, startKey) < d0 + J.DAY && J.l(o, endKey) >= d0;
            }
            out.addProperty(J.day(d0), any ? "1" : "0");
        }
        return out;
    }

    private JsonObject previews(long uid, String date) {
        JsonArray a = new JsonArray();
        int subject = 0;
        for (JsonObject p : active("previews", "begin", "end", uid, date)) {
            subject = J.i(p, "SUBJECTID");
            a.add(J.obj("ID", J.l(p, "ID"), "NAME", J.s(p, "NAME"), "subjectName", J.s(p, "subjectName"),
                    "beginTimeStr", J.fmt(J.l(p, "begin"), "MM-dd"), "endtimeStr", J.fmt(J.l(p, "end"), "MM-dd"),
                    "typeList", J.a(p, "typeList")));
        }
        return J.obj("count", a.size(), "SUBJECTID", subject, "previewList", a);
    }

    private JsonObject previewRecord(long uid, long taskId, long sectionId) {
        for (JsonObject o : st.where("preview_records", "uid", uid)) {
            if (J.l(o, "task_id") == taskId && J.l(o, "section_id") == sectionId) {
                return o;
            }
        }
        return null;
    }

    /** What a task's row reads after "已完成": its sections watched of all, or "" for a task without sections. */
    private String previewTaskDetail(long uid, JsonObject t) {
        JsonArray secs = J.a(t, "section_ids");
        int done = 0;
        for (JsonElement id : secs) {
            JsonObject rec = previewRecord(uid, J.l(t, "taskId"), id.getAsLong());
            if (rec != null && J.i(rec, "complete") == 1) {
                done++;
            }
        }
        return secs.size() == 0 ? "" : done + "/" + secs.size() + "节";
    }

    /**
     * A video task is done when each of its sections was played to 90%, a question task once answered,
     * a material once opened, a discussion once the student posted on it.
     */
    private boolean previewTaskDone(long uid, JsonObject t) {
        if (J.a(t, "questions").size() > 0) {
            return st.first("preview_answers", "key", uid + ":" + J.l(t, "taskId")) != null;
        }
        if (J.i(t, "taskType") == 5) {
            return st.first("preview_reads", "key", uid + ":" + J.l(t, "taskId")) != null;
        }
        if (J.i(t, "taskType") == 6) {
            return !st.where("preview_comments", o -> J.l(o, "task_id") == J.l(t, "taskId") && J.l(o, "student_id") == uid).isEmpty();
        }
        JsonArray secs = J.a(t, "section_ids");
        if (secs.size() == 0) {
            return false;
        }
        for (JsonElement id : secs) {
            JsonObject rec = previewRecord(uid, J.l(t, "taskId"), id.getAsLong());
            if (rec == null || J.i(rec, "complete") == 0) {
                return false;
            }
        }
        return true;
    }

    private JsonObject homeworks(long uid, String date) {
        JsonArray a = new JsonArray();
        for (JsonObject h : active("homeworks", "start", "end", uid, date)) {
            boolean done = false;
            for (JsonObject d : st.where("homework_done", "uid", uid)) {
                done |= J.l(d, "homework_id") == J.l(h, "ID");
            }
            a.add(J.obj("ID", J.l(h, "ID"), "WORK_NAME", J.s(h, "WORK_NAME"), "subjectName", J.s(h, "subjectName"),
                    "startdatestr", J.fmt(J.l(h, "start"), "MM-dd"), "enddatastr", J.fmt(J.l(h, "end"), "MM-dd"),
                    "workStatus", done ? 2 : (J.l(h, "end") < st.now() ? 1 : 0)));
        }
        return J.obj("count", a.size(), "homeworks", a);
    }

    // ---- assignment contents and records ----

    private boolean inPeriod(JsonObject assignment) {
        long now = st.now();
        return now >= J.l(assignment, "start") && now <= J.l(assignment, "end");
    }

    /** [assignment, content] when the content belongs to the assignment and has that kind. */
    private JsonObject[] content(String assignmentId, String contentId, String kind) {
        JsonObject c = st.first("assignment_contents", "id", contentId);
        if (c == null || !J.same(c, "kind", kind)) {
            return null;
        }
        JsonObject a = st.first("assignments", "id", assignmentId.isEmpty() ? J.s(c, "assignment_id") : assignmentId);
        if (a == null || J.l(a, "id") != J.l(c, "assignment_id")) {
            return null;
        }
        return new JsonObject[]{a, c};
    }

    private JsonObject assignmentRecord(long uid, JsonObject content) {
        String key = uid + ":" + J.l(content, "id");
        JsonObject rec = st.state("assignment_records", key);
        if (!rec.has("uid")) {
            rec.addProperty("uid", uid);
            rec.addProperty("content_id", J.l(content, "id"));
            rec.addProperty("complete", 0);
        }
        rec.addProperty("time", st.now());
        return rec;
    }

    private int done(long uid, JsonObject content) {
        JsonObject rec = st.first("assignment_records", "key", uid + ":" + J.l(content, "id"));
        return rec != null && J.i(rec, "complete") == 1 ? 1 : 0;
    }

    /** Groups by type: 1 courses, 2 questions, 3 materials, 4 discussions. */
    private JsonObject assignmentContents(long uid, String assignmentId) {
        JsonObject as = st.first("assignments", "id", assignmentId);
        if (as == null || !assigned(as, uid)) {
            return J.fail("-1", "任务不存在");
        }
        JsonArray courses = new JsonArray();
        JsonArray questions = new JsonArray();
        JsonArray materials = new JsonArray();
        JsonArray discusses = new JsonArray();
        int questionStatus = 0;
        for (JsonObject c : st.where("assignment_contents", "assignment_id", assignmentId)) {
            switch (J.s(c, "kind")) {
                case "course":
                    courses.add(J.obj("id", J.l(c, "id"), "ccid", J.s(c, "ccid"), "name", J.s(c, "name"),
                            "section_name", J.s(c, "section_name"), "complete_status", done(uid, c)));
                    break;
                case "material":
                    materials.add(J.obj("id", J.l(c, "id"), "material_name", J.s(c, "material_name"),
                            "complete_status", done(uid, c)));
                    break;
                case "discuss":
                    discusses.add(J.obj("id", J.l(c, "id"), "discuss_name", J.s(c, "discuss_name"),
                            "complete_status", done(uid, c)));
                    break;
                case "question":
                    questionStatus = done(uid, c);
                    for (String q : J.o(c, "answer_key").keySet()) {
                        questions.add(J.obj("id", Long.parseLong(q), "assignment_content_id", J.l(c, "id")));
                    }
                    break;
                default:
                    break;
            }
        }
        JsonArray out = new JsonArray();
        String name = J.s(as, "name");
        if (courses.size() > 0) {
            out.add(J.obj("assignment_id", J.l(as, "id"), "name", name, "type", 1, "courses", courses));
        }
        if (questions.size() > 0) {
            out.add(J.obj("assignment_id", J.l(as, "id"), "name", name, "type", 2, "questions", questions,
                    "question_complete_status", questionStatus));
        }
        if (materials.size() > 0) {
            out.add(J.obj("assignment_id", J.l(as, "id"), "name", name, "type", 3, "materials", materials));
        }
        if (discusses.size() > 0) {
            out.add(J.obj("assignment_id", J.l(as, "id"), "name", name, "type", 4, "discusses", discusses,
                    "question_complete_status", questionStatus));
        }
        return J.ok(out);
    }
}
