/*
 * Shows how much time lies between a date picked from a dialog and the moment the fragment's view
 * was created. The result is given in whole years, months, weeks, days, hours and minutes. The
 * elapsed milliseconds are divided by fixed units: 365-day years, 30-day months, 7-day weeks,
 * 86400000 ms days, 3600000 ms hours and 60000 ms minutes. Each result is shown without its sign,
 * so past and future dates show the same counts.
 */
package com.melmerix.tools.lifeclock;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.melmerix.tools.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockFragment extends Fragment implements View.OnClickListener {



    private TextView mTV_CLOCK;
    private TextView mTV_YEAR;
    private TextView mTV_MONTH;
    private TextView mTV_WEEK;
    private TextView mTV_DAY;
    private TextView mTV_HOUR;
    private TextView mTV_MINUTE;
    private Button mBT_day;
    /**
     * currentDate is the date the user picks and is changed on every selection. currentTime is set
     * once in onCreateView and is the fixed reference for every difference.
     */
    private Calendar currentDate;
    private Calendar currentTime;
    private SimpleDateFormat mSimpleDateFormat;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock,container,false);

        mTV_CLOCK = view.findViewById(R.id.tv_clock1);
        mTV_YEAR = view.findViewById(R.id.tv_year);
        mTV_MONTH = view.findViewById(R.id.tv_month);
        mTV_WEEK = view.findViewById(R.id.tv_week);
        mTV_DAY = view.findViewById(R.id.tv_day);
        mTV_HOUR = view.findViewById(R.id.tv_hour);
        mTV_MINUTE = view.findViewById(R.id.tv_minute);
        mBT_day=view.findViewById(R.id.bt_day);
        // Both calendars are taken at almost the same instant, so until a date is picked their
        // difference is close to zero.
        currentDate = Calendar.getInstance();
        currentTime = Calendar.getInstance();
        mBT_day.setOnClickListener(this);

        //获取当前时间，设置按钮显示时间
        mSimpleDateFormat = new SimpleDateFormat("      yyyy年MM月dd日      ");

        // The button shows the chosen date and doubles as the trigger that opens the picker.
        Date date = new Date(currentDate.getTimeInMillis());
        String show = mSimpleDateFormat.format(date);
        mBT_day.setText(show);

        return view;
    }



    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.bt_day){
            // The picker opens at the date last chosen, because its initial year, month and day
            // are read from currentDate.
            new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // set(year, month, day) changes only the date fields and keeps the time of day
                    // captured at creation. Differences from currentTime therefore come to almost
                    // whole days.
                    currentDate.set(year,monthOfYear,dayOfMonth);
                    Date date = new Date(currentDate.getTimeInMillis());
                    String show = mSimpleDateFormat.format(date);

                    mBT_day.setText(show);



                    if(currentTime!=null){
                        // Dividing by 86400000 and then by 365 truncates toward zero. A date 1000
                        // days back gives 1000 / 365 = 2 years, which shows the same value in both
                        // mTV_CLOCK and mTV_YEAR.
                        int value =(int)(((currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000/365));
                        // A future date makes the difference negative, and it is negated for
                        // display. A zero result goes to the else branch and still shows 0.
                        if(value>0) {
                            mTV_CLOCK.setText(String.valueOf(value));
                            mTV_YEAR.setText(String.valueOf(value));
                        } else {
                            mTV_CLOCK.setText(String.valueOf(value*(-1)));
                            mTV_YEAR.setText(String.valueOf(value*(-1)));
                        }
                    }

                    if(currentTime!=null){
                        // Months are 30-day blocks. The 1000-day example gives 33, and weeks on
                        // the next block give 142.
                        int value =(int)(((currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000/30));
                        if(value>0)
                        mTV_MONTH.setText(String.valueOf(value));
                        else
                            mTV_MONTH.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null){
                        int value =(int)(((currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000/7));
                        if(value>0)
                        mTV_WEEK.setText(String.valueOf(value));
                        else
                            mTV_WEEK.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null){
                        // Whole days, before any grouping. The 1000-day example shows 1000.
                        int value =(int)(((currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000));
                        if(value>0)
                        mTV_DAY.setText(String.valueOf(value));
                        else
                            mTV_DAY.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null){
                        // Hours and minutes divide the raw milliseconds directly, not the day
                        // count. The 1000-day example gives 24000 hours and 1440000 minutes.
                        int value =(int)(((currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/3600000));
                        if(value>0)
                            mTV_HOUR.setText(String.valueOf(value));
                        else
                            mTV_HOUR.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null){
                        int value =(int)(((currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/60000));
                        if(value>0)
                            mTV_MINUTE.setText(String.valueOf(value));
                        else
                            mTV_MINUTE.setText(String.valueOf(value*(-1)));
                    }


                }
            },currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
