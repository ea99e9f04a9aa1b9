// Stand-in for the platform SDK's AsyncWorker, which no registry serves: a fixed pool of daemon
// threads.
package com.wellato.adapter.async;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncWorker {

    private final ExecutorService executor;

    public AsyncWorker(int threads) {
        executor = Executors.newFixedThreadPool(threads, task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
