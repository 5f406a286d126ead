// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package f1;

public interface b_2 {
    default void a(e_2 result) {
    }
}
