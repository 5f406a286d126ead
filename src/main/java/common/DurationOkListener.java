/*
 * Only dismisses, because the select listener has already stored the chosen index on each tap.
 */
package common;

import android.content.DialogInterface;

/**
 * Closes the slide duration dialog, keeping the pick.
 */
public class DurationOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
