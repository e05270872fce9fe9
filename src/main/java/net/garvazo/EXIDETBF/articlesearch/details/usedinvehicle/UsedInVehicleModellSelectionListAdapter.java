/*
 * Renders each model of UsedInVehicleModellActivity as a row with an optional first-letter header,
 * and turns a tap anywhere on the row into a model selection. Every clickable view in the row
 * carries its row position as view id. The shared listener uses that id as the index into values.
 */
package net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.vehicle.UsedInVehicleModell;

public class UsedInVehicleModellSelectionListAdapter extends
		ArrayAdapter<UsedInVehicleModell> {

	/**
	 * For row 5, each of its views has id 5, so values.get(5) becomes the selected model before
	 * selectModell opens the vehicle list. The context must be a UsedInVehicleModellActivity, or
	 * the cast throws ClassCastException.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ExideBatteryApp.selectedUsedInVehicleModell = values
					.get(v.getId());
			((UsedInVehicleModellActivity) context).selectModell();
		}
	};

	private final Context context;
	private final ArrayList<UsedInVehicleModell> values;

	public UsedInVehicleModellSelectionListAdapter(Context context,
			ArrayList<UsedInVehicleModell> values) {
		super(context, R.layout.selection_row_with_header_list_layout, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call without reusing convertView, so the ids set below
		// only ever live on this fresh row.
		View rowView = inflater.inflate(
				R.layout.selection_row_with_header_list_layout, parent, false);

		String label = values.get(position).modelDesc;

		// The header text is the first character of modelDesc, which must be non-empty.
		String headerLabel = label.substring(0, 1);

		LinearLayout ll_header = (LinearLayout) rowView
				.findViewById(R.id.header_bar);

		// Only models flagged by the header loop in UsedInVehicleModellActivity show the letter
		// bar.
		if (values.get(position).showHeader) {
			ll_header.setVisibility(View.VISIBLE);
		} else {
			ll_header.setVisibility(View.GONE);
		}

		TextView labelHeader = (TextView) rowView.findViewById(R.id.theader);
		labelHeader.setText(headerLabel);

		TextView labelView = (TextView) rowView.findViewById(R.id.name);
		labelView.setText(label);
		// The label, both bars, the arrow layout and the button all share the position id and the
		// listener.
		labelView.setId(position);
		labelView.setOnClickListener(listener);

		LinearLayout ll = (LinearLayout) rowView.findViewById(R.id.text_bar);
		ll.setId(position);
		ll.setOnClickListener(listener);

		LinearLayout ll_text = (LinearLayout) rowView.findViewById(R.id.ll_text);
		ll_text.setId(position);
		ll_text.setOnClickListener(listener);

		LinearLayout ll_arrow = (LinearLayout) rowView
				.findViewById(R.id.barrow_layout);
		ll_arrow.setId(position);
		ll_arrow.setOnClickListener(listener);

		Button barrow = (Button) rowView.findViewById(R.id.barrow);
		barrow.setId(position);
		barrow.setOnClickListener(listener);

		return rowView;
	}
}
