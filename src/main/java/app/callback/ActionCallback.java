/*
 * Single-method callback invoked to signal that an action occurred.
 */
package app.callback;

public interface ActionCallback {
    void onAction();
}
