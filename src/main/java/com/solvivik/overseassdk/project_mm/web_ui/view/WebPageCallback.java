/*
 * Declares an argument-free, single-method callback, so a lambda can implement it.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

public interface WebPageCallback {
    void onCallback();
}
