/*
 * Bridges a WebView page and the native SDK: the page calls wakeUpNativeObject with a JSON message
 * whose numeric type picks a handler and whose param carries that handler's arguments. Handlers
 * either answer the page through callJS, which posts a JsCallbackRunnable so the script runs on
 * the WebView's thread, or act natively. Native actions include opening and closing pages through
 * WebPageLauncher, showing toasts and dialogs, and reporting login, payment and password events to
 * AccountManager. A lazily created SharedPreferences store is shared by the save and load
 * handlers, and the page parameters given at construction are returned by type 303. Any exception
 * in a handler is caught and logged by the dispatcher, so the page then gets no reply.
 */
package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solvivik.overseassdk.project_mm.MMSdk;
import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;
import com.solvivik.overseassdk.project_mm.dialog.MessageDialog;
import com.solvivik.overseassdk.project_mm.web_ui.view.MMTitleBarView;
import com.solvivik.overseassdk.project_util.utils.AppUtils;
import com.solvivik.overseassdk.project_util.utils.DeviceInfo;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.json.JsonWrapper;
import com.solvivik.overseassdk.project_util.utils.json.JsonWrapperFactory;
import com.solvivik.overseassdk.project_util.utils.thread.ThreadUtil;
import com.solvivik.overseassdk.project_util.utils.toast.ToastUtil;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.module_account.AccountManager;
import com.solvivik.overseassdk.service_manager.module_account.model.UserModel;
import com.solvivik.overseassdk.service_manager.utils.http.UnionHttpManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与h5页面互调交互，在wakeUpNativeObject方法里处理h5的各种请求
 */

public class MMJSInteractive {
    /**
     * Created on first use by saveH5Data or getLocalData from the current activity; both use the
     * private MMSdk preferences file, so values saved by one page can be read by any other page
     * using this bridge.
     */
    private SharedPreferences sp;
    /**
     * 100//新开界面 101//关闭当前页面 102//跳转指定菜单页面 103//关闭浏览器和相关窗口，回到游戏页面
     * 104//关闭浏览器，和游戏相关窗口，刷新页面 105//返回指定页面
     */
    private final int TYPE_ADD_NEW_PAGE = 100, TYPE_CLOSE_PAGE = 101, TYPE_DEL_PAGE_TO = 102, TYPE_CLOSE_BOTTOM_PAGE = 103, TYPE_CLOSE_ALL_PAGE = 104, TYPE_DEL_WEB_PAGE = 105;
    /**
     * 200弹出提示信息 201弹出应答提示框 203拨打电话 204显示导航条的标题
     * 全部调用wakeUpNativeObject
     */
    private final int TYPE_OPEN_ALERT_MSG = 200, TYPE_OPEN_ASK_DIALOG = 201, TYPE_CALL_PHONE = 203, TYPE_SET_NAV_TITLE = 204;

    /**
     * 300获取H5页面需要的网络数据
     */
    private final int TYPE_GET_NET_DATA = 300;
    /**
     * Type codes below are matched against the type field of each message in wakeUpNativeObject;
     * 301 to 306 answer the page through the callback named in the request.
     */
    private final int TYPE_GET_USER_INFO = 301;
    private final int TYPE_GET_DEVICE_INFO = 302;
    private final int TYPE_GET_CURRENT_EXTRA_PARAM = 303;
    private final int TYPE_SAVE_H5_DATA = 304;                              //保存当前H5页面上具有的数据
    private final int TYPE_GET_LOCAL_DATA = 305;                            //拿到之前保存的H5页面上的数据
    private final int TYPE_CLEAR_USER_INFO = 306;

    /**
     * 400下载安卓版应用 401下载iOS版应用 402复制
     */
    private final int TYPE_DOWN_ANDROID_APP = 400, TYPE_DOWN_IOS_APP = 401, TYPE_COPY_INFO = 402;
    /**
     * 500登录通知 501注销
     */
    private final int TYPE_SEND_LOGIN_NOTICE = 500, TYPE_SEND_LOGOUT_NOTICE = 501;
    /**
     * 504 and 509 report to AccountManager and 505 opens the pay page; none of them replies to a
     * JS callback.
     */
    private final int TYPE_SEND_CHANGE_PWDNOTICE = 504;
    private final int TYPE_ORDER_CREATE_FINISHED = 505;           //订单创建完成后，打开支付页面
    private final int TYPE_MESSAGE_RECEIPT = 506;
    private final int TYPE_SET_NATIVE_DATA = 507;
    private final int TYPE_SEND_PAY_NOTICE = 509;
    /**
     * 603 and 604 start the corresponding third-party sign-in through AccountManager; the message
     * param is not read.
     */
    private final int TYPE_FACEBOOK_LOGIN = 603;
    private final int TYPE_GOOGLE_LOGIN = 604;
    /**
     * Package-private so JsCallbackRunnable and ReWillShowRunnable can load javascript: URLs on
     * it; every script call is posted to this view rather than run on the caller's thread.
     */
    WebView mWebView;
    /**
     * May be null; a type 204 title update is then ignored.
     */
    final MMTitleBarView mMmTitleBarView;
    /**
     * JSON text describing this page's parameters, handed back to the page by type 303; empty or
     * null means an empty object.
     */
    private final String mNextParam;

    public MMJSInteractive(WebView mWebView, String mNextParam, MMTitleBarView mmTitleBarView) {
        this.mWebView = mWebView;
        this.mNextParam = mNextParam;
        mMmTitleBarView = mmTitleBarView;
    }


    /**
     * android调用web的方法
     *
     * @param callbackMethod 要回调的web交互方法名字
     * @param jsonObject      要回调返回的内容
     */
    final void callJS(String callbackMethod, final JSONObject jsonObject) {
        // The reply is logged with its top-level token removed; posting to the WebView keeps the
        // script call on the view's own thread whichever thread callJS is reached from, such as
        // the bridge thread or an HTTP callback.
        LogUtils.i("callback", callbackMethod + ";" + maskToken(jsonObject));
        mWebView.post(new JsCallbackRunnable(this, jsonObject, callbackMethod));
    }

    // 日志中不输出token
    private static String maskToken(JSONObject object) {
        if (object == null) {
            return "null";
        }
        try {
            // Reparsing the serialized text gives an independent copy, so removing the token does
            // not change the object sent to the page; only a top-level token key is masked.
            JSONObject copy = new JSONObject(object.toString());
            copy.remove("token");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    // 505 创建订单完成后打开支付页面
    private void createOrderFinished(JsonWrapper data) {
        try {
            // payParam holds the order fields; payParm inside it is itself JSON text, parsed again
            // to pull out payUrl, so a malformed payParm raises JSONException and no pay page
            // opens.
            JsonWrapper payParam = data.getChildWrapper("payParam");                              //获取payParam下的json订单参数
            LogUtils.e("MMJSInteractive" + "505" + payParam.getJsonObject().toString());
            String payParm = payParam.optNonEmptyString("payParm");
            String payUrl = JsonWrapperFactory.wrap(new JSONObject(payParm)).optNonEmptyString("payUrl");
            String payFlag = payParam.optNonEmptyString("payFlag");
            payParam.optNonEmptyString("needPay").equals("true");
            String extraInfo = payParam.optNonEmptyString("extraInfo");
            String orderSn = payParam.optNonEmptyString("orderSn");   //厂商订单号
            // Order number, pay flag, raw payParm and extra info are cached on the shared game pay
            // info before the pay page is opened.
            ApplicationCache.getInstance().getGamePayInfo().setUnionOrderNo(orderSn + "");
            ApplicationCache.getInstance().getGamePayInfo().setPayFlag(payFlag);
            ApplicationCache.getInstance().getGamePayInfo().setPayParm(payParm);
            ApplicationCache.getInstance().getGamePayInfo().setExtraInfo(extraInfo);

            boolean isOrderTypeZero = false;                                                    //标识是否是创建订单调用的，true是创建订单
            try {
                // A missing orderType counts as "0"; "0" opens the pay page with code 200, and any
                // other value, or a failed lookup, with 201. Example: orderType "1" gives 201.
                isOrderTypeZero = payParam.optString("orderType", "0").equals("0");
            } catch (Exception e) {
            }

            WebPageLauncher.openPayWebPage(payUrl, isOrderTypeZero ? 200 : 201);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 303 获取当前页面的参数
    private void getCurrentPageParam(JsonWrapper data) {
        try {

            JSONObject nextParam;
            // An empty mNextParam yields an empty object; text that is not a JSON object throws
            // and the page gets no reply.
            if (!TextUtils.isEmpty(mNextParam)) {
                nextParam = new JSONObject(mNextParam);
            } else {
                nextParam = new JSONObject();
            }

            UserModel userModel = ApplicationCache.getInstance().getUserModel();

            // uid is added only when a user with a non-empty id is cached, overwriting any uid
            // already in the page parameters.
            if (userModel != null && !TextUtils.isEmpty(userModel.getUserId())) {
                nextParam.put("uid", ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel()
                        .getUserId());
            }
            // Reply shape: {param: the request's own param echoed back, paramDic: the page
            // parameters}.
            JSONObject returnObject = JsonWrapperFactory.createEmpty().put("param", data.getObject("param")).put("paramDic", nextParam).getJsonObject();

            String callback = data.optNonEmptyString("callback");

            LogUtils.e("303传给H5的用户信息json：" + returnObject.toString());

            callJS(callback, returnObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 302 获取设备信息
    private void getDeviceInfo(JsonWrapper data) {
        try {
            JSONObject returnObject = new JSONObject();

            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            returnObject.put("appId", ApplicationCache.getInstance().getAppID());       //游戏id
            returnObject.put("udid", deviceInfo.getDeviceId());
            returnObject.put("imei", deviceInfo.getImei());
            returnObject.put("imsi", deviceInfo.getImsi());
            returnObject.put("mac", deviceInfo.getMacAddress());
            returnObject.put("sdkVersion", ApplicationCache.getInstance().getSDKVersion());                     //sdk版本id
            returnObject.put("osInfo", deviceInfo.getOsVersion());
            // deviceInfo joins model and dpi with &, e.g. model X at 480 gives X&480.
            returnObject.put("deviceInfo", deviceInfo.getModel() + "&" + deviceInfo.getDpi());
            returnObject.put("requestId", deviceInfo.getRandomUuid());
            returnObject.put("source", deviceInfo.getChannel());
            String callback = data.optNonEmptyString("callback");
            callJS(callback, returnObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 301 获取用户信息
    private void getUserInfo(JsonWrapper data) {
        UserModel userModel = ApplicationCache.getInstance().getUserModel();
        String callback = data.optNonEmptyString("callback");
        // Without a cached user, the page still gets a token, taken from the backup user token,
        // with an empty uname and no uid.
        if (userModel == null) {
            //用户赋值为空
            JSONObject userInfo = JsonWrapperFactory.createEmpty().put("token", ApplicationCache.getInstance().getBackupUserToken()).put("uname", "").getJsonObject();
            LogUtils.e("H5Test", "301传给H5的用户信息json：" + maskToken(userInfo));
            callJS(callback, userInfo);
        } else {
            String realname = userModel.getRealName();
            String idcard = userModel.getCardID();
            // Real name and ID are sent only as a pair: if either is null, empty or the literal
            // text "null", both are sent as empty strings. Example: a real name with cardID "null"
            // yields two empty strings.
            if ((realname == null || idcard == null || "null".equals(realname) || "null".equals(idcard) || TextUtils.isEmpty(realname) || TextUtils.isEmpty(idcard))) {
                realname = "";
                idcard = "";
            }
            // isLogin comes from the global login flag, not from whether a user model exists;
            // several fields are fixed blanks and isBindPhone is always "0".
            String isLogin = ApplicationCache.isLogined ? "1" : "0";
            JSONObject userInfo = JsonWrapperFactory.createEmpty() //
                    .put("uid", userModel.getUserId()).put("uname", ApplicationCache.getInstance().getUserModel().getUserName()).put("score", "") //
                    .put("isBindPhone", "0").put("expire", "").put("isMember", "").put("realName", realname).put("cardID", idcard).put("token", ApplicationCache.getInstance().getUserModel().getToken()) //
                    .put("levelName", "").put("level", "").put("isLogin", isLogin).put("phoneNo", ApplicationCache.getInstance().getUserModel().getPhoneNo()).getJsonObject();
            LogUtils.e("H5Test", "301传给H5的用户信息json：" + maskToken(userInfo));
            callJS(callback, userInfo);
        }
    }

    /**
     * 100打开指定url页面
     *
     * @param data
     */
    private void openNewView(JsonWrapper data) {
        try {

            String url = data.optNonEmptyString("url");
            int width = data.getInt("webWidth");
            int height = data.getInt("webHeight");
            String externalWeb = data.optNonEmptyString("bExternalWeb");
            String nextParam = data.optNonEmptyString("nextParam");
            String titleBarStyle = data.optNonEmptyString("titleBarStyle");

            // An empty nextParam becomes {}; text that is not a JSON object throws and the page is
            // not opened.
            JSONObject nextParamJson = new JSONObject(TextUtils.isEmpty(nextParam) ? "{}" : nextParam);
            // For password-editing pages, the boolean text of isBindPhone is turned into "1" or
            // "0"; any other value is passed on unchanged.
            if (url.contains("editpwd")){
                String isBindPhone= nextParamJson.optString("isBindPhone");
                if (isBindPhone.equals("true")){
                    nextParamJson.remove("isBindPhone");
                    nextParamJson.put("isBindPhone","1");
                }
                else if (isBindPhone.equals("false")){
                    nextParamJson.remove("isBindPhone");
                    nextParamJson.put("isBindPhone","0");
                }

            }

            titleBarStyle = TextUtils.isEmpty(titleBarStyle) ? "0" : titleBarStyle;


            // A negative size falls back to screen dimensions from DeviceInfo.
            if (width < 0) {
                width = DeviceInfo.getInstance().getScreenHeight();
            }

            if (height < 0) {
                height = DeviceInfo.getInstance().getScreenWidth();
            }

            // url包含scheme时直接打开
            if (url.contains("://")) {
                // Full URLs ignore titleBarStyle and nextParam; only the size is passed.
                WebPageLauncher.openWebPageWithSize(url, "", 0, height, width);

            } else {
                // Relative paths pick the launcher by title bar style, "0" being the default when
                // absent, and forward nextParam as JSON text.
                if ("0".equals(titleBarStyle)) {
                    WebPageLauncher.openWebPageWithOrientation(url, "", height, width, nextParamJson.toString());

                } else {
                    WebPageLauncher.openWebPageWithType(url, "", height, width, nextParamJson.toString());

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 101关闭当前页面
     *
     * @param data
     */
    private void closeCurrentPage(JsonWrapper data) {

        int num = data.getInt("num");

        // Closes num pages one at a time; zero or a negative num closes nothing.
        for (int i = 0; i < num; i++) {

            WebPageLauncher.closePage();
        }

    }

    /**
     * 103关闭浏览器和相关窗口，回到游戏页面
     *
     * @param data
     */
    private void closeTheBrowser(JsonWrapper data) {

        WebPageLauncher.closeAllPagesExceptTop();

    }

    /**
     * 105返回指定页面
     */
    private void closeSpecifiedPage(JsonWrapper data) {

        // index is passed straight to WebPageLauncher.closePageAt; its range is not checked here.
        int pageIndex = data.getInt("index");

        WebPageLauncher.closePageAt(pageIndex);

    }

    /**
     * 104关闭浏览器，和游戏相关窗口，刷新页面
     *
     * @param data
     */
    private void closeAllPage(JsonWrapper data) {
        WebPageLauncher.closeAllPages();

    }

    /**
     * 300 发送网络请求,并将请求结果回调给h5页面
     */
    private void sendHttpResponse(JsonWrapper data) {
        try {
            int apiType = data.getInt("apiType");
            data.getInt("bShowLoading");

            JSONObject requestParams = data.getChildObject("param");
            String extraParam = data.optNonEmptyString("extraParam");
            String callback = data.optNonEmptyString("callback");

            // Only the top-level keys of param become request fields, each value read as a string,
            // so the HTTP layer gets a flat map.
            HashMap<String, String> params = new HashMap<String, String>();
            Iterator<String> keys = requestParams.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = requestParams.getString(key);
                params.put(key, value);
            }

            // The listener keeps the page callback and extraParam so the asynchronous response can
            // be routed back to the page that asked.
            UnionHttpManager.getInstance().post(apiType, params, null, new HttpResponseListener(this, extraParam, apiType, callback));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取本地存的H5页面数据
     */
    private void getLocalData(JsonWrapper data) throws JSONException {

        if (sp == null) {
            sp = ApplicationCache.getInstance().getmActivity().getSharedPreferences("MMSdk", Context.MODE_PRIVATE);
        }
        String dataKey = data.optNonEmptyString("dataKey");
        String callback = data.optNonEmptyString("callback");
        // Missing keys read as "", so the page cannot tell an absent value from an empty one; the
        // reply is {dataKey: value}.
        String value = sp.getString(dataKey, "");

        JSONObject localData = new JSONObject();
        localData.put(dataKey, value);
        callJS(callback, localData);
    }


    /**
     * 保存H5页面数据
     */
    private void saveH5Data(JsonWrapper data) throws JSONException {
        String dataKey = data.optNonEmptyString("dataKey");
        String dataString = data.optNonEmptyString("dataString");
        String callback = data.optNonEmptyString("callback");

        if (sp == null) {
            sp = ApplicationCache.getInstance().getmActivity().getSharedPreferences("MMSdk", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(dataKey, dataString);
        // commit writes synchronously, so the value is stored before the page is told; the reply
        // echoes {dataKey: dataString}.
        editor.commit();

        JSONObject savedData = new JSONObject();
        savedData.put(dataKey, dataString);
        callJS(callback, savedData);
    }

    /**
     * 402复制
     */
    private void copy(JsonWrapper data) {
        String content = data.optNonEmptyString("content");// 剪切板内容
        String msg = data.optNonEmptyString("alertMsg");   // 弹出框内容
        // Nothing happens for empty content; otherwise the text is placed on the clipboard under
        // the label text and alertMsg is toasted.
        if (!TextUtils.isEmpty(content)) {
            ClipboardManager clipboard = (ClipboardManager) ApplicationCache.getInstance().getmActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
            ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), msg);

        }

    }

    /**
     * 200弹出提示信息
     */
    private void alertInfo(JsonWrapper data) {
        String title = data.optNonEmptyString("mstTitle");                                        //获取信息的标题
        String info = data.optNonEmptyString("msgContent");                                       //获取信息的内容
        // Only one line is toasted: the title when it is present, otherwise the content; with
        // neither, nothing is shown.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(info)) {
            ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), title);  //显示要弹出的信息msg
        } else if (!TextUtils.isEmpty(title)) {
            ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), title);
        } else if (!TextUtils.isEmpty(info)) {
            ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), info);
        }
    }

    /**
     * 201弹出应答提示框，按钮标题来自buttonTitles
     *
     * @param data
     */
    private void alertAskDialog(JsonWrapper data) throws JSONException {
        String info = data.optNonEmptyString("msgContent");
        String callback = data.optNonEmptyString("callback");
        JSONArray menuTitleStr = data.getJsonArray("buttonTitles");

        // An empty message falls back to the title field used by type 200.
        if (TextUtils.isEmpty(info)) {
            info = data.optNonEmptyString("mstTitle");
        }
        MessageDialog messageDialog = MessageDialog.create(ApplicationCache.getInstance().getmActivity()).setHint(info);

        int len = menuTitleStr.length();
        // Each button gets its position as the index reported back, so button order in
        // buttonTitles defines the values the page receives; a non-string title throws and the
        // dialog is not shown.
        for (int i = 0; i < len; i++) {
            messageDialog.addButton((String) menuTitleStr.get(i), new MenuItemClickListener(this, callback, i));
        }

        messageDialog.show();
    }

    /**
     * 203拨打电话
     */
    private void callPhone(JsonWrapper data) {
        String phoneNo = data.optNonEmptyString("phone");
        AppUtils.dialPhone(ApplicationCache.getInstance().getmActivity(), phoneNo);
    }

    /**
     * Asks the page to run its reWillShow() function; posting keeps the call on the WebView's
     * thread, so it can be used from any thread.
     */
    public void updatePage() {
        mWebView.post(new ReWillShowRunnable(this));
    }

    /**
     * 500登录通知
     *
     * @param data
     */
    private void noticeLogin(JsonWrapper data) throws JSONException {
        // Forwards param.data to AccountManager as event 1103 with result 0; the dispatcher then
        // closes all web pages.
        AccountManager.getInstance().sendWebResult(1103, 0, data.getChildObject("param").getJSONObject("data"), "");
    }

    /**
     * 509支付结果通知，orderStatus小于2时视为失败
     */
    private void payNotice(JsonWrapper data) throws JSONException {
        JSONObject param = data.getChildObject("param");
        // A missing param or an orderStatus below 2 reports -1, otherwise 0, under event 3004.
        // Example: orderStatus 1 gives -1 and 2 gives 0; a param without orderStatus throws before
        // anything is sent.
        int resultCode = param == null || param.getInt("orderStatus") < 2 ? -1 : 0;
        AccountManager.getInstance().sendWebResult(3004, resultCode, param, "");
    }

    /**
     * 504改密码通知
     */
    private void changePassword(JsonWrapper data) throws JSONException {

        // The password payload sits two data levels deep, at param.data.data; any missing level
        // throws and event 1109 is not sent.
        JSONObject passwordData = data.getChildObject("param").getJSONObject("data").getJSONObject("data");

        AccountManager.getInstance().sendWebResult(1109, 0, passwordData, "");
    }

    /**
     * Replies to the page with {userAccount: value} taken from the request.
     */
    private void clearUserInfo(JsonWrapper data) throws JSONException {
        String userAccount = data.optNonEmptyString("userAccount");
        String callback = data.optNonEmptyString("callback");
        String currentUserName = ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserName();
        if (!TextUtils.isEmpty(userAccount)) {
            userAccount.equals(currentUserName);
        }
        JSONObject object = new JSONObject();
        object.put("userAccount", userAccount);
        callJS(callback, object);
    }


    /**
     * Neither sign-in handler reads the message param; each only asks AccountManager to start its
     * sign-in.
     */
    private void facebookLogin(JsonWrapper data) {
        AccountManager.getInstance().facebookLogin();
    }
    private void googleLogin(JsonWrapper data) {
        AccountManager.getInstance().googleLogin();
    }

    /**
     * Called by page script through the JavaScript interface on a WebView background thread, not
     * the main thread, which is why view work is posted or run through ThreadUtil.executeOnMain.
     */
    @JavascriptInterface
    public void wakeUpNativeObject(String data) {
        LogUtils.d("wakeUpNativeObject", "wakeUpNativeObject:" + data);

        try {
            // Expected message: {"type": code, "param": JSON text}, e.g. type 301 with param text
            // {"callback":"onUser"}; param is read as a string and parsed again, and a missing
            // type or param throws so no handler runs.
            JSONObject dataJson = new JSONObject(data);
            int type = dataJson.getInt("type");
            String paramString = dataJson.getString("param");
            JsonWrapper dataParam = JsonWrapperFactory.wrap(new JSONObject(paramString));

            LogUtils.e("h5页面调用android返回的数据：" + data);

            LogUtils.e("H5Test", "h5页面调用android返回的数据：" + data);

            switch (type) {
                case TYPE_OPEN_ALERT_MSG:
                    alertInfo(dataParam);
                    break;
                case TYPE_OPEN_ASK_DIALOG:
                    alertAskDialog(dataParam);
                    break;
                case TYPE_CALL_PHONE:
                    callPhone(dataParam);
                    break;
                case TYPE_SET_NAV_TITLE:
                    // Title updates touch views, so they are run on the main thread, and only when
                    // a title bar was supplied.
                    if (mMmTitleBarView != null) {
                        ThreadUtil.executeOnMain(new TitleUpdateTask(this, dataParam));
                    }
                    break;
                case TYPE_ADD_NEW_PAGE:
                    openNewView(dataParam);
                    break;
                case TYPE_CLOSE_PAGE:
                    closeCurrentPage(dataParam);
                    break;
                case TYPE_DEL_PAGE_TO:
                    break;
                case TYPE_CLOSE_BOTTOM_PAGE:
                    closeTheBrowser(dataParam);
                    break;
                case TYPE_DEL_WEB_PAGE:
                    closeSpecifiedPage(dataParam);
                    break;
                case TYPE_CLOSE_ALL_PAGE:
                    closeAllPage(dataParam);
                    break;
                case TYPE_GOOGLE_LOGIN:
                    googleLogin(dataParam);
                    break;
                case TYPE_FACEBOOK_LOGIN:
                    facebookLogin(dataParam);
                    break;
                case TYPE_GET_USER_INFO:
                    getUserInfo(dataParam);
                    break;
                case TYPE_GET_DEVICE_INFO:
                    getDeviceInfo(dataParam);
                    break;
                case TYPE_GET_CURRENT_EXTRA_PARAM:
                    getCurrentPageParam(dataParam);
                    break;
                case TYPE_SAVE_H5_DATA:
                    saveH5Data(dataParam);
                    break;
                case TYPE_GET_LOCAL_DATA:
                    getLocalData(dataParam);
                    break;
                case TYPE_GET_NET_DATA:
                    sendHttpResponse(dataParam);
                    break;
                case TYPE_DOWN_ANDROID_APP:
                    break;
                case TYPE_DOWN_IOS_APP:
                    break;
                case TYPE_SEND_LOGOUT_NOTICE:
                    // Logout goes through the MMSdk singleton with its current activity, and then
                    // all web pages are closed.
                    MMSdk instance = MMSdk.getInstance(null);
                    instance.logout(instance.getmActivity());
                    WebPageLauncher.closeAllPages();
                    break;
                case TYPE_SEND_LOGIN_NOTICE:
                    // Login, logout and pay notices each close all web pages after their handler
                    // runs; a handler that throws skips the close.
                    noticeLogin(dataParam);
                    WebPageLauncher.closeAllPages();                          //login更新页面
                    break;
                case TYPE_SEND_CHANGE_PWDNOTICE:
                    changePassword(dataParam);
                    break;
                case TYPE_ORDER_CREATE_FINISHED:                                  //结束创建订单
                    createOrderFinished(dataParam);
                    break;
                case TYPE_SEND_PAY_NOTICE:
                    payNotice(dataParam);
                    WebPageLauncher.closeAllPages();
                    break;
                case TYPE_COPY_INFO:
                    copy(dataParam);
                    break;
                case TYPE_CLEAR_USER_INFO:
                    clearUserInfo(dataParam);
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Any failure, from bad message JSON to a handler exception, ends here; it is logged
            // and the page receives no callback.
            LogUtils.isExceptionInfo(e);

        }

    }


}
