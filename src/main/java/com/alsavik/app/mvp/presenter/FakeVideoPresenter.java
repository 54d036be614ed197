/*
 * Presenter that only binds a new FakeVideoModel to the given ErrorReporter and adds no requests.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.FakeVideoModel;

import contract.ErrorReporter;

public class FakeVideoPresenter extends BasePresenter<FakeVideoModel, ErrorReporter> {
    public FakeVideoPresenter(ErrorReporter errorReporter) {
        super(new FakeVideoModel(), errorReporter);
    }
}
