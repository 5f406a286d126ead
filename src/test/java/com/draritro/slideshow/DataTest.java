/*
 * Exercises the app's two content providers and its file decoder directly, without any screen. The
 * provider test runs the same insert, query, update and delete sequence on both list Uris. A
 * second test pins down which exceptions unknown and item Uris raise.
 */
package com.draritro.slideshow;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.draritro.slideshow.data.AlbumContentProvider;
import com.draritro.slideshow.data.PhotosContentProvider;

import org.junit.Test;

import java.io.File;

import file.FileResourceDecoder;
import resource.DecodedResource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class DataTest extends AppTest {

    static int count(Cursor cursor) {
        // The cursor is closed after reading its size, so none stay open when the databases are
        // closed after the test.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void providersInsertQueryUpdateAndDeleteRows() {
        ContentResolver resolver = app.getContentResolver();
        for (Uri list : new Uri[]{AlbumContentProvider.contentUri, PhotosContentProvider.contentUri}) {
            ContentValues values = new ContentValues();
            values.put("flag", "new");
            // Per provider, two rows flagged new are added. The second's item Uri returns that
            // row, and since no row is old yet, the filtered query finds 0. An update whose where
            // clause matches nothing changes 0, while an unfiltered item update changes 1.
            // Deleting the first row with flag=old removes 0, since it is still new. The
            // unfiltered item delete then removes it, and the list delete removes the one
            // remaining row.
            Uri first = resolver.insert(list, values);
            Uri second = resolver.insert(list, values);
            assertEquals(2, count(resolver.query(list, null, null, null, null)));
            Cursor item = resolver.query(second, null, null, null, null);
            assertTrue(item.moveToFirst());
            assertEquals(ContentUris.parseId(second), item.getLong(item.getColumnIndex("_id")));
            item.close();
            assertEquals(0, count(resolver.query(second, null, "flag=?", new String[]{"old"}, null)));
            values.put("flag", "old");
            assertEquals(0, resolver.update(second, values, "flag='none'", null));
            assertEquals(1, resolver.update(second, values, null, null));
            assertEquals(1, count(resolver.query(list, null, "flag=?", new String[]{"old"}, null)));
            assertEquals(0, resolver.delete(first, "flag=?", new String[]{"old"}));
            assertEquals(1, resolver.delete(first, null, null));
            assertEquals(1, resolver.delete(list, null, null));
            // The list Uri reports a directory MIME type.
            assertTrue(resolver.getType(list).startsWith("vnd.android.cursor.dir/"));
        }
    }

    @Test
    public void unknownUrisFailAsCoded() {
        ContentResolver resolver = app.getContentResolver();
        // An extra path under the album list Uri matches no pattern the provider knows.
        Uri unknown = Uri.withAppendedPath(AlbumContentProvider.contentUri, "all/x");
        ContentValues values = new ContentValues();
        values.put("flag", "new");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, values, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        // Inserting at a photos item Uri raises SQLException rather than IllegalArgumentException.
        assertThrows(SQLException.class, () -> resolver.insert(ContentUris.withAppendedId(
                PhotosContentProvider.contentUri, 1), values));
    }

    @Test
    public void fileResourceDecoderHandsTheSameFileBack() {
        File file = new File("photo.jpg");
        FileResourceDecoder decoder = new FileResourceDecoder();
        // The decoder accepts any File with null options; decode ignores the 10x10 size and hands
        // back the very same instance.
        assertTrue(decoder.handles(file, null));
        DecodedResource resource = decoder.decode(file, 10, 10, null);
        assertSame(file, resource.get());
        assertEquals(File.class, resource.getResourceClass());
    }
}
