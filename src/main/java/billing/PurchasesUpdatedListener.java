package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Listener which is invoked when updates to purchases are detected.
 */
public interface PurchasesUpdatedListener {

    /**
     * Called with the result of a purchase update and the affected purchases.
     *
     * @param billingResult  The result of the update.
     * @param purchases      Updated purchases.
     */
    void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases);
}
