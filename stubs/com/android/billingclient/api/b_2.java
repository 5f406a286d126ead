// Stand-in for Play Billing's BillingClientImpl: no store is present, so it answers without products or purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.m_2;
import f1.d_2;
import f1.e_2;
import f1.f_2;
import f1.k_2;
import f1.l_2;
import f1.n_2;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 extends a_2 {
    public int a;
    public String b;
    public m_2 d;
    public Context e;
    public k_2 g;
    public boolean k;
    public ExecutorService executor;

    public b_2(String version, boolean enablePendingPurchases, Context context, f_2 listener) {
        b = version;
        e = context.getApplicationContext();
        d = new m_2();
        d.b = e;
        n_2 receiver = new n_2(listener);
        receiver.c = d;
        d.c_4 = receiver;
    }

    public boolean b() {
        return a == 2 && g != null;
    }

    public Handler c() {
        return new Handler(Looper.getMainLooper());
    }

    public e_2 e() {
        return a == 2 ? l_2.k : l_2.l;
    }

    public Future<?> f(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "billing");
                t.setDaemon(true);
                return t;
            });
        }
        Future<?> future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    /**
     * Always fails with the not-connected result and passes it to the purchases listener, even
     * when connected; Play Billing opens the store's purchase screen.
     */
    @Override
    public e_2 a(Activity activity, d_2 params) {
        ((n_2) d.c_4).a.a(l_2.l, null);
        return l_2.l;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(l_2.l, new ArrayList<>());
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(l_2.l, new ArrayList<>());
    }
}
