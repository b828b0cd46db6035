/*
 * Shows short toasts with the application context, so no Activity is needed; it must be called
 * from a thread that has a Looper.
 */
package com.privevia.assemble.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.privevia.assemble.global.ApplicationGlobal;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(ApplicationGlobal.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showCenter(String message) {
        Toast toast = Toast.makeText(ApplicationGlobal.getAppContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
