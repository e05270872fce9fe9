/*
 * Sends every catalog request as a form-encoded POST built by call. Before each request, call
 * joins thread t, so the backend URL that getBackendUrl fetches is in place; it also adds
 * sessionId when one is set and stores the answer's status in statusCode. Each public method then
 * parses the JSON answer into the shared static lists of GarvaZoLibraryHelperConst and returns
 * what message gives. Callers must check statusCode rather than the returned string, because a
 * server failure also returns an empty string. initSession stores the sessionId that later calls
 * send, and closeSession clears it.
 */
package net.garvazo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.garvazo.article.Article;
import net.garvazo.article.ArticleDocument;
import net.garvazo.article.ArticleIds;
import net.garvazo.article.ArticleInfo;
import net.garvazo.article.AssemblyGroup;
import net.garvazo.vehicle.Manufacturer;
import net.garvazo.vehicle.Modell;
import net.garvazo.vehicle.UsedInVehicleModell;
import net.garvazo.vehicle.Vehicle;
import net.garvazo.vehicle.VehicleIds;

import static net.garvazo.GarvaZoLibraryHelperConst.*;

/**
 * Client of the GarvaZo catalog service. Every call posts its method and the parameters that select
 * data, with the session, to garvazoCisUrl + garvazoServiceUrl, sets statusCode and fills the lists
 * in GarvaZoLibraryHelperConst. It returns "" on success or the service's message.
 */
public final class GarvazoLibraryHelper {

	/**
	 * Fetches the catalog service's base URL from backendurl into garvazoCisUrl on thread t, since
	 * the caller runs on the main thread. Later calls wait for t.
	 */
	public static void getBackendUrl() {
		// t is shared with call, which joins it before every request, so no request leaves before
		// the fetch has ended.
		t = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(backendurl).openConnection();
					con.setConnectTimeout(10000);
					con.setReadTimeout(20000);
					// trim drops surrounding whitespace such as a trailing newline, which would
					// otherwise end up inside every request URL built from garvazoCisUrl.
					garvazoCisUrl = read(con.getInputStream()).trim();
				} catch (IOException e) {
					statusCode = RESULT_CODE_SERVER_FAILED;
				}
			}
		});
		t.start();
	}

	public static String initSession(boolean b1, boolean b2, String user, String mandator, String password, int i1) {
		// Cleared first so that call does not send an old session along with the login.
		sessionId = null;
		JSONObject answer = call("initSession", "user", user, "mandator", mandator, "password", password);
		// sessionId and profileId are taken only from an OK answer; on failure sessionId stays
		// null and profileId keeps its earlier value.
		if (statusCode == RESULT_CODE_OK) {
			// Because the default is null, sessionId stays null when the answer lacks it, and
			// later calls then send no session.
			sessionId = answer.optString("sessionId", null);
			profileId = answer.optInt("profileId");
		}
		return message(answer);
	}

	/**
	 * Called on the main thread, where Android refuses network, so the call runs on a thread of its
	 * own.
	 */
	public static String closeSession() {
		// A one-element array lets the worker thread hand its answer back, because the anonymous
		// Runnable can only capture final locals.
		final JSONObject[] answer = new JSONObject[1];
		Thread closing = new Thread(new Runnable() {
			public void run() {
				answer[0] = call("closeSession");
			}
		});
		closing.start();
		try {
			// join blocks until the call has returned, so answer[0] is set before it is read
			// below.
			closing.join();
		} catch (InterruptedException e) {
			// On interruption the session fields are left as they were, and statusCode reports a
			// server failure.
			return failed();
		}
		// The session is dropped locally whatever the service answered.
		sessionId = null;
		profileId = 0;
		return message(answer[0]);
	}

	public static String getArticleDirectSearchAllNumbersWithState(String pattern, int i1, String country, int i2,
			String language, int numberType, int provider, boolean exact, int sortType, boolean b1, boolean b2,
			boolean b3, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, boolean b10, String s1,
			boolean b11, boolean b12, boolean b13, boolean b14, boolean b15) {
		// The service receives pattern, numberType and exact, and articles parses the answer into
		// articles and articleIds.
		return articles(call("getArticleDirectSearchAllNumbers", "pattern", pattern, "numberType", numberType,
				"exact", exact));
	}

	public static String getArticleIdsWithState(int assemblyGroupNodeId, String s1, String country, String s2,
			String language, int carId, int provider, int sortType, boolean b1, boolean b2, boolean b3, boolean b4,
			boolean b5, boolean b6, boolean b7, boolean b8, int manuId, int modelId, boolean b9, boolean b10,
			String s3, boolean b11, boolean b12, boolean b13, boolean b14, boolean b15) {
		// The car and the assembly group node select the articles; the answer is stored by
		// articles.
		return articles(call("getArticleIdsWithState", "carId", carId, "nodeId", assemblyGroupNodeId));
	}

	public static String getArticleLinkedAllLinkingTargetManufacturer(int articleId, String country,
			String linkingTargetType, int provider) {
		JSONObject answer = call("getArticleLinkedManufacturers", "articleId", articleId, "linkingTargetType",
				linkingTargetType);
		// A fresh letter list is made on each call, so letters from an earlier article do not
		// carry over; manufacturers fills it in sorted order.
		listLettersManu = new ArrayList<String>();
		try {
			usedInVehiclesManus = manufacturers(answer.optJSONArray("manufacturers"), listLettersManu);
		} catch (JSONException e) {
			return failed();
		}
		return message(answer);
	}

	public static String getArticleLinkedAllLinkingTarget3(int articleId, String country, String language, int i1,
			int manuId, String linkingTargetType, int provider, boolean b1, boolean b2, int i2) {
		JSONObject answer = call("getArticleLinkedVehicles", "articleId", articleId, "manuId", manuId,
				"linkingTargetType", linkingTargetType);
		// The two lists run in parallel: entry i of usedInVehiclesModells owns vehicle list i of
		// usedInVehiclesVehicles, and position records that i. Neither list is sorted afterwards,
		// which keeps the indexes aligned.
		usedInVehiclesModells = new ArrayList<UsedInVehicleModell>();
		usedInVehiclesVehicles = new ArrayList<ArrayList<Vehicle>>();
		listLettersModell = new ArrayList<String>();
		try {
			JSONArray models = array(answer, "models");
			for (int i = 0; i < models.length(); i++) {
				UsedInVehicleModell modell = new UsedInVehicleModell();
				// A missing modelDesc or an entry that is not an object throws a JSONException,
				// which is caught below as a server failure.
				modell.modelDesc = models.getJSONObject(i).getString("modelDesc");
				modell.position = i;
				usedInVehiclesModells.add(modell);
				usedInVehiclesVehicles.add(vehicles(models.getJSONObject(i).optJSONArray("vehicles")));
			}
		} catch (JSONException e) {
			return failed();
		}
		return message(answer);
	}

	public static String getManufacturers(String country, boolean b1, int simplifiedSearch, String language,
			int provider, String linkingTargetType) {
		// simplifiedSearch is sent as its int value, for example simplified=1.
		JSONObject answer = call("getManufacturers", "simplified", simplifiedSearch, "linkingTargetType",
				linkingTargetType);
		listLettersManuSimple = new ArrayList<String>();
		try {
			manufacturerSimplified = manufacturers(answer.optJSONArray("manufacturers"), listLettersManuSimple);
		} catch (JSONException e) {
			return failed();
		}
		return message(answer);
	}

	public static String getModelSeries(String country, boolean b1, int simplifiedSearch, String language,
			int provider, String linkingTargetType, int manuId) {
		JSONObject answer = call("getModelSeries", "manuId", manuId, "linkingTargetType", linkingTargetType);
		modellsSimplified = new ArrayList<Modell>();
		listLettersModellsSimple = new ArrayList<String>();
		try {
			JSONArray models = array(answer, "models");
			for (int i = 0; i < models.length(); i++) {
				JSONObject o = models.getJSONObject(i);
				Modell modell = new Modell();
				modell.modelId = o.getInt("modelId");
				modell.modelname = o.getString("modelname");
				modell.yearOfConstructionFrom = year(o, "yearOfConstructionFrom");
				modell.yearOfConstructionTo = year(o, "yearOfConstructionTo");
				modellsSimplified.add(modell);
			}
		} catch (JSONException e) {
			return failed();
		}
		// Sorting must come before the header pass below, because showHeader marks the first model
		// of each initial letter in sorted order. For example, Polo V and Golf VII sort to Golf
		// VII then Polo V; both get a header, and the letters become G and P.
		Collections.sort(modellsSimplified, new Comparator<Modell>() {
			public int compare(Modell m1, Modell m2) {
				return m1.modelname.compareToIgnoreCase(m2.modelname);
			}
		});
		for (Modell modell : modellsSimplified) {
			modell.showHeader = addLetter(listLettersModellsSimple, modell.modelname);
		}
		return message(answer);
	}

	public static String getVehicleIdsByCriteria(int i1, String linkingTargetType, int i2, String country,
			boolean b1, int i3, int i4, int simplifiedSearch, int i5, String language, int manuId, int modelId,
			String s1, int i6, boolean b2, int i7, int provider, int i8, int i9, int i10, boolean b3, boolean b4,
			boolean b5, String s2, String s3, boolean b6, boolean b7, boolean b8, boolean b9, boolean b10,
			boolean b11, String s4) {
		return vehicles(call("getVehicleIdsByCriteria", "manuId", manuId, "modelId", modelId, "linkingTargetType",
				linkingTargetType));
	}

	public static String getVehicleIdsByKeyNumberPlates3(String country, String s1, String language, boolean b1,
			String number, int keySystemType, int provider, boolean b2, boolean b3, boolean b4, String s2, boolean b5,
			boolean b6, boolean b7, boolean b8, boolean b9, boolean b10, String s3) {
		// keySystemType is sent as the keySystems value and selects which number system the
		// entered number belongs to.
		return vehicles(call("getVehicleIdsByKeyNumber", "number", number, "keySystems", keySystemType));
	}

	/** GB and IE number plates (VRM). */
	public static String getKTypeByVRMIEwithDetails(String password, String user, String number, String country,
			boolean b1, boolean b2, boolean b3, String s1, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8,
			boolean b9, String s2, String language, int provider) {
		// Two key systems are sent as one comma-joined value, which URLEncoder writes as %2C in
		// the body, together with the given user and password.
		return vehicles(call("getVehicleIdsByKeyNumber", "number", number, "keySystems",
				ID_CODE_SEARCH_GB_VRM + "," + ID_CODE_SEARCH_IE_VRM, "user", user, "password", password));
	}

	/** DK number plates. */
	public static String getKTypeByVRMDKwithDetails(String password, String user, String number, String country,
			boolean b1, boolean b2, boolean b3, String s1, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8,
			boolean b9, String s2, String language, int provider) {
		return vehicles(call("getVehicleIdsByKeyNumber", "number", number, "keySystems", ID_CODE_SEARCH_DA, "user",
				user, "password", password));
	}

	/** FR SIV number plates. */
	public static String getKTypeByCERwithDetails(String number, String country, boolean b1, boolean b2,
			boolean b3, String s1, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, String s2,
			String language, int provider) {
		return vehicles(call("getVehicleIdsByKeyNumber", "number", number, "keySystems", ID_CODE_SEARCH_FR_SIV));
	}

	/** FR AAA codes. */
	public static String getKTypeBySIVAAAwithDetails(String number, String country, boolean b1, boolean b2,
			boolean b3, String s1, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, String s2,
			String language, int provider) {
		return vehicles(call("getVehicleIdsByKeyNumber", "number", number, "keySystems", ID_CODE_SEARCH_FR_AAA));
	}

	public static String getChildNodesAllLinkingTarget2(boolean b1, String country, String language, boolean b2,
			int carId, int provider, int parentNodeId, int i1) {
		// assemblyGroups is replaced on every call, so it never mixes the children of different
		// parent nodes.
		JSONObject answer = call("getChildNodes", "carId", carId, "nodeId", parentNodeId);
		assemblyGroups = new ArrayList<AssemblyGroup>();
		try {
			JSONArray groups = array(answer, "groups");
			for (int i = 0; i < groups.length(); i++) {
				AssemblyGroup group = new AssemblyGroup();
				// getInt, getString and getBoolean throw on a missing key, so one incomplete group
				// turns the whole call into a server failure.
				group.assemblyGroupNodeId = groups.getJSONObject(i).getInt("assemblyGroupNodeId");
				group.assemblyGroupName = groups.getJSONObject(i).getString("assemblyGroupName");
				group.hasChilds = groups.getJSONObject(i).getBoolean("hasChilds");
				assemblyGroups.add(group);
			}
		} catch (JSONException e) {
			return failed();
		}
		return message(answer);
	}

	/**
	 * Posts one call after the backend URL is known. Any failure to reach the service or to read its
	 * answer sets RESULT_CODE_SERVER_FAILED and gives an empty answer.
	 */
	private static JSONObject call(String method, Object... params) {
		try {
			// Joining a thread that has already finished returns at once, and t stays null when
			// getBackendUrl was never called.
			if (t != null) {
				t.join();
			}
			// The body is form-encoded. For example, call("getChildNodes", "carId", 5, "nodeId",
			// 10) with session s gives method=getChildNodes&sessionId=s&carId=5&nodeId=10.
			StringBuilder body = new StringBuilder("method=").append(method);
			if (sessionId != null) {
				body.append("&sessionId=").append(URLEncoder.encode(sessionId, "UTF-8"));
			}
			// params alternate between name and value. Names are appended as given, while values
			// go through String.valueOf and UTF-8 URL encoding, so true stays true and a space
			// becomes +.
			for (int i = 0; i < params.length; i += 2) {
				body.append('&').append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
			// garvazoServiceUrl is appended to the base URL from getBackendUrl, so the service
			// address follows the backend's answer.
			HttpURLConnection con = (HttpURLConnection) new URL(garvazoCisUrl + garvazoServiceUrl).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			// Closing the stream completes the request body before the response is read.
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			JSONObject answer = new JSONObject(read(con.getInputStream()));
			// A missing or non-integer status throws, and the catch below turns that into a server
			// failure.
			statusCode = answer.getInt("status");
			return answer;
		} catch (Exception e) {
			statusCode = RESULT_CODE_SERVER_FAILED;
			return new JSONObject();
		}
	}

	private static String message(JSONObject answer) {
		// On a failed call, answer is the empty object from call, so the result is also ""; only
		// statusCode tells success from failure.
		return statusCode == RESULT_CODE_OK ? "" : answer.optString("message");
	}

	private static String failed() {
		// Used when parsing an answer throws; the empty return leaves statusCode as the only sign
		// of the failure.
		statusCode = RESULT_CODE_SERVER_FAILED;
		return "";
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop. The bytes are decoded as
		// UTF-8 only once all are collected, so a multi-byte character split across two buffers
		// stays whole.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	private static JSONArray array(JSONObject answer, String name) {
		JSONArray array = answer.optJSONArray(name);
		// A field that is absent or not an array becomes an empty array, so loops over it run zero
		// times.
		return array != null ? array : new JSONArray();
	}

	private static Integer year(JSONObject o, String name) {
		// isNull is true both for a missing key and for a JSON null, and both give null;
		// {"yearOfConstructionTo": 2019} gives 2019.
		return o.isNull(name) ? null : Integer.valueOf(o.optInt(name));
	}

	/** Adds the first letter of name to letters if it is new there, and tells whether it was. */
	private static boolean addLetter(ArrayList<String> letters, String name) {
		// The first character is compared exactly. For example, with letters [A], Audi returns
		// false, while Ford adds F and returns true.
		String letter = name.substring(0, 1);
		if (letters.contains(letter)) {
			return false;
		}
		letters.add(letter);
		return true;
	}

	private static ArrayList<Manufacturer> manufacturers(JSONArray list, ArrayList<String> letters)
			throws JSONException {
		ArrayList<Manufacturer> manus = new ArrayList<Manufacturer>();
		// A null list, as from an answer without manufacturers, gives an empty result rather than
		// an exception.
		for (int i = 0; list != null && i < list.length(); i++) {
			Manufacturer manu = new Manufacturer();
			manu.manuId = list.getJSONObject(i).getInt("manuId");
			manu.manuName = list.getJSONObject(i).getString("manuName");
			manus.add(manu);
		}
		// Case-insensitive ordering groups the names by initial letter, which the header pass
		// below relies on.
		Collections.sort(manus, new Comparator<Manufacturer>() {
			public int compare(Manufacturer m1, Manufacturer m2) {
				return m1.manuName.compareToIgnoreCase(m2.manuName);
			}
		});
		for (Manufacturer manu : manus) {
			manu.showHeader = addLetter(letters, manu.manuName);
		}
		return manus;
	}

	/** Fills vehicles and vehicleIds from the answer's vehicles. */
	private static String vehicles(JSONObject answer) {
		try {
			// optJSONArray gives null when vehicles is absent, and the list overload treats null
			// as empty.
			vehicles = vehicles(answer.optJSONArray("vehicles"));
		} catch (JSONException e) {
			// On a parse error, vehicles is emptied rather than left partly filled.
			vehicles = new ArrayList<Vehicle>();
			return failed();
		}
		// vehicleIds mirrors vehicles one to one and in the same order, holding only each carId.
		vehicleIds = new ArrayList<VehicleIds>();
		for (Vehicle vehicle : vehicles) {
			VehicleIds ids = new VehicleIds();
			ids.carId = vehicle.carId;
			vehicleIds.add(ids);
		}
		return message(answer);
	}

	private static ArrayList<Vehicle> vehicles(JSONArray list) throws JSONException {
		ArrayList<Vehicle> result = new ArrayList<Vehicle>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			Vehicle vehicle = new Vehicle();
			// The ids, descriptions, power figures and cylinder capacity are required, and a
			// missing one makes the whole answer count as failed; motorCodesText falls back to "".
			vehicle.carId = o.getInt("carId");
			vehicle.manuId = o.getInt("manuId");
			vehicle.modelId = o.getInt("modelId");
			vehicle.manuDesc = o.getString("manuDesc");
			vehicle.modelDesc = o.getString("modelDesc");
			vehicle.carDesc = o.getString("carDesc");
			vehicle.yearOfConstructionFrom = year(o, "yearOfConstructionFrom");
			vehicle.yearOfConstructionTo = year(o, "yearOfConstructionTo");
			vehicle.powerKwTo = o.getInt("powerKwTo");
			vehicle.powerHpTo = o.getInt("powerHpTo");
			vehicle.cylinderCapacity = o.getInt("cylinderCapacity");
			vehicle.motorCodesText = o.optString("motorCodesText");
			result.add(vehicle);
		}
		return result;
	}

	/** Fills articles and articleIds from the answer's articles. */
	private static String articles(JSONObject answer) {
		// Both lists are replaced before parsing and grow in step, so articleIds.get(i) holds the
		// id of articles.get(i).
		articles = new ArrayList<Article>();
		articleIds = new ArrayList<ArticleIds>();
		try {
			JSONArray list = array(answer, "articles");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				Article article = new Article();
				article.articleId = o.getInt("articleId");
				article.articleNo = o.getString("articleNo");
				article.brandName = o.getString("brandName");
				article.articleName = o.getString("articleName");
				// Optional fields use opt lookups: absent strings become "", an absent numbertype
				// becomes 0 and an absent hasVehicleLink becomes false.
				article.articleAddName = o.optString("articleAddName");
				article.attributeText = o.optString("attributeText");
				article.attributeImmediateText = o.optString("attributeImmediateText");
				article.numbertype = o.optInt("numbertype");
				article.articleFoundOver = o.optString("articleFoundOver");
				article.articleStateName = o.optString("articleStateName");
				article.packingUnit = o.optString("packingUnit");
				article.packingQuanitity = o.optString("packingQuanitity");
				article.eanNumber = o.optString("eanNumber");
				article.usageNumbers = o.optString("usageNumbers");
				article.replacedNumber = o.optString("replacedNumber");
				article.replacedByNumber = o.optString("replacedByNumber");
				JSONArray infos = array(o, "articleInfo");
				for (int j = 0; j < infos.length(); j++) {
					ArticleInfo info = new ArticleInfo();
					// Each articleInfo entry is a plain string, wrapped in its own ArticleInfo.
					info.infoText = infos.getString(j);
					article.articleInfo.add(info);
				}
				JSONArray documents = array(o, "documents");
				for (int j = 0; j < documents.length(); j++) {
					ArticleDocument document = new ArticleDocument();
					// A document entry is a name appended to the service's document path; the
					// thumbnail is the same URL with ?thumbnail=true added.
					document.documentUrl = garvazoCisUrl + garvazoServiceUrlDocuments + documents.getString(j);
					document.thumbnailUrl = document.documentUrl + "?thumbnail=true";
					article.documents.add(document);
				}
				// Worked out from the documents read here, not taken from the answer.
				article.hasDocuments = article.documents.size() > 0;
				article.hasVehicleLink = o.optBoolean("hasVehicleLink");
				articles.add(article);
				ArticleIds ids = new ArticleIds();
				ids.articleId = article.articleId;
				articleIds.add(ids);
			}
		} catch (JSONException e) {
			return failed();
		}
		return message(answer);
	}
}
