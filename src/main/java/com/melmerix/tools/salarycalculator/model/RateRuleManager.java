/*
 * Works out social-security contributions and monthly individual income tax by cumulative
 * withholding. Contributions are a base times a sum of percentages. Each month's tax is the tax on
 * income cumulated through that month minus the tax cumulated through the month before, so the
 * twelve monthly amounts add up to getYearTax. The singleton holds no state; every method depends
 * only on its arguments.
 */
package com.melmerix.tools.salarycalculator.model;

import com.melmerix.tools.salarycalculator.bean.CitySocialSecurityBean;

/**
 * 社保与个税计算规则（2019 年起的累计预扣法）
 */
public class RateRuleManager {
    private static RateRuleManager sMgr;

    //每月基本减除费用
    private static final float MONTH_THRESHOLD = 5000f;
    //年度累计应纳税所得额的级距、税率与速算扣除数
    private static final double[] LEVELS = {36000, 144000, 300000, 420000, 660000, 960000};
    /**
     * One entry more than LEVELS, for income above the last bracket.
     */
    private static final double[] RATES = {0.03, 0.10, 0.20, 0.25, 0.30, 0.35, 0.45};
    private static final double[] QUICK_DEDUCTIONS = {0, 2520, 16920, 31920, 52920, 85920, 181920};

    private RateRuleManager() {
    }

    public static RateRuleManager getMgr() {
        if (sMgr == null) {
            synchronized (RateRuleManager.class) {
                if (sMgr == null) {
                    sMgr = new RateRuleManager();
                }
            }
        }
        return sMgr;
    }

    /**
     * 个人缴纳的社保与公积金；比例均为百分数
     */
    public float getPersonalSocialSecurity(float socialBase, float accumulationBase, CitySocialSecurityBean bean,
                                           float accumulationRate, float moreAccumulationRate) {
        // A 10000 base at 8 + 2 + 0.5 percent gives 1050; a 10000 fund base at 12 + 0 percent adds
        // 1200.
        float social = socialBase * (bean.getPersonal_yanglao() + bean.getPersonal_yiliao() + bean.getPersonal_shiye()) / 100;
        return social + accumulationBase * (accumulationRate + moreAccumulationRate) / 100;
    }

    /**
     * 单位缴纳的社保与公积金
     */
    public float getOrgSocialSecurity(float socialBase, float accumulationBase, CitySocialSecurityBean bean,
                                      float accumulationRate, float moreAccumulationRate) {
        float social = socialBase * (bean.getOrg_yanglao() + bean.getOrg_yiliao() + bean.getOrg_shiye()
                + bean.getOrg_gongshang() + bean.getOrg_shengyu()) / 100;
        // The employer's fund share uses the same rates as the employee's.
        return social + accumulationBase * (accumulationRate + moreAccumulationRate) / 100;
    }

    /**
     * 第 month 月（1..12）预扣的个税：累计应纳税额减去此前各月已扣
     */
    public float getTax(float loan, int month, float selfSocial, float specialItem, float yearSpecial) {
        // With 12000 taxable a month: months 1 to 3 cumulate 12000, 24000 and 36000, each month
        // costing 360; month 4 cumulates 48000, taxed 4800 - 2520 = 2280, minus 1080 already
        // withheld, giving 1200.
        return (float) (getTotalTax(loan, month, selfSocial, specialItem, yearSpecial)
                - getTotalTax(loan, month - 1, selfSocial, specialItem, yearSpecial));
    }

    /**
     * 第 month 月到手收入
     */
    public float getSalary(float loan, int month, float selfSocial, float specialItem, float yearSpecial) {
        return loan - selfSocial - getTax(loan, month, selfSocial, specialItem, yearSpecial);
    }

    public float getYearTax(float loan, float selfSocial, float specialItem, float yearSpecial) {
        return (float) getTotalTax(loan, 12, selfSocial, specialItem, yearSpecial);
    }

    public float getYearSalary(float loan, float selfSocial, float specialItem, float yearSpecial) {
        // Equals the sum of the twelve getSalary values, up to float rounding, because the monthly
        // taxes telescope to the year total.
        return 12 * (loan - selfSocial) - getYearTax(loan, selfSocial, specialItem, yearSpecial);
    }

    /**
     * 前 months 个月累计应纳税额；年度专项扣除从 1 月起一次扣除
     */
    private double getTotalTax(float loan, int months, float selfSocial, float specialItem, float yearSpecial) {
        // Makes month 1's tax simply its own cumulative tax.
        if (months <= 0) {
            return 0;
        }
        // yearSpecial comes off the cumulative total once, so it lowers the tax from January
        // onward until it is used up.
        double taxable = months * ((double) loan - selfSocial - MONTH_THRESHOLD - specialItem) - yearSpecial;
        if (taxable <= 0) {
            return 0;
        }
        int level = 0;
        // Bracket tops are inclusive: exactly 36000 stays at 3%, and anything above 960000 reaches
        // the 45% entry.
        while (level < LEVELS.length && taxable > LEVELS[level]) {
            level++;
        }
        return taxable * RATES[level] - QUICK_DEDUCTIONS[level];
    }
}
