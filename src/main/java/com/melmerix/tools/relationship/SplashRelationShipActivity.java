package com.melmerix.tools.relationship;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.privevia.assemble.schedule.CommonTask;
import com.privevia.assemble.schedule.ScheduleManager;
import com.melmerix.tools.R;

/**
 * Splash screen. It counts down from 2 and then opens the calculator. Tapping the countdown skips
 * it.
 */
public class SplashRelationShipActivity extends Activity {
    private int seconds;
    private Handler handler = new Handler();
    private CommonTask mTimeDownTask;
    private TextView tv_time_down;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_relation_ship);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTimeDown();
    }

    private void init() {
        // This is set only in onCreate, so a countdown that resumes after onStop continues from
        // its current value instead of restarting.
        seconds = 2;
        tv_time_down = findViewById(R.id.tv_time_down);
        tv_time_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHome();
            }
        });
    }

    void gotoHome() {
        // Stopping the task first keeps a later tick from launching the calculator a second time.
        ScheduleManager.getInst().stopSchedule(mTimeDownTask);
        // The scheduled task may call this off the main thread, so starting the activity is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashRelationShipActivity.this, RelationShipActivity.class));
                SplashRelationShipActivity.this.finish();
            }
        });
    }

    private void initTimeDown() {
        tv_time_down.setText("点击跳过( " + seconds + " )");
        // Each tick decrements the count and shows it. At 1 or below, the next tick leaves the
        // splash. With a start of 2, the first tick shows 1 and the second tick navigates.
        // A resume after a pause alone (no stop) finds the previous task still running.
        ScheduleManager.getInst().stopSchedule(mTimeDownTask);
        mTimeDownTask = new CommonTask() {
            @Override
            protected void doTask() {
                if (seconds <= 1) {
                    gotoHome();
                } else {
                    seconds--;
                    // Text views must be updated on the main thread, so the update is posted
                    // through the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_time_down.setText("点击跳过( " + seconds + " )");
                        }
                    });
                }
            }
        };
        // The first tick runs after one second, and ticks repeat every second. A new task is
        // created on each resume, after the previous one is stopped.
        ScheduleManager.getInst().startSchedule(mTimeDownTask, 1000L, 1000L);
    }

    @Override
    public void onBackPressed() {
        // 不做任何操作
    }

    @Override
    protected void onStop() {
        // The countdown stops while the screen is hidden, so navigation cannot fire in the
        // background.
        ScheduleManager.getInst().stopSchedule(mTimeDownTask);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
