/*
 * Ends the app through the main activity kept in AppSession, which must be set before exit is
 * called.
 */
package com.draritro.slideshow.ui;

import com.draritro.slideshow.AppSession;

public class ExitHelper {
    /**
     * Closes the app: every activity of the main screen's task finishes.
     */
    public static void exit() {
        AppSession.mainActivity.finishAffinity();
    }
}
