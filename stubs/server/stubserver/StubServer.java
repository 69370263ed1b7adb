// Stands in for the app's backend: the JSON operations under /AppService.svc/ and the web paths /App, /Home, /Ajax,
// /Web, /Content and /Upload. The app reaches it through http.proxyHost/http.proxyPort, so it routes by path only.
// Its data lives in memory, seeded from stubs/server/data.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer implements HttpHandler {
    /** Host put in front of stored paths where the app wants a full URL (every host reaches this server). */
    static final String BASE = "http://directory.example/";
    /** Radius of "nearby" for GetUserInfoMapList, in km. */
    static final double NEARBY_KM = 30;

    private final HttpServer http;
    private final String dataFile;
    private JSONObject data;
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();  // every company is a user too
    private final Map<Integer, int[]> areaOf = new HashMap<>();            // area id -> {province, city, county}
    private final Map<Integer, JSONObject> areas = new HashMap<>();        // province / city id -> its entry
    private final Map<Integer, String> areaName = new HashMap<>();
    private final Map<Integer, String> typeName = new HashMap<>();         // type names: first level by id, second level by 100 + id
    private final Map<Integer, Integer> typeParent = new HashMap<>();      // second-level id -> first-level id
    private final Map<String, Integer> bindings = new HashMap<>();         // "RelevantType:RelevantId" -> user id
    private final Map<String, String> codes = new HashMap<>();             // phone -> SMS code not yet used
    private final Map<String, byte[]> files = new HashMap<>();             // "Upload/<name>" -> bytes
    private List<JSONObject> groups, follows, feedback, contacts, album;
    private int nextId, recommendFrom;
    private final Random random = new Random();

    public StubServer(int port) throws IOException {
        this(port, System.getProperty("stubserver.data", "stubs/server/data.json"));
    }

    public StubServer(int port, String dataFile) throws IOException {
        this.dataFile = dataFile;
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); }

    public int getPort() { return http.getAddress().getPort(); }

    /** The SMS code GetCode last made for this phone, or null once it is used. */
    public synchronized String getSmsCode(String phone) { return codes.get(phone); }

    /** Drops what the requests changed and seeds the data again. */
    public synchronized void reset() throws IOException { load(); }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("StubServer listening on 127.0.0.1:" + server.getPort());
    }

    // ---------------------------------------------------------------- seed data

    private void load() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8));
        for (Map<?, ?> m : Arrays.asList(users, areaOf, areas, areaName, typeName, typeParent, bindings, codes, files)) m.clear();
        nextId = 10000;
        recommendFrom = 0;
        for (JSONObject p : objs(data, "provinces")) {
            int pid = p.getIntValue("id");
            putArea(p, new int[]{pid, 0, 0});
            for (JSONObject c : objs(p, "cities")) {
                putArea(c, new int[]{pid, c.getIntValue("id"), 0});
                for (Object o : c.getJSONArray("counties")) {
                    JSONArray a = (JSONArray) o;
                    areaOf.put(a.getInteger(0), new int[]{pid, c.getIntValue("id"), a.getInteger(0)});
                    areaName.put(a.getInteger(0), a.getString(1));
                }
            }
        }
        for (JSONObject t : objs(data, "types")) {
            typeName.put(t.getIntValue("id"), t.getString("name"));
            for (Map.Entry<String, Object> e : t.getJSONObject("sub").entrySet()) {
                typeName.put(100 + Integer.parseInt(e.getKey()), (String) e.getValue());
                typeParent.put(Integer.parseInt(e.getKey()), t.getIntValue("id"));
            }
        }
        for (JSONObject s : objs(data, "companies")) addUser(s);
        for (JSONObject s : objs(data, "users")) addUser(s);
        for (JSONObject b : objs(data, "bindings")) bindings.put(b.getString("type") + ":" + b.getString("id"), b.getInteger("user"));
        groups = copy("groups");
        follows = copy("follows");
        feedback = copy("feedback");
        contacts = copy("contacts");
        album = copy("album");
    }

    private void putArea(JSONObject entry, int[] ids) {
        int id = entry.getIntValue("id");
        areaOf.put(id, ids);
        areas.put(id, entry);
        areaName.put(id, entry.getString("name"));
    }

    /** Makes a user from a data entry (short keys) with every field the records read. */
    private JSONObject addUser(JSONObject s) {
        int id = s.containsKey("id") ? s.getIntValue("id") : nextId++;
        String time = s.containsKey("time") ? s.getString("time") : now();
        JSONObject u = obj("i_ui_identifier", id, "nvc_phone", str(s, "phone"), "nvc_user_name", str(s, "phone"),
                "nvc_password_md5", str(s, "password"), "nvc_real_name", str(s, "realname"), "nvc_company", str(s, "name"),
                "nvc_company_abstract", str(s, "abstract"), "nvc_head_image", "", "nvc_business_logo", "",
                "nvc_detailed_address", str(s, "addr"), "nvc_map_x", s.getDoubleValue("x"), "nvc_map_y", s.getDoubleValue("y"),
                "nvc_membership_number", str(s, "vip"), "is_directory_member", str(s, "vip").isEmpty() ? 0 : 1,
                "is_promotion", s.getIntValue("promo"), "i_view", s.getIntValue("views"), "dt_update_time", time,
                "dt_register_time", time, "nvc_last_visit_city", "", "i_enter_state", 0,
                "res", s.containsKey("res") ? s.getJSONObject("res") : new JSONObject(), "route", s.getJSONArray("route"));
        setType(u, 0, s.getIntValue("type"));
        int[] a = areaOf.getOrDefault(s.getIntValue("area"), new int[3]);
        setArea(u, a[0], a[1], a[2]);
        users.put(id, u);
        return u;
    }

    /** Sets both type levels; a second-level id alone brings its first level. */
    private void setType(JSONObject u, int one, int two) {
        u.put("i_btfl_identifier", one == 0 ? typeParent.getOrDefault(two, 0) : one);
        u.put("i_btsl_identifier", two);
    }

    private void setArea(JSONObject u, int pro, int city, int county) {
        JSONObject c = areas.get(city != 0 ? city : pro);
        u.putAll(obj("i_province_identifier", pro, "i_city_identifier", city, "i_area_identifier", county,
                "nvc_resource_platform", c == null ? "" : c.getString("code")));
    }

    private String firstLevel(JSONObject u) { return typeName.getOrDefault(u.getIntValue("i_btfl_identifier"), ""); }

    private String secondLevel(JSONObject u) {
        int two = u.getIntValue("i_btsl_identifier");
        return two == 0 ? "" : typeName.getOrDefault(100 + two, "");
    }

    // ---------------------------------------------------------------- HTTP

    /** One request: query, form, multipart and JSON fields all land in p; file parts in files. */
    static class Req {
        final JSONObject p = new JSONObject();
        final Map<String, Upload> files = new LinkedHashMap<>();

        String s(String k) { return p.getString(k) == null ? "" : p.getString(k).trim(); }

        int i(String k) {
            try {
                return p.getIntValue(k);
            } catch (RuntimeException e) {
                return 0;
            }
        }

        boolean has(String k) { return p.containsKey(k); }

        /** The user id, under whichever name the caller sends it. */
        int uid() {
            for (String k : new String[]{"UserId", "userId", "userid", "i_ui_identifier"}) if (i(k) != 0) return i(k);
            return 0;
        }
    }

    static class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Req r = new Req();
            if (ex.getRequestURI().getRawQuery() != null) form(r.p, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            String text = new String(body, UTF_8).trim();
            if (type.toLowerCase().startsWith("multipart/")) {
                multipart(r, body, type);
            } else if (text.startsWith("{")) {
                try {
                    r.p.putAll(JSON.parseObject(text));
                } catch (RuntimeException e) {
                    send(ex, 400, "application/json", JSON.toJSONString(wcf(false, "请求格式错误", null)).getBytes(UTF_8));
                    return;
                }
            } else if (!text.isEmpty()) {
                form(r.p, text);
            }
            Object out = route(path, r);
            if (out instanceof JSONObject) {
                send(ex, 200, "application/json", JSON.toJSONString(out).getBytes(UTF_8));
            } else if (out instanceof String) {
                send(ex, 200, "text/html", ((String) out).getBytes(UTF_8));
            } else if (out instanceof Upload) {
                send(ex, 200, contentType(((Upload) out).name), ((Upload) out).bytes);
            } else {
                send(ex, 404, "text/plain", ("没有这个地址: " + path).getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private Object route(String path, Req r) {
        switch (path.toLowerCase()) {
            case "/appservice.svc/getopenadvertisementlist": return openAds(r);
            case "/appservice.svc/getapp_index": return index(r);
            case "/appservice.svc/getsearchareainfolist": return searchArea(r);
            case "/appservice.svc/getareainfolist": return allAreas();
            case "/appservice.svc/gethotcitylist": return hotCities();
            case "/appservice.svc/saveuserlastcity": return saveLastCity(r);
            case "/appservice.svc/getuserinfolist": return companyList(r);
            case "/appservice.svc/getuserinfomaplist": return mapList(r);
            case "/appservice.svc/getmlclassificationsrecommendedlist": return rankings(r);
            case "/home/getmlclassificationsdetaillist": return rankingDetail(r);
            case "/appservice.svc/login": return login(r);
            case "/appservice.svc/thirdpartylogin": return thirdPartyLogin(r);
            case "/appservice.svc/getcode": return getCode(r);
            case "/appservice.svc/forgetuserinfopasswd": return forgotPassword(r);
            case "/appservice.svc/saveuserinfophone": return changePhone(r);
            case "/appservice.svc/saveuserinfopassword": return changePassword(r);
            case "/appservice.svc/getuserextendedbyuser": return extended(r);
            case "/appservice.svc/getmlmycollectionlist": return followList(r);
            case "/appservice.svc/delmlmycollection": return unfollow(r, true);
            case "/ajax/delmlmycollection": return unfollow(r, false);
            case "/ajax/savemlmycollection": return follow(r);
            case "/app/iscollectioned": return isFollowed(r);
            case "/appservice.svc/getcollectiongrouplist": return groupList(r);
            case "/appservice.svc/savecollectiongroup": return saveGroup(r);
            case "/appservice.svc/delcollectiongroup": return deleteGroup(r);
            case "/appservice.svc/getfeedbacklist": return feedbackList(r);
            case "/appservice.svc/saveuptext": return saveFeedback(r, null, 0);
            case "/app/upmedia": return upMedia(r);
            case "/app/register": return register(r);
            case "/app/updateuserinformation": return updateUser(r);
            case "/app/getversion": return web(true, "", data.getJSONObject("version"));
            case "/app/informationlist": return news(r);
            case "/app/getcompanyabstract": return getAbstract(r);
            case "/app/savecompanyabstract": return saveAbstract(r);
            case "/app/companyalbum": return albumList(r);
            case "/app/addcompanyalbum": return addAlbum(r);
            case "/app/delcompanyalbum": return deleteAlbum(r);
            case "/app/getcontact": return contactList(r);
            case "/app/savecontact": return saveContact(r);
            case "/app/setfirstcontact": return setFirstContact(r);
            case "/app/deletecontact": return deleteContact(r);
            case "/home/index": return companyPage(r);
            case "/home/informationdetail": return newsPage(r);
            case "/home/activity":
            case "/active/active": return activityPage();
            case "/home/appversionhistory": return versionPage();
            case "/home/mlexecutivesharepage": return contactPage(r);
            case "/web/apply": return textPage("apply", "");
            case "/web/suggest": return textPage("suggest", "");
            case "/web/service": return textPage("service" + r.s("i_service_type"), "");
            case "/appload.html": return textPage("download", "<p><a href=\"" + data.getJSONObject("version").get("nvc_app_path")
                    + "\">下载</a></p><img src=\"" + BASE + "Content/Home/logo.png\">");
        }
        if (path.startsWith("/Upload/")) return files.containsKey(path.substring(1)) ? new Upload(path, files.get(path.substring(1))) : null;
        if (path.startsWith("/Content/") && path.endsWith(".png")) return new Upload(path, png(path));
        if (path.equals(java.net.URI.create(data.getJSONObject("version").getString("nvc_app_path")).getPath())) return new Upload(path, apk());
        return null;
    }

    private static void form(JSONObject p, String text) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void multipart(Req r, byte[] body, String type) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) return;
        byte[] sep = ("--" + m.group(1)).getBytes(ISO_8859_1);
        for (int pos = indexOf(body, sep, 0), next; pos >= 0; pos = next) {
            int start = pos + sep.length + 2;
            next = indexOf(body, sep, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) r.files.put(name, new Upload(file, content));
            else if (name != null) r.p.put(name, new String(content, UTF_8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?<![a-zA-Z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("image") || type.startsWith("audio") ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".mp3") ? "audio/mpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
    }

    /** A small picture of one colour, chosen by its path, for the images the data names. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", b);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return b.toByteArray();
    }

    /** The app package the version names: a small archive holding the version's notes, not a signed app. */
    private byte[] apk() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(b)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(data.getJSONObject("version").toJSONString().getBytes(UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- answers

    /** The AppService.svc envelope. */
    private static JSONObject wcf(boolean ok, String msg, Object list) {
        return obj("IsSuccess", ok ? 1 : 0, "ErrorMesg", msg, "ReslutList", list == null ? new JSONArray() : list);
    }

    /** The web envelope. */
    private static JSONObject web(boolean ok, String msg, Object data) {
        return obj("state", ok, "message", msg, "data", data);
    }

    /** A successful WCF answer holding one page of the list, with thePage. */
    private static JSONObject paged(List<?> all, int page, int size) {
        JSONObject o = wcf(true, "", null);
        o.put("thePage", obj("CurrentPage", Math.max(page, 1), "PageSize", size, "SumCount", all.size(),
                "TotalPage", size == 0 ? 0 : (all.size() + size - 1) / size));
        o.put("ReslutList", page(all, page, size));
        return o;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min((Math.max(page, 1) - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** Page numbers come as thePage/ThePage {CurrentPage, PageSize} or as top-level fields in either case. */
    private static int[] pageArgs(Req r) {
        JSONObject p = r.p.getJSONObject(r.has("ThePage") ? "ThePage" : "thePage");
        if (p != null) return new int[]{p.getIntValue("CurrentPage"), p.getIntValue("PageSize")};
        int size = r.i("PageSize") != 0 ? r.i("PageSize") : r.i("pageSize");
        return new int[]{r.i("CurrentPage") != 0 ? r.i("CurrentPage") : r.i("currentPage"), size != 0 ? size : 10};
    }

    /** A company as a list row (GetUserInfoList, GetUserInfoMapList, RecommendationList). */
    private JSONObject row(JSONObject u) {
        JSONObject o = pick(u, "i_ui_identifier", "nvc_company", "nvc_detailed_address", "dt_update_time", "is_promotion",
                "nvc_membership_number", "is_directory_member", "i_view", "nvc_map_x", "nvc_map_y");
        o.putAll(obj("nvc_business_type_first_level", firstLevel(u), "nvc_business_type_second_level", secondLevel(u),
                "nvc_user_resource", "", "Distance", ""));
        return o;
    }

    /** The user record the app keeps once logged in (beans.UserInfo and UpdateUserInformation). */
    private JSONObject userRecord(JSONObject u) {
        JSONObject o = pick(u, "i_ui_identifier", "nvc_user_name", "nvc_password_md5", "nvc_real_name", "nvc_phone",
                "nvc_company", "dt_register_time", "dt_update_time", "nvc_resource_platform", "nvc_last_visit_city",
                "is_directory_member", "i_enter_state");
        o.putAll(obj("nvc_head_image", url(u.getString("nvc_head_image")), "nvc_password_des", "", "nvc_code", "",
                "i_user_type", 1, "i_node_type", u.getIntValue("i_city_identifier") != 0 ? 2 : 1,
                "nvc_register_time", u.get("dt_register_time"), "nvc_update_time", u.get("dt_update_time")));
        return o;
    }

    private static String url(String path) { return path == null || path.isEmpty() ? "" : BASE + path; }

    private String storeFile(Upload f, String ext) {
        String key = "Upload/" + (nextId++) + (f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.')).toLowerCase() : ext);
        files.put(key, f.bytes);
        return key;
    }

    // ---------------------------------------------------------------- home, regions, companies

    private static boolean forPlatform(JSONObject item, String platform) {
        return "086".equals(item.getString("platform")) || item.getString("platform").equals(platform);
    }

    private static String companyUrl(Object id) { return BASE + "home/Index?i_ui_identifier=" + id; }

    private JSONObject openAds(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject a : objs(data, "ads")) {
            if (forPlatform(a, r.s("nvc_resource_platform"))) list.add(obj("i_oa_identifier", a.get("id"), "i_node_type", 0,
                    "is_view", true, "nvc_image", url(a.getString("image")), "nvc_url", companyUrl(a.get("company")),
                    "nvc_resource_platform", a.get("platform")));
        }
        return wcf(true, "", list);
    }

    private JSONObject index(Req r) {
        JSONArray banners = new JSONArray(), rec = new JSONArray(), hot = new JSONArray();
        for (JSONObject b : objs(data, "banners")) {
            JSONObject c = users.get(b.getInteger("company"));
            if (forPlatform(b, r.s("nvc_resource_platform"))) banners.add(obj("i_ta_identifier", b.get("id"), "i_node_type", 0,
                    "nvc_image", url(b.getString("image")), "nvc_url", companyUrl(b.get("company")),
                    "nvc_resource_platform", b.get("platform"), "i_sort", b.get("sort"), "Company", c.get("nvc_company"),
                    "MembershipNumber", c.get("nvc_membership_number")));
        }
        // Recommended companies of the chosen area, five at a time; each call ("换一批") moves on to the next five.
        List<JSONObject> pool = companies(r, r.i("proId"), r.i("cityId"), 0);
        if (recommendFrom >= pool.size()) recommendFrom = 0;
        for (JSONObject u : page(pool, recommendFrom / 5 + 1, 5)) rec.add(row(u));
        recommendFrom += 5;
        JSONArray words = data.getJSONArray("hotSearches");
        for (int i = 0; i < words.size(); i++) hot.add(obj("i_hs_identifier", i + 1, "nvc_search_content", words.get(i)));
        return obj("IsSuccess", 1, "ErrorMesg", "", "TurnadvertisementList", banners, "RecommendationList", rec,
                "HotSearchList", hot, "ClassificationsRecommendedList", rankingTitles());
    }

    /** Areas whose name holds the keyword (or whose pinyin starts with it): 全国, provinces (i_type 1), cities (i_type 2). */
    private JSONObject searchArea(Req r) {
        String k = r.s("keyword");
        JSONArray list = new JSONArray(), cities = new JSONArray();
        JSONObject all = data.getJSONObject("country");
        if (!k.isEmpty() && matches(all, k)) list.add(area(0, 0, 1, all, ""));
        for (JSONObject p : objs(data, "provinces")) {
            if (!k.isEmpty() && matches(p, k)) list.add(area(p.getIntValue("id"), p.getIntValue("id"), 1, p, p.getString("name")));
            for (JSONObject c : objs(p, "cities")) {
                if (!k.isEmpty() && matches(c, k)) cities.add(area(c.getIntValue("id"), p.getIntValue("id"), 2, c, p.getString("name")));
            }
        }
        list.addAll(cities);
        return wcf(true, list.isEmpty() ? "没有找到该地区" : "", list);
    }

    private static boolean matches(JSONObject area, String k) {
        return area.getString("name").contains(k) || area.getString("pinyin").startsWith(k.toLowerCase());
    }

    private static JSONObject area(int id, int province, int type, JSONObject a, String provinceName) {
        return obj("i_identifier", id, "i_province_identifier", province, "i_type", type, "nvc_city_code", a.get("code"),
                "nvc_name", type == 2 ? shortName(a) : a.get("name"), "nvc_pinyin", a.get("pinyin"), "nvc_province", provinceName);
    }

    private static JSONObject city(JSONObject p, JSONObject c) {
        return obj("i_cooperation_provinces_sorted", p.get("id"), "i_city_identifier", c.get("id"), "i_hot_city", c.get("hot"),
                "i_province_identifier", p.get("id"), "nvc_city_code", c.get("code"), "nvc_city_name", shortName(c),
                "nvc_province", p.get("name"));
    }

    /** A city goes by its name without the trailing 市, as the app names the located city. */
    private static String shortName(JSONObject city) {
        return city.getString("name").replaceAll("市$", "");
    }

    private JSONObject allAreas() {
        JSONArray list = new JSONArray();
        for (JSONObject p : objs(data, "provinces")) {
            JSONArray cities = new JSONArray();
            for (JSONObject c : objs(p, "cities")) cities.add(city(p, c));
            list.add(obj("i_cooperation_provinces_sorted", p.get("id"), "i_province_identifier", p.get("id"),
                    "nvc_province", p.get("name"), "city", cities));
        }
        return wcf(true, "", list);
    }

    private JSONObject hotCities() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : objs(data, "provinces")) {
            for (JSONObject c : objs(p, "cities")) if (c.getIntValue("hot") == 1) list.add(city(p, c));
        }
        return paged(list, 1, list.size());
    }

    private JSONObject saveLastCity(Req r) {
        JSONObject u = users.get(r.uid());
        if (u == null) return wcf(false, "用户不存在", null);
        u.put("nvc_last_visit_city", r.s("nvc_last_visit_city"));
        return wcf(true, "保存成功", null);
    }

    /** Listed companies passing every filter of a CommpanyList / MapList request, in the asked order (OrderBy 1/2/3). */
    private List<JSONObject> companies(Req r, int pro, int city, int county) {
        String kw = r.s("keyword");
        String[] kinds = r.s("searchType").split(","), ids = r.s("searchTypeId").split(",");
        int[] want = {pro, city, county, r.i("i_btfl_identifier"), r.i("i_btsl_identifier")};
        String[] keys = {"i_province_identifier", "i_city_identifier", "i_area_identifier", "i_btfl_identifier", "i_btsl_identifier"};
        String[] routeKeys = {"startProId", "startCityId", "startCountyId", "endProId", "endCityId", "endCountyId"};
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : users.values()) {
            boolean ok = !u.getString("nvc_company").isEmpty() && u.getIntValue("i_btfl_identifier") != 0;
            for (int i = 0; i < keys.length && ok; i++) ok = want[i] == 0 || u.getIntValue(keys[i]) == want[i];
            ok = ok && (u.getString("nvc_company") + u.getString("nvc_detailed_address") + firstLevel(u) + secondLevel(u)).contains(kw);
            // Resource filter: searchType names the condition groups, searchTypeId the chosen condition in each.
            for (int i = 0; i < Math.min(kinds.length, ids.length) && ok && !kinds[i].trim().isEmpty(); i++) {
                JSONArray have = u.getJSONObject("res").getJSONArray(String.valueOf(Integer.parseInt(kinds[i].trim())));
                ok = have != null && have.contains(Integer.parseInt(ids[i].trim()));
            }
            JSONArray route = u.getJSONArray("route");
            for (int i = 0; i < 6 && ok; i++) ok = r.i(routeKeys[i]) == 0 || (route != null && route.getIntValue(i) == r.i(routeKeys[i]));
            if (ok) out.add(u);
        }
        String order = r.s("OrderBy");
        out.sort(order.equals("2") ? Comparator.comparing((JSONObject u) -> u.getString("dt_update_time")).reversed()
                : order.equals("3") ? Comparator.comparing((JSONObject u) -> -u.getIntValue("i_view"))
                : Comparator.comparing((JSONObject u) -> -u.getIntValue("is_promotion"))
                .thenComparing(u -> -u.getIntValue("is_directory_member")).thenComparing(u -> u.getIntValue("i_ui_identifier")));
        return out;
    }

    private JSONObject companyList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : companies(r, r.i("proId"), r.i("cityId"), r.i("countyId"))) rows.add(row(u));
        return withoutEmptyList(paged(rows, r.i("CurrentPage"), 10));
    }

    /** A company page with no rows comes without ReslutList (the list screens check for that). */
    private static JSONObject withoutEmptyList(JSONObject o) {
        if (((List<?>) o.get("ReslutList")).isEmpty()) o.remove("ReslutList");
        return o;
    }

    /** Companies within NEARBY_KM of (nvc_map_x = longitude, nvc_map_y = latitude), nearest first; the map (i_map 1) gets all. */
    private JSONObject mapList(Req r) {
        double x = r.p.getDoubleValue("nvc_map_x"), y = r.p.getDoubleValue("nvc_map_y");
        List<JSONObject> near = new ArrayList<>();
        Map<JSONObject, Double> km = new HashMap<>();
        for (JSONObject u : companies(r, r.i("proId"), r.i("cityId"), r.i("countyId"))) {
            double d = distance(y, x, u.getDoubleValue("nvc_map_y"), u.getDoubleValue("nvc_map_x"));
            if (d > NEARBY_KM) continue;
            JSONObject row = row(u);
            row.put("Distance", String.format("%.1fkm", d));
            km.put(row, d);
            near.add(row);
        }
        near.sort(Comparator.comparing(km::get));
        return withoutEmptyList(paged(near, r.i("CurrentPage"), r.i("i_map") == 1 ? near.size() : 10));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<JSONObject> rankingTitles() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject k : objs(data, "rankings")) list.add(obj("i_cr_identifier", k.get("id"), "nvc_recommend_title", k.get("title")));
        return list;
    }

    private JSONObject rankings(Req r) {
        int[] pg = pageArgs(r);
        return paged(rankingTitles(), pg[0], pg[1]);
    }

    /** The ranked companies of one classification (i_cr_identifier). */
    private JSONObject rankingDetail(Req r) {
        int id = r.i("i_cr_identifier");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject k : objs(data, "rankings")) {
            JSONArray entries = k.getJSONArray("list");
            for (int i = 0; i < entries.size() && k.getIntValue("id") == id; i++) {
                JSONArray e = entries.getJSONArray(i);
                list.add(obj("i_cd_identifier", id * 100 + i + 1, "i_ui_identifier", e.get(0),
                        "nvc_company", users.get(e.getInteger(0)).get("nvc_company"), "nvc_sort_keyword", e.get(1),
                        "nvc_sort_keyword_value", e.get(2)));
            }
        }
        int[] pg = pageArgs(r);
        return list.isEmpty() ? wcf(false, "没有这个排行", null) : paged(list, pg[0], pg[1]);
    }

    /** InformationList: news, newest first, filtered by KeyWords and paged when IsPage is true. */
    private JSONObject news(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : objs(data, "news")) {
            Object company = users.get(n.getInteger("company")).get("nvc_company");
            if (!(n.getString("title") + n.getString("content") + company).contains(r.s("KeyWords"))) continue;
            list.add(obj("i_cn_identifier", n.get("id"), "i_ui_identifier", n.get("company"), "nvc_title", n.get("title"),
                    "nvc_information_content", n.get("content"), "dt_publish_time", n.get("time"),
                    "PublishTime", n.getString("time").substring(0, 10), "is_delete", false, "nvc_resource_node", "",
                    "i_node_type", 0, "ImageUrl", url(n.getString("image")), "CompanyName", company));
        }
        int[] pg = pageArgs(r);
        return web(true, "", "true".equalsIgnoreCase(r.s("IsPage")) ? page(list, pg[0], pg[1]) : list);
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject findUser(String name) {
        for (JSONObject u : users.values()) {
            if (!name.isEmpty() && (name.equals(u.getString("nvc_user_name")) || name.equals(u.getString("nvc_phone")))) return u;
        }
        return null;
    }

    /** Checks the code GetCode sent to this phone; a code serves once. */
    private boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    private boolean samePassword(JSONObject u, String password) {
        return u != null && u.getString("nvc_password_md5").equals(password);
    }

    /** Binds a third-party account (RelevantType, RelevantId) to the user, when one is sent. */
    private void bind(Req r, int user) {
        if (!r.s("RelevantId").isEmpty() && !r.s("RelevantId").equals("null")) bindings.put(r.i("RelevantType") + ":" + r.s("RelevantId"), user);
    }

    /** Login: credentials in "dt"; the bind screen adds the third-party account to bind. */
    private JSONObject login(Req r) {
        JSONObject dt = r.p.getJSONObject("dt");
        JSONObject u = findUser(str(dt, "nvc_user_name").trim());
        if (!samePassword(u, str(dt, "nvc_password_md5"))) return wcf(false, "用户名或密码错误", null);
        bind(r, u.getIntValue("i_ui_identifier"));
        return wcf(true, "登录成功", list(userRecord(u)));
    }

    private JSONObject thirdPartyLogin(Req r) {
        JSONObject u = users.get(bindings.getOrDefault(r.i("RelevantType") + ":" + r.s("RelevantId"), 0));
        return u == null ? wcf(false, "该账号还没有绑定手机号，请先绑定", null) : wcf(true, "登录成功", list(userRecord(u)));
    }

    /** Sends (keeps) a code for nvc_newphone when changing phones, else for nvc_user_name. */
    private JSONObject getCode(Req r) {
        String kind = r.s("getcodetype"), phone = r.has("nvc_newphone") ? r.s("nvc_newphone") : r.s("nvc_user_name");
        JSONObject owner = findUser(phone);
        if (phone.isEmpty()) return wcf(false, "请输入手机号", null);
        if (kind.contains("忘记") && owner == null) return wcf(false, "该手机号还没有注册", null);
        if (kind.contains("注册") && owner != null) return wcf(false, "该手机号已注册", null);
        if (kind.contains("修改手机") && !samePassword(users.get(r.uid()), r.s("nvc_password_md5"))) return wcf(false, "密码错误", null);
        if (kind.contains("修改手机") && owner != null) return wcf(false, "该手机号已被使用", null);
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        // The code is only kept and printed; no SMS goes to the phone, so tests read it through
        // getSmsCode.
        System.out.println("StubServer: SMS code for " + phone + " is " + codes.get(phone));
        return wcf(true, "验证码已发送", null);
    }

    private JSONObject forgotPassword(Req r) {
        JSONObject u = findUser(r.s("nvc_user_name"));
        if (u == null) return wcf(false, "该手机号还没有注册", null);
        if (r.s("nvc_newpasswd_md5").isEmpty()) return wcf(false, "请输入新密码", null);
        if (!checkCode(r.s("nvc_user_name"), r.s("nvc_code"))) return wcf(false, "验证码错误", null);
        u.put("nvc_password_md5", r.s("nvc_newpasswd_md5"));
        return wcf(true, "保存成功", null);
    }

    private JSONObject changePhone(Req r) {
        JSONObject u = users.get(r.uid());
        String phone = r.s("nvc_newphone");
        if (!samePassword(u, r.s("nvc_password_md5"))) return wcf(false, "密码错误", null);
        if (findUser(phone) != null) return wcf(false, "该手机号已被使用", null);
        if (!checkCode(phone, r.s("nvc_code"))) return wcf(false, "验证码错误", null);
        if (u.getString("nvc_user_name").equals(u.getString("nvc_phone"))) u.put("nvc_user_name", phone);
        u.putAll(obj("nvc_phone", phone, "dt_update_time", now()));
        return wcf(true, "保存成功", list(userRecord(u)));
    }

    private JSONObject changePassword(Req r) {
        JSONObject u = users.get(r.uid());
        if (!samePassword(u, r.s("nvc_password_md5"))) return wcf(false, "原密码错误", null);
        if (r.s("nvc_newpasswd_md5").isEmpty()) return wcf(false, "请输入新密码", null);
        u.put("nvc_password_md5", r.s("nvc_newpasswd_md5"));
        return wcf(true, "保存成功", list(userRecord(u)));
    }

    /** App/Register: nvc_user_name (phone), nvc_code, nvc_password_md5, and optionally a third-party account to bind. */
    private JSONObject register(Req r) {
        String phone = r.s("nvc_user_name");
        if (phone.isEmpty() || r.s("nvc_password_md5").isEmpty()) return web(false, "请输入手机号和密码", null);
        if (findUser(phone) != null) return web(false, "该手机号已注册", null);
        if (!checkCode(phone, r.s("nvc_code"))) return web(false, "验证码错误", null);
        JSONObject u = addUser(obj("phone", phone, "password", r.s("nvc_password_md5")));
        bind(r, u.getIntValue("i_ui_identifier"));
        return web(true, "注册成功", obj("ReslutList", list(userRecord(u))));
    }

    /** Saves the profile / company fields that are sent; oneid and twoid may come together, alone or not at all. */
    private JSONObject updateUser(Req r) {
        JSONObject u = users.get(r.uid());
        if (u == null) return web(false, "用户不存在", null);
        if (r.has("realname")) u.put("nvc_real_name", r.s("realname"));
        if (r.has("name")) u.put("nvc_company", r.s("name"));
        if (r.has("oneid") || r.has("twoid")) setType(u, r.i("oneid"), r.i("twoid"));
        if (r.has("proid")) setArea(u, r.i("proid"), r.i("cityid"), r.i("areaid"));
        if (r.has("address")) u.put("nvc_detailed_address", r.s("address"));
        if (r.has("i_enter_state")) u.put("i_enter_state", r.i("i_enter_state"));
        for (String k : new String[]{"nvc_head_image", "nvc_business_logo"}) {
            if (r.files.containsKey(k)) u.put(k, storeFile(r.files.get(k), ".jpg"));
        }
        u.put("dt_update_time", now());
        return web(true, "保存成功", obj("ReslutList", list(userRecord(u))));
    }

    private JSONObject extended(Req r) {
        JSONObject u = users.get(r.uid());
        if (u == null) return wcf(false, "用户不存在", null);
        JSONObject o = pick(u, "i_ui_identifier", "nvc_company", "nvc_detailed_address", "i_btfl_identifier", "i_btsl_identifier",
                "i_province_identifier", "i_city_identifier", "i_area_identifier", "nvc_membership_number", "nvc_phone",
                "nvc_real_name", "nvc_user_name", "nvc_resource_platform", "i_enter_state", "dt_update_time");
        o.putAll(obj("nvc_business_logo", url(u.getString("nvc_business_logo")), "nvc_head_image", url(u.getString("nvc_head_image")),
                "nvc_business_type_first_level", firstLevel(u), "nvc_business_type_second_level", secondLevel(u),
                "nvc_province", areaName.getOrDefault(u.getIntValue("i_province_identifier"), ""),
                "nvc_city_name", areaName.getOrDefault(u.getIntValue("i_city_identifier"), ""),
                "nvc_area_name", areaName.getOrDefault(u.getIntValue("i_area_identifier"), ""),
                "is_directory_member", u.getIntValue("is_directory_member") == 1, "is_promotion", u.getIntValue("is_promotion") == 1,
                "i_view", u.getString("i_view"), "nvc_map_x", u.getString("nvc_map_x"), "nvc_map_y", u.getString("nvc_map_y")));
        // a logo, head image, address or type the account never set comes as null, as an empty column does
        for (String k : new String[]{"nvc_business_logo", "nvc_head_image", "nvc_detailed_address",
                "nvc_business_type_first_level", "nvc_business_type_second_level"}) {
            if ("".equals(o.get(k))) o.remove(k);
        }
        return wcf(true, "", list(o));
    }

    private JSONObject getAbstract(Req r) {
        JSONObject u = users.get(r.uid());
        return u == null ? web(false, "用户不存在", null) : web(true, "", pick(u, "nvc_company_abstract"));
    }

    private JSONObject saveAbstract(Req r) {
        JSONObject u = users.get(r.uid());
        if (u == null) return web(false, "用户不存在", null);
        u.put("nvc_company_abstract", r.s("content"));
        return web(true, "保存成功", null);
    }

    private List<JSONObject> of(List<JSONObject> records, String userKey, int user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : records) if (o.getIntValue(userKey) == user) list.add(o);
        return list;
    }

    private JSONObject albumList(Req r) { return web(true, "", of(album, "i_ui_identifier", r.uid())); }

    /** AddCompanyAlbum: every file part becomes one photo of the user. */
    private JSONObject addAlbum(Req r) {
        if (!users.containsKey(r.uid()) || r.files.isEmpty()) return web(false, "请选择图片", null);
        for (Upload f : r.files.values()) {
            album.add(obj("i_ca_identifier", nextId++, "i_ui_identifier", r.uid(), "nvc_title", f.name,
                    "nvc_img_url", url(storeFile(f, ".jpg")), "dt_add_time", now()));
        }
        return web(true, "上传成功", null);
    }

    private JSONObject deleteAlbum(Req r) {
        List<String> ids = Arrays.asList(r.s("Ids").split(","));
        boolean gone = album.removeIf(a -> a.getIntValue("i_ui_identifier") == r.uid() && ids.contains(a.getString("i_ca_identifier")));
        return web(gone, gone ? "删除成功" : "图片不存在", null);
    }

    // ---------------------------------------------------------------- contacts

    /** The user's contacts, the first contact first. */
    private List<JSONObject> contactsOf(int user) {
        List<JSONObject> list = of(contacts, "UserId", user);
        list.sort(Comparator.comparing((JSONObject c) -> !c.getBooleanValue("IsFirstContact")));
        return list;
    }

    private JSONObject contactList(Req r) {
        List<JSONObject> list = contactsOf(r.uid());
        return web(true, "", "true".equalsIgnoreCase(r.s("IsPage")) ? page(list, r.i("CurrentPage"), r.i("PageSize")) : list);
    }

    /** SaveContact: with Id it edits that contact, without it adds one (the user's first one becomes the first contact). */
    private JSONObject saveContact(Req r) {
        int user = r.uid();
        JSONObject c = null;
        for (JSONObject o : contactsOf(user)) if (o.getIntValue("Id") == r.i("Id")) c = o;
        if (!users.containsKey(user) || (r.i("Id") != 0 && c == null)) return web(false, "联系人不存在", null);
        if (r.s("ContactPerson").isEmpty()) return web(false, "请输入联系人", null);
        if (c == null) {
            c = obj("Id", nextId++, "UserId", user, "HeadImage", "", "IsFirstContact", contactsOf(user).isEmpty());
            contacts.add(c);
        }
        for (String k : new String[]{"ContactPerson", "ContactDepartment", "ContactPost", "ContactMobile", "ContactPhone",
                "ContactFax", "ContactEmail", "ContactQQ", "NodeType", "ResourcePlatform"}) {
            c.put(k, r.s(k));
        }
        if (r.files.containsKey("upname")) c.put("HeadImage", url(storeFile(r.files.get("upname"), ".jpg")));
        return web(true, "保存成功", null);
    }

    private JSONObject setFirstContact(Req r) {
        List<JSONObject> mine = contactsOf(r.uid());
        if (mine.stream().noneMatch(c -> c.getIntValue("Id") == r.i("i_ct_identifier"))) return web(false, "联系人不存在", null);
        for (JSONObject c : mine) c.put("IsFirstContact", c.getIntValue("Id") == r.i("i_ct_identifier"));
        return web(true, "设置成功", null);
    }

    private JSONObject deleteContact(Req r) {
        boolean gone = contacts.removeIf(c -> c.getIntValue("Id") == r.i("Id"));
        return web(gone, gone ? "删除成功" : "联系人不存在", null);
    }

    // ---------------------------------------------------------------- follows and groups

    private JSONObject followOf(int user, int company) {
        for (JSONObject f : of(follows, "user", user)) if (f.getIntValue("company") == company) return f;
        return null;
    }

    /** GetMlMyCollectionList: without CollectionGroupType every group; 0 is the default group; KeyWords filters names. */
    private JSONObject followList(Req r) {
        int group = r.has("CollectionGroupType") ? r.i("CollectionGroupType") : -1;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : of(follows, "user", r.uid())) {
            JSONObject u = users.get(f.getInteger("company"));
            if ((group >= 0 && f.getIntValue("group") != group) || !u.getString("nvc_company").contains(r.s("KeyWords"))) continue;
            JSONObject o = pick(u, "i_ui_identifier", "nvc_company", "nvc_detailed_address", "is_promotion", "dt_update_time");
            o.putAll(obj("i_collection_identifier", f.get("i_collection_identifier"), "i_mc_identifier", f.get("i_collection_identifier"),
                    "i_group_type", f.get("group"), "dt_collection_time", f.get("time"), "UpdateTime", u.get("dt_update_time"),
                    "VipNumber", u.get("nvc_membership_number"), "nvc_business_type_first_level", firstLevel(u),
                    "nvc_business_type_second_level", secondLevel(u), "nvc_source_num", ""));
            list.add(o);
        }
        return paged(list, 1, list.size());
    }

    /** Unfollow: the WCF form sends the follow id as "ids"; the Ajax form sends "ids" or the company as "CompanyId". */
    private JSONObject unfollow(Req r, boolean wcfForm) {
        JSONObject f = followOf(r.uid(), r.i("CompanyId"));
        for (JSONObject o : of(follows, "user", r.uid())) if (o.getIntValue("i_collection_identifier") == r.i("ids")) f = o;
        boolean gone = follows.remove(f);
        String msg = gone ? "取消关注" : "没有关注这家企业";
        return wcfForm ? wcf(gone, msg, null) : web(gone, msg, null);
    }

    /** Ajax/SaveMlMyCollection: UserId, CompanyId, CollectionGroupType (default 0); following again moves the group. */
    private JSONObject follow(Req r) {
        int user = r.uid(), company = r.i("CompanyId"), group = r.i("CollectionGroupType");
        if (!users.containsKey(user)) return web(false, "请先登录", null);
        if (!users.containsKey(company)) return web(false, "企业不存在", null);
        if (groupsOf(user).stream().noneMatch(g -> g.getIntValue("i_cg_identifier") == group)) return web(false, "分组不存在", null);
        JSONObject f = followOf(user, company);
        if (f == null) {
            f = obj("i_collection_identifier", nextId++, "user", user, "company", company, "time", now());
            follows.add(f);
        }
        f.put("group", group);
        return web(true, "关注成功", pick(f, "i_collection_identifier"));
    }

    /** App/IsCollectioned: UserId, CompanyId. */
    private JSONObject isFollowed(Req r) {
        JSONObject f = followOf(r.uid(), r.i("CompanyId"));
        return web(true, f != null ? "已关注" : "未关注", obj("IsCollectioned", f != null,
                "i_collection_identifier", f == null ? 0 : f.get("i_collection_identifier"), "CollectionGroupType", f == null ? 0 : f.get("group")));
    }

    /** The user's groups, the default group 0 ("默认分组", made on first use) first. */
    private List<JSONObject> groupsOf(int user) {
        List<JSONObject> list = of(groups, "i_ui_identifier", user);
        if (list.stream().noneMatch(g -> g.getIntValue("i_cg_identifier") == 0)) {
            list.add(obj("i_cg_identifier", 0, "i_ui_identifier", user, "nvc_group_name", "默认分组"));
            groups.add(list.get(list.size() - 1));
        }
        list.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("i_cg_identifier")));
        return list;
    }

    private JSONObject groupList(Req r) {
        if (!users.containsKey(r.uid())) return wcf(false, "用户不存在", null);
        JSONArray list = new JSONArray();
        for (JSONObject g : groupsOf(r.uid())) {
            long count = of(follows, "user", r.uid()).stream().filter(f -> f.getIntValue("group") == g.getIntValue("i_cg_identifier")).count();
            JSONObject o = (JSONObject) g.clone();
            o.putAll(obj("i_group_count", count, "nvc_source_num", ""));
            list.add(o);
        }
        return wcf(true, "", list);
    }

    /** SaveCollectionGroup: without Id it makes a group, with Id it renames that group of the user. */
    private JSONObject saveGroup(Req r) {
        String name = r.s("GroupName");
        if (!users.containsKey(r.uid())) return wcf(false, "用户不存在", null);
        if (name.isEmpty()) return wcf(false, "请输入分组名称", null);
        if (!r.has("Id")) {
            JSONObject g = obj("i_cg_identifier", nextId++, "i_ui_identifier", r.uid(), "nvc_group_name", name);
            groups.add(g);
            return wcf(true, "创建成功", list(g));
        }
        for (JSONObject g : groupsOf(r.uid())) {
            if (g.getIntValue("i_cg_identifier") == r.i("Id")) {
                g.put("nvc_group_name", name);
                return wcf(true, "保存成功", null);
            }
        }
        return wcf(false, "分组不存在", null);
    }

    /** DelCollectionGroup by Id; its follows go back to the default group, which itself stays. */
    private JSONObject deleteGroup(Req r) {
        int id = r.i("Id");
        if (id == 0) return wcf(false, "默认分组不能删除", null);
        if (!groups.removeIf(g -> g.getIntValue("i_cg_identifier") == id)) return wcf(false, "分组不存在", null);
        for (JSONObject f : follows) if (f.getIntValue("group") == id) f.put("group", 0);
        return wcf(true, "删除成功", null);
    }

    // ---------------------------------------------------------------- feedback

    private JSONObject feedbackList(Req r) { return wcf(true, "", of(feedback, "i_ui_identifier", r.uid())); }

    /** SaveUpText (text) and UpMedia (voice) each add one feedback of the user; the list runs oldest first. */
    private JSONObject saveFeedback(Req r, String voice, int seconds) {
        String text = r.s("nvc_feedback_description");
        if (!users.containsKey(r.uid()) || (voice == null && text.isEmpty())) return wcf(false, "请输入反馈内容", null);
        feedback.add(obj("i_feedback_identifier", nextId++, "i_ui_identifier", r.uid(), "nvc_feedback_description", text,
                "nvc_voice_path", voice == null ? "" : voice, "i_media_length", seconds, "nvc_submit_time", now(),
                "is_reply", false, "nvc_reply_description", "", "nvc_reply_time", ""));
        return wcf(true, "发送成功", null);
    }

    private JSONObject upMedia(Req r) {
        if (!r.files.containsKey("upname")) return web(false, "没有收到语音", null);
        JSONObject o = saveFeedback(r, storeFile(r.files.get("upname"), ".mp3"), Math.max(1, r.i("mediaLength")));
        return web(o.getIntValue("IsSuccess") == 1, o.getString("ErrorMesg"), null);
    }

    // ---------------------------------------------------------------- pages

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String p(Object text) { return "<p>" + esc(text) + "</p>"; }

    private static String img(Object src) { return "<img src=\"" + esc(src) + "\" width=\"120\">"; }

    private String companyPage(Req r) {
        JSONObject u = users.get(r.i("i_ui_identifier"));
        if (u == null) return html("企业主页", p("没有找到这家企业。"));
        StringBuilder b = new StringBuilder(p(firstLevel(u) + " " + secondLevel(u)) + p("地址：" + u.get("nvc_detailed_address")));
        if (!u.getString("nvc_membership_number").isEmpty()) b.append(p("会员：" + u.get("nvc_membership_number")));
        b.append("<h2>企业简介</h2>").append(p(u.get("nvc_company_abstract"))).append("<h2>联系方式</h2>");
        for (JSONObject c : contactsOf(u.getIntValue("i_ui_identifier"))) b.append(p(c.get("ContactPerson") + " " + c.get("ContactMobile")));
        b.append("<h2>企业相册</h2>");
        for (JSONObject a : of(album, "i_ui_identifier", u.getIntValue("i_ui_identifier"))) b.append(img(a.get("nvc_img_url")));
        return html(u.getString("nvc_company"), b.toString());
    }

    private String newsPage(Req r) {
        for (JSONObject n : objs(data, "news")) {
            if (n.getIntValue("id") == r.i("id")) return html(n.getString("title"), p(users.get(n.getInteger("company")).get("nvc_company")
                    + " " + n.get("time")) + (n.getString("image").isEmpty() ? "" : img(url(n.getString("image")))) + p(n.get("content")));
        }
        return html("资讯详情", p("没有找到这条资讯。"));
    }

    private String activityPage() {
        StringBuilder b = new StringBuilder();
        for (JSONObject n : objs(data, "news")) {
            b.append("<p><a href=\"").append(BASE).append("Home/InformationDetail?id=").append(n.get("id")).append("\">")
                    .append(esc(n.get("title"))).append("</a> ").append(esc(n.get("time"))).append("</p>");
        }
        return html("最新活动", b.toString());
    }

    private String versionPage() {
        JSONObject v = data.getJSONObject("version");
        return html("版本记录", p("版本 " + v.get("i_verison")) + p(v.get("nvc_introduction")));
    }

    private String contactPage(Req r) {
        for (JSONObject c : contacts) {
            if (c.getIntValue("Id") != r.i("contactId")) continue;
            StringBuilder b = new StringBuilder(c.getString("HeadImage").isEmpty() ? "" : img(c.get("HeadImage")));
            b.append(p(users.get(c.getInteger("UserId")).get("nvc_company")));
            for (String k : new String[]{"ContactDepartment", "ContactPost", "ContactMobile", "ContactPhone", "ContactEmail", "ContactQQ"}) {
                if (!str(c, k).isEmpty()) b.append(p(c.get(k)));
            }
            return html(c.getString("ContactPerson"), b.toString());
        }
        return html("名片", p("没有找到这位联系人。"));
    }

    /** The pages under /Web/ and /AppLoad.html: a title and a text from the data's "pages". */
    private String textPage(String key, String more) {
        JSONArray t = data.getJSONObject("pages").getJSONArray(key);
        return t == null ? null : html(t.getString(0), p(t.getString(1)) + more);
    }

    // ---------------------------------------------------------------- small helpers

    /** A JSON object from key, value, key, value...; null values are left out. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, src.get(k));
        return o;
    }

    private static List<JSONObject> objs(JSONObject o, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private List<JSONObject> copy(String key) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : objs(data, key)) list.add((JSONObject) o.clone());
        return list;
    }

    private static JSONArray list(Object o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    private static String str(JSONObject o, String k) { return o.getString(k) == null ? "" : o.getString(k); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }
}
