/*
 * Does double arithmetic on BigDecimals built from each value's shortest decimal text, so
 * plus(0.1, 0.2) gives 0.3 and not 0.30000000000000004. div rounds to 34 significant digits and
 * throws ArithmeticException on a zero divisor. NaN or infinite inputs throw
 * NumberFormatException.
 */
package com.melmerix.tools.unit.utils;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 精确的double运算（经BigDecimal，避免二进制小数误差）
 */
public class NumUtil {

    public static double mul(double v1, double v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        return decimal(v1).divide(decimal(v2), MathContext.DECIMAL128).doubleValue();
    }

    public static double plus(double v1, double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    private static BigDecimal decimal(double v) {
        return new BigDecimal(Double.toString(v));
    }
}
