/*
 * Stand-in for the jPCT-AE 3D engine and renderer, which Maven Central does not serve: only the
 * members that the project calls. It keeps what it is given, where a test can read it, and draws
 * nothing.
 */
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	// A texture's id is its place in these lists.
	private final List<String> names = new ArrayList<String>();
	private final List<Texture> textures = new ArrayList<Texture>();
	
	public static TextureManager getInstance() {
		return instance;
	}
	
	public void addTexture(String name, Texture texture) {
		names.add(name);
		textures.add(texture);
	}
	
	public boolean containsTexture(String name) {
		return names.contains(name);
	}
	
	public int getTextureID(String name) {
		return names.indexOf(name);
	}
	
	public Texture getTexture(String name) {
		return textures.get(names.indexOf(name));
	}
}
