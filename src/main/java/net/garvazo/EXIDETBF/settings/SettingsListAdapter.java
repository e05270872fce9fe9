/*
 * ArrayAdapter that renders each string as a selection_row_white_list_layout row with its image
 * hidden. Four views of each row (the text, the text bar, the arrow button and the arrow area) get
 * the row position as their id. They share one listener, which passes that id to selectSettings.
 */
package net.garvazo.EXIDETBF.settings;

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

public class SettingsListAdapter extends ArrayAdapter<String> {
	
	private final Context context;
	private final ArrayList<String> values;

	public SettingsListAdapter(Context context, ArrayList<String> values) {
		// context must be a SettingsActivity, since the listener casts it to one when a row is
		// tapped.
		super(context, R.layout.selection_row_white_list_layout, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.selection_row_white_list_layout, parent, false);

		ImageView img = (ImageView) rowView.findViewById(R.id.img);
		img.setVisibility(View.GONE);

		TextView name = (TextView) rowView.findViewById(R.id.name);
		
		name.setText(values.get(position));
		// For the second row, all four views get id 1, so a tap anywhere on it calls
		// selectSettings(1). Replacing the ids also means findViewById with the layout ids no
		// longer finds these views.
		name.setId(position);
		name.setOnClickListener(listener);

		LinearLayout box = (LinearLayout) rowView.findViewById(R.id.text_bar);
		box.setId(position);
		box.setOnClickListener(listener);

		Button arrow = (Button) rowView.findViewById(R.id.barrow);
		arrow.setId(position);
		arrow.setOnClickListener(listener);

		LinearLayout ll_arrow = (LinearLayout) rowView
				.findViewById(R.id.barrow_layout);
		ll_arrow.setId(position);
		ll_arrow.setOnClickListener(listener);

		return rowView;
	}

	// The clicked view's id is the row position
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			((SettingsActivity) context).selectSettings(v.getId());
		}
	};
}
