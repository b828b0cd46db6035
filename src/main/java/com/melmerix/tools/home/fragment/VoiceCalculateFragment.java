/*
 * Runs a keypad calculator that speaks every key pressed and every result. Each button's label is
 * its key; onKey speaks it, then edits mExpression or, on "=", hands the text to
 * ExpressionEvaluator and shows and speaks the formatted value or an error string. mShowingResult
 * links the two, deciding whether the next key starts a new expression or carries on from the
 * result.
 */
package com.melmerix.tools.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tts.client.TtsMode;
import com.privevia.ai.baidu.tts.Speaker;
import com.melmerix.tools.R;
import com.melmerix.tools.scientificcalculator.ExpressionEvaluator;

/**
 * 语音计算器: a keypad calculator that speaks each key and each result.
 */
public class VoiceCalculateFragment extends BaseFragment {

    /**
     * The display symbols, which ExpressionEvaluator maps to - * /.
     */
    private static final String OPERATORS = "+−×÷";

    private View fragmentView;
    private TextView tv_expression;
    private TextView tv_result;
    private Speaker mSpeaker;
    private StringBuilder mExpression = new StringBuilder();
    /**
     * Set after "=": a digit then starts a new expression, an operator goes on from the result.
     */
    private boolean mShowingResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and cached, so the keypad is bound once and the expression
        // survives a repeated onCreateView.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.home_fragment_voice_calculate, container, false);
            tv_expression = fragmentView.findViewById(R.id.tv_expression);
            tv_result = fragmentView.findViewById(R.id.tv_result);
            mSpeaker = new Speaker(getActivity()).setMode(TtsMode.MIX);
            bindKeys((ViewGroup) fragmentView.findViewById(R.id.ll_keypad));
        }
        return fragmentView;
    }

    /**
     * Walks nested layouts recursively, so buttons at any depth under ll_keypad are bound.
     */
    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(((Button) v).getText().toString());
                    }
                });
            } else if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            }
        }
    }

    private void onKey(String key) {
        // Spoken before anything else, so "=" is announced and then the result.
        mSpeaker.speak(spokenName(key));
        if ("=".equals(key)) {
            calculate();
            return;
        }
        if ("C".equals(key)) {
            mExpression.setLength(0);
            tv_result.setText("");
        } else if ("⌫".equals(key)) {
            if (mExpression.length() > 0) {
                mExpression.deleteCharAt(mExpression.length() - 1);
            }
        } else {
            // After "2+3=" shows 5, pressing "×" starts "5×" while pressing "7" starts "7".
            if (mShowingResult) {
                mExpression.setLength(0);
                if (OPERATORS.contains(key)) {
                    // Only a numeric result is ever reused: after an error the flag stays false.
                    mExpression.append(tv_result.getText());
                }
                tv_result.setText("");
            }
            mExpression.append(key);
        }
        // Every key except "=" ends result mode, including C and ⌫.
        mShowingResult = false;
        tv_expression.setText(mExpression);
    }

    private void calculate() {
        if (mExpression.length() == 0) {
            return;
        }
        String result;
        try {
            result = ExpressionEvaluator.format(ExpressionEvaluator.evaluate(mExpression.toString()));
            // Set only on success, so an error text is never continued as an expression.
            mShowingResult = true;
        } catch (ArithmeticException e) {
            result = getString(R.string.home_calc_error_divide_zero);
        } catch (IllegalArgumentException e) {
            // Also catches NumberFormatException, a subclass, raised for input such as "1.2.3".
            result = getString(R.string.home_calc_error_expression);
        }
        tv_result.setText(result);
        mSpeaker.speak(result);
    }

    private String spokenName(String key) {
        switch (key) {
            case "+":
                return "加";
            case "−":
                return "减";
            case "×":
                return "乘";
            case "÷":
                return "除以";
            case ".":
                return "点";
            case "=":
                return "等于";
            case "C":
                return "清除";
            case "⌫":
                return "删除";
            default:
                return key;
        }
    }

    /**
     * Not a Fragment override; it stops speech when focus is lost, and mSpeaker is null until the
     * view exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus && mSpeaker != null) {
            mSpeaker.stop();
        }
    }
}
