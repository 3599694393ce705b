package com.solvivik.overseassdk.service_manager.plugin_interface;

import android.app.Activity;

import com.solvivik.overseassdk.service_manager.module_account.model.UserExtraData;

/**
 * 1.提交角色信息给渠道
 * 2.切换账号，登陆接口
 * 3.退出登录接口
 * 4.查询实名认证
 */

public interface IUser extends IPlugin {
    /**
     * A constant shared by every implementation of this interface.
     */
    int PLUGIN_TYPE = 1;

    // 无参数的登陆方法
    void login();

    /**
     * 切换账号
     */
    void switchLogin();

    /**
     * 提交当前角色数据
     *
     * @param extraData 角色信息
     */
    void submitExtraData(UserExtraData extraData);

    void queryAntiAddiction();

    void logout();

    /**
     * 游戏退出接口
     */
    void exit();

    // 游戏内有悬浮窗
    void showFloat();

    // 游戏内有悬浮窗
    void showFloat(int x, double rate);

    // 游戏内去掉悬浮窗
    void hideFloat();

    /**
     * 展示客服中心
     */
    void showService();

    /**
     * 推荐游戏给好友
     */
    void recommendApp();

    /**
     * 显示个人中心
     */
    void showAccountCenter();

    void loginCustom(String type);

    String getChannelType(Activity activity);

}

/* 用户服务
 1.用户登陆,用户登出
 2.切换账号,退出登陆
 3.查询实名认证
 4.提交角色数据
*/
