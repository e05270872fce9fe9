/*
 * Takes the number to search for, runs the article search off the main thread, and then either
 * reports the outcome in a dialog or opens ArticleSelectionActivity. The kind of number comes from
 * ExideBatteryApp.articleSearchTypeSelected, set by the list screen. It picks both the title and
 * hint shown here and the search type passed to GarvazoLibraryHelper. The search button and the
 * Enter key both go through getArticles, which starts a LoadArticle task. Its onPostExecute closes
 * the loading dialog and calls setArticles, which reads the result string and the shared
 * statusCode and articles left by the library call.
 */
package net.garvazo.EXIDETBF.articlesearch.directsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.articlesearch.selection.ArticleSelectionActivity;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;

public class ArticleDirectSearchInputActivity extends SearchMenuActivity implements View.OnClickListener{

	EditText searchtext;
	/**
	 * Blocks a second search while one runs, for example Enter followed by a button tap. It is
	 * cleared when a search finishes, when the input is empty, and on each resume.
	 */
	boolean searchStarted = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_direct_search_input_layout);
		setButtonListener(
				ExideBatteryApp.isArticleSearch, 
				ExideBatteryApp.isVehicleSearch);
		searchStarted = false;
		
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		Button search = (Button) findViewById(R.id.bsearch);
		search.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.searchtitle);
		searchtext = (EditText) findViewById(R.id.input_search);
		searchtext.setOnKeyListener(kl);
		searchtext.setOnClickListener(this);
		// The field starts unfocusable so that a tap arrives as a click; onClick then makes it
		// focusable and raises the keyboard.
		searchtext.setFocusable(false);
		searchtext.setFocusableInTouchMode(false);
		searchtext.setOnFocusChangeListener(fl);
		
		// Values outside 0 to 4 match none of these checks and keep the layout's own title and
		// hint.
		if(ExideBatteryApp.articleSearchTypeSelected==0){
			title.setText(getString(R.string.search_articlenumber));
			searchtext.setHint(getString(R.string.articlenumber));
		}
		if(ExideBatteryApp.articleSearchTypeSelected==1){
			title.setText(getString(R.string.search_tradenumber));
			searchtext.setHint(getString(R.string.tradenumber));
		}
		if(ExideBatteryApp.articleSearchTypeSelected==2){
			title.setText(getString(R.string.search_oenumber));
			searchtext.setHint(getString(R.string.oenumber));
		}
		if(ExideBatteryApp.articleSearchTypeSelected==3){
			title.setText(getString(R.string.search_comparablenumber));
			searchtext.setHint(getString(R.string.comparablenumber));
		}
		if(ExideBatteryApp.articleSearchTypeSelected==4){
			title.setText(getString(R.string.search_anynumber));
			searchtext.setHint(getString(R.string.anynumber));
		}
	}
	
public View.OnKeyListener kl = new View.OnKeyListener()
    {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Boolean value = false;
			 // Only the key-down of Enter is handled, and it returns true so the event is
			 // consumed; every other key returns false and reaches the field normally. Focus is
			 // dropped again so the next tap goes back through onClick.
			 if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
	         {
				closeTastatur();
				searchtext.setFocusable(false);
				searchtext.setFocusableInTouchMode(false);
	            value = true;
	            getArticles();
	             
	         }
			return value;
		}
    };
    
    public View.OnFocusChangeListener fl = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus)
				openTastatur();
		}
	};
	
	@Override
	public void onClick(View v) {
		if(v.getId()== R.id.back){
			ExideBatteryApp.isBackButtonClicked=true;
			closeTastatur();
			setResult(1);
			finish();
		}
		if(v.getId()== R.id.bsearch){
			getArticles();
		}
		if(v.getId()== R.id.input_search){
			searchtext.setFocusable(true);
			searchtext.setFocusableInTouchMode(true);
			searchtext.requestFocus();
			openTastatur();
		}
		super.onClick(v);
	}
	
	private void getArticles(){
    	// The text is read here only to reject an empty search with a message; LoadArticle reads
    	// the field again when it runs.
    	if(!searchStarted){
	    	searchStarted = true;
	    	String pattern = searchtext.getText().toString();
	        if(pattern.length()>0){
	        	LoadArticle la = new LoadArticle();
	        	la.execute();
	        }else{
	        	searchStarted = false;
	        	showDialog(getString(R.string.message_article_direct_search_input));
	        }
    	}
    }
	
	public void setArticles(){
		// Cleared first so a new search can start whichever branch below runs.
		searchStarted = false;
		
		// The checks run in order: the status code first, then a non-empty result string, which is
		// shown as the message itself, then an empty string with no articles. Anything else,
		// including a null result with no failure code, opens the selection screen.
		if(GarvaZoLibraryHelperConst.statusCode==GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED){
			showDialog(getString(R.string.message_server_failed));
		}else if(GarvaZoLibraryHelperConst.statusCode==GarvaZoLibraryHelperConst.RESULT_CODE_TOO_MANY_RESULTS){
			showDialog(getString(R.string.message_too_many_results));
		}else if(result!=null && !result.equals("")){
			showDialog(result);
		}else if((result!=null && result.equals("")) && (GarvaZoLibraryHelperConst.articles==null || GarvaZoLibraryHelperConst.articles.size()==0)){
			showDialog(getString(R.string.message_no_articles));
		}else{
			Intent intent = new Intent(this, ArticleSelectionActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onBackPressed() {
		closeTastatur();
		super.onBackPressed();
	}
	
	@Override
	public void onResume() {
		// Set before super.onResume, so the shared value already names this screen when the
		// superclass's onResume runs.
		ExideBatteryApp.actualActivity=R.id.wurzel_article_direct_input;
		searchStarted = false;
		super.onResume();
		// Unlike the list screen, any positive menuBackActivity closes this screen without
		// clearing the value.
		if(ExideBatteryApp.menuBackActivity>0){
				if(ad!=null){
					ad.dismiss();
					ad = null;
				}
			ExideBatteryApp.isBackButtonClicked=true;
			finish();
			
		}
	}
	
	private void openTastatur() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchtext, InputMethodManager.SHOW_IMPLICIT);
	}

	private void closeTastatur() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchtext.getWindowToken(), 0);
	}
	
	/**
	 * Shows a non-cancelable loading dialog in the inherited ad field and runs the search in the
	 * background. It then closes the dialog and hands over to setArticles on the main thread.
	 */
	private class LoadArticle extends AsyncTask<Void, Integer, Void>{

		@Override
		protected void onPreExecute() {
			if(ad!=null)
				ad.dismiss();
			
			ad = new Dialog(ArticleDirectSearchInputActivity.this);
			ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ad.setContentView(R.layout.loading_layout);
			ad.setCancelable(false);
			
			ProgressBar spinner = (ProgressBar)ad.findViewById(R.id.progress_bar);
			spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
		    
			ad.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				synchronized (this) {	
					// The all-numbers type is the default, so a selection of 4 (any number), or
					// any value outside 0 to 3, searches every number kind; for example, a
					// selection of 2 maps to OE_NUMBER.
					int numberType=GarvaZoLibraryHelperConst.ARTICLE_DIRECT_SEARCH_TYPE_ALL_NUMBER;
					if(ExideBatteryApp.articleSearchTypeSelected==0){
						numberType=GarvaZoLibraryHelperConst.ARTICLE_DIRECT_SEARCH_TYPE_ARTICLE_NUMBER;
					}else if(ExideBatteryApp.articleSearchTypeSelected==1){
						numberType=GarvaZoLibraryHelperConst.ARTICLE_DIRECT_SEARCH_TYPE_TRADE_NUMBER;
					}else if(ExideBatteryApp.articleSearchTypeSelected==2){
						numberType=GarvaZoLibraryHelperConst.ARTICLE_DIRECT_SEARCH_TYPE_OE_NUMBER;
					}else if(ExideBatteryApp.articleSearchTypeSelected==3){
						numberType=GarvaZoLibraryHelperConst.ARTICLE_DIRECT_SEARCH_TYPE_COMPETITOR_NUMBER;
					}
					
					String pattern = searchtext.getText().toString();
					
					// Reset before the call so that an exception leaves an empty string instead of
					// the previous search's text.
					result = "";
					
					result = GarvazoLibraryHelper.getArticleDirectSearchAllNumbersWithState(
							pattern, 
							0, 
							ExideBatteryApp.countrySelected, 
							0, 
							ExideBatteryApp.languageSelected, 
							numberType,
							ExideBatteryApp.EXIDE_PROVIDER, 
							GarvaZoLibraryHelperConst.SEARCH_EXAKT_FALSE, 
							GarvaZoLibraryHelperConst.SORT_TYPE, 
							true, true, true, true, true, 
							false, 
							true, 
							false, 
							false, false, null, false, 
							true, true, false,
							true
							);
				}	
			} catch (Exception e) {
				// A failed call counts as a server failure, which onPostExecute reports through
				// setArticles.
				GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
				if(e!=null && e.getMessage()!=null)
					Log.d("LoadArticle", e.getMessage());
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(ad!=null){
				// The parameter named result is the task's unused Void; setArticles reads the
				// activity's own result field.
				ad.cancel();
				ad = null;
			}
			setArticles();
		}
		
	}
}
