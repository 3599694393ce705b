/*
 * Hook that the DialogHelper back-key listeners call on a back press.
 */
package com.solvivik.overseassdk.project_mm.dialog;

public interface DismissCallback {
    void onDismiss();
}
