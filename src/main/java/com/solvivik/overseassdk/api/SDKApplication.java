/*
 * Boots the SDK from the Application. While the base context is attached, it sets up FixDexManager
 * on newer devices, creates ApplicationCache and ChannelManager, and loads the channel config. It
 * then relays the application's create, configuration and terminate events to ChannelManager.
 * Because attachBaseContext runs before onCreate, ChannelManager already exists when the later
 * callbacks call getInstance.
 */
package com.solvivik.overseassdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.solvivik.overseassdk.channelManager.ChannelManager;
import com.solvivik.overseassdk.project_util.hotfix.FixDexManager;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

public class SDKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // FixDexManager is set up only on API 21 (Lollipop) or later; older devices skip it and go
        // straight to initApplication.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FixDexManager fixDexManager = new FixDexManager();
            fixDexManager.init(base);
        }
        initApplication(this, base);
    }

    /**
     * Order matters here: initInstance creates the ChannelManager before getInstance is used on
     * the next line, and the channel config is loaded before the application context is attached.
     */
    public void initApplication(Application application, Context base) {
        ApplicationCache.getInstance(application);
        ChannelManager.initInstance(base).loadChannelConfig();
        ChannelManager.getInstance().attachApplicationContext(application, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelManager.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelManager.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ChannelManager.getInstance().onApplicationTerminate();
    }
}
