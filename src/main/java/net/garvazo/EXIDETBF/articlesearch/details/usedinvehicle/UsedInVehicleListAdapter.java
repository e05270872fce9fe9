/*
 * Builds one row per vehicle for UsedInVehicleActivity. Each row has a title made of the
 * manufacturer, model and vehicle descriptions, and a two-line text with the construction years,
 * power and cylinder capacity. The image and arrow button of the shared row layout are hidden.
 */
package net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.R;
import net.garvazo.vehicle.Vehicle;

public class UsedInVehicleListAdapter extends ArrayAdapter<Vehicle> {
	private final Context context;
	private final ArrayList<Vehicle> values;

	public UsedInVehicleListAdapter(Context context, ArrayList<Vehicle> values) {
		super(context, R.layout.selection_row_gradient_list_layout, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is never reused, so a new row is inflated on every call.
		View rowView = inflater.inflate(
				R.layout.selection_row_gradient_list_layout, parent, false);

		Vehicle uvv = values.get(position);

		ImageView img = (ImageView) rowView.findViewById(R.id.img);
		img.setVisibility(View.GONE);

		String label = uvv.manuDesc + " - " + uvv.modelDesc + " - "
				+ uvv.carDesc;

		TextView labelView = (TextView) rowView.findViewById(R.id.name);
		labelView.setText(label);
		labelView.setPadding(0, 0, 0, 0);

		String attr = context.getString(R.string.year_of_construction) + " ";

		// A missing year is left out. From 2005 and to 2010 gives the label followed by "2005 -
		// 2010". From alone gives "2005 - ", and to alone gives "2010".
		if (uvv.yearOfConstructionFrom != null) {
			attr += uvv.yearOfConstructionFrom + " - ";
		}

		if (uvv.yearOfConstructionTo != null) {
			attr += uvv.yearOfConstructionTo;
		}
		attr += "\n";

		// Only the upper ends of the kW and PS ranges are shown.
		attr += context.getString(R.string.kw) + ": " + uvv.powerKwTo + " / ";
		attr += context.getString(R.string.ps) + ": " + uvv.powerHpTo + " / ";
		attr += context.getString(R.string.ccm) + ": "
				+ uvv.cylinderCapacity;

		TextView attributesView = (TextView) rowView
				.findViewById(R.id.tattributes);
		attributesView.setText(attr);

		Button barrow = (Button) rowView.findViewById(R.id.barrow);
		barrow.setVisibility(View.GONE);

		return rowView;
	}
}
