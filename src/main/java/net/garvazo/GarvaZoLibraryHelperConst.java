/*
 * Holds shared static state for catalog access: service paths, the session id, cached lists of
 * manufacturer, model, vehicle and article results, and numeric and string codes for status
 * results, search types and linking types. Apart from the four result codes, nothing here is
 * final, so any class can reassign these values. The lists and strings without an initialiser
 * start as null.
 */
package net.garvazo;

import java.util.ArrayList;

import net.garvazo.article.Article;
import net.garvazo.article.ArticleIds;
import net.garvazo.article.AssemblyGroup;
import net.garvazo.vehicle.Manufacturer;
import net.garvazo.vehicle.Modell;
import net.garvazo.vehicle.UsedInVehicleModell;
import net.garvazo.vehicle.Vehicle;
import net.garvazo.vehicle.VehicleIds;

public final class GarvaZoLibraryHelperConst {
	
	
	public static String backendurl = "http://catalog-backend.example/be_url_new.jsp";
	public static String garvazoCisUrl;

	/**
	 * These are relative paths with no scheme or host, unlike backendurl.
	 */
	public static String garvazoServiceUrl = "json/GarvazoToFrontend";
	public static String garvazoServiceUrlDocuments = "documents/";

	public static String sessionId = null;
	public static int profileId = 0;

	public static String manuRequest;
	public static String manuResponse;

	public static int SORT_TYPE = 1;
	public static int FIRST_NKW_ID = 1000000;

	public static ArrayList<Manufacturer> manufacturerSimplified;
	public static ArrayList<Modell> modellsSimplified;
	public static ArrayList<String> listLettersManuSimple;
	public static ArrayList<String> listLettersModellsSimple;

	public static ArrayList<Vehicle> vehicles;
	public static ArrayList<VehicleIds> vehicleIds;
	public static ArrayList<String> listLettersManu;
	public static ArrayList<String> listLettersModell;

	public static ArrayList<Article> articles;
	public static ArrayList<AssemblyGroup> assemblyGroups;
	public static ArrayList<ArticleIds> articleIds;

	public static ArrayList<Manufacturer> usedInVehiclesManus;
	public static ArrayList<UsedInVehicleModell> usedInVehiclesModells;
	public static ArrayList<ArrayList<Vehicle>> usedInVehiclesVehicles;

	public static int statusCode;

	/**
	 * 200, 413 and 401 are the HTTP status codes for success, payload too large and unauthorized.
	 */
	public static final int RESULT_CODE_OK = 200;
	public static final int RESULT_CODE_TOO_MANY_RESULTS = 413;
	public static final int RESULT_CODE_SERVER_FAILED = 444;
	public static final int REQUEST_NOT_AUTHORIZED = 401;

	public static Thread t;

	public static boolean SEARCH_EXAKT_FALSE = false;
	public static boolean SEARCH_EXAKT_TRUE = true;

	/**
	 * The four specific search types use 0 to 3, and the all-numbers type uses 10, outside that
	 * range.
	 */
	public static int ARTICLE_DIRECT_SEARCH_TYPE_ALL_NUMBER = 10;

	public static int ARTICLE_DIRECT_SEARCH_TYPE_ARTICLE_NUMBER = 0;
	public static int ARTICLE_DIRECT_SEARCH_TYPE_OE_NUMBER = 1;
	public static int ARTICLE_DIRECT_SEARCH_TYPE_TRADE_NUMBER = 2;
	public static int ARTICLE_DIRECT_SEARCH_TYPE_COMPETITOR_NUMBER = 3;

	/**
	 * These are written in hex. In decimal, 0x14 is 20, 0x15 is 21, 0xa is 10, 0xb is 11, 0x37 is
	 * 55, 0x4d is 77 and 0x63 is 99, and no two of these fourteen constants share a value.
	 */
	public static int ID_CODE_SEARCH_DE_KBA_NUMBER = 0x14;
	public static int ID_CODE_SEARCH_NL_KENTEKEN = 0x1;
	public static int ID_CODE_SEARCH_FR_TYPE_MINE = 0x15;

	public static int ID_CODE_SEARCH_SE_REGISTERNO = 0x3;
	public static int ID_CODE_SEARCH_CH_TYPGEHMNR = 0x4;
	public static int ID_CODE_SEARCH_DA_TYPGODKENDELSE = 0x5;
	public static int ID_CODE_SEARCH_AT_NATCODE = 0x6;
	public static int ID_CODE_SEARCH_FI = 0x8;

	public static int ID_CODE_SEARCH_NOR = 0x7;
	public static int ID_CODE_SEARCH_GB_VRM = 0xb;
	public static int ID_CODE_SEARCH_IE_VRM = 0x63;

	public static int ID_CODE_SEARCH_FR_SIV = 0xa;
	public static int ID_CODE_SEARCH_FR_AAA = 0x4d;

	public static int ID_CODE_SEARCH_DA = 0x37;

	// LINKING_TYPE: PKW = P ; NKW = O ; PKW und NKW = PO
	public static String LINKING_TYPE_PASSENGER_CAR = "P";
	public static String LINKING_TYPE_COMMERCIAL_VEHICLE = "O";
	/**
	 * ExideBatteryApp.selectedLinkingTargetType starts with this combined value.
	 */
	public static String LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE = "PO";

	public static int PING_DELAY = 60000;

}
