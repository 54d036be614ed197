package t4;

import com.base.common.mvp.BaseModel2;
import u4.RequestCallback2;

/** Requests of ImDetailsModel. */
public interface ImDetailsRepository extends BaseModel2 {
    void loadDetails(long commentId, RequestCallback2 callback);
}
