import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.WeChatStandIn;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tw.com.fentevio.pushnotification.PushNotifyAPI;
import wechat.jsl.com.jslwechat.WeChatAPI;

/**
 * The game's part, which is not in this repo: it drives both plug-ins in Robolectric and prints
 * what comes back. Not part of the test run (README: run the example); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();

        // Android starts the game's launcher activity from the manifest.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loading the launch component's class by name lets the example start whatever activity
        // the manifest marks as launcher without referring to it in code; setup() takes it through
        // create, start and resume.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        System.out.println("started " + launch.getComponent().getClassName());

        PushNotifyAPI.setNoDisturbTime(context, 22, 7);
        // Delays are whole minutes: this entry is due one minute from now and the next one an hour
        // out, unless they fall inside the quiet hours.
        PushNotifyAPI.addNotify(context, 1, "Energy full", "Come back and play!", context.getPackageName(), "large_icon.png");
        PushNotifyAPI.addNotify(context, 60, "Daily reward", "Your reward is waiting.", context.getPackageName(), "");

        // The due alarm fires.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        System.out.println("scheduled alarms: " + shadowOf(alarmManager).getScheduledAlarms().size());
        // Only the one alarm the shadow lists next is fired, so the other notification stays
        // scheduled.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        // The fired PendingIntent is delivered through the main looper, so nothing is posted until
        // it is idled.
        ShadowLooper.idleMainLooper();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification posted : shadowOf(notificationManager).getAllNotifications()) {
            System.out.println("posted: title=" + posted.extras.getString(Notification.EXTRA_TITLE)
                    + ", text=" + posted.extras.getString(Notification.EXTRA_TEXT)
                    + ", large icon=" + (posted.getLargeIcon() != null));
        }
        // Cancels every alarm the plug-in saved, so the count printed next is zero.
        PushNotifyAPI.clearAllNotify(context);
        System.out.println("after clearAllNotify: " + shadowOf(alarmManager).getScheduledAlarms().size() + " alarms");

        // WeChat login, with the stand-in WeChat app installed.
        WeChatStandIn.install(context);
        WeChatAPI.init(context, "wx0123456789abcdef");
        System.out.println("WeChat there: " + WeChatAPI.isWeChatExist(context));
        // The callback prints the status next to SUCCEED so the two can be compared by eye.
        WeChatAPI.login(context, (status, token) -> System.out.println("login callback: status=" + status + " (SUCCEED=" + WeChatAPI.SUCCEED + "), code=" + token));
        // The request's state is WX_STATE, which the reply below echoes back; with ERR_OK that is
        // the case reported as SUCCEED with the code.
        System.out.println("request to WeChat: state=" + WeChatStandIn.takeRequest(context).state);
        WeChatStandIn.reply(context, BaseResp.ErrCode.ERR_OK, "code-from-wechat", WeChatAPI.WX_STATE);
    }
}
