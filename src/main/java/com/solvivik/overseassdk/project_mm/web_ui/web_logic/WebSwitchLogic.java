/*
 * Three switch setters turn a boolean into page actions on WebPageLauncher, and all three have the
 * same body. Enabling closes every page. Disabling opens the user center and then closes all pages
 * but the top one. The flag itself is never stored.
 */
package com.solvivik.overseassdk.project_mm.web_ui.web_logic;

import com.solvivik.overseassdk.project_mm.tasks.WebPageLauncher;

public class WebSwitchLogic {
    public static void setMusicEnabled(boolean enable) {
        // Enabling only closes every page.
        if (enable) {
            WebPageLauncher.closeAllPages();
        } else {
            // Disabling opens the user center, then closes every page but the top one.
            WebPageLauncher.openUserCenterPage();
            WebPageLauncher.closeAllPagesExceptTop();
        }
    }

    /**
     * These branches are identical to setMusicEnabled, so a change to one setter is not picked up
     * by the others.
     */
    public static void setSoundEnabled(boolean enable) {
        if (enable) {
            WebPageLauncher.closeAllPages();
        } else {
            WebPageLauncher.openUserCenterPage();
            WebPageLauncher.closeAllPagesExceptTop();
        }
    }

    public static void setVibrationEnabled(boolean enable) {
        if (enable) {
            WebPageLauncher.closeAllPages();
        } else {
            WebPageLauncher.openUserCenterPage();
            WebPageLauncher.closeAllPagesExceptTop();
        }
    }
}
