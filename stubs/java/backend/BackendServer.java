/*
 * Stand-in for the app's backend server (not to be had here): a small HTTP server on loopback
 * with the endpoints the app's Retrofit service calls, over the data file backend/data.json.
 * It keeps parents (mobile, md5 of the password), the tokens it issues at login, students with
 * one default each, lessons per student (start offset from the server's start; time_diff from
 * the clock), verification codes per mobile (logged in place of an SMS) and the version record.
 * Every answer is {"code", "msg", "result"}: 200 ok, 400 a refused request, 401 a refused token.
 *
 * Start: mvn -q exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args=PORT]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    public static final int DEFAULT_PORT = 8088;

    static class Data {
        List<Parent> parents;
        List<Lesson> lessons;
        JsonObject version;
    }

    static class Parent {
        String mobile;
        String password;
        List<Student> students;
    }

    static class Student {
        String id;
        String name;
        String avatar;
        String birthday;
        String school;
        int sex;
        int is_default;
    }

    static class Lesson {
        String live_single_lesson_id;
        String student_id;
        String live_course_name;
        String single_name;
        int live_status;
        long start_offset_minutes;
        String capacity;
        String coach_name;
        String coach_avatar;
        String student_code;
    }

    /** A refused request: its code and the message the app shows. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Endpoint {
        Object handle(Map<String, String> form, Parent parent) throws Refused;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final long startMillis = System.currentTimeMillis();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final HttpServer server;

    private BackendServer(int port, String dataJson) throws IOException {
        data = gson.fromJson(dataJson, Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("login", false, this::login);
        route("logout", true, (form, parent) -> null);
        route("checkUpdate", false, (form, parent) -> data.version);
        route("studentList", true, this::studentList);
        route("lessonList", true, this::lessonList);
        route("changeDefault", true, this::changeDefault);
        route("intoLive", true, this::intoLive);
        route("sendCode", false, this::sendCode);
        route("slider", false, this::slider);
        route("resetPwd", false, this::resetPwd);
        server.start();
    }

    /** Starts the server on loopback with the shipped data file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, defaultData());
    }

    public static BackendServer start(int port, String dataJson) throws IOException {
        return new BackendServer(port, dataJson);
    }

    public static String defaultData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            StringBuilder sb = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) > 0; ) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code sent to a mobile (what the SMS would have carried). */
    public String sentCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/api/");
    }

    private void route(String name, boolean needsToken, Endpoint endpoint) {
        server.createContext("/api/" + name, exchange -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Parent parent = null;
                if (needsToken) {
                    parent = parentOfToken(exchange.getRequestHeaders().getFirst("token"));
                }
                Map<String, String> form = readForm(exchange);
                Object result = endpoint.handle(form, parent);
                if (name.equals("logout")) {
                    tokens.remove(exchange.getRequestHeaders().getFirst("token"));
                }
                answer.put("code", 200);
                answer.put("msg", "ok");
                answer.put("result", result);
            } catch (Refused refused) {
                answer.put("code", refused.code);
                answer.put("msg", refused.getMessage());
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Parent parentOfToken(String token) throws Refused {
        String mobile = token == null ? null : tokens.get(token);
        if (mobile == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        return parent(mobile);
    }

    private Parent parent(String mobile) {
        for (Parent p : data.parents) {
            if (p.mobile.equals(mobile)) {
                return p;
            }
        }
        return null;
    }

    private Student student(Parent parent, String id) throws Refused {
        for (Student s : parent.students) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        throw new Refused(400, "学员不存在");
    }

    private Object login(Map<String, String> form, Parent ignored) throws Refused {
        Parent parent = parent(form.get("mobile"));
        if (parent == null || !parent.password.equals(form.get("password"))) {
            throw new Refused(400, "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, parent.mobile);
        Map<String, String> result = new HashMap<>();
        result.put("token", token);
        return result;
    }

    private Object studentList(Map<String, String> form, Parent parent) {
        List<Student> list = new ArrayList<>();
        for (Student s : parent.students) {
            if (!"1".equals(form.get("is_default")) || s.is_default == 1) {
                list.add(s);
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("mobile", parent.mobile);
        result.put("student_list", list);
        return result;
    }

    private Object lessonList(Map<String, String> form, Parent parent) throws Refused {
        student(parent, form.get("student_id"));
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lesson lesson : data.lessons) {
            if (lesson.student_id.equals(form.get("student_id"))
                    && String.valueOf(lesson.live_status).equals(form.get("live_status"))) {
                long start = startMillis + lesson.start_offset_minutes * 60_000L;
                Map<String, Object> row = new HashMap<>();
                row.put("live_single_lesson_id", lesson.live_single_lesson_id);
                row.put("live_course_name", lesson.live_course_name);
                row.put("single_name", lesson.single_name);
                row.put("start_date", date.format(new Date(start)));
                row.put("start_time", time.format(new Date(start)));
                row.put("time_diff", (start - System.currentTimeMillis()) / 1000L);
                row.put("capacity", lesson.capacity);
                row.put("coach_name", lesson.coach_name);
                row.put("coach_avatar", lesson.coach_avatar);
                row.put("student_code", lesson.student_code);
                list.add(row);
            }
        }
        return list;
    }

    private Object changeDefault(Map<String, String> form, Parent parent) throws Refused {
        Student chosen = student(parent, form.get("student_id"));
        for (Student s : parent.students) {
            s.is_default = s == chosen ? 1 : 0;
        }
        Map<String, String> result = new HashMap<>();
        result.put("id", chosen.id);
        return result;
    }

    private Object intoLive(Map<String, String> form, Parent parent) throws Refused {
        student(parent, form.get("student_id"));
        for (Lesson lesson : data.lessons) {
            if (lesson.live_single_lesson_id.equals(form.get("live_single_lesson_id"))
                    && lesson.student_id.equals(form.get("student_id"))) {
                Map<String, String> result = new HashMap<>();
                result.put("student_code", lesson.student_code);
                return result;
            }
        }
        throw new Refused(400, "课程不存在");
    }

    private Object sendCode(Map<String, String> form, Parent ignored) throws Refused {
        String mobile = form.get("mobile");
        if (parent(mobile) == null) {
            throw new Refused(400, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        System.err.println("SMS to " + mobile + ": verification code " + code);
        return null;
    }

    private Object slider(Map<String, String> form, Parent ignored) throws Refused {
        for (String key : new String[] {"session_id", "token", "sig", "scene"}) {
            String value = form.get(key);
            if (value == null || value.isEmpty()) {
                throw new Refused(400, "滑动验证失败");
            }
        }
        return null;
    }

    private Object resetPwd(Map<String, String> form, Parent ignored) throws Refused {
        Parent parent = parent(form.get("mobile"));
        String code = form.get("code");
        if (parent == null || code == null || !code.equals(codes.get(parent.mobile))) {
            throw new Refused(400, "验证码错误");
        }
        if (!form.get("password").equals(form.get("repassword"))) {
            throw new Refused(400, "两次密码不一致");
        }
        parent.password = form.get("password");
        codes.remove(parent.mobile);
        return null;
    }
}
