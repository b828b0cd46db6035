/*
 * Base fragment that gives subclasses a ViewModel scoped to the fragment and created by the
 * application's AndroidViewModelFactory.
 */
package com.melmerix.tools.home.fragment;

import android.app.Application;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.privevia.assemble.base.BaseViewModel;

public class BaseFragment extends Fragment {

    /**
     * Must be called while the fragment is attached, because getActivity supplies the Application.
     * Repeated calls with the same class return the instance already held for this fragment.
     */
    protected  <T extends BaseViewModel> T getViewModel(Class<T> clazz){
        Application application = getActivity().getApplication();
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        ViewModelProvider provider = new ViewModelProvider(this,factory);
        return provider.get(clazz);
    }
}
