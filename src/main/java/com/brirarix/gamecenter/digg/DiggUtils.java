/*
 * Device checks and one persisted timestamp for the promotion flow: whether a package is
 * installed, whether a connected network exists, and when a promotion was last shown, kept in the
 * private "digg" preferences file.
 */
package com.brirarix.gamecenter.digg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DiggUtils {

    private static final String PREFS_NAME = "digg";
    private static final String LAST_DISPLAY_TIME_KEY = "lastDisplayTime";

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether this throws NameNotFoundException matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static long getLastDisplayTime(Context context) {
        // Returns 0 until a time has been stored.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(LAST_DISPLAY_TIME_KEY, 0);
    }

    public static void setLastDisplayTime(Context context, long time) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(LAST_DISPLAY_TIME_KEY, time).apply();
    }
}
