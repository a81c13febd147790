/*
 * Drives the free app's activity as a user would: the menu with its extra rows and start-up
 * interstitial, and the use counter in validacionUsoThemes that gates the theme chooser. It also
 * covers the unlock popup and the intents behind the other rows.
 */
package cube.hglite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.lannoren.AppWallpaperTest;
import org.lannoren.cubethemegenericlw.CubeThemeGenericLiveWallpaperActivity;
import org.lannoren.cubethemegenericlw.R;
import org.lannoren.util.FileUtil;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

public class FreeAppTest extends AppWallpaperTest {

	/**
	 * The popup shown last by the app, or null when none has been shown.
	 */
	private PopupWindow popup() {
		return shadowOf(app).getLatestPopupWindow();
	}

	@Test
	public void startsWithFreeMenuAndInterstitial() throws Exception {
		assertEquals(Arrays.asList("Choose themes", "Select live wallpaper", "Download apps", "Share", "Buy"), iniciar());
		for (int i = 0; i < 5; i++) {
			ImageView icono = lista().getAdapter().getView(i, null, lista()).findViewById(R.id.boton_image);
			// Only rows 3 and 4, Share and Buy, get a thumbnail; the first three rows have a
			// drawable with no bitmap.
			assertEquals(i >= 3, ((BitmapDrawable) icono.getDrawable()).getBitmap() != null);
		}
		AlertDialog interstitial = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(interstitial.isShowing());
		// The dialog's message must equal the interstitial id string, which shows which id the app
		// passed.
		assertEquals("YOUR_LEADBOLT_INTERSTITIAL_ID", shadowOf(interstitial).getMessage());
	}

	@Test
	public void noUsesLeftShowsLeadboltPopupUntilInterstitialIsClicked() throws Exception {
		iniciar();
		clic("Choose themes");
		View vista = popup().getContentView();
		assertTrue(popup().isShowing());
		assertEquals(activity.getString(R.string.mensajeHabilitarThemesLeadbolt), ((TextView) vista.findViewById(R.id.mensajeSimplePopupTxtView)).getText());
		// The popup's second inner group holds 18 children, as many as there are theme packages.
		assertEquals(18, ((ViewGroup) ((ViewGroup) vista.findViewById(R.id.linearLayourSImplePopupTxtView)).getChildAt(1)).getChildCount());
		vista.findViewById(R.id.dismiss).performClick();
		assertFalse(popup().isShowing());

		// Tapping a locked theme shows the popup again; tapping once more hides that popup and
		// shows a new one, and no pick is saved.
		clic("Asian");
		PopupWindow anterior = popup();
		assertTrue(anterior.isShowing());
		clic("Asian");
		assertFalse(anterior.isShowing());
		assertTrue(popup().isShowing());
		assertFalse(app.getFileStreamPath("paqueteIdUsuario").exists());

		// Clicking the interstitial's positive button, then running posted work, resets the
		// counter to 3 and hides the popup.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", leer("validacionUsoThemes"));
		assertFalse(popup().isShowing());
	}

	@Test
	public void pickUsesUpThemesExceptFirstPackage() throws Exception {
		// With one use left, picking Artistic, id 1, costs nothing: the counter stays at 1 and the
		// chooser still opens without a popup.
		escribir("validacionUsoThemes", "1");
		iniciar();
		clic("Choose themes");
		clic("Artistic");
		assertEquals("1", leer("paqueteIdUsuario"));
		assertEquals("1", leer("validacionUsoThemes"));
		clic("Choose themes");
		assertNull(popup());
		clic("Asian");
		assertEquals("2", leer("paqueteIdUsuario"));
		// Picking Asian, id 2, spends the last use, so the next chooser shows the popup.
		assertEquals("0", leer("validacionUsoThemes"));
		clic("Choose themes");
		assertTrue(popup().isShowing());
	}

	@Test
	public void selectLiveWallpaperOpensChooserThenGoesBack() throws Exception {
		iniciar();
		clic("Select live wallpaper");
		ShadowActivity.IntentForResult elegir = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, elegir.intent.getAction());
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		// Even a cancelled chooser result sends the task to the background.
		shadowOf(activity).receiveResult(elegir.intent, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void shareAndBuyOpenMarketLinks() throws Exception {
		iniciar();
		clic("Share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent compartir = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, compartir.getAction());
		assertEquals("Cube Live Wallpaper", compartir.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text ends with the free app's store link, and Buy points to the paid app's;
		// both are built from package names.
		assertEquals("I want to share this live wallpaper with you: market://details?id=cube.hglite", compartir.getStringExtra(Intent.EXTRA_TEXT));
		clic("Buy");
		Intent comprar = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, comprar.getAction());
		assertEquals("market://details?id=cube.hg", comprar.getDataString());
	}

	@Test
	public void downloadAppsShowsProgressUntilAppWallAnswers() throws Exception {
		iniciar();
		// Clicks by text without clic's main-looper idle, so the progress dialog is still showing
		// when checked.
		shadowOf(lista()).clickFirstItemContainingText("Download apps");
		ProgressDialog progreso = null;
		// The last ProgressDialog among those shown is the loading one.
		for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
			if(dialogo instanceof ProgressDialog){
				progreso = (ProgressDialog) dialogo;
			}
		}
		assertTrue(progreso.isShowing());
		assertEquals("Loading, please wait…", ((ShadowProgressDialog) shadowOf(progreso)).getMessage());
		assertEquals("YOUR_LEADBOLT_APP_WALL_ID", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Running posted work lets the app wall answer, which dismisses the progress dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progreso.isShowing());
	}

	@Test
	public void bootModeFileAndTransparentStrip() throws Exception {
		iniciar();
		CubeThemeGenericLiveWallpaperActivity principal = (CubeThemeGenericLiveWallpaperActivity) activity;
		// obtenerModoInicio stores the mode as one byte: 1 by default, 0 after
		// cambiarModoInicio(false).
		principal.obtenerModoInicio();
		assertArrayEquals(new byte[] { 1 }, FileUtil.obtenerContenidoStream(app.openFileInput("BOOT_TYPE")));
		principal.cambiarModoInicio(false);
		principal.obtenerModoInicio();
		assertArrayEquals(new byte[] { 0 }, FileUtil.obtenerContenidoStream(app.openFileInput("BOOT_TYPE")));

		// BOOT_TYPE_LAUNCHER_APPLICATION is static, so it is restored in finally to keep other
		// tests in launcher mode.
		CubeThemeGenericLiveWallpaperActivity.BOOT_TYPE_LAUNCHER_APPLICATION = false;
		try {
			// With the flag off, this activity opens as a 320 by 100 window at the top, with no
			// menu list.
			Activity franja = Robolectric.buildActivity(HGLiveWallpaperActivity.class).setup().get();
			WindowManager.LayoutParams ventana = franja.getWindow().getAttributes();
			assertEquals(320, ventana.width);
			assertEquals(100, ventana.height);
			assertEquals(Gravity.TOP, ventana.gravity);
			assertNull(franja.findViewById(R.id.menu_principal_list));
		} finally {
			CubeThemeGenericLiveWallpaperActivity.BOOT_TYPE_LAUNCHER_APPLICATION = true;
		}
	}
}
