/*
 * Adds the wallpaper checks to every app's tests. iniciarWallpaper finds and starts the app's
 * wallpaper service as the system would, then calls the renderer directly in place of a GL thread,
 * with a null GL and a 480 by 800 surface. assertMuestra then reads which textures the last frame
 * put on the cube and which background it blitted.
 */
package org.lannoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.service.wallpaper.WallpaperService;

import com.threed.jpct.TextureManager;

import java.util.Arrays;

import org.junit.Test;
import org.lannoren.cubethemegenericlw.R;
import org.lannoren.cubethemegenericlw.state.CubeThemeGenericLiveWallpaperState;
import org.lannoren.util.AbstractLiveWallpaper;
import org.robolectric.Robolectric;

/**
 * Each app's live wallpaper: the service as Android starts it, its renderer as the GL thread calls it.
 */
public abstract class AppWallpaperTest extends AppTest {

	private CubeThemeGenericLiveWallpaperState iniciarWallpaper() throws Exception {
		// The first wallpaper service in the app's package must require BIND_WALLPAPER and point
		// its meta-data at R.xml.wallpaper.
		ServiceInfo info = app.getPackageManager().queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0).serviceInfo;
		assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
		assertEquals(R.xml.wallpaper, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));
		WallpaperService service = Robolectric.setupService(Class.forName(info.name).asSubclass(WallpaperService.class));
		WallpaperService.Engine engine = service.onCreateEngine();
		// The engine is created with its own holder and made visible before any drawing.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		assertSame(service, AbstractLiveWallpaper.liveWallpaper);
		CubeThemeGenericLiveWallpaperState state = (CubeThemeGenericLiveWallpaperState) AbstractLiveWallpaper.liveWallpaper.state;
		// onSurfaceChanged must precede onDrawFrame, since the frame buffer is made there; this
		// first frame also loads the saved package.
		state.onSurfaceChanged(null, 480, 800);
		state.onDrawFrame(null);
		return state;
	}

	/** The last frame showed the package's face i on triangles 2i and 2i+1, over its background. */
	private void assertMuestra(CubeThemeGenericLiveWallpaperState state, String paquete) {
		TextureManager textureManager = TextureManager.getInstance();
		for (int i = 0; i < 12; i++) {
			// i / 2 + 1 maps triangles to face files: 0 and 1 to face1, and 10 and 11 to face6.
			assertEquals(textureManager.getTextureID("/raw/" + paquete + "_face" + (i / 2 + 1)), (int) state.cube.getPolygonManager().textures.get(i));
		}
		// The frame must have blitted the package's background and nothing else.
		assertEquals(Arrays.asList(textureManager.getTexture("/raw/" + paquete + "_back")), state.frameBuffer.blitted);
	}

	@Test
	public void wallpaperDrawsFirstPackageTurning() throws Exception {
		CubeThemeGenericLiveWallpaperState state = iniciarWallpaper();
		assertMuestra(state, "artistic");
		float giro = state.cube.rotationY;
		state.onDrawFrame(null);
		// A delta of 0 makes any change in rotationY pass.
		assertNotEquals(giro, state.cube.rotationY, 0);
	}

	@Test
	public void wallpaperFallsBackToFirstPackageOnUnknownId() throws Exception {
		// Id 99 matches no package, so the first, artistic, is shown.
		escribir("paqueteIdUsuario", "99");
		assertMuestra(iniciarWallpaper(), "artistic");
	}

	@Test
	public void pickInChooserReachesRunningWallpaper() throws Exception {
		CubeThemeGenericLiveWallpaperState state = iniciarWallpaper();
		// Three uses left, so a free app's chooser allows the pick.
		escribir("validacionUsoThemes", "3");
		iniciar();
		clic("Choose themes");
		clic("Asian");
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertEquals("2", leer("paqueteIdUsuario"));
		// Only one more frame is drawn, so the pick must already have raised the state's reload
		// flag.
		state.onDrawFrame(null);
		assertMuestra(state, "asian");
	}
}
