/*
 * A single request with no arguments, answered through RequestCallback2.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of FateModel. */
public interface FateApi extends ModelContract {
    void fetchFates(RequestCallback2 callback);
}
