/*
 * Serves the PhotoMaster table under a photos URI in the same way the album provider serves
 * albums. The matcher tells the whole-table path photos apart from the single-row path photos/#,
 * and each operation branches on that result before touching SQLite. Every method depends on the
 * DatabaseHelper that onCreate builds. Inserts, updates and deletes notify the requested URI, and
 * query ties its cursor to that URI, so observers see changes.
 */
package com.draritro.slideshow.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import database.DatabaseHelper;

public class PhotosContentProvider extends ContentProvider {

    /**
     * Public entry point for the resolver. It shares its authority with the matcher registrations,
     * so both the list path and the item path resolve.
     */
    public static final Uri contentUri = Uri
            .parse("content://com.example.slideshow.data.PhotosContentProvider/photos");

    /**
     * These codes are only compared in the switches, so any two distinct values would work.
     */
    private static final int PHOTOS_LIST = 300;

    private static final int PHOTO_ITEM = 310;

    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.example.slideshow.data.PhotosContentProvider",
                "photos", PHOTOS_LIST);
        // photos/# accepts a numeric last segment only. Any other path makes the matcher return
        // NO_MATCH, and the methods below reject it.
        uriMatcher.addURI("com.example.slideshow.data.PhotosContentProvider",
                "photos/#", PHOTO_ITEM);
    }

    public DatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
            case PHOTOS_LIST:
                rowsDeleted = db.delete("PhotoMaster",
                        selection, selectionArgs);
                break;
            case PHOTO_ITEM:
                // For photos/5 the id is "5". With no selection this deletes _id=5; otherwise the
                // clause becomes (selection) and _id=5, and selectionArgs bind only inside the
                // caller's part.
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = db.delete("PhotoMaster",
                            "_id=" + id, null);
                } else {
                    rowsDeleted = db.delete("PhotoMaster",
                            "(" + selection + ") and _id=" + id,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        // This runs regardless of the row count, including zero.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case PHOTOS_LIST:
                return "vnd.android.cursor.dir/mt-photos";
            case PHOTO_ITEM:
                return "vnd.android.cursor.item/mt-photo";
        }

        // An unmatched URI gives null rather than an exception.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The whole-table URI is the only one that inserts. For any other URI id stays 0, and a
        // failed SQLite insert returns -1, so both cases throw below.
        long id = 0;
        switch (uriType) {
            case PHOTOS_LIST:
                id = db.insert("PhotoMaster", null, values);
                break;
        }
        if (id > 0) {
            // Appends the new row id, for example photos/40, and notifies observers on the list
            // URI that was passed in.
            Uri _uri = ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(uri, null);
            return _uri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case PHOTOS_LIST:
                queryBuilder.setTables("PhotoMaster");
                break;
            case PHOTO_ITEM:
                queryBuilder.setTables("PhotoMaster");
                // The id filter is applied through the builder, so it combines with the selection
                // argument using AND.
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriType) {
            case PHOTOS_LIST:
                rowsUpdated = db.update("PhotoMaster", values,
                        selection, selectionArgs);
                break;
            case PHOTO_ITEM:
                String id = uri.getLastPathSegment();
                // The id comes first and the caller's clause follows in brackets, for example
                // _id=5 AND (albumid=?). This keeps an OR in the selection from escaping the id
                // filter.
                StringBuilder modSelection = new StringBuilder("_id=" + id);
                if (!TextUtils.isEmpty(selection)) {
                    modSelection.append(" AND (" + selection + ")");
                }
                rowsUpdated = db.update("PhotoMaster", values,
                        modSelection.toString(), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

}
