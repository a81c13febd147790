/*
 * Plain public fields filled by ThemePackageReader; the wallpaper matches packages by id and reads
 * their first six cubeImageUris.
 */
package org.lannoren.domain;

/**
 * A theme of res/raw/packages_definition: string resource names, and the "/raw/..." paths of its
 * six cube face images and its background.
 */
public class ThemePackage {
	public int id;
	public String nameId;
	public String descriptionId;
	public String[] cubeImageUris;
	public String backgroundImageUri;
}
