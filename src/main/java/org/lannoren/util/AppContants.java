/*
 * Global mutable statics that the library reads at run time; nothing resets them, so a value set
 * once is seen by every later reader.
 */
package org.lannoren.util;

/**
 * Settings of the app that runs the library. Each app sets them in static blocks of its activity
 * and its wallpaper service; the defaults are the library's own: free, with AdMob.
 */
public class AppContants {
	/**
	 * tipoAd picks which of these ad kinds a free app uses.
	 */
	public enum TIPOS_AD { ADMOB, LEADBOLT }
	
	public static boolean aplicacionPaga = false;
	public static String marketAplicacionPaga;
	public static TIPOS_AD tipoAd = TIPOS_AD.ADMOB;
	
	public static String LEADBOLT_INTERSTITIAL;
	public static String LEADBOLT_APP_WALL;
	public static String LEADBOLT_ALERT;
	public static String ADMOB_PUBLISHER_OR_MEDIATION_ID = "YOUR_ADMOB_PUBLISHER_OR_MEDIATION_ID";
	public static String AD_TEST_DEVICE = "TEST_DEVICE_ID_PLACEHOLDER";
	
	// Set by the main activity at start-up; market links and resource uris are built from it.
	public static String packageName;
}
