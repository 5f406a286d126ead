/*
 * On a swipe-down, starts a new LoadAlbumsTask on the activity and clears the swipe spinner as
 * soon as execute returns, not when the albums have loaded.
 */
package listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draritro.slideshow.ui.AlbumSelectionActivity;

/**
 * A pull reloads the device's albums.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public AlbumSelectionActivity activity;

    public RefreshListener(AlbumSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.new LoadAlbumsTask().execute();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
