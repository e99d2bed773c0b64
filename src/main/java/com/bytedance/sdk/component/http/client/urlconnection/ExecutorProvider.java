/*
 * Supplies an external ExecutorService and reports whether using it is enabled.
 */
package com.bytedance.sdk.component.http.client.urlconnection;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    ExecutorService getExecutor();
    boolean isEnabled();
}
