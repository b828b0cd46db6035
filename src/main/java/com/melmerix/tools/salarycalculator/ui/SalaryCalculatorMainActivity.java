/*
 * Runs a salary calculator screen: the user picks a city and types a monthly pre-tax salary, and
 * the screen shows social insurance and housing fund amounts plus monthly and yearly tax and
 * take-home pay. onCreate binds the views and listeners, then restores the last saved city, then
 * loads a banner ad. The current city bean, the two chosen fund rates and the yearly deduction are
 * shared state. Spinner and checkbox listeners keep that state and the two base fields in step. On
 * the calculate button, calculator() checks the input and then rebuilds two result containers,
 * using RateRuleManager for every total and tax figure.
 */
package com.melmerix.tools.salarycalculator.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.KeyboardUtil;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.shell.advertisement.base.LionAdManager;
import com.privevia.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.salarycalculator.bean.CitySocialSecurityBean;
import com.melmerix.tools.salarycalculator.model.MainCitySocialSecurityManager;
import com.melmerix.tools.salarycalculator.model.RateRuleManager;
import com.melmerix.tools.utils.RewardVideoUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 新个税计算器
 */
public class SalaryCalculatorMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * The city spinner has its own adapter and listener; the other seven spinners are filled from
     * string arrays by bingData2View.
     */
    private Spinner mSpinnerCities;
    private Spinner mSpinnerAccumulation;
    private Spinner mSpinnerMoreAccumulation;
    private Spinner mSpinnerZiNv;
    private Spinner mSpinnerJiaoyu;
    private Spinner mSpinnerDaikuan;
    private Spinner mSpinnerZhufang;
    private Spinner mSpinnerLaoren;

    /**
     * Both containers are emptied with removeAllViews at the start of each calculation, so
     * repeated taps replace the rows instead of adding more.
     */
    private LinearLayout mSocialContainer;
    private LinearLayout mSalaryContainer;

    /**
     * Base fields for social insurance and housing fund. While disabled they follow the salary,
     * clamped to the city's limits. The checkbox with the same stem enables manual entry.
     */
    private EditText mEtSocial;
    private EditText mEtAccumulation;
    private EditText mEtDabing;
    private CheckBox mCbSocial;
    private CheckBox mCbAccumulation;
    private EditText mEtLoan;

    /**
     * These show "(下限)" or "(上限)" when the salary is at or below the lower limit or at or above
     * the upper limit, and are blank between.
     */
    private TextView mTvSocialMinTag;
    private TextView mTvAccumulationMinTag;

    /**
     * Current city, set by initDefault and by the city spinner listener. It must be non-null
     * before the salary watcher, the clamp helpers or any calculation run, because all of them
     * dereference it.
     */
    private CitySocialSecurityBean mCurCitySocialSecurityBean;
    /**
     * Read as a percentage in inflateSocialItem (base * rate / 100). Set from the spinner
     * position, by refreshCityDefaultAccumulationRate, and back to 0 in reset and
     * resetMoreAccumulationRate.
     */
    private float mSelectAccumulationRate;
    private float mSelectMoreAccumulationRate;

    //是否有继续教育的年度扣除
    private boolean hasYearSpecial;
    //年度扣除值
    private float mYearSpecialValue;


    /**
     * initViews must run before initDefault, which writes to the views it finds, and before
     * loadAd, which needs fl_ad_layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_calculator_main);
        StatisticsUtil.onEvent(this,"enter","salary");
        showToolbar("新个税计算器", "#D6000000", false);
        initViews();
        initDefault();
        loadAd();
    }

    /**
     * Assigned in initViews; loadAd places a 600x150 banner into it.
     */
    private FrameLayout fl_ad_layout;
    private void loadAd() {
        new LionAdManager(this)
                .setGdtAdPosition("YOUR_GDT_AD_POSITION")
                .setTtAdPosition("YOUR_TT_AD_POSITION")
                .loadBanner(fl_ad_layout,600,150);
    }

    /**
     * Reports the pause to StatisticsUtil before the framework call; onResume below reports after
     * it, keeping the pair matched.
     */
    protected void onPause() {
        StatisticsUtil.onPause(this);
        super.onPause();
    }

    protected void onResume() {
        StatisticsUtil.onResume(this);
        super.onResume();
    }

    private void initViews() {
        fl_ad_layout = findViewById(R.id.fl_ad_layout);
        mSpinnerCities = findViewById(R.id.spinner_cities);
        mSpinnerAccumulation = findViewById(R.id.spinner_accumulation_rate);
        mSpinnerMoreAccumulation = findViewById(R.id.spinner_more_accumulation_rate);
        mSpinnerZiNv = findViewById(R.id.spinner_spinner_zinv);
        mSpinnerJiaoyu = findViewById(R.id.spinner_jiaoyu);
        mSpinnerDaikuan = findViewById(R.id.spinner_daikuan);
        mSpinnerZhufang = findViewById(R.id.spinner_zhufang);
        mSpinnerLaoren = findViewById(R.id.spinner_laoren);

        mSocialContainer = findViewById(R.id.social_container);
        mSalaryContainer = findViewById(R.id.monthContainer);

        mEtSocial = findViewById(R.id.et_social);
        mEtAccumulation = findViewById(R.id.et_accumulation);
        mEtDabing = findViewById(R.id.et_dabing);
        mCbSocial = findViewById(R.id.cb_social);
        mCbAccumulation = findViewById(R.id.cb_accumulation);
        mEtLoan = findViewById(R.id.et_loan);

        mTvSocialMinTag = findViewById(R.id.tv_social_min_tag);
        mTvAccumulationMinTag = findViewById(R.id.tv_accumulation_min_tag);

        findViewById(R.id.btn_calculator).setOnClickListener(this);
        findViewById(R.id.tv_professional).setOnClickListener(this);

        // On every salary edit, disabled base fields are re-clamped from the new salary and both
        // limit tags are recomputed.
        mEtLoan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSocialAccumulationEditTextStatus();
                float loan = getLoan();
                // Example with social limits 3000 and 20000: salary 2500 or an empty field (-1)
                // shows "(下限)", 8000 shows nothing, and 20000 or more shows "(上限)".
                if(loan <= mCurCitySocialSecurityBean.getSocial_min()){
                    mTvSocialMinTag.setText("(下限)");
                }else if(loan < mCurCitySocialSecurityBean.getSocial_max()){
                    mTvSocialMinTag.setText("");
                }else{
                    mTvSocialMinTag.setText("(上限)");
                }

                if(loan <=mCurCitySocialSecurityBean.getAccumulation_min() ){
                    mTvAccumulationMinTag.setText("(下限)");
                }else if(loan < mCurCitySocialSecurityBean.getAccumulation_max()){
                    mTvAccumulationMinTag.setText("");
                }else{
                    mTvAccumulationMinTag.setText("(上限)");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checking enables manual entry of the base; unchecking re-clamps the field from the
        // salary.
        mCbSocial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSocialEditTextStatus(isChecked);
            }
        });

        mCbAccumulation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshAccumulationEditTextStatus(isChecked);
            }
        });

        // Each tag is the key that onItemSelected switches on, so a tag must match its case label
        // there.
        bingData2View(R.array.accumulation_rate, mSpinnerAccumulation, "accumulation");
        bingData2View(R.array.more_accumulation_rate, mSpinnerMoreAccumulation, "more_accumulation");
        bingData2View(R.array.zinv, mSpinnerZiNv, "zinv");
        bingData2View(R.array.jiaoyu, mSpinnerJiaoyu, "jiaoyu");
        bingData2View(R.array.daikuan, mSpinnerDaikuan, "daikuan");
        bingData2View(R.array.zhufang, mSpinnerZhufang, "zhufang");
        bingData2View(R.array.laoren, mSpinnerLaoren,"laoren");

        // This replaces the activity listener set by bingData2View, so the switch in
        // onItemSelected never sees the two fund spinners.
        mSpinnerAccumulation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position index itself becomes the rate used by the calculations.
                mSelectAccumulationRate = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinnerMoreAccumulation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectMoreAccumulationRate = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter shares the manager's city list, so spinner positions match
        // getCitySocialSecurityBeanByIndex.
        SpinnerCityAdapter spinnerCityAdapter = new SpinnerCityAdapter(this,
                MainCitySocialSecurityManager.getMgr(this).getCitySocialSecurityBeanList());
        mSpinnerCities.setAdapter(spinnerCityAdapter);
        mSpinnerCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // reset runs after the bean is swapped so it clamps and selects defaults with the
                // new city's limits. saveCity stores the city name for loadCityFromLocal on the
                // next launch.
                mCurCitySocialSecurityBean = MainCitySocialSecurityManager.getMgr(SalaryCalculatorMainActivity.this).getCitySocialSecurityBeanByIndex(position);
                reset();
                saveCity();
                StatisticsUtil.onEvent(SalaryCalculatorMainActivity.this,"select",mCurCitySocialSecurityBean.getCity());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private static final String CITY_PREFS = "city_prefs";
    private static final String CUR_CITY_KEY = "CUR_CITY_KEY";

    /**
     * commit() writes synchronously. The city name, not its index, is stored, so a reordered city
     * list still restores the same city.
     */
    private void saveCity(){
        LogUtil.e("saveCity + " + mCurCitySocialSecurityBean.getCity());
        SharedPreferences preferences = getSharedPreferences(CITY_PREFS, MODE_PRIVATE);
        preferences.edit().putString(CUR_CITY_KEY,mCurCitySocialSecurityBean.getCity()).commit();
    }

    /**
     * With nothing saved, the lookup gets the "" default. initDefault treats a null result as no
     * saved city.
     */
    private CitySocialSecurityBean loadCityFromLocal(){
        SharedPreferences preferences = getSharedPreferences(CITY_PREFS, MODE_PRIVATE);
        LogUtil.e("loadCityFromLocal + " + preferences.getString(CUR_CITY_KEY,""));
        return MainCitySocialSecurityManager.getMgr(this).getCityByName(preferences.getString(CUR_CITY_KEY,""));
    }

    /**
     * Falls back to the first city when no saved city resolves.
     */
    private void initDefault() {
        CitySocialSecurityBean citySocialSecurityBean = loadCityFromLocal();
        if(citySocialSecurityBean==null){
            mCurCitySocialSecurityBean = MainCitySocialSecurityManager.getMgr(this).getCitySocialSecurityBeanByIndex(0);
        }else{
            mCurCitySocialSecurityBean = citySocialSecurityBean;
            // The restored city is also selected in the spinner. When the spinner reports the
            // selection, its listener runs reset and saveCity for that city.
            mSpinnerCities.setSelection(MainCitySocialSecurityManager.getMgr(this).getCityIndex(mCurCitySocialSecurityBean));
        }

        // Before any salary is typed, both base fields start at the city's minimum.
        mEtSocial.setText(String.valueOf(mCurCitySocialSecurityBean.getSocial_min()));
        mEtAccumulation.setText(String.valueOf(mCurCitySocialSecurityBean.getAccumulation_min()));

        refreshCityDefaultAccumulationRate();
    }

    /**
     * Clears every input back to defaults for the current city and hides the old results.
     */
    private void reset() {
        mSelectAccumulationRate = 0;
        mSelectMoreAccumulationRate = 0;
        // Clearing the salary fires the watcher, where getLoan returns -1, so the tags show
        // "(下限)".
        mEtLoan.setText("");
        mEtSocial.setEnabled(false);
        mEtAccumulation.setEnabled(false);
        mCbSocial.setChecked(false);
        mCbAccumulation.setChecked(false);
        // Position 0 is silent: the activity's onItemSelected returns early for it, so resetting
        // spinners raises no toast or event.
        mSpinnerZiNv.setSelection(0);
        mSpinnerJiaoyu.setSelection(0);
        mEtDabing.setText("");
        mSpinnerDaikuan.setSelection(0);
        mSpinnerZhufang.setSelection(0);
        mSpinnerLaoren.setSelection(0);
        hasYearSpecial = false;
        mYearSpecialValue = 0.0f;
        // Runs after the fields are disabled, so both bases are rewritten to the new city's
        // minimum while the salary is empty.
        refreshSocialAccumulationEditTextStatus();
        refreshCityDefaultAccumulationRate();
        resetMoreAccumulationRate();
        findViewById(R.id.calculator_res_container).setVisibility(View.GONE);
    }



    /**
     * Looks up the city's default fund rate text in the accumulation_rate array and selects that
     * position. The position is then stored as the rate, as the spinner listener would do.
     */
    private void refreshCityDefaultAccumulationRate() {
        String accumulationRateString = MainCitySocialSecurityManager.getMgr(this).getAccumulationRateString(mCurCitySocialSecurityBean);
        int index = Arrays.asList(getResources().getStringArray(R.array.accumulation_rate)).indexOf(accumulationRateString);
        mSpinnerAccumulation.setSelection(index);
        mSelectAccumulationRate = index;
    }

    /**
     * Only the unchecked case rewrites the field; a checked box leaves whatever the user types.
     */
    private void refreshSocialEditTextStatus(boolean isChecked) {
        mEtSocial.setEnabled(isChecked);
        if (!isChecked) {
            refreshEditStatusInternal(getLoan(), mCurCitySocialSecurityBean.getSocial_min(), mCurCitySocialSecurityBean.getSocial_max(), mEtSocial);
        }
    }

    private void refreshAccumulationEditTextStatus(boolean isChecked) {
        mEtAccumulation.setEnabled(isChecked);
        if (!isChecked) {
            refreshEditStatusInternal(getLoan(), mCurCitySocialSecurityBean.getAccumulation_min(), mCurCitySocialSecurityBean.getAccumulation_max(), mEtAccumulation);
        }
    }

    /**
     * Rewrites only fields the user cannot edit, so manually entered bases survive salary changes.
     */
    private void refreshSocialAccumulationEditTextStatus() {
        if (!mEtSocial.isEnabled()) {
            refreshEditStatusInternal(getLoan(), mCurCitySocialSecurityBean.getSocial_min(), mCurCitySocialSecurityBean.getSocial_max(), mEtSocial);
        }
        if (!mEtAccumulation.isEnabled()) {
            refreshEditStatusInternal(getLoan(), mCurCitySocialSecurityBean.getAccumulation_min(), mCurCitySocialSecurityBean.getAccumulation_max(), mEtAccumulation);
        }
    }

    /**
     * Clamps the salary into [min, max). With min 3000 and max 20000: salary 2500 writes "3000.0",
     * 8000 writes "8000.0", and 25000 writes "20000.0".
     */
    private void refreshEditStatusInternal(float loan, float socialMin, float socialMax, EditText editText) {
        if (loan < socialMin) {
            editText.setText(String.valueOf(socialMin));
        } else if (loan < socialMax) {
            editText.setText(String.valueOf(loan));
        } else {
            editText.setText(String.valueOf(socialMax));
        }
    }

    /**
     * Called by reset, because the supplementary fund has no city default and starts at position
     * 0.
     */
    private void resetMoreAccumulationRate() {
        mSpinnerMoreAccumulation.setSelection(0);
        mSelectMoreAccumulationRate = 0.0f;
    }

    /**
     * Builds the adapter from a string-array resource with the platform spinner layouts. It routes
     * selections to the activity and tags the spinner so onItemSelected can tell them apart.
     */
    private void bingData2View(int resId, Spinner spinner, String tag) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                resId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        spinner.setTag(tag);
    }

    /**
     * Checks run in order. The data must be loaded before anything else, and an empty salary (-1)
     * is rejected. A salary of 0 passes. Text that is not a number, such as a lone ".", reads as
     * empty.
     */
    private void calculator() {
        // Both checks return before the results container is shown. A failed tap therefore leaves
        // the previous results, if any, on screen.
        StatisticsUtil.onEvent(this,"click","calculator");
        if (!MainCitySocialSecurityManager.getMgr(this).isLoaded()) {
            StatisticsUtil.onEvent(this,"calculator","not_init");
            Toast.makeText(this, "资源加载中，请稍等", Toast.LENGTH_SHORT).show();
            return;
        }

        if (getLoan() < 0) {
            StatisticsUtil.onEvent(this,"calculator","loan_empty");
            Toast.makeText(this, "税前工资(月薪)不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        StatisticsUtil.onEvent(this,"calculator","salary_"+getLoan());
        KeyboardUtil.close(this, mEtLoan);
        Toast.makeText(this, "小主，您的工资单已呈上", Toast.LENGTH_SHORT).show();
        // The container is made visible first, then the two builders fill it. Both read the same
        // current inputs.
        findViewById(R.id.calculator_res_container).setVisibility(View.VISIBLE);
        calculatorSocial();
        calculatorEveryMonth();
    }

    /**
     * Builds a header row, one row per insurance type, and a totals row, all from the social_item
     * layout.
     */
    private void calculatorSocial() {
        mSocialContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View item = inflater.inflate(R.layout.social_item, mSocialContainer, false);
        TextView title = item.findViewById(R.id.title);
        TextView personalValue = item.findViewById(R.id.personal_value);
        TextView orgValue = item.findViewById(R.id.org_value);
        title.setText("类别");
        personalValue.setText("个人应缴部分");
        orgValue.setText("单位应缴部分");
        mSocialContainer.addView(item);

        inflateSocialItem("养老保险", mCurCitySocialSecurityBean.getPersonal_yanglao(), mCurCitySocialSecurityBean.getOrg_yanglao(), getSocialBase());
        inflateSocialItem("医疗保险", mCurCitySocialSecurityBean.getPersonal_yiliao(), mCurCitySocialSecurityBean.getOrg_yiliao(), getSocialBase());
        inflateSocialItem("失业保险", mCurCitySocialSecurityBean.getPersonal_shiye(), mCurCitySocialSecurityBean.getOrg_shiye(), getSocialBase());
        // Work injury and maternity rows pass 0 as the personal rate, so their personal column
        // shows "0.00(0.0)".
        inflateSocialItem("工伤保险", 0, mCurCitySocialSecurityBean.getOrg_gongshang(), getSocialBase());
        inflateSocialItem("生育保险", 0, mCurCitySocialSecurityBean.getOrg_shengyu(), getSocialBase());
        // Both fund rows use the same rate for the personal and employer sides, applied to the
        // fund base rather than the social base.
        inflateSocialItem("住房公积金", mSelectAccumulationRate, mSelectAccumulationRate, getAccumulationBase());
        inflateSocialItem("补充公积金", mSelectMoreAccumulationRate, mSelectMoreAccumulationRate, getAccumulationBase());

        View bottomItem = inflater.inflate(R.layout.social_item, mSocialContainer, false);
        TextView bottomTitle = bottomItem.findViewById(R.id.title);
        TextView bottomPersonalValue = bottomItem.findViewById(R.id.personal_value);
        TextView bottomOrgValue = bottomItem.findViewById(R.id.org_value);

        bottomTitle.setText("共计支出");
        // The totals come from RateRuleManager, not from the row values, so the two stay
        // consistent only if its rules match the per-row formula.
        bottomPersonalValue.setText(String.format("%.2f", RateRuleManager.getMgr().getPersonalSocialSecurity(getSocialBase(), getAccumulationBase(),
                mCurCitySocialSecurityBean, mSelectAccumulationRate, mSelectMoreAccumulationRate)));
        bottomOrgValue.setText(String.format("%.2f", RateRuleManager.getMgr().getOrgSocialSecurity(getSocialBase(), getAccumulationBase(),
                mCurCitySocialSecurityBean, mSelectAccumulationRate, mSelectMoreAccumulationRate)));
        mSocialContainer.addView(bottomItem);
        StatisticsUtil.onEvent(this,"calculator_res","social_"+RateRuleManager.getMgr().getPersonalSocialSecurity(getSocialBase(), getAccumulationBase(),
                mCurCitySocialSecurityBean, mSelectAccumulationRate, mSelectMoreAccumulationRate));
    }

    /**
     * Shows the amount and the rate for one side, for example base 10000 with rate 8 gives
     * "800.00(8.0)".
     */
    private void inflateSocialItem(String title, float personalRate, float orgRate, float base) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View item = inflater.inflate(R.layout.social_item, mSocialContainer, false);
        TextView titleText = item.findViewById(R.id.title);
        TextView personalValue = item.findViewById(R.id.personal_value);
        TextView orgValue = item.findViewById(R.id.org_value);

        titleText.setTextColor(Color.BLACK);
        personalValue.setTextColor(Color.BLACK);
        orgValue.setTextColor(Color.BLACK);

        titleText.setText(title);
        titleText.setText(title);

        String personalText = String.format("%.2f(%.1f)", base * personalRate / 100, personalRate);
        SpannableString spannableString = new SpannableString(personalText);
        // The red span runs from "(" through ")" inclusive, so only the rate in brackets is
        // coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                personalText.indexOf("("), personalText.indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        personalValue.setText(spannableString);

        String orgText = String.format("%.2f(%.1f)", base * orgRate / 100, orgRate);
        SpannableString spannableString2 = new SpannableString(orgText);
        spannableString2.setSpan(new ForegroundColorSpan(Color.RED),
                orgText.indexOf("("), orgText.indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orgValue.setText(spannableString2);

        mSocialContainer.addView(item);
    }

    /**
     * Writes a header row, then rows for months 1 to 12, then a cumulative row.
     */
    private void calculatorEveryMonth() {
        mSalaryContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleItem = inflater.inflate(R.layout.salary_item_header, mSalaryContainer, false);
        TextView month = titleItem.findViewById(R.id.month_head);
        TextView tax = titleItem.findViewById(R.id.tax_head);
        TextView remain = titleItem.findViewById(R.id.salary_head);

        month.setText("月份");
        tax.setText("扣除税");
        remain.setText("到手收入");

        mSalaryContainer.addView(titleItem);
        // Salary, personal contributions and monthly deductions are computed once and reused for
        // all thirteen rows.
        float loan = getLoan();
        float selfSocial = RateRuleManager.getMgr().getPersonalSocialSecurity(getSocialBase(), getAccumulationBase(),
                mCurCitySocialSecurityBean, mSelectAccumulationRate, mSelectMoreAccumulationRate);
        // Must run before the loop: besides returning the monthly deductions, it sets
        // mYearSpecialValue, which every tax call below reads.
        float specialItem = getSpecialItem();
        int loop = 13;
        for (int j = 1; j <= loop; j++) {
            View item = inflater.inflate(R.layout.salary_item, mSalaryContainer, false);
            TextView month2 = item.findViewById(R.id.month);
            TextView tax2 = item.findViewById(R.id.tax);
            TextView remain2 = item.findViewById(R.id.salary);
            // Row 13 is labelled "累计" and shows the yearly tax and yearly take-home; the other
            // rows pass the month number j to RateRuleManager.
            if (j == 13) {
                month2.setText("累计");
                tax2.setText(String.format("%.2f",
                        RateRuleManager.getMgr().getYearTax(loan, selfSocial, specialItem,mYearSpecialValue)));
                remain2.setText(String.format("%.2f", RateRuleManager.getMgr().getYearSalary(loan, selfSocial, specialItem,mYearSpecialValue)));
            } else {
                month2.setText(String.format("%d月", j));
                tax2.setText(String.format("%.2f", RateRuleManager.getMgr().getTax(loan, j, selfSocial, specialItem,mYearSpecialValue)));
                remain2.setText(String.format("%.2f", RateRuleManager.getMgr().getSalary(loan, j, selfSocial, specialItem,mYearSpecialValue)));
            }
            mSalaryContainer.addView(item);
        }
        StatisticsUtil.onEvent(this,"calculator","year_tax_"+RateRuleManager.getMgr().getYearTax(loan, selfSocial, specialItem,mYearSpecialValue));
        StatisticsUtil.onEvent(this,"calculator","year_salary_"+RateRuleManager.getMgr().getYearSalary(loan, selfSocial, specialItem,mYearSpecialValue));

    }

    // 特殊扣除项
    private float getSpecialItem() {
        //子女教育
        float valueSpecial1 = Float.parseFloat(getResources().getStringArray(R.array.zinv_value)[mSpinnerZiNv.getSelectedItemPosition()]);
        //继续教育：第2、3项另有年度扣除
        int jiaoyuSelect = mSpinnerJiaoyu.getSelectedItemPosition();
        // Continuing-education positions 2 and 3 carry an extra yearly deduction of 3600 that is
        // passed separately from the monthly sum; any other position clears it.
        if (jiaoyuSelect == 3 || jiaoyuSelect == 2) {
            hasYearSpecial = true;
            mYearSpecialValue = 3600.0f;
        } else {
            hasYearSpecial = false;
            mYearSpecialValue = 0;
        }
        // Each *_value array is indexed by the position of the matching display spinner. The two
        // arrays must stay the same length and order, and every entry must parse as a float.
        float valueSpecial2 = Float.parseFloat(getResources().getStringArray(R.array.jiaoyu_value)[jiaoyuSelect]);
        //住房贷款利息
        float valueSpecial3 = Float.parseFloat(getResources().getStringArray(R.array.daikuan_value)[mSpinnerDaikuan.getSelectedItemPosition()]);
        //住房租金
        float valueSpecial4 = Float.parseFloat(getResources().getStringArray(R.array.zhufang_value)[mSpinnerZhufang.getSelectedItemPosition()]);
        //赡养老年人
        float valueSpecial5 = Float.parseFloat(getResources().getStringArray(R.array.laoren_value)[mSpinnerLaoren.getSelectedItemPosition()]);
        // Sum of the five monthly deduction amounts.
        return valueSpecial1 + valueSpecial2 + valueSpecial3 + valueSpecial4 + valueSpecial5;
    }

    /**
     * Only the calculate button runs a calculation; the other text view just shows a toast.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_calculator) {
            calculator();
        } else if(id == R.id.tv_professional){
            Toast.makeText(this, "专业版税法计算器，敬请期待！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty base field, or one that is not a number such as a lone ".", counts as 0, so its
     * rows show 0.00.
     */
    private float getSocialBase() {
        try {
            return TextUtils.isEmpty(mEtSocial.getText().toString()) ?
                    0 : Float.parseFloat(mEtSocial.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same parsing rule as the social base: empty or non-numeric text gives 0.
     */
    private float getAccumulationBase() {
        try {
            return TextUtils.isEmpty(mEtAccumulation.getText().toString()) ?
                    0 : Float.parseFloat(mEtAccumulation.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * -1 marks an empty field, or one that is not a number such as a lone ".". calculator() uses
     * it to reject the input, and the limit tags treat it as below the minimum.
     */
    private float getLoan() {
        try {
            return TextUtils.isEmpty(mEtLoan.getText().toString()) ?
                    -1.0f : Float.parseFloat(mEtLoan.getText().toString());
        } catch (NumberFormatException e) {
            return -1.0f;
        }
    }

    /**
     * Handles only the spinners bound by bingData2View that still use this listener, found by
     * their tag.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("item tag = " + parent.getTag() + "id = " + id);
        String tag = (String) parent.getTag();
        if (!TextUtils.isEmpty(tag)) {
            // Position 0 is the default entry and raises no toast or event.
            if (position == 0) {
                return;
            }
            // For each deduction spinner, a toast shows the explanation at the same position in
            // its *_txt array, and an event records the chosen label.
            switch (tag) {
                case "zinv":
                    alertSpecialItem("子女教育", R.array.zinv_txt, position);
                    onEventSpecialItem("zinv",R.array.zinv,position);
                    break;
                case "jiaoyu":
                    alertSpecialItem("继续教育", R.array.jiaoyu_txt, position);
                    onEventSpecialItem("jiaoyu",R.array.jiaoyu,position);
                    break;
                case "daikuan":
                    alertSpecialItem("贷款利息", R.array.daikuan_txt, position);
                    onEventSpecialItem("daikuan",R.array.daikuan,position);
                    break;
                case "zhufang":
                    alertSpecialItem("住房租金", R.array.zhufang_txt, position);
                    onEventSpecialItem("zhufang",R.array.zhufang,position);
                    break;
                case "laoren":
                    alertSpecialItem("赡养老人", R.array.laoren_txt, position);
                    onEventSpecialItem("laoren",R.array.laoren,position);
                    break;
            }
        }
    }

    /**
     * Event value is the tag, an underscore, and the displayed label at that position.
     */
    private void onEventSpecialItem(String tag,int id,int position){
        StatisticsUtil.onEvent(this,"special",tag+"_"+getResources().getStringArray(id)[position]);
    }

    /**
     * Reads the message from the given array at the selected position, so the *_txt arrays must be
     * at least as long as their display arrays.
     */
    private void alertSpecialItem(String cate, int id, int position) {
        String value = getResources().getStringArray(id)[position];
        Toast.makeText(this, cate + ":" + value, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows each city's name. BaseAdapter uses getView for the drop-down rows as well, so both
     * views look the same.
     */
    private static class SpinnerCityAdapter extends BaseAdapter {
        private Context context;
        private List<CitySocialSecurityBean> items;

        public SpinnerCityAdapter(Context context, List<CitySocialSecurityBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list yields an empty spinner instead of an exception.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its holder when one is given, so findViewById runs only
            // once per inflated row.
            SpinnerCityHolder holder = null;
            if (convertView == null) {
                holder = new SpinnerCityHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
                holder.name = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (SpinnerCityHolder) convertView.getTag();
            }

            holder.name.setText(items.get(position).getCity());
            return convertView;
        }
    }

    /**
     * Caches the name view of one spinner row, stored as the row's tag.
     */
    static class SpinnerCityHolder {
        TextView name;
    }

    /**
     * super is not called, so this method does not close the activity; the back press only calls
     * RewardVideoUtil.loadRewardVideo.
     */
    @Override
    public void onBackPressed() {
        RewardVideoUtil.loadRewardVideo(this);
    }

}
