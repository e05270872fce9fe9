/*
 * Lists the manufacturers in GarvaZoLibraryHelperConst.usedInVehiclesManus beside a letter index,
 * and on a tap loads the models linked to the selected article and manufacturer. The row adapter
 * stores the tapped manufacturer in ExideBatteryApp.selectedManufacturer and calls selectManu.
 * selectManu runs LoadUsedInVehicleModell, which shows a blocking loading dialog, runs the library
 * request off the main thread, then calls showUsedInVehiclesModell on the main thread. That method
 * either shows a message or opens UsedInVehicleModellActivity. onResume finishes this screen once
 * a later screen has set ExideBatteryApp.menuBackActivity.
 */
package net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.LettersListAdapter;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;

public class UsedInVehicleManuActivity extends SearchMenuActivity implements
		View.OnClickListener {

	UsedInVehicleManuSelectionListAdapter sla;
	ListView lv_selection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selection_one_button_layout);

		setButtonListener(ExideBatteryApp.isArticleSearch,
				ExideBatteryApp.isVehicleSearch);

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.ttitle);
		title.setText(getString(R.string.vehicles));

		lv_selection = (ListView) findViewById(R.id.lv_selection);
		sla = new UsedInVehicleManuSelectionListAdapter(this,
				GarvaZoLibraryHelperConst.usedInVehiclesManus);
		lv_selection.setAdapter(sla);

		// Cleared so that no letter chosen on an earlier screen scrolls this list.
		ExideBatteryApp.letterSelected = "";
		ListView lv_letters = (ListView) findViewById(R.id.lv_letters);
		LettersListAdapter lla = new LettersListAdapter(this,
				GarvaZoLibraryHelperConst.listLettersManu);
		lv_letters.setAdapter(lla);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			ExideBatteryApp.letterSelected = "";
			// Result code 1 goes to the starting activity; the base handler is still called
			// afterwards.
			setResult(1);
			finish();
		}

		super.onClick(v);
	}

	public void selectManu() {

		new LoadUsedInVehicleModell().execute();
	}

	private class LoadUsedInVehicleModell extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			// Any dialog already held in ad is dismissed before it is replaced, so only one stays
			// on screen.
			if (ad != null) {
				ad.dismiss();
			}
			ad = new Dialog(UsedInVehicleManuActivity.this);
			ad.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			ad.setContentView(R.layout.loading_layout);
			// The dialog cannot be cancelled while the request runs; only onPostExecute closes it.
			ad.setCancelable(false);
			ProgressBar spinner = (ProgressBar) ad
					.findViewById(R.id.progress_bar);
			spinner.getIndeterminateDrawable().setColorFilter(
					getResources().getColor(R.color.blue),
					PorterDuff.Mode.MULTIPLY);
			ad.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				synchronized (this) {

					// The result is reset first, so a thrown exception leaves it empty; the catch
					// then sets statusCode to 444, so it is reported as a server failure.
					result = "";
					result = GarvazoLibraryHelper
							.getArticleLinkedAllLinkingTarget3(
									ExideBatteryApp.selectedArticle.articleId,
									ExideBatteryApp.countrySelected,
									ExideBatteryApp.languageSelected,
									0,
									ExideBatteryApp.selectedManufacturer.manuId,
									GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE,
									ExideBatteryApp.EXIDE_PROVIDER, false,
									false, 0);
				}
			} catch (Exception e) {
				// Any exception marks the shared status code as a server failure, and
				// showUsedInVehiclesModell checks that code first.
				GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
				if (e != null && e.getMessage() != null) {
					Log.d("LoadUsedInVehicleManu", e.getMessage());

				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (ad != null) {
				ad.cancel();
				ad = null;
			}
			// This runs on the main thread after doInBackground, so the loading dialog is gone
			// before any message or the next screen appears.
			showUsedInVehiclesModell();
		}

	}

	/**
	 * Picks the outcome from the shared status code and result. A server failure shows the failure
	 * message. A null or empty result opens the model screen. Any other text is shown as the
	 * message.
	 */
	private void showUsedInVehiclesModell() {
		if (GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED) {
			showDialog(getString(R.string.message_server_failed));
		} else if (result == null || result.equals("")) {
			startActivity(new Intent(this,
					UsedInVehicleModellActivity.class));
		} else {
			showDialog(result);
		}
	}

	public void setLetterSelected() {
		sla.notifyDataSetChanged();
		// Scrolls to the first manufacturer whose first character equals
		// ExideBatteryApp.letterSelected; with no match the position stays unchanged. substring(0,
		// 1) needs each manuName to be non-empty.
		for (int i = 0; i < GarvaZoLibraryHelperConst.usedInVehiclesManus.size(); i++) {
			if (GarvaZoLibraryHelperConst.usedInVehiclesManus.get(i).manuName
					.substring(0, 1).equals(ExideBatteryApp.letterSelected)) {
				lv_selection.setSelection(i);
				break;
			}
		}
	}

	@Override
	public void onResume() {
		ExideBatteryApp.actualActivity = R.id.wurzel_selection;
		super.onResume();

		// menuBackActivity is not cleared here, so every screen in the chain that resumes while it
		// is set also finishes.
		if (ExideBatteryApp.menuBackActivity > 0) {
			ExideBatteryApp.isBackButtonClicked = true;
			if (ad != null) {
				ad.dismiss();
				ad = null;
			}
			finish();
		}
	}

}
