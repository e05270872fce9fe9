/*
 * Walks up to three levels of the assembly-group tree for the selected vehicle, then searches for
 * articles in the chosen group. The navigation state lives in static ExideBatteryApp fields.
 * selectedAssemblyGroupFirst, Second and Third hold the path taken, and assemblyGroupNodeId holds
 * the node whose children are loaded. selectAssemblyGroup goes down by filling the first empty
 * slot, and getAssemblyGroupsBack goes up by clearing the deepest filled one; both start
 * LoadAssemblyGroups, which rebuilds the list from GarvaZoLibraryHelperConst.assemblyGroups.
 * LoadArticles hands over to setArticles, which either shows a message or opens
 * ArticleSelectionActivity.
 */
package net.garvazo.EXIDETBF.assemblygroups;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.articlesearch.selection.ArticleSelectionActivity;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;
import net.garvazo.article.AssemblyGroup;

public class AssemblyGroupActivity extends SearchMenuActivity implements View.OnClickListener{

	AssemblyGroupListAdapter assemblyGroupAdapter;	
	ListView lv_selection;	
	TextView title;
	/**
	 * Blocks a second article search from repeated taps while one is running; it is reset in
	 * onCreate, in onResume and in setArticles.
	 */
	boolean searchStarted =  false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selection_two_buttons_layout);
		setButtonListener(ExideBatteryApp.isArticleSearch, ExideBatteryApp.isVehicleSearch);
		searchStarted = false;
		Button back = (Button) findViewById(R.id.back);        		
		back.setOnClickListener(this); 
		back.setText(getString(R.string.back));

		title = (TextView) findViewById(R.id.ttitle);
		title.setText(getString(R.string.assembly_groups));

		Button bs = (Button) findViewById(R.id.back_search);
		bs.setVisibility(View.GONE);
		lv_selection = (ListView)findViewById(R.id.lv_selection);
		// No load starts here; the list shows whatever GarvaZoLibraryHelperConst.assemblyGroups
		// holds when the screen opens.
		setAssemblyGroups();

		LinearLayout ll_letters = (LinearLayout)findViewById(R.id.ll_letter);
		ll_letters.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.back){			
			// With all three slots empty the screen is at the top level, so back leaves with
			// result 1; otherwise it moves up one level.
			if(ExideBatteryApp.selectedAssemblyGroupFirst == null && ExideBatteryApp.selectedAssemblyGroupSecond == null
					&& ExideBatteryApp.selectedAssemblyGroupThird == null){
				ExideBatteryApp.isBackButtonClicked = true;
				setResult(1);
				finish(); 
			}else{
				getAssemblyGroupsBack();
			}
		}

		super.onClick(v);
	}

	/**
	 * Clears only the deepest filled slot and reloads its parent. With First=A, Second=B and
	 * Third=C, it sets the title to B's name and the node to B's id, then clears Third. With only
	 * First set, it returns to node 0 and the generic title.
	 */
	private void getAssemblyGroupsBack(){
		if(ExideBatteryApp.selectedAssemblyGroupThird != null){
			title.setText(ExideBatteryApp.selectedAssemblyGroupSecond.assemblyGroupName);
			ExideBatteryApp.assemblyGroupNodeId = ExideBatteryApp.selectedAssemblyGroupSecond.assemblyGroupNodeId;
			ExideBatteryApp.selectedAssemblyGroupThird = null;
			new LoadAssemblyGroups().execute();
		}else if(ExideBatteryApp.selectedAssemblyGroupSecond != null){
			title.setText(ExideBatteryApp.selectedAssemblyGroupFirst.assemblyGroupName);
			ExideBatteryApp.assemblyGroupNodeId = ExideBatteryApp.selectedAssemblyGroupFirst.assemblyGroupNodeId;
			ExideBatteryApp.selectedAssemblyGroupSecond = null;
			new LoadAssemblyGroups().execute();
		}else if(ExideBatteryApp.selectedAssemblyGroupFirst != null){
			title.setText(getString(R.string.assembly_groups));
			ExideBatteryApp.assemblyGroupNodeId = 0;
			ExideBatteryApp.selectedAssemblyGroupFirst = null;
			new LoadAssemblyGroups().execute();
		}
	}

	private void setAssemblyGroups(){	

		// A new adapter is built each time, so the list shows whatever the last load put into
		// GarvaZoLibraryHelperConst.assemblyGroups.
		assemblyGroupAdapter = new AssemblyGroupListAdapter(this, GarvaZoLibraryHelperConst.assemblyGroups);
		lv_selection.setAdapter(assemblyGroupAdapter);		
	}

	@Override
	public void onBackPressed() {
		if(ExideBatteryApp.selectedAssemblyGroupFirst == null && ExideBatteryApp.selectedAssemblyGroupSecond == null
				&& ExideBatteryApp.selectedAssemblyGroupThird == null){
			// The hardware back sets RESULT_CANCELED, while the on-screen back button uses 1.
			super.onBackPressed();
			setResult(RESULT_CANCELED);
			finish();
		}else{
			getAssemblyGroupsBack();
		}
	}

	@Override
	public void onResume() {
		ExideBatteryApp.actualActivity = R.id.wurzel_selection_two;
		searchStarted = false;
		super.onResume();

		if(ExideBatteryApp.menuBackActivity > 0){
			if (ad != null) {
				ad.dismiss();
				ad = null;
			}
			ExideBatteryApp.isBackButtonClicked = true;
			finish();
		}

	}

	private class LoadAssemblyGroups extends AsyncTask<Void, Integer, Void>{

		@Override
		protected void onPreExecute()
		{ 
			// Any earlier dialog is dismissed before it is replaced, so two loading dialogs are
			// never stacked.
			if (ad != null) {
				ad.dismiss();
			}
			ad = new Dialog(AssemblyGroupActivity.this);
			ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ad.setContentView(R.layout.loading_layout);		
			ad.setCancelable(false); 
			ProgressBar spinner = (ProgressBar)ad.findViewById(R.id.progress_bar);
			spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue),PorterDuff.Mode.MULTIPLY);
			ad.show();			
		};

		@Override
		protected Void doInBackground(Void... params) {
			try{ 
				synchronized(this){
					// Cleared first so that, if this call throws, a message left by an earlier
					// call is not shown again.
					result = "";
					// Loads the children of assemblyGroupNodeId, which the caller sets before
					// execute(). A null selectedVehicle throws and is treated as a server failure.
					result = GarvazoLibraryHelper.getChildNodesAllLinkingTarget2(false , ExideBatteryApp.countrySelected, ExideBatteryApp.languageSelected, true, 
							ExideBatteryApp.selectedVehicle.carId, ExideBatteryApp.EXIDE_PROVIDER, ExideBatteryApp.assemblyGroupNodeId , 0);		
				}
			}
			catch (Exception e) {
				// A failed call counts as a server failure, which onPostExecute reports before it
				// refreshes the list with whatever is present.
				GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
				if (e != null && e.getMessage() != null)
					Log.d("LoadAssemblyGroups", e.getMessage());    		
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {			

			if (ad != null) {
				ad.cancel();
				ad = null;
			}
			if(GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED){
				showDialog(getString(R.string.message_server_failed));
			}
			// The list is rebuilt even after a failure.
			setAssemblyGroups();			
		}
	}

	/**
	 * Checks the outcomes in a fixed order: a server failure, then too many results, then a
	 * non-empty result shown as the message text, then an empty result with no articles. Only when
	 * none of these applies does it open the list. For example, an empty result with 5 articles
	 * and no error status starts ArticleSelectionActivity.
	 */
	public void setArticles(boolean hasLoggedIn) {
		searchStarted = false;
		if(GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED){
			showDialog(getString(R.string.message_server_failed));
		}else if(GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_TOO_MANY_RESULTS){
			showDialog(getString(R.string.message_too_many_results));
		}else if(result != null && !result.equals("")){    		
			showDialog(result);
		} else if(result != null && result.equals("") && (GarvaZoLibraryHelperConst.articles == null || GarvaZoLibraryHelperConst.articles.size() == 0)){
			showDialog(getString(R.string.message_no_articles));
		}else{    		
			Intent intent = new Intent(this, ArticleSelectionActivity.class);
			startActivity(intent);	
		}
	}	

	/**
	 * A group with children fills the first empty slot and reloads the list one level deeper. For
	 * example, with only First set, tapping a parent group fills Second. A group without children,
	 * or any tap once all three slots are full, starts the article search, but only if no search
	 * is already running.
	 */
	public void selectAssemblyGroup(AssemblyGroup assemblyGroup) {

		if(ExideBatteryApp.selectedAssemblyGroupFirst == null && assemblyGroup.hasChilds){
			title.setText(assemblyGroup.assemblyGroupName);
			ExideBatteryApp.selectedAssemblyGroupFirst = assemblyGroup;
			ExideBatteryApp.assemblyGroupNodeId = assemblyGroup.assemblyGroupNodeId;
			new LoadAssemblyGroups().execute();
		}else if(ExideBatteryApp.selectedAssemblyGroupSecond == null && assemblyGroup.hasChilds){
			title.setText(assemblyGroup.assemblyGroupName);
			ExideBatteryApp.selectedAssemblyGroupSecond = assemblyGroup;
			ExideBatteryApp.assemblyGroupNodeId = assemblyGroup.assemblyGroupNodeId;
			new LoadAssemblyGroups().execute();
		}else if(ExideBatteryApp.selectedAssemblyGroupThird == null && assemblyGroup.hasChilds){
			title.setText(assemblyGroup.assemblyGroupName);
			ExideBatteryApp.selectedAssemblyGroupThird = assemblyGroup;
			ExideBatteryApp.assemblyGroupNodeId = assemblyGroup.assemblyGroupNodeId;
			new LoadAssemblyGroups().execute();
		}else if(!searchStarted){
			searchStarted = true;
			ExideBatteryApp.selectedAssemblyGroup = assemblyGroup;
			new LoadArticles().execute();
		}
	}

	private class LoadArticles extends AsyncTask<Void, Integer, Void>{

		@Override
		protected void onPreExecute()
		{ 
			if (ad != null) {
				ad.dismiss();
			}
			ad = new Dialog(AssemblyGroupActivity.this);
			ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ad.setContentView(R.layout.loading_layout);		
			ad.setCancelable(false); 
			ProgressBar spinner = (ProgressBar)ad.findViewById(R.id.progress_bar);
			spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue),PorterDuff.Mode.MULTIPLY);
			ad.show();			
		};

		@Override
		protected Void doInBackground(Void... params) {
			try{ 
				synchronized(this){

					result = "";
					// Needs selectedVehicle, selectedManufacturer and selectedModell to be set; a
					// null one throws and is reported as a server failure.
					result = GarvazoLibraryHelper.getArticleIdsWithState(ExideBatteryApp.selectedAssemblyGroup.assemblyGroupNodeId, null, ExideBatteryApp.countrySelected, 
							null, ExideBatteryApp.languageSelected, ExideBatteryApp.selectedVehicle.carId, ExideBatteryApp.EXIDE_PROVIDER, 
							GarvaZoLibraryHelperConst.SORT_TYPE ,true,true,true,true,true, false, true, false, ExideBatteryApp.selectedManufacturer.manuId, ExideBatteryApp.selectedModell.modelId,
							false, false, null, false, true,true,false,true); 	
				} 

			}
			catch (Exception e) {
				GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
				if (e != null && e.getMessage() != null)
					Log.d("LoadArticles", e.getMessage());    		
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {			

			if (ad != null) {
				ad.cancel();
				ad = null;
			}

			// The loading dialog is closed before setArticles can show a message or start the
			// article list.
			setArticles(false);
		}
	}
}
