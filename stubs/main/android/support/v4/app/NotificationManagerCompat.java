package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationManagerCompat, which no registry here serves:
 * only from() and notify(), handed on to the framework's NotificationManager.
 */
public class NotificationManagerCompat
{
	private final NotificationManager m_Manager;

	private NotificationManagerCompat( NotificationManager mgr )
	{
		m_Manager=mgr;
	}

	public static NotificationManagerCompat from( Context context )
	{
		return new NotificationManagerCompat( (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE) );
	}

	public void notify( int iID, Notification notification )
	{
		m_Manager.notify( iID, notification );
	}
}
