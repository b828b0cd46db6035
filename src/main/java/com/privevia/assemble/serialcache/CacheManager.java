/*
 * Saves each Serializable in dir/name with Java serialization and reads it back as an Object that
 * the caller must cast. Errors are never thrown: writes return false and reads return null, so a
 * missing file, a corrupt file and a class changed since writing all look the same to the caller.
 */
package com.privevia.assemble.serialcache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one serialized object per file in a cache folder.
 */
public class CacheManager {

    public static boolean writeCacheData(String dir, String name, Serializable data) {
        File folder = new File(dir);
        // Missing parent folders are created; false is returned when that fails.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // Overwrites any earlier file with the same name.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)))) {
            out.writeObject(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Object readCacheData(String dir, String name) {
        File file = new File(dir, name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean clearCacheData(String dir, String name) {
        File file = new File(dir, name);
        // A file that is already absent counts as cleared.
        return !file.exists() || file.delete();
    }

    public static boolean isCacheDataExist(String dir, String name) {
        return new File(dir, name).exists();
    }
}
