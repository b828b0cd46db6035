/*
 * Resolves an installed package's display label and memoizes it in a static Hashtable keyed by
 * package name, so only the first lookup per package pays for loadLabel. Nothing here evicts
 * entries, so a label that changes later keeps its first value.
 */
package com.privevia.assemble.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Hashtable;

public class AppNamesUtil {
    static final Hashtable<String, String> APP_NAME_CACHE = new Hashtable<>();

    /**
     * Returns null when the package isn't installed.
     */
    public static String getName(Context context, String pakgeName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = context.getPackageManager().getPackageInfo(pakgeName, 0);
            return getLabel(pm, info);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getLabel(PackageManager pm, PackageInfo info) {
        if (APP_NAME_CACHE.containsKey(info.packageName)) {
            return APP_NAME_CACHE.get(info.packageName);
        }
        String label = info.applicationInfo.loadLabel(pm).toString();
        APP_NAME_CACHE.put(info.packageName, label);
        return label;
    }

}
