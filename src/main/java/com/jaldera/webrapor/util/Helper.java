/*
 * Two context-based checks: the app's own version name, read from the package manager, and whether
 * an active network connection exists.
 */
package com.jaldera.webrapor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Helper {

    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string instead of throwing when the package lookup fails.
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null active network counts as disconnected. LoginTest clears the active network to
        // reach its no-connection toast.
        return networkInfo != null && networkInfo.isConnected();
    }
}
