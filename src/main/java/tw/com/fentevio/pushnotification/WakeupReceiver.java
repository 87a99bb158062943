package tw.com.fentevio.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * A BroadcastReceiver that takes the json text from the intent's EXTRA_TEXT
 * and hands it to PushNotifyAPI to display a notification.
 */

public class WakeupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String szJson = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (szJson == null) {
            Log.e("WakeupReceiver", "onReceive: null");
        }
        else {
            Log.e("WakeupReceiver", "onReceive:" + szJson);
        }

        // szJson may be null here and is passed on unchanged, so PushNotifyAPI.displayNotify must
        // accept a missing extra.
        PushNotifyAPI.displayNotify(context, szJson);
    }
}
