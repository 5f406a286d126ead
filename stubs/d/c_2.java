// Stand-in for the androidx ActionBarDrawerToggle: a toolbar navigation icon that opens and closes a DrawerLayout.
package d;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 implements DrawerLayout.DrawerListener {
    public ToolbarIcon a;
    public DrawerLayout b;
    public f.f_2 c;
    public int d;
    public int e;
    public boolean f;

    public c_2(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openDescRes, int closeDescRes) {
        a = new ToolbarIcon(toolbar);
        b = drawer;
        c = new f.f_2(toolbar.getContext());
        d = openDescRes;
        e = closeDescRes;
        toolbar.setNavigationOnClickListener(v -> {
            if (b.n(Gravity.START)) {
                b.b(Gravity.START);
            } else {
                b.s(Gravity.START);
            }
        });
    }

    public void e(float position) {
        c.setProgress(position);
    }

    public void onDrawerSlide(View drawerView, float offset) {
        e(Math.min(1f, Math.max(0f, offset)));
    }

    public void onDrawerOpened(View drawerView) {
        e(1f);
        a.toolbar.setNavigationContentDescription(e);
    }

    public void onDrawerClosed(View drawerView) {
        e(0f);
        a.toolbar.setNavigationContentDescription(d);
    }

    public void onDrawerStateChanged(int state) {
    }

    public static class ToolbarIcon {
        public Toolbar toolbar;

        public ToolbarIcon(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean d() {
            return toolbar.getNavigationIcon() != null;
        }

        public void b(Drawable icon, int descRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descRes);
        }
    }
}
