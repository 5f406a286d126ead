/*
 * On a swipe-down, reloads through PhotoListActivity.loadPhotos, then clears the refresh spinner
 * once that call returns. The activity's refreshLayout must already be set.
 */
package common;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draritro.slideshow.ui.PhotoListActivity;

/**
 * A pull reloads the stored photos.
 */
public class PhotoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public PhotoListActivity activity;

    public PhotoRefreshListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPhotos();
        activity.refreshLayout.setRefreshing(false);
    }
}
