/*
 * Routes a game's Application and Activity calls into one process-wide SDK object that handles
 * login, payment, statistics and hot-update checks. Application hooks go to an optional delegate
 * whose class is named in manifest meta-data. init copies the activity, meta-data and config into
 * ApplicationCache, registers a callback listener, sends a server init request and sets up Google
 * purchases; loadActivePlugin then picks the pay, user and statistics plugins from PluginManager.
 * Public calls keep the caller's listener in callBackListener and hand off to plugins,
 * AccountManager or PaymentReporter. The package-private dispatch methods turn a
 * ChannelCallBackModel into a JSON string and pass it to notifyResult, which posts the callback to
 * the main thread.
 */
package com.solvivik.overseassdk.channelManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.solvivik.overseassdk.FkTools;
import com.solvivik.overseassdk.channelManager.projection.Projection;
import com.solvivik.overseassdk.channelManager.util.PermissionManager;
import com.solvivik.overseassdk.google_pay.GooglePayHelper;
import com.solvivik.overseassdk.google_pay.GooglePayInfo;
import com.solvivik.overseassdk.google_pay.callback.OnPayListener;
import com.solvivik.overseassdk.project_mm.MMSdk;
import com.solvivik.overseassdk.project_mm.utils.HandlePayResultUtil;
import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_util.base_interface.CallBackListener;
import com.solvivik.overseassdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.overseassdk.project_util.base_interface.IApplicationListener;
import com.solvivik.overseassdk.project_util.base_interface.LifeCycleInterface;
import com.solvivik.overseassdk.project_util.config.Constants;
import com.solvivik.overseassdk.project_util.download.DownloadManager;
import com.solvivik.overseassdk.project_util.download.common.DownloadBean;
import com.solvivik.overseassdk.project_util.utils.AppUtils;
import com.solvivik.overseassdk.project_util.utils.AssetUtils;
import com.solvivik.overseassdk.project_util.utils.ChannelConfig;
import com.solvivik.overseassdk.project_util.utils.DeviceInfo;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.MetaDataUtils;
import com.solvivik.overseassdk.project_util.utils.PluginManager;
import com.solvivik.overseassdk.project_util.utils.ScreenAdapter;
import com.solvivik.overseassdk.project_util.utils.ScreenshotHelper;
import com.solvivik.overseassdk.project_util.utils.SharePreferenceUtils;
import com.solvivik.overseassdk.project_util.utils.crypto.CipherHelper;
import com.solvivik.overseassdk.project_util.utils.toast.ToastUtil;
import com.solvivik.overseassdk.service_manager.ApiCallType;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.CallBackManager;
import com.solvivik.overseassdk.service_manager.channel.ChannelHandler;
import com.solvivik.overseassdk.service_manager.config.ServerConfig;
import com.solvivik.overseassdk.service_manager.module_account.AccountManager;
import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.overseassdk.service_manager.module_account.model.UserModel;
import com.solvivik.overseassdk.service_manager.module_init.model.InitModel;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayListResModel;
import com.solvivik.overseassdk.service_manager.payment.PaymentReporter;
import com.solvivik.overseassdk.service_manager.plugin_interface.IPay;
import com.solvivik.overseassdk.service_manager.plugin_interface.IStatistics;
import com.solvivik.overseassdk.service_manager.plugin_interface.IUser;
import com.solvivik.overseassdk.service_manager.utils.model.ChannelCallBackModel;
import com.solvivik.overseassdk.third_login.LoginManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道管理类
 */
public class ChannelManager extends Projection  {
    /**
     * Prefix for the debug log written when a delegate Application is attached.
     */
    private static final String TAG = "ChannelManager";

    //实现单例
    private volatile static ChannelManager instance = null;
    /**
     * Context from the first initInstance call; loadChannelConfig reads the asset properties file
     * through it, and later initInstance calls never replace it.
     */
    private Context context;
    //主线程
    private Handler mainHandler;
    /**
     * Created with this instance and passed to CallBackManager in init, so server responses can
     * come back here.
     */
    private ChannelCallBackListener<ChannelCallBackModel<JSONObject>> channelCallBackListener = new ChannelCallBackHandler(this);
    //需要动态申请的危险权限
    private String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    //渠道配置信息
    private ChannelConfig channelConfig;
    //是否已经初始化
    boolean initialized;

    //获得ChannelManager实例
    public static ChannelManager getInstance() {

        // getInstance never creates the singleton, so initInstance(Context) must run first in the
        // process or every call here throws.
        if (null == instance) {
            throw new RuntimeException("get(Context) never called");
        }
        return instance;
    }
    /**
     * 初始化，返回对象实例
     **/
    public static ChannelManager initInstance(Context context) {
        // Double-checked locking: the volatile field makes the fully built object visible to other
        // threads, and only the first caller's Context is used.
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance=new ChannelManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Private so that construction only happens inside initInstance.
     */
    private ChannelManager(Context context) {
        this.context = context;
        // Bound to the main looper, so anything posted through runOnMainThread runs on the UI
        // thread whatever thread posted it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Filled by attachApplicationContext and copied into ApplicationCache by init, so attach must
     * come first or null is cached.
     */
    private Bundle metaData;

    /**
     * Set only in init; payment, download, resource and float-view code all read it, so those
     * paths need init to have run.
     */
    Activity gameActivity;
    /**
     * 第三方开放的application接口，当gameApplication存在时，这里的application将由gameApplication的代码逻辑执行
     */
    private IApplicationListener applicationListener;
    /**
     * Application的onCreate生命周期方法回调
     */
    public void onApplicationCreate(Application application) {
        // Forwarded only when attachApplicationContext managed to load a delegate; otherwise this
        // is a no-op.
        if (applicationListener != null) {
            applicationListener.onProxyCreate();
        }
    }

    /**
     * android api提供的attachBaseContext
     * 在application中执行
     */
    public void attachApplicationContext(Application application, Context appContext) {
        /* 读取meta-data中UNION_Game_Application的值，
         * 然后加载对应的application.
         */
        metaData = MetaDataUtils.readMetaData(appContext);
        // The delegate is optional: without the UNION_Game_Application key, every Application hook
        // in this class does nothing.
        if (metaData.containsKey("UNION_Game_Application")) {
            String applicationName = metaData.getString("UNION_Game_Application");
            Log.e("union","UNION_Game_Application:"+applicationName);
            // loadApplicationListener returns null on any caught failure, which leaves the
            // delegate unset.
            applicationListener = loadApplicationListener(application, applicationName);

            if (applicationListener != null) {
                // 调用该application的attachBaseContext代理方法
                LogUtils.d(TAG+"-add new game Application:" + applicationName);
                // The delegate gets attachBaseContext here, before any of its other proxy hooks
                // can run.
                applicationListener.onProxyAttachBaseContext(appContext);
            }
        }
    }


    /**
     * Passes configuration changes only to a loaded delegate.
     */
    public void onApplicationConfigurationChanged(Application application, Configuration configuration) {
        if (applicationListener != null) {
            applicationListener.onProxyConfigurationChanged(configuration);
        }
    }

    /**
     * Application的onTerminate生命周期方法回调，用于模拟android系统在销毁进程前的工作，模拟程序终止,
     * 仅限于Emulator调试环境使用
     */
    public void onApplicationTerminate() {
        // Like the other Application hooks, this does nothing when no delegate was loaded.
        if (applicationListener != null) {
            applicationListener.onProxyTerminate();
        }
    }

    /**
     * load gameApplication，返回gameApplication实例
     *
     * @param application 载体
     * @param applicationName application的类名
     */
    private IApplicationListener loadApplicationListener(Application application, String applicationName) {
        // Stays null for a null or blank name and for any caught reflection failure, and callers
        // treat null as "no delegate".
        IApplicationListener listener = null;
        if (applicationName != null && !AppUtils.isBlank(applicationName)) {
            // A relative name is made absolute: ".GameApp" becomes
            // "com.solvivik.mmcy.union.sdk.GameApp".
            if (applicationName.startsWith(".")) {
                applicationName = "com.solvivik.mmcy.union.sdk" + applicationName;
            }

            try {
                // Loads the class and calls its no-argument constructor; a class that does not
                // implement IApplicationListener fails the cast with a ClassCastException, which
                // is not caught here.
                Class<?> delegateClass = Class.forName(applicationName);
                listener = (IApplicationListener) delegateClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return listener;

    }

    /**
     * Called by both pay listeners after a store purchase succeeds. It first copies the cached
     * game order into the stats slot, then, for a non-null purchase, builds the verification JSON,
     * updates the stored order state and asks AccountManager to check it, with the result going to
     * GooglePayCheckListener.
     */
    private void handleGooglePaySuccess(GooglePayInfo payInfo) {
        // Runs even when payInfo is null, so the stats order is refreshed before the null check.
        ApplicationCache.getInstance().setStatsPayInfo(ApplicationCache.getInstance().getGamePayInfo());
        if (payInfo != null) {
            // Reads gameActivity, so this path needs init to have run.
            payInfo.setPackage_name(gameActivity.getPackageName());
            JSONObject object = new JSONObject();
            try {
                object.put("fk_order_id", payInfo.getFk_order_id());
                object.put("package_name", payInfo.getPackage_name());
                object.put("product_id", payInfo.getProduct_id());
                object.put("pay_token", payInfo.getPay_token());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Marks the order as sent and counts the attempt: a purchase with notify_times 0 goes
            // to 1, then 2 on the next attempt.
            payInfo.setNotify_status(1);
            payInfo.setNotify_times(payInfo.getNotify_times() + 1);


            // The updated notify fields are passed to GooglePayHelper before the server check
            // starts.
            GooglePayHelper.getInstance().updateOrderState(payInfo);
            AccountManager.getInstance().googlePay(object, null,new GooglePayCheckListener(this,payInfo));

        }
    }


    /**
     * Used by dispatchLoginResult only when callBackListener is null.
     */
    public void setGlobalCallBackListener(CallBackListener<String> globalCallBackListener) {
        this.globalCallBackListener = globalCallBackListener;
    }

    /**
     * 快速注册
     */
    public void quickRegister(CallBackListener<String> callBackListener) {
        // Replaces the current listener, so a listener set by an earlier call no longer gets
        // results through callBackListener.
        this.callBackListener = callBackListener;
        AccountManager.getInstance().quickRegister();
    }

    /**
     * 账号登录
     */
    public void accountLogin(String account, String password, CallBackListener<String> callBackListener) {
        this.callBackListener = callBackListener;
        AccountManager.getInstance().userLogin(account, password);
    }

    /**
     * 自动登录
     */
    public void autoLogin(CallBackListener<String> callBackListener) {
        // Chooses the login route by the cached user type: "1" or "2" use a token login, "8" the
        // Google login, "9" the Facebook login, and any other value the user plugin.
        this.callBackListener = callBackListener;
        //判断登录类型
        if ("1".equals(ApplicationCache.getInstance().getUserModel().getUserType())
        ||"2".equals(ApplicationCache.getInstance().getUserModel().getUserType())){
            //自动登录
            String token =ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getToken();
            // The token and user name fall back to empty strings when no user model is cached.
            LogUtils.e("kag========","token login");

            String userName =ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserName();
            // Re-authenticates with the cached name and token instead of asking for credentials.
            AccountManager.getInstance().tokenLogin(userName,token);

        }else if("8".equals(ApplicationCache.getInstance().getUserModel().getUserType())){
            //google登录
            AccountManager.getInstance().googleLogin();
        }else if("9".equals(ApplicationCache.getInstance().getUserModel().getUserType())){
            //facebook登录
            AccountManager.getInstance().facebookLogin();
        }else { //调用第三方的login方法
            // When no user plugin is loaded this branch does nothing, so the caller gets no
            // callback.
            if (userPlugin != null) {
                userPlugin.login();
            }
        }
    }

    /**
     * 获取渠道配置信息
     */
    public ChannelConfig loadChannelConfig() {
        // Reads developer_config.properties from the app assets and replaces any earlier config;
        // getSdkId, getAppId and getEt return their defaults until this has run.
        Map<String, String> channelMap = AssetUtils.loadProperties(context, "developer_config.properties");
        this.channelConfig = new ChannelConfig(context, channelMap);
        //存入全局缓存
        ApplicationCache.getInstance().setmChannelConfig(channelConfig);
        return this.channelConfig;
    }

    /**
     * 获取渠道ID
     *
     * @return
     */
    @Override
    public String getChannelId() {
        // Comes from ServerConfig, not from channelConfig, so it does not need loadChannelConfig.
        return ServerConfig.getInstance().getChannelId();
    }


    /**
     * Returns -1 when the config is not loaded or has no Union_SDK_ID; a value of 2 makes
     * loadActivePlugin reuse the default plugins and makes pay go straight to the plugin.
     */
    public int getSdkId() {
        if (channelConfig != null) {
            if (channelConfig.contains("Union_SDK_ID")) {
                return channelConfig.getInt("Union_SDK_ID");
            }
        }
        return -1;
    }

    /**
     * Returns 0 by default, which init stores in the cache as the string "0".
     */
    public int getAppId() {
        if (channelConfig != null) {
            if (channelConfig.contains("Union_APPID")) {
                return channelConfig.getInt("Union_APPID");
            }
        }
        return 0;
    }

    /**
     * Reads the ET key, with 0 as the default.
     */
    public int getEt() {
        if (channelConfig != null) {
            if (channelConfig.contains("ET")) {
                return channelConfig.getInt("ET");
            }
        }
        return 0;
    }

    /**
     * Needs channelConfig loaded; a null or empty version becomes "1.0.0".
     */
    public String getSdkVersion() {
        String sdkVersion = channelConfig.getString("Union_SDK_VERSION");
        if (TextUtils.isEmpty(sdkVersion)) {
            return "1.0.0";
        } else {
            return sdkVersion;
        }
    }
    /**
     * 是否开启GoogleAAnalytics
     *
     * @return
     */
    public boolean isGoogleAnalyticsOpen() {
        // A missing key gives a null Boolean, which is treated as false.
        Boolean isOpen = channelConfig.getBoolean("GOOGLE_ANALYTICS_IS_OPEN");
        return isOpen == null ? false : isOpen;
    }

    /**
     * 是否开启AppsFlyer
     *
     * @return
     */
    public boolean isAppsFlyerOpen() {
        // Same null-as-false rule as isGoogleAnalyticsOpen; it also needs channelConfig loaded.
        Boolean isOpen = channelConfig.getBoolean("APPSFLYER_IS_OPEN");
        return isOpen == null ? false : isOpen;
    }

    /**
     * @param activity         当前activity
     * @param sdkLaunchModel   初始化返回参数
     * @param callBackListener 回调函数
     */
    @Override
    public void init(Activity activity, final HashMap<String, Object> sdkLaunchModel, final CallBackListener<String> callBackListener) {
        // Guarded by initialized, which onDestroy sets back to false so init can run again for a
        // new activity.
        if (!this.initialized) {
            this.gameActivity = activity;
            this.callBackListener = callBackListener;
            // The cache is filled before the later steps so DeviceInfo, the init request and
            // plugin code can read the activity, app id and meta-data.
            ApplicationCache.getInstance().setMetaData(this.metaData);
            ApplicationCache.getInstance().setGameActivity(activity);
            ApplicationCache.getInstance().setAppID("" + getAppId());
            ApplicationCache.getInstance().setZipVersion(SharePreferenceUtils.readZipVersion(activity,"zipVersion"));
            ApplicationCache.getInstance().setPortrait(AppUtils.isPortrait(activity));
            // Asks only for permissions that are still missing; the outcome comes back through
            // onRequestPermissionsResult.
            PermissionManager.getInstance().requestMissingPermissions(activity, permissions);
            DeviceInfo.getInstance().init(activity.getApplication(), getChannelId());
            ScreenAdapter.initScale();
            // The callback listener is registered before requestInit, so it is in place when the
            // server init request goes out.
            CallBackManager.getInstance().setChannelCallBackListener(channelCallBackListener);
            requestInit();

            LogUtils.e("当前线程1："+Thread.currentThread());
            // The cipher helper is initialized with the activity before its key is set.
            CipherHelper.getInstance().init(gameActivity);
            CipherHelper.getInstance().setKey(FkTools.method03(""));

            // Done last because it needs gameActivity, which is assigned at the top of this block.
            setupGooglePay();

        }
    }

    /**
     * 是否支持该功能
     */
    @Override
    public boolean isSupport(int funcType) {
        // Reports no optional feature as supported, whatever the funcType.
        return false;
    }


    /**
     * Needs a logged-in user; the listener is stored even when only the login tip is shown.
     */
    public void showCommonPage(Activity activity, String type, CallBackListener<String> callBackListener){
        this.callBackListener = callBackListener;
        if (!ApplicationCache.isLogined){
            showLoginFirstTip(activity);
        }else{
            // The SDK instance is looked up with gameActivity, while the page opens on the
            // activity passed in.
            MMSdk.getInstance(gameActivity).showCommonPage(activity,type);
        }
    }

    //当前回调
    CallBackListener<String> callBackListener;
    //全局回调
    CallBackListener<String> globalCallBackListener;


    /**
     * Before init completes, the caller gets a failure right away with status -1 and a localized
     * message, and the listener is not stored.
     */
    @Override
    public void login(final Activity activity, CallBackListener<String> callBackListener) {
        if (!this.initialized) {
            callBackListener.onCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false,"", -1, activity.getResources().getString(ResourceUtils.getStringResFrom(activity, "ss_init_is_not_complete")));
            return;
        }
        this.callBackListener = callBackListener;
        int sdkID = getSdkId();
        // Since && binds tighter than ||, this is two conjunctions, and the second only adds sdkID
        // == 2 to the checks of the first. Auto-login therefore runs whenever an init model and
        // user model are cached, the token is non-empty and fast login is 1.
        if (ApplicationCache.getInstance().getInitModel()!=null&&ApplicationCache.getInstance().getUserModel()!=null&&!TextUtils.isEmpty( ApplicationCache.getInstance().getUserModel().getToken())&& ApplicationCache.getInstance().getInitModel().getIsFastLogin() == 1||2 == sdkID && ApplicationCache.getInstance().getUserModel()!=null&&!TextUtils.isEmpty( ApplicationCache.getInstance().getUserModel().getToken())&& ApplicationCache.getInstance().getInitModel() != null && ApplicationCache.getInstance().getInitModel().getIsFastLogin() == 1) {
            autoLogin(callBackListener);
        } else {
            // Otherwise the user plugin shows its own login, if one is loaded.
            if (userPlugin != null) {
                userPlugin.login();
            }
        }
    }
    @Override
    public void switchAccount(final Activity activity, CallBackListener<String> callBackListener) {
        // Without a user plugin the listener is not stored and nothing is called.
        if (null != userPlugin) {
            this.callBackListener = callBackListener;
            userPlugin.switchLogin();
        }
    }


    /**
     * Requires login. It records a start_pay event, stores productId and the PayInfo that
     * dispatchPayListResult and dispatchCreateOrderResult later read, and then either calls the
     * plugin directly (sdk id 2) or asks the server for the pay list for this amount.
     */
    @Override
    public void pay(final Activity activity, PayInfo payInfo, CallBackListener<String> callBackListener) {
        if (!ApplicationCache.isLogined){
            showLoginFirstTip(activity);
        }else{
            // A missing pay plugin or a fast repeat tap returns without any callback.
            if (payPlugin != null && !AppUtils.isFastDoubleClick()) {
                trackEvent("start_pay");
                this.callBackListener = callBackListener;
                productId = payInfo.getProductId();
                ApplicationCache.getInstance().setGamePayInfo(payInfo);
                if(2 == getSdkId()) {
                    payPlugin.pay(payInfo);
                } else {
                    PaymentReporter.getInstance().requestPayList(payInfo.getMoney());
                }
            }
        }
    }


    @Override
    public void logout(Activity activity, CallBackListener<String> callBackListener) {
        // Closes the float view right after asking the plugin to log out.
        if (null != userPlugin) {
            this.callBackListener = callBackListener;
            userPlugin.logout();
            dismissFloatView(activity);
        }
    }



    @Override
    public void exit(Activity activity, CallBackListener<String> callBackListener) {
        // Same pattern as logout: call the plugin exit, then hide the float view.
        if (null != userPlugin) {
            this.callBackListener = callBackListener;
            userPlugin.exit();
            dismissFloatView(activity);
        }
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData, CallBackListener<String> callBackListener) {
        // Role data is sent to statistics only when a user plugin is loaded, and only after the
        // plugin submission.
        if (null != userPlugin) {
            this.callBackListener = callBackListener;
            userPlugin.submitExtraData(userExtraData);
            if (statistics != null ) {
                try {
                    // A JSONException here is only printed; the plugin submission has already
                    // happened.
                    statistics.reportRole(userExtraData.getDataType(), new JSONObject(userExtraData.toJsonString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }




    @Override
    public void showService(Activity activity) {
        // The parent method runs before the login check.
        super.showService(activity);
        if (!ApplicationCache.isLogined){
            showLoginFirstTip(activity);
        }else{
            if (null != userPlugin) {
                userPlugin.showService();
            }
        }
    }

    @Override
    public void showUserCenter(final Activity activity) {
        // Opens the plugin's account center only for a logged-in user.
        if (!ApplicationCache.isLogined){
            showLoginFirstTip(activity);
        }else{
            if (null != userPlugin) {
                userPlugin.showAccountCenter();
            }
        }
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every result is also passed to LoginManager so third-party login flows can finish their
        // activity results.
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (lifeCycleListener != null) {
            lifeCycleListener.onActivityResult(activity, requestCode, resultCode, data);
        }
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(final Activity activity) {
        // Parent first, then the lifecycle listener if one is set.
        super.onBackPressed(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onBackPressed(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes configuration changes to the parent and the lifecycle listener.
        super.onConfigurationChanged(newConfig);
        if (lifeCycleListener != null) {
            lifeCycleListener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        // Only the lifecycle listener is called here.
        if (lifeCycleListener != null) {
            lifeCycleListener.onCreate( activity, savedInstanceState);
        }

    }

    @Override
    public void onDestroy(final Activity activity) {
        // After this, login reports init as not complete, and pay, logout and the plugin calls do
        // nothing until init loads plugins again.
        super.onDestroy(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onDestroy(activity);
        }
        sdkUser = null;
        sdkPay = null;
        payPlugin = null;
        userPlugin = null;
        initialized = false;
        // Clears the shared cache, which drops the cached login and order data.
        ApplicationCache.getInstance().clear();
        markDestroyed();
        GooglePayHelper.getInstance().onDestroy();
    }

    /**
     * Parent and lifecycle listener, as in the other hooks.
     */
    @Override
    public void onPause(final Activity activity) {
        super.onPause(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onPause(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionManager gets the result before the lifecycle listener, so the request from
        // init is settled first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onPermissionResult(requestCode, permissions, grantResults);
        if (lifeCycleListener != null) {
            lifeCycleListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart(final Activity activity) {
        // Parent and lifecycle listener only.
        super.onRestart(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onRestart(activity);
        }
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onResume(activity);
        }
        // Reports an app open to statistics on every resume, not just the first one.
        if (statistics != null) {
            statistics.openApp(null);
        }
        // Lets the purchase helper act on resume, after statistics.
        GooglePayHelper.getInstance().onResume();
    }
    @Override
    public void onStart(final Activity activity) {
        // Parent and lifecycle listener only.
        super.onStart(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onStart(activity);
        }
    }

    @Override
    public void onStop(final Activity activity) {
        // Parent and lifecycle listener only.
        super.onStop(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onStop(activity);
        }
    }

    /**
     * The show task is posted to the main thread, so this can be called from a network callback
     * thread.
     */
    @Override
    public void showFloatView(Activity activity) {
        super.showFloatView(activity);
        // Posted, not run inline, so it runs after the current main-thread work, even when called
        // on the main thread.
        runOnMainThread(new FloatShowTask(ChannelManager.this));
    }

    /**
     * Set true only by markDestroyed in onDestroy; nothing in this class sets it back.
     */
    private boolean destroyed;
    @Override
    public void dismissFloatView(Activity activity) {
        super.dismissFloatView(activity);
        // Hiding is also posted to the main thread, for the same reason as showing.
        runOnMainThread(new FloatHideTask(this));
    }

    /**
     * mainHandler is set in the constructor, so the runOnUiThread branch is a fallback; if both
     * are null, the runnable is dropped.
     */
    private void runOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        } else {
            if (gameActivity != null) {
                gameActivity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Set by pay and read when the store purchase starts in dispatchCreateOrderResult; a second
     * pay before then overwrites it.
     */
    private String productId;
    /**
     * 向服务器请求初始化（1101），结果交给InitCallBackHandler
     */
    private void requestInit() {
        // InitCallBackHandler gets this instance so the response can call back into it.
        ChannelHandler.getInstance().requestInit(new InitCallBackHandler(this));
    }

    // 在主线程执行任务
    final void dispatchInitComplete() {
        // Plugin setup is posted to the main thread, whatever thread the init response arrives on.
        runOnMainThread(new PluginInitTask(this));
    }

    /**
     * Each report method here passes the event on only when a statistics plugin is loaded and the
     * JSON is non-null; otherwise the event is dropped without notice.
     */
    public void reportLevelAchieved(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.levelAchieved(jsObject);
        }
    }

    /**
     * Tutorial completion, with the same null rules.
     */
    public void reportTutorialCompletion(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.tutorialCompletion(jsObject);
        }
    }

    /**
     * Achievement unlock, with the same null rules.
     */
    public void reportAchievementUnlock(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.achievementUnlock(jsObject);
        }
    }

    /**
     * Rating event, with the same null rules.
     */
    public void reportRate(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.rate(jsObject);
        }
    }

    /**
     * Share event, with the same null rules.
     */
    public void reportShare(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.share(jsObject);
        }
    }

    /**
     * Invite event, with the same null rules.
     */
    public void reportInvite(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.invite(jsObject);
        }
    }

    /**
     * Bonus type, with the same null rules.
     */
    public void reportBonusType(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.bonusType(jsObject);
        }
    }

    /**
     * Opens from a push notification, with the same null rules.
     */
    public void reportPushOpen(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.openFromPushNotification(jsObject);
        }
    }

    /**
     * Update event, with the same null rules.
     */
    public void reportUpdate(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.update(jsObject);
        }
    }

    /**
     * trackEvent sends its events through here, so those events also need a statistics plugin.
     */
    public void reportCustomEvent(JSONObject jsObject) {
        if (statistics != null && jsObject != null) {
            statistics.customEvent(jsObject);
        }
    }

    //第三方sdk插件
    private IPay sdkPay;
    /**
     * Default user plugin; it becomes userPlugin only when the sdk id is 2.
     */
    private IUser sdkUser;

    //支付接口，在loadActivePlugin中初始化（前提是从PluginManager中已经拿到对应的plugin实例）
    private IPay payPlugin;
    //第三方登录接口，在loadActivePlugin中初始化（前提是从PluginManager中已经拿到对应的plugin实例）
    IUser userPlugin;
    //数据统计接口，在loadActivePlugin中初始化（前提是从PluginManager中已经拿到对应的plugin实例）
    IStatistics statistics;
    //生命周期监听
    LifeCycleInterface lifeCycleListener;
    /**
     * Fills the plugin fields from PluginManager after its init; any plugin PluginManager lacks
     * stays null, and callers check for that.
     */
    void loadActivePlugin(Activity activity) {
        LogUtils.e("======","开始插件初始化..");
        PluginManager.getInstance().init(activity);
        this.sdkPay = (IPay) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_DEFAULT_PAY);
        this.sdkUser = (IUser) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_DEFAULT_USER);
        //复用sdkPay。
        if (2 == getSdkId()) {
            payPlugin = sdkPay;
            userPlugin = sdkUser;
        } else {
            payPlugin = (IPay) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_PAY);
            userPlugin = (IUser) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_USER);
        }
        // Statistics comes from the same plugin type whatever the sdk id.
        statistics = (IStatistics) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_STATISTICS);
    }
    /**
     * Starts a download only when the stored Client_VERSION differs from the server's latest
     * version. The zip goes to newdex/dexfile.zip, and the unpack folder is named versionCode
     * followed by versionName: code 12 and name "1.3" give "121.3".
     */
    void checkZipDownloadResource(InitModel initModel) {
        if(initModel != null) {
            String lastVer = SharePreferenceUtils.getString(gameActivity, "Client_VERSION");
            if(!lastVer.equals(initModel.getLastVer())) {
                try {
                    DownloadManager downloadManager = new DownloadManager(gameActivity);
                    PackageInfo appInfo = gameActivity.getPackageManager().getPackageInfo(gameActivity.getPackageName(), 0);
                    File srcFile = new File(gameActivity.getDir("newdex", 0), "dexfile.zip");
                    File desFile = new File(gameActivity.getDir("newdex", 0), appInfo.versionCode+""+appInfo.versionName);
                    // Creates the target folder ahead of time so the download listener has
                    // somewhere to unpack.
                    if (!desFile.exists()) {
                        desFile.mkdirs();
                    }
                    // An old zip is deleted so the new download does not mix with leftover data.
                    if (srcFile.exists()) {
                        srcFile.delete();
                    }
                    // The URL comes from the init model in ApplicationCache, not from the
                    // initModel argument, which only goes to the listener.
                    downloadManager.start(new DownloadBean(ApplicationCache.getInstance().getInitModel().getHotUrl(), srcFile), new HotUpdateDownloadListener(this, srcFile, desFile,initModel));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * On status 0, any returned fields are merged into the cached user model and the payload is
     * passed on as a JSON string; any other status is reported as a failure with no data.
     */
    void dispatchRealNameResult(ChannelCallBackModel<JSONObject> callBackModel){
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();
            if (jsonObject!=null){
                ApplicationCache.getInstance().getUserModel().createModelFromJsonObject(jsonObject);

            }
            String data =jsonObject!=null? jsonObject.toString():"";
            int statusCode = callBackModel.getStatus();
            String msg = callBackModel.getMsg();
            //获取用户信息成功
            if (jsonObject!=null){
               // Birthday is copied only when non-empty, so an empty value does not overwrite a
               // stored one.
               if (!TextUtils.isEmpty(jsonObject.optString("birthday"))){
                   ApplicationCache.getInstance().getUserModel().setBirthday(jsonObject.optString("birthday"));
               }
            }
            notifyResult(ApiCallType.API_CALL_TYPE_AUTH_REALNAME, true, data, statusCode,msg);
        } else {
            notifyResult(ApiCallType.API_CALL_TYPE_AUTH_REALNAME, false, null, callBackModel.getStatus(), callBackModel.getMsg());

        }
    }

    /**
     * Passes the role-submit result on unchanged: status 0 means success with the payload, and any
     * other status means failure with no data.
     */
    void dispatchRoleDataResult(ChannelCallBackModel<JSONObject> callBackModel){
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();

            String data =jsonObject!=null? jsonObject.toString():"";
            int statusCode = callBackModel.getStatus();
            String msg = callBackModel.getMsg();
            notifyResult(ApiCallType.API_CALL_TYPE_SUBMIT_ROLEINFO, true, data, statusCode,msg);
        } else {
            notifyResult(ApiCallType.API_CALL_TYPE_SUBMIT_ROLEINFO, false, null, callBackModel.getStatus(), callBackModel.getMsg());

        }
    }

    /**
     * Same status rule as the other dispatch methods; the float view is hidden after both success
     * and failure.
     */
    void dispatchLogoutResult(ChannelCallBackModel<JSONObject> callBackModel){
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();

            String data =jsonObject!=null? jsonObject.toString():"";
            int statusCode = callBackModel.getStatus();
            String msg = callBackModel.getMsg();
            notifyResult(ApiCallType.API_CALL_TYPE_LOGOUT, true, data, statusCode,msg);
        } else {
            notifyResult(ApiCallType.API_CALL_TYPE_LOGOUT, false, null, callBackModel.getStatus(), callBackModel.getMsg());

        }
        dismissFloatView(ApplicationCache.getInstance().getmActivity());
    }
    /**
     * Exit result with the same status-0 rule.
     */
    void dispatchExitResult(ChannelCallBackModel<JSONObject> callBackModel){
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();

            String data =jsonObject!=null? jsonObject.toString():"";
            int statusCode = callBackModel.getStatus();
            String msg = callBackModel.getMsg();
            notifyResult(ApiCallType.API_CALL_TYPE_EXIT, true, data, statusCode,msg);
        } else {
            notifyResult(ApiCallType.API_CALL_TYPE_EXIT, false, null, callBackModel.getStatus(), callBackModel.getMsg());

        }
    }
    /**
     * Init result with the same status-0 rule; an empty string stands in when no data came back.
     */
    void dispatchInitResult(ChannelCallBackModel<JSONObject> callBackModel){
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();

            String data =jsonObject!=null? jsonObject.toString():"";
            int statusCode = callBackModel.getStatus();
            String msg = callBackModel.getMsg();
            notifyResult(ApiCallType.API_CALL_TYPE_INIT, true, data, statusCode,msg);
        } else {
            notifyResult(ApiCallType.API_CALL_TYPE_INIT, false, null, callBackModel.getStatus(), callBackModel.getMsg());

        }
    }
    //处理订单结果
    void dispatchPayResult(ChannelCallBackModel<JSONObject> callBackModel){
        if (callBackModel.getStatus() == 0) {
            try{
                String data = "";
                JSONObject jo = new JSONObject();
                PayInfo payInfo = ApplicationCache.getInstance().getGamePayInfo();
                jo.put("billNo", payInfo.getBillNo());
                jo.put("unionOrderNo", payInfo.getUnionOrderNo());
                jo.put("extraInfo", (payInfo.getExtraInfo() != null) ? payInfo.getExtraInfo() : "");
                jo.put("money", payInfo.getMoney());
                data = jo.toString();
                int statusCode = callBackModel.getStatus();
                String msg = callBackModel.getMsg();
                notifyResult(ApiCallType.API_CALL_TYPE_PAY, true, data, statusCode,msg);

                // Order tracking starts only after the game has been notified, and only with a
                // statistics plugin; the stats order is set first for the later report.
                if(statistics != null) {
                    ApplicationCache.getInstance().setStatsPayInfo(payInfo); // endPay reports statsPayInfo
                    HashMap<String, String> orderMap = new HashMap<String, String>();
                    orderMap.put("orderSn", payInfo.getUnionOrderNo());
                    new HandlePayResultUtil(orderMap, statistics).startQuery();
                }
            }catch (JSONException e){
                e.printStackTrace();
                notifyResult(ApiCallType.API_CALL_TYPE_PAY, false, null, callBackModel.getStatus(), callBackModel.getMsg());

            }

        } else {
            notifyResult(ApiCallType.API_CALL_TYPE_PAY, false, null, callBackModel.getStatus(), callBackModel.getMsg());

        }
    }
    /**
     * 登录回调
     *
     * @param callBackModel
     */
    void dispatchLoginResult(ChannelCallBackModel<JSONObject> callBackModel) {

        if (this.callBackListener!=null){//登陆
            // 1判断是否登录成功
            if (callBackModel.getStatus() == 0) {
                try {
                    String data = "";
                    // The logged-in flag is set before parsing, so it stays true even if building
                    // the payload later fails.
                    ApplicationCache.isLogined=true;
                    //解析用户数据
                    UserModel userModel = new UserModel();
                    JSONObject jsonObject = null;
                    try{
                        // If the "data" string is not valid JSON, jsonObject stays null and the
                        // model is built from null.
                        jsonObject = new JSONObject(callBackModel.getDataObject().optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    userModel.createModelFromJsonObject(jsonObject);
                    //缓存登录信息
                    ApplicationCache.getInstance().setUserModel(userModel);


                    JSONObject jo = new JSONObject();
                    jo.put("userId", userModel.getUserId());
                    jo.put("sign", userModel.getSign());
                    jo.put("headImgUrl", userModel.getHeadImgUrl());
                    // nickName is always an empty string in the payload.
                    jo.put("nickName", "");
                    jo.put("userAccount", userModel.getUserName());
                    jo.put("phoneNo", userModel.getPhoneNo());
                    jo.put("userType", userModel.getUserType());
                    data = jo.toString();
                    int statusCode = callBackModel.getStatus();
                    String msg = callBackModel.getMsg();


                    notifyResult(ApiCallType.API_CALL_TYPE_LOGIN, true, data, statusCode, msg);
                    showFloatView(ApplicationCache.getInstance().getmActivity());
                    if (statistics != null) {
                        // Statistics logs either a registration or a login, depending on the
                        // account's new-account flag.
                        if (userModel.isNewAccount()) {
                            statistics.userReg(jo);
                        } else {
                            statistics.userLogin(jo);
                        }
                    }
                    // Only quick-login accounts get a saved screenshot of their generated name and
                    // password.
                    boolean isQuickLogin = userModel.isQuickLogin();
                    if (isQuickLogin){
                        ScreenshotHelper.saveLoginScreenshot(gameActivity,isQuickLogin,userModel.getUserName(),userModel.getPassword());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(ApiCallType.API_CALL_TYPE_LOGIN, false,"",1,"数据出错");

                }


            } else {
                // Status 3001 clears the cached user and calls login again, then still reports
                // this failure to the game.
                if (callBackModel.getStatus() == 3001){//token失效
                    LogUtils.e("token失效：清除数据"+callBackModel.getMsg());
                    ApplicationCache.getInstance().clearUserInfo();
                    login(gameActivity,callBackListener);
                }
                LogUtils.e("失败："+callBackModel.getMsg());
                notifyResult(ApiCallType.API_CALL_TYPE_LOGIN, false, "", callBackModel.getStatus(), callBackModel.getMsg());

            }

        }else if (this.globalCallBackListener!=null){//全局监听
            // 1判断是否登录成功
            if (callBackModel.getStatus() == 0) {
                // The same flow as the branch above, but the error message on a JSONException
                // comes from a string resource.
                LogUtils.e("login success2: "+callBackModel.getMsg());
                try {
                    String data = "";
                    ApplicationCache.isLogined=true;
                    //解析用户数据
                    UserModel userModel = new UserModel();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(callBackModel.getDataObject().optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    userModel.createModelFromJsonObject(jsonObject);
                    //缓存登录信息
                    ApplicationCache.getInstance().setUserModel(userModel);


                    JSONObject jo = new JSONObject();
                    jo.put("userId", userModel.getUserId());
                    jo.put("sign", userModel.getSign());
                    jo.put("headImgUrl", userModel.getHeadImgUrl());
                    jo.put("nickName", "");
                    jo.put("userAccount", userModel.getUserName());
                    jo.put("phoneNo", userModel.getPhoneNo());
                    jo.put("userType", userModel.getUserType());
                    data = jo.toString();
                    int statusCode = callBackModel.getStatus();
                    String msg = callBackModel.getMsg();


                    notifyResult(ApiCallType.API_CALL_TYPE_LOGIN, true, data, statusCode, msg);
                    showFloatView(ApplicationCache.getInstance().getmActivity());
                    if (statistics != null) {
                        if (userModel.isNewAccount()) {
                            statistics.userReg(jo);
                        } else {
                            statistics.userLogin(jo);
                        }
                    }
                    boolean isQuickLogin = userModel.isQuickLogin();
                    if (isQuickLogin) {
                        ScreenshotHelper.saveLoginScreenshot(gameActivity, isQuickLogin, userModel.getUserName(), userModel.getPassword());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyResult(ApiCallType.API_CALL_TYPE_LOGIN, false, "", 1, gameActivity.getString(ResourceUtils.getStringRes("ss_data_parsing_error")));

                }


            } else {
                // Retries with the global listener, mirroring the 3001 handling above.
                if (callBackModel.getStatus() == 3001) {//token失效
                    LogUtils.e("token失效：清除数据" + callBackModel.getMsg());
                    ApplicationCache.getInstance().clearUserInfo();
                    login(gameActivity, globalCallBackListener);
                }
                LogUtils.e("失败：" + callBackModel.getMsg());
                notifyResult(ApiCallType.API_CALL_TYPE_LOGIN, false, "", callBackModel.getStatus(), callBackModel.getMsg());

            }

        }



    }


    /**
     * On success the pay-list response decides the route. A paySwitch of 0 creates a server order
     * through PaymentReporter; any other value hands the cached PayInfo to the SDK pay screen. A
     * parse error or a non-zero status reports a pay failure.
     */
    void dispatchPayListResult(ChannelCallBackModel<JSONObject> callBackModel) {
        // 1判断是否获取成功
        if (callBackModel.getStatus() == 0) {
            LogUtils.e("获取支付列表成功");
            try {
                PayListResModel payListResModel = new PayListResModel();
                payListResModel.createModelFromJsonObject(callBackModel.getDataObject());
                int paySwitch = payListResModel.getPaySwitch();
                PayInfo payInfo = ApplicationCache.getInstance().getGamePayInfo();
                if (paySwitch == 0) {
                    // Both routes set the pay flag from the response's storePay value first.
                    payInfo.setPayFlag(payListResModel.getStorePay());
                    PaymentReporter.getInstance().createOrder(payInfo);
                } else {
                    payInfo.setPayFlag(payListResModel.getStorePay());
                    MMSdk.getInstance(gameActivity).pay(gameActivity,payInfo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                //回调失败
                notifyPayFailed();
            }


        } else {
            LogUtils.e("获取支付列表失败:" + callBackModel.getMsg());
            //回调失败
            notifyPayFailed();

        }
    }


    /**
     * Parses the response's "data" string. orderSn, payFlag, extraInfo and payParm are required,
     * and a missing one throws into the failure path; currency, payMoney and uploadMoney are
     * optional and default to an empty string or 0. An orderSn of 1234 is stored as unionOrderNo
     * "1234".
     */
    void dispatchCreateOrderResult(ChannelCallBackModel<JSONObject> callBackModel) {
        // 1判断是否创建成功
        if (callBackModel.getStatus() == 0) {
            LogUtils.e("创建订单成功");
            try {
                JSONObject jsonObject = new JSONObject(callBackModel.getDataObject().optString("data"));
                long orderSn = jsonObject.getLong("orderSn");//订单号
                String payFlag = jsonObject.getString("payFlag");//支付方式
                String extraInfo = jsonObject.getString("extraInfo");
                String payParm = jsonObject.getString("payParm");//支付参数
                ApplicationCache.getInstance().getGamePayInfo().setUnionOrderNo(orderSn + "");
                ApplicationCache.getInstance().getGamePayInfo().setPayFlag(payFlag);
                ApplicationCache.getInstance().getGamePayInfo().setPayParm(payParm);
                ApplicationCache.getInstance().getGamePayInfo().setExtraInfo(extraInfo);
                ApplicationCache.getInstance().getGamePayInfo().setCurrency(jsonObject.optString("currency"));
                ApplicationCache.getInstance().getGamePayInfo().setPayMoney(jsonObject.optInt("payMoney"));
                ApplicationCache.getInstance().getGamePayInfo().setUploadMoney(jsonObject.optInt("uploadMoney"));
                //创建订单成功
                trackEvent("create_order_success");
                // The store purchase starts only with a pay plugin loaded, using the productId
                // saved in pay and a new per-order listener.
                if (payPlugin != null ) {
                    //调用google商店支付
                    GooglePayHelper.getInstance().pay(gameActivity, productId, String.valueOf(orderSn), ApplicationCache.getInstance().getUserId(), new PayListener());
                    trackEvent("open_pay");
                    if (statistics != null) {
                        // Statistics gets the whole parsed order object.
                        statistics.startPay(jsonObject);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                //回调失败
                notifyPayFailed();
                //创建订单失败
                trackEvent("create_order_failed");

            }


        } else {
            LogUtils.e("创建订单失败：" + callBackModel.getMsg());
            //回调失败
            notifyPayFailed();
            //创建订单失败
            trackEvent("create_order_failed");

        }
    }

    /**
     * Reports status 1 with a localized message; it reads resources through gameActivity, so it
     * needs init to have run.
     */
    private void notifyPayFailed() {
        notifyResult(ApiCallType.API_CALL_TYPE_PAY, false, "", 1, gameActivity.getString(ResourceUtils.getStringRes("ss_pay_failed")));
    }
    /**
     * 通知回调结果
     *
     */
    final void notifyResult(int type, boolean isSuccess, String data, int statusCode, String msg) {
        // 只发生在主线程中
        runOnMainThread(new CallBackNotifyTask(this,type,isSuccess,data,statusCode,msg));

    }

    /**
     * Called last in the destroy path, after the plugins and the cache are cleared.
     */
    private void markDestroyed() {
        destroyed = true;
    }


    //google支付成功的回调
    private class PayListener implements OnPayListener {
        /**
         * Per-order listener given to GooglePayHelper.pay; success goes through the same handling
         * as GlobalPayListener.
         */
        @Override
        public void onPaySuccess(GooglePayInfo info) {
            handleGooglePaySuccess(info);
        }

        /**
         * An unknown result records nothing.
         */
        @Override
        public void onPayUnknown() {

        }

        /**
         * Failures and cancels are only recorded as events; this listener does not notify the game
         * directly.
         */
        @Override
        public void onPayFailed() {
            trackEvent("pay_failed");
        }

        /**
         * Cancel is recorded under its own event name.
         */
        @Override
        public void onPayCancel() {
            trackEvent("pay_cancel");
        }
    }

    private class GlobalPayListener implements OnPayListener {
        /**
         * Helper-wide listener set in setupGooglePay, before init and the history query, so it is
         * in place for any purchase the helper reports during them.
         */
        @Override
        public void onPaySuccess(GooglePayInfo info) {
            handleGooglePaySuccess(info);
        }

        /**
         * An unknown result is ignored here too.
         */
        @Override
        public void onPayUnknown() {

        }

        @Override
        public void onPayFailed() {
            // Same failure event as the per-order listener.
            trackEvent("pay_failed");
        }

        @Override
        public void onPayCancel() {
            // Same cancel event as the per-order listener.
            trackEvent("pay_cancel");
        }
    }

    //初始化购买的方法
    private void setupGooglePay() {
        // The listener is set before init and the history query so that no purchase result arrives
        // without a handler.
        GooglePayHelper.getInstance().setPayListener(new GlobalPayListener());
        GooglePayHelper.getInstance().init(gameActivity);
        GooglePayHelper.getInstance().queryHistoryPurchase();
    }

    /**
     * Wraps the name as {"event_name": name}: trackEvent("pay_cancel") sends
     * {"event_name":"pay_cancel"} through reportCustomEvent, so nothing is sent without a
     * statistics plugin.
     */
    private void trackEvent(String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_name", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportCustomEvent(jsonObject);
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity or a ClassCastException is
     * thrown.
     */
    private void showLoginFirstTip(Context context){
        ToastUtil.showShort((Activity)context,context.getResources().getString(ResourceUtils.getStringRes("ss_login_first")));
    }
}
