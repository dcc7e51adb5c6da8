/*
 * start() runs once to build the loopback HttpServer on a free port, load the seed and open the
 * TLS tunnel port. Every call then points the JVM's http and https proxy properties and its
 * default HTTPS socket factory at them. handle() sends /device/ requests to device(), which merges
 * query and body, decrypts param and computes the answer under the class lock. That answer is sent
 * back encrypted, and an unknown .do name gives 404. /course/ paths serve a package manifest or a
 * Range-aware placeholder video checked against that manifest. study_sync.do stores records that
 * progress() reads and may mark a course complete for the yearly sums, and reset() reloads
 * seed.json and empties records and exceptions.
 */
package com.learn.sxzjpx.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.CourseListBean;
import com.learn.sxzjpx.bean.JsonBaseBean;
import com.learn.sxzjpx.bean.JsonCourseSyncBean;
import com.learn.sxzjpx.bean.JsonStatusBean;
import com.learn.sxzjpx.bean.LoginBean;
import com.learn.sxzjpx.bean.Recommend;
import com.learn.sxzjpx.bean.YearsBean;
import com.learn.sxzjpx.utils.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's server (/device/*.do) and course CDN (/course/...), reached through the
 * JVM proxy: http through http.proxyPort, https through a CONNECT tunnel on https.proxyPort whose TLS
 * ends here (certificate server/tls.p12, which https requests trust) and whose requests go on to
 * the http side. Reads `param` (POST form or GET query) with AesUtil, answers encrypted JSON in the
 * beans' shapes, computed from resources server/seed.json and the state kept while it runs.
 * <sco folder>/<d>.mp4 is not stored: its bytes are generated from its name (32768 * d bytes).
 */
public class ServerStandIn {
    public static volatile String version = "1.0"; //服务器上的版本

    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static int tunnel;
    private static SSLContext tls;
    private static Seed seed;
    // user_id -> (course_id/sco_id -> 最新学习记录)
    private static final Map<String, Map<String, Map<String, Object>>> records = new HashMap<>();
    private static final List<String> exceptions = new ArrayList<>();

    static class Seed {
        String system_name, cdn;
        List<User> users;
        List<Course> courses;
    }

    static class User {
        String id, username, password, client_id, realname, qq, tel;
        List<Own> courses;
    }

    static class Own {
        int course_id, status;
        String elective_time;
    }

    static class Course {
        int course_id, course_type, period, learning_time;
        String course_no, course_name, year, pkg;
        boolean pay;
    }

    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", ServerStandIn::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "server-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                // 在守护线程里启动：分发线程随之为守护线程，JVM 可以退出
                Thread t = new Thread(server::start);
                t.setDaemon(true);
                t.start();
                t.join();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            reset();
            tunnel = tunnelTo(server.getAddress().getPort());
        }
        InetSocketAddress address = server.getAddress();
        System.setProperty("http.proxyHost", address.getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(address.getPort()));
        System.setProperty("https.proxyHost", address.getAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return address.getPort();
    }

    /** A new https proxy port whose requests go to the http server on httpPort; returns the port. */
    public static synchronized int tunnelTo(int httpPort) {
        ServerSocket listen;
        try {
            if (tls == null) tls = tls();
            listen = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        daemon(() -> {
            while (true) {
                Socket client = listen.accept();
                daemon(() -> tunnel(client, httpPort));
            }
        });
        return listen.getLocalPort();
    }

    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(ServerStandIn.class.getResourceAsStream("/server/tls.p12"), "standin".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    // CONNECT host:443 -> 200, then TLS with the client; the decrypted bytes go to and from the http side
    private static void tunnel(Socket client, int httpPort) throws IOException {
        InputStream in = client.getInputStream();
        StringBuilder head = new StringBuilder();
        int c;
        while (head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1) head.append((char) c);
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
        SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
        ssl.setUseClientMode(false);
        Socket plain = new Socket(InetAddress.getLoopbackAddress(), httpPort);
        daemon(() -> pipe(ssl.getInputStream(), plain.getOutputStream(), plain));
        pipe(plain.getInputStream(), ssl.getOutputStream(), ssl);
    }

    private static void pipe(InputStream from, OutputStream to, Socket close) throws IOException {
        try {
            from.transferTo(to);
        } finally {
            close.close();
        }
    }

    interface Job {
        void run() throws Exception;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
                // the other side closed the connection
            }
        }, "server-stand-in-tls");
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void reset() {
        seed = gson.fromJson(resource("seed.json"), Seed.class);
        records.clear();
        exceptions.clear();
        version = "1.0";
    }

    public static synchronized List<String> exceptions() {
        return new ArrayList<>(exceptions);
    }

    public static synchronized String password(String username) {
        User u = userBy(username, null);
        return u == null ? null : u.password;
    }

    public static synchronized List<Map<String, Object>> studyRecords(String userId) {
        return new ArrayList<>(records.getOrDefault(userId, new HashMap<String, Map<String, Object>>()).values());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/device/")) device(ex, path.substring(8));
            else if (path.startsWith("/course/")) course(ex, path.split("/"));
            else send(ex, 404, "text/plain", new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void device(HttpExchange ex, String name) throws Exception {
        Map<String, String> form = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), form);
        form(text(ex.getRequestBody()), form);
        String raw = form.get("param");
        String plain = raw == null ? null : AesUtil.decrypt(raw);
        JsonObject p = plain == null ? new JsonObject() : gson.fromJson(plain, JsonObject.class);
        if (name.equals("user_exam.do") || name.equals("course_payment.do")) {
            // 考试 / 支付：明文 HTML，带一个第二页的链接
            String title = name.equals("user_exam.do") ? "在线考试" : "课程支付";
            boolean first = !"2".equals(form.get("page"));
            String next = "http://" + ex.getRequestHeaders().getFirst("Host") + "/device/" + name + "?page=2&param="
                    + URLEncoder.encode(raw == null ? "" : raw, "UTF-8");
            User u;
            synchronized (ServerStandIn.class) {
                u = userBy(null, s(p, "user_id"));
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + (first ? "" : " 第2页") + "</h1><p id=\"user\">" + (u == null ? "未登录" : u.realname)
                    + "</p>" + (first ? "<a id=\"next\" href=\"" + next + "\">下一页</a>" : "") + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
            return;
        }
        Object answer;
        synchronized (ServerStandIn.class) {
            answer = plain == null ? base(0, "参数错误") : answer(name, p);
        }
        if (answer == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "text/plain; charset=utf-8", AesUtil.encrypt(gson.toJson(answer)).getBytes(UTF_8));
    }

    private static Object answer(String name, JsonObject p) throws Exception {
        if (name.equals("login.do")) {
            User u = userBy(s(p, "username"), null);
            if (u == null || !u.password.equals(s(p, "password"))) return base(0, "用户名或密码错误");
            LoginBean l = new LoginBean();
            l.status = 1;
            l.message = "登录成功";
            l.system_name = seed.system_name;
            l.tel = u.tel;
            l.qq = u.qq;
            l.user = new LoginBean.UserBean();
            l.user.status = 1;
            l.user.id = u.id;
            l.user.client_id = u.client_id;
            l.user.realname = u.realname;
            return l;
        }
        if (name.equals("version_check.do")) {
            return newer(version, s(p, "version")) ? base(1, "发现新版本" + version + "，请更新") : base(0, "已是最新版本");
        }
        if (name.equals("exception!push.do")) {
            exceptions.add(s(p, "exception"));
            return base(1, "已提交");
        }
        User u = userBy(null, s(p, "user_id"));
        if (u == null) return base(0, "用户不存在");
        switch (name) {
            case "recommend.do": {
                Recommend r = record(u, latestYear(u));
                for (Course c : seed.courses) {
                    if (own(u, c.course_id) == null && r.recommend_big.size() < 3) r.recommend_big.add(bean(c, u));
                }
                r.courses = userCourses(u, null);
                return r;
            }
            case "user_course.do":
            case "course!year.do": {
                CourseListBean b = new CourseListBean();
                b.status = 1;
                if (name.equals("user_course.do")) {
                    b.courses = userCourses(u, null);
                    return b;
                }
                b.years = years(null);
                String year = s(p, "year").isEmpty() ? b.years.get(0) : s(p, "year");
                String type = s(p, "course_type");
                b.courses = new ArrayList<>();
                for (Course c : seed.courses) {
                    if (c.year.equals(year) && (type.isEmpty() || type.equals(c.course_type + ""))) b.courses.add(bean(c, u));
                }
                return b;
            }
            case "course!elective.do": {
                Course c = null;
                for (Course each : seed.courses) if ((each.course_id + "").equals(s(p, "course_id"))) c = each;
                if (c == null) return base(0, "课程不存在");
                if (own(u, c.course_id) != null) return base(1, "已选修该课程");
                if (c.pay) return base(2, "该课程需先支付");
                Own o = new Own();
                o.course_id = c.course_id;
                o.elective_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                u.courses.add(o);
                return base(1, "选课成功");
            }
            case "user_record_year.do": {
                YearsBean y = new YearsBean();
                y.status = 1;
                y.years = years(u);
                y.message = y.years.isEmpty() ? "暂无学习记录" : "";
                return y;
            }
            case "user_record.do": {
                String year = s(p, "year").isEmpty() ? latestYear(u) : s(p, "year");
                Recommend r = record(u, year);
                r.courses = userCourses(u, year);
                return r;
            }
            case "study_sync.do": {
                Map<String, Map<String, Object>> mine = records.get(u.id);
                if (mine == null) records.put(u.id, mine = new LinkedHashMap<>());
                Set<Integer> ids = new LinkedHashSet<>();
                for (JsonElement e : p.getAsJsonArray("study")) {
                    int courseId = e.getAsJsonObject().get("course_id").getAsInt();
                    ids.add(courseId);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> rec = gson.fromJson(e, Map.class);
                    mine.put(courseId + "/" + rec.get("sco_id"), rec);
                }
                JsonCourseSyncBean sync = new JsonCourseSyncBean();
                sync.status = 1;
                sync.course = new ArrayList<>();
                for (Course c : seed.courses) {
                    if (!ids.contains(c.course_id)) continue;
                    JsonCourseSyncBean.Data d = sync.new Data();
                    d.course_id = c.course_id;
                    d.progress = (float) progress(u, c);
                    Own o = own(u, c.course_id);
                    if (o != null && d.progress >= 100) o.status = 1;
                    sync.course.add(d);
                }
                return sync;
            }
            case "change_password.do":
                if (!u.password.equals(s(p, "old_password"))) return base(0, "原密码错误");
                u.password = s(p, "new_password");
                return base(1, "密码修改成功");
            case "user_status.do": {
                JsonStatusBean b = new JsonStatusBean();
                b.status = u.client_id.equals(s(p, "client_id")) ? 1 : 0;
                b.message = b.status == 1 ? "" : "账号已在其他设备登录";
                b.client_id = u.client_id;
                return b;
            }
            default:
                return null;
        }
    }

    // 某年度的学时汇总 (Recommend 形式)
    private static Recommend record(User u, String year) {
        Recommend r = new Recommend();
        r.status = 1;
        Recommend.UserRecordBean ur = r.user_record;
        ur.year = year;
        ur.common_course = ur.new CommonCourseBean();
        ur.professional_course = ur.new ProfessionalCourseBean();
        int[] sum = new int[4]; // 公需 选/完成, 专业 选/完成
        for (Own o : u.courses) {
            Course c = course(o.course_id);
            if (!c.year.equals(year)) continue;
            sum[c.course_type * 2] += c.period;
            sum[c.course_type * 2 + 1] += o.status == 1 ? c.period : 0;
        }
        ur.common_course.select_period = sum[0];
        ur.common_course.completed = sum[1];
        ur.professional_course.select_period = sum[2];
        ur.professional_course.completed = sum[3];
        return r;
    }

    private static CourseBean bean(Course c, User u) throws Exception {
        CourseBean b = new CourseBean();
        b.course_id = c.course_id;
        b.course_no = c.course_no;
        b.course_name = c.course_name;
        b.course_introduction = c.course_name + "：学完全部课时，共" + c.period + "学时。";
        b.create_time = c.year;
        b.course_type = c.course_type;
        b.period = c.period;
        b.learning_time = c.learning_time;
        b.courseware_url = seed.cdn + c.course_no;
        b.elective_message = c.pay ? "该课程需先支付，确定选修吗？" : "确定选修该课程吗？";
        Own o = own(u, c.course_id);
        if (o != null) {
            b.is_elective = 1;
            b.status = o.status;
            b.elective_time = o.elective_time;
            b.progress = o.status == 1 ? 100 : progress(u, c);
        }
        return b;
    }

    private static List<CourseBean> userCourses(User u, String year) throws Exception {
        List<CourseBean> list = new ArrayList<>();
        for (Own o : u.courses) {
            Course c = course(o.course_id);
            if (year == null || c.year.equals(year)) list.add(bean(c, u));
        }
        return list;
    }

    // 进度：课程包里的课时 (无子项的 item) 中 scorm_status 为 1 的百分比，一位小数
    private static double progress(User u, Course c) throws Exception {
        NodeList items = manifest(c.pkg).getElementsByTagName("item");
        Map<String, Map<String, Object>> mine = records.getOrDefault(u.id, new HashMap<String, Map<String, Object>>());
        int lessons = 0, done = 0;
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            if (item.getElementsByTagName("item").getLength() > 0) continue;
            lessons++;
            Map<String, Object> rec = mine.get(c.course_id + "/" + item.getAttribute("identifierref"));
            if (rec != null && ((Number) rec.get("scorm_status")).intValue() == 1) done++;
        }
        return lessons == 0 ? 0 : Math.round(1000.0 * done / lessons) / 10.0;
    }

    // 年度 (新的在前)；u 为 null 时取全部课程的年度
    private static List<String> years(User u) {
        TreeSet<String> set = new TreeSet<>();
        for (Course c : seed.courses) {
            if (u == null || own(u, c.course_id) != null) set.add(c.year);
        }
        return new ArrayList<>(set.descendingSet());
    }

    private static String latestYear(User u) {
        List<String> years = years(u);
        return years.isEmpty() ? years(null).get(0) : years.get(0);
    }

    // /course/<course_no>/imsmanifest.xml 与 /course/<course_no>/<sco 目录>/<d>.mp4 (d 为 1..3)
    private static void course(HttpExchange ex, String[] parts) throws Exception {
        Course c = null;
        synchronized (ServerStandIn.class) {
            for (Course each : seed.courses) if (parts.length > 3 && each.course_no.equals(parts[2])) c = each;
        }
        if (c != null && parts.length == 4 && parts[3].equals("imsmanifest.xml")) {
            send(ex, 200, "text/xml; charset=utf-8", resource("course/" + c.pkg + "/imsmanifest.xml").getBytes(UTF_8));
            return;
        }
        boolean found = false;
        if (c != null && parts.length == 5 && parts[4].matches("[123]\\.mp4")) {
            NodeList list = manifest(c.pkg).getElementsByTagName("resource");
            for (int i = 0; i < list.getLength(); i++) {
                found |= ((Element) list.item(i)).getAttribute("href").startsWith(parts[3] + "/");
            }
        }
        if (!found) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        // 占位视频：按文件名重复生成的字节，支持 Range (xUtils 断点续传)
        byte[] pattern = (c.course_no + "/" + parts[3] + "/" + parts[4] + " placeholder\n").getBytes(UTF_8);
        long total = 32768L * (parts[4].charAt(0) - '0'), from = 0, to = total - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] r = range.substring(6).split("-", -1);
            from = Long.parseLong(r[0].trim());
            if (!r[1].trim().isEmpty()) to = Math.min(Long.parseLong(r[1].trim()), to);
            ex.getResponseHeaders().set("Content-Range", from < total ? "bytes " + from + "-" + to + "/" + total : "bytes */" + total);
        }
        ex.sendResponseHeaders(from >= total ? 416 : partial ? 206 : 200, from >= total ? -1 : to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            byte[] buf = new byte[8192];
            for (long i = from; i <= to; ) {
                int n = 0;
                for (; n < buf.length && i <= to; n++, i++) buf[n] = pattern[(int) (i % pattern.length)];
                out.write(buf, 0, n);
            }
        }
    }

    private static JsonBaseBean base(int status, String message) {
        JsonBaseBean b = new JsonBaseBean();
        b.status = status;
        b.message = message;
        return b;
    }

    private static String s(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static User userBy(String username, String id) {
        for (User u : seed.users) if (u.username.equals(username) || u.id.equals(id)) return u;
        return null;
    }

    private static Course course(int id) {
        for (Course c : seed.courses) if (c.course_id == id) return c;
        return null;
    }

    private static Own own(User u, int courseId) {
        for (Own o : u.courses) if (o.course_id == courseId) return o;
        return null;
    }

    // 版本号逐段比较：a 比 b 新时为 true
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null) return;
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static org.w3c.dom.Document manifest(String pkg) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(resource("course/" + pkg + "/imsmanifest.xml").getBytes(UTF_8)));
    }

    private static String resource(String name) {
        return text(ServerStandIn.class.getResourceAsStream("/server/" + name));
    }

    private static String text(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
