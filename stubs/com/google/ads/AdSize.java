/*
 * Stand-in for the AdMob ad service (com.google.ads), which Maven Central does not serve: only the
 * members that the project calls. It shows a placeholder banner and never asks a server.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	
	final int width, height;
	
	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
