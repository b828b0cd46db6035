/*
 * Deletes depth first, emptying each folder before removing it, because File.delete fails on a
 * non-empty folder. A missing path is not an error. The first entry that cannot be deleted throws,
 * and whatever was removed before it stays removed.
 */
package com.privevia.assemble.utils;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * Deletes the folder and everything in it.
     */
    public static void deleteDirectory(String path) throws IOException {
        delete(new File(path));
    }

    private static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file.getPath());
        }
    }
}
