/*
 * Stand-in for the AdMob ad service (com.google.ads), which Maven Central does not serve: only the
 * members that the project calls. It shows a placeholder banner and never asks a server.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode { NO_FILL, NETWORK_ERROR }
	
	/**
	 * Ignores the device, unlike AdMob.
	 */
	public void addTestDevice(String testDevice) {
	}
}
