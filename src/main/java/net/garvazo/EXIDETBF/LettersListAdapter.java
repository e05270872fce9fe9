/*
 * Shows a list of letters as clickable rows and greys out the row that equals
 * ExideBatteryApp.letterSelected. A tap stores the tapped letter in that field and tells the
 * hosting screen. Each row's views carry their list position as their view id, and the click
 * listener turns that id back into a letter, so getView and the listener must agree on that
 * mapping.
 */
package net.garvazo.EXIDETBF;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle.UsedInVehicleManuActivity;
import net.garvazo.EXIDETBF.articlesearch.details.usedinvehicle.UsedInVehicleModellActivity;
import net.garvazo.EXIDETBF.settings.selection.CountryActivity;
import net.garvazo.EXIDETBF.settings.selection.LanguageActivity;
import net.garvazo.EXIDETBF.vehiclesearch.VehicleManufacturerActivity;
import net.garvazo.EXIDETBF.vehiclesearch.VehicleModellActivity;

public class LettersListAdapter extends ArrayAdapter<String> {

	private final Context context;
	private final ArrayList<String> values;

	public LettersListAdapter(Context context, ArrayList<String> values) {
		// The same list is handed to ArrayAdapter and kept in values, so the row count that
		// ArrayAdapter reports and the letters shown here come from one list.
		super(context, R.layout.letters_row_list_layout, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.letters_row_list_layout,
				parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.name);
		textView.setText(values.get(position));
		// The position doubles as the view id so that the shared listener can look up the letter:
		// a tap on row 3 sets letterSelected to values.get(3).
		textView.setId(position);
		textView.setOnClickListener(listener);
		
		if(ExideBatteryApp.letterSelected.equals(values.get(position))){
			textView.setTextColor(context.getResources().getColor(R.color.grey));
		}else{
			textView.setTextColor(context.getResources().getColor(R.color.white));
		}
		
		
		LinearLayout ll_letter = (LinearLayout) rowView.findViewById(R.id.wurzel_row_letters_list);
		ll_letter.setId(position);
		ll_letter.setOnClickListener(listener);
		
		

		return rowView;
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The letter is stored before the host activity is told, so its setLetterSelected
			// reads the new value. The checks below use exact class equality, so a subclass of
			// these activities gets no callback.
			ExideBatteryApp.letterSelected = values.get(v.getId());
			
			if (context.getClass().equals(LanguageActivity.class)) {
				((LanguageActivity) context).setLetterSelected();
			}
			if (context.getClass().equals(CountryActivity.class)) {
				((CountryActivity) context).setLetterSelected();
			}
			if (context.getClass().equals(UsedInVehicleManuActivity.class)) {
				((UsedInVehicleManuActivity) context).setLetterSelected();
			}
			if (context.getClass().equals(UsedInVehicleModellActivity.class)) {
				((UsedInVehicleModellActivity) context).setLetterSelected();
			}
			if (context.getClass().equals(VehicleManufacturerActivity.class)) {
				((VehicleManufacturerActivity) context).setLetterSelected();
			}
			if (context.getClass().equals(VehicleModellActivity.class)) {
				((VehicleModellActivity) context).setLetterSelected();
			}
			
			
			// Redraws the rows so that the grey highlight moves to the newly chosen letter.
			notifyDataSetChanged();
		}
	};
	
	
	
}
