package com.privevia.assemble.jni;

/**
 * Stand-in for the native library that holds the 3DES key of the HTTP cache; that library is not
 * part of this project. It hands out the same all-zero placeholder key as ThreeDesUtil.KEY.
 */
public class Native {

    public static byte[] getThreeDesKey() {
        return new byte[24];
    }
}
