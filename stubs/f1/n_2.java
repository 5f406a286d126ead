// Stand-in for Play Billing's purchases-updated BroadcastReceiver.
package f1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.widget.m_2;
import com.android.billingclient.api.Purchase;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

public class n_2 extends BroadcastReceiver {
    public f_2 a;
    public boolean b;
    public m_2 c;

    public n_2(f_2 listener) {
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = intent.getStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST");
        List<Purchase> purchases = null;
        if (data != null) {
            purchases = new ArrayList<>();
            try {
                for (int i = 0; i < data.size(); i++) {
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
                }
            } catch (JSONException e) {
                p2.a_2.f("BillingClient", "Could not parse a purchase: " + e);
                purchases = null;
            }
        }
        // A missing RESPONSE_CODE gives 6 here, and the debug message is always empty; Play
        // Billing treats the missing code as OK.
        a.a(new e_2(intent.getIntExtra("RESPONSE_CODE", 6), ""), purchases);
    }
}
