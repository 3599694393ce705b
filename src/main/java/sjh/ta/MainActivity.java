/*
 * Hosts the LayaAir game. onCreate makes the window full-screen and shows a splash.
 * startOrSetNetwork then either starts the engine or offers the wireless settings, and
 * onActivityResult retries when the user returns from them. initEngine creates the static proxy
 * the JS bridges use, builds the game URL from manifest meta-data, and sets isLoad. Lifecycle
 * callbacks are forwarded to the proxy and plugin only once isLoad is set. A touch-driven timer
 * dims the screen after three minutes without input.
 */
package sjh.ta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import sjh.ta.utils.DeviceUtil;
import sjh.ta.utils.LogEventUtil;

public class MainActivity extends Activity {

    /**
     * Request code for the wireless-settings screen; onActivityResult checks for it to retry
     * startup.
     */
    public static final  int AR_NETWORK_SETTINGS = 1;
    
    private IPlugin mPlugin = null;
    /**
     * Becomes true only at the end of initEngine; until then mProxy and mPlugin are unset, which
     * is why every forward below checks it.
     */
    boolean isLoad = false;

    private String mGameUrl = null;
    private String mChannelId = null;
    private String mVerType = null;
    private String mSdkType = null;
    private String mNative = null;

    /**
     * Assigned in onCreate; JSBridge reaches the splash through it.
     */
    public static MainActivity instance = null;

    /** 屏幕亮度 */
    private float currentLight;
    /** 默认屏幕亮度 */
    private float maxLight;
    /** 亮度控制句柄 */
    private Handler lightHandler;

    /** 获取当前屏幕亮度 */
    private float getLightness() {
        // The window default is -1, which means the system brightness applies, so maxLight may
        // hold -1.
        return getWindow().getAttributes().screenBrightness;
    }

    /** 设置屏幕亮度 */
    private void setLightness(int value) {
        // value is on a 0–255 scale and is divided by 255 for the window's 0–1 range: 1 gives
        // about 0.0039, which is nearly black. currentLight keeps the raw value so
        // dispatchTouchEvent can compare it with 1.
        float lightness = value;
        this.currentLight = lightness;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.screenBrightness = lightness / 255;
        this.getWindow().setAttributes(params);
    }

    /**
     * Scheduled 180000 ms (three minutes) after the last touch.
     */
    Runnable sleepWindowTask = new Runnable() {

        @Override
        public void run() {
            // 使其处于熄屏状态
            setLightness(1);
        }
    };

    private void startSleepTask() {
        // Restores the starting brightness, cancels any pending dim and schedules a new one, so
        // each touch restarts the three-minute countdown.
        setLightness((int) maxLight);
        stopSleepTask();
        lightHandler.postDelayed(sleepWindowTask, 180000);
    }

    private void stopSleepTask() {
        lightHandler.removeCallbacks(sleepWindowTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the screen is dimmed, the touch only wakes it and is not dispatched, so the game
        // does not react to the waking tap.
        if (currentLight == 1) {
            startSleepTask();
            return false;
        }
        startSleepTask();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        	instance = this;
        
        Window window = getWindow();
        // Android requires requestFeature before content is set; setContentView happens later, in
        // initEngine.
        window.requestFeature(Window.FEATURE_NO_TITLE); // must be request and can be hide navigation
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//打开不锁屏开关
        DeviceUtil.hideBottomNavigationBar(window);
        // 显示初始化画面
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        
        startOrSetNetwork();
    }

    /** Starts the engine, or without a network offers the settings; onCreate and the return from them call it. */
    private void startOrSetNetwork() {
        if(!isOpenNetwork(this)){
        	
        	// While offline the engine is not started and isLoad stays false.
        	this.settingNetwork(this, AR_NETWORK_SETTINGS);

        } 
        else{
        	
        	initGameConfig();
            lightHandler = new Handler(Looper.getMainLooper());
            // Read before any setLightness call, so it is the window's starting brightness.
            maxLight = this.getLightness();
            initEngine();
            LogEventUtil.startApp(this, mChannelId);
        }
    }

    private void initGameConfig() {
        ApplicationInfo appInfo = this.getApplicationInfo();
        mGameUrl = DeviceUtil.getMetaDataValue(this,"gameUrl");
        String meta_channelId =  DeviceUtil.getMetaDataValue(this,"channelId");
        // Falls back to the package name when the manifest has no channelId meta-data.
        if(meta_channelId != null)
        {
            mChannelId = meta_channelId;
        }
        else{
            mChannelId = appInfo.packageName;
        }
        mVerType = DeviceUtil.getMetaDataValue(this,"verType");
        mSdkType = DeviceUtil.getMetaDataValue(this,"sdkType");
        mNative = DeviceUtil.getMetaDataValue(this,"native");
    }

    //判断当前是否有网络连接
    public boolean isOpenNetwork(Context context)
    {
        // When the engine config turns network checking off, startup always proceeds as if online.
        if(config.GetInstance().m_bCheckNetwork == false)
        {
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager.getActiveNetworkInfo() != null)
        {
            // Counts as online only if the active network is both available and connected; with no
            // active network the method returns false.
            return connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected();
        }

        return false;
    }

    //设置网络
    public void settingNetwork(final Context context, final int requestCode)
    {
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result arrives in onActivityResult, which runs startOrSetNetwork again; if
                // the device is still offline, this dialog appears again.
                Intent intent=new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                ((Activity)context).startActivityForResult(intent, requestCode);
            }
        });


        builder.setNegativeButton("否", new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });

        AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();     
    }
    private void initEngine() {
    	// Created before the plugin so it can be handed over immediately; GameJSBridge reads it
    	// through the static field.
    	mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        mPlugin.game_plugin_set_option("localize","false");
        // Meta-data values are joined unencoded, and a missing value appears as the text "null",
        // e.g. "?verType=null&native=...".
        String gameurl = mGameUrl + "?verType=" + mVerType +
                "&native=" + mNative +
                "&sdkType="+mSdkType+
                "&channelId=" + mChannelId +
                "&deviceInfo=" + DeviceUtil.getDeviceInfo(this);

        mPlugin.game_plugin_set_option("gameUrl",gameurl);
        int downloadThreadNum = DeviceUtil.getDownloadThreadNum();
        Log.i("LayaBox", "downloadThreadNum = " + downloadThreadNum );
        mPlugin.game_plugin_init(downloadThreadNum);
        // The engine's view becomes the activity content once init has run.
        setContentView(mPlugin.game_plugin_get_view());
        isLoad  = true;
	}

	@Override
    protected void onStart() {
        super.onStart();
    	if(isLoad)
    		mProxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad)
        	mProxy.onResume();
        
        // The proxy resumes before the plugin, and onPause below reverses that order: proxy first,
        // then super, then plugin.
        if(isLoad)
            mPlugin.game_plugin_onResume();
    }

    @Override
    protected void onPause() {
    	if(isLoad)
    		mProxy.onPause();
        super.onPause();
        if(isLoad)
        	mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onStop() {
    	if(isLoad)
    		mProxy.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
    	if(isLoad) {
    		mProxy.onDestroy();
    		// Removes the pending dim task so it cannot run against a destroyed window.
    		stopSleepTask();
    	}
        super.onDestroy();
        if(isLoad)
        	mPlugin.game_plugin_onDestory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(isLoad)
        	mProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Before the engine loads, only the return from network settings is handled; after
    	// loading, every result, including that request code, goes to the proxy.
    	if(isLoad)
    		mProxy.onActivityResult(requestCode, resultCode, data);
    	else if(requestCode == AR_NETWORK_SETTINGS)
    		startOrSetNetwork();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(isLoad)
        	mProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void  onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(isLoad)
        	mProxy.onNewIntent(intent);
    }

    protected void  onRestart()
    {
        super.onRestart();
        if(isLoad)
        	mProxy.onRestart(); 
    }

    //splash
    public SplashDialog mSplashDialog;
	/**
	 * Shared with GameJSBridge; null until initEngine runs.
	 */
	public static IPluginRuntimeProxy mProxy;

    public SplashDialog getSplashDialog(){
        return this.mSplashDialog;
    }

}
