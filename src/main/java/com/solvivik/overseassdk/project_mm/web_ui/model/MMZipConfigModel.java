/*
 * Parses the config JSON into a version string and a single map from name to
 * MMZipConfigUIItemModel. The "ui" and "js" values are each read as text and parsed as JSON
 * arrays. Entries from both arrays go into the same uiGroup map, and each entry's "key" is stored
 * as the item's type. ui entries carry their width and height, while js entries get 0 for both.
 * Lookups through getConfigUIItemByHtmlName read the model cached in MMContextCache, not this
 * instance.
 */
package com.solvivik.overseassdk.project_mm.web_ui.model;

import android.text.TextUtils;

import com.solvivik.overseassdk.project_mm.cache.MMContextCache;
import com.solvivik.overseassdk.service_manager.utils.model.BaseModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON model: 对应 config.json
 */
public class MMZipConfigModel extends BaseModel {

    /** mm sdk 版本 */
    private String version;
    /** 前端UI */
    private HashMap<String, MMZipConfigUIItemModel> uiGroup;
    /** JS code */
    private String js;


    @Override
    public void createModelFromJsonObject(JSONObject jsonObject) {

        try {
            // A missing key or bad value throws, and the empty catch below swallows it, keeping
            // whatever was already parsed. For example, a config without "js" keeps all ui entries
            // but adds no js ones.
            version = jsonObject.getString("version");

            uiGroup = new HashMap<String, MMZipConfigUIItemModel>();
            String json = jsonObject.getString("ui");

            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject entryJson = jsonArray.getJSONObject(i);

                String name = entryJson.getString("name");
                String key = entryJson.getString("key");

                int width = entryJson.getInt("width");
                int height = entryJson.getInt("height");

                MMZipConfigUIItemModel item = new MMZipConfigUIItemModel();
                item.setHeight(height);
                item.setWidth(width);
                item.setType(key);

                // Duplicate names overwrite earlier ones. A ui "a" with width 300 followed by a js
                // "a" leaves "a" with width 0.
                uiGroup.put(name,item);

            }

            json = jsonObject.getString("js");
            jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject entryJson = jsonArray.getJSONObject(i);

                String name = entryJson.getString("name");
                String key = entryJson.getString("key");

                MMZipConfigUIItemModel item = new MMZipConfigUIItemModel();
                // The js array carries no size, so its entries get width and height 0.
                item.setHeight(0);
                item.setWidth(0);
                item.setType(key);

                uiGroup.put(name,item);

            }
        } catch (Exception e) {

        }

    }

    /**
     * 通过依赖html files 去拿到对应的html 配置
     * @param fileName
     * @return
     */
    public MMZipConfigUIItemModel getConfigUIItemByHtmlName(String fileName){


        // The lookup reads the config cached in MMContextCache and returns null if none is cached
        // there.
        MMContextCache cache = MMContextCache.getInstance();

        MMZipConfigModel configModel = cache.getZipConfigModel();

        MMZipConfigUIItemModel uiItemModel = null;

        if (!TextUtils.isEmpty(fileName) && configModel != null && configModel.getUiGroup() != null) {

            // This is a linear scan comparing keys with equals. Since map keys are unique, at most
            // one entry matches.
            for (Iterator<Map.Entry<String,MMZipConfigUIItemModel>> iterator =  configModel.getUiGroup().entrySet().iterator(); iterator.hasNext();){

                Map.Entry<String,MMZipConfigUIItemModel> entry = iterator.next();

                if (entry.getKey().equals(fileName)) {
                    uiItemModel = entry.getValue();
                }
            }
        }

        // The result is null when fileName is empty or no entry has that name.
        return uiItemModel;

    }

    public String getJs() {
        return js;
    }

    public HashMap<String, MMZipConfigUIItemModel> getUiGroup() {
        return uiGroup;
    }

    public String getVersion() {
        return version;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public void setUiGroup(HashMap<String, MMZipConfigUIItemModel> uiGroup) {
        this.uiGroup = uiGroup;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
