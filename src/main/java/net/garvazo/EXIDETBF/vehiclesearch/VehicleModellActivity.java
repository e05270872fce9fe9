/*
 * Shows the model series of the chosen manufacturer and leads on to the vehicle list. onCreate
 * builds the list and letter index straight from the shared modellsSimplified list, which the
 * manufacturer screen filled before starting this one; this screen does not load models itself. A
 * tap on a row goes through VehicleModellListAdapter, which stores ExideBatteryApp.selectedModell
 * and calls selectModell. LoadVehicles then queries vehicles on a background thread into the
 * inherited result field and the shared vehicles list, and showVehicle either reports a problem or
 * opens VehicleActivity.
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
import android.widget.TextView;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.LettersListAdapter;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenuActivity;
import net.garvazo.GarvaZoLibraryHelperConst;
import net.garvazo.GarvazoLibraryHelper;

public class VehicleModellActivity extends SearchMenuActivity implements View.OnClickListener
{
    ListView lv_selection;
    LinearLayout ll_letters;
    /**
     * Stays null when modellsSimplified was null at creation.
     */
    VehicleModellListAdapter sla;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.selection_two_buttons_layout);
	setButtonListener(ExideBatteryApp.isArticleSearch, ExideBatteryApp.isVehicleSearch);

	Button back = (Button) findViewById(R.id.back);
	back.setOnClickListener(this);
	back.setText(getString(R.string.back));

	TextView title = (TextView) findViewById(R.id.ttitle);
	// The title falls back to the generic search text when no manufacturer is stored.
	if(ExideBatteryApp.selectedManufacturer != null)
	    title.setText(ExideBatteryApp.selectedManufacturer.manuName);
	else
	    title.setText(getString(R.string.vehicle_search));
	
	Button back_search = (Button) findViewById(R.id.back_search);
	// This screen hides the second button of the shared two-button layout.
	back_search.setVisibility(View.GONE);
	
	// With a null list, both lists stay empty and sla stays null.
	if(GarvaZoLibraryHelperConst.modellsSimplified != null)
	{
	    lv_selection = (ListView) findViewById(R.id.lv_selection);
	    sla = new VehicleModellListAdapter(this, GarvaZoLibraryHelperConst.modellsSimplified);
	    lv_selection.setAdapter(sla);
	    
	    ListView lv_letters = (ListView) findViewById(R.id.lv_letters);
	    LettersListAdapter lla = new LettersListAdapter(this, GarvaZoLibraryHelperConst.listLettersModellsSimple);
	    lv_letters.setAdapter(lla);
	}
    }

    public void onClick(View v)
    {
	if (v.getId() == R.id.back)
	{
	    ExideBatteryApp.isBackButtonClicked = true;
	    // Result code 1 signals back to the caller; the click is then also passed on to
	    // SearchMenuActivity.onClick.
	    setResult(1);
	    finish();
	}
	super.onClick(v);
    }

    public void onResume()
    {
	ExideBatteryApp.actualActivity = R.id.wurzel_selection_two;
	super.onResume();
	// A positive menuBackActivity closes this screen as soon as it resumes, after dropping any
	// loading dialog.
	if (ExideBatteryApp.menuBackActivity > 0)
	{
	    if (ad != null)
	    {
		ad.dismiss();
		ad = null;
	    }
	    ExideBatteryApp.isBackButtonClicked = true;
	    finish();
	}
    }

    public void setLetterSelected()
    {
	sla.notifyDataSetChanged();
	// Scrolls to the first model whose name begins with letterSelected; A3, A4, TT with letter T
	// give index 2. Needs sla to exist and every name to be non-empty.
	for (int i = 0; i < GarvaZoLibraryHelperConst.modellsSimplified.size(); i++)
	{
	    if ((GarvaZoLibraryHelperConst.modellsSimplified.get(i).modelname.substring(0, 1)).equals(ExideBatteryApp.letterSelected))
	    {
		lv_selection.setSelection(i);
		break;
	    }
	}
    }

    public void selectModell()
    {
	new LoadVehicles().execute();
    }

    private void showVehicle()
    {
	// Order matters: a server failure wins over any returned message, and an empty vehicle list is
	// reported only when the result is an empty string.
	if (GarvaZoLibraryHelperConst.statusCode == GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED)
	    showDialog(getString(R.string.message_server_failed));
	else if (result != null && !result.equals(""))
	    showDialog(result);
	else if (result != null && result.equals("") && (GarvaZoLibraryHelperConst.vehicles == null || GarvaZoLibraryHelperConst.vehicles.size() == 0))
	    showDialog(getString(R.string.message_no_vehicles));
	else
	{
	    Intent intent = new Intent(this, VehicleActivity.class);
	    startActivity(intent);
	}
    }

    private class LoadVehicles extends AsyncTask<Void, Integer, Void>
    {
	@Override
	protected void onPreExecute()
	{
	    if (ad != null)
		ad.dismiss();
	    ad = new Dialog(VehicleModellActivity.this);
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
                    // Needs both selectedManufacturer and selectedModell to be set; the adapter
                    // sets the model just before selectModell starts this task.
                    result = GarvazoLibraryHelper.getVehicleIdsByCriteria(0, ExideBatteryApp.selectedLinkingTargetType, 0, ExideBatteryApp.countrySelected, false,  
                            0, 0, ExideBatteryApp.simplifiedSearch,  0, 
                            ExideBatteryApp.languageSelected, ExideBatteryApp.selectedManufacturer.manuId, ExideBatteryApp.selectedModell.modelId, null,
                            0,false,0, ExideBatteryApp.EXIDE_PROVIDER, 0, 0, 
                            0, true, false, false, 
                            ExideBatteryApp.countrySelected, ExideBatteryApp.countrySelected, false, true, false, false, false, false, ExideBatteryApp.countrySelected);
		}
	    } catch (Exception ex)
	    {
		// This status is what showVehicle checks first, while result keeps the empty string set
		// above.
		GarvaZoLibraryHelperConst.statusCode = GarvaZoLibraryHelperConst.RESULT_CODE_SERVER_FAILED;
		if (ex != null && ex.getMessage() != null)
		    Log.d("LoadVehicles", ex.getMessage());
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
	    showVehicle();
	}
    }
}
