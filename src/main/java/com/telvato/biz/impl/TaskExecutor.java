/*
 * Process-wide, lazily created pool that runs submitted tasks on threads named by
 * NamedThreadFactory. Its sizes are worked out from the CPU count when the single instance is
 * built.
 */
package com.telvato.biz.impl;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.telvato.server.WawaLog;
import com.telvato.util.SystemUtils;

public final class TaskExecutor {
    private final Executor executor;
    /**
     * These defaults are overwritten by the constructor before the pool is created.
     */
    private static int corePoolSize = 2;
    private static int maxPoolSize = 6;
    static volatile TaskExecutor instance = null;
    static final Object instanceLock = new Object();

    private TaskExecutor() {
    	NamedThreadFactory threadFactory = new NamedThreadFactory("wwqq-thread-pool");
        // Example: with 4 CPUs, the core size is 8 and the maximum is 16.
        corePoolSize = SystemUtils.getCpuCount() * 2;
        maxPoolSize = corePoolSize * 2;
        WawaLog.debug("MyThreadPool", "线程池核心数："+corePoolSize + " 最大数：" + maxPoolSize);
        LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<Runnable>();
        // Tasks queue in an unbounded deque, and idle threads above the core count end after 4
        // seconds.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 4, TimeUnit.SECONDS, deque, threadFactory);
    }
    
    public static TaskExecutor getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the lock stops two threads from both creating one.
        if(instance == null)
            synchronized(instanceLock) {
                if(instance == null)
                    instance = new TaskExecutor();
            }

        return instance;
    }

	public final void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
