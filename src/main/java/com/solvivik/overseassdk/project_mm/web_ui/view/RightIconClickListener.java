/*
 * Handles taps on the title bar's right icon by closing every page through WebPageLauncher.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.view.View;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;

class RightIconClickListener implements View.OnClickListener {

    final TitleBarPageView page;

    /**
     * Installed by TitleBarPageView, which hides the icon until a subclass shows it.
     */
    RightIconClickListener(TitleBarPageView titleBarPageView) {
        page = titleBarPageView;
    }

    @Override
    public void onClick(View v) {
        WebPageLauncher.closeAllPages();
    }

}
