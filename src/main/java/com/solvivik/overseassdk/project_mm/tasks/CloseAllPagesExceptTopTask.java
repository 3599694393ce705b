package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.TimerTask;

/**
 * Main-thread form of closeAllPagesExceptTop: dismisses every dialog except the top one.
 */
final class CloseAllPagesExceptTopTask extends TimerTask {

    CloseAllPagesExceptTopTask() {
    }

    public void run() {
        DialogManager.getInstance().dismissAllExceptTop();
    }
}
