package net.garvazo.EXIDETBF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Locale;

import net.garvazo.EXIDETBF.brandselection.BrandSelectionActivity;
import net.garvazo.EXIDETBF.settings.SettingsActivity;
import net.garvazo.EXIDETBF.settings.selection.CountryActivity;
import net.garvazo.EXIDETBF.settings.selection.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, and the language and country lists with their letter index. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsShowLanguageAndCountryRows() throws Exception {
		AppDriver app = new AppDriver();
		app.brands("FR");
		app.click(R.id.bsettings);
		assertEquals(SettingsActivity.class, app.follow().getClass());
		assertEquals(Arrays.asList("Language | >", "Country | >"), app.rows(R.id.lv_settings));
	}

	@Test
	public void languageChosenIsStoredAppliedAndListRebuilt() throws Exception {
		AppDriver app = new AppDriver();
		app.brands("FR");
		app.click(R.id.bsettings);
		app.follow();
		app.clickRow(R.id.lv_settings, "Language");
		Activity languages = app.follow();
		assertEquals(LanguageActivity.class, languages.getClass());
		assertEquals(Arrays.asList("C | Chinese", "D | Danish", "Dutch", "E | English", "F | Finnish", "French",
				"G | German", "I | Italian", "N | Norwegian", "P | Polish", "R | Russian", "S | Spanish", "Swedish"),
				app.rows(R.id.lv_selection));
		assertEquals(Arrays.asList("C", "D", "E", "F", "G", "I", "N", "P", "R", "S"), app.rows(R.id.lv_letters));

		ListView list = (ListView) languages.findViewById(R.id.lv_selection);
		app.clickRow(R.id.lv_letters, "R");
		assertEquals(10, list.getSelectedItemPosition());

		app.clickRow(R.id.lv_selection, "German");
		assertEquals("de", languages.getSharedPreferences("Language", 0).getString("LANGUAGE", null));
		assertEquals("de", Locale.getDefault().getLanguage());
		assertEquals("de", languages.getResources().getConfiguration().locale.getLanguage());
		assertNotSame(list, languages.findViewById(R.id.lv_selection));
		app.clickRow(R.id.lv_selection, "Polish");
		assertEquals("pl", languages.getSharedPreferences("Language", 0).getString("LANGUAGE", null));
	}

	@Test
	public void countryChosenIsStoredAndBrandsRefreshed() throws Exception {
		AppDriver app = new AppDriver();
		Activity brands = app.brands("FR");
		assertFalse(brands.findViewById(R.id.bdeta).isEnabled());
		app.click(R.id.bsettings);
		app.follow();
		app.clickRow(R.id.lv_settings, "Country");
		assertEquals(CountryActivity.class, app.follow().getClass());
		app.clickRow(R.id.lv_letters, "G");
		assertEquals(14, ((ListView) app.top().findViewById(R.id.lv_selection)).getSelectedItemPosition());
		app.clickRow(R.id.lv_selection, "Montenegro");
		assertEquals("ME", app.top().getSharedPreferences("Country", 0).getString("COUNTRY", null));
		app.clickRow(R.id.lv_selection, "Germany");
		assertEquals("DE", app.top().getSharedPreferences("Country", 0).getString("COUNTRY", null));
		app.click(R.id.back);
		app.click(R.id.back_settings);
		assertEquals(BrandSelectionActivity.class, app.top().getClass());
		assertTrue(brands.findViewById(R.id.bdeta).isEnabled());
		assertFalse(brands.findViewById(R.id.bfulmen).isEnabled());
	}
}
