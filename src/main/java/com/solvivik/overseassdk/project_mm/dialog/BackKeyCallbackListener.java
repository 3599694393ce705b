package com.solvivik.overseassdk.project_mm.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyCallbackListener implements DialogInterface.OnKeyListener {

    final DialogHelper helper;
    BackKeyCallbackListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back, so the dialog stays open and only the callback runs, once on release.
        // Other keys are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (event.getAction() == KeyEvent.ACTION_UP && helper.dismissCallback != null){
                helper.dismissCallback.onDismiss();
            }
            return true;
        }
        return false;
    }
}
