package com.solvivik.overseassdk.google_pay.util;

/**
 * Runs the owner's payCheckTask now, then schedules this task again through owner.post after delay.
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
        owner.payCheckTask.run();
        owner.post(this, this.delay);

    }
}
