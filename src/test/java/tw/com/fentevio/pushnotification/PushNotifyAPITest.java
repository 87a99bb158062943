/*
 * Checks the push-notification plug-in against Robolectric's alarm and notification shadows.
 * addNotify schedules an RTC_WAKEUP alarm whose PendingIntent carries the entry as JSON in
 * EXTRA_TEXT, and also saves that entry in the JSLPushNotify preferences under Json. Firing alarms
 * posts notifications and empties that store; quiet hours move triggers to the end of the window;
 * clearAllNotify cancels everything; and restoreJob re-arms only the entries still in the future.
 * The helpers read the shadows back: alarms() lists the scheduled alarms, dataOf() decodes an
 * alarm's entry, and fireAlarms() fires them all and collects what was posted.
 */
package tw.com.fentevio.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotifyAPITest {

    /**
     * Milliseconds per minute, because addNotify delays are in minutes while alarm times are epoch
     * milliseconds.
     */
    private static final long MINUTE = 60 * 1000L;
    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    private List<ScheduledAlarm> alarms() {
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    private String savedJson() {
        return context.getSharedPreferences("JSLPushNotify", Context.MODE_PRIVATE).getString("Json", "");
    }

    private PushNotifyData dataOf(ScheduledAlarm alarm) {
        // The alarm's PendingIntent keeps the Intent it was made with, and the entry rides in its
        // EXTRA_TEXT as JSON, so decoding it gives back the id, time and title.
        return PushNotifyData.fromJson(shadowOf(alarm.operation).getSavedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Fires every scheduled alarm as Android would and returns the notifications then posted. */
    private List<Notification> fireAlarms() throws Exception {
        // Iterates over a copy so that a change to the shadow's scheduled list while alarms fire
        // cannot break the loop.
        for (ScheduledAlarm alarm : new ArrayList<>(alarms())) {
            shadowOf(alarmManager).fireAlarm(alarm);
        }
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void addNotifySchedulesAWakeupAlarmAndSavesIt() {
        // addNotify reads the clock itself, so its trigger time can only be bounded between
        // readings taken before and after the calls.
        long lBefore = System.currentTimeMillis();
        PushNotifyAPI.addNotify(context, 10, "Title", "Message", "pkg", "large_icon.png");
        PushNotifyAPI.addNotify(context, 20, "Second", "Message", "pkg", "large_icon.png");
        long lAfter = System.currentTimeMillis();

        assertEquals(2, alarms().size());
        for (int i = 0; i < 2; i++) {
            ScheduledAlarm alarm = alarms().get(i);
            PushNotifyData data = dataOf(alarm);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            // On a fresh store the ids follow call order: 1, then 2.
            assertEquals(i + 1, data.id);
            assertEquals(alarm.triggerAtTime, data.time);
            // Worked bound for the second entry: it asked for 20 minutes, so its trigger lies
            // between lBefore + 1,200,000 ms and lAfter + 1,200,000 ms.
            assertTrue(alarm.triggerAtTime >= lBefore + (i + 1) * 10 * MINUTE && alarm.triggerAtTime <= lAfter + (i + 1) * 10 * MINUTE);
            // The store is one JSON string, so contains() checks that each entry's own JSON
            // appears in it.
            assertTrue(savedJson().contains(data.toJson()));
        }
    }

    /** Minutes from now until the next hh:mm, and that moment's calendar day. */
    private static int minutesUntil(int iHour, int iMinute, Calendar day) {
        long lNow = System.currentTimeMillis();
        // day is filled in for the caller, who reads back which calendar day the next hh:mm falls
        // on.
        day.setTimeInMillis(lNow);
        day.set(Calendar.HOUR_OF_DAY, iHour);
        day.set(Calendar.MINUTE, iMinute);
        day.set(Calendar.SECOND, 0);
        // If hh:mm today is now or already past, the target moves to tomorrow; at 14:00, asking
        // for 12:00 gives tomorrow's 12:00.
        if (day.getTimeInMillis() <= lNow) {
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Rounds up to whole minutes so the trigger is not before hh:mm; 90 minutes and 30 seconds
        // left gives 91.
        return (int) ((day.getTimeInMillis() - lNow + MINUTE - 1) / MINUTE);
    }

    /** Schedules one notification at the next hh:mm (to the minute) and returns its alarm time. */
    private Calendar scheduleAt(int iHour, int iMinute, Calendar day) {
        PushNotifyAPI.addNotify(context, minutesUntil(iHour, iMinute, day), "Title", "Message", "pkg", "");
        ScheduledAlarm alarm = alarms().get(0);
        // Cancelling each alarm once it is read leaves alarms().get(0) pointing at the next call's
        // alarm, since all three calls share one test.
        alarmManager.cancel(alarm.operation);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarm.triggerAtTime);
        return cal;
    }

    private static void assertAt(Calendar cal, Calendar day, int iDayOffset, int iHour, int iMinute) {
        // Shifts day in place, from the date minutesUntil found for hh:mm; for 23:30 with an
        // offset of 1, 07:00 is expected on the following day.
        day.add(Calendar.DAY_OF_YEAR, iDayOffset);
        assertEquals(day.get(Calendar.DAY_OF_YEAR), cal.get(Calendar.DAY_OF_YEAR));
        assertEquals(iHour, cal.get(Calendar.HOUR_OF_DAY));
        assertEquals(iMinute, cal.get(Calendar.MINUTE));
    }

    @Test
    public void quietHoursMoveTriggersInsideTheWindowToItsEnd() {
        // The window from 22 to 7 wraps past midnight.
        PushNotifyAPI.setNoDisturbTime(context, 22, 7);
        // Out of range: ignored, 22..7 stays in force.
        PushNotifyAPI.setNoDisturbTime(context, 25, 7);
        // One Calendar is reused; minutesUntil refills it before each check.
        Calendar day = Calendar.getInstance();

        // Inside the overnight window before midnight: 07:00 the next day.
        assertAt(scheduleAt(23, 30, day), day, 1, 7, 0);
        // Inside it after midnight: 07:00 the same day.
        assertAt(scheduleAt(3, 0, day), day, 0, 7, 0);
        // Outside it: unchanged.
        assertAt(scheduleAt(12, 0, day), day, 0, 12, 0);
    }

    @Test
    public void firedAlarmShowsTheNotificationAndDropsItsEntry() throws Exception {
        PushNotifyAPI.addNotify(context, 1, "Title", "Message", "pkg", "large_icon.png");
        // missing.png names no asset, so this notification is still posted, but without a large
        // icon.
        PushNotifyAPI.addNotify(context, 1, "No icon", "Message", "pkg", "missing.png");

        List<Notification> posted = fireAlarms();

        assertEquals(2, posted.size());
        Notification shown = posted.get(0);
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", shown.extras.getString(Notification.EXTRA_TEXT));
        // The small icon is the app's own icon from its ApplicationInfo.
        assertEquals(context.getApplicationInfo().icon, shown.getSmallIcon().getResId());
        assertNotNull(shown.getLargeIcon());
        assertNull(posted.get(1).getLargeIcon());
        // Both fired entries have been dropped from the store, so it reads back empty.
        assertEquals("", savedJson());
    }

    @Test
    public void tappingTheNotificationOpensMainActivity() throws Exception {
        PushNotifyAPI.addNotify(context, 1, "Title", "Message", "pkg", "large_icon.png");
        // send() runs the notification's content PendingIntent, as a tap would.
        fireAlarms().get(0).contentIntent.send();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Building MainActivity from the started intent checks that it comes up and shows its
        // window.
        assertTrue(Robolectric.buildActivity(MainActivity.class, started).setup().get().getWindow().getDecorView().isShown());
    }

    @Test
    public void nullContextAndNullJsonAreOnlyLogged() throws Exception {
        // A null context must not throw: the call is only logged and schedules nothing.
        PushNotifyAPI.addNotify(null, 1, "Title", "Message", "pkg", "large_icon.png");
        // An intent without entry JSON reaches the receiver the way a fired alarm would, but with
        // nothing to show.
        new WakeupReceiver().onReceive(context, new Intent());

        assertTrue(alarms().isEmpty());
        assertTrue(fireAlarms().isEmpty());
    }

    @Test
    public void clearAllNotifyCancelsEverySavedAlarm() {
        PushNotifyAPI.addNotify(context, 10, "Title", "Message", "pkg", "large_icon.png");
        PushNotifyAPI.addNotify(context, 20, "Second", "Message", "pkg", "large_icon.png");

        PushNotifyAPI.clearAllNotify(context);

        assertTrue(alarms().isEmpty());
        assertEquals("", savedJson());
    }

    @Test
    public void restoreJobReschedulesOnlyFutureEntries() {
        // A negative delay yields a trigger already in the past, which is the case restoreJob must
        // skip.
        PushNotifyAPI.addNotify(context, -5, "Past due", "Message", "pkg", "large_icon.png");
        PushNotifyAPI.addNotify(context, 30, "Future", "Message", "pkg", "large_icon.png");
        // The future entry's time is kept so the test can check that restoreJob re-arms it at the
        // same moment rather than recomputing it.
        long lFutureTime = alarms().get(1).triggerAtTime;
        // A restart drops every alarm.
        for (ScheduledAlarm alarm : alarms()) {
            // Only the alarms are cancelled; the saved JSON stays, as it does after a device
            // restart.
            alarmManager.cancel(alarm.operation);
        }

        PushNotifyAPI.restoreJob(context);

        assertEquals(1, alarms().size());
        assertEquals("Future", dataOf(alarms().get(0)).title);
        assertEquals(lFutureTime, alarms().get(0).triggerAtTime);
    }
}
