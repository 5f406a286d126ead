// Stand-in for Play Billing's acknowledge task: with no store connected it reports service disconnected.
package f1;

import java.util.concurrent.Callable;

public class o_2 implements Callable<Void> {
    public com.android.billingclient.api.b_2 a;
    public a_2 b;
    public b_2 c;

    public o_2(com.android.billingclient.api.b_2 client, a_2 params, b_2 listener) {
        a = client;
        b = params;
        c = listener;
    }

    @Override
    public Void call() {
        a.c().post(() -> c.a(l_2.l));
        return null;
    }
}
