/*
 * Lets the user choose which vehicle class to search: passenger car, commercial vehicle, or both.
 * The choice is written straight to the static ExideBatteryApp.selectedLinkingTargetType.
 * setSelectedLinkingTargetMark then redraws the three buttons from that value, once on creation
 * and again after each change. Leaving by the back button or by the system back key flags a back
 * step and returns REQUEST_LINKING_TARGET_TYPE as the result code.
 */
package net.garvazo.EXIDETBF.vehiclesearch;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;

public class VehicleSelectTypeActivity extends SearchMenuActivity implements View.OnClickListener {
	/**
	 * Kept as fields because setSelectedLinkingTargetMark and selectButton read them after
	 * onCreate; they must be assigned before the first call at the end of onCreate.
	 */
	Button bpc;
	Button bcv;
	Button bpc_cv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vehicle_select_type_layout);
		setButtonListener(ExideBatteryApp.isArticleSearch, ExideBatteryApp.isVehicleSearch);
		
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		bpc = (Button) findViewById(R.id.bpc);
		bpc.setOnClickListener(this);
		
		bcv = (Button) findViewById(R.id.bcv);
		bcv.setOnClickListener(this);
		
		bpc_cv = (Button) findViewById(R.id.bpc_cv);
		bpc_cv.setOnClickListener(this);
		
		// Marks the type already stored in the app, so reopening the screen shows the earlier
		// choice.
		setSelectedLinkingTargetMark();
	}
	
	public void onClick(View v) {
		if(v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			setResult(ExideBatteryApp.REQUEST_LINKING_TARGET_TYPE);
			finish();
		} 
		
		if(v.getId() == R.id.bpc) {
			// Each type button stores its constant and redraws at once; the screen stays open
			// after a choice.
			ExideBatteryApp.selectedLinkingTargetType = GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR;
			setSelectedLinkingTargetMark();
		} 
		
		if(v.getId() == R.id.bcv) {
			ExideBatteryApp.selectedLinkingTargetType = GarvaZoLibraryHelperConst.LINKING_TYPE_COMMERCIAL_VEHICLE;
			setSelectedLinkingTargetMark();
		} 
		
		if(v.getId() == R.id.bpc_cv) {
			ExideBatteryApp.selectedLinkingTargetType = GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE;
			setSelectedLinkingTargetMark();
		}
			
		// Every click, including back after finish(), is also passed to SearchMenuActivity.
		super.onClick(v);
	}
	
	/**
	 * Sets the selected states first. Then, for the matching type, it gives each button its
	 * vehicle icon on the left and a mark on the right: the filled mark for the chosen button and
	 * the empty mark for the other two. If the stored value matches none of the three constants,
	 * the icons are left as they were and all buttons are deselected.
	 */
	private void setSelectedLinkingTargetMark() {
		selectButton();
		
		if(ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR)) {
			bpc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pkw_black), null, getResources().getDrawable(R.drawable.icon_mark), null);
			bcv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_nkw_black), null, getResources().getDrawable(R.drawable.icon_mark_no), null);
			bpc_cv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pkw_nkw_black), null, getResources().getDrawable(R.drawable.icon_mark_no), null);
		}
		
		if(ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_COMMERCIAL_VEHICLE)) {
			bpc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pkw_black), null, getResources().getDrawable(R.drawable.icon_mark_no), null);
			bcv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_nkw_black), null, getResources().getDrawable(R.drawable.icon_mark), null);
			bpc_cv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pkw_nkw_black), null, getResources().getDrawable(R.drawable.icon_mark_no), null);
		}
		
		if(ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE)) {
			bpc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pkw_black), null, getResources().getDrawable(R.drawable.icon_mark_no), null);
			bcv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_nkw_black), null, getResources().getDrawable(R.drawable.icon_mark_no), null);
			bpc_cv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pkw_nkw_black), null, getResources().getDrawable(R.drawable.icon_mark), null);
		}
	}
	
	/**
	 * Compares the stored type with each constant, so only the matching button reports selected.
	 */
	private void selectButton() {
		boolean selectPC = ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR);
		boolean selectCV = ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_COMMERCIAL_VEHICLE);
		boolean selectPCCV = ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE);
		
		bpc.setSelected(selectPC);	
		bcv.setSelected(selectCV);		
		bpc_cv.setSelected(selectPCCV);
	}
	
	/**
	 * Does not call super.onBackPressed; it mirrors the back button, so both paths return the same
	 * result code.
	 */
	public void onBackPressed() {
		ExideBatteryApp.isBackButtonClicked = true;
		setResult(ExideBatteryApp.REQUEST_LINKING_TARGET_TYPE);
		finish();
	}
	
	public void onResume() {
		ExideBatteryApp.actualActivity = R.id.wurzel_vehicle_type;
		
		super.onResume();
		// Requests the push-down-in enter animation and the show exit animation for the pending
		// transition, after the superclass has resumed.
		overridePendingTransition(R.anim.push_down_in, R.anim.show);
	}
}
