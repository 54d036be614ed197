/*
 * Two requests with no arguments, each answered through RequestCallback2 with the raw body.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of MyModel. */
public interface MyModelContract extends ModelContract {
    void loadAgreement(RequestCallback2 callback);

    void loadSettings(RequestCallback2 callback);
}
