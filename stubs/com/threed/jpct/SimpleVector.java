/*
 * Stand-in for the jPCT-AE 3D engine and renderer, which Maven Central does not serve: only the
 * members that the project calls. It keeps what it is given, where a test can read it, and draws
 * nothing.
 */
package com.threed.jpct;

public class SimpleVector {
	public float x, y, z;
	
	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
