/*
 * Checks that each preference on the settings screen does its job. A test starts SettingsActivity,
 * taps preferences by key through tap, then asserts on AppSession.preferences or on the intents
 * the taps started. The theme test starts MainActivity first so that buy can unlock the dark theme
 * between its two taps.
 */
package com.draritro.slideshow;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.draritro.slideshow.ui.MainActivity;
import com.draritro.slideshow.ui.SettingsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    /** Taps the preference with this key in the settings list. */
    static void tap(SettingsActivity settings, String key) {
        ListView list = find(settings.getWindow().getDecorView(), ListView.class);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item is cast to Preference. The loop does not stop at a match, so each
            // row sharing the key is clicked, and an unknown key clicks nothing.
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    @Test
    public void settingsItemsDoTheirJobs() {
        SettingsActivity settings = start(SettingsActivity.class);
        tap(settings, "key_slides_duration");
        pick(2);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, AppSession.preferences.getInt("key_slides_duration", 7));
        tap(settings, "key_send_feedback");
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does, so
        // the scheme and subject are read from the inner one.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Slideshow 1.0"));
        tap(settings, "key_rate_app");
        assertEquals("market://details?id=com.draritro.slideshow", nextStarted().getDataString());
        tap(settings, "key_license");
        assertNotNull(text(latest().getWindow().getDecorView(), app.getString(R.string.license_text)));
        assertNotNull(text(settings.getWindow().getDecorView(), "1.0"));
    }

    @Test
    public void durationCancelPutsTheEarlierIndexBack() {
        SettingsActivity settings = start(SettingsActivity.class);
        tap(settings, "key_slides_duration");
        pick(3);
        click(DialogInterface.BUTTON_NEGATIVE);
        // The fallback -1 means 7 must really be stored: cancelling after picking 3 leaves the
        // earlier value in place.
        assertEquals(7, AppSession.preferences.getInt("key_slides_duration", -1));
    }

    @Test
    public void themeSwitchShowsTheBuyDialogToLockedUsersAndRestartsForUnlockedOnes() throws Exception {
        MainActivity main = main();
        SettingsActivity settings = start(SettingsActivity.class);
        tap(settings, "key_dark_theme");
        assertFalse(AppSession.preferences.getBoolean("key_dark_theme", false));
        assertTrue(MainScreenTest.buyDialogShown());
        assertTrue(settings.isFinishing());
        buy(main, "1");
        // Takes and drops the start that follows buying, so the last nextStarted sees the one from
        // the second theme tap.
        nextStarted();
        settings = start(SettingsActivity.class);
        tap(settings, "key_dark_theme");
        assertTrue(AppSession.preferences.getBoolean("key_dark_theme", false));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
