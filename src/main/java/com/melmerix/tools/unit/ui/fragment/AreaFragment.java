/*
 * Converts an area typed by the user from the unit chosen in a spinner into every other unit
 * listed in R.array.areas, and shows one text line per unit. A button press copies the text and
 * calls convert. convert scales the input to a square-metre base through convert2base, then scales
 * that base to each other position through convert2OthersFromBase. The spinner listener stores the
 * chosen position in a field that convert reads, and the inflated view is kept so setup runs only
 * once.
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

public class AreaFragment extends Fragment{

    /**
     * Kept after the first inflate, so later onCreateView calls return the same view with its
     * listeners already attached instead of inflating again.
     */
    private View fragmentView;
    private EditText et_convert_num;
    private Spinner sp_convert_unit;
    private TextView tv_convert_result;
    private Button btn_convert;

    private String[] mAreas;
    /**
     * Starts at 0, so the first unit counts as chosen before the spinner reports any selection.
     */
    private int mSpinnerSelectPosition;
    /**
     * Text captured on the last button press; convert reads this copy, not the field itself.
     */
    private String num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_area2 , container , false);
            init();
        }
        return fragmentView;
    }

    private void init() {
        // Entry order must match the position numbers handled by both conversion methods, since
        // one index picks both the label and its factors.
        mAreas = getResources().getStringArray(R.array.areas);

        et_convert_num = fragmentView.findViewById(R.id.et_convert_num);
        sp_convert_unit = fragmentView.findViewById(R.id.sp_convert_unit);
        tv_convert_result = fragmentView.findViewById(R.id.tv_convert_result);
        sp_convert_unit.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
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


    private void convert() {
        // Empty input does nothing, nor does input that is not a number, such as a lone ".".
        if(mSpinnerSelectPosition == -1 || TextUtils.isEmpty(num)){
            return;
        }
        // Reached for any non-empty text, so the keyboard is hidden even when parsing then fails.
        InputUtil.hideInput(getActivity());
        double num2;
        try {
            num2 = Double.parseDouble(num);
        } catch (NumberFormatException e) {
            return;
        }
        // Two-step conversion: an input of 2 at position 0 becomes 2 × 1000×1000 = 2,000,000 base
        // units, and position 4 is then shown as 2,000,000 × 100 = 200,000,000.
        double numBase = convert2base(mSpinnerSelectPosition,num2);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mAreas.length; i++) {
            if(mSpinnerSelectPosition == i){
                // The chosen unit itself is left out of the result list.
                continue;
            }
            double resultItem = convert2OthersFromBase(i,numBase);
            // Each line is the label, " : ", then the double as Java prints it, so large or tiny
            // results appear in exponent form such as 2.0E8.
            sb.append(mAreas[i]).append(" : ").append(resultItem).append("\n");
        }
        tv_convert_result.setText(sb.toString());
    }



    /**
     * Multiplies the input by the factor for its unit position to reach base units, where position
     * 3 has factor 1. Any position outside 0–17 yields 0.0.
     */
    double convert2base(int pos,double num2){
        if(pos == 0){
            // KM2
            return NumUtil.mul(num2,1000*1000);
        }
        if(pos == 1){
            // HM2
            return NumUtil.mul(num2,100*100);
        }
        if(pos == 2){
            //DAM2 10M
            return NumUtil.mul(num2,10*10);
        }
        if(pos == 3){
            //M2
            return NumUtil.mul(num2,1);
        }

        if(pos == 4){        //dm2
            return NumUtil.mul(num2,0.01);
        }

        if(pos == 5){        //cm2
            return NumUtil.mul(num2,0.0001);
        }

        if(pos == 6){        //mm2
            return NumUtil.mul(num2,0.000001);
        }

        if(pos == 7){        //亩
            return NumUtil.mul(num2,4046.8564224);
        }
        if(pos == 8){        //平方英里
            return NumUtil.mul(num2,2589988.110336);
        }
        if(pos == 9){        //码 0.8361274
            return NumUtil.mul(num2,0.8361274);
        }
        if(pos == 10){        //平方英尺 0.092903
            return NumUtil.mul(num2,0.092903);
        }
        if(pos == 11){        //平方英寸 0.0006452
            return NumUtil.mul(num2,0.0006452);
        }

        if(pos == 12){        //公亩 25.2928526
            return NumUtil.mul(num2,25.2928526);
        }

        if(pos == 13){        //甲 66666.6666667
            return NumUtil.mul(num2,66666.6666667);
        }

        if(pos == 14){        //顷 666.6666667
            return NumUtil.mul(num2,666.6666667);
        }

        if(pos == 15){        //公顷 66.6666667
            return NumUtil.mul(num2,66.6666667);
        }

        if(pos == 16){        //分 0.1111111
            return NumUtil.mul(num2,0.1111111);
        }
        if(pos == 17){        //厘 0.0011111
            return NumUtil.mul(num2,0.0011111);
        }
        return 0.0;
    }

    /**
     * Works the other way from convert2base, multiplying a base value by the factor for the target
     * position. Positions outside 0–17 yield 0.0, which would be printed beside any extra array
     * entry.
     */
    double convert2OthersFromBase(int pos,double num2){
        if(pos == 0){
            // KM2
            return NumUtil.mul(num2,0.000001);
        }
        if(pos == 1){
            // HM2
            return NumUtil.mul(num2,0.0001);
        }
        if(pos == 2){
            //DAM2 10M
            return NumUtil.mul(num2,0.01);
        }
        if(pos == 3){
            //M2
            return NumUtil.mul(num2,1);

        }
        if(pos == 4){        //dm2
            return NumUtil.mul(num2, 100);
        }
        if(pos == 5){        //cm2
            return NumUtil.mul(num2, 10000);
        }
        if(pos == 6){        //mm2
            return NumUtil.mul(num2, 1000000);
        }


        if(pos == 7){        //亩
            return NumUtil.mul(num2,0.0002471);
        }
        if(pos == 8){        //平方英里
            return NumUtil.mul(num2,0.0000003861);
        }
        if(pos == 9){        //码  1.19599
            return NumUtil.mul(num2,1.19599);
        }
        if(pos == 10){        //平方英尺  10.7639104
            return NumUtil.mul(num2,10.7639104);
        }
        if(pos == 11){        //平方英寸  1550.0031
            return NumUtil.mul(num2,1550.0031);
        }

        if(pos == 12){        //公亩  0.0395369
            return NumUtil.mul(num2,0.0395369);
        }

        if(pos == 13){        //甲  0.000015
            return NumUtil.mul(num2,0.000015);
        }

        if(pos == 14){        //顷  0.0015
            return NumUtil.mul(num2,0.0015);
        }

        if(pos == 15){        //公顷  0.015
            return NumUtil.mul(num2,0.015);
        }

        if(pos == 16){        // 分 9
            return NumUtil.mul(num2,9);
        }
        if(pos == 17){        //厘   900
            return NumUtil.mul(num2,900);
        }

        return 0.0;
    }
}
