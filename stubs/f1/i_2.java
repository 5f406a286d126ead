// Stand-in for Play Billing's acknowledge timeout task: reports a service timeout.
package f1;

public class i_2 implements Runnable {
    public b_2 a;

    public i_2(b_2 listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(new e_2(-3, "Timed out waiting for the billing service."));
    }
}
