/*
 * Grid adapter that inflates the hauptmenu layout for each cell and reuses recycled views; it
 * reports zero items, so an AdapterView bound to it requests no cells.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MainScreenAdapter extends BaseAdapter {
	private Context mContext;
	private float mScale;

	public MainScreenAdapter(Context c) {
		mContext = c;
	}

	public MainScreenAdapter(Context c, float zoomfaktor) {
		mContext = c;

		// Zoom factors below 1 are raised to 1, e.g. 0.75 becomes 1 while 1.5 stays; the
		// one-argument constructor leaves mScale at 0.
		if (zoomfaktor < 1f) {
			mScale = 1f;
		} else {
			mScale = zoomfaktor;
		}
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new View for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;

		// Inflates only when the list offers no recycled view to reuse.
		if (convertView == null) {
			gridView = new View(mContext);

			// get layout from hauptmenu.xml
			gridView = mInflater.inflate(R.layout.hauptmenu, null);

			TextView textView = (TextView) gridView.findViewById(R.id.text);

			ImageView imageView = (ImageView) gridView.findViewById(R.id.icon);

		} else {
			gridView = (View) convertView;
		}

		return gridView;
	}
}
