/*
 * Shows one AdMob banner in a small transparent window at the top of the screen, while touches
 * outside that window go through to whatever lies beneath. onCreate measures the display, sets the
 * window attributes and starts loading the ad. When an ad arrives, two text lines are added around
 * the banner. If the ad fails, or there is no network on resume, the task is moved to the
 * background. Double taps outside the window cycle the banner between top, middle and bottom,
 * placed using the usable height that obtenerMedidasDisplay stores and refreshes on configuration
 * changes.
 */
package org.lannoren.cubethemegenericlw;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.lannoren.util.AppContants;

public class AdTransparentActivity extends Activity implements AdListener{
	/**
	 * Estimated status bar heights in pixels for each density bucket; one of these is subtracted
	 * from the display height.
	 */
	private static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;

	private AdView adView;
	private WindowManager.LayoutParams windowLayout;
	/**
	 * Banner position: 0 top, 1 middle, 2 bottom. Starts at 0, which matches the top placement set
	 * in onCreate.
	 */
	private byte posicionActualBanner;
	private TableLayout adLayout;
	/**
	 * Display height minus the estimated status bar, used to compute vertical offsets.
	 */
	private int height;
	private int width;
	/**
	 * Time of a pending first outside tap; -1 means there is none.
	 */
	private long lastTouchTime = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		System.out.println("------------> ON CREATE TRANSPARENT ACTIVITY");
		obtenerMedidasDisplay();		
		// A 320x100 pixel window. FLAG_NOT_TOUCH_MODAL passes touches outside it to the windows
		// behind, and FLAG_WATCH_OUTSIDE_TOUCH still delivers them here as ACTION_OUTSIDE, which
		// isDoubleTap depends on.
		windowLayout = new WindowManager.LayoutParams(320, 100, WindowManager.LayoutParams.TYPE_APPLICATION,
									WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS 
									| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL 
									| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
							PixelFormat.TRANSPARENT);
		windowLayout.gravity = Gravity.TOP;		
		windowLayout.x = 0;
		windowLayout.y = 0;
		
		getWindow().setAttributes(windowLayout);
		adLayout = new TableLayout(getApplicationContext()); 
		if(adView==null){
			adView = new AdView(this, AdSize.BANNER, AppContants.ADMOB_PUBLISHER_OR_MEDIATION_ID);			
			adView.setGravity(Gravity.TOP);
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(AppContants.AD_TEST_DEVICE);
	    	adView.loadAd(adRequest);
	    	// Receipt or failure of the ad is reported to this activity through onReceiveAd and
	    	// onFailedToReceiveAd.
	    	adView.setAdListener(this);
	    	TableLayout.LayoutParams adViewParams = new TableLayout.LayoutParams(320, 100);
	    	adLayout.addView(adView);	    	
	    	addContentView(adLayout, adViewParams);
		}
	}
 
	@Override
	public void onConfigurationChanged(Configuration config){
	    super.onConfigurationChanged(config);
	    obtenerMedidasDisplay();	    
	}
	
	private void obtenerMedidasDisplay(){
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		height = outMetrics.heightPixels;
		int statusBarHeight;
		// Densities not listed here fall back to the medium value. Example: 800 pixels tall at
		// high density gives height 800 - 38 = 762.
		switch (outMetrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				statusBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				statusBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
				break;
			default:
				statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
		}	
		height -= statusBarHeight;
	}
	
	/**
	 * Only ACTION_OUTSIDE touches count. The first one records its time; a second one less than
	 * 250 ms later returns true and resets the timer, so a third tap starts a new pair. Starting
	 * from -1, the first difference is always large.
	 */
	private boolean isDoubleTap(MotionEvent e) {
		if(e.getAction()==MotionEvent.ACTION_OUTSIDE){ 
		    long thisTime = System.currentTimeMillis();
		    if (thisTime - lastTouchTime < 250L) {
		    	lastTouchTime = -1;
		    	return true;
		    } else {
		    	lastTouchTime = thisTime;
		    }
	    }
	    return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isDoubleTap(event)){
			// Cycles 0 → 1 → 2 → 0 on each double tap.
			posicionActualBanner++;
			if(posicionActualBanner>2){
				posicionActualBanner = 0;
			}
			if(posicionActualBanner==0){
				windowLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				windowLayout.y = 0;
			}
			else if(posicionActualBanner==1){
				windowLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				// With gravity TOP, y is the offset from the top. Example: height 762 and a 100
				// pixel layout give (762 - 100) / 2 = 331.
				windowLayout.y = (height - adLayout.getHeight())/2;
			}
			else if(posicionActualBanner==2){
				windowLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				// Puts the bottom edge of the layout at the usable height: 762 - 100 = 662.
				windowLayout.y = height - adLayout.getHeight();
			}
			getWindow().setAttributes(windowLayout);				
		}
		return super.onTouchEvent(event);
	}
	
	private void agregarMensajeAd(){
		TextView mensajeDoubleTouchAd = new TextView(getApplicationContext());
		
		mensajeDoubleTouchAd.setText(getResources().getString(R.string.adTransparenteDoubleTapParaMover));
		mensajeDoubleTouchAd.setBackgroundColor(Color.BLACK);
		mensajeDoubleTouchAd.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		TextView mensajeHomeAd = new TextView(getApplicationContext());
		mensajeHomeAd.setText(getResources().getString(R.string.adTransparenteHomeParaRemover));
		mensajeHomeAd.setBackgroundColor(Color.BLACK);
		mensajeHomeAd.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// Adds the messages only while the banner is the sole child, so a later onReceiveAd does
		// not add them again. Afterwards the order is message, banner, message.
		if(adLayout.getChildCount()==1){
			adLayout.addView(mensajeDoubleTouchAd, 0);
			adLayout.addView(mensajeHomeAd);
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		// Sends the whole task to the background without finishing the activity.
		moveTaskToBack(true);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {		
		agregarMensajeAd();		
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("----------------> DETEnida");
		
	}

	@Override
	protected void onDestroy() {
		if(adView!=null){
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("----------------> RESUMiDA");
		// Connectivity is checked on every resume, so the activity leaves the foreground whenever
		// it returns without a network.
		aplicacionVisible();
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("----------------> PAUSADA");
	}
	
	private void aplicacionVisible(){
		if(isOnline()){
			System.out.println("----> HAY CONEXION NOS QUEDAMOS EN EL FRENTE");
		}
		else{
			System.out.println("----> NO HAY CONEXION NOS QUEDAMOS VAMOS AL BACKGROUND ASI NO JODEMOS");
			moveTaskToBack(true);
		}
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A null active network counts as offline; a network that is still connecting counts as
	    // online.
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}	
}
