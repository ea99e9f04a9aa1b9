/*
 * Holds one shared AsyncWorker, created with the argument 10, behind a singleton reached through
 * getInstance.
 */
package com.wellato.adapter.commons.async;

import com.wellato.adapter.async.AsyncWorker;

public final class AsyncService {

    private AsyncWorker worker = new AsyncWorker(10);

    public static AsyncService getInstance() {
        return AsyncServiceHelper.INSTANCE;
    }

    public AsyncWorker getWorker() {
        return worker;
    }

    /**
     * The holder class is initialised only on first access, so the service and its worker are
     * built on the first getInstance call.
     */
    private static class AsyncServiceHelper {
        private static final AsyncService INSTANCE = new AsyncService();
    }


    private AsyncService() {
    }
}
