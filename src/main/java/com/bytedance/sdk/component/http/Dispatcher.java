package com.bytedance.sdk.component.http;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Runs calls and keeps the list of those running.
 */
public abstract class Dispatcher {
    public abstract ExecutorService executorService();

    public abstract void setMaxRequests(int maxRequests);

    public abstract int getMaxRequests();

    public abstract List<Call> runningCalls();

    public abstract List<Call> readyCalls();
}
