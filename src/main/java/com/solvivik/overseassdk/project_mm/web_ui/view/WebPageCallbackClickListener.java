package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.view.View;

/**
 * On a right-icon tap, runs the callback shared by all TitleBarWebPageView instances, then clears
 * it. Further taps do nothing until a new callback is set.
 */
class WebPageCallbackClickListener implements View.OnClickListener {

    final TitleBarWebPageView page;

    WebPageCallbackClickListener(TitleBarWebPageView pageView) {
        page = pageView;
    }

    @Override
    public void onClick(View v) {
        if (TitleBarWebPageView.callback != null) {
            TitleBarWebPageView.callback.onCallback();
            TitleBarWebPageView.callback = null;
        }
    }

}
