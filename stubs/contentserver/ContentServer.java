// Stand-in for the app's servers (api/testapi, shop, store, media, share and support hosts; not reachable here): answers each path the app calls from content.json, on 127.0.0.1.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * One server for every host: a first path segment naming a host ("/media.example/...") is dropped,
 * API paths are told apart by their own names, and any other GET of an image, sound, video or page
 * name gets a small generated placeholder. State (users, codes, orders, records) lives in memory.
 */
public class ContentServer implements HttpHandler {

    private static final int PAGE = 20;
    private static final String[] USER_FIELDS = {"id", "unionid", "deviceno", "headimgurl", "nickname", "sex",
            "birth", "tel", "addtime", "ymd", "states", "rmk", "validname", "validdays", "validfrom", "validtime",
            "lat", "lng", "tokentime", "token", "isvip"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, List<JsonObject>> groupSets = new LinkedHashMap<>();
    private final Map<String, JsonObject> sets = new LinkedHashMap<>();
    private final Map<String, JsonObject> songs = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> setSongs = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, long[]>> records = new HashMap<>();
    private final Map<String, Map<String, long[]>> favourites = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer server;
    private String lastOrder;

    public ContentServer() throws IOException {
        try (Reader r = new InputStreamReader(ContentServer.class.getResourceAsStream("content.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        for (JsonElement g : data.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            List<JsonObject> inGroup = new ArrayList<>();
            for (JsonElement e : group.getAsJsonArray("sets")) {
                JsonObject in = e.getAsJsonObject();
                String id = str(in, "id");
                int type = in.get("type").getAsInt();
                JsonArray titles = in.getAsJsonArray("songs");
                int vip = in.get("vipSongs").getAsInt();
                List<JsonObject> list = new ArrayList<>();
                for (int i = 0; i < titles.size(); i++) {
                    String sid = id + String.format("%02d", i + 1);
                    JsonObject s = new JsonObject();
                    s.addProperty("id", sid);
                    s.addProperty("category", str(group, "program"));
                    s.addProperty("title", titles.get(i).getAsString());
                    s.addProperty("img", "https://media.example/img/" + sid + ".png");
                    s.addProperty("edition", id);
                    s.addProperty("charge", i >= titles.size() - vip ? "1" : "0");
                    s.addProperty("download", "1");
                    s.addProperty("hits", String.valueOf(in.get("hits").getAsInt() / (i + 1)));
                    s.addProperty("ordering", String.valueOf(i + 1));
                    s.addProperty("parid", id);
                    s.addProperty("itemname", type == 4 ? "audio" : "video");
                    s.addProperty("url", "https://media.example/" + (type == 4 ? "audio/" + sid + ".mp3" : "video/" + sid + ".mp4"));
                    s.addProperty("item_type", type);
                    s.addProperty("upnew", 0);
                    list.add(s);
                    songs.put(sid, s);
                }
                JsonObject set = new JsonObject();
                set.addProperty("id", id);
                set.addProperty("category", str(group, "program"));
                set.addProperty("title", str(in, "title"));
                set.addProperty("img", "https://media.example/img/" + id + ".png");
                set.addProperty("img_v", "https://media.example/img/v" + id + ".png");
                set.addProperty("bgimg", "https://media.example/img/bg" + id + ".png");
                set.addProperty("charge", vip > 0 ? "1" : "0");
                set.addProperty("download", "1");
                set.addProperty("hits", String.valueOf(in.get("hits").getAsInt()));
                set.addProperty("ordering", String.valueOf(inGroup.size() + 1));
                set.addProperty("items_num", list.size());
                set.addProperty("parid", str(group, "id"));
                set.addProperty("itemname", type == 4 ? "album" : "edition");
                set.addProperty("item_type", type);
                sets.put(id, set);
                setSongs.put(id, list);
                inGroup.add(set);
            }
            groupSets.put(str(group, "id"), inGroup);
        }
    }

    public static ContentServer start(int port) throws IOException {
        ContentServer s = new ContentServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.server.createContext("/", s);
        s.server.setExecutor(Executors.newCachedThreadPool());
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The billing side: only a test marks an order paid; the member's validity grows by the product's days. */
    public synchronized boolean markPaid(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || o.get("paid").getAsBoolean()) {
            return false;
        }
        o.addProperty("paid", true);
        JsonObject u = fresh(find("token", str(o, "token")));
        LocalDate today = LocalDate.now();
        LocalDate from = "1".equals(str(u, "isvip")) ? LocalDate.parse(str(u, "validtime")).plusDays(1) : today;
        if (!"1".equals(str(u, "isvip"))) {
            u.addProperty("validfrom", today.toString());
        }
        u.addProperty("validtime", from.plusDays(o.get("days").getAsInt() - 1).toString());
        u.addProperty("validname", str(o, "title"));
        fresh(u);
        return true;
    }

    /** The code the last /sms/logincode.app call issued for this phone (what the SMS would carry). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String lastOrderId() {
        return lastOrder;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String[] seg = path.split("/", 3);
        if (seg.length > 1 && seg[1].contains(".")) {
            path = "/" + (seg.length > 2 ? seg[2] : "");
        }
        Map<String, String> f = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), f);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = null;
        if (type != null && type.startsWith("multipart/")) {
            Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            for (Map.Entry<String, byte[]> p : parts.entrySet()) {
                f.put(p.getKey(), new String(p.getValue(), StandardCharsets.UTF_8));
            }
            file = parts.get("file");
        } else {
            form(new String(body, StandardCharsets.UTF_8), f);
        }
        JsonObject reply;
        int code = 200;
        try {
            reply = answer(path, f, file);
        } catch (RuntimeException e) {
            reply = rc(1, "bad request: " + e);
            code = 400;
        }
        if (reply == null) {
            serveFile(ex, path);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, gson.toJson(reply).replace("https://", baseUrl() + "/").getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> f, byte[] file) {
        JsonObject u;
        switch (path) {
            case "/Apppub/datalist":
                return datalist(f);
            case "/Apppub/catelist":
                JsonArray groups = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("groups")) {
                    JsonObject g = e.getAsJsonObject();
                    String callname = f.containsKey("callname") ? f.get("callname") : "";
                    if (str(g, "program").equals(f.get("program")) && (callname.isEmpty() || callname.equals(str(g, "callname")))) {
                        groups.add(group(str(g, "id"), str(g, "title"), "https://media.example/img/g" + str(g, "id") + ".png", groupSets.get(str(g, "id"))));
                    }
                }
                return ok(groups);
            case "/Apppub/ones":
                List<JsonObject> list = setSongs.get(f.get("id"));
                return ok(group(f.get("id"), "", "", page(list == null ? Collections.<JsonObject>emptyList() : list, f)));
            case "/Apppub/search":
                return search(f.containsKey("kwords") ? f.get("kwords").trim() : "");
            case "/Apppub/searchlist":
                return ok(hotWords());
            case "/Apppub/txtlist":
                return ok(suggest(f.containsKey("kwords") ? f.get("kwords").trim().toLowerCase() : ""));
            case "/Apppub/hits":
                return hit(f.get("id"));
            case "/Apppub/wxlogin":
                return wxLogin(f);
            case "/Apppub/phonelogin":
                return phoneLogin(f);
            case "/Appmem/myinfo":
                u = find("token", f.get("token"));
                return u == null ? fail("not logged in") : ok(fresh(u));
            case "/Appmem/products":
                return find("token", f.get("token")) == null ? fail("not logged in") : ok(data.get("products"));
            case "/Appmem/wxapp":
                return order(f);
            case "/Appmem/feedback":
                feedback.add(f);
                return empty(f.get("content")) ? fail("empty feedback") : ok(new JsonObject());
            case "/sms/logincode.app":
                if (f.get("phone") == null || !f.get("phone").matches("1\\d{10}")) {
                    return rc(1, "bad phone number");
                }
                smsCodes.put(f.get("phone"), String.format("%06d", random.nextInt(1000000)));
                return rc(0, "");
            case "/bind/weixin.app":
                u = find("token", f.get("auth"));
                if (u == null || empty(f.get("code"))) {
                    return rc(1, "not logged in");
                }
                JsonObject other = find("unionid", "wx_" + f.get("code"));
                if (other != null && other != u) {
                    return rc(40007, "already bound");
                }
                u.addProperty("unionid", "wx_" + f.get("code"));
                return rc(0, "");
            case "/bind/phone.app":
                u = find("token", f.get("auth"));
                if (u == null || empty(f.get("code")) || !f.get("code").equals(smsCodes.get(f.get("phone")))) {
                    return rc(40012, "wrong code");
                }
                other = find("tel", f.get("phone"));
                if (other != null && other != u) {
                    return rc(40007, "already bound");
                }
                smsCodes.remove(f.get("phone"));
                u.addProperty("tel", f.get("phone"));
                return rc(0, "");
            case "/user/update.app":
                u = find("token", f.get("auth"));
                if (u == null) {
                    return rc(1, "not logged in");
                }
                String[][] names = {{"nickname", "nickname"}, {"headimgurl", "headimgurl"}, {"birthday", "birth"}, {"gender", "sex"}};
                for (String[] n : names) {
                    if (!empty(f.get(n[0]))) {
                        u.addProperty(n[1], f.get(n[0]));
                    }
                }
                return rc(0, "");
            case "/user/info.app":
                u = find("token", f.get("auth"));
                if (u == null) {
                    return rc(1, "not logged in");
                }
                JsonObject info = rc(0, "");
                info.add("giftInfo", new JsonObject());
                info.add("userInfo", fresh(u));
                return info;
            case "/user/getvip.app":
                return rc(1, "membership comes only from a paid order");
            case "/wxpay/status.app":
                JsonObject o = orders.get(f.get("billid"));
                if (o == null || !str(o, "token").equals(f.get("auth"))) {
                    return rc(1, "no such order");
                }
                JsonObject st = rc(0, "");
                st.addProperty("status", o.get("paid").getAsBoolean() ? 1 : 0);
                return st;
            case "/common/upload.app":
                u = find("token", f.get("auth"));
                if (u == null || file == null || file.length == 0) {
                    return rc(1, "nothing uploaded");
                }
                String name = "/upload/" + str(u, "id") + "_" + (uploads.size() + 1) + ".png";
                uploads.put(name, file);
                JsonObject up = rc(0, "");
                up.addProperty("url", "https://api.example" + name);
                return up;
            case "/record/addWatchRecord":
                return addRecords(records, f.get("uid"), f.get("watchRecord"));
            case "/record/addCollection":
                return addRecords(favourites, f.get("uid"), f.get("collection"));
            case "/record/deleteCollection":
                if (find("id", f.get("uid")) == null || f.get("collection") == null) {
                    return rc(1, "no such user");
                }
                Map<String, long[]> m = favourites.get(f.get("uid"));
                for (String item : f.get("collection").split("#")) {
                    String[] p = item.split("_");
                    if (m != null) {
                        m.remove(p.length > 1 ? p[1] : p[0]);
                    }
                }
                return rc(0, "");
            case "/record/getWatchRecord":
                return listRecords(records, f.get("uid"), "watchRecord", "searchTime");
            case "/record/getCollection":
                return listRecords(favourites, f.get("uid"), "collection", "collectionTime");
            case "/mobile/report":
                JsonObject r = new JsonObject();
                r.addProperty("err_code", f.isEmpty() ? 400 : 200);
                return r;
            default:
                return null;
        }
    }

    private JsonObject datalist(Map<String, String> f) {
        String title = f.get("title");
        if (title != null && data.getAsJsonObject("banners").has(title)) {
            JsonObject result = new JsonObject();
            result.add("info", data.getAsJsonObject("banners").get(title));
            JsonObject banner = rc(0, "");
            banner.add("result", result);
            return banner;
        }
        List<JsonObject> list = new ArrayList<>();
        String id = "";
        if ("itemTop100".equals(title)) {
            for (JsonObject s : songs.values()) {
                if (str(s, "category").equals(f.get("program"))) {
                    list.add(s);
                }
            }
            list.sort((a, b) -> Integer.parseInt(str(b, "hits")) - Integer.parseInt(str(a, "hits")));
            list = list.subList(0, Math.min(100, list.size()));
        } else if (title != null && data.getAsJsonObject("lists").has(title)) {
            for (JsonElement e : data.getAsJsonObject("lists").getAsJsonArray(title)) {
                list.add(sets.get(e.getAsString()));
            }
        } else {
            for (JsonElement e : data.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "program").equals(f.get("program")) && str(g, "title").equals(title)) {
                    id = str(g, "id");
                    list = groupSets.get(id);
                }
            }
        }
        return ok(group(id, title, "", page(list, f)));
    }

    private JsonObject search(String kw) {
        String k = kw.toLowerCase();
        JsonObject d = new JsonObject();
        d.add("Video", match(songs.values(), k, false));
        d.add("Edition", match(sets.values(), k, false));
        d.add("Audio", match(songs.values(), k, true));
        d.add("Album", match(sets.values(), k, true));
        int found = 0;
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            found += e.getValue().getAsJsonArray().size();
        }
        if (found > 0) {
            searches.put(kw, searches.containsKey(kw) ? searches.get(kw) + 1 : 1);
        }
        return ok(d);
    }

    private static JsonArray match(Collection<JsonObject> items, String k, boolean audio) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            if (!k.isEmpty() && (o.get("item_type").getAsInt() == 4) == audio && str(o, "title").toLowerCase().contains(k)) {
                a.add(o);
            }
        }
        return a;
    }

    /** Words searched here with results, most often first, then the data file's hot words. */
    private JsonArray hotWords() {
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort((a, b) -> searches.get(b) - searches.get(a));
        for (JsonElement e : data.getAsJsonArray("hotwords")) {
            if (!words.contains(e.getAsString())) {
                words.add(e.getAsString());
            }
        }
        return titles(words);
    }

    private JsonArray suggest(String k) {
        List<String> words = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(sets.values());
        all.addAll(songs.values());
        for (JsonObject o : all) {
            if (!k.isEmpty() && str(o, "title").toLowerCase().contains(k) && !words.contains(str(o, "title"))) {
                words.add(str(o, "title"));
            }
        }
        return titles(words);
    }

    private static JsonArray titles(List<String> words) {
        JsonArray a = new JsonArray();
        for (String w : words.subList(0, Math.min(10, words.size()))) {
            JsonObject t = new JsonObject();
            t.addProperty("title", w);
            a.add(t);
        }
        return a;
    }

    private JsonObject hit(String id) {
        JsonObject s = songs.get(id);
        if (s == null) {
            return fail("no such item");
        }
        JsonObject set = sets.get(str(s, "parid"));
        s.addProperty("hits", String.valueOf(Integer.parseInt(str(s, "hits")) + 1));
        set.addProperty("hits", String.valueOf(Integer.parseInt(str(set, "hits")) + 1));
        JsonObject d = new JsonObject();
        d.addProperty("hits", str(s, "hits"));
        return ok(d);
    }

    /** The code names the WeChat account: the same code finds the same user. */
    private JsonObject wxLogin(Map<String, String> f) {
        if (empty(f.get("code"))) {
            return fail("no code");
        }
        JsonObject u = find("unionid", "wx_" + f.get("code"));
        if (u == null) {
            u = newUser(f.get("deviceno"));
            u.addProperty("unionid", "wx_" + f.get("code"));
        }
        return ok(fresh(u));
    }

    private JsonObject phoneLogin(Map<String, String> f) {
        String phone = f.get("phone");
        if (phone == null || empty(f.get("code")) || !f.get("code").equals(smsCodes.get(phone))) {
            return fail("wrong code");
        }
        smsCodes.remove(phone);
        JsonObject u = find("tel", phone);
        if (u == null) {
            u = newUser(f.get("deviceno"));
            u.addProperty("tel", phone);
        }
        return ok(fresh(u));
    }

    private JsonObject newUser(String deviceno) {
        JsonObject u = new JsonObject();
        for (String k : USER_FIELDS) {
            u.addProperty(k, "");
        }
        JsonObject d = data.getAsJsonObject("user");
        String id = String.valueOf(1001 + users.size());
        u.addProperty("id", id);
        u.addProperty("deviceno", deviceno == null ? "" : deviceno);
        u.addProperty("headimgurl", str(d, "headimgurl"));
        u.addProperty("nickname", str(d, "nickname") + id);
        u.addProperty("sex", str(d, "sex"));
        u.addProperty("birth", str(d, "birth"));
        u.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.addProperty("ymd", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        u.addProperty("states", "1");
        u.addProperty("tokentime", String.valueOf(System.currentTimeMillis() / 1000));
        u.addProperty("token", hex(16));
        users.add(u);
        return u;
    }

    /** isvip and validdays follow validtime, the last day of membership. */
    private static JsonObject fresh(JsonObject u) {
        String until = str(u, "validtime");
        long days = until.isEmpty() ? 0 : LocalDate.now().until(LocalDate.parse(until), ChronoUnit.DAYS) + 1;
        u.addProperty("validdays", String.valueOf(Math.max(0, days)));
        u.addProperty("isvip", days > 0 ? "1" : "0");
        return u;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject u : users) {
            if (!empty(value) && value.equals(str(u, key))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject order(Map<String, String> f) {
        JsonObject u = find("token", f.get("token"));
        JsonObject product = null;
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "id").equals(f.get("proid"))) {
                product = e.getAsJsonObject();
            }
        }
        if (u == null || product == null) {
            return fail(u == null ? "not logged in" : "no such product");
        }
        String id = "XB" + System.currentTimeMillis() + (orders.size() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("token", str(u, "token"));
        o.addProperty("title", str(product, "title"));
        o.addProperty("days", Integer.parseInt(str(product, "days")));
        o.addProperty("paid", false);
        orders.put(id, o);
        lastOrder = id;
        JsonObject pay = data.getAsJsonObject("pay");
        JsonObject d = new JsonObject();
        d.addProperty("appid", str(pay, "appid"));
        d.addProperty("noncestr", hex(8));
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("partnerid", str(pay, "partnerid"));
        // The prepay id is this server's own order id, not one issued by WeChat Pay. A payment app
        // given these fields cannot settle the order, so the paid flag changes only through
        // markPaid.
        d.addProperty("prepayid", id);
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            sign.append(sign.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue().getAsString());
        }
        d.addProperty("sign", md5(sign.toString()));
        // The code_url points at a name that serveFile answers with a plain one-colour PNG, not a
        // scannable payment code.
        d.addProperty("code_url", "https://api.example/qrcode/" + id + ".png");
        return ok(d);
    }

    private JsonObject addRecords(Map<String, Map<String, long[]>> store, String uid, String value) {
        if (find("id", uid) == null || value == null) {
            return rc(1, "no such user");
        }
        if (!store.containsKey(uid)) {
            store.put(uid, new LinkedHashMap<String, long[]>());
        }
        Map<String, long[]> m = store.get(uid);
        for (String item : value.split("#")) {
            String[] p = item.split("_");
            if (p.length > 1 && songs.containsKey(p[1])) {
                long[] old = m.remove(p[1]);
                long time = p.length > 2 ? Long.parseLong(p[2]) : System.currentTimeMillis() / 1000;
                m.put(p[1], new long[]{time, old == null ? 1 : old[1] + 1});
            }
        }
        return rc(0, "");
    }

    private JsonObject listRecords(Map<String, Map<String, long[]>> store, String uid, String key, String timeKey) {
        if (find("id", uid) == null) {
            return rc(1, "no such user");
        }
        List<Map.Entry<String, long[]>> l = new ArrayList<>();
        if (store.containsKey(uid)) {
            l.addAll(store.get(uid).entrySet());
        }
        Collections.reverse(l);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, long[]> e : l) {
            JsonObject s = songs.get(e.getKey());
            JsonObject r = new JsonObject();
            r.addProperty("srcId", Integer.parseInt(e.getKey()));
            r.addProperty("image", str(s, "img"));
            r.addProperty("albumId", Integer.parseInt(str(s, "parid")));
            r.addProperty("title", str(s, "title"));
            r.addProperty("videoUrl", str(s, "url"));
            r.addProperty("watchCount", e.getValue()[1]);
            r.addProperty(timeKey, e.getValue()[0]);
            a.add(r);
        }
        JsonObject result = new JsonObject();
        result.add(key, a);
        JsonObject out = rc(0, "");
        out.add("result", result);
        return out;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] b = uploads.get(path);
        String type = "image/png";
        if (b == null) {
            switch (path.substring(path.lastIndexOf('.') + 1).toLowerCase()) {
                case "png": case "jpg": case "jpeg": case "gif": case "webp":
                    // Any picture name gets a 160x120 PNG of one colour, sent as image/png even
                    // for .jpg or .gif names, where a media host would return the stored picture.
                    // The colour is the path's hash with 0x808080 set, so each channel is at least
                    // 128 and a given path always gets the same colour.
                    b = png(path.hashCode() | 0x808080);
                    break;
                case "mp3": case "mp4": case "m4a": case "aac": case "wav":
                    // Every sound or video name, .mp4 included, gets the same one second of silent
                    // 8-bit WAV labelled audio/wav. A media host would send the named file in its
                    // own format and length.
                    b = SILENCE;
                    type = "audio/wav";
                    break;
                case "html": case "htm":
                    b = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body></body></html>".getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                    break;
                default:
                    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    send(ex, 404, gson.toJson(rc(404, "no such path: " + path)).getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only the start of the Range header is read. For bytes=100-199 of a 1000-byte body, the
        // reply is 206 with bytes 100 to 999 rather than just 100 to 199. A start of 0, a start
        // past the end, or no header at all gives the whole body with 200.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from > 0 && from < b.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
            send(ex, 206, Arrays.copyOfRange(b, from, b.length));
        } else {
            send(ex, 200, b);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** A 160x120 picture of one colour. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of silence, 8 kHz 8-bit mono. */
    private static final byte[] SILENCE = wav();

    private static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
        int i = indexOf(body, mark, 0);
        while (i >= 0) {
            int start = i + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            Matcher m = name.matcher(new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            i = next;
        }
        return parts;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        for (int i = from; i <= in.length - what.length; i++) {
            int j = 0;
            while (j < what.length && in[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static <T> List<T> page(List<T> list, Map<String, String> f) {
        int p = empty(f.get("p")) ? 1 : Integer.parseInt(f.get("p"));
        int from = Math.min(list.size(), Math.max(0, (p - 1) * PAGE));
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private static JsonObject group(String id, String title, String img, List<JsonObject> subs) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("title", title);
        g.addProperty("img", img);
        JsonArray a = new JsonArray();
        for (JsonObject s : subs) {
            a.add(s);
        }
        g.add("subs", a);
        return g;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject rc(int rc, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("rc", rc);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            s.append(String.format("%02x", random.nextInt(256)));
        }
        return s.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02X", b));
            }
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("content server at " + s.baseUrl() + " (hosts as <base>/<host>, e.g. " + s.baseUrl() + "/api.example/)");
    }
}
