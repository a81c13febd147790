/*
 * Parses the JSON definition into ThemePackage objects, in array order, and caches the list in a
 * static field. The method is synchronized, so the GL thread and the UI thread never parse twice
 * and both get the same list.
 */
package org.lannoren.themePackage;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lannoren.domain.ThemePackage;
import org.lannoren.util.FileUtil;

/**
 * Reads the theme packages from the raw resource packages_definition, a JSON array. The resource
 * is found by name, because the library's R and the app's differ on raw ids. It is read once: the
 * callers ask again for every row and every tap.
 */
public class ThemePackageReader {
	private static List<ThemePackage> leidos;
	
	public static synchronized List<ThemePackage> getThemePackages(Context context) {
		if(leidos != null){
			return leidos;
		}
		int definitionId = context.getResources().getIdentifier("packages_definition", "raw", context.getPackageName());
		List<ThemePackage> themePackages = new ArrayList<ThemePackage>();
		try {
			// Decoded as UTF-8. A file with 18 objects yields 18 packages, and the first of them
			// is the wallpaper's fallback.
			JSONArray definition = new JSONArray(new String(FileUtil.obtenerContenidoStream(context.getResources().openRawResource(definitionId)), "UTF-8"));
			for (int i = 0; i < definition.length(); i++) {
				JSONObject json = definition.getJSONObject(i);
				ThemePackage themePackage = new ThemePackage();
				themePackage.id = json.getInt("id");
				themePackage.nameId = json.getString("nameId");
				themePackage.descriptionId = json.getString("descriptionId");
				JSONArray uris = json.getJSONArray("cubeImageUris");
				themePackage.cubeImageUris = new String[uris.length()];
				for (int j = 0; j < uris.length(); j++) {
					themePackage.cubeImageUris[j] = uris.getString(j);
				}
				themePackage.backgroundImageUri = json.getString("backgroundImageUri");
				themePackages.add(themePackage);
			}
		} catch (IOException e) {
			// Any read or parse failure, a missing key included, becomes unchecked; leidos stays
			// null, so the next call tries again.
			throw new IllegalStateException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// Set only after a full parse, so a failed call never leaves a partial list cached.
		leidos = themePackages;
		return themePackages;
	}
}
