/*
 * Configures the free edition when this activity class loads: it clears the paid flag, stores the
 * paid edition's market link, and selects LeadBolt ads with their IDs.
 */
package cube.hglite;

import org.lannoren.cubethemegenericlw.CubeThemeGenericLiveWallpaperActivity;
import org.lannoren.util.AppContants;

public class HGLiveWallpaperActivity extends CubeThemeGenericLiveWallpaperActivity {
	static{
		AppContants.aplicacionPaga = false;
		AppContants.marketAplicacionPaga = "market://details?id=cube.hg";
		
		AppContants.tipoAd = AppContants.TIPOS_AD.LEADBOLT;
		AppContants.LEADBOLT_INTERSTITIAL = "YOUR_LEADBOLT_INTERSTITIAL_ID";
		AppContants.LEADBOLT_APP_WALL = "YOUR_LEADBOLT_APP_WALL_ID";
		AppContants.LEADBOLT_ALERT = "YOUR_LEADBOLT_ALERT_ID";
	}
}
