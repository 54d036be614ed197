package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

/**
 * Has no model or view types and no methods of its own.
 */
public class MatchStartPresenter extends BasePresenter<Object, Object> {

}
