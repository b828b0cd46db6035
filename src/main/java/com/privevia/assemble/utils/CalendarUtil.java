/*
 * Formats and parses yyyy-MM-dd text in the default locale and time zone, and reads the current
 * year and month. Each call creates its own SimpleDateFormat, because that class is not
 * thread-safe.
 */
package com.privevia.assemble.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String convertDateToString(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date);
    }

    /**
     * The date of a yyyy-MM-dd text, or null when the text is not one.
     */
    public static Date strToDate(String text) {
        try {
            // Parsing is lenient and stops after the first match, so trailing characters or an
            // out-of-range day still give a Date rather than null.
            return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * This month, 1 to 12.
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
