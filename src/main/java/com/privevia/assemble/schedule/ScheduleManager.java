/*
 * Runs every CommonTask on one shared daemon Timer thread, so tasks run one after another and a
 * slow doTask delays the rest.
 */
package com.privevia.assemble.schedule;

import java.util.Timer;

/**
 * Runs CommonTasks on one background timer.
 */
public class ScheduleManager {

    private static final ScheduleManager sInst = new ScheduleManager();

    private final Timer mTimer = new Timer("ScheduleManager", true);

    public static ScheduleManager getInst() {
        return sInst;
    }

    public void startSchedule(CommonTask task, long delay, long period) {
        if (task == null) {
            return;
        }
        // Stopping first cancels any earlier schedule, so a task never runs on two schedules.
        task.stop();
        // Delay and period are in milliseconds; Timer throws IllegalArgumentException for a
        // negative delay or a period that is not positive.
        mTimer.schedule(task.start(), delay, period);
    }

    public void stopSchedule(CommonTask task) {
        if (task != null) {
            task.stop();
        }
    }
}
