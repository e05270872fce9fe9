/*
 * Runs the start screen where the user picks a battery brand, and sets the app-wide language and
 * country first. onCreate derives default language and country from the device locale, reads any
 * stored values from shared preferences, applies the language, and then enables only the brands
 * that ExideBatteryApp.getBrandForCountryEnabled allows. Tapping a brand stores it in
 * ExideBatteryApp.brandSelected and opens BrandSelectedActivity. The info and settings buttons set
 * isInfoClicked, so on return onResume refreshes the brand buttons instead of showing the new-app
 * dialog. The back key opens an exit dialog. All dialogs share the single alertDialog field, and
 * each handler dismisses and clears it.
 */
package net.garvazo.EXIDETBF.brandselection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.ImpressumActivity;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.settings.SettingsActivity;

public class BrandSelectionActivity extends Activity implements View.OnClickListener{

	/* Dialogs */
	Dialog alertDialog; 
	/**
	 * Set when leaving for the info or settings screen and cleared by the next onResume, which
	 * uses it to choose the return path.
	 */
	Boolean isInfoClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_selection_layout);
		
		// Activity animation
		overridePendingTransition(R.anim.fade_in, 0);				

		// These must run before the reads below, because they update LANGUAGE_DEFAULT and
		// COUNTRY_DEFAULT, which are the fallbacks used when nothing is stored.
		setLanguageDefault();	
		setCountryDefault();
		// Get country and language from shared preference
		ExideBatteryApp.countrySelected = readCountry();	
		ExideBatteryApp.languageSelected = readLanguage();
		// Apply the stored language if it differs from the default
		if(!ExideBatteryApp.languageSelected.equals(ExideBatteryApp.LANGUAGE_DEFAULT) ||
		   !ExideBatteryApp.languageSelected.equals(Locale.getDefault().getLanguage())) {
			changeLanguageConfig(this);
		}	
		
		setBrandFocusable();			
		
		Button binfo = (Button)findViewById(R.id.binfo);
		binfo.setOnClickListener(this);
		Button bsettings = (Button)findViewById(R.id.bsettings);
		bsettings.setOnClickListener(this);
	}	
	
	/**
	 * Handles all six brand buttons the same way. Each gets this activity as its click listener.
	 * An enabled brand is drawn at full alpha (255). A disabled brand is drawn at 50 of 255 and is
	 * neither enabled nor focusable, so it cannot be clicked or reached by focus.
	 */
	private void setBrandFocusable(){
		ImageButton bexide = (ImageButton)findViewById(R.id.bexide); 
		bexide.setOnClickListener(this);	
		Drawable dexide = getResources().getDrawable(R.drawable.brand_exide_selection);
		if(ExideBatteryApp.getBrandForCountryEnabled(R.id.bexide)) {
			bexide.setEnabled(true);
			bexide.setFocusable(true);
			dexide.setAlpha(255);
		}else {
			bexide.setEnabled(false);
			bexide.setFocusable(false);
			dexide.setAlpha(50);
		}
		// The drawable is set after its alpha is changed, so the button shows the faded or full
		// image.
		bexide.setImageDrawable(dexide);
		
		ImageButton bcentra = (ImageButton)findViewById(R.id.bcentra); 
		bcentra.setOnClickListener(this);
		Drawable dcentra = getResources().getDrawable(R.drawable.brand_centra_selection);
		if(ExideBatteryApp.getBrandForCountryEnabled(R.id.bcentra)) {
			bcentra.setEnabled(true);
			bcentra.setFocusable(true);
			dcentra.setAlpha(255);
		}else {
			bcentra.setEnabled(false);
			bcentra.setFocusable(false);
			dcentra.setAlpha(50);
		}
		bcentra.setImageDrawable(dcentra);
		
		ImageButton bfulmen = (ImageButton)findViewById(R.id.bfulmen); 
		bfulmen.setOnClickListener(this);
		Drawable dfulmen = getResources().getDrawable(R.drawable.brand_fulmen_selection);
		if(ExideBatteryApp.getBrandForCountryEnabled(R.id.bfulmen)) {
			bfulmen.setEnabled(true);
			bfulmen.setFocusable(true);
			dfulmen.setAlpha(255);
		}else {
			bfulmen.setEnabled(false);
			bfulmen.setFocusable(false);
			dfulmen.setAlpha(50);
		}
		bfulmen.setImageDrawable(dfulmen);

		ImageButton bsonnak = (ImageButton)findViewById(R.id.bsonnak); 
		bsonnak.setOnClickListener(this);
		Drawable dsonnak = getResources().getDrawable(R.drawable.brand_sonnak_selection);
		if(ExideBatteryApp.getBrandForCountryEnabled(R.id.bsonnak)) {
			bsonnak.setEnabled(true);
			bsonnak.setFocusable(true);
			dsonnak.setAlpha(255);
		}else {
			bsonnak.setEnabled(false);
			bsonnak.setFocusable(false);
			dsonnak.setAlpha(50);
		}
		bsonnak.setImageDrawable(dsonnak);
		
		ImageButton btudor = (ImageButton)findViewById(R.id.btudor); 
		btudor.setOnClickListener(this);
		Drawable dtudor = getResources().getDrawable(R.drawable.brand_tudor_selection);
		if(ExideBatteryApp.getBrandForCountryEnabled(R.id.btudor)) {
			btudor.setEnabled(true);
			btudor.setFocusable(true);
			dtudor.setAlpha(255);
		}else {
			btudor.setEnabled(false);
			btudor.setFocusable(false);
			dtudor.setAlpha(50);
		}
		btudor.setImageDrawable(dtudor);
		
		ImageButton bdeta = (ImageButton)findViewById(R.id.bdeta); 
		bdeta.setOnClickListener(this);
		Drawable ddeta = getResources().getDrawable(R.drawable.brand_deta_selection);
		if(ExideBatteryApp.getBrandForCountryEnabled(R.id.bdeta)) {
			bdeta.setEnabled(true);
			bdeta.setFocusable(true);
			ddeta.setAlpha(255);
		}else {
			bdeta.setEnabled(false);
			bdeta.setFocusable(false);
			ddeta.setAlpha(50);
		}
		bdeta.setImageDrawable(ddeta);
	}
	
	/* Apply the selected language to the app configuration */
	public static void changeLanguageConfig(Context context) {
		// The Locale is built from the language code alone, so it carries no country part.
		Locale locale = new Locale(ExideBatteryApp.languageSelected); 
		// Changes the process-wide default locale as well as this context's resources. Strings
		// loaded afterwards use the new language; text already shown stays as it is.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, null);
	}

	public void onClick(View v) {			
		// Brand was selected
		if(v.getId() == R.id.bexide || v.getId() == R.id.bfulmen || v.getId() == R.id.bcentra ||
		   v.getId() == R.id.bsonnak || v.getId() == R.id.btudor || v.getId() == R.id.bdeta) {
			if(v.getId() == R.id.bexide) {
				ExideBatteryApp.brandSelected = ExideBatteryApp.EXIDE_USER;
			}
			if(v.getId() == R.id.bfulmen) {
				ExideBatteryApp.brandSelected = ExideBatteryApp.FULMEN_USER;
			}
			if(v.getId() == R.id.bcentra) {
				ExideBatteryApp.brandSelected = ExideBatteryApp.CENTRA_USER;
			}
			if(v.getId() == R.id.bsonnak) {
				ExideBatteryApp.brandSelected = ExideBatteryApp.SONNAK_USER;
			}
			if(v.getId() == R.id.btudor) {
				ExideBatteryApp.brandSelected = ExideBatteryApp.TUDOR_USER;
			}
			if(v.getId() == R.id.bdeta) {
				ExideBatteryApp.brandSelected = ExideBatteryApp.DETA_USER;
			}
			// brandSelected is assigned before the start, because BrandSelectedActivity reads it
			// in onCreate.
			Intent intent = new Intent(this, BrandSelectedActivity.class);
			startActivity(intent);
			
		} 
		// Open Information screen
		if(v.getId() == R.id.binfo) {
			isInfoClicked = true;
			Intent intent = new Intent(this, ImpressumActivity.class);
			startActivity(intent);
		}
		// Open Settings screen
		if(v.getId() == R.id.bsettings) {
			// Settings reuses the info flag so the return from either screen takes the same
			// refresh path in onResume.
			isInfoClicked = true;
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Shows exit dialog when backbutton is pressed
		showDialog();	
	}	

	View.OnClickListener callOKHandler = new View.OnClickListener(){
	    public void onClick(View v) {
	        if(alertDialog != null) {
	        	alertDialog.dismiss();
	        	alertDialog = null;
	        	// Sends the whole task to the background instead of finishing the activity, so the
	        	// app is hidden rather than closed.
	        	moveTaskToBack(true);
	        }
	    }                  
	};

	/* Exit dialog */
	private void showDialog() {	
		// Exit dialog with both buttons: OK hides the app, cancel only closes the dialog.
		alertDialog = new Dialog(this);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		alertDialog.setContentView(R.layout.alert_dialog_layout);	
		Button cancel = (Button) alertDialog.findViewById(R.id.bcancel);
		cancel.setOnClickListener(callCancelHandler);	

		Button ok = (Button) alertDialog.findViewById(R.id.ok);
		ok.setOnClickListener(callOKHandler);	

		alertDialog.show();		
	}		

	/**
	 * Closes the dialog and then opens the store listing. If no app handles the market URI,
	 * startActivity throws, and the catch opens the web listing through a chooser.
	 */
	View.OnClickListener downloadHandler = new View.OnClickListener(){
	    public void onClick(View v) {
	        if(alertDialog != null) {
	        	alertDialog.dismiss();
	        	alertDialog = null;
	        }
	        try {
		    	Intent intt = new Intent(Intent.ACTION_VIEW);
		    	intt.setData(Uri.parse("market://details?id=com.example.batteryapp"));
		    	startActivity(intt);		                   
		    } catch (Exception e) {
		       Intent intent = new Intent(Intent.ACTION_VIEW);
		       intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.batteryapp"));
		       startActivity(Intent.createChooser(intent,"Choose browser"));
		    }           
	    }                  
	};		

	/* New app download dialog */
	private void showNewAppDialog() {	
		// New-app dialog, with title and text from resources, a download button and a cancel
		// button.
		alertDialog = new Dialog(this);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		alertDialog.setContentView(R.layout.newapp_dialog_layout);	
		TextView title = (TextView) alertDialog.findViewById(R.id.dialog_title);
		title.setText(R.string.message_newapp_title);	
		TextView text = (TextView) alertDialog.findViewById(R.id.dialog_text);
		text.setText(R.string.message_newapp_text);	
		Button download = (Button) alertDialog.findViewById(R.id.download);
		download.setOnClickListener(downloadHandler);	

		Button cancel = (Button) alertDialog.findViewById(R.id.bcancel);
		cancel.setOnClickListener(callCancelHandler);	

		alertDialog.show();		
	}		

	/**
	 * Shared by both dialogs; it only dismisses the dialog and clears the field.
	 */
	View.OnClickListener callCancelHandler = new View.OnClickListener(){
	    public void onClick(View v) {
	        if(alertDialog != null) {
	        	alertDialog.dismiss();
	        	alertDialog = null;
	        }
	    }                  
	};

	@Override
	public void onResume() {
		// The current screen id is recorded before super.onResume.
		ExideBatteryApp.actualActivity = R.id.wurzel_brand_selection;

		super.onResume();

		// Three paths. Back from info or settings refreshes the brand buttons. Back from a later
		// screen only animates. Any other resume, including the first one after onCreate, shows
		// the new-app dialog.
		if(isInfoClicked) {
			isInfoClicked = false;
			overridePendingTransition(R.anim.show, R.anim.push_down_out);
			setBrandFocusable();			
		}else {
			if(ExideBatteryApp.isBackButtonClicked) {
				ExideBatteryApp.isBackButtonClicked = false;
				// Close animation for back button
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}else {
				// Animation for next and go back event
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);				
				// Each call replaces alertDialog, and the handlers dismiss whichever dialog is
				// current, so a dialog still open from before is closed first.
				if(alertDialog != null) {
					alertDialog.dismiss();
				}
				// This runs on every resume that is not the return from info, settings or a back
				// press.
				showNewAppDialog();
			}
		}
	}	

	/**
	 * Returns the stored country, or COUNTRY_DEFAULT as just set by setCountryDefault.
	 */
	private String readCountry() {
		// The file name must match the one the settings screen writes to.
		SharedPreferences pref = getSharedPreferences("Country", MODE_PRIVATE);
		return pref.getString("COUNTRY", ExideBatteryApp.COUNTRY_DEFAULT);
	}

	private String readLanguage() {
		// Language is kept in its own preference file, separate from the country file.
		SharedPreferences pref = getSharedPreferences("Language", MODE_PRIVATE);
		return pref.getString("LANGUAGE", ExideBatteryApp.LANGUAGE_DEFAULT);
	}
	
	/**
	 * Replaces the app-wide static LANGUAGE_DEFAULT only when the device language matches one of
	 * the listed constants. Any other device language leaves the current value unchanged.
	 */
	private void setLanguageDefault() {
		String locale = Locale.getDefault().getLanguage();
		if(locale.equals(ExideBatteryApp.LANGUAGE_CHINESE) ||
			locale.equals(ExideBatteryApp.LANGUAGE_DANISH) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_GERMAN) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_ENGLISH) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_FINNISH) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_FRENCH) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_ITALIAN) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_DUTCH) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_NORWEGIAN) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_POLISH) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_RUSSIAN) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_SWEDISH) ||		
			locale.equals(ExideBatteryApp.LANGUAGE_SPANISH)) {
			ExideBatteryApp.LANGUAGE_DEFAULT = locale;
		}
	}	
	
	/**
	 * Does the same for COUNTRY_DEFAULT, using the device locale's country code checked against
	 * the listed country constants.
	 */
	private void setCountryDefault() {
		String country = Locale.getDefault().getCountry();
		if(country.equals(ExideBatteryApp.COUNTRY_ALBANIA) ||
			country.equals(ExideBatteryApp.COUNTRY_ANDORRA) ||
			country.equals(ExideBatteryApp.COUNTRY_AUSTRIA) ||
			country.equals(ExideBatteryApp.COUNTRY_BELARUS) ||
			country.equals(ExideBatteryApp.COUNTRY_BELGIUM) ||
			country.equals(ExideBatteryApp.COUNTRY_BULGARIA) ||
			country.equals(ExideBatteryApp.COUNTRY_CROATIA) ||
			country.equals(ExideBatteryApp.COUNTRY_CYPRUS) ||
			country.equals(ExideBatteryApp.COUNTRY_CZECH) ||
			country.equals(ExideBatteryApp.COUNTRY_CZECHOSLOVAKIA) ||
			country.equals(ExideBatteryApp.COUNTRY_DENMARK) ||
			country.equals(ExideBatteryApp.COUNTRY_FAEROES) ||
			country.equals(ExideBatteryApp.COUNTRY_FINLAND) ||
			country.equals(ExideBatteryApp.COUNTRY_FRANCE) ||		
			country.equals(ExideBatteryApp.COUNTRY_GB) ||
			country.equals(ExideBatteryApp.COUNTRY_GERMANY) ||		
			country.equals(ExideBatteryApp.COUNTRY_GREECE) ||		
			country.equals(ExideBatteryApp.COUNTRY_HUNGARY) ||		
			country.equals(ExideBatteryApp.COUNTRY_ICELAND) ||		
			country.equals(ExideBatteryApp.COUNTRY_IRELAND) ||
			country.equals(ExideBatteryApp.COUNTRY_ITALIA) ||		
			country.equals(ExideBatteryApp.COUNTRY_LITHUANIA) ||		
			country.equals(ExideBatteryApp.COUNTRY_LUXEMBURG) ||		
			country.equals(ExideBatteryApp.COUNTRY_MONACO) ||		
			country.equals(ExideBatteryApp.COUNTRY_NETHERLANDS) ||		
			country.equals(ExideBatteryApp.COUNTRY_NORWAY) ||
			country.equals(ExideBatteryApp.COUNTRY_POLAND) ||
			country.equals(ExideBatteryApp.COUNTRY_PORTUGAL) ||		
			country.equals(ExideBatteryApp.COUNTRY_RUMANIA) ||		
			country.equals(ExideBatteryApp.COUNTRY_RUSSIA) ||		
			country.equals(ExideBatteryApp.COUNTRY_SERBIA) ||		
			country.equals(ExideBatteryApp.COUNTRY_SLOWAKIA) ||		
			country.equals(ExideBatteryApp.COUNTRY_SPAIN) ||		
			country.equals(ExideBatteryApp.COUNTRY_SWEDEN) ||
			country.equals(ExideBatteryApp.COUNTRY_TURKEY) ||
			country.equals(ExideBatteryApp.COUNTRY_UKRAINE)) {
			ExideBatteryApp.COUNTRY_DEFAULT = country;
		}
	}		
}
