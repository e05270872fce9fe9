/*
 * Adapter for the model-series list that draws each Modell as a row with an optional letter
 * header, the model name and its construction-year range. Taps on any clickable part of a row go
 * through one shared listener. It uses the view id, set to the row position in getView, to store
 * ExideBatteryApp.selectedModell and call selectModell on the owning VehicleModellActivity.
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
import net.garvazo.vehicle.Modell;

public class VehicleModellListAdapter extends ArrayAdapter<Modell>
{

    private final Context context;
    private final ArrayList<Modell> values;
    public View.OnClickListener listener;

    public VehicleModellListAdapter(Context context, ArrayList<Modell> values) {
        super(context, R.layout.selection_row_with_header_list_layout, values);
        listener = new View.OnClickListener() {
  	    public void onClick(View v) {
	   	// A tap on the view with id 3 selects values.get(3); the context must be a
	   	// VehicleModellActivity for the cast to succeed.
	   	ExideBatteryApp.selectedModell = VehicleModellListAdapter.this.values.get(v.getId());
		((VehicleModellActivity)VehicleModellListAdapter.this.context).selectModell();
  	    }
        };
        
        this.context           = context;
        this.values            = values;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and each call inflates a new row, so overwriting child ids below
        // affects only this row.
        View rowView = inflater.inflate(R.layout.selection_row_with_header_list_layout, parent, false);
        
        Modell mod = values.get(position);
        String label =  mod.modelname;
        // Throws on an empty model name; the letter goes into the header text even when the header
        // is hidden.
        String firstLetter = label.substring(0,1);

        LinearLayout header = (LinearLayout)rowView.findViewById(R.id.header_bar);
        if(values.get(position).showHeader) {
	    header.setVisibility(View.VISIBLE);
	} else
	    header.setVisibility(View.GONE);
        
        TextView headerLabel = (TextView)rowView.findViewById(R.id.theader);
        headerLabel.setText(firstLetter);
        
        // The years are joined as they are, so from 1998 and to 2005 give 1998 - 2005.
        String attributeText = mod.yearOfConstructionFrom + " - " + mod.yearOfConstructionTo;
        TextView attribut = (TextView)rowView.findViewById(R.id.tattributes);
        // The year text gets the position as its id but no listener of its own, unlike the parts
        // below.
        attribut.setId(position);
        attribut.setText(attributeText);
        attribut.setVisibility(View.VISIBLE);
        
        TextView name = (TextView)rowView.findViewById(R.id.name);
        name.setText(label);
        name.setId(position);
        // Name, box, text area, arrow area and arrow all share the same listener, so a tap on any
        // of them selects this row's model.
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
