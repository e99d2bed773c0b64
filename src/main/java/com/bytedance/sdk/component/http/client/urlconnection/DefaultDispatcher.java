/*
 * Gives a Dispatcher its own thread pool, two thread-safe call lists and an adjustable request
 * limit, each exposed through the overridden accessors.
 */
package com.bytedance.sdk.component.http.client.urlconnection;

import com.bytedance.sdk.component.http.Call;
import com.bytedance.sdk.component.http.Dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultDispatcher extends Dispatcher {
    /**
     * Copy-on-write lists let calls be added or removed while other threads iterate over them, at
     * the cost of copying the array on every change.
     */
    private List<Call> runningCalls = new CopyOnWriteArrayList<>();
    private List<Call> readyCalls = new CopyOnWriteArrayList<>();
    private ExecutorService executor;
    /**
     * Starts at 64; setMaxRequests stores any int without checking it.
     */
    private AtomicInteger maxRequests = new AtomicInteger(64);

    public DefaultDispatcher() {
        if (executor == null) {
            // The pool has zero core threads, no upper bound and a SynchronousQueue. Each task
            // goes straight to an idle thread or to a newly created one. Threads idle for 20
            // seconds end, so the pool shrinks to no threads when unused.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 20L,
                    TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread result = new Thread(runnable, "systemHttp Dispatcher");
                            result.setDaemon(false);
                            // NORM_PRIORITY + 5 is 10, the maximum Java thread priority.
                            result.setPriority(Thread.NORM_PRIORITY + 5);
                            return result;
                        }
                    });
        }
    }

    @Override
    public ExecutorService executorService() {
        return executor;
    }

    @Override
    public void setMaxRequests(int maxRequests) {
        this.maxRequests.set(maxRequests);
    }

    @Override
    public List<Call> runningCalls() {
        return runningCalls;
    }

    @Override
    public List<Call> readyCalls() {
        return readyCalls;
    }

    @Override
    public int getMaxRequests() {
        return maxRequests.get();
    }
}
