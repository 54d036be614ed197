/*
 * Gives models empty lifecycle callbacks, so a subclass overrides only those it needs.
 */
package com.base.common.mvp;

/**
 * Base of the MVP models: nothing to release unless a model overrides these.
 */
public class BaseModel implements ModelContract {

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }
}
