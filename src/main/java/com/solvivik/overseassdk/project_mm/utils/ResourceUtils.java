/*
 * Looks up Android resource IDs by name and type through Resources.getIdentifier, in either a
 * given Context or a static context set with setContext. Methods without a Context argument read
 * the static field directly, so setContext must run before them. getIdentifier returns 0 when no
 * resource with that name and type exists in the package.
 */
package com.solvivik.overseassdk.project_mm.utils;

import android.content.Context;

public class ResourceUtils {
    /**
     * Shared by every lookup without a Context argument and by FloatMenu, which takes its cache
     * directory from here. It stays null until setContext is called.
     */
    private static Context appContext;

    public ResourceUtils() {
    }

    /**
     * Resolves against the given context's package rather than the static one, so it also works
     * before setContext.
     */
    public static int getLayoutResFrom(Context from, String resName) {
        return from.getResources().getIdentifier(resName, "layout", from.getPackageName());
    }

    public static int getIdRes(String resName) {
        return appContext.getResources().getIdentifier(resName, "id", appContext.getPackageName());
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static int getDrawableResFrom(Context from, String resName) {
        return from.getResources().getIdentifier(resName, "drawable", from.getPackageName());
    }

    public static int getAnimRes(String resName) {
        return appContext.getResources().getIdentifier(resName, "anim", appContext.getPackageName());
    }

    public static int getStringResFrom(Context from, String resName) {
        return from.getResources().getIdentifier(resName, "string", from.getPackageName());
    }

    public static int getLayoutRes(String resName) {
        return appContext.getResources().getIdentifier(resName, "layout", appContext.getPackageName());
    }

    public static int getDrawableRes(String resName) {
        return appContext.getResources().getIdentifier(resName, "drawable", appContext.getPackageName());
    }

    public static int getStringRes(String resName) {
        return appContext.getResources().getIdentifier(resName, "string", appContext.getPackageName());
    }

    public static int getRawRes(String resName) {
        return appContext.getResources().getIdentifier(resName, "raw", appContext.getPackageName());
    }

    public static int getStyleRes(String resName) {
        return appContext.getResources().getIdentifier(resName, "style", appContext.getPackageName());
    }

    public static int getColorRes(String resName) {
        return appContext.getResources().getIdentifier(resName, "color", appContext.getPackageName());
    }
}
