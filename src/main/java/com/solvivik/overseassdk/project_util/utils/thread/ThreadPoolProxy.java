package com.solvivik.overseassdk.project_util.utils.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor with an unbounded queue: tasks beyond the core threads wait in the queue,
 * so the pool does not grow past corePoolSize.
 */
public class ThreadPoolProxy {
    private final ThreadPoolExecutor executor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTimeMs) {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTimeMs,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
