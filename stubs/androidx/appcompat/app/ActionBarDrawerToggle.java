// Stand-in for the androidx ActionBarDrawerToggle: a toolbar navigation icon that opens and closes a DrawerLayout.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public ToolbarCompatDelegate activityImpl;
    public DrawerLayout drawerLayout;
    public DrawerArrowDrawable slider;
    public int openDrawerContentDescRes;
    public int closeDrawerContentDescRes;
    public boolean warnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openDescRes, int closeDescRes) {
        activityImpl = new ToolbarCompatDelegate(toolbar);
        drawerLayout = drawer;
        slider = new DrawerArrowDrawable(toolbar.getContext());
        openDrawerContentDescRes = openDescRes;
        closeDrawerContentDescRes = closeDescRes;
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Only sets the slider's progress; androidx also flips the slider's vertical mirror when the
     * position reaches 1 and back at 0.
     */
    public void setPosition(float position) {
        slider.setProgress(position);
    }

    public void onDrawerSlide(View drawerView, float offset) {
        setPosition(Math.min(1f, Math.max(0f, offset)));
    }

    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        activityImpl.toolbar.setNavigationContentDescription(closeDrawerContentDescRes);
    }

    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        activityImpl.toolbar.setNavigationContentDescription(openDrawerContentDescRes);
    }

    public void onDrawerStateChanged(int state) {
    }

    public static class ToolbarCompatDelegate {
        public Toolbar toolbar;

        public ToolbarCompatDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isNavigationVisible() {
            return toolbar.getNavigationIcon() != null;
        }

        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }
}
