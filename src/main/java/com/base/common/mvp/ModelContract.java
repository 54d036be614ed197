/*
 * Lifecycle hooks that every model implements so it can release its work.
 */
package com.base.common.mvp;

/**
 * Both callbacks are driven by the presenter: onStop from finish and onDestroy from detachView.
 */
public interface ModelContract {
    void onDestroy();

    void onStop();
}
