/*
 * Builds two analytics event payloads and posts each one, on a new background thread, to the
 * logUrl value from the app's manifest metadata, so the public methods return at once. Each
 * payload puts a flat string map as JSON text under "body" and a small JSON text carrying the
 * productCode metadata under "headers". Both texts are nested in an outer object and sent with
 * NetHelper.httpStringPost. sendLogEvent reports an engine_init event with caller-supplied extra
 * text; startApp reports open_app with device and app facts from DeviceUtil and GameUtil.
 */
package sjh.ta.utils;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class LogEventUtil {
    private static String getNowTime() {
        // Formats local time in the default time zone as year-month-day and 24-hour time. A new
        // formatter is made on each call, so the background threads never share one instance.
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return timeformat.format(new Date());
    }

    private static void onSendLogEvent(Context context, String extra){
        // One timestamp is reused for both log_time and client_time, so the two fields always
        // match within an event.
        String nowTime = getNowTime();
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("log_name","client_event");
        bodyMap.put("log_time", nowTime);
        bodyMap.put("log_millis", String.valueOf(System.currentTimeMillis()));
        // Each event gets a fresh random id, separate from the device id.
        bodyMap.put("log_uuid",UUID.randomUUID().toString());
        // The event type is fixed, whatever text is passed as extra.
        bodyMap.put("event_type", "engine_init");
        bodyMap.put("server_id", "");
        bodyMap.put("channel", "");
        // getUUID may do file I/O, which runs on this background thread.
        bodyMap.put("device_id",GameUtil.getUUID(context));
        bodyMap.put("account_id", "");
        bodyMap.put("player_id", "");
        bodyMap.put("ip", "");
        bodyMap.put("version", DeviceUtil.getAppVersionName(context));
        bodyMap.put("session_id", "");
        bodyMap.put("platform", "android");
        bodyMap.put("network_status", "");
        bodyMap.put("status", "0");
        bodyMap.put("client_time", nowTime);
        bodyMap.put("extra", extra);

        HashMap<String, String> paramsMap = new HashMap<>();
        // The headers value is built by concatenation, so a missing productCode key yields the
        // text "null" inside the quotes.
        paramsMap.put("headers", "{\"product\":\""+DeviceUtil.getMetaDataValue(context, "productCode")+"\"}");
        // The body goes into the outer object as a JSON string, not a nested object, so the
        // receiver has to parse it a second time.
        paramsMap.put("body", new JSONObject(bodyMap).toString());

        JSONObject args = new JSONObject(paramsMap);
        String url = DeviceUtil.getMetaDataValue(context, "logUrl");
        // The server's reply is only logged; nothing is retried or returned.
        String result = NetHelper.httpStringPost(url, args.toString());
        Log.i("LayaBox","onSendLogEvent:"+result);
    }


    private static void onStartApp(Context context, String channel){
        String[] memInfo = DeviceUtil.getMemInfo(context);
        String nowTime = getNowTime();
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("log_name","client_event_open");
        bodyMap.put("log_time", nowTime);
        bodyMap.put("log_millis", String.valueOf(System.currentTimeMillis()));
        bodyMap.put("log_uuid",UUID.randomUUID().toString());
        bodyMap.put("event_type", "open_app");
        bodyMap.put("server_id", "");
        bodyMap.put("channel", channel);
        bodyMap.put("device_id",GameUtil.getUUID(context));
        bodyMap.put("account_id", "");
        bodyMap.put("player_id", "");
        bodyMap.put("ip", "");
        bodyMap.put("client_pkg_ver", DeviceUtil.getAppVersionName(context));
        bodyMap.put("client_pkg_ver_num", String.valueOf(DeviceUtil.getAppVersionCode(context)));
        bodyMap.put("session_id", "");
        bodyMap.put("platform", "android");
        bodyMap.put("network_status", "");
        bodyMap.put("status", "");
        bodyMap.put("client_time", nowTime);
        bodyMap.put("user_agent", "");
        bodyMap.put("model", DeviceUtil.getDeviceModel());
        bodyMap.put("manufacturer", DeviceUtil.getDeviceBrand());
        bodyMap.put("os_version", DeviceUtil.getSystemVersion());
        bodyMap.put("provider", "");
        bodyMap.put("network_type", DeviceUtil.getNetwork(context));
        bodyMap.put("mac", "");
        // This field carries the stored uuid preference, not a hardware id; it can be empty when
        // getUUID read its id from the file only.
        bodyMap.put("imei", GameUtil.getStringValueFromSharedPrefs(context, "uuid"));
        bodyMap.put("serial_num", "");
        bodyMap.put("android_id", "");
        bodyMap.put("idfa", "");
        // Requires the context to be an Activity; otherwise getResolution throws on this
        // background thread and the event is not sent.
        bodyMap.put("resolution", DeviceUtil.getResolution(context));
        bodyMap.put("total_mem", memInfo[0]);
        bodyMap.put("available_mem", memInfo[1]);
        bodyMap.put("total_space", "");
        bodyMap.put("available_space", "");
        bodyMap.put("sdcard", "");
        bodyMap.put("total_sd_space", "");
        bodyMap.put("available_sd_space", "");
        bodyMap.put("extra", "");
        bodyMap.put("package_name", DeviceUtil.getPackageName(context));
        bodyMap.put("game_name", DeviceUtil.getAppName(context));
        bodyMap.put("client_res_ver", "");
        bodyMap.put("client_res_ver_num", "");
        bodyMap.put("server_ver", "");
        bodyMap.put("server_ver_num", "");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("headers", "{\"product\":\""+DeviceUtil.getMetaDataValue(context, "productCode")+"\"}");
        paramsMap.put("body", new JSONObject(bodyMap).toString());

        JSONObject args = new JSONObject(paramsMap);
        Log.i("LayaBox","onStartApp args:"+args.toString());
        String url = DeviceUtil.getMetaDataValue(context, "logUrl");
        // Sends the payload and logs the reply, after logging the full payload above.
        Log.i("LayaBox","onStartApp result:"+NetHelper.httpStringPost(url, args.toString()));
    }

    public static void sendLogEvent(final Context context, final String error){
        // Each call starts its own thread, which holds the Context until the post finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogEventUtil.onSendLogEvent(context, error);
            }
        }).start();
    }

    public static void startApp(final Context context, final String channelId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogEventUtil.onStartApp(context, channelId);
            }
        }).start();
    }
}
