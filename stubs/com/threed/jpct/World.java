/*
 * Stand-in for the jPCT-AE 3D engine and renderer, which Maven Central does not serve: only the
 * members that the project calls. It keeps what it is given, where a test can read it, and draws
 * nothing.
 */
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
	public final List<Object3D> objects = new ArrayList<Object3D>();
	
	public void addObject(Object3D object) {
		objects.add(object);
	}
	
	public void renderScene(FrameBuffer buffer) {
	}
	
	public void draw(FrameBuffer buffer) {
	}
}
