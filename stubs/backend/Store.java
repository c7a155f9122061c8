// Backend stand-in: the in-memory state and logic behind the app's server functions (index.php/?function=NAME).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    static final Gson GSON = new Gson();
    static final long DAY = 86400;
    static final int PAGE = 10;
    /** Functions that answer without a logged-in user. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("createLoginPin", "verifyLoginPin",
            "loginByDevicePushKeyDES", "getVisitorOpen", "getUserAgreement", "getUserPrivacyPolicy", "getCompanyInfo",
            "getFunctionIntroduction", "checkVersionNew", "getAppDownloadPageURL", "getHomepageTab", "getHomepage",
            "getGuideByID", "getCreaterInfo", "getCreaterGuides", "searchPublicGuides", "getAndroidPricesByProduct",
            "findQuestionMessages"));

    /**
     * A failed call: the envelope carries code and msg. The app reads -1 and -2 per function (bind: already bound;
     * subscribe, gift: too few points; device login -2: phone bound) and -9 (log in again); input errors are -4.
     */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: query (or body) parameters, the POST body, and the caller when identified. */
    public static class Req {
        final Map<String, String> q;
        final JsonObject body;
        JsonObject user;
        String token;

        Req(Map<String, String> q, JsonObject body) {
            this.q = q;
            this.body = body;
        }

        String param(String k) {
            String v = q.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail("-4", "参数 " + k + " 不能为空");
            return v.trim();
        }

        String bodyParam(String k) {
            String v = body == null ? "" : str(body, k);
            if (v.trim().isEmpty()) throw new Fail("-4", "参数 " + k + " 不能为空");
            return v.trim();
        }
    }

    interface Fn {
        Object call(Req r);
    }

    final JsonObject seed;
    final Map<String, JsonObject> guides = new LinkedHashMap<>(), concepts = new HashMap<>(), creaters = new HashMap<>(),
            prices = new LinkedHashMap<>(), users = new HashMap<>();
    final Map<String, List<String>> guideConcepts = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>(), phones = new HashMap<>(), devices = new HashMap<>(), pins = new HashMap<>();
    final List<JsonObject> subs = new ArrayList<>(), records = new ArrayList<>(), messages = new ArrayList<>(),
            orders = new ArrayList<>(), gifts = new ArrayList<>();
    final Map<String, Set<String>> msgLikes = new HashMap<>();
    final Map<String, Fn> fns = new HashMap<>();
    final Random rnd = new Random();
    long offset, seq;

    public Store(Reader seedText) {
        seed = GSON.fromJson(seedText, JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("creaters")) creaters.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("prices")) prices.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("guides")) {
            JsonObject g = e.getAsJsonObject();
            String gid = str(g, "id");
            guides.put(gid, g);
            List<String> ids = new ArrayList<>();
            for (JsonElement t : g.getAsJsonArray("textbooks"))
                for (JsonElement c : t.getAsJsonObject().getAsJsonArray("concepts")) {
                    JsonObject k = c.getAsJsonObject();
                    if (!k.has("concept_layout")) k.addProperty("concept_layout", str(g, "guide_layout"));
                    k.addProperty("guide_id", gid);
                    k.addProperty("guide_name", str(g, "guide_name"));
                    k.addProperty("textbook_name", str(t.getAsJsonObject(), "textbook_name"));
                    k.addProperty("creater_id", str(g, "creater_id"));
                    concepts.put(str(k, "id"), k);
                    ids.add(str(k, "id"));
                }
            guideConcepts.put(gid, ids);
        }
        define();
    }

    // ---- helpers ----

    static JsonObject json(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static JsonObject oid(String id) {
        return json("$id", id);
    }

    static String str(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean is(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String id(JsonObject j) {
        return str(j, "id");
    }

    static int number(String v, String name) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("-4", name + " 不是数字");
        }
    }

    public long now() {
        return System.currentTimeMillis() / 1000 + offset;
    }

    String nid() {
        return String.format("%08x%016x", now(), ++seq);
    }

    static <T> T found(T v, String what) {
        if (v == null) throw new Fail("-4", what + "不存在");
        return v;
    }

    static boolean mine(JsonObject j, JsonObject u) {
        return str(j, "user_id").equals(id(u));
    }

    JsonObject guide(String gid) {
        return found(guides.get(gid), "套卡");
    }

    JsonObject sub(JsonObject u, String gid) {
        return u == null ? null : subs.stream().filter(s -> mine(s, u) && str(s, "guide_id").equals(gid)).findFirst().orElse(null);
    }

    JsonObject mineById(List<JsonObject> list, JsonObject u, String rid, String what) {
        return found(list.stream().filter(j -> id(j).equals(rid) && mine(j, u)).findFirst().orElse(null), what);
    }

    /** Newest first, older than the cursor (a second-based time; "-1", 0 or a millisecond time mean from the newest). */
    static JsonArray page(List<JsonObject> items, String cursor, String timeKey, Function<JsonObject, JsonElement> view) {
        long v;
        try {
            v = Long.parseLong(cursor.trim());
        } catch (NumberFormatException e) {
            throw new Fail("-4", "time_stamp 不是数字");
        }
        long bound = v <= 0 || v > 100000000000L ? Long.MAX_VALUE : v;
        JsonArray a = new JsonArray();
        items.stream().filter(j -> num(j, timeKey) < bound).sorted(Comparator.comparingLong(j -> -num(j, timeKey)))
                .limit(PAGE).forEach(j -> a.add(view.apply(j)));
        return a;
    }

    static JsonArray all(List<JsonObject> items, String timeKey, Function<JsonObject, JsonElement> view) {
        JsonArray a = new JsonArray();
        items.stream().sorted(Comparator.comparingLong(j -> -num(j, timeKey))).forEach(j -> a.add(view.apply(j)));
        return a;
    }

    static boolean matches(String word, String... texts) {
        String w = word.toLowerCase();
        return Arrays.stream(texts).anyMatch(t -> t.toLowerCase().contains(w));
    }

    // ---- users ----

    /** Identifies the caller by the user id and token that AuthInterceptor sends. */
    public void identify(Req r, String userId, String token) {
        JsonObject u = users.get(userId == null ? "" : userId);
        if (u != null && token != null && userId.equals(tokens.get(token))) {
            r.user = u;
            r.token = token;
            deliver(u);
        }
    }

    JsonObject newUser(String mobile) {
        JsonObject u = json("id", nid(), "user_mobile", mobile, "user_nickName", "", "xiaocan_points", 0,
                "push_setting", "pushEveryDay", "create_time", now());
        users.put(id(u), u);
        if (!mobile.isEmpty()) phones.put(mobile, id(u));
        return u;
    }

    JsonObject userJson(JsonObject u) {
        JsonObject j = u.deepCopy();
        j.remove("id");
        j.add("_id", oid(id(u)));
        j.addProperty("total_card_read", records.stream().filter(x -> mine(x, u) && is(x, "read")).count());
        return j;
    }

    JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(u));
        JsonObject j = userJson(u);
        j.addProperty("login_token", token);
        return j;
    }

    String mobile(Req r) {
        String m = r.param("mobile");
        if (!m.matches("\\d{6,15}")) throw new Fail("-4", "手机号码格式错误");
        return m;
    }

    void checkPin(String mobile, String pin) {
        if (!pin.equals(pins.get(mobile))) throw new Fail("-3", "验证码错误");
        pins.remove(mobile);
    }

    public void addPoints(String userId, int points) {
        JsonObject u = found(users.get(userId), "用户");
        u.addProperty("xiaocan_points", num(u, "xiaocan_points") + points);
    }

    void pay(JsonObject u, long points) {
        if (num(u, "xiaocan_points") < points) throw new Fail("-1", "参点不足 (insufficient points)");
        u.addProperty("xiaocan_points", num(u, "xiaocan_points") - points);
    }

    // ---- guides, cards ----

    JsonObject guideJson(JsonObject g, JsonObject u) {
        JsonObject j = g.deepCopy();
        j.remove("id");
        j.remove("textbooks");
        j.remove("co_creators");
        j.add("_id", oid(id(g)));
        JsonObject allIds = new JsonObject();
        JsonArray books = new JsonArray();
        int n = 0;
        for (JsonElement t : g.getAsJsonArray("textbooks")) {
            JsonObject ids = new JsonObject();
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("concepts")) {
                ids.addProperty(id(c.getAsJsonObject()), n);
                allIds.addProperty(id(c.getAsJsonObject()), n++);
            }
            books.add(json("textbook_name", str(t.getAsJsonObject(), "textbook_name"), "public_concept_ids", ids));
        }
        j.add("public_concept_ids", allIds);
        j.add("textbook_contents", books);
        JsonArray co = new JsonArray();
        if (g.has("co_creators"))
            for (JsonElement e : g.getAsJsonArray("co_creators")) {
                JsonObject c = creaters.get(str(e.getAsJsonObject(), "creater_id"));
                co.add(json("creater_user_id", id(c), "nick_name", str(c, "creater_title"),
                        "creater_avatar_address", str(c, "creater_avatar_address"),
                        "creater_function", str(e.getAsJsonObject(), "creater_function")));
            }
        j.add("co_creation_creaters", co);
        boolean s = sub(u, id(g)) != null;
        j.addProperty("subscribed", s);
        j.addProperty("purchase_status", s);
        return j;
    }

    JsonArray guideList(Predicate<JsonObject> which, JsonObject u) {
        JsonArray a = new JsonArray();
        guides.values().stream().filter(which).forEach(g -> a.add(guideJson(g, u)));
        return a;
    }

    void subscribe(JsonObject u, JsonObject g, String price) {
        long t = Math.max(now(), subs.stream().filter(s -> mine(s, u)).mapToLong(s -> num(s, "create_time") + 1).max().orElse(0));
        subs.add(json("id", nid(), "user_id", id(u), "guide_id", id(g), "create_time", t, "purchase_price", price,
                "hidden_status", false, "delivered", 0));
        deliver(u);
    }

    /** Hands out the day-by-day cards of each subscription whose day has come: card k on day k after subscribing. */
    void deliver(JsonObject u) {
        for (JsonObject s : subs) {
            if (!mine(s, u)) continue;
            List<String> cs = guideConcepts.get(str(s, "guide_id"));
            for (int k = (int) num(s, "delivered"); k < cs.size() && num(s, "create_time") + k * DAY <= now(); k++) {
                records.add(json("id", nid(), "user_id", id(u), "sub_id", id(s), "guide_id", str(s, "guide_id"),
                        "concept_id", cs.get(k), "index", k, "publish_time", num(s, "create_time") + k * DAY,
                        "read", false, "like_status", false, "archive_status", false));
                s.addProperty("delivered", k + 1);
            }
        }
    }

    List<JsonObject> myRecords(JsonObject u, Predicate<JsonObject> which) {
        return records.stream().filter(x -> mine(x, u) && which.test(x)).collect(Collectors.toList());
    }

    boolean shown(JsonObject rec) {
        return subs.stream().anyMatch(s -> id(s).equals(str(rec, "sub_id")) && !is(s, "hidden_status"));
    }

    JsonObject conceptInfo(String cid) {
        JsonObject k = concepts.get(cid).deepCopy();
        k.remove("id");
        k.add("_id", oid(cid));
        k.addProperty("like_count", records.stream().filter(x -> str(x, "concept_id").equals(cid) && is(x, "like_status")).count());
        k.addProperty("mark_count", records.stream().filter(x -> str(x, "concept_id").equals(cid) && is(x, "archive_status")).count());
        return k;
    }

    JsonObject recordItem(JsonObject rec) {
        JsonObject k = concepts.get(str(rec, "concept_id"));
        return json("_id", oid(id(rec)), "guide_id", str(rec, "guide_id"), "concept_id", str(rec, "concept_id"),
                "guide_name", str(k, "guide_name"), "concept_name", str(k, "concept_name"),
                "create_time", num(rec, "publish_time"));
    }

    String recordText(JsonObject rec) {
        JsonObject k = concepts.get(str(rec, "concept_id"));
        return str(k, "guide_name") + str(k, "concept_name") + str(k, "concept_sub_name") + str(k, "concept_paragraphs");
    }

    JsonObject recordJson(JsonObject rec, boolean first) {
        JsonObject s = subs.stream().filter(x -> id(x).equals(str(rec, "sub_id"))).findFirst().get();
        JsonObject j = json("_id", oid(id(rec)), "guide_id", str(rec, "guide_id"), "create_time", num(s, "create_time"),
                "publish_time", num(rec, "publish_time"), "first_time_read", first,
                "last_card", num(rec, "index") == guideConcepts.get(str(rec, "guide_id")).size() - 1,
                "like_status", is(rec, "like_status"), "archive_status", is(rec, "archive_status"),
                "public_concept_ids", guideJson(guides.get(str(rec, "guide_id")), null).get("public_concept_ids"),
                "concept_info", conceptInfo(str(rec, "concept_id")));
        if (rec.has("question_answer")) j.add("question_answer", rec.get("question_answer"));
        return j;
    }

    Fn flag(String key, boolean value) {
        return r -> {
            JsonObject rec = mineById(records, r.user, r.param("record_id"), "记录");
            if (is(rec, key) == value) throw new Fail("-2", value ? "已经设置过了" : "尚未设置");
            rec.addProperty(key, value);
            JsonObject k = conceptInfo(str(rec, "concept_id"));
            return json("like_status", is(rec, "like_status"), "archive_status", is(rec, "archive_status"),
                    "like_count", k.get("like_count"), "mark_count", k.get("mark_count"));
        };
    }

    Fn hide(boolean value) {
        return r -> {
            JsonObject s = found(sub(r.user, r.param("guide_id")), "订阅");
            if (is(s, "hidden_status") == value) throw new Fail("-2", value ? "套卡已经隐藏" : "套卡没有隐藏");
            s.addProperty("hidden_status", value);
            return null;
        };
    }

    // ---- comments ----

    JsonObject messageJson(JsonObject m, JsonObject u) {
        JsonObject k = concepts.get(str(m, "concept_id"));
        JsonObject sender = users.getOrDefault(str(m, "user_id"), new JsonObject());
        String mobile = str(sender, "user_mobile");
        Set<String> likers = msgLikes.getOrDefault(id(m), Collections.emptySet());
        return json("_id", oid(id(m)), "concept_id", str(m, "concept_id"), "concept_name", str(k, "concept_name"),
                "guide_name", str(k, "guide_name"), "message_content", str(m, "message_content"), "type", str(m, "type"),
                "public_status", is(m, "public_status"), "create_time", num(m, "create_time"),
                "like_count", likers.size(), "like_status", u != null && likers.contains(id(u)) ? "yes" : "no",
                "sender_name", str(sender, "user_nickName"),
                "sender_mobile_tail", mobile.substring(Math.max(0, mobile.length() - 4)));
    }

    Fn likeMessage(boolean like) {
        return r -> {
            String mid = r.param("message_id");
            JsonObject m = found(messages.stream().filter(x -> id(x).equals(mid)).findFirst().orElse(null), "评论");
            Set<String> likers = msgLikes.computeIfAbsent(mid, x -> new HashSet<>());
            if (!(like ? likers.add(id(r.user)) : likers.remove(id(r.user))))
                throw new Fail("-2", like ? "已经点赞过了" : "尚未点赞");
            return messageJson(m, r.user);
        };
    }

    // ---- orders ----

    /** An entity as the app reads it: its id under _id.$id. */
    JsonObject view(JsonObject ord) {
        JsonObject j = ord.deepCopy();
        j.remove("id");
        j.add("_id", oid(id(ord)));
        return j;
    }

    JsonObject unpaid(Req r) {
        JsonObject ord = mineById(orders, r.user, r.param("_id"), "订单");
        if (is(ord, "benefits_added")) throw new Fail("-2", "订单已支付");
        return ord;
    }

    public void markOrderPaid(String orderNo) {
        JsonObject ord = found(orders.stream().filter(x -> id(x).equals(orderNo)).findFirst().orElse(null), "订单");
        if (is(ord, "benefits_added")) throw new Fail("-2", "订单已支付");
        ord.addProperty("benefits_added", true);
        addPoints(str(ord, "user_id"), Integer.parseInt(str(ord, "order_points")));
    }

    static String digest(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String lastPin(String phone) {
        return pins.get(phone);
    }

    public void advanceDays(int days) {
        offset += days * DAY;
    }

    public int unread(JsonObject u) {
        return u == null ? 0 : (int) records.stream().filter(x -> mine(x, u) && !is(x, "read") && shown(x)).count();
    }

    // ---- the functions ----

    public Object call(String name, Req r) {
        Fn f = fns.get(name == null ? "" : name);
        if (f == null) throw new Fail("-404", "未知的接口: " + name);
        if (r.user == null && !OPEN.contains(name)) throw new Fail("-9", "请重新登录");
        return f.call(r);
    }

    void define() {
        JsonObject info = seed.getAsJsonObject("infos"), config = seed.getAsJsonObject("config");
        for (String[] t : new String[][]{{"getUserAgreement", "agreement"}, {"getUserPrivacyPolicy", "privacy"},
                {"getCompanyInfo", "company"}, {"getFunctionIntroduction", "function"}})
            fns.put(t[0], r -> info.get(t[1]));
        fns.put("getVisitorOpen", r -> json("open", str(config, "visitor_open")));
        fns.put("getAppDownloadPageURL", r -> "http://{host}/download");
        fns.put("checkVersionNew", r -> {
            JsonObject v = found(config.getAsJsonObject("versions").getAsJsonObject(r.param("platform")), "平台").deepCopy();
            r.param("channel");
            if (number(r.param("version_number"), "version_number") >= num(v, "version_number")) v.addProperty("apk_address", "");
            return v;
        });

        // accounts
        fns.put("createLoginPin", r -> {
            String m = mobile(r), pin = String.format("%06d", rnd.nextInt(1000000));
            pins.put(m, pin);
            System.out.println("[backend] pin for " + m + ": " + pin);
            return null;
        });
        fns.put("verifyLoginPin", r -> {
            String m = mobile(r);
            checkPin(m, r.param("pin"));
            return login(phones.containsKey(m) ? users.get(phones.get(m)) : newUser(m));
        });
        fns.put("verifyBindPin", r -> {
            String m = mobile(r);
            if (!str(r.user, "user_mobile").isEmpty()) throw new Fail("-1", "您已经绑定了手机号码");
            if (phones.containsKey(m)) throw new Fail("-2", "该手机号码已经绑定了其他账号");
            checkPin(m, r.param("pin"));
            r.user.addProperty("user_mobile", m);
            phones.put(m, id(r.user));
            return userJson(r.user);
        });
        fns.put("loginByDevicePushKeyDES", r -> {
            String key = r.body != null && r.body.has("device_push_key") ? r.bodyParam("device_push_key") : r.body == null ? "" : r.body.toString();
            if (key.isEmpty() || key.equals("{}")) throw new Fail("-1", "设备信息不能为空");
            JsonObject u = users.get(devices.getOrDefault(key, ""));
            if (u != null && !str(u, "user_mobile").isEmpty()) throw new Fail("-2", "该设备已绑定手机号码，请直接登录");
            if (u == null) devices.put(key, id(u = newUser("")));
            return login(u);
        });
        fns.put("getUserByUserID", r -> userJson(r.user));
        fns.put("updateUserNickName", r -> {
            r.user.addProperty("user_nickName", r.param("nick_name"));
            return userJson(r.user);
        });
        fns.put("updateUserPushsetting", r -> {
            String v = r.param("push_setting");
            if (!Arrays.asList("pushEveryDay", "pushEveryWeek", "pushClose").contains(v)) throw new Fail("-1", "未知的推送设置");
            r.user.addProperty("push_setting", v);
            return null;
        });
        fns.put("saveDeviceInfo", r -> {
            r.user.addProperty("device_push_key", r.bodyParam("device_push_key"));
            r.user.addProperty("device_system", r.bodyParam("device_system"));
            if (r.body.has("device_info")) r.user.add("device_info", r.body.get("device_info"));
            return null;
        });
        fns.put("removeMobileInfo", r -> {
            tokens.remove(r.token);
            r.user.remove("device_push_key");
            return null;
        });
        fns.put("cancelUser", r -> {
            String uid = id(r.user);
            users.remove(uid);
            tokens.values().removeIf(uid::equals);
            phones.values().removeIf(uid::equals);
            devices.values().removeIf(uid::equals);
            msgLikes.values().forEach(l -> l.remove(uid));
            for (List<JsonObject> l : Arrays.asList(subs, records, messages, orders)) l.removeIf(j -> mine(j, r.user));
            return null;
        });

        // guides, creators, home
        fns.put("getGuideByID", r -> guideJson(guide(r.param("guide_id")), r.user));
        fns.put("getCreaterInfo", r -> view(found(creaters.get(r.param("creater_id")), "创作者")));
        fns.put("getCreaterGuides", r -> {
            String cid = id(found(creaters.get(r.param("creater_id")), "创作者"));
            return guideList(g -> str(g, "creater_id").equals(cid) || str(g, "co_creators").contains("\"" + cid + "\""), r.user);
        });
        fns.put("searchPublicGuides", r -> {
            String w = r.param("search_word");
            return guideList(g -> matches(w, str(g, "guide_name"), str(g, "guide_subtitle"), str(g, "guide_labels"),
                    str(g, "guide_intro")), r.user);
        });
        fns.put("getHomepageTab", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement h : seed.getAsJsonArray("homepages"))
                a.add(json("homepage_id", str(h.getAsJsonObject(), "homepage_id"), "name", str(h.getAsJsonObject(), "name")));
            return json("homepages_array", a);
        });
        fns.put("getHomepage", r -> {
            String hid = r.param("homepage_id");
            JsonObject h = null;
            for (JsonElement e : seed.getAsJsonArray("homepages"))
                if (str(e.getAsJsonObject(), "homepage_id").equals(hid)) h = e.getAsJsonObject();
            JsonArray blocks = new JsonArray();
            for (JsonElement e : found(h, "首页").getAsJsonArray("blocks")) {
                JsonObject b = e.getAsJsonObject();
                String ids = b.get("guides").toString();
                blocks.add(json("UI_layout", "guide-list-view", "block_name", str(b, "block_name"),
                        "guide_list", guideList(g -> ids.contains("\"" + id(g) + "\""), r.user)));
            }
            return json("homepage_id", hid, "name", str(h, "name"), "block_contents", blocks);
        });
        fns.put("addGuideReference", r -> {
            JsonObject g = guide(r.bodyParam("guide_id"));
            if (!g.has("guide_references")) g.add("guide_references", new JsonArray());
            JsonObject ref = json("content", r.bodyParam("content"), "name", r.bodyParam("name"), "title", str(r.body, "title"), "user_id", id(r.user));
            g.getAsJsonArray("guide_references").add(ref);
            return ref;
        });

        // subscriptions and cards
        fns.put("addPurchase", r -> {
            JsonObject g = guide(r.param("guide_id"));
            number(r.param("price"), "price");
            if (sub(r.user, id(g)) != null) throw new Fail("-2", "已经订阅过该套卡");
            pay(r.user, num(g, "guide_price"));
            subscribe(r.user, g, str(g, "guide_price"));
            return guideJson(g, r.user);
        });
        fns.put("getMySubscribedGuides", r -> page(subs.stream().filter(s -> mine(s, r.user)).collect(Collectors.toList()),
                r.param("time_stamp"), "create_time", s -> json("_id", oid(id(s)), "guide_id", str(s, "guide_id"),
                        "create_time", num(s, "create_time"), "purchase_price", str(s, "purchase_price"),
                        "hidden_status", is(s, "hidden_status"), "guide_info", guideJson(guides.get(str(s, "guide_id")), r.user))));
        fns.put("hideSubscriptionStatus", hide(true));
        fns.put("dehideSubscriptionStatus", hide(false));
        fns.put("getMyConceptList", r -> {
            String c = r.param("time_stamp");
            ZoneId zone = ZoneId.systemDefault();
            TreeMap<Long, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject x : myRecords(r.user, this::shown))
                days.computeIfAbsent(Instant.ofEpochSecond(num(x, "publish_time")).atZone(zone).toLocalDate()
                        .atStartOfDay(zone).toEpochSecond(), d -> new ArrayList<>()).add(x);
            List<JsonObject> rows = new ArrayList<>();
            days.forEach((day, recs) -> {
                JsonObject ids = new JsonObject(), infos = new JsonObject();
                recs.sort(Comparator.comparingLong(x -> num(x, "publish_time")));
                for (JsonObject x : recs) {
                    ids.addProperty(id(x), is(x, "read"));
                    infos.add(id(x), recordItem(x));
                }
                rows.add(json("day_time", day, "read_status", recs.stream().allMatch(x -> is(x, "read")),
                        "record_ids", ids, "record_infos", infos));
            });
            return page(rows, c, "day_time", x -> {
                x.addProperty("day_time", str(x, "day_time"));
                return x;
            });
        });
        fns.put("getConceptRecord", r -> {
            JsonObject rec = mineById(records, r.user, r.param("record_id"), "记录");
            boolean first = !is(rec, "read");
            rec.addProperty("read", true);
            return recordJson(rec, first);
        });
        fns.put("findMyGuideLatestConcepts", r -> {
            String gid = id(guide(r.param("guide_id")));
            return all(myRecords(r.user, x -> str(x, "guide_id").equals(gid)), "publish_time", this::recordItem);
        });
        fns.put("getGuideEndingInfo", r -> {
            JsonObject s = found(sub(r.user, r.param("guide_id")), "订阅");
            return json("start_time", num(s, "create_time"), "like_archive_count",
                    myRecords(r.user, x -> str(x, "sub_id").equals(id(s)) && (is(x, "like_status") || is(x, "archive_status"))).size());
        });
        fns.put("likeConcept", flag("like_status", true));
        fns.put("unlikeConcept", flag("like_status", false));
        fns.put("archiveConcept", flag("archive_status", true));
        fns.put("unarchiveConcept", flag("archive_status", false));
        fns.put("answerConcept", r -> {
            JsonObject rec = mineById(records, r.user, r.param("record_id"), "记录");
            JsonObject k = concepts.get(str(rec, "concept_id"));
            String a = r.param("record_answer");
            if (!k.has("concept_question") || !k.getAsJsonObject("concept_question").has(a)) throw new Fail("-1", "无效的答案");
            if (rec.has("question_answer")) throw new Fail("-2", "已经回答过了");
            rec.addProperty("question_answer", a);
            return json("question_answer", a, "correct", a.equals(str(k, "concept_answer")), "concept_answer", str(k, "concept_answer"));
        });
        fns.put("shareConcept", r -> {
            JsonObject rec = mineById(records, r.user, r.param("record_id"), "记录");
            rec.addProperty("share_" + r.param("type"), num(rec, "share_" + r.param("type")) + 1);
            return null;
        });
        fns.put("getMyArchiveRecords", r -> page(myRecords(r.user, x -> is(x, "archive_status")), r.param("time_stamp"), "publish_time", this::recordItem));
        fns.put("getMyLikeRecords", r -> page(myRecords(r.user, x -> is(x, "like_status")), r.param("time_stamp"), "publish_time", this::recordItem));
        for (String[] t : new String[][]{{"searchMyRecords", ""}, {"searchMyArchiveRecords", "archive_status"}, {"searchMyLikeRecords", "like_status"}})
            fns.put(t[0], r -> {
                String w = r.param("search_word");
                return all(myRecords(r.user, x -> (t[1].isEmpty() || is(x, t[1])) && matches(w, recordText(x))), "publish_time", this::recordItem);
            });

        // comments
        fns.put("findQuestionMessages", r -> {
            String cid = id(found(concepts.get(r.param("concept_id")), "卡片"));
            return all(messages.stream().filter(m -> str(m, "concept_id").equals(cid)
                    && (is(m, "public_status") || r.user != null && mine(m, r.user))).collect(Collectors.toList()),
                    "create_time", m -> messageJson(m, r.user));
        });
        fns.put("sendMessage", r -> {
            String cid = id(found(concepts.get(r.param("concept_id")), "卡片")), pub = r.param("public_status");
            if (!pub.equals("true") && !pub.equals("false")) throw new Fail("-1", "public_status 无效");
            JsonObject m = json("id", nid(), "user_id", id(r.user), "concept_id", cid, "message_content", r.param("text"),
                    "type", r.param("type"), "public_status", pub.equals("true"), "create_time", now());
            messages.add(m);
            return messageJson(m, r.user);
        });
        fns.put("deleteMessage", r -> {
            messages.remove(mineById(messages, r.user, r.param("message_id"), "评论"));
            return null;
        });
        fns.put("likeMessage", likeMessage(true));
        fns.put("unlikeMessage", likeMessage(false));
        fns.put("findMyConceptMessages", r -> page(messages.stream().filter(m -> mine(m, r.user)).collect(Collectors.toList()),
                r.param("time_stamp"), "create_time", m -> messageJson(m, r.user)));
        fns.put("searchMyConceptMessages", r -> {
            String w = r.param("search_word");
            return all(messages.stream().filter(m -> mine(m, r.user) && matches(w, str(m, "message_content"),
                    str(concepts.get(str(m, "concept_id")), "concept_name"))).collect(Collectors.toList()),
                    "create_time", m -> messageJson(m, r.user));
        });

        // gifts
        fns.put("giveGift", r -> {
            JsonObject g = guide(r.param("guide_id"));
            number(r.param("point"), "point");
            pay(r.user, num(g, "guide_price"));
            String code = Long.toString(Math.abs(rnd.nextLong()) % 2742745743360L + 78364164096L, 36).toUpperCase();
            if (gifts.stream().anyMatch(x -> str(x, "code").equals(code))) throw new Fail("-5", "请重试");
            gifts.add(json("id", nid(), "user_id", id(r.user), "guide_id", id(g), "code", code,
                    "content", r.q.getOrDefault("content", ""), "point", num(g, "guide_price"), "create_time", now(), "have_used", false));
            return code;
        });
        fns.put("getMyGiftPin", r -> all(gifts.stream().filter(x -> mine(x, r.user)).collect(Collectors.toList()), "create_time", x -> {
            JsonObject j = view(x);
            j.add("guide_info", guideJson(guides.get(str(x, "guide_id")), null));
            return j;
        }));
        fns.put("verifyGiftPin", r -> {
            String code = r.param("code").toUpperCase();
            JsonObject x = gifts.stream().filter(y -> str(y, "code").equals(code)).findFirst().orElse(null);
            if (x == null) throw new Fail("-1", "礼品码无效");
            if (is(x, "have_used")) throw new Fail("-2", "礼品码已被使用");
            JsonObject g = guides.get(str(x, "guide_id"));
            if (sub(r.user, id(g)) != null) throw new Fail("-3", "您已经订阅了该套卡");
            x.addProperty("have_used", true);
            x.addProperty("used_by", id(r.user));
            subscribe(r.user, g, "0");
            return guideJson(g, r.user);
        });

        // points and orders
        fns.put("getAndroidPricesByProduct", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : prices.values()) {
                JsonObject j = view(p);
                j.addProperty("selected", false);
                a.add(j);
            }
            return a;
        });
        fns.put("getUserXiaocanPointsBalance", r -> str(r.user, "xiaocan_points"));
        fns.put("createProductOrder", r -> {
            JsonObject p = found(prices.get(r.param("price_id")), "价格");
            JsonObject ord = json("id", nid(), "user_id", id(r.user), "price_id", id(p), "product_name", str(p, "product_name"),
                    "order_amount", str(p, "product_price"), "order_points", str(p, "product_points"),
                    "benefits_added", false, "create_time", now());
            orders.add(ord);
            return view(ord);
        });
        fns.put("getUserOrders", r -> all(orders.stream().filter(x -> mine(x, r.user)).collect(Collectors.toList()), "create_time", this::view));
        fns.put("appAlipay", r -> {
            JsonObject ord = unpaid(r);
            if (!r.param("product_name").equals(str(ord, "product_name")) || !r.param("product_price").equals(str(ord, "order_amount")))
                throw new Fail("-1", "订单信息不符");
            // This stub builds the order string with the epoch-second value of now() as timestamp
            // and leaves the parameter values unencoded. Alipay's app-pay order string instead
            // carries the timestamp as "yyyy-MM-dd HH:mm:ss", with each value URL-encoded.
            String s = "app_id=" + str(config, "alipay_app_id") + "&biz_content=" + GSON.toJson(json("out_trade_no", id(ord),
                    "total_amount", str(ord, "order_amount"), "subject", str(ord, "product_name"), "product_code", "QUICK_MSECURITY_PAY"))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
            // Here the sign is only a lowercase hex SHA-256 of the plain string, made with no key.
            // Alipay's sign_type=RSA2 instead means a SHA256withRSA signature made with the
            // merchant's private key and Base64-encoded, so the Alipay client does not accept this
            // string as a real payment order.
            return s + "&sign=" + digest(s);
        });
        fns.put("wx_pay", r -> {
            JsonObject ord = unpaid(r);
            // The prepayid is made up locally from nid() and kept on the order, so repeated calls
            // for one order return the same value. In WeChat Pay, by contrast, the prepay id is
            // issued by WeChat's order API.
            if (!ord.has("prepayid")) ord.addProperty("prepayid", "wx" + nid());
            JsonObject j = json("appid", str(config, "wechat_app_id"), "partnerid", str(config, "wechat_partner_id"),
                    "prepayid", str(ord, "prepayid"), "package", "Sign=WXPay", "noncestr", digest(nid()).substring(0, 32),
                    "timestamp", String.valueOf(now()));
            // This sign is the first 32 hex characters of a SHA-256 over the JSON text,
            // uppercased, made with no key. WeChat Pay instead signs the sorted key=value
            // parameters together with the merchant API key, using MD5 or HMAC-SHA256, so the
            // WeChat client does not accept it as a real payment request.
            j.addProperty("sign", digest(j.toString()).substring(0, 32).toUpperCase());
            return j;
        });
    }
}
