/*
 * Builds and shows the confirm dialogs used by the upgrade flow. The force flag decides whether
 * the user can leave without taking the positive action.
 */
package com.drareto.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ApkUpgradeDialog {
    /**
     * Shows a confirm dialog. A forced update has no negative button and cannot be cancelled;
     * otherwise cancelling it (back key, touch outside) counts as the negative button.
     */
    public static void Confirm(Context context,
                               String title,
                               String message,
                               String positiveText,
                               DialogInterface.OnClickListener onPositive,
                               String negativeText,
                               final DialogInterface.OnClickListener onNegative,
                               boolean isForceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositive);
        // A forced dialog has only the positive button, so the only way out is the positive
        // listener.
        if (isForceUpdate) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton(negativeText, onNegative);
            builder.setCancelable(true);
            // Sends back-key and outside-touch cancels to the same listener as the negative
            // button. When that listener is null, cancelling just closes the dialog.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (onNegative != null) {
                        onNegative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
