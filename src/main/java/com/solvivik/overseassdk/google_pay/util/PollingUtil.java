package com.solvivik.overseassdk.google_pay.util;

import android.content.Context;

import com.solvivik.overseassdk.google_pay.callback.OnPayListener;

/**
 * Polls the stored purchases: PayCheckTask runs every interval on the main looper.
 */
public class PollingUtil {
    Context context;
    public OnPayListener onPayListener;
    Runnable payCheckTask = new PayCheckTask(this);
    private final PollingHandler handler;

    public PollingUtil(Context context) {
        this.context = context;
        this.handler = new PollingHandler(this, context.getMainLooper());
    }

    // startNow: the first check runs at once, otherwise after one interval
    public void startPolling(long intervalMs, boolean startNow) {
        post(new PollingTask(this, intervalMs), startNow ? 0 : intervalMs);
    }

    void post(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
