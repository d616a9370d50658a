// Stand-in for every server the app calls (its *.example hosts, which can't be had): the WUP
// services, the update check, feedback, the speed and photo reports, the Weibo picture post and the
// resource, font and help file hosts. One HTTP server on 127.0.0.1 that tells the hosts apart by
// the Host header; runs and tests reach it with -Djdk.net.hosts.file=stubs/hosts, the app's URLs
// unchanged. Answers are computed from each request and stubs/standin/data.json; files come from
// stubs/standin/files/<host>/.
package standin.server;

import DCClientInterface.stDataPackage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * {@code new StandInServer(80).start()} before the app runs, {@code stop()} at the end. What the
 * app posts to the feedback, report, Weibo and data-collection services is kept and can be read
 * back through the getters.
 */
public class StandInServer {

    /** The app's URLs name no port. */
    public static final int DEFAULT_PORT = 80;
    /** The upload demo's port (UploadTestDemoActivity), where the upload listener listens. */
    public static final int UPLOAD_PORT = 8080;

    private static final Pattern UIN = Pattern.compile("(?:^|;)\\s*uin=o(\\d{10})\\s*(?:;|$)");
    private static final Pattern SKEY = Pattern.compile("(?:^|;)\\s*skey=([^;\\s]+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    /** Time stamp of every entry of a zip made on request, so that its bytes never change. */
    private static final long ZIP_TIME = 1767225600000L;

    private final int port;
    private final File dataFile;
    private final File filesDir;
    private HttpServer server;
    private ExecutorService executor;
    private StandInData data;
    private WupService wup;

    private final List<String> feedback = new CopyOnWriteArrayList<String>();
    private final List<Map<String, String>> speedReports = new CopyOnWriteArrayList<Map<String, String>>();
    private final List<String> reports = new CopyOnWriteArrayList<String>();
    private final List<Map<String, String>> weiboPosts = new CopyOnWriteArrayList<Map<String, String>>();
    private final AtomicInteger weiboIds = new AtomicInteger(1000);
    private final UploadListener uploads = new UploadListener(UPLOAD_PORT);

    public StandInServer() {
        this(DEFAULT_PORT);
    }

    public StandInServer(int port) {
        this(port, new File("stubs/standin/data.json"), new File("stubs/standin/files"));
    }

    /** A server on port answering from its own data file and files folder. */
    public StandInServer(int port, File dataFile, File filesDir) {
        this.port = port;
        this.dataFile = dataFile;
        this.filesDir = filesDir;
    }

    /** Loads the data and listens on 127.0.0.1:port; a second call does nothing. */
    public synchronized StandInServer start() throws IOException {
        if (server != null) {
            return this;
        }
        data = StandInData.load(dataFile);
        wup = new WupService(data);
        uploads.start();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (IOException e) {
                    // the client went away
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        s.start();
        server = s;
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            uploads.stop();
            server = null;
        }
    }

    public int getPort() {
        return port;
    }

    /** The "data" JSON of each feedback sent. */
    public List<String> getFeedback() {
        return Collections.unmodifiableList(feedback);
    }

    /** The fields of each speed report (one record as a query, several as a form). */
    public List<Map<String, String>> getSpeedReports() {
        return Collections.unmodifiableList(speedReports);
    }

    /** Each photo, source or wmc report: host, path and query, then the body. */
    public List<String> getReports() {
        return Collections.unmodifiableList(reports);
    }

    /** The text fields of each accepted Weibo post, with uin, pic.filename and pic.size. */
    public List<Map<String, String>> getWeiboPosts() {
        return Collections.unmodifiableList(weiboPosts);
    }

    /** Each upload of the upload component that came whole. */
    public List<UploadListener.Upload> getUploads() {
        return uploads.getUploads();
    }

    /** The data packages of every uploadDataCompress call. */
    public List<stDataPackage> getCollectedData() {
        return Collections.unmodifiableList(wup.collected);
    }

    /** The POI ids sent with AddPoiTrace; "" for a new place, sent without an id. */
    public List<String> getPoiTraces() {
        return Collections.unmodifiableList(wup.poiTraces);
    }

    private void route(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        switch (host) {
            case "services.app.example":
                wup(ex, path);
                return;
            case "test.app.example":
            case "app.example":
                if (path.equals("/onlineUpdate/update.php")) {
                    update(ex);
                } else if (path.equals("/custFeedback/feedback.php")) {
                    feedback(ex);
                } else if (path.equals("/androidSourceSummary/android_source_summary.php")) {
                    report(ex, host);
                } else if (host.equals("test.app.example")) {
                    wup(ex, path);
                } else {
                    notFound(ex, host + path);
                }
                return;
            case "speed.vendor.example":
                if (path.equals("/w.cgi")) {
                    speed(ex);
                } else {
                    notFound(ex, host + path);
                }
                return;
            case "report.vendor.example":
            case "report.example":
                report(ex, host);
                return;
            case "share.example":
                if (path.equals("/weibo/do_add_pic.php")) {
                    weibo(ex);
                } else {
                    notFound(ex, host + path);
                }
                return;
            case "st1.app.example":
                // the resource host of the test and experience modes, the first under /watermark
                files(ex, "dl.vendor.example", path.startsWith("/watermark/") ? path.substring(10) : path);
                return;
            case "dl.vendor.example":
            case "fonts.example":
            case "camera-help.example":
                files(ex, host, path);
                return;
            default:
                notFound(ex, "host " + host);
        }
    }

    private void wup(HttpExchange ex, String path) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "WUP calls are posted".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] reply = wup.answer(path, readBody(ex));
        if (reply == null) {
            send(ex, 400, "text/plain; charset=utf-8", "the body is no WUP packet".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", reply);
        }
    }

    /** Ret 0 with the newer version when the data holds one above the versioncode sent, else Ret 1. */
    private void update(HttpExchange ex) throws IOException {
        JsonObject sent = jsonField(ex);
        if (sent == null || !sent.has("versioncode")) {
            send(ex, 400, "text/plain; charset=utf-8", "no data with a versioncode".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = new JsonObject();
        StandInData.Update u = data.update;
        if (u != null && u.versioncode > sent.get("versioncode").getAsInt()) {
            JsonObject d = new JsonObject();
            d.addProperty("versioncode", String.valueOf(u.versioncode));
            d.addProperty("versionname", u.versionname);
            d.addProperty("whatisnew", u.whatisnew);
            d.addProperty("url", u.url);
            d.addProperty("btn1", u.btn1);
            d.addProperty("btn2", u.btn2);
            d.addProperty("title", u.title);
            reply.addProperty("Ret", 0);
            reply.addProperty("Data", d.toString());
        } else {
            reply.addProperty("Ret", 1);
            reply.addProperty("Data", "");
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void feedback(HttpExchange ex) throws IOException {
        JsonObject sent = jsonField(ex);
        if (sent == null) {
            send(ex, 400, "text/plain; charset=utf-8", "no data".getBytes(StandardCharsets.UTF_8));
            return;
        }
        feedback.add(sent.toString());
        send(ex, 200, "application/json; charset=utf-8", "{\"Ret\":0}".getBytes(StandardCharsets.UTF_8));
    }

    /** The form field "data" of a posted form, read as a JSON object; null when there is none. */
    private static JsonObject jsonField(HttpExchange ex) throws IOException {
        String json = form(new String(readBody(ex), StandardCharsets.UTF_8)).get("data");
        try {
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void speed(HttpExchange ex) throws IOException {
        Map<String, String> fields = form(ex.getRequestURI().getRawQuery());
        fields.putAll(form(new String(readBody(ex), StandardCharsets.UTF_8)));
        if (fields.isEmpty()) {
            send(ex, 400, "text/plain; charset=utf-8", "no report".getBytes(StandardCharsets.UTF_8));
            return;
        }
        speedReports.add(fields);
        send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private void report(HttpExchange ex, String host) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        reports.add(host + ex.getRequestURI().getPath() + (query == null ? "" : "?" + query) + "\n"
                + new String(readBody(ex), StandardCharsets.UTF_8));
        send(ex, 200, "application/json; charset=utf-8", "{\"ret\":0}".getBytes(StandardCharsets.UTF_8));
    }

    /** The Weibo picture post: needs the sign-in cookie, a text and a picture. */
    private void weibo(HttpExchange ex) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher uin = UIN.matcher(cookie == null ? "" : cookie);
        Matcher skey = SKEY.matcher(cookie == null ? "" : cookie);
        Map<String, Part> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), readBody(ex));
        String error = null;
        int ret = 0;
        if (!uin.find() || !skey.find()) {
            ret = 3;
            error = "not signed in";
        } else if (parts == null || !parts.containsKey("content") || !parts.containsKey("appid")) {
            ret = 1;
            error = "missing field";
        } else if (!parts.containsKey("pic") || parts.get("pic").data.length == 0) {
            ret = 4;
            error = "no picture";
        }
        String reply;
        if (error != null) {
            reply = "{\"ret\":" + ret + ",\"errcode\":" + ret + ",\"msg\":\"" + error + "\",\"data\":null}";
        } else {
            Map<String, String> post = new LinkedHashMap<String, String>();
            for (Map.Entry<String, Part> e : parts.entrySet()) {
                Part p = e.getValue();
                if (p.filename == null) {
                    post.put(e.getKey(), new String(p.data, StandardCharsets.UTF_8));
                } else {
                    post.put(e.getKey() + ".filename", p.filename);
                    post.put(e.getKey() + ".size", String.valueOf(p.data.length));
                }
            }
            post.put("uin", uin.group(1));
            weiboPosts.add(post);
            reply = "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + weiboIds.incrementAndGet()
                    + "\",\"time\":" + System.currentTimeMillis() / 1000 + "}}";
        }
        send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static final class Part {
        String filename;
        byte[] data;
    }

    /** The parts of a multipart/form-data body by name; null when it isn't one. */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find()) {
            return null;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("\\bname=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("\\bfilename=\"([^\"]*)\"");
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + blank.length);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher n = name.matcher(headers);
            if (n.find()) {
                Part p = new Part();
                Matcher f = filename.matcher(headers);
                p.filename = f.find() ? f.group(1) : null;
                // the part ends with the line break before the next delimiter
                p.data = Arrays.copyOfRange(body, headersEnd + blank.length, Math.max(headersEnd + blank.length, next - 2));
                parts.put(n.group(1), p);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * A file under files/&lt;host&gt;/, with Content-Length and single byte ranges. A missing
     * P.zip is made on request from the folder P (entries under P/) or else from the one file
     * P.&lt;ext&gt; beside it.
     */
    private void files(HttpExchange ex, String host, String path) throws IOException {
        if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "files are fetched with GET".getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (String segment : path.split("/")) {
            if (segment.equals("..") || segment.equals(".")) {
                notFound(ex, host + path);
                return;
            }
        }
        File file = new File(new File(filesDir, host), path);
        byte[] content = file.isFile() ? Files.readAllBytes(file.toPath())
                : path.endsWith(".zip") ? zip(file) : null;
        if (content == null) {
            notFound(ex, host + path);
            return;
        }
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        int from = 0;
        int to = content.length - 1;
        int status = 200;
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, content.length - Integer.parseInt(m.group(2)));
            } else {
                from = (int) Math.min(Long.parseLong(m.group(1)), Integer.MAX_VALUE);
                if (!m.group(2).isEmpty()) {
                    to = (int) Math.min(Long.parseLong(m.group(2)), content.length - 1);
                }
            }
            if (from >= content.length || from > to) {
                h.set("Content-Range", "bytes */" + content.length);
                send(ex, 416, null, new byte[0]);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
        }
        send(ex, status, contentType(file.getName()), Arrays.copyOfRange(content, from, to + 1));
    }

    private static byte[] zip(File requested) throws IOException {
        String name = requested.getName();
        String base = name.substring(0, name.length() - ".zip".length());
        File parent = requested.getParentFile();
        File folder = new File(parent, base);
        List<File> files = new ArrayList<File>();
        String prefix;
        if (folder.isDirectory()) {
            collect(folder, files);
            prefix = folder.getParent();
        } else {
            File[] beside = parent.listFiles((dir, n) -> n.startsWith(base + ".") && !n.equals(name));
            if (beside == null || beside.length != 1 || !beside[0].isFile()) {
                return null;
            }
            files.add(beside[0]);
            prefix = parent.getPath();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (File f : files) {
                ZipEntry entry = new ZipEntry(f.getPath().substring(prefix.length() + 1).replace(File.separatorChar, '/'));
                entry.setTime(ZIP_TIME);
                out.putNextEntry(entry);
                out.write(Files.readAllBytes(f.toPath()));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void collect(File folder, List<File> into) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File c : children) {
            if (c.isDirectory()) {
                collect(c, into);
            } else {
                into.add(c);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".zip")) {
            return "application/zip";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (n.endsWith(".ttf")) {
            return "font/ttf";
        }
        return "application/octet-stream";
    }

    private static void notFound(HttpExchange ex, String what) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", ("not here: " + what).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            ex.getResponseHeaders().set("Content-Type", contentType);
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** The fields of a query string or urlencoded form (UTF-8). */
    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
