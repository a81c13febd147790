/*
 * Runs the settings screen of a cube-theme live wallpaper: a main menu list, a theme chooser list,
 * and ad views that gate theme changes in the free version. cambiarLayoutView swaps between the
 * two layouts and records which one is current, which the popups and the back key read later. A
 * counter kept in the private file "validacionUsoThemes" is lowered when a theme other than the
 * first is picked and set back to 3 when an ad is clicked through. Once that counter reaches 0 or
 * less, the chooser shows a popup with a blinking banner or an interstitial instead of applying
 * the theme. The chosen theme id is saved to "paqueteIdUsuario", and the running wallpaper's state
 * is reset when a wallpaper instance exists.
 */
package org.lannoren.cubethemegenericlw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pad.android.iappad.AdController;
import com.pad.android.listener.AdListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.lannoren.cubethemegenericlw.state.CubeThemeGenericLiveWallpaperState;
import org.lannoren.domain.EstadoBoton;
import org.lannoren.domain.ThemePackage;
import org.lannoren.themePackage.ThemePackageReader;
import org.lannoren.util.AbstractLiveWallpaper;
import org.lannoren.util.AppContants;
import org.lannoren.util.FileUtil;
import org.lannoren.util.MenuPrincipalLazyAdapter;

public class CubeThemeGenericLiveWallpaperActivity extends Activity {
	
	private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
	private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	private static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	
	/**
	 * Chooses the start mode: true shows the menu inside a normal themed activity, false opens a
	 * small 320x100 window at the top of the screen. Both onCreate and setTheme read it.
	 */
	public static boolean BOOT_TYPE_LAUNCHER_APPLICATION = true;
	
	private final int REQUEST_CODE_SELECCIONAR_WALLPAPER = 1;
	
	private PopupWindow popupWindow;
	/**
	 * Stop flag for the blink loop; set by detenerRelampaguearAdmobView and cleared when a new
	 * loop starts.
	 */
	boolean finalizarRelampagueo = false;
	/**
	 * The blink thread that is allowed to run; a loop exits once this field points to a different
	 * thread.
	 */
	private volatile Thread relampagueo;
	
	private AdView adView;
	private AdController leadboltAdControllerMenuPrincipal;
	private AdController leadboltAdControllerElegirTemas;
	private AdController leadboltAdControllerDescargarAplicaciones;
	private ProgressDialog progressDialog;
	/**
	 * Layout resource last passed to cambiarLayoutView; onBackPressed, the popups and the no-fill
	 * handler branch on it.
	 */
	private int currentLayoutViewId;
	private int width, height;
	private WindowManager.LayoutParams windowLayout;
	/**
	 * Set when the banner reports NO_FILL on the theme chooser, so the chooser shows the no-fill
	 * popup instead of the enable-themes popup. The chooser clears it again at the end of its
	 * rebuild.
	 */
	private boolean adNoFill;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       // In launcher mode the package name is stored first, because the menu's share link and
	       // the theme image URIs are built from AppContants.packageName.
	       if(BOOT_TYPE_LAUNCHER_APPLICATION){
	    	   AppContants.packageName = this.getApplicationContext().getPackageName() ;
	    	   cambiarVistaMenuPrincipal();
	       }else{
	    	   obtenerMedidasDisplay();
	           // Overlay mode: a 320x100 window pinned to the top. FLAG_NOT_TOUCH_MODAL lets
	           // touches outside it reach the windows behind, and FLAG_WATCH_OUTSIDE_TOUCH still
	           // reports them here.
	           windowLayout = new WindowManager.LayoutParams(320, 100, WindowManager.LayoutParams.TYPE_APPLICATION, 
				                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, 
				                PixelFormat.TRANSPARENT);
	           windowLayout.gravity = Gravity.TOP;
	           windowLayout.x = 0;
	           windowLayout.y = 0;
	           getWindow().setAttributes(windowLayout);
	       }
	       
	}
	
	@Override
	public void setTheme(int resid) {
		// In launcher mode the platform's plain Theme replaces whatever theme is requested, so the
		// manifest theme only applies in overlay mode.
		super.setTheme(BOOT_TYPE_LAUNCHER_APPLICATION?android.R.style.Theme:resid);
	}
	
	@Override
	protected void onDestroy() {
		// Every ad controller and the banner is released before the activity goes away. Blinking
		// is stopped first so the loop does not keep posting toggles to a destroyed banner.
		if(leadboltAdControllerDescargarAplicaciones!=null){
			leadboltAdControllerDescargarAplicaciones.destroyAd();
		}
		
		if(leadboltAdControllerElegirTemas!=null){
			leadboltAdControllerElegirTemas.destroyAd();
		}
		
		if(leadboltAdControllerMenuPrincipal!=null){
			leadboltAdControllerMenuPrincipal.destroyAd();
		}
		
		detenerRelampaguearAdmobView();
		if(adView!=null){
			adView.destroy();
		}
		
		super.onDestroy();
	}

	public boolean onTouchEvent(MotionEvent event) {
	      return super.onTouchEvent(event);
	}


	protected void onActivityResult(
	 int requestCode, int resultCode,
	 Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 

		switch(requestCode) {
		 // After the live wallpaper chooser closes, the task moves to the background whatever
		 // resultCode says, so the user lands on the home screen with the new wallpaper.
		 case REQUEST_CODE_SELECCIONAR_WALLPAPER:
			 moveTaskToBack(true);
			 break;

		}
	}


	/**
	 * Shows the app-wall ad. The controller is built once and reused, and loadAd runs on every
	 * call. Each listener callback hides the progress dialog that the menu opens just before this
	 * call, so whichever event arrives first ends the spinner.
	 */
	private void cargarAdLeadboltDescargarAplicaciones() {
		if(leadboltAdControllerDescargarAplicaciones==null){
			leadboltAdControllerDescargarAplicaciones = new AdController(this, AppContants.LEADBOLT_APP_WALL,new AdListener() {
				@Override
				public void onAdResumed() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdProgress() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdPaused() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdLoaded() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdHidden() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdFailed() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdCompleted() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdClosed() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdClicked() {
					ocultarProgressDialog();
				}
				
				@Override
				public void onAdAlreadyCompleted() {
					ocultarProgressDialog();
				}
			});
		}
		
		leadboltAdControllerDescargarAplicaciones.loadAd();
    }
	
	/**
	 * Loads the interstitial used by the enable-themes popup. Only a click on it matters: it
	 * refills the theme counter through resetearContadorAds.
	 */
	private void cargarAdLeadboltElegirTema() {
		System.out.println("-----------------> cargarAdLeadboltElegirTema");
		if(leadboltAdControllerElegirTemas==null){
			leadboltAdControllerElegirTemas = new AdController(this, AppContants.LEADBOLT_INTERSTITIAL,new AdListener() {
				@Override
				public void onAdResumed() {}
				
				@Override
				public void onAdProgress() {}
				
				@Override
				public void onAdPaused() {}
				
				@Override
				public void onAdLoaded() {}
				
				@Override
				public void onAdHidden() {}
				
				@Override
				public void onAdFailed() {}
				
				@Override
				public void onAdCompleted() {}
				
				@Override
				public void onAdClosed() {}
				
				@Override
				public void onAdClicked() {
					//restablece el contador de usos de themes disponibles
					resetearContadorAds();
				}
				
				@Override
				public void onAdAlreadyCompleted() {}
			});
		}
		
		leadboltAdControllerElegirTemas.loadAd();
    }
	
	private void cargarAdLeadboltMenuPrincipal() {
		System.out.println("-----------------> cargarAdLeadboltMenuPrincipal");
		if(leadboltAdControllerMenuPrincipal==null){
			leadboltAdControllerMenuPrincipal = new AdController(this, AppContants.LEADBOLT_INTERSTITIAL);
		}
		
		leadboltAdControllerMenuPrincipal.loadAd();
    }
	
	/**
	 * Puts the single shared banner at index 0 of viewGroup, in the free version only. An AdView
	 * already at index 0 is removed first, so repeated calls on the same container do not stack
	 * banners. The AdView and its listener are created once, and a fresh request is loaded on
	 * every call.
	 */
	private void agregarYCargarAdmobView(ViewGroup viewGroup) {
		if(!AppContants.aplicacionPaga){
			if(viewGroup.getChildAt(0) instanceof AdView){
				viewGroup.removeViewAt(0);
			}
			
			if(adView==null){
				// Create the adView
				adView = new AdView(this, AdSize.BANNER, AppContants.ADMOB_PUBLISHER_OR_MEDIATION_ID);
				adView.setAdListener(new com.google.ads.AdListener() {
					@Override
					public void onReceiveAd(Ad ad) {
						adNoFill = false;
					}
					
					@Override
					public void onPresentScreen(Ad ad) {
					}
					
					@Override
					public void onLeaveApplication(Ad ad) {
						detenerRelampaguearAdmobView();
						if(popupWindow != null){
							popupWindow.dismiss();
						}
					}
					
					@Override
					public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
						// A NO_FILL while the chooser is showing rebuilds the chooser with themes
						// fully enabled. A user who cannot be shown an ad can then still pick any
						// theme, and the adNoFill flag makes the chooser show the no-fill message.
						if(error == AdRequest.ErrorCode.NO_FILL && currentLayoutViewId == R.layout.elegir_temas) {
							adNoFill = true;
							cambiarVistaElegirTemas(true);
						}
					}
					
					@Override
					public void onDismissScreen(Ad ad) {
						//restablece el contador de usos de themes disponibles
						resetearContadorAds();
					}
				});
			}
			
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(AppContants.AD_TEST_DEVICE);
			adView.loadAd(adRequest);
			
			// Add the adView to it
			if(viewGroup instanceof LinearLayout){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.RIGHT;
				adView.setLayoutParams(params);
			}
			
			// A View can have only one parent; adding the shared banner while it is still attached
			// elsewhere, for example to a dismissed popup or to the previous layout, would throw.
			if(adView.getParent()!=null){
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			
			viewGroup.addView(adView, 0);
		}
	}

	/**
	 * Refills the counter to 3 uses, then stops the blink and closes the popup. If writing the
	 * file throws, the exception is swallowed and the blinking and the popup are left as they are.
	 */
	private void resetearContadorAds() {
		try {
			FileUtil.guardarContenido(openFileOutput("validacionUsoThemes", Context.MODE_PRIVATE), String.valueOf(3).getBytes());
			detenerRelampaguearAdmobView();
			if(popupWindow != null){
				popupWindow.dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Stores the start mode as a single byte: 1 for launcher mode, 0 otherwise.
	 */
	public void cambiarModoInicio(boolean launcherApplication) throws IOException{
		FileOutputStream fos = openFileOutput("BOOT_TYPE", Context.MODE_PRIVATE);
		fos.write(launcherApplication?1:0);
		fos.flush();
		fos.close();
	}
	
	/**
	 * Creates the BOOT_TYPE file with launcher mode when it does not exist yet. The stored byte is
	 * not read here.
	 */
	public boolean obtenerModoInicio() throws IOException{
		boolean badBootType = false;
		try {
			openFileInput("BOOT_TYPE").close();
		} catch (FileNotFoundException e) {
			cambiarModoInicio(true);
		}
		
		return badBootType; 
	}

	/**
	 * Builds the main menu and shows the ad of the configured type. Each row map carries a title,
	 * a description, an optional thumbnail and an EstadoBoton whose id the click listener reads
	 * back from the row view's tag. The download and buy rows are added only in the free version.
	 */
	protected void cambiarVistaMenuPrincipal(){
		cambiarLayoutView(R.layout.menu_principal);
		
		if(AppContants.tipoAd == AppContants.TIPOS_AD.ADMOB){
			ViewGroup menuPrincipalLayout = (LinearLayout) findViewById(R.id.menu_principal_layout);
			agregarYCargarAdmobView(menuPrincipalLayout);
		}else if(AppContants.tipoAd == AppContants.TIPOS_AD.LEADBOLT){
			cargarAdLeadboltMenuPrincipal();
		}
		
		ArrayList<HashMap<String, Object>> elementsList = new ArrayList<HashMap<String,Object>>();
	    
	    HashMap<String, Object> elegirImagenesMap = new HashMap<String, Object>();
	    elegirImagenesMap.put("title", getResources().getString(R.string.elegirTemas));
	    elegirImagenesMap.put("desc", getResources().getString(R.string.elegirTemasDesc));
	    elegirImagenesMap.put("thumb_bitmap", null);
	    elegirImagenesMap.put("estado", new EstadoBoton("boton_elegir_temas", true));
	    
	    elementsList.add(elegirImagenesMap);
	    
	    HashMap<String, Object> seleccionarLiveWallpaperMap = new HashMap<String, Object>();
	    seleccionarLiveWallpaperMap.put("estado", new EstadoBoton("boton_seleccionar_live_wallpaper", true));
	    seleccionarLiveWallpaperMap.put("title", getResources().getString(R.string.seleccionarLiveWallpaper));
	    seleccionarLiveWallpaperMap.put("desc", getResources().getString(R.string.seleccionarLiveWallpaperDesc));
	    seleccionarLiveWallpaperMap.put("thumb_bitmap", null);
	    elementsList.add(seleccionarLiveWallpaperMap);
	    
	    if(!AppContants.aplicacionPaga){
	    	HashMap<String, Object> descargasMap = new HashMap<String, Object>();
	    	descargasMap.put("estado", new EstadoBoton("boton_seleccionar_descargas", true));
	    	descargasMap.put("title", getResources().getString(R.string.descargarAplicaciones));
	    	descargasMap.put("desc", getResources().getString(R.string.descargarAplicacionesDesc));
	    	descargasMap.put("thumb_bitmap", null);
	    	
	    	elementsList.add(descargasMap);
	    }
	    
	    HashMap<String, Object> compartirLiveWallpaperMap = new HashMap<String, Object>();
	    compartirLiveWallpaperMap.put("estado", new EstadoBoton("boton_compartir_live_wallpaper", true));
	    compartirLiveWallpaperMap.put("title", getResources().getString(R.string.compartir));
	    compartirLiveWallpaperMap.put("desc", getResources().getString(R.string.compartirDesc));
	    compartirLiveWallpaperMap.put("thumb_bitmap", BitmapFactory.decodeResource(getResources(), R.drawable.share_icon)); 
	    
	    elementsList.add(compartirLiveWallpaperMap);
	    
	    if(!AppContants.aplicacionPaga){
		    HashMap<String, Object> comprarLiveWallpaperMap = new HashMap<String, Object>();
		    comprarLiveWallpaperMap.put("estado", new EstadoBoton("boton_comprar_live_wallpaper", true));
		    comprarLiveWallpaperMap.put("title", getResources().getString(R.string.comprar));
		    comprarLiveWallpaperMap.put("desc", getResources().getString(R.string.comprarDesc));
		    comprarLiveWallpaperMap.put("thumb_bitmap", BitmapFactory.decodeResource(getResources(), R.drawable.shop_icon));
		    elementsList.add(comprarLiveWallpaperMap);
	    }
	    
	    ListView list=(ListView)findViewById(R.id.menu_principal_list);
        MenuPrincipalLazyAdapter adapter=new MenuPrincipalLazyAdapter(this, elementsList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				EstadoBoton estado = (EstadoBoton) view.getTag();
				if(estado.id == "boton_elegir_temas"){
					cambiarVistaElegirTemas(false);
				}else if(estado.id == "boton_seleccionar_live_wallpaper"){
					Intent i = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				  	startActivityForResult(i, REQUEST_CODE_SELECCIONAR_WALLPAPER);
				}else if(estado.id == "boton_compartir_live_wallpaper"){
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				    sharingIntent.setType("text/plain");
				   
				    String shareBody =  getResources().getString(R.string.compartirContigo)+ " market://details?id="+AppContants.packageName;
				    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.compartirEn)));
				}else if(estado.id == "boton_comprar_live_wallpaper"){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					
					intent.setData(Uri.parse(AppContants.marketAplicacionPaga));
					startActivity(intent);
				}else if(estado.id == "boton_seleccionar_descargas"){
					// The spinner is shown before the app wall loads; the app wall's listener
					// callbacks dismiss it.
					mostrarProgressDialog();
					cargarAdLeadboltDescargarAplicaciones();
				}
			}

      });
	}
	
	/**
	 * Reuses one dialog for the whole activity and re-applies its settings on each show; touching
	 * outside cancels it.
	 */
	private void mostrarProgressDialog() {
		if(progressDialog==null){
			progressDialog = new ProgressDialog(this);
		}
		
		progressDialog.setMessage(getResources().getString(R.string.cargandoEspere));
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.loading_circle));
		progressDialog.show();
	}
	
	private void ocultarProgressDialog(){
		progressDialog.dismiss();
	}

	/**
	 * Reads the decimal count, subtracts one and writes it back, e.g. "2" becomes "1". The value
	 * is parsed as a byte, so it has to stay within -128..127. A missing file or a non-numeric
	 * content propagates as an exception to the caller.
	 */
	private void decrementarCantidadUsoThemesDisponibles() throws NumberFormatException, FileNotFoundException, IOException {
		byte cantidadThemesDisponibles = Byte.parseByte(new String(FileUtil.obtenerContenidoStream(openFileInput("validacionUsoThemes"))));
		cantidadThemesDisponibles--;
		FileUtil.guardarContenido(openFileOutput("validacionUsoThemes", Context.MODE_PRIVATE), String.valueOf(cantidadThemesDisponibles).getBytes());
	}
	
	/**
	 * Returns 0 when the file is missing, unreadable or not a number. A fresh install therefore
	 * counts as having no free uses until an ad refills it to 3.
	 */
	private int obtenerCantidadUsoThemesDisponibles() {
		int cantidad = 0;
		try {
			cantidad = Byte.parseByte(new String(FileUtil.obtenerContenidoStream(openFileInput("validacionUsoThemes"))));
		} catch (NumberFormatException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		
		return cantidad;
	}

	/**
	 * Rebuilds the theme chooser. themesHabilitadosCompletamente true, passed from the banner's
	 * no-fill handler, lets every theme be picked regardless of the counter.
	 */
	protected void cambiarVistaElegirTemas(final boolean themesHabilitadosCompletamente){
		cambiarLayoutView(R.layout.elegir_temas);
		int themePackagesSize = ThemePackageReader.getThemePackages(getApplicationContext()).size();
		ArrayList<HashMap<String, Object>> elementsList = new ArrayList<HashMap<String,Object>>();
		// getThemePackages is called again on each pass, and the loop assumes it returns the same
		// list every time.
		for (int i = 0; i < themePackagesSize; i++) {
			ThemePackage themePackage = ThemePackageReader.getThemePackages(getApplicationContext()).get(i);
			Bitmap themeCubeImage = null;
			
			try {
				// The thumbnail is the package's first cube image, loaded as an app resource URI.
				// A failed open leaves a null thumbnail rather than dropping the row.
				Uri path = Uri.parse("android.resource://" + AppContants.packageName + themePackage.cubeImageUris[0]);
				InputStream themeCubeImageStream = CubeThemeGenericLiveWallpaperActivity.this.getContentResolver().openInputStream(path);
				
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// inSampleSize 8 decodes at 1/8 of the width and height, e.g. a 512x512 face
				// becomes 64x64, which keeps list thumbnails small in memory.
				opts.inSampleSize = 8;
				themeCubeImage = BitmapFactory.decodeStream(themeCubeImageStream, null, opts);
				themeCubeImageStream.close();
			} catch (IOException e) {
			}
			
			// Names and descriptions are looked up by resource name, so each nameId and
			// descriptionId must exist as a string resource; getIdentifier gives 0 for an unknown
			// name and getString then throws.
			int nameResourceId = getResources().getIdentifier(themePackage.nameId, "string", getPackageName());
			int descriptionResourceId = getResources().getIdentifier(themePackage.descriptionId, "string", getPackageName());
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", getResources().getString(nameResourceId));
			map.put("desc", getResources().getString(descriptionResourceId));
			map.put("thumb_bitmap", themeCubeImage);
			map.put("estado", new EstadoBoton(String.valueOf(themePackage.id), true));
		    elementsList.add(map);
		}
		
		final ListView list=(ListView)findViewById(R.id.menu_principal_list);
        MenuPrincipalLazyAdapter adapter=new MenuPrincipalLazyAdapter(this, elementsList);
        list.setAdapter(adapter);
        
        // Free version only: with no uses left, the user gets the enable-themes popup, or the
        // no-fill message when no ad could be loaded. With uses left, the banner is attached
        // steady (not blinking) and any leftover popup is closed.
        if(!AppContants.aplicacionPaga){
        	int cantidadUsoThemesDisponibles = obtenerCantidadUsoThemesDisponibles();
        	if(cantidadUsoThemesDisponibles <= 0){
              if(!adNoFill){
            	  mostrarPopupHabilitarThemes();  
              }else{
            	  mostrarPopupAdNoFill();
              }
           }else{
        	  if(!adNoFill && AppContants.tipoAd == AppContants.TIPOS_AD.ADMOB){
	        	   ViewGroup elegirTemasLayout = (LinearLayout) findViewById(R.id.elegir_temas_layout);
	        	   agregarYCargarAdmobView(elegirTemasLayout);
	        	   detenerRelampaguearAdmobView();
	        	   
	        	   if(popupWindow != null){
	        		   popupWindow.dismiss();
	        	   }
        	  }
           }
        }
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final EstadoBoton estadoThemePackage = (EstadoBoton) view.getTag();
			    // The lock is checked again at click time. It applies only in the free version,
			    // when the view was not opened fully enabled, no no-fill is pending and the
			    // counter is at 0 or below. Example: starting from 3, three picks of non-first
			    // themes leave 0, and the fourth tap opens the popup.
			    if( (!themesHabilitadosCompletamente && !adNoFill && obtenerCantidadUsoThemesDisponibles() <= 0) && !AppContants.aplicacionPaga){
					   mostrarPopupHabilitarThemes();
				}else{
					cambiarVistaMenuPrincipal();
					try {
						// The picked id is persisted as text so the wallpaper side can load that
						// package.
						FileUtil.guardarContenido(openFileOutput("paqueteIdUsuario",Context.MODE_PRIVATE), String.valueOf(estadoThemePackage.id).getBytes());
						// The first package in the list is free: choosing it never uses up a
						// count.
						if(!AppContants.aplicacionPaga && (Integer.parseInt(estadoThemePackage.id) != ThemePackageReader.getThemePackages(getApplicationContext()).get(0).id)){
							decrementarCantidadUsoThemesDisponibles();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				      
					// The wallpaper instance is static and may be null when the wallpaper is not
					// running. When present, its state is reset so the new theme shows without
					// restarting the service.
					if(AbstractLiveWallpaper.liveWallpaper!=null){
						CubeThemeGenericLiveWallpaperState cubeThemeGenericLiveWallpaperState = (CubeThemeGenericLiveWallpaperState)AbstractLiveWallpaper.liveWallpaper.state;
						cubeThemeGenericLiveWallpaperState.reiniciarEstado();
					}
					
					moveTaskToBack(true);
				}
			}

		});	
        
        // The no-fill flag is consumed by one rebuild. The next time the chooser opens, the
        // counter rules apply again unless another NO_FILL arrives.
        if(adNoFill){
        	adNoFill = false;
        }
	}

	/**
	 * Shows the popup that asks the user to view an ad to unlock themes. Any earlier popup is
	 * dismissed first, so the popupWindow field refers to the only one showing. With the banner
	 * type, the banner is moved into the popup and blinks; with the interstitial type, the
	 * interstitial is loaded and the matching message is used.
	 */
	protected void mostrarPopupHabilitarThemes() {
		String mensaje = null;
		if(popupWindow != null){
			popupWindow.dismiss();
		}
		
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.mensaje_simple_popup, null);
		popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout mensajeSimplePopupLayout = (LinearLayout) popupView.findViewById(R.id.linearLayoutMensajeSimplePopup);
		if(AppContants.tipoAd == AppContants.TIPOS_AD.ADMOB){
			agregarYCargarAdmobView(mensajeSimplePopupLayout);
			mensaje = getResources().getString(R.string.mensajeHabilitarThemes);
		}else if(AppContants.tipoAd == AppContants.TIPOS_AD.LEADBOLT){
			cargarAdLeadboltElegirTema();
			mensaje = getResources().getString(R.string.mensajeHabilitarThemesLeadbolt);
		}
		
		LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.linearLayourSImplePopupTxtView);
		TextView mensajeTxtView = (TextView) popupView.findViewById(R.id.mensajeSimplePopupTxtView);
		mensajeTxtView.setText(mensaje);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		
		LinearLayout themesCubeImagesLinearLayout = new LinearLayout(getApplicationContext());
		themesCubeImagesLinearLayout.setLayoutParams(layoutParams);
		// One small icon per theme package, decoded at 1/8 scale by obtenerThemePackageIcon, in a
		// row inserted as the second child of the popup's text layout.
		for (ThemePackage themePackage : ThemePackageReader.getThemePackages(getApplicationContext())){
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageParams.gravity = Gravity.CENTER;
			
			ImageView themeIconImageView = new ImageView(getApplicationContext());
			themeIconImageView.setPadding(0, 10, 10, 10);
			themeIconImageView.setImageBitmap(obtenerThemePackageIcon(themePackage));
			themeIconImageView.setLayoutParams(imageParams);
			themesCubeImagesLinearLayout.addView(themeIconImageView);
		}

		popupLayout.addView(themesCubeImagesLinearLayout, 1);
		
		if(AppContants.tipoAd == AppContants.TIPOS_AD.ADMOB){
			relampaguearAdview();
		}
		
		Button btnDismiss = (Button) popupView.findViewById(R.id.dismiss);
		btnDismiss.setOnClickListener(new Button.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  if(AppContants.tipoAd == AppContants.TIPOS_AD.ADMOB){
				  detenerRelampaguearAdmobView();
			  }
			  popupWindow.dismiss();
		  }
		});
		
		// Anchors the popup at the centre of the current layout's root view. This needs
		// currentLayoutViewId to be one of the two layouts that obtenerIdAsociadoLayoutId knows.
		View currentView = findViewById(obtenerIdAsociadoLayoutId(currentLayoutViewId));
		popupWindow.showAtLocation(currentView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Tells the user no ad is available. It has the same single-popup handling as
	 * mostrarPopupHabilitarThemes but no ad and no icons.
	 */
	protected void mostrarPopupAdNoFill() {
		if(popupWindow != null){
			popupWindow.dismiss();
		}
		
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.mensaje_simple_popup, null);
		popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		String mensaje = getResources().getString(R.string.mensajeNoAdFill);
		TextView mensajeTxtView = (TextView) popupView.findViewById(R.id.mensajeSimplePopupTxtView);
		mensajeTxtView.setText(mensaje);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		
		Button btnDismiss = (Button) popupView.findViewById(R.id.dismiss);
		btnDismiss.setOnClickListener(new Button.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  popupWindow.dismiss();
		  }
		});
		
		View currentView = findViewById(obtenerIdAsociadoLayoutId(currentLayoutViewId));
		popupWindow.showAtLocation(currentView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Ends the blink loop on its next check and forces the banner visible, so it is not left
	 * hidden partway through a blink.
	 */
	private void detenerRelampaguearAdmobView() {
		finalizarRelampagueo = true;
		if(adView!=null){
			adView.setVisibility(View.VISIBLE);
		}
	}
	
	private void relampaguearAdview(){
		finalizarRelampagueo = false;
		// The blinking loop runs off the UI thread until finalizarRelampagueo is set or a newer
		// loop replaces it, and posts each visibility toggle to the UI thread. It waits 200 ms
		// when it reads the banner as visible and 1300 ms otherwise.
		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while(!finalizarRelampagueo && relampagueo == Thread.currentThread()){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if( adView!=null){
								if(adView.getVisibility() == View.VISIBLE){
									adView.setVisibility(View.INVISIBLE);
								}else{
									adView.setVisibility(View.VISIBLE);
								}
							}
						}
					});
					
					try {
						long tiempoRelampagueo = 1300;
						if(adView!=null){
							tiempoRelampagueo = adView.getVisibility()==View.VISIBLE?200:1300;
						}
						Thread.sleep(tiempoRelampagueo);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		// The field is set before start(), so the new thread passes its own loop check right away,
		// and any older loop sees a different thread and exits.
		relampagueo = t;
		t.start();
	}
	
	/**
	 * Opens the package's first cube image and decodes it at 1/8 scale. It returns null when the
	 * resource cannot be opened, which the ImageView shows as empty.
	 */
	private Bitmap obtenerThemePackageIcon(ThemePackage themePackage) {
		Bitmap bitmap = null;
		Uri path = Uri.parse("android.resource://" + AppContants.packageName + themePackage.cubeImageUris[0]);
		InputStream in;
		try {
			in = this.getContentResolver().openInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return bitmap;
		}
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 8;
		bitmap = BitmapFactory.decodeStream(in, null, opts);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void onClick(View view) {
	}

	/**
	 * All layout switches go through here so currentLayoutViewId always matches the content view.
	 */
	private void cambiarLayoutView(int id) {
		setContentView(id);
		currentLayoutViewId = id;
	}
	
	private int obtenerIdAsociadoLayoutId(int layoutId) {
		// View.NO_ID is returned for any layout other than the menu and the chooser.
		int id = View.NO_ID;
		if(layoutId == R.layout.menu_principal){
			id = R.id.menu_principal_layout;
		}else if(layoutId == R.layout.elegir_temas){
			id = R.id.elegir_temas_layout;
		}
		
		return id;
	}
	
	public void onBackPressed() {
		// From the main menu, back hides the task instead of finishing the activity; from the
		// chooser, it returns to the menu. Other layouts ignore back.
		if(currentLayoutViewId == R.layout.menu_principal){
			moveTaskToBack(true);
		}else if(currentLayoutViewId == R.layout.elegir_temas){
			cambiarVistaMenuPrincipal();
		}
	};
	
	/**
	 * Stores the screen size minus a status bar height picked by density: 38 px for high, 25 for
	 * medium and 19 for low; any other density uses 25. Example: a medium-density screen 480 px
	 * high leaves height = 455.
	 */
	private void obtenerMedidasDisplay() {
		Display display = getWindowManager().getDefaultDisplay();
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		height = outMetrics.heightPixels;
		
		int statusBarHeight;
		switch(outMetrics.densityDpi)
		{
			case DisplayMetrics.DENSITY_HIGH:
				statusBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_LOW:
				statusBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;
				break;
			default:
				statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
				break;
		}
		
		height -= statusBarHeight;
	}
}
