package net.garvazo.EXIDETBF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import net.garvazo.EXIDETBF.articlesearch.details.ArticleDetailsActivity;
import net.garvazo.EXIDETBF.articlesearch.selection.ArticleSelectionActivity;
import net.garvazo.EXIDETBF.assemblygroups.AssemblyGroupActivity;
import net.garvazo.EXIDETBF.brandselection.BrandSelectedActivity;
import net.garvazo.EXIDETBF.vehiclesearch.IdCodeSearchActivity;
import net.garvazo.EXIDETBF.vehiclesearch.VehicleActivity;
import net.garvazo.EXIDETBF.vehiclesearch.VehicleManufacturerActivity;
import net.garvazo.EXIDETBF.vehiclesearch.VehicleModellActivity;
import net.garvazo.EXIDETBF.vehiclesearch.VehicleSearchActivity;
import net.garvazo.EXIDETBF.vehiclesearch.VehicleSelectTypeActivity;
import net.garvazo.GarvaZoLibraryHelperConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Vehicle search by manufacturer and by ID code, and the search menu. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSearchTest {

	AppDriver app;

	Activity vehicleSearch() throws Exception {
		app = new AppDriver();
		return app.search("FR", R.id.bexide, R.id.bvehiclesearch);
	}

	Activity manufacturers() throws Exception {
		vehicleSearch();
		app.click(R.id.bmanufacturer);
		Activity manufacturers = app.follow();
		app.awaitCall();
		return manufacturers;
	}

	/** Clicks the row and follows to the screen that its catalog call opens. */
	Activity open(int listId, String row) {
		app.clickRow(listId, row);
		app.awaitCall();
		return app.follow();
	}

	Activity idCode(String keySystem, String number) {
		app.clickRow(R.id.lv_id_code_search, keySystem);
		app.follow();
		((EditText) app.top().findViewById(R.id.tnumberplate)).setText(number);
		app.click(R.id.search);
		app.awaitCall();
		return AppDriver.message() == null ? app.follow() : null;
	}

	@Test
	public void manufacturersByLinkingTargetTypeAndSimplifiedOrAll() throws Exception {
		Activity manufacturers = manufacturers();
		assertEquals(VehicleManufacturerActivity.class, manufacturers.getClass());
		assertEquals(Arrays.asList("F | Ford | >", "M | Mercedes-Benz | >", "V | Volkswagen | >"),
				app.rows(R.id.lv_selection));
		assertTrue(manufacturers.findViewById(R.id.bsimplified).isSelected());
		app.click(R.id.ball);
		app.awaitCall();
		assertEquals(Arrays.asList("A | Alfa Romeo | >", "Audi | >", "F | Ford | >", "I | Iveco | >", "M | MAN | >",
				"Mercedes-Benz | >", "V | Volkswagen | >"), app.rows(R.id.lv_selection));
		app.clickRow(R.id.lv_letters, "M");
		assertEquals(4, ((ListView) manufacturers.findViewById(R.id.lv_selection)).getSelectedItemPosition());

		app.click(R.id.blinking_target_type);
		assertEquals(VehicleSelectTypeActivity.class, app.follow().getClass());
		app.click(R.id.bcv);
		assertTrue(app.top().findViewById(R.id.bcv).isSelected());
		app.back();
		app.awaitCall();
		assertEquals(Arrays.asList("I | Iveco | >", "M | MAN | >", "Mercedes-Benz | >"), app.rows(R.id.lv_selection));
		app.click(R.id.blinking_target_type);
		app.follow();
		app.click(R.id.bpc);
		app.click(R.id.back);
		app.awaitCall();
		assertEquals(Arrays.asList("A | Alfa Romeo | >", "Audi | >", "F | Ford | >", "M | Mercedes-Benz | >",
				"V | Volkswagen | >"), app.rows(R.id.lv_selection));
	}

	@Test
	public void manufacturerThenModelsThenVehicles() throws Exception {
		manufacturers();
		assertEquals(VehicleModellActivity.class, open(R.id.lv_selection, "Volkswagen").getClass());
		assertEquals("Volkswagen", app.text(R.id.ttitle));
		assertEquals(Arrays.asList("G | Golf VII | 2012 - 2019 | >", "P | Passat B8 | 2014 - 2023 | >",
				"Polo V | 2009 - 2017 | >"), app.rows(R.id.lv_selection));
		assertEquals(VehicleActivity.class, open(R.id.lv_selection, "Golf VII").getClass());
		assertEquals(Arrays.asList("Volkswagen - Golf VII - 1.6 TDI | 2012 - 2019, 77 kW / 105 PS, 1598 ccm\n\nCLHA | >",
				"Volkswagen - Golf VII - 2.0 TDI | 2013 - 2019, 110 kW / 150 PS, 1968 ccm\n\nCRBC | >"),
				app.rows(R.id.lv_selection));
	}

	@Test
	public void assemblyGroupsDownThreeLevelsAndBackToArticles() throws Exception {
		manufacturers();
		open(R.id.lv_selection, "Volkswagen");
		open(R.id.lv_selection, "Golf VII");
		assertEquals(AssemblyGroupActivity.class, open(R.id.lv_selection, "1.6 TDI").getClass());
		assertEquals(Arrays.asList("Electrics | >", "Accessories | >"), app.rows(R.id.lv_selection));
		String catalog = GarvaZoLibraryHelperConst.garvazoCisUrl;
		GarvaZoLibraryHelperConst.garvazoCisUrl = "http://127.0.0.1:1/";
		app.clickRow(R.id.lv_selection, "Electrics");
		app.awaitCall();
		assertEquals(app.top().getString(R.string.message_server_failed), AppDriver.message());
		AppDriver.click(ShadowDialog.getLatestDialog(), R.id.ok);
		GarvaZoLibraryHelperConst.garvazoCisUrl = catalog;
		app.click(R.id.back);
		app.awaitCall();
		assertEquals(Arrays.asList("Electrics | >", "Accessories | >"), app.rows(R.id.lv_selection));
		for (String[] level : new String[][] { { "Electrics", "Starter system" }, { "Starter system", "Battery" },
				{ "Battery", "Starter battery" } }) {
			app.clickRow(R.id.lv_selection, level[0]);
			app.awaitCall();
			assertEquals(level[0], app.text(R.id.ttitle));
			assertEquals(Arrays.asList(level[1] + " | >"), app.rows(R.id.lv_selection));
		}
		app.click(R.id.back);
		app.awaitCall();
		assertEquals("Starter system", app.text(R.id.ttitle));
		assertEquals(Arrays.asList("Battery | >"), app.rows(R.id.lv_selection));
		app.clickRow(R.id.lv_selection, "Battery");
		app.awaitCall();
		assertEquals(ArticleSelectionActivity.class, open(R.id.lv_selection, "Starter battery").getClass());
		assertEquals(1, app.rows(R.id.lv_articles).size());
		app.clickRow(R.id.lv_articles, "EA640");
		assertEquals(ArticleDetailsActivity.class, app.follow().getClass());
		assertEquals(View.GONE, app.top().findViewById(R.id.tfound_over).getVisibility());
	}

	@Test
	public void singleAssemblyGroupIsSkipped() throws Exception {
		manufacturers();
		open(R.id.lv_selection, "Ford");
		open(R.id.lv_selection, "Focus III");
		assertEquals(ArticleSelectionActivity.class, open(R.id.lv_selection, "1.0 EcoBoost").getClass());
		assertTrue(app.rows(R.id.lv_articles).get(0).contains("EA640"));
	}

	@Test
	public void idCodeSearchFindsVehiclesByKbaPlateAndVrm() throws Exception {
		vehicleSearch();
		assertEquals(13, app.rows(R.id.lv_id_code_search).size());
		app.clickRow(R.id.lv_id_code_search, "KBA number (DE)");
		assertEquals(IdCodeSearchActivity.class, app.follow().getClass());
		assertEquals("KBA number ", app.text(R.id.ttitle));
		((EditText) app.top().findViewById(R.id.tkba1)).setText("603");
		((EditText) app.top().findViewById(R.id.tkba2)).setText("BKX");
		app.click(R.id.search);
		app.awaitCall();
		assertEquals(VehicleActivity.class, app.follow().getClass());
		assertEquals("Golf VII", app.text(R.id.ttitle));
		assertTrue(app.rows(R.id.lv_selection).toString().contains("1.6 TDI"));
		app.click(R.id.back);
		app.click(R.id.back);
		idCode("Registration number (SE)", "ABC 123");
		assertEquals(1, app.rows(R.id.lv_selection).size());
		assertTrue(app.rows(R.id.lv_selection).get(0).contains("2.0 TDI"));
		app.click(R.id.back);
		app.click(R.id.back);
		idCode("Number plate (GB)", "AB/12~CDE");
		assertTrue(app.rows(R.id.lv_selection).get(0).contains("1.6 TDI"));
		assertEquals(AssemblyGroupActivity.class, open(R.id.lv_selection, "1.6 TDI").getClass());
		app.click(R.id.bmenuvehiclesearch);
		idCode("SIV number plate (FR)", "AB123CD");
		assertEquals("Passat B8", app.text(R.id.ttitle));
		assertEquals(ArticleSelectionActivity.class, open(R.id.lv_selection, "Passat B8 - 2.0 TDI").getClass());
		assertEquals(Arrays.asList(12, 103), Arrays.asList(ExideBatteryApp.selectedModell.modelId,
				ExideBatteryApp.selectedVehicle.carId));
		assertTrue(app.rows(R.id.lv_articles).get(0).contains("EA770"));
	}

	@Test
	public void idCodeInputErrorsShowTheirMessages() throws Exception {
		vehicleSearch();
		app.clickRow(R.id.lv_id_code_search, "KBA number (DE)");
		app.follow();
		((EditText) app.top().findViewById(R.id.tkba1)).setText("603");
		((EditText) app.top().findViewById(R.id.tkba2)).setText("BK");
		app.click(R.id.search);
		assertEquals("The second part of the KBA number needs 3 characters.", AppDriver.message());
		app.click(R.id.back);
		String[][] tooShort = { { "Registration number (SE)", "ABC", "6" }, { "Number plate (DK)", "AB12", "5" },
				{ "Number plate (GB)", "A", "2" } };
		for (String[] plate : tooShort) {
			assertEquals(null, idCode(plate[0], plate[1]));
			assertEquals("Please enter at least " + plate[2] + " characters.", AppDriver.message());
			app.click(R.id.back);
		}
		assertEquals(null, idCode("Kenteken (NL)", "12AB"));
		AppDriver.click(ShadowDialog.getLatestDialog(), R.id.ok);
		((EditText) app.top().findViewById(R.id.tnumberplate)).setText("12ABC3");
		app.click(R.id.search);
		app.awaitCall();
		assertEquals(VehicleActivity.class, app.follow().getClass());
		app.click(R.id.back);
		app.click(R.id.back);
		assertEquals(null, idCode("Registration number (SE)", "ZZZ999"));
		assertEquals("No vehicles found.", AppDriver.message());
		app.click(R.id.back);
		GarvaZoLibraryHelperConst.garvazoCisUrl = "http://127.0.0.1:1/";
		assertEquals(null, idCode("Registration number (SE)", "ABC123"));
		assertEquals(app.top().getString(R.string.message_server_failed), AppDriver.message());
	}

	@Test
	public void menuUnwindsToVehicleSearchAndHome() throws Exception {
		manufacturers();
		open(R.id.lv_selection, "Volkswagen");
		open(R.id.lv_selection, "Golf VII");
		app.click(R.id.bmenuvehiclesearch);
		assertEquals(VehicleSearchActivity.class, app.top().getClass());
		app.click(R.id.bmanufacturer);
		app.follow();
		app.awaitCall();
		open(R.id.lv_selection, "Ford");
		app.click(R.id.bhome);
		assertEquals(BrandSelectedActivity.class, app.top().getClass());
		assertEquals(0, ExideBatteryApp.menuBackActivity);
	}
}
