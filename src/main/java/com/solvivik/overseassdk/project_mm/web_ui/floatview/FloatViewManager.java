/*
 * Gives access to one FloatMenuController through getInstance, which returns the instance kept by
 * FloatViewManagerHolder. refresh shows the float only when the cached init model has a non-empty
 * menu list, and hides it otherwise. After destroy the controller is null, so any later refresh,
 * hide or destroy on this instance does nothing.
 */
package com.solvivik.overseassdk.project_mm.web_ui.floatview;

import com.solvivik.overseassdk.service_manager.ApplicationCache;

public class FloatViewManager {

    private FloatMenuController controller = new FloatMenuController();

    FloatViewManager() {

    }

    /**
     * 获取单例
     */
    public static FloatViewManager getInstance() {
        return FloatViewManagerHolder.INSTANCE;
    }

    /**
     * 刷新
     */
    public void refresh() {

        if (this.controller != null) {

            // For example, a menu list of size 0 or a missing init model takes the hide branch.
            if (ApplicationCache.getInstance().getInitModel() != null && ApplicationCache.getInstance().getInitModel().getMenuList() != null && ApplicationCache.getInstance().getInitModel().getMenuList().size() > 0) {

                this.controller.show();
            } else {

                this.controller.hide();
            }

        }

    }

    public void hide() {
        if (this.controller != null) {
            this.controller.hide();
        }

    }

    /**
     * 销毁
     */
    public void destroy() {
        if (this.controller != null) {

            this.controller.hide();
            this.controller.destroy();

        }
        this.controller = null;
    }

}
