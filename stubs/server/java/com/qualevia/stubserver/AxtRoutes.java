// Stand-in backend for the app's servers: the learning platform (/axt-... routes: tasks, oral practice, daily practice, class discussion, uploads).
// Oral answers are scored here from the uploaded recording itself (its length against the text): there is no speech engine.
package com.qualevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * VoiceTaskApi routes. Every route but the two sign-in steps needs the {@code accessToken}
 * header issued by {@code getAccessToken}; the caller is the token's user.
 *
 * <p>Pronunciation scoring is a stand-in (there is no speech engine): a recording's score comes
 * from its length against the reference text's length (see {@link #score}).
 */
final class AxtRoutes {

    private static final int DAILY_VOICE_LIMIT = 5;

    /** The listening question types by code, named as the app's start screen names them. */
    private static final String[] LISTEN_TYPES = {"", "听后选择", "听后记录", "朗读", "听后回答"};

    private final Store st;

    AxtRoutes(Store st) {
        this.st = st;
    }

    /** Routes that need no token: the two steps that issue it. */
    static boolean open(String path) {
        return path.equals("/axt-crm/weChat/createUUID") || (path.startsWith("/axt-crm/weChat/") && path.endsWith("/getAccessToken"));
    }

    private long me(Req r) {
        Long id = st.tokenUser(r.header("accessToken"));
        return id == null ? 0 : id;
    }

    void register(StubServer s) {
        registerTasks(s);
        registerOral(s);
        registerListening(s);
        registerPractice(s);
        registerDiscussion(s);
        s.on("AXT", "/axt-resources/upload/simpleUpload", this::upload);
        s.on("AXT", "/axt-resources/upload/chunkUpload", this::upload);
        s.on("AXT", "/axt-statistics/statistics_student/addRecord", r -> {
            JsonObject row = r.body().deepCopy();
            row.addProperty("userId", me(r));
            row.addProperty("serverTime", st.now());
            st.insert("statistics", "recordId", row);
            return J.ok(J.obj());
        });
    }

    private JsonObject upload(Req r) {
        Req.Part file = null;
        for (Req.Part p : r.parts()) {
            if (p.fileName != null || "multipartFile".equals(p.name) || "file".equals(p.name)) {
                file = p;
            }
        }
        if (file == null || file.data.length == 0) {
            return J.fail("-1", "没有文件");
        }
        // the path is relative to the files prefix; the app prepends its audio/file base URL
        return J.ok(st.saveUpload(file.fileName == null ? "upload.bin" : file.fileName, file.data));
    }

    // ======================= learning tasks =======================

    private void registerTasks(StubServer s) {
        s.on("AXT", "/axt-resources/task/pageStudentCourseNew", r -> {
            long uid = me(r);
            int status = (int) r.bl("packageStatus", 2);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.t("axt_packages")) {
                if (!("," + J.s(p, "student_ids") + ",").contains("," + uid + ",")) {
                    continue;
                }
                int finished = 0;
                int total = 0;
                boolean allEnded = true;
                for (JsonObject t : st.where("axt_tasks", "packageCourseId", J.s(p, "id"))) {
                    total++;
                    if (taskDone(uid, t)) {
                        finished++;
                    }
                    allEnded &= J.l(t, "end") < st.now();
                }
                boolean complete = total > 0 && (finished == total || allEnded);
                if ((status == 1) == complete) {
                    rows.add(J.obj("id", J.l(p, "id"), "name", J.s(p, "name"), "imageUrl", J.s(p, "imageUrl"),
                            "finishedQuantity", finished, "unfinishedQuantity", total - finished));
                }
            }
            return J.ok(J.page(rows, (int) r.bl("pageNo", 1), (int) r.bl("pageSize", 10)));
        });
        s.on("AXT", "/axt-resources/task/selectStudentTask", r -> {
            long uid = me(r);
            long day = J.dayStart(J.parse(r.p("beginTime"), st.now()), 0);
            JsonArray a = new JsonArray();
            for (JsonObject t : st.where("axt_tasks", "packageCourseId", r.p("packageCourseId"))) {
                if (J.l(t, "begin") < day + J.DAY && J.l(t, "end") >= day) {
                    int[] counts = itemCounts(t);
                    a.add(J.obj("id", J.l(t, "id"), "name", J.s(t, "name"), "taskType", J.l(t, "taskType"),
                            "beginTime", J.axt(J.l(t, "begin")), "endTime", J.axt(J.l(t, "end")), "videoCount", counts[0],
                            "materialCount", counts[1], "questionCount", counts[2], "taskState", taskState(uid, t)));
                }
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-resources/task/getTaskCountOfWeek", r -> {
            long start = J.dayStart(J.parse(r.p("beginTime"), st.now()), 0);
            JsonObject out = new JsonObject();
            for (int i = 0; i < 7; i++) {
                long d0 = J.dayStart(start, i);
                int n = 0;
                for (JsonObject t : st.where("axt_tasks", "packageCourseId", r.p("packageCourseId"))) {
                    if (J.l(t, "begin") < d0 + J.DAY && J.l(t, "end") >= d0) {
                        n++;
                    }
                }
                out.addProperty(J.day(d0), n);
            }
            return J.ok(out);
        });
        s.on("AXT", "/axt-resources/task/getStudentTask", r -> {
            long uid = me(r);
            JsonObject t = st.first("axt_tasks", "id", r.p("taskId"));
            if (t == null) {
                return J.fail("-1", "任务不存在");
            }
            JsonObject o = taskRow(uid, t);
            JsonArray items = new JsonArray();
            for (JsonObject it : st.where("axt_task_items", "taskId", J.s(t, "id"))) {
                JsonObject state = itemState(uid, it);
                items.add(J.obj("id", J.l(it, "id"), "taskId", J.l(t, "id"), "taskItemId", J.l(it, "taskItemId"),
                        "taskItemName", J.s(it, "taskItemName"), "taskItemType", J.l(it, "taskItemType"),
                        "taskItemState", J.i(state, "state"), "taskItemSource", 1, "materialType", J.l(it, "materialType"),
                        "materialPath", J.s(it, "materialPath"), "videoId", J.s(it, "videoId"), "sourceId", J.s(it, "sourceId"),
                        "playTime", J.l(state, "playTime"), "totalTime", J.l(it, "totalTime"),
                        "questionCount", J.i(it, "taskItemType") == 2 ? st.where("axt_task_questions", "taskId", J.s(t, "id")).size() : 0,
                        "packageCourseId", J.l(t, "packageCourseId"), "studentId", uid, "isActive", true, "isDelete", false,
                        "createId", ""));
            }
            o.add("studentTaskItems", items);
            return J.ok(o);
        });
        s.on("AXT", "/axt-resources/task/selectTaskByPrimaryKey", r -> {
            JsonObject t = st.first("axt_tasks", "id", r.p("taskId"));
            if (t == null) {
                return J.fail("-1", "任务不存在");
            }
            JsonObject o = taskRow(me(r), t);
            o.addProperty("gradeName", J.s(t, "gradeName"));
            o.addProperty("subjectName", J.s(t, "subjectName"));
            o.addProperty("versionName", J.s(t, "versionName"));
            o.addProperty("catalogName", J.s(t, "catalogName"));
            o.add("studentTaskItems", new JsonArray());
            return J.ok(o);
        });
        s.on("AXT", "/axt-resources/task/selectTaskQuestionIds", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject q : st.where("axt_task_questions", "taskId", r.p("taskId"))) {
                a.add(J.s(q, "questionId"));
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-resources/task/updateTaskItemState", r -> {
            long uid = me(r);
            JsonObject it = null;
            for (JsonObject x : st.where("axt_task_items", "taskId", r.b("taskId"))) {
                if (J.l(x, "taskItemId") == r.bl("taskItemId", -1) || J.l(x, "id") == r.bl("id", -1)) {
                    it = x;
                }
            }
            if (it == null) {
                return J.fail("-1", "任务项不存在");
            }
            JsonObject t = st.first("axt_tasks", "id", J.s(it, "taskId"));
            if (taskState(uid, t) == 0) {
                return J.fail("-2", "该任务未到开始时间！");
            }
            JsonObject state = itemState(uid, it);
            long play = r.bl("playTime", 0);
            long total = r.bl("totalTime", J.l(it, "totalTime"));
            state.addProperty("playTime", Math.max(J.l(state, "playTime"), play));
            // the material page reports no begin/end flag: it reports once, when the page is left
            boolean end = r.bl("beginEndState", 1) == 1;
            if (J.i(it, "taskItemType") == 0) {
                if (total > 0 && J.l(state, "playTime") * 10 >= total * 9) {
                    state.addProperty("state", 1);
                }
            } else if (J.i(it, "taskItemType") == 1 && end) {
                state.addProperty("state", 1);
            }
            return J.ok(J.obj());
        });
        s.on("AXT", "/axt-resources/task/submitStudentQuestion", r -> {
            long uid = me(r);
            JsonElement body = r.bodyElement();
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                return J.fail("-1", "没有答案");
            }
            String taskId = "";
            int right = 0;
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                taskId = J.s(a, "taskId");
                // the app sends the question's code as questionUnionId and its blanks as studentAnswerArray
                String qid = !J.s(a, "questionUnionId").isEmpty() ? J.s(a, "questionUnionId") : J.s(a, "questionId");
                JsonObject key = null;
                for (JsonObject q : st.where("axt_task_questions", "taskId", taskId)) {
                    if (J.same(q, "questionId", qid)) {
                        key = q;
                    }
                }
                String given = !J.s(a, "studentAnswer").isEmpty() ? J.s(a, "studentAnswer") : J.s(a, "studentAnswers");
                if (given.isEmpty() && a.has("studentAnswerArray")) {
                    List<String> parts = new ArrayList<>();
                    for (JsonElement blank : J.a(a, "studentAnswerArray")) {
                        for (JsonElement part : blank.getAsJsonArray()) {
                            parts.add(part.getAsString());
                        }
                    }
                    given = String.join(",", parts);
                }
                boolean ok = key != null && given.trim().equalsIgnoreCase(J.s(key, "answer"));
                if (ok) {
                    right++;
                }
                JsonObject rec = st.state("axt_answers", uid + ":" + taskId + ":" + qid);
                rec.addProperty("answer", given);
                rec.addProperty("isRight", ok ? 1 : 0);
            }
            for (JsonObject it : st.where("axt_task_items", "taskId", taskId)) {
                if (J.i(it, "taskItemType") == 2) {
                    itemState(uid, it).addProperty("state", 1);
                }
            }
            return J.ok(J.obj("right", right));
        });
    }

    private JsonObject itemState(long uid, JsonObject item) {
        JsonObject s = st.state("axt_item_states", uid + ":" + J.l(item, "id"));
        if (!s.has("state")) {
            s.addProperty("state", 0);
        }
        return s;
    }

    private boolean taskDone(long uid, JsonObject t) {
        List<JsonObject> items = st.where("axt_task_items", "taskId", J.s(t, "id"));
        for (JsonObject it : items) {
            if (J.i(itemState(uid, it), "state") == 0) {
                return false;
            }
        }
        return !items.isEmpty();
    }

    /** 0 not started yet, 1 open, 2 ended, 3 done. */
    private int taskState(long uid, JsonObject t) {
        if (st.now() < J.l(t, "begin")) {
            return 0;
        }
        if (taskDone(uid, t)) {
            return 3;
        }
        return st.now() > J.l(t, "end") ? 2 : 1;
    }

    private int[] itemCounts(JsonObject t) {
        int[] c = new int[3];
        for (JsonObject it : st.where("axt_task_items", "taskId", J.s(t, "id"))) {
            c[Math.min(2, J.i(it, "taskItemType"))]++;
        }
        c[2] = c[2] == 0 ? 0 : st.where("axt_task_questions", "taskId", J.s(t, "id")).size();
        return c;
    }

    private JsonObject taskRow(long uid, JsonObject t) {
        int[] c = itemCounts(t);
        return J.obj("id", J.l(t, "id"), "name", J.s(t, "name"), "beginTime", J.axt(J.l(t, "begin")),
                "endTime", J.axt(J.l(t, "end")), "createTime", J.axt(J.l(t, "begin")), "createId", 1,
                "packageCourseId", J.l(t, "packageCourseId"), "packageChapterId", 0, "packageLectureId", 0,
                "packageSectionId", 0, "studentId", uid, "subjectId", J.l(t, "subjectId"), "taskType", J.l(t, "taskType"),
                "taskState", taskState(uid, t), "videoCount", c[0], "materialCount", c[1], "questionCount", c[2],
                "isActive", true, "isDelete", false, "pageNo", 1, "pageSize", 10, "orderBys", new JsonArray());
    }

    // ======================= oral practice (reading aloud) =======================

    private void registerOral(StubServer s) {
        s.on("AXT", "/axt-examination/voice/selectKnowledges", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject k : st.t("oral_knowledges")) {
                rows.add(knowledgeRow(k));
            }
            return J.ok(J.arr(J.slice(rows, r.i("pageNo", 1), r.i("pageSize", 10))));
        });
        s.on("AXT", "/axt-examination/voice/selectChaptersByKnowledgeId", r -> J.ok(chapters(r, me(r), "voice_evaluations")));
        s.on("AXT", "/axt-examination/tbKnowledge/selectByKnowledgeId", r -> J.ok(chapters(r, me(r), "listen_evaluations")));
        s.on("AXT", "/axt-examination/voice/selectQuestionByKnowledgeId", r -> {
            long uid = me(r);
            JsonObject ev = latest("voice_evaluations", uid, r.p("knowledgeId"));
            JsonArray a = new JsonArray();
            int i = 0;
            for (JsonObject q : st.where("oral_questions", "knowledgeId", r.p("knowledgeId"))) {
                i++;
                JsonObject detail = ev == null ? null : voiceDetail(J.l(ev, "id"), J.s(q, "qstId"));
                a.add(J.obj("qstId", J.s(q, "qstId"), "qstTypeName", J.s(q, "qstTypeName"), "qstTypeSubId", J.l(q, "qstTypeSubId"),
                        "qstAttachUrl", J.s(q, "qstAttachUrl"), "qstNum", i, "qstindex", i, "answerTime", 30,
                        "questionContent", J.obj("qstcContentTxt", J.s(q, "text"), "qstcAnswerTxt", J.s(q, "text"),
                                "qstcId", J.s(q, "qstId")),
                        "evaluationEntity", detail == null ? null : detailRow(detail), "pingcezhong", 0));
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-resources/voice/checkVoiceEvaluationTimes", r -> {
            // the app asks about one question (its qstId under this name): the tries saved today
            long uid = me(r);
            int today = 0;
            for (JsonObject t : st.where("voice_tries", "uid", uid)) {
                if (J.same(t, "questionId", r.p("knowledgeId")) && J.l(t, "time") >= J.dayStart(st.now(), 0)) {
                    today++;
                }
            }
            if (today >= DAILY_VOICE_LIMIT) {
                return J.fail("-1", "今日评测次数已用完");
            }
            return J.ok(String.valueOf(DAILY_VOICE_LIMIT - today));
        });
        s.on("AXT", "/axt-resources/voice/newEvaluation", r -> {
            long uid = me(r);
            if (st.where("oral_questions", "knowledgeId", r.p("knowledgeId")).isEmpty()) {
                return J.fail("-1", "该单元没有题目");
            }
            int number = 0;
            int today = 0;
            for (JsonObject e : st.where("voice_evaluations", "uid", uid)) {
                if (J.same(e, "knowledgeId", r.p("knowledgeId"))) {
                    number++;
                    if (J.l(e, "created") >= J.dayStart(st.now(), 0)) {
                        today++;
                    }
                }
            }
            if (today >= DAILY_VOICE_LIMIT) {
                return J.fail("-1", "今日评测次数已用完");
            }
            JsonObject ev = st.insert("voice_evaluations", "id", J.obj("uid", uid, "knowledgeId", r.p("knowledgeId"),
                    "number", number + 1, "finish", 0, "score", 0.0, "created", st.now(), "updated", st.now()));
            return J.ok(J.l(ev, "id"));
        });
        s.on("AXT", "/axt-resources/voice/saveVoiceEvaluationDetail", r -> {
            long uid = me(r);
            JsonObject ev = st.first("voice_evaluations", "id", r.b("evaluationId"));
            if (ev == null || J.l(ev, "uid") != uid) {
                return J.fail("-1", "评测不存在");
            }
            if (J.i(ev, "finish") == 1) {
                return J.fail("-2", "评测已结束");
            }
            JsonObject q = st.first("oral_questions", "qstId", r.b("questionId"));
            String text = q == null ? r.b("answer") : J.s(q, "text");
            double[] sc = score(r.b("answerPath"), text);
            st.insert("voice_tries", "id", J.obj("uid", uid, "questionId", r.b("questionId"), "time", st.now()));
            JsonObject d = voiceDetail(J.l(ev, "id"), r.b("questionId"));
            if (d == null) {
                d = st.insert("voice_details", "id", J.obj("evaluationId", J.l(ev, "id"), "questionId", r.b("questionId"),
                        "tryNumber", 0, "created", st.now()));
            }
            d.addProperty("questionType", r.bl("questionType", 1));
            d.addProperty("number", r.bl("number", 1));
            d.addProperty("answerPath", r.b("answerPath"));
            d.addProperty("score", sc[0]);
            d.addProperty("fluency", sc[1]);
            d.addProperty("integrity", sc[2]);
            d.addProperty("speed", sc[3]);
            d.addProperty("tryNumber", J.l(d, "tryNumber") + 1);
            d.addProperty("analysisDetail", analysis(text, sc));
            d.addProperty("updated", st.now());
            ev.addProperty("updated", st.now());
            // the app fetches the scored detail by this id
            return J.ok(String.valueOf(J.l(d, "id")));
        });
        s.on("AXT", "/axt-resources/voice/getVoiceEvaluationDetails", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : st.where("voice_details", "evaluationId", r.p("evaluationId"))) {
                if (r.l("detailId", 0) == 0 || J.l(d, "id") == r.l("detailId", 0)) {
                    a.add(detailRow(d));
                }
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-resources/voice/finEvaluation", r -> {
            JsonObject ev = st.first("voice_evaluations", "id", r.p("evaluationId"));
            if (ev == null || J.l(ev, "uid") != me(r)) {
                return J.fail("-1", "评测不存在");
            }
            double sum = 0;
            int n = 0;
            for (JsonObject d : st.where("voice_details", "evaluationId", J.s(ev, "id"))) {
                sum += J.d(d, "score");
                n++;
            }
            int total = st.where("oral_questions", "knowledgeId", J.s(ev, "knowledgeId")).size();
            ev.addProperty("score", round1(total == 0 ? 0 : sum / Math.max(n, total)));
            ev.addProperty("finish", 1);
            ev.addProperty("updated", st.now());
            return J.ok(true);
        });
        s.on("AXT", "/axt-resources/voice/getLatelyEvaluationsByKnowledgeIds", r -> {
            long uid = me(r);
            JsonArray a = new JsonArray();
            for (String k : ids(r, "knowledgeIds")) {
                JsonObject ev = latest("voice_evaluations", uid, k);
                if (ev != null) {
                    a.add(evaluationRow(ev));
                }
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-resources/voice_listen_evaluation/selectScoreByKnowledgeIds", r -> {
            long uid = me(r);
            StringBuilder sb = new StringBuilder();
            for (String k : ids(r, "knowledgeIds")) {
                JsonObject ev = latestFinished("listen_evaluations", uid, k);
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(ev == null ? "0" : fmt(J.d(ev, "score")));
            }
            return J.ok(sb.toString());
        });
        // dialogs choosing grade / subject / version / textbook
        s.on("AXT", "/axt-future/grade/selectLiveGrades", r -> J.ok(statusRows("live_grades", r)));
        s.on("AXT", "/axt-future/subject/selectLiveSubjects", r -> J.ok(statusRows("live_subjects", r)));
        s.on("AXT", "/axt-future/version/selectLiveVersions", r -> J.ok(statusRows("live_versions", r)));
        s.on("AXT", "/axt-future/liveTeaching/selectLiveTeachings", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : teachings(r.p("gradeIds"), r.p("subjectId"), r.p("versionId"))) {
                a.add(t);
            }
            return J.ok(a);
        });
    }

    private List<String> ids(Req r, String key) {
        List<String> out = new ArrayList<>();
        for (String v : r.all(key)) {
            for (String x : v.split("[,;]")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    private JsonArray statusRows(String table, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : st.t(table)) {
            if (r.p("status").isEmpty() || J.same(o, "status", r.p("status"))) {
                a.add(o);
            }
        }
        return a;
    }

    private List<JsonObject> teachings(String gradeIds, String subjectId, String versionId) {
        List<JsonObject> r = new ArrayList<>();
        Set<String> grades = new HashSet<>();
        for (String g : gradeIds.split(",")) {
            if (!g.trim().isEmpty()) {
                grades.add(g.trim());
            }
        }
        for (JsonObject t : st.t("live_teachings")) {
            if ((grades.isEmpty() || grades.contains(J.s(t, "gradeIds"))) && (subjectId.isEmpty() || J.same(t, "subjectId", subjectId))
                    && (versionId.isEmpty() || J.same(t, "versionId", versionId))) {
                r.add(t);
            }
        }
        return r;
    }

    private JsonObject knowledgeRow(JsonObject k) {
        return J.obj("klId", J.s(k, "klId"), "klName", J.s(k, "klName"), "coverPath", J.s(k, "coverPath"),
                "chapterCount", J.l(k, "chapterCount"), "klSubjectId", J.s(k, "klSubjectId"), "klVersionId", J.s(k, "klVersionId"),
                "klVersionName", J.s(k, "klVersionName"), "klPid", J.s(k, "klPid"), "klLevel", J.l(k, "klLevel"));
    }

    /** Chapters of a book, each with the user's latest score in that kind of evaluation. */
    private JsonArray chapters(Req r, long uid, String evalTable) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> chs = st.where("oral_chapters", "klPid", r.p("knowledgeId"));
        chs.sort(Comparator.comparingLong(o -> J.l(o, "klSort")));
        for (JsonObject c : chs) {
            JsonObject ev = latest(evalTable, uid, J.s(c, "klId"));
            JsonObject row = J.obj("klId", J.s(c, "klId"), "klName", J.s(c, "klName"), "klPid", J.s(c, "klPid"),
                    "klLevel", J.l(c, "klLevel"), "klSort", J.l(c, "klSort"), "klQstCount", qstCounts(J.s(c, "klId")),
                    "score", ev == null ? null : fmt(J.d(ev, "score")),
                    "lateyDataEntity", ev == null ? null : evaluationRow(ev));
            rows.add(row);
        }
        return J.arr(J.slice(rows, r.i("pageNo", 1), r.i("pageSize", 20)));
    }

    /** A chapter's reading questions counted by sub-type, as the JSON text the app parses. */
    private String qstCounts(String knowledgeId) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (JsonObject q : st.where("oral_questions", "knowledgeId", knowledgeId)) {
            counts.merge(J.l(q, "qstTypeSubId"), 1, Integer::sum);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Long, Integer> e : counts.entrySet()) {
            a.add(J.obj("subTypeId", e.getKey(), "count", e.getValue()));
        }
        return J.GSON.toJson(a);
    }

    private JsonObject latest(String table, long uid, String knowledgeId) {
        JsonObject best = null;
        for (JsonObject e : st.where(table, "uid", uid)) {
            if (J.same(e, "knowledgeId", knowledgeId) && (best == null || J.l(e, "id") > J.l(best, "id"))) {
                best = e;
            }
        }
        return best;
    }

    private JsonObject latestFinished(String table, long uid, String knowledgeId) {
        JsonObject best = null;
        for (JsonObject e : st.where(table, "uid", uid)) {
            if (J.same(e, "knowledgeId", knowledgeId) && J.i(e, "finish") == 1 && (best == null || J.l(e, "id") > J.l(best, "id"))) {
                best = e;
            }
        }
        return best;
    }

    private JsonObject evaluationRow(JsonObject ev) {
        return J.obj("id", J.l(ev, "id"), "knowledgeId", J.s(ev, "knowledgeId"), "number", J.l(ev, "number"),
                "finish", J.l(ev, "finish"), "score", J.d(ev, "score"), "studentAxtId", J.l(ev, "uid"),
                "createTime", J.axt(J.l(ev, "created")), "updateTime", J.axt(J.l(ev, "updated")));
    }

    private JsonObject voiceDetail(long evaluationId, String questionId) {
        for (JsonObject d : st.where("voice_details", "evaluationId", evaluationId)) {
            if (J.same(d, "questionId", questionId)) {
                return d;
            }
        }
        return null;
    }

    private JsonObject detailRow(JsonObject d) {
        return J.obj("id", J.l(d, "id"), "evaluationId", J.l(d, "evaluationId"), "questionId", J.s(d, "questionId"),
                "questionType", J.l(d, "questionType"), "number", J.l(d, "number"), "score", J.d(d, "score"),
                "speed", J.d(d, "speed"), "fluency", J.d(d, "fluency"), "integrity", J.d(d, "integrity"),
                "answerPath", J.s(d, "answerPath"), "analysisState", 1, "tryNumber", J.l(d, "tryNumber"),
                "createTime", J.axt(J.l(d, "created")), "updateTime", J.axt(J.l(d, "updated")),
                "analysisDetail", J.s(d, "analysisDetail"));
    }

    /**
     * Stand-in scorer: {score, fluency, integrity, speed} from the recording's duration (WAV
     * header, else its size at 16 kB/s) against 0.4 s per word of the reference text. An absent
     * recording scores 0.
     */
    private double[] score(String answerPath, String text) {
        String rel = answerPath == null ? "" : answerPath;
        int at = rel.indexOf("uploads/");
        byte[] data = at < 0 ? null : st.upload(rel.substring(at));
        if (data == null || data.length == 0) {
            return new double[]{0, 0, 0, 0};
        }
        double seconds;
        if (data.length > 44 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F') {
            int byteRate = (data[28] & 0xff) | (data[29] & 0xff) << 8 | (data[30] & 0xff) << 16 | (data[31] & 0xff) << 24;
            seconds = byteRate <= 0 ? 0 : (data.length - 44) / (double) byteRate;
        } else {
            seconds = data.length / 16000.0;
        }
        int words = Math.max(1, text.trim().split("\\s+").length);
        double expected = words * 0.4;
        double ratio = seconds <= 0 ? 0 : Math.min(seconds, expected) / Math.max(seconds, expected);
        double score = round1(100 * ratio);
        double fluency = round1(Math.min(100, score + 5));
        double integrity = round1(seconds >= expected * 0.5 ? 100 : 200 * seconds / expected);
        double speed = round1(seconds <= 0 ? 0 : words * 60 / seconds);
        return new double[]{score, fluency, integrity, speed};
    }

    private String analysis(String text, double[] sc) {
        JsonArray words = new JsonArray();
        double t = 0;
        for (String w : text.trim().split("\\s+")) {
            // no phonetic dictionary here: each word stands as its own single "phoneme"
            JsonArray phonemes = new JsonArray();
            phonemes.add(J.obj("phoneme", w.replaceAll("[^A-Za-z']", "").toLowerCase(), "start", t, "end", t + 0.4, "pronunciation", sc[0]));
            words.add(J.obj("word", w.replaceAll("[^A-Za-z']", ""), "start", t, "end", t + 0.4, "pronunciation", sc[0], "phonemes", phonemes));
            t += 0.4;
        }
        return J.GSON.toJson(J.obj("overall", sc[0], "fluency", sc[1], "integrity", sc[2], "speed", sc[3],
                "pronunciation", sc[0], "refText", text, "service", "stand-in", "errorCode", "0", "start", 0, "end", t,
                "words", words));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static String fmt(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(round1(v));
    }

    // ======================= listening evaluation =======================

    private void registerListening(StubServer s) {
        s.on("AXT", "/axt-resources/voice_listen_evaluation/getUserVoiceListenEvaluationByKnowledgeId", r -> {
            long uid = me(r);
            String k = r.p("knowledgeId");
            List<JsonObject> qs = st.where("listen_questions", "knowledgeId", k);
            int total = 0;
            Map<String, Boolean> types = new LinkedHashMap<>();
            for (JsonObject q : qs) {
                total += J.i(q, "score");
                // the type rows read the codes: 1 choosing, 2 writing down, 3 reading aloud, 4 answering
                types.put(J.s(q, "qstTypeSubId"), true);
            }
            JsonObject ev = latest("listen_evaluations", uid, k);
            int state = ev == null ? 0 : (J.i(ev, "finish") == 1 ? 2 : 1);
            JsonObject e = J.obj("id", ev == null ? null : J.l(ev, "id"), "knowledgeId", k,
                    "number", ev == null ? 0 : J.l(ev, "number"), "finish", ev == null ? 0 : J.l(ev, "finish"),
                    "score", ev == null ? 0.0 : J.d(ev, "score"), "totalScore", total,
                    "questionsTypes", String.join(",", types.keySet()), "studentAxtId", uid,
                    "createTime", ev == null ? null : J.axt(J.l(ev, "created")));
            return J.ok(J.obj("evaluation", e, "state", state));
        });
        s.on("AXT", "/axt-resources/voice_listen_evaluation/getQuestionsByKnowledgeId", r -> {
            long uid = me(r);
            String k = r.p("knowledgeId");
            List<JsonObject> qs = st.where("listen_questions", "knowledgeId", k);
            if (qs.isEmpty()) {
                return J.fail("-1", "该单元没有题目");
            }
            JsonObject ev = r.i("operate", 0) == 1 ? st.first("listen_evaluations", "id", r.p("evaluationId")) : null;
            if (ev == null || J.l(ev, "uid") != uid || J.i(ev, "finish") == 1) {
                int number = 0;
                for (JsonObject e : st.where("listen_evaluations", "uid", uid)) {
                    if (J.same(e, "knowledgeId", k)) {
                        number++;
                    }
                }
                ev = st.insert("listen_evaluations", "id", J.obj("uid", uid, "knowledgeId", k, "number", number + 1,
                        "finish", 0, "score", 0.0, "created", st.now(), "updated", st.now()));
            }
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonObject q : qs) {
                i++;
                long eqId = J.l(ev, "id") * 100 + i;
                JsonObject opts = J.o(q, "options");
                JsonObject latex = J.obj("qstcContentTxt", J.s(q, "text"), "qstcAnswerTxt", J.s(q, "answer"),
                        "qstcAnalyticTxtOne", "");
                for (String o : new String[]{"A", "B", "C", "D", "E", "F"}) {
                    if (opts.has(o)) {
                        latex.addProperty("qstcOption" + o, J.s(opts, o));
                    }
                }
                // an unanswered question has no answer list at all (the app tests it for null)
                JsonArray answers = null;
                JsonObject saved = listenAnswer(J.l(ev, "id"), eqId);
                if (saved != null) {
                    answers = new JsonArray();
                    for (JsonObject part : answerParts(saved)) {
                        answers.add(J.obj("answerScore", J.d(part, "answerScore"), "answerTxt", J.s(part, "listenAnswer"),
                                "listenAnswer", J.s(part, "listenAnswer"), "voiceAnswerPath", J.s(saved, "voiceAnswerPath"),
                                "voiceAnalysisDetail", J.s(saved, "voiceAnalysisDetail")));
                    }
                }
                // choosing (1) and replying (4) pages show their small questions one by one: here each
                // such question is its own single small question, answered under the same id
                JsonArray children = new JsonArray();
                if (J.l(q, "qstTypeSubId") == 1 || J.l(q, "qstTypeSubId") == 4) {
                    children.add(J.obj("qstId", J.s(q, "qstId"), "evaluationQstId", eqId, "qstTypeSubId", J.l(q, "qstTypeSubId"),
                            "score", J.d(q, "score"), "answerTime", 60, "questionLatexContent", latex, "answerList", answers));
                }
                list.add(J.obj("qstId", J.s(q, "qstId"), "evaluationQstId", eqId, "qstTypeSubId", J.l(q, "qstTypeSubId"),
                        "qstTypeSubName", J.s(q, "qstTypeSubName"), "qstAttachUrl", J.s(q, "qstAttachUrl"),
                        "score", J.d(q, "score"), "answerTime", 60, "answerCount", blanks(q).length,
                        "questionContent", J.obj("qstcContentTxt", J.s(q, "text")), "questionLatexContent", latex,
                        "answerList", answers, "childQuestionList", children));
            }
            return J.ok(J.obj("evaluation", J.obj("id", J.l(ev, "id"), "questionList", list)));
        });
        s.on("AXT", "/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerSelect", r -> saveListen(r, false));
        s.on("AXT", "/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerAnswer", r -> saveListen(r, false));
        s.on("AXT", "/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerVoice", r -> saveListen(r, true));
        s.on("AXT", "/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerRecord", r -> saveListen(r, true));
        s.on("AXT", "/axt-resources/voice_listen_evaluation/selectEvaluationInfoById", r -> {
            JsonObject ev = st.first("listen_evaluations", "id", r.p("evaluationId"));
            if (ev == null || J.l(ev, "uid") != me(r)) {
                return J.fail("-1", "评测不存在");
            }
            // finishing: totals per question type, and the evaluation's score
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            double score = 0;
            int total = 0;
            int i = 0;
            for (JsonObject q : st.where("listen_questions", "knowledgeId", J.s(ev, "knowledgeId"))) {
                i++;
                long eqId = J.l(ev, "id") * 100 + i;
                JsonObject a = listenAnswer(J.l(ev, "id"), eqId);
                double got = a == null ? 0 : J.d(a, "answerScore");
                // named as the start screen names the type codes (OralItemAdapter), which the result screen reads
                JsonObject group = byType.computeIfAbsent(LISTEN_TYPES[J.i(q, "qstTypeSubId")], n -> J.obj("typeName", n, "score", 0.0,
                        "totalScore", 0, "questionList", new JsonArray()));
                group.addProperty("score", J.d(group, "score") + got);
                group.addProperty("totalScore", J.i(group, "totalScore") + J.i(q, "score"));
                JsonArray answers = new JsonArray();
                if (a != null) {
                    answers.add(listenAnswerRow(a));
                }
                JsonObject row = J.obj("id", eqId, "evaluationId", J.l(ev, "id"),
                        "questionId", J.s(q, "qstId"), "questionScore", J.l(q, "score"), "questionSort", i,
                        "questionType", J.l(q, "qstTypeSubId"), "questionsType", J.l(q, "qstTypeSubId"),
                        "answerCount", blanks(q).length, "answerNeed", 1, "answerList", answers);
                // choosing (1) and replying (4) show their small question, as getQuestionsByKnowledgeId sends it,
                // with its answer (an unanswered one scores 0), numbered within its question
                JsonArray children = new JsonArray();
                if (J.l(q, "qstTypeSubId") == 1 || J.l(q, "qstTypeSubId") == 4) {
                    JsonObject child = row.deepCopy();
                    JsonObject answer = a == null ? J.obj("questionId", J.s(q, "qstId"), "answerScore", 0.0) : listenAnswerRow(a);
                    answer.addProperty("questionSort", 1);
                    child.add("answerList", new JsonArray());
                    child.getAsJsonArray("answerList").add(answer);
                    children.add(child);
                }
                row.add("childQuestionList", children);
                group.getAsJsonArray("questionList").add(row);
                score += got;
                total += J.i(q, "score");
            }
            ev.addProperty("score", round1(score));
            ev.addProperty("finish", 1);
            ev.addProperty("updated", st.now());
            return J.ok(J.obj("score", round1(score), "totalScore", total, "typeNum", byType.size(),
                    "questionList", J.arr(new ArrayList<>(byType.values()))));
        });
    }

    private JsonObject listenAnswer(long evaluationId, long evaluationQuestionId) {
        for (JsonObject a : st.where("listen_answers", "evaluationId", evaluationId)) {
            if (J.l(a, "evaluationQuestionId") == evaluationQuestionId) {
                return a;
            }
        }
        return null;
    }

    private JsonObject listenAnswerRow(JsonObject a) {
        return J.obj("id", J.l(a, "id"), "evaluationId", J.l(a, "evaluationId"), "evaluationQuestionId",
                J.l(a, "evaluationQuestionId"), "questionId", J.s(a, "questionId"), "listenAnswer", J.s(a, "listenAnswer"),
                "listenRight", J.l(a, "listenRight"), "answerScore", J.d(a, "answerScore"), "answerNumber", J.l(a, "answerNumber"),
                "questionSort", J.l(a, "questionSort"), "questionsType", J.l(a, "questionsType"),
                "answerTime", J.axt(J.l(a, "time")), "voiceAnswerPath", J.s(a, "voiceAnswerPath"),
                "voiceScore", J.d(a, "voiceScore"), "voiceFluency", J.d(a, "voiceFluency"),
                "voiceIntegrity", J.d(a, "voiceIntegrity"), "voiceSpeed", J.d(a, "voiceSpeed"),
                "voiceAnalysisDetail", J.s(a, "voiceAnalysisDetail"));
    }

    /** Checks a choice or gap answer against the key, or scores a recorded answer. */
    private JsonObject saveListen(Req r, boolean voice) {
        long uid = me(r);
        JsonObject ev = st.first("listen_evaluations", "id", r.b("evaluationId"));
        if (ev == null || J.l(ev, "uid") != uid) {
            return J.fail("-1", "评测不存在");
        }
        if (J.i(ev, "finish") == 1) {
            return J.fail("-2", "评测已结束");
        }
        long eqId = r.bl("evaluationQuestionId", 0);
        int index = (int) (eqId - J.l(ev, "id") * 100);
        List<JsonObject> qs = st.where("listen_questions", "knowledgeId", J.s(ev, "knowledgeId"));
        JsonObject q = index >= 1 && index <= qs.size() ? qs.get(index - 1) : st.first("listen_questions", "qstId", r.b("questionId"));
        if (q == null) {
            return J.fail("-1", "题目不存在");
        }
        JsonObject a = listenAnswer(J.l(ev, "id"), eqId);
        if (a == null) {
            a = st.insert("listen_answers", "id", J.obj("evaluationId", J.l(ev, "id"), "evaluationQuestionId", eqId,
                    "questionId", J.s(q, "qstId"), "questionSort", index, "questionsType", J.l(q, "qstTypeSubId"),
                    "answerNumber", 0));
        }
        a.addProperty("answerNumber", J.l(a, "answerNumber") + 1);
        a.addProperty("time", st.now());
        String given = !r.b("listenAnswer").isEmpty() ? r.b("listenAnswer") : r.b("answers");
        a.addProperty("listenAnswer", given);
        a.remove("blanks");
        if (!voice && J.l(q, "qstTypeSubId") == 2) {
            // a gap question: "answers" holds one text per blank, each followed by a comma; each
            // blank is graded against its part of the key and earns its share of the score
            String[] key = blanks(q);
            String[] parts = given.split(",", -1);
            JsonArray results = new JsonArray();
            double total = 0;
            boolean all = true;
            for (int i = 0; i < key.length; i++) {
                String part = i < parts.length ? parts[i].trim() : "";
                boolean ok = !part.isEmpty() && part.equalsIgnoreCase(key[i].trim());
                double got = ok ? round1(J.d(q, "score") / key.length) : 0.0;
                results.add(J.obj("listenAnswer", part, "listenRight", ok ? 1 : 0, "answerScore", got));
                total += got;
                all &= ok;
            }
            a.add("blanks", results);
            a.addProperty("listenAnswer", given.replaceAll(",\\s*$", ""));
            a.addProperty("listenRight", all ? 1 : 0);
            a.addProperty("answerScore", round1(total));
        } else if (voice) {
            double[] sc = score(r.b("voiceAnswerPath"), J.s(q, "answer").isEmpty() ? J.s(q, "text") : J.s(q, "answer"));
            a.addProperty("voiceAnswerPath", r.b("voiceAnswerPath"));
            a.addProperty("voiceScore", sc[0]);
            a.addProperty("voiceFluency", sc[1]);
            a.addProperty("voiceIntegrity", sc[2]);
            a.addProperty("voiceSpeed", sc[3]);
            a.addProperty("voiceAnalysisDetail", analysis(J.s(q, "text"), sc));
            a.addProperty("answerScore", round1(J.d(q, "score") * sc[0] / 100));
            a.addProperty("listenRight", sc[0] >= 60 ? 1 : 0);
        } else {
            boolean ok = !given.trim().isEmpty() && given.trim().equalsIgnoreCase(J.s(q, "answer"));
            a.addProperty("listenRight", ok ? 1 : 0);
            a.addProperty("answerScore", ok ? J.d(q, "score") : 0.0);
        }
        ev.addProperty("updated", st.now());
        JsonObject row = listenAnswerRow(a);
        JsonArray perBlank = new JsonArray();
        for (JsonObject part : answerParts(a)) {
            JsonObject one = listenAnswerRow(a);
            one.addProperty("listenAnswer", J.s(part, "listenAnswer"));
            one.addProperty("listenRight", J.l(part, "listenRight"));
            one.addProperty("answerScore", J.d(part, "answerScore"));
            perBlank.add(one);
        }
        row.add("voiceListenEvaluationAnswerList", perBlank);
        return J.ok(row);
    }

    /** The blanks of a question's key ("cat;dog" has two); a question that is not a gap has one answer. */
    private static String[] blanks(JsonObject q) {
        return J.l(q, "qstTypeSubId") == 2 ? J.s(q, "answer").split(";") : new String[]{J.s(q, "answer")};
    }

    /** A saved answer's result per blank (a gap question), or the answer itself as its one part. */
    private static List<JsonObject> answerParts(JsonObject a) {
        List<JsonObject> parts = new ArrayList<>();
        for (JsonElement e : J.a(a, "blanks")) {
            parts.add(e.getAsJsonObject());
        }
        if (parts.isEmpty()) {
            parts.add(a);
        }
        return parts;
    }

    // ======================= daily practice =======================

    private void registerPractice(StubServer s) {
        s.on("AXT", "/axt-future/grade/selectDailyPracticeGrade", r -> J.ok(J.arr(st.t("practice_grades"))));
        s.on("AXT", "/axt-resources/daily_practice/selectGradeSubjectVersion", r -> {
            // each level also names its id as "rid", which the app keeps as the chosen grade/subject/version
            JsonArray a = new JsonArray();
            for (JsonObject g : st.t("gsv")) {
                a.add(withRid(g.deepCopy()));
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-future/subject/selectByGradeId", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sub : st.where("practice_subjects", "gradeId", r.p("gradeId"))) {
                a.add(J.pick(sub, "id", "name"));
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-examination/daily_practice/selectKnowledgeList", r -> {
            JsonArray a = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject h : handouts(r.p("handoutBaseGradeId"), r.p("handoutSubjectId"), r.p("versionId"), r.p("handoutPaperType"), "")) {
                String k = J.s(h, "handoutKnowledgeId");
                JsonObject node = findKnowledge(k);
                if (node != null && seen.add(k)) {
                    a.add(J.obj("name", k, "value", J.s(node, "klName")));
                }
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-examination/daily_practice/pageHandoutList", r -> {
            long uid = me(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : handouts(r.b("handoutBaseGradeId"), r.b("handoutSubjectId"), r.b("versionId"),
                    r.b("handoutPaperType"), r.b("handoutKnowledgeId"))) {
                JsonObject row = J.obj("handoutId", J.s(h, "handoutId"), "handoutTitle", J.s(h, "handoutTitle"),
                        "handoutBaseGradeId", J.s(h, "handoutBaseGradeId"), "handoutSubjectId", J.s(h, "handoutSubjectId"),
                        "handoutVersionId", J.s(h, "handoutVersionId"), "handoutPaperType", J.s(h, "handoutPaperType"),
                        "handoutKnowledgeId", J.s(h, "handoutKnowledgeId"), "questionCount", J.l(h, "questionCount"),
                        "finishQuestionCount", finished(uid, J.s(h, "handoutId")), "handoutType", 1, "handoutMidexamType", 0,
                        "handoutDownloadCount", 0, "handoutIsBuild", 1, "handoutIsDelete", 0, "handoutIsShare", 1,
                        "pageNo", 1, "pageSize", 10, "orderBys", new JsonArray());
                rows.add(row);
            }
            return J.ok(J.page(rows, (int) r.bl("pageNo", 1), (int) r.bl("pageSize", 10)));
        });
        s.on("AXT", "/axt-examination/daily_practice/selectHandoutQuestionCount", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : st.where("handout_question_types", "handoutId", r.p("handoutId"))) {
                a.add(J.pick(t, "name", "value"));
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-future/knowledge/selectTreesByRootIds", r -> {
            JsonArray a = new JsonArray();
            List<String> roots = ids(r, "rootIds");
            for (JsonObject t : st.t("knowledge_trees")) {
                if (roots.isEmpty() || roots.contains(J.s(t, "klId"))) {
                    a.add(t);
                }
            }
            return J.ok(a);
        });
        s.on("AXT", "/axt-future/liveTeaching/pageWithBaseInfoWithCount", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : teachings(r.p("gradeIds"), r.p("subjectId"), "")) {
                rows.add(J.pick(t, "id", "name", "imgPath", "knowledgeId", "chapterCount", "sectionCount", "versionName"));
            }
            return J.ok(J.page(rows, r.i("pageNo", 1), r.i("pageSize", 10)));
        });
        // the exam pages post each answer here; pageHandoutList shows the count answered
        s.on("H5", "api/answer", r -> {
            long uid = r.l("studentId", 0);
            JsonObject h = st.first("handouts", "handoutId", r.p("handoutId"));
            if (st.user(uid) == null || h == null) {
                return J.fail("-1", "参数错误");
            }
            int q = r.i("questionNo", 0);
            if (q < 1 || q > J.i(h, "questionCount")) {
                return J.fail("-1", "题号错误");
            }
            JsonObject row = st.state("handout_answers", uid + ":" + J.s(h, "handoutId") + ":" + q);
            row.addProperty("uid", uid);
            row.addProperty("handoutId", J.s(h, "handoutId"));
            row.addProperty("answer", r.p("answer"));
            return J.ok(String.valueOf(finished(uid, J.s(h, "handoutId"))));
        });
    }

    private static JsonObject withRid(JsonObject node) {
        if (!node.has("rid")) {
            node.addProperty("rid", J.s(node, "id"));
        }
        for (JsonElement c : J.a(node, "childList")) {
            withRid(c.getAsJsonObject());
        }
        return node;
    }

    private int finished(long uid, String handoutId) {
        int n = 0;
        for (JsonObject a : st.where("handout_answers", "uid", uid)) {
            if (J.same(a, "handoutId", handoutId)) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> handouts(String grade, String subject, String version, String paperType, String knowledge) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject h : st.t("handouts")) {
            if (eqOrAny(h, "handoutBaseGradeId", grade) && eqOrAny(h, "handoutSubjectId", subject)
                    && eqOrAny(h, "handoutVersionId", version) && eqOrAny(h, "handoutPaperType", paperType)
                    && (knowledge.isEmpty() || "0".equals(knowledge) || J.same(h, "handoutKnowledgeId", knowledge)
                    || isUnder(J.s(h, "handoutKnowledgeId"), knowledge))) {
                r.add(h);
            }
        }
        return r;
    }

    private static boolean eqOrAny(JsonObject o, String k, String v) {
        return v == null || v.isEmpty() || "0".equals(v) || Store.norm(J.s(o, k)).equals(Store.norm(v));
    }

    private JsonObject findKnowledge(String id) {
        List<JsonObject> stack = new ArrayList<>(st.t("knowledge_trees"));
        while (!stack.isEmpty()) {
            JsonObject n = stack.remove(stack.size() - 1);
            if (J.same(n, "klId", id)) {
                return n;
            }
            for (JsonElement c : J.a(n, "childKnowledges")) {
                stack.add(c.getAsJsonObject());
            }
        }
        return null;
    }

    /** True when knowledge {@code id} lies under {@code ancestor} in a tree. */
    private boolean isUnder(String id, String ancestor) {
        JsonObject a = findKnowledge(ancestor);
        if (a == null) {
            return false;
        }
        List<JsonObject> stack = new ArrayList<>();
        for (JsonElement c : J.a(a, "childKnowledges")) {
            stack.add(c.getAsJsonObject());
        }
        while (!stack.isEmpty()) {
            JsonObject n = stack.remove(stack.size() - 1);
            if (J.same(n, "klId", id)) {
                return true;
            }
            for (JsonElement c : J.a(n, "childKnowledges")) {
                stack.add(c.getAsJsonObject());
            }
        }
        return false;
    }

    // ======================= class discussion =======================

    private void registerDiscussion(StubServer s) {
        s.on("AXT", "/axt-resources/discuss/getDiscussListByClassId", r -> {
            long uid = me(r);
            String classId = r.b("classId");
            if (classId.isEmpty()) {
                JsonObject u = st.user(uid);
                classId = u == null ? "" : J.s(u, "class_id");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : st.where("class_discussions", "classId", classId)) {
                rows.add(J.obj("id", J.l(d, "id"), "classId", J.l(d, "classId"), "name", J.s(d, "name"),
                        "content", J.s(d, "content"), "discussUserName", J.s(d, "discussUserName"),
                        "discussUserHeadpath", J.s(d, "discussUserHeadpath"), "teacherId", J.l(d, "teacherId"),
                        "startTime", J.axt(J.l(d, "start")), "endTime", J.axt(J.l(d, "end")),
                        "createTime", J.axt(J.l(d, "start")), "timeState", timeState(d), "status", 1,
                        "commentNum", st.where("class_comments", "discussId", J.s(d, "id")).size(),
                        "likeNum", likeCount(J.l(d, "id"), 1), "isPraise", liked(uid, J.l(d, "id"), 1),
                        "lookNum", J.l(d, "lookNum"), "discussPicList", J.a(d, "discussPicList")));
            }
            return J.ok(J.page(rows, (int) r.bl("pageNo", 1), (int) r.bl("pageSize", 10)));
        });
        s.on("AXT", "/axt-resources/discuss/getCommentList", r -> {
            long uid = me(r);
            JsonObject d = st.first("class_discussions", "id", r.b("discussId"));
            if (d == null) {
                return J.fail("-1", "讨论不存在");
            }
            d.addProperty("lookNum", J.l(d, "lookNum") + 1);
            List<JsonObject> all = st.where("class_comments", "discussId", J.s(d, "id"));
            all.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "create")).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : all) {
                JsonObject u = st.user(J.l(c, "userId"));
                rows.add(J.obj("id", J.l(c, "id"), "idStr", J.s(c, "id"), "discussId", J.l(d, "id"),
                        "discussUserName", J.s(d, "discussUserName"), "discussUserId", J.l(d, "teacherId"), "discussUserRole", 1,
                        "discussUserHeadpath", J.s(d, "discussUserHeadpath"), "content", J.s(c, "content"), "contentPic", J.s(c, "contentPic"), "status", 1,
                        "createTime", J.axt(J.l(c, "create")), "updateTime", J.axt(J.l(c, "create")),
                        "likeNum", likeCount(J.l(c, "id"), 2), "isPraise", liked(uid, J.l(c, "id"), 2),
                        "replyNum", st.where("class_replies", "discussCommentId", J.s(c, "id")).size(),
                        "commentUserId", J.l(c, "userId"), "commentUserName", CourseRoutes.displayName(u),
                        "commentUserHeadpath", u == null ? J.s(c, "headpath") : J.s(u, "head_img"), "commentUserRole", 2,
                        "commentPicList", pics(J.s(c, "contentPic"))));
            }
            return J.ok(J.page(rows, (int) r.bl("pageNo", 1), (int) r.bl("pageSize", 10)));
        });
        s.on("AXT", "/axt-resources/discuss/getRePlyList", r -> {
            long uid = me(r);
            JsonObject c = st.first("class_comments", "id", r.b("discussCommentId"));
            if (c == null) {
                return J.fail("-1", "评论不存在");
            }
            JsonObject cu = st.user(J.l(c, "userId"));
            List<JsonObject> all = st.where("class_replies", "discussCommentId", J.s(c, "id"));
            all.sort(Comparator.comparingLong(o -> J.l(o, "create")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rep : all) {
                JsonObject ru = st.user(J.l(rep, "userId"));
                JsonObject target = J.l(rep, "replyId") == 0 ? null : st.first("class_replies", "id", J.s(rep, "replyId"));
                JsonObject tu = target == null ? cu : st.user(J.l(target, "userId"));
                rows.add(J.obj("id", J.l(rep, "id"), "idStr", J.s(rep, "id"), "discussId", J.l(c, "discussId"),
                        "discussCommentId", J.l(c, "id"), "classId", J.l(c, "classId"), "content", J.s(rep, "content"),
                        "contentPic", J.s(rep, "contentPic"), "replyType", J.l(rep, "replyType"), "status", 1,
                        "createTime", J.axt(J.l(rep, "create")), "updateTime", J.axt(J.l(rep, "create")),
                        "commentUserId", J.l(c, "userId"), "commentUserName", CourseRoutes.displayName(cu),
                        "commentUserHeadpath", cu == null ? "" : J.s(cu, "head_img"),
                        "replyUserId", J.l(rep, "userId"), "replyUserName", CourseRoutes.displayName(ru),
                        "replyUserHeadpath", ru == null ? "" : J.s(ru, "head_img"), "replyUserRole", 2,
                        "responseUserId", tu == null ? 0 : J.l(tu, "id"), "responseUserName", CourseRoutes.displayName(tu),
                        "responseUserHeadpath", tu == null ? "" : J.s(tu, "head_img"), "responseUserRole", 2,
                        "likeNum", likeCount(J.l(rep, "id"), 3), "isPraise", liked(uid, J.l(rep, "id"), 3),
                        "rePlyPicList", pics(J.s(rep, "contentPic"))));
            }
            return J.ok(J.page(rows, (int) r.bl("pageNo", 1), (int) r.bl("pageSize", 10)));
        });
        s.on("AXT", "/axt-resources/discuss/addDiscussComment", r -> {
            long uid = me(r);
            JsonObject d = st.first("class_discussions", "id", r.b("discussId"));
            if (d == null) {
                return J.fail("-1", "讨论不存在");
            }
            if (timeState(d) != 1) {
                return J.fail("-2", timeState(d) == 0 ? "讨论未开始" : "讨论已结束");
            }
            if (r.b("content").trim().isEmpty() && r.b("contentPic").trim().isEmpty()) {
                return J.fail("-1", "请输入内容");
            }
            JsonObject c = st.insert("class_comments", "id", J.obj("discussId", J.l(d, "id"), "classId", J.l(d, "classId"),
                    "userId", uid, "content", r.b("content"), "contentPic", r.b("contentPic"),
                    "headpath", r.b("commentUserHeadpath"), "create", st.now()));
            return J.ok(J.s(c, "id"));
        });
        s.on("AXT", "/axt-resources/discuss/addDiscussReplyForComment", r -> {
            long uid = me(r);
            JsonObject c = st.first("class_comments", "id", r.b("discussCommentId"));
            if (c == null) {
                return J.fail("-1", "评论不存在");
            }
            JsonObject d = st.first("class_discussions", "id", J.s(c, "discussId"));
            if (d != null && timeState(d) == 2) {
                return J.fail("-2", "讨论已结束");
            }
            if (r.b("content").trim().isEmpty() && r.b("contentPic").trim().isEmpty()) {
                return J.fail("-1", "请输入内容");
            }
            int type = (int) r.bl("replyType", 0);
            long replyId = type == 1 ? r.bl("id", 0) : 0;
            if (replyId != 0 && st.first("class_replies", "id", replyId) == null) {
                return J.fail("-1", "回复不存在");
            }
            JsonObject rep = st.insert("class_replies", "id", J.obj("discussCommentId", J.l(c, "id"), "userId", uid,
                    "replyId", replyId, "replyType", type, "content", r.b("content"), "contentPic", r.b("contentPic"),
                    "create", st.now()));
            return J.ok(J.s(rep, "id"));
        });
        s.on("AXT", "/axt-resources/discuss/addClassDiscussLikeRecord", r -> {
            long uid = me(r);
            long target = r.bl("targetId", 0);
            int type = (int) r.bl("targetType", 1);
            String key = uid + ":" + type + ":" + target;
            boolean like = r.bl("likeType", 1) == 1;
            JsonObject row = st.first("likes", "key", key);
            if (like && row == null) {
                row = st.insert("likes", "likeId", J.obj("key", key, "uid", uid, "targetId", target, "targetType", type));
            } else if (!like && row != null) {
                st.t("likes").remove(row);
            }
            return J.ok(J.obj("likeId", row == null ? null : J.s(row, "likeId"), "likeNum", likeCount(target, type)));
        });
        s.on("AXT", "/axt-resources/discuss/getClassDiscussLikeInfo", r ->
                J.ok(liked(me(r), r.bl("targetId", 0), (int) r.bl("targetType", 1))));
    }

    /** 0 not started, 1 open, 2 ended. */
    private int timeState(JsonObject d) {
        long now = st.now();
        return now < J.l(d, "start") ? 0 : (now > J.l(d, "end") ? 2 : 1);
    }

    private int likeCount(long target, int type) {
        int n = 0;
        for (JsonObject l : st.t("likes")) {
            if (J.l(l, "targetId") == target && J.i(l, "targetType") == type) {
                n++;
            }
        }
        return n;
    }

    private boolean liked(long uid, long target, int type) {
        return st.first("likes", "key", uid + ":" + type + ":" + target) != null;
    }

    /** The stored upload paths (relative to the files prefix) as the addresses the files are served at. */
    private JsonArray pics(String list) {
        JsonArray a = new JsonArray();
        for (String p : list.split(",")) {
            if (!p.trim().isEmpty()) {
                a.add(st.baseUrl() + "files/" + p.trim());
            }
        }
        return a;
    }
}
