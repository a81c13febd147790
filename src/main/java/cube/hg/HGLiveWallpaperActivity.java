/*
 * Flags the shared app settings as paid when this activity class loads.
 */
package cube.hg;

import org.lannoren.cubethemegenericlw.CubeThemeGenericLiveWallpaperActivity;
import org.lannoren.util.AppContants;

public class HGLiveWallpaperActivity extends CubeThemeGenericLiveWallpaperActivity {
	static{
		AppContants.aplicacionPaga = true;
	}
}
