/*
 * Runnable that shows the user plugin's float when ChannelManager.userPlugin is set, and otherwise
 * does nothing.
 */
package com.solvivik.overseassdk.channelManager;

/**
 * 用于显示浮标的Task。
 */
class FloatShowTask implements Runnable {

    final ChannelManager manager;

    FloatShowTask(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.userPlugin != null)
            manager.userPlugin.showFloat();
    }

}
