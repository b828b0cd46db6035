/*
 * Converts a temperature typed in one unit into the other units named in R.array.temperatures. The
 * button click stores the text in num and calls convert(), which parses it, maps it to a Celsius
 * base through convert2base and feeds that base to convert2OthersFromBase for every unit except
 * the selected one. Unlike the ratio-only converters, most branches here add an offset, so a
 * conversion is scale then shift, and the two mapping methods must undo each other index by index.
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
 * 温度单位转换
 */
public class TemperatureFragment extends Fragment {
    private View fragmentView;
    /**
     * Result labels; position i must match branch i in both mapping methods.
     */
    private String[] mTemperatures;
    private EditText et_convert_num;
    /**
     * 单位切换
     */
    private Spinner sp_convert_unit;
    /**
     * Starts at 0 until the spinner reports a choice; onNothingSelected leaves it as it was.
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
            fragmentView = inflater.inflate(R.layout.fragment_temperature2, container, false);
            init();
        }
        return fragmentView;
    }

    private void init() {
        mTemperatures = getResources().getStringArray(R.array.temperatures);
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
        // Empty text returns before hideInput; unparsable text is caught below, after hideInput.
        if (mSpinnerSelectPosition == -1 || TextUtils.isEmpty(num)) {
            return;
        }
        InputUtil.hideInput(getActivity());
        /**
         * 用户输入内容A单位 转换为 基数单位摄氏度
         */
        double baseNum;
        try {
            baseNum = convert2base(mSpinnerSelectPosition, Double.parseDouble(num));
        } catch (NumberFormatException e) {
            // Input that is not a number, such as a lone "." or "-", does nothing, like empty input.
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Every unit but the selected one gets a line, so the output never echoes the input.
        for (int i = 0; i < mTemperatures.length; i++) {
            if (mSpinnerSelectPosition != i) {
                double value = convert2OthersFromBase(i, baseNum);
                sb.append(mTemperatures[i]);
                sb.append(" : ");
                sb.append(value);
                sb.append("\n");
            }
        }
        tv_convert_result.setText(sb.toString());
    }

    /**
     * 转换为基数（摄氏度）
     */
    double convert2base(int index, double value) {
        if (index == 0) {
            // Index 0 is the base itself, so its factor is 1 both ways.
            return NumUtil.mul(value, 1);
        } else if (index == 1) {//华氏温度转摄氏度
            // The factor and offset are rounded, so 212 gives 212 * 0.5555556 - 17.7777778 =
            // 100.0000094 rather than exactly 100, and that small error carries into every other
            // line.
            return NumUtil.plus(value * 0.5555556, -17.7777778);
        } else if (index == 2) {//开氏温度转摄氏度
            return NumUtil.plus(value * 1, -273.15);
        } else if (index == 3) {//兰氏温度转摄氏度
            // The multiply runs before the divide in double, so 491.67 gives 491.67 * 5 / 9 -
            // 273.15, about 0.
            return NumUtil.plus(value * 5 / 9, -273.15);
        } else if (index == 4) {//列氏温度转摄氏度
            // 80 gives 100 here, and index 4 out of the base multiplies back by 0.8, giving 80.
            return NumUtil.mul(value, 1.25);
        }
        // An unmatched index returns 0, which reads as 0 degrees in the base rather than an error.
        return 0;
    }

    /**
     * 基数转换为其他
     */
    double convert2OthersFromBase(int index, double value) {
        // From a base of 100, indices 1 to 4 give 212.0, 373.15, 671.67 and 80.0.
        if (index == 0) {
            return NumUtil.mul(value, 1);
        } else if (index == 1) {//摄氏度转华氏度
            return NumUtil.plus(value * 1.8, 32);
        } else if (index == 2) {//摄氏度转开氏度
            return NumUtil.plus(value, 273.15);
        } else if (index == 3) {//摄氏度转兰氏度
            return NumUtil.plus(1.8 * value, 491.67);
        } else if (index == 4) {//摄氏度转列氏度
            return NumUtil.mul(value, 0.8);
        }
        return 0;
    }
}
