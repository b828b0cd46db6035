package com.privevia.assemble.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public enum HashType {
        MD5, SHA1, SHA256
    }

    /**
     * Lower-case hex digest of the UTF-8 text with the named algorithm, or null when it is unknown.
     */
    public static String GetHashCode(String data, String type) {
        String algorithm = type;
        if (HashType.SHA1.toString().equals(type)) {
            algorithm = "SHA-1";
        } else if (HashType.SHA256.toString().equals(type)) {
            algorithm = "SHA-256";
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
