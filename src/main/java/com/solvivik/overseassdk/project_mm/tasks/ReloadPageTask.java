package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.TimerTask;

/**
 * Main-thread form of reloadPage: dismisses every dialog except the top one.
 */
final class ReloadPageTask extends TimerTask {

    ReloadPageTask() {
    }

    public void run() {
        DialogManager.getInstance().dismissAllExceptTop();
    }
}
