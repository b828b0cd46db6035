/*
 * Backs the home grid: each cell inflates home_item_grid on first use, then shows the icon
 * resource and name of the Icon at that position. setData swaps the whole list and asks the grid
 * to redraw.
 */
package com.melmerix.tools.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid: one cell (icon over name) per Icon.
 */
public class HomeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<Icon> mIcons = new ArrayList<>();

    public HomeGridViewAdapter(Context context, List<Icon> icons) {
        mContext = context;
        setData(icons);
    }

    public void setData(List<Icon> icons) {
        // A null list becomes an empty one, so getCount and getView never see null.
        mIcons = icons == null ? new ArrayList<Icon>() : icons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mIcons.size();
    }

    @Override
    public Object getItem(int position) {
        return mIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change whenever setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_item_grid, parent, false);
        }
        Icon icon = mIcons.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(icon.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(icon.getName());
        return convertView;
    }
}
