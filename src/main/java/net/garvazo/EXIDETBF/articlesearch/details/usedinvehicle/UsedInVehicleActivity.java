/*
 * Shows the vehicles of the model picked on the previous screen, taken from the inner list of
 * GarvaZoLibraryHelperConst.usedInVehiclesVehicles at that model's position. The back button is
 * labelled with the selected manufacturer and returns one step with result code 1. The second
 * button sets ExideBatteryApp.menuBackActivity, which the model and manufacturer screens check in
 * onResume so that they finish in turn.
 */
package net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.vehicle.Vehicle;

public class UsedInVehicleActivity extends SearchMenuActivity implements
		View.OnClickListener {

	ListView lv_vehicles;
	UsedInVehicleListAdapter sla;
	ArrayList<Vehicle> values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection_two_buttons_layout);

		setButtonListener(ExideBatteryApp.isArticleSearch,
				ExideBatteryApp.isVehicleSearch);

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setText(ExideBatteryApp.selectedManufacturer.manuName);

		Button back_search = (Button) findViewById(R.id.back_search);
		back_search.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.ttitle);
		title.setText(ExideBatteryApp.selectedUsedInVehicleModell.modelDesc);

		ExideBatteryApp.letterSelected = "";

		// The model's position field picks the inner list; for example, position 2 shows the third
		// list of vehicles.
		ArrayList<Vehicle> values = GarvaZoLibraryHelperConst.usedInVehiclesVehicles
				.get(ExideBatteryApp.selectedUsedInVehicleModell.position);
		lv_vehicles = (ListView) findViewById(R.id.lv_selection);
		sla = new UsedInVehicleListAdapter(this, values);
		lv_vehicles.setAdapter(sla);

		LinearLayout ll_letters = (LinearLayout) findViewById(R.id.ll_letter);
		// The letter index is hidden because these rows carry no letter headers.
		ll_letters.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			ExideBatteryApp.letterSelected = "";
			// Result code 1 goes to the starting activity before the screen closes; the base
			// handler below is still called.
			setResult(1);
			finish();
		}

		if (v.getId() == R.id.back_search) {
			ExideBatteryApp.isBackButtonClicked = true;
			ExideBatteryApp.letterSelected = "";
			// A positive menuBackActivity makes each earlier screen's onResume finish as well,
			// which unwinds the chain of these screens.
			ExideBatteryApp.menuBackActivity = R.id.wurzel_article_details;
			if (ad != null) {
				ad.dismiss();
				ad = null;
			}
			finish();
		}

		// Both buttons still reach the base class handler, which also receives every other click.
		super.onClick(v);
	}

}
