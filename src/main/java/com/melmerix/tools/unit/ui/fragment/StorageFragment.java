/*
 * Converts a number typed in one storage unit into the other units named in R.array.storages. A
 * button click copies the field text into num and calls convert(), which reads the unit index last
 * reported by the spinner. It maps the input to a shared base amount with convert2base, then maps
 * that base to every other index with convert2OthersFromBase and writes one line per unit into the
 * result view. The array order and the branch numbers in both mapping methods are tied by index,
 * so reordering one needs the same change in the others.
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

public class StorageFragment extends Fragment {
    /**
     * Labels for the result lines; the array length sets how many indices convert() walks.
     */
    private String[] mStorages;
    /**
     * Inflated once and kept, so a later onCreateView on the same instance returns these views
     * with their listeners and text already set.
     */
    private View fragmentView;
    private EditText et_convert_num;
    /**
     * 单位切换
     */
    private Spinner sp_convert_unit;
    /**
     * Starts at 0 and only onItemSelected changes it, so until the spinner reports a choice the
     * input is read as index 0.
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
            fragmentView = inflater.inflate(R.layout.fragment_storage2, container, false);
            init();
        }
        return fragmentView;
    }

    private void init() {
        mStorages = getResources().getStringArray(R.array.storages);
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
        // Empty text stops here, before hideInput; text that fails to parse passes this check and
        // returns later, after hideInput has run.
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
        // The selected unit is skipped, so N labels give N-1 lines, each "label : value" plus a
        // newline.
        for (int i = 0; i < mStorages.length; i++) {
            if (mSpinnerSelectPosition != i) {
                double value = convert2OthersFromBase(i, baseNum);
                sb.append(mStorages[i]);
                sb.append(" : ");
                // Appending a double uses Double.toString, so tiny results print in E notation; 1
                // at index 3 shown at index 7 is divided by 1024.0^4, about 9.094947017729282E-13.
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
        // Each branch pairs a power of 1024 with NumUtil.div or NumUtil.mul; index 0 adds a factor
        // of 8. Taking mul and div as multiply and divide, 2 at index 4 gives a base of 2048, and
        // index 5 then gives 2048 / 1048576 = 0.001953125.
        if (index == 0) {
            return NumUtil.div(value, 1024 * 1024 * 8);
        } else if (index == 1) {
            return NumUtil.div(value, 1024 * 1024);
        } else if (index == 2) {
            return NumUtil.div(value, 1024);
        } else if (index == 3) {
            return NumUtil.div(value, 1);
        } else if (index == 4) {
            return NumUtil.mul(value, 1024);
        } else if (index == 5) {
            return NumUtil.mul(value, 1024 * 1024);
        } else if (index == 6) {
            return NumUtil.mul(value, 1024 * 1024 * 1024);
        } else if (index == 7) {
            // The 1024.0 makes the product double; 1024^4 in int arithmetic would overflow, while
            // 1024^3 above still fits in an int.
            return NumUtil.mul(value, 1024.0 * 1024 * 1024 * 1024);
        }
        // An unmatched index yields 0, so selecting such a unit makes every line show 0.0.
        return 0;
    }
    /**
     * 基数转换为其他单位
     */
    double convert2OthersFromBase(int index, double value) {
        // Each index uses the same factor as in convert2base with the opposite operation.
        if (index == 0) {
            return NumUtil.mul(value, 1024 * 1024 * 8);
        } else if (index == 1) {
            return NumUtil.mul(value, 1024 * 1024);
        } else if (index == 2) {
            return NumUtil.mul(value, 1024);
        } else if (index == 3) {
            return NumUtil.div(value, 1);
        } else if (index == 4) {
            return NumUtil.div(value, 1024);
        } else if (index == 5) {
            return NumUtil.div(value, 1024 * 1024);
        } else if (index == 6) {
            return NumUtil.div(value, 1024 * 1024 * 1024);
        } else if (index == 7) {
            return NumUtil.div(value, 1024.0 * 1024 * 1024 * 1024);
        }
        return 0;
    }
}
