/*
 * TimerTask that holds a page type and its parameters, so that a page request made off the main
 * thread is later shown by DialogManager on it.
 */
package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.HashMap;
import java.util.TimerTask;

final class ShowPageWithParamsTask extends TimerTask {

    final int pageType;
    final HashMap pageParams;

    ShowPageWithParamsTask(int pageType, HashMap pageParams) {
        this.pageType = pageType;
        this.pageParams = pageParams;
    }

    public void run() {
        DialogManager.getInstance().show(pageType, pageParams);
    }
}
