/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.fentevio.entco.trv;

public final class Manifest 
{
	public static final class permission 
	{
		public static final String C2D_MESSAGE="com.fentevio.entco.trv.permission.C2D_MESSAGE";
	}
}
