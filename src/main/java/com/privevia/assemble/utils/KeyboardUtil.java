/*
 * Static helpers that open, close and query the soft keyboard for a given input field. Each method
 * fetches the InputMethodManager from the supplied context on every call, so no state is kept
 * between calls. Hiding and the combined visibility probe use the field's window token, so the
 * field must be attached to a window.
 */
package com.privevia.assemble.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 描述：软键盘的开启和隐藏
 */
public final class KeyboardUtil {

    /**
     * A private constructor prevents instances; all members are static.
     */
    private KeyboardUtil() {
    }

    /**
     * 打开软键盘
     *
     * @param mEditText
     *            输入框
     */
    public static void open(@NonNull Context context, @NonNull EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for a plain show request without the implicit or forced variants.
        imm.showSoftInput(mEditText, 0);
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText
     *            输入框
     */
    public static void close(@NonNull Context context, @NonNull EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token; a field not yet attached to a window has no token to hide
        // from.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 软键盘是否打开
     *
     * @return true表示打开 false表示关闭
     */
    public static boolean isShow(@NonNull Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no view reports whether any view is currently the input target, which is
        // not the same as the keyboard being visible.
        return imm.isActive();
    }

    /**
     * 软键盘是否打开
     *
     * @return true表示打开 false表示关闭
     */
    public static boolean isShow(@NonNull Context context, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether this particular field is the active input target.
        return imm.isActive(mEditText);
    }

    public static boolean isSHowKeyboard(Context context, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding reports whether the keyboard was open; an open keyboard is shown again at once.
        boolean isOpen = imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        // True only after the keyboard has been shown again; false means the hide call had nothing
        // to hide.
        if (isOpen) {
            imm.showSoftInput(mEditText, 0);
            return true;
        } else return false;

    }
}
