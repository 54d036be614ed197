package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BaseModel;
import com.base.common.mvp.BasePresenter;
import com.base.common.mvp.BaseView;

/**
 * Presenter of a screen that makes no requests through a model.
 */
public class EmptyPresenter extends BasePresenter<BaseModel, BaseView> {
}
