package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.TimerTask;

/**
 * Posted by showPage from non-main threads. It has no page type and dismisses all but the top
 * dialog.
 */
final class ReloadPageAltTask extends TimerTask {

    ReloadPageAltTask() {
    }

    public void run() {
        DialogManager.getInstance().dismissAllExceptTop();
    }
}
