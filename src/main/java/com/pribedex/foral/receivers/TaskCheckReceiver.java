/*
 * Sets a one-shot wall-clock alarm that later broadcasts to this receiver, which then runs
 * AppState.checkTasks with the receiving context.
 */
package com.pribedex.foral.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppState;

/**
 * Receiver for task checking alarm
 */
public class TaskCheckReceiver extends BroadcastReceiver {

    private final String tag = "TaskCheckReceiver";

    /**
     * Schedule task check alarm
     * @param context - Context
     * @param delayMillis - Delay before check
     */
    public static void scheduleCheck(Context context, int delayMillis) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent startIntent = new Intent(context, TaskCheckReceiver.class);
        // Request code 0 and an identical intent on every call give the same PendingIntent, so a
        // new schedule replaces any alarm that has not fired yet.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, startIntent, 0);
        // RTC counts in wall-clock time and does not wake the device; the delay is added to the
        // current time.
        alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppState.checkTasks(context);
    }
}
