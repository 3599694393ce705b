package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * Used by postPageToMainThread. It has the same body as ShowPageWithParamsTask and runs wherever
 * it is executed.
 */
final class ShowPageWithParamsAltTask extends TimerTask {

    final int pageType;
    final HashMap pageParams;

    ShowPageWithParamsAltTask(int pageType, HashMap pageParams) {
        this.pageType = pageType;
        this.pageParams = pageParams;
    }

    public void run() {
        DialogManager.getInstance().show(pageType, pageParams);
    }
}
