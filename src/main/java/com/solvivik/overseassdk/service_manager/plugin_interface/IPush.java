/*
 * Contract for a push plugin: start and stop, scheduling notifications, and managing aliases and
 * tags.
 */
package com.solvivik.overseassdk.service_manager.plugin_interface;

/**
 * 推送服务
 */
public interface IPush extends IPlugin {
    void startPush();

    void scheduleNotification(String string);

    void stopPush();

    void addAlias(String alias);

    void removeAlias(String alias);

    void addTags(String... tags);

    void removeTags(String... tags);
}
