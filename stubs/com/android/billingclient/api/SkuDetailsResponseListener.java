// Stand-in for Play Billing's SkuDetailsResponseListener.
package com.android.billingclient.api;

import f1.e_2;
import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(e_2 result, List<SkuDetails> skuDetailsList);
}
