package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.VideoModel;

import t4.VideoModelContract;
import contract.VideoView;

import u4.RequestCallback2;

/**
 * Presenter for video lists, files, uploads and details; every result goes to the view as a
 * success flag plus the reply text, or the error text on failure.
 */
public class VideoPresenter extends BasePresenter<VideoModelContract, VideoView> {
    public VideoPresenter(VideoView videoView) {
        super(new VideoModel(), videoView);
    }

    public void loadVideoFile(int i) {
        this.model.loadVideoFile(i, new RequestCallback2() {
            @Override
            public void onError(int i2, String str) {
                // The failure code is discarded here and in every request below; the view sees
                // only the flag and text.
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoFileResult(false, str);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoFileResult(true, str);
                }
            }
        });
    }

    public void loadVideoList() {
        this.model.loadVideoList(new RequestCallback2() {
            @Override
            public void onError(int i, String str) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoListResult(false, str);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoListResult(true, str);
                }
            }
        });
    }

    /**
     * The final int is not sent to the model; it is handed back with the result so the view can
     * match the reply to the upload that caused it.
     */
    public void uploadVideo(String str, String str2, String str3, final int i) {
        this.model.uploadVideo(str, str2, str3, new RequestCallback2() {
            @Override
            public void onError(int i2, String str4) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onUploadVideoResult(false, str4, i);
                }
            }

            @Override
            public void onSuccess(String str4) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onUploadVideoResult(true, str4, i);
                }
            }
        });
    }

    /**
     * Only the first string is sent; the second is returned untouched with either outcome so the
     * view knows which request it answers.
     */
    public void loadVideoDetail(String str, final String str2) {
        this.model.loadVideoDetail(str, new RequestCallback2() {
            @Override
            public void onError(int i, String str3) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoDetailResult(false, str3, str2);
                }
            }

            @Override
            public void onSuccess(String str3) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoDetailResult(true, str3, str2);
                }
            }
        });
    }
}
