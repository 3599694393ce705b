package com.solvivik.overseassdk.project_util.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales view sizes, margins, paddings and text sizes written for the 720×1280 design to the
 * screen. One factor is used for both axes, the smaller of DeviceInfo's width and height factors,
 * so the views keep their shape and a design-sized layout fits the screen. MATCH_PARENT and
 * WRAP_CONTENT sizes are left as they are, and so is a view without layout params.
 */
public class ScreenAdapter {
    /** 1 until initScale has read DeviceInfo's factors. */
    private static float scale = 1f;

    /**
     * Reads the design factors; DeviceInfo.init must have run first.
     */
    public static void initScale() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        scale = Math.min(deviceInfo.getScaleWidth(), deviceInfo.getScaleHeight());
    }

    /**
     * A design value in screen pixels.
     */
    static int scaleValue(int value) {
        return Math.round(value * scale);
    }

    public static void scaleView(View view) {
        scaleSize(view, true, true);
    }

    public static void scaleSize(View view, boolean scaleWidth, boolean scaleHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (scaleWidth && params.width > 0) {
            params.width = scaleValue(params.width);
        }
        if (scaleHeight && params.height > 0) {
            params.height = scaleValue(params.height);
        }
        view.setLayoutParams(params);
    }

    public static void scaleViewMargins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        marginParams.setMargins(scaleValue(marginParams.leftMargin), scaleValue(marginParams.topMargin),
                scaleValue(marginParams.rightMargin), scaleValue(marginParams.bottomMargin));
        view.setLayoutParams(marginParams);
    }

    public static void scaleViewPadding(View view) {
        view.setPadding(scaleValue(view.getPaddingLeft()), scaleValue(view.getPaddingTop()),
                scaleValue(view.getPaddingRight()), scaleValue(view.getPaddingBottom()));
    }

    public static void scaleTextSize(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
    }

    /**
     * Sets the view's size to the given design width and height.
     */
    public static void scaleLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = scaleValue(width);
        params.height = scaleValue(height);
        view.setLayoutParams(params);
    }

    /**
     * Sets the view's margins to the given design values.
     */
    public static void scaleMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) params).setMargins(scaleValue(left), scaleValue(top), scaleValue(right), scaleValue(bottom));
        view.setLayoutParams(params);
    }

    public static void adaptPadding(View view) {
        scaleViewPadding(view);
    }

    public static void adaptSize(View view, boolean scaleWidth, boolean scaleHeight) {
        scaleSize(view, scaleWidth, scaleHeight);
    }

    public static void adaptMargin(View view) {
        scaleViewMargins(view);
    }

    public static void adaptTextSize(TextView textView) {
        scaleTextSize(textView);
    }
}
