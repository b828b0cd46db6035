package com.baidu.speech.utils;

import android.util.Log;

/**
 * Stand-in for the Baidu speech SDK's log helper (the SDK is not served here).
 */
public class LogUtil {

    private static final String TAG = "BaiduSpeech";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
