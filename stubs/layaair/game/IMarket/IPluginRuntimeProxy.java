// Stand-in for the LayaAir engine's runtime proxy interface (layaair.game.IMarket.IPluginRuntimeProxy).
// Declares the methods sjh.ta.RuntimeProxy implements.
package layaair.game.IMarket;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public interface IPluginRuntimeProxy {

    void achievementUnlock(String data, ValueCallback<JSONObject> callback);

    void bonusType(String data, ValueCallback<JSONObject> callback);

    void customEvent(String data, ValueCallback<JSONObject> callback);

    void downloadApp(String data, ValueCallback<JSONObject> callback);

    void exitGame(String data, ValueCallback<JSONObject> callback);

    void init(String data, ValueCallback<JSONObject> callback);

    void invite(String data, ValueCallback<JSONObject> callback);

    void levelAchieved(String data, ValueCallback<JSONObject> callback);

    void login(String data, ValueCallback<JSONObject> callback);

    void logout(String data, ValueCallback<JSONObject> callback);

    void openFromPushNotification(String data, ValueCallback<JSONObject> callback);

    void pay(String data, ValueCallback<JSONObject> callback);

    void rate(String data, ValueCallback<JSONObject> callback);

    void sendGameStatics(String data, ValueCallback<JSONObject> callback);

    void setLogoutCallback(String data, ValueCallback<JSONObject> callback);

    void share(String data, ValueCallback<JSONObject> callback);

    void tutorialCompletion(String data, ValueCallback<JSONObject> callback);

    void update(String data, ValueCallback<JSONObject> callback);

    Object laya_get_value(String key);

    Object laya_invoke_Method(String methodName, Bundle args);

    boolean laya_set_value(String key, Object value);

    void laya_stop_game_engine();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
