// Stand-in for the SDK server (test/run support, not app code): the API actions and their in-memory state.
package sdkserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the actions the client posts to /api, from what it is sent and what it holds: accounts,
 * tokens, role records and orders, all in memory. Every reply is {"result":int,"data":...,"msg":str};
 * result 0 = success. A failure carries "data":"" (the client requires the key; "" parses as no data).
 * All methods are called under this object's lock.
 */
final class SdkApi {

    // result codes of failures
    static final int FAIL_PARAM = 1;        // a required parameter is missing or malformed
    static final int FAIL_ACCOUNT = 2;      // unknown account, wrong password, name taken
    static final int FAIL_ORDER = 4;        // unknown order, or the purchase does not fit it
    static final int FAIL_UNSUPPORTED = 5;  // unknown action, or nothing to do it with (no SMS)
    static final int FAIL_TOKEN = 3001;     // unknown or replaced token (ChannelManager checks 3001)

    static final String PAY_FLAG_GOOGLE = "googleplay";
    static final String PAY_FLAG_WEB = "webpay";

    private final String base; // http://127.0.0.1:PORT

    // settings (SdkServer's setters)
    volatile String lastVer = "1.0.0";
    volatile String hotUrl;
    volatile int payProcess = 0;
    volatile int isFastLogin = 1;
    volatile String floatIconUrl;
    volatile JSONArray menuList;

    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 100001L;
    private long nextOrderSn = 202600000001L;

    final Map<String, Account> accountsByName = new LinkedHashMap<>();
    final Map<String, Account> accountsById = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();

    static final class Account {
        String userId, userName, password, userType, token;
        String boundToken; // Google id token / Facebook access token for types 8 and 9
        String phoneNo = "", realName = "", cardID = "", birthday = "", headImgUrl = "";
        final Map<String, JSONObject> roles = new LinkedHashMap<>(); // serverId/roleId -> last record
    }

    static final class Order {
        long orderSn;
        String userId, money, payFlag, productId, billNo, extraInfo, subject, serverId, roleId;
        int payMoney;
        int status = 1; // 1 unpaid, 2 paid
        String paidBy = ""; // "web" or "google"
        String purchaseToken = "";
    }

    SdkApi(String base) {
        this.base = base;
        this.hotUrl = base + "/files/hotfix.zip";
        this.floatIconUrl = base + "/files/float_icon.png";
        this.menuList = defaultMenu();
    }

    private JSONArray defaultMenu() {
        JSONArray menu = new JSONArray();
        try {
            menu.put(new JSONObject()
                    .put("webUrl", "usercenter")
                    .put("webWidth", 0)
                    .put("webHeight", 0)
                    .put("itemTitle", "用户中心")
                    .put("nextParam", new JSONObject().put("page", "usercenter").toString())
                    .put("titleBarStyle", 0)
                    .put("bExternalWeb", 0)
                    .put("msgCount", 0)
                    .put("itemUrl", base + "/files/menu_user.png"));
            menu.put(new JSONObject()
                    .put("webUrl", base + "/h5/service.html")
                    .put("webWidth", 0)
                    .put("webHeight", 0)
                    .put("itemTitle", "客服")
                    .put("nextParam", new JSONObject().put("page", "service").toString())
                    .put("titleBarStyle", 0)
                    .put("bExternalWeb", 1)
                    .put("msgCount", 2)
                    .put("itemUrl", base + "/files/menu_service.png"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return menu;
    }

    // ------------------------------------------------------------------ dispatch

    JSONObject handle(int action, JSONObject p) throws JSONException {
        switch (action) {
            case 1101: return init();
            case 1102: return register(p);
            case 1103: return login(p);
            case 1104: return quickRegister();
            case 1107: return tokenLogin(p);
            case 1109: return changePassword(p);
            case 1113: return findPassword(p);
            case 1301: return roleData(p);
            case 1501: return thirdPartyLogin("8", "google_", p.optString("idTokenStr"));
            case 1502: return thirdPartyLogin("9", "fb_", p.optString("inputToken"));
            case 3001: return payList(p);
            case 3002: return createOrder(p);
            case 3004: return orderState(p);
            case 3006: return googlePurchase(p);
            default: return fail(FAIL_UNSUPPORTED, "unknown action " + action);
        }
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("result", 0).put("msg", "success").put("data", data);
    }

    static JSONObject fail(int result, String msg) throws JSONException {
        return new JSONObject().put("result", result).put("msg", msg).put("data", "");
    }

    // ------------------------------------------------------------------ 1101

    private JSONObject init() throws JSONException {
        JSONObject data = new JSONObject()
                .put("hotUrl", hotUrl)
                .put("lastVer", lastVer)
                .put("isFastLogin", isFastLogin)
                .put("floatIconUrl", floatIconUrl)
                .put("menuList", new JSONArray(menuList.toString()));
        return ok(data);
    }

    // ------------------------------------------------------------------ accounts

    private JSONObject register(JSONObject p) throws JSONException {
        String name = p.optString("userName").trim();
        String pwd = p.optString("password");
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail(FAIL_PARAM, "userName and password are required");
        }
        if (accountsByName.containsKey(name)) {
            return fail(FAIL_ACCOUNT, "account " + name + " already exists");
        }
        Account a = newAccount(name, pwd, "1");
        return ok(userJson(a, true, false, false));
    }

    private JSONObject login(JSONObject p) throws JSONException {
        String name = p.optString("userName").trim();
        String pwd = p.optString("password");
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail(FAIL_PARAM, "userName and password are required");
        }
        Account a = accountsByName.get(name);
        if (a == null) {
            return fail(FAIL_ACCOUNT, "account " + name + " does not exist");
        }
        if (a.password == null || !a.password.equals(pwd)) {
            return fail(FAIL_ACCOUNT, "wrong password");
        }
        newToken(a);
        return ok(userJson(a, false, false, false));
    }

    private JSONObject quickRegister() throws JSONException {
        String name;
        do {
            name = "guest" + (100000 + random.nextInt(900000));
        } while (accountsByName.containsKey(name));
        Account a = newAccount(name, randomText(8), "2");
        return ok(userJson(a, true, true, true));
    }

    private JSONObject tokenLogin(JSONObject p) throws JSONException {
        String name = p.optString("userName").trim();
        String token = p.optString("token");
        if (name.isEmpty() || token.isEmpty()) {
            return fail(FAIL_PARAM, "userName and token are required");
        }
        Account a = accountsByName.get(name);
        if (a == null) {
            return fail(FAIL_ACCOUNT, "account " + name + " does not exist");
        }
        if (!token.equals(a.token)) {
            return fail(FAIL_TOKEN, "token is invalid, please log in again");
        }
        newToken(a);
        return ok(userJson(a, false, false, false));
    }

    private JSONObject changePassword(JSONObject p) throws JSONException {
        String uid = p.optString("uid");
        String token = p.optString("token");
        String newPwd = p.optString("newPwd");
        if (uid.isEmpty() || token.isEmpty() || newPwd.isEmpty()) {
            return fail(FAIL_PARAM, "uid, token and newPwd are required");
        }
        Account a = accountsById.get(uid);
        if (a == null) {
            return fail(FAIL_ACCOUNT, "user " + uid + " does not exist");
        }
        if (!token.equals(a.token)) {
            return fail(FAIL_TOKEN, "token is invalid, please log in again");
        }
        if ("8".equals(a.userType) || "9".equals(a.userType)) {
            return fail(FAIL_ACCOUNT, "this account signs in through Google or Facebook and has no password");
        }
        a.password = newPwd;
        newToken(a);
        return ok(userJson(a, false, false, false));
    }

    private JSONObject findPassword(JSONObject p) throws JSONException {
        String phone = p.optString("phoneNumber").trim();
        if (phone.isEmpty() || p.optString("code").isEmpty() || p.optString("newPwd").isEmpty()) {
            return fail(FAIL_PARAM, "phoneNumber, code and newPwd are required");
        }
        for (Account a : accountsById.values()) {
            if (phone.equals(a.phoneNo)) {
                // this server sends no SMS, so no code it could check was ever issued
                return fail(FAIL_UNSUPPORTED, "verification code is wrong or expired");
            }
        }
        return fail(FAIL_ACCOUNT, "no account is bound to phone number " + phone);
    }

    private JSONObject thirdPartyLogin(String type, String namePrefix, String externalToken) throws JSONException {
        if (externalToken == null || externalToken.trim().isEmpty()) {
            return fail(FAIL_PARAM, ("8".equals(type) ? "idTokenStr" : "inputToken") + " is required");
        }
        for (Account a : accountsById.values()) {
            if (type.equals(a.userType) && externalToken.equals(a.boundToken)) {
                newToken(a);
                return ok(userJson(a, false, false, false));
            }
        }
        String name;
        do {
            name = namePrefix + (100000 + random.nextInt(900000));
        } while (accountsByName.containsKey(name));
        Account a = newAccount(name, null, type);
        a.boundToken = externalToken;
        return ok(userJson(a, true, false, false));
    }

    private Account newAccount(String name, String password, String type) {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.userName = name;
        a.password = password;
        a.userType = type;
        newToken(a);
        accountsByName.put(name, a);
        accountsById.put(a.userId, a);
        return a;
    }

    private void newToken(Account a) {
        a.token = randomHex(16);
    }

    /**
     * The user JSON of login replies. The password is shown only in the quick-register reply, whose
     * client shows the generated account and password to the player.
     */
    private JSONObject userJson(Account a, boolean isNew, boolean isQuick, boolean withPassword) throws JSONException {
        return new JSONObject()
                .put("userId", a.userId)
                .put("userName", a.userName)
                .put("token", a.token)
                .put("userType", a.userType)
                .put("sign", sha256Hex(a.userId + "|" + a.token).substring(0, 32))
                .put("headImgUrl", a.headImgUrl)
                .put("phoneNo", a.phoneNo)
                .put("password", withPassword && a.password != null ? a.password : "")
                .put("realName", a.realName)
                .put("cardID", a.cardID)
                .put("isNewAccount", isNew)
                .put("isQuickLogin", isQuick)
                .put("birthday", a.birthday);
    }

    // ------------------------------------------------------------------ 1301

    private JSONObject roleData(JSONObject p) throws JSONException {
        Account a = accountsById.get(p.optString("userId"));
        if (a == null) {
            return fail(FAIL_ACCOUNT, "user " + p.optString("userId") + " does not exist");
        }
        String roleId = p.optString("roleId");
        if (roleId.isEmpty()) {
            return fail(FAIL_PARAM, "roleId is required");
        }
        JSONObject record = new JSONObject();
        for (String k : new String[]{"type", "roleId", "roleName", "roleLevel", "serverId", "serverName",
                "coinNum", "roleCreateTime", "roleLevelUpTime", "userId"}) {
            record.put(k, p.optString(k));
        }
        a.roles.put(p.optString("serverId") + "/" + roleId, record);
        return ok(new JSONObject(record.toString()));
    }

    // ------------------------------------------------------------------ pay

    private JSONObject payList(JSONObject p) throws JSONException {
        if (!accountsById.containsKey(p.optString("userId"))) {
            return fail(FAIL_ACCOUNT, "user " + p.optString("userId") + " does not exist, log in first");
        }
        int process = payProcess;
        JSONObject data = new JSONObject()
                .put("ani", "")
                .put("phone", "")
                .put("process", process)
                .put("course", process == 1 ? PAY_FLAG_WEB : PAY_FLAG_GOOGLE);
        JSONObject reply = ok(data);
        if (process == 1) {
            JSONArray layers = new JSONArray();
            layers.put(new JSONObject()
                    .put("payFlag", PAY_FLAG_WEB)
                    .put("sortOder", 1)
                    .put("accessType", 1)
                    .put("payName", "网页支付")
                    .put("iconUrl", base + "/files/pay_web.png"));
            reply.put("layers", layers);
        }
        return reply;
    }

    private JSONObject createOrder(JSONObject p) throws JSONException {
        String userId = p.optString("userId");
        if (!accountsById.containsKey(userId)) {
            return fail(FAIL_ACCOUNT, "user " + userId + " does not exist, log in first");
        }
        String money = p.optString("money").trim();
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (NumberFormatException e) {
            return fail(FAIL_PARAM, "money is not a number: " + money);
        }
        if (amount.signum() <= 0) {
            return fail(FAIL_PARAM, "money must be positive");
        }
        String payFlag = p.optString("payFlag");
        if (payFlag.isEmpty()) {
            return fail(FAIL_PARAM, "payFlag is required");
        }
        Order o = new Order();
        o.orderSn = nextOrderSn++;
        o.userId = userId;
        o.money = money;
        o.payMoney = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue(); // cents
        o.payFlag = payFlag;
        o.productId = p.optString("productId");
        o.billNo = p.optString("billNo");
        o.extraInfo = p.optString("extraInfo");
        o.subject = p.optString("subject");
        o.serverId = p.optString("serverId");
        o.roleId = p.optString("roleId");
        orders.put(o.orderSn, o);

        JSONObject payParm = new JSONObject();
        if (PAY_FLAG_WEB.equals(payFlag)) {
            payParm.put("payUrl", base + "/h5/pay?orderSn=" + o.orderSn);
        }
        JSONObject data = new JSONObject()
                .put("orderSn", o.orderSn)
                .put("payFlag", o.payFlag)
                .put("extraInfo", o.extraInfo)
                .put("payParm", payParm.toString())
                .put("currency", "USD")
                .put("payMoney", o.payMoney)
                .put("uploadMoney", o.payMoney);
        return ok(data);
    }

    private JSONObject orderState(JSONObject p) throws JSONException {
        Order o = findOrder(p.optString("orderSn"));
        if (o == null) {
            return fail(FAIL_ORDER, "order " + p.optString("orderSn") + " does not exist");
        }
        return ok(orderJson(o));
    }

    private JSONObject googlePurchase(JSONObject p) throws JSONException {
        Order o = findOrder(p.optString("orderSn"));
        if (o == null) {
            return fail(FAIL_ORDER, "order " + p.optString("orderSn") + " does not exist");
        }
        String purchaseToken = p.optString("purchaseToken");
        if (purchaseToken.isEmpty()) {
            return fail(FAIL_PARAM, "purchaseToken is required");
        }
        String productId = p.optString("productId");
        if (!o.productId.isEmpty() && !productId.isEmpty() && !o.productId.equals(productId)) {
            return fail(FAIL_ORDER, "product " + productId + " does not match order " + o.orderSn);
        }
        if (o.status == 2 && !purchaseToken.equals(o.purchaseToken)) {
            return fail(FAIL_ORDER, "order " + o.orderSn + " is already paid");
        }
        o.status = 2;
        o.paidBy = "google";
        o.purchaseToken = purchaseToken;
        return ok(orderJson(o));
    }

    /** GET /h5/pay/done: the web pay page's "paid" step. False for an unknown order. */
    boolean payByWeb(String orderSn) {
        Order o = findOrder(orderSn);
        if (o == null) {
            return false;
        }
        if (o.status != 2) {
            o.status = 2;
            o.paidBy = "web";
        }
        return true;
    }

    Order findOrder(String orderSn) {
        try {
            return orders.get(Long.parseLong(orderSn == null ? "" : orderSn.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JSONObject orderJson(Order o) throws JSONException {
        return new JSONObject()
                .put("orderSn", o.orderSn)
                .put("status", o.status)
                .put("money", o.money)
                .put("payFlag", o.payFlag)
                .put("productId", o.productId)
                .put("billNo", o.billNo);
    }

    // ------------------------------------------------------------------ helpers

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private String randomText(int n) {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
