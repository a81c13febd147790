/*
 * Sets the same free-edition values as the activity (paid flag off, paid-edition market link,
 * LeadBolt ad type and IDs), so whichever class loads first supplies them.
 */
package cube.hglite;

import org.lannoren.cubethemegenericlw.CubeThemeGenericLiveWallpaperService;
import org.lannoren.util.AppContants;

public class HGLiveWallpaperService extends CubeThemeGenericLiveWallpaperService {
	static{
		AppContants.aplicacionPaga = false;
		AppContants.marketAplicacionPaga = "market://details?id=cube.hg";
		
		AppContants.tipoAd = AppContants.TIPOS_AD.LEADBOLT;
		AppContants.LEADBOLT_INTERSTITIAL = "YOUR_LEADBOLT_INTERSTITIAL_ID";
		AppContants.LEADBOLT_APP_WALL = "YOUR_LEADBOLT_APP_WALL_ID";
		AppContants.LEADBOLT_ALERT = "YOUR_LEADBOLT_ALERT_ID";
	}
}
