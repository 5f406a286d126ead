/*
 * Tests the slide show's playlist and playback settings. Each test seeds photos, media images and
 * albums through the content resolver, sets AppSession.preferences, starts SlideShowActivity and
 * reads its fields paths, durationMillis, position, imageSwitcher and mediaPlayer. The first test
 * keeps an ActivityController so it can pause, stop and destroy the activity, then check that the
 * music ends and the slides stop advancing.
 */
package com.draritro.slideshow;

import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.draritro.slideshow.data.AlbumContentProvider;
import com.draritro.slideshow.ui.SlideShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SlideShowTest extends AppTest {

    /**
     * Inserts a row holding only albumname; images whose album has that name join the playlist, as
     * the Camera images below do.
     */
    void addAlbum(String name) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("albumname", name);
        app.getContentResolver().insert(AlbumContentProvider.contentUri, values);
    }

    @Test
    public void playsPhotosAndAlbumImagesWithTheChosenSettings() {
        addPhoto("/pics/a.jpg");
        addPhoto("/pics/b.jpg");
        addImage("/dcim/1.jpg", "Camera");
        addImage("/dcim/2.jpg", "Camera");
        addImage("/other/3.jpg", "Other");
        addAlbum("Camera");
        Uri music = Uri.fromFile(new File("/music/song.mp3"));
        // Registers the song with ShadowMediaPlayer as 60000 ms long with no preparation delay, so
        // the activity's player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, music), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Per the asserts below, clockIndex 1 shows the digital clock, slide effect 2 gives a
        // ScaleAnimation and duration index 2 gives 3000 ms.
        AppSession.preferences.edit().putInt("clockIndex", 1).putInt("key_slides_duration", 2)
                .putInt("key_slide_effect", 2).putString("backMusicPath", "/music/song.mp3").commit();
        ActivityController<SlideShowActivity> controller = Robolectric.buildActivity(SlideShowActivity.class).setup();
        SlideShowActivity show = controller.get();
        // Photos come first, then the Camera images in insertion order; /other/3.jpg is left out
        // because no Other album exists.
        assertEquals(List.of("/pics/a.jpg", "/pics/b.jpg", "/dcim/1.jpg", "/dcim/2.jpg"), show.paths);
        assertEquals(3000, show.durationMillis);
        assertTrue(show.imageSwitcher.getInAnimation() instanceof ScaleAnimation);
        assertEquals(View.GONE, show.findViewById(R.id.analogClock).getVisibility());
        assertEquals(View.VISIBLE, show.findViewById(R.id.digitalClock).getVisibility());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
        assertEquals("Battery 42%", ((TextView) show.findViewById(R.id.txtBattery)).getText().toString());
        assertTrue(show.mediaPlayer.isPlaying());
        assertTrue(show.mediaPlayer.isLooping());
        // Three seconds of main-looper time is one 3000 ms slide period, after which position must
        // be 2.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, show.position);
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(show.mediaPlayer).getState());
        // After destroy, ten more seconds must not move position, so the slide timer stops with
        // the activity.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(2, show.position);
    }

    @Test
    public void shuffleMixesTheOrderAndDefaultsAreTenSecondsFadeAnalogClock() {
        List<String> stored = new ArrayList<>();
        // Twenty photos make a shuffle that returns the stored order very unlikely, which the
        // assertNotEquals below relies on.
        for (int i = 0; i < 20; i++) {
            addPhoto("/pics/" + i);
            stored.add("/pics/" + i);
        }
        AppSession.preferences.edit().putBoolean("key_show_wave", false).commit();
        SlideShowActivity sequence = start(SlideShowActivity.class);
        assertEquals(stored, sequence.paths);
        assertEquals(10000, sequence.durationMillis);
        assertFalse(sequence.imageSwitcher.getInAnimation() instanceof ScaleAnimation);
        assertEquals(View.VISIBLE, sequence.findViewById(R.id.analogClock).getVisibility());
        assertEquals(View.GONE, sequence.findViewById(R.id.digitalClock).getVisibility());
        assertEquals(View.GONE, sequence.findViewById(R.id.txtBattery).getVisibility());
        assertNull(sequence.mediaPlayer);
        // key_image_order 1 shuffles: the same 20 paths must come back in another order.
        AppSession.preferences.edit().putInt("key_image_order", 1).commit();
        SlideShowActivity shuffled = start(SlideShowActivity.class);
        assertNotEquals(stored, shuffled.paths);
        assertEquals(20, shuffled.paths.size());
    }

    @Test
    public void withNoPhotoItSaysSoAndCloses() {
        // With nothing inserted, the activity must finish at once and show this exact toast.
        SlideShowActivity show = start(SlideShowActivity.class);
        assertTrue(show.isFinishing());
        assertEquals("No photos to show. Add photos or albums first.", ShadowToast.getTextOfLatestToast());
    }
}
