/*
 * Builds a calculator screen whose buttons, found at any depth under the key layout, all go to one
 * click handler. That handler edits the expression text according to the button's own label.
 * Pressing = evaluates the expression and shows the result or an error text, and leaves the
 * expression as typed. The back key plays a reward video instead of closing the screen at once.
 */
package com.melmerix.tools.scientificcalculator;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.utils.RewardVideoUtil;
import com.privevia.assemble.base.BaseActivity;

/**
 * 功能描述：科学计算器，按键输入表达式，按 = 用 ExpressionEvaluator 求值
 */
public class ScientificCalculatorActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_expression;
    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView wraps this layout under its toolbar, so it must run before
        // showToolbar and the findViewById calls.
        setContentView(R.layout.activity_scientificcalculator);
        showToolbar("科学计算器", "#D6000000", false);

        tv_expression = findViewById(R.id.tv_expression);
        tv_result = findViewById(R.id.tv_result);
        bindKeys((ViewGroup) findViewById(R.id.ll_keys));
    }

    /**
     * Walks the tree depth first, so buttons nested inside rows are bound too.
     */
    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            } else if (child instanceof Button) {
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The label text acts as the key code, so relabelling a button in the layout changes what
        // it does.
        String key = ((Button) v).getText().toString();
        String expression = tv_expression.getText().toString();
        switch (key) {
            case "C":
                expression = "";
                tv_result.setText("");
                break;
            case "⌫":
                // Keeps backspace on an empty expression from calling substring(0, -1), which
                // would throw.
                if (expression.length() > 0) {
                    expression = expression.substring(0, expression.length() - 1);
                }
                break;
            case "=":
                try {
                    // Each of the two exception types gets its own message; any other exception
                    // from the evaluator is not caught here.
                    tv_result.setText(ExpressionEvaluator.format(ExpressionEvaluator.evaluate(expression)));
                } catch (IllegalArgumentException e) {
                    tv_result.setText("表达式错误");
                } catch (ArithmeticException e) {
                    tv_result.setText("无法计算");
                }
                // Returning skips the setText at the end, so the typed expression stays on screen
                // next to its result.
                return;
            case "sin":
            case "cos":
            case "tan":
            case "ln":
            case "log":
                // For example, "2*" followed by sin gives "2*sin(", and the user has to close the
                // bracket.
                expression += key + "(";
                break;
            default:
                expression += key;
        }
        tv_expression.setText(expression);
    }

    @Override
    public void onBackPressed() {
        // The screen finishes only when the reward video listener completes, so
        // super.onBackPressed is never called.
        RewardVideoUtil.loadRewardVideo(this);
    }
}
