/*
 * Back-key listener that ShowDelayTask installs once the wait-pay page times out: a non-repeated
 * back press marks WebViewLogic as loading, closes every dialog through the task's manager and
 * consumes the key.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solvivik.overseassdk.project_mm.web_ui.web_logic.WebViewLogic;

class WebBackKeyListener implements DialogInterface.OnKeyListener {
    final ShowDelayTask task;

    WebBackKeyListener(ShowDelayTask task){
        this.task = task;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0){
            WebViewLogic.isLoading = true;
            task.manager.dismissAll();
            return true;
        } else {
            return false;
        }

    }
}
