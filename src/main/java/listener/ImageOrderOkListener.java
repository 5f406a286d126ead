/*
 * Dismisses through DurationOkListener, then calls refreshImageOrderOption. Unlike in the effect
 * dialog, taps here change no view, so the card updates only when OK is pressed.
 */
package listener;

import android.content.DialogInterface;

import com.draritro.slideshow.ui.MainActivity;

import common.DurationOkListener;

/**
 * Closes the image order dialog and shows the stored order on the main card.
 */
public class ImageOrderOkListener extends DurationOkListener {
    public MainActivity activity;

    public ImageOrderOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        activity.refreshImageOrderOption();
    }
}
