/*
 * One static lookup whose result is null when the provider returns no cursor or no row, so callers
 * must handle null.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * The file path behind a picked photo's Uri: a file: Uri's own path, or the MediaStore data column of a
     * content: Uri (a media document's id is looked up in the MediaStore files table).
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] selectionArgs = null;
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A media document id has the form type:number, so image:42 gives 42, which is the row
            // _id in the external files table.
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
            selection = "_id=?";
            uri = MediaStore.Files.getContentUri("external");
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null);
        if (cursor != null) {
            // Only the first row is read, and the cursor is closed either way.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
