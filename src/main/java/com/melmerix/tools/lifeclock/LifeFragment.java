/*
 * Estimates the time left in a lifetime. The expected lifespan in years comes from the age field
 * and the start date is picked in a dialog. Each result is the lifespan in 365-day years minus the
 * time elapsed since the picked date. It is shown in years, 30-day months, days, hours, minutes,
 * and a working-day and weekend split of the remaining days. Negative results are shown without
 * their sign.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.tools.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LifeFragment extends Fragment implements View.OnClickListener {

    private Button mBtn_LIFE;
    private EditText mET_AGE;
    private TextView mTV_YEAR;
    private TextView mTV_MONTH;
    private TextView mTV_DAY;
    private TextView mTV_HOUR;
    private TextView mTV_MINUTE;
    private TextView mTV_WORKINGDAY;
    private TextView mTV_WEEKEND;
    /**
     * currentDate holds the picked start date. currentTime is the fixed "now" captured when the
     * view was created, and every elapsed time is measured against it.
     */
    private Calendar currentDate;
    private Calendar currentTime;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_life,container,false);

        mBtn_LIFE=view.findViewById(R.id.btn_life);
        mET_AGE=view.findViewById(R.id.et_age);
        mTV_YEAR=view.findViewById(R.id.tv_life);
        mTV_MONTH=view.findViewById(R.id.tv_month);
        mTV_DAY=view.findViewById(R.id.tv_day);
        mTV_HOUR=view.findViewById(R.id.tv_hour);
        mTV_MINUTE=view.findViewById(R.id.tv_minute);
        mTV_WORKINGDAY=view.findViewById(R.id.tv_workingday);
        mTV_WEEKEND=view.findViewById(R.id.tv_weekend);

        currentDate = Calendar.getInstance();
        currentTime = Calendar.getInstance();
        mBtn_LIFE.setOnClickListener(this);

        //获取当前时间，设置按钮显示时间
        mSimpleDateFormat = new SimpleDateFormat("      yyyy年MM月dd日      ");
        // The button label starts as today's date and then shows each picked date.
        Date date = new Date(currentDate.getTimeInMillis());
        String show = mSimpleDateFormat.format(date);
        mBtn_LIFE.setText(show);
        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_life) {
            new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // Only the date fields change. The time of day from creation is kept, so the
                    // elapsed time is close to a whole number of days.
                    currentDate.set(year,monthOfYear,dayOfMonth);
                    Date date = new Date(currentDate.getTimeInMillis());
                    String show = mSimpleDateFormat.format(date);
                    mBtn_LIFE.setText(show);

                    // The age field is parsed with Integer.parseInt on each line below; an age it
                    // cannot parse (empty or too long) only asks for the age.
                    String s1=mET_AGE.getText().toString();
                    try {
                        Integer.parseInt(s1);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "请输入预计寿命", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(currentTime!=null)
                    {
                        // Years left are the expected age minus the whole 365-day years elapsed.
                        // An age of 80 with 10950 days elapsed gives 80 - 30 = 50.
                        int value=(int)(Integer.parseInt(s1.toString())-((currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000/365));
                        // A negative result, meaning the expected age has already passed, is shown
                        // as its positive value. Zero shows 0.
                        if(value>0) {
                            mTV_YEAR.setText(String.valueOf(value));
                        } else {
                            mTV_YEAR.setText(String.valueOf(value*(-1)));
                        }
                    }

                    if(currentTime!=null)
                    {
                        // The remaining days are worked out first and then divided into 30-day
                        // months. In the same example, 80 * 365 - 10950 = 18250 days, which gives
                        // 608 months.
                        int value=(int)((Integer.parseInt(s1.toString())*365-(currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000)/30);
                        if(value>0)
                        mTV_MONTH.setText(String.valueOf(value));
                        else
                            mTV_MONTH.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null)
                    {
                        // Whole remaining days, 18250 in the running example.
                        int value=(int)(Integer.parseInt(s1.toString())*365-(currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000);
                        if(value>0)
                        mTV_DAY.setText(String.valueOf(value));
                        else
                            mTV_DAY.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null)
                    {
                        // Hours and minutes scale the whole remaining days, so the part-day gap
                        // between the two calendars is dropped. The example gives 438000 hours and
                        // 26280000 minutes.
                        int value=(int)((Integer.parseInt(s1.toString())*365-(currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000)*24);
                        if(value>0)
                        mTV_HOUR.setText(String.valueOf(value));
                        else
                            mTV_HOUR.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null)
                    {
                        int value=(int)((Integer.parseInt(s1.toString())*365-(currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000)*24*60);
                        if(value>0)
                        mTV_MINUTE.setText(String.valueOf(value));
                        else
                            mTV_MINUTE.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null)
                    {
                        // The remaining days are split by fixed ratios, 5/7 here and 2/7 in the
                        // weekend count below, rather than by counting calendar weekdays.
                        int value=(int)((Integer.parseInt(s1.toString())*365-(currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000)*5/7);
                        // Multiplying before dividing keeps integer division from turning 5/7 into
                        // zero. The example gives 18250 * 5 / 7 = 13035 working days and 18250 * 2
                        // / 7 = 5214 weekend days, each truncated.
                        if(value>0) {
                            mTV_WORKINGDAY.setText(String.valueOf(value));
                        }
                        else
                            mTV_WORKINGDAY.setText(String.valueOf(value*(-1)));
                    }

                    if(currentTime!=null)
                    {
                        int value=(int)((Integer.parseInt(s1.toString())*365-(currentTime.getTimeInMillis()-currentDate.getTimeInMillis())/86400000)*2/7);
                        if(value>0) {
                            mTV_WEEKEND.setText(String.valueOf(value));
                        }
                        else
                            mTV_WEEKEND.setText(String.valueOf(value*(-1)));
                    }
                }
            },currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
