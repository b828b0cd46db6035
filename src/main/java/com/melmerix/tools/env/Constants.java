/*
 * Holds two app-wide key strings as compile-time constants for services that are set up elsewhere.
 */
package com.melmerix.tools.env;

public class Constants {
	public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
	public static final String UMENG_KEY = "YOUR_UMENG_KEY";
}
