/*
 * Converts a weight typed in one unit into the other units named in R.array.weights, using the
 * kilogram at index 0 as the shared base. A click copies the field text into num and calls
 * convert(), which reads the spinner index, parses the text, multiplies it into kilograms with
 * convert2base and multiplies that amount out to every other index with convert2OthersFromBase.
 * Each unit has one factor going in and a roughly reciprocal one coming out, chosen by if-else
 * chains that must stay in the same order as the string array. The resulting lines go into the
 * result TextView, one per unit other than the selected one.
 */
package com.melmerix.tools.unit.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.unit.utils.InputUtil;
import com.melmerix.tools.unit.utils.NumUtil;

/**
 * 重量单位转换
 */
public class WeightFragment extends Fragment {
    private View fragmentView;
    /**
     * Labels for the result lines, looked up by the same index as the factor branches.
     */
    private String[] mWeights;
    private EditText et_convert_num;
    /**
     * 单位切换
     */
    private Spinner sp_convert_unit;
    /**
     * Starts at 0 and is set only by onItemSelected, so an early click reads the input as
     * kilograms.
     */
    private int mSpinnerSelectPosition;
    private TextView tv_convert_result;
    /**
     * 确定按钮
     */
    private Button btn_convert;
    /**
     * 输入内容
     */
    private String num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_weight2, container, false);
            init();
        }
        return fragmentView;
    }

    private void init() {
        mWeights = getResources().getStringArray(R.array.weights);
        et_convert_num = fragmentView.findViewById(R.id.et_convert_num);
        sp_convert_unit = fragmentView.findViewById(R.id.sp_convert_unit);
        tv_convert_result = fragmentView.findViewById(R.id.tv_convert_result);
        sp_convert_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSpinnerSelectPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_convert = fragmentView.findViewById(R.id.btn_convert);
        btn_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = et_convert_num.getText().toString();
                convert();
            }
        });
    }

    /**
     * 单位转换
     */
    private void convert() {
        // Empty input returns before hideInput runs; unparsable input returns after it, from the
        // catch below.
        if (mSpinnerSelectPosition == -1 || TextUtils.isEmpty(num)) {
            return;
        }
        InputUtil.hideInput(getActivity());
        /**
         * 用户输入内容A单位 转换为 基数单位千克
         */
        double baseNum;
        try {
            baseNum = convert2base(mSpinnerSelectPosition, Double.parseDouble(num));
        } catch (NumberFormatException e) {
            // Input that is not a number, such as a lone ".", does nothing, like empty input.
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Walks every label except the selected one, so 21 labels give 20 lines.
        for (int i = 0; i < mWeights.length; i++) {
            if (mSpinnerSelectPosition != i) {
                double value = convert2OthersFromBase(i, baseNum);
                sb.append(mWeights[i]);
                sb.append(" : ");
                // Double.toString switches to E notation below 0.001, so 1 at index 0 shown at
                // index 11 prints as 9.842E-4.
                sb.append(value);
                sb.append("\n");
            }
        }
        tv_convert_result.setText(sb.toString());
    }

    /**
     * 转换为基数（千克）
     */
    double convert2base(int index, double value) {
        if (index == 0) {
            // Factor 1 here and in the outbound table makes index 0 the base.
            return NumUtil.mul(value, 1);
        } else if (index == 1) {
            return NumUtil.mul(value, 0.001);
        } else if (index == 2) {
            return NumUtil.mul(value, 0.000001);
        } else if (index == 3) {
            return NumUtil.mul(value, 0.000000001);
        } else if (index == 4) {
            // Indices 4 and 5 multiply up, so one of these units holds 1000 or 100 base units.
            return NumUtil.mul(value, 1000);
        } else if (index == 5) {
            return NumUtil.mul(value, 100);
        } else if (index == 6) {
            // Indices 6 and 7 pair with 5000 and 500000 outbound, exact reciprocals of 0.0002 and
            // 0.000002.
            return NumUtil.mul(value, 0.0002);
        } else if (index == 7) {
            return NumUtil.mul(value, 0.000002);
        } else if (index == 8) {
            // Worked case: 10 at index 8 gives a base of 4.535924, and index 9 then multiplies by
            // 35.2739619 to show about 160.00001, not exactly 160.
            return NumUtil.mul(value, 0.4535924);
        } else if (index == 9) {
            return NumUtil.mul(value, 0.0283495);
        } else if (index == 10) {
            return NumUtil.mul(value, 0.0000648);
        } else if (index == 11) {//英制长吨
            return NumUtil.mul(value, 1016.0469088);
        } else if (index == 12) {//英制短吨
            return NumUtil.mul(value, 907.18474);
        } else if (index == 13) {
            return NumUtil.mul(value, 45.359237);
        } else if (index == 14) {
            return NumUtil.mul(value, 50.80234544);
        } else if (index == 15) {
            return NumUtil.mul(value, 6.3502932);
        } else if (index == 16) {
            return NumUtil.mul(value, 0.0017718);
        } else if (index == 17) {
            // Indices 17 to 20 step down by 100, then by 10 twice, and pair with 0.02, 2, 20 and
            // 200 outbound.
            return NumUtil.mul(value, 50);
        } else if (index == 18) {
            return NumUtil.mul(value, 0.5);
        } else if (index == 19) {
            return NumUtil.mul(value, 0.05);
        } else if (index == 20) {
            return NumUtil.mul(value, 0.005);
        }
        // An index with no branch returns 0, so every line for such a selection shows 0.0.
        return 0;
    }

    /**
     * 基数转换到其他
     */
    double convert2OthersFromBase(int index, double value) {
        // Each outbound factor is the rounded reciprocal of the inbound one at the same index, so
        // rounding in either table shows up in the result.
        if (index == 0) {
            return NumUtil.mul(value, 1);
        } else if (index == 1) {
            return NumUtil.mul(value, 1000);
        } else if (index == 2) {
            return NumUtil.mul(value, 1000000);
        } else if (index == 3) {
            // 1000000000 is below the int limit, so the int literal is exact before being widened
            // to double.
            return NumUtil.mul(value, 1000000000);
        } else if (index == 4) {
            return NumUtil.mul(value, 0.001);
        } else if (index == 5) {
            return NumUtil.mul(value, 0.01);
        } else if (index == 6) {
            return NumUtil.mul(value, 5000);
        } else if (index == 7) {
            return NumUtil.mul(value, 500000);
        } else if (index == 8) {
            return NumUtil.mul(value, 2.2046226);
        } else if (index == 9) {
            return NumUtil.mul(value, 35.2739619);
        } else if (index == 10) {
            return NumUtil.mul(value, 15432.3583529);
        } else if (index == 11) {//英制长吨
            // Only four significant digits, so a base of 1016.0469088, one unit of index 11 going
            // in, comes out as about 0.99999336 rather than 1.
            return NumUtil.mul(value, 0.0009842);
        } else if (index == 12) {//英制短吨
            return NumUtil.mul(value, 0.0011023);
        } else if (index == 13) {
            return NumUtil.mul(value, 0.0220462);
        } else if (index == 14) {
            return NumUtil.mul(value, 0.0196841);
        } else if (index == 15) {
            return NumUtil.mul(value, 0.157473);
        } else if (index == 16) {
            // Pairs with 0.0017718 inbound; both are rounded, so a value run in through index 16
            // and back out would not return exactly.
            return NumUtil.mul(value, 564.3833912);
        } else if (index == 17) {
            return NumUtil.mul(value, 0.02);
        } else if (index == 18) {
            return NumUtil.mul(value, 2);
        } else if (index == 19) {
            return NumUtil.mul(value, 20);
        } else if (index == 20) {
            return NumUtil.mul(value, 200);
        }
        // Mirrors convert2base's fallback, so an unmatched index prints a 0.0 line.
        return 0;
    }
}
