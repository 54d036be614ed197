/*
 * Declares an empty final class with only a no-argument constructor.
 */
package app.http;

public final class NetPlaceholder {

    public NetPlaceholder() {

    }

}
