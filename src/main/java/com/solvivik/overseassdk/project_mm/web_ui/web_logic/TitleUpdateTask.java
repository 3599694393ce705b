/*
 * Sets the native title bar text from the title field of a type 204 request; it is run through
 * ThreadUtil.executeOnMain because it touches a view.
 */
package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

import java.util.TimerTask;

import com.solvivik.overseassdk.project_util.utils.json.JsonWrapper;

/**
 * 更新标题栏内容的任务
 */
class TitleUpdateTask extends TimerTask {

    final JsonWrapper params;
    final MMJSInteractive interactive;

    TitleUpdateTask(MMJSInteractive interactive, JsonWrapper params) {
        this.interactive = interactive;
        this.params = params;
    }

    @Override
    public void run() {
        interactive.mMmTitleBarView.setTitle(params.optNonEmptyString("title"));
    }
}
