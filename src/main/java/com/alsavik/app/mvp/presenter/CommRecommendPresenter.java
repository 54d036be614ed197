/*
 * Runs the recommendation feed actions (page load, follow, like and dismiss) through
 * CommRecommendModel and reports each outcome to CommRecommendView. Every method passes its
 * arguments to one model call with a RequestCallback2, whose two branches call a single view
 * method with a boolean success flag. Values such as a list position or an int cursor are captured
 * as final parameters and echoed back unchanged. The model callback itself carries only the
 * response string or the error message.
 */
package com.alsavik.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.model.CommRecommendModel;

import t4.CommRecommendApi;
import t4.CommRecommendView;

import u4.RequestCallback2;

/**
 * 推荐广场接口 Presenter
 */
public class CommRecommendPresenter extends BasePresenter<CommRecommendApi, CommRecommendView> {
    public CommRecommendPresenter(CommRecommendView view) {
        super(new CommRecommendModel(), view);
    }

    /**
     * Only cursor2 reaches the model. The int cursor is passed back to onPageLoaded unchanged in
     * both branches.
     */
    public void requestRecommendPage(String cursor2, final int cursor) {
        model.submitText(cursor2, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onPageLoaded(true, data, cursor);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    view.onPageLoaded(false, msg, cursor);
                }
            }
        });
    }

    /**
     * On success the view gets a null message, and on failure the model's message, each time with
     * the same position.
     */
    public void updateRecommendFollow(final int position, long cursor2) {
        model.loadRecommend(cursor2, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onFollowResult(true, position, null);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    view.onFollowResult(false, position, msg);
                }
            }
        });
    }

    public void toggleRecommendLike(String occur, int type) {
        model.loadList(occur, type, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onLikeResult(true, data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    view.onLikeResult(false, msg);
                }
            }
        });
    }

    public void dismissRecommend(final int position, long comId) {
        model.removeRecommend(comId, new RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onDismissResult(true, position, null);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    view.onDismissResult(false, position, msg);
                }
            }
        });
    }
}
