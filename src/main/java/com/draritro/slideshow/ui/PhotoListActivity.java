/*
 * Manages the photos and albums that feed the slideshow. Stored photos appear in a four-column
 * grid, with a clickable empty view shown when there are none, and albums appear in a bottom
 * sheet. Photos picked in the system picker are saved to PhotosContentProvider, subject to a count
 * limit while the app is locked. Deleting a photo or album removes its row by id through the
 * content resolver. After every change the code calls loadPhotos or loadAlbums, which re-query the
 * data and build new adapters. The photos and albums lists are shared: listener positions index
 * into them, so they must match the adapters currently shown.
 */
package com.draritro.slideshow.ui;

import android.content.ClipData;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.R;
import com.draritro.slideshow.data.AlbumContentProvider;
import com.draritro.slideshow.data.PhotosContentProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import adapter.AlbumAdapter;
import adapter.PhotoAdapter;
import model.Album;
import model.Photo;
import common.PhotoRefreshListener;
import util.AppUtils;
import util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced as a whole by each loadPhotos, and in the multi-pick loop after each insert;
     * PhotoDeleteClickListener reads positions from it.
     */
    public List<Photo> photos;
    public List<Album> albums;

    public RecyclerView photoList, albumList;
    public LinearLayout emptyView;

    public View bottomSheetView;
    public View arrowView;

    public GridLayoutManager gridManager;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Its state follows whether any albums exist; see loadAlbums.
     */
    public BottomSheetBehavior bottomSheet;

    public class AlbumDeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The tag holds the row position as text, which is valid only because albums is the
            // same list the current adapter was built from.
            int itemPosition = Integer.valueOf(view.getTag().toString());
            Album album = albums.get(itemPosition);
            int id = album.id;
            // Deletes the row whose _id equals the album id, then reloads, which also updates the
            // bottom sheet state.
            AppSession.context.getContentResolver().delete(AlbumContentProvider.contentUri, "_id=" + id, null);
            loadAlbums();
        }
    }

    public class PhotoLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {

            // Returning true marks the long press as handled, so no click fires after it.
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
            if (holder != null) {
                holder.getAdapterPosition();
            }
            return true;
        }
    }

    public class PhotoDeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Unlike the album listener, this reads the position from the tag stored under the
            // view's own id.
            int itemPosition = Integer.valueOf(view.getTag(view.getId()).toString());
            Photo photo = photos.get(itemPosition);
            int id = photo.id;
            AppSession.context.getContentResolver().delete(PhotosContentProvider.contentUri, "_id=" + id, null);
            loadPhotos();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (AppSession.preferences.getBoolean("key_dark_theme", false)) {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photolist_activity);

        ((ImageView) findViewById(R.id.imgCloseBottomSheet)).setOnClickListener(this);
        arrowView = findViewById(R.id.viewArrowUp);
        arrowView.setOnClickListener(this);
        bottomSheetView = findViewById(R.id.bottom_sheet);
        bottomSheetView.setOnClickListener(this);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        // This starting state lasts only briefly: loadAlbums, called below, sets it to expanded or
        // collapsed.
        bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        albumList = (RecyclerView) findViewById(R.id.listAlbums);

        CardView viewChoosePhotos = (CardView) findViewById(R.id.viewChoosePhotos);
        viewChoosePhotos.setOnClickListener(this);
        CardView viewChooseAlbum = (CardView) findViewById(R.id.viewChooseAlbum);
        viewChooseAlbum.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        photoList = (RecyclerView) findViewById(R.id.listPhoto);

        emptyView = (LinearLayout) findViewById(R.id.viewEmpty);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);

        // Photos use four columns; the album list uses a one-column grid.
        gridManager = new GridLayoutManager(this, 4);

        GridLayoutManager gridLayout = new GridLayoutManager(this, 1);
        albumList.setLayoutManager(gridLayout);
        photoList.setLayoutManager(gridManager);

        // Both loads need the layout managers, bottomSheet and arrowView set above.
        loadPhotos();
        loadAlbums();

        refreshLayout.setOnRefreshListener(new PhotoRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // A denial only shows a message; nothing is reloaded here.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (albumList != null) {
            // Also runs when returning from AlbumSelectionActivity, so albums created there appear
            // in the list.
            loadAlbums();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewChooseAlbum:
                startActivity(new Intent(this, AlbumSelectionActivity.class));
                break;
            case R.id.viewEmpty:
            // The empty view and the choose-photos card both open the picker.
            case R.id.viewChoosePhotos:
                //open system photo picker
                Intent intent = new Intent();
                intent.setType("image/*");
                // This extra name is the value of Intent.EXTRA_ALLOW_MULTIPLE; when several photos
                // are chosen they come back in getClipData instead of getData.
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 102 is checked in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "Choose Photos"), 102);
                Log.e("till here", "before calling picker");
                break;
            case R.id.viewArrowUp:
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.imgCloseBottomSheet:
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    //Process selections from photo picker

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only picker results with RESULT_OK are processed; any other result goes straight to the
        // reload below.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {

                try {
                    // A single pick arrives in getData and is checked against the larger limit;
                    // several picks arrive in ClipData.
                    if (data.getData() != null) {
                        //one photo selected

                        if (photos != null && photos.size() > 25 && !AppUtils.isUnlocked()) {
                            AppSession.mainActivity.showBuyDialog();
                            finish();
                        } else {

                            Uri photoSelection = data.getData();
                            // The Uri is resolved to a path, and that path is stored as photourl.
                            String selectionPath = FileUtils.getPath(this, Uri.parse(String.valueOf(photoSelection)));
                            long createddate = System.currentTimeMillis();

                            //save photo path to database
                            try {
                                // The saved row holds the creation time in milliseconds, flag
                                // "new" and the path; errors from the insert are caught so the
                                // list still reloads.
                                ContentValues values = new ContentValues();
                                values.put("createdon", createddate);
                                values.put("flag", "new");
                                values.put("photourl", selectionPath);

                                Uri savedUri = AppSession.context.getContentResolver().insert(PhotosContentProvider.contentUri, values);
                                ContentUris.parseId(savedUri);

                            } catch (Exception e) {
                            }

                            loadPhotos();
                        }
                    } else if (data.getClipData() != null) {
                        //more than one photo selected

                        ClipData clipData = data.getClipData();
                        ArrayList<String> mArrayUri = new ArrayList<String>();

                        // Each picked item goes through path resolution, then the limit check,
                        // then an insert.
                        for (int i = 0; i < clipData.getItemCount(); i++) {

                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            String path = FileUtils.getPath(this, uri);

                            mArrayUri.add(path);

                            // The count is refreshed after each insert, so while the app is
                            // locked, saving stops once more than 7 photos are stored. For
                            // example, starting from 6, two items are saved (7, then 8), and the
                            // third sees 8 > 7 and stops. Unlike the single-pick case, the screen
                            // stays open.
                            if (photos != null && photos.size() > 7 && !AppUtils.isUnlocked()) {
                                AppSession.mainActivity.showBuyDialog();
                                break;
                            } else {

                                long createddate = System.currentTimeMillis();

                                //save photo path to database
                                try {
                                    ContentValues values = new ContentValues();
                                    values.put("createdon", createddate);
                                    values.put("flag", "new");
                                    values.put("photourl", path);

                                    Uri savedUri = AppSession.context.getContentResolver().insert(PhotosContentProvider.contentUri, values);
                                    ContentUris.parseId(savedUri);

                                } catch (Exception e) {
                                }

                                // Re-querying here is what lets the next check in this loop count
                                // the insert just made.
                                photos = Photo.getAll();
                            }
                        }

                        loadPhotos();
                    }

                } catch (Exception e) {
                    // Catches failures in path resolution or the loop; after the message, the
                    // reload below still runs.
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }
        }

        // Runs for every result, cancelled picks included, so the grid always reflects the
        // provider.
        loadPhotos();

        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void loadAlbums() {
        albums = Album.getAll();
        // With albums present the list shows, the sheet expands and the arrow hides; with none,
        // the list hides and the sheet collapses.
        if (albums.size() > 0) {
            AlbumAdapter albumsAdapter = new AlbumAdapter(albums, albums.size(), new AlbumDeleteClickListener());
            albumList.setAdapter(albumsAdapter);
            albumList.setVisibility(View.VISIBLE);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            arrowView.setVisibility(View.GONE);
        } else {
            albumList.setVisibility(View.GONE);
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Shows the arrow only while the sheet is collapsed and hides it when the sheet is
        // expanded or half expanded; slide events are ignored.
        BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                if (i == BottomSheetBehavior.STATE_EXPANDED || i == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    arrowView.setVisibility(View.GONE);
                }
                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    arrowView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        };

        // replace all existing callbacks with this one
        Log.w("BottomSheetBehavior",
                "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
        // The callbacks list is cleared before adding, so after each call it holds only this
        // callback, even though loadAlbums runs on every resume and delete.
        bottomSheet.callbacks.clear();
        bottomSheet.callbacks.add(sheetCallback);
    }

    public final void loadPhotos() {

        //reload photo list
        photos = Photo.getAll();

        if (photos.size() > 0) {
            // A new adapter is built on each reload instead of updating the old one.
            PhotoAdapter photosAdapter = new PhotoAdapter(photos, new PhotoDeleteClickListener(), new PhotoLongClickListener(), "");
            photoList.setAdapter(photosAdapter);
            photoList.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // With no photos the refresh layout is hidden along with the grid, and the clickable
            // empty view, which opens the picker, takes their place.
            photoList.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
