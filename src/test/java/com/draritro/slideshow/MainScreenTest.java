/*
 * Drives the main screen and checks what it shows, what it stores in AppSession.preferences and
 * which activities it starts. That covers the drawer, the choice dialogs, the buy dialog, billing
 * and promo-code unlocks, the ad popup and the rating sheet. Stored settings are written before
 * main() wherever the start-up state matters, and clicks are followed by idle() so that posted
 * work has run. Started intents are popped one per check, so the order of clicks and assertions
 * must match the order in which the app starts screens.
 */
package com.draritro.slideshow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.draritro.slideshow.ui.AdPopupActivity;
import com.draritro.slideshow.ui.AudioSelectionActivity;
import com.draritro.slideshow.ui.MainActivity;
import com.draritro.slideshow.ui.PhotoListActivity;
import com.draritro.slideshow.ui.PrivacyPolicyActivity;
import com.draritro.slideshow.ui.SlideShowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    static void nav(MainActivity activity, String title) {
        // Finds the drawer entry by its exact title inside nav_view and clicks it; performClick
        // reaches the entry whether or not the drawer is open.
        text(activity.findViewById(R.id.nav_view), title).performClick();
        idle();
    }

    static boolean buyDialogShown() {
        // The buy dialog is recognised by its "Unlock all features" entry; a dismissed dialog is
        // still the latest one, hence the isShowing check.
        return latest() != null && latest().isShowing()
                && text(latest().getWindow().getDecorView(), "Unlock all features") != null;
    }

    String startedClass() {
        // Throws NullPointerException when nothing was started, which fails the test.
        Intent intent = nextStarted();
        return intent.getComponent().getClassName();
    }

    @Test
    public void startShowsTheStoredSettingsInTheDarkTheme() {
        // commit writes synchronously, so main() reads these values on start. Order 1 shows
        // Shuffle, clock index 3 shows Off and wave off shows OFF. A stored music name shows ON,
        // and the dark theme gives the cards colorCardBack.
        AppSession.preferences.edit().putInt("key_image_order", 1).putInt("clockIndex", 3)
                .putBoolean("key_show_wave", false).putString("backMusicName", "song.mp3")
                .putBoolean("key_dark_theme", true).commit();
        MainActivity activity = main();
        assertTrue(app instanceof AppSession);
        assertEquals("Shuffle", activity.modeText.getText().toString());
        assertEquals("Off", activity.clockStatusText.getText().toString());
        assertEquals("OFF", activity.batteryText.getText().toString());
        assertEquals("ON", activity.musicText.getText().toString());
        assertEquals(app.getColor(R.color.colorCardBack),
                ((ColorDrawable) activity.modeCard.getBackground()).getColor());
    }

    @Test
    public void imageOrderPickIsKeptOnOk() {
        MainActivity activity = main();
        activity.modeCard.performClick();
        // Index 1 of the single-choice list; the value is stored and the label updated only once
        // OK is pressed.
        pick(1);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, AppSession.preferences.getInt("key_image_order", 0));
        assertEquals("Shuffle", activity.modeText.getText().toString());
    }

    @Test
    public void transitionEffectFromTheDrawerIsKeptOnOk() {
        MainActivity activity = main();
        nav(activity, "Transition effect");
        pick(2);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, AppSession.preferences.getInt("key_slide_effect", 0));
        // Effect 2 is labelled Zoom, and the label appears in the field named brightnessText.
        assertEquals("Zoom", activity.brightnessText.getText().toString());
    }

    @Test
    public void cancelPutsTheEarlierOrderAndEffectBack() {
        // Both values start at 1, and each dialog gets a different pick followed by Cancel; stored
        // values and labels must stay at Shuffle and Slide.
        AppSession.preferences.edit().putInt("key_image_order", 1).putInt("key_slide_effect", 1).commit();
        MainActivity activity = main();
        nav(activity, "Image order");
        pick(0);
        click(DialogInterface.BUTTON_NEGATIVE);
        activity.transitionCard.performClick();
        pick(2);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, AppSession.preferences.getInt("key_image_order", 0));
        assertEquals("Shuffle", activity.modeText.getText().toString());
        assertEquals(1, AppSession.preferences.getInt("key_slide_effect", 0));
        assertEquals("Slide", activity.brightnessText.getText().toString());
    }

    @Test
    public void clockAsksLockedUsersToBuyAndCyclesForUnlockedOnes() throws Exception {
        MainActivity activity = main();
        // While locked, the click only shows the buy dialog, and clockIndex stays at 0.
        activity.clockCard.performClick();
        assertTrue(buyDialogShown());
        assertEquals(0, AppSession.preferences.getInt("clockIndex", 0));
        // A purchase with state "0" unlocks; after that, each click moves the clock index on by
        // one.
        buy(activity, "0");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            activity.clockCard.performClick();
            shown.append(activity.clockStatusText.getText()).append(' ');
        }
        // Starting from index 0, four clicks pass through 1, 2, 3 and back to 0, so the labels
        // read Digital, Both, Off, Analog; index 3 is Off, as in the start-up test.
        assertEquals("Digital Both Off Analog ", shown.toString());
    }

    @Test
    public void batteryDisplayToggles() {
        MainActivity activity = main();
        // The wave display defaults to on, so the first click turns it OFF and stores false.
        activity.batteryCard.performClick();
        assertEquals("OFF", activity.batteryText.getText().toString());
        assertFalse(AppSession.preferences.getBoolean("key_show_wave", true));
        activity.batteryCard.performClick();
        assertEquals("ON", activity.batteryText.getText().toString());
    }

    @Test
    public void drawerOpensClosesAndStartsItsScreens() {
        MainActivity activity = main();
        activity.findViewById(R.id.imgLeftDrawer).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view).getVisibility());
        // With the drawer open, back closes the drawer instead of going on to the ad popup or
        // exiting.
        activity.onBackPressed();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        activity.drawerLayout.openDrawer(Gravity.LEFT);
        // Continue only closes the drawer and starts nothing.
        nav(activity, "Continue");
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(nextStarted());
        // Each entry starts one screen, and each is checked before the next click because
        // startedClass pops one intent.
        nav(activity, "Photos");
        assertEquals(PhotoListActivity.class.getName(), startedClass());
        nav(activity, "Background music");
        assertEquals(AudioSelectionActivity.class.getName(), startedClass());
        nav(activity, "Privacy policy");
        assertEquals(PrivacyPolicyActivity.class.getName(), startedClass());
        activity.imagesCard.performClick();
        assertEquals(PhotoListActivity.class.getName(), startedClass());
        activity.musicCard.performClick();
        assertEquals(AudioSelectionActivity.class.getName(), startedClass());
        activity.findViewById(R.id.imgSwitch).performClick();
        assertEquals(SlideShowActivity.class.getName(), startedClass());
    }

    @Test
    public void shareOffersTheAppsNameAndStorePage() {
        MainActivity activity = main();
        nav(activity, "Share app");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels in the intent carried inside the chooser's EXTRA_INTENT.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Slideshow"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.draritro.slideshow"));
    }

    @Test
    public void rateOpensThisAppsStorePageFromTheSheetAndTheDrawer() {
        MainActivity activity = main();
        // Tapping the rating sheet opens this app's store page and hides the sheet.
        activity.bottomSheetView.performClick();
        assertEquals("market://details?id=com.draritro.slideshow", nextStarted().getDataString());
        assertEquals(View.GONE, activity.bottomSheetView.getVisibility());
        nav(activity, "Rate app");
        assertEquals("market://details?id=com.draritro.slideshow", nextStarted().getDataString());
    }

    @Test
    public void themeToggleRecreatesInTheDarkTheme() {
        MainActivity activity = main();
        nav(activity, "Dark / light theme");
        // The toggle flips the stored theme from its default false to true and recreates the
        // activity; AppSession.mainActivity then points at the new instance, which paints its
        // cards with the dark colour.
        assertTrue(AppSession.preferences.getBoolean("key_dark_theme", false));
        assertNotSame(activity, AppSession.mainActivity);
        assertEquals(app.getColor(R.color.colorCardBack),
                ((ColorDrawable) AppSession.mainActivity.modeCard.getBackground()).getColor());
    }

    @Test
    public void privacyPolicyShowsItsText() {
        PrivacyPolicyActivity activity = start(PrivacyPolicyActivity.class);
        assertNotNull(text(activity.getWindow().getDecorView(), app.getString(R.string.privacy_policy_text)));
    }

    @Test
    public void buyDialogOpensTheProAppsPageAndCloses() {
        MainActivity activity = main();
        nav(activity, "Unlock");
        assertTrue(buyDialogShown());
        // The Pro entry opens another package's store page and dismisses the dialog; showBuyDialog
        // opens the dialog again so the Close entry can be checked.
        text(latest().getWindow().getDecorView(), "Buy the Pro app").performClick();
        assertEquals("market://details?id=com.example.darkscreenfilterpro", nextStarted().getDataString());
        assertFalse(latest().isShowing());
        activity.showBuyDialog();
        text(latest().getWindow().getDecorView(), "Close").performClick();
        assertFalse(latest().isShowing());
    }

    @Test
    public void buyDialogStartsTheBillingFlowOnTheUnlockAndTipProducts() throws Exception {
        MainActivity activity = main();
        List<String> launched = new ArrayList<>();
        // The billing client is swapped for an anonymous subclass whose override records the SKU
        // of the first entry in params before calling super, which makes the flow each button
        // starts observable.
        activity.billingClient = new com.android.billingclient.api.b_2(null, true, activity, activity.purchaseListener) {
            @Override
            public f1.e_2 a(Activity flowActivity, f1.d_2 params) {
                launched.add(params.a.get(0).getSku());
                return super.a(flowActivity, params);
            }
        };
        // The list holds the tip product before the unlock one, yet the launches follow the order
        // of the buttons tapped, so each button picks its product by id rather than by position.
        activity.skuDetailsList = List.of(new SkuDetails("{\"productId\":\"slideshow_tip\"}"),
                new SkuDetails("{\"productId\":\"slideshow_unlock\"}"));
        activity.showBuyDialog();
        text(latest().getWindow().getDecorView(), "Unlock all features").performClick();
        activity.showBuyDialog();
        text(latest().getWindow().getDecorView(), "Tip the developer").performClick();
        assertEquals(List.of("slideshow_unlock", "slideshow_tip"), launched);
        // Starting a billing flow alone does not unlock the app.
        assertFalse(AppUtils.isUnlocked());
    }

    @Test
    public void billingIsUnavailableAtStartSoTheAppStaysLocked() {
        MainActivity activity = main();
        // Right after start, the client's field a is 0 and no product details have arrived, so the
        // app stays locked and the drawer keeps its Unlock entry.
        assertEquals(0, ((com.android.billingclient.api.b_2) activity.billingClient).a);
        assertNull(activity.skuDetailsList);
        assertFalse(AppUtils.isUnlocked());
        assertNotNull(text(activity.findViewById(R.id.nav_view), "Unlock"));
    }

    @Test
    public void purchaseUpdateUnlocksThanksAndOffersRestart() throws Exception {
        MainActivity activity = main();
        // A purchases-updated broadcast with response code 0 and one purchase whose JSON has
        // purchaseState 1, with an empty signature.
        Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of("{\"purchaseState\":1}")))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("")));
        app.sendBroadcast(update);
        // idle lets the receiver run, along with the dialog it opens.
        idle();
        assertTrue(AppUtils.isUnlocked());
        assertNotNull(text(latest().getWindow().getDecorView(), "Thank you for the purchase"));
        click(DialogInterface.BUTTON_POSITIVE);
        // OK on the thank-you dialog starts MainActivity again.
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    static void installPromoApp() {
        // Registering a launcher activity for the partner package makes the package manager report
        // that package as installed, which decides whether the app asks it for a claim code.
        ShadowPackageManager pm = shadowOf(AppSession.context.getPackageManager());
        ComponentName partner = new ComponentName("com.example.redeemerfree", "com.example.redeemerfree.Main");
        pm.addActivityIfNotPresent(partner);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(partner, filter);
    }

    @Test
    public void pendingPurchaseLocksAndAsksForAPromoClaim() throws Exception {
        MainActivity activity = main();
        // A "0" purchase first, then state "4" once the partner app is present: the app ends up
        // locked and starts an activity for result with request code 1138.
        buy(activity, "0");
        installPromoApp();
        buy(activity, "4");
        assertFalse(AppUtils.isUnlocked());
        assertEquals(1138, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void promoClaimUnlocksWithTheStepsAndALaterOtherCodeLocks() {
        // Installed before main(), so start-up itself asks the partner app for a code.
        installPromoApp();
        MainActivity activity = main();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request may name the partner either by package or through an explicit component.
        assertEquals("com.example.redeemerfree", asked.getPackage() != null ? asked.getPackage()
                : asked.getComponent().getPackageName());
        // An OK result with claim code CODE1 unlocks at once.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("claimcode", "CODE1"));
        assertTrue(AppUtils.isUnlocked());
        // Six seconds of main-looper time run the delayed steps that end in the Done. dialog.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(text(latest().getWindow().getDecorView(), "Done."));
        click(DialogInterface.BUTTON_POSITIVE);
        // OK recreates the main screen, and the new instance no longer has the Unlock entry.
        assertNotSame(activity, AppSession.mainActivity);
        assertNull(text(AppSession.mainActivity.findViewById(R.id.nav_view), "Unlock"));
        MainActivity later = AppSession.mainActivity;
        // The new instance asks again, and a different code, CODE2, locks the app.
        shadowOf(later).receiveResult(shadowOf(later).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("claimcode", "CODE2"));
        assertFalse(AppUtils.isUnlocked());
    }

    @Test
    public void firstBackShowsTheAdPopupAndTheNextExits() {
        MainActivity activity = main();
        // The first back opens the ad popup and keeps the screen; the second back finishes it.
        activity.onBackPressed();
        assertEquals(AdPopupActivity.class.getName(), startedClass());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adPopupOpensTheAdvertisedAppsPageAndCloses() {
        AdPopupActivity popup = start(AdPopupActivity.class);
        // The title shown is the entry at adIndex, and the download button opens the store page of
        // the package at the same index.
        assertEquals(popup.adTitles[popup.adIndex],
                ((android.widget.TextView) popup.findViewById(R.id.txtAdTitle)).getText().toString());
        popup.findViewById(R.id.imgDownloadNowAd).performClick();
        assertEquals("market://details?id=" + popup.adPackageNames[popup.adIndex], nextStarted().getDataString());
        popup.findViewById(R.id.txtClose).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void ratingSheetShowsOnTheThirdStartOnly() {
        main();
        // Every main() counts as a new start. The first two hide the sheet, and the third shows it
        // with a preset rating of 5. The fourth hides it again.
        assertEquals(View.GONE, main().bottomSheetView.getVisibility());
        MainActivity third = main();
        assertEquals(View.VISIBLE, third.bottomSheetView.getVisibility());
        assertEquals(5f, ((android.widget.RatingBar) third.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(View.GONE, main().bottomSheetView.getVisibility());
    }
}
