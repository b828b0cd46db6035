/*
 * Reads device facts from Android system services and Build. It also keeps one static wake lock,
 * which keepScreenOn creates on its first call and then acquires or releases.
 */
package com.privevia.assemble.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtil {
    // 保持屏幕常亮所用的唤醒锁，在多次调用间共用
    private static PowerManager.WakeLock sWakeLock;

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the answer is false, and a network
        // that is still connecting counts as available.
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }
    /**
     * 获取设备唯一身份文
     *
     * @param context
     * @return
     */
    public static String getDeviceId(final Context context) {
        // Without READ_PHONE_STATE granted this returns an empty string rather than null. With the
        // permission, the telephony service may still return null on devices that have no ID to
        // report.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) { //检查权限
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        }
        return "";
    }
    /**
     * 获取当前安卓版本
     *
     * @return
     */
    public static String getOsVersion() {
        String os = Build.VERSION.RELEASE;
        // A null or empty release string is returned as an empty string.
        return TextUtils.isEmpty(os) ? "" : os;
    }

    /**
     * 获取设备型号名称
     *
     * @return
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }
    /**
     * 保持屏幕常亮
     *
     * @param context
     * @param mark
     */
    public static void keepScreenOn(Context context, boolean mark) {
        // The lock is created once, from the context of the first call, and later contexts are not
        // used for it.
        if (sWakeLock == null) {
            PowerManager pManager = (PowerManager) (context
                    .getSystemService(Context.POWER_SERVICE));
            sWakeLock = pManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK, "My Lock");
        }
        if (mark) {
            // Wake locks count references by default, so the isHeld checks pair one acquire with
            // one release. Repeated calls with the same flag do nothing, and releasing a lock that
            // isn't held, which would throw, is avoided.
            if (!sWakeLock.isHeld()) {
                sWakeLock.acquire();
            }
        } else if (sWakeLock.isHeld()) {
            sWakeLock.release();
        }
    }

}
