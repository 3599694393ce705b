/*
 * A single eagerly created initializer readies the MM layer from an activity. It sets the context
 * for resource lookups, creates the global cache from the application, then loads the page config.
 */
package com.solvivik.overseassdk.project_mm.init;

import android.app.Activity;

import com.solvivik.overseassdk.project_mm.cache.MMContextCache;
import com.solvivik.overseassdk.project_mm.utils.HtmlUtils;
import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;

// MM初始化：资源上下文、全局缓存、页面配置
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        ResourceUtils.setContext(activity);
        MMContextCache.getInstance(activity.getApplication());
        HtmlUtils.getInstance().initConfig();
    }
}
