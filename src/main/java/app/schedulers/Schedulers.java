package app.schedulers;

import io.reactivex.Scheduler;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * Static factory methods for returning standard Scheduler instances.
 */
public final class Schedulers {

    /**
     * The holder of the default value.
     */
    public static final Scheduler computation;

    /**
     * The holder of the default value.
     */
    public static final Scheduler single;

    /**
     * The holder of the default value.
     */
    public static final Scheduler io;

    /**
     * The holder of the default value.
     */
    public static final Scheduler trampoline;

    /**
     * The holder of the default value.
     */
    public static final Scheduler newThread;

    static {
        // Each scheduler except trampoline is passed as a callable to its plugin init hook. Its
        // holder class, and so the scheduler instance, is created only when that callable is
        // called.
        computation = RxJavaPlugins.initComputationScheduler(new ComputationCallable());
        single = RxJavaPlugins.initSingleScheduler(new SingleCallable());
        io = RxJavaPlugins.initIoScheduler(new IoCallable());
        // Trampoline goes through no plugin hook, here or in getTrampoline.
        trampoline = TrampolineScheduler.instance();
        newThread = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());
    }

    /**
     * Represents the worker factory callable for the {@link Schedulers#computation} scheduler.
     */
    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            // The first access to the holder field triggers the holder's class initialization.
            return ComputationHolder.instance;
        }
    }

    /**
     * Represents the worker factory holder for the {@link Schedulers#computation} scheduler.
     */
    public static final class ComputationHolder {
        /**
         * Java class initialization builds this instance once, and no other thread sees it until
         * that finishes.
         */
        public static final Scheduler instance = new ComputationScheduler();
    }

    /**
     * Represents the worker factory callable for the {@link Schedulers#single} scheduler.
     */
    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.instance;
        }
    }

    /**
     * Represents the worker factory holder for the {@link Schedulers#single} scheduler.
     */
    public static final class SingleHolder {
        public static final Scheduler instance = new SingleScheduler();
    }


    /**
     * Represents the worker factory callable for the {@link Schedulers#io} scheduler.
     */
    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }
    }

    /**
     * Represents the worker factory holder for the {@link Schedulers#io} scheduler.
     */
    public static final class IoHolder {
        public static final Scheduler instance = new IoScheduler();
    }

    /**
     * Represents the worker factory callable for the {@link Schedulers#newThread} scheduler.
     */
    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.instance;
        }
    }

    /**
     * Represents the worker factory holder for the {@link Schedulers#newThread} scheduler.
     */
    public static final class NewThreadHolder {
        public static final Scheduler instance = new NewThreadScheduler();
    }

    /**
     * Returns the single scheduler, passed through the plugin hook.
     * @return the single {@link Scheduler}
     */
    public static Scheduler getSingle() {
        // The plugin hook runs on every call, while reading the static field directly skips it.
        return RxJavaPlugins.onSingleScheduler(single);
    }

    /**
     * Returns the new-thread scheduler, passed through the plugin hook.
     * @return the new-thread {@link Scheduler}
     */
    public static Scheduler getNewThread() {
        return RxJavaPlugins.onNewThreadScheduler(newThread);
    }

    /**
     * Returns the io scheduler, passed through the plugin hook.
     * @return the io {@link Scheduler}
     */
    public static Scheduler getIo() {
        return RxJavaPlugins.onIoScheduler(io);
    }

    /**
     * Returns the trampoline scheduler.
     * @return the trampoline {@link Scheduler}
     */
    public static Scheduler getTrampoline() {
        // Returned as is, without the plugin hook the other getters apply.
        return trampoline;
    }
}
