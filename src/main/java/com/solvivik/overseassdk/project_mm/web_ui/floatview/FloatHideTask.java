/*
 * Runs as a timer task and posts a message with what set to 100 to the menu's hideHandler, so that
 * handler's thread acts on it.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时任务：向悬浮菜单发送消息
 */
class FloatHideTask extends TimerTask {

    final FloatMenu menu;

    FloatHideTask(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        Message msg = menu.hideHandler.obtainMessage();
        msg.what = 100;
        menu.hideHandler.sendMessage(msg);// 发送异步消息
    }

}
