// Stand-in for Play Billing's service connection: tracks the client's connection state.
package f1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.android.billingclient.api.BillingClientStateListener;

public class k_2 implements ServiceConnection {
    public com.android.billingclient.api.b_2 a;
    public BillingClientStateListener b;

    public k_2(com.android.billingclient.api.b_2 client, BillingClientStateListener listener) {
        a = client;
        b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        a.a = 2;
        b.a(l_2.k);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.a = 0;
        b.onBillingServiceDisconnected();
    }
}
