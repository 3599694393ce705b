/*
 * Describes one entry of the float menu parsed from the init reply: the page to open, its size,
 * the title, the icon and the unread count. InitModel builds one for each object in its menuList
 * array. After parsing, the fields are read only through getters.
 */
package com.solvivik.overseassdk.service_manager.module_init.model;

import com.solvivik.overseassdk.service_manager.utils.model.BaseModel;

import org.json.JSONObject;

/**
 * 悬浮菜单的一项
 */
public class MenuItemModel extends BaseModel {
    private String webUrl;// 点击打开的页面
    private int webWidth;
    private int webHeight;
    private String itemTitle;// 菜单标题
    private String nextParam;// 传给页面的参数（JSON 文本）
    private int titleBarStyle;// 0 显示标题栏
    private int bExternalWeb;// 1 外部网页
    private int msgCount;// 未读消息数，大于0显示红点
    private String itemUrl;// 图标地址

    /**
     * A missing string key reads as "", a missing int as 0.
     */
    @Override
    public void createModelFromJsonObject(JSONObject json) {
        this.webUrl = jsonToString(json, "webUrl");
        this.webWidth = jsonToInt(json, "webWidth");
        this.webHeight = jsonToInt(json, "webHeight");
        this.itemTitle = jsonToString(json, "itemTitle");
        // nextParam is kept as raw text and is not parsed here.
        this.nextParam = jsonToString(json, "nextParam");
        this.titleBarStyle = jsonToInt(json, "titleBarStyle");
        this.bExternalWeb = jsonToInt(json, "bExternalWeb");
        this.msgCount = jsonToInt(json, "msgCount");
        this.itemUrl = jsonToString(json, "itemUrl");
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getWebWidth() {
        return webWidth;
    }

    public int getWebHeight() {
        return webHeight;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getNextParam() {
        return nextParam;
    }

    public int getTitleBarStyle() {
        return titleBarStyle;
    }

    /**
     * The getter keeps the field's lowercase-b spelling, getbExternalWeb, so callers must use that
     * exact name.
     */
    public int getbExternalWeb() {
        return bExternalWeb;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getItemUrl() {
        return itemUrl;
    }
}
