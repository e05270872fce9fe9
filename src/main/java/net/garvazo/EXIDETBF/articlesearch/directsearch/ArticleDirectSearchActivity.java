/*
 * Lists the five kinds of number an article can be searched by, and opens the input screen for the
 * one tapped. The tapped row's position is stored in the shared
 * ExideBatteryApp.articleSearchTypeSelected before ArticleDirectSearchInputActivity starts.
 * onResume reads the shared menuBackActivity to decide whether this screen stays open or closes.
 */
package net.garvazo.EXIDETBF.articlesearch.directsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;

public class ArticleDirectSearchActivity extends SearchMenuActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_direct_search_layout);

		setButtonListener(
				ExideBatteryApp.isArticleSearch, 
				ExideBatteryApp.isVehicleSearch);
		
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		// Positions 0 to 4 become the search type, so this order must match the index checks in
		// ArticleDirectSearchInputActivity.
		ArrayList<String> values = new ArrayList<String>();
		
		values.add(getString(R.string.articlenumber));
		values.add(getString(R.string.tradenumber));
		values.add(getString(R.string.oenumber));
		values.add(getString(R.string.comparablenumber));
		values.add(getString(R.string.anynumber));
		
		ListView lv_articlesearch = (ListView) findViewById(R.id.lv_articlesearch);
		
		ArticleDirectSearchListAdapter adapter = new ArticleDirectSearchListAdapter(this, values);
		lv_articlesearch.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()== R.id.back){
			ExideBatteryApp.isBackButtonClicked=true;
			setResult(1);
			finish();
		}
		super.onClick(v);
	}
	
	@Override
	public void onResume() {
		ExideBatteryApp.actualActivity=R.id.wurzel_article_direct;
		super.onResume();
		if(ExideBatteryApp.menuBackActivity>0){
			// Unwinding stops here when this screen is the target, and the value is cleared; any
			// other positive target dismisses the open dialog and finishes this screen as well.
			if(ExideBatteryApp.menuBackActivity==R.id.wurzel_article_direct){
				ExideBatteryApp.menuBackActivity=0;
			}else{
				if(ad!=null){
					ad.dismiss();
					ad = null;
				}
				ExideBatteryApp.isBackButtonClicked=true;
				finish();
			}
		}
	}
	
	public void selectArticleSearch(int id){
		ExideBatteryApp.articleSearchTypeSelected=id;
		Intent intent = new Intent(this, ArticleDirectSearchInputActivity.class);
		startActivity(intent);
	}
}
