/*
 * Base of the app tests, run under Robolectric. iniciar starts the launcher activity and keeps it
 * in activity; the helpers read its menu rows, tap them, and read or write the app's private
 * files. Subclasses call iniciar before any row helper, since all of the helpers go through
 * activity.
 */
package org.lannoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.lannoren.cubethemegenericlw.R;
import org.lannoren.util.FileUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs an app as its user does: the main activity from the launcher intent, its rows tapped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final Application app = RuntimeEnvironment.getApplication();
	protected Activity activity;

	/** Starts the app as a launcher does and prints the rows of its main menu. */
	protected List<String> iniciar() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent's component names the main activity, so each app's manifest decides
		// which class is built; setup brings it to a resumed, visible state.
		activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		List<String> filas = filas();
		System.out.println(app.getPackageName() + " main menu: " + filas);
		return filas;
	}

	protected ListView lista() {
		return activity.findViewById(R.id.menu_principal_list);
	}

	protected List<String> filas() {
		ListView lista = lista();
		List<String> filas = new ArrayList<String>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// Each row is built fresh with no convertView, so rows out of view are read too.
			filas.add(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.boton_title)).getText().toString());
		}
		return filas;
	}

	/** Taps the row with that title, even one scrolled out of the small test screen. */
	protected void clic(String fila) {
		int i = filas().indexOf(fila);
		// The id passed is the position, matching the adapter's getItemId; idling the main looper
		// then runs the work the click posted.
		lista().performItemClick(lista().getAdapter().getView(i, null, lista()), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String leer(String archivo) throws Exception {
		// Decoded with the platform's default charset, matching escribir's getBytes.
		return new String(FileUtil.obtenerContenidoStream(app.openFileInput(archivo)));
	}

	protected void escribir(String archivo, String contenido) throws Exception {
		FileUtil.guardarContenido(app.openFileOutput(archivo, Context.MODE_PRIVATE), contenido.getBytes());
	}
}
