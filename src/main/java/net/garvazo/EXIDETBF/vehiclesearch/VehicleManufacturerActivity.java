/*
 * Shows the vehicle manufacturer list for the vehicle search and leads on to the model list. The
 * filters (simplified or all, and vehicle target type) live in static fields of ExideBatteryApp.
 * Each change rewrites them and starts LoadManufacturer, which fetches on a background thread into
 * the inherited result field and the shared manufacturerSimplified list; showManufacturer then
 * builds the list and letter index. A tap on a row goes through the list adapter to
 * selectManufacturer, whose LoadModells task fills modellsSimplified before VehicleModellActivity
 * is started. The inherited ad field holds the loading dialog that either task shows.
 */
package net.garvazo.EXIDETBF.vehiclesearch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.LettersListAdapter;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;

public class VehicleManufacturerActivity extends SearchMenuActivity implements View.OnClickListener
{
    ListView lv_selection;
    LinearLayout ll_letters;
    /**
     * True between opening the type picker and the next onResume, so the return animation runs
     * only after that picker.
     */
    boolean linkingTargetView = false;
    Button simplified, all, btype;
    /**
     * Set only in showManufacturer, so it stays null until a load has produced a list.
     */
    VehicleManufacturerListAdapter sla;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.vehicle_manufacturer_search_layout);
	setButtonListener(ExideBatteryApp.isArticleSearch, ExideBatteryApp.isVehicleSearch);

	Button back = (Button) findViewById(R.id.back);
	back.setOnClickListener(this);
	
	simplified = (Button)findViewById(R.id.bsimplified);
        simplified.setOnClickListener(this);
        
        all = (Button)findViewById(R.id.ball);
        all.setOnClickListener(this);

        btype = (Button)findViewById(R.id.blinking_target_type);
        btype.setOnClickListener(this);
        
        ll_letters = (LinearLayout)findViewById(R.id.ll_letter);
	// Hidden until showManufacturer has a list to index.
	ll_letters.setVisibility(View.GONE);
        
        // Both marks are drawn from the stored filters before the first load, so the buttons match
        // the query that load sends.
        setSimplifiedSelected();
        setSelectedLinkingTargetMark();
	new LoadManufacturer().execute();
    }

    public void onClick(View v)
    {
	// The checks are separate ifs, not else-ifs, and every click, handled here or not, is also
	// passed on to SearchMenuActivity.onClick.
	if (v.getId() == R.id.back)
	{
	    ExideBatteryApp.isBackButtonClicked = true;
	    // Result code 1 tells the caller that back was pressed.
	    setResult(1);
	    finish();
	}
	if (v.getId() == R.id.bsimplified)
        {
            // The filter is written before the reload because LoadManufacturer reads
            // simplifiedSearch when it runs.
            ExideBatteryApp.simplifiedSearch = 1;
            setSimplifiedSelected(); 
            new LoadManufacturer().execute();
        }
        if (v.getId() == R.id.ball)
        {
            ExideBatteryApp.simplifiedSearch = 0;
            setSimplifiedSelected();
            new LoadManufacturer().execute();
        }
        
        if (v.getId() == R.id.blinking_target_type)
	{
            linkingTargetView = true;
	    Intent intent = new Intent(this, VehicleSelectTypeActivity.class);
	    startActivityForResult(intent, ExideBatteryApp.REQUEST_LINKING_TARGET_TYPE);
	}
	super.onClick(v);
    }
    
    private void setSimplifiedSelected()
    {
        // Value 1 marks the simplified button; any other value, 0 included, marks the all button,
        // so one of the two appears selected.
        boolean selectSimplified = false;
        if(ExideBatteryApp.simplifiedSearch == 1)
            selectSimplified = true;
        
        simplified.setPressed(selectSimplified);
        simplified.setSelected(selectSimplified);
        
        all.setPressed(!selectSimplified);
        all.setSelected(!selectSimplified);
    }
    
    private void setSelectedLinkingTargetMark()
    {
        // selectedLinkingTargetType must be non-null; a value matching none of the three constants
        // leaves the current icon in place.
        if(ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR))
            btype.setCompoundDrawablesWithIntrinsicBounds( null, getResources().getDrawable(R.drawable.icon_pkw), null, null);
        if(ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_COMMERCIAL_VEHICLE))
            btype.setCompoundDrawablesWithIntrinsicBounds( null, getResources().getDrawable(R.drawable.icon_nkw), null, null);
        if(ExideBatteryApp.selectedLinkingTargetType.equals(GarvaZoLibraryHelperConst.LINKING_TYPE_PASSENGER_CAR_AND_COMMERCIAL_VEHICLE))
            btype.setCompoundDrawablesWithIntrinsicBounds( null, getResources().getDrawable(R.drawable.icon_pkw_nkw), null, null);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
	super.onActivityResult(requestCode, resultCode, data);
	
	// Reloads only when the picker finishes with REQUEST_LINKING_TARGET_TYPE as its result code;
	// the request code is not checked, and any other result keeps the current list.
	if(ExideBatteryApp.REQUEST_LINKING_TARGET_TYPE == resultCode)
        {   
	    setSelectedLinkingTargetMark();
	    new LoadManufacturer().execute();
	}
    }

    public void onResume()
    {
	ExideBatteryApp.actualActivity = R.id.wurzel_vehicle_manufacturer;
	super.onResume();
	// A positive menuBackActivity closes this screen on return, dropping any loading dialog first
	// so it is not left showing.
	if (ExideBatteryApp.menuBackActivity > 0)
	{
	    if (ad != null)
	    {
		ad.dismiss();
		ad = null;
	    }
	    ExideBatteryApp.isBackButtonClicked = true;
	    finish();
	} else if(linkingTargetView)
        {
	    linkingTargetView = false;
	    overridePendingTransition(R.anim.show, R.anim.push_down_out);
        }
    }

    public void setLetterSelected()
    {
	// sla must already exist, so this only works after showManufacturer has built the list.
	sla.notifyDataSetChanged();
	// Scrolls to the first manufacturer whose name starts with letterSelected; names Audi, BMW,
	// Buick with letter B select index 1. The match is case-sensitive, every name must be
	// non-empty since substring(0, 1) throws on an empty one, and with no match the position stays
	// unchanged.
	for (int i = 0; i < GarvaZoLibraryHelperConst.manufacturerSimplified.size(); i++)
	{
	    if ((GarvaZoLibraryHelperConst.manufacturerSimplified.get(i).manuName.substring(0, 1)).equals(ExideBatteryApp.letterSelected))
	    {
		lv_selection.setSelection(i);
		break;
	    }
	}
    }

    public void selectManufacturer()
    {
	new LoadModells().execute();
    }

    private void showManufacturer()
    {
	// A non-empty result is shown as a message; an empty result with no manufacturers gets the
	// no-manufacturer text; otherwise, a null result included, the list and letter index are built
	// from the shared lists.
	if (result != null && !result.equals(""))
	    showDialog(result);
	else if (result != null && result.equals("") && (GarvaZoLibraryHelperConst.manufacturerSimplified == null || GarvaZoLibraryHelperConst.manufacturerSimplified.size() == 0))
	    showDialog(getString(R.string.message_no_manufacturer));
	else
	{
	    lv_selection = (ListView) findViewById(R.id.lv_selection);
	    // A new adapter is made on every load, so each reload replaces the list rather than
	    // updating it.
	    sla = new VehicleManufacturerListAdapter(this, GarvaZoLibraryHelperConst.manufacturerSimplified);
	    lv_selection.setAdapter(sla);
	    
	    ll_letters.setVisibility(View.VISIBLE);
	    ListView lv_letters = (ListView) findViewById(R.id.lv_letters);
            LettersListAdapter lla = new LettersListAdapter(this, GarvaZoLibraryHelperConst.listLettersManuSimple);
            lv_letters.setAdapter(lla);
	}
    }

    private void showModells()
    {
	// Checks run in order: server failure first, then a returned message, then an empty model
	// list; only when all pass is the model screen opened, and that screen reads modellsSimplified
	// itself.
	if (GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED)
	    showDialog(getString(R.string.message_server_failed));
	else if (result != null && !result.equals(""))
	    showDialog(result);
	else if (result != null && result.equals("") && (GarvaZoLibraryHelperConst.modellsSimplified == null || GarvaZoLibraryHelperConst.modellsSimplified.size() == 0))
	    showDialog(getString(R.string.message_no_modells));
	else
	{
	    Intent intent = new Intent(this, VehicleModellActivity.class);
	    startActivity(intent);
	}
    }

    private class LoadManufacturer extends AsyncTask<Void, Integer, Void>
    {
	@Override
	protected void onPreExecute()
	{
	    // Any earlier dialog is dismissed before ad is replaced, so a new load does not leave an
	    // old spinner showing; setCancelable(false) keeps this one up until onPostExecute.
	    if (ad != null)
		ad.dismiss();
	    ad = new Dialog(VehicleManufacturerActivity.this);
	    ad.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    ad.setContentView(R.layout.loading_layout);
	    ad.setCancelable(false);
	    ProgressBar spinner = (ProgressBar) ad.findViewById(R.id.progress_bar);
	    spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
	    ad.show();
	}

	@Override
	protected Void doInBackground(Void... arg0)
	{
	    try
	    {
		synchronized (this)
		{
		    // result is cleared before the call. If getManufacturers throws, result stays "" and
		    // the status is set to a server failure, which showManufacturer reports.
		    result = "";		    
		    result = GarvazoLibraryHelper.getManufacturers(ExideBatteryApp.countrySelected, false, ExideBatteryApp.simplifiedSearch,  ExideBatteryApp.languageSelected, ExideBatteryApp.EXIDE_PROVIDER, ExideBatteryApp.selectedLinkingTargetType);
		}
	    } catch (Exception ex)
	    {
		GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
		if (ex != null && ex.getMessage() != null)
		    Log.d("LoadManufactuer", ex.getMessage());
	    }
	    return null;
	}

	@Override
	protected void onPostExecute(Void a)
	{
	    // Runs on the main thread after doInBackground; the dialog is closed and ad cleared before
	    // showManufacturer, so the next task starts with no dialog.
	    if (ad != null)
	    {
		ad.cancel();
		ad = null;
	    }
	    showManufacturer();
	}
    }

    /**
     * Same dialog handling as LoadManufacturer, but queries model series for
     * ExideBatteryApp.selectedManufacturer, which the adapter sets just before calling
     * selectManufacturer.
     */
    private class LoadModells extends AsyncTask<Void, Integer, Void>
    {
	@Override
	protected void onPreExecute()
	{
	    if (ad != null)
		ad.dismiss();
	    ad = new Dialog(VehicleManufacturerActivity.this);
	    ad.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    ad.setContentView(R.layout.loading_layout);
	    ad.setCancelable(false);
	    ProgressBar spinner = (ProgressBar) ad.findViewById(R.id.progress_bar);
	    spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
	    ad.show();
	}

	@Override
	protected Void doInBackground(Void... arg0)
	{
	    try
	    {
		synchronized (this)
		{
		    result = "";
		    result = GarvazoLibraryHelper.getModelSeries(ExideBatteryApp.countrySelected, false, ExideBatteryApp.simplifiedSearch, 
			    ExideBatteryApp.languageSelected, ExideBatteryApp.EXIDE_PROVIDER, ExideBatteryApp.selectedLinkingTargetType, 
			    ExideBatteryApp.selectedManufacturer.manuId);
		}
	    } catch (Exception ex)
	    {
		// This failure status is what showModells checks before anything else.
		GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
		if (ex != null && ex.getMessage() != null)
		    Log.d("LoadModells", ex.getMessage());
	    }
	    return null;
	}

	@Override
	protected void onPostExecute(Void a)
	{
	    if (ad != null)
	    {
		ad.cancel();
		ad = null;
	    }
	    showModells();
	}
    }
}
