/*
 * Reads the app's own manifest meta-data through PackageManager and returns a Bundle that callers
 * can query without a null check.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtils {
    /**
     * The application's manifest meta-data. Never null: an empty Bundle when there is none.
     */
    public static Bundle readMetaData(Context context) {
        Bundle metaData = null;
        try {
            // GET_META_DATA is needed because without that flag applicationInfo.metaData is not
            // filled in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (metaData == null) {
            metaData = new Bundle();
        }
        return metaData;
    }
}
