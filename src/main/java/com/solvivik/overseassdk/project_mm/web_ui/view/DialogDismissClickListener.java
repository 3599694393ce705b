package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final WebPageView2 page;

    DialogDismissClickListener(WebPageView2 webLoginPageView) {
        page = webLoginPageView;
    }

    @Override
    public void onClick(View v) {
        if (WebPageView2.callback != null) {
            WebPageView2.callback.onCallback();
            WebPageView2.callback = null;
        }
    }

}
