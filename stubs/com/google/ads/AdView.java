/*
 * Stand-in for the AdMob ad service (com.google.ads), which Maven Central does not serve: only the
 * members that the project calls. It shows a placeholder banner and never asks a server.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A placeholder banner: one solid colour with the word "Ad", at banner size. loadAd answers later,
 * on the main thread: an ad, unless a test has set failWith. A click acts as a user who opens the
 * ad and comes back.
 */
public class AdView extends RelativeLayout implements Ad {
	// Set by a test only: the failure that every later loadAd answers with.
	public static AdRequest.ErrorCode failWith;
	
	private AdListener adListener;
	private final Handler respuestas = new Handler(Looper.getMainLooper());
	
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
		setBackgroundColor(Color.rgb(255, 204, 0));
		TextView texto = new TextView(activity);
		texto.setText("Ad");
		texto.setTextColor(Color.BLACK);
		texto.setGravity(Gravity.CENTER);
		addView(texto, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adListener.onPresentScreen(AdView.this);
				adListener.onLeaveApplication(AdView.this);
				adListener.onDismissScreen(AdView.this);
			}
		});
	}
	
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
	
	public void loadAd(AdRequest adRequest) {
		respuestas.post(new Runnable() {
			@Override
			public void run() {
				if(failWith == null){
					adListener.onReceiveAd(AdView.this);
				}else{
					adListener.onFailedToReceiveAd(AdView.this, failWith);
				}
			}
		});
	}
	
	/** Drops the banner and any answer not yet given. */
	public void destroy() {
		respuestas.removeCallbacksAndMessages(null);
		removeAllViews();
	}
}
