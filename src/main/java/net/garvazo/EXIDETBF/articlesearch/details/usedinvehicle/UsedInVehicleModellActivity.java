/*
 * Lists the models linked to the selected manufacturer from
 * GarvaZoLibraryHelperConst.usedInVehiclesModells, sorted by description and grouped under
 * first-letter headers with a matching letter index. A tap on a row makes the adapter store that
 * model in ExideBatteryApp.selectedUsedInVehicleModell and call selectModell, which opens
 * UsedInVehicleActivity. The back button returns to the manufacturer list. The second button and
 * onResume use ExideBatteryApp.menuBackActivity to close this screen and the screens beneath it.
 */
package net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.LettersListAdapter;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.vehicle.UsedInVehicleModell;

public class UsedInVehicleModellActivity extends SearchMenuActivity implements
		View.OnClickListener {

	UsedInVehicleModellSelectionListAdapter sla;
	ListView lv_selection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selection_two_buttons_layout);
		setButtonListener(ExideBatteryApp.isArticleSearch,
				ExideBatteryApp.isVehicleSearch);

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		Button back_search = (Button) findViewById(R.id.back_search);
		back_search.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.ttitle);
		title.setText(ExideBatteryApp.selectedManufacturer.manuName);

		ExideBatteryApp.letterSelected = "";

		// Sorts the shared static list in place, case-insensitively by modelDesc, so any other
		// reader of the list also sees the new order. The header marking below relies on this
		// order.
		Collections.sort(GarvaZoLibraryHelperConst.usedInVehiclesModells,
				new Comparator<Object>() {
					@Override
					public int compare(Object o1, Object o2) {

						String x1 = ((UsedInVehicleModell) o1).modelDesc;
						String x2 = ((UsedInVehicleModell) o2).modelDesc;

						return x1.compareToIgnoreCase(x2);
					}
				});

		// add header
		for (int i = 0; i < GarvaZoLibraryHelperConst.usedInVehiclesModells
				.size(); i++) {
			// Marks the first model of each new first letter as a header and records that letter.
			// For sorted "A3", "A4", "Golf", A3 and Golf get headers and the letters A and G are
			// added. The check is case-sensitive. A letter already in listLettersModell, from this
			// loop or earlier, marks no header.
			String letter = GarvaZoLibraryHelperConst.usedInVehiclesModells
					.get(i).modelDesc.substring(0, 1);
			if (GarvaZoLibraryHelperConst.listLettersModell.size() == 0
					|| !GarvaZoLibraryHelperConst.listLettersModell
							.contains(letter)) {
				GarvaZoLibraryHelperConst.listLettersModell
						.add(letter);
				GarvaZoLibraryHelperConst.usedInVehiclesModells.get(i).showHeader = true;
			}
		}

		lv_selection = (ListView) findViewById(R.id.lv_selection);
		sla = new UsedInVehicleModellSelectionListAdapter(this,
				GarvaZoLibraryHelperConst.usedInVehiclesModells);
		lv_selection.setAdapter(sla);

		ListView lv_letters = (ListView) findViewById(R.id.lv_letters);
		LettersListAdapter lla = new LettersListAdapter(this,
				GarvaZoLibraryHelperConst.listLettersModell);
		lv_letters.setAdapter(lla);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			ExideBatteryApp.letterSelected = "";
			setResult(1);
			finish();
		}

		if (v.getId() == R.id.back_search) {
			ExideBatteryApp.isBackButtonClicked = true;
			ExideBatteryApp.letterSelected = "";
			// A positive menuBackActivity makes the manufacturer screen's onResume finish it as
			// well once this screen closes.
			ExideBatteryApp.menuBackActivity = R.id.wurzel_article_details;
			if (ad != null) {
				ad.dismiss();
				ad = null;
			}
			finish();
		}

		super.onClick(v);
	}

	/**
	 * Redraws the rows, then scrolls to the first model whose first character equals
	 * ExideBatteryApp.letterSelected; with no match the list stays where it is.
	 */
	public void setLetterSelected() {
		sla.notifyDataSetChanged();
		for (int i = 0; i < GarvaZoLibraryHelperConst.usedInVehiclesModells
				.size(); i++) {
			if (GarvaZoLibraryHelperConst.usedInVehiclesModells.get(i).modelDesc
					.substring(0, 1).equals(ExideBatteryApp.letterSelected)) {
				lv_selection.setSelection(i);
				break;
			}
		}
	}

	/**
	 * The adapter has already stored the tapped model, which UsedInVehicleActivity reads in
	 * onCreate.
	 */
	public void selectModell() {
		startActivity(new Intent(this,
				UsedInVehicleActivity.class));
	}

	@Override
	public void onResume() {
		ExideBatteryApp.actualActivity = R.id.wurzel_selection_two;
		super.onResume();

		// This is also true after the vehicle screen's second button set the value, so this screen
		// finishes as soon as it returns.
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
