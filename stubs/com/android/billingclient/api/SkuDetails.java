// Stand-in for Play Billing's SkuDetails: a product's JSON description.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public String a;
    public JSONObject b;

    public SkuDetails(String json) throws JSONException {
        a = json;
        b = new JSONObject(json);
    }

    public String getSku() {
        return b.optString("productId");
    }
}
