/*
 * Home grid screen. It shows icons that come from HomeModel's LiveData, loads a banner ad above
 * them, and on a tap routes to the chosen function and records a statistics event. The inflated
 * view is kept in a field, so when the view is requested again the setup, the observer and the ad
 * load are not repeated.
 */
package com.melmerix.tools.home.fragment;

import android.arch.lifecycle.Observer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.privevia.assemble.router.VpRouter;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.shell.advertisement.base.LionAdManager;
import com.privevia.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.home.adapter.HomeGridViewAdapter;
import com.melmerix.tools.home.manager.Function;
import com.melmerix.tools.home.manager.FunctionManager;
import com.melmerix.tools.home.viewmodel.HomeModel;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.List;

public class FirstScreenFragment extends BaseFragment{

    private View fragmentView;
    private GridView mGridView;
    private HomeGridViewAdapter mGridViewAdapter;
    private HomeModel mHomeModel;
    private FrameLayout mFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused across view re-creation, so the grid, its observer and the banner are
        // set up only once for each fragment instance.
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_first_screen,container,false);
            initView();
            loadAd();
        }
        return fragmentView;
    }

    private void initView() {
        mFrameLayout = fragmentView.findViewById(R.id.fl_ad_lay);
        mGridView = fragmentView.findViewById(R.id.gridView);
        // The adapter starts with no data; the LiveData observer below fills it.
        mGridViewAdapter = new HomeGridViewAdapter(getActivity(),null);
        mGridView.setAdapter(mGridViewAdapter);
        mHomeModel = getViewModel(HomeModel.class);
        // Observing with the fragment as lifecycle owner delivers icon lists only while the
        // fragment is started and removes the observer when it is destroyed.
        mHomeModel.getFirstScreenData(getActivity()).observe(this, new Observer<List<Icon>>() {
            @Override
            public void onChanged(@Nullable List<Icon> icons) {
                LogUtil.d("getIcons onChanged");
                mGridViewAdapter.setData(icons);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleGridViewClick(position);
            }
        });
    }

    private void loadAd(){
        new LionAdManager(getActivity()).setTtAdPosition("TT_BANNER_POSITION_ID").setGdtAdPosition("GDT_BANNER_POSITION_ID")
                .loadBanner(mFrameLayout,600,260);
    }

    /**
     * The route and the Function are both looked up by grid position. If either is missing, the
     * tap is ignored, so no navigation and no event happen.
     */
    private void handleGridViewClick(int position) {
        String routeAddress = FunctionManager.getMgr(getActivity()).getRoutePathOfFirstScreen(position);
        Function function = FunctionManager.getMgr(getActivity()).getFunctionOfFirstScreen(position);
        if(TextUtils.isEmpty(routeAddress)||function == null)
            return;
        VpRouter.getInst().activity(getActivity()).jump(routeAddress);
        onEvent(function);
    }

    private void onEvent(Function function){
        try{
            StatisticsUtil.onEvent(getActivity(),Uri.parse(function.getPath()).getHost());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
