/*
 * Feeds a ViewPager from a list of fragments supplied by the caller, giving one page per entry in
 * the list's order.
 */
package net.garvazo.EXIDETBF.articlesearch.details.images;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per image fragment handed in.
 */
public class ImagesFragmentAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public ImagesFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, and getItem and getCount read it directly, so valid
		// positions run from 0 to size minus 1.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
