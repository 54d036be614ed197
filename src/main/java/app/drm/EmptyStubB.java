/*
 * Declares an empty final class with no fields or methods.
 */
package app.drm;

public final class EmptyStubB {
}
