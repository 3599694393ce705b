/*
 * Binds one button of the ask dialog (type 201) to the page callback and that button's position,
 * so a click replies {"menuItem": index}; for example, the second button sends 1. Every button of
 * one dialog shares the same callback name.
 */
package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

import android.view.View;

import com.solvivik.overseassdk.project_mm.dialog.MessageDialog;
import com.solvivik.overseassdk.project_mm.dialog.OnButtonClickListener;
import com.solvivik.overseassdk.project_util.utils.json.JsonWrapperFactory;

/**
 * 负责对话框的点击事件处理
 */
class MenuItemClickListener implements OnButtonClickListener {

    final String callbackName;
    final int itemIndex;
    final MMJSInteractive interactive;

    MenuItemClickListener(MMJSInteractive interactive, String callbackName, int itemIndex) {
        this.interactive = interactive;
        this.callbackName = callbackName;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onButtonClick(MessageDialog dialog, View buttonView) {
        interactive.callJS(callbackName, JsonWrapperFactory.createEmpty().put("menuItem", itemIndex).getJsonObject());
    }

}
