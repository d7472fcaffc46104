/*
 * Supplies list rows that each show one string on a background matching the current colour scheme.
 * When the string and icon arrays have equal length, each row view also carries the icon entry at
 * its position as its tag, so click handlers can read it from the view.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAndTextAdapter extends ArrayAdapter<String> {
	private LayoutInflater mInflater;
	private String[] mStrings;
	private String[] mIcons;
	private int mViewResourceId;
	/**
	 * Set only when both arrays are the same length; otherwise rows get no tag, so a shorter icon
	 * array is never indexed.
	 */
	private boolean tag = false;

	public ImageAndTextAdapter(Context ctx, int viewResourceId,
			String[] strings, String[] icons) {
		super(ctx, viewResourceId, strings);
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mStrings = strings;
		mIcons = icons;
		if (mStrings.length==mIcons.length) {
			tag=true;
		}
		mViewResourceId = viewResourceId;
	}

	@Override
	public int getCount() {
		// The row count follows the string array; the icon array only supplies tags.
		return mStrings.length;
	}

	@Override
	public String getItem(int position) {
		return mStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	   // Each call inflates a new row from the given layout without attaching it to a parent.
	   final View view = mInflater.inflate(mViewResourceId, null);
	   TextView tv = (TextView) view.findViewById(R.id.KfzNameModel);
	   tv.setText(mStrings[position]);
	   if (tag) {
		   view.setTag(mIcons[position]);
	   }
	   ImageView frame = (ImageView) view.findViewById(R.id.widget36);
	   // Integer.valueOf throws if HauptMenu.Farbwelt is not numeric.
	   frame.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	   return view;
	}
}
