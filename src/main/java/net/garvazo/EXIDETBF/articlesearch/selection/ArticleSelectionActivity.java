/*
 * Shows the article list that ends a search and opens the details screen for the chosen row. The
 * adapter stores the tapped article in ExideBatteryApp.selectedArticle before it calls
 * selectArticle, so the selection is set before the details screen starts. A scroll listener flips
 * the adapter's isScolling flag, so thumbnails load only once the list stops moving. Both the back
 * button and onResume close the screen and set ExideBatteryApp.isBackButtonClicked; onResume does
 * this whenever ExideBatteryApp.menuBackActivity is above zero.
 */
package net.garvazo.EXIDETBF.articlesearch.selection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.articlesearch.details.ArticleDetailsActivity;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;

/**
 * Rows render from the shared GarvaZoLibraryHelperConst.articles list; tapping a row stores the
 * article and opens the details screen.
 */
public class ArticleSelectionActivity  extends SearchMenuActivity implements View.OnClickListener{

	ArticleSelectionAdapter articleAdapter;

	/**
	 * Reads articleAdapter, so it works only after onCreate has built the adapter, which happens
	 * before the listener is attached.
	 */
	public AbsListView.OnScrollListener scl = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// While a touch scroll or fling is active, rows show a placeholder instead of loading
			// thumbnails.
			if(scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL){
				articleAdapter.isScolling = true;
			}
			// Idle redraws the visible rows so they fetch their real thumbnails.
			if(scrollState == SCROLL_STATE_IDLE){
				articleAdapter.isScolling = false;
				articleAdapter.notifyDataSetChanged();
			}			
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.article_selection_layout);
		setButtonListener(ExideBatteryApp.isArticleSearch, ExideBatteryApp.isVehicleSearch);		

		Button back = (Button) findViewById(R.id.back);				
		back.setOnClickListener(this);
		ListView lv_articles = (ListView)findViewById(R.id.lv_articles);
		
		articleAdapter = new ArticleSelectionAdapter(this, GarvaZoLibraryHelperConst.articles);
		lv_articles.setAdapter(articleAdapter);
		lv_articles.setOnScrollListener(scl);
		
	}

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.back){
			ExideBatteryApp.isBackButtonClicked = true;
			// Result code 1 differs from RESULT_CANCELED (0), so the caller can tell this exit
			// apart from a cancel.
			setResult(1);
			finish();			
		}

		// Runs for every click, including back, after this screen has already called finish.
		super.onClick(v);
	}

	public void selectArticle() {
		Intent intent = new Intent(this, ArticleDetailsActivity.class);
		startActivity(intent);	

	}

	@Override
	public void onResume() {
		ExideBatteryApp.actualActivity = R.id.wurzel_article_selection;
		super.onResume();

		// A positive menuBackActivity closes this screen as soon as it resumes. An open dialog is
		// dismissed first so that it is not left attached to a finished activity.
		if(ExideBatteryApp.menuBackActivity > 0){
			if (ad != null) {
				ad.dismiss();
				ad = null;
			}
			ExideBatteryApp.isBackButtonClicked = true;
			finish();
		}		
	}	
}
