/*
 * Case-sensitive prefix test; null gives false.
 */
package com.privevia.assemble.utils;

public class PathUtil {

    public static boolean isUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
