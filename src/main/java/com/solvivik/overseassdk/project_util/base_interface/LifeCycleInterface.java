/*
 * Callbacks that follow the Activity lifecycle and its result events, so that an implementer can
 * react to each stage of a host Activity.
 */
package com.solvivik.overseassdk.project_util.base_interface;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface LifeCycleInterface {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onPause(Activity activity);

    /**
     * Unlike the other callbacks here, this one and onRequestPermissionsResult receive no
     * Activity, so an implementer must keep its own reference if it needs one.
     */
    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
