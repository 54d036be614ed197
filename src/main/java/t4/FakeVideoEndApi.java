/*
 * verifyPurchase takes a Google Play Billing Purchase object directly; the other two requests take
 * an id or nothing.
 */
package t4;

import com.base.common.mvp.ModelContract;
import com.android.billingclient.api.Purchase;
import u4.RequestCallback2;

/** Requests of FakeVideoEndModel. */
public interface FakeVideoEndApi extends ModelContract {
    void verifyPurchase(Purchase purchase, RequestCallback2 callback);

    void endVideo(long id, RequestCallback2 callback);

    void fetchStatus(RequestCallback2 callback);
}
