/*
 * Adapter for the manufacturer list that draws each Manufacturer as a row with an optional letter
 * header and forwards a tap on any part of the row to the owning VehicleManufacturerActivity. One
 * click listener is shared by every row; it finds the tapped entry through the view id, which
 * getView replaces with the row position.
 */
package net.garvazo.EXIDETBF.vehiclesearch;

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
import net.garvazo.vehicle.Manufacturer;

public class VehicleManufacturerListAdapter extends ArrayAdapter<Manufacturer>
{

    private final Context context;
    private final ArrayList<Manufacturer> values;
    public View.OnClickListener listener;

    public VehicleManufacturerListAdapter(Context context, ArrayList<Manufacturer> values) {
        super(context, R.layout.selection_row_with_header_list_layout, values);
        // The listener reads values and context only when clicked, so building it before those
        // fields are assigned works.
        listener = new View.OnClickListener() {
  	    public void onClick(View v) {
	   	// The view id is the row index, so a tap on row 2 selects values.get(2); the context must
	   	// be a VehicleManufacturerActivity or the cast fails.
	   	ExideBatteryApp.selectedManufacturer = VehicleManufacturerListAdapter.this.values.get(v.getId());
		((VehicleManufacturerActivity)VehicleManufacturerListAdapter.this.context).selectManufacturer();
  	    }
        };
        
        this.context           = context;
        this.values            = values;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is ignored, so the id changes
        // below only touch this new row.
        View rowView = inflater.inflate(R.layout.selection_row_with_header_list_layout, parent, false);
        
        String label = values.get(position).manuName;
        // Throws on an empty name; the letter is written to the header even when the header is
        // hidden.
        String firstLetter = label.substring(0,1);

        LinearLayout header = (LinearLayout)rowView.findViewById(R.id.header_bar);
        if(values.get(position).showHeader) {
	    header.setVisibility(View.VISIBLE);
	} else
	    header.setVisibility(View.GONE);
        
        TextView headerLabel = (TextView)rowView.findViewById(R.id.theader);
        headerLabel.setText(firstLetter);
        
        TextView name = (TextView)rowView.findViewById(R.id.name);
        name.setText(label);
        // Each clickable part gets the position as its id so the shared listener can map it back
        // to an entry.
        name.setId(position);
        name.setOnClickListener(listener);
        
        LinearLayout box = (LinearLayout)rowView.findViewById(R.id.text_bar);
	box.setId(position);
        box.setOnClickListener(listener);
        
        LinearLayout ll_text = (LinearLayout)rowView.findViewById(R.id.ll_text);
        ll_text.setId(position);
        ll_text.setOnClickListener(listener);

        LinearLayout ll_arrow = (LinearLayout)rowView.findViewById(R.id.barrow_layout);
        ll_arrow.setId(position);
        ll_arrow.setOnClickListener(listener);

        Button arrow = (Button) rowView.findViewById(R.id.barrow);
        arrow.setId(position);
        arrow.setOnClickListener(listener);

        return rowView;
    }
}
