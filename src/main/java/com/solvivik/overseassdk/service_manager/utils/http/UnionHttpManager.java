/*
 * Finds working API hosts from configuration published on CDN paths and sends SDK requests through
 * them. The usual route is post: while the uapi list in ServerConfig is empty, it fetches and
 * parses the CDN configuration through getUrlFromCDNA, which falls back to getUrlFromCDNB. It then
 * hands the request to UnionHttp on the main thread behind a loading dialog. A second route walks
 * every CDN path and every listed host on background threads. Each step waits on a one-slot int
 * array that an HTTP callback sets to a status code, and the first host that answers is stored in
 * ApplicationCache.
 */
package com.solvivik.overseassdk.service_manager.utils.http;

import android.annotation.SuppressLint;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.solvivik.overseassdk.project_mm.utils.ResourceUtils;
import com.solvivik.overseassdk.project_mm.web_ui.view.LoadingDialog;
import com.solvivik.overseassdk.project_util.http.HttpManager;
import com.solvivik.overseassdk.project_util.http.listeners.HttpListener;
import com.solvivik.overseassdk.project_util.utils.AppUtils;
import com.solvivik.overseassdk.project_util.utils.LogUtils;
import com.solvivik.overseassdk.project_util.utils.ScreenUtils;
import com.solvivik.overseassdk.project_util.utils.crypto.DataDecryptor;
import com.solvivik.overseassdk.project_util.utils.crypto.ResponseDecryptor;
import com.solvivik.overseassdk.project_util.utils.thread.ThreadUtil;
import com.solvivik.overseassdk.service_manager.ApplicationCache;
import com.solvivik.overseassdk.service_manager.config.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnionHttpManager {

    /**
     * Written once under the class lock in getInstance, and volatile so that a thread reading it
     * outside the lock sees a fully built instance.
     */
    private static volatile UnionHttpManager mInstance = null;

    private String rsaRequestString = null;
    private HashMap<String, String> baseParamMap = new HashMap<>();

    private UnionHttpManager() {

    }

    /**
     * The unlocked null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static UnionHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (UnionHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new UnionHttpManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Tries the CDN prefix paths in order on one new thread, moving on only after the current path
     * fails. Each path gets its own breakPoint slot, which the callback sets to 200 when a
     * configuration reply arrives or to 400 on failure. Only the last path may report failure to
     * the listener. With three paths where the first fails and the second answers, two requests
     * are made; the host check for the second reply then runs on its own thread. A null path array
     * starts nothing and calls no listener.
     */
    private void getUrlFromCDN(final int type, final JSONObject jsonObject, final UnionHttpListener listener) {
        final String cdnUrl[] = ServerConfig.getInstance().getApiPrefixPaths();
        if (cdnUrl != null) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    for (int i = 0; i < cdnUrl.length; i++) {
                        int[] breakPoint = new int[1];
                        if (i == cdnUrl.length - 1) {
                            // 最后一个就需要执行相应逻辑
                            getUrlFromCDN(cdnUrl[i], breakPoint, true, type, jsonObject, listener);
                        } else {
                            getUrlFromCDN(cdnUrl[i], breakPoint, false, type, jsonObject, listener);
                        }
                        // Busy-waits until the callback writes 200 or 400; any other value keeps
                        // the loop spinning.
                        while (true) {
                            if (breakPoint[0] == 200) {
                                // 如果请求成功就跳出循环
                                LogUtils.e("请求域名都成功了");
                                LogUtils.e("cdn得到的域名有：" + cdnUrl[i]);
                                break;
                            } else if (breakPoint[0] == 400) {
                                // 如果请求失败，继续循环
                                LogUtils.e("cdn得到的域名有：" + cdnUrl[i]);
                                break;
                            }
                        }
                        if (breakPoint[0] == 200) {
                            break;
                        }
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Sends one GET to a CDN path and turns the outcome into a breakPoint code. A reply counts
     * only with code 1 and a non-empty body, which is then passed to checkDomainName; anything
     * else goes through onFailure, like a network error. On the last path the listener gets the
     * request type as the code, not the HTTP error code.
     */
    final synchronized void getUrlFromCDN(final String cdnString, final int[] breakPoint, final boolean needCheckUrl, final int type, final JSONObject jsonObject, final UnionHttpListener listener) {
        HttpManager.get(cdnString, new HttpListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                //发送域名OnFailure
                breakPoint[0] = 400;
                if (needCheckUrl) {
                    LogUtils.e("所有的cdn地址不可用");
                    listener.onFail(type, msg, null);
                } else {
                    LogUtils.e("cdn地址请求失败");
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                //发送域名onSuccess
                if (code == 1 && !TextUtils.isEmpty(msg)) {
                    Log.e("====c", "cdn得到的域名有：");
                    breakPoint[0] = 200;
                    checkDomainName(msg, type, jsonObject, listener);
                } else {
                    onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Parses the CDN reply and probes its hosts one at a time on a new thread. Types above 3000
     * read the papi array and all others the uapi array, so 3001 uses papi and 3000 uses uapi.
     * Each entry gets /sdk/api appended and is posted through sendPost, and only the last entry
     * may report failure. A JSON error such as a missing array is logged and ends the thread
     * without calling the listener.
     */
    final void checkDomainName(final String result, final int type, final JSONObject jsonObject, final UnionHttpListener listener) {
        //判断域名是否可用
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    LogUtils.e("检测域名");
                    int[] breakPoint = new int[1];
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject domainJson = new JSONObject(result);
                        String key = "";
                        if (type > 3000) {
                            key = "papi";
                        } else {
                            key = "uapi";
                        }
                        JSONArray jsonArray = domainJson.getJSONArray(key);
                        String realUrl = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Cleared before each host, so that a 400 left by the previous host
                            // does not end this host's wait at once.
                            breakPoint[0] = 0;
                            realUrl = jsonArray.getString(i) + "/sdk/api";
                            if (i == jsonArray.length() - 1) {
                                sendPost(realUrl, type, breakPoint, jsonObject, listener, true);
                                LogUtils.e("=====yuming", "检测域名中1");
                            } else {
                                sendPost(realUrl, type, breakPoint, jsonObject, listener, false);
                                LogUtils.e("=====yuming", "检测域名中2");
                            }
                            // 在结果没出来时自旋，用一个变量做变量控制，当100的时候就是可用域名，直接跳出循环，当为400的时候就是不可用域名，继续循环
                            while (true) {
                                // A working host is stored as the general URL and then by type.
                                // Above 3000 it becomes the pay URL and the thread returns; below
                                // 3000 it becomes the user URL. Type 3000 itself sets only the
                                // general URL.
                                if (breakPoint[0] == 100) {
                                    LogUtils.e("=====yuming", "检测域名成功，跳出循环");
                                    ApplicationCache.setUrl(realUrl);
                                    if (type > 3000 && !"".equals(realUrl)) {
                                        ApplicationCache.setmPayUrl(realUrl);
                                        return;
                                    } else if (type < 3000 && !"".equals(realUrl)) {
                                        ApplicationCache.setmUserUrl(realUrl);
                                    }
                                }
                                if (breakPoint[0] == 100 || breakPoint[0] == 400) {
                                    break;
                                }
                            }
                            if (breakPoint[0] == 100) {
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e("检测域名失败");
                }
            }
        };
        thread.start();
    }

    /**
     * Posts the request body to one candidate host and records 100 in breakPoint when the reply is
     * usable, or 400 otherwise. A reply is usable only with code 1 and a data field that decrypts
     * to JSON. The decrypted object reaches the listener with the request type as its code.
     * Failure reaches the listener only when needCheckUrl is set, which is for the last host
     * tried.
     */
    final void sendPost(final String realUrl, final int type, final int[] breakPoint, final JSONObject jsonObject, final UnionHttpListener listener, final boolean needCheckUrl) {
        HttpManager.post(realUrl, jsonObject, new HttpListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                breakPoint[0] = 400;
                if (needCheckUrl) {
                    //最后一个域名也失败了要执行listener onFail里面逻辑！
                    listener.onFail(errorCode, msg + "", null);
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                if (code == 1) {
                    try {
                        Log.e("====域名可用", "cdn得到的域名有：");
                        LogUtils.e("检测域名成功后的请求URL：" + realUrl);
                        LogUtils.e("检测域名成功后的请求参数：" + jsonObject.toString());
                        // The reply's "data" field is decrypted before being parsed. Any parse or
                        // decrypt error marks this host 400 like a failed request, so only the
                        // last host reports it, with the request type as the code.
                        String value = new JSONObject(msg).getString("data");
                        value = ResponseDecryptor.decrypt(value);
                        JSONObject json = new JSONObject(value);
                        // The waiting loop in checkDomainName sees this value, keeps this host and
                        // stops probing.
                        breakPoint[0] = 100;
                        listener.onSuccess(type, json, null);
                    } catch (JSONException e) {
                        onFailure(type, e + "");
                    } catch (Exception e) {
                        //catch住其他未处理异常
                        // After 100 the reply was delivered, so the listener's own error is no host failure.
                        if (breakPoint[0] != 100) {
                            onFailure(type, e + "");
                        }
                    }
                } else {
                    // A code other than 1 passes the server's own code and message on, whereas the
                    // parse errors above pass the request type.
                    onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Decodes Base64 text with the default flags and builds a bitmap from the bytes. Malformed
     * Base64 is caught and gives null, and bytes that are not a decodable image also leave null.
     */
    private Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 从CDN取域名进行解析和存储
     *
     * @param listener response interface object
     */
    public void getUrlFromCDNA(final UnionHttpListener listener) {
        // Expects at least one prefix path. A failure or an empty or unparsable reply here falls
        // through to the second path.
        final String cdnUrl = ServerConfig.getInstance().getApiPrefixPaths()[0];
        HttpManager.get(cdnUrl, new HttpListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                getUrlFromCDNB(listener);
            }

            @Override
            public void onSuccess(int code, String msg) {
                // Even with code 1, parseCdnUrl must accept the body. Code 20000 marks the CDN
                // step to the listener, and no JSON is passed.
                if (code == 1 && !TextUtils.isEmpty(msg) && parseCdnUrl(msg)) {
                    listener.onSuccess(20000, null, null);
                } else {
                    getUrlFromCDNB(listener);
                }
            }
        });
    }


    /**
     * 若是从CDN取域名进行解析和存储的时候失败
     *
     * @param listener response interface object
     */
    public void getUrlFromCDNB(final UnionHttpListener listener) {
        // Second and last CDN path, so at least two prefix paths are needed. A network failure is
        // reported with the server message, and an unparsable reply with the localized parsing
        // error string read through the cached activity.
        final String cdnUrl = ServerConfig.getInstance().getApiPrefixPaths()[1];
        HttpManager.get(cdnUrl, new HttpListener() {
            @Override
            public void onFailure(int errorCode, String msg) {
                listener.onFail(20000, msg, null);
            }

            @Override
            public void onSuccess(int code, String msg) {
                if (code == 1 && !TextUtils.isEmpty(msg) && parseCdnUrl(msg)) {
                    listener.onSuccess(20000, null, null);
                } else {
                    ContextWrapper context = ApplicationCache.getInstance().getmActivity();
                    listener.onFail(20000, context.getString(ResourceUtils.getStringResFrom(context, "ss_data_parsing_error")), null);
                }
            }
        });
    }

    /**
     * Decrypts the CDN body and stores its host lists. The JSON is keyed by package name, and the
     * default entry is used when the package has no object. The chosen object must hold the uapi,
     * papi and capi arrays and the wu string. A missing one throws JSONException and returns
     * false, but lists stored before that point stay set; an object with uapi and papi but no capi
     * stores both lists and still returns false.
     */
    final Boolean parseCdnUrl(String value) {
        LogUtils.e("json----: " + value);
        Boolean result = true;
        try {
            String decryptData = DataDecryptor.decrypt(value);
            LogUtils.d("decryptData: " + decryptData);
            JSONObject json = new JSONObject(decryptData);
            JSONObject app = null;
            // The cached activity must be set, since its package name and version name select the
            // entry.
            ContextWrapper context = ApplicationCache.getInstance().getmActivity();
            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                app = json.optJSONObject(packageName);
                if (app != null) {
                    // An entry named after the app's version inside the package object replaces it.
                    if (app.has(AppUtils.getVersionName(context))) {
                        ScreenUtils.getInstance().setPackageSpecificUrl(app.optString(AppUtils.getVersionName(context)));
                        // If the version entry is not an object, optJSONObject gives null and the
                        // default entry is used below.
                        app = app.optJSONObject(AppUtils.getVersionName(context));
                    }
                }
            }
            // Stores the package entry as text whatever it holds; optString gives an empty string
            // when the key is absent, and the same holds for default below.
            ScreenUtils.getInstance().setPackageUrl(json.optString(packageName));
            if (app == null) {
                app = json.optJSONObject("default");
            }

            ScreenUtils.getInstance().setDefaultUrl(json.optString("default"));
            // 设置uapi地址列表
            JSONArray uapiArray = app.getJSONArray("uapi");
            ArrayList<String> uapiList = new ArrayList<>();
            for (int i = 0; i < uapiArray.length(); i++) {
                uapiList.add(uapiArray.getString(i));
            }
            ServerConfig.getInstance().setUapiList(uapiList);
            // 设置papi地址列表
            JSONArray papiArray = app.getJSONArray("papi");
            ArrayList<String> papiList = new ArrayList<>();
            for (int i = 0; i < papiArray.length(); i++) {
                papiList.add(papiArray.getString(i));
            }
            ServerConfig.getInstance().setPapiList(papiList);
            JSONArray capiArray = app.getJSONArray("capi");
            ArrayList<String> capiList = new ArrayList<>();
            for (int i = 0; i < capiArray.length(); i++) {
                capiList.add(capiArray.getString(i));
            }
            ServerConfig.getInstance().setCapiList(capiList);
            String channelUrl = app.getString("wu");
            ServerConfig.getInstance().setChannelUrl(channelUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void post(final int type, final HashMap<String, String> paramsMap, final Object extra, final UnionHttpListener listener) {
        // A non-empty uapi list shows that the CDN configuration was already parsed. Otherwise it
        // is fetched first, and a failed fetch is forwarded as is.
        if (ServerConfig.getInstance().getUapiList() != null && ServerConfig.getInstance().getUapiList().size() != 0) {
            postData(type, paramsMap, extra, listener);
        } else {
            getUrlFromCDNA(new UnionHttpListener() {
                @Override
                public void onSuccess(int code, JSONObject json, Object cdnExtra) {
                    postData(type, paramsMap, extra, listener);
                }

                @Override
                public void onFail(int code, String message, Object cdnExtra) {
                    // A failed CDN fetch reaches the caller with code 20000 and the caller's own
                    // extra.
                    listener.onFail(code, message, extra);
                }
            });
        }
    }

    /**
     * Shows the loading dialog and starts one UnionHttp request on the main thread. From any other
     * thread both steps are posted to the main thread, so the call returns before the request
     * starts.
     */
    public void postData(final int type, final HashMap<String, String> paramsMap, final Object extra, final UnionHttpListener listener) {
        if (ThreadUtil.isMainThread()) {
            LoadingDialog.showLoading();
            UnionHttp unionHttp = new UnionHttp(type, paramsMap, extra, listener);
            unionHttp.startRequest();
        } else {
            ThreadUtil.executeOnMain(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.showLoading();
                    UnionHttp unionHttp = new UnionHttp(type, paramsMap, extra, listener);
                    unionHttp.startRequest();
                }
            });
        }

    }


    /**
     * Re-encodes the bitmap as JPEG and decodes it again at a reduced sample size. The sample
     * ratio measures the longer side against a 320 by 480 frame. A 960 by 640 image gives 960 /
     * 320 = 3, and a 400 by 1200 image gives 1200 / 480 = 2.5, truncated to 2. A square or small
     * image keeps 1.
     */
    @SuppressLint("NewApi")
    private Bitmap compressScale(Bitmap bitmap) {
        int maxWidth = 320;
        int maxHeight = 480;
        int maxTotal = 1024;
        int minSize = 50;
        int maxSize = 100;
        int normalSize = 1;
        // 尺寸压缩倍数,值越大，图片尺寸越小
        int ratio = 1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, maxSize, baos);
        // Integer division gives whole kilobytes, so re-encoding at quality 50 starts only from
        // 1025 KB of quality 100 output.
        if (baos.toByteArray().length / 1024 > maxTotal) {
            // 判断如果图片大于maxTotal,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();
            // 这里压缩50%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, minSize, baos);
        }
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // This pass reads only the width and height into newOpts and allocates no pixels.
        BitmapFactory.decodeStream(isBm, null, newOpts);
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 假设宽度maxWidth=320,高度maxHeight=480为标准,宽度大于高度且宽度大于320压缩
        if (w > h && w > maxWidth) {
            ratio = (int) (newOpts.outWidth / (float) maxWidth);
        } else if (w < h && h > maxHeight) {
            // 如果高度大于宽度,高度大于480，再次压缩
            ratio = (int) (newOpts.outHeight / (float) maxHeight);
        } else {
            ratio = normalSize;
        }
        if (ratio <= 0) {
            ratio = normalSize;
        }
        newOpts.inSampleSize = ratio;
        //利用BitmapFactory.decodeStream将bitmap变小 不然容易出现oom
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
    }

    /**
     * Turns a hex string into bytes, two characters per byte, after trimming surrounding
     * whitespace. Null, empty or odd-length input gives null, and any pair that Integer.decode
     * cannot read as hex makes the whole call return null. For example "1aFF" gives 0x1a and 0xFF,
     * the second stored as -1 after the cast to byte.
     */
    public static byte[] hex2byte(String hexString) {
        if (hexString == null)
            return null;
        hexString = hexString.trim();
        if (hexString.length() == 0 || hexString.length() % 2 == 1) {
            return null;
        } else {
            byte[] bts = new byte[hexString.length() / 2];
            try {
                for (int i = 0; i < hexString.length(); i += 2) {
                    String s = "0X" + hexString.substring(i, i + 2);
                    int value = Integer.decode(s);
                    bts[i / 2] = (byte) value;
                }
                return bts;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
