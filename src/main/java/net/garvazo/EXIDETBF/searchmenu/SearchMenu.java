/*
 * Horizontal, centered LinearLayout that inflates the menu_search layout into itself, so the
 * search bar can be placed in other layouts as one view.
 */
package net.garvazo.EXIDETBF.searchmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import net.garvazo.EXIDETBF.R;

public class SearchMenu extends LinearLayout {

	public SearchMenu(Context context) {
		this(context, null);
	}

	public SearchMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setWeightSum(1f);
		// attachToRoot true adds the inflated children straight into this layout.
		LayoutInflater.from(context).inflate(R.layout.menu_search, this, true);
	}

}
