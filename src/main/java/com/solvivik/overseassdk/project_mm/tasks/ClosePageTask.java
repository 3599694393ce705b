/*
 * TimerTask that dismisses the topmost dialog, posted to the main thread when closePage runs
 * elsewhere.
 */
package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.TimerTask;

final class ClosePageTask extends TimerTask {

    ClosePageTask() {
    }

    public void run() {
        DialogManager.getInstance().dismissTop();
    }
}
