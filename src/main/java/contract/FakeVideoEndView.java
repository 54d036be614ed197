/*
 * Receives three results, each as a success flag plus raw response; the purchase result also
 * carries the Play Billing Purchase that was checked.
 */
package contract;

import com.base.common.mvp.BaseView;
import com.android.billingclient.api.Purchase;

/** Screen side of a presenter: the results it shows. */
public interface FakeVideoEndView extends BaseView {
    void onVideoLoaded(boolean success, String response);

    void onPurchaseVerified(Purchase purchase, boolean success, String response);

    void onDataLoaded(boolean success, String response);
}
