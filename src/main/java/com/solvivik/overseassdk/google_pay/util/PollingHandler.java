/*
 * Handler on the given looper holding a back reference to its PollingUtil; it overrides no message
 * handling.
 */
package com.solvivik.overseassdk.google_pay.util;

import android.os.Handler;
import android.os.Looper;

class PollingHandler extends Handler {

    final PollingUtil owner;

    public PollingHandler(PollingUtil owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

}
