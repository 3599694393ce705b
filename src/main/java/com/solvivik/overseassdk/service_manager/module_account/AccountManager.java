/*
 * Starts account, third-party login, payment-verification and role-report requests. Most methods
 * fill a string map and post it through CallBackManager.sendHttpPost with a fixed request code, so
 * those results come back through CallBackManager rather than to the caller. Google and Facebook
 * login run in two steps: the platform login through LoginManager, then a verification post whose
 * result reaches the listener passed to the verification method. The verification and Google Pay
 * posts go through sendPost and UnionHttpManager instead, each wrapped in an
 * AccountListenerForwarder.
 */
package com.solvivik.overseassdk.service_manager.module_account;

import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.CallBackManager;
import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpListener;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpManager;
import com.solvivik.overseassdk.third_login.Constant;
import com.solvivik.overseassdk.third_login.LoginManager;

import java.util.HashMap;

import org.json.JSONObject;

// 用户相关操作
public class AccountManager {
    public static final String TAG = "AccountManager";
    private static volatile AccountManager INSTANCE;

    private AccountManager() {
    }

    /**
     * Created lazily with double-checked locking on the volatile INSTANCE. The class keeps no
     * per-instance state.
     */
    public static AccountManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();
                }
            }
        }
        return INSTANCE;
    }

    // 账号注册
    public void userRegister(String username, String password) {
        // Each of the codes 1102, 1103, 1104, 1107, 1109 and 1113 is tied to one action here. A
        // null username or password is put into the map as it is.
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("password", password);
        CallBackManager.getInstance().sendHttpPost(1102, params);
    }

    // 快捷注册
    public void quickRegister() {
        // Quick registration sends code 1104 with a null parameter map rather than an empty one.
        CallBackManager.getInstance().sendHttpPost(1104, null);
    }

    // 账号登录
    public void userLogin(String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("password", password);
        CallBackManager.getInstance().sendHttpPost(1103, params);
    }

    // Token登录
    public void tokenLogin(String username, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("token", token);
        CallBackManager.getInstance().sendHttpPost(1107, params);
    }

    // 修改密码
    public void changePassword(String uid, String token, String newPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("newPwd", newPassword);
        CallBackManager.getInstance().sendHttpPost(1109, params);
    }

    // 找回密码
    public void findPassword(String phone, String code, String newPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber", phone);
        params.put("code", code);
        params.put("newPwd", newPassword);
        CallBackManager.getInstance().sendHttpPost(1113, params);
    }

    // Google登录
    public void googleLogin() {
        // init must run before login so that LoginManager holds the GoogleLoginCallback that later
        // calls googleLoginVerification. Both calls use the activity cached in ApplicationCache.
        LoginManager.getInstance().init(ApplicationCache.getInstance().getmActivity(), Constant.LOGIN_TYPE_GOOGLE, new GoogleLoginCallback(this));
        LoginManager.getInstance().login(ApplicationCache.getInstance().getmActivity(), Constant.LOGIN_TYPE_GOOGLE);
    }

    // Google登录验证
    public void googleLoginVerification(JSONObject json, Object extra, UnionHttpListener listener) {
        // A null token JSON sends nothing, and the listener is never called. optString turns a
        // missing idTokenStr into an empty string.
        if (json != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("idTokenStr", json.optString("idTokenStr"));
            sendPost(1501, params, extra, listener);
        }
    }

    // Facebook登录
    public void facebookLogin() {
        LoginManager.getInstance().init(ApplicationCache.getInstance().getmActivity(), Constant.LOGIN_TYPE_FACEBOOK, new FacebookLoginCallback(this));
        LoginManager.getInstance().login(ApplicationCache.getInstance().getmActivity(), Constant.LOGIN_TYPE_FACEBOOK);
    }

    // Facebook登录验证
    public void facebookLoginVerification(JSONObject json, Object extra, UnionHttpListener listener) {
        if (json != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("inputToken", json.optString("inputToken"));
            sendPost(1502, params, extra, listener);
        }
    }

    // Google支付
    public void googlePay(JSONObject json, Object extra, UnionHttpListener listener) {
        if (json != null) {
            HashMap<String, String> params = new HashMap<>();
            // Maps the purchase JSON keys to the server's names, for example fk_order_id to
            // orderSn and pay_token to purchaseToken, and posts them as code 3006.
            params.put("orderSn", json.optString("fk_order_id"));
            params.put("packageName", json.optString("package_name"));
            params.put("productId", json.optString("product_id"));
            params.put("purchaseToken", json.optString("pay_token"));
            sendPost(3006, params, extra, listener);
        }
    }

    // 上报用户信息
    public void submitExtraData(UserExtraData userExtraData) {
        // Values such as the data type, server id and money count are turned into strings by
        // concatenating them with "". For example, a server id of 7 becomes "7".
        HashMap params = new HashMap<>();
        params.put("type", "" + userExtraData.getDataType());
        params.put("roleId", userExtraData.getRoleID());
        params.put("roleName", userExtraData.getRoleName());
        params.put("roleLevel", userExtraData.getRoleLevel());
        params.put("serverId", "" + userExtraData.getServerID());
        params.put("serverName", userExtraData.getServerName());
        params.put("coinNum", "" + userExtraData.getMoneyNum());
        params.put("roleCreateTime", "" + userExtraData.getRoleCreateTime());
        params.put("roleLevelUpTime", "" + userExtraData.getRoleLevelUpTime());
        params.put("userId", ApplicationCache.getInstance().getUserId());
        CallBackManager.getInstance().sendHttpPost(1301, params);
    }

    // 发送HTTP请求
    public void sendPost(int requestCode, HashMap<String, String> params, Object extra, UnionHttpListener listener) {
        // A new AccountListenerForwarder wraps the listener on each call, and extra is passed
        // along to UnionHttpManager.post.
        UnionHttpManager.getInstance().post(requestCode, params, extra, new AccountListenerForwarder(this, listener));
    }

    // 处理网页返回状态
    public void sendWebResult(int requestCode, int status, JSONObject data, String extra) {
        // Passes the request code, status, data and extra straight to CallBackManager.apiHandle.
        CallBackManager.getInstance().apiHandle(requestCode, status, data, extra);
    }
}
