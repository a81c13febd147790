/*
 * Checks the paid app under Robolectric: no ad dialog or banner, all 18 themes shown and enabled
 * without any use count, and the back and pick flows that send the task to the background.
 */
package cube.hg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.lannoren.AppWallpaperTest;
import org.lannoren.cubethemegenericlw.R;
import org.robolectric.shadows.ShadowDialog;

public class PaidAppTest extends AppWallpaperTest {

	@Test
	public void startsWithPaidMenuAndNoAd() throws Exception {
		assertEquals(Arrays.asList("Choose themes", "Select live wallpaper", "Share"), iniciar());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// One child only: the menu layout holds no banner above the list.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.menu_principal_layout)).getChildCount());
	}

	@Test
	public void chooserListsEveryThemeAndBackReturnsToMenuThenBackground() throws Exception {
		iniciar();
		clic("Choose themes");
		List<String> temas = filas();
		assertEquals(18, temas.size());
		assertEquals("Artistic", temas.get(0));
		assertEquals("Weapons", temas.get(17));
		for (int i = 0; i < 18; i++) {
			// Each row is built fresh, so its description and thumbnail are read as the adapter
			// sets them.
			ViewGroup fila = (ViewGroup) lista().getAdapter().getView(i, null, lista());
			assertFalse(((TextView) fila.findViewById(R.id.boton_desc)).getText().toString().isEmpty());
			assertNotNull(((BitmapDrawable) ((ImageView) fila.findViewById(R.id.boton_image)).getDrawable()).getBitmap());
		}
		assertNull(shadowOf(app).getLatestPopupWindow());

		activity.onBackPressed();
		assertEquals(Arrays.asList("Choose themes", "Select live wallpaper", "Share"), filas());
		// The first back returns from the chooser to the menu; only the second back, from the
		// menu, moves the task back.
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		activity.onBackPressed();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void paidPickNeedsNoUses() throws Exception {
		iniciar();
		clic("Choose themes");
		clic("Weapons");
		assertEquals("18", leer("paqueteIdUsuario"));
		// A paid pick never creates the use counter file.
		assertFalse(app.getFileStreamPath("validacionUsoThemes").exists());
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}
}
