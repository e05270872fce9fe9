/*
 * Settings screen with two rows, language and country, shown through SettingsListAdapter. A row
 * tap calls selectSettings with the row index, which opens the matching chooser, and the back
 * button returns result code 1.
 */
package net.garvazo.EXIDETBF.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.settings.selection.CountryActivity;
import net.garvazo.EXIDETBF.settings.selection.LanguageActivity;

public class SettingsActivity extends Activity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.push_down_in, R.anim.show);

		setData();

	}

	private void setData() {

		setContentView(R.layout.settings_layout);

		Button back = (Button) findViewById(R.id.back_settings);
		back.setOnClickListener(this);

		// The order fixes the indexes: 0 is language and 1 is country, as selectSettings expects.
		ArrayList<String> values = new ArrayList<String>();

		values.add(getString(R.string.language));
		values.add(getString(R.string.country));

		ListView lv_settings = (ListView) findViewById(R.id.lv_settings);

		SettingsListAdapter sla = new SettingsListAdapter(this, values);

		lv_settings.setAdapter(sla);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_settings) {
			setResult(1);
			finish();
		}
	}

	public void selectSettings(int index) {

		ExideBatteryApp.letterSelected = "";

		if (index == 0) {
			startActivity(new Intent(this, LanguageActivity.class));
		}
		if (index == 1) {
			startActivity(new Intent(this, CountryActivity.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a chooser sets the flag and finishes, setData rebuilds the layout and reloads the
		// strings. Only this return case sets a slide here.
		if (ExideBatteryApp.isBackButtonClicked) {
			ExideBatteryApp.isBackButtonClicked = false;

			setData();

			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}
}
