/*
 * Settings screen that hosts a PreferenceFragment built from the preferences XML. The fragment
 * handles taps for feedback, rating, license and slide duration, and shows the app's version name.
 * Changing the dark theme is allowed only when the app is unlocked; if it is, the app relaunches.
 * The slide-duration dialog stores a selection index and hands editing to the Duration listeners.
 * The activity applies the dark settings theme before creating itself and treats the Up arrow as
 * Back.
 */
package com.draritro.slideshow.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatActivity;

import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.R;

import common.DurationCancelListener;
import common.DurationOkListener;
import common.DurationSelectListener;

import util.AppUtils;

public class SettingsActivity extends AppCompatActivity {

    public static final int ZERO = 0 ;

    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The XML has to be inflated first; until then findPreference finds none of these
            // keys.
            addPreferencesFromResource(R.xml.preferences);

            findPreference(getString(R.string.key_send_feedback)).setOnPreferenceClickListener(this);
            findPreference(getString(R.string.key_slides_duration)).setOnPreferenceClickListener(this);

            // Returning true lets the preference store the new value; returning false keeps the
            // old one.
            findPreference(getString(R.string.key_isdark_theme)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object objValue) {
                    if (AppUtils.isUnlocked()) {
                        final Context context = preference.getContext().getApplicationContext();
                        // The launch intent is started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP makes the existing activities
                        // relaunch, so their onCreate reads key_dark_theme again.
                        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mStartActivity);
                        return true;
                    } else {
                        //dont change preference value
                        AppSession.mainActivity.showBuyDialog();

                        // While locked, the main activity shows the buy dialog, settings closes,
                        // and the stored theme value stays unchanged.
                        getActivity().finish();
                        return false;
                    }
                }
            });

            Preference version = findPreference("key_version");
            try {
                String packageName = getActivity().getPackageName();
                // Flags 0 ask only for basic package info about this app's own package; if the
                // lookup fails, the summary is left as it was.
                PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, 0);
                version.setSummary("" + packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
            }

            findPreference(getString(R.string.key_rate_app)).setOnPreferenceClickListener(this);
            findPreference(getString(R.string.key_license)).setOnPreferenceClickListener(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {

            // Keys are compared ignoring case with the string resources; a key that matches none
            // falls through, and true is still returned.
            if (preference.getKey().equalsIgnoreCase(getString(R.string.key_license))) {
                AppUtils.showLicense(getActivity());
            } else if (preference.getKey().equalsIgnoreCase(getString(R.string.key_rate_app))) {
                AppUtils.rateApp(getActivity());
            } else if (preference.getKey().equalsIgnoreCase(getString(R.string.key_slides_duration))) {

                Context context = getActivity();
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

                // The title is written straight into the builder's public params field P.
                alertDialogBuilder.P.mTitle = "Duration per slide";

                String durationKey = getActivity().getString(R.string.key_slides_duration);
                // The stored value is an index into arraySlideDuration; when none is saved, index
                // 7 is checked.
                int existingSelection = AppSession.preferences.getInt(durationKey, 7);

                // The selection listener gets the preference key, and the item at the current
                // index is checked when the dialog opens.
                alertDialogBuilder.setSingleChoiceItems(context.getResources().getStringArray(R.array.arraySlideDuration),
                        existingSelection, new DurationSelectListener(durationKey));

                DurationOkListener okListener = new DurationOkListener();
                AlertController.AlertParams dialogParams = alertDialogBuilder.P;
                dialogParams.mPositiveButtonText = "ok";
                dialogParams.mPositiveButtonListener = okListener;

                // The cancel listener receives the key and the index that was checked when the
                // dialog opened.
                DurationCancelListener cancelListener =  new DurationCancelListener(durationKey, existingSelection);
                dialogParams.mNegativeButtonText = "cancel";
                dialogParams.mNegativeButtonListener = cancelListener;

                alertDialogBuilder.show();

            } else if (preference.getKey().equalsIgnoreCase(getString(R.string.key_send_feedback))) {
                AppUtils.sendFeedback(getActivity());
            }
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the theme applies to the activity's views.
        if (AppSession.preferences.getBoolean("key_dark_theme", false)) {
            setTheme(R.style.AppThemeSettingsDark);
        }
        super.onCreate(savedInstanceState);

        // Shows the Up arrow; taps on it reach onOptionsItemSelected as android.R.id.home.
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SettingsFragment preferencesFragment = new SettingsFragment();

        // Uses the platform FragmentManager because PreferenceFragment is a framework fragment;
        // the fragment replaces the activity's root content view.
        this.getFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, preferencesFragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like Back, and the item is still passed on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
