/*
 * Lazily builds one shared background executor, plus a logger that routes EventQueue messages to
 * the global event store under one fixed tag. getExecutor uses double-checked locking on the
 * volatile field, so concurrent first callers end up sharing a single pool.
 */
package solar.core;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.context.SdkGlobal;

public final class ExecutorProvider {
    public static volatile Executor executor;

    public static EventQueue.Logger logger = new EventQueue.Logger() {
        @Override
        public void error(String msg, Exception ex) {
            SdkGlobal.getInstance().getEventStore().report("SolarEngineSDK.FastKVConfig", msg, ex);
        }

        @Override
        public void warn(String msg, Exception ex) {
            SdkGlobal.getInstance().getEventStore().report("SolarEngineSDK.FastKVConfig", msg, ex);
        }

        @Override
        public void info(String tag, String msg) {
            // The fixed tag replaces the caller's tag, so the caller's tag is kept as a prefix of
            // the message.
            SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.FastKVConfig", tag + ":" + msg);
        }
    };

    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (ExecutorProvider.class) {
                if (executor == null) {
                    // With an unbounded queue the pool never grows past its one core thread, so
                    // tasks run one at a time in submission order; the discard policy only drops
                    // tasks that the executor rejects.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                            1,
                            5,
                            1,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable r) {
                                    return new Thread(r, "se_sp_handler");
                                }
                            },
                            new ThreadPoolExecutor.DiscardPolicy());
                    // Lets the single thread end after one idle second; the next submitted task
                    // starts a new thread.
                    threadPoolExecutor.allowCoreThreadTimeOut(true);
                    executor = threadPoolExecutor;
                }
            }
        }
        return executor;
    }
}
