/*
 * Hands every builder call straight to the framework's Notification.Builder, whose constructor
 * with a channel ID exists only from API 26; the support library's builder also runs on older
 * Android versions.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the support library's NotificationCompat, which no registry here serves: only the
 * members that PushNotifyAPI.displayNotify calls, each handed on to the framework's
 * Notification.Builder.
 */
public class NotificationCompat
{
	public static final int DEFAULT_VIBRATE=Notification.DEFAULT_VIBRATE;
	public static final int PRIORITY_HIGH=Notification.PRIORITY_HIGH;

	public static class Builder
	{
		private final Notification.Builder m_Builder;

		public Builder( Context context, String szChannelID )
		{
			m_Builder=new Notification.Builder( context, szChannelID );
		}

		public Builder setSmallIcon( int iIcon )
		{
			m_Builder.setSmallIcon( iIcon );
			return this;
		}

		public Builder setContentIntent( PendingIntent intent )
		{
			m_Builder.setContentIntent( intent );
			return this;
		}

		public Builder setContentTitle( CharSequence title )
		{
			m_Builder.setContentTitle( title );
			return this;
		}

		public Builder setContentText( CharSequence text )
		{
			m_Builder.setContentText( text );
			return this;
		}

		public Builder setDefaults( int iDefaults )
		{
			m_Builder.setDefaults( iDefaults );
			return this;
		}

		public Builder setSound( Uri uriSound )
		{
			m_Builder.setSound( uriSound );
			return this;
		}

		public Builder setAutoCancel( boolean bAutoCancel )
		{
			m_Builder.setAutoCancel( bAutoCancel );
			return this;
		}

		public Builder setPriority( int iPriority )
		{
			m_Builder.setPriority( iPriority );
			return this;
		}

		public Builder setLargeIcon( Bitmap bmpIcon )
		{
			m_Builder.setLargeIcon( bmpIcon );
			return this;
		}

		public Builder setVibrate( long[] alPattern )
		{
			m_Builder.setVibrate( alPattern );
			return this;
		}

		public Notification build()
		{
			return m_Builder.build();
		}
	}
}
