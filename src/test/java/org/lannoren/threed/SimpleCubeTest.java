/*
 * Checks that SimpleCube(3) builds two triangles per face, with every corner at plus or minus 3 on
 * each axis, and that each face covers the texture's unit square. A corner that two triangles
 * share must carry the same texture coordinates in both.
 */
package org.lannoren.threed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class SimpleCubeTest {

	@Test
	public void cubeOfSideTwiceWidthEachFaceMappedZeroToOne() {
		SimpleCube cube = new SimpleCube(3);
		assertEquals(12, cube.triangles.size());
		for (int cara = 0; cara < 6; cara++) {
			// Each corner of the face, with the texture coordinates that it always gets.
			Map<String, String> esquinas = new HashMap<String, String>();
			for (float[] triangulo : cube.triangles.subList(2 * cara, 2 * cara + 2)) {
				// Each corner takes five floats: x, y, z, then u, v.
				for (int v = 0; v < 15; v += 5) {
					for (int k = 0; k < 3; k++) {
						assertEquals(3, Math.abs(triangulo[v + k]), 0);
					}
					String uv = triangulo[v + 3] + "," + triangulo[v + 4];
					String anterior = esquinas.put(triangulo[v] + "," + triangulo[v + 1] + "," + triangulo[v + 2], uv);
					assertEquals(anterior == null ? uv : anterior, uv);
				}
			}
			assertEquals(new HashSet<String>(Arrays.asList("0.0,0.0", "1.0,0.0", "0.0,1.0", "1.0,1.0")), new HashSet<String>(esquinas.values()));
		}
	}
}
