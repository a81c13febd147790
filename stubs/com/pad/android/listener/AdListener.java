/*
 * Stand-in for the LeadBolt ad service (com.pad.android), which Maven Central does not serve: only
 * the members that the project calls. It shows a placeholder and never asks a server.
 */
package com.pad.android.listener;

public interface AdListener {
	void onAdAlreadyCompleted();
	
	void onAdClicked();
	
	void onAdClosed();
	
	void onAdCompleted();
	
	void onAdFailed();
	
	void onAdHidden();
	
	void onAdLoaded();
	
	void onAdPaused();
	
	void onAdProgress();
	
	void onAdResumed();
}
