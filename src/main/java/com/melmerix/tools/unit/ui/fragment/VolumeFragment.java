/*
 * Converts a volume typed in one unit into the other units named in R.array.volumes. A click
 * stores the field text in num and runs convert(), which parses it, scales it into the unit at
 * index 0 with convert2base, and scales that base out to every other index with
 * convert2OthersFromBase. Each conversion is a single multiply through NumUtil.mul, with one
 * factor per index going in and a roughly reciprocal one coming out. The string array and both
 * factor tables are matched only by position, so any added or moved unit needs a branch at the
 * same index in both methods.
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
 * 体积单位转换
 */
public class VolumeFragment extends Fragment {
    private View fragmentView;
    private EditText et_convert_num;
    /**
     * 单位切换
     */
    private Spinner sp_convert_unit;
    /**
     * Its length decides how many lines convert() builds; indices beyond 17 have no factor.
     */
    private String[] mVolumes;
    /**
     * Defaults to 0, so the first unit is assumed until the spinner reports a selection.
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
            fragmentView = inflater.inflate(R.layout.fragment_volume2, container, false);
            init();
        }
        return fragmentView;
    }

    private void init() {
        mVolumes = getResources().getStringArray(R.array.volumes);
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
        // Empty text stops before hideInput; unparsable text passes here and is rejected after it.
        if (mSpinnerSelectPosition == -1 || TextUtils.isEmpty(num)) {
            return;
        }
        InputUtil.hideInput(getActivity());
        /**
         * 用户输入内容A单位 转换为 基数单位
         */
        double baseNum;
        try {
            baseNum = convert2base(mSpinnerSelectPosition, Double.parseDouble(num));
        } catch (NumberFormatException e) {
            // Input that is not a number, such as a lone ".", does nothing, like empty input.
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The selected index is skipped, so the input unit never appears in the result list.
        for (int i = 0; i < mVolumes.length; i++) {
            if (mSpinnerSelectPosition != i) {
                double value = convert2OthersFromBase(i, baseNum);
                sb.append(mVolumes[i]);
                sb.append(" : ");
                // Double.toString prints values below 0.001 or at 10^7 and above in E notation, so
                // 1 at index 3 shown at index 0 prints as 1.0E-9.
                sb.append(value);
                sb.append("\n");
            }
        }
        tv_convert_result.setText(sb.toString());
    }

    /**
     * 转换为基数
     */
    double convert2base(int index, double value) {
        if (index == 0) {
            // A factor of 1 makes index 0 the base unit, so every other factor says how many base
            // units one of that unit holds.
            return NumUtil.mul(value, 1);
        } else if (index == 1) {
            // Indices 1 and 4, 2 and 6, and 3 and 9 share factors both ways, so their result lines
            // always show equal values.
            return NumUtil.mul(value, 0.001);
        } else if (index == 2) {
            return NumUtil.mul(value, 0.000001);
        } else if (index == 3) {
            return NumUtil.mul(value, 0.000000001);
        } else if (index == 4) {
            return NumUtil.mul(value, 0.001);
        } else if (index == 5) {
            return NumUtil.mul(value, 0.0001);
        } else if (index == 6) {
            return NumUtil.mul(value, 0.000001);
        } else if (index == 7) {
            return NumUtil.mul(value, 0.00001);
        } else if (index == 8) {
            return NumUtil.mul(value, 0.1);
        } else if (index == 9) {
            return NumUtil.mul(value, 0.000000001);
        } else if (index == 10) {
            // Worked case: 1 at index 10 gives a base of 0.0283168, and index 1 then multiplies by
            // 1000 to show 28.3168.
            return NumUtil.mul(value, 0.0283168);
        } else if (index == 11) {
            return NumUtil.mul(value, 0.0000164);
        } else if (index == 12) {
            return NumUtil.mul(value, 0.7645536);
        } else if (index == 13) {
            // The only inbound factor above 1, so one unit at index 13 is larger than the base
            // unit.
            return NumUtil.mul(value, 1233.4818375);
        } else if (index == 14) {
            return NumUtil.mul(value, 0.0045461);
        } else if (index == 15) {
            return NumUtil.mul(value, 0.0037854);
        } else if (index == 16) {
            return NumUtil.mul(value, 0.0000284);
        } else if (index == 17) {
            return NumUtil.mul(value, 0.0000296);
        }
        // An index with no branch returns 0, and every line then reads 0.0 if it is the selected
        // one.
        return 0;
    }

    /**
     * 基数转换为其他
     */
    double convert2OthersFromBase(int index, double value) {
        // Outbound factors are rounded to about seven decimals, so a pair is not always an exact
        // inverse: 1 at index 12 shown at index 10 gives 0.7645536 * 35.3147248, about
        // 26.99999998, not a whole number.
        if (index == 0) {
            return NumUtil.mul(value, 1);
        } else if (index == 1) {
            return NumUtil.mul(value, 1000);
        } else if (index == 2) {
            return NumUtil.mul(value, 1000000);
        } else if (index == 3) {
            // 1000000000 still fits in an int, so this literal needs no long or double suffix.
            return NumUtil.mul(value, 1000000000);
        } else if (index == 4) {
            return NumUtil.mul(value, 1000);
        } else if (index == 5) {
            return NumUtil.mul(value, 10000);
        } else if (index == 6) {
            return NumUtil.mul(value, 1000000);
        } else if (index == 7) {
            return NumUtil.mul(value, 100000);
        } else if (index == 8) {
            return NumUtil.mul(value, 10);
        } else if (index == 9) {
            return NumUtil.mul(value, 1000000000);
        } else if (index == 10) {
            return NumUtil.mul(value, 35.3147248);
        } else if (index == 11) {
            return NumUtil.mul(value, 61023.8445022);
        } else if (index == 12) {
            return NumUtil.mul(value, 1.3079528);
        } else if (index == 13) {
            return NumUtil.mul(value, 0.0008107);
        } else if (index == 14) {
            return NumUtil.mul(value, 219.9691573);
        } else if (index == 15) {
            return NumUtil.mul(value, 264.1720524);
        } else if (index == 16) {
            return NumUtil.mul(value, 35198.8736360);
        } else if (index == 17) {
            return NumUtil.mul(value, 33818.0588434);
        }
        return 0;
    }
}
