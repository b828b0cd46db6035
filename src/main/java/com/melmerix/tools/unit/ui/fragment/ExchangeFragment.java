/*
 * Shows a page that only inflates the fragment_exchange layout each time its view is created, with
 * no state or listeners of its own.
 */
package com.melmerix.tools.unit.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.tools.R;

public class ExchangeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exchange , container , false);
    }
}
