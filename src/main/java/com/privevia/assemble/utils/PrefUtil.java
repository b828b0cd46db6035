/*
 * Uses private SharedPreferences opened through ApplicationGlobal's context, so it works only
 * after that context is set. apply updates memory at once and writes to disk in the background.
 * Reading a key stored with another type throws ClassCastException.
 */
package com.privevia.assemble.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.privevia.assemble.global.ApplicationGlobal;

/**
 * Values kept in the application's preference files, by file name and key.
 */
public class PrefUtil {

    private static SharedPreferences prefs(String name) {
        return ApplicationGlobal.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void write(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static void write(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static long read(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static String read(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void clear(String name, String key) {
        // Removing a key that is absent does nothing.
        prefs(name).edit().remove(key).apply();
    }
}
