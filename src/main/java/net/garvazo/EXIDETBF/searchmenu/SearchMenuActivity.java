/*
 * Screen base that drives the search menu bar. setButtonListener finds the home, article-search
 * and vehicle-search buttons in the current content view, so it must run after setContentView. A
 * tap on one of them records a target screen in the app's static fields, sets the static
 * isBackButtonClicked flag and finishes this activity. showDialog opens a one-button message
 * dialog kept in ad. onResume reads and resets the flag to pick the slide direction.
 */
package net.garvazo.EXIDETBF.searchmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;

public class SearchMenuActivity extends Activity implements View.OnClickListener {

	public String result = "";
	Button bhome, barticlesearch, bvehiclesearch;
	/**
	 * Message dialog opened by showDialog, or null when none is open.
	 */
	public Dialog ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void setButtonListener(boolean isArticleSearchVisible,
			boolean isVehicleSearchVisible) {

		bhome = (Button) findViewById(R.id.bhome);
		bhome.setOnClickListener(this);

		barticlesearch = (Button) findViewById(R.id.bmenuarticlesearch);

		// A hidden button gets no listener, and GONE also frees its space in the bar.
		if (isArticleSearchVisible) {
			barticlesearch.setVisibility(View.VISIBLE);
			barticlesearch.setOnClickListener(this);
		} else {
			barticlesearch.setVisibility(View.GONE);
		}

		bvehiclesearch = (Button) findViewById(R.id.bmenuvehiclesearch);
		if (isVehicleSearchVisible) {
			bvehiclesearch.setVisibility(View.VISIBLE);
			bvehiclesearch.setOnClickListener(this);

		} else {
			bvehiclesearch.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ExideBatteryApp.isBackButtonClicked = true;
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while a dialog is open. ad becomes null again when the OK handler
		// dismisses it or the user cancels it with back or a touch outside.
		if (ad == null) {

			// Home always finishes, pointing menuBackActivity at the brand-selected screen.
			if (v.getId() == R.id.bhome) {
				ExideBatteryApp.letterSelected = "";
				ExideBatteryApp.menuBackActivity = R.id.wurzel_brand_selected;
				if (ad != null) {
					ad.dismiss();
					ad = null;
				}
				ExideBatteryApp.isBackButtonClicked = true;
				finish();
			}

			if (v.getId() == R.id.bmenuarticlesearch) {
				ExideBatteryApp.letterSelected = "";
				// When the article screen is already the current one, the tap does nothing and
				// this activity stays open.
				if (ExideBatteryApp.actualActivity != R.id.wurzel_article_direct) {
					ExideBatteryApp.menuBackActivity = R.id.wurzel_article_direct;
					if (ad != null) {
						ad.dismiss();
						ad = null;
					}
					ExideBatteryApp.isBackButtonClicked = true;
					finish();
				}
			}

			if (v.getId() == R.id.bmenuvehiclesearch) {
				ExideBatteryApp.letterSelected = "";
				if (ExideBatteryApp.actualActivity != R.id.wurzel_vehicle_selection) {
					ExideBatteryApp.menuBackActivity = R.id.wurzel_vehicle_selection;
					if (ad != null) {
						ad.dismiss();
						ad = null;
					}
					ExideBatteryApp.isBackButtonClicked = true;
					finish();
				}
			}
		}
	}

	View.OnClickListener callOKHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (ad != null) {
				ad.dismiss();
				ad = null;
			}
		}
	};

	/**
	 * The transparent window background removes the default dialog frame, leaving only
	 * alert_dialog_layout visible. Its cancel button is hidden, so OK is the only button.
	 */
	public void showDialog(String messageText) {
		ad = new Dialog(this);
		ad.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		ad.setContentView(R.layout.alert_dialog_layout);

		TextView message = (TextView) ad
				.findViewById(R.id.dialog_text);
		message.setText(messageText);

		Button bcancel = (Button) ad.findViewById(R.id.bcancel);
		bcancel.setVisibility(View.GONE);
		Button ok = (Button) ad.findViewById(R.id.ok);

		ok.setText(getString(R.string.ok));

		ok.setOnClickListener(callOKHandler);
		ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ad = null;
			}
		});

		ad.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is set by a screen that finished to bring this one back, so this screen slides
		// in from the left. Otherwise it is a forward entry and slides in from the right.
		// Resetting the flag makes the next resume count as forward unless something sets it
		// again.
		if (ExideBatteryApp.isBackButtonClicked) {
			ExideBatteryApp.isBackButtonClicked = false;
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

}
