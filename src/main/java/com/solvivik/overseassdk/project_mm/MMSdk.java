/*
 * Implements the MM channel on top of the shared Channel base, where each override runs the base
 * behaviour first and then the MM-specific step. Login, payment and user-center calls open SDK web
 * pages through WebPageLauncher. Floating-view and destroy handling go to FloatViewManager and
 * HtmlUtils. Exit and logout results are reported through CallBackManager events. One process-wide
 * instance comes from getInstance and keeps the Activity from its first call.
 */
package com.solvivik.overseassdk.project_mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvivik.overseassdk.project_mm.init.AppInitializer;
import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;
import com.solvivik.overseassdk.project_mm.utils.HtmlUtils;
import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_mm.web_ui.floatview.FloatViewManager;
import com.solvivik.overseassdk.project_mm.web_ui.web_logic.WebViewLogic;
import com.solvivik.overseassdk.project_util.utils.ChannelConfig;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.CallBackManager;
import com.solvivik.overseassdk.service_manager.Channel;
import com.solvivik.overseassdk.service_manager.module_account.AccountManager;
import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

/**
 * MM SDK
 */


public class MMSdk extends Channel {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MMSdk mInstance;
    /**
     * Set once by the constructor; init hands this Activity, not its own argument, to
     * AppInitializer.
     */
    private Activity mActivity;
    /**
     * SDK 是否初始化了
     */
    private boolean isInit;

    private MMSdk(Activity activity) {
        mActivity = activity;
    }

    /**
     * Lazily creates the single instance. The activity argument matters only on the first call;
     * later calls return the existing object and ignore it, so the first caller fixes mActivity.
     */
    public static MMSdk getInstance(Activity activity) {
        if (mInstance == null) {
            synchronized (MMSdk.class) {
                if (mInstance == null) {
                    mInstance = new MMSdk(activity);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void exit(Activity activity) {
        super.exit(activity);
        // Reports exit to the game as callback event 1004 with result 0 and a fixed exit-success
        // message.
        CallBackManager.getInstance().eventCallBack(1004, 0, null, "退出成功");
    }

    @Override
    public String getChannelID() {
        return super.getChannelID();
    }

    public Activity getmActivity() {
        return mActivity;
    }

    /**
     * 隐藏浮点
     */
    public void hideFloatingView() {
        FloatViewManager.getInstance().hide();
    }

    /**
     * Initialisation uses mActivity, so AppInitializer gets the Activity fixed by the first
     * getInstance call.
     */
    @Override
    public void init(Activity activity, ChannelConfig channelConfig) {
        super.init(activity, channelConfig);
        // 初始化
        AppInitializer.getInstance().init(mActivity);
        LogUtils.e("当前线程4：" + Thread.currentThread());
    }

    @Override
    public boolean isSupport(int index) {
        return super.isSupport(index);
    }

    @Override
    public void login(Activity activity, HashMap<String, Object> params) {
        super.login(activity, params);

        // Login opens the account info page, which shows the cached user name or an empty one when
        // no user model is cached.
        WebPageLauncher.openAccountInfoPage();
    }

    @Override
    public void logout(Activity activity) {
        super.logout(activity);
        // The logout message is the localized ss_logout_success string, looked up by name through
        // ResourceUtils.
        CallBackManager.getInstance().eventCallBack(1003, 0, null, activity.getResources().getString(ResourceUtils.getStringRes("ss_logout_success")));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        LogUtils.e("======M", "onActivityResult");
        // Every activity result reaches WebViewLogic.handleActivityResult after the base class has
        // seen it.
        WebViewLogic.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        LogUtils.e("======M", "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        LogUtils.e("======M", "onDestroy");
        // Shared HTML state is cleared and the floating view destroyed after the base destroy
        // handling.
        HtmlUtils.getInstance().clear();

        // 销毁浮点
        FloatViewManager.getInstance().destroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        LogUtils.e("======M", "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        LogUtils.e("======M", "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("======M", "onRequestPermissionsResult");
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        LogUtils.e("======M", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        LogUtils.e("======M", "onResume");
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        LogUtils.e("======M", "onStart");
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        LogUtils.e("======M", "onStop");
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo) {
        super.pay(activity, payInfo);

        // The base class receives payInfo, but the payment page reads the game pay info from
        // ApplicationCache.
        WebPageLauncher.openPaymentPage();
    }

    /**
     * 显示通用页面
     *
     * @param pageName
     */
    public void showCommonPage(Activity activity, String pageName) {
        // Only pageName is forwarded, and the page appears only once MMContextCache holds a zip
        // config, because openConfiguredWebPage does nothing otherwise.
        WebPageLauncher.openWebPage(pageName);
    }

    /**
     * 显示浮点
     */
    public void showFloatView() {
        FloatViewManager.getInstance().refresh();
    }

    @Override
    public void showUserCenter(Activity activity) {
        super.showUserCenter(activity);

        WebPageLauncher.openUserCenterPage();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        super.submitExtraData(userExtraData);

        AccountManager.getInstance().submitExtraData(userExtraData);
    }

    @Override
    public void switchAccount(Activity activity) {
        super.switchAccount(activity);

        // Switching account is the base switch followed by a full logout, so the game receives
        // event 1003.
        logout(activity);
    }

}
