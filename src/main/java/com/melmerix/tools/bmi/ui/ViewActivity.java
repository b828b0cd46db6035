/*
 * Lists every stored BMI record through an adapter and puts the chart's x-axis at the bottom; no
 * data is given to the chart here. The records are loaded once in onCreate.
 */
package com.melmerix.tools.bmi.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.melmerix.tools.R;
import com.melmerix.tools.bmi.BMIAdapter;
import com.melmerix.tools.bmi.db.BMIRecord;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ViewActivity extends AppCompatActivity {
    private LineChart chart;
    private List<BMIRecord> bmiList = new ArrayList<BMIRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_view);
        chart = findViewById(R.id.chart_view);
        ListView listView = findViewById(R.id.list_view);
        initLocal();
        //适配器
        BMIAdapter adapter = new BMIAdapter(this,
                R.layout.bmi_item, bmiList);
        listView.setAdapter(adapter);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    private void initLocal() {
        // Replaces the field with a new list, so this must run before the adapter is built, or the
        // adapter would keep the initial empty list.
        bmiList = DataSupport.findAll(BMIRecord.class);
    }
}
