/*
 * Wraps a single-thread scheduled executor whose one thread gets the given name and daemon flag,
 * so tasks run one at a time in the order they fall due. submit hands back the Future, which gives
 * the result or allows cancellation.
 */
package app.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One named worker thread (daemon or not) that runs submitted tasks after a delay.
 */
public class TaskExecutor {
    public final ScheduledExecutorService executor;

    public TaskExecutor(final String name, final boolean daemon) {
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, name);
            // A daemon thread does not keep the JVM alive; a non-daemon one does until the
            // executor is shut down.
            thread.setDaemon(daemon);
            return thread;
        });
    }

    public <T> Future<T> submit(Callable<T> task, long delayMs) {
        // A delay of 0 or less runs the task as soon as the thread is free.
        return executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
