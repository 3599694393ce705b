/*
 * Defines what a channel integration must provide: the channel id, initialization, login, payment,
 * account switching, logout, exit and a feature check are abstract, while extra-data reporting,
 * the UI entry points and every LifeCycleInterface hook default to doing nothing. A host can
 * forward its activity events to any subclass, which then overrides only the hooks its channel
 * needs.
 */
package com.solvivik.overseassdk.channelManager.projection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvivik.overseassdk.project_util.base_interface.CallBackListener;
import com.solvivik.overseassdk.project_util.base_interface.LifeCycleInterface;
import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public abstract class Projection implements LifeCycleInterface {

    /**
     * Each concrete subclass returns the id of the channel it integrates.
     */
    public abstract String getChannelId();

    /**
     * 初始化
     */
    public abstract void init(Activity activity, HashMap<String, Object> map, CallBackListener<String> callBackListener);

    /**
     * Every operation returns void, so its outcome can reach the caller only through the String
     * callback the subclass invokes.
     */
    public abstract void login(Activity activity, CallBackListener<String> callBackListener);

    public abstract void pay(Activity activity, PayInfo payInfo, CallBackListener<String> callBackListener);

    public abstract void switchAccount(Activity activity, CallBackListener<String> callBackListener);

    public abstract void logout(Activity activity, CallBackListener<String> callBackListener);

    /**
     * Optional, unlike the abstract operations: the default does nothing and never invokes the
     * callback, so a caller waiting on it gets no answer unless a subclass overrides this.
     */
    public void submitExtraData(UserExtraData userExtraData, CallBackListener<String> callBackListener) {
    }

    public abstract void exit(Activity activity, CallBackListener<String> callBackListener);

    public boolean getOrientation(Activity activity) {
        // Returns true only in landscape and
        // false for portrait or undefined.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Empty default, as are the entry points below; a channel without such a screen just leaves it
     * unoverridden.
     */
    public void showUserCenter(Activity activity) {
    }

    public void realNameRegister(Activity activity) {
    }

    public void showService(Activity activity) {
    }

    public void showFloatView(Activity activity) {
    }

    public void dismissFloatView(Activity activity) {
    }

    /**
     * Lets a caller check a feature before using it; what each funcType value means is set outside
     * this class.
     */
    public abstract boolean isSupport(int funcType);

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Fixed text; it includes no channel state.
     */
    @Override
    public String toString() {
        return "Projection{channelBean=}";
    }
}
