/*
 * Key listener set by DialogHelper.bindActivity: a non-repeated back key event dismisses the
 * helper's dialog, finishes the bound activity, then runs the dismiss callback if one is set.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ActivityBackKeyListener implements DialogInterface.OnKeyListener {

    final DialogHelper helper;
    final Activity activity;

    ActivityBackKeyListener(DialogHelper helper, Activity activity){
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            helper.dialog.dismiss();
            // The instanceof test fails only for a null activity, so it acts as a null check.
            if (activity instanceof Activity){
                activity.finish();
            }
            if (helper.dismissCallback != null){
                helper.dismissCallback.onDismiss();
            }
        }
        return false;
    }
}
