/*
 * Hooks that follow the Application lifecycle: attaching the base context, configuration change,
 * creation and termination. Each one is a step a proxy can forward.
 */
package com.solvivik.overseassdk.project_util.base_interface;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();

    void onProxyTerminate();
}
