/*
 * Drives ScientificCalculatorActivity by clicking its keypad buttons, found by label through
 * HomeScreensTest.key, and checks the result line. Each call clears first, so the expressions stay
 * independent within one Activity.
 */
package com.melmerix.tools.scientificcalculator;

import android.view.View;
import android.widget.TextView;

import com.melmerix.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melmerix.tools.home.HomeScreensTest.key;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScientificCalculatorActivityTest {

    private ScientificCalculatorActivity activity;

    /** Presses C, the keys, then =, and returns the result line. */
    private String press(String... keys) {
        View keypad = activity.findViewById(R.id.ll_keys);
        key(keypad, "C").performClick();
        for (String k : keys) {
            key(keypad, k).performClick();
        }
        key(keypad, "=").performClick();
        // The result is read only after "=" is pressed.
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void keypadExpressionsAndTheirErrors() {
        activity = Robolectric.buildActivity(ScientificCalculatorActivity.class).setup().get();
        assertEquals("1024", press("2", "^", "1", "0"));
        // The lone ")" closes the parenthesis the sin key opens, so this reads √16 + sin(0) = 4 +
        // 0.
        assertEquals("4", press("√", "1", "6", "+", "sin", "0", ")"));
        assertEquals("14", press("2", "×", "(", "3", "+", "4", ")"));
        // An unclosed parenthesis yields the error text rather than a number.
        assertEquals("表达式错误", press("(", "2", "+", "3"));
    }
}
