package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.TimerTask;

/**
 * Main-thread form of refreshPage: dismisses every open dialog.
 */
final class RefreshPageTask extends TimerTask {

    RefreshPageTask() {
    }

    public void run() {
        DialogManager.getInstance().dismissAll();
    }
}
