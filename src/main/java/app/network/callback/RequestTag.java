/*
 * Declares no methods and serves only as a type to implement.
 */
package app.network.callback;

public interface RequestTag {
}
