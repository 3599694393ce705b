/*
 * Shows short or long Toasts from any thread: both entry points pass their length to showToast,
 * which hands a ToastRunnable to the activity.
 */
package com.solvivik.overseassdk.project_util.utils.toast;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
	public static void showShort(Activity activity, CharSequence message){
		showToast(activity, message, Toast.LENGTH_SHORT);
	}
	
	public static void showLong(Activity activity, CharSequence message){
		showToast(activity, message, Toast.LENGTH_LONG);
	}
	
	private static void showToast(Activity activity, CharSequence message, int duration){
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise.
		activity.runOnUiThread(new ToastRunnable(activity, message, duration));
    }
}
