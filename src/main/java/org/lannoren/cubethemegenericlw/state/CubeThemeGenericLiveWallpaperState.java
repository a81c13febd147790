/*
 * Renders the theme cube through jPCT, its callbacks running on the GL thread. onSurfaceChanged
 * must come before the first onDrawFrame, which uses the frame buffer. Each frame first checks the
 * cargarPaquete flag. When it is set, the frame resolves the saved id to a ThemePackage and loads
 * its seven images into the shared TextureManager, keyed by their "/raw/..." paths, before turning
 * the cube and drawing.
 */
package org.lannoren.cubethemegenericlw.state;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.lannoren.domain.ThemePackage;
import org.lannoren.themePackage.ThemePackageReader;
import org.lannoren.threed.SimpleCube;
import org.lannoren.util.FileUtil;

/**
 * Draws the cube of the package that the user chose in the activity (the file paqueteIdUsuario),
 * one face image on each face, over the package's background, turning a little each frame.
 */
public class CubeThemeGenericLiveWallpaperState implements GLSurfaceView.Renderer {
	private static final int ANCHO_CUBO = 10;
	private static final float DISTANCIA_CUBO = 50;
	
	private Context context;
	// Set from the activity's thread; the package is loaded on the GL thread, at the next frame.
	private volatile boolean cargarPaquete = true;
	private Texture fondo;
	public World world = new World();
	public SimpleCube cube = new SimpleCube(ANCHO_CUBO);
	public FrameBuffer frameBuffer;
	
	public CubeThemeGenericLiveWallpaperState(Context context) {
		this.context = context;
		cube.translate(0, 0, DISTANCIA_CUBO);
		world.addObject(cube);
	}
	
	public void reiniciarEstado() {
		cargarPaquete = true;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		frameBuffer = new FrameBuffer(gl, width, height);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		if(cargarPaquete){
			// Cleared before loading, so a reiniciarEstado call that lands during the load raises
			// the flag again and the next frame loads once more.
			cargarPaquete = false;
			cargarPaquete(obtenerPaqueteUsuario());
		}
		
		// Turns are per frame, not per second: at 0.02 radians a frame, a full turn about Y takes
		// about 314 frames.
		cube.rotateY(0.02f);
		cube.rotateX(0.01f);
		frameBuffer.clear();
		// Stretches the whole background, from (0,0) at its own size, over the whole buffer before
		// the world is drawn on top.
		frameBuffer.blit(fondo, 0, 0, 0, 0, fondo.getWidth(), fondo.getHeight(), frameBuffer.getWidth(), frameBuffer.getHeight(), -1, false);
		world.renderScene(frameBuffer);
		world.draw(frameBuffer);
		frameBuffer.display();
	}
	
	/**
	 * The package saved by the activity, or the first one when none was saved or its id is unknown.
	 */
	private ThemePackage obtenerPaqueteUsuario() {
		List<ThemePackage> themePackages = ThemePackageReader.getThemePackages(context);
		try {
			// The file holds the id as text, such as "18". A missing file throws an IOException
			// and text like "18\n" a NumberFormatException, and both fall back to the first
			// package.
			int id = Integer.parseInt(new String(FileUtil.obtenerContenidoStream(context.openFileInput("paqueteIdUsuario"))));
			for (ThemePackage themePackage : themePackages) {
				if(themePackage.id == id){
					return themePackage;
				}
			}
		} catch (NumberFormatException e) {
		} catch (IOException e) {
		}
		return themePackages.get(0);
	}
	
	/**
	 * Face image i goes on face i of the cube, its triangles 2i and 2i+1.
	 */
	private void cargarPaquete(ThemePackage themePackage) {
		try {
			for (int i = 0; i < 6; i++) {
				int textureId = TextureManager.getInstance().getTextureID(cargarTextura(themePackage.cubeImageUris[i]));
				cube.getPolygonManager().setPolygonTexture(2 * i, textureId);
				cube.getPolygonManager().setPolygonTexture(2 * i + 1, textureId);
			}
			// An IOException stops the load where it happens: faces set so far keep the new
			// textures, while the rest and fondo keep the earlier ones.
			fondo = TextureManager.getInstance().getTexture(cargarTextura(themePackage.backgroundImageUri));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private String cargarTextura(String uri) throws IOException {
		TextureManager textureManager = TextureManager.getInstance();
		// The path doubles as the texture name, so each image is read once and a package chosen
		// again reuses its textures.
		if(!textureManager.containsTexture(uri)){
			Uri path = Uri.parse("android.resource://" + context.getPackageName() + uri);
			InputStream imagen = context.getContentResolver().openInputStream(path);
			try {
				textureManager.addTexture(uri, new Texture(imagen));
			} finally {
				imagen.close();
			}
		}
		return uri;
	}
}
