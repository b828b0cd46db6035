package com.privevia.assemble.global;

import android.content.Context;

/**
 * Holds the application context for the library's helpers.
 */
public class ApplicationGlobal {

    private static Context sAppContext;

    public static void setAppContext(Context context) {
        // Keeps the application context, never an activity; getAppContext is null until this runs.
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
