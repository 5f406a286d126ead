// Stand-in for Play Billing's shared BillingResult constants.
package f1;

public class l_2 {
    public static final e_2 b = new e_2(-2, "This feature is not supported by the billing client.");
    public static final e_2 c = new e_2(3, "Billing service is unavailable on this device.");
    public static final e_2 d = new e_2(5, "The client is already connecting to the billing service.");
    public static final e_2 i = new e_2(5, "A purchase token is required.");
    public static final e_2 k = new e_2(0, "");
    public static final e_2 l = new e_2(-1, "The billing service is not connected.");
}
