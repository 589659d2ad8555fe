package com.velvelin.psl.general;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {
    /**
     * The application context, set by the launcher activity; the connectivity check of every
     * service call reads it.
     */
    public static Context context;

    /**
     * True only when there is an active network and it reports connected. A null active network
     * means offline.
     */
    public static boolean IS_INTERNET_AVAILABLE(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Gives 0 when no resource of that name and type exists in the package.
     */
    public static int getResourseId(Context context, String name, String type, String packageName) {
        return context.getResources().getIdentifier(name, type, packageName);
    }
}
