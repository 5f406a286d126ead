/*
 * Builds the launch intent of the app's own package and starts it with CLEAR_TOP and NEW_TASK, so
 * activities above an existing instance of the launch activity are closed and that instance comes
 * to the front.
 */
package listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.draritro.slideshow.ui.MainActivity;

/**
 * Restarts the app from its launch activity.
 */
public class RestartListener implements DialogInterface.OnClickListener {
    public MainActivity activity;

    public RestartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
