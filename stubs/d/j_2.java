// Stand-in for the androidx AppCompatActivity: an Activity whose delegate sets a Toolbar as its action bar.
package d;

import android.app.Activity;
import android.widget.Toolbar;

public class j_2 extends Activity {

    public Delegate s() {
        return new Delegate();
    }

    public class Delegate {
        public void y(Toolbar toolbar) {
            setActionBar(toolbar);
        }

        public Bar i() {
            return new Bar();
        }
    }

    public class Bar {
        public void m(boolean showUp) {
            getActionBar().setDisplayHomeAsUpEnabled(showUp);
        }
    }
}
