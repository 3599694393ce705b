/*
 * Runnable that hides the user plugin's float, doing nothing when ChannelManager has no
 * userPlugin.
 */
package com.solvivik.overseassdk.channelManager;

/**
 * 用于隐藏浮标的Task。
 */
class FloatHideTask implements Runnable {

    final ChannelManager manager;

    FloatHideTask(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.userPlugin != null)
            manager.userPlugin.hideFloat();
    }
}
