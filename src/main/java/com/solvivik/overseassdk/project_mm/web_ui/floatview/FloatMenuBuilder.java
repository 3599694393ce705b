/*
 * Collects the context and menu type for FloatMenu; build creates the menu, which adds its window
 * right away.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import android.content.Context;

public class FloatMenuBuilder {
    Context context;
    int menuType;

    public FloatMenuBuilder(Context ctx) {
        this.context = ctx;
    }

    public FloatMenu build() {
        return new FloatMenu(this);
    }

    public FloatMenuBuilder setMenuType(int menuType) {
        this.menuType = menuType;
        return this;
    }
}
