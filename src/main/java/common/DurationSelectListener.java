/*
 * Saves which, the tapped item's position in the dialog list, under key on every tap, so the last
 * tap before OK is the one kept and the cancel listeners must undo it.
 */
package common;

import android.content.DialogInterface;

import com.draritro.slideshow.AppSession;

/**
 * Stores the tapped slide duration's index under the key.
 */
public class DurationSelectListener implements DialogInterface.OnClickListener {
    public String key;

    public DurationSelectListener(String key) {
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSession.preferences.edit().putInt(key, which).commit();
    }
}
