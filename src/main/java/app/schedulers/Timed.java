package app.schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Box a value along a time and time-unit.
 * @param <T> the value type
 */
public final class Timed<T> {
    /** The value. */
    public final T value;
    /** The time. */
    public final long time;
    /** The time unit. */
    public final TimeUnit unit;

    /**
     * Constructor.
     * @param value the value to wrap
     * @param time the time
     * @param unit the time unit
     */
    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // The unit must be non-null; the value may be null, and the time is not checked.
        this.unit = io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
    }

    /**
     * Returns the time.
     *
     * @return the time.
     */
    public long getTime() {
        return time;
    }

    /**
     * Returns the wrapped value.
     * @return the wrapped value.
     */
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Value, time and unit must all match, so 1000 milliseconds and 1 second are not equal.
        if (o instanceof Timed) {
            Timed<?> d = (Timed<?>) o;
            return io.reactivex.internal.functions.ObjectHelper.equals(value, d.value)
                    && time == d.time
                    && io.reactivex.internal.functions.ObjectHelper.equals(unit, d.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null value contributes 0.
        int h = value != null ? value.hashCode() : 0;
        long time2 = time;
        // Folds the 64-bit time into the int hash; time 5 gives 5 ^ (5 >>> 31) = 5.
        h = h * 31 + (int) (time2 ^ (time2 >>> 31));
        h = h * 31 + unit.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
