/*
 * Robolectric tests of SalaryCalculatorMainActivity, driven through its widgets. They read back
 * labels and the rows the Activity builds into its result tables. Helpers open the Activity and
 * idle the main looper, select spinner positions and read one cell of a table row. Unless a test
 * changes city, it uses the first city; the first test's comment gives that city's bases, and
 * expected taxes follow from the salary minus 4000 contributions and a monthly 5000 allowance. The
 * last test expects the chosen city to survive into a freshly built Activity, so the choice is
 * kept outside the Activity instance.
 */
package com.melmerix.tools.salarycalculator;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.salarycalculator.ui.SalaryCalculatorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalaryCalculatorTest {

    private static Activity open() {
        // Idling after setup runs work the Activity posted while starting, before any field is
        // read.
        Activity activity = Robolectric.buildActivity(SalaryCalculatorMainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Idles after changing the position so any selection handling posted to the main looper
        // runs before the caller checks results.
        idle();
    }

    /** Cell {@code cell} (0..2) of row {@code row} in a result table. */
    private static String cell(Activity activity, int tableId, int row, int cell) {
        // Each child of the table must itself be a LinearLayout of TextViews, or these casts throw
        // ClassCastException.
        View item = ((LinearLayout) activity.findViewById(tableId)).getChildAt(row);
        return ((TextView) ((LinearLayout) item).getChildAt(cell)).getText().toString();
    }

    /** Salary 20000 with 4000 personal social security: no social base, housing fund 12% + 8%. */
    private static Activity salary20000With4000Social() {
        Activity activity = open();
        ((EditText) activity.findViewById(R.id.et_loan)).setText("20000");
        ((CheckBox) activity.findViewById(R.id.cb_social)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_social)).setText("0");
        // Per the helper's description, this position of the extra rate spinner gives the
        // additional 8%.
        select(activity, R.id.spinner_more_accumulation_rate, 8);
        return activity;
    }

    @Test
    public void limitTagsAndLockedBasesFollowTheSalary() {
        Activity activity = open();
        EditText salary = activity.findViewById(R.id.et_loan);
        // first city 北京: social base 3613..26541, housing fund base 2200..27786
        String[][] cases = {
                {"2000", "(下限)", "3613.0", "(下限)", "2200.0"},
                {"10000", "", "10000.0", "", "10000.0"},
                {"27000", "(上限)", "26541.0", "", "27000.0"},
                {"30000", "(上限)", "26541.0", "(上限)", "27786.0"}};
        // Each row holds salary, social tag, social base, fund tag and fund base. The checks
        // follow setText with no idling, so the Activity updates these fields synchronously as the
        // salary text changes. For example, 27000 is above the social ceiling 26541 but inside the
        // fund range, so only the social side is locked.
        for (String[] c : cases) {
            salary.setText(c[0]);
            assertEquals(c[0], c[1], text(activity, R.id.tv_social_min_tag));
            assertEquals(c[0], c[2], text(activity, R.id.et_social));
            assertEquals(c[0], c[3], text(activity, R.id.tv_accumulation_min_tag));
            assertEquals(c[0], c[4], text(activity, R.id.et_accumulation));
        }
    }

    @Test
    public void calculateShowsSocialTableAndCumulativeMonthlyTaxes() {
        Activity activity = open();
        ((EditText) activity.findViewById(R.id.et_loan)).setText("20000");
        // Uses the untouched default city and rates with a 20000 salary.
        activity.findViewById(R.id.btn_calculator).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calculator_res_container).getVisibility());
        assertEquals(9, ((LinearLayout) activity.findViewById(R.id.social_container)).getChildCount());
        assertEquals("养老保险", cell(activity, R.id.social_container, 1, 0));
        // Cells read "amount(rate)". For example, 8% of 20000 is 1600.00 for the employee and 16%
        // is 3200.00 for the employer.
        assertEquals("1600.00(8.0)", cell(activity, R.id.social_container, 1, 1));
        assertEquals("3200.00(16.0)", cell(activity, R.id.social_container, 1, 2));
        assertEquals("0.00(0.0)", cell(activity, R.id.social_container, 4, 1));
        assertEquals("80.00(0.4)", cell(activity, R.id.social_container, 4, 2));
        // 北京's own housing fund rate, 12%
        assertEquals("2400.00(12.0)", cell(activity, R.id.social_container, 6, 1));
        assertEquals("共计支出", cell(activity, R.id.social_container, 8, 0));
        assertEquals("4440.00", cell(activity, R.id.social_container, 8, 1));
        assertEquals("8000.00", cell(activity, R.id.social_container, 8, 2));

        activity = salary20000With4000Social();
        activity.findViewById(R.id.btn_calculator).performClick();
        assertEquals("4000.00", cell(activity, R.id.social_container, 8, 1));
        // Rows 1 to 12 are months and row 13 is the total, checked below against an example. The
        // taxable amount is 20000 − 4000 − 5000 = 11000 a month. Tax is cumulative: January 11000
        // × 3% = 330. April's 44000 passes 36000, so 44000 × 10% − 2520 = 1880, and minus the 990
        // already paid leaves 890.
        assertEquals(14, ((LinearLayout) activity.findViewById(R.id.monthContainer)).getChildCount());
        assertEquals("1月", cell(activity, R.id.monthContainer, 1, 0));
        assertEquals("330.00", cell(activity, R.id.monthContainer, 1, 1));
        assertEquals("15670.00", cell(activity, R.id.monthContainer, 1, 2));
        assertEquals("330.00", cell(activity, R.id.monthContainer, 3, 1));
        assertEquals("890.00", cell(activity, R.id.monthContainer, 4, 1));
        assertEquals("1100.00", cell(activity, R.id.monthContainer, 12, 1));
        assertEquals("累计", cell(activity, R.id.monthContainer, 13, 0));
        // The yearly tax is 132000 × 10% − 2520 = 10680. The yearly net is 12 × 16000 − 10680 =
        // 181320.
        assertEquals("10680.00", cell(activity, R.id.monthContainer, 13, 1));
        assertEquals("181320.00", cell(activity, R.id.monthContainer, 13, 2));
    }

    @Test
    public void specialDeductionsLowerTheTaxAndShowTheirExplanation() {
        Activity activity = salary20000With4000Social();
        select(activity, R.id.spinner_spinner_zinv, 1);
        assertEquals("子女教育:每个子女每月1000元，由本人全额扣除", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_calculator).performClick();
        // The 1000 child deduction lowers January's taxable amount to 10000, so the tax is 300.
        assertEquals("300.00", cell(activity, R.id.monthContainer, 1, 1));

        // 职业资格继续教育: the 3600 yearly deduction is taken from January
        select(activity, R.id.spinner_jiaoyu, 2);
        assertEquals("继续教育:取得职业资格证书的当年扣除3600元", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_calculator).performClick();
        // January has 10000 − 3600 = 6400 taxable, so the tax is 192. February's cumulative 16400
        // × 3% = 492 leaves 300. The year is 116400 × 10% − 2520 = 9120.
        assertEquals("192.00", cell(activity, R.id.monthContainer, 1, 1));
        assertEquals("300.00", cell(activity, R.id.monthContainer, 2, 1));
        assertEquals("9120.00", cell(activity, R.id.monthContainer, 13, 1));
    }

    @Test
    public void emptySalaryOnlyShowsTheToast() {
        Activity activity = open();
        activity.findViewById(R.id.btn_calculator).performClick();
        assertEquals("税前工资(月薪)不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.calculator_res_container).getVisibility());
        // The month table stays empty, so nothing from the calculation was built.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.monthContainer)).getChildCount());
    }

    @Test
    public void partialNumbersCountAsEmptyFields() {
        Activity activity = salary20000With4000Social();
        ((EditText) activity.findViewById(R.id.et_social)).setText(".");
        activity.findViewById(R.id.btn_calculator).performClick();
        // A lone "." in the social field gives the same 4000.00 total as "0", so it is read as
        // empty input.
        assertEquals("4000.00", cell(activity, R.id.social_container, 8, 1));

        ((EditText) activity.findViewById(R.id.et_loan)).setText(".");
        activity.findViewById(R.id.btn_calculator).performClick();
        assertEquals("税前工资(月薪)不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherCityResetsTheInputsAndIsRemembered() {
        Activity activity = salary20000With4000Social();
        activity.findViewById(R.id.btn_calculator).performClick();
        // Switching to the city at position 1 clears the salary, locks that city's social base and
        // resets the extra rate spinner. It also hides the previous results.
        select(activity, R.id.spinner_cities, 1);
        assertEquals("", text(activity, R.id.et_loan));
        assertEquals("4927.0", text(activity, R.id.et_social));
        assertFalse(activity.findViewById(R.id.et_social).isEnabled());
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner_more_accumulation_rate)).getSelectedItemPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.calculator_res_container).getVisibility());

        // A new Activity instance starts on the city chosen above, so the choice outlives the
        // first instance.
        Activity again = open();
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_cities)).getSelectedItemPosition());
        assertEquals("4927.0", text(again, R.id.et_social));
        // 上海's own housing fund rate
        assertEquals("7%", ((Spinner) again.findViewById(R.id.spinner_accumulation_rate)).getSelectedItem().toString());
    }
}
