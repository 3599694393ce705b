/*
 * Connects the game engine's plugin calls to an SDK reached through SDKAPI.getmInstence(), and the
 * rest of the app to the SDK's lifecycle hooks. Each game-facing method takes a JSON string and a
 * ValueCallback. Most of them parse the string and pass the JSON straight to a matching SDK
 * method. init, login, logout, exitGame and downloadApp reshape the SDK's reply into a new JSON
 * object and hand it back through the callback. Activity lifecycle events are forwarded with the
 * stored activity. laya_get_value answers the engine's path queries.
 */
package sjh.ta;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.solvivik.overseassdk.api.SDKAPI;
import com.solvivik.overseassdk.project_util.base_interface.CallBackListener;
import com.solvivik.overseassdk.service_manager.ApiCallType;
import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;
import com.drareto.upgrade.AppUpgradeHelper;

import layaair.game.IMarket.IPluginRuntimeProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class RuntimeProxy implements IPluginRuntimeProxy {
    private String TAG = "LayaBox";
    /**
     * Set once in the constructor; it is passed to every SDK call that takes an activity and is
     * the source of the cache path.
     */
    private Activity mActivity = null;
    /**
     * Holds the parsed payload of the last successful login; only login writes it.
     */
    private JSONObject userInfo;
    private JSONObject roleInfo;

    public RuntimeProxy(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void achievementUnlock(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call achievementUnlock");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call achievementUnlock: " + json.toString());
            // A data string that is not valid JSON is only printed, and the SDK is not called; the
            // same holds for the other plain forwarding methods below.
            SDKAPI.getmInstence().achievementUnlock(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bonusType(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call bonusType");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call bonusType: " + json.toString());
            SDKAPI.getmInstence().bonusType(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void customEvent(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call customEvent");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call customEvent: " + json.toString());
            SDKAPI.getmInstence().customEvent(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void downloadApp(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call downloadApp");
        try {
            JSONObject json = new JSONObject(data);
            // downloadUrl, tips and forceUpdate are all required; a missing or mistyped key goes
            // to the catch below, which answers the game with null.
            String downloadUrl = json.getString("downloadUrl");
            Log.i(TAG, "SDK call downloadApp: " + downloadUrl);
            String tip = json.getString("tips");
            boolean forceUpdate = json.getBoolean("forceUpdate");
            // The helper reports through its own callback, whose JSON is copied key by key into a
            // fresh result for the game.
            AppUpgradeHelper.downloadAndInstallApkByUrl(mActivity, downloadUrl, tip, forceUpdate, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject json) {
                    try {
                        JSONObject resultJson = new JSONObject();
                        // If the helper's result lacks any of the four keys, the JSONException is
                        // only printed and the game's callback is never called.
                        resultJson.put("result", json.getBoolean("result"));
                        resultJson.put("msg", json.getString("msg"));
                        resultJson.put("downloadTime", json.getString("downloadTime"));
                        resultJson.put("downloadSize", json.getString("downloadSize"));
                        callback.onReceiveValue(resultJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A null value tells the game that the request could not even be started.
            callback.onReceiveValue(null);
        }

    }

    @Override
    public void exitGame(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call logout");
        // The game hears back only when the SDK reports success, and then with null; a failed or
        // cancelled exit sends nothing.
        SDKAPI.getmInstence().exit(mActivity, new CallBackListener<String>() {
            @Override
            public void onCallBack(int resultCode, boolean success, String desc, int errorCode, String errMsg) {
                if (success) {
                    callback.onReceiveValue(null);
                }
            }

        });
    }

    /**
     * Returns the cache directory's parent with a trailing slash. For example,
     * "/data/user/0/pkg/cache" splits into "", "data", "user", "0", "pkg", "cache"; the loop joins
     * every part but the last, each followed by "/", giving "/data/user/0/pkg/". The leading empty
     * part restores the root slash.
     */
    public String getCacheDir() {
        File dir = mActivity.getCacheDir();
        String path = dir.toString();
        String[] strDir;
        strDir = path.split("/");
        path = "";
        for (int i = 0; i < strDir.length - 1; i++) {
            path += strDir[i];
            path += "/";
        }
        return path;
    }

    public String getExpansionMainPath() {
        return "";
    }

    public String getExpansionPatchPath() {
        return "";
    }

    @Override
    public void init(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call init start");
        // The second argument is passed as null. The result arrives asynchronously through the
        // listener.
        SDKAPI.getmInstence().init(
                mActivity, null,
                new CallBackListener<String>() {
                    @Override
                    public void onCallBack(int resultCode, boolean isSuccess, String desc, int errorCode, String errMsg) {
                        // The channel id is read on both outcomes, so the game gets it even when
                        // init fails.
                        String channelId = SDKAPI.getmInstence().getChannelId();
                        if (isSuccess) {
                            //成功
                            Log.i(TAG, "SDK init Success: 渠道id:" + channelId);
                            try {
                                JSONObject json = new JSONObject();
                                // status 1 means success and status 0 means failure; both replies
                                // share the same two keys.
                                json.put("status", 1);
                                json.put("channelId", channelId);
                                callback.onReceiveValue(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //失败
                            Log.e(TAG, "SDK init Failed: 渠道id:" + channelId);
                            try {
                                JSONObject json = new JSONObject();
                                json.put("status", 0);
                                json.put("channelId", channelId);
                                callback.onReceiveValue(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    @Override
    public void invite(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call invite");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call invite: " + json.toString());
            SDKAPI.getmInstence().invite(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object laya_get_value(String key) {
        Log.d(TAG, "laya_get_value key=" + key);
        Object obj = null;
        if (key.equalsIgnoreCase("CacheDir"))
            obj = getCacheDir();
        else if (key.equalsIgnoreCase("ExpansionMainPath"))
            obj = getExpansionMainPath();
        else if (key.equalsIgnoreCase("ExpansionPatchPath"))
            obj = getExpansionPatchPath();

        return obj;
    }

    @Override
    public Object laya_invoke_Method(String methodName, Bundle args) {
        return null;
    }

    @Override
    public boolean laya_set_value(String key, Object value) {
        return false;
    }

    @Override
    public void laya_stop_game_engine() {
        Log.d(TAG, "Login laya_stop_game_engine.");
    }

    @Override
    public void levelAchieved(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call levelAchieved");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call levelAchieved: " + json.toString());
            SDKAPI.getmInstence().levelAchieved(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    @Override
    public void login(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call login");
        // On success, desc carries the user data as a JSON string.
        SDKAPI.getmInstence().login(mActivity, new CallBackListener<String>() {
            @Override
            public void onCallBack(int resultCode, boolean success, String desc, int errorCode, String errMsg) {
                if (success) {
                    //成功
                    try {
                        // userInfo is assigned before the keys are read, so it keeps the parsed
                        // payload even if a later getString throws.
                        userInfo = new JSONObject(desc);
                        Log.i(TAG, "SDK loginSuccess:" + userInfo);
                        //用户id
                        String userId = userInfo.getString("userId");
                        //用户昵称
                        String userName = userInfo.getString("nickName");
                        //校验
                        String token = userInfo.getString("sign");
                        //用户账号
                        String userAccount = userInfo.getString("userAccount");
                        // The SDK's field names are renamed for the game: userId becomes uid and
                        // nickName becomes userName, while sign and userAccount keep their names.
                        // If any of the four is missing, the catch only prints and no reply is
                        // sent.
                        JSONObject json = new JSONObject();
                        json.put("uid", userId);
                        json.put("userName", userName);
                        json.put("sign", token);
                        json.put("userAccount", userAccount);
                        //回调js层数据
                        callback.onReceiveValue(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //失败
                    Log.i(TAG, "SDK loginFailed:" + errorCode + " | " + errMsg);
                    try {
                        JSONObject json = new JSONObject();
                        // On failure uid is the number 0, not a string. This lets the game tell
                        // failure from success and read code and errorMsg.
                        json.put("uid", 0);
                        json.put("code", errorCode);
                        json.put("errorMsg", errMsg);
                        //回调js层数据
                        callback.onReceiveValue(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void logout(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call logout");
        // As with exitGame, only a successful logout is reported, with a null value.
        SDKAPI.getmInstence().logout(mActivity, new CallBackListener<String>() {
            @Override
            public void onCallBack(int resultCode, boolean success, String desc, int errorCode, String errMsg) {
                if (success) {
                    callback.onReceiveValue(null);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKAPI.getmInstence().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKAPI.getmInstence().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        SDKAPI.getmInstence().onDestroy(mActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SDKAPI.getmInstence().onNewIntent(mActivity, intent);
    }

    @Override
    public void onPause() {
        SDKAPI.getmInstence().onPause(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        SDKAPI.getmInstence().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        SDKAPI.getmInstence().onRestart(mActivity);
    }

    @Override
    public void onResume() {
        SDKAPI.getmInstence().onResume(mActivity);
    }

    @Override
    public void onStart() {
        SDKAPI.getmInstence().onStart(mActivity);
    }

    @Override
    public void onStop() {
        SDKAPI.getmInstence().onStop(mActivity);
    }

    @Override
    public void openFromPushNotification(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call openFromPushNotification");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call openFromPushNotification: " + json.toString());
            SDKAPI.getmInstence().openFromPushNotification(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     */
    @Override
    public void pay(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call pay");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call Pay: " + json.toString());
            // Every key read here is required; one missing key aborts the whole payment before the
            // SDK is called.
            String money = json.getString("money");
            String serverId = json.getString("serverId");
            String billNo = json.getString("billNo");
            //计费点名
            String productName = json.getString("productName");
            //订单描述
            String productDes = json.getString("productDesc");
            //计费点标识
            String productId = json.getString("productId");
            // ratio, buyNum and roleLevel are read as ints because PayInfo's setters take ints.
            // vipLevel stays a string.
            int ratio = json.getInt("ratio");
            int buyNum = json.getInt("buyNum");
            //游戏中服务器名.
            String serverName = json.getString("serverName");
            //角色id
            String ingameId = json.getString("roleId");
            //角色名称
            String ingameName = json.getString("roleName");
            //游戏中角色等级
            int level = json.getInt("roleLevel");
            //游戏中角色的vip等级
            String vipLevel = json.getString("vipLevel");
            String extend = json.getString("extend");
            PayInfo payment = new PayInfo();
            payment.setMoney(money);
            payment.setServerId(serverId);
            payment.setBillNo(billNo);
            payment.setProductName(productName);
            payment.setProductDesc(productDes);
            payment.setProductId(productId);
            payment.setRatio(ratio);
            payment.setBuyNum(buyNum);
            payment.setServerName(serverName);
            payment.setRoleId(ingameId);
            payment.setRoleName(ingameName);
            payment.setRoleLevel(level);
            payment.setVip(vipLevel);
            payment.setExtraInfo(extend);
            // The payment outcome is only written to the log; no reply goes to the game.
            SDKAPI.getmInstence().onPay(mActivity, payment, new CallBackListener<String>() {
                @Override
                public void onCallBack(int resultCode, boolean success, String desc, int errorCode, String errMsg) {
                    if (success) {
                        //支付成功
                        Log.i(TAG, "SDK call pay succ");
                    } else {
                        //支付失败
                        Log.e(TAG, "SDK call pay fail:" + errorCode + "|" + errMsg);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rate(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call rate");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call rate: " + json.toString());
            SDKAPI.getmInstence().rate(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传游戏数据
     * */
    @Override
    public void sendGameStatics(String data, ValueCallback<JSONObject> callback) {
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "SDK call sendGameStatics: " + json.toString());
            //数据类型 ，创建角色、升级等
            int dataType = json.getInt("dataType");
            //游戏中服务器ID
            String serverId = json.getString("serverId");
            //游戏中服务器名
            String serverName = json.getString("serverName");
            //游戏中角色ID
            String ingameId = json.getString("roleId");
            //游戏中角色名
            String ingameName = json.getString("roleName");
            //游戏中角色等级
            String level = json.getString("roleLevel");
            //金币数量
            int moneyNum = json.getInt("moneyNum");
            // ext is required even when dataType makes no use of it, because getLong throws when
            // the key is missing.
            long createTime = json.getLong("ext");
            UserExtraData extraData = new UserExtraData();
            extraData.setDataType(dataType);
            extraData.setMoneyNum(moneyNum);
            extraData.setRoleID(ingameId);
            extraData.setRoleName(ingameName);
            extraData.setRoleLevel(level);
            extraData.setServerID(serverId);
            extraData.setServerName(serverName);
            if (dataType == 2) {
                //玩家创建角色的时间
                extraData.setRoleCreateTime(createTime);
            } else if (dataType == 3) {
                extraData.setRoleLevelUpTime(createTime);
            }
            // Only success is logged. A failed submission leaves no trace and sends no reply.
            SDKAPI.getmInstence().submitExtraData(extraData, new CallBackListener<String>() {
                @Override
                public void onCallBack(int resultCode, boolean success, String desc, int errorCode, String errMsg) {
                    if (success) {
                        //成功
                        Log.i(TAG, "SDK call sendGameStatics succ");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLogoutCallback(String data, final ValueCallback<JSONObject> callback) {
        // The SDK's global listener hears results no game call waits for; a logout made in the
        // SDK's pages or float menu reaches the game here.
        SDKAPI.getmInstence().setGlobalCallBackListener(new CallBackListener<String>() {
            @Override
            public void onCallBack(int resultCode, boolean success, String desc, int errorCode, String errMsg) {
                // The global listener receives results of every call type; only a successful
                // logout is passed on, as null.
                if (resultCode == ApiCallType.API_CALL_TYPE_LOGOUT && success) {
                    callback.onReceiveValue(null);
                }
            }
        });
    }

    @Override
    public void share(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call share");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call share: " + json.toString());
            // Same pattern as the other forwarders: the parsed object goes to the SDK as is.
            SDKAPI.getmInstence().share(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tutorialCompletion(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call tutorialCompletion");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call tutorialCompletion: " + json.toString());
            SDKAPI.getmInstence().tutorialCompletion(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(String data, final ValueCallback<JSONObject> callback) {
        Log.i(TAG, "SDK call update");
        try {
            JSONObject json = new JSONObject(data);
            Log.i(TAG, "call update: " + json.toString());
            // The parsed object is handed to the SDK without any fields being checked first.
            SDKAPI.getmInstence().update(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
