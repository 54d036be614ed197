/*
 * One request keyed by a long comment id, answered through RequestCallback2.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of ImDetailsModel. */
public interface ImDetailsRepository extends ModelContract {
    void loadDetails(long commentId, RequestCallback2 callback);
}
