package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.view.View;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;

class ReloadClickListener implements View.OnClickListener {

    final TitleBarWebPageView page;

    ReloadClickListener(TitleBarWebPageView pageView) {
        page = pageView;
    }

    @Override
    public void onClick(View v) {
        int webType = page.webType;
        WebPageLauncher.closePage();
    }

}
