/*
 * ViewModel that exposes the home-screen icons as LiveData, filled from the FunctionManager
 * singleton.
 */
package com.melmerix.tools.home.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.privevia.assemble.base.BaseViewModel;
import com.melmerix.tools.home.manager.FunctionManager;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.List;

public class HomeModel extends BaseViewModel {


    private MutableLiveData<List<Icon>> firstScreenLiveData;

    public HomeModel() {
        firstScreenLiveData = new MutableLiveData<List<Icon>>();
    }

    /**
     * Each call sets the value again with setValue, which LiveData requires on the main thread,
     * and returns the same LiveData instance.
     */
    public MutableLiveData<List<Icon>> getFirstScreenData(Context context){
        firstScreenLiveData.setValue(FunctionManager.getMgr(context).getFirstScreenIcons());
        return firstScreenLiveData;
    }

}
