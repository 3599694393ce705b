package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.view.View;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;

/**
 * Closes the current page through WebPageLauncher.closePage. TitleBarWebPageView attaches this
 * listener to its title bar's left icon.
 */
class ClosePageClickListener implements View.OnClickListener {

    final TitleBarWebPageView page;

    ClosePageClickListener(TitleBarWebPageView pageView) {
        page = pageView;
    }

    @Override
    public void onClick(View v) {
        WebPageLauncher.closePage();
    }

}
