package com.lanviza.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a fixed number of background threads, in submission order per thread.
 */
public class TaskExecutor {

    public final ExecutorService executor;

    public TaskExecutor(int threads) {
        this.executor = Executors.newFixedThreadPool(threads);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Queued tasks still run; new ones are refused.
     */
    public void shutdown() {
        executor.shutdown();
    }
}
