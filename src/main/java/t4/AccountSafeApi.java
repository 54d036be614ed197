/*
 * Both requests answer through RequestCallback2, with the raw body on success and a code and
 * message on error.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of AccountSafeModel. */
public interface AccountSafeApi extends ModelContract {
    void verifyToken(String token, RequestCallback2 callback);

    void fetchStatus(RequestCallback2 callback);
}
