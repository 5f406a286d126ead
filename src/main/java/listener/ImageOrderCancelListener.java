/*
 * Reuses DurationCancelListener unchanged: it restores the previous index under key without
 * touching any view.
 */
package listener;

import com.draritro.slideshow.ui.MainActivity;

import common.DurationCancelListener;

/**
 * Puts the image order shown when the dialog opened back under the key.
 */
public class ImageOrderCancelListener extends DurationCancelListener {
    public ImageOrderCancelListener(MainActivity activity, String key, int previous) {
        super(key, previous);
    }
}
