/*
 * Serializes tasks onto the shared ExecutorProvider pool. execute starts a wrapped task when none
 * is active and otherwise keeps it as pending; each wrapped task calls scheduleNext when it
 * finishes.
 */
package solar.core;

import java.util.concurrent.Executor;

// Runs one task at a time; while a task runs, only the first further task is kept
public class SerialExecutor implements Executor {
    public Runnable pending;
    public Runnable active;

    public static void onTaskFinished(final SerialExecutor serialExecutor) {
        serialExecutor.scheduleNext();
    }

    public final Runnable wrapTask(final Runnable r) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions are swallowed so the finally block still hands over to the
                    // pending task; an Error still propagates, after scheduling.
                    r.run();
                } catch (Exception ignore) {
                } finally {
                    SerialExecutor.onTaskFinished(SerialExecutor.this);
                }
            }
        };
    }

    public final synchronized void scheduleNext() {
        // When nothing is pending, active becomes null, so the next execute call starts its task
        // at once.
        active = pending;
        pending = null;
        if (active != null) {
            ExecutorProvider.getExecutor().execute(active);
        }
    }

    @Override
    public synchronized void execute(Runnable command) {
        if (active == null) {
            active = wrapTask(command);
            ExecutorProvider.getExecutor().execute(active);
        } else {
            // Commands that arrive while a pending task already exists are dropped.
            if (pending == null) {
                pending = wrapTask(command);
            }
        }
    }
}
