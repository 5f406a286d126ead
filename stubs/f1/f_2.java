// Stand-in for Play Billing's PurchasesUpdatedListener.
package f1;

import com.android.billingclient.api.Purchase;
import java.util.List;

public interface f_2 {
    void a(e_2 result, List<Purchase> purchases);
}
