/*
 * Shows the app's languages as an alphabetically sorted list split into letter sections, with a
 * side list of the initial letters, and stores the chosen language in preferences. setData builds
 * the whole screen and runs again after a language change or a return via back, rebuilding the
 * sorted pairs, the shared letter list and both adapters each time. Taps are handled by
 * SettingsSelectionListAdapter, which sets ExideBatteryApp.languageSelected and calls back into
 * saveLanguage and setData. Leaving by the back button or the system back key saves the language
 * and raises the shared back flag that onResume checks.
 */
package net.garvazo.EXIDETBF.settings.selection;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.garvazo.EXIDETBF.ExideBatteryApp;
import net.garvazo.EXIDETBF.LettersListAdapter;
import net.garvazo.EXIDETBF.R;
import net.garvazo.EXIDETBF.searchmenu.SearchMenu;

public class LanguageActivity extends Activity implements View.OnClickListener {
	ListView lv_selection;
	SettingsSelectionListAdapter settingsListAdapter;
	LettersListAdapter letterListAdapter;
	SettingsValuePair selectedPair;
	ArrayList<SettingsValuePair> settingsValuePairs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setData();
	}

	public void setData() {
		setContentView(R.layout.selection_one_button_layout);
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		SearchMenu searchMenu = (SearchMenu) findViewById(R.id.menu_search);
		searchMenu.setVisibility(View.GONE);
		// Must run before the letter adapter is built, because it replaces
		// ExideBatteryApp.listLetters and sets selectedPair.
		settingsValuePairs = getSettingsLanguageValue();
		lv_selection = (ListView) findViewById(R.id.lv_selection);
		settingsListAdapter = new SettingsSelectionListAdapter(this,
				settingsValuePairs);
		lv_selection.setAdapter(settingsListAdapter);
		// selectedPair is found during the sort; if no pair matched, it keeps its old value, which
		// is not in this new list, so indexOf gives -1.
		lv_selection.setSelection(settingsValuePairs.indexOf(selectedPair));

		ListView lv_letters = (ListView) findViewById(R.id.lv_letters);
		letterListAdapter = new LettersListAdapter(this,
				ExideBatteryApp.listLetters);
		lv_letters.setAdapter(letterListAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is app-wide and raised when a screen is left by back (here in onClick and
		// onBackPressed), so true means the user came back, and the list is rebuilt to pick up any
		// language change, using the reverse slide.
		if (ExideBatteryApp.isBackButtonClicked) {
			ExideBatteryApp.isBackButtonClicked = false;
			setData();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		} else
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			ExideBatteryApp.isBackButtonClicked = true;
			saveLanguage();
			setResult(1);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The finish requested by super does not end this method, so the flag is still raised and
		// the language still saved.
		super.onBackPressed();
		ExideBatteryApp.isBackButtonClicked = true;
		saveLanguage();
	}

	/**
	 * Scrolls to the first name whose raw first character equals ExideBatteryApp.letterSelected,
	 * the same characters listLetters holds; with no match the list does not move. Names must be
	 * non-empty or substring throws.
	 */
	public void setLetterSelected() {
		settingsListAdapter.notifyDataSetChanged();
		for (int i = 0; i < settingsValuePairs.size(); i++)
			if (settingsValuePairs.get(i).name.substring(0, 1).equals(
					ExideBatteryApp.letterSelected)) {
				lv_selection.setSelection(i);
				break;
			}
	}

	/**
	 * Names come from the current locale's strings, so both the order and the sections follow the
	 * language in use.
	 */
	private ArrayList<SettingsValuePair> getSettingsLanguageValue() {
		ArrayList<SettingsValuePair> settingsValuePairs = new ArrayList<SettingsValuePair>();
		SettingsValuePair zh = new SettingsValuePair();
		zh.name = this.getString(R.string.chinese);
		zh.value = ExideBatteryApp.LANGUAGE_CHINESE;
		settingsValuePairs.add(zh);

		SettingsValuePair da = new SettingsValuePair();
		da.name = this.getString(R.string.danish);
		da.value = ExideBatteryApp.LANGUAGE_DANISH;
		settingsValuePairs.add(da);

		SettingsValuePair de = new SettingsValuePair();
		de.name = this.getString(R.string.german);
		de.value = ExideBatteryApp.LANGUAGE_GERMAN;
		settingsValuePairs.add(de);

		SettingsValuePair en = new SettingsValuePair();
		en.name = this.getString(R.string.english);
		en.value = ExideBatteryApp.LANGUAGE_ENGLISH;
		settingsValuePairs.add(en);

		SettingsValuePair fi = new SettingsValuePair();
		fi.name = this.getString(R.string.finnish);
		fi.value = ExideBatteryApp.LANGUAGE_FINNISH;
		settingsValuePairs.add(fi);

		SettingsValuePair fr = new SettingsValuePair();
		fr.name = this.getString(R.string.french);
		fr.value = ExideBatteryApp.LANGUAGE_FRENCH;
		settingsValuePairs.add(fr);

		SettingsValuePair it = new SettingsValuePair();
		it.name = this.getString(R.string.italian);
		it.value = ExideBatteryApp.LANGUAGE_ITALIAN;
		settingsValuePairs.add(it);

		SettingsValuePair nl = new SettingsValuePair();
		nl.name = this.getString(R.string.dutch);
		nl.value = ExideBatteryApp.LANGUAGE_DUTCH;
		settingsValuePairs.add(nl);

		SettingsValuePair no = new SettingsValuePair();
		no.name = this.getString(R.string.norwegian);
		no.value = ExideBatteryApp.LANGUAGE_NORWEGIAN;
		settingsValuePairs.add(no);

		SettingsValuePair pl = new SettingsValuePair();
		pl.name = this.getString(R.string.polish);
		pl.value = ExideBatteryApp.LANGUAGE_POLISH;
		settingsValuePairs.add(pl);

		SettingsValuePair ru = new SettingsValuePair();
		ru.name = this.getString(R.string.russian);
		ru.value = ExideBatteryApp.LANGUAGE_RUSSIAN;
		settingsValuePairs.add(ru);

		SettingsValuePair sv = new SettingsValuePair();
		sv.name = this.getString(R.string.swedish);
		sv.value = ExideBatteryApp.LANGUAGE_SWEDISH;
		settingsValuePairs.add(sv);

		SettingsValuePair es = new SettingsValuePair();
		es.name = this.getString(R.string.spanish);
		es.value = ExideBatteryApp.LANGUAGE_SPANISH;
		settingsValuePairs.add(es);

		// Reset so that a rebuild after a language change keeps no letters of the old names.
		ExideBatteryApp.listLetters = new ArrayList<String>();

		Collections.sort(settingsValuePairs, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				String x1 = ((SettingsValuePair) o1).name;
				String x2 = ((SettingsValuePair) o2).name;

				// also remembers the pair of the currently selected language; every element of the
				// list reaches the comparator at least once, as first or second argument
				if (((SettingsValuePair) o1).value
						.equals(ExideBatteryApp.languageSelected)) {
					selectedPair = ((SettingsValuePair) o1);
				}
				if (((SettingsValuePair) o2).value
						.equals(ExideBatteryApp.languageSelected)) {
					selectedPair = ((SettingsValuePair) o2);
				}
				// Umlauts are spelled out only for comparing: a name like "Dänisch" compares as
				// "Daenisch" and sorts before "Deutsch" because 'a' < 'u'.
				x1 = x1.replace("ä", "ae");
				x2 = x2.replace("ä", "ae");
				x1 = x1.replace("ö", "oe");
				x2 = x2.replace("ö", "oe");
				return x1.compareToIgnoreCase(x2);
			}
		});

		// Since the list is sorted, the first pair of each new letter gets the header, so first
		// letters D, D, E give letters [D, E] and headers on rows one and three. An initial Ä
		// stays its own letter.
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
	 * Written to the preference file "Language" in private mode; the name is fixed, not a translated
	 * text, so the new language finds it. commit writes synchronously, before the activity finishes.
	 */
	public void saveLanguage() {
		SharedPreferences pref = getSharedPreferences(
				"Language", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("LANGUAGE", ExideBatteryApp.languageSelected);
		editor.commit();
	}

}
