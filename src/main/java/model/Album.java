/*
 * Reads the stored albums through AlbumContentProvider using DatabaseHelper.ALBUM_PROJECTION, in
 * ascending _id order, which with autoincrement keys is insertion order. Each row becomes one
 * Album with a field per AlbumMaster column. The query goes through AppSession.context, which must
 * be set before getAll is called.
 */
package model;

import android.database.Cursor;

import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.data.AlbumContentProvider;

import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class Album {
    public int id;
    public String flag;
    public String albumId;
    public String name;
    public String photoUrl;
    public int photoCount;
    public long createdOn;

    public static List<Album> getAll() {
        List<Album> albums = new ArrayList<>();
        Cursor cursor = AppSession.context.getContentResolver().query(AlbumContentProvider.contentUri,
                DatabaseHelper.ALBUM_PROJECTION, null, null, "_id");
        while (cursor.moveToNext()) {
            albums.add(fromCursor(cursor));
        }
        cursor.close();
        return albums;
    }

    /**
     * The album in the cursor's current AlbumMaster row.
     */
    public static Album fromCursor(Cursor cursor) {
        Album album = new Album();
        // Columns are found by name, so the cursor must include every AlbumMaster column;
        // getColumnIndex returns -1 for a missing one.
        album.id = cursor.getInt(cursor.getColumnIndex("_id"));
        album.flag = cursor.getString(cursor.getColumnIndex("flag"));
        album.albumId = cursor.getString(cursor.getColumnIndex("albumid"));
        album.name = cursor.getString(cursor.getColumnIndex("albumname"));
        album.photoUrl = cursor.getString(cursor.getColumnIndex("albumphotourl"));
        album.photoCount = cursor.getInt(cursor.getColumnIndex("albumphotocount"));
        album.createdOn = cursor.getLong(cursor.getColumnIndex("createdon"));
        return album;
    }
}
