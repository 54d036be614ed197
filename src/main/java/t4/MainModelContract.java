package t4;

import com.base.common.mvp.BaseModel2;
import u4.RequestCallback2;

/** Requests of MainModel. */
public interface MainModelContract extends BaseModel2 {
    void loadHome(RequestCallback2 callback);

    void loadUserProfile(Long uid, RequestCallback2 callback);
}
