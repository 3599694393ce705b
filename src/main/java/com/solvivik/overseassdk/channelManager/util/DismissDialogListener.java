/*
 * Handles the permission dialog's cancel button: the dialog is built non-cancelable, so cancelable
 * is restored before it is dismissed.
 */
package com.solvivik.overseassdk.channelManager.util;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
    final PermissionManager owner;

    DismissDialogListener(PermissionManager owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.alertDialog.setCancelable(true);
        owner.alertDialog.dismiss();
    }
}
