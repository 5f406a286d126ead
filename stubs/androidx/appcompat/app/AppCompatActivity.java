// Stand-in for the androidx AppCompatActivity: an Activity whose delegate sets a Toolbar as its action bar.
package androidx.appcompat.app;

import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /**
     * Builds a new delegate on each call, whereas AppCompatActivity keeps one.
     */
    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate();
    }

    public class AppCompatDelegate {
        public void setSupportActionBar(Toolbar toolbar) {
            setActionBar(toolbar);
        }

        public ActionBar getSupportActionBar() {
            return new ActionBar();
        }
    }

    public class ActionBar {
        public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
            getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
