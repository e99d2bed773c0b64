/*
 * Dispatcher whose executor can be swapped at run time through a static ExecutorProvider shared by
 * all instances. Without a provider, or when the provider's executor is null, it falls back to the
 * executor given to its constructor.
 */
package com.bytedance.sdk.component.http.client.urlconnection;

import com.bytedance.sdk.component.http.Call;
import com.bytedance.sdk.component.http.Dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class ExecutorDispatcher extends Dispatcher {
    /**
     * Volatile, so a provider set on one thread is visible to dispatchers used on other threads;
     * null means there is no provider.
     */
    public static volatile ExecutorProvider executorProvider;

    private List<Call> runningCalls;
    private List<Call> readyCalls;
    private ExecutorService executor;

    public ExecutorDispatcher(ExecutorService executor) {
        runningCalls = new CopyOnWriteArrayList<>();
        readyCalls = new CopyOnWriteArrayList<>();
        this.executor = executor;
    }

    public static void setExecutorProvider(ExecutorProvider executorProvider) {
        ExecutorDispatcher.executorProvider = executorProvider;
    }

    @Override
    public ExecutorService executorService() {
        // Asks the provider on every call, so a new provider executor takes effect without
        // rebuilding the dispatcher.
        ExecutorService e = executorProvider != null ? executorProvider.getExecutor() : null;
        if (e != null) {
            return e;
        }
        return executor;
    }

    public boolean isAvailable() {
        // True only when a provider exists and currently returns a non-null executor; isEnabled is
        // not checked here.
        return executorProvider != null && executorProvider.getExecutor() != null ;
    }

    @Override
    public void setMaxRequests(int maxRequests) {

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
        return 0;
    }
}
