/*
 * Schedules local notifications as RTC_WAKEUP alarm broadcasts to WakeupReceiver and keeps each
 * pending one as a JSON record in a single SharedPreferences string, with the records joined by a
 * separator token. addNotify computes the trigger time, moving it past the stored no-disturb
 * window, takes a fresh id, appends the record and arms the alarm. The id serves as both the
 * PendingIntent request code and the notification id. displayNotify posts a notification from a
 * record's JSON and deletes that record; restoreJob re-arms records still in the future;
 * clearAllNotify cancels each stored alarm and then wipes the records.
 */
package tw.com.fentevio.pushnotification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PushNotifyAPI
{
	/**
	 * Action set on every alarm intent that addNotify creates; stopNotify relies on it to rebuild
	 * a matching PendingIntent.
	 */
	public static final String ACTION_SET_NOTIFY="SetNotify";
	/**
	 * Separates the JSON records in the stored string; each record is prefixed with it, so the
	 * stored value starts with the token.
	 */
	private static final String SAVE_SEPERATION_TOKEN="QZPB";
	private static final int    MILISEC_PER_MINUTE=60*1000;
	private static final String PREF_NAME="JSLPushNotify";
	private static final String PREF_KEY="Json";
	private static final String PREF_KEY_GENERATE_ID="newid";
	private static final String PREF_KEY_NO_DISTURB_FROM="NoDisturbFrom";
	private static final String PREF_KEY_NO_DISTURB_TO="NoDisturbTo";
	private static final String	CHANNEL_ID="JSLGame";
	
	/**
	 * Stores the window only when both hours lie within 0 to 24; otherwise it returns silently and
	 * the previous window stays. A start hour larger than the end hour, such as 22 to 8, is a
	 * window that crosses midnight.
	 */
	public static void setNoDisturbTime( Context context, int iFrom, int iTo )
	{
		if ( iFrom < 0 || iFrom > 24 || iTo < 0 || iTo > 24) 
		{
			return;
		}
		NoDisturbTime time=new NoDisturbTime( iFrom, iTo );
		saveNoDisturbTime( context, time );
	}
	
	/**
	 * Cancels the pending alarm of each stored record, then empties the record string;
	 * notifications that were already posted are not removed.
	 */
	public static void clearAllNotify( Context context )
	{
		List<PushNotifyData> listData=loadAllNotifyData( context );
		for(PushNotifyData data:listData )
		{
			stopNotify( context, data.id );
		}
		clearPreferenceString( context );
	}
	
	public static void addNotify( Context context, int iMinutes, String szTitle, String szMessage, String szPkg, String szLargeIcon )
	{
		if ( context == null )
		{
			Log.e("PushNotifyAPI","PushNotifyAPI.addNotify() error, context is null");
			return;
		}
		// The trigger is now plus iMinutes, moved to the end of the no-disturb window when it
		// falls inside it.
		long lTriggerTime=calculateNotifyTime( context, iMinutes );
		debugLogTime("預計推播時間",lTriggerTime);
		int iID=createID( context );
		Log.e("PushNotifyAPI","推播ID="+String.valueOf(iID));
		PushNotifyData data=new PushNotifyData( lTriggerTime, szTitle, szMessage, iID, ACTION_SET_NOTIFY, szPkg, szLargeIcon );
		// The same JSON is stored and also carried in the alarm intent, so displayNotify can build
		// the notification without reading storage.
		String szJson=data.toJson();
		saveNotifyDataJson( context, szJson );
		scheduleNotify( context, data, szJson );
	}
	
	/**
	 * Re-arms alarms only for records whose time is still ahead and leaves past records in
	 * storage. An exception is logged, and it ends the loop for the remaining records.
	 */
	public static void restoreJob( Context context )
	{
		try
		{
			List<PushNotifyData> listData=loadAllNotifyData(context);
			for(PushNotifyData data:listData )
			{
				long lCurrentTick=System.currentTimeMillis();
				if ( lCurrentTick < data.time )
				{
					scheduleNotify( context, data, data.toJson() );
				}
			}
		}
		catch(Exception e)
		{
			Log.e("PushNotifyAPI","restoreJob() failed:",e);
		}
	}

	/**
	 * Expects the JSON carried by the alarm intent; it logs and returns when that JSON does not
	 * parse.
	 */
	public static void displayNotify( Context context, String szJson )
	{
		PushNotifyData data=PushNotifyData.fromJson(szJson);
		if ( data == null )
		{
			Log.e("PushNotifyAPI","doNotify() error,  PushNotifyData not found");
			return;
		}
		
		PackageManager 		pm=context.getPackageManager();
		Intent 	   	   		launchIntent=pm.getLaunchIntentForPackage(context.getPackageName());
		Log.e("","---------------> launch package name: "+context.getPackageName());
		// Tapping the notification opens the app's launch activity, using request code 0 and no
		// flags.
		PendingIntent      	intent=PendingIntent.getActivity(context, 0, launchIntent, 0);
		Uri uriSound 		=RingtoneManager.getDefaultUri (RingtoneManager.TYPE_NOTIFICATION);
        // Null when the asset cannot be opened or decoded; in that case no large icon is set.
        Bitmap              bmpIcon=getBitmapFromAsset(context,data.largeicon); 
		NotificationManager mgr=createNotificationChannel(context,CHANNEL_ID);
		NotificationCompat.Builder builder=new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon( getIcon(context) )
				.setContentIntent(intent)
				.setContentTitle(data.title)
				.setContentText(data.msg)
				.setDefaults( NotificationCompat.DEFAULT_VIBRATE )
				.setSound(uriSound)
				.setAutoCancel(true)
				.setPriority(NotificationCompat.PRIORITY_HIGH);
		if(bmpIcon!=null)
		{
			builder.setLargeIcon(bmpIcon);
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			builder.setVibrate(new long[0]);
		}
		// A null manager means the channel step was skipped on versions before Android 8, so the
		// notification is posted through NotificationManagerCompat.
		if ( mgr == null )// < android 8
		{
			NotificationManagerCompat compat=NotificationManagerCompat.from(context);
			compat.notify( data.id, builder.build());
		}
		else // >= android 8
		{
			mgr.notify(data.id, builder.build());
		}
		// Deletes the record with this id, so restoreJob will not re-arm a notification that was
		// already shown.
		removePreferenceString(context, data.id );
	}
	/**
	 * Returns the application's icon resource id, or 0 if the package lookup throws.
	 */
	private static int getIcon(Context context) 
    {
        PackageManager pm=context.getPackageManager();
        int iIconID=0;
        try 
        {
            ApplicationInfo ai=pm.getApplicationInfo(context.getPackageName(), 0);
            iIconID=ai.icon;
        } 
        catch (Exception e) 
        {
        }
        return(iIconID);
    }
	/**
	 * The window length is (to - from) mod 24 hours. The trigger is tested against yesterday's
	 * window start, then today's; if it lies 0 to length hours after a start, the result is that
	 * start plus the length, otherwise the trigger is kept. With a window of 22 to 8 (length 10),
	 * a trigger at 23:30 is 25.5 h after yesterday's 22:00 but 1.5 h after today's, so it becomes
	 * 08:00 the next day. A trigger at 02:00 is 4 h after yesterday's 22:00, so it becomes 08:00
	 * today. A trigger at 12:00 is unchanged.
	 */
	private static long calculateNotifyTime(Context context, int minute) 
	{
		long lTriggerTime=System.currentTimeMillis(); 
		lTriggerTime += (long)minute*MILISEC_PER_MINUTE;

		NoDisturbTime time = loadNoDisturbTime(context);
		int  iFromHour=time.m_iFromHour;
		int  iToHour=time.m_iToHour;
		int  iDeltaHour=iToHour-iFromHour;
		if ( iDeltaHour < 0 )
		{
			iDeltaHour=iDeltaHour+24;
		}
		
		Calendar nextNotifyCal=null;
		Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(lTriggerTime);
		Log.e("PushNotifyAPI","原始推播時間:"+cal.getTime().toString());
		nextNotifyCal=cal;
		// Checking yesterday's start first catches triggers after midnight that fall in a window
		// which began the day before.
		Calendar day0 =createDontDisturbCalendar(lTriggerTime, -24, iFromHour);
		Log.e("PushNotifyAPI","昨天勿打擾起始時間:"+day0.getTime().toString()+" "+String.valueOf(iDeltaHour)+"小時內");
		float fDeltaHour=miliSecToHour( calcCalendarDiffMiliSec( cal, day0 ) );
		if ( fDeltaHour < 0 || fDeltaHour > iDeltaHour )
		{
			day0=createDontDisturbCalendar(lTriggerTime,0, iFromHour);
			Log.e("PushNotifyAPI","今天勿打擾起始時間:"+day0.getTime().toString()+" "+String.valueOf(iDeltaHour)+"小時內");
			fDeltaHour=miliSecToHour( calcCalendarDiffMiliSec( cal, day0 ) );
			// only move the trigger when it falls inside today's no-disturb window
			if ( fDeltaHour >= 0 && fDeltaHour <= iDeltaHour )
			{
				nextNotifyCal=day0;
				day0.add(Calendar.HOUR_OF_DAY, iDeltaHour);
			}
		}
		else
		{
			nextNotifyCal=day0;
			// day0 is the same object as nextNotifyCal, so adding the length moves the returned
			// time to the end of the window.
			day0.add(Calendar.HOUR_OF_DAY, iDeltaHour);
		}
		return nextNotifyCal.getTimeInMillis();
	}

	/**
	 * Takes the trigger's date after shifting by iOffsetHour (-24 gives yesterday), then sets the
	 * hour to the window start with minute and second set to zero. The milliseconds keep the
	 * trigger's value.
	 */
	private static Calendar createDontDisturbCalendar( long lTriggerTime, int iOffsetHour, int iDontDisturbStartHour ) 
	{
		Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(lTriggerTime);
		cal.add(Calendar.HOUR_OF_DAY,iOffsetHour);
		cal.set(Calendar.HOUR_OF_DAY,iDontDisturbStartHour);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		return cal;
	}

	private static void debugLogTime( String szMsg,long lTriggerTime)
	{
		Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(lTriggerTime);
		Log.e("PushNotifyAPI",szMsg+cal.getTime().toString());
	}
	
	/**
	 * Creates the channel and returns the manager only on Android 8 and later; earlier versions
	 * get null. Creating a channel whose id already exists leaves its existing importance and
	 * vibration settings in place.
	 */
	private static NotificationManager createNotificationChannel( Context context, String szChannelID) 
	{
		NotificationManager mgr=null;
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O )
		{
			CharSequence name = "JSLGameChannel";
			String description = "";
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel = new NotificationChannel(szChannelID, name, importance);
			channel.setDescription(description);
			channel.enableLights(true);
			channel.setLightColor(Color.RED);
			channel.enableVibration(true);
			channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			mgr = context.getSystemService(NotificationManager.class);
			mgr.createNotificationChannel(channel);
		}
		return mgr;
	}

	/**
	 * The result is positive when d2 is later than d1.
	 */
	private static long calcCalendarDiffMiliSec(Calendar d2 , Calendar d1) 
	{
		return d2.getTime().getTime() - d1.getTime().getTime();
	}

	/**
	 * Example: 5,400,000 ms gives 1.5 hours.
	 */
	private static float miliSecToHour( long lMiliSec )
	{
		return lMiliSec/(3600f*1000f);
	}
	
    /**
     * Returns the stored id and saves the next one. The first call returns 1, and a stored 65530
     * is returned while 1 is saved, so ids stay within 1 to 65530 but can repeat.
     */
    private static int createID( Context context )
	{
    	SharedPreferences pref=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
    	int iID=pref.getInt(PREF_KEY_GENERATE_ID,1);
    	int iNextID=(iID+1>65530)?(1):(iID+1);
    	pref.edit().putInt(PREF_KEY_GENERATE_ID, iNextID).commit();
    	return iID;
	}
    
	/**
	 * The record id is the request code, so each notification gets its own PendingIntent;
	 * FLAG_UPDATE_CURRENT replaces the extras when an id is reused. Nothing is scheduled if
	 * AlarmManager is null.
	 */
	private static void scheduleNotify( Context context, PushNotifyData data, String szJsonNotifyData )
	{
		Intent intent=new Intent(context, WakeupReceiver.class);
		intent.setAction(data.action);
		intent.putExtra( Intent.EXTRA_TEXT, szJsonNotifyData );
		PendingIntent pi=PendingIntent.getBroadcast(context, data.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager mgr=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if ( mgr != null )
		{
			mgr.set(AlarmManager.RTC_WAKEUP, data.time, pi);
		}
	}

	/**
	 * Rebuilds an intent with the same target, action and request code as scheduleNotify. Extras
	 * are ignored when PendingIntents are matched, so this finds the armed alarm and cancels it.
	 */
	private static void stopNotify( Context context, int iID )
	{
		Log.e("PushNotifyAPI","stopNotify()--> id = "+String.valueOf(iID));
		Intent intent=new Intent(context, WakeupReceiver.class);
		intent.setAction(ACTION_SET_NOTIFY);
		PendingIntent pi=PendingIntent.getBroadcast(context, iID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager mgr=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if ( mgr != null )
		{
			mgr.cancel(pi);
		}
	}
	
	private static void saveNotifyData( Context context, PushNotifyData data )
	{
		String szJson=data.toJson();
		saveNotifyDataJson( context, szJson );
	}
	
	/**
	 * Reads and rewrites the whole string, appending the token plus the JSON, so the value has the
	 * form token{...}token{...}.
	 */
	private static void saveNotifyDataJson( Context context, String szJson )
	{
		String szPrevData=loadPreferenceString( context );
		szPrevData+=SAVE_SEPERATION_TOKEN+szJson;
		SharedPreferences pref=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		pref.edit().putString(PREF_KEY,szPrevData).commit();
	}
	
	/**
	 * Splitting yields an empty first element from the leading token, and the length check skips
	 * it.
	 */
	private static List<PushNotifyData> loadAllNotifyData( Context context )
	{
		String[] arszJson=loadPreferenceArray( context );
		List<PushNotifyData> listData=new ArrayList<PushNotifyData>();
		for(String szJson:arszJson )
		{
			if ( szJson != null )
			{
				if ( szJson.length()!=0 )
				{
					PushNotifyData data=PushNotifyData.fromJson(szJson);
					// A record split by the token yields fragments that do not parse; they are skipped.
					if ( data != null )
					{
						listData.add(data);
					}
				}
			}
		}
		return listData;
	}
	
	private static String loadPreferenceString( Context context )
	{
		return context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).getString(PREF_KEY,"");
	}
	
	private static String[] loadPreferenceArray( Context context )
	{
		return loadPreferenceString(context).split(SAVE_SEPERATION_TOKEN);
	}
	
	private static void clearPreferenceString( Context context )
	{
		SharedPreferences pref=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		pref.edit().putString(PREF_KEY,"").commit();
	}
	
	private static void saveNoDisturbTime(Context context, NoDisturbTime time )
	{
		SharedPreferences pref=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		pref.edit().putInt(PREF_KEY_NO_DISTURB_FROM, time.m_iFromHour).putInt(PREF_KEY_NO_DISTURB_TO, time.m_iToHour).commit();
	}
	
	/**
	 * When nothing was saved, both hours default to 0, which gives a zero-length window.
	 */
	private static NoDisturbTime loadNoDisturbTime(Context context)
	{
		SharedPreferences pref=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		int iFromHour=pref.getInt(PREF_KEY_NO_DISTURB_FROM,0);
		int iToHour=pref.getInt(PREF_KEY_NO_DISTURB_TO,0);
		return new NoDisturbTime( iFromHour, iToHour );
		
	}
	/**
	 * Rewrites storage without the given id. It loads every record that parses, clears the string,
	 * then re-appends the others in their original order; records that did not parse are dropped.
	 */
	private static void removePreferenceString(Context context, int iID )
	{
		List<PushNotifyData> listNotifyData=loadAllNotifyData( context );
		clearPreferenceString( context );
		for( PushNotifyData data:listNotifyData )
		{
			if ( data.id != iID )
			{
				saveNotifyData( context, data );
			}
		}
	}
	/**
	 * Returns null when opening the asset throws IOException or when BitmapFactory cannot decode
	 * the stream.
	 */
	public static Bitmap getBitmapFromAsset( Context context, String szFilePath )
	{
	  AssetManager assetManager=context.getAssets();
	  Bitmap bitmap=null;
	
	  InputStream is=null;
	  try 
	  {
	    is=assetManager.open(szFilePath);
	    bitmap=BitmapFactory.decodeStream(is);
	    is.close();
	  } 
	  catch (IOException e) 
	  {
	  }
	  return bitmap;
	}
}
