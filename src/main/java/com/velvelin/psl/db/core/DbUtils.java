/*
 * Hands database work to a shared pool of two worker threads instead of the caller.
 */
package com.velvelin.psl.db.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DbUtils {

    private static ExecutorService executorService = Executors.newFixedThreadPool(2);

    static void run(Runnable runnable) {
        executorService.submit(runnable);
    }
}
