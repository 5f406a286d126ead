// Stand-in for the androidx GridLayoutManager: rows of spanCount equal-width cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, 1, false);
        this.spanCount = spanCount;
    }
}
