/*
 * Lets a UI list read and set an item's display text.
 */
package com.melmerix.tools.houseloans.bean;

/**
 * 供UI使用，简化的数据接口
 */
public interface IUIShowText {
    String getShowText();
    void setShowText(String text);
}
