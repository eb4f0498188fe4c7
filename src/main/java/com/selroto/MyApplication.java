/*
 * Sets up the preference store once when the process starts and offers static alert helpers; each
 * helper shows the same one-button dialog, differing only in which of title and message it fills
 * in.
 */
package com.selroto;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import com.selroto.utils.SharedPreferenceUtility;

/**
 * The app's Application: opens the saved preferences and shows the popups every screen uses.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any SharedPreferenceUtility.getInstance call, because getInstance
        // returns null until init has run.
        SharedPreferenceUtility.init(this);
    }

    public static void aleartPopUp(Context context, String message) {
        alertDialog(context, message, null);
    }

    public static void aleartPopUpForLogOut(Context context, String message) {
        alertDialog(context, message, "Logout");
    }

    public static void aleartPopUp_TodaysThought(Context context, String title) {
        alertDialog(context, null, title);
    }

    /**
     * A null title or message is left off the dialog, and OK only closes it.
     */
    public static void alertDialog(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
