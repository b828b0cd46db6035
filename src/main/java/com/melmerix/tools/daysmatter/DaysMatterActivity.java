/*
 * Keeps dated events in the "event" table of a SQLite database and lists how many days remain
 * until each one or have passed since. The date button and a DatePickerDialog edit eventDate; the
 * add button inserts a row and swaps a fresh cursor into the CursorAdapter, whose bindView works
 * out the day count against today's midnight on every bind. The database opened in onCreate stays
 * open until onDestroy, which releases the cursor first and then closes the database.
 */
package com.melmerix.tools.daysmatter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.daysmatter.db.EventOpenHelper;
import com.melmerix.tools.utils.RewardVideoUtil;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能描述：倒数日，记下事件的日期，列出距今还有或已经过去的天数
 */
public class DaysMatterActivity extends BaseActivity {
    /**
     * ARGB text colours, assigned in turn by row count at insert time, so the fifth event gets the
     * first colour again.
     */
    private static final int[] COLORS = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00};

    private EditText et_title;
    private EditText et_note;
    private Button btn_date;
    private Calendar eventDate;
    /**
     * Shared by the date button and every row.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SQLiteDatabase db;
    private CursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daysmatter);
        showToolbar("倒数日", "#D6000000", false);

        et_title = findViewById(R.id.et_event_title);
        et_note = findViewById(R.id.et_event_note);
        btn_date = findViewById(R.id.btn_event_date);
        // eventDate starts at today's midnight; the picker changes only year, month and day, so
        // stored millis stay on a midnight and the day count stays whole.
        eventDate = startOfDay(Calendar.getInstance());
        btn_date.setText(mFormat.format(eventDate.getTime()));
        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(DaysMatterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker's month is zero-based like Calendar's, so it is passed
                        // through unchanged.
                        eventDate.set(year, month, dayOfMonth);
                        btn_date.setText(mFormat.format(eventDate.getTime()));
                    }
                }, eventDate.get(Calendar.YEAR), eventDate.get(Calendar.MONTH), eventDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.btn_event_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEvent();
            }
        });

        // Writable because addEvent inserts into it; the handle must stay open for the adapter's
        // cursor.
        db = new EventOpenHelper(this, "event.db", null, 1).getWritableDatabase();
        adapter = new CursorAdapter(this, queryEvents(), 0) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.daysmatter_item, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                bindEvent(view, cursor);
            }
        };
        ((ListView) findViewById(R.id.lv_events)).setAdapter(adapter);
    }

    private Cursor queryEvents() {
        // CursorAdapter needs a column named _id, hence the alias; rows come earliest date first.
        return db.rawQuery("select id as _id, title, date, color, note from event order by date", null);
    }

    private void addEvent() {
        String title = et_title.getText().toString().trim();
        if (title.equals("")) {
            ToastUtil.show("请输入事件名称");
            return;
        }
        // The colour index uses the row count before this insert: with three rows the new event
        // takes the fourth colour.
        db.execSQL("insert into event (title, date, color, note) values (?, ?, ?, ?)", new Object[]{
                title, eventDate.getTimeInMillis(), COLORS[adapter.getCount() % COLORS.length],
                et_note.getText().toString().trim()});
        // changeCursor closes the old cursor and shows the new query, including the new row.
        adapter.changeCursor(queryEvents());
        et_title.setText("");
        et_note.setText("");
    }

    private void bindEvent(View view, Cursor cursor) {
        int color = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
        long date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        String note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
        TextView title = view.findViewById(R.id.tv_event_title);
        TextView days = view.findViewById(R.id.tv_event_days);
        title.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        title.setTextColor(color);
        ((TextView) view.findViewById(R.id.tv_event_date)).setText(mFormat.format(new Date(date))
                + (note == null || note.equals("") ? "" : "  " + note));
        // Whole days between the two midnights; rounding absorbs a daylight-saving hour.
        long between = Math.round((date - startOfDay(Calendar.getInstance()).getTimeInMillis()) / 86400000.0);
        // Future events read 还有N天, past ones 已经N天 with the sign dropped, today 就是今天.
        days.setText(between > 0 ? "还有" + between + "天" : between < 0 ? "已经" + (-between) + "天" : "就是今天");
        days.setTextColor(color);
    }

    /**
     * Changes and returns the same Calendar rather than a copy.
     */
    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    protected void onDestroy() {
        // Closes the current cursor before the database beneath it is closed.
        adapter.changeCursor(null);
        db.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it passes the activity to RewardVideoUtil.loadRewardVideo.
        RewardVideoUtil.loadRewardVideo(this);
    }
}
