/*
 * Turns the alternating ID and label array into list rows, with a fixed first row meaning no
 * replacement mobility is wanted. IDs and labels are kept in two parallel lists, and each row
 * carries its ID as the view tag and its label as its text.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Ersatzmobilitaet_adapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;

	public ArrayList<String> text;
	public ArrayList<String> nummer;

	private int mViewResourceId;

	public Ersatzmobilitaet_adapter(Context ctx, int viewResourceId,
			String[] strings) {
		super(ctx, viewResourceId, strings);
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mStrings = strings;
		nummer = new ArrayList<String>();
		text = new ArrayList<String>();

		// Row 0 is the fixed entry; after it, even array indices supply IDs and odd ones supply
		// labels. With 4 strings, both lists get two more entries, so getCount returns 3.
		nummer.add("000"); 
		text.add("Keine Ersatzmobilität gewünscht"); // Eintrag
														// für
														// Keine
														// Ersatzmobilität

		for (int i = 0; i < mStrings.length; i = i + 2) {
			nummer.add(mStrings[i]);
		}

		for (int i = 1; i < mStrings.length; i = i + 2) {
			text.add(mStrings[i]);
		}
		mViewResourceId = viewResourceId;
	}

	private String[] mStrings;

	@Override
	public int getCount() {
		return text.size();
	}

	public String getItem(int position) {
		return mStrings[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		convertView = mInflater.inflate(mViewResourceId, null);

		convertView.setTag(nummer.get(position));

		TextView name = (TextView) convertView.findViewById(R.id.KfzNameModel);
		name.setText(text.get(position));
		name.setLines(2);
		name.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		return convertView;
	}
}
