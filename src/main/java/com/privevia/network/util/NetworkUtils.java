/*
 * Reports the active connection type from ConnectivityManager as a short lowercase string, or the
 * platform's own type name for other types.
 */
package com.privevia.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * "wifi", "mobile", another type's name, or "none" when not connected.
     */
    public static String getNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Types other than Wi-Fi and mobile return the platform's name for that type.
        return info.getTypeName();
    }
}
