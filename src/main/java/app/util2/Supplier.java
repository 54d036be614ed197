/*
 * Declares a single no-argument method that produces a value of type T.
 */
package app.util2;

public interface Supplier<T> {
    T get();
}
