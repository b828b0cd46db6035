/*
 * Evaluates a calculator expression by recursive descent over one normalized string with a shared
 * cursor, mPos. parseExpression handles + and -, parseTerm handles * and /, parseUnary handles
 * signs and ^, and parsePrimary handles brackets, √, constants, functions and numbers; each level
 * calls the next, which sets precedence. evaluate then requires the whole text to be consumed and
 * the result to be finite.
 */
package com.melmerix.tools.scientificcalculator;

import java.math.BigDecimal;

/**
 * Evaluates a calculator expression: numbers, + − × ÷ (or + - * /), ^, √, ( ), the functions
 * sin cos tan (radians) ln log, and the constants π and e. A malformed expression throws
 * IllegalArgumentException, a division by zero ArithmeticException.
 */
public class ExpressionEvaluator {

    private final String mText;
    private int mPos;

    private ExpressionEvaluator(String text) {
        // Spaces are dropped and display symbols mapped, so "2 × 3" is parsed as "2*3".
        mText = text.replace(" ", "").replace('−', '-').replace('×', '*').replace('÷', '/');
    }

    public static double evaluate(String expression) {
        ExpressionEvaluator evaluator = new ExpressionEvaluator(expression);
        double value = evaluator.parseExpression();
        // Catches leftover input: "2)3" parses 2 and stops at ')'.
        if (evaluator.mPos != evaluator.mText.length()) {
            throw new IllegalArgumentException("unexpected '" + evaluator.mText.charAt(evaluator.mPos) + "'");
        }
        // Catches results such as √(-1) (NaN) or ln0 (negative infinity) that pass the
        // zero-divisor check.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new ArithmeticException("no finite result");
        }
        return value;
    }

    /**
     * The value as shown on a calculator: no trailing zeros, at most ten decimals.
     */
    public static String format(double value) {
        // The double's exact binary value is rounded to ten places, so 0.1+0.2 shows as 0.3.
        BigDecimal decimal = new BigDecimal(value).setScale(10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Zero, -0.0 and values that round to zero, such as 1e-12, all print as "0".
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    private double parseExpression() {
        double value = parseTerm();
        // Loops left to right, so 8-3-2 is 3.
        while (true) {
            if (eat('+')) {
                value += parseTerm();
            } else if (eat('-')) {
                value -= parseTerm();
            } else {
                return value;
            }
        }
    }

    private double parseTerm() {
        double value = parseUnary();
        while (true) {
            if (eat('*')) {
                value *= parseUnary();
            } else if (eat('/')) {
                double divisor = parseUnary();
                // Exact zero only; without this check x/0 would give infinity.
                if (divisor == 0) {
                    throw new ArithmeticException("division by zero");
                }
                value /= divisor;
            } else {
                return value;
            }
        }
    }

    private double parseUnary() {
        if (eat('-')) {
            // Sign applies after ^, so -2^2 is -4.
            return -parseUnary();
        }
        if (eat('+')) {
            return parseUnary();
        }
        double base = parsePrimary();
        // The exponent is itself a unary, making ^ right-associative: 2^3^2 is 512 and 2^-1 is
        // 0.5.
        return eat('^') ? Math.pow(base, parseUnary()) : base;
    }

    private double parsePrimary() {
        if (eat('(')) {
            double value = parseExpression();
            expect(')');
            return value;
        }
        if (eat('√')) {
            // The operand is a full unary, so √2^2 is √4 = 2.
            return Math.sqrt(parseUnary());
        }
        if (eat('π')) {
            return Math.PI;
        }
        for (String function : new String[]{"sin", "cos", "tan", "ln", "log"}) {
            if (mText.startsWith(function, mPos)) {
                mPos += function.length();
                // The argument is only a primary: sin(π/2) is 1, while sinπ/2 is sin(π)/2 and
                // ln2^3 is (ln 2)^3.
                double argument = parsePrimary();
                switch (function) {
                    case "sin":
                        return Math.sin(argument);
                    case "cos":
                        return Math.cos(argument);
                    case "tan":
                        return Math.tan(argument);
                    case "ln":
                        return Math.log(argument);
                    default:
                        return Math.log10(argument);
                }
            }
        }
        if (eat('e')) {
            return Math.E;
        }
        int start = mPos;
        // Digits and dots are taken in one run; "1.2.3" fails in parseDouble with
        // NumberFormatException. A number directly followed by e or π is left over for evaluate to
        // reject.
        while (mPos < mText.length() && (Character.isDigit(mText.charAt(mPos)) || mText.charAt(mPos) == '.')) {
            mPos++;
        }
        // Empty input or a dangling operator, as in "2+", ends here.
        if (start == mPos) {
            throw new IllegalArgumentException(mPos < mText.length()
                    ? "unexpected '" + mText.charAt(mPos) + "'" : "expression ends too early");
        }
        return Double.parseDouble(mText.substring(start, mPos));
    }

    /**
     * Consumes c only when it is next, leaving mPos unchanged otherwise.
     */
    private boolean eat(char c) {
        if (mPos < mText.length() && mText.charAt(mPos) == c) {
            mPos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        // An unclosed bracket, as in "(2+3", fails here.
        if (!eat(c)) {
            throw new IllegalArgumentException("missing '" + c + "'");
        }
    }
}
