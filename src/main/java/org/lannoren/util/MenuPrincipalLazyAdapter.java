/*
 * Turns a list of maps into rows of the boton_list_row layout for a ListView. Rows are recycled
 * through convertView, and every field is set on each call, so a reused row never keeps an earlier
 * row's text, image or tag.
 */
package org.lannoren.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.lannoren.cubethemegenericlw.R;

/**
 * Rows of the menu and of the theme chooser: "title", "desc" and "thumb_bitmap" (may be null) of
 * each map are shown, and its "estado" becomes the row's tag.
 */
public class MenuPrincipalLazyAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, Object>> data;
	
	public MenuPrincipalLazyAdapter(Activity activity, ArrayList<HashMap<String, Object>> data) {
		this.activity = activity;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Ids are simply positions, so they do not follow an item if the data list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		if(fila == null){
			// attachToRoot is false because the ListView adds the row itself, while the parent's
			// layout params still apply.
			fila = LayoutInflater.from(activity).inflate(R.layout.boton_list_row, parent, false);
		}
		
		HashMap<String, Object> elemento = data.get(position);
		((TextView) fila.findViewById(R.id.boton_title)).setText((String) elemento.get("title"));
		((TextView) fila.findViewById(R.id.boton_desc)).setText((String) elemento.get("desc"));
		((ImageView) fila.findViewById(R.id.boton_image)).setImageBitmap((Bitmap) elemento.get("thumb_bitmap"));
		fila.setTag(elemento.get("estado"));
		return fila;
	}
}
