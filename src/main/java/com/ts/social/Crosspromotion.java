/*
 * Looks up a promoted app's launch URL by index in the crosspromotion string array, and counts
 * clicks per package name in the crosspromotion preferences.
 */
package com.ts.social;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.echo.slot.machine.R;

/**
 * The promoted apps ship in the string array crosspromotion, indexed by crossId.
 */
public class Crosspromotion {

    public static String getLaunchUrl(Activity a, int crossId)
    {
        String[] apps = a.getResources().getStringArray(R.array.crosspromotion);
        // An out-of-range id, such as 99 on a shorter array, gives "" instead of throwing.
        if (crossId < 0 || crossId >= apps.length) {
            return "";
        }
        return apps[crossId];
    }

    public static void updateClick(Activity a, String packageName, int market)
    {
        SharedPreferences settings = a.getSharedPreferences("crosspromotion", Context.MODE_PRIVATE);
        // A package with no saved count starts at 0, so its first click stores 1.
        settings.edit().putInt(packageName, settings.getInt(packageName, 0) + 1).commit();
    }
}
