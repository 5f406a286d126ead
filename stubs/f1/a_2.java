// Stand-in for Play Billing's AcknowledgePurchaseParams.
package f1;

public class a_2 {
    public String a;
}
