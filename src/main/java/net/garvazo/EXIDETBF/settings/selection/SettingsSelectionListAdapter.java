/*
 * Draws each SettingsValuePair as a row with an optional letter header and turns a tap into a new
 * global selection. The same class serves the language and the country screens: isLanguage picks
 * which ExideBatteryApp field is read and written and which activity the context is cast to. The
 * context must therefore be a LanguageActivity while isLanguage is true, and a CountryActivity
 * otherwise.
 */
package net.garvazo.EXIDETBF.settings.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.brandselection.BrandSelectionActivity;

public class SettingsSelectionListAdapter extends ArrayAdapter<SettingsValuePair> {

	private final Context context;
	private final ArrayList<SettingsValuePair> values;
	public boolean isLanguage = true;

	public SettingsSelectionListAdapter(Context context,
			ArrayList<SettingsValuePair> values) {
		super(context, R.layout.selection_row_with_header_list_layout, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state from an
		// earlier row carries over.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.selection_row_with_header_list_layout, parent, false);

		String label = values.get(position).name;
		String firstLetter = label.substring(0, 1);
		String labelValue = values.get(position).value;

		LinearLayout header = (LinearLayout) rowView
				.findViewById(R.id.header_bar);
		if (values.get(position).showHeader)
			header.setVisibility(View.VISIBLE);
		else
			header.setVisibility(View.GONE);

		TextView headerLabel = (TextView) rowView.findViewById(R.id.theader);
		headerLabel.setText(firstLetter);

		// the view ids carry the row position for the click listener
		TextView name = (TextView) rowView.findViewById(R.id.name);
		name.setText(label);
		name.setId(position);
		name.setOnClickListener(listener);
		LinearLayout box = (LinearLayout) rowView.findViewById(R.id.text_bar);
		box.setId(position);
		box.setOnClickListener(listener);

		if ((isLanguage && labelValue.equals(ExideBatteryApp.languageSelected))
				|| labelValue.equals(ExideBatteryApp.countrySelected)) {
			box.setPressed(true);
			box.setSelected(true);
		}
		LinearLayout ll_text = (LinearLayout) rowView.findViewById(R.id.ll_text);
		ll_text.setId(position);
		ll_text.setOnClickListener(listener);

		LinearLayout bar_arrow = (LinearLayout) rowView.findViewById(R.id.barrow_layout);
		bar_arrow.setVisibility(View.GONE);

		return rowView;
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isLanguage) {
				// v.getId() is the row position set in getView. After saving, the locale is
				// switched and setData gives the activity a new adapter, so the rows show names in
				// the new language.
				ExideBatteryApp.languageSelected = values.get(v.getId()).value;
				((LanguageActivity) context).saveLanguage();
				BrandSelectionActivity
						.changeLanguageConfig(context);
				((LanguageActivity) context).setData();
			} else {
				ExideBatteryApp.countrySelected = values.get(v.getId()).value;
				((CountryActivity) context).saveCountry();
			}
			// Redraws the rows so the highlight follows the new selection.
			notifyDataSetChanged();
		}
	};

}
