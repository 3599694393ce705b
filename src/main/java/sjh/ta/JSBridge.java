/*
 * Carries out JS requests for splash colour, splash dismissal and init-error reporting. Each
 * request is posted to the main thread and acts on the MainActivity.instance that onCreate sets.
 */
package sjh.ta;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import sjh.ta.utils.LogEventUtil;

/**
 * 
 * JS调用Native方法
 */
public class JSBridge {

	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	public static Activity mMainActivity = null;

	public static void bgColor(String arg){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse,
				// and here that happens inside the runnable on the main thread.
				MainActivity.instance.getSplashDialog().setBackgroundColor(Color.parseColor(arg));
			}
		});
		
	}

	public static void hideSplash(){
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.instance.getSplashDialog().dismissSplash();
			}
		});
		
	}
	
	/*
	 ** layaError
	 */
	public static void layaInitError(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				Log.i("LayaBox", "layaInitError: " + arg);
				// The error text goes to LogEventUtil with the activity as context, after it is
				// written to the log.
				LogEventUtil.sendLogEvent(MainActivity.instance, arg);
			}
		});
	}
}
