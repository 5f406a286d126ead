/*
 * Holds the claim dialog's step texts and the shared index that PromoCountDownTimer advances.
 * initialize returns at once when the app is unlocked and no claim code is stored. Otherwise it
 * starts the promo app for a result, and does nothing when that app is not installed, because its
 * launch intent is then null.
 */
package promo;

import android.content.Intent;

import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.ui.MainActivity;

import util.AppUtils;

/**
 * Asks the partner promo app for a claim code (request 1138, answered in MainActivity.onActivityResult).
 */
public class PromoHelper {
    public static String[] steps = {"Checking claim code..", "Verifying purchase..", "Unlocking premium features..",
            "Done."};
    public static int stepIndex = 0;

    public MainActivity context;

    public PromoHelper(MainActivity context) {
        this.context = context;
    }

    public void initialize() {
        if (AppUtils.isUnlocked() && AppSession.preferences.getString("claimcode", "").length() == 0) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.example.redeemerfree");
        if (intent != null) {
            context.startActivityForResult(intent, 1138);
        }
    }
}
