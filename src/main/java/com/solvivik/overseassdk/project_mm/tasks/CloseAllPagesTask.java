package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.TimerTask;

/**
 * Main-thread form of closeAllPages: dismisses every open dialog.
 */
final class CloseAllPagesTask extends TimerTask {

    CloseAllPagesTask() {
    }

    public void run() {
        DialogManager.getInstance().dismissAll();
    }
}
