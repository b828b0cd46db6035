/*
 * Robolectric tests of the house-loan calculator's tabs: business, housing fund and blended.
 * `open()` builds the main activity and drains pending main-looper work. `type()` fills inputs,
 * and `bars()` joins the texts of the six result bars in the fixed `BARS` order, each followed by
 * "|". A test captures `bars()` before invalid input and compares it afterwards, which proves the
 * bars stayed unchanged. Other tests follow the date field, the description dialogs and the
 * rate-history link into the activity it starts.
 */
package com.melmerix.tools.houseloans;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.houseloans.ui.HouseLoansMainActivity;
import com.melmerix.tools.houseloans.ui.RateHistoryActivity;
import com.melmerix.tools.houseloans.ui.widget.ProgressBarWithText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseLoansTest {

    /**
     * Pairs in the order monthly payment, total interest and total repayment. Within each pair,
     * epi (equal installment) comes first and ep (equal principal) second.
     */
    private static final int[] BARS = {R.id.pb_epi_month, R.id.pb_ep_month, R.id.pb_epi_total_interest,
            R.id.pb_ep_total_interest, R.id.pb_epi_total_money, R.id.pb_ep_total_money};

    private static Activity open() {
        Activity activity = Robolectric.buildActivity(HouseLoansMainActivity.class).setup().get();
        // Work queued during setup must run before the default bar texts and the spinner selection
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String bars(Activity activity) {
        StringBuilder texts = new StringBuilder();
        for (int id : BARS) {
            texts.append(((ProgressBarWithText) activity.findViewById(id)).getTxt()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void businessTabFillsBothPlansFromTheDefaultTerm() {
        Activity activity = open();
        Spinner term = activity.findViewById(R.id.business_repaytime);
        // The default term is position 19, the entry for 20 years or 240 monthly payments.
        assertEquals(19, term.getSelectedItemPosition());
        assertEquals("20年(240期)", ((TextView) term.getSelectedView().findViewById(R.id.name)).getText().toString());

        type(activity, R.id.business_loan, "100");
        type(activity, R.id.business_loan_rate, "4.9");
        activity.findViewById(R.id.btn_business).performClick();
        // 100万 at 4.9% over 240 months uses a monthly rate of 0.40833%. Equal principal starts at
        // 4166.67 principal plus 4083.33 interest, which is 8250.00, and falls by 4166.67 ×
        // 0.40833% ≈ 17.01 each month. Its total interest is 4083.33 × 241 / 2 ≈ 49.20万.
        assertEquals("￥6544.44元|￥8250.00 每月递减￥17.01元|￥57.07万元|￥49.20万元|￥157.07万元|￥149.20万元|",
                bars(activity));
    }

    @Test
    public void fundAndBlendTabsAddUpTheirParts() {
        Activity activity = open();
        TabHost tabs = activity.findViewById(R.id.tabhost);
        tabs.setCurrentTab(1);
        type(activity, R.id.accumulation_loan, "50");
        type(activity, R.id.accumulation_loan_rate, "3.25");
        activity.findViewById(R.id.btn_accumulation).performClick();
        // 50万 at 3.25%: the first equal-principal payment is 2083.33 + 1354.17 = 3437.50 over the
        // same 240-month default.
        assertEquals("￥2835.98元|￥3437.50 每月递减￥5.64元|￥18.06万元|￥16.32万元|￥68.06万元|￥66.32万元|",
                bars(activity));

        // 60万 business at 4.9% plus 40万 housing fund at 3.25%
        tabs.setCurrentTab(2);
        type(activity, R.id.blend_business_loan, "60");
        type(activity, R.id.blend_business_loan_rate, "4.9");
        type(activity, R.id.blend_accumulation_loan, "40");
        type(activity, R.id.blend_accumulation_loan_rate, "3.25");
        activity.findViewById(R.id.btn_blend).performClick();
        // Each bar is the sum of the two parts. For example, 4950.00 (0.6 × 8250) plus 2750.00
        // (0.8 × 3437.50) gives 7700.00.
        assertEquals("￥6195.45元|￥7700.00 每月递减￥14.72元|￥48.69万元|￥42.58万元|￥148.69万元|￥142.58万元|",
                bars(activity));
    }

    @Test
    public void emptyAmountOrRateShowsItsToastAndChangesNothing() {
        Activity activity = open();
        String before = bars(activity);
        // Before any calculation every bar shows zero in its own format.
        assertEquals("￥0.00元|￥0.00 每月递减￥0.00元|￥0.00万元|￥0.00万元|￥0.00万元|￥0.00万元|", before);
        activity.findViewById(R.id.btn_business).performClick();
        assertEquals("商贷金额不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.business_loan, "100");
        // The checks run in order: amount first, then rate, so filling the amount moves the
        // business tab on to the rate toast.
        activity.findViewById(R.id.btn_business).performClick();
        assertEquals("商业贷款利率不能为空", ShadowToast.getTextOfLatestToast());
        // The fund tab is checked independently of the business fields typed above.
        activity.findViewById(R.id.btn_accumulation).performClick();
        assertEquals("公积金金额不能为空", ShadowToast.getTextOfLatestToast());
        // The blended tab has four fields, and only the fund rate is left empty, so that is the
        // toast shown.
        type(activity, R.id.blend_business_loan, "60");
        type(activity, R.id.blend_business_loan_rate, "4.9");
        type(activity, R.id.blend_accumulation_loan, "40");
        activity.findViewById(R.id.btn_blend).performClick();
        assertEquals("公积金利率不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, bars(activity));
    }

    @Test
    public void partialNumberShowsItsToastAndChangesNothing() {
        Activity activity = open();
        String before = bars(activity);
        // A lone "." passes the empty check but not the number check, which gives the combined
        // amount-and-rate toast.
        type(activity, R.id.business_loan, ".");
        type(activity, R.id.business_loan_rate, "4.9");
        activity.findViewById(R.id.btn_business).performClick();
        assertEquals("请输入正确的商贷金额和利率", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.accumulation_loan, "50");
        type(activity, R.id.accumulation_loan_rate, ".");
        activity.findViewById(R.id.btn_accumulation).performClick();
        assertEquals("请输入正确的公积金金额和利率", ShadowToast.getTextOfLatestToast());
        assertEquals(before, bars(activity));
    }

    @Test
    public void dateFieldOpensADatePickerWhoseChoiceFillsIt() {
        Activity activity = open();
        activity.findViewById(R.id.et_blend_first_repay_day).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so 4 means May, shown as 05.
        picker.updateDate(2020, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed date is written zero-padded as year-month-day.
        assertEquals("2020-05-20", ((EditText) activity.findViewById(R.id.et_blend_first_repay_day)).getText().toString());
    }

    @Test
    public void descriptionButtonsShowTheirTexts() {
        Activity activity = open();
        activity.findViewById(R.id.btn_epi_desc).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.epi_desc), shadowOf(dialog).getMessage().toString());
        // Closing the first dialog before opening the second makes sure the latest dialog is the
        // new one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        activity.findViewById(R.id.btn_ep_desc).performClick();
        assertEquals(activity.getString(R.string.ep_desc),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void rateHistoryLinkOpensTheFirstDateExpanded() {
        Activity activity = open();
        activity.findViewById(R.id.view_rate_history).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateHistoryActivity.class.getName(), intent.getComponent().getClassName());

        Activity history = Robolectric.buildActivity(RateHistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = history.findViewById(R.id.elv_rate);
        // The first group is expanded on open, so view 0 is its header and view 1 is its first
        // rate row.
        assertTrue(list.isGroupExpanded(0));
        assertEquals("2015年10月24日", ((TextView) list.getChildAt(0).findViewById(R.id.label_expand_group)).getText().toString());
        assertEquals("4.90", ((TextView) list.getChildAt(1).findViewById(R.id.business_rate)).getText().toString());
        assertEquals("3.25", ((TextView) list.getChildAt(1).findViewById(R.id.accumulation_rate)).getText().toString());
    }
}
