/*
 * Shows the screen for the brand picked on the selection screen and opens a search session before
 * moving on to article or vehicle search. The brand in ExideBatteryApp.brandSelected chooses the
 * background. A search button sets the static isArticleSearch/isVehicleSearch pair and starts
 * LoadSession, which calls GarvazoLibraryHelper.initSession off the main thread. setSession then
 * reads the shared result field and the library status code and either shows an error dialog or
 * starts the matching search screen. Leaving by back sets isBackButtonClicked for whichever screen
 * resumes next; when this screen resumes with the flag set, it closes the session.
 */
package net.garvazo.EXIDETBF.brandselection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.articlesearch.directsearch.ArticleDirectSearchActivity;
import net.garvazo.EXIDETBF.vehiclesearch.VehicleSearchActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;

/**
 * Manage the brand selected screen
 */
public class BrandSelectedActivity extends Activity implements View.OnClickListener{

	/**
	 * Message returned by initSession; setSession treats an empty string as success. It is written
	 * on the background thread and read in onPostExecute on the main thread.
	 */
	String result;
	/**
	 * The dialog currently shown, or null when none is open; showDialog sets it and callOKHandler
	 * clears it.
	 */
	Dialog alertDialog; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_selected_layout);

		FrameLayout fl = (FrameLayout) findViewById(R.id.brand_background);
		// brandSelected must already be set, because equals is called on it. A value matching none
		// of the brands keeps the layout's own background.
		if(ExideBatteryApp.brandSelected.equals(ExideBatteryApp.EXIDE_USER)) {
			fl.setBackgroundResource(R.drawable.brand_exide_background);
		} else if(ExideBatteryApp.brandSelected.equals(ExideBatteryApp.CENTRA_USER)){
			fl.setBackgroundResource(R.drawable.brand_centra_background);
		} else if(ExideBatteryApp.brandSelected.equals(ExideBatteryApp.DETA_USER)){
			fl.setBackgroundResource(R.drawable.brand_deta_background);
		} else if(ExideBatteryApp.brandSelected.equals(ExideBatteryApp.FULMEN_USER)){
			fl.setBackgroundResource(R.drawable.brand_fulmen_background);
		} else if(ExideBatteryApp.brandSelected.equals(ExideBatteryApp.SONNAK_USER)){
			fl.setBackgroundResource(R.drawable.brand_sonnak_background);
		} 
		if(ExideBatteryApp.brandSelected.equals(ExideBatteryApp.TUDOR_USER)){
			fl.setBackgroundResource(R.drawable.brand_tudor_background);
		}

		Button back = (Button)findViewById(R.id.bbackselection); 
		back.setOnClickListener(this);
		Button barticlesearch = (Button)findViewById(R.id.barticlesearch); 
		barticlesearch.setOnClickListener(this);
		Button bvehiclesearch = (Button)findViewById(R.id.bvehiclesearch); 
		bvehiclesearch.setOnClickListener(this);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The flag is set before finishing so the screen that resumes next picks the slide-back
		// animation and resets the flag.
		ExideBatteryApp.isBackButtonClicked = true;
		setResult(RESULT_CANCELED);
		finish();	
	}

	public void onClick(View v) {	
		if(v.getId() == R.id.bbackselection) {
			ExideBatteryApp.isBackButtonClicked = true;
			// Result 1 marks the on-screen back button; the hardware back key sets RESULT_CANCELED.
			setResult(1);
			finish();
		} 
		if(v.getId() == R.id.barticlesearch) {
			// Only one mode flag is true at a time; setSession reads isArticleSearch to choose the
			// destination screen.
			ExideBatteryApp.isArticleSearch = true;
			ExideBatteryApp.isVehicleSearch = false;
			// A new task is created on each click because an AsyncTask instance can be executed
			// only once.
			new LoadSession().execute();									
		} 
		if(v.getId() == R.id.bvehiclesearch) {
			ExideBatteryApp.isArticleSearch = false;
			ExideBatteryApp.isVehicleSearch = true;
			new LoadSession().execute();		
		}
	}

	@Override
	public void onResume() {
		ExideBatteryApp.actualActivity = R.id.wurzel_brand_selected;
		super.onResume();

		if(ExideBatteryApp.isBackButtonClicked) {
			ExideBatteryApp.isBackButtonClicked = false;
			// The close call runs synchronously on the main thread and may open an error dialog
			// before the animation is set.
			closeSession();
			// Close animation for back button
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}else {
			// Animation for next and go back event
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}

		if(ExideBatteryApp.menuBackActivity > 0) {
			ExideBatteryApp.menuBackActivity = 0;
		}
	}
	
	/**
	 * Dismisses the dialog and nulls the field so no later code sees a dialog that is already
	 * closed.
	 */
	View.OnClickListener callOKHandler = new View.OnClickListener(){
	    public void onClick(View v) {
	        if(alertDialog != null) {
	        	alertDialog.dismiss();
	        	alertDialog = null;
	        }
	    }                  
	};

	/**
	 * Builds an OK-only dialog: the cancel button is hidden and the window background is made
	 * transparent so only the layout's own shape shows.
	 */
	private void showDialog(String messageText) {	

		alertDialog = new Dialog(this);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		alertDialog.setContentView(R.layout.alert_dialog_layout);	

		TextView message = (TextView) alertDialog.findViewById(R.id.dialog_text);
		message.setText(messageText);

		Button cancel = (Button) alertDialog.findViewById(R.id.bcancel);
		cancel.setVisibility(View.GONE);

		Button ok = (Button) alertDialog.findViewById(R.id.ok);
		ok.setText(getString(R.string.ok));
		ok.setOnClickListener(callOKHandler);

		alertDialog.show();		
	}

	private class LoadSession extends AsyncTask<Void, Integer, Void> {	

		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(Void... params) {
			try {				
				synchronized(this) {
					// Cleared first so a message from an earlier attempt is never shown again if
					// initSession throws.
					result = "";

					result = GarvazoLibraryHelper.initSession(false, false, ExideBatteryApp.brandSelected, ExideBatteryApp.EXIDE_MANDATOR, ExideBatteryApp.brandSelected, 0);	
				}
			}catch (Exception e) {
				// Any exception becomes the server-failed status, which setSession checks before
				// it looks at result.
				GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
				if(e != null && e.getMessage() != null) {
					Log.d("LoadSession",e.getMessage());		
				}			
			}
			return null;
	    }

	    protected void onPostExecute(Void args) {
	    	setSession();
	    }
	}

	private void setSession() {
		// Checks run in order: failed status, then a non-empty message, then navigation. For
		// example, a failed status with result "" shows the server-failed text; status OK with
		// result "" opens the search screen.
		if(GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED) {
			showDialog(getString(R.string.message_server_failed));
		}else if (result != null && !result.equals("")) {
			showDialog(result);
		}else{
			if(ExideBatteryApp.isArticleSearch) {
				Intent intent = new Intent(this, ArticleDirectSearchActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(this, VehicleSearchActivity.class);
				startActivity(intent);
			}
		}				
	}	

	private void closeSession() {
		// This local variable hides the field, so closing the session leaves the search session's
		// message untouched.
		String result = GarvazoLibraryHelper.closeSession();

		if(GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED) {
			showDialog(getString(R.string.message_server_failed));
		}else if (result != null && !result.equals("")) {
			showDialog(result);
		}
	}	
}
