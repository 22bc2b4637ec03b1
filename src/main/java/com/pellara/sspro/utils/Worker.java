/*
 * Provides three lazily created thread pools for the whole process: two pools with the same
 * settings, one for business tasks and one for data tasks, and a single-thread pool that runs
 * tasks in submission order. Each getter uses double-checked locking on Worker.class over a
 * volatile field. The first caller builds the pool and every later caller gets the same executor.
 */
package com.pellara.sspro.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Describe : 执行异步任务的工具类
 */

public abstract class Worker {

    // 单例
    private volatile static ThreadPoolExecutor bizInstance;

    /**
     * 在创建ThreadPool时有一个核心线程数的参数，但是这个参数并不是绝对的，在创建线程池之后，池中线程数默认是0个，
     * 当有新任务来执行时才创建线程放到池中；并且并不是要等一个 任务执行完才创建，而是还没有达到核心线程数时，每来一个任务都会创建一个工作线程。
     * 而当核心线程数满时，再来任务就存放到队列WorkQueue中。
     *
     * 当队列也满时，如果线程池中的线程数到达maximumPoolSize，就要执行任务拒绝策略了；如果没到maximumPoolSize，就创建急救线程来执行任务。
     * 急救线程也是池中线程，但他有超时存活时间，即：keepAliveTime时长，达到这个时长后还没有新任务来执行就会销毁，释放资源。
     */
    public static ThreadPoolExecutor getInstance() {
        // 双重检查
        if (bizInstance == null) {
            // The volatile field makes the fully built executor visible to threads that return on
            // the unlocked fast path.
            synchronized (Worker.class) {
                if (bizInstance == null) {
                    // 核心线程
                    int corePoolSize = 5;
                    // 最大线程
                    int maximumPoolSize = 15;
                    // 空闲线程最大存活时间
                    long keepAliveTime = 30;
                    // Threads above the 5 core ones end after 30 idle seconds.
                    TimeUnit unit = TimeUnit.SECONDS;
                    // 执行前用于保持任务的队列（缓冲队列）
                    BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
                    // 线程工厂
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    // 当任务无法执行的时候的处理方式
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.AbortPolicy();
                    bizInstance = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                            unit, workQueue, threadFactory, handler);
                }
            }
        }
        return bizInstance;
    }

    // 数据任务单独的线程池
    private volatile static ThreadPoolExecutor dataInstance;

    public static ThreadPoolExecutor getDataInstance() {
        // 双重检查
        if (dataInstance == null) {
            synchronized (Worker.class) {
                // Same settings as the business pool but a separate executor, so data tasks never
                // compete with business tasks for the same 15 threads.
                if (dataInstance == null) {
                    // 核心线程
                    int corePoolSize = 5;
                    // 最大线程
                    int maximumPoolSize = 15;
                    // 空闲线程最大存活时间
                    long keepAliveTime = 30;
                    TimeUnit unit = TimeUnit.SECONDS;
                    // 执行前用于保持任务的队列
                    BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
                    // 线程工厂
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    // 当任务无法执行的时候的处理方式
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.AbortPolicy();
                    dataInstance = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                            workQueue, threadFactory, handler);
                }
            }
        }
        return dataInstance;
    }

    // 单线程的线程池
    private volatile static ThreadPoolExecutor singleThreadInstance;
    public static ThreadPoolExecutor getSingleThreadInstance() {
        // 双重检查
        if (singleThreadInstance == null) {
            synchronized (Worker.class) {
                if (singleThreadInstance == null) {
                    // The unbounded LinkedBlockingQueue means tasks are never rejected for lack of
                    // space and run one at a time in order; the zero keep-alive has no effect
                    // because the only thread is a core thread.
                    singleThreadInstance = new ThreadPoolExecutor(1, 1,
                            0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
                }
            }
        }

        return singleThreadInstance;
    }

}
