/*
 * Lists the distinct image buckets found in MediaStore and lets the user save one as a new album
 * row. On Android M and later, onCreate starts LoadAlbumsTask once storage permission is held,
 * either directly or from onRequestPermissionsResult. The task fills the shared albums list in the
 * background with one entry per bucket name, then binds it to the RecyclerView. A row tap reaches
 * AlbumClickListener, which checks AlbumContentProvider for an album with that name, inserts one
 * if none exists, and closes the screen.
 */
package com.draritro.slideshow.ui;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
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
import com.draritro.slideshow.data.AlbumContentProvider;

import adapter.AlbumAdapter;

import database.DatabaseHelper;

import model.Album;
import model.MusicItem;

import sort.SortComparator;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    /**
     * Cleared in onPreExecute and filled in doInBackground. AlbumClickListener indexes it by the
     * position stored in each row's tag.
     */
    public ArrayList<MusicItem> albums = new ArrayList<MusicItem>();
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView; otherwise the inflated
        // views keep the default theme.
        if (AppSession.preferences.getBoolean("key_dark_theme", false)) {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_selection_activity);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.drag_list_view);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(
                AlbumSelectionActivity.this,
                R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        // Below M the permission is granted at install, so loading starts at once. The value 101
        // is the request code that onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                new LoadAlbumsTask().execute();
            }
        } else {
            new LoadAlbumsTask().execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An empty grantResults, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new LoadAlbumsTask().execute();
            } else {
                Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class LoadAlbumsTask extends AsyncTask<String, String, String> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This runs on the UI thread before doInBackground, so every reload starts from an
            // empty list.
            albums.clear();
            progressDialog = ProgressDialog.show(AlbumSelectionActivity.this,
                    "Please wait", "Loading albums...");
        }

        @Override
        public String doInBackground(String... params) {
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri imagesUri2 = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            String[] columns = getColumns();
            // Both the external and the internal image stores are queried, skipping rows with no
            // file path. MergeCursor then walks the external rows first and the internal rows
            // after them.
            Cursor imagesCursor = getContentResolver().query(imagesUri,
                    columns, columns[0] + " IS NOT NULL", null,
                    null);
            Cursor imagesCursor2 = getContentResolver().query(imagesUri2,
                    columns, columns[0] + " IS NOT NULL", null,
                    null);

            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{imagesCursor, imagesCursor2});

            while (mergeCursor.moveToNext()) {
                String path = mergeCursor.getString(mergeCursor
                        .getColumnIndexOrThrow(columns[0]));
                String album = mergeCursor.getString(mergeCursor
                        .getColumnIndexOrThrow(columns[1]));

                MusicItem item = new MusicItem();

                item.name = album;
                item.path = path;

                // Keeps the first image seen for each bucket name, compared ignoring case, so that
                // image's path becomes the album's cover. Rows with no bucket name are dropped.
                // Each check scans the whole list, so the cost grows with rows times buckets.
                if (item.name == null || checkIfAlbumExists(item.name)) {
                    continue;
                }

                albums.add(item);
            }
            mergeCursor.close();
            // Sorting happens on the background thread, which leaves onPostExecute only to dismiss
            // the dialog and bind the list.
            Collections.sort(albums, new SortComparator(
                    "album_name", "dsc"));
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            progressDialog.dismiss();
            bindData(albums);
        }

    }

    private String[] getColumns() {
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,};

        return projection;
    }

    private void bindData(List<MusicItem> list) {

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter is built on every load and receives the list together with its size at
        // that moment.
        AlbumAdapter adapter = new AlbumAdapter(list, list.size(), new AlbumClickListener());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Returns true at the first case-insensitive name match. An empty list gives false.
     */
    private boolean checkIfAlbumExists(String title) {
        boolean isFound = false;

        if (albums != null) {
            for (MusicItem item : albums) {
                if (item.name.equalsIgnoreCase(title)) {
                    isFound = true;
                    break;
                }
            }
        }

        return isFound;
    }

    @Override
    public void onClick(View v) {
        // Save and Cancel both just finish the activity. The saving itself happens in
        // AlbumClickListener.
        switch (v.getId()) {
            case R.id.btnSave:
                finish();
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    public class AlbumClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is read as text and parsed, so it must hold the row's decimal position in
            // albums.
            int pos = Integer.parseInt(view.getTag().toString());
            MusicItem item = albums.get(pos);

            Toast.makeText(AlbumSelectionActivity.this,
                    item.name, Toast.LENGTH_SHORT).show();

            // look up an already saved album with the same name
            Cursor cursor = AppSession.context.getContentResolver().query(AlbumContentProvider.contentUri,
                    DatabaseHelper.ALBUM_PROJECTION, "albumname=?", new String[]{item.name}, "createdon DESC ");
            Album album;
            // When several rows match, the loop keeps the last one read, which under createdon
            // DESC is the oldest. Only whether album is null affects the branch below.
            if (cursor.moveToFirst()) {
                do {
                    album = Album.fromCursor(cursor);
                } while (cursor.moveToNext());
            } else {
                album = null;
            }
            cursor.close();

            if (album == null) {
                long createdOn = System.currentTimeMillis();
                try {
                    ContentValues values = new ContentValues();
                    values.put("createdon", createdOn);
                    values.put("flag", "new");
                    // albumid is stored as SQL NULL and the photo count starts at 0. The bucket's
                    // first image path becomes the album photo.
                    values.put("albumid", (String) null);
                    values.put("albumphotourl", item.path);
                    values.put("albumname", item.name);
                    values.put("albumphotocount", 0);
                    // A failed insert surfaces here as an exception, and the catch turns it into
                    // the failure toast.
                    ContentUris.parseId(AppSession.context.getContentResolver()
                            .insert(AlbumContentProvider.contentUri, values));
                    Toast.makeText(AlbumSelectionActivity.this,
                            "Album added successfully.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(AlbumSelectionActivity.this,
                            "Album could not be added.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(AlbumSelectionActivity.this,
                        "Album already added.", Toast.LENGTH_LONG).show();
            }

            // The screen closes whatever the outcome: added, failed or already present.
            finish();
        }

    }
}
