// Stand-in for Play Billing's Purchase: a purchase's JSON and signature.
package com.android.billingclient.api;

import f1.e_2;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public String a;
    public String b;
    public JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }

    public static class PurchasesResult {
        public e_2 result;
        public List<Purchase> purchases;

        public PurchasesResult(e_2 result, List<Purchase> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return result.a;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
