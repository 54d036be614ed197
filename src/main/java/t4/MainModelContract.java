/*
 * loadUserProfile takes a boxed Long uid, so a caller can pass null.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of MainModel. */
public interface MainModelContract extends ModelContract {
    void loadHome(RequestCallback2 callback);

    void loadUserProfile(Long uid, RequestCallback2 callback);
}
