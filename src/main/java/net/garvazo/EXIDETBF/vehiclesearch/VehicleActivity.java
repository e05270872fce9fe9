/*
 * Shows the vehicles in GarvaZoLibraryHelperConst.vehicles and runs a two-step background load
 * once the adapter reports a choice. The adapter's listener stores the chosen vehicle in
 * ExideBatteryApp and calls selectVehicle, which starts LoadAssemblyGroups. When that task
 * finishes, showAssemblyGroupArticles reads the shared result string and status code, and it may
 * start LoadArticles, whose onPostExecute ends in setArticles. Both tasks use the inherited dialog
 * field ad as a single loading spinner, opened before the work and closed after it, and onResume
 * also closes it when the menu asks this screen to close.
 */
package net.garvazo.EXIDETBF.vehiclesearch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.articlesearch.selection.ArticleSelectionActivity;
import net.garvazo.EXIDETBF.assemblygroups.AssemblyGroupActivity;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;

/**
 * Lists the vehicles in GarvaZoLibraryHelperConst.vehicles. Picking one loads its assembly groups.
 * With exactly one group, the articles are loaded straight away; otherwise the group screen opens.
 */
public class VehicleActivity extends SearchMenuActivity implements View.OnClickListener {
	ListView lv_selection;
	VehicleListAdapter vehicleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection_two_buttons_layout);
		setButtonListener(ExideBatteryApp.isArticleSearch,ExideBatteryApp.isVehicleSearch);
		
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setText(getString(R.string.back));

		TextView title = (TextView) findViewById(R.id.ttitle);		
		
		// The title prefers the model already chosen; without one it uses the first vehicle's
		// model description, so the vehicle list must not be empty when this screen opens.
		if  (ExideBatteryApp.selectedModell != null)
		{
		  title.setText(ExideBatteryApp.selectedModell.modelname);
		} 
		else
		{	
		 title.setText(GarvaZoLibraryHelperConst.vehicles.get(0).modelDesc);
		}
		
		Button bs = (Button) findViewById(R.id.back_search);
		bs.setVisibility(Button.GONE);
		
		lv_selection = (ListView) findViewById(R.id.lv_selection);
		// The adapter is given the same list object, so the row positions it reports index
		// straight into GarvaZoLibraryHelperConst.vehicles.
		vehicleAdapter = new VehicleListAdapter(this, GarvaZoLibraryHelperConst.vehicles);
		lv_selection.setAdapter(vehicleAdapter);
       
        LinearLayout ll_letters = (LinearLayout) findViewById(R.id.ll_letter);
        ll_letters.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Back flags the step as a back navigation and returns result code 1 before finishing;
		// super.onClick still runs for every click, including this one.
		if (v.getId()==R.id.back)
		{
     	    ExideBatteryApp.isBackButtonClicked = true;
            this.setResult(1);
            finish();		
		}
		super.onClick(v);
	}
	
	@Override
	public void onResume()
	{
		// Set before super.onResume runs, and marks this screen as the current one in
		// ExideBatteryApp.
		ExideBatteryApp.actualActivity = R.id.wurzel_selection_two;
		super.onResume();
		// When menuBackActivity is positive, this screen closes itself on resume, dismissing any
		// loading dialog first and flagging the step as a back navigation.
		if (ExideBatteryApp.menuBackActivity > 0)
		{
			if (ad != null)
			{
			  ad.dismiss();
			  ad = null;
			}
			ExideBatteryApp.isBackButtonClicked = true;			
			finish();
		}
	}
	
	/**
	 * Picks the next step after the assembly groups load. A server failure comes first, and
	 * otherwise a non-empty result is shown as the dialog text. With an empty result, zero groups
	 * shows the no-articles message, exactly one group is selected and LoadArticles starts, and
	 * any other count, for example 3, opens AssemblyGroupActivity.
	 */
	private void showAssemblyGroupArticles()
	{
		if (GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED)
		{
			this.showDialog(getString(R.string.message_server_failed));
		}
		else
		{
		  if ((result != null) && (!result.equals("")))	
	     	this.showDialog(result);
		  else 
		  {	  
			 if ((result != null) && (result.equals("")) && ((GarvaZoLibraryHelperConst.assemblyGroups == null) || (GarvaZoLibraryHelperConst.assemblyGroups.size() == 0)))	
				 showDialog(getString(R.string.message_no_articles));
			 else
		     {   
				 if ((result != null) && (result.equals("")) && ((GarvaZoLibraryHelperConst.assemblyGroups == null) || (GarvaZoLibraryHelperConst.assemblyGroups.size() == 1)))
				 {
					 ExideBatteryApp.selectedAssemblyGroup = GarvaZoLibraryHelperConst.assemblyGroups.get(0);
					 new LoadArticles().execute();
				 }	 
				 else
					startActivity(new Intent(this, AssemblyGroupActivity.class));
		     }
		  }   
		}
	}	
	/**
	 * Uses the same order of checks as showAssemblyGroupArticles, but for the article load: server
	 * failure, then a non-empty result as the message, then an empty article list as the
	 * no-articles message; otherwise ArticleSelectionActivity opens.
	 */
	public void setArticles()
	{
		if (GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED)
		{
			this.showDialog(getString(R.string.message_server_failed));
		}
		else
		{
    	  if ((result != null) && (!result.equals("")))	
	     	this.showDialog(result);
	      else 
		  {	  
		    if ((result != null) && (result.equals("")) && ((GarvaZoLibraryHelperConst.articles == null) || (GarvaZoLibraryHelperConst.articles.size() == 0)))	
			 showDialog(getString(R.string.message_no_articles));
		    else
	         startActivity(new Intent(this, ArticleSelectionActivity.class));
		  } 
		}
	}
	/**
	 * Called by the adapter's listener after it has stored the chosen vehicle, and a manufacturer
	 * and model if none were set, in ExideBatteryApp.
	 */
	public void selectVehicle()
	{
		new LoadAssemblyGroups().execute();
	}
	
	private class LoadAssemblyGroups extends AsyncTask<Void, Integer, Void> 
	{

        @Override
		protected void onPreExecute() 
		{
	    	// Any open dialog is dismissed before a new non-cancelable spinner replaces it, so ad
	    	// holds only one loading dialog at a time.
	    	if (ad != null)
	    	  ad.dismiss();	    	
	    	ad = new Dialog(VehicleActivity.this);
	    	ad.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    	ad.setContentView(R.layout.loading_layout);
	    	ad.setCancelable(false);
	    	ProgressBar spinner = (ProgressBar) ad.findViewById(R.id.progress_bar);
	    	spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
	    	ad.show();
		}		

		@Override
		protected Void doInBackground(Void... params) 
		{			
			try
			{
              synchronized (this)
			  {
	            // Reset to 0 before it is passed to the request, so a node id left over from an
	            // earlier search is not used.
	            ExideBatteryApp.assemblyGroupNodeId = 0;
		        // Clearing result first means an exception leaves "" behind, not an earlier
		        // message. The catch marks the failure as a server failure for the next step.
		        result = "";
		        result = GarvazoLibraryHelper.getChildNodesAllLinkingTarget2(false, ExideBatteryApp.countrySelected, ExideBatteryApp.languageSelected, true, ExideBatteryApp.selectedVehicle.carId, 
			        ExideBatteryApp.EXIDE_PROVIDER, ExideBatteryApp.assemblyGroupNodeId, 0);
			  }
			}
			catch(Exception e)
			{
				GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
				if (e != null)
				{
					if (e.getMessage() != null)
					  Log.d("LoadAssemblyGroups", e.getMessage());
				}	
			}	
			return null;
		}		

		@Override
		protected void onPostExecute(Void unused) 
		{
	    	// Runs on the UI thread: the spinner is closed and cleared before
	    	// showAssemblyGroupArticles shows a dialog or opens a screen.
	    	if (ad != null)
	    	{
			  ad.cancel();
	    	  ad = null;
	    	}	
	    	
	    	showAssemblyGroupArticles();
		}
	}
	
	/**
	 * Loads the article ids for the selected assembly group and vehicle, and also reads
	 * selectedManufacturer and selectedModell, which the adapter's listener fills when they were
	 * empty.
	 */
	private class LoadArticles extends AsyncTask<Void, Integer, Void> 
	{

        @Override
		protected void onPreExecute() 
		{
	    	if (ad != null)
	    	  ad.dismiss();	    	
	    	ad = new Dialog(VehicleActivity.this);
	    	ad.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    	ad.setContentView(R.layout.loading_layout);
	    	ad.setCancelable(false);
	    	ProgressBar spinner = (ProgressBar) ad.findViewById(R.id.progress_bar);
	    	spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
	    	ad.show();
		}		

		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
              synchronized (this)
			  {
 		        // Cleared before the call for the same reason as in LoadAssemblyGroups.
 		        result = "";
				result = GarvazoLibraryHelper.getArticleIdsWithState(ExideBatteryApp.selectedAssemblyGroup.assemblyGroupNodeId,
		        null, ExideBatteryApp.countrySelected, null, ExideBatteryApp.languageSelected, ExideBatteryApp.selectedVehicle.carId, 
	            ExideBatteryApp.EXIDE_PROVIDER, GarvaZoLibraryHelperConst.SORT_TYPE, true, true, true, true, true, false, true, false, 
			    ExideBatteryApp.selectedManufacturer.manuId, ExideBatteryApp.selectedModell.modelId, false, false, null, false, true, true, false, true);	        	  
              }		        
			}
			catch(Exception e)
			{
				GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
				if (e != null)
				{
					if (e.getMessage() != null)
					  Log.d("LoadArticles", e.getMessage());
				}	
			}	
			return null;
		}		

		@Override
		protected void onPostExecute(Void unused) 
		{
	    	// Started from showAssemblyGroupArticles; its own spinner is closed before setArticles
	    	// picks the next step.
	    	if (ad != null)
	    	{
			  ad.cancel();
	    	  ad = null;
	    	}	
	    	setArticles();
		}
	}	

}
