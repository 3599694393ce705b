/*
 * Receives the touches that OutsideTouchDialog detects beyond its window bounds.
 */
package com.solvivik.overseassdk.project_mm.dialog;

public interface TouchOutsideCallback {
    void onTouchOutside();
}
