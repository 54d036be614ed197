/*
 * Video requests answered through RequestCallback2; uploadVideo takes the same file name, image
 * string and user id parameters as RelDynModelContract.publishDynamic.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of VideoModel. */
public interface VideoModelContract extends ModelContract {
    void loadVideoDetail(String videoId, RequestCallback2 callback);

    void uploadVideo(String videoFileName, String base64Image, String userId, RequestCallback2 callback);

    void loadVideoList(RequestCallback2 callback);

    void loadVideoFile(int fileId, RequestCallback2 callback);
}
