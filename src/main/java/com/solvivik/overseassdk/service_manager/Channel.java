/*
 * Gives every channel operation a default that does nothing or returns a neutral value, such as
 * null ids and false support, so a channel subclass overrides only what it needs. init is the one
 * default with an effect: it registers this object as CallBackManager's lifecycle listener. A
 * subclass that overrides init without calling super.init therefore stays unregistered.
 */
package com.solvivik.overseassdk.service_manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvivik.overseassdk.project_util.base_interface.LifeCycleInterface;
import com.solvivik.overseassdk.project_util.utils.ChannelConfig;
import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;
import com.solvivik.overseassdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

/**
 * 渠道通用接口
 *
 */
public class Channel implements LifeCycleInterface {
    public String getChannelID() {
        return null;
    }
    public String getChannelVersion() {
        return null;
    }
    /**
     * Returns false for every key until a subclass overrides it.
     */
    public boolean isSupport(int key) {
        return false;
    }
    public void submitExtraData(UserExtraData data) {
    }
    public boolean getOrientation(Activity activity) {
        // True only for landscape, so portrait and undefined orientations both give false; this is
        // the opposite sense of ApplicationCache.isPortrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    public void init(Activity activity, ChannelConfig channelConfig) {
        CallBackManager.getInstance().setLifeCycleListener(this);
    }
    public void showFloatView(Activity activity) {
    }

    public void dismissFloatView(Activity activity) {
    }

    public void reportData(Activity activity, HashMap<String, Object> arg) {
    }

    public void login(Activity activity, HashMap<String, Object> data) {
    }

    public void showUserCenter(Activity activity) {
    }

    public void logout(Activity activity) {
    }

    public void switchAccount(Activity activity) {
    }

    public void pay(Activity activity, PayInfo info) {
    }

    public void exit(Activity activity) {
    }
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }
    public void onNewIntent(Activity activity, Intent intent) {
    }
    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed(Activity activity) {
    }
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public String toString() {
        // Returns fixed text that carries no channel details.
        return "Channel{channelBean=";
    }
}
