/*
 * On a swipe-down, starts a fresh LoadAudioTask on the activity with no arguments, then hides the
 * spinner right after execute returns instead of waiting for the load to finish.
 */
package common;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draritro.slideshow.ui.AudioSelectionActivity;

/**
 * A pull reloads the device's audio.
 */
public class AudioRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public AudioSelectionActivity activity;

    public AudioRefreshListener(AudioSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.new LoadAudioTask().execute(new String[0]);
        activity.refreshLayout.setRefreshing(false);
    }
}
