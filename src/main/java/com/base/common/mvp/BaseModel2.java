package com.base.common.mvp;

/**
 * Both callbacks are driven by the presenter: onStop from finish and onDestroy from detachView.
 */
public interface BaseModel2 {
    void onDestroy();

    void onStop();
}
