// Stand-in backend for the app's servers: static files (images, PDF, audio, video, APK, uploads) and small web pages.
package com.qualevia.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Files from data/files/ (and uploads kept in memory), and the web pages the app opens. */
final class StaticFiles {

    /** Pages that the app opens in a WebView under a JSON host's prefix. */
    static final Set<String> PAGES = new HashSet<>(Arrays.asList(
            "training", "getResolve", "homework_detail", "preview_questionAnalysis", "preview_taskDetail_question",
            "preview_taskDetail_data", "preview_taskDetail_discuss", "goToQuestionNew", "goToAnalysisNew",
            "privacyPolicy", "registerPolicy", "toActivity", "goToQuestion", "goToAnalysis", "activity", "share", "pay"));

    /** H5 routes that pages navigate to (hand-in links): their outcome is answered as a page. */
    static final Set<String> LINKS = new HashSet<>(Arrays.asList("api/homework_submit", "api/preview_answer"));

    private StaticFiles() {
    }

    static boolean isPage(String rest) {
        return rest != null && (PAGES.contains(rest) || rest.endsWith(".html"));
    }

    static void serveFile(HttpExchange ex, Store store, Path root, String rel) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.upload(rel);
        }
        if (data == null) {
            Path p = root.resolve(rel).normalize();
            if (!p.startsWith(root.normalize()) || !Files.isRegularFile(p)) {
                StubServer.send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            data = Files.readAllBytes(p);
        }
        // one byte range ("bytes=500-", "bytes=500-999", "bytes=-500") is answered as HTTP does:
        // 206 with that part, 416 past the end; anything else gets the whole file
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long[] span = range(ex.getRequestHeaders().getFirst("Range"), data.length);
        if (span == null) {
            StubServer.send(ex, 200, type(rel), data);
        } else if (span.length == 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            StubServer.send(ex, 416, type(rel), new byte[0]);
        } else {
            ex.getResponseHeaders().set("Content-Range", "bytes " + span[0] + "-" + span[1] + "/" + data.length);
            StubServer.send(ex, 206, type(rel), Arrays.copyOfRange(data, (int) span[0], (int) span[1] + 1));
        }
    }

    /** [first, last] of a single range header, {} when it starts past the end, null for none or several. */
    static long[] range(String header, long length) {
        if (header == null || !header.trim().startsWith("bytes=") || header.contains(",")) {
            return null;
        }
        String spec = header.trim().substring(6).trim();
        int dash = spec.indexOf('-');
        try {
            if (dash < 0) {
                return null;
            }
            if (dash == 0) {
                long suffix = Long.parseLong(spec.substring(1).trim());
                return suffix <= 0 || length == 0 ? new long[0] : new long[]{Math.max(0, length - suffix), length - 1};
            }
            long first = Long.parseLong(spec.substring(0, dash).trim());
            String end = spec.substring(dash + 1).trim();
            long last = end.isEmpty() ? length - 1 : Math.min(length - 1, Long.parseLong(end));
            if (first >= length) {
                return new long[0];
            }
            return last < first ? null : new long[]{first, last};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".wav")) {
            return "audio/wav";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /**
     * A small page for each web view: its title, the parameters it was opened with, and the
     * {@code axt://} links and JS bridge calls the app listens for.
     */
    static String page(Store store, Req r) {
        String name = r.path;
        StringBuilder body = new StringBuilder();
        String title;
        switch (name) {
            case "privacyPolicy":
                title = "隐私政策";
                body.append("<p>本应用仅在本机保存你的学习记录。</p>");
                break;
            case "registerPolicy":
                title = "用户注册协议";
                body.append("<p>注册即表示同意本协议。</p>");
                break;
            case "training":
            case "getResolve": {
                // one row of choices per question; each choice reports all answers so far
                title = "training".equals(name) ? "课后练习" : "题目解析";
                JsonObject sec = store.first("sections", "id", r.any("section_id", "sectionId"));
                String key = sec == null ? "" : J.s(sec, "answer_key");
                int n = key.isEmpty() ? 0 : key.split(",").length;
                body.append("<script>var ans=[];var n=").append(n).append(";function pick(i,c){ans[i-1]=c;")
                        .append("var done=ans.filter(function(x){return x;}).length==n;")
                        .append("location.href='axt://swipeNotice?answers='+ans.join(',')+'&queid='+i")
                        .append("+'&showBtn='+(done?1:0)+'&finish='+(done?1:0);}")
                        .append("function cardtoggle(){} function subAnswerCall(right,map){document.title='right:'+right;}</script>");
                for (int i = 1; i <= n; i++) {
                    body.append("<div class='q' id='q").append(i).append("'>第").append(i).append("题");
                    for (String c : new String[]{"A", "B", "C", "D"}) {
                        body.append(" <a id='q").append(i).append(c).append("' href='javascript:pick(").append(i)
                                .append(",\"").append(c).append("\")'>").append(c).append("</a>");
                    }
                    body.append("</div>");
                }
                body.append("<a id='again' href='axt://testAgain'>再练一次</a> <a id='next' href='axt://studyNext'>学习下一节</a>");
                break;
            }
            case "homework_detail":
                title = "作业详情";
                body.append(new StudyRoutes(store).homeworkPage(r));
                break;
            case "preview_taskDetail_question":
            case "preview_questionAnalysis":
            case "preview_taskDetail_data":
            case "preview_taskDetail_discuss":
                title = "预习任务";
                body.append(new StudyRoutes(store).previewPage(r));
                break;
            case "appH5/examination.html": {
                title = r.p("handoutTitle").isEmpty() ? "练习" : r.p("handoutTitle");
                JsonObject h = store.first("handouts", "handoutId", r.p("handoutId"));
                int n = h == null ? 0 : J.i(h, "questionCount");
                body.append("<script>function answer(q,c){var x=new XMLHttpRequest();x.open('GET','")
                        .append(store.baseUrl()).append("h5/api/answer?studentId=").append(esc(r.p("studentId")))
                        .append("&handoutId=").append(esc(r.p("handoutId")))
                        .append("&questionNo='+q+'&answer='+c);x.send();}</script>");
                for (int i = 1; i <= n; i++) {
                    body.append("<div class='q'>第").append(i).append("题");
                    for (String c : new String[]{"A", "B", "C", "D"}) {
                        body.append(" <a id='q").append(i).append(c).append("' href='javascript:answer(").append(i)
                                .append(",\"").append(c).append("\")'>").append(c).append("</a>");
                    }
                    body.append("</div>");
                }
                body.append("<a id='back' href='javascript:practice.back()'>返回</a>");
                break;
            }
            case "pay": {
                // shows the order only: a payment is made by the test's StubServer.payOrder call
                JsonObject o = store.first("orders", "order_num", r.p("order"));
                title = "订单支付";
                body.append("<p id='order'>").append(esc(r.p("order"))).append("</p><p id='amount'>")
                        .append(o == null ? "" : String.format("%.2f", J.d(o, "amount"))).append("</p><p id='status'>")
                        .append(o == null ? "订单不存在" : (J.i(o, "status") == 1 ? "已支付" : "待支付")).append("</p>");
                break;
            }
            case "goToQuestion":
            case "goToAnalysis":
            case "goToQuestionNew":
            case "goToAnalysisNew": {
                // one question of a cloud unit test, or (New) of an assignment's questions, named by its id;
                // the app asks the page for it through these functions
                boolean analysis = name.startsWith("goToAnalysis");
                boolean assignment = name.endsWith("New");
                title = analysis ? "解析" : "测评";
                String code = assignment ? r.p("study_assignment_content_question_id") : String.valueOf(r.i("question_index", 0) + 1);
                String result = "0";
                // an assignment question offers its own options; a cloud unit test's question (not in the store) A to D
                JsonObject options = J.obj("A", "", "B", "", "C", "", "D", "");
                JsonObject test = assignment ? store.first("assignment_contents", "id", r.p("content_question_id"))
                        : store.first("cloud_unit_questions", "unit_id", r.p("unit_id"));
                JsonObject rec = assignment ? store.first("assignment_records", "key", r.p("student_id") + ":" + r.p("content_question_id"))
                        : store.first("cloud_records", "key", r.p("student_id") + ":" + r.p("unit_id") + ":question");
                if (analysis && test != null && rec != null && rec.has("answers") && J.o(rec, "answers").has(code)
                        && J.o(rec, "answers").get(code).getAsString().equalsIgnoreCase(J.s(J.o(test, "answer_key"), code))) {
                    result = "1";
                }
                if (assignment) {
                    JsonObject q = J.o(J.o(test, "questions"), code);
                    StudyRoutes.question(body, r.i("question_index", 0) + 1, q, false);
                    options = J.o(q, "options");
                    if (analysis) {
                        body.append("<p id='answer'>你的答案：").append(esc(J.s(J.o(rec, "answers"), code))).append(" 正确答案：")
                                .append(J.s(J.o(test, "answer_key"), code)).append("</p>");
                    }
                } else {
                    body.append("<p id='question'>第").append(code).append("题</p>");
                }
                body.append("<script>")
                        .append(fn("getQuestionCode", code)).append(fn("getQuestionProperty", "0"))
                        .append(fn("getQuestionType", "0")).append(fn("getQuestionOptionCount", String.valueOf(options.size())))
                        .append(fn("getQuestionOptionStr", String.join(",", options.keySet()))).append(fn("getQuestionResult", result))
                        .append("</script>");
                break;
            }
            case "appxqbg/index.html":
                title = "学情报告";
                body.append(new StudyRoutes(store).report(r));
                break;
            case "indexapp.html":
                // 同上一堂课: the courses on the shelf, each with its grade, subject and teacher
                title = "同上一堂课";
                body.append("<ul id='courses'>");
                for (JsonObject c : store.where("courses", "off_shelf", 0)) {
                    body.append("<li>").append(esc(J.s(c, "name"))).append(" · ")
                            .append(esc(J.s(store.first("grades", "id", J.s(c, "grade_id")), "name"))).append(' ')
                            .append(esc(J.s(store.first("subjects", "id", J.s(c, "subject_id")), "name"))).append(" · ")
                            .append(esc(J.s(c, "user_name"))).append("</li>");
                }
                body.append("</ul>");
                break;
            case "question.html": {
                // one question of a learning task, from the store; the app's bridge asks its kind
                // through these functions as goToQuestion's page answers them for the cloud classroom
                JsonObject q = null;
                for (JsonObject x : store.where("axt_task_questions", "questionId", r.p("question_code"))) {
                    if (!r.has("task_id") || J.same(x, "taskId", r.p("task_id"))) {
                        q = x;
                    }
                }
                title = "题目";
                if (q == null) {
                    body.append("<p id='question'>题目不存在</p>");
                    break;
                }
                String kind = J.s(q, "kind");
                String options = "single".equals(kind) || "multiple".equals(kind) ? J.s(q, "options") : "";
                String result = "";
                if (r.i("is_answer", 0) == 1) {
                    JsonObject rec = store.first("axt_answers", "key", r.p("student_id") + ":" + J.s(q, "taskId") + ":" + J.s(q, "questionId"));
                    result = rec == null ? "0" : J.s(rec, "isRight");
                }
                body.append("<p id='question'>").append(esc(J.s(q, "text"))).append("</p><script>")
                        .append(fn("getQuestionCode", esc(J.s(q, "questionId"))))
                        .append(fn("getQuestionProperty", "open".equals(kind) ? "1" : "0")).append(fn("getQuestionType", "0"))
                        .append(fn("getIsMultiple", "multiple".equals(kind) ? "1" : "0"))
                        .append(fn("getQuestionOptionCount", String.valueOf(options.length())))
                        .append(fn("getQuestionOptionStr", String.join(",", options.split(""))))
                        .append(fn("getAnswerCountStr", "blank".equals(kind) ? String.valueOf(J.s(q, "answer").split(",").length) : "1"))
                        .append(fn("getQuestionResult", result)).append("</script>");
                break;
            }
            case "toActivity": {
                title = "云课堂";
                // a cloud member starts studying from here: the app's bridge then asks for the state
                JsonObject u = r.p("student_id").isEmpty() ? null : store.user(r.l("student_id", 0));
                if (u != null && J.l(u, "cloud_vip_end_time") > store.now()) {
                    body.append("<a id='study' href='javascript:app.toStudy()'>开始学习</a> ");
                }
                body.append("<a id='buy' href='javascript:app.toBuyCloudVip()'>开通云课堂</a>");
                break;
            }
            default:
                title = name;
                break;
        }
        StringBuilder params = new StringBuilder("<ul id='params'>");
        for (Map.Entry<String, List<String>> e : r.params().entrySet()) {
            params.append("<li>").append(esc(e.getKey())).append('=').append(esc(String.join(",", e.getValue()))).append("</li>");
        }
        params.append("</ul>");
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + params + "</body></html>";
    }

    /** A hand-in link's outcome: 提交成功, or the refusal's message. */
    static String outcome(JsonObject out) {
        String text = out.get("success").getAsBoolean() ? "提交成功" : J.s(out, "message");
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(text) + "</title></head><body><h1 id='outcome'>"
                + esc(text) + "</h1></body></html>";
    }

    private static String fn(String name, String value) {
        return "function " + name + "(){return '" + value + "';}";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
