/*
 * Presenter forwarding four video requests from VideoView to VideoModel: loading a file by numeric
 * id, loading the list, uploading with a base64 image and user id, and loading details by id.
 * Every callback checks the view field for null, then calls the matching view method with a
 * success flag and either the error msg or the raw result string. Upload and detail also capture a
 * caller value, id or path, in a final parameter and echo it back unchanged, so the view can match
 * each reply to its request.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.VideoModel;

import t4.VideoModelContract;
import contract.VideoView;

import u4.RequestCallback2;

public class VideoPresenter extends BasePresenter<VideoModelContract, VideoView> {
    public VideoPresenter(VideoView videoView) {
        super(new VideoModel(), videoView);
    }

    /**
     * Both outcomes go to onVideoFileResult; the string is msg when the flag is false and the
     * result when it is true.
     */
    public void loadVideoFile(int fileId) {
        this.model.loadVideoFile(fileId, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoFileResult(false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoFileResult(true, result);
                }
            }
        });
    }

    /**
     * This follows the same pattern with no arguments: onVideoListResult gets false with msg or
     * true with the result. The error code is not passed on.
     */
    public void loadVideoList() {
        this.model.loadVideoList(new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoListResult(false, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoListResult(true, result);
                }
            }
        });
    }

    /**
     * id is not sent to the model; it is only carried into the callback. For example,
     * uploadVideo(name, img, uid, 3) ends in onUploadVideoResult(true, result, 3) on success, or
     * onUploadVideoResult(false, msg, 3) on error.
     */
    public void uploadVideo(String videoFileName, String base64Image, String userId, final int id) {
        this.model.uploadVideo(videoFileName, base64Image, userId, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onUploadVideoResult(false, msg, id);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onUploadVideoResult(true, result, id);
                }
            }
        });
    }

    /**
     * path is not sent to the model either. It is passed unchanged to onVideoDetailResult on both
     * outcomes, next to the flag and string, so the view knows which local path a reply concerns.
     */
    public void loadVideoDetail(String videoId, final String path) {
        this.model.loadVideoDetail(videoId, new RequestCallback2() {
            @Override
            public void onError(int code, String msg) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoDetailResult(false, msg, path);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (VideoPresenter.this.view != null) {
                    VideoPresenter.this.view.onVideoDetailResult(true, result, path);
                }
            }
        });
    }
}
