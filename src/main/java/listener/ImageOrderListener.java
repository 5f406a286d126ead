/*
 * Reuses DurationSelectListener unchanged, so each tap writes its index under key at once.
 */
package listener;

import com.draritro.slideshow.ui.MainActivity;

import common.DurationSelectListener;

/**
 * Stores the tapped image order's index under the key.
 */
public class ImageOrderListener extends DurationSelectListener {
    public ImageOrderListener(MainActivity activity, String key) {
        super(key);
    }
}
