/*
 * Collects a vehicle identification code and looks up matching vehicles through
 * GarvazoLibraryHelper, where the code's type comes from
 * ExideBatteryApp.selectedIdCodeSearch.keySystemType. For the German KBA type it shows two fields,
 * kba1 and kba2; for every other type it shows one numberplate field with a length cap chosen per
 * type. The search button, or Enter on kba2 or numberplate, calls getVehicles, which checks the
 * input, builds searchPattern and starts LoadVehicles. LoadVehicles runs the library call for the
 * type in the background and stores the answer in result; showVehicles then shows a message or
 * opens VehicleActivity. The fields start non-focusable and get focus and the keyboard only when
 * tapped.
 */
package net.garvazo.EXIDETBF.vehiclesearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;

/**
 * The shown code uses showDialog, the dialog field ad and the string field result without
 * declaring them here, and every onClick also ends in SearchMenuActivity's onClick.
 */
public class IdCodeSearchActivity extends SearchMenuActivity  implements View.OnClickListener {

	/**
	 * All three fields are looked up whatever the type, so onClick and onBackPressed can hide the
	 * keyboard for each of them.
	 */
	EditText kba1, kba2, numberplate;
	/**
	 * Written on the UI thread by getVehicles and read by LoadVehicles on its background thread;
	 * it stays empty when the input check fails.
	 */
	String searchPattern;
	/**
	 * Guards getVehicles against starting a second search while one is running. It is cleared in
	 * showVehicles, in onResume and when getVehicles' input check fails.
	 */
	boolean searchStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.id_code_search_layout);
        super.setButtonListener(ExideBatteryApp.isArticleSearch, ExideBatteryApp.isVehicleSearch);

		searchStarted = false;

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		Button search = (Button) findViewById(R.id.search);
		search.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.ttitle);
		String titleText = ExideBatteryApp.selectedIdCodeSearch.name;
		// Keeps only the text before the first "(", e.g. a name "Kenteken (NL)" becomes "Kenteken
		// " with its trailing space kept.
		if (titleText.indexOf("(") > -1)
			titleText = titleText.substring(0, titleText.indexOf("("));
		title.setText(titleText);

		FrameLayout fl_kba = (FrameLayout) findViewById(R.id.fl_kba);
		FrameLayout fl_numberplate = (FrameLayout) findViewById(R.id.fl_numberplates);



		kba1 = (EditText) findViewById(R.id.tkba1);
		kba2 = (EditText) findViewById(R.id.tkba2);
		numberplate = (EditText) findViewById(R.id.tnumberplate);


		// removes '/' and '~' from the input
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				
				// A SpannableStringBuilder is edited in place, walking from end down to start so
				// that a deletion never shifts an index still to be checked. Any other
				// CharSequence is copied without the two characters, e.g. "AB/1~2" becomes "AB12".
				if (source instanceof SpannableStringBuilder) {
					SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
					for (int i = end - 1; i >= start; i--) { 
						char currentChar = source.charAt(i);
						if (currentChar == '/' || currentChar == '~') {
							sourceAsSpannableBuilder.delete(i, i+1);
						}
					}
					return source;
				} else {
					StringBuilder filteredStringBuilder = new StringBuilder();
					for (int i = start; i < end; i++) { 
						char currentChar = source.charAt(i);
						if (!(currentChar == '~' || currentChar == '/')) {
							filteredStringBuilder.append(currentChar);
						}
					}
					return filteredStringBuilder.toString();
				}
			}
		};

		// Slot 0 is the character filter and slot 1 a length cap, which the branches below set
		// according to the key type.
		InputFilter[] filterArray = new InputFilter[2];
		filterArray[0] = filter;

		// Only kba2 receives filterArray; kba1 gets no filter and uses tw_kba1 to hand focus on.
		// Both fields start non-focusable, so neither takes focus or opens the keyboard until
		// onClick enables it.
		if (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DE_KBA_NUMBER) {
			fl_kba.setVisibility(View.VISIBLE);
			fl_numberplate.setVisibility(View.GONE);

			kba1.setOnKeyListener(kl);
			kba1.setOnClickListener(this);
			kba1.setFocusable(false);
			kba1.setFocusableInTouchMode(false);
			kba1.setOnFocusChangeListener(fl);
			kba1.addTextChangedListener(tw_kba1);
			kba2.setOnKeyListener(kl);
			kba2.setOnClickListener(this);
			kba2.setFocusable(false);
			kba2.setFocusableInTouchMode(false);
			kba2.setOnFocusChangeListener(fl);
			
			// getVehicles also rejects fewer than 3 characters, so a valid second KBA part has
			// exactly 3.
			filterArray[1] = new InputFilter.LengthFilter(3);
			
			kba2.setFilters(filterArray);


		} else {
			fl_kba.setVisibility(View.GONE);
			fl_numberplate.setVisibility(View.VISIBLE);

			numberplate.setOnKeyListener(kl);
			numberplate.setOnClickListener(this);
			numberplate.setFocusable(false);
			numberplate.setFocusableInTouchMode(false);
			numberplate.setOnFocusChangeListener(fl);

			ImageView np = (ImageView)findViewById(R.id.img_numberplate);
			np.setImageDrawable(ExideBatteryApp.selectedIdCodeSearch.numberplate);
			
			// Without a plate image the field is resized to full width, a height of 50 pixels and
			// no margins, with 22sp text.
			if (ExideBatteryApp.selectedIdCodeSearch.numberplate == null) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50); 
				lp.setMargins(0, 0, 0, 0);
				numberplate.setLayoutParams(lp);
				numberplate.setTextSize(22);
			}
			

			// Each of the following checks writes slot 1 again, so the last match wins: 9 for IE,
			// FR SIV, FR AAA and GB, 8 for NL, 7 for SE, DA, FI and NOR, 6 for CH and AT, and 50
			// for FR type mine and DA Typgodkendelse.
			if (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_IE_VRM 
					|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_SIV 
					|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_AAA) {
				filterArray[1] = new InputFilter.LengthFilter(9);
			}
			
			if (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_NL_KENTEKEN) {
				filterArray[1] = new InputFilter.LengthFilter(8);
			}

			if (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_GB_VRM) {
				filterArray[1] = new InputFilter.LengthFilter(9);
			}
			
			if (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_SE_REGISTERNO 
				|| ExideBatteryApp.selectedIdCodeSearch.keySystemType== GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DA 
				|| ExideBatteryApp.selectedIdCodeSearch.keySystemType== GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FI 
				|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_NOR) {
				filterArray[1] = new InputFilter.LengthFilter(7);
			}
			if (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_CH_TYPGEHMNR
					|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_AT_NATCODE) {
				filterArray[1] = new InputFilter.LengthFilter(6);
			}
			if (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_TYPE_MINE
					|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DA_TYPGODKENDELSE) {
				filterArray[1] = new InputFilter.LengthFilter(50);
			}
			
			numberplate.setFilters(filterArray);
		}


	}

	@Override
	public void onClick(View v) {

		// All the id checks run in turn, and super.onClick runs last even after finish() and
		// setResult(1) for the back button.
		if (v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			closeTastatur(numberplate);
			closeTastatur(kba1);
			closeTastatur(kba2);
			this.setResult(1);
			finish();
		}

		if (v.getId() == R.id.search) {
			getVehicles();
		}

		// Tapping a field makes it focusable and focuses it; the keyboard is opened here and again
		// by fl when focus arrives.
		if (v.getId() == R.id.tnumberplate) {
			numberplate.setFocusable(true);
			numberplate.setFocusableInTouchMode(true);
			numberplate.requestFocus();
			openTastatur(numberplate);
		}

		if (v.getId() == R.id.tkba1) {
			kba1.setFocusable(true);
			kba1.setFocusableInTouchMode(true);
			kba1.requestFocus();
			openTastatur(kba1);
		}

		if (v.getId() == R.id.tkba2) {
			kba2.setFocusable(true);
			kba2.setFocusableInTouchMode(true);
			kba2.requestFocus();
			openTastatur(kba2);
		}

		super.onClick(v);
	}

	public TextWatcher tw_kba1 = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// move on to the second field after the fourth character
			if (start == 3) {
				kba1.setFocusable(false);
				kba1.setFocusableInTouchMode(false);
				kba2.setFocusable(true);
				kba2.setFocusableInTouchMode(true);
				kba2.requestFocus();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}


	};

	public View.OnKeyListener kl = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only Enter key-down is consumed; all other keys, and the Enter release, return false
			// and go through to the field.
			Boolean value = false;
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (keyCode == KeyEvent.KEYCODE_ENTER)) {

				EditText et = (EditText) v;

				closeTastatur(et);
				et.setFocusable(false);
				et.setFocusableInTouchMode(false);
				// Enter in kba1 only closes the keyboard; the search starts from kba2 or
				// numberplate.
				if (v.getId() == R.id.tkba2 || v.getId() == R.id.tnumberplate)
					getVehicles();
				value = true;
			}

			return value;
		}

	};


	public View.OnFocusChangeListener fl = new View.OnFocusChangeListener() {


		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// Opens the keyboard whenever a field gains focus, including when tw_kba1 moves
				// focus to kba2.
				openTastatur((EditText)v);
			}

		}
	};

	private void getVehicles() {
		// A second call while searchStarted is set does nothing, so repeated taps or Enter presses
		// start only one LoadVehicles.
		if (searchStarted == false) {


			searchStarted = true;
			searchPattern = "";
			String number1 = "";
			String number2 = "";

			if (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DE_KBA_NUMBER) {
				// Spaces are removed before checking. The first part is padded with leading zeros
				// to 4, e.g. "603" and "ABC" give "0603ABC"; an empty part or a second part
				// shorter than 3 shows a message instead.
				number1 = kba1.getText().toString().replaceAll(" ", "");
				number2 = kba2.getText().toString().replaceAll(" ", "");
				if (number1.equals("") || number2.equals("")) 
					showDialog(getString(R.string.message_article_direct_search_input));
				else if (number2.length() >= 3 ) {
					while (number1.length() < 4)
						number1 = "0" + number1;
					searchPattern = number1 + number2;
				} else {
					showDialog(getString(R.string.message_id_code_search_input_kba));
				}
			} else  {
				number1 = numberplate.getText().toString().replaceAll(" ", "");
				if (number1.equals(""))
					showDialog(getString(R.string.message_article_direct_search_input));
				else if (number1.length() < 5 && (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DA || ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FI || ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_NOR)) {
					showDialog(getString(R.string.message_id_code_search_input));
				} else if (number1.length() < 6 && (ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_IE_VRM 
						|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_SIV 
						|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_AAA 
						|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_NL_KENTEKEN 
						|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_SE_REGISTERNO 
						|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_NOR
						|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_CH_TYPGEHMNR
						|| ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_AT_NATCODE)) {
					String message = getString(R.string.message_id_code_search_input);
					// Replaces every '5' in the text, so one string serves the 6-character minimum
					// and, below, the 2-character GB minimum.
					message = message.replace("5", "6");
					showDialog(message);
				} else if (number1.length() < 2 && ExideBatteryApp.selectedIdCodeSearch.keySystemType == GarvaZoLibraryHelperConst.ID_CODE_SEARCH_GB_VRM) {
					String message = getString(R.string.message_id_code_search_input);
					message = message.replace("5", "2");
					showDialog(message);
				} else {
					searchPattern = number1 ;
				}
			}

			// An empty pattern means a message was shown; clearing the flag lets the user correct
			// the input and try again.
			if (!searchPattern.equals("")) {
				new LoadVehicles().execute();
			} else
				searchStarted = false;

		}
	}

	private void openTastatur(EditText et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);

	}

	private void closeTastatur(EditText et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard for the window that holds the given field, using that field's window
		// token.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);

	}

	private void showVehicles() {
		// Cleared first so a new search is possible whatever the outcome.
		searchStarted = false;

		// The order matters: the status codes win first, then a non-empty result is shown as the
		// message text, then no vehicles gives a message, and only otherwise VehicleActivity
		// opens. statusCode and vehicles are static fields of GarvaZoLibraryHelperConst; the shown
		// code sets statusCode only in LoadVehicles' catch.
		if (GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED) 
			showDialog(getString(R.string.message_server_failed));
		else if (GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_TOO_MANY_RESULTS) 
			showDialog(getString(R.string.message_too_many_results));
		else if (result !=  null && !result.equals("")) {
			showDialog(result);
		} else if (result !=  null && result.equals("")
				&& (GarvaZoLibraryHelperConst.vehicles == null || GarvaZoLibraryHelperConst.vehicles.size() == 0)) {
			showDialog(getString(R.string.message_no_vehicles));
		} else {
			// The manufacturer and model are cleared before VehicleActivity opens.
			ExideBatteryApp.selectedManufacturer = null;
			ExideBatteryApp.selectedModell = null;
			Intent intent = new Intent(this, VehicleActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		closeTastatur(numberplate);
		closeTastatur(kba1);
		closeTastatur(kba2);

		super.onBackPressed();
	}


	@Override
	public void onResume() {
		// set the position of the actual activity
		ExideBatteryApp.actualActivity = R.id.wurzel_id_code_selection;

		// Reset so a new search works after returning from VehicleActivity.
		searchStarted = false;
		super.onResume();

		// While ExideBatteryApp.menuBackActivity is positive, this screen closes its dialog and
		// finishes itself right after resuming.
		if (ExideBatteryApp.menuBackActivity > 0) {
	        if (ad != null) {
	        	ad.dismiss();
	        	ad = null;
	        }
			ExideBatteryApp.isBackButtonClicked = true;
			finish();
		}


	}



	/**
	 * Shares ad with onResume. onPreExecute replaces any open dialog with a non-cancelable spinner
	 * tinted blue, and onPostExecute cancels it before calling showVehicles.
	 */
	private class LoadVehicles extends AsyncTask<Void, Integer,  Void > {
		// Before starting background thread Show Progress Bar Dialog
		@Override
		protected void onPreExecute() {
			if (ad != null)
				ad.dismiss();

			ad = new Dialog(IdCodeSearchActivity.this);
			ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ad.setContentView(R.layout.loading_layout);
			ad.setCancelable(false);

			ProgressBar spinner;
			spinner = (ProgressBar)ad.findViewById (R.id.progress_bar);
			spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
			ad.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				synchronized (this) {
					// get the vehicles from the GarvaZo library
					
					result = "";

					// GB and IE use the VRM credentials and DA the DK ones. FR SIV and FR AAA each
					// have their own call, and every other type, DE KBA included, goes through
					// getVehicleIdsByKeyNumberPlates3 with the keySystemType.
					if (ExideBatteryApp.selectedIdCodeSearch.keySystemType != GarvaZoLibraryHelperConst.ID_CODE_SEARCH_GB_VRM 
								&& ExideBatteryApp.selectedIdCodeSearch.keySystemType != GarvaZoLibraryHelperConst.ID_CODE_SEARCH_IE_VRM)  {
						if (ExideBatteryApp.selectedIdCodeSearch.keySystemType== GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DA) {
							result = GarvazoLibraryHelper.getKTypeByVRMDKwithDetails(ExideBatteryApp.VRM_DK_PASS, ExideBatteryApp.VRM_DK_USER, searchPattern, ExideBatteryApp.countrySelected, false, false, false, ExideBatteryApp.countrySelected, 
									false, true, false, false, false, false, ExideBatteryApp.countrySelected, ExideBatteryApp.languageSelected, ExideBatteryApp.EXIDE_PROVIDER);
						} else if (ExideBatteryApp.selectedIdCodeSearch.keySystemType== GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_SIV) {
							result = GarvazoLibraryHelper.getKTypeByCERwithDetails(searchPattern, ExideBatteryApp.countrySelected, false, false, false, ExideBatteryApp.countrySelected, false, true, false, false, false, false, ExideBatteryApp.countrySelected, ExideBatteryApp.languageSelected, ExideBatteryApp.EXIDE_PROVIDER);
						} else if (ExideBatteryApp.selectedIdCodeSearch.keySystemType== GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_AAA) {
							result = GarvazoLibraryHelper.getKTypeBySIVAAAwithDetails(searchPattern, ExideBatteryApp.countrySelected, false, false, false, ExideBatteryApp.countrySelected, false, true, false, false, false, false, ExideBatteryApp.countrySelected, ExideBatteryApp.languageSelected, ExideBatteryApp.EXIDE_PROVIDER);
						} else {
							result = GarvazoLibraryHelper.getVehicleIdsByKeyNumberPlates3(ExideBatteryApp.countrySelected,  ExideBatteryApp.countrySelected,  ExideBatteryApp.languageSelected, false, searchPattern, ExideBatteryApp.selectedIdCodeSearch.keySystemType, ExideBatteryApp.EXIDE_PROVIDER, true, false, false, ExideBatteryApp.countrySelected, false, true, false, false, false, false, ExideBatteryApp.countrySelected);
						}
					} else  {
						// get the KType by VRM (GB and IE)
						result = GarvazoLibraryHelper.getKTypeByVRMIEwithDetails(ExideBatteryApp.VRM_PASS, ExideBatteryApp.VRM_USER, searchPattern, ExideBatteryApp.countrySelected, false, false, false, ExideBatteryApp.countrySelected, false, true, false, false, false, false, 
								ExideBatteryApp.countrySelected, ExideBatteryApp.languageSelected, ExideBatteryApp.EXIDE_PROVIDER);
					} 
				}
			} catch (Exception e) {
				// A failed call counts as a server failure. The null check keeps a null message
				// from reaching Log.d.
				GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
				if ((e != null) && (e.getMessage() != null))
					Log.d("LoadVehicles", e.getMessage());
			}

			return null;
		}


		// After completing background task Dismiss the progress dialog
		@Override
		protected void onPostExecute(Void args) {
			if (ad != null) {
				ad.cancel();
				ad =  null;
			}

			showVehicles();

		}

	}


}
