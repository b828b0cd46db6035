package com.melmerix.tools.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melmerix.tools.R;

import java.util.ArrayList;
import java.util.List;

public class Pro1Fragment extends ProBaseFragment {

    private View fragmentView;
    private LinearLayout layout_wrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when no view is cached keeps the list from being rebuilt each time the
        // view is requested.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_pro1, container, false);
            initView();
        }
        return fragmentView;
    }

    private void initView() {
        layout_wrapper = fragmentView.findViewById(R.id.layout_wrapper);

        // The order of the entries here is the order in which they appear on screen, because
        // addList appends each row in turn.
        List<ProItem> list = new ArrayList<>();
        list.add(new ProItem(R.drawable.bg_calculator, "语音计算器", "tools://calc"));
        list.add(new ProItem(R.drawable.bg_binary, "进制转换", "tools://num"));
        list.add(new ProItem(R.drawable.bg_tax, "个税计算器(2019新)", "tools://salary_calculator"));
        list.add(new ProItem(R.drawable.bg_loan, "房贷计算器", "tools://houseloans"));
        list.add(new ProItem(R.drawable.bg_family, "亲戚关系计算器", "tools://relationship"));
        list.add(new ProItem(R.drawable.bg_fat, "肥胖计算器", "tools://bmi"));
        addList(layout_wrapper, list);
    }

}
