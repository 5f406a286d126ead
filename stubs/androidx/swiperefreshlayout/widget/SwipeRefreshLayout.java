// Stand-in for the androidx SwipeRefreshLayout: a pull down from the top of its child starts a refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Only the first colour is used; the library cycles through all of them.
 */
public class SwipeRefreshLayout extends FrameLayout {
    public OnRefreshListener listener;
    public boolean refreshing;
    public int[] colors;
    public ProgressBar spinner;
    public float downY;
    public boolean atTop;
    public final int touchSlop;
    public final float threshold;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        if (spinner != null) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] c = new int[colorResIds.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = getContext().getColor(colorResIds[i]);
        }
        setColorSchemeColors(c);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && spinner == null) {
            // A plain ProgressBar stands in for the library's circular progress disc.
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            if (colors != null) {
                setColorSchemeColors(colors);
            }
        }
        if (spinner != null) {
            spinner.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atTop = getChildCount() > 0 && !getChildAt(0).canScrollVertically(-1);
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && atTop && !refreshing && ev.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Nothing follows the finger during the pull, unlike the library's sliding disc.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && atTop && !refreshing && ev.getY() - downY > threshold) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return true;
    }
}
