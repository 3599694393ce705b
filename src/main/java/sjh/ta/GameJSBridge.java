/*
 * Receives calls from the game's JS layer as static methods taking one string argument, posts each
 * onto the main thread, and forwards it to the same-named method of MainActivity.mProxy. Most
 * calls pass a null callback, so JS gets no reply. init and login send the proxy's JSON back to JS
 * as text through ExportJavaFunction.CallBackToJS. downloadApp, exitGame, logout and
 * setLogoutCallback reply with an empty string. MainActivity.initEngine must have assigned mProxy
 * before any posted runnable runs.
 */
package sjh.ta;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;

/**
 * Forwards game SDK calls from JS to the runtime proxy on the main thread.
 */
public class GameJSBridge {

	/**
	 * Bound to the main looper when the class loads, so every runnable below runs on the UI thread
	 * whatever thread JS calls from.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());

	public static void achievementUnlock(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				// A null callback means the proxy has nothing to report back, and JS learns
				// nothing about the outcome.
				MainActivity.mProxy.achievementUnlock(arg, null);
			}
		});
	}

	public static void bonusType(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.bonusType(arg, null);
			}
		});
	}

	public static void customEvent(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.customEvent(arg, null);
			}
		});
	}

	public static void downloadApp(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.downloadApp(arg, new ValueCallback<JSONObject>() {
					public void onReceiveValue(JSONObject json) {
						// The reply is tagged with this method's name so the JS side can match it,
						// but the proxy's JSON is dropped and an empty string is sent.
						ExportJavaFunction.CallBackToJS(GameJSBridge.class, "downloadApp", "");
					}
				});
			}
		});
	}

	public static void exitGame(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.exitGame(arg, new ValueCallback<JSONObject>() {
					public void onReceiveValue(JSONObject json) {
						ExportJavaFunction.CallBackToJS(GameJSBridge.class, "exitGame", "");
					}
				});
			}
		});
	}

	public static void init(String arg) {
		// Logged on the calling thread before posting, so the log line appears even if the posted
		// work never runs.
		Log.i("LayaBox", "SDK call JsBridge init:" + arg);
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.init(arg, new ValueCallback<JSONObject>() {
					public void onReceiveValue(JSONObject json) {
						// The proxy must pass a non-null JSONObject here, since toString() is
						// called on it directly.
						ExportJavaFunction.CallBackToJS(GameJSBridge.class, "init", json.toString());
					}
				});
			}
		});
	}

	public static void invite(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.invite(arg, null);
			}
		});

	}

	public static void levelAchieved(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.levelAchieved(arg, null);
			}
		});

	}

	public static void login(String arg) {
		Log.i("LayaBox", "SDK call JsBridge login");
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.login(arg, new ValueCallback<JSONObject>() {
					public void onReceiveValue(JSONObject json) {
						// As in init, the proxy's whole login result is passed to JS as a JSON
						// string under the name "login".
						ExportJavaFunction.CallBackToJS(GameJSBridge.class, "login", json.toString());
					}
				});
			}
		});

	}

	public static void logout(String arg) {
		Log.i("LayaBox", "SDK call JsBridge logout");
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.logout(arg, new ValueCallback<JSONObject>() {
					public void onReceiveValue(JSONObject json) {
						ExportJavaFunction.CallBackToJS(GameJSBridge.class, "logout", "");
					}
				});
			}
		});

	}

	public static void openFromPushNotification(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.openFromPushNotification(arg, null);
			}
		});

	}

	public static void pay(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				// With no callback, the payment result does not return to JS through this bridge.
				MainActivity.mProxy.pay(arg, null);
			}
		});

	}

	public static void rate(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.rate(arg, null);
			}
		});

	}

	public static void sendGameStatics(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.sendGameStatics(arg, null);
			}
		});

	}

	public static void setLogoutCallback(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.setLogoutCallback(arg, new ValueCallback<JSONObject>() {
					public void onReceiveValue(JSONObject json) {
						// Each time the proxy invokes this callback, JS receives an empty payload
						// under the name "setLogoutCallback".
						ExportJavaFunction.CallBackToJS(GameJSBridge.class, "setLogoutCallback", "");
					}
				});
			}
		});

	}

	public static void share(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.share(arg, null);
			}
		});

	}

	public static void tutorialCompletion(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.tutorialCompletion(arg, null);
			}
		});

	}

	public static void update(String arg) {
		m_Handler.post(new Runnable() {
			public void run() {
				MainActivity.mProxy.update(arg, null);
			}
		});

	}
}
