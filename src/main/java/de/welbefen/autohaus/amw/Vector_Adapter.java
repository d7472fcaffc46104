package de.welbefen.autohaus.amw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Month pages of Vector_TerminKalender: one Vector_Kalender per month, numbered from 1 in its "current_page" argument.
 * Vector_TerminKalender sets PAGE_COUNT to the number of months before it builds the adapter.
 */
public class Vector_Adapter extends FragmentPagerAdapter {

	public static int PAGE_COUNT = 0;

	public Vector_Adapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Vector_Kalender seite = new Vector_Kalender();
		Bundle args = new Bundle();
		args.putInt("current_page", position + 1);
		seite.setArguments(args);
		return seite;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
