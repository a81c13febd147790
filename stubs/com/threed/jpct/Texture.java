/*
 * Stand-in for the jPCT-AE 3D engine and renderer, which Maven Central does not serve: only the
 * members that the project calls. It keeps what it is given, where a test can read it, and draws
 * nothing.
 */
package com.threed.jpct;

import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Texture {
	private final int width, height;
	
	public Texture(InputStream is) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the image size; jPCT also loads its pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);
		width = options.outWidth;
		height = options.outHeight;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
}
