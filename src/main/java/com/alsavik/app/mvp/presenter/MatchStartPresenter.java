/*
 * Declares a presenter pairing MatchStartModel with BaseView, adding no behaviour.
 */
package com.alsavik.app.mvp.presenter;

import com.alsavik.app.mvp.model.MatchStartModel;
import com.base.common.mvp.BasePresenter;
import com.base.common.mvp.BaseView;

public class MatchStartPresenter extends BasePresenter<MatchStartModel, BaseView> {

}
