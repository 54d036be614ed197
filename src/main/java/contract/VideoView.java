/*
 * Results for video file and list requests, an upload that also returns an int id, and a detail
 * response paired with a path, each with a success flag.
 */
package contract;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface VideoView extends BaseView {
    void onVideoFileResult(boolean success, String response);

    void onVideoListResult(boolean success, String response);

    void onUploadVideoResult(boolean success, String response, int id);

    void onVideoDetailResult(boolean success, String response, String path);
}
