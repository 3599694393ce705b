/*
 * Default key listener from the DialogHelper constructor: a non-repeated back key event dismisses
 * the helper's dialog, then runs its dismiss callback if set; returning false leaves the event
 * unconsumed.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final DialogHelper helper;

    BackKeyDismissListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            helper.dialog.dismiss();
            if (helper.dismissCallback != null){
                helper.dismissCallback.onDismiss();
            }
        }
        return false;
    }
}
