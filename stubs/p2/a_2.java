// Stand-in for the Play Billing logging helper.
package p2;

import android.util.Log;

public class a_2 {
    public static void e(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
