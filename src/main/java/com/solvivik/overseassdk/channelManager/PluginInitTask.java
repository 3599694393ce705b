/*
 * Runnable that finishes plugin setup for the game Activity. It loads the active plugin, takes the
 * lifecycle listener from CallBackManager, runs ChannelManager.onCreate with no saved state, and
 * initialises MMSdk.
 */
package com.solvivik.overseassdk.channelManager;

import com.solvivik.overseassdk.project_mm.MMSdk;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.service_manager.CallBackManager;

class PluginInitTask implements Runnable {

    final ChannelManager manager;

    PluginInitTask(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LogUtils.e("当前线程：" + Thread.currentThread().getName());
        LogUtils.e("======", "初始化插件中.....");
        manager.loadActivePlugin(manager.gameActivity);
        manager.lifeCycleListener = CallBackManager.getInstance().getLifeCycleListener();
        manager.onCreate(manager.gameActivity, null);
        MMSdk.getInstance(manager.gameActivity).init(manager.gameActivity, null);
        // Set last, so an exception in any earlier step leaves initialized unchanged.
        manager.initialized = true;
        LogUtils.e("======", "初始化成功");
    }
}
