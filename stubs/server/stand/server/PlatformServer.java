// Stands in for the SDK's platform server (accounts, sessions, gifts, activities, orders), which cannot be had: a small
// HTTP server on 127.0.0.1 with its state in memory, speaking the wire format the SDK's HttpClient fixes.
package stand.server;

import cn.branotia.u9kt.net.HashUtil;
import cn.branotia.u9kt.util.XxteaCipher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PlatformServer {

    static final String KEY = "XXTEA_KEY_PLACEHOLDER";
    static final String SALT = "SIGN_SALT_PLACEHOLDER";
    static final String PAY_PATH = "order/getOrderInfo.do";
    /** Paths a session whose login was taken over by another session may still call (the rest answer "206"). */
    static final Set<String> FREE = new HashSet<>(Arrays.asList("sdk/init.do", "stat/deviceActive.do",
            "sdk/getUpdateInfo.do", "register/fastRegister.do", "register/register.do", "login/login.do",
            "login/loginOut.do", "sms/sendSms.do", "sms/login/sendSms.do", "email/sendCode.do",
            "email/login/sendCode.do", "user/getUserInfo.do", "user/changePwd.do", "splash/getSplash.do"));

    /** One request as the server read it: path below the base path, decrypted json, headers (names ignore case). */
    public static class Call {
        public final String path;
        public final JsonObject json;
        public final Map<String, String> headers;

        Call(String path, JsonObject json, Map<String, String> headers) {
            this.path = path;
            this.json = json;
            this.headers = headers;
        }
    }

    public static class Gift {
        public long giftNo;
        public String giftName, giftDesc, effectTime;
        public int unclaimedNum;

        public Gift(long giftNo, String giftName, String giftDesc, String effectTime, int unclaimedNum) {
            this.giftNo = giftNo;
            this.giftName = giftName;
            this.giftDesc = giftDesc;
            this.effectTime = effectTime;
            this.unclaimedNum = unclaimedNum;
        }
    }

    /** activityType 1: content is the HTML text of the detail; else content is the body of a page the server serves. */
    public static class Activity {
        public long activityId;
        public int activityType;
        public String title, content;

        public Activity(long activityId, int activityType, String title, String content) {
            this.activityId = activityId;
            this.activityType = activityType;
            this.title = title;
            this.content = content;
        }
    }

    public static class Order {
        public String orderNo, cpOrderNo, payType, userid;
        public int amount;
        public boolean paid;
    }

    static class Account {
        String userid, userName, phone, email, pwd, realName, idCard;
        int identityType;
        final Map<Long, String> cards = new LinkedHashMap<>();
    }

    static class Session {
        final String gid = UUID.randomUUID().toString().replace("-", "");
        Account account;
        boolean kicked;
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private HttpServer http;
    private final Random random = new Random();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();      // "address|type" -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // address -> last code
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> failing = new HashSet<>();
    private final List<Call> calls = new ArrayList<>();
    private List<Gift> gifts = new ArrayList<>();
    private List<Activity> activities = new ArrayList<>();
    private String newVersion;
    private boolean forceUpdate, wxReferer = true;
    private int identityType;

    public PlatformServer() {
        for (int i = 1; i <= 12; i++) {
            gifts.add(new Gift(1000 + i, "第" + i + "号礼包", "钻石×" + i * 10 + "，金币×" + i * 1000,
                    "2024-01-01至2030-12-31", i == 12 ? 0 : 100));
            activities.add(new Activity(i, i % 2 == 1 ? 1 : 2, "活动" + i, i % 2 == 1
                    ? "<p>活动" + i + "：活动期间每日登录可领取<b>钻石×" + i * 10 + "</b>。</p>"
                    : "活动" + i + "期间充值任意金额，返还" + i + "0%钻石。"));
        }
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", ex -> serve(ex, false));
        http.createContext("/pay/", ex -> serve(ex, true));
        http.createContext("/", this::serveFile);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        http = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String apiUrl() {
        return baseUrl() + "api/";
    }

    public String payUrl() {
        return baseUrl() + "pay/";
    }

    // ---- what the caller gives and reads ----

    public synchronized void setGifts(List<Gift> list) {
        gifts = new ArrayList<>(list);
    }

    public synchronized void setActivities(List<Activity> list) {
        activities = new ArrayList<>(list);
    }

    /** getUpdateInfo reports this version only to a request whose gv is older. */
    public synchronized void setNewVersion(String version, boolean force) {
        newVersion = version;
        forceUpdate = force;
    }

    /** identity_type given to accounts made from now on (0: no real-name demand, 1: forced, 2: prompted). */
    public synchronized void setIdentityType(int type) {
        identityType = type;
    }

    /** false: WXPAY orders come without refererUrl (the client then takes the XML pay info to WeChat). */
    public synchronized void setWxReferer(boolean referer) {
        wxReferer = referer;
    }

    /** An account made directly, as if registered earlier; returns its userid. */
    public synchronized String addAccount(String userName, String password, String phone) {
        Account a = newAccount(userName, pwd(password));
        a.phone = phone;
        return a.userid;
    }

    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    public synchronized String lastEmailCode(String email) {
        return lastCodes.get(email);
    }

    /** The next request to this path (e.g. "sdk/init.do") answers succeed:false, code "500". */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized Call lastCall(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            return false;
        }
        o.paid = true;
        return true;
    }

    // ---- the calls ----

    private void serve(HttpExchange ex, boolean pay) throws IOException {
        String path = ex.getRequestURI().getPath().substring(5);
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(0)));
        JsonObject out = new JsonObject();
        String gid = null;
        synchronized (this) {
            try {
                String json;
                try {
                    json = new String(XxteaCipher.decryptBase64(body, KEY.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new Fail("102", "请求数据无法解密");
                }
                JsonObject in = json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
                calls.add(new Call(path, in, Collections.unmodifiableMap(headers)));
                if (!HashUtil.hash(json + SALT).equals(headers.get("md5"))) {
                    throw new Fail("102", "签名错误");
                }
                if (pay != path.equals(PAY_PATH)) {
                    throw new Fail("100", "接口不存在");
                }
                if (failing.remove(path)) {
                    throw new Fail("500", "服务器繁忙，请稍后再试");
                }
                Session s = path.equals("sdk/init.do") ? new Session() : sessions.get(headers.get("gid"));
                if (s == null) {
                    throw new Fail("103", "会话已失效，请重新初始化");
                }
                if (s.kicked && !FREE.contains(path)) {
                    throw new Fail("206", "您的账号已在其他设备登录");
                }
                out.addProperty("succeed", true);
                out.addProperty("code", "200");
                out.addProperty("msg", "成功");
                out.addProperty("responseTm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                call(path, in, s, out);
                if (path.equals("sdk/init.do")) {
                    sessions.put(s.gid, s);
                    gid = s.gid;
                }
            } catch (RuntimeException e) {
                Fail f = e instanceof Fail ? (Fail) e : new Fail("101", "请求参数错误");
                if (f != e) {
                    e.printStackTrace();
                }
                out = new JsonObject();
                out.addProperty("succeed", false);
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
                out.addProperty("responseTm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        }
        byte[] bytes;
        try {
            bytes = XxteaCipher.encryptToString(out.toString().getBytes(StandardCharsets.UTF_8),
                    KEY.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (gid != null) {
            ex.getResponseHeaders().add("gid", gid);
        }
        send(ex, 200, "text/plain;charset=UTF-8", bytes);
    }

    private void call(String path, JsonObject in, Session s, JsonObject out) {
        switch (path) {
            case "sdk/init.do":
                need(in, "g");
                out.addProperty("privacy_state", baseUrl() + "page/privacy.html");
                out.addProperty("register_state", baseUrl() + "page/register.html");
                out.addProperty("csqq", "800012345");
                out.addProperty("csgroup", "654321987");
                out.addProperty("game_name", str(in, "sn"));
                break;
            case "stat/deviceActive.do":
                need(in, "g");
                break;
            case "sdk/getUpdateInfo.do":
                if (newVersion != null && newer(newVersion, str(in, "gv"))) {
                    out.addProperty("gameVersion", newVersion);
                    out.addProperty("apkUrl", baseUrl() + "apk/game-" + newVersion + ".apk");
                    out.addProperty("forceUpdate", forceUpdate);
                }
                break;
            case "register/fastRegister.do": {
                String name;
                do {
                    name = "u" + (1000000 + random.nextInt(9000000));
                } while (find(name) != null);
                out.addProperty("userName", name);
                break;
            }
            case "register/register.do": {
                Account a;
                if ("VERIFYCODE".equals(str(in, "registerType"))) {
                    String phone = need(in, "userPhone");
                    checkCode(phone, str(in, "verifyCode"));
                    if (find(phone) != null) {
                        throw new Fail("303", "该手机号已注册");
                    }
                    a = newAccount(phone, pwd(str(in, "userPwd") != null ? str(in, "userPwd") : Long.toString(random.nextLong())));
                    a.phone = phone;
                } else if ("NORMAL".equals(str(in, "registerType"))) {
                    String name = need(in, "userName");
                    if (find(name) != null) {
                        throw new Fail("303", "该账号已存在");
                    }
                    a = newAccount(name, pwd(need(in, "userPwd")));
                } else {
                    throw new Fail("101", "不支持的注册方式");
                }
                login(s, a);
                out.addProperty("userid", a.userid);
                out.addProperty("phone", a.phone);
                out.addProperty("passWord", a.pwd);
                out.addProperty("is_bind_mobile", a.phone != null);
                out.addProperty("identity_type", a.identityType);
                break;
            }
            case "login/login.do": {
                String type = str(in, "loginType");
                Account a;
                if ("VERIFYCODE".equals(type)) {
                    String phone = need(in, "userPhone");
                    checkCode(phone, str(in, "verifyCode"));
                    a = find(phone);
                } else if ("NORMAL".equals(type) || "PHONE".equals(type)) {
                    a = find(need(in, "PHONE".equals(type) ? "userPhone" : "userName"));
                    if (a != null && !a.pwd.equals(pwd(need(in, "userPwd")))) {
                        throw new Fail("302", "密码错误");
                    }
                } else {
                    throw new Fail("101", "不支持的登录方式");
                }
                if (a == null) {
                    throw new Fail("301", "账号不存在");
                }
                login(s, a);
                out.addProperty("userid", a.userid);
                out.addProperty("loginName", a.userName);
                out.addProperty("mobile", a.phone);
                out.addProperty("email", a.email);
                out.addProperty("passWord", a.pwd);
                out.addProperty("identity_type", a.identityType);
                out.addProperty("auth_identity", a.idCard != null);
                break;
            }
            case "login/loginOut.do":
                s.account = null;
                s.kicked = false;
                break;
            case "sms/sendSms.do":
            case "sms/login/sendSms.do":
                issueCode(need(in, "phone"), str(in, "type"));
                break;
            case "email/sendCode.do":
            case "email/login/sendCode.do":
                issueCode(need(in, "email"), str(in, "emailType"));
                break;
            case "user/getUserInfo.do": {
                Account a = find(need(in, "userName"));
                if (a == null) {
                    throw new Fail("301", "账号不存在");
                }
                out.addProperty("userName", a.userName);
                out.addProperty("phone", a.phone);
                out.addProperty("email", a.email);
                break;
            }
            case "user/changePwd.do": {
                String type = str(in, "changeType");
                Account a;
                if ("PASSWORD".equals(type)) {
                    a = me(s);
                    if (!a.pwd.equals(pwd(need(in, "oldPwd")))) {
                        throw new Fail("302", "原密码错误");
                    }
                } else if ("PHONE".equals(type) || "EMAIL".equals(type)) {
                    a = find(need(in, "userName"));
                    if (a == null) {
                        throw new Fail("301", "账号不存在");
                    }
                    String address = "PHONE".equals(type) ? a.phone : a.email;
                    if (address == null) {
                        throw new Fail("305", "PHONE".equals(type) ? "该账号未绑定手机" : "该账号未绑定邮箱");
                    }
                    checkCode(address, str(in, "verifyCode"));
                } else {
                    throw new Fail("101", "不支持的修改方式");
                }
                a.pwd = pwd(need(in, "newPwd"));
                break;
            }
            case "user/bindPhone.do":
            case "user/bindEmail.do": {
                Account a = me(s);
                boolean phone = path.equals("user/bindPhone.do");
                String address = need(in, phone ? "phone" : "email");
                checkCode(address, str(in, "verifyCode"));
                if ("CHANGE".equals(str(in, "bindType"))) {
                    if (!address.equals(phone ? a.phone : a.email)) {
                        throw new Fail("305", phone ? "原手机号不正确" : "原邮箱不正确");
                    }
                    address = need(in, phone ? "newPhone" : "newEmail");
                    checkCode(address, str(in, "newVerifyCode"));
                }
                Account other = find(address);
                if (other != null && other != a) {
                    throw new Fail("303", phone ? "该手机号已被其他账号绑定" : "该邮箱已被其他账号绑定");
                }
                if (phone) {
                    a.phone = address;
                } else {
                    a.email = address;
                }
                break;
            }
            case "user/getAuth.do": {
                Account a = me(s);
                out.addProperty("realName", a.realName);
                out.addProperty("idCard", a.idCard);
                break;
            }
            case "user/authIdentity.do": {
                Account a = me(s);
                String realName = need(in, "realName"), idCard = need(in, "idCard");
                if (!idCard.matches("\\d{17}[\\dXx]")) {
                    throw new Fail("101", "身份证号格式不正确");
                }
                a.realName = realName;
                a.idCard = idCard;
                break;
            }
            case "game/enterGame.do":
            case "game/roleLevel.do":
                me(s);
                break;
            case "gift/queryList.do":
            case "gift/queryMyGift.do": {
                Account a = path.equals("gift/queryList.do") ? s.account : me(s);
                List<JsonElement> items = new ArrayList<>();
                for (Gift g : gifts) {
                    String card = a == null ? null : a.cards.get(g.giftNo);
                    if (card == null && path.equals("gift/queryMyGift.do")) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("giftNo", g.giftNo);
                    o.addProperty("giftName", g.giftName);
                    o.addProperty("effectTime", g.effectTime);
                    o.addProperty("giftDesc", g.giftDesc);
                    o.addProperty("useState", card != null ? "已领取" : g.unclaimedNum > 0 ? "可领取" : "已领完");
                    o.addProperty("unclaimedNum", g.unclaimedNum);
                    o.addProperty("giftCardNo", card);
                    o.addProperty("received", card != null);
                    items.add(o);
                }
                page(in, items, out);
                break;
            }
            case "gift/drawGift.do": {
                Account a = me(s);
                long no = in.get("giftNo").getAsLong();
                Gift g = gifts.stream().filter(x -> x.giftNo == no).findFirst().orElse(null);
                if (g == null) {
                    throw new Fail("401", "礼包不存在");
                }
                if (a.cards.containsKey(no)) {
                    throw new Fail("402", "您已领取过该礼包");
                }
                if (g.unclaimedNum <= 0) {
                    throw new Fail("403", "礼包已领完");
                }
                g.unclaimedNum--;
                String card = "GC" + no + Long.toHexString(random.nextLong() & 0xffffffffL).toUpperCase();
                a.cards.put(no, card);
                out.addProperty("giftCardNo", card);
                break;
            }
            case "activity/queryActivity.do": {
                List<JsonElement> items = new ArrayList<>();
                for (Activity act : activities) {
                    JsonObject o = new JsonObject();
                    o.addProperty("activityId", act.activityId);
                    o.addProperty("activityImg", baseUrl() + "img/" + act.activityId + ".png");
                    o.addProperty("activityType", act.activityType);
                    items.add(o);
                }
                page(in, items, out);
                break;
            }
            case "activity/activityDetail.do": {
                Activity act = activity(in.get("activityId").getAsLong());
                if (act == null) {
                    throw new Fail("404", "活动不存在");
                }
                String link = baseUrl() + "page/activity/" + act.activityId + ".html";
                out.addProperty("activityContent", act.activityType == 1 ? act.content
                        : "<p><a href=\"" + link + "\">" + act.title + "</a></p>");
                break;
            }
            case "splash/getSplash.do":
                out.addProperty("img", baseUrl() + "img/splash" + (in.has("orientation") ? in.get("orientation").getAsInt() : 0) + ".png");
                out.addProperty("imgUrl", baseUrl() + "page/splash.html");
                out.addProperty("splashTime", 3);
                break;
            case PAY_PATH: {
                Account a = me(s);
                Order o = new Order();
                o.orderNo = String.format("SO%08d", orders.size() + 1);
                o.cpOrderNo = need(in, "co");
                o.payType = str(in, "payType");
                o.amount = in.has("oa") ? in.get("oa").getAsInt() : 0;
                o.userid = a.userid;
                if (o.amount <= 0) {
                    throw new Fail("101", "订单金额不正确");
                }
                if ("WXPAY".equals(o.payType)) {
                    out.addProperty("payInfo", wxPayInfo(o));
                    if (wxReferer) {
                        out.addProperty("refererUrl", baseUrl());
                    }
                } else if ("ALIPAY".equals(o.payType)) {
                    out.addProperty("payInfo", baseUrl() + "page/pay/" + o.orderNo + ".html");
                    out.addProperty("refererUrl", baseUrl());
                } else {
                    throw new Fail("405", "不支持的支付方式");
                }
                orders.put(o.orderNo, o);
                out.addProperty("sdk_orderno", o.orderNo);
                out.addProperty("pay_amt", String.valueOf(o.amount));
                out.addProperty("pay_status", "0");
                break;
            }
            default:
                throw new Fail("100", "接口不存在");
        }
    }

    private Account newAccount(String userName, String pwd) {
        Account a = new Account();
        a.userid = String.valueOf(100001 + accounts.size());
        a.userName = userName;
        a.pwd = pwd;
        a.identityType = identityType;
        accounts.add(a);
        return a;
    }

    /** The account by user name, bound phone or bound e-mail. */
    private Account find(String key) {
        for (Account a : accounts) {
            if (key.equals(a.userName) || key.equals(a.phone) || key.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    /** Binds the account to this session; another session holding it loses it and answers "206" from then on. */
    private void login(Session s, Account a) {
        for (Session other : sessions.values()) {
            if (other != s && other.account == a) {
                other.account = null;
                other.kicked = true;
            }
        }
        s.account = a;
        s.kicked = false;
    }

    private Account me(Session s) {
        if (s.account == null) {
            throw s.kicked ? new Fail("206", "您的账号已在其他设备登录") : new Fail("104", "请先登录");
        }
        return s.account;
    }

    private void issueCode(String address, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address + "|" + type, code);
        lastCodes.put(address, code);
    }

    /** The code must be one issued for this phone or e-mail (of any type). */
    private void checkCode(String address, String code) {
        if (code != null) {
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if (e.getKey().startsWith(address + "|") && e.getValue().equals(code)) {
                    return;
                }
            }
        }
        throw new Fail("304", "验证码错误");
    }

    private Activity activity(long id) {
        return activities.stream().filter(x -> x.activityId == id).findFirst().orElse(null);
    }

    /**
     * WeChat Pay issues the prepayid from its own order API; here it is made from the order number
     * and random hex, and appid, partnerid and the signing key are fixed values.
     */
    private String wxPayInfo(Order o) {
        Map<String, String> f = new TreeMap<>();
        f.put("appid", "wx0000000000standin");
        f.put("partnerid", "1900000109");
        f.put("prepayid", "wx" + o.orderNo + Long.toHexString(random.nextLong() & 0xffffffL));
        f.put("package", "Sign=WXPay");
        f.put("noncestr", Long.toHexString(random.nextLong()));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder(), xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : f.entrySet()) {
            plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
            xml.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
        }
        String sign = HashUtil.hash(plain + "key=" + SALT).toUpperCase();
        return xml.append("<sign>").append(sign).append("</sign></xml>").toString();
    }

    private static void page(JsonObject in, List<JsonElement> items, JsonObject out) {
        int no = Math.max(1, in.has("pageNo") ? in.get("pageNo").getAsInt() : 1);
        int size = Math.max(1, in.has("pageSize") ? in.get("pageSize").getAsInt() : 10);
        int from = Math.min((no - 1) * size, items.size()), to = Math.min(from + size, items.size());
        JsonArray list = new JsonArray();
        items.subList(from, to).forEach(list::add);
        out.addProperty("pageNum", no);
        out.addProperty("pageSize", size);
        out.addProperty("size", to - from);
        out.addProperty("startRow", to > from ? from + 1 : 0);
        out.addProperty("endRow", to);
        out.addProperty("pages", (items.size() + size - 1) / size);
        out.addProperty("total", items.size());
        out.add("list", list);
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static String need(JsonObject in, String key) {
        String v = str(in, key);
        if (v == null || v.isEmpty()) {
            throw new Fail("101", "参数不完整：" + key);
        }
        return v;
    }

    /** Passwords are kept as MD5 hex; the client sends 32 characters or more as they are and hashes shorter ones. */
    private static String pwd(String password) {
        return password.length() >= 32 ? password : HashUtil.hash(password);
    }

    static boolean newer(String version, String than) {
        String[] a = version.split("\\."), b = (than == null ? "" : than).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i), y = part(b, i);
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long part(String[] v, int i) {
        String digits = i < v.length ? v[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // ---- pages, images, the update file ----

    private void serveFile(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        readAll(ex.getRequestBody());
        byte[] b = null;
        synchronized (this) {
            if (p.startsWith("/img/") && p.endsWith(".png")) {
                send(ex, 200, "image/png", png(p.hashCode()));
                return;
            } else if (p.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + p).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (p.equals("/page/privacy.html")) {
                b = html("隐私政策", "<p>我们仅为提供游戏服务收集必要的信息，不会向第三方出售您的个人信息。</p>");
            } else if (p.equals("/page/register.html")) {
                b = html("用户注册协议", "<p>注册即表示您同意遵守平台的用户协议与相关规则。</p>");
            } else if (p.equals("/page/splash.html")) {
                b = html("欢迎", "<p>欢迎来到游戏世界。</p>");
            } else if (p.matches("/page/activity/\\d+\\.html")) {
                Activity act = activity(Long.parseLong(p.replaceAll("\\D", "")));
                b = act == null ? null : html(act.title, "<p>" + act.content + "</p>");
            } else if (p.startsWith("/page/pay/") && p.endsWith(".html")) {
                Order o = orders.get(p.substring(10, p.length() - 5));
                b = o == null ? null : html("订单支付", "<p>订单号：" + o.orderNo + "</p><p>金额：" + o.amount
                        + "</p><p>状态：" + (o.paid ? "已支付" : "未支付") + "</p>");
            }
        }
        if (b == null) {
            send(ex, 404, "text/html;charset=UTF-8", html("404", "<p>页面不存在</p>"));
        } else {
            send(ex, 200, "text/html;charset=UTF-8", b);
        }
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 64x32 RGB PNG whose colours follow the seed. */
    static byte[] png(int seed) throws IOException {
        int w = 64, h = 32, row = 1 + w * 3;
        byte[] raw = new byte[h * row];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * row + 1 + x * 3;
                raw[i] = (byte) (seed + x * 2);
                raw[i + 1] = (byte) ((seed >> 8) + y * 4);
                raw[i + 2] = (byte) (seed >> 16);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
