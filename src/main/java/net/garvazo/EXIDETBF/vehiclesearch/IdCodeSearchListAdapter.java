/*
 * Lists IdCodeSearchValuePair entries as rows showing a flag and a name. A tap anywhere on a row
 * stores that entry in ExideBatteryApp.selectedIdCodeSearch, which is where IdCodeSearchActivity
 * gets its key type and title. It then calls selectIdCodeSearch on the context, so the context
 * must be a VehicleSearchActivity or the cast throws.
 */
package net.garvazo.EXIDETBF.vehiclesearch;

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

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.vehicle.IdCodeSearchValuePair;

public class IdCodeSearchListAdapter extends ArrayAdapter<IdCodeSearchValuePair > {
	private final Context context;
	private final ArrayList<IdCodeSearchValuePair > values;


	public IdCodeSearchListAdapter(Context context,
			ArrayList<IdCodeSearchValuePair > values) {
		super(context, R.layout.selection_row_white_list_layout, values);
		this.context = context;
		this.values = values;
	}
	
	
	// the view ids are set to the row position
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// values.get(v.getId()) gets the entry of the tapped row, e.g. a tap on the arrow of
			// row 2 selects values.get(2).
			ExideBatteryApp.selectedIdCodeSearch = values.get(v.getId());
			((VehicleSearchActivity) context).selectIdCodeSearch();
		}

	};
	 
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // A new row is inflated on every call and convertView is not reused. Each findViewById
	    // runs before that view's setId, since the R.id would no longer match afterwards. Six
	    // views share the listener, so the whole row responds to a tap.
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.selection_row_white_list_layout, parent, false);
	    
	    IdCodeSearchValuePair  idcode =  values.get(position);
	    
	    ImageView img = (ImageView) rowView.findViewById(R.id.img);
	    img.setImageDrawable(idcode.flag);
	    img.setOnClickListener(listener);
	    img.setId(position);
	    
	    
	    TextView name = (TextView) rowView.findViewById(R.id.name);
	    name.setText(idcode.name);
	    name.setId(position);
	    name.setOnClickListener(listener);

		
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
