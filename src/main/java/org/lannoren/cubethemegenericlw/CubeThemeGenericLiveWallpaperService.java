/*
 * Names the wallpaper service: the base class calls crearEstado once when the service is created,
 * and every engine then draws with the cube renderer it returns.
 */
package org.lannoren.cubethemegenericlw;

import android.opengl.GLSurfaceView;

import org.lannoren.cubethemegenericlw.state.CubeThemeGenericLiveWallpaperState;
import org.lannoren.util.AbstractLiveWallpaper;

public class CubeThemeGenericLiveWallpaperService extends AbstractLiveWallpaper {
	
	@Override
	protected GLSurfaceView.Renderer crearEstado() {
		return new CubeThemeGenericLiveWallpaperState(this);
	}
}
