/*
 * Four requests over RequestCallback2; loadList takes its endpoint path from the caller plus an
 * int offset, unlike the others, which take ids or text.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of CommRecommendModel. */
public interface CommRecommendApi extends ModelContract {
    void loadRecommend(long commId, RequestCallback2 callback);

    void loadList(String path, int offset, RequestCallback2 callback);

    void submitText(String text, RequestCallback2 callback);

    void removeRecommend(long recommendId, RequestCallback2 callback);
}
