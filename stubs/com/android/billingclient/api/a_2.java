// Stand-in for Play Billing's BillingClient.
package com.android.billingclient.api;

import android.app.Activity;
import f1.d_2;
import f1.e_2;

public abstract class a_2 {
    public abstract e_2 a(Activity activity, d_2 params);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);
}
