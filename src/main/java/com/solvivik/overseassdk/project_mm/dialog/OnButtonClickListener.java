package com.solvivik.overseassdk.project_mm.dialog;

import android.view.View;

/**
 * Called after the dialog has already been dismissed.
 */
public interface OnButtonClickListener {
    /**
     *
     * @param dialog 对应事件的Dialog
     * @param button 被点击的按钮
     */
    void onButtonClick(MessageDialog dialog, View button);
}
