/*
 * Builds the rows of the search-type list and turns a tap on any part of a row into a call to
 * ArticleDirectSearchActivity.selectArticleSearch with that row's position. Each row is inflated
 * fresh from selection_row_white_list_layout, with its image hidden.
 */
package net.garvazo.EXIDETBF.articlesearch.directsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.R;

public class ArticleDirectSearchListAdapter extends ArrayAdapter<String>{
	private final Context context;
	private final ArrayList<String> values;
	
	public ArticleDirectSearchListAdapter(Context context, ArrayList<String> values) {
		super(context, R.layout.selection_row_white_list_layout, values);
		this.context = context;
		this.values = values;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rowView = inflater.inflate(R.layout.selection_row_white_list_layout, parent, false);
		ImageView img = (ImageView) rowView.findViewById(R.id.img);
		img.setVisibility(View.GONE);
		TextView tv_name= (TextView) rowView.findViewById(R.id.name);
		tv_name.setText(values.get(position));
		// The name text, text bar, arrow layout and arrow button all take the row's position as
		// their id and share one listener, so a tap on any of them reports the same position, for
		// example 3 for the fourth row. Their layout ids are replaced.
		tv_name.setId(position);
		tv_name.setOnClickListener(listener);
		
		LinearLayout ll_bar = (LinearLayout) rowView.findViewById(R.id.text_bar);
		ll_bar.setId(position);
		ll_bar.setOnClickListener(listener);
		
		LinearLayout ll_arrow = (LinearLayout) rowView.findViewById(R.id.barrow_layout);
		ll_arrow.setId(position);
		ll_arrow.setOnClickListener(listener);
		
		Button barrow = (Button) rowView.findViewById(R.id.barrow);
		barrow.setId(position);
		barrow.setOnClickListener(listener);
		
		return rowView;
	}
	
	/**
	 * The cast requires the adapter to be built with an ArticleDirectSearchActivity as its
	 * context; any other context throws ClassCastException on the first tap.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
	    @Override
	    public void onClick(final View v) {
	    	((ArticleDirectSearchActivity)ArticleDirectSearchListAdapter.this.context).selectArticleSearch(v.getId());
	    }
	  };
}
