/*
 * Looks up resources by name at runtime, within the calling app's own package, instead of through
 * generated R constants.
 */
package com.solvivik.overseassdk.third_login.util;

import android.content.Context;

public class ResourceUtils {

    public static int getStringResId(Context context, String name) {

        return getResId(context, name, "string");
    }

    /**
     * 通过名称和类型获取资源id
     */
    public static int getResId(Context context, String name, String type) {

        // getIdentifier returns 0 when no resource of that name and type exists, which getString
        // relies on.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Returns "" when the app has no string of that name.
     */
    public static String getString(Context context, String name) {
        int id = getStringResId(context, name);
        return id == 0 ? "" : context.getResources().getString(id);
    }

}
