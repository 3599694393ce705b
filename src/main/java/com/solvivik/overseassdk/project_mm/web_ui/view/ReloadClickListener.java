package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.view.View;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;

class ReloadClickListener implements View.OnClickListener {

    final WebPageView2 page;

    ReloadClickListener(WebPageView2 webLoginPageView) {
        page = webLoginPageView;
    }

    @Override
    public void onClick(View v) {
        int webType = page.webType;
        WebPageLauncher.closePage();
    }

}
