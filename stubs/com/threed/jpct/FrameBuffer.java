/*
 * Stand-in for the jPCT-AE 3D engine and renderer, which Maven Central does not serve: only the
 * members that the project calls. It keeps what it is given, where a test can read it, and draws
 * nothing.
 */
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
	private final int width, height;
	// The textures blitted since the last clear.
	public final List<Texture> blitted = new ArrayList<Texture>();
	
	public FrameBuffer(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void clear() {
		blitted.clear();
	}
	
	/**
	 * Keeps only the texture, ignoring every other argument; jPCT copies that region into the
	 * buffer.
	 */
	public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight, int destWidth, int destHeight, int transValue, boolean additive) {
		blitted.add(src);
	}
	
	public void display() {
	}
}
