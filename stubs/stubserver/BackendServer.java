// Stands in for the backend hosts the app names (api.toyserver.example, server.example, service.example, upload.qiniu.com, file.api.weixin.qq.com, logs.example, a1.easemob.com).
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public final class BackendServer {
    interface Handler {
        Object on(Req r);
    }

    static final class Req {
        String path, last, type;
        byte[] body;
        final Map<String, Object> p = new HashMap<>();
    }

    record Raw(int status, String type, byte[] body) {
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Group {
        final String id, hx;
        String owner;
        final List<String> parents = new ArrayList<>(), toys = new ArrayList<>();
        long lastBind;

        Group(String id, String owner) {
            this.id = id;
            this.hx = "hx" + id;
            this.owner = owner;
            parents.add(owner);
        }
    }

    private static final String QINIU = "http://upload.qiniu.com/", IM = "a1.easemob.com/example-org/example-app/";
    private final ServerSocket socket;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new HashMap<>(); // IM user name or device id -> fields
    private final Map<String, String> logins = new HashMap<>(); // "wx:"+WeChat user or "wwqq:"+name -> IM user name
    private final Map<String, Group> groups = new LinkedHashMap<>(); // group number -> group
    private final Map<String, byte[]> files = new HashMap<>(); // host + path (or "media/"+id) -> bytes
    private final Set<String> uploadTokens = new HashSet<>(), wxTokens = new HashSet<>();
    private final Map<String, List<String>> pushes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> services = new HashMap<>();
    private final Map<String, Object> seed;
    private static int seq = 10000;

    private BackendServer(int port) throws IOException {
        Path dir = Path.of(System.getProperty("basedir", ""), "stubs/stubserver");
        seed = (Map<String, Object>) Json.parse(Files.readString(dir.resolve("seed.json")));
        for (Object t : (List<?>) seed.get("toys")) {
            Map<String, Object> toy = new HashMap<>((Map<String, Object>) t);
            toy.put("type", "1");
            users.put((String) toy.get("deviceid"), toy);
        }
        // The update package that seed.json's "app" names (parent-1.1.apk, a manifest-only APK of that version) is served at its address.
        String apk = ((String) ((Map<String, Object>) seed.get("app")).get("update_url")).substring("http://".length());
        files.put(apk, Files.readAllBytes(dir.resolve(apk.substring(apk.lastIndexOf('/') + 1))));
        // As WeChat's code exchange does, every code of one WeChat user ("<user id>_<nonce>") names one account.
        on(r -> login(logins.computeIfAbsent("wx:" + str(auth(r), "code").split("_")[0], c -> newUser(null))),
                "api.toyserver.example/V2/user_login_wx.aspx");
        on(this::register, "api.toyserver.example/V1/user_register.aspx");
        on(this::loginWwqq, "api.toyserver.example/V2/user_login.aspx");
        on(this::userInfo, "api.toyserver.example/V1/getuserinfo.aspx", "service.example/V1/getuserinfo.aspx");
        on(this::updateUserInfo, "api.toyserver.example/V1/updateuserinfo.aspx", "server.example/V1/updateuserinfo.aspx");
        on(this::joinGroup, "server.example/V2/joingroup.aspx");
        on(this::quitGroup, "server.example/V1/quitgroup.aspx");
        on(this::changeOwner, "server.example/V1/changegroupowner.aspx");
        on(this::bindUser, "service.example/V2/getbinduser.aspx");
        on(this::online, "api.toyserver.example/V2/checkdeviceonline.aspx");
        on(this::push, "server.example/V2/push2srv.aspx", "service.example/V2/push2srv.aspx");
        on(this::serviceSave, "service.example/V1/service_save.aspx");
        on(this::uploadToken, "api.toyserver.example/V1/getuploadtoken.aspx");
        on(this::qiniu, "upload.qiniu.com/");
        on(this::mediaInfo, "api.toyserver.example/V1/getmediainfo.aspx");
        on(this::search, "api.toyserver.example/V1/search.aspx");
        on(this::softUpdate, "api.toyserver.example/V1/checksoftupdates.aspx");
        on(r -> ok((Map<String, Object>) seed.get("firmware"), "errcode", "0"), "api.toyserver.example/V1/checkdeviceupdates.aspx");
        on(this::wxTicket, "api.toyserver.example/V1/getwxticket.aspx");
        on(r -> {
            user(str(auth(r), "username"), "2");
            String token = UUID.randomUUID().toString();
            wxTokens.add(token);
            return ok(null, "accesstoken", token);
        }, "service.example/V1/getwxaccesstoken.aspx");
        on(this::wxMediaGet, "file.api.weixin.qq.com/cgi-bin/media/get");
        on(r -> {
            str(auth(r), "speech");
            throw new Fail(-1, "语音识别服务不可用");
        }, "api.toyserver.example/V1/baidu_speech.aspx");
        on(r -> {
            files.put("logs.example/logs/" + (++seq), parts(r).values().iterator().next());
            return ok(null);
        }, "logs.example/tools/uploadlog.aspx");
        on(r -> new Raw(200, "text/plain", "ok".getBytes()), "service.example/");
        on(this::imGroup, IM + "chatgroups/*");
        on(r -> {
            String uuid = UUID.randomUUID().toString();
            files.put(IM + "chatfiles/" + uuid, parts(r).get("file"));
            // Unlike Easemob's chatfiles upload, no token is asked for, and each entity holds only
            // uuid and share-secret. The bytes stay under IM + "chatfiles/" + uuid, where a GET
            // finds them through the file lookup in answer.
            return Map.of("entities", List.of(Map.of("uuid", uuid, "share-secret", uuid.substring(0, 8))));
        }, IM + "chatfiles");
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    new Thread(() -> serve(c)).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "backend-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public static BackendServer startWithProxy() {
        BackendServer s = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
        Thread.currentThread().join();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The toy's side of pairing: the device joins the user's group, which is made when the user has none. */
    public synchronized void bind(String username, String deviceId) {
        user(username, "2");
        user(deviceId, "1");
        groups.values().forEach(g -> g.toys.remove(deviceId));
        Group g = groupOf(username);
        if (g == null) {
            g = new Group(String.valueOf(++seq), username);
            groups.put(g.id, g);
        }
        g.toys.add(deviceId);
        g.lastBind = System.currentTimeMillis();
    }

    public synchronized List<String> pushes(String deviceId) {
        return new ArrayList<>(pushes.getOrDefault(deviceId, List.of()));
    }

    public synchronized List<Map<String, Object>> services(String username, int serviceKey) {
        return new ArrayList<>(services.getOrDefault(username + ":" + serviceKey, List.of()));
    }

    private void on(Handler h, String... keys) {
        for (String k : keys) routes.put(k, h);
    }

    // One request per connection (the reply says Connection: close); the request line may be absolute (proxy form).
    private void serve(Socket c) {
        try (c) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            URI uri = URI.create(line(in).split(" ")[1]);
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = line(in)).isEmpty(); )
                headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            Req r = new Req();
            r.type = headers.get("content-type");
            // A body is read only by Content-Length, so a chunked request body reads as empty
            // here, unlike a full HTTP/1.1 server.
            r.body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String host = headers.getOrDefault("host", uri.getHost()).replaceFirst(":\\d+$", "");
            Raw raw = answer(r, host, uri);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + raw.status() + " " + (raw.status() == 200 ? "OK" : "Error") + "\r\nDate: "
                    + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)) + "\r\nContent-Type: " + raw.type()
                    + "\r\nContent-Length: " + raw.body().length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(raw.body());
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) throw new IOException("end of stream");
            if (ch != '\r') b.write(ch);
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private synchronized Raw answer(Req r, String host, URI uri) {
        r.path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        r.last = r.path.substring(r.path.lastIndexOf('/') + 1);
        String q = uri.getRawQuery();
        for (String kv : q == null ? new String[0] : q.split("&")) {
            String[] a = kv.split("=", 2);
            r.p.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
        }
        try {
            if (r.type != null && r.type.contains("json")) r.p.putAll((Map<String, Object>) Json.parse(new String(r.body, StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            // a body that is not JSON leaves only the query fields
        }
        String key = host + r.path;
        Handler h = routes.getOrDefault(key, routes.get(key.substring(0, key.lastIndexOf('/') + 1) + "*"));
        Object out;
        try {
            out = h != null ? h.on(r) : files.containsKey(key) ? new Raw(200, "application/octet-stream", files.get(key))
                    : new Raw(404, "text/plain", "not found".getBytes());
        } catch (Fail f) {
            out = err(f.code, f.getMessage());
        } catch (RuntimeException e) {
            out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        return out instanceof Raw x ? x : new Raw(200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
    }

    // ---- request and reply helpers

    private static Req auth(Req r) {
        if (blank(r.p.get("auth")) || blank(r.p.get("ts"))) throw new Fail(-3, "账号未通过验证");
        return r;
    }

    private static boolean blank(Object v) {
        return v == null || v.toString().isEmpty();
    }

    private static String str(Req r, String k) {
        Object v = r.p.get(k);
        if (blank(v)) throw new Fail(-4, "缺少参数" + k);
        return v.toString();
    }

    private static Map<String, Object> ok(Map<String, Object> base, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", 0);
        m.put("errmsg", "ok");
        m.put("ts", System.currentTimeMillis());
        if (base != null) m.putAll(base);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> err(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        m.put("ts", System.currentTimeMillis());
        return m;
    }

    private static String enc(Object v) {
        return URLEncoder.encode(String.valueOf(v), StandardCharsets.UTF_8);
    }

    private static Map<String, byte[]> parts(Req r) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        int at = r.type == null ? -1 : r.type.indexOf("boundary=");
        if (at < 0) throw new Fail(-4, "缺少文件");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + r.type.substring(at + 9).replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find()) out.put(m.group(1), part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        if (out.isEmpty()) throw new Fail(-4, "缺少文件");
        return out;
    }

    // ---- state helpers

    private Map<String, Object> user(String name, String type) {
        Map<String, Object> u = users.get(name);
        if (u == null || !type.equals(u.get("type"))) throw new Fail(-1, ("1".equals(type) ? "设备不存在:" : "用户不存在:") + name);
        return u;
    }

    private Group group(String id) {
        Group g = groups.get(id);
        if (g == null) throw new Fail(-1, "家庭圈不存在:" + id);
        return g;
    }

    private Group groupOf(String name) {
        return groups.values().stream().filter(g -> g.parents.contains(name)).findFirst().orElse(null);
    }

    private String newUser(String nickname) {
        String name = "p" + (++seq);
        Map<String, Object> u = new HashMap<>();
        u.put("type", "2");
        u.put("uid", seq);
        u.put("password", UUID.randomUUID().toString().substring(0, 8));
        u.put("key", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        u.put("user_nickname", nickname != null ? nickname : "微信用户" + seq);
        u.put("user_relation", "");
        u.put("user_headimgurl", "");
        u.put("user_address", "");
        users.put(name, u);
        return name;
    }

    private Map<String, Object> login(String name) {
        Map<String, Object> u = users.get(name);
        Group g = groupOf(name);
        return ok(null, "username", name, "password", u.get("password"), "nickname", u.get("user_nickname"),
                "groupid", g == null ? "" : g.id, "hxgroupid", g == null ? "" : g.hx, "key", u.get("key"),
                "deviceid", g == null ? List.of() : g.toys, "uid", u.get("uid"));
    }

    // ---- endpoints

    private Object register(Req r) {
        String name = str(auth(r), "user_name"), pw = str(r, "user_password");
        if (logins.containsKey("wwqq:" + name)) throw new Fail(-1, "用户名已存在");
        String im = newUser(name);
        users.get(im).put("login_password", pw);
        logins.put("wwqq:" + name, im);
        return login(im);
    }

    private Object loginWwqq(Req r) {
        String im = logins.get("wwqq:" + str(auth(r), "user_name"));
        if (im == null || !str(r, "user_password").equals(users.get(im).get("login_password"))) throw new Fail(-1, "用户名或密码错误");
        return login(im);
    }

    private Object userInfo(Req r) {
        Map<String, Object> u = user(str(auth(r), "tousername"), str(r, "apptype"));
        return ok(null, "user_nickname", u.get("user_nickname"), "user_relation", u.getOrDefault("user_relation", ""),
                "user_headimgurl", u.getOrDefault("user_headimgurl", ""));
    }

    private Object updateUserInfo(Req r) {
        Map<String, Object> u = user(str(auth(r), "tousername"), str(r, "apptype"));
        for (String k : List.of("user_nickname", "user_relation", "user_headimgurl", "user_address"))
            if (r.p.containsKey(k)) u.put(k, String.valueOf(r.p.get(k)));
        return ok(null);
    }

    private Object joinGroup(Req r) {
        String name = str(auth(r), "username");
        user(name, "2");
        Group g = group(str(r, "groupid"));
        if (!g.parents.contains(name)) g.parents.add(name);
        return ok(null, "hxgroupid", g.hx, "deviceid", g.toys);
    }

    private Object quitGroup(Req r) {
        Group g = group(str(auth(r), "groupid"));
        String to = str(r, "tousername");
        if (to.equals(g.owner)) groups.remove(g.id);
        else if (!g.parents.remove(to) && !g.toys.remove(to)) throw new Fail(-1, "不是家庭圈成员:" + to);
        return ok(null);
    }

    private Object changeOwner(Req r) {
        Group g = group(str(auth(r), "groupid"));
        String owner = str(r, "owner");
        if (!g.parents.contains(owner)) throw new Fail(-1, "不是家庭圈成员:" + owner);
        g.owner = owner;
        return ok(null, "hxgroupid", g.hx);
    }

    private Object bindUser(Req r) {
        String name = str(auth(r), "username");
        user(name, "2");
        Group g = groupOf(name);
        return ok(null, "hxgroupid", g == null ? "" : g.hx, "groupid", g == null ? "" : g.id,
                "deviceid", g == null ? List.of() : g.toys, "lastbindtime", g == null ? 0 : g.lastBind);
    }

    private Object online(Req r) {
        List<Object> devices = new ArrayList<>();
        for (String t : group(str(auth(r), "groupid")).toys)
            devices.add(Map.of("deviceid", t, "status", users.get(t).get("status")));
        return ok(null, "devices", devices);
    }

    private Object push(Req r) {
        String name = str(auth(r), "username"), info;
        user(name, "2");
        try {
            info = new String(Base64.getUrlDecoder().decode(str(r, "info")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(-4, "info格式错误");
        }
        List<String> to;
        if (r.p.get("deviceid") != null) {
            to = List.of(str(r, "deviceid"));
            user(to.get(0), "1");
        } else {
            Group g = groupOf(name);
            if (g == null) throw new Fail(-1, "没有家庭圈");
            to = g.toys;
        }
        for (String t : to) pushes.computeIfAbsent(t, k -> new ArrayList<>()).add(info);
        return ok(null);
    }

    private Object serviceSave(Req r) {
        String name = str(auth(r), "username"), device = str(r, "deviceid");
        user(name, "2");
        if (!users.containsKey(device)) throw new Fail(-1, "设备不存在:" + device);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("deviceid", device);
        rec.put("cid", r.p.get("cid"));
        rec.put("category", r.p.get("category"));
        rec.put("info", str(r, "info"));
        services.computeIfAbsent(name + ":" + str(r, "servicekey"), k -> new ArrayList<>()).add(rec);
        return ok(null);
    }

    private Object uploadToken(Req r) {
        user(str(auth(r), "username"), "2");
        String fn = str(r, "filename"), token = UUID.randomUUID().toString();
        String key = ("1".equals(String.valueOf(r.p.get("flag"))) ? "voice/" : "img/") + UUID.randomUUID()
                + (fn.lastIndexOf('.') > 0 ? fn.substring(fn.lastIndexOf('.')) : "");
        uploadTokens.add(token);
        // The returned filename points at the upload host itself, where answer serves the stored
        // bytes back; Qiniu serves stored files from the bucket's own domain instead.
        return ok(null, "token", token, "key", key, "filename", QINIU + key);
    }

    private Object qiniu(Req r) {
        Map<String, byte[]> parts = parts(r);
        String token = new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
        String key = new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
        // A token passes only if uploadToken issued it in this run. There is no expiry, signature
        // or scope check, unlike Qiniu's signed upload tokens.
        if (!uploadTokens.contains(token) || key.isEmpty() || !parts.containsKey("file"))
            return new Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes());
        files.put("upload.qiniu.com/" + key, parts.get("file"));
        // Qiniu's default reply also carries the file's hash; this gives only the key.
        return Map.of("key", key);
    }

    private List<Map<String, Object>> songs() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object s : (List<?>) seed.get("songs")) l.add((Map<String, Object>) s);
        return l;
    }

    private Object mediaInfo(Req r) {
        String sid = str(auth(r), "sid");
        Map<String, Object> s = songs().stream().filter(x -> sid.equals(x.get("sid"))).findFirst()
                .orElseThrow(() -> new Fail(-1, "歌曲不存在:" + sid));
        return ok(null, "item", List.of(Map.of("mp3", enc(s.get("mp3")), "coverpic", enc(s.get("coverpic")),
                "name", enc(s.get("name")), "coverid", s.get("coverid"))));
    }

    private Object search(Req r) {
        String word = str(r, "keyword");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> s : songs())
            if (s.get("name").toString().contains(word))
                items.add(Map.of("id", s.get("sid"), "mp3", enc(s.get("mp3")), "name", enc(s.get("name")),
                        "time", s.get("time"), "count", s.get("count")));
        return ok(null, "info", seed.get("search"), "item", items);
    }

    private Object softUpdate(Req r) {
        Map<String, Object> app = (Map<String, Object>) seed.get("app");
        if (Long.parseLong(str(r, "ver_code")) >= (Long) app.get("ver_code")) return err(1, "已是最新版本");
        return ok(app);
    }

    private Object wxTicket(Req r) {
        user(str(auth(r), "deviceid"), "1");
        if (!wxTokens.contains(str(r, "access_token"))) throw new Fail(-1, "access_token无效");
        return ok(null, "ticket", UUID.randomUUID().toString());
    }

    private Object wxMediaGet(Req r) {
        // The only tokens accepted are those getwxaccesstoken handed out, not WeChat's. Media
        // exist only after addMedia stored them, because WeChat's media upload is not served here.
        if (!wxTokens.contains(String.valueOf(r.p.get("access_token")))) return Map.of("errcode", 40001, "errmsg", "invalid credential");
        byte[] amr = files.get("media/" + r.p.get("media_id"));
        return amr == null ? Map.of("errcode", 40007, "errmsg", "invalid media_id") : new Raw(200, "audio/amr", amr);
    }

    private Object imGroup(Req r) {
        // Any caller gets the group without a token, as a flat owner and members object that lists
        // only the parents. Easemob's REST API, by contrast, asks for an app token and wraps
        // groups in a data array with affiliations.
        for (Group g : groups.values())
            if (g.hx.equals(r.last)) return Map.of("owner", g.owner, "members", g.parents);
        return new Raw(404, "application/json", "{\"error\":\"group not found\"}".getBytes());
    }

    /** Another parent joins group number groupId (seeding a family circle). */
    public synchronized void join(String username, String groupId) {
        user(username, "2");
        Group g = group(groupId);
        if (!g.parents.contains(username)) g.parents.add(username);
    }

    /** The toy's side of a voice message: it uploads its recording as WeChat media and pushes the id. */
    public synchronized String addMedia(byte[] amr) {
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put("media/" + id, amr);
        return id;
    }

    /** A user's stored fields (user_nickname, user_headimgurl, ...). */
    public synchronized Map<String, Object> userFields(String name) {
        return new HashMap<>(users.get(name));
    }

    /** The crash logs sent to the log host. */
    public synchronized List<String> logs() {
        List<String> out = new ArrayList<>();
        files.forEach((k, v) -> {
            if (k.startsWith("logs.example/logs/")) out.add(new String(v, StandardCharsets.UTF_8));
        });
        return out;
    }

    /** Whether an uploaded file is kept under a key (host + path) that starts with prefix. */
    public synchronized boolean hasFile(String prefix) {
        return files.keySet().stream().anyMatch(k -> k.startsWith(prefix));
    }

    /** The family is dissolved elsewhere (its owner quit on another phone): its IM group is gone. */
    public synchronized void dissolve(String groupId) {
        groups.remove(groupId);
    }
}
