/*
 * Wraps doTask in a new TimerTask on every start, because a cancelled TimerTask cannot be
 * scheduled again. isRunning stays true from start until stop, including the gaps between runs.
 */
package com.privevia.assemble.schedule;

import java.util.TimerTask;

/**
 * A task that ScheduleManager runs on its background timer.
 */
public abstract class CommonTask {

    private TimerTask mTimerTask;

    protected abstract void doTask();

    public boolean isRunning() {
        return mTimerTask != null;
    }

    TimerTask start() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                doTask();
            }
        };
        return mTimerTask;
    }

    void stop() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
