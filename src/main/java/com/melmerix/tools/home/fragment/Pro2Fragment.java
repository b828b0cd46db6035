/*
 * Second page of tool entries, covering unit conversions as the class comment says. It inflates
 * fragment_pro2 once and lists six entries (length, volume, area, weight, temperature and storage)
 * through ProBaseFragment.addList.
 */
package com.melmerix.tools.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melmerix.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位换算
 */
public class Pro2Fragment extends ProBaseFragment {

    private String mParam1;
    private String mParam2;
    private View fragmentView;
    private LinearLayout layout_wrapper;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public Pro2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view means the six rows are built only once for each fragment instance.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_pro2, container, false);
            initView();
        }
        return fragmentView;
    }


    private void initView() {
        layout_wrapper = fragmentView.findViewById(R.id.layout_wrapper);

        List<ProItem> list = new ArrayList<>();
        list.add(new ProItem(R.drawable.bg_length, "长度计算器", "tools://length"));
        list.add(new ProItem(R.drawable.bg_volume, "体积计算器", "tools://volume"));
        list.add(new ProItem(R.drawable.bg_area, "面积计算器", "tools://area"));
        list.add(new ProItem(R.drawable.bg_weight, "重量计算器", "tools://weight"));
        list.add(new ProItem(R.drawable.bg_temperature, "温度计算器", "tools://temp"));
        list.add(new ProItem(R.drawable.bg_bytes, "字节计算器", "tools://storage"));
        addList(layout_wrapper, list);
    }
}
