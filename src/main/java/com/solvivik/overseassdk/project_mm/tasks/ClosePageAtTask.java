package com.solvivik.overseassdk.project_mm.tasks;

import com.solvivik.overseassdk.project_mm.dialog.DialogManager;

import java.util.TimerTask;

/**
 * Posted by closePageAt from non-main threads: removes the dialog at pageIndex, as it does on main.
 */
final class ClosePageAtTask extends TimerTask {

    final int pageIndex;

    ClosePageAtTask(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void run() {
        DialogManager.getInstance().removeAt(pageIndex);
    }
}
