/*
 * Builds one list row per vehicle and turns a tap on any part of a row into a vehicle choice.
 * getView fills the name and attribute texts and gives every clickable view in the row the row's
 * position as its id. The shared listener maps that id back into the list, records the selection
 * in ExideBatteryApp and then calls VehicleActivity.selectVehicle.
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
import net.garvazo.vehicle.Manufacturer;
import net.garvazo.vehicle.Modell;
import net.garvazo.vehicle.Vehicle;

public class VehicleListAdapter extends ArrayAdapter<Vehicle> {
	
	private final Context context;
	private final ArrayList<Vehicle> values;

	/**
	 * The context must be a VehicleActivity, because the listener casts it to call selectVehicle;
	 * values is kept so that positions index the same list the adapter shows.
	 */
	public VehicleListAdapter(Context context, ArrayList<Vehicle> values) {
		super(context, R.layout.selection_row_gradient_list_layout, values);
		this.context = context;
		this.values = values;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // A new row is inflated on every call; convertView is not reused.
		 View rowView = inflater.inflate(R.layout.selection_row_gradient_list_layout, parent, false);
		 Vehicle vehicle = values.get(position);
		 ImageView img = (ImageView) rowView.findViewById(R.id.img);
		 img.setVisibility(ImageView.GONE);
		 // Example: manuDesc A, modelDesc B and carDesc C give "A - B - C".
		 String vehicleText = vehicle.manuDesc + " - " + vehicle.modelDesc + " - " + vehicle.carDesc;
		 TextView name = (TextView) rowView.findViewById(R.id.name);
		 // Replacing the layout id with the position is what lets the listener find the vehicle,
		 // so each view must be looked up by its layout id before its id is changed, as every
		 // block here does.
		 name.setId(position);
		 name.setText(vehicleText);
		 name.setPadding(0,0,0,0);
		 name.setOnClickListener(listener);
		 
		 String attributeText = "";
		 
		 // Years are optional: from 1998 and to 2003 give "1998 - 2003, ", from 1998 alone gives
		 // "1998 - , ", and with neither there is no year part and no comma. Power and cylinder
		 // capacity are then always appended.
		 if (vehicle.yearOfConstructionFrom != null)
			 attributeText = attributeText + vehicle.yearOfConstructionFrom + " - ";
		 if (vehicle.yearOfConstructionTo != null)
			 attributeText = attributeText + vehicle.yearOfConstructionTo;
		 if (!attributeText.equals(""))
		 	 attributeText = attributeText + ", ";
		 attributeText = attributeText + vehicle.powerKwTo + " " + context.getString(R.string.kw) + " / ";
		 attributeText = attributeText + vehicle.powerHpTo + " " + context.getString(R.string.ps) + ", ";
		 attributeText = attributeText + vehicle.cylinderCapacity + " " + context.getString(R.string.ccm);
		 
		 // Motor codes that are present and non-empty go below the attributes, after a blank line.
		 if ((vehicle.motorCodesText != null) && (!vehicle.motorCodesText.equals("")))
		 	 attributeText = attributeText + "\n\n" + vehicle.motorCodesText; 
		 
		 TextView attributes = (TextView) rowView.findViewById(R.id.tattributes);		 
		 attributes.setId(position);		 
		 attributes.setText(attributeText);	
		 attributes.setOnClickListener(listener);		 
		 
		 LinearLayout desc = (LinearLayout) rowView.findViewById(R.id.ll_description);
		 desc.setId(position);         
		 desc.setOnClickListener(listener);

		 LinearLayout text = (LinearLayout) rowView.findViewById(R.id.ll_text);
		 text.setId(position);         
		 text.setOnClickListener(listener);
		 
		 LinearLayout box = (LinearLayout) rowView.findViewById(R.id.text_bar);
		 box.setId(position);
		 box.setOnClickListener(listener);
		 
		 LinearLayout ll_arrow = (LinearLayout) rowView.findViewById(R.id.barrow_layout);
		 ll_arrow.setId(position);
		 ll_arrow.setOnClickListener(listener);
		 
		 Button arrow = (Button) rowView.findViewById(R.id.barrow);
		 arrow.setId(position);
		 arrow.setOnClickListener(listener);
		 
		 return rowView;
	}

	// Each row view carries its list position as id, used here to pick the vehicle
	public View.OnClickListener listener = new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v) 
	    { 
		   // v.getId() is the position set in getView, so it selects the vehicle at that index of
		   // the shown list.
		   Vehicle veh = values.get(v.getId());		   
		   // Manufacturer and model are taken from the vehicle only when none is selected yet, so
		   // an earlier choice is kept; LoadArticles later needs both.
		   if (ExideBatteryApp.selectedManufacturer == null)
		   {
			   ExideBatteryApp.selectedManufacturer = new Manufacturer();
			   ExideBatteryApp.selectedManufacturer.manuId = veh.manuId;
			   ExideBatteryApp.selectedManufacturer.manuName = veh.manuDesc;
		   }	   
		   if (ExideBatteryApp.selectedModell == null)
		   {
			   ExideBatteryApp.selectedModell = new Modell();
			   ExideBatteryApp.selectedModell.modelId = veh.modelId;
			   ExideBatteryApp.selectedModell.modelname = veh.modelDesc;
		   }	   
		   // The vehicle is stored before selectVehicle starts LoadAssemblyGroups, which reads its
		   // carId in the background.
		   ExideBatteryApp.selectedVehicle = veh;

		   ((VehicleActivity)context).selectVehicle();
	    }
	};	
}
