package com.solvivik.overseassdk.project_util.utils.toast;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
	public static void showShort(Activity mActivity, CharSequence message){
		showToast(mActivity, message, Toast.LENGTH_SHORT);
	}
	
	public static void showLong(Activity mActivity, CharSequence message){
		showToast(mActivity, message, Toast.LENGTH_LONG);
	}
	
	/**
	 * runOnUiThread runs the toast immediately when called on the UI thread and queues it
	 * otherwise. A null activity throws here.
	 */
	private static void showToast(Activity mActivity, CharSequence message, int duration){
		mActivity.runOnUiThread(new ToastRunnable(mActivity, message, duration));
    }
}
