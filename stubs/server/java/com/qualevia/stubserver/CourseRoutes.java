// Stand-in backend for the app's servers: courses, enrolment, chapters and sections, comments, likes, quizzes, play records.
package com.qualevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Course routes. Per-user state lives in the tables {@code enrolments} (uid, course_id, time),
 * {@code play_records} (uid, course_id, lecture_id, section_id, play, total, complete, time) and
 * {@code section_answers} (uid, section_id, right, total, stars).
 */
final class CourseRoutes {

    private final Store st;

    CourseRoutes(Store st) {
        this.st = st;
    }

    void register(StubServer s) {
        s.on("NEW", "courses", this::courses);
        s.on("NEW", "courseDetail", this::courseDetail);
        s.on("API", "courseintro", r -> {
            JsonObject c = st.first("courses", "id", r.p("course_id"));
            if (c == null) {
                return J.fail("-1", "课程不存在");
            }
            JsonArray teachers = new JsonArray();
            JsonObject t = st.first("teachers", "id", J.s(c, "teacher_id"));
            if (t != null) {
                teachers.add(J.obj("id", J.l(t, "id"), "name", J.s(t, "name"), "img", J.s(t, "head_img"),
                        "head_img", J.s(t, "head_img"), "intro", J.s(t, "introduction")));
            }
            return J.ok(J.obj("introduction", J.s(c, "introduction"), "teachers", teachers));
        });
        s.on("NEW", "getSectionList", r -> J.ok(chapters(r, false, true)));
        s.on("API", "sectionList", r -> J.ok(chapters(r, true, true)));
        s.on("API", "app/noPageSectionList", r -> J.ok(chapters(r, false, false)));
        s.on("API", "sectionDetail", r -> {
            JsonObject sec = st.first("sections", "id", r.p("section_id"));
            return sec == null ? J.fail("-1", "小节不存在") : J.ok(sectionRow(sec, r.l("uid", 0)));
        });
        s.on("API", "buy", this::enrol);
        // flag 2: courses still running ("学习中"), flag 1: ended ("已结束"), otherwise all
        s.on("NEW", "myCourse", r -> J.ok(myCourseGroups(r.l("uid", 0), r.i("flag", 0))));
        s.on("API", "hot", r -> {
            long uid = r.l("user_id", 0);
            String grade = r.p("grade_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.t("courses")) {
                if ("true".equals(J.s(c, "hot")) && (grade.isEmpty() || "0".equals(grade) || J.same(c, "grade_id", grade))) {
                    rows.add(listRow(st, c, uid));
                }
            }
            return J.ok(J.arr(rows));
        });
        s.on("API", "reading", r -> {
            long uid = r.l("uid", 0);
            boolean over = r.i("isOver", 0) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : enrolments(uid)) {
                JsonObject c = st.first("courses", "id", J.s(e, "course_id"));
                if (c == null || isOver(e, c) != over) {
                    continue;
                }
                JsonObject row = listRow(st, c, uid);
                row.addProperty("percent", Math.round(progress(uid, J.l(c, "id")) * 100) + "%");
                rows.add(row);
            }
            return J.ok(J.arr(rows));
        });
        s.on("NEW", "index_myCourse", r -> {
            long uid = r.l("student_id", 0);
            Map<String, JsonArray> byGrade = new LinkedHashMap<>();
            for (JsonObject e : enrolments(uid)) {
                JsonObject c = st.first("courses", "id", J.s(e, "course_id"));
                if (c == null) {
                    continue;
                }
                JsonObject g = st.first("grades", "id", J.s(c, "grade_id"));
                JsonObject row = J.obj("id", J.l(c, "id"), "name", J.s(c, "name"), "simg_path", J.s(c, "simg_path"),
                        "bimg_path", J.s(c, "img_path"), "is_buy", 1, "isover", isOver(e, c) ? 1 : 0,
                        "termflag", J.l(c, "termflag"), "degree", Math.round(progress(uid, J.l(c, "id")) * 100),
                        "uenddate", J.day(endOf(e, c)), "uenddate_1", endOf(e, c), "endTimeStr", J.day(endOf(e, c)));
                byGrade.computeIfAbsent(g == null ? "其他" : J.s(g, "name"), k -> new JsonArray()).add(row);
            }
            JsonArray out = new JsonArray();
            byGrade.forEach((k, v) -> out.add(J.obj("name", k, "list", v)));
            return J.ok(out);
        });
        s.on("NEW", "index_courseStudy", r -> {
            List<JsonObject> recs = latestRecords(r.l("student_id", 0), r.p("subject_id"));
            return J.ok(recs.isEmpty() ? J.obj("hasRecord", false)
                    : courseStudy(r.l("student_id", 0), recs.get(0), false));
        });
        s.on("NEW", "index_courseStudy_new", r -> {
            // Study_New reads a list: one entry per course studied, latest first
            JsonArray a = new JsonArray();
            for (JsonObject rec : latestRecords(r.l("student_id", 0), "")) {
                a.add(courseStudy(r.l("student_id", 0), rec, true));
            }
            return J.ok(a);
        });
        s.on("NEW", "save_sectionPlayRecord", r -> {
            JsonObject rec = play(r.l("STUDENT_ID", 0), r.l("COURSE_ID", 0), r.l("LECTURE_ID", 0), r.l("SECTION_ID", 0),
                    r.l("PLAY_DURATION", 0), r.l("TOTAL_DURATION", 0), false);
            return J.ok(String.valueOf(J.l(rec, "play")));
        });
        s.on("API", "videoCount", r -> {
            long uid = r.l("uid", 0);
            long courseId = r.l("course_id", 0);
            JsonObject sec = st.first("sections", "id", r.p("section_id"));
            if (st.user(uid) == null || sec == null) {
                return J.fail("-1", "参数错误");
            }
            boolean wasComplete = isComplete(uid, J.l(sec, "id"));
            play(uid, courseId, r.l("lecture_id", 0), J.l(sec, "id"), r.l("time", 0), J.l(sec, "video_time"),
                    r.i("is_play", 0) == 1);
            boolean complete = isComplete(uid, J.l(sec, "id"));
            int pct = Math.round(progress(uid, courseId) * 100);
            // c_result: the course's progress; s_result: 1 when this report completed the section
            return J.ok(J.obj("c_result", pct, "s_result", complete && !wasComplete ? 1 : 0));
        });
        s.on("API", "saveAnswer_new", this::saveAnswers);
        // comments
        s.on("API", "comments", r -> J.ok(comments(r.p("course_id"), r.i("pn", 1), r.p("comment_id"))));
        s.on("API", "commentsnew", r -> J.ok(comments(r.p("course_id"), r.i("pn", 1), "")));
        s.on("API", "comment", r -> {
            JsonObject u = st.user(r.l("uid", 0));
            String content = r.p("content").trim();
            if (u == null) {
                return J.fail("-1", "请先登录");
            }
            if (content.isEmpty()) {
                return J.fail("-1", "请输入评论内容");
            }
            if (st.first("courses", "id", r.p("course_id")) == null) {
                return J.fail("-1", "课程不存在");
            }
            st.insert("course_comments", "comment_id", J.obj("course_id", r.l("course_id", 0), "uid", J.l(u, "id"),
                    "content", content, "time", st.now(), "likes", 0));
            return J.ok(J.obj());
        });
        s.on("API", "reply", r -> {
            JsonObject u = st.user(r.l("uid", 0));
            String content = r.p("content").trim();
            JsonObject c = st.first("course_comments", "comment_id", r.p("comment_id"));
            if (u == null) {
                return J.fail("-1", "请先登录");
            }
            if (c == null) {
                return J.fail("-1", "评论不存在");
            }
            if (content.isEmpty()) {
                return J.fail("-1", "请输入回复内容");
            }
            st.insert("course_replies", "id", J.obj("comment_id", J.l(c, "comment_id"), "course_id", J.l(c, "course_id"),
                    "uid", J.l(u, "id"), "reply_id", r.l("reply_id", 0), "content", content, "time", st.now()));
            return J.ok(J.obj());
        });
        s.on("API", "likes", r -> {
            JsonObject c = st.first("courses", "id", r.p("id"));
            if (c == null) {
                return J.fail("-1", "课程不存在");
            }
            c.addProperty("likes", J.l(c, "likes") + 1);
            return J.ok(J.obj("likes", J.l(c, "likes")));
        });
    }

    // ---- rows ----

    /** A course in the legacy list shape (hot, reading, courses, myCourse). */
    static JsonObject listRow(Store st, JsonObject c, long uid) {
        JsonObject e = uid == 0 ? null : enrolment(st, uid, J.l(c, "id"));
        JsonObject o = J.pick(c, "id", "price", "name", "user_name", "simg_path", "cost", "termflag", "fixeddays",
                "limit_num", "line_num");
        o.addProperty("is_buy", e != null ? 1 : 0);
        o.add("startdate", J.time(J.l(c, "startdate")));
        o.add("enddate", J.time(J.l(c, "enddate")));
        if (e != null) {
            long end = Math.min(J.l(e, "time") + J.l(c, "fixeddays") * J.DAY, J.l(c, "enddate"));
            o.addProperty("uenddate", J.day(end));
            o.addProperty("uenddate_1", end);
        } else {
            o.addProperty("uenddate", "");
        }
        return o;
    }

    private JsonObject courses(Req r) {
        long uid = r.l("uid", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : st.t("courses")) {
            if (J.i(c, "off_shelf") == 1) {
                continue;
            }
            if (matches(c, "grade_id", r.p("grade_id")) && matches(c, "subject_id", r.p("subject_id"))
                    && matches(c, "version_id", r.p("version_id")) && matches(c, "group", r.p("group"))) {
                hits.add(c);
            }
        }
        int pn = Math.max(1, r.i("pn", 1));
        int rn = r.i("rn", 10);
        JsonArray rows = new JsonArray();
        for (JsonObject c : J.slice(hits, pn, rn)) {
            rows.add(listRow(st, c, uid));
        }
        return J.ok(J.obj("TOTAL_COUNT", hits.size(), "ROW_COUNT", rn, "pn", pn, "courses", rows));
    }

    private static boolean matches(JsonObject o, String k, String v) {
        return v.isEmpty() || "0".equals(v) || "-1".equals(v) || Store.norm(J.s(o, k)).equals(Store.norm(v));
    }

    private JsonObject courseDetail(Req r) {
        JsonObject c = st.first("courses", "id", r.p("course_id"));
        if (c == null) {
            return J.fail("-1", "课程不存在");
        }
        long uid = r.l("uid", 0);
        JsonObject e = uid == 0 ? null : enrolment(st, uid, J.l(c, "id"));
        JsonObject o = J.pick(c, "id", "price", "name", "user_name", "img_path", "cost", "termflag", "fixeddays",
                "playStatus", "playMsg", "line_num", "card_discount", "off_shelf", "vip_free", "url", "shareImg", "tags");
        o.addProperty("isbuy", e != null ? 1 : 0);
        o.addProperty("is_full", isFull(c) ? 1 : 0);
        o.addProperty("user_course_over", e != null && isOver(e, c) ? 1 : 0);
        o.addProperty("commentCount", st.where("course_comments", "course_id", J.s(c, "id")).size());
        o.add("startdate", J.time(J.l(c, "startdate")));
        o.add("enddate", J.time(J.l(c, "enddate")));
        return J.ok(o);
    }

    private boolean isFull(JsonObject c) {
        return J.i(c, "is_full") == 1 || J.l(c, "line_num") >= J.l(c, "limit_num");
    }

    /**
     * Enrols a user. Refused for a course off the shelf or full, and for a members-only course
     * (card_discount) with a price when the user is not a VIP and the course has no APPFREE tag.
     * An ended enrolment is renewed.
     */
    private JsonObject enrol(Req r) {
        JsonObject u = st.user(r.l("uid", 0));
        JsonObject c = st.first("courses", "id", r.p("course_id"));
        if (u == null) {
            return J.fail("-1", "请先登录");
        }
        if (c == null) {
            return J.fail("-1", "课程不存在");
        }
        JsonObject e = enrolment(st, J.l(u, "id"), J.l(c, "id"));
        if (e != null && !isOver(e, c)) {
            return J.fail("-2", "已加入该课程");
        }
        if (J.i(c, "off_shelf") == 1) {
            return J.fail("-3", "课程已下架");
        }
        if (e == null && isFull(c)) {
            return J.fail("-4", "课程已报满");
        }
        boolean free = false;
        for (JsonElement t : J.a(c, "tags")) {
            free |= "APPFREE".equalsIgnoreCase(J.s(t.getAsJsonObject(), "code"));
        }
        if (J.i(c, "card_discount") == 1 && J.d(c, "price") > 0 && !free && !StudyRoutes.isVip(st, u)) {
            return J.fail("-5", "该课程仅限会员加入");
        }
        if (e == null) {
            st.insert("enrolments", null, J.obj("uid", J.l(u, "id"), "course_id", J.l(c, "id"), "time", st.now()));
            c.addProperty("line_num", J.l(c, "line_num") + 1);
        } else {
            e.addProperty("time", st.now());
        }
        return J.ok(J.obj());
    }

    static JsonObject enrolment(Store st, long uid, long courseId) {
        for (JsonObject e : st.where("enrolments", "uid", uid)) {
            if (J.l(e, "course_id") == courseId) {
                return e;
            }
        }
        return null;
    }

    private List<JsonObject> enrolments(long uid) {
        List<JsonObject> r = st.where("enrolments", "uid", uid);
        r.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "time")).reversed());
        return r;
    }

    private long endOf(JsonObject e, JsonObject c) {
        return Math.min(J.l(e, "time") + J.l(c, "fixeddays") * J.DAY, J.l(c, "enddate"));
    }

    private boolean isOver(JsonObject e, JsonObject c) {
        return endOf(e, c) < st.now();
    }

    private JsonArray myCourseGroups(long uid, int flag) {
        Map<String, JsonArray> byGrade = new LinkedHashMap<>();
        for (JsonObject e : enrolments(uid)) {
            JsonObject c = st.first("courses", "id", J.s(e, "course_id"));
            if (c == null || (flag == 2 && isOver(e, c)) || (flag == 1 && !isOver(e, c))) {
                continue;
            }
            JsonObject g = st.first("grades", "id", J.s(c, "grade_id"));
            JsonObject row = listRow(st, c, uid);
            row.addProperty("isover", isOver(e, c) ? 1 : 0);
            byGrade.computeIfAbsent(g == null ? "其他" : J.s(g, "name"), k -> new JsonArray()).add(row);
        }
        JsonArray out = new JsonArray();
        byGrade.forEach((k, v) -> out.add(J.obj("name", k, "list", v)));
        return out;
    }

    // ---- chapters and sections ----

    private JsonArray chapters(Req r, boolean onlyQuestions, boolean paged) {
        long uid = r.l("uid", 0);
        List<JsonObject> lectures = st.where("lectures", "course_id", r.p("course_id"));
        lectures.sort(Comparator.comparingLong(o -> J.l(o, "sort")));
        if (paged && r.has("pageNo")) {
            lectures = J.slice(lectures, r.i("pageNo", 1), r.i("rowCount", 10));
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : lectures) {
            JsonArray secs = new JsonArray();
            if (J.i(l, "lecture_style") == 1) {
                for (JsonObject sec : st.where("sections", "lecture_id", J.s(l, "lecture_id"))) {
                    if (!onlyQuestions || J.i(sec, "is_question") == 1) {
                        secs.add(sectionRow(sec, uid));
                    }
                }
            }
            out.add(J.obj("lecture_id", J.l(l, "lecture_id"), "name", J.s(l, "name"), "lecture_style",
                    J.l(l, "lecture_style"), "startdate", J.s(l, "startdate"), "sections", secs));
        }
        return out;
    }

    private JsonObject sectionRow(JsonObject sec, long uid) {
        JsonObject o = J.pick(sec, "id", "cc_id", "name", "is_question", "icon_tag", "audition", "lecture_id", "course_id");
        JsonObject rec = uid == 0 ? null : record(uid, J.l(sec, "id"));
        JsonObject ans = uid == 0 ? null : answer(uid, J.l(sec, "id"));
        o.addProperty("is_play", rec != null ? 1 : 0);
        o.addProperty("is_complete", rec != null && J.i(rec, "complete") == 1 ? 1 : 0);
        o.addProperty("is_answer", ans != null ? 1 : 0);
        o.addProperty("star_count", ans == null ? 0 : J.l(ans, "stars"));
        // for a student of the course, what the section's exercise control opens: 1 the analysis
        // once answered, 2 the problems once played, 3 the problems after playing it
        if (uid != 0 && enrolment(st, uid, J.l(sec, "course_id")) != null) {
            o.addProperty("icon_tag", ans != null ? 1 : (rec != null ? 2 : 3));
        }
        return o;
    }

    private JsonObject record(long uid, long sectionId) {
        for (JsonObject o : st.where("play_records", "uid", uid)) {
            if (J.l(o, "section_id") == sectionId) {
                return o;
            }
        }
        return null;
    }

    private JsonObject answer(long uid, long sectionId) {
        for (JsonObject o : st.where("section_answers", "uid", uid)) {
            if (J.l(o, "section_id") == sectionId) {
                return o;
            }
        }
        return null;
    }

    private boolean isComplete(long uid, long sectionId) {
        JsonObject rec = record(uid, sectionId);
        return rec != null && J.i(rec, "complete") == 1;
    }

    /**
     * Keeps the furthest position played; a section is complete when played to 90% of its
     * length or reported finished.
     */
    private JsonObject play(long uid, long courseId, long lectureId, long sectionId, long position, long total, boolean finished) {
        JsonObject rec = record(uid, sectionId);
        if (rec == null) {
            rec = st.insert("play_records", null, J.obj("uid", uid, "course_id", courseId, "lecture_id", lectureId,
                    "section_id", sectionId, "play", 0, "total", total, "complete", 0));
        }
        rec.addProperty("play", Math.max(J.l(rec, "play"), position));
        if (total > 0) {
            rec.addProperty("total", total);
        }
        rec.addProperty("time", st.now());
        long t = J.l(rec, "total");
        if (finished || (t > 0 && J.l(rec, "play") * 10 >= t * 9)) {
            rec.addProperty("complete", 1);
        }
        return rec;
    }

    /** Share of a course's sections completed by the user, 0..1. */
    private float progress(long uid, long courseId) {
        List<JsonObject> secs = st.where("sections", "course_id", courseId);
        if (secs.isEmpty()) {
            return 0;
        }
        int done = 0;
        for (JsonObject sec : secs) {
            if (isComplete(uid, J.l(sec, "id"))) {
                done++;
            }
        }
        return done / (float) secs.size();
    }

    /** "Continue studying": the user's play records, latest first, one per course. */
    private List<JsonObject> latestRecords(long uid, String subjectId) {
        Map<Long, JsonObject> perCourse = new LinkedHashMap<>();
        for (JsonObject rec : st.where("play_records", "uid", uid)) {
            JsonObject c = st.first("courses", "id", J.s(rec, "course_id"));
            if (c == null || (!subjectId.isEmpty() && !"0".equals(subjectId) && !J.same(c, "subject_id", subjectId))) {
                continue;
            }
            JsonObject prev = perCourse.get(J.l(rec, "course_id"));
            if (prev == null || J.l(rec, "time") > J.l(prev, "time")) {
                perCourse.put(J.l(rec, "course_id"), rec);
            }
        }
        List<JsonObject> r = new ArrayList<>(perCourse.values());
        r.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "time")).reversed());
        return r;
    }

    /**
     * The course of a play record, with the lecture last played as its only lecture: the
     * section last played first, then the others of that lecture, each with its progress
     * ("no" when never played, else "NN%").
     */
    private JsonObject courseStudy(long uid, JsonObject last, boolean newShape) {
        JsonObject c = st.first("courses", "id", J.s(last, "course_id"));
        JsonObject l = st.first("lectures", "lecture_id", J.s(last, "lecture_id"));
        if (l == null) {
            JsonObject sec = st.first("sections", "id", J.s(last, "section_id"));
            l = sec == null ? null : st.first("lectures", "lecture_id", J.s(sec, "lecture_id"));
        }
        JsonArray secs = new JsonArray();
        if (l != null) {
            List<JsonObject> ordered = st.where("sections", "lecture_id", J.s(l, "lecture_id"));
            ordered.sort(Comparator.comparingInt((JsonObject o) -> J.l(o, "id") == J.l(last, "section_id") ? 0 : 1));
            for (JsonObject sec : ordered) {
                JsonObject rec = record(uid, J.l(sec, "id"));
                long total = J.l(sec, "video_time");
                long played = rec == null ? 0 : J.l(rec, "play");
                String progress = rec == null ? "no" : (J.i(rec, "complete") == 1 ? "100%"
                        : (total == 0 ? 0 : Math.min(100, played * 100 / total)) + "%");
                secs.add(J.obj("sectionId", J.l(sec, "id"), "sectionName", J.s(sec, "name"), "progress", progress,
                        "PLAY_DURATION", played, "duration", total, "STUDENT_ID", uid,
                        "current", J.l(sec, "id") == J.l(last, "section_id") ? "1" : "0"));
            }
        }
        JsonArray lectures = new JsonArray();
        if (l != null) {
            lectures.add(J.obj("lectureId", J.l(l, "lecture_id"), "lectureName", J.s(l, "name"), "current", true,
                    "sections", secs));
        }
        JsonObject course = J.obj("courseId", J.l(c, "id"), "courseName", J.s(c, "name"), "lectures", lectures);
        JsonObject out = J.obj("hasRecord", true, "course", course);
        if (newShape) {
            course.addProperty("courseImg", J.s(c, "simg_path"));
            JsonObject sub = st.first("subjects", "id", J.s(c, "subject_id"));
            out.add("subject", J.obj("NAME", sub == null ? "" : J.s(sub, "name")));
        }
        return out;
    }

    // ---- quizzes ----

    /**
     * Grades a section quiz against its stored key. {@code answers} holds the choices in question
     * order ("A,C,B", or a JSON object/array of them). Stars are 0..3 by share right; the first
     * all-right attempt awards 5 coins ({@code coin_tag} "1").
     */
    private JsonObject saveAnswers(Req r) {
        long uid = r.l("user_id", 0);
        JsonObject u = st.user(uid);
        JsonObject sec = st.first("sections", "id", r.p("section_id"));
        if (u == null || sec == null) {
            return J.fail("-1", "参数错误");
        }
        String[] key = J.s(sec, "answer_key").isEmpty() ? new String[0] : J.s(sec, "answer_key").split(",");
        List<String> given = parseAnswers(r.p("answers"));
        int right = 0;
        JsonObject map = new JsonObject();
        for (int i = 0; i < key.length; i++) {
            boolean ok = i < given.size() && given.get(i).trim().equalsIgnoreCase(key[i].trim());
            if (ok) {
                right++;
            }
            map.addProperty(String.valueOf(i + 1), ok ? 1 : 0);
        }
        int stars = key.length == 0 ? 0 : Math.round(3f * right / key.length);
        JsonObject ans = answer(uid, J.l(sec, "id"));
        boolean firstPerfect = key.length > 0 && right == key.length && (ans == null || J.i(ans, "perfect") == 0);
        if (ans == null) {
            ans = st.insert("section_answers", null, J.obj("uid", uid, "section_id", J.l(sec, "id"), "perfect", 0));
        }
        ans.addProperty("right", right);
        ans.addProperty("total", key.length);
        ans.addProperty("stars", Math.max(stars, J.i(ans, "stars")));
        ans.addProperty("answers", r.p("answers"));
        ans.addProperty("time", st.now());
        if (firstPerfect) {
            ans.addProperty("perfect", 1);
            u.addProperty("total_coin", J.l(u, "total_coin") + 5);
        }
        return J.ok(J.obj("right", right, "rightmap", J.GSON.toJson(map), "coin_tag", firstPerfect ? "1" : "0"));
    }

    static List<String> parseAnswers(String raw) {
        List<String> r = new ArrayList<>();
        String t = raw == null ? "" : raw.trim();
        if (t.startsWith("[") || t.startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(t);
                if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        r.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                    }
                } else {
                    TreeMap<Integer, String> sorted = new TreeMap<>();
                    int n = 0;
                    for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                        int k;
                        try {
                            k = Integer.parseInt(x.getKey().replaceAll("\\D", ""));
                        } catch (NumberFormatException ex) {
                            k = ++n;
                        }
                        sorted.put(k, x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString());
                    }
                    r.addAll(sorted.values());
                }
                return r;
            } catch (RuntimeException ignored) {
                // fall through to the plain list
            }
        }
        for (String x : t.split("[,;|]")) {
            r.add(x);
        }
        return r;
    }

    // ---- comments ----

    private JsonArray comments(String courseId, int pn, String commentId) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.where("course_comments", "course_id", courseId)) {
            if (commentId.isEmpty() || "0".equals(commentId) || J.same(c, "comment_id", commentId)) {
                all.add(c);
            }
        }
        all.sort(Comparator.comparingLong((JsonObject o) -> J.l(o, "time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : J.slice(all, pn, 10)) {
            JsonObject u = st.user(J.l(c, "uid"));
            JsonArray replies = new JsonArray();
            for (JsonObject rep : st.where("course_replies", "comment_id", J.s(c, "comment_id"))) {
                JsonObject ru = st.user(J.l(rep, "uid"));
                JsonObject target = J.l(rep, "reply_id") == 0 ? null : st.first("course_replies", "id", J.s(rep, "reply_id"));
                JsonObject tu = target == null ? u : st.user(J.l(target, "uid"));
                replies.add(J.obj("id", J.l(rep, "id"), "user_name", displayName(ru), "reply_id", J.l(rep, "reply_id"),
                        "reply_name", displayName(tu), "reply_content", J.s(rep, "content"), "time", J.time(J.l(rep, "time"))));
            }
            out.add(J.obj("comment_id", J.l(c, "comment_id"), "head_img", u == null ? "" : J.s(u, "head_img"),
                    "name", displayName(u), "content", J.s(c, "content"), "time0", J.time(J.l(c, "time")),
                    "reply_list", replies));
        }
        return out;
    }

    static String displayName(JsonObject u) {
        if (u == null) {
            return "";
        }
        return !J.s(u, "nick_name").isEmpty() ? J.s(u, "nick_name") : J.s(u, "user_name");
    }
}
