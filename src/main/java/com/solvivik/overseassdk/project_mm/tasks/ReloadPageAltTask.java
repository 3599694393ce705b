package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.TimerTask;

/**
 * Posted by showPage from non-main threads: removes the dialog at webType, as showPage does on main.
 */
final class ReloadPageAltTask extends TimerTask {

    final int webType;

    ReloadPageAltTask(int webType) {
        this.webType = webType;
    }

    public void run() {
        DialogManager.getInstance().removeAt(webType);
    }
}
