/*
 * Shows the vehicle search screen: a list of national ID-code search types, each with a flag and
 * an optional plate image, plus buttons to go back or to browse by manufacturer. onCreate builds
 * the list once from getIdCodeSearchValue and hands it to IdCodeSearchListAdapter. Clicks are
 * handled here first and then passed on to SearchMenuActivity.onClick. Navigation state lives in
 * static fields of ExideBatteryApp. onResume reads those fields to decide whether this screen
 * stays open or closes as part of a return to another menu screen.
 */
package net.garvazo.EXIDETBF.vehiclesearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.vehicle.IdCodeSearchValuePair;

public class VehicleSearchActivity extends SearchMenuActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vehicle_search_layout);
		// Passes the app-wide article and vehicle search flags to the superclass's button setup.
		setButtonListener(ExideBatteryApp.isArticleSearch, ExideBatteryApp.isVehicleSearch);
		
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		Button manufacturer = (Button) findViewById(R.id.bmanufacturer);
		manufacturer.setOnClickListener(this);
		
		ListView lv_id_code_search = (ListView) findViewById(R.id.lv_id_code_search);
		// The list is built once here, and the adapter receives its entries in display order.
		IdCodeSearchListAdapter sla = new IdCodeSearchListAdapter(this, getIdCodeSearchValue());
		lv_id_code_search.setAdapter(sla);
	}
	
	/**
	 * Both checks run independently, and the superclass handler runs for every click, including
	 * after finish() on the back path, so any click not matched here still reaches
	 * SearchMenuActivity.
	 */
	public void onClick(View v) {
		if(v.getId() == R.id.back) {
			// Back marks the navigation as a back step and returns result code 1 to the caller
			// before closing.
			ExideBatteryApp.isBackButtonClicked = true;
			setResult(1);
			finish();
		} 
		
		if(v.getId() == R.id.bmanufacturer) {
			startActivity(new Intent(this, VehicleManufacturerActivity.class));
		}
			
		super.onClick(v);
	}
	
	/**
	 * The system back key also flags a back step, but it sets the flag only after the superclass
	 * has handled the key, and it sets no result code of its own.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		ExideBatteryApp.isBackButtonClicked = true;
	}
	
	public void onResume() {
		// Records this screen as the current one before super.onResume runs, so the value is
		// already in place when the superclass resumes.
		ExideBatteryApp.actualActivity = R.id.wurzel_vehicle_selection;
		
		super.onResume();
		
		// A positive menuBackActivity holds the id of the screen to return to. If that id is this
		// screen's, the request is cleared and the screen stays open; for example, a target of
		// R.id.wurzel_vehicle_selection becomes 0. Any other target closes this screen too, after
		// the inherited dialog ad is dismissed, so the return carries on past it.
		if(ExideBatteryApp.menuBackActivity > 0) {
			if(ExideBatteryApp.menuBackActivity == R.id.wurzel_vehicle_selection) {
				ExideBatteryApp.menuBackActivity = 0;
			} else {
				// The dialog is dismissed before finishing so it is not left attached to a closing
				// activity.
				if(ad != null) {
					ad.dismiss();
					ad = null;
				}
				
				ExideBatteryApp.isBackButtonClicked = true;
				finish();
			}
		}
	}
	
	/**
	 * Opens the ID-code search screen without waiting for a result.
	 */
	public void selectIdCodeSearch() {
		startActivity(new Intent(this, IdCodeSearchActivity.class));
	}
	
	/**
	 * List order is display order. Each entry pairs a label and a GarvaZo key-system type with a
	 * country flag. The numberplate image may be null, as it is for type mine and typgodkendelse,
	 * so the adapter has to handle a missing plate.
	 */
	private ArrayList<IdCodeSearchValuePair> getIdCodeSearchValue() {
		ArrayList<IdCodeSearchValuePair> svp = new ArrayList<IdCodeSearchValuePair>();
		
		IdCodeSearchValuePair kba = new IdCodeSearchValuePair();
		kba.name = getString(R.string.kba);
		kba.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DE_KBA_NUMBER;
		kba.flag = getResources().getDrawable(R.drawable.flag_de);
		kba.numberplate = getResources().getDrawable(R.drawable.numberplate_kba);
		svp.add(kba);
		
		IdCodeSearchValuePair kt = new IdCodeSearchValuePair();
		kt.name = getString(R.string.kenteken);
		kt.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_NL_KENTEKEN;
		kt.flag = getResources().getDrawable(R.drawable.flag_nl);
		kt.numberplate = getResources().getDrawable(R.drawable.numberplate_kenteken);
		svp.add(kt);
		
		IdCodeSearchValuePair rn = new IdCodeSearchValuePair();
		rn.name = getString(R.string.registrationno);
		rn.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_SE_REGISTERNO;
		rn.flag = getResources().getDrawable(R.drawable.flag_se);
		rn.numberplate = getResources().getDrawable(R.drawable.numberplate_se);
		svp.add(rn);
		
		// France appears twice: type mine has no plate image, while SIV further down has one.
		IdCodeSearchValuePair mine = new IdCodeSearchValuePair();
		mine.name = getString(R.string.type_mine);
		mine.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_TYPE_MINE;
		mine.flag = getResources().getDrawable(R.drawable.flag_fr);
		mine.numberplate = null;
		svp.add(mine);
		
		IdCodeSearchValuePair tgn = new IdCodeSearchValuePair();
		tgn.name = getString(R.string.typgenehmigungsno);
		tgn.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_CH_TYPGEHMNR;
		tgn.flag = getResources().getDrawable(R.drawable.flag_ch);
		tgn.numberplate = getResources().getDrawable(R.drawable.numberplate_ch);
		svp.add(tgn);
		
		// Denmark likewise has a typgodkendelse entry with no plate image and a later numberplate
		// entry with one.
		IdCodeSearchValuePair tgk = new IdCodeSearchValuePair();
		tgk.name = getString(R.string.typgodkendelse);
		tgk.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DA_TYPGODKENDELSE;
		tgk.flag = getResources().getDrawable(R.drawable.flag_dk);
		tgk.numberplate = null;
		svp.add(tgk);
		
		IdCodeSearchValuePair natcode = new IdCodeSearchValuePair();
		natcode.name = getString(R.string.natcode);
		natcode.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_AT_NATCODE;
		natcode.flag = getResources().getDrawable(R.drawable.flag_at);
		natcode.numberplate = getResources().getDrawable(R.drawable.numberplate_at);
		svp.add(natcode);
		
		IdCodeSearchValuePair vrm_gb = new IdCodeSearchValuePair();
		vrm_gb.name = getString(R.string.vrm_gb);
		vrm_gb.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_GB_VRM;
		vrm_gb.flag = getResources().getDrawable(R.drawable.flag_gb);
		vrm_gb.numberplate = getResources().getDrawable(R.drawable.numberplate_gb);
		svp.add(vrm_gb);
		
		IdCodeSearchValuePair vrm_ir = new IdCodeSearchValuePair();
		vrm_ir.name = getString(R.string.vrm_ir);
		vrm_ir.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_IE_VRM;
		vrm_ir.flag = getResources().getDrawable(R.drawable.flag_ir);
		vrm_ir.numberplate = getResources().getDrawable(R.drawable.numberplate_ie);
		svp.add(vrm_ir);
		
		IdCodeSearchValuePair siv = new IdCodeSearchValuePair();
		siv.name = getString(R.string.siv);
		siv.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FR_SIV;
		siv.flag = getResources().getDrawable(R.drawable.flag_fr);
		siv.numberplate = getResources().getDrawable(R.drawable.numberplate_fr);
		svp.add(siv);
		
		IdCodeSearchValuePair dk = new IdCodeSearchValuePair();
		dk.name = getString(R.string.numberplate_dk);
		dk.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_DA;
		dk.flag = getResources().getDrawable(R.drawable.flag_dk);
		dk.numberplate = getResources().getDrawable(R.drawable.numberplate_dk);
		svp.add(dk);
		
		IdCodeSearchValuePair fin = new IdCodeSearchValuePair();
		fin.name = getString(R.string.numberplate_fin);
		fin.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_FI;
		fin.flag = getResources().getDrawable(R.drawable.flag_fi);
		fin.numberplate = getResources().getDrawable(R.drawable.numberplate_fi);
		svp.add(fin);
		
		IdCodeSearchValuePair nor = new IdCodeSearchValuePair();
		nor.name = getString(R.string.numberplate_nor);
		nor.keySystemType = GarvaZoLibraryHelperConst.ID_CODE_SEARCH_NOR;
		nor.flag = getResources().getDrawable(R.drawable.flag_no);
		nor.numberplate = getResources().getDrawable(R.drawable.numberplate_no);
		svp.add(nor);
		
		// Each call creates new pair objects and loads fresh drawables; onCreate calls this method
		// once each time the screen is created.
		return svp;
	}
}
