/*
 * Adapts the plugin IUser interface to the MM channel by forwarding each supported call to the
 * MMSdk singleton with the Activity given at construction. Channel initialisation happens in the
 * constructor, so an instance must exist before the other calls are useful.
 */
package com.solvivik.overseassdk.project_mm;

import android.app.Activity;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.CallBackManager;
import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.overseassdk.service_manager.plugin_interface.IUser;

/**
 * 用户相关，初始化、释放、登录、登出；
 */
public class MMUser implements IUser {
    private Activity mContext;

    public MMUser(Activity activity) {
        // The constructor runs MMSdk init with a null config, then reports event 1000 with the
        // localized ss_init_success text and sets ApplicationCache.isInited. MMSdk keeps the first
        // activity it sees, so this one becomes the SDK's activity unless getInstance was called
        // earlier.
        mContext = activity;

        // 初始化
        MMSdk.getInstance(mContext).init(activity, null);
        // 初始化成功回调
        CallBackManager.getInstance().eventCallBack(1000, 0, null, activity.getResources().getString(ResourceUtils.getStringRes("ss_init_success")));
        ApplicationCache.isInited = true;
    }

    @Override
    public void exit() {
        MMSdk.getInstance(mContext).exit(mContext);
    }

    @Override
    public String getChannelType(Activity activity) {
        return null;
    }

    @Override
    public void hideFloat() {
        MMSdk.getInstance(mContext).hideFloatingView();
    }

    @Override
    public boolean isSupportMethod(String s) {
        return false;
    }

    @Override
    public void login() {
        MMSdk.getInstance(mContext).login(mContext, null);
    }

    @Override
    public void loginCustom(String s) {

    }

    @Override
    public void logout() {
        MMSdk.getInstance(mContext).logout(mContext);
    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void recommendApp() {

    }

    @Override
    public void showAccountCenter() {
        MMSdk.getInstance(mContext).showUserCenter(mContext);
    }

    @Override
    public void showFloat() {
        MMSdk.getInstance(mContext).showFloatView();
    }

    @Override
    public void showFloat(int x, double y) {

    }

    @Override
    public void showService() {
        // Customer service reuses the generic configured page under the page name service.
        MMSdk.getInstance(mContext).showCommonPage(mContext, "service");
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        MMSdk.getInstance(mContext).submitExtraData(userExtraData);
    }

    @Override
    public void switchLogin() {
        // Switching login goes through MMSdk.switchAccount, which ends in a logout.
        MMSdk.getInstance(mContext).switchAccount(mContext);
    }
}
