/*
 * Extends the duration cancel handler: after the stored index is restored, brightnessText is set
 * back to the name at that same index, so effects must follow the dialog's item order.
 */
package listener;

import android.content.DialogInterface;

import com.draritro.slideshow.ui.MainActivity;

import common.DurationCancelListener;

/**
 * Puts the transition effect shown when the dialog opened back under the key and on the card.
 */
public class EffectCancelListener extends DurationCancelListener {
    public MainActivity activity;
    public String[] effects;

    public EffectCancelListener(MainActivity activity, String key, int previous, String[] effects) {
        super(key, previous);
        this.activity = activity;
        this.effects = effects;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        activity.brightnessText.setText(effects[previous]);
    }
}
