/*
 * Maps a numeric plugin type to a class name read from assets/plugin_config.properties, then
 * builds that class once by reflection and caches the instance under its class name. init must run
 * before getPlugin.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件管理：assets/plugin_config.properties 里 插件类型=类名，每个类只创建一次（用Activity构造）
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    private Activity activity;
    private Map<String, String> pluginConfig;
    private final Map<String, Object> plugins = new HashMap<String, Object>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
        this.pluginConfig = AssetUtils.loadProperties(activity, "plugin_config.properties");
    }

    public Object getPlugin(int type) {
        // Property keys are text, so the int type is looked up as its decimal string, and a type
        // with no entry returns null.
        String className = pluginConfig.get(String.valueOf(type));
        if (className != null && !plugins.containsKey(className)) {
            try {
                Class<?> pluginClass = Class.forName(className);
                // A class that fails to load or construct is not cached, so the call returns null
                // and the build is tried again on the next call.
                plugins.put(className, pluginClass.getConstructor(Activity.class).newInstance(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return plugins.get(className);
    }
}
