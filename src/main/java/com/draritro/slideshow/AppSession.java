/*
 * Application subclass that, when the process starts, caches the application context and the
 * default shared preferences in static fields, so other classes can reach them without holding a
 * Context.
 */
package com.draritro.slideshow;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draritro.slideshow.ui.MainActivity;

public class AppSession extends Application {
    public static MainActivity mainActivity;
    public static Context context;
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

}
