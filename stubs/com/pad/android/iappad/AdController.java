/*
 * Stand-in for the LeadBolt ad service (com.pad.android), which Maven Central does not serve: only
 * the members that the project calls. It shows a placeholder and never asks a server.
 */
package com.pad.android.iappad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.pad.android.listener.AdListener;

/**
 * loadAd shows a placeholder ad, a dialog naming the section, and then tells onAdLoaded. Its
 * button tells onAdClicked; closing it tells onAdClosed.
 */
public class AdController {
	private final Activity activity;
	private final String sectionId;
	private final AdListener listener;
	private AlertDialog dialog;
	
	public AdController(Activity activity, String sectionId) {
		this(activity, sectionId, null);
	}
	
	public AdController(Activity activity, String sectionId, AdListener listener) {
		this.activity = activity;
		this.sectionId = sectionId;
		this.listener = listener;
	}
	
	public void loadAd() {
		destroyAd();
		dialog = new AlertDialog.Builder(activity)
			.setTitle("Ad")
			.setMessage(sectionId)
			.setPositiveButton("Open", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					if(listener != null){
						listener.onAdClicked();
					}
				}
			})
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if(listener != null){
						listener.onAdClosed();
					}
				}
			})
			.show();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if(listener != null){
					listener.onAdLoaded();
				}
			}
		});
	}
	
	public void destroyAd() {
		if(dialog != null){
			dialog.dismiss();
		}
	}
}
