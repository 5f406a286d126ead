/*
 * Creates the SQLite file at schema version 1 with the AlbumMaster and PhotoMaster tables, each
 * keyed by an autoincrement _id. onCreate runs only when the database file does not exist yet.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Column names of AlbumMaster, passed to queries so that Album.fromCursor can look up each one
     * by name.
     */
    public static final String[] ALBUM_PROJECTION = {"_id", "flag", "albumid", "albumname", "albumphotourl",
            "albumphotocount", "createdon"};

    public DatabaseHelper(Context context) {
        super(context, "slideshow.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AlbumMaster (_id INTEGER PRIMARY KEY AUTOINCREMENT, flag TEXT, albumid TEXT,"
                + " albumname TEXT, albumphotourl TEXT, albumphotocount INTEGER, createdon INTEGER)");
        db.execSQL("CREATE TABLE PhotoMaster (_id INTEGER PRIMARY KEY AUTOINCREMENT, createdon INTEGER, flag TEXT,"
                + " photourl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
