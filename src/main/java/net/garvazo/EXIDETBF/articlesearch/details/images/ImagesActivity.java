/*
 * Pages through the selected article's documents in a ViewPager, with one ImagesFragment per
 * document and a back button that closes the screen. The title bar shows in portrait or when
 * ExideBatteryApp.isBlackberry is set, and this is checked both at creation and on configuration
 * changes. onResume picks the slide animation from the shared back flag.
 */
package net.garvazo.EXIDETBF.articlesearch.details.images;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;

public class ImagesActivity extends FragmentActivity implements View.OnClickListener {

	private ViewPager pager;
	
	private ImagesFragmentAdapter adapterFragment;
	
	 private LinearLayout bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_images_layout);

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		// Every fragment is created up front. Each one holds only its index and looks up its own
		// document.
		List<Fragment> fragments = getFragments();
		adapterFragment=new ImagesFragmentAdapter(getSupportFragmentManager(), fragments);
		
		pager =  (ViewPager) findViewById(R.id.viewimages);
		pager.setAdapter(adapterFragment);
		
		 bar = ((LinearLayout)findViewById(R.id.title_bar));
	        // Landscape hides the title bar, except when the Blackberry flag is set.
	        if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT
	        	|| ExideBatteryApp.isBlackberry) {
	           bar.setVisibility(View.VISIBLE);   
	        } else {
	        	bar.setVisibility(View.GONE);   
	        }
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			setResult(1);
			finish();
		}
	}
	
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig); 
	        if (newConfig.orientation ==  Configuration.ORIENTATION_PORTRAIT
		        	|| ExideBatteryApp.isBlackberry) {
		           bar.setVisibility(View.VISIBLE);   
		    } else {
		        	bar.setVisibility(View.GONE);   
		    }
	}
	
	
	private List<Fragment> getFragments(){
		List<Fragment> fList = new ArrayList<Fragment>();
		// One fragment per document, so page i shows documents.get(i). A null documents list would
		// throw here. ArticleDetailsActivity only offers this screen when the list is non-empty.
		for(int i=0;i<ExideBatteryApp.selectedArticle.documents.size();i++) {
			 fList.add(ImagesFragment.newInstance(i));
		}
	    return fList;
	}
	
	@Override
	public void onResume() {
	  super.onResume();
	  // The flag is reset once read, so the next resume that does not follow a back press uses the
	  // forward animation.
	  if (ExideBatteryApp.isBackButtonClicked) {
		  ExideBatteryApp.isBackButtonClicked=false;
		  overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}  else {
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	}
}
