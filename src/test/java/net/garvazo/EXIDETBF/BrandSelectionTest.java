package net.garvazo.EXIDETBF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import net.garvazo.EXIDETBF.brandselection.BrandSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The brand screen, its dialogs and the info screen. */
@RunWith(RobolectricTestRunner.class)
public class BrandSelectionTest {

	@Test
	public void brandsAreEnabledByCountryAndOthersFaded() throws Exception {
		Activity brands = new AppDriver().brands("DE");
		ImageButton exide = (ImageButton) brands.findViewById(R.id.bexide);
		ImageButton tudor = (ImageButton) brands.findViewById(R.id.btudor);
		assertTrue(exide.isEnabled() && brands.findViewById(R.id.bdeta).isEnabled());
		assertEquals(255, exide.getDrawable().getAlpha());
		assertFalse(tudor.isEnabled() || brands.findViewById(R.id.bfulmen).isEnabled());
		assertEquals(50, tudor.getDrawable().getAlpha());
	}

	@Test
	public void countryRulesOfTheBrands() {
		ExideBatteryApp.countrySelected = "NO";
		assertTrue(ExideBatteryApp.getBrandForCountryEnabled(R.id.bsonnak));
		assertFalse(ExideBatteryApp.getBrandForCountryEnabled(R.id.bexide));
		ExideBatteryApp.countrySelected = "PL";
		assertTrue(ExideBatteryApp.getBrandForCountryEnabled(R.id.bexide));
		assertTrue(ExideBatteryApp.getBrandForCountryEnabled(R.id.bcentra));
		ExideBatteryApp.countrySelected = "ME";
		assertTrue(ExideBatteryApp.getBrandForCountryEnabled(R.id.bexide));
		ExideBatteryApp.countrySelected = "PT";
		assertTrue(ExideBatteryApp.getBrandForCountryEnabled(R.id.btudor));
		ExideBatteryApp.countrySelected = "fr";
		assertFalse(ExideBatteryApp.getBrandForCountryEnabled(R.id.bfulmen));
	}

	@Test
	public void newAppDialogDownloadOpensTheStore() throws Exception {
		AppDriver app = new AppDriver();
		app.brandScreen();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("New app available", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		AppDriver.click(dialog, R.id.download);
		assertFalse(dialog.isShowing());
		Intent store = shadowOf(app.top()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id="));
	}

	@Test
	public void backAsksBeforeLeavingAndCancelStays() throws Exception {
		AppDriver app = new AppDriver();
		Activity brands = app.brands("FR");
		app.back();
		assertEquals("Do you want to close the app?", AppDriver.message());
		AppDriver.click(ShadowDialog.getLatestDialog(), R.id.bcancel);
		assertNull(AppDriver.message());
		app.back();
		AppDriver.click(ShadowDialog.getLatestDialog(), R.id.ok);
		assertNull(AppDriver.message());
		assertFalse(brands.isFinishing());
	}

	@Test
	public void infoOpensTheInfoPageAndBackReturns() throws Exception {
		AppDriver app = new AppDriver();
		app.brands("FR");
		app.click(R.id.binfo);
		Activity info = app.follow();
		assertEquals(ImpressumActivity.class, info.getClass());
		assertEquals("file:///android_asset/impressum.html",
				shadowOf((WebView) info.findViewById(R.id.web_impressum)).getLastLoadedUrl());
		app.click(R.id.back_impressum);
		assertEquals(BrandSelectionActivity.class, app.top().getClass());
		assertNull(AppDriver.message());
	}
}
