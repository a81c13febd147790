/*
 * Bridges a subclass's renderer into Android's wallpaper service. onCreate asks the subclass for
 * the renderer once, so every engine, such as a preview and the home screen one, draws with the
 * same state object. Each engine runs its own GL thread on its own surface; the thread is paused
 * while the engine is hidden and stopped when the engine is destroyed.
 */
package org.lannoren.util;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A live wallpaper drawn with OpenGL. Each engine keeps a GLSurfaceView drawn on the engine's own
 * surface, and renders the wallpaper's state with it while the engine is visible.
 */
public abstract class AbstractLiveWallpaper extends WallpaperService {
	
	// The running wallpaper, so that the activity can tell its state about a new theme.
	public static AbstractLiveWallpaper liveWallpaper;
	public GLSurfaceView.Renderer state;
	
	protected abstract GLSurfaceView.Renderer crearEstado();
	
	@Override
	public void onCreate() {
		super.onCreate();
		state = crearEstado();
		// Set after state exists, so a reader of liveWallpaper always finds a renderer; onDestroy
		// clears it before the service goes.
		liveWallpaper = this;
	}
	
	@Override
	public void onDestroy() {
		liveWallpaper = null;
		super.onDestroy();
	}
	
	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}
	
	class GLEngine extends Engine {
		private WallpaperGLSurfaceView glSurfaceView;
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			glSurfaceView = new WallpaperGLSurfaceView(AbstractLiveWallpaper.this);
			glSurfaceView.setRenderer(state);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if(visible){
				glSurfaceView.onResume();
			}else{
				glSurfaceView.onPause();
			}
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.onDestroy();
		}
		
		/**
		 * Draws on the engine's surface instead of a window of its own.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}
			
			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView adds its callbacks and builds its EGL surface on the holder it
				// gets here, so returning the engine's holder makes it draw on the wallpaper.
				return getSurfaceHolder();
			}
			
			public void onDestroy() {
				// GLSurfaceView ends its GL thread when detached, so this stops the engine's
				// rendering.
				super.onDetachedFromWindow();
			}
		}
	}
}
