/*
 * Holds the logged-in user parsed from JSON by BaseModel's createModelFromJsonObject, and writes
 * it back as JSON text with toString, so a saved user reads back into an equal model. Fields are
 * read through getters. Only birthday has a setter, so the other fields change only by parsing.
 */
package com.solvivik.overseassdk.service_manager.module_account.model;

import com.solvivik.overseassdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.overseassdk.service_manager.utils.model.BaseModel;

import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class UserModel extends BaseModel {
    private String userId;// 用户id
    private String userName;// 用户账号
    private String token;
    private String userType;// 账号类型，整数文本
    private String sign;
    private String headImgUrl;// 头像
    private String phoneNo;// 绑定手机号
    private String password;// 密码（快速登录时显示）
    private String realName;// 实名
    private String cardID;// 身份证号
    private boolean isNewAccount;// 是否新注册账号
    private boolean isQuickLogin;// 是否快速登录
    private String birthday;// 生日

    /**
     * Fills every field from the user JSON. A null json or a missing key leaves the string fields
     * at "" and the booleans at false. The same keys are written back by toString.
     */
    @Override
    public void createModelFromJsonObject(JSONObject json) {
        this.userId = jsonToString(json, "userId");
        this.userName = jsonToString(json, "userName");
        this.token = jsonToString(json, "token");
        this.userType = jsonToString(json, "userType");
        this.sign = jsonToString(json, "sign");
        this.headImgUrl = jsonToString(json, "headImgUrl");
        this.phoneNo = jsonToString(json, "phoneNo");
        this.password = jsonToString(json, "password");
        this.realName = jsonToString(json, "realName");
        this.cardID = jsonToString(json, "cardID");
        // The json null check comes first because optBoolean is called on json itself. A missing
        // key, or a value that is neither a boolean nor "true"/"false" text, gives false.
        this.isNewAccount = json != null && json.optBoolean("isNewAccount");
        this.isQuickLogin = json != null && json.optBoolean("isQuickLogin");
        this.birthday = jsonToString(json, "birthday");
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getUserType() {
        return userType;
    }

    public String getSign() {
        return sign;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPassword() {
        return password;
    }

    public String getRealName() {
        return realName;
    }

    public String getCardID() {
        return cardID;
    }

    public boolean isNewAccount() {
        return isNewAccount;
    }

    public boolean isQuickLogin() {
        return isQuickLogin;
    }

    /**
     * Birthday is the only field that can change after parsing, and a new value appears in the
     * next toString text.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * JSON text with the keys createModelFromJsonObject reads, so the stored copy parses back to
     * the same user.
     */
    @Override
    public String toString() {
        // Booleans are written as JSON booleans, which createModelFromJsonObject reads back with
        // optBoolean. Parsed string fields are "" rather than null, so they are written as empty
        // strings and read back as "". A null birthday set through setBirthday is left out and
        // comes back as "".
        return JsonWrapperFactory.createEmpty()
                .put("userId", userId)
                .put("userName", userName)
                .put("token", token)
                .put("userType", userType)
                .put("sign", sign)
                .put("headImgUrl", headImgUrl)
                .put("phoneNo", phoneNo)
                .put("password", password)
                .put("realName", realName)
                .put("cardID", cardID)
                .put("isNewAccount", isNewAccount)
                .put("isQuickLogin", isQuickLogin)
                .put("birthday", birthday)
                .toString();
    }
}
