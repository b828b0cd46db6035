/*
 * Debug logging helper. When isDebug is set, each public method takes a stack trace from a new
 * Throwable and stores the caller's file name, method and line in static fields. It then builds a
 * message such as "Log [14:03:07]:[onCreate:52]hello" and sends it to android.util.Log with the
 * caller's file name as the tag. Because the caller details pass through shared fields, they are
 * filled immediately before formatting inside the same call.
 */
package com.privevia.assemble.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    /**
     * Public and mutable; a change affects every later getDateTime call, including log prefixes.
     */
    public static String  DEFAULT_SIMPLE_TIME_FORMAT2 = "HH:mm:ss";
    /**
     * Setting this to false makes every logging method return before taking a stack trace.
     */
    public static boolean isDebug = true;// 是否需要打印日志
    /**
     * These three fields are shared static state filled before each log call; the logging methods
     * are synchronized so that concurrent calls do not mix each other's caller details.
     */
    private static String  className;
    private static String  methodName;
    private static int     lineNumber;

    public static String getDateTime(long timeMillis) {
        // Zero or negative input gives an empty string, which would make the prefix "Log []:".
        if (timeMillis <= 0L) {
            return "";
        }
        Date date = new Date();
        date.setTime(timeMillis);
        // A new formatter is created per call using the default locale and time zone, so only the
        // time of day appears, with no date.
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_SIMPLE_TIME_FORMAT2);
        return format.format(date);
    }

    private static String createLog(String log) {

        // The class name is not part of the message because it is already used as the tag.
        StringBuffer buffer = new StringBuffer("Log [" + getDateTime(System.currentTimeMillis()) + "]:");
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);

        return buffer.toString();
    }

    private static void getMethodNames(StackTraceElement[] sElements) {
        // Index 1 is the caller only because index 0 is the public logging method that created the
        // Throwable, so this must be called directly from those methods with a fresh Throwable.
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static synchronized void e(String message) {
        if (!isDebug)
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.e(className, createLog(message));
    }

    public static synchronized void e(Exception e) {
        if (!isDebug)
            return;

        // The exception's full stack trace text becomes the log message body.
        StringWriter writer = new StringWriter();
        // The caller is recorded here, so the line names the real call site, not this overload.
        e.printStackTrace(new PrintWriter(writer, true));
        getMethodNames(new Throwable().getStackTrace());
        Log.e(className, createLog(writer.toString()));

    }

    public static synchronized void i(String message) {
        if (!isDebug)
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.i(className, createLog(message));

    }

    public static synchronized void d(String message) {
        if (!isDebug)
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.d(className, createLog(message));

    }

    public static synchronized void v(String message) {
        if (!isDebug)
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.v(className, createLog(message));

    }

    /**
     * Same pattern as the other levels, at warning priority.
     */
    public static synchronized void w(String message) {
        if (!isDebug)
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.w(className, createLog(message));

    }

}
