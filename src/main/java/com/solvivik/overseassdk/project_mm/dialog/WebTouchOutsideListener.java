/*
 * Outside-touch counterpart of WebBackKeyListener: marks WebViewLogic as loading and closes every
 * managed dialog through the task's manager.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import com.solvivik.overseassdk.project_mm.web_ui.web_logic.WebViewLogic;

class WebTouchOutsideListener implements TouchOutsideCallback{

    final ShowDelayTask task;

    WebTouchOutsideListener(ShowDelayTask task) {
        this.task = task;
    }


    @Override
    public void onTouchOutside() {
        WebViewLogic.isLoading = true;
        task.manager.dismissAll();
    }
}
