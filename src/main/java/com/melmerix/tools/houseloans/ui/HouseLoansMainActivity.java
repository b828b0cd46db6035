/*
 * Drives a mortgage calculator screen with three tabs: a commercial loan, a housing-fund loan, and
 * a combined loan. Each tab holds an amount, an annual rate, a term spinner, a first-repayment
 * date and a calculate button. onCreate has to build the tabs before each tab's widgets are looked
 * up, then it shows zeroed results and loads a banner ad. A calculate click validates the text,
 * builds an equal-installment loan object and an equal-principal loan object, and sends their
 * first-month payment, total interest and total repayment to three pairs of progress bars that all
 * tabs share. The combined tab adds its two sub-loans together before display.
 */
package com.melmerix.tools.houseloans.ui;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.CalendarUtil;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.shell.advertisement.base.LionAdManager;
import com.melmerix.tools.R;
import com.melmerix.tools.houseloans.bean.EquivalentPrincipalInterestLoan;
import com.melmerix.tools.houseloans.bean.EquivalentPrincipalLoan;
import com.melmerix.tools.houseloans.bean.IUIShowText;
import com.melmerix.tools.houseloans.model.RepayTimeManager;
import com.melmerix.tools.houseloans.ui.widget.ProgressBarWithText;
import com.melmerix.tools.utils.RewardVideoUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HouseLoansMainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Container that loadAd fills with the banner; it is looked up in initCommonViews, so loadAd
     * must run after that.
     */
    private FrameLayout fl_ad_layoout;
    private EditText mBusinessLoan;
    private EditText mBusinessRate;
    private Spinner mBusinessRepayTimesSpinner;
    private EditText mBusinessFirstRepayDay;
    private Button mBusinessCalculatorBtn;
    private EditText mAccumulationLoan;
    private EditText mAccumulationRate;
    private Spinner mAccumulationRepayTimesSpinner;
    private EditText mAccumulationFirstRepayDay;
    private Button mAccumulationCalculatorBtn;
    /**
     * Combined-tab inputs: two independent sub-loans, each with its own amount, rate and term,
     * that share the single first-repayment date field below.
     */
    private EditText mBlendAccumulationLoan;
    private EditText mBlendAccumulationRate;
    private Spinner mBlendAccumulationRepayTimesSpinner;
    private EditText mBlendBusinessLoan;
    private EditText mBlendBusinessRate;
    private Spinner mBlendBusinessRepayTimesSpinner;
    private EditText mBlendFirstRepayDay;
    private Button mBlendCalculatorBtn;
    /**
     * Result bars for the equal-installment method; each one is paired with the matching
     * equal-principal bar below, and refreshProgressBars scales the two of a pair against each
     * other.
     */
    private ProgressBarWithText mEpiMonth;
    private ProgressBarWithText mEpiTotalInterest;
    private ProgressBarWithText mEpiTotalMoney;

    private ProgressBarWithText mEpMonth;
    private ProgressBarWithText mEpTotalInterest;
    private ProgressBarWithText mEpTotalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_house_loans_main);

        showToolbar("房贷计算", "#D6000000", false);

        // Must run first: it inflates the three tab layouts that initBusiness, initAccumulation
        // and initBlend search, and it assigns the result bars that initDefault writes to.
        initCommonViews();
        initDefault();

        initBusiness();
        initAccumulation();
        initBlend();

        loadAd();
    }

    private void loadAd() {
        LionAdManager lionAdManager = new LionAdManager(this);
        lionAdManager.setGdtAdPosition("8080885394677100")
                .setTtAdPosition("918101517")
                .loadBanner(fl_ad_layoout, 600, 150);
    }


    /**
     * With every value at zero, refreshProgressBars takes its zero branch, so all six bars animate
     * to full and show ￥0.00 until a calculation runs.
     */
    private void initDefault() {
        //初始化一个默认显示
        refreshMonthProgressBars(0,0,0, mEpiMonth, mEpMonth);

        refreshProgressBars(0, 0, mEpiTotalInterest, mEpTotalInterest);

        refreshProgressBars(0, 0, mEpiTotalMoney, mEpTotalMoney);
    }


    /**
     * 初始化 通用控件
     */
    private void initCommonViews(){
        fl_ad_layoout = findViewById(R.id.fl_ad_layoout);

        final TabHost tabHost = findViewById(R.id.tabhost);
        // setup() is required before addTab when the TabHost is obtained through findViewById
        // rather than a tab activity.
        tabHost.setup();

        //动态加载指定布局到tab内容区中
        LayoutInflater.from(this).inflate(R.layout.tab_business, tabHost.getTabContentView());
        // Inflating into the tab content view makes ids such as R.id.tab_business exist, so
        // setContent below and the later findViewById calls can find them.
        LayoutInflater.from(this).inflate(R.layout.tab_accumulation, tabHost.getTabContentView());
        LayoutInflater.from(this).inflate(R.layout.tab_blend, tabHost.getTabContentView());

        //添加页签
        tabHost.addTab(tabHost.newTabSpec("tab_business").setIndicator("商业贷款").setContent(R.id.tab_business));
        tabHost.addTab(tabHost.newTabSpec("tab_accumulation").setIndicator("公积金贷款").setContent(R.id.tab_accumulation));
        tabHost.addTab(tabHost.newTabSpec("tab_blend").setIndicator("组合贷款").setContent(R.id.tab_blend));


        // These six bars are shared by all three tabs, so each calculation overwrites whatever the
        // previous tab displayed.
        mEpiMonth = findViewById(R.id.pb_epi_month);
        mEpiTotalInterest = findViewById(R.id.pb_epi_total_interest);
        mEpiTotalMoney = findViewById(R.id.pb_epi_total_money);

        mEpMonth = findViewById(R.id.pb_ep_month);
        mEpTotalInterest = findViewById(R.id.pb_ep_total_interest);
        mEpTotalMoney = findViewById(R.id.pb_ep_total_money);

        findViewById(R.id.btn_epi_desc).setOnClickListener(this);
        findViewById(R.id.btn_ep_desc).setOnClickListener(this);

        findViewById(R.id.view_rate_history).setOnClickListener(this);
    }

    /**
     * 初始化 商业贷款 控件及事件
     */
    private void initBusiness() {
        mBusinessLoan = findViewById(R.id.business_loan);
        mBusinessRate = findViewById(R.id.business_loan_rate);
        mBusinessRepayTimesSpinner = findViewById(R.id.business_repaytime);
        // Each spinner gets its own adapter over the list from RepayTimeManager, and it starts at
        // the index that getDefaultCount returns.
        mBusinessRepayTimesSpinner.setAdapter(new SpinnerAdapter(this,RepayTimeManager.getManager().getTimes()));
        mBusinessRepayTimesSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());

        mBusinessFirstRepayDay = findViewById(R.id.et_business_first_repay_day);
        Calendar calendar = Calendar.getInstance();
        // Defaults to today; the calculation parses this text back with CalendarUtil.strToDate, so
        // the format used here and that parser must agree.
        mBusinessFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));
        mBusinessFirstRepayDay.setOnClickListener(this);

        mBusinessCalculatorBtn = findViewById(R.id.btn_business);
        mBusinessCalculatorBtn.setOnClickListener(this);

    }


    /**
     * 初始化 公积金 控件及事件
     */
    private void initAccumulation() {
        mAccumulationLoan = findViewById(R.id.accumulation_loan);
        mAccumulationRate = findViewById(R.id.accumulation_loan_rate);
        mAccumulationRepayTimesSpinner = findViewById(R.id.accumulation_repaytime);
        mAccumulationRepayTimesSpinner.setAdapter(new SpinnerAdapter(this,RepayTimeManager.getManager().getTimes()));
        mAccumulationRepayTimesSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());

        mAccumulationFirstRepayDay = findViewById(R.id.et_accumulation_first_repay_day);
        Calendar calendar = Calendar.getInstance();
        mAccumulationFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));
        mAccumulationFirstRepayDay.setOnClickListener(this);

        mAccumulationCalculatorBtn = findViewById(R.id.btn_accumulation);
        mAccumulationCalculatorBtn.setOnClickListener(this);
    }


    /**
     * 初始化 组合贷款 控件及事件
     */
    private void initBlend() {
        // 初始化 组合贷款 公积金贷款数据
        mBlendAccumulationLoan = findViewById(R.id.blend_accumulation_loan);
        mBlendAccumulationRate = findViewById(R.id.blend_accumulation_loan_rate);
        mBlendAccumulationRepayTimesSpinner = findViewById(R.id.blend_accumulation_repaytime);
        mBlendAccumulationRepayTimesSpinner.setAdapter(new SpinnerAdapter(this, RepayTimeManager.getManager().getTimes()));
        mBlendAccumulationRepayTimesSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());

        // 初始化 组合贷款 商业贷款数据
        mBlendBusinessLoan = findViewById(R.id.blend_business_loan);
        mBlendBusinessRate = findViewById(R.id.blend_business_loan_rate);
        mBlendBusinessRepayTimesSpinner = findViewById(R.id.blend_business_repaytime);
        mBlendBusinessRepayTimesSpinner.setAdapter(new SpinnerAdapter(this, RepayTimeManager.getManager().getTimes()));
        mBlendBusinessRepayTimesSpinner.setSelection(RepayTimeManager.getManager().getDefaultCount());

        mBlendFirstRepayDay = findViewById(R.id.et_blend_first_repay_day);
        Calendar calendar = Calendar.getInstance();
        mBlendFirstRepayDay.setText(CalendarUtil.convertDateToString(calendar.getTime()));
        mBlendFirstRepayDay.setOnClickListener(this);


        mBlendCalculatorBtn = findViewById(R.id.btn_blend);
        mBlendCalculatorBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every registered view and dispatches on its id; clicks from views
        // without a case are ignored.
        switch (v.getId()) {
            case R.id.et_business_first_repay_day:
                selectDate(mBusinessFirstRepayDay);
                break;

            case R.id.btn_business:
                calculatorBusiness();
                break;

            case R.id.et_accumulation_first_repay_day:
                selectDate(mAccumulationFirstRepayDay);
                break;

            case R.id.btn_accumulation:
                calculatorAccumulation();
                break;

            case R.id.et_blend_first_repay_day:
                selectDate(mBlendFirstRepayDay);
                break;

            case R.id.btn_blend:
                calculatorBlend();
                break;

            case R.id.btn_epi_desc:
                showDialog(getString(R.string.epi_desc));
                break;

            case R.id.btn_ep_desc:
                showDialog(getString(R.string.ep_desc));
                break;

            case R.id.view_rate_history:
                Intent intent = new Intent(this, RateHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a method description in a dialog whose only button closes it.
     */
    private void showDialog(String desc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(desc);

        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }


    /**
     * 选择日期
     * @param editText 显示所选日期的输入框
     */
    private void selectDate(final EditText editText) {
        // The picker always opens at today's date, not at the date already in the field; the same
        // Calendar is changed in the callback, so its time of day stays as it was when the picker
        // opened.
        final Calendar curCalendar = Calendar.getInstance();
        DatePickerDialog dialogDate = new DatePickerDialog(this,
                 new DatePickerDialog.OnDateSetListener() {
                     @Override
                     public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                         curCalendar.set(Calendar.YEAR, year);
                         curCalendar.set(Calendar.MONTH, month);
                         curCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                         onSelectFirstRepayDay(editText, curCalendar);
                     }
                 }, curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH),
                curCalendar.get(Calendar.DAY_OF_MONTH));
        dialogDate.show();
    }

    /**
     * Writes the chosen date back in the same format initBusiness and the other tab initializers
     * used, so strToDate can read it again.
     */
    private void onSelectFirstRepayDay(EditText editText, Calendar calendar) {
        editText.setText(CalendarUtil.convertDateToString(calendar.getTime()));
    }


    /**
     * 计算商业贷款数据
     */
    private void calculatorBusiness() {
        // Stops on empty or unparseable input; the check method has already shown a toast
        // explaining why.
        if (!checkBusinessParams(mBusinessLoan, mBusinessRate)) {
            return;
        }

        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);

        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);

        // 商贷金额
        float businessLoan = Float.parseFloat(mBusinessLoan.getText().toString()) * 10000;
        // 还款月数N
        int n = RepayTimeManager.getManager().getRepayCount(
                mBusinessRepayTimesSpinner.getSelectedItemPosition() + 1);
        // 月利率
        float businessLonRate = Float.parseFloat(mBusinessRate.getText().toString()) / (12 * 100);
        // 第一次还款时间
        Date businessFirstRepayDate = CalendarUtil.strToDate(mBusinessFirstRepayDay.getText().toString());

        // Amounts are typed in units of ten thousand and rates as annual percent, so inputs 100
        // and 4.9 become 1,000,000 and 4.9/1200 ≈ 0.004083 per month; the term is the spinner
        // position plus one, passed to getRepayCount.
        EquivalentPrincipalLoan businessEP = new EquivalentPrincipalLoan(epTitle, epiColor, epDesc,
                businessLoan, n, businessLonRate, businessFirstRepayDate);
        // The decrease passed on for the equal-principal method is month one's payment minus month
        // two's, computed from the same loan object.
        EquivalentPrincipalInterestLoan businessEPI = new EquivalentPrincipalInterestLoan(epiTitle, epColor,
                epiDesc, businessLoan, n, businessLonRate, businessFirstRepayDate);

        // 显示 每月还款数据
        refreshMonthProgressBars(businessEPI.getMonthRepay(1), businessEP.getMonthRepay(1),
                businessEP.getMonthRepay(1) - businessEP.getMonthRepay(2),
                mEpiMonth, mEpMonth);
        // 显示 总利息数据
        refreshProgressBars(businessEPI.getTotalInterest(), businessEP.getTotalInterest(),
                mEpiTotalInterest, mEpTotalInterest);
        // 显示 本息合计 数据
        refreshProgressBars(businessEPI.getTotalPrincipalAndInterest(),
                businessEP.getTotalPrincipalAndInterest(), mEpiTotalMoney, mEpTotalMoney);
    }

    /**
     * 计算公积金数据
     */
    private void calculatorAccumulation() {
        // Same flow as calculatorBusiness, but it reads the housing-fund tab's fields.
        if (!checkAccumulationParams(mAccumulationLoan, mAccumulationRate)) {
            return;
        }

        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);

        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);

        // 公积金贷款金额
        float accumulationLoan = Float.parseFloat(mAccumulationLoan.getText().toString()) * 10000;
        // 还款月数N
        int n = RepayTimeManager.getManager().getRepayCount(
                mAccumulationRepayTimesSpinner.getSelectedItemPosition() + 1);
        // 月利率
        float rate = Float.parseFloat(mAccumulationRate.getText().toString()) / (12 * 100);
        // 第一次还款时间
        Date firstRepayDate = CalendarUtil.strToDate(mAccumulationFirstRepayDay.getText().toString());

        // Both loan objects get identical amount, term, rate and date, so the paired bars differ
        // only by repayment method.
        EquivalentPrincipalLoan accumulationEP = new EquivalentPrincipalLoan(epTitle, epiColor, epDesc,
                accumulationLoan, n, rate, firstRepayDate);
        EquivalentPrincipalInterestLoan accumulationEPI = new EquivalentPrincipalInterestLoan(epiTitle, epColor,
                epiDesc, accumulationLoan, n, rate, firstRepayDate);

        // 显示 每月还款数据
        refreshMonthProgressBars(accumulationEPI.getMonthRepay(1), accumulationEP.getMonthRepay(1),
                accumulationEP.getMonthRepay(1) - accumulationEP.getMonthRepay(2),
                mEpiMonth, mEpMonth);
        // 显示 总利息数据
        refreshProgressBars(accumulationEPI.getTotalInterest(), accumulationEP.getTotalInterest(),
                mEpiTotalInterest, mEpTotalInterest);
        // 显示 本息合计 数据
        refreshProgressBars(accumulationEPI.getTotalPrincipalAndInterest(),
                accumulationEP.getTotalPrincipalAndInterest(), mEpiTotalMoney, mEpTotalMoney);
    }


    /**
     * 计算组合贷款数据
     */
    private void calculatorBlend() {
        // The commercial part is checked first, so when both parts are bad only the commercial
        // toast appears.
        if (!checkBusinessParams(mBlendBusinessLoan, mBlendBusinessRate)) {
            return;
        }

        if (!checkAccumulationParams(mBlendAccumulationLoan, mBlendAccumulationRate)) {
            return;
        }

        String epTitle = getString(R.string.ep_title);
        String epDesc = getString(R.string.ep_desc);
        int epColor = getResources().getColor(R.color.ep_color);

        String epiTitle = getString(R.string.epi_title);
        String epiDesc = getString(R.string.epi_desc);
        int epiColor = getResources().getColor(R.color.epi_color);

        // 公积金贷款金额
        float accumulationLoan = Float.parseFloat(mBlendAccumulationLoan.getText().toString()) * 10000;
        // 还款月数N
        int n = RepayTimeManager.getManager().getRepayCount(
                mBlendAccumulationRepayTimesSpinner.getSelectedItemPosition() + 1);
        // 月利率
        float rate = Float.parseFloat(mBlendAccumulationRate.getText().toString())
                / (12 * 100);
        // 第一次还款时间
        Date firstRepayDate = CalendarUtil.strToDate(mBlendFirstRepayDay.getText().toString());

        // The housing-fund part uses its own term; n is then reused for the commercial term, and
        // both parts read the one shared date field.
        EquivalentPrincipalLoan accumulationEP = new EquivalentPrincipalLoan(epTitle,
                epiColor, epDesc, accumulationLoan, n, rate, firstRepayDate);
        EquivalentPrincipalInterestLoan accumulationEPI = new EquivalentPrincipalInterestLoan(epiTitle, epColor,
                epiDesc, accumulationLoan, n, rate, firstRepayDate);

        // 商贷金额
        float businessLoan = Float.parseFloat(mBlendBusinessLoan.getText().toString()) * 10000;
        // 还款月数N
        n = RepayTimeManager.getManager().getRepayCount(
                mBlendBusinessRepayTimesSpinner.getSelectedItemPosition() + 1);
        // 月利率
        float businessLonRate = Float.parseFloat(mBlendBusinessRate.getText().toString()) / (12 * 100);
        // 第一次还款时间
        Date businessFirstRepayDate = CalendarUtil.strToDate(mBlendFirstRepayDay.getText().toString());

        // Every figure shown for the combined tab is the sum of the two parts for the same method;
        // the monthly decrease is also the sum of each part's month-one minus month-two
        // difference.
        EquivalentPrincipalLoan businessEP = new EquivalentPrincipalLoan(epTitle, epiColor, epDesc,
                businessLoan, n, businessLonRate, businessFirstRepayDate);
        EquivalentPrincipalInterestLoan businessEPI = new EquivalentPrincipalInterestLoan(epiTitle, epColor, epiDesc, businessLoan,
                n, businessLonRate, businessFirstRepayDate);

        // 显示 每月还款数据
        refreshMonthProgressBars(accumulationEPI.getMonthRepay(1) + businessEPI.getMonthRepay(1),
                accumulationEP.getMonthRepay(1) + businessEP.getMonthRepay(1),
                accumulationEP.getMonthRepay(1) - accumulationEP.getMonthRepay(2)
                        + businessEP.getMonthRepay(1) - businessEP.getMonthRepay(2),
                mEpiMonth, mEpMonth);

        // 显示 总利息数据
        refreshProgressBars(accumulationEPI.getTotalInterest() + businessEPI.getTotalInterest(),
                accumulationEP.getTotalInterest() + businessEP.getTotalInterest(),
                mEpiTotalInterest, mEpTotalInterest);

        // 显示 本息合计 数据
        refreshProgressBars(accumulationEPI.getTotalPrincipalAndInterest()
                        + businessEPI.getTotalPrincipalAndInterest(),
                accumulationEP.getTotalPrincipalAndInterest() + businessEP.getTotalPrincipalAndInterest(),
                mEpiTotalMoney,  mEpTotalMoney);
    }


    /**
     * 检查 商业贷款 参数输入合法性
     * @return true：合法；false：非法
     */
    private boolean checkBusinessParams(EditText businessLoan, EditText businessLoanRate) {
        // The caller parses the text as a float after this returns true.
        if (TextUtils.isEmpty(businessLoan.getText())) {
            // TextUtils.isEmpty is true only for null or zero-length text, so a field holding just
            // a space passes this check and is caught by the parse below.
            Toast.makeText(this, "商贷金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(businessLoanRate.getText())) {
            Toast.makeText(this, "商业贷款利率不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The parsed values are thrown away; these calls only confirm that the text can be
        // converted. Float.parseFloat ignores surrounding whitespace and accepts forms such as
        // 1e3.
        try {
            Float.parseFloat(businessLoan.getText().toString());
            Float.parseFloat(businessLoanRate.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的商贷金额和利率", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 检查 公积金 参数输入合规性
     * @return true：合法；false：非法
     */
    private boolean checkAccumulationParams(EditText accumulationLoan, EditText accumulationLoanRate) {
        // Same checks as checkBusinessParams, with housing-fund wording in the toasts.
        if (TextUtils.isEmpty(accumulationLoan.getText())) {
            Toast.makeText(this, "公积金金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(accumulationLoanRate.getText())) {
            Toast.makeText(this, "公积金利率不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            Float.parseFloat(accumulationLoan.getText().toString());
            Float.parseFloat(accumulationLoanRate.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的公积金金额和利率", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * 刷新 每月还款进度数据
     * @param monthlyDecrease 等额本金每月递减金额
     */
    private void refreshMonthProgressBars(float epiValue, float epValue, float monthlyDecrease,
                                          ProgressBarWithText epiProgressBar, ProgressBarWithText epProgressBar) {
        // The call order matters: refreshProgressBars sets the bar lengths and writes
        // ten-thousand-unit text, and the setTxt calls after it replace that text with yuan
        // amounts; reversed, the bars would keep the 万元 text.
        refreshProgressBars(epiValue, epValue, epiProgressBar, epProgressBar);

        // For example, 5307.27 shows as ￥5307.27元, and the equal-principal bar adds the monthly
        // decrease in the same two-decimal form.
        epiProgressBar.setTxt(String.format("￥%.2f元", epiValue));
        epProgressBar.setTxt(String.format("￥%.2f 每月递减￥%.2f元", epValue, monthlyDecrease));
    }

    /**
     * 刷新 进度条数据（金额以万元显示）
     */
    private void refreshProgressBars(float epiValue, float epValue,
                                     ProgressBarWithText epiProgressBar, ProgressBarWithText epProgressBar) {
        // When either value is zero, both bars go to full, which also avoids dividing by zero in
        // the branches below.
        if (epiValue == 0 || epValue == 0) {
            setProgressWithAnim(epiProgressBar,100);
            setProgressWithAnim(epProgressBar,100);
        } else if (epiValue > epValue) {
            setProgressWithAnim(epiProgressBar, 100);
            // The larger value fills its bar and the smaller is scaled to it and truncated: epi
            // 1,200,000 and ep 1,100,000 give 100 and (int)91.67 = 91.
            setProgressWithAnim(epProgressBar, (int) (epValue * 100 / epiValue));
        } else {
            LogUtil.e("epi="+epiValue+", ep="+epValue);
            // Also reached when the two values are equal, which gives 100 for both bars.
            setProgressWithAnim(epiProgressBar, (int) (epiValue * 100 / epValue));
            setProgressWithAnim(epProgressBar, 100);
        }

        // Divides by ten thousand for display, so 1,200,000 shows as ￥120.00万元.
        epiProgressBar.setTxt(String.format("￥%.2f万元", epiValue / 10000));
        epProgressBar.setTxt(String.format("￥%.2f万元", epValue / 10000));
    }


    /**
     * Adapter for the term spinners; it renders each item's getShowText in spinner_item.
     */
    static class SpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<IUIShowText> items;

        public SpinnerAdapter(Context context, List<IUIShowText> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty rather than failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item and a fixed id; callers only use getSelectedItemPosition, so these
            // values are never read here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            SpinnerHolder holder = null;
            // Inflates a row and caches its TextView in a holder the first time; recycled rows
            // reuse the holder from their tag, avoiding another findViewById.
            if (null == convertView) {
                holder = new SpinnerHolder();
                view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
                holder.name = view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SpinnerHolder) view.getTag();
            }
            holder.name.setText(items.get(position).getShowText());
            return view;
        }
    }

    /**
     * Holder stored as the row view's tag by SpinnerAdapter.getView.
     */
    static class SpinnerHolder {
        TextView name;
    }

    /**
     * Each call animates the bar from zero up to the target, so every refresh sweeps up from empty
     * rather than from the previous value.
     */
    private void setProgressWithAnim(ProgressBarWithText bar, int end) {
        ValueAnimator valueAnimator=ValueAnimator.ofInt(0, end);

        // The animation takes 500 ms; the listener sets the bar's progress on each frame.
        valueAnimator.setDuration(500);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value= (int) animation.getAnimatedValue();
                bar.setProgress(value);
            }
        });

        valueAnimator.start();
    }



    //-------------------------【视频广告】-------------------------//
    @Override
    public void onBackPressed() {
        // Back presses go to the reward-video helper instead of the superclass's back handling.
        RewardVideoUtil.loadRewardVideo(this);
    }
}
