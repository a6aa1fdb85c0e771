/*
 * Shows a rating dialog on each call to app_launched until the dontshowagain flag in the apprater
 * preferences is set. Rate and No thanks both set that flag, so every later call returns at once,
 * while Later leaves it unset and the dialog comes back on the next call. Rate also opens the
 * store page of APP_PNAME through FSAds.
 */
package com.ts.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ts.nw.FSAds;

/**
 * Asks the player to rate APP_TITLE until the player chooses Rate or No thanks.
 */
public class AppRater {

    /**
     * Passed unchanged to FSAds.showAppDownload when the player picks Rate.
     */
    public static int market = 1; //1-play store, 2- slide, 3- amazon
    public static String APP_TITLE = "";
    public static String APP_PNAME = "";

    public static void app_launched(Activity a)
    {
        final SharedPreferences prefs = a.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        new AlertDialog.Builder(a)
                .setTitle("Rate " + APP_TITLE)
                .setMessage("If you enjoy playing " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", (dialog, which) -> {
                    // commit writes synchronously, so the flag is saved before the store page
                    // opens.
                    prefs.edit().putBoolean("dontshowagain", true).commit();
                    FSAds.showAppDownload(APP_PNAME, market);
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No thanks", (dialog, which) -> prefs.edit().putBoolean("dontshowagain", true).commit())
                .show();
    }
}
