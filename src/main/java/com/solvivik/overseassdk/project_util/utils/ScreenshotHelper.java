/*
 * Draws a quick-login card showing the app name, account and password into a bitmap. It then saves
 * the bitmap as a PNG on a new thread through ScreenshotSaver, which posts the file path to
 * handler so MediaScanHandler can register it with the media store. saveLoginScreenshot stores the
 * application context in the static context field the handler reads, so a save must go through it
 * first. saveScreenshot ignores its context argument.
 */
package com.solvivik.overseassdk.project_util.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_util.utils.toast.ToastUtil;

public class ScreenshotHelper {
	/**
	 * Application context shared with MediaScanHandler; set only by saveLoginScreenshot.
	 */
	static Context context;
	/**
	 * Bound to the main looper, so media registration runs on the UI thread.
	 */
	static Handler handler = new MediaScanHandler(Looper.getMainLooper());

	public static Bitmap captureView(View view, int width, int height) {
		// EXACTLY specs force the view to the given size, and laying it out at the origin makes
		// getWidth and getHeight match it.
		int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		view.measure(w, h);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// ARGB_4444 uses 2 bytes per pixel; the white fill keeps transparent parts of the layout
		// from showing through.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return bitmap;
	}

	public static void saveScreenshot(Context context, String fileName, Bitmap bitmap) {
		new Thread(new ScreenshotSaver(fileName, bitmap)).start();
	}

	public static void saveLoginScreenshot(Context context, boolean isQuickLogin, String account, String passWord) {
		if (isQuickLogin) {
			ScreenshotHelper.context = context.getApplicationContext();
			// The context must be an Activity, or this cast throws.
			Activity act = (Activity) context;
			LayoutInflater inflater = act.getLayoutInflater();
			View layout = inflater.inflate(ResourceUtils.getLayoutResFrom(context,"ss_quick_login_layout"), null);
			((TextView) layout.findViewById(ResourceUtils.getIdRes("fk_tv_app_name"))).setText(AppUtils.getAppName(context));
			((TextView) layout.findViewById(ResourceUtils.getIdRes("fk_tv_account"))).setText(context.getString(ResourceUtils.getStringRes("ss_account")) + "：" + account);
			((TextView) layout.findViewById(ResourceUtils.getIdRes("fk_tv_password"))).setText(context.getString(ResourceUtils.getStringRes("ss_password")) + "：" + passWord);
			int height = DeviceInfo.getInstance().getScreenHeight();
			int width = DeviceInfo.getInstance().getScreenWidth();
			// The bitmap width comes from the screen height and its height from the screen width,
			// so a 1080x1920 screen gives 768x900.
			Bitmap bitmap = captureView(layout, height * 2 / 5, width * 5 / 6);
			if (bitmap != null) {
				// The file name is the app name plus the current time in milliseconds.
				saveScreenshot(context, AppUtils.getAppName(context) + "_" + System.currentTimeMillis(), bitmap);
				ToastUtil.showShort(act, context.getString(ResourceUtils.getStringRes("ss_save_account_and_password_screenshot_to_album")));
			}
		}
	}

}
