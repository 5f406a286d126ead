/*
 * Covers the screens that read device media and the app's own photo and album tables. These are
 * the background music choice, album picking, the photo grid with its picker and free limits,
 * pull-to-refresh and storage permission, plus FileUtils path lookup. Device tracks and images are
 * rows in AppTest's fake media store, added before a screen starts or before a pull; photos go
 * straight through PhotosContentProvider. Screens that load media are idled after starting, so the
 * loading results reach the list before any rows are read.
 */
package com.draritro.slideshow;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draritro.slideshow.ui.AlbumSelectionActivity;
import com.draritro.slideshow.ui.AudioSelectionActivity;
import com.draritro.slideshow.ui.MainActivity;
import com.draritro.slideshow.ui.PhotoListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import model.Album;
import model.Photo;
import util.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MediaScreensTest extends AppTest {

    static String name(RecyclerView list, int row) {
        // Reads the txtName text of the item view in the given row.
        return ((android.widget.TextView) list.holders.get(row).itemView.findViewById(R.id.txtName)).getText().toString();
    }

    /** A pull down from the top of the list, as a finger does it. */
    static void pull(SwipeRefreshLayout layout) {
        // A down near the top, a move 190 px lower after 50 ms and an up at 400 px after 100 ms,
        // so the layout starts a refresh; idle then runs the reload it triggers.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        idle();
    }

    @Test
    public void musicListsTheDevicesTracksAfterNoMusicAndStoresThePick() {
        addAudio("/music/a.mp3", "a.mp3");
        addAudio("/music/b.mp3", "b.mp3");
        AudioSelectionActivity screen = start(AudioSelectionActivity.class);
        idle();
        // Row 0 is the No Music entry, followed by the tracks in reverse order of insertion:
        // b.mp3, then a.mp3.
        assertEquals(3, screen.recyclerView.holders.size());
        assertEquals("No Music (Off)", name(screen.recyclerView, 0));
        assertEquals("b.mp3", name(screen.recyclerView, 1));
        // Picking row 2, a.mp3, stores its name and path and finishes the screen; the main screen
        // then shows music ON.
        screen.recyclerView.holders.get(2).itemView.performClick();
        assertEquals("a.mp3", AppSession.preferences.getString("backMusicName", ""));
        assertEquals("/music/a.mp3", AppSession.preferences.getString("backMusicPath", ""));
        assertTrue(screen.isFinishing());
        assertEquals("ON", main().musicText.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsTracksAlbumsAndPhotos() {
        AudioSelectionActivity audio = start(AudioSelectionActivity.class);
        idle();
        // Added after the first load, so only the pull brings it in, taking the list from 1 row to
        // 2.
        addAudio("/music/c.mp3", "c.mp3");
        pull(audio.refreshLayout);
        assertEquals(2, audio.recyclerView.holders.size());
        assertFalse(audio.refreshLayout.isRefreshing());

        AlbumSelectionActivity albums = start(AlbumSelectionActivity.class);
        idle();
        addImage("/pics/1.jpg", "Camera");
        pull(albums.swipeRefreshLayout);
        assertEquals(1, albums.recyclerView.holders.size());

        // One photo is added before the screen starts and one after, so only the pull shows both.
        addPhoto("/pics/a.jpg");
        PhotoListActivity photos = start(PhotoListActivity.class);
        addPhoto("/pics/b.jpg");
        pull(photos.refreshLayout);
        assertEquals(2, photos.photoList.holders.size());
    }

    static List<String> urls() {
        List<String> urls = new ArrayList<>();
        // Kept in the order Photo.getAll returns, which the tests expect to be the pick order.
        for (Photo photo : Photo.getAll()) {
            urls.add(photo.url);
        }
        return urls;
    }

    /** Opens the photo picker and answers with these picks: one in the data, several in the clip data. */
    static void pickPhotos(PhotoListActivity screen, String... paths) {
        screen.findViewById(R.id.viewChoosePhotos).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        // One path goes in the data Uri, two or more go in ClipData with the first path as its
        // first item, and no paths leaves an empty result intent.
        if (paths.length == 1) {
            data.setData(Uri.parse("file://" + paths[0]));
        } else if (paths.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.parse("file://" + paths[0]));
            for (int i = 1; i < paths.length; i++) {
                clip.addItem(new ClipData.Item(Uri.parse("file://" + paths[i])));
            }
            data.setClipData(clip);
        }
        // Delivered as an OK result to the picker request the screen started.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
    }

    @Test
    public void pickedPhotosAreStoredShownInTheGridAndDeleted() {
        PhotoListActivity screen = start(PhotoListActivity.class);
        // The empty view shows while no photos are stored and hides once the grid has rows.
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        pickPhotos(screen, "/pics/a.jpg", "/pics/b.jpg");
        assertEquals(List.of("/pics/a.jpg", "/pics/b.jpg"), urls());
        assertEquals(2, screen.photoList.holders.size());
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        // Deleting row 0 removes a.jpg from both the table and the grid.
        screen.photoList.holders.get(0).itemView.findViewById(R.id.txtDelete).performClick();
        assertEquals(List.of("/pics/b.jpg"), urls());
        assertEquals(1, screen.photoList.holders.size());
    }

    @Test
    public void freePhotoLimitsShowTheBuyDialogAndStoreNoMore() {
        main();
        for (int i = 0; i < 7; i++) {
            addPhoto("/pics/" + i);
        }
        PhotoListActivity screen = start(PhotoListActivity.class);
        // With 7 photos stored, a pick of three stores only one, leaving 8, and shows the buy
        // dialog.
        pickPhotos(screen, "/pics/x", "/pics/y", "/pics/z");
        assertEquals(8, urls().size());
        assertTrue(MainScreenTest.buyDialogShown());
        latest().dismiss();
        // A single pick still goes through at 8, giving 9.
        pickPhotos(screen, "/pics/one");
        assertEquals(9, urls().size());
        // i runs from 9 to 25, adding 17 rows for 26 in all; at 26 even a single pick is refused,
        // the buy dialog shows and the screen finishes.
        for (int i = 9; i < 26; i++) {
            addPhoto("/pics/" + i);
        }
        screen = start(PhotoListActivity.class);
        pickPhotos(screen, "/pics/last");
        assertEquals(26, urls().size());
        assertTrue(MainScreenTest.buyDialogShown());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrCancelledPickerResultStoresNothing() {
        PhotoListActivity screen = start(PhotoListActivity.class);
        // First an OK result with neither data nor clip data, then a cancelled result with null
        // data from the empty view's picker; neither stores anything or shows a toast.
        pickPhotos(screen);
        screen.findViewById(R.id.viewEmpty).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(0, urls().size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void filePathsComeFromFileContentAndMediaDocumentUris() {
        addImage("/pics/1.jpg", "Camera");
        addImage("/pics/2.jpg", "Camera");
        // A file Uri yields its own path. A media content Uri ending in id 2 and the media
        // document id image:1 are both looked up in the fake store, where ids follow insertion
        // order.
        assertEquals("/pics/a.jpg", FileUtils.getPath(app, Uri.parse("file:///pics/a.jpg")));
        assertEquals("/pics/2.jpg", FileUtils.getPath(app, Uri.parse("content://media/external/images/media/2")));
        assertEquals("/pics/1.jpg", FileUtils.getPath(app,
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:1")));
    }

    @Test
    public void albumsAreAddedOnceAndListedAndDeletedInThePhotoSheet() {
        addImage("/pics/1.jpg", "Camera");
        addImage("/pics/2.jpg", "Camera");
        addImage("/pics/3.jpg", "Trips");
        // An image with no bucket is not listed as an album, so four images give two albums, with
        // Trips in row 0.
        addImage("/root.jpg", null);
        AlbumSelectionActivity picker = start(AlbumSelectionActivity.class);
        idle();
        assertEquals(2, picker.recyclerView.holders.size());
        assertEquals("Trips", name(picker.recyclerView, 0));
        // Adding Trips shows a success toast and finishes; adding it again only shows a toast that
        // it already exists; row 1, Camera, is then added too.
        picker.recyclerView.holders.get(0).itemView.findViewById(R.id.txtAction).performClick();
        assertEquals("Album added successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        picker = start(AlbumSelectionActivity.class);
        idle();
        picker.recyclerView.holders.get(0).itemView.findViewById(R.id.txtAction).performClick();
        assertEquals("Album already added.", ShadowToast.getTextOfLatestToast());
        picker = start(AlbumSelectionActivity.class);
        idle();
        picker.recyclerView.holders.get(1).itemView.findViewById(R.id.txtAction).performClick();

        PhotoListActivity screen = start(PhotoListActivity.class);
        // The photo screen's sheet lists both stored albums with Trips first; the sheet is open at
        // start, so the arrow is hidden.
        assertEquals(2, screen.albumList.holders.size());
        assertEquals("Trips", name(screen.albumList, 0));
        assertEquals(View.GONE, screen.arrowView.getVisibility());
        // Closing the sheet hides the list and shows the arrow, which reopens it.
        screen.findViewById(R.id.imgCloseBottomSheet).performClick();
        assertEquals(View.VISIBLE, screen.arrowView.getVisibility());
        assertEquals(View.GONE, screen.albumList.getVisibility());
        screen.arrowView.performClick();
        assertEquals(View.VISIBLE, screen.albumList.getVisibility());
        // Deleting row 0 removes Trips, leaving only Camera.
        screen.albumList.holders.get(0).itemView.findViewById(R.id.txtAction).performClick();
        assertEquals(1, Album.getAll().size());
        assertEquals("Camera", Album.getAll().get(0).name);
    }

    @Test
    public void deniedStoragePermissionIsReportedOnMainAudioAndAlbumScreens() {
        // Denied after setUpApp granted it, so each screen asks for it on start with request code
        // 101.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (Activity screen : new Activity[]{main(), start(AudioSelectionActivity.class),
                start(AlbumSelectionActivity.class)}) {
            assertEquals(101, shadowOf(screen).getLastRequestedPermission().requestCode);
            // Cleared for each screen, so the check sees only that screen's toast.
            ShadowToast.reset();
            screen.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals("Storage Permission Denied", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void storagePermissionGrantedLaterLoadsTracksAndAlbums() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addAudio("/music/a.mp3", "a.mp3");
        addImage("/pics/1.jpg", "Camera");
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Nothing loads at start; the granted results start the loads and idle lets them finish,
        // so the music list shows No Music plus a.mp3 and the albums list shows Camera.
        AudioSelectionActivity audio = start(AudioSelectionActivity.class);
        AlbumSelectionActivity albums = start(AlbumSelectionActivity.class);
        audio.onRequestPermissionsResult(101, asked, granted);
        albums.onRequestPermissionsResult(101, asked, granted);
        idle();
        assertEquals(2, audio.recyclerView.holders.size());
        assertEquals(1, albums.recyclerView.holders.size());
    }
}
