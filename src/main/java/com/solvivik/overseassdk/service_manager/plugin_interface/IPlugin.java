package com.solvivik.overseassdk.service_manager.plugin_interface;

/**
 * 所有插件元接口
 */
public interface IPlugin {
    //判断插件是否支持某个函数
    boolean isSupportMethod(String methodName);
}
