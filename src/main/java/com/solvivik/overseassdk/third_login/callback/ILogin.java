/*
 * Contract for a third-party login provider: set up with a context and an opaque object, start
 * login from a context, log out, and receive lifecycle and activity-result events forwarded by the
 * host screen.
 */
package com.solvivik.overseassdk.third_login.callback;

import android.content.Context;
import android.content.Intent;

public interface ILogin {

    /**
     * 初始化
     */
    void init(Context context, Object obj);


    /**
     * 调起登录
     * @param activity 调起登录的activity
     */
    void login(Context activity);

    /**
     * 注销
     */
    void logout();


    /**
     * 生命周期方法(非必须)
     */
    void onStart();

    /**
     * onActivityResult实现, 在调起登录界面的页面中需重写该方法
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
