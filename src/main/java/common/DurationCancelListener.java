/*
 * Cancel handler shared by the settings dialogs. Because the select listener writes each tap to
 * the preferences at once, this handler rewrites the index held when the dialog opened. commit
 * writes synchronously before the dialog closes.
 */
package common;

import android.content.DialogInterface;

import com.draritro.slideshow.AppSession;

/**
 * Puts the slide duration shown when the dialog opened back under the key.
 */
public class DurationCancelListener implements DialogInterface.OnClickListener {
    public String key;
    public int previous;

    public DurationCancelListener(String key, int previous) {
        this.key = key;
        this.previous = previous;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSession.preferences.edit().putInt(key, previous).commit();
        dialog.dismiss();
    }
}
