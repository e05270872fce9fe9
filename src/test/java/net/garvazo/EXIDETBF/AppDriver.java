/*
 * Runs the app under Robolectric, modelling the back stack as a Deque of ActivityControllers with
 * a parallel Deque of request codes. push starts a controller and pauses the one below it. follow
 * turns the top activity's next started intent into a pushed controller. settle pops finished
 * activities, delivers their results through FinishResult and resumes what is left. The
 * constructor must run first in each test, because it resets the static app and catalog state that
 * outlives a test in the same JVM.
 */
package net.garvazo.EXIDETBF;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.garvazo.GarvaZoLibraryHelperConst;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import stubs.CatalogServer;

/**
 * Drives the app's screens as a user does: a stack of started activities, clicks on their views,
 * and waits for the catalog calls against the stand-in catalog server, started once per JVM.
 */
public class AppDriver {

	/**
	 * The top of stack is the visible activity, and requestCodes holds the matching request code
	 * at the same depth, with -1 when no result is expected.
	 */
	final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	final Deque<Integer> requestCodes = new ArrayDeque<>();

	/** Resets the app's process-wide state and points the catalog at the stand-in server. */
	public AppDriver() throws Exception {
		// The server is started once and its port is kept in a system property, so later drivers
		// in the same JVM reuse it.
		if (System.getProperty("stub.port") == null) {
			int port = new CatalogServer(Paths.get("stubs/catalog.txt")).start(0);
			System.setProperty("stub.port", String.valueOf(port));
		}
		GarvaZoLibraryHelperConst.backendurl = "http://127.0.0.1:" + System.getProperty("stub.port") + "/be_url_new.jsp";
		// Clearing garvazoCisUrl and t makes the next backend fetch start over, and keeps call
		// from joining a thread left by an earlier test.
		GarvaZoLibraryHelperConst.garvazoCisUrl = null;
		GarvaZoLibraryHelperConst.sessionId = null;
		GarvaZoLibraryHelperConst.t = null;
		// Fixes the default locale so that locale-dependent formatting does not vary between
		// machines.
		Locale.setDefault(Locale.US);
		ExideBatteryApp.LANGUAGE_DEFAULT = "en";
		ExideBatteryApp.COUNTRY_DEFAULT = "FR";
		ExideBatteryApp.loadAppFirst = false;
		ExideBatteryApp.brandSelected = "";
		ExideBatteryApp.letterSelected = "";
		ExideBatteryApp.isBackButtonClicked = false;
		ExideBatteryApp.menuBackActivity = 0;
		ExideBatteryApp.selectedManufacturer = null;
		ExideBatteryApp.selectedModell = null;
		ExideBatteryApp.selectedAssemblyGroupFirst = null;
		ExideBatteryApp.selectedAssemblyGroupSecond = null;
		ExideBatteryApp.selectedAssemblyGroupThird = null;
		ExideBatteryApp.simplifiedSearch = 1;
		ExideBatteryApp.selectedLinkingTargetType = GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE;
	}

	/** Starts the manifest's launcher activity. */
	public Activity launch() {
		// Restricting the query to the package keeps it to this app's launcher, and the first
		// match is taken.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("net.garvazo.EXIDETBF");
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0).activityInfo.name;
		try {
			// -1 marks the launcher as not started for a result, so settle hands nothing back when
			// it finishes.
			push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)), -1);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return top();
	}

	/** Goes from the launcher past the load screen to the brand screen, which shows its new-app dialog. */
	public Activity brandScreen() {
		launch();
		// Advances the main looper's clock by 500 ms, so that work the launcher posted with a
		// delay runs and starts the next screen before follow looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return follow();
	}

	/** Goes to the brand screen for the given country and closes its new-app dialog. */
	public Activity brands(String country) {
		// commit writes synchronously, so the country is stored before the first activity reads
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("Country", 0).edit()
				.putString("COUNTRY", country).commit();
		brandScreen();
		click(ShadowDialog.getLatestDialog(), R.id.bcancel);
		return top();
	}

	/** Opens the brand's search screen: brand button, then Article search or Vehicle search. */
	public Activity search(String country, int brand, int searchButton) {
		brands(country);
		click(brand);
		follow();
		click(searchButton);
		// The search button's session call runs off the main thread, so the next activity appears
		// only after that call returns.
		await(() -> shadowOf(top()).peekNextStartedActivity() != null);
		return follow();
	}

	/**
	 * Hands on the result code that an activity has when it finishes, as Android does, rather than
	 * the one it has when the caller is resumed.
	 */
	@Implements(Activity.class)
	public static class FinishResult extends ShadowActivity {
		/**
		 * Set only by the first finish, so a later setResult or finish cannot change what settle
		 * delivers.
		 */
		int resultCode;
		boolean finished;

		@Implementation
		protected void finish() {
			if (!finished) {
				finished = true;
				resultCode = getResultCode();
			}
			super.finish();
		}
	}

	public Activity top() {
		return stack.peek().get();
	}

	void push(ActivityController<? extends Activity> controller, int requestCode) {
		if (!stack.isEmpty()) {
			// Mirrors the Android lifecycle: the covered activity is paused and stopped before the
			// new one starts.
			stack.peek().pause().stop();
		}
		stack.push(controller);
		requestCodes.push(requestCode);
		// setup runs the activity from create through resume, and settle then handles an activity
		// that finished straight away.
		controller.setup();
		settle();
	}

	/** Opens the activity that the top one started. */
	public Activity follow() {
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the intent together with its request code, which settle later uses to decide
		// whether to hand back a result.
		IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
		// Drains the same start from the plain queue, so later peekNextStartedActivity calls only
		// see newer starts.
		shadowOf(top()).getNextStartedActivity();
		assertTrue("no activity started by " + top(), next != null);
		try {
			push(Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName())
					.asSubclass(Activity.class), next.intent), next.requestCode);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return top();
	}

	/** Closes finished activities and resumes the ones below, handing results back. */
	public Activity settle() {
		shadowOf(Looper.getMainLooper()).idle();
		// Loops because resuming the activity below may finish that one too; the bottom activity
		// is never popped.
		while (stack.size() > 1 && top().isFinishing()) {
			ActivityController<? extends Activity> done = stack.pop();
			int requestCode = requestCodes.pop();
			done.pause().stop().destroy();
			// Only activities started for a result, with a request code of at least 0, report
			// back, using the code captured by FinishResult rather than the current one.
			if (requestCode >= 0) {
				shadowOf(top()).receiveResult(done.getIntent(), ((FinishResult) shadowOf(done.get())).resultCode,
						shadowOf(done.get()).getResultIntent());
			}
			// restart runs onRestart and onStart before resume, as happens on a device when
			// returning to a stopped activity.
			stack.peek().restart().resume();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return top();
	}

	public void click(int id) {
		View view = top().findViewById(id);
		// performClick is true only when a listener ran, so a missing view, or a view without a
		// listener, fails the test.
		assertTrue("no view " + id, view != null && view.performClick());
		settle();
	}

	public void back() {
		top().onBackPressed();
		settle();
	}

	public static void click(Dialog dialog, int id) {
		// Only the main looper is run here, without settle, so an activity finished by the click
		// stays on the stack until the next settle.
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the catalog call that a click started, until the condition holds. */
	public void await(BooleanSupplier condition) {
		// Gives a background catalog call up to 15 seconds to finish.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// Sleeping lets the network thread run, and idling then delivers whatever it
				// posted to the main thread.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		settle();
	}

	/** Waits until the loading spinner of a catalog call is gone. */
	public void awaitCall() {
		await(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Done when no dialog is showing, or when the showing dialog has no progress_bar view.
			return dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.progress_bar) == null;
		});
	}

	/** Clicks a list row by its text, through the row's own click listener, and waits for any call. */
	public void clickRow(int listId, String text) {
		ListView list = (ListView) top().findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Calling getView with no recycled view inflates a fresh row that is not attached to
			// the list.
			View row = list.getAdapter().getView(i, null, list);
			// Matching is done on the joined visible texts, so text from any text view of the row
			// counts.
			if (String.join("\n", texts(row)).contains(text)) {
				// The clickable view is looked up by an id equal to the row index, so the row's
				// adapter must set that id on the view that carries its listener.
				clickable(row, i).performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(listId));
	}

	static View clickable(View view, int id) {
		// Searches depth-first, first the view itself and then its children in order, and returns
		// null when nothing matches.
		if (view.getId() == id && view.hasOnClickListeners()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = clickable(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of a list's rows. */
	public List<String> rows(int listId) {
		ListView list = (ListView) top().findViewById(listId);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// For example, a row showing A, Audi and > gives "A | Audi | >".
			rows.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	/** The texts of the visible text views in a view tree. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Invisible and gone views are skipped together with their whole subtree, and empty text
		// views add nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	public String text(int id) {
		return ((TextView) top().findViewById(id)).getText().toString();
	}

	/** The text of the message dialog now showing, or null. */
	public static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Also null when the latest dialog has no dialog_text view, so other dialogs do not count
		// as messages.
		return dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.dialog_text) == null ? null
				: ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString();
	}
}
