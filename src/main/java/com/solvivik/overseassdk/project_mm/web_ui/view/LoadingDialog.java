/*
 * Keeps one app-wide loading dialog in a static field. showLoadingDialog dismisses any dialog that
 * is already showing and builds a new one. The new one is scaled to the screen and has a spinning
 * icon and an optional message. hideLoading posts DismissLoadingTask to the cached activity's UI
 * thread, which dismisses the dialog and clears the field. PageLoadWebViewClient and
 * TimeoutHandler call these around each web page load.
 */
package com.solvivik.overseassdk.project_mm.web_ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_util.utils.AppUtils;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.ScreenAdapter;
import com.solvivik.overseassdk.service_manager.ApplicationCache;

/**
 * 全局加载等待对话框
 */
public class LoadingDialog extends Dialog {

    /**
     * Current dialog, set by showLoadingDialog and cleared by DismissLoadingTask; package-private
     * so that task can reach it.
     */
    static LoadingDialog instance;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows the dialog on the cached activity with no message, which selects the compact layout
     * branch below.
     */
    public static void showLoading() {
        showLoadingDialog(ApplicationCache.getInstance().getmActivity(), "");
    }

    public static void showLoadingDialog(Context context, String message) {
        // The whole call is skipped when AppUtils.isFastDoubleClick returns true, so a rapid
        // repeat leaves the existing dialog as it is.
        if (!AppUtils.isFastDoubleClick()) {
            // Only one dialog is kept: any earlier one is dismissed first, and a failed dismiss is
            // ignored.
            if (instance != null) {
                try {
                    instance.dismiss();
                } catch (Exception e) {

                }
                instance = null;
            }
            // Gives ResourceUtils the caller's context if it has none yet, before the resource
            // name lookups below.
            if (ResourceUtils.getContext() == null) {
                ResourceUtils.setContext(context);
            }
            instance = new LoadingDialog(context, ResourceUtils.getStyleRes("SSDialogStyle"));
            // No dimming behind the dialog, and outside touches do not close it.
            instance.getWindow().setDimAmount(0f);
            instance.setCanceledOnTouchOutside(false);
            View inflate = View.inflate(context, ResourceUtils.getLayoutRes("ss_wait_progress"), null);
            View superView = inflate.findViewById(ResourceUtils.getIdRes("mm_ll_super"));
            ScreenAdapter.scaleView(superView);
            TextView textView = inflate.findViewById(ResourceUtils.getIdRes("mm_loading_tv"));
            ImageView imageView = inflate.findViewById(ResourceUtils.getIdRes("mm_im_wait"));
            ScreenAdapter.scaleView(imageView);
            ScreenAdapter.scaleViewMargins(imageView);
            // With a message, the text view is scaled and shown. With a null or empty message, the
            // box is set to 100x100, the icon to 80x80 with a right margin of 10, and all of it is
            // passed through ScreenAdapter.
            if (!TextUtils.isEmpty(message)) {
                ScreenAdapter.scaleViewMargins(textView);
                ScreenAdapter.scaleTextSize(textView);
                textView.setText(message);
                textView.setVisibility(View.VISIBLE);
            } else {
                ScreenAdapter.scaleLayoutSize(superView, 100, 100);
                ScreenAdapter.scaleMargins(imageView, 0, 0, 10, 0);
                ScreenAdapter.scaleLayoutSize(imageView, 80, 80);
            }
            // Turns the icon around its own centre once every 700 ms at a constant speed.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(700);
            rotateAnimation.setRepeatCount(999999999);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(rotateAnimation);
            // Errors from setting the content or showing are logged, not rethrown.
            try {
                instance.setContentView(inflate);
                if (instance != null) {
                    // The back key does not close it; it closes through hideLoading or when a
                    // later show replaces it.
                    instance.setCancelable(false);
                    instance.show();
                }
            } catch (Exception e) {
                LogUtils.isExceptionInfo(e);
            }
        }
    }

    /**
     * Does nothing when no activity is cached or no dialog exists. Otherwise dismissal runs on the
     * activity's UI thread, so it can be called from any thread.
     */
    public static void hideLoading() {
        if (ApplicationCache.getInstance().getmActivity() != null && instance != null) {
            Activity activity = ApplicationCache.getInstance().getmActivity();

            activity.runOnUiThread(new DismissLoadingTask());
        }
    }

}
