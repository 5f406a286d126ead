// Stand-in for androidx ContextCompat: permission checks and colour lookup.
package y;

import android.content.Context;
import android.os.Process;

public class b_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
