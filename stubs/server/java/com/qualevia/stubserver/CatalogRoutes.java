// Stand-in backend for the app's servers: reference data (grades, subjects, regions, schools, teachings) and the home catalogue.
package com.qualevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Reads of stored data: reference tables, banners, templates, recommended lists, search. */
final class CatalogRoutes {

    private final Store st;

    CatalogRoutes(Store st) {
        this.st = st;
    }

    void register(StubServer s) {
        // reference data
        s.on("API", "gradeinfo", r -> J.ok(gradeInfo(true)));
        s.on("API", "gradeinfonew", r -> J.ok(gradeInfo(false)));
        s.on("API", "getAllGrade", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : st.t("grades")) {
                a.add(J.pick(g, "id", "name"));
            }
            return J.ok(a);
        });
        s.on("API", "vipGrade", r -> J.ok(J.arr(st.t("vip_grades"))));
        s.on("API", "gradeTeaching", r -> J.ok(gradeTeaching(r.p("gradeId"))));
        s.on("API", "region", r -> J.ok(J.arr(st.t("regions"))));
        s.on("API", "schools", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sc : st.t("schools")) {
                if (match(sc, "province_id", r.p("province_id")) && match(sc, "city_id", r.p("city_id"))
                        && match(sc, "area_id", r.p("area_id"))) {
                    a.add(J.pick(sc, "school_id", "school_name"));
                }
            }
            return J.ok(J.obj("schools", a));
        });
        s.on("API", "getAddressId", r -> {
            for (JsonObject p : st.t("regions")) {
                if (!J.same(p, "prov_name", r.p("PROVINCE"))) {
                    continue;
                }
                for (JsonElement ce : J.a(p, "citys")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (!J.same(c, "city_name", r.p("CITY"))) {
                        continue;
                    }
                    for (JsonElement ae : J.a(c, "areas")) {
                        JsonObject a = ae.getAsJsonObject();
                        if (J.same(a, "area_name", r.p("AREA"))) {
                            return J.ok(J.obj("province_id", J.l(p, "prov_id"), "city_id", J.l(c, "city_id"),
                                    "area_id", J.l(a, "area_id")));
                        }
                    }
                }
            }
            return J.fail("-1", "未找到该地区");
        });
        s.on("API", "getTeacherInfo", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.p("teacher_ids").split(",")) {
                JsonObject t = st.first("teachers", "id", id.trim());
                if (t != null) {
                    a.add(t);
                }
            }
            return J.ok(a);
        });
        s.on("NEW", "get_subjectByGrade", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sub : subjectsOf(r.i("grade_id", 0))) {
                a.add(J.obj("SUBJECTID", J.l(sub, "id"), "subjectName", J.s(sub, "name"), "gradeId", r.i("grade_id", 0)));
            }
            return J.ok(a);
        });

        // home: banners and templates
        s.on("API", "roundImg", r -> J.ok(J.arr(sortedBanners())));
        s.on("NEW", "index_banner", r -> J.ok(J.arr(sortedBanners())));
        s.on("API", "templets", r -> J.ok(J.arr(st.t("templets"))));
        s.on("NEW", "index_extraCource", r -> J.ok(J.arr(st.t("extra_courses"))));
        s.on("NEW", "index_newCourceRecommend", r -> J.ok(upperRows(flagged("recommend", r.p("grade_id")), r.i("rowCount", 0))));
        s.on("NEW", "index_timeFree", r -> J.ok(upperRows(flagged("time_free", r.p("grade_id")), r.i("rowCount", 0))));
        s.on("NEW", "index_knowledge_card", r -> J.ok(upperRows(flagged("knowledge_card", r.p("grade_id")), 0)));
        s.on("API", "quality", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : J.slice(st.t("courses"), r.i("pn", 1), 10)) {
                rows.add(CourseRoutes.listRow(st, c, 0));
            }
            return J.ok(J.arr(rows));
        });
        s.on("NEW", "toZxxtCuCourseDetail", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sec : st.where("sections", "course_id", r.p("courseId"))) {
                a.add(J.obj("ID", J.l(sec, "id"), "NAME", J.s(sec, "name"), "CCID", J.s(sec, "cc_id"),
                        "VIDEO_TIME", J.l(sec, "video_time")));
            }
            return J.ok(J.obj("sectionList", a));
        });
        s.on("NEW", "search", r -> {
            // the app sends the words as backslash-u hex escapes (SearchsActivity.encodeUnicode)
            String q = unescapeUnicode(r.p("search_content")).trim();
            List<JsonObject> hits = new ArrayList<>();
            if (!q.isEmpty()) {
                for (JsonObject sec : st.t("sections")) {
                    JsonObject c = st.first("courses", "id", J.s(sec, "course_id"));
                    if (c != null && (J.s(sec, "name").contains(q) || J.s(c, "name").contains(q))) {
                        hits.add(searchRow(sec, c));
                    }
                }
            }
            return J.ok(J.arr(J.slice(hits, r.i("pageNo", 1), r.i("pageSize", 10))));
        });
    }

    /** Reads backslash-u hex escapes (digits unpadded, as Integer.toHexString gives them) back as text. */
    static String unescapeUnicode(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 2 < s.length() && s.charAt(i + 1) == 'u') {
                int end = i + 2;
                while (end < s.length() && end < i + 6 && Character.digit(s.charAt(end), 16) >= 0) {
                    end++;
                }
                if (end > i + 2) {
                    b.append((char) Integer.parseInt(s.substring(i + 2, end), 16));
                    i = end - 1;
                    continue;
                }
            }
            b.append(c);
        }
        return b.toString();
    }

    private static boolean match(JsonObject o, String k, String v) {
        return v.isEmpty() || "0".equals(v) || Store.norm(J.s(o, k)).equals(Store.norm(v));
    }

    private List<JsonObject> sortedBanners() {
        List<JsonObject> b = new ArrayList<>(st.t("banners"));
        b.sort(Comparator.comparingLong(o -> J.l(o, "sort_id")));
        return b;
    }

    /** Subjects taught in a grade: the three core subjects in primary school, all from junior high on. */
    List<JsonObject> subjectsOf(int gradeId) {
        JsonObject g = st.first("grades", "id", gradeId);
        int stage = g == null ? 2 : J.i(g, "stage");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject s : st.t("subjects")) {
            if (stage > 1 || J.i(s, "id") <= 3) {
                r.add(s);
            }
        }
        return r;
    }

    private JsonArray gradeInfo(boolean withSubjectVersions) {
        JsonArray out = new JsonArray();
        JsonArray versions = new JsonArray();
        for (JsonObject v : st.t("versions")) {
            versions.add(J.pick(v, "id", "name"));
        }
        for (JsonObject g : st.t("grades")) {
            JsonArray subjects = new JsonArray();
            for (JsonObject s : subjectsOf(J.i(g, "id"))) {
                JsonObject so = J.pick(s, "id", "name");
                if (withSubjectVersions) {
                    so.add("subject_versions", versions.deepCopy());
                }
                subjects.add(so);
            }
            out.add(J.obj("id", J.l(g, "id"), "name", J.s(g, "name"), "subjects", subjects, "versions", versions.deepCopy()));
        }
        return out;
    }

    private JsonArray gradeTeaching(String gradeId) {
        JsonArray out = new JsonArray();
        for (JsonObject g : st.t("grades")) {
            if (!gradeId.isEmpty() && !"0".equals(gradeId) && !Store.norm(gradeId).equals(J.s(g, "id"))) {
                continue;
            }
            JsonArray teachings = new JsonArray();
            for (JsonObject t : st.where("teachings", "grade_id", J.s(g, "id"))) {
                teachings.add(J.pick(t, "teaching_id", "teaching_name", "img_path", "teaching_subject_id", "teaching_subject_name"));
            }
            if (teachings.size() > 0 || !gradeId.isEmpty()) {
                out.add(J.obj("grade_id", J.l(g, "id"), "grade_name", J.s(g, "name"), "teachings", teachings));
            }
        }
        return out;
    }

    private List<JsonObject> flagged(String flag, String gradeId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : st.t("courses")) {
            if (c.has(flag) && c.get(flag).getAsBoolean() && J.i(c, "off_shelf") == 0
                    && (gradeId.isEmpty() || "0".equals(gradeId) || J.same(c, "grade_id", Store.norm(gradeId)))) {
                r.add(c);
            }
        }
        return r;
    }

    private JsonArray upperRows(List<JsonObject> courses, int limit) {
        JsonArray a = new JsonArray();
        for (JsonObject c : courses) {
            if (limit > 0 && a.size() >= limit) {
                break;
            }
            a.add(upperRow(st, c));
        }
        return a;
    }

    /** A course as the NEW host's DB-row models read it (New_Cource, New_TimeFree, CuCourse). */
    static JsonObject upperRow(Store st, JsonObject c) {
        JsonObject g = st.first("grades", "id", J.s(c, "grade_id"));
        JsonObject s = st.first("subjects", "id", J.s(c, "subject_id"));
        return J.obj("ID", J.l(c, "id"), "COURSE_ID", J.l(c, "id"), "NAME", J.s(c, "name"),
                "IMGPATH", J.s(c, "img_path"), "IMGURL", J.s(c, "img_path"), "SIMG_PATH", J.s(c, "simg_path"),
                "BIMG_PATH", J.s(c, "img_path"), "PRICE", J.d(c, "price"), "LECTURER_NAME", J.s(c, "user_name"),
                "teacherName", J.s(c, "user_name"), "USER_NAME", J.s(c, "user_name"), "DU_NUM", J.l(c, "du_num"),
                "PLAY_COUNT", J.l(c, "play_count"), "ST_NUM", J.l(c, "line_num"), "LINE_NUM", J.l(c, "line_num"),
                "GRADE_IDS", J.s(c, "grade_id"), "SUBJECT_IDS", J.s(c, "subject_id"), "SUBJECTID", J.l(c, "subject_id"),
                "gradeName", g == null ? "" : J.s(g, "name"), "subjectName", s == null ? "" : J.s(s, "name"),
                "INTRODUCTION", J.s(c, "introduction"), "DESCRIPTION", J.s(c, "introduction"),
                "STARTDATE", J.time(J.l(c, "startdate")), "ENDDATE", J.time(J.l(c, "enddate")),
                "startTimeStr", J.day(J.l(c, "startdate")), "endTimeStr", J.day(J.l(c, "enddate")),
                "LECTURE_COUNT", st.where("lectures", "course_id", J.s(c, "id")).size(), "TERMFLAG", J.l(c, "termflag"));
    }

    private JsonObject searchRow(JsonObject sec, JsonObject c) {
        JsonObject g = st.first("grades", "id", J.s(c, "grade_id"));
        JsonObject s = st.first("subjects", "id", J.s(c, "subject_id"));
        JsonObject v = st.first("versions", "id", J.s(c, "version_id"));
        JsonObject l = st.first("lectures", "lecture_id", J.s(sec, "lecture_id"));
        return J.obj("ID", J.l(sec, "id"), "NAME", J.s(sec, "name"), "CCID", J.s(sec, "cc_id"),
                "courseId", J.s(c, "id"), "courseID", J.s(c, "id"), "courseName", J.s(c, "name"),
                "coursePicPath", J.s(c, "simg_path"), "gradeName", g == null ? "" : J.s(g, "name"),
                "subjectName", s == null ? "" : J.s(s, "name"), "versionName", v == null ? "" : J.s(v, "name"),
                "termName", "上学期", "lectureName", l == null ? "" : J.s(l, "name"), "lectureId", J.s(sec, "lecture_id"),
                "KNOWLEDGE", J.s(sec, "name"), "VIDEO_TIME", J.l(sec, "video_time"));
    }
}
