/*
 * Base class for the Robolectric tests. Before each test it takes the Application and grants
 * storage permission. It makes AsyncTask work run on the calling thread and registers an in-memory
 * SQLite provider under the media authority, so the app's MediaStore queries read rows that tests
 * insert with addImage and addAudio. After each test it closes the databases of the app's two
 * providers and of that fake media store. The static helpers find views, drive the latest dialog
 * and pump the main looper, which is how tests see work the app posts.
 */
package com.draritro.slideshow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.draritro.slideshow.data.AlbumContentProvider;
import com.draritro.slideshow.data.PhotosContentProvider;
import com.draritro.slideshow.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: the manifest's Application, storage permission granted, background tasks run in place, and
 * the phone's media store as a small provider with rows of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public Application app;

    /** The device's media store: tables images and audio, queried by the MediaStore Uris' media type. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Opened in onCreate and closed by closeDatabases after each test.
         */
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, so each provider instance starts empty;
            // INTEGER PRIMARY KEY ids count up from 1, which lets tests address the second
            // inserted image as id 2.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT)");
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, is_music INTEGER)");
            return true;
        }

        /**
         * MediaStore content Uris have the form external/images/media or external/audio/media, so
         * segment 1 picks the table; anything other than audio goes to images.
         */
        String table(Uri uri) {
            return uri.getPathSegments().get(1).equals("audio") ? "audio" : "images";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An item Uri ending in a numeric id replaces whatever selection the caller passed
            // with a match on that id.
            if (uri.getLastPathSegment().matches("\\d+")) {
                selection = "_id=" + uri.getLastPathSegment();
            }
            // Only the external volume is answered; any other first segment gets a null cursor.
            return uri.getPathSegments().get(0).equals("external")
                    ? db.query(table(uri), projection, selection, args, null, null, order) : null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given Uri, so the first audio insert returns the
            // audio Uri plus /1; a failed insert, where SQLite returns -1, appends -1.
            return Uri.withAppendedPath(uri, "" + db.insert(table(uri), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public MediaStoreProvider media;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so screens that check WRITE_EXTERNAL_STORAGE load their data on start;
        // the permission tests deny it again afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTask background work then runs on the calling thread instead of an executor, so
        // loading happens in the order the test drives it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // MediaStore's authority is "media", so the platform's MediaStore Uris reach this provider
        // instead of a real media store.
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void closeDatabases() {
        // Each authority's client exposes its local provider instance, whose dbHelper is closed;
        // whatever is not an AlbumContentProvider is cast to PhotosContentProvider.
        for (String authority : new String[]{"com.example.slideshow.data.AlbumContentProvider",
                "com.example.slideshow.data.PhotosContentProvider"}) {
            try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(authority)) {
                ContentProvider provider = client.getLocalContentProvider();
                if (provider instanceof AlbumContentProvider) {
                    ((AlbumContentProvider) provider).dbHelper.close();
                } else {
                    ((PhotosContentProvider) provider).dbHelper.close();
                }
            }
        }
        media.db.close();
    }

    public static void idle() {
        // Runs everything already due on the main looper, including work that clicks or finished
        // tasks posted; delayed posts keep waiting for their time.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and ready to click.
        return Robolectric.buildActivity(type).setup().get();
    }

    public MainActivity main() {
        return start(MainActivity.class);
    }

    public Intent nextStarted() {
        // Pops the oldest started-activity intent recorded on the Application, so each call
        // consumes one; it returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    public Uri addPhoto(String path) {
        ContentValues values = new ContentValues();
        // The photos provider's columns: flag "new" and a creation time in milliseconds; the
        // returned Uri is the new row's item Uri.
        values.put("photourl", path);
        values.put("flag", "new");
        values.put("createdon", System.currentTimeMillis());
        return app.getContentResolver().insert(PhotosContentProvider.contentUri, values);
    }

    public void addImage(String path, String bucket) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("bucket_display_name", bucket);
        // Goes to the fake media store's images table; a null bucket is stored as SQL NULL.
        app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public void addAudio(String path, String name) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", name);
        // is_music 1 marks the row as a music track.
        values.put("is_music", 1);
        app.getContentResolver().insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** A completed purchase, as Play reports it to the app's purchases listener. */
    public static void buy(MainActivity activity, String state) throws Exception {
        // The purchase JSON carries only purchaseState with the given text, plus an empty
        // signature; it goes straight to the activity's purchaseListener together with f1.l_2.k.
        activity.purchaseListener.a(f1.l_2.k, List.of(new Purchase("{\"purchaseState\":" + state + "}", "")));
    }

    public static AlertDialog dialog() {
        // The cast throws ClassCastException if the latest dialog is not an AlertDialog; null
        // passes through.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the item of the latest dialog's single-choice list. */
    public static void pick(int index) {
        // Takes the first ListView inside the dialog's window and uses the index as both position
        // and id.
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, index, index);
    }

    public static void click(int button) {
        // Idling afterwards lets work posted by the button's listener run before the test checks
        // results.
        dialog().getButton(button).performClick();
        idle();
    }

    public static <V extends View> V find(View view, Class<V> type) {
        // Pre-order search: the view itself first, then each child subtree from left to right; the
        // first match wins, and null means none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view showing this text, in the view tree or the latest dialog. */
    public static TextView text(View root, String text) {
        // Matches the whole text exactly, character by character, whatever the visibility; only
        // the subtree under root is searched, so callers pass a dialog's decor view to look inside
        // a dialog.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Dialog latest() {
        // Null until some dialog has been shown during this test.
        return ShadowDialog.getLatestDialog();
    }
}
