/*
 * Tests the article search flow end to end through AppDriver against the locally served catalog
 * data. It covers opening and closing the session, each number type, input and server errors, the
 * details screen, the image pager, the used-in-vehicles lists and the menu shortcuts. Each test
 * builds a fresh AppDriver, so static app state is reset, and then starts from the Exide brand's
 * article search with country FR. The helpers find and details chain together the screens a user
 * passes through.
 */
package net.garvazo.EXIDETBF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import net.garvazo.EXIDETBF.articlesearch.details.ArticleDetailsActivity;
import net.garvazo.EXIDETBF.articlesearch.details.images.ImagesActivity;
import net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle.UsedInVehicleActivity;
import net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle.UsedInVehicleManuActivity;
import net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle.UsedInVehicleModellActivity;
import net.garvazo.EXIDETBF.articlesearch.directsearch.ArticleDirectSearchActivity;
import net.garvazo.EXIDETBF.articlesearch.selection.ArticleSelectionActivity;
import net.garvazo.EXIDETBF.brandselection.BrandSelectedActivity;
import net.garvazo.GarvaZoLibraryHelperConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Article search: number search, details, images, used in vehicles and the search menu. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {

	AppDriver app;

	/**
	 * Starts each test afresh from the article search screen of the Exide brand with country FR.
	 */
	Activity articleSearch() throws Exception {
		app = new AppDriver();
		return app.search("FR", R.id.bexide, R.id.barticlesearch);
	}

	/** Picks the number type, enters the number and searches; gives the results screen or null. */
	Activity find(String numberType, String number) {
		// The number type row opens the input screen; the search then either starts the results
		// screen or shows a message dialog.
		app.clickRow(R.id.lv_articlesearch, numberType);
		app.follow();
		((EditText) app.top().findViewById(R.id.input_search)).setText(number);
		app.click(R.id.bsearch);
		// Waits for whichever comes first, because a failed search shows a dialog and starts
		// nothing.
		app.await(() -> AppDriver.message() != null || shadowOf(app.top()).peekNextStartedActivity() != null);
		// null means a message dialog is showing, and tests read its text through
		// AppDriver.message.
		return AppDriver.message() == null ? app.follow() : null;
	}

	Activity details(String numberType, String number, String article) {
		find(numberType, number);
		app.clickRow(R.id.lv_articles, article);
		return app.follow();
	}

	@Test
	public void brandOpensSessionAndSearchScreenAndBackClosesIt() throws Exception {
		assertEquals(ArticleDirectSearchActivity.class, articleSearch().getClass());
		// Entering the brand's search logs in, so a session id exists.
		assertNotNull(GarvaZoLibraryHelperConst.sessionId);
		assertEquals(Arrays.asList("Article number | >", "Trade number | >", "OE number | >", "Comparable number | >",
				"Any number | >"), app.rows(R.id.lv_articlesearch));
		app.click(R.id.back);
		assertEquals(BrandSelectedActivity.class, app.top().getClass());
		// Going back closes the session, clearing sessionId without showing an error dialog.
		assertNull(GarvaZoLibraryHelperConst.sessionId);
		assertNull(AppDriver.message());
	}

	@Test
	public void sessionErrorsShowTheirMessages() throws Exception {
		app = new AppDriver();
		app.brands("FR");
		app.click(R.id.bexide);
		app.follow();
		String user = ExideBatteryApp.brandSelected;
		try {
			// brandSelected is sent as the user, so an unknown name draws the service's error
			// message; the finally block restores it for the rest of the test.
			ExideBatteryApp.brandSelected = "nobody";
			app.click(R.id.barticlesearch);
			app.await(() -> AppDriver.message() != null);
			assertEquals("Unknown user nobody for mandator sample-mobile", AppDriver.message());
			AppDriver.click(ShadowDialog.getLatestDialog(), R.id.ok);
		} finally {
			ExideBatteryApp.brandSelected = user;
		}
		// Port 1 on the local host makes the connection fail, which the app reports with its
		// server failure string.
		GarvaZoLibraryHelperConst.garvazoCisUrl = "http://127.0.0.1:1/";
		app.click(R.id.bvehiclesearch);
		app.await(() -> AppDriver.message() != null);
		assertEquals(app.top().getString(R.string.message_server_failed), AppDriver.message());
	}

	@Test
	public void eachNumberTypeFindsItsArticle() throws Exception {
		articleSearch();
		// Each row gives the number type, the input as typed, and the article number expected as
		// the only result; the inputs differ in spacing and case from the stored numbers.
		String[][] searches = { { "Article number", "ea 640", "EA640" }, { "Trade number", "tr770", "EA770" },
				{ "OE number", "5k0915105", "EA640" }, { "Comparable number", "CMP-740", "EB740" },
				{ "Any number", "81 54520", "EF1420" } };
		for (String[] search : searches) {
			Activity results = find(search[0], search[1]);
			assertEquals(ArticleSelectionActivity.class, results.getClass());
			List<String> rows = app.rows(R.id.lv_articles);
			assertEquals(1, rows.size());
			assertTrue(rows.get(0), rows.get(0).contains("Art. no. " + search[2]));
			// Two backs leave the results and input screens, returning to the number type list for
			// the next search.
			app.click(R.id.back);
			app.click(R.id.back);
		}
		// A partial OE number still finds the article, and the details show the full number it
		// matched.
		details("OE number", "5K0 915", "EA640");
		assertEquals("Found over OE number: 5K0 915 105", app.text(R.id.tfound_over));
	}

	@Test
	public void inputErrorsShowTheirMessages() throws Exception {
		articleSearch();
		// An empty input, an unknown number, a too broad pattern and a server failure each give
		// their own message and no results screen.
		assertNull(find("Article number", ""));
		assertEquals("Please enter a search term.", AppDriver.message());
		// Back closes the input screen, which find left on top.
		app.click(R.id.back);
		assertNull(find("Article number", "ZZZ"));
		assertEquals("No articles found.", AppDriver.message());
		app.click(R.id.back);
		assertNull(find("Any number", "E"));
		assertEquals(app.top().getString(R.string.message_too_many_results), AppDriver.message());
		app.click(R.id.back);
		GarvaZoLibraryHelperConst.garvazoCisUrl = "http://127.0.0.1:1/";
		assertNull(find("Article number", "EA640"));
		assertEquals(app.top().getString(R.string.message_server_failed), AppDriver.message());
		// The failure dialog is dismissed with the back key, and settle then handles any activity
		// this finished.
		ShadowDialog.getLatestDialog().onBackPressed();
		app.settle();
		app.click(R.id.bhome);
		assertEquals(BrandSelectedActivity.class, app.top().getClass());
	}

	@Test
	public void detailsShowEveryField() throws Exception {
		articleSearch();
		Activity details = details("Article number", "EA640", "EA640");
		assertEquals(ArticleDetailsActivity.class, details.getClass());
		// Lists the scroll view's visible texts in order, so hidden fields would be missing from
		// this list.
		assertEquals(Arrays.asList("Exide Premium Carbon Boost\nEA640", "12 V, 64 Ah, 640 A (EN), 242 x 175 x 190 mm",
				"Found over Article number: EA640", "Article number: EA640", "Article state: Normal",
				"Packing unit: Piece", "Quantity per packing unit: 1", "EAN number: 4000000000017", "Usage numbers: L2",
				"Replaces: EA641", "Replaced by: EA642", "Maintenance free, for cars without start-stop.", "2 Images",
				"Vehicles"), AppDriver.texts(details.findViewById(R.id.scrollView1)));
		// Three backs go from the details through the results and input screens back to the number
		// type list.
		app.click(R.id.back);
		app.click(R.id.back);
		app.click(R.id.back);
		details("Article number", "EK1050", "EK1050");
		// EK1050 has images but no vehicle link, so only the vehicles button is hidden.
		assertEquals(View.GONE, app.top().findViewById(R.id.bvehicles).getVisibility());
		assertEquals(View.VISIBLE, app.top().findViewById(R.id.bimages).getVisibility());
	}

	@Test
	public void imagesPageThroughTheDocuments() throws Exception {
		articleSearch();
		details("Article number", "EA640", "EA640");
		app.click(R.id.bimages);
		Activity images = app.follow();
		assertEquals(ImagesActivity.class, images.getClass());
		ViewPager pager = (ViewPager) images.findViewById(R.id.viewimages);
		assertEquals(2, pager.getAdapter().getCount());
		// Images load in the background, so both pages must be built and each must hold a bitmap
		// before paging.
		app.await(() -> pager.getChildCount() == 2 && loaded(pager.getChildAt(0)) && loaded(pager.getChildAt(1)));
		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
		app.click(R.id.back);
		assertEquals(ArticleDetailsActivity.class, app.top().getClass());
	}

	/**
	 * True once the page's picture shows a BitmapDrawable whose bitmap is 160 pixels wide.
	 */
	static boolean loaded(View page) {
		ImageView picture = (ImageView) page.findViewById(R.id.picture);
		return picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 160;
	}

	@Test
	public void usedInVehiclesListsManufacturersModelsAndVehicles() throws Exception {
		articleSearch();
		details("Article number", "EA640", "EA640");
		app.click(R.id.bvehicles);
		app.await(() -> shadowOf(app.top()).peekNextStartedActivity() != null);
		assertEquals(UsedInVehicleManuActivity.class, app.follow().getClass());
		assertEquals(Arrays.asList("A | Audi | >", "F | Ford | >", "V | Volkswagen | >"), app.rows(R.id.lv_selection));
		// Clicking the letter V moves the manufacturer list's selection to Volkswagen, its third
		// row.
		app.clickRow(R.id.lv_letters, "V");
		assertEquals(2, ((ListView) app.top().findViewById(R.id.lv_selection)).getSelectedItemPosition());
		// Choosing a manufacturer loads its models through a catalog call, hence the await.
		app.clickRow(R.id.lv_selection, "Volkswagen");
		app.await(() -> shadowOf(app.top()).peekNextStartedActivity() != null);
		assertEquals(UsedInVehicleModellActivity.class, app.follow().getClass());
		assertEquals(Arrays.asList("G | Golf VII | >", "P | Polo V | >"), app.rows(R.id.lv_selection));
		app.clickRow(R.id.lv_selection, "Golf VII");
		// The vehicles arrive with the models in one call, so follow needs no wait here.
		assertEquals(UsedInVehicleActivity.class, app.follow().getClass());
		assertEquals(Arrays.asList(
				"Volkswagen - Golf VII - 1.6 TDI | Year of construction 2012 - 2019\nkW: 77 / PS: 105 / ccm: 1598",
				"Volkswagen - Golf VII - 2.0 TDI | Year of construction 2013 - 2019\nkW: 110 / PS: 150 / ccm: 1968"),
				app.rows(R.id.lv_selection));
		// back_search returns straight to the details screen across the three used-in-vehicle
		// screens and leaves menuBackActivity at 0.
		app.click(R.id.back_search);
		assertEquals(ArticleDetailsActivity.class, app.top().getClass());
		assertEquals(0, ExideBatteryApp.menuBackActivity);
	}

	@Test
	public void menuUnwindsToArticleSearchAndHome() throws Exception {
		articleSearch();
		details("Article number", "EA640", "EA640");
		// The menu button unwinds to the article search screen, skipping the results and input
		// screens.
		app.click(R.id.bmenuarticlesearch);
		assertEquals(ArticleDirectSearchActivity.class, app.top().getClass());
		details("Article number", "EA640", "EA640");
		// bhome unwinds the whole search back to the brand screen.
		app.click(R.id.bhome);
		assertEquals(BrandSelectedActivity.class, app.top().getClass());
		assertEquals(0, ExideBatteryApp.menuBackActivity);
	}
}
