// Stand-in for Play Billing's BillingFlowParams and its Builder.
package f1;

import com.android.billingclient.api.SkuDetails;
import java.util.ArrayList;

public class d_2 {
    public ArrayList<SkuDetails> a;

    public static class a_2 {
        public ArrayList<SkuDetails> a;

        public d_2 a() {
            d_2 params = new d_2();
            params.a = a;
            return params;
        }
    }
}
