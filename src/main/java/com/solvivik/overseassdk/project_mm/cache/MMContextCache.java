/*
 * Keeps one process-wide instance holding the Application given at first creation, plus the zip
 * configuration model that other code stores and reads. The one-argument getInstance must run
 * before the no-argument one, which throws a RuntimeException until an instance exists.
 */
package com.solvivik.overseassdk.project_mm.cache;

import android.app.Application;
import android.content.Context;

import com.solvivik.overseassdk.project_mm.web_ui.model.MMZipConfigModel;

public class MMContextCache {
    private Application applicationContext;
    private static volatile MMContextCache mInstance;
    //zip配置文件
    private MMZipConfigModel mZipConfigModel;

    private MMContextCache(Application applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static MMContextCache getInstance() {
        if (mInstance != null) {
            return mInstance;
        } else {
            throw new RuntimeException("get(Context) never called");
        }
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; later calls ignore
     * their argument and return the first instance.
     */
    public static MMContextCache getInstance(Application ctx) {
        if (mInstance == null) {
            synchronized (MMContextCache.class) {
                if (mInstance == null) {
                    mInstance = new MMContextCache(ctx);
                }
            }
        }
        return mInstance;
    }

    public Context getApplication() {
        return applicationContext;
    }

    public Context getApplicationContext() {
        return applicationContext.getApplicationContext();
    }

    public MMZipConfigModel getZipConfigModel() {
        return mZipConfigModel;
    }

    public void setZipConfigModel(MMZipConfigModel mZipConfigModel) {
        this.mZipConfigModel = mZipConfigModel;
    }
}
