/*
 * Carries an Activity, message and duration and shows a Toast with them when run; ToastUtil hands
 * it to runOnUiThread so the Toast is made on the UI thread.
 */
package com.solvivik.overseassdk.project_util.utils.toast;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Activity activity;
    final CharSequence message;
    final int duration;
    ToastRunnable(Activity activity, CharSequence message, int duration) {
    	this.activity = activity;
		this.message = message;
		this.duration = duration;
	}
	@Override
	public void run() {
		Toast.makeText(activity, message, duration).show();
	}
}
