/*
 * Second home screen. It inflates its layout once, sets up a grid with an adapter that starts with
 * null data, gets HomeModel scoped to this fragment, and loads a banner ad into its ad container.
 * It also has a helper that records a statistics event named after the host of a Function's path.
 */
package com.melmerix.tools.home.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.privevia.shell.advertisement.base.LionAdManager;
import com.privevia.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.home.adapter.HomeGridViewAdapter;
import com.melmerix.tools.home.manager.Function;
import com.melmerix.tools.home.viewmodel.HomeModel;

public class SecondScreenFragment extends BaseFragment {
    private View fragmentView;
    private GridView mGridView;
    private HomeGridViewAdapter mGridViewAdapter;
    private HomeModel mHomeModel;
    private FrameLayout fl_ad_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup and the ad load run only when no view is cached, so recreating the view does not
        // load another banner.
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_second_screen,container,false);
            initView();
            loadAd();
        }
        return fragmentView;
    }

    private void loadAd(){
        // The banner goes into fl_ad_layout, so initView must run before this to assign that
        // field.
        new LionAdManager(getActivity()).setTtAdPosition("TT_BANNER_POSITION_ID").setGdtAdPosition("GDT_BANNER_POSITION_ID")
                .loadBanner(fl_ad_layout,600,260);
    }

    private void initView() {
        fl_ad_layout = fragmentView.findViewById(R.id.fl_ad_layout);
        mGridView = fragmentView.findViewById(R.id.gridView);
        // Created with null data; this class does not observe the model to fill it.
        mGridViewAdapter = new HomeGridViewAdapter(getActivity(),null);
        mGridView.setAdapter(mGridViewAdapter);
        mHomeModel = getViewModel(HomeModel.class);
    }

    private void onEvent(Function function){
        try{
            StatisticsUtil.onEvent(getActivity(), Uri.parse(function.getPath()).getHost());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
