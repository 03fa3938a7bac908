/*
 * Listens for the boot-completed broadcast and then schedules a repeating wake-up alarm that
 * starts myService through a PendingIntent.
 */
package com.jalvinex.com.marcelologistics.myService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class autoStartOnBoot extends BroadcastReceiver {
    private static final String TAG_BOOT_BROADCAST_RECEIVER = "BOOT_BROADCAST_RECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored, and comparing from the constant side also copes with a null
        // action.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            startServiceByAlarm(context);
        }
    }

    //Start a service by a repeating alarm, requested every 1000 ms.
    private void startServiceByAlarm(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent i = new Intent(context, myService.class);

            // Request code 0 with FLAG_UPDATE_CURRENT matches the same PendingIntent on every
            // boot, so setRepeating replaces the earlier alarm instead of adding one.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

            // RTC_WAKEUP with the current time makes the first start immediate and wakes a
            // sleeping device.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000, pendingIntent);
    }


}
