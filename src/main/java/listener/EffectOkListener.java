/*
 * Dismisses exactly as DurationOkListener does, so the index saved on each tap stays stored.
 */
package listener;

import com.draritro.slideshow.ui.MainActivity;

import common.DurationOkListener;

/**
 * Closes the transition effect dialog, keeping the pick.
 */
public class EffectOkListener extends DurationOkListener {
    public EffectOkListener(MainActivity activity) {
    }
}
