/*
 * Runs tasks on one ThreadPoolExecutor, built by the constructor with as many core threads as CPU
 * cores, thread names from BackgroundThreadFactory, and DefaultRejectedExecutionHandler for
 * refused tasks. get() returns a shared instance, but the public constructor can still make
 * separate pools.
 */
package com.privevia.assemble.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPool {
    // 线程池执行器
    private ExecutorService executorService;
    // 存放任务的阻塞队列
    private BlockingQueue<Runnable> taskQueue;
    // 获取CPU核数
    private int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    // 线程池超时时间
    private int KEEP_ALIVE_TIME = 5;
    // 时间单位
    private TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.MINUTES;

    // 单例化
    public ThreadPool(){
        // The fields are initialized before the constructor body runs, so init reads the core
        // count and keep-alive values already set. Because the LinkedBlockingQueue is unbounded,
        // tasks beyond the busy core threads wait in the queue instead of starting more threads.
        init();
    }
    /**
     * The holder class is loaded on the first call, so the shared pool is created lazily and
     * exactly once under the JVM's class-initialization locking.
     */
    public static ThreadPool get(){
        return InstanceHolder.instance;
    }
    static class InstanceHolder {
        public static ThreadPool instance = new ThreadPool();
    }

    /**
     * 初始化线程池
     */
    private void init(){
        // 创建阻塞队列
        taskQueue = new LinkedBlockingQueue<Runnable>();
        // 创建一个线程池执行器
        executorService = new ThreadPoolExecutor(
                // 核心线程数
                NUMBER_OF_CORES,
                // 最大线程数
                NUMBER_OF_CORES * 2,
                // 超时
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                taskQueue,
                // 线程工厂
                new BackgroundThreadFactory(),
                // 拒绝执行策略
                new DefaultRejectedExecutionHandler()
        );
    }

    /**
     * 执行
     * @param r 要执行的任务
     */
    public void execute(Runnable r){
        executorService.execute(r);
    }
}
