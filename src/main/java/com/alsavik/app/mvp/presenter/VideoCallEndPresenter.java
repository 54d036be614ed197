/*
 * Presenter that only pairs a new VideoCallEndModel with the given VideoCallEndView through
 * BasePresenter, adding no requests or callbacks.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.VideoCallEndModel;

import contract.VideoCallEndView;

public class VideoCallEndPresenter extends BasePresenter<VideoCallEndModel, VideoCallEndView> {
    public VideoCallEndPresenter(VideoCallEndView videoCallEndView) {
        super(new VideoCallEndModel(), videoCallEndView);
    }
}
