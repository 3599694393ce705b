package com.solvivik.overseassdk.project_util.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Keeps the CDN config fragments and works out web page sizes. Page sizes are in the 720×1280
 * design units of ScreenAdapter.
 */
public class ScreenUtils {
    private static volatile ScreenUtils instance;
    /** The CDN entry for this package and app version. */
    private String packageSpecificUrl;
    /** The CDN entry for this package. */
    private String packageUrl;
    /** The CDN "default" entry. */
    private String defaultUrl;

    public static ScreenUtils getInstance() {
        if (instance == null) {
            synchronized (ScreenUtils.class) {
                if (instance == null) {
                    instance = new ScreenUtils();
                }
            }
        }
        return instance;
    }

    public void setPackageSpecificUrl(String packageSpecificUrl) {
        this.packageSpecificUrl = packageSpecificUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    /**
     * The size carried by the url's anchor as the parameter size=&lt;width&gt;x&lt;height&gt;, for
     * example "600x400" for ".../index.html#/usercenter?size=600x400". "" when there is none.
     */
    public String parseSize(String url) {
        int index = url.indexOf('#');
        if (index < 0) {
            return "";
        }
        String size = Uri.parse(url.substring(index + 1)).getQueryParameter("size");
        return size == null ? "" : size;
    }

    /**
     * The width of a "&lt;width&gt;x&lt;height&gt;" size; 0 when there is no size.
     */
    public int parseWidth(String size) {
        String[] parts = splitSize(size);
        return parts == null ? 0 : Integer.parseInt(parts[0].trim());
    }

    /**
     * The height of a "&lt;width&gt;x&lt;height&gt;" size; 0 when there is no size.
     */
    public int parseHeight(String size) {
        String[] parts = splitSize(size);
        return parts == null ? 0 : Integer.parseInt(parts[1].trim());
    }

    private String[] splitSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return null;
        }
        String[] parts = size.split("x");
        return parts.length == 2 ? parts : null;
    }

    /**
     * A design width in pixels. 0 or less means no width: the landscape screen width, the long
     * side, which TitleBarWebPageView and DialogFactory take as full screen.
     */
    public int toWidthPx(int width) {
        if (width <= 0) {
            return DeviceInfo.getInstance().getScreenHeight();
        }
        return ScreenAdapter.scaleValue(width);
    }

    /**
     * A design height in pixels. 0 or less means no height: the landscape screen height, the
     * short side.
     */
    public int toHeightPx(int height) {
        if (height <= 0) {
            return DeviceInfo.getInstance().getScreenWidth();
        }
        return ScreenAdapter.scaleValue(height);
    }
}
