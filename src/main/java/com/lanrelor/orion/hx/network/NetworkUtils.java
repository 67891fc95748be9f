package com.lanrelor.orion.hx.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Active network state from ConnectivityManager (needs ACCESS_NETWORK_STATE; without it every
 * answer is "not connected").
 */
public class NetworkUtils {
    /** No connected network. */
    public static final int TYPE_NONE = 0;
    /** WiFi. */
    public static final int TYPE_WIFI = 1;
    /** Mobile data (any generation). */
    public static final int TYPE_MOBILE = 2;
    /** Any other connected network, e.g. ethernet or bluetooth. */
    public static final int TYPE_OTHER = 3;

    /**
     * @return TYPE_NONE 0, TYPE_WIFI 1, TYPE_MOBILE 2 or TYPE_OTHER 3.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_OTHER;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return getNetworkType(context) == TYPE_MOBILE;
    }

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }
}
