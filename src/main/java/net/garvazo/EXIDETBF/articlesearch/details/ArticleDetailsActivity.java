/*
 * Shows the details of the article held in ExideBatteryApp.selectedArticle, with buttons that lead
 * to its images or to the manufacturers of the vehicles it is linked to. onCreate fills the text
 * views and decides which buttons appear, and onClick routes the taps. The vehicle button runs
 * LoadUsedInVehicleManu, which shows a loading dialog, fetches the manufacturer data off the main
 * thread and then calls showUsedInVehicles to open the next screen or show a message. The dialog
 * field ad and the result string are shared between the task and the activity. onResume uses the
 * app-wide menuBackActivity value to decide whether this screen stays open.
 */
package net.garvazo.EXIDETBF.articlesearch.details;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.articlesearch.details.images.ImagesActivity;
import net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle.UsedInVehicleManuActivity;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;
import net.garvazo.article.Article;

public class ArticleDetailsActivity extends SearchMenuActivity implements  View.OnClickListener {


	@Override
   protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.article_details_layout);
	    
	    // Passes the app-wide search-mode flags to the superclass so the menu buttons match the
	    // kind of search that led here.
	    setButtonListener(ExideBatteryApp.isArticleSearch, ExideBatteryApp.isVehicleSearch);
	    
	    Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
	    
		Article article = ExideBatteryApp.selectedArticle;
		
		// Concatenation writes a null field as the text "null", so a missing brand or additional
		// name shows up literally in the title.
		String articleText = article.brandName + " " + article.articleName + " " + article.articleAddName + "\n" + article.articleNo;
		
		TextView title =  (TextView) findViewById(R.id.title);
		title.setText(articleText);

		TextView attributes =  (TextView) findViewById(R.id.tattributes);
		attributes.setText(article.attributeText);

		
		TextView tfound_over =  (TextView) findViewById(R.id.tfound_over);
		// The "found over" line is shown only after an article search. Its label starts as article
		// number, and each later match on numbertype replaces it, so a competitor number gives the
		// comparable-number label followed by article.articleFoundOver.
		if (ExideBatteryApp.isArticleSearch) {
			String articleType = getString(R.string.articlenumber);
			if (article.numbertype==GarvaZoLibraryHelperConst.ARTICLE_DIRECT_SEARCH_TYPE_COMPETITOR_NUMBER) {
				articleType = getString(R.string.comparablenumber);
			}
			if (article.numbertype==GarvaZoLibraryHelperConst.ARTICLE_DIRECT_SEARCH_TYPE_OE_NUMBER) {
				articleType = getString(R.string.oenumber);
			}
			if (article.numbertype==GarvaZoLibraryHelperConst.ARTICLE_DIRECT_SEARCH_TYPE_TRADE_NUMBER) {
				articleType = getString(R.string.tradenumber);
			}
			
			tfound_over.setText(getString(R.string.found_over) + " " + articleType + ": " + article.articleFoundOver);
			tfound_over.setVisibility(View.VISIBLE);
		} else {
			tfound_over.setVisibility(View.GONE);
		}
		
		
		TextView tarticleno =  (TextView) findViewById(R.id.tarticleno);
		tarticleno.setText(getString(R.string.articlenumber) + ": " + article.articleNo);

		TextView tarticlestate =  (TextView) findViewById(R.id.tarticlestate);
		tarticlestate.setText(getString(R.string.article_state) + " " + article.articleStateName);
		
		TextView tpacking_unit =  (TextView) findViewById(R.id.tpacking_unit);
		tpacking_unit.setText(getString(R.string.packing_unit) + " " + article.packingUnit);
		
		TextView tpacking_quantity =  (TextView) findViewById(R.id.tpacking_quantity);
		tpacking_quantity.setText(getString(R.string.packingQuanitity) + " " + article.packingQuanitity);
		
		TextView teannumber =  (TextView) findViewById(R.id.teannumber);
		teannumber.setText(getString(R.string.ean_number) + " " + article.eanNumber);
		
		TextView ttradenumber =  (TextView) findViewById(R.id.ttradenumber);
		// These three values are shown through toString, so a null value in any of them throws
		// here and stops the screen from building.
		ttradenumber.setText(getString(R.string.usagenumber) + " " + article.usageNumbers.toString());
		
		TextView treplace =  (TextView) findViewById(R.id.treplace);
		treplace.setText(getString(R.string.replace) + " " + article.replacedNumber.toString());
		
		TextView treplacedby =  (TextView) findViewById(R.id.treplacedby);
		treplacedby.setText(getString(R.string.replaced_by) + " " + article.replacedByNumber.toString());
		
		// Only the first info entry is displayed. With no entries, the view keeps whatever text
		// the layout gives it.
		if(article.articleInfo!=null&& article.articleInfo.size()>0) {
			TextView tinformation = (TextView) findViewById(R.id.tinformation);
			tinformation.setText(article.articleInfo.get(0).infoText);
		}
		
		// The images button appears only when the article reports documents and the list is
		// non-empty. Its caption is the count, so three documents give "3 " followed by the images
		// string.
		Button images = (Button) findViewById(R.id.bimages);
		if (article.hasDocuments && article.documents != null
				&& article.documents.size() > 0) {
			images.setVisibility(View.VISIBLE);
			images.setOnClickListener(this);
			images.setText(article.documents.size() + " " + getString(R.string.images));
		} else {
			images.setVisibility(View.GONE);
		}
		
		Button vehicles = (Button) findViewById(R.id.bvehicles);
		// The vehicles button is wired up only when the article has a vehicle link. Otherwise it
		// is removed from the layout.
		if (article.hasVehicleLink) {
			vehicles.setVisibility(View.VISIBLE);
			vehicles.setOnClickListener(this);
		} else {
			vehicles.setVisibility(View.GONE);
		}
	}

	/** 
	 * Handles this screen's buttons, then passes the click on to the menu handling of the superclass
	 */
	@Override
	public void onClick(View v) {
		
		// Back sets the shared back flag that the next resumed screen reads to choose its backward
		// animation. It then returns result code 1 and closes.
		if (v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			setResult(1);
			finish();
		}
		
		if (v.getId() == R.id.bimages) {
			startActivity(new Intent(this, ImagesActivity.class));
		}
		
		if (v.getId() == R.id.bvehicles) {
			new LoadUsedInVehicleManu().execute();
		}
		
		// Every click still reaches the superclass after the local checks, so the menu buttons it
		// handles keep working on this screen.
		super.onClick(v);
	}

	@Override
	public void onResume() {
	  ExideBatteryApp.actualActivity = R.id.wurzel_article_details;
	  super.onResume();
	  // A nonzero menuBackActivity names the screen the menu wants to return to. If it names this
	  // screen, the request is used up by resetting it to 0. Any other value dismisses the loading
	  // dialog and finishes this screen, so it does not stay above the target.
	  if (ExideBatteryApp.menuBackActivity>0) {
		  if (ExideBatteryApp.menuBackActivity==R.id.wurzel_article_details) {
			  ExideBatteryApp.menuBackActivity=0;
		  } else {
			  if (ad!=null) {
				  ad.dismiss();
				  ad=null;
			  }
			  ExideBatteryApp.isBackButtonClicked = true;
			  finish();  
		  }  
	  }
	}
	
	/**
	 * Picks the outcome of the manufacturer load. A server failure recorded in the library status
	 * code shows the server-failed message, and a non-empty result string is shown as a message.
	 * Only an empty result opens UsedInVehicleManuActivity.
	 */
	private void showUsedInVehicles()
	{
		if(GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED)
		{			
			showDialog(getString(R.string.message_server_failed));
		}
		else if(result != null && !result.equals("")){
			showDialog(result);
		}
		else {
			startActivity(new Intent(this, UsedInVehicleManuActivity.class));
		}	
	}
	
	private class LoadUsedInVehicleManu extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() 
        {
        	// Any dialog still open is dismissed before ad is replaced. The new dialog has a
        	// transparent window, a spinner tinted blue with MULTIPLY, and cannot be cancelled, so
        	// the user stays on it while the load runs.
        	if(ad!=null)
        		ad.dismiss();
        		
    		ad = new Dialog(ArticleDetailsActivity.this);
    		ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		ad.setContentView(R.layout.loading_layout);
    		ad.setCancelable(false);
    		ProgressBar spinner = (ProgressBar) ad.findViewById(R.id.progress_bar);
    		spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue),PorterDuff.Mode.MULTIPLY);
            
    		ad.show();
        }

        @Override
        protected Void doInBackground(Void...arg0) {
        	try
            {
        		synchronized(this) {
        			// Clearing result first means that if the call throws, result stays empty and
        			// the failure shows up only through the status code.
        			result = "";//clear result for next data

        			result = GarvazoLibraryHelper.getArticleLinkedAllLinkingTargetManufacturer(ExideBatteryApp.selectedArticle.articleId, ExideBatteryApp.countrySelected, GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE, ExideBatteryApp.EXIDE_PROVIDER);
        		}
            }
            catch(Exception e)
            {
            	// The exception is swallowed. Setting the failure status is what later makes
            	// showUsedInVehicles show the server-failed message instead of opening the next
            	// screen.
            	GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
            	if(e!=null && e.getMessage()!=null)
            		Log.d(LoadUsedInVehicleManu.class.getSimpleName(), e.getMessage());
            }  
            return null;
        }

        @Override
        protected void onPostExecute(Void result) 
        {
        	// The parameter result is always null and hides the field; showUsedInVehicles reads
        	// the field filled in doInBackground. The dialog is closed before that call so that a
        	// message dialog or the next screen is not covered by it.
        	if(ad!=null)
        	{
				ad.cancel();
				ad=null;
			}	
        	showUsedInVehicles();
        }
    }
	
}
