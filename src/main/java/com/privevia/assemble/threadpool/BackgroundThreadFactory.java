/*
 * Creates the worker threads for ThreadPool, naming each with that class's simple name plus a
 * counter that starts at 1, as in ThreadPool1 and ThreadPool2, and printing each name to standard
 * output.
 */
package com.privevia.assemble.threadpool;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundThreadFactory implements ThreadFactory {
    private AtomicInteger count = new AtomicInteger(0);


    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r);
        String threadName = ThreadPool.class.getSimpleName() + count.addAndGet(1);
        System.out.println(threadName);
        thread.setName(threadName);
        return thread;
    }
}
