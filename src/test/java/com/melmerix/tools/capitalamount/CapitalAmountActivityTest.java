/*
 * Robolectric test of the amount-to-capital-form converter: `convert()` types an amount, clicks
 * convert and returns the output text. Beyond plain conversion, the cases cover a whole number
 * ending in 整, internal zeros written as a single 零, and an empty input that shows only a toast.
 */
package com.melmerix.tools.capitalamount;

import android.widget.EditText;
import android.widget.TextView;

import com.melmerix.tools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CapitalAmountActivityTest {

    private CapitalAmountActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CapitalAmountActivity.class).setup().get();
    }

    private String convert(String amount) {
        ((EditText) activity.findViewById(R.id.et_amount)).setText(amount);
        activity.findViewById(R.id.btn_capital).performClick();
        return ((TextView) activity.findViewById(R.id.tv_capital)).getText().toString();
    }

    @Test
    public void amountsInCapitalForm() {
        // Each digit is paired with its place unit, from thousands down to fen (hundredths).
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", convert("1234.56"));
        assertEquals("壹佰元整", convert("100"));
        // The empty hundreds and tens places produce one 零, and the empty jiao place produces
        // another before 柒分.
        assertEquals("壹仟零伍元零柒分", convert("1005.07"));
        // The run of zeros between the 万 group and the tens place is written as a single 零.
        assertEquals("壹拾万零壹拾元整", convert("100010"));
    }

    @Test
    public void emptyAmountOnlyShowsTheToast() {
        assertEquals("", convert(""));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }
}
