package com.solvivik.overseassdk.google_pay.util;

/**
 * Runs the owner's yybRunnable now, then schedules it again through owner.post after delay.
 */
class PollingTask implements Runnable {

    final PollingUtil owner;

    final long delay;

    PollingTask(PollingUtil owner, long delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public void run() {
        owner.yybRunnable.run();
        owner.post(owner.yybRunnable, this.delay);

    }
}
