/*
 * Builds an axis-aligned cube centred on the origin as a jPCT object with twelve triangles, two
 * per face, each face textured across the full 0..1 range. width is the half-edge, so width 10
 * puts the corners at ±10 and makes the edges 20 long.
 */
package org.lannoren.threed;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class SimpleCube extends Object3D {

	public SimpleCube(int width){
		// Reserves room for exactly the twelve triangles added below.
		super(12);
		// Front corners sit at z = -width; the "upper" corners have negative y.
		SimpleVector frontUpperLeft = new SimpleVector(-width, -width, -width);
		SimpleVector frontUpperRight = new SimpleVector(width, -width, -width);
		SimpleVector frontBottomLeft = new SimpleVector(-width, width, -width);
		SimpleVector frontBottomRight = new SimpleVector(width,  width, -width);
		
		SimpleVector backUpperLeft = new SimpleVector(-width, -width, width);
		SimpleVector backUpperRight = new SimpleVector(width, -width, width);
		SimpleVector backBottomLeft = new SimpleVector(-width, width, width);
		SimpleVector backBottomRight = new SimpleVector(width,  width, width);
		
		addTriangle(frontUpperLeft, 0, 0, frontBottomLeft, 0, 1, frontUpperRight, 1, 0);
		addTriangle(frontUpperRight, 1, 0, frontBottomLeft, 0, 1, frontBottomRight, 1, 1);
		
		addTriangle(backUpperLeft, 0, 0, backUpperRight, 1, 0, backBottomLeft, 0, 1);
		addTriangle(backUpperRight, 1, 0, backBottomRight, 1, 1, backBottomLeft, 0, 1);
		
		addTriangle(backUpperLeft, 0, 0, frontUpperLeft, 0, 1, backUpperRight, 1, 0);
		addTriangle(backUpperRight, 1, 0, frontUpperLeft, 0, 1, frontUpperRight, 1, 1);
		
		addTriangle(backBottomLeft, 0, 0, backBottomRight, 1, 0, frontBottomLeft, 0, 1);
		addTriangle(backBottomRight, 1, 0, frontBottomRight, 1, 1, frontBottomLeft, 0, 1);
		
		addTriangle(frontUpperLeft, 0, 0, backUpperLeft, 1, 0, frontBottomLeft, 0, 1);
		addTriangle(backUpperLeft, 1, 0, backBottomLeft, 1, 1, frontBottomLeft, 0, 1);
		
		addTriangle(frontUpperRight, 0, 0, frontBottomRight, 0, 1, backUpperRight, 1, 0);
		addTriangle(backUpperRight, 1, 0, frontBottomRight, 0, 1, backBottomRight, 1, 1);
		
		// Must follow the last addTriangle so the object is ready for rendering.
		build();
	}

}
