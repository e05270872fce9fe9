/*
 * Country chooser. setData builds the country list, sorts it by display name, and marks the first
 * country of each initial for a header. It shows the list next to a letter index built in the same
 * pass. While sorting, the comparator also picks out the pair whose code equals the static
 * countrySelected, and the list is scrolled to that pair. setLetterSelected and saveCountry work
 * on the adapter, sorted list and static fields that setData leaves behind, so setData must have
 * run first; onResume rebuilds the screen when the static isBackButtonClicked flag is set.
 */
package net.garvazo.EXIDETBF.settings.selection;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.LettersListAdapter;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenu;

public class CountryActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Adapter for the sorted pairs; setLetterSelected asks it to redraw.
	 */
	SettingsSelectionListAdapter settingsListAdapter;
	/**
	 * Sorted pairs; their order is both the row order and the index given to setSelection.
	 */
	ArrayList<SettingsValuePair> settingsValuePairs;
	ListView lv_settings;
	SettingsValuePair selectedPair;
	LettersListAdapter letterListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setData();
	}

	/**
	 * Public and called again from onResume, so each call replaces the layout, the lists and both
	 * adapters.
	 */
	public void setData() {
		setContentView(R.layout.selection_one_button_layout);

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.ttitle);
		title.setText(getString(R.string.country));

		SearchMenu menu_search = (SearchMenu) findViewById(R.id.menu_search);

		// The search bar in this layout is not used on this screen.
		menu_search.setVisibility(View.GONE);
		settingsValuePairs = getSettingsCountryValue();

		lv_settings = (ListView) findViewById(R.id.lv_selection);

		settingsListAdapter = new SettingsSelectionListAdapter(this,
				settingsValuePairs);
		// Set after construction and before the adapter is attached to the list.
		settingsListAdapter.isLanguage = false;

		lv_settings.setAdapter(settingsListAdapter);
		// selectedPair is only assigned inside the sort comparator. If no pair matches
		// countrySelected, indexOf gives -1.
		lv_settings.setSelection(settingsValuePairs.indexOf(selectedPair));

		// The letter list reads listLetters, which getSettingsCountryValue refills, so that call
		// must come before this adapter is made.
		ListView lv_letters = (ListView) findViewById(R.id.lv_letters);

		letterListAdapter = new LettersListAdapter(this,
				ExideBatteryApp.listLetters);

		lv_letters.setAdapter(letterListAdapter);
	}

	@Override
	public void onClick(View v) {
		// Back returns result code 1 and sets the flag, so the screen shown next plays the
		// backward slide.
		if (v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			setResult(1);
			finish();
		}
	}

	/**
	 * Unlike the back button, no result code is set here, so the caller gets the default cancelled
	 * result; the flag still marks the return.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ExideBatteryApp.isBackButtonClicked = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag means a later screen finished on top of this one. setData then rebuilds the
		// list so the names and the selected position are read again, and the backward slide is
		// played. Otherwise this is a forward entry, sliding in from the right.
		if (ExideBatteryApp.isBackButtonClicked) {
			ExideBatteryApp.isBackButtonClicked = false;

			setData();

			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		} else {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	/**
	 * Scrolls to the first sorted country whose first character equals letterSelected, with case
	 * counted; with no match the position stays. For instance, if Germany, Great Britain and
	 * Greece are the only G names, letter "G" selects Germany, the first of them in sort order.
	 * The adapter is told to redraw first.
	 */
	public void setLetterSelected() {
		settingsListAdapter.notifyDataSetChanged();

		for (int i = 0; i < settingsValuePairs.size(); i++) {
			if (settingsValuePairs.get(i).name.substring(0, 1).equals(
					ExideBatteryApp.letterSelected)) {
				lv_settings.setSelection(i);

				break;
			}
		}
	}

	/**
	 * Builds one pair per country from its translated name and a code constant. The names, and
	 * with them the sort order and the letters, therefore follow the current language. Each call
	 * creates new pair objects.
	 */
	private ArrayList<SettingsValuePair> getSettingsCountryValue() {

		ArrayList<SettingsValuePair> settingsValuePairs = new ArrayList<SettingsValuePair>();

		SettingsValuePair al = new SettingsValuePair();
		al.name = getString(R.string.albania);
		al.value = ExideBatteryApp.COUNTRY_ALBANIA;
		settingsValuePairs.add(al);

		SettingsValuePair ad = new SettingsValuePair();
		ad.name = getString(R.string.andorra);
		ad.value = ExideBatteryApp.COUNTRY_ANDORRA;
		settingsValuePairs.add(ad);

		SettingsValuePair at = new SettingsValuePair();
		at.name = getString(R.string.austria);
		at.value = ExideBatteryApp.COUNTRY_AUSTRIA;
		settingsValuePairs.add(at);

		SettingsValuePair be = new SettingsValuePair();
		be.name = getString(R.string.belgium);
		be.value = ExideBatteryApp.COUNTRY_BELGIUM;
		settingsValuePairs.add(be);

		SettingsValuePair by = new SettingsValuePair();
		by.name = getString(R.string.belarus);
		by.value = ExideBatteryApp.COUNTRY_BELARUS;
		settingsValuePairs.add(by);

		SettingsValuePair bg = new SettingsValuePair();
		bg.name = getString(R.string.bulgaria);
		bg.value = ExideBatteryApp.COUNTRY_BULGARIA;
		settingsValuePairs.add(bg);

		SettingsValuePair hr = new SettingsValuePair();
		hr.name = getString(R.string.croatia);
		hr.value = ExideBatteryApp.COUNTRY_CROATIA;
		settingsValuePairs.add(hr);

		SettingsValuePair cy = new SettingsValuePair();
		cy.name = getString(R.string.cyprus);
		cy.value = ExideBatteryApp.COUNTRY_CYPRUS;
		settingsValuePairs.add(cy);

		SettingsValuePair cz = new SettingsValuePair();
		cz.name = getString(R.string.czech);
		cz.value = ExideBatteryApp.COUNTRY_CZECH;
		settingsValuePairs.add(cz);

		SettingsValuePair cs = new SettingsValuePair();
		cs.name = getString(R.string.czechoslovakia);
		cs.value = ExideBatteryApp.COUNTRY_CZECHOSLOVAKIA;
		settingsValuePairs.add(cs);

		SettingsValuePair dk = new SettingsValuePair();
		dk.name = getString(R.string.denmark);
		dk.value = ExideBatteryApp.COUNTRY_DENMARK;
		settingsValuePairs.add(dk);

		SettingsValuePair fo = new SettingsValuePair();
		fo.name = getString(R.string.faeroes);
		fo.value = ExideBatteryApp.COUNTRY_FAEROES;
		settingsValuePairs.add(fo);

		SettingsValuePair fi = new SettingsValuePair();
		fi.name = getString(R.string.finland);
		fi.value = ExideBatteryApp.COUNTRY_FINLAND;
		settingsValuePairs.add(fi);

		SettingsValuePair fr = new SettingsValuePair();
		fr.name = getString(R.string.france);
		fr.value = ExideBatteryApp.COUNTRY_FRANCE;
		settingsValuePairs.add(fr);

		SettingsValuePair de = new SettingsValuePair();
		de.name = getString(R.string.germany);
		de.value = ExideBatteryApp.COUNTRY_GERMANY;
		settingsValuePairs.add(de);

		SettingsValuePair gb = new SettingsValuePair();
		gb.name = getString(R.string.great_britain);
		gb.value = ExideBatteryApp.COUNTRY_GB;
		settingsValuePairs.add(gb);

		SettingsValuePair gr = new SettingsValuePair();
		gr.name = getString(R.string.greece);
		gr.value = ExideBatteryApp.COUNTRY_GREECE;
		settingsValuePairs.add(gr);

		SettingsValuePair hu = new SettingsValuePair();
		hu.name = getString(R.string.hungary);
		hu.value = ExideBatteryApp.COUNTRY_HUNGARY;
		settingsValuePairs.add(hu);

		SettingsValuePair is = new SettingsValuePair();
		is.name = getString(R.string.iceland);
		is.value = ExideBatteryApp.COUNTRY_ICELAND;
		settingsValuePairs.add(is);

		SettingsValuePair ie = new SettingsValuePair();
		ie.name = getString(R.string.ireland);
		ie.value = ExideBatteryApp.COUNTRY_IRELAND;
		settingsValuePairs.add(ie);

		SettingsValuePair it = new SettingsValuePair();
		it.name = getString(R.string.italia);
		it.value = ExideBatteryApp.COUNTRY_ITALIA;
		settingsValuePairs.add(it);

		SettingsValuePair lt = new SettingsValuePair();
		lt.name = getString(R.string.lithuania);
		lt.value = ExideBatteryApp.COUNTRY_LITHUANIA;
		settingsValuePairs.add(lt);

		SettingsValuePair lu = new SettingsValuePair();
		lu.name = getString(R.string.luxemburg);
		lu.value = ExideBatteryApp.COUNTRY_LUXEMBURG;
		settingsValuePairs.add(lu);

		SettingsValuePair mc = new SettingsValuePair();
		mc.name = getString(R.string.monaco);
		mc.value = ExideBatteryApp.COUNTRY_MONACO;
		settingsValuePairs.add(mc);

		SettingsValuePair nl = new SettingsValuePair();
		nl.name = getString(R.string.netherlands);
		nl.value = ExideBatteryApp.COUNTRY_NETHERLANDS;
		settingsValuePairs.add(nl);

		SettingsValuePair no = new SettingsValuePair();
		no.name = getString(R.string.norway);
		no.value = ExideBatteryApp.COUNTRY_NORWAY;
		settingsValuePairs.add(no);

		SettingsValuePair pl = new SettingsValuePair();
		pl.name = getString(R.string.poland);
		pl.value = ExideBatteryApp.COUNTRY_POLAND;
		settingsValuePairs.add(pl);

		SettingsValuePair pt = new SettingsValuePair();
		pt.name = getString(R.string.portugal);
		pt.value = ExideBatteryApp.COUNTRY_PORTUGAL;
		settingsValuePairs.add(pt);

		SettingsValuePair ro = new SettingsValuePair();
		ro.name = getString(R.string.rumania);
		ro.value = ExideBatteryApp.COUNTRY_RUMANIA;
		settingsValuePairs.add(ro);

		SettingsValuePair ru = new SettingsValuePair();
		ru.name = getString(R.string.russia);
		ru.value = ExideBatteryApp.COUNTRY_RUSSIA;
		settingsValuePairs.add(ru);

		SettingsValuePair rs = new SettingsValuePair();
		rs.name = getString(R.string.serbia);
		rs.value = ExideBatteryApp.COUNTRY_SERBIA;
		settingsValuePairs.add(rs);

		SettingsValuePair mn = new SettingsValuePair();
		mn.name = getString(R.string.montenegro);
		mn.value = ExideBatteryApp.COUNTRY_MONTENEGRO;
		settingsValuePairs.add(mn);

		SettingsValuePair sk = new SettingsValuePair();
		sk.name = getString(R.string.slowakia);
		sk.value = ExideBatteryApp.COUNTRY_SLOWAKIA;
		settingsValuePairs.add(sk);

		SettingsValuePair es = new SettingsValuePair();
		es.name = getString(R.string.spain);
		es.value = ExideBatteryApp.COUNTRY_SPAIN;
		settingsValuePairs.add(es);

		SettingsValuePair se = new SettingsValuePair();
		se.name = getString(R.string.sweden);
		se.value = ExideBatteryApp.COUNTRY_SWEDEN;
		settingsValuePairs.add(se);

		SettingsValuePair tr = new SettingsValuePair();
		tr.name = getString(R.string.turkey);
		tr.value = ExideBatteryApp.COUNTRY_TURKEY;
		settingsValuePairs.add(tr);

		SettingsValuePair ua = new SettingsValuePair();
		ua.name = getString(R.string.ukraine);
		ua.value = ExideBatteryApp.COUNTRY_UKRAINE;
		settingsValuePairs.add(ua);

		// A new list is assigned rather than cleared; the letter adapter created later in setData
		// receives this one.
		ExideBatteryApp.listLetters = new ArrayList<String>();

		// The comparator also records selectedPair as a side effect, whenever either argument's
		// value equals countrySelected. The sort hands every element of the list to it at least
		// once, so the pair is taken from this list.
		Collections.sort(settingsValuePairs, new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				String s1 = ((SettingsValuePair) o1).name;
				String s2 = ((SettingsValuePair) o2).name;
				if (((SettingsValuePair) o1).value
						.equals(ExideBatteryApp.countrySelected)) {
					selectedPair = (SettingsValuePair) o1;
				}
				if (((SettingsValuePair) o2).value
						.equals(ExideBatteryApp.countrySelected)) {
					selectedPair = (SettingsValuePair) o2;
				}

				// Umlauts are spelled out before comparing, so a name such as "Österreich" sorts
				// as "Oesterreich", after names starting "No" and before "Po". Unreplaced, "Ö"
				// would compare as "ö", which comes after "z" and puts the name at the end. Only
				// lowercase ä and ö and capital Ö are replaced.
				s1 = s1.replace("ä", "ae");
				s2 = s2.replace("ä", "ae");

				s1 = s1.replace("ö", "oe");
				s2 = s2.replace("ö", "oe");

				s1 = s1.replace("Ö", "Oe");
				s2 = s2.replace("Ö", "Oe");

				// Case is ignored, so "albania" and "Albania" compare as equal.
				return s1.compareToIgnoreCase(s2);

			}
		});

		// Because the list is now sorted, the first name with each initial gets the header and its
		// letter is added once. For Albania, Andorra and Austria, only Albania gets showHeader and
		// "A" enters listLetters. The letter comes from the unreplaced name, so a name beginning
		// with "Ö" adds its own "Ö" header among the O names, where the sort placed it.
		for (int i = 0; i < settingsValuePairs.size(); i++) {
			String letter = settingsValuePairs.get(i).name.substring(0, 1);
			if (ExideBatteryApp.listLetters.size() == 0
					|| !ExideBatteryApp.listLetters.contains(letter)) {

				ExideBatteryApp.listLetters.add(letter);

				settingsValuePairs.get(i).showHeader = true;
			}
		}

		return settingsValuePairs;
	}

	/**
	 * Stores the selected code under the key "COUNTRY" in the preferences file "Country", so readers
	 * must use the same name. The name is fixed, not a translated text, so a language change keeps
	 * it. commit writes synchronously, and its boolean result is ignored.
	 */
	public void saveCountry() {
		SharedPreferences pref = getSharedPreferences(
				"Country", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// countrySelected is read when the method runs, so it must be set before the call.
		editor.putString("COUNTRY", ExideBatteryApp.countrySelected);

		editor.commit(); // commit changes
	}
}
