/*
 * Robolectric tests of the boot receiver. A boot broadcast must schedule a repeating wake-up alarm
 * whose firing starts myService, while another action delivered to the same receiver must schedule
 * nothing.
 */
package com.jalvinex.com.marcelologistics.myService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class autoStartOnBootTest {

    private final Application application = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarmes() {
        return shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void demarrageProgrammeLAlarmeQuiLanceLeService() {
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued broadcast on the main looper, so the receiver has acted before the alarm
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarme = alarmes().peekNextScheduledAlarm();
        // The alarm uses wall-clock time with wake-up and repeats every 1000 ms; firing it through
        // the shadow must start myService.
        assertEquals(AlarmManager.RTC_WAKEUP, alarme.getType());
        assertEquals(1000, alarme.getIntervalMs());
        alarmes().fireAlarm(alarme);
        assertEquals(myService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void autreActionNeProgrammeRien() {
        // The intent names the receiver class, so it reaches the receiver directly. The empty
        // alarm queue then shows that the receiver itself checks the action.
        application.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setClass(application, autoStartOnBoot.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarmes().peekNextScheduledAlarm());
    }
}
