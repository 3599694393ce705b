/*
 * Builds the zip configuration model from the channel config's WIDTH and HEIGHT values and stores
 * it in MMContextCache. The result has one UI group entry, keyed "index.html". HtmlUtils itself is
 * a lazily created singleton, and clear drops that reference.
 */
package com.solvivik.overseassdk.project_mm.utils;

import com.solvivik.overseassdk.project_mm.cache.MMContextCache;
import com.solvivik.overseassdk.project_mm.web_ui.model.MMZipConfigModel;
import com.solvivik.overseassdk.project_mm.web_ui.model.MMZipConfigUIItemModel;
import com.solvivik.overseassdk.project_util.utils.ChannelConfig;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

import java.util.HashMap;

public class HtmlUtils {
    private static HtmlUtils instance;

    private HtmlUtils() {
    }

    public static HtmlUtils getInstance() {
        if (instance == null) {
            instance = new HtmlUtils();
        }
        return instance;
    }

    /**
     * After clear(), the next getInstance() builds a fresh instance.
     */
    public void clear() {
        instance = null;
    }

    /**
     * MMContextCache must already have been created with an Application, since its no-argument
     * getInstance throws otherwise. Each call replaces the stored model with a new one that has a
     * single "index.html" item sized to the channel config.
     */
    public void initConfig() {
        ChannelConfig config = ApplicationCache.getInstance().getmChannelConfig();
        int width = config.getInt("WIDTH");
        int height = config.getInt("HEIGHT");

        MMZipConfigModel configModel = new MMZipConfigModel();
        MMZipConfigUIItemModel configUIItemModel = new MMZipConfigUIItemModel();
        configUIItemModel.setWidth(width);
        configUIItemModel.setHeight(height);

        HashMap<String, MMZipConfigUIItemModel> uiGroup = new HashMap<>();
        uiGroup.put("index.html", configUIItemModel);
        configModel.setUiGroup(uiGroup);

        MMContextCache.getInstance().setZipConfigModel(configModel);
    }
}
