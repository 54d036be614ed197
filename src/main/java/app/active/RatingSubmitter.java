/*
 * Posts a rating score as a form body to the store/rating/submit endpoint and passes the server's
 * reply or error on to an optional callback.
 */
package app.active;

import app.http.HttpRequestManager;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import u4.RequestCallback2;

public class RatingSubmitter {
    /**
     * The score goes into the body unchanged; for example, 4 gives score=4.
     */
    public static void submitRating(int score, RequestCallback2 callback) {
        HttpRequestManager.getInstance()
            .url("store/rating/submit")
            .setFormBody("score=" + score)
            .success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    // A null callback is allowed, and the result is then dropped.
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            })
            .error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String error) {
                    if (callback != null) {
                        // Errors reach the caller through onFailure with the error code and
                        // message.
                        callback.onFailure(errorCode, error);
                    }
                }
            })
            .build()
            .post();
    }
}
