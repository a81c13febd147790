/*
 * Flags the shared app settings as paid when this service class loads.
 */
package cube.hg;

import org.lannoren.cubethemegenericlw.CubeThemeGenericLiveWallpaperService;
import org.lannoren.util.AppContants;

public class HGLiveWallpaperService extends CubeThemeGenericLiveWallpaperService {
	static{
		AppContants.aplicacionPaga = true;
	}
}
