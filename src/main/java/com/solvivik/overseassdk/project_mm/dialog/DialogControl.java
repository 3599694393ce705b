/*
 * Common show, dismiss and listener surface that BaseDialog implements by forwarding to its
 * MmDialog.
 */
package com.solvivik.overseassdk.project_mm.dialog;

import android.content.DialogInterface;

public interface DialogControl  {
     void show();

     void dismiss();

     boolean isShowing();

     void setOnDismissListener(DialogInterface.OnDismissListener listener);

     void setOnShowListener(DialogInterface.OnShowListener listener);

}
