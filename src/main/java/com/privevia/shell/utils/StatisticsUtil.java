/*
 * Static wrappers that pass events and page pause and resume calls to the analytics SDK unchanged;
 * the label form sends one extra string with the event.
 */
package com.privevia.shell.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计工具，事件交给统计SDK
 */
public class StatisticsUtil {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
