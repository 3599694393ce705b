/*
 * Creates the shared FloatViewManager when the JVM first initializes this class, on its first
 * access.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

/**
 * 单例VIEW控制器 holder
 */
class FloatViewManagerHolder {

    static final FloatViewManager INSTANCE = new FloatViewManager();

    private FloatViewManagerHolder() {

    }

}
