package de.welbefen.autohaus.amw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Month pages of TerminKalender: one MyFragment per month, numbered from 1 in its "current_page" argument.
 * TerminKalender sets PAGE_COUNT to the number of months before it builds the adapter.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	public static int PAGE_COUNT = 0;

	public MyFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		MyFragment seite = new MyFragment();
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
