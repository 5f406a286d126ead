// Stand-in for Play Billing's BillingClientStateListener.
package com.android.billingclient.api;

import f1.e_2;

public interface BillingClientStateListener {
    void a(e_2 result);

    void onBillingServiceDisconnected();
}
