// Stand-in for the program's two https backends (the device backend of downloadUtils/HttpUtils and the app-update
// backend of ForceUpdateApp/RetrofitClient): a local HTTP server on 127.0.0.1 that computes every reply from the
// folder it is given. Field names are those of the app's request and reply classes.
//   models/<model>/manual[_<lang>].pdf, guide/*.png     -> modelinfo (versions = MD5 prefix of the files)
//   models/<model>/firmware/<name>_<version>.bin        -> latestfirmware: the highest version above the device's,
//       with its MD5; <name>_<version>.txt holds its release note, <name>_<version>.force marks a forced upgrade
//   app/<appname>.apk, app/<appname>.version ("latest [lowest allowed]")   -> checkappversion
// Every file in the folder is served by GET /files/<path>.
package hoststub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public final class LocalServer implements AutoCloseable {
    public final File root;
    public final String base;
    /** "METHOD path" of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Files go out chunked, with no Content-Length. */
    public volatile boolean chunked;
    private final HttpServer http;
    private final Set<String> devices = new HashSet<>(), apps = new HashSet<>(), tokens = new HashSet<>();
    private final Gson gson = new Gson();

    /** Serves ROOT and points the app's base URLs (system properties landaren.device.base, landaren.update.base) here. */
    public LocalServer(File root) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.setProperty("landaren.device.base", base + "device/");
        System.setProperty("landaren.update.base", base + "app/");
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        requests.add(x.getRequestMethod() + " " + path);
        Map<String, String> q = query(x.getRequestURI().getRawQuery());
        String text = new String(readAll(x), StandardCharsets.UTF_8);
        JsonObject in = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        String auth = x.getRequestHeaders().getFirst("Authorization");
        boolean authorized = auth != null && tokens.contains(auth.replace("Bearer ", ""));
        Map<String, Object> out = new LinkedHashMap<>();
        switch (path) {
            case "/device/register":
            case "/app/registerapp":
                if (str(in, "deviceid") == null) { send(x, 400, "{}"); return; }
                (path.startsWith("/app") ? apps : devices).add(str(in, "deviceid"));
                out.put(path.startsWith("/app") ? "success" : "result", true);
                out.put("message", "registered");
                break;
            case "/device/signon":
                if (!devices.contains(str(in, "deviceid"))) { send(x, 401, "{}"); return; }
                out.put("result", Collections.singletonMap("token", token()));
                break;
            case "/app/signon": {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("success", apps.contains(str(in, "deviceId")));
                body.put("message", apps.contains(str(in, "deviceId")) ? "signed on" : "unknown device");
                if (apps.contains(str(in, "deviceId"))) { body.put("token", token()); body.put("expiresIn", "3600"); }
                out.put("body", gson.toJson(body));
                break;
            }
            case "/device/modelinfo":
                if (!authorized) { send(x, 401, "{}"); return; }
                out.put("result", modelInfo(q.get("modelname"), q.get("lang")));
                break;
            case "/device/latestfirmware":
                if (!authorized) { send(x, 401, "{}"); return; }
                out.put("result", latestFirmware(str(in, "modelname"), str(in, "fwversion"), str(in, "devicetype")));
                break;
            case "/app/checkappversion":
                if (!authorized) { send(x, 401, "{}"); return; }
                out = appVersion(in);
                break;
            default:
                File f = new File(root, path.replaceFirst("^/files/", ""));
                if (!path.startsWith("/files/") || !f.isFile() || path.contains("..")) { send(x, 404, "{}"); return; }
                byte[] b = Files.readAllBytes(f.toPath());
                x.sendResponseHeaders(200, chunked ? 0 : b.length);
                try (OutputStream o = x.getResponseBody()) { o.write(b); }
                return;
        }
        send(x, 200, gson.toJson(out));
    }

    private Map<String, Object> modelInfo(String model, String lang) throws IOException {
        File dir = new File(root, "models/" + model);
        if (!dir.isDirectory()) return null;
        Map<String, Object> r = new LinkedHashMap<>();
        File manual = new File(dir, "manual_" + lang + ".pdf");
        if (!manual.isFile()) manual = new File(dir, "manual.pdf");
        if (manual.isFile()) {
            r.put("usermanumalversion", md5(manual).substring(0, 8));
            r.put("usermanumalfileurl", url(manual));
        }
        File[] guide = new File(dir, "guide").listFiles((d, n) -> n.endsWith(".png"));
        guide = guide == null ? new File[0] : guide;
        Arrays.sort(guide);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < guide.length; i++) {
            r.put("swurl" + (i + 1), url(guide[i]));
            all.append(md5(guide[i]));
        }
        r.put("count", guide.length);
        r.put("swversion", md5(all.toString().getBytes(StandardCharsets.UTF_8)).substring(0, 8));
        return r;
    }

    private Map<String, Object> latestFirmware(String model, String deviceVersion, String deviceType) throws IOException {
        File[] fws = new File(root, "models/" + model + "/firmware").listFiles((d, n) -> n.matches(".*_[0-9.]+\\.bin"));
        File best = null;
        for (File f : fws == null ? new File[0] : fws) {
            if (best == null || compare(version(f), version(best)) > 0) best = f;
        }
        if (best == null || (deviceVersion != null && compare(version(best), deviceVersion) <= 0)) return null;
        String stem = best.getPath().substring(0, best.getPath().length() - 4);
        File note = new File(stem + ".txt");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("modelname", model);
        r.put("devicetype", deviceType);
        r.put("fwversion", version(best));
        r.put("downloadurl", url(best));
        r.put("firmwarehash", md5(best));
        r.put("forceupgrade", String.valueOf(new File(stem + ".force").exists()));
        r.put("whatsnew", note.isFile() ? new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8).trim() : "");
        r.put("releasedate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(best.lastModified())));
        return r;
    }

    private Map<String, Object> appVersion(JsonObject in) throws IOException {
        String name = str(in, "appname"), current = str(in, "currentappversion");
        File apk = new File(root, "app/" + name + ".apk"), ver = new File(root, "app/" + name + ".version");
        Map<String, Object> r = new LinkedHashMap<>();
        if (!apk.isFile() || !ver.isFile()) {
            r.put("statusCode", 404);
            r.put("message", "no app " + name);
            return r;
        }
        String[] v = new String(Files.readAllBytes(ver.toPath()), StandardCharsets.UTF_8).trim().split("\\s+");
        String forced = v.length > 1 ? v[1] : "0";
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("deviceid", str(in, "deviceid"));
        body.put("platform", str(in, "platform"));
        body.put("appname", name);
        body.put("downloadurl", url(apk));
        body.put("currentappversion", current);
        body.put("latestappversion", v[0]);
        body.put("forcedappversion", forced);
        body.put("forced_update", current != null && compare(current, forced) < 0);
        r.put("statusCode", 200);
        r.put("body", body);
        return r;
    }

    /** Version strings compared part by part as numbers: 1.10.0 > 1.9.3. */
    public static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, r = i < y.length ? num(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    private static int num(String part) {
        String d = part.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static String version(File fw) {
        return fw.getName().replaceAll(".*_([0-9.]+)\\.bin$", "$1");
    }

    private String url(File f) throws IOException {
        StringBuilder s = new StringBuilder(base + "files");
        for (String part : root.toPath().relativize(f.toPath()).toString().split("/")) {
            s.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        return s.toString();
    }

    private String token() {
        String t = "t" + UUID.randomUUID().toString().replace("-", "");
        tokens.add(t);
        return t;
    }

    public static String md5(File f) throws IOException {
        return md5(Files.readAllBytes(f.toPath()));
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte d : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", d));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
        return m;
    }

    private static byte[] readAll(HttpExchange x) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = x.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void send(HttpExchange x, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    /**
     * A fresh temp folder with small generated files for MODEL: a one-page PDF manual, PICTURES guide PNGs (picture i
     * is i + 1 times as wide as high), a few bytes of firmware for each of FIRMWARE versions (named after the model's
     * last word) and the app APK stand-in (a zip with a manifest entry) whose version file says APP_VERSION.
     */
    public static File sampleFolder(String model, int pictures, String appName, String appVersion, String... firmware) throws IOException {
        File root = Files.createTempDirectory("hoststub").toFile();
        File dir = new File(root, "models/" + model);
        new File(dir, "guide").mkdirs();
        new File(dir, "firmware").mkdirs();
        new File(root, "app").mkdirs();
        write(new File(dir, "manual.pdf"), pdf());
        for (int i = 1; i <= pictures; i++) {
            ImageIO.write(new BufferedImage(10 + 10 * i, 10, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "guide/" + i + ".png"));
        }
        String stem = model.substring(model.lastIndexOf(' ') + 1);
        for (String v : firmware) {
            write(new File(dir, "firmware/" + stem + "_" + v + ".bin"), ("FW " + model + " " + v).getBytes(StandardCharsets.UTF_8));
            write(new File(dir, "firmware/" + stem + "_" + v + ".txt"), ("Changes in " + v).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(apk)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.write(appVersion.getBytes(StandardCharsets.UTF_8));
        }
        write(new File(root, "app/" + appName + ".apk"), apk.toByteArray());
        write(new File(root, "app/" + appName + ".version"), appVersion.getBytes(StandardCharsets.UTF_8));
        return root;
    }

    public static void write(File f, byte[] b) throws IOException {
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(b); }
    }

    /** A one-page PDF (200 x 100 pt, a black box 160 x 60 in the middle) with a correct cross-reference table. */
    private static byte[] pdf() {
        String box = "0 0 0 rg 20 20 160 60 re f";
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]/Contents 4 0 R>>",
                "<</Length " + box.length() + ">>stream\n" + box + "\nendstream"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", s.length()));
            s.append(i + 1).append(" 0 obj").append(objs[i]).append("endobj\n");
        }
        int start = s.length();
        s.append(xref).append("trailer<</Size ").append(objs.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return s.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
