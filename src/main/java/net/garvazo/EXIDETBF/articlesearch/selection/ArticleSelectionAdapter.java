/*
 * Builds one row per Article, holding a thumbnail, a two-line label and the attribute text. Every
 * clickable view in the row gets the row position as its view id. The shared listener reads that
 * id back as an index into values, stores ExideBatteryApp.selectedArticle and asks the activity to
 * open the details screen. The isScolling flag, set from outside, decides between a placeholder
 * image and a real thumbnail load.
 */
package net.garvazo.EXIDETBF.articlesearch.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.article.Article;

public class ArticleSelectionAdapter extends ArrayAdapter<Article> {

	private final Context context;
	private final ArrayList<Article> values;
	/**
	 * Written by the activity's scroll listener and read by getView each time a row is built.
	 */
	public boolean isScolling = false;

	public ArticleSelectionAdapter( Context context, ArrayList<Article>values) {
		super(context, R.layout.selection_row_gradient_list_layout, values);
		this.context = context;
		this.values = values;
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The id is the position written in getView; for example, a tap on the name in row 3
			// selects values.get(3).
			ExideBatteryApp.selectedArticle = values.get(v.getId());
			// The class must match exactly; with any other context, a subclass included, the
			// selection is only stored.
			if(context.getClass().equals(ArticleSelectionActivity.class)){
				((ArticleSelectionActivity)context).selectArticle();
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is ignored, so the id changes
		// below never reach a recycled row.
		View rowView = inflater.inflate(R.layout.selection_row_gradient_list_layout, parent, false);

		Article article = values.get(position);

		ImageView img = (ImageView) rowView.findViewById(R.id.img);
		img.setId(position);
		img.setOnClickListener(listener);
		
		try {
			if(!isScolling){
				if(article.documents != null && article.documents.size() > 0){
					// Uses the thumbnail of the first document and passes R.color.background as
					// the resource to show while it loads.
					UrlImageViewHelper.setUrlDrawable(img, article.documents.get(0).thumbnailUrl,R.color.background);				
				}
				else{
					img.setImageDrawable(context.getResources().getDrawable(R.drawable.exide));
				}
			}
			else{
				img.setImageDrawable(context.getResources().getDrawable(R.drawable.skin_list_bg));
			}
		} catch (Exception e) {}

		// Two lines: the names joined by spaces, then the articleno_short label and the number. A
		// null field is printed as "null" by string concatenation.
		String articleText = article.brandName+ " "+article.articleName+" "+article.articleAddName+"\n"+
				context.getString(R.string.articleno_short)+" "+article.articleNo;
		TextView name = (TextView) rowView.findViewById(R.id.name);
		name.setText(articleText);
		name.setId(position);
		name.setOnClickListener(listener);

		TextView attributes = (TextView) rowView.findViewById(R.id.tattributes);	
		attributes.setText(article.attributeImmediateText);
		attributes.setId(position);
		attributes.setOnClickListener(listener);

		LinearLayout box = (LinearLayout) rowView.findViewById(R.id.text_bar);
		box.setId(position);
		box.setOnClickListener(listener);

		LinearLayout desc = (LinearLayout) rowView.findViewById(R.id.ll_description);
		desc.setId(position);
		desc.setOnClickListener(listener);
		
		LinearLayout ll_arrow = (LinearLayout) rowView.findViewById(R.id.barrow_layout);
		ll_arrow.setId(position);
		ll_arrow.setOnClickListener(listener);

		Button arrow = (Button) rowView.findViewById(R.id.barrow);
		arrow.setId(position);
		arrow.setOnClickListener(listener);

		return rowView;
	}
}
