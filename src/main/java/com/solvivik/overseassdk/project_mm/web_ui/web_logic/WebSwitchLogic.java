package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;

/**
 * The three setters behave the same, and none stores the enable flag.
 */
public class WebSwitchLogic {
    public static void setMusicEnabled(boolean enable) {
        // Enabling only refreshes the page.
        if (enable) {
            WebPageLauncher.refreshPage();
        } else {
            // Disabling opens the user center before reloading, so the reload applies to that
            // page.
            WebPageLauncher.openUserCenterPage();
            WebPageLauncher.reloadPage();
        }
    }

    public static void setSoundEnabled(boolean enable) {
        if (enable) {
            WebPageLauncher.refreshPage();
        } else {
            WebPageLauncher.openUserCenterPage();
            WebPageLauncher.reloadPage();
        }
    }

    public static void setVibrationEnabled(boolean enable) {
        if (enable) {
            WebPageLauncher.refreshPage();
        } else {
            WebPageLauncher.openUserCenterPage();
            WebPageLauncher.reloadPage();
        }
    }
}
