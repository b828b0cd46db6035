/*
 * Converts a length typed by the user from the unit chosen in a spinner into every other unit
 * listed in R.array.lengths, printing one line per unit. Pressing the button copies the text into
 * num and calls convert. convert goes to a metre base via convert2base, then out to each other
 * position via convert2OthersFromBase. The spinner listener writes the chosen position into a
 * field that convert checks first, and the inflated view is cached so initView runs only once per
 * fragment instance.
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
 * 使用原生的Spinner
 */
public class LengthFragment extends Fragment{
    private EditText et_convert_num;
    private Spinner sp_convert_unit;
    private TextView tv_convert_result;
    private Button btn_convert;

    private String[] mLengths;
    /**
     * -1 means no unit has been reported yet, and convert returns early until the spinner listener
     * stores a real position.
     */
    private int mSpinnerSelectPosition =-1;
    /**
     * Snapshot of the input text taken on each button press.
     */
    private String num;

    /**
     * Reused on later onCreateView calls, so the views and their listeners are not rebuilt when
     * the pager recreates the page's view.
     */
    private View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_length2 , container , false);
            initView();
        }
        return fragmentView;
    }

    private void initView() {
        // The array order must match the position numbers in both conversion methods, since one
        // index selects both the label and its factors.
        mLengths = getResources().getStringArray(R.array.lengths);

        et_convert_num = fragmentView.findViewById(R.id.et_convert_num);
        sp_convert_unit = fragmentView.findViewById(R.id.sp_convert_unit);
        tv_convert_result = fragmentView.findViewById(R.id.tv_convert_result);
        sp_convert_unit.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports the picked item here, and this position indexes both
                // mLengths and the factor branches.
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
        if(mSpinnerSelectPosition == -1 || TextUtils.isEmpty(num)){
            return;
        }
        // Hidden before parsing, so the keyboard also closes for text that then fails to parse.
        InputUtil.hideInput(getActivity());
        // Input that is not a number, such as a lone ".", does nothing, like empty input.
        double num2;
        try {
            num2 = Double.parseDouble(num);
        } catch (NumberFormatException e) {
            return;
        }
        // For example, 3 at position 0 becomes 3 × 1000 = 3000 base units, and the loop then shows
        // position 3 as 3000 × 100 = 300000.0.
        double numBase = convert2base(mSpinnerSelectPosition,num2);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mLengths.length; i++) {
            if(mSpinnerSelectPosition == i){
                // Skips the source unit so only the other units are listed.
                continue;
            }
            double resultItem = convert2OthersFromBase(i,numBase);
            // Values use Java's default double text, so results of 10,000,000 or more, or below
            // 0.001, print in exponent form: 3 at position 0 shows at position 6 as 3.0E12.
            sb.append(mLengths[i]).append(" : ").append(resultItem).append("\n");
        }
        tv_convert_result.setText(sb.toString());
    }



    /**
     * Scales the input by the factor for its unit position into base units, where position 1 has
     * factor 1. Positions outside 0–22 give 0.0.
     */
    double convert2base(int pos,double num2){
        if(pos == 0){
            // KM
            return NumUtil.mul(num2,1000);
        }
        if(pos == 1){
            // M
            return NumUtil.mul(num2,1);
        }
        if(pos == 2){
            //dm
            return NumUtil.mul(num2,0.1);
        }
        if(pos == 3){
            //cm
            return NumUtil.mul(num2,0.01);
        }

        if(pos == 4){        //mm
            return NumUtil.mul(num2,0.001);
        }

        if(pos == 5){        //μm
            return NumUtil.mul(num2,0.000001);
        }

        if(pos == 6){        //nm
            return NumUtil.mul(num2,0.000000001);
        }
        if(pos == 7){        //pm
            return NumUtil.mul(num2,0.000000000001);
        }

        if(pos == 8){        //英寸
            return NumUtil.mul(num2,0.0254);
        }

        if(pos == 9){        //英尺
            return NumUtil.mul(num2,0.3048);
        }

        if(pos == 10){        //码
            return NumUtil.mul(num2,0.9144);
        }

        if(pos == 11){        //英里
            return NumUtil.mul(num2,1609.344);
        }
        if(pos == 12){        //海里
            return NumUtil.mul(num2,1852.0);
        }
        if(pos == 13){        //哈
            return NumUtil.mul(num2,1.8288);
        }
        if(pos == 14){        //托霄
            return NumUtil.mul(num2,201.168);
        }
        if(pos == 15){        //公丈
            return NumUtil.mul(num2,1000);
        }
        if(pos == 16){        //丈
            return NumUtil.mul(num2,500);
        }
        if(pos == 17){        //尺
            return NumUtil.mul(num2,3.3333333);
        }
        if(pos == 18){        //寸
            return NumUtil.mul(num2,0.3333333);
        }
        if(pos == 19){        //分
            return NumUtil.mul(num2,0.0333333);
        }


        if(pos == 20){        //厘
            return NumUtil.mul(num2,0.0033333);
        }

        if(pos == 21){        //毫
            return NumUtil.mul(num2,0.0003333);
        }

        if(pos == 22){        //丝
            return NumUtil.mul(num2,0.0000333);
        }

        return 0.0;
    }

    /**
     * Scales a base value by the factor for the target position. Positions outside 0–22 give 0.0,
     * which would be printed for any array entry past the last branch.
     */
    double convert2OthersFromBase(int pos,double num2){
        if(pos == 0){
            // KM
            return NumUtil.mul(num2,0.001);
        }
        if(pos == 1){
            // M
            return NumUtil.mul(num2,1);
        }
        if(pos == 2){
            //dm
            return NumUtil.mul(num2,10);
        }
        if(pos == 3){
            //cm
            return NumUtil.mul(num2,100);
        }

        if(pos == 4){        //mm
            return NumUtil.mul(num2,1000);
        }

        if(pos == 5){        //μm
            return NumUtil.mul(num2,1000000);
        }

        if(pos == 6){        //nm
            // 1000000000 still fits in the int range, whose maximum is 2147483647, so a plain int
            // literal works here.
            return NumUtil.mul(num2,1000000000 );
        }

        if(pos == 7){        //pm
            // 10^12 is beyond the int range, so this factor must be written as a double literal;
            // an int literal that large would not compile.
            return NumUtil.mul(num2, 1000000000000.0);
        }




        if(pos == 8){        //英寸
            return NumUtil.mul(num2,39.3700787);
        }

        if(pos == 9){        //英尺
            return NumUtil.mul(num2,3.2808399);
        }

        if(pos == 10){        //码
            return NumUtil.mul(num2,1.0936133);
        }

        if(pos == 11){        //英里
            return NumUtil.mul(num2, 0.0006214);
        }
        if(pos == 12){        //海里
            return NumUtil.mul(num2, 0.00054);
        }
        if(pos == 13){        //哈
            return NumUtil.mul(num2, 0.5468066);
        }
        if(pos == 14){        //托霄
            return NumUtil.mul(num2, 0.004971);
        }
        if(pos == 15){        //公丈
            return NumUtil.mul(num2, 0.001);
        }
        if(pos == 16){        //丈
            return NumUtil.mul(num2, 0.002);
        }
        if(pos == 17){        //尺
            return NumUtil.mul(num2, 0.3);
        }
        if(pos == 18){        //寸
            return NumUtil.mul(num2, 3 );
        }
        if(pos == 19){        //分
            return NumUtil.mul(num2, 30);
        }




        if(pos == 20){        //厘
            return NumUtil.mul(num2,300);
        }

        if(pos == 21){        //毫
            return NumUtil.mul(num2,3000);
        }

        if(pos == 22){        //丝
            return NumUtil.mul(num2,30000);
        }

        return 0.0;
    }
}
