/*
 * Holds one lazily created thread pool that runs ImageUploadTasks and skips a task whose key
 * matches one still waiting in the queue.
 */
package com.norlaro.maintain.repairs.launchrepairs.upload;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片处理任务的线程池
 */
public class UploadExecutor {
    private static UploadExecutor instance = null;
    private static ThreadPoolExecutor executor = null;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    private static BlockingQueue<Runnable> taskQueue = null;
    private static RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

    private UploadExecutor() {
        taskQueue = new LinkedBlockingQueue<Runnable>(20);
        // For example, two tasks start the core threads and the next 20 wait in the queue. The
        // 23rd starts a third thread, and the 24th makes DiscardOldestPolicy drop the oldest
        // queued task.
        executor = new ThreadPoolExecutor(2, 3, 10, keepAliveUnit, taskQueue, rejectedHandler);
    }

    public static UploadExecutor getInstance() {
        if (instance == null) {
            instance = new UploadExecutor();
        }
        return instance;
    }

    /*
     * 将图片任务加入到线程池的任务队列中，队列中已有相同key的任务则跳过
     */
    public void submit(ImageUploadTask imageUploadTask) {
        // Only waiting tasks are checked, so a running task with the same key does not block a new
        // one.
        for (Runnable queued : taskQueue) {
            ImageUploadTask task = (ImageUploadTask) queued;
            if (imageUploadTask.getKey().equals(task.getKey())) {
                return;
            }
        }

        executor.execute(imageUploadTask);
    }
}
