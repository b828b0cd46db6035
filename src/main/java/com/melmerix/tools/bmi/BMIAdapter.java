/*
 * Adapts stored BMIRecord rows to list items: each row reuses the recycled view when the list
 * hands one over, otherwise inflates the layout id given to the constructor, then fills the time
 * label and a value label prefixed with "BMI值：" from the record at that position.
 */
package com.melmerix.tools.bmi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.bmi.db.BMIRecord;

import java.util.List;

/**
 * Lists the stored BMI records, each with its time and value.
 */
public class BMIAdapter extends ArrayAdapter<BMIRecord> {
    /**
     * Row layout inflated by getView itself; the same id is also passed to ArrayAdapter.
     */
    private int resourceId;

    public BMIAdapter(Context context, int resourceId, List<BMIRecord> objects) {
        super(context, resourceId, objects);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        BMIRecord record = getItem(position);
        ((TextView) view.findViewById(R.id.bmi_item_time)).setText(record.getNowTime());
        ((TextView) view.findViewById(R.id.bmi_item_result)).setText("BMI值：" + record.getResult());
        return view;
    }
}
