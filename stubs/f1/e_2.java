// Stand-in for Play Billing's BillingResult: a response code and a debug message.
package f1;

public class e_2 {
    public int a;
    public String b;

    public e_2(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}
