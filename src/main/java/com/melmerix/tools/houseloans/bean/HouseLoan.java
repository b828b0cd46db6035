/*
 * Common base for the repayment schemes. The constructor stores the inputs and, only when isEnable
 * passes, calls the subclass's calculateInternal to fill totalInterest and
 * totalPrincipalAndInterest. Invalid input leaves both totals at 0. Because calculateInternal runs
 * inside this constructor, subclass field initializers have not run yet when it executes.
 * Subclasses supply the formula and the amount for each month.
 */
package com.melmerix.tools.houseloans.bean;

import android.text.TextUtils;

import com.privevia.assemble.utils.LogUtil;

import java.util.Date;

public abstract class HouseLoan {
    String name;
    int decoColor;
    String description;
    float totalInterest; // 总利息
    float totalPrincipalAndInterest; // 总本息额
    float loan; //贷款数
    /**
     * Number of monthly payments, e.g. 240 for a 20-year term.
     */
    int repayTime; //还款次数
    /**
     * A monthly rate, used directly per period by the formulas.
     */
    float loanRate; // 月度利率
    Date firstRepayDay; // 首次还款日期

    public HouseLoan(String name, int decoColor, String description, float loan, int repayTime, float loanRate, Date firstRepayDay) {
        this.name = name;
        this.decoColor = decoColor;
        this.description = description;
        this.loan = loan;
        this.repayTime = repayTime;
        this.loanRate = loanRate;
        this.firstRepayDay = firstRepayDay;
        if (isEnable()){
            LogUtil.e("isEnable true");
            calculateInternal();
        }else {
            LogUtil.e("isEnable false");
        }
    }

    /**
     * Requires a non-empty name and description, a positive loan, payment count and rate, and a
     * non-null date. decoColor is not checked.
     */
    public boolean isEnable(){
        return !(TextUtils.isEmpty(name) || TextUtils.isEmpty(description) || loan <= 0 ||
                repayTime <= 0 || loanRate <= 0 || firstRepayDay == null);
    }

    public String getName() {
        return name;
    }

    public int getDecoColor() {
        return decoColor;
    }

    public String getDescription() {
        return description;
    }

    public float getTotalInterest() {
        return totalInterest;
    }

    public float getTotalPrincipalAndInterest() {
        return totalPrincipalAndInterest;
    }

    public float getLoan() {
        return loan;
    }

    public int getRepayTime() {
        return repayTime;
    }

    public float getLoanRate() {
        return loanRate;
    }

    public Date getFirstRepayDay() {
        return firstRepayDay;
    }

    /**
     * 计算公式
     */
    abstract void calculateInternal();

    /**
     * i is the 1-based payment number.
     */
    public abstract float getMonthRepay(int i);
}
