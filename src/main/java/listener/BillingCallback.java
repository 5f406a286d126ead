/*
 * Runs when the billing client finishes setup, and does nothing unless billingResult.a is 0. It
 * then asks for the details of the two SKUS asynchronously. In the same call it reads the owned
 * in-app purchases synchronously and passes each one to the activity. The details arrive later
 * through the nested listener, so skuDetailsList may still be unset while purchases are handled.
 */
package listener;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.draritro.slideshow.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The billing setup result: once connected, loads the two in-app products (index 0 the tip, 1 the unlock)
 * and hands the owned purchases to MainActivity.handlePurchase.
 */
public class BillingCallback implements BillingClientStateListener {
    /**
     * This order defines the indices that readers of skuDetailsList rely on.
     */
    public static final List<String> SKUS = Arrays.asList("slideshow_tip", "slideshow_unlock");

    public MainActivity activity;

    public BillingCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f1.e_2 billingResult) {
        if (billingResult.a != 0) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(SKUS).setType("inapp").build();
        activity.billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(f1.e_2 result, List<SkuDetails> skuDetails) {
                if (result.a == 0 && skuDetails != null) {
                    List<SkuDetails> sorted = new ArrayList<>(skuDetails);
                    // Sorting by position in SKUS fixes that order whatever order the response
                    // uses; an unknown SKU gets -1 and would sort first.
                    sorted.sort(Comparator.comparingInt(details -> SKUS.indexOf(details.getSku())));
                    activity.skuDetailsList = sorted;
                }
            }
        });
        List<Purchase> purchases = activity.billingClient.queryPurchases("inapp").getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                activity.handlePurchase(purchase);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
