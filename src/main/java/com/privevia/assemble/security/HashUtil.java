package com.privevia.assemble.security;

import com.privevia.assemble.security.des.ThreeDesUtil;

import java.security.MessageDigest;

public class HashUtil {

    public enum HashType {
        MD5
    }

    /**
     * Hex digest of the UTF-8 text with the named algorithm, or null when it is unknown.
     */
    public static String GetHashCode(String data, String type) {
        try {
            // An unknown algorithm or null data is caught and gives null.
            return ThreeDesUtil.parseByte2HexStr(MessageDigest.getInstance(type).digest(data.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }
}
