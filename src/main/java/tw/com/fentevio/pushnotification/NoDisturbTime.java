/*
 * Pairs a start hour and an end hour for the daily no-disturb window.
 */
package tw.com.fentevio.pushnotification;

public class NoDisturbTime
{
	public int m_iFromHour=0;
	public int m_iToHour=0;
	
	public NoDisturbTime( int iFromHour, int iToHour)
	{
		m_iFromHour=iFromHour;
		m_iToHour=iToHour;
	}
	
}
