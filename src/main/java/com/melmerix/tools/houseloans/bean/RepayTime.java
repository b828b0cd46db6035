/*
 * Holds a repayment term in whole years together with the text shown for it, through the
 * IUIShowText getter and setter.
 */
package com.melmerix.tools.houseloans.bean;

/**
 * 还款年限
 */
public class RepayTime implements IUIShowText {
    private int count; //年数
    private String showText;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String getShowText() {
        return showText;
    }

    @Override
    public void setShowText(String text) {
        this.showText = text;
    }
}
