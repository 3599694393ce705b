package com.solvivik.overseassdk.project_mm.web_ui.model;

/**
 * One config.json "ui" or "js" entry: the page size and its key.
 */
public class MMZipConfigUIItemModel {
    private int width;
    private int height;
    private String type;// 对应 config.json 的 key

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(String type) {
        this.type = type;
    }
}
