package com.solvivik.overseassdk;

import com.solvivik.overseassdk.service_manager.ApplicationCache;

/**
 * SDK密匙
 */
public class FkTools {
    /**
     * Returns the APP_KEY of developer_config.properties, read from the channel config that
     * SDKApplication loads at start (ChannelManager.loadChannelConfig). It is the same value that
     * ApplicationCache.saveInfo encrypts the stored user with. The argument is unused; every caller
     * passes "".
     */
    public static String method03(String str) {
        return ApplicationCache.getInstance().getmChannelConfig().getString("APP_KEY");
    }
}
