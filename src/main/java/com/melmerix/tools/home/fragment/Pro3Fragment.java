/*
 * Third page of tool entries with a single item, amount-to-capitals conversion. It reuses the
 * fragment_pro2 layout and fills its wrapper through ProBaseFragment.addList.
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
 * 转换也插件
 */
public class Pro3Fragment extends ProBaseFragment {

    private View fragmentView;
    private LinearLayout layout_wrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            // This depends on fragment_pro2 having a LinearLayout with the id layout_wrapper,
            // which initView looks up.
            fragmentView = inflater.inflate(R.layout.fragment_pro2, container, false);
            initView();
        }
        return fragmentView;
    }


    private void initView() {
        layout_wrapper = fragmentView.findViewById(R.id.layout_wrapper);

        // A single-entry list still goes through addList, which clears the wrapper before adding.
        List<ProItem> list = new ArrayList<>();
        list.add(new ProItem(R.drawable.bg_transform, "大写转换", "tools://capitalamount"));
        addList(layout_wrapper, list);
    }
}
