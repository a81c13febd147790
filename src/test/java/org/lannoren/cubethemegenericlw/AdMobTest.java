/*
 * Tests the library's own activity with the default AppContants, a free app showing AdView
 * banners, and also the floating banner activity. AdView.failWith sets how ad requests end, and
 * the popup helpers read the app's latest popup and its message.
 */
package org.lannoren.cubethemegenericlw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.lannoren.AppTest;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The library's own configuration, free with AdMob, and the floating banner.
 */
public class AdMobTest extends AppTest {

	@After
	public void anuncioNormal() {
		// failWith is static, so it is reset after every test to keep one test's failure mode from
		// reaching the next.
		AdView.failWith = null;
	}

	private ActivityController<CubeThemeGenericLiveWallpaperActivity> controlador;

	private void iniciarLibreria() {
		// The controller is kept so that a test can destroy the activity and see the banner torn
		// down.
		controlador = Robolectric.buildActivity(CubeThemeGenericLiveWallpaperActivity.class).setup();
		activity = controlador.get();
	}

	private PopupWindow popup() {
		return shadowOf(app).getLatestPopupWindow();
	}

	private String mensaje() {
		return ((TextView) popup().getContentView().findViewById(R.id.mensajeSimplePopupTxtView)).getText().toString();
	}

	private View banner(int layoutId) {
		return ((ViewGroup) activity.findViewById(layoutId)).getChildAt(0);
	}

	@Test
	public void bannerTopsMenuAndChooserWhileUsesLeft() throws Exception {
		// With two uses left, the banner leads both the menu and the chooser layouts and no unlock
		// popup appears.
		escribir("validacionUsoThemes", "2");
		iniciarLibreria();
		assertTrue(banner(R.id.menu_principal_layout) instanceof AdView);
		clic("Choose themes");
		assertTrue(banner(R.id.elegir_temas_layout) instanceof AdView);
		assertNull(popup());
		ViewGroup banner = (ViewGroup) banner(R.id.elegir_temas_layout);
		controlador.destroy();
		// Destroying the activity leaves the banner with no children.
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void unlockPopupBlinksItsBannerUntilDismiss() throws Exception {
		iniciarLibreria();
		clic("Choose themes");
		CubeThemeGenericLiveWallpaperActivity principal = (CubeThemeGenericLiveWallpaperActivity) activity;
		View popupView = popup().getContentView();
		assertEquals(activity.getString(R.string.mensajeHabilitarThemes), mensaje());
		View banner = ((ViewGroup) popupView.findViewById(R.id.linearLayoutMensajeSimplePopup)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		// finalizarRelampagueo stays false while the popup's banner blinks; dismiss sets it and
		// leaves the banner visible.
		assertFalse(principal.finalizarRelampagueo);
		popupView.findViewById(R.id.dismiss).performClick();
		assertTrue(principal.finalizarRelampagueo);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertFalse(popup().isShowing());
	}

	@Test
	public void returnFromClickedBannerResetsUses() throws Exception {
		iniciarLibreria();
		clic("Choose themes");
		((ViewGroup) popup().getContentView().findViewById(R.id.linearLayoutMensajeSimplePopup)).getChildAt(0).performClick();
		assertFalse(popup().isShowing());
		assertEquals("3", leer("validacionUsoThemes"));
	}

	@Test
	public void noFillOnChooserOnlyEnablesEveryTheme() throws Exception {
		// With no ad to fill, no popup opens at start, the chooser shows the no-fill message, and
		// a theme pick goes through with no uses left.
		AdView.failWith = AdRequest.ErrorCode.NO_FILL;
		iniciarLibreria();
		assertNull(popup());
		clic("Choose themes");
		assertEquals(activity.getString(R.string.mensajeNoAdFill), mensaje());
		clic("Asian");
		assertEquals("2", leer("paqueteIdUsuario"));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void otherAdFailureKeepsThemesLocked() throws Exception {
		// Any other failure, a network error here, keeps the unlock message and refuses the pick.
		AdView.failWith = AdRequest.ErrorCode.NETWORK_ERROR;
		iniciarLibreria();
		clic("Choose themes");
		assertEquals(activity.getString(R.string.mensajeHabilitarThemes), mensaje());
		clic("Asian");
		assertFalse(app.getFileStreamPath("paqueteIdUsuario").exists());
	}

	@Test
	public void floatingBannerShowsHintsOnceAndMovesOnDoubleTap() {
		ActivityController<AdTransparentActivity> controladorFlotante = Robolectric.buildActivity(AdTransparentActivity.class).setup();
		AdTransparentActivity flotante = controladorFlotante.get();
		WindowManager.LayoutParams ventana = flotante.getWindow().getAttributes();
		// The window is 320 by 100, and its layout holds a double-tap hint, the banner and a home
		// hint, in that order; receiving an ad keeps all three.
		assertEquals(320, ventana.width);
		assertEquals(100, ventana.height);
		ViewGroup adLayout = (ViewGroup) ((ViewGroup) flotante.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, adLayout.getChildCount());
		assertEquals(flotante.getString(R.string.adTransparenteDoubleTapParaMover), ((TextView) adLayout.getChildAt(0)).getText());
		assertTrue(adLayout.getChildAt(1) instanceof AdView);
		assertEquals(flotante.getString(R.string.adTransparenteHomeParaRemover), ((TextView) adLayout.getChildAt(2)).getText());
		flotante.onReceiveAd(null);
		assertEquals(3, adLayout.getChildCount());

		// Each loop sends two outside touches, one double tap, then records the window's y. y
		// grows on the first two moves, returns to 0 on the third and repeats the first on the
		// fourth, so the positions cycle through three places.
		int[] posiciones = new int[4];
		for (int i = 0; i < 4; i++) {
			flotante.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
			flotante.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
			posiciones[i] = flotante.getWindow().getAttributes().y;
		}
		assertTrue(0 < posiciones[0] && posiciones[0] < posiciones[1]);
		assertEquals(0, posiciones[2]);
		assertEquals(posiciones[0], posiciones[3]);
		controladorFlotante.destroy();
		// Destroying the activity empties the banner.
		assertEquals(0, ((ViewGroup) adLayout.getChildAt(1)).getChildCount());
	}

	@Test
	public void floatingBannerGoesBackWithoutAdOrConnection() {
		// Either no ad fill or no active network sends the floating banner's task to the
		// background as soon as it is set up.
		AdView.failWith = AdRequest.ErrorCode.NO_FILL;
		assertTrue(shadowOf(Robolectric.buildActivity(AdTransparentActivity.class).setup().get()).isTaskMovedToBack());
		AdView.failWith = null;
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(shadowOf(Robolectric.buildActivity(AdTransparentActivity.class).setup().get()).isTaskMovedToBack());
	}
}
