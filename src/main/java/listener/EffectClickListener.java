/*
 * Each tap stores the index through DurationSelectListener and then shows effects[which] on
 * brightnessText, so the card follows the selection while the dialog is still open; effects must
 * match the dialog's items.
 */
package listener;

import android.content.DialogInterface;

import com.draritro.slideshow.ui.MainActivity;

import common.DurationSelectListener;

/**
 * Stores the tapped transition effect's index under the key and shows its name on the transition card.
 */
public class EffectClickListener extends DurationSelectListener {
    public MainActivity activity;
    public String[] effects;

    public EffectClickListener(MainActivity activity, String key, String[] effects) {
        super(key);
        this.activity = activity;
        this.effects = effects;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        activity.brightnessText.setText(effects[which]);
    }
}
