/*
 * Holds at most one FloatMenu and forwards show, hide and destroy to it. The menu is built from
 * the app context with the raw resource "ss_float_icon".
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;

/**
 * UI控制器, ui层显隐销毁控制
 */
public class FloatMenuController {

    /** 原生UI控制器 **/
    private FloatMenu floatMenu;

    /**
     * 创建 & 显示
     */
    public void createAndShow() {

        // This builds a new menu on each call and replaces the reference, even if one already
        // exists.
        floatMenu = new FloatMenuBuilder(ResourceUtils.getContext()).setMenuType(ResourceUtils.getRawRes("ss_float_icon")).build();
        floatMenu.show();

    }

    /**
     * 显示
     */
    public void show() {

        if (floatMenu == null) {
            floatMenu = new FloatMenuBuilder(ResourceUtils.getContext()).setMenuType(ResourceUtils.getRawRes("ss_float_icon")).build();
        }
        floatMenu.show();

    }

    /**
     * 隐藏
     */
    public void hide() {

        if (floatMenu != null) {
            floatMenu.hide();
        }

    }

    /**
     * 销毁
     */
    public void destroy() {

        this.hide();

        if (floatMenu != null) {
            floatMenu.destroy();
        }

        // Clearing the reference makes a later show() build a fresh menu.
        floatMenu = null;

    }

}
