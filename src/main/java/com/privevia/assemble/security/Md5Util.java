package com.privevia.assemble.security;

public class Md5Util {

    /**
     * The middle 16 characters of the 32-character MD5 hex digest.
     */
    public static String encrypt16(String data) {
        // Null data gives a null hash, so substring throws NullPointerException.
        return HashUtil.GetHashCode(data, HashUtil.HashType.MD5.toString()).substring(8, 24);
    }
}
