/*
 * Handles taps on the title bar's left icon by closing the current page through WebPageLauncher.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.view.View;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;

class LeftIconClickListener implements View.OnClickListener {

    final TitleBarPageView page;

    /**
     * Created and installed by TitleBarPageView.initTitleBar.
     */
    LeftIconClickListener(TitleBarPageView titleBarPageView) {
        page = titleBarPageView;
    }

    @Override
    public void onClick(View v) {
        WebPageLauncher.closePage();
    }

}
