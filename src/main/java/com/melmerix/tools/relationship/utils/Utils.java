/*
 * Reads a whole asset file into one string. MainCitySocialSecurityManager parses its result as the
 * city JSON array, and there an empty string fails parsing.
 */
package com.melmerix.tools.relationship.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * Reads an asset file as UTF-8 text; "" when it is missing or cannot be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole buffer is decoded at once, so a multi-byte character split across
            // 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            // Runs on success and on failure; an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
