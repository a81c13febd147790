/*
 * Stand-in for the jPCT-AE 3D engine and renderer, which Maven Central does not serve: only the
 * members that the project calls. It keeps what it is given, where a test can read it, and draws
 * nothing.
 */
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class PolygonManager {
	// Texture id of each polygon that was given one.
	public final Map<Integer, Integer> textures = new HashMap<Integer, Integer>();
	
	/**
	 * Only records the id; jPCT retextures the polygon.
	 */
	public void setPolygonTexture(int polyID, int textureID) {
		textures.put(polyID, textureID);
	}
}
