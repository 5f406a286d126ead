/*
 * Static helpers around AppSession.preferences and outgoing intents: the unlocked flag, opening
 * the store page, a license dialog and a feedback email. Each helper takes the calling activity,
 * which is used to start intents or to build dialogs.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.R;

public class AppUtils {

    public static boolean isUnlocked() {
        // False until the flag is stored, so a fresh install starts locked.
        return AppSession.preferences.getBoolean("isappunlocked", false);
    }

    public static void openPlayStore(String packageName, Activity activity) {
        // Tries the market: scheme first; when no app can handle it, the same details page is
        // opened in a browser instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void rateApp(Activity activity) {
        openPlayStore(activity.getPackageName(), activity);
    }

    public static void showLicense(Activity activity) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.P.mTitle = "License";
        builder.P.mMessage = activity.getString(R.string.license_text);
        builder.P.mPositiveButtonText = "Ok";
        builder.show();
    }

    public static void sendFeedback(Activity activity) {
        // Stays empty when the package lookup fails, so the subject then reads the app name, two
        // spaces and Feedback.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@draritro.com"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + version + " Feedback");
        activity.startActivity(Intent.createChooser(intent, "Send Feedback"));
    }
}
