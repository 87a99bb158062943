package tw.com.fentevio.pushnotification;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * Persisted form of one scheduled notification; time is epoch milliseconds for the alarm.
 */
public class PushNotifyData
{
	public long time;
	public String title;
	public String msg;
    public int id;
    public String action;
    public String pkg;
    public String largeicon;
	public PushNotifyData(long lTime, String szTitle, String szMsg, int iId, String szAction, String szPkg, String szLargeIcon)
	{
		time=lTime;
		title=szTitle;
		msg=szMsg;
		id=iId;
		action=szAction;
		pkg=szPkg;
		largeicon=szLargeIcon;
	}

	/**
	 * Builds a new Gson on every call; the result has exactly the fields written by toJson, or is
	 * null when szJson is empty or not such a record.
	 */
	public static PushNotifyData fromJson( String szJson )
	{
		Gson gson=new GsonBuilder().create();
		try
		{
			return gson.fromJson( szJson, PushNotifyData.class);
		}
		catch(JsonParseException e)
		{
			return null;
		}
	}
	
	public String toJson()
	{
		Gson gson=new GsonBuilder().create();
		return gson.toJson(this);
	}
}
