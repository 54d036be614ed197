package t4;

import com.base.common.mvp.BaseModel2;
import u4.RequestCallback2;

/** Requests of AccountSafeModel. */
public interface AccountSafeApi extends BaseModel2 {
    void verifyToken(String token, RequestCallback2 callback);

    void fetchStatus(RequestCallback2 callback);
}
