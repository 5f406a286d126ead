// Stand-in for the androidx DrawerLayout: a FrameLayout whose start/left child is a drawer shown or hidden.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child, int gravity) {
        int g = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        return side(g) == side(gravity);
    }

    public View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), gravity)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int g = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        // Side children start hidden rather than laid out off screen as in androidx.
        if (side(g) == Gravity.LEFT || side(g) == Gravity.RIGHT) {
            child.setVisibility(GONE);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /**
     * Opens at once and reports a full slide and then opened within this call, where androidx
     * animates and reports offsets over time.
     */
    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null && drawer.getVisibility() != VISIBLE) {
            drawer.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onDrawerSlide(drawer, 1f);
                listener.onDrawerOpened(drawer);
            }
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null && drawer.getVisibility() == VISIBLE) {
            drawer.setVisibility(GONE);
            if (listener != null) {
                listener.onDrawerSlide(drawer, 0f);
                listener.onDrawerClosed(drawer);
            }
        }
    }
}
