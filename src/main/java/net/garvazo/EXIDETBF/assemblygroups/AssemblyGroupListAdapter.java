/*
 * Renders one row per AssemblyGroup in the shared row layout, hiding the image and attribute views
 * so that only the group name shows. Each clickable view gets the row position as its id. One
 * shared listener turns that id back into values.get(id) and passes the group to
 * AssemblyGroupActivity.selectAssemblyGroup. A new row is inflated on every call, so the
 * reassigned ids never carry over between rows.
 */
package net.garvazo.EXIDETBF.assemblygroups;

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
import net.garvazo.article.AssemblyGroup;

public class AssemblyGroupListAdapter extends ArrayAdapter<AssemblyGroup> {

	private final Context context;
	private final ArrayList<AssemblyGroup> values;


	public AssemblyGroupListAdapter( Context context, ArrayList<AssemblyGroup>	values ) {
		super(context, R.layout.selection_row_gradient_list_layout, values);
		this.context = context;
		this.values = values;
	}

	/**
	 * The cast assumes the adapter was built with an AssemblyGroupActivity; with any other context
	 * a tap throws ClassCastException.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			((AssemblyGroupActivity)context).selectAssemblyGroup(values.get(v.getId()));

		}
	};


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.selection_row_gradient_list_layout, parent, false);

		AssemblyGroup assemblyGroup = values.get(position);

		ImageView img = (ImageView) rowView.findViewById(R.id.img);
		img.setVisibility(View.GONE);

		TextView name = (TextView) rowView.findViewById(R.id.name);	
		name.setText(assemblyGroup.assemblyGroupName);
		name.setPadding(0, 0, 0, 0);
		name.setOnClickListener(listener);
		// The id is read only when a tap happens, so setting it after the listener works. It must
		// be the position, because the listener indexes values with it.
		name.setId(position);

		TextView attributes = (TextView) rowView.findViewById(R.id.tattributes);
		attributes.setVisibility(View.GONE);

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

}
