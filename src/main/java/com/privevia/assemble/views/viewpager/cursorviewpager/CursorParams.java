/*
 * Holds the styling for a pager's title strip and cursor indicator, with sizes in dp and colors as
 * "#RRGGBB" strings. Every field has a default and the class has only getters, so each instance
 * carries the values set here.
 */
package com.privevia.assemble.views.viewpager.cursorviewpager;

/**
 * CursorPagerView的标题和指针参数，高宽单位dp，颜色如"#12C286"
 */
public class CursorParams {

    /**
     * Defaults: a 40 dp title strip, a 40 by 2 dp cursor, and a 1 dp divider line below it.
     */
    private int titleHeight = 40;
    private String titleBackgroundColor = "#FFFFFF";
    private String titleNormalColor = "#464646";
    private String titleSelectColor = "#12C286";
    private int cursorWidth = 40;
    private int cursorHeight = 2;
    /**
     * Same color as titleSelectColor, so the cursor matches the selected title's text.
     */
    private String cursorColor = "#12C286";
    private String cursorBackgroundColor = "#FFFFFF";
    private String cursorLineColor = "#E5E5E5";
    private int cursorLineHeight = 1;

    public int getTitleHeight() {
        return titleHeight;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public String getTitleNormalColor() {
        return titleNormalColor;
    }

    public String getTitleSelectColor() {
        return titleSelectColor;
    }

    public int getCursorWidth() {
        return cursorWidth;
    }

    public int getCursorHeight() {
        return cursorHeight;
    }

    public String getCursorColor() {
        return cursorColor;
    }

    public String getCursorBackgroundColor() {
        return cursorBackgroundColor;
    }

    public String getCursorLineColor() {
        return cursorLineColor;
    }

    public int getCursorLineHeight() {
        return cursorLineHeight;
    }
}
