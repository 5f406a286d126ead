/*
 * Lets the user pick background music from the audio on the device. On start it checks storage
 * permission and runs LoadAudioTask, which fills musicList from the external and internal media
 * stores on a worker thread. The task then puts a "No Music (Off)" entry first and shows the list.
 * Tapping a row writes that entry's name and path to the shared preferences and closes the screen.
 * musicList is the one piece of shared state: the task writes it, and the row listener reads it by
 * position.
 */
package com.draritro.slideshow.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.R;

import sort.SortComparator;
import adapter.MusicAdapter;
import model.MusicItem;
import common.AudioRefreshListener;

import java.util.ArrayList;
import java.util.Collections;

public class AudioSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index where addNoMusicOption inserts its entry, so after loading that entry is always row 0.
     */
    public static final int FIRST_POSITION = 0 ;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Cleared in onPreExecute, filled in doInBackground, given its first entry in onPostExecute,
     * then read by row taps; its indexes match the adapter rows.
     */
    public ArrayList<MusicItem> musicList = new ArrayList<>();

    public class MusicItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The row's tag holds its position as text; for example, tag "0" picks the No Music
            // entry, whose stored path is "background music off".
            int itemPosition = Integer.parseInt(v.getTag().toString());
            MusicItem musicItem = musicList.get(itemPosition);
            // Each value is written in its own edit and committed synchronously, so both are saved
            // before finish() returns control to the previous screen.
            AppSession.preferences.edit().putString("backMusicName",musicItem.name).commit();
            AppSession.preferences.edit().putString("backMusicPath", musicItem.path).commit();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // use the default theme.
        if (AppSession.preferences.getBoolean("key_dark_theme", false)) {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.album_selection_activity);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.drag_list_view);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new AudioRefreshListener(this));

        ((Button)findViewById(R.id.btnSave)).setOnClickListener(this);
        ((Button)findViewById(R.id.btnCancel)).setOnClickListener(this);

        // Runtime permission checks exist only from API 23; on older versions storage access is
        // granted at install, so loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_DENIED) {
                // Request code 101 is matched in onRequestPermissionsResult, which starts the load
                // only once the permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                new LoadAudioTask().execute(new String[0]);
            }
        } else {
            new LoadAudioTask().execute(new String[0]);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons only close the screen; a choice is stored only through a row tap.
        switch (view.getId()) {
            case R.id.btnSave:
                finish();
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial, and the list stays unloaded.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new LoadAudioTask().execute(new String[0]);
                } else {
                    Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
     * thread.
     */
    public class LoadAudioTask extends AsyncTask {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            //clear the music list
            musicList.clear();
            // Clearing first means a repeated load does not add the same entries twice.
            progressDialog = ProgressDialog.show(AudioSelectionActivity.this, "Please wait", "Loading audio files...");
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Uri uri_two = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME};

            // Cursor to retrieve all the songs
            Cursor musicCursor = getContentResolver().query(uri, projection, "is_music != ?", new String[]{"0"}, null);
            Cursor musicCursor_two = getContentResolver().query(uri_two, projection, "is_music != ?", new String[]{"0"}, null);
            // MergeCursor walks every row of the external cursor, then the internal one.
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{musicCursor, musicCursor_two});

            while (mergeCursor.moveToNext()) {
                // The column index is looked up for every row; getColumnIndexOrThrow throws if the
                // column is missing from the projection.
                String songPath = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String songName = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                MusicItem item = new MusicItem();
                item.name = songName;
                item.path = songPath;
                musicList.add(item);
            }
            // Closing the MergeCursor also closes both cursors it wraps.
            mergeCursor.close();
            Collections.sort(musicList, new SortComparator("album_name", "dsc"));
            return "";
        }

        @Override
        public void onPostExecute(Object result) {
            progressDialog.dismiss();
            // The entry is added after sorting, so it stays at index 0 whatever the sort order.
            AudioSelectionActivity.this.addNoMusicOption();
            recyclerView.setLayoutManager(new LinearLayoutManager(AudioSelectionActivity.this, LinearLayoutManager.VERTICAL, false));
            // The adapter receives the list and its size as they are now, including the No Music
            // entry.
            MusicAdapter adapter = new MusicAdapter(musicList, musicList.size(), new MusicItemClickListener());
            recyclerView.setAdapter(adapter);
        }
    }

    private void addNoMusicOption(){
            MusicItem item = new MusicItem();
            item.name = "No Music (Off)";
            item.path = "background music off";
            musicList.add(FIRST_POSITION,item);
    }
}
