package com.solvivik.overseassdk.project_util.utils;

import android.content.Context;

/**
 * Sets DeviceInfo's advertising id. The id is served by Google Play services' advertising id
 * client, which this build does not include, so no id is available and it is set to "".
 */
public class AdvertisingIdFetcher implements Runnable {
    private final DeviceInfo deviceInfo;

    public AdvertisingIdFetcher(DeviceInfo deviceInfo, Context context) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        deviceInfo.setAdvertisingId("");
    }
}
