/*
 * Loads every PhotoMaster row through PhotosContentProvider in ascending _id order, one Photo per
 * row. A null projection asks for all columns, and each field is then read by column name. The url
 * field holds the file path that the adapters and the slideshow decode.
 */
package model;

import android.database.Cursor;

import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.data.PhotosContentProvider;

import java.util.ArrayList;
import java.util.List;

public class Photo {
    public int id;
    public String url;
    public String flag;
    public long createdOn;

    public static List<Photo> getAll() {
        List<Photo> photos = new ArrayList<>();
        Cursor cursor = AppSession.context.getContentResolver().query(PhotosContentProvider.contentUri,
                null, null, null, "_id");
        while (cursor.moveToNext()) {
            Photo photo = new Photo();
            photo.id = cursor.getInt(cursor.getColumnIndex("_id"));
            photo.url = cursor.getString(cursor.getColumnIndex("photourl"));
            photo.flag = cursor.getString(cursor.getColumnIndex("flag"));
            photo.createdOn = cursor.getLong(cursor.getColumnIndex("createdon"));
            photos.add(photo);
        }
        cursor.close();
        return photos;
    }
}
