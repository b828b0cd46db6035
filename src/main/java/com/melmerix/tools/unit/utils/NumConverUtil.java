/*
 * Converts a whole number from one radix to another through BigInteger; for example, ("ff", 16, 2)
 * gives "11111111".
 */
package com.melmerix.tools.unit.utils;

import java.math.BigInteger;

/**
 * 进制转换
 */
public class NumConverUtil {

    /**
     * 把from进制的str写成to进制；str不是from进制的数时返回""
     */
    public static String baseNumConver(String str, int from, int to) {
        try {
            return new BigInteger(str, from).toString(to);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
