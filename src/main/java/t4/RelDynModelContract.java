/*
 * publishDynamic takes the image as a String together with the file name and user id, and
 * loadDynamicList takes its page number as a String.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of RelDynModel. */
public interface RelDynModelContract extends ModelContract {
    void loadDynamicDetail(String dongtaiId, RequestCallback2 callback);

    void publishDynamic(String fileName, String base64Image, String userId, RequestCallback2 callback);

    void loadDynamicList(String pageNum, RequestCallback2 callback);
}
