/*
 * Builds the page fragment for each of the fifteen pager positions, in the same order as the
 * action-bar tabs.
 */
package com.zentetec.vnexpresstinnhanh;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyAdapter extends FragmentPagerAdapter {

	public MyAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Positions 0 to 14 each get a new fragment of one category class. Any other position returns
	 * null, and getCount keeps the pager from asking for those. The pager calls this only when it
	 * holds no fragment for that position yet.
	 */
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (position == 0) {
			fragment = new FragmentYT();
		} 
		if (position == 1) {
			fragment = new FragmentTS();
		}
		if (position == 2) {
			fragment = new FragmentTG();
		}
		if (position == 3) {
			fragment = new FragmentTT();
		}
		if (position == 4) {
			fragment = new FragmentGT();
		}
		if (position == 5) {
			fragment = new FragmentPL();
		}
		if (position == 6) {
			fragment = new FragmentDS();
		}
		if (position == 7) {
			fragment = new FragmentKD();
		}
		if (position == 8) {
			fragment = new FragmentDL();
		}
		if (position == 9) {
			fragment = new FragmentKH();
		}
		if (position == 10) {
			fragment = new FragmentSH();
		}
		if (position == 11) {
			fragment = new FragmentXE();
		}
		if (position == 12) {
			fragment = new FragmentCD();
		}
		if (position == 13) {
			fragment = new FragmentTSu();
		}
		if (position == 14) {
			fragment = new FragmentCuoi();
		}
		return fragment;
	}

	public int getCount() {
		return 15;
	}

}
