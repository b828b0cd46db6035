package com.privevia.assemble.threadpool;

import com.privevia.assemble.utils.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A task the pool cannot take runs on the thread that submitted it.
 */
public class DefaultRejectedExecutionHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        LogUtil.w("thread pool is full, running the task on the caller's thread");
        // After shutdown the task is dropped; only the warning above is logged.
        if (!executor.isShutdown()) {
            r.run();
        }
    }
}
