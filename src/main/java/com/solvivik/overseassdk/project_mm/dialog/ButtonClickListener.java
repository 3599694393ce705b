/*
 * Click handler for MessageDialog buttons: dismisses the dialog first, then hands it and the
 * clicked view to the callback, which must not be null.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener{

    final MessageDialog dialog;
    final OnButtonClickListener callback;

    ButtonClickListener(MessageDialog dialog, OnButtonClickListener callback){
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onButtonClick(dialog,v);
    }
}
