/*
 * Stand-in for the jPCT-AE 3D engine and renderer, which Maven Central does not serve: only the
 * members that the project calls. It keeps what it is given, where a test can read it, and draws
 * nothing.
 */
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D {
	// Each triangle as x, y, z, u, v of its three corners.
	public final List<float[]> triangles = new ArrayList<float[]>();
	public float rotationX, rotationY;
	public final SimpleVector translation = new SimpleVector(0, 0, 0);
	private final PolygonManager polygonManager = new PolygonManager();
	
	public Object3D(int maxTriangles) {
	}
	
	public int addTriangle(SimpleVector vert1, float u, float v, SimpleVector vert2, float u2, float v2, SimpleVector vert3, float u3, float v3) {
		triangles.add(new float[] { vert1.x, vert1.y, vert1.z, u, v, vert2.x, vert2.y, vert2.z, u2, v2, vert3.x, vert3.y, vert3.z, u3, v3 });
		return triangles.size() - 1;
	}
	
	/**
	 * Does nothing, unlike jPCT, which prepares the object for rendering.
	 */
	public void build() {
	}
	
	public PolygonManager getPolygonManager() {
		return polygonManager;
	}
	
	/**
	 * Sums angles, unlike jPCT, which multiplies a rotation matrix.
	 */
	public void rotateX(float w) {
		rotationX += w;
	}
	
	public void rotateY(float w) {
		rotationY += w;
	}
	
	public void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}
}
