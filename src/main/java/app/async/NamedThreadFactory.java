/*
 * Wraps the JDK default thread factory so that each thread it creates gets a name made of a fixed
 * prefix, a dash and a per-factory counter.
 */
package app.async;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger counter=new AtomicInteger(1);
    public final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(r);
        // The counter starts at 1 and is atomic, so threads created at the same time still get
        // distinct names, such as "net-1" and "net-2" for the prefix "net".
        thread.setName(prefix + "-"+counter.getAndIncrement());
        return thread;
    }
}
