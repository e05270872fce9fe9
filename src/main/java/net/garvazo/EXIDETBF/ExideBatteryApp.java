/*
 * Holds the app's process-wide state as public static fields: the running Application instance,
 * per-brand account names, language and country codes, the user's current selections across the
 * search screens, and flags that screens read and set. Android stores the instance when it creates
 * the Application, so getInstance returns non-null only after onCreate has run. None of the fields
 * are final, so any class may overwrite them, and the values last as long as the process does.
 * getBrandForCountryEnabled reads countrySelected, so a country must be chosen before that check
 * runs.
 */
package net.garvazo.EXIDETBF;

import android.app.Application;

import java.util.ArrayList;

import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.article.Article;
import net.garvazo.article.AssemblyGroup;
import net.garvazo.vehicle.IdCodeSearchValuePair;
import net.garvazo.vehicle.Manufacturer;
import net.garvazo.vehicle.Modell;
import net.garvazo.vehicle.UsedInVehicleModell;
import net.garvazo.vehicle.Vehicle;

public class ExideBatteryApp extends Application {
	
	/**
	 * Assigned only in onCreate below, and private, so it stays null until Android has created the
	 * Application object.
	 */
	private static ExideBatteryApp singleton;
	public static ExideBatteryApp getInstance() {
		return singleton;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Android creates the Application before any activity, so activities that call getInstance
		// see this value.
		singleton = this;
	}

	public static String EXIDE_MANDATOR = "sample-mobile";
	public static int EXIDE_PROVIDER = 0; // provider id at the catalog service
	public static String EXIDE_USER = "sample_main";
	public static String TUDOR_USER = "sample_second";
	public static String SONNAK_USER = "sample_third";
	public static String FULMEN_USER = "sample_fourth";
	public static String CENTRA_USER = "sample_fifth";
	public static String DETA_USER = "sample_sixth";
	public static String VRM_USER = "vrm_user_example";
	public static String VRM_PASS = "YOUR_VRM_PASSWORD";
	public static String VRM_DK_USER = "";
	public static String VRM_DK_PASS = "";
	


	public static int REQUEST_LINKING_TARGET_TYPE = 2;

	/**
	 * Two-letter lowercase language codes in ISO 639-1 form.
	 */
	public static String LANGUAGE_CHINESE = "zh";
	public static String LANGUAGE_DANISH = "da";
	public static String LANGUAGE_GERMAN = "de";
	public static String LANGUAGE_ENGLISH = "en";
	public static String LANGUAGE_FINNISH = "fi";
	public static String LANGUAGE_FRENCH = "fr";
	public static String LANGUAGE_ITALIAN = "it";
	public static String LANGUAGE_DUTCH = "nl";
	public static String LANGUAGE_NORWEGIAN = "no";
	public static String LANGUAGE_POLISH = "pl";
	public static String LANGUAGE_RUSSIAN = "ru";
	public static String LANGUAGE_SWEDISH = "sv";
	public static String LANGUAGE_SPANISH = "es";

	/**
	 * Two-letter uppercase country codes; getBrandForCountryEnabled compares countrySelected to
	 * them with case-sensitive equals, so a lowercase "fr" matches none of them.
	 */
	public static String COUNTRY_ALBANIA = "AL";
	public static String COUNTRY_ANDORRA = "AD";
	public static String COUNTRY_AUSTRIA = "AT";
	public static String COUNTRY_BELGIUM = "BE";
	public static String COUNTRY_BELARUS = "BY";
	public static String COUNTRY_BULGARIA = "BG";
	public static String COUNTRY_CROATIA = "HR";
	public static String COUNTRY_CYPRUS = "CY";
	public static String COUNTRY_CZECH = "CZ";
	public static String COUNTRY_CZECHOSLOVAKIA  = "CS";
	public static String COUNTRY_DENMARK = "DK";
	public static String COUNTRY_ESTONIA = "EE";
	public static String COUNTRY_FAEROES = "FO";
	public static String COUNTRY_FINLAND = "FI";
	public static String COUNTRY_FRANCE = "FR";
	public static String COUNTRY_GERMANY = "DE";
	public static String COUNTRY_GB = "GB";
	public static String COUNTRY_GREECE = "GR";
	public static String COUNTRY_HUNGARY = "HU";
	public static String COUNTRY_ICELAND = "IS";
	public static String COUNTRY_IRELAND = "IE";
	public static String COUNTRY_ITALIA = "IT";
	public static String COUNTRY_LITHUANIA = "LT";
	public static String COUNTRY_LUXEMBURG = "LU";
	public static String COUNTRY_MONACO = "MC";
	public static String COUNTRY_MONTENEGRO = "ME";
	public static String COUNTRY_NETHERLANDS = "NL";
	public static String COUNTRY_NORWAY = "NO";
	public static String COUNTRY_POLAND = "PL";
	public static String COUNTRY_PORTUGAL = "PT";
	public static String COUNTRY_RUMANIA = "RO";
	public static String COUNTRY_RUSSIA = "RU";
	public static String COUNTRY_SERBIA = "RS";
	public static String COUNTRY_SLOWAKIA = "SK";
	public static String COUNTRY_SPAIN = "ES";
	public static String COUNTRY_SWEDEN = "SE";
	public static String COUNTRY_SWITZERLAND = "CH";
	public static String COUNTRY_TURKEY = "TR";
	public static String COUNTRY_UKRAINE = "UA";

	/**
	 * These defaults equal COUNTRY_FRANCE and LANGUAGE_ENGLISH; nothing in this class copies them
	 * into countrySelected or languageSelected.
	 */
	public static String COUNTRY_DEFAULT = "FR";
	public static String LANGUAGE_DEFAULT = "en";

	
	/**
	 * Null until assigned. getBrandForCountryEnabled dereferences countrySelected, so it throws
	 * NullPointerException when called with one of its six brand ids while this is still null.
	 */
	public static String languageSelected;
	public static String countrySelected;
	public static ArrayList<String> listLetters;

	public static boolean isArticleSearch = false;
	public static boolean isVehicleSearch = false;

	public static int articleSearchTypeSelected = 0;

	public static Manufacturer selectedManufacturer;
	public static Modell selectedModell;
	public static Vehicle selectedVehicle;

	public static String brandSelected = "";
	/**
	 * Starts as an empty string rather than null because LettersListAdapter calls
	 * letterSelected.equals directly, so setting it to null would make that adapter's getView
	 * throw.
	 */
	public static String letterSelected = "";

	public static Article selectedArticle;
	public static AssemblyGroup selectedAssemblyGroup;
	public static AssemblyGroup selectedAssemblyGroupFirst;
	public static AssemblyGroup selectedAssemblyGroupSecond;
	public static AssemblyGroup selectedAssemblyGroupThird;

	public static int assemblyGroupNodeId = 0; // 0 am start, id von breadcrump
												// zwischenspeichern
	public static int simplifiedSearch = 1; // 0 = normal , 1 = simplified

	/**
	 * Defaults to the combined passenger car and commercial vehicle code. Reading the other
	 * class's static field here first initialises that class, and that class does not refer back
	 * to this one, so the value is already set.
	 */
	public static String selectedLinkingTargetType = GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE;

	public static UsedInVehicleModell selectedUsedInVehicleModell;

	public static IdCodeSearchValuePair selectedIdCodeSearch;

	/**
	 * LoadActivity sets this to true on its first onCreate, so the 500 ms splash delay runs once
	 * per process and later launches go straight to brand selection.
	 */
	public static boolean loadAppFirst = false;

	public static int menuBackActivity = 0;
	
	public static int actualActivity = 0;

	public static boolean isBlackberry= false;
	public static boolean isBackButtonClicked = false;
	
	/**
	 * Returns whether the brand button with the given view id is offered in countrySelected. Each
	 * brand has its own if block with a fixed country list. An id that matches none of the six
	 * blocks returns false without reading countrySelected. Example: R.id.btudor with
	 * countrySelected "PT" returns true, while R.id.bexide with "PT" returns false.
	 */
	public static boolean getBrandForCountryEnabled(int brandId) {
		boolean enabled = false;

		if (brandId == R.id.bexide) {
			// Exide has the widest list.
			// COUNTRY_NORWAY and COUNTRY_PORTUGAL are not in this list.
			if (countrySelected.equals(ExideBatteryApp.COUNTRY_ALBANIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_ANDORRA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_AUSTRIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_BELGIUM)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_BULGARIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_CROATIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_CYPRUS)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_CZECH)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_CZECHOSLOVAKIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_DENMARK)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_ESTONIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_FAEROES)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_FINLAND)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_FRANCE)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_GERMANY)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_GB)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_GREECE)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_HUNGARY)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_ICELAND)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_IRELAND)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_ITALIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_LITHUANIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_LUXEMBURG)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_MONACO)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_MONTENEGRO)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_NETHERLANDS)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_POLAND)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_RUMANIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_RUSSIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_SERBIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_SLOWAKIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_SPAIN)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_SWEDEN)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_SWITZERLAND)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_TURKEY)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_UKRAINE)) {
				enabled = true;
			}
		}
		// Tudor is offered in nine countries, including PT, which the Exide list lacks.
		if (brandId == R.id.btudor) {
			if (countrySelected.equals(ExideBatteryApp.COUNTRY_BELGIUM)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_FRANCE)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_ICELAND)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_ITALIA)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_LUXEMBURG)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_PORTUGAL)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_SPAIN)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_SWEDEN)
					|| countrySelected.equals(ExideBatteryApp.COUNTRY_SWITZERLAND)) {
				enabled = true;
			}
		}
		// Fulmen, Deta, Sonnak and Centra are each offered in one country only: FR, DE, NO and PL
		// respectively.
		if (brandId == R.id.bfulmen) {
			if (countrySelected.equals(ExideBatteryApp.COUNTRY_FRANCE)) {
				enabled = true;
			}
		}
		if (brandId == R.id.bdeta) {
			if (countrySelected.equals(ExideBatteryApp.COUNTRY_GERMANY)) {
				enabled = true;
			}
		}
		if (brandId == R.id.bsonnak) {
			if (countrySelected.equals(ExideBatteryApp.COUNTRY_NORWAY)) {
				enabled = true;
			}
		}
		if (brandId == R.id.bcentra) {
			if (countrySelected.equals(ExideBatteryApp.COUNTRY_POLAND)) {
				enabled = true;
			}
		}
		// enabled starts false and is only ever set to true, so the result is true if any block
		// matching brandId accepts the country.
		return enabled;
	}
}
