package com.melmerix.tools.bmi.db;

import org.litepal.crud.DataSupport;

/**
 * One BMI calculation: its value and when it was made.
 */
public class BMIRecord extends DataSupport {
    /**
     * LitePal keeps each field as a column of the record's table.
     */
    private double result;
    /**
     * Stored as whatever text the caller sets. No date format is enforced here.
     */
    private String nowTime;

    public double getResult() {
        return result;
    }

    public void setResult(double result) {
        this.result = result;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }
}
