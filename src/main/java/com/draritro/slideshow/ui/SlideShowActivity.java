/*
 * Gathers file paths before anything is drawn: the stored photos come first, then the images
 * MediaStore lists under each stored album's bucket name. The activity closes with a message when
 * none are found. Preferences then choose shuffling, the delay per slide, the switcher animations,
 * the clocks, the battery text and looping music. showNext shows one image and posts nextSlide
 * again through handler, so slides keep coming until onDestroy removes the callback and frees the
 * player and receiver.
 */
package com.draritro.slideshow.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Album;
import model.Photo;

/**
 * Plays the stored photos and the photos of the stored albums, one at a time, with the chosen order,
 * duration, transition effect, clock, battery display and background music.
 */
public class SlideShowActivity extends Activity {

    public List<String> paths = new ArrayList<>();
    /**
     * Count of slides shown so far; showNext reduces it modulo paths.size() to pick the next path.
     */
    public int position = 0;
    public long durationMillis;

    public ImageSwitcher imageSwitcher;
    public TextView batteryText;
    public MediaPlayer mediaPlayer;
    public Handler handler = new Handler();

    public Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Integer percent from level over scale; for example, level 45 with scale 50 gives
            // 4500 / 50 = 90.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            batteryText.setText("Battery " + level + "%");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Photo photo : Photo.getAll()) {
            paths.add(photo.url);
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
        for (Album album : Album.getAll()) {
            String[] args = {album.name};
            // Each album's bucket name is matched in both external and internal storage, and
            // MergeCursor reads the two results as one.
            Cursor cursor = new MergeCursor(new Cursor[]{
                    getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args, null),
                    getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, selection, args, null)});
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Stops before setContentView, so the views and receiver are never set up; onDestroy then
        // sees batteryText null and skips unregistering.
        if (paths.isEmpty()) {
            Toast.makeText(this, "No photos to show. Add photos or albums first.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_slideshow);

        if (AppSession.preferences.getInt(getString(R.string.key_image_order), 0) == 1) {
            Collections.shuffle(paths);
        }
        // The stored index picks an entry of arraySlideDuration, default index 7; the entry's
        // first word is read as seconds, so an entry starting with 5 gives 5000 ms.
        String duration = getResources().getStringArray(R.array.arraySlideDuration)[
                AppSession.preferences.getInt(getString(R.string.key_slides_duration), 7)];
        durationMillis = Integer.parseInt(duration.split(" ")[0]) * 1000L;

        imageSwitcher = findViewById(R.id.imageSwitcher);
        switch (AppSession.preferences.getInt(getString(R.string.key_slide_effect), 0)) {
            case 1:
                imageSwitcher.setInAnimation(this, android.R.anim.slide_in_left);
                imageSwitcher.setOutAnimation(this, android.R.anim.slide_out_right);
                break;
            case 2:
                Animation zoomIn = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                zoomIn.setDuration(500);
                imageSwitcher.setInAnimation(zoomIn);
                imageSwitcher.setOutAnimation(this, android.R.anim.fade_out);
                break;
            default:
                imageSwitcher.setInAnimation(this, android.R.anim.fade_in);
                imageSwitcher.setOutAnimation(this, android.R.anim.fade_out);
        }

        // 0 shows only the analog clock, 1 only the digital one, 2 both, and any other value
        // neither.
        int clockIndex = AppSession.preferences.getInt("clockIndex", 0);
        findViewById(R.id.analogClock).setVisibility(clockIndex == 0 || clockIndex == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.digitalClock).setVisibility(clockIndex == 1 || clockIndex == 2 ? View.VISIBLE : View.GONE);

        batteryText = findViewById(R.id.txtBattery);
        // The receiver is registered only while the battery text stays visible; onDestroy relies
        // on that same visibility to decide whether to unregister.
        if (AppSession.preferences.getBoolean("key_show_wave", true)) {
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else {
            batteryText.setVisibility(View.GONE);
        }

        // The default text means music is off; any other value is taken as a file path.
        String musicPath = AppSession.preferences.getString("backMusicPath", "background music off");
        if (!musicPath.equals("background music off")) {
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(musicPath)));
            // MediaPlayer.create gives null when the file cannot be opened, and the show then runs
            // without music.
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }
        showNext();
    }

    public void showNext() {
        // Position keeps growing and the modulo wraps it, so with 3 paths the fourth call uses
        // index 3 % 3 = 0 and starts over.
        String path = paths.get(position++ % paths.size());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass above fills outWidth and outHeight; the largest side over 2048, at
        // least 1, becomes the sample size, so 4096x3072 gives 2 while 1500x1000 gives 0 and so 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(path, options)));
        handler.postDelayed(nextSlide, durationMillis);
    }

    @Override
    public void onDestroy() {
        // Removing the pending slide first keeps showNext from running on a destroyed activity.
        handler.removeCallbacks(nextSlide);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (batteryText != null && batteryText.getVisibility() == View.VISIBLE) {
            unregisterReceiver(batteryReceiver);
        }
        super.onDestroy();
    }
}
