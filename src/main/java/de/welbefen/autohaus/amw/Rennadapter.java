package de.welbefen.autohaus.amw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Race calendar rows: picture, date, country, place and circuit of each race, with a status icon
 * as in Spieltagadapter: races already started gray, the current one (aktuellesRennen, counted
 * from 1) red, the coming ones green. All arrays are paired by position.
 */
public class Rennadapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
	private String[] mDatum, mLand, mOrt, mStrecke;
	private int[] mBild;
	private int mAktuell;
	private int mViewResourceId;

	public Rennadapter(Context ctx, int viewResourceId, String[] datum, String[] land,
			String[] ort, String[] strecke, int[] bild, int aktuellesRennen) {
		super(ctx, viewResourceId, datum);
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDatum = datum;
		mLand = land;
		mOrt = ort;
		mStrecke = strecke;
		mBild = bild;
		mAktuell = aktuellesRennen;
		mViewResourceId = viewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(mViewResourceId, null);
		((ImageView) view.findViewById(R.id.rennbild)).setImageResource(mBild[position]);
		((TextView) view.findViewById(R.id.renndatum)).setText(mDatum[position]);
		((TextView) view.findViewById(R.id.rennland)).setText(mLand[position]);
		((TextView) view.findViewById(R.id.rennort)).setText(mOrt[position]);
		((TextView) view.findViewById(R.id.rennstrecke)).setText(mStrecke[position]);
		ImageView status = (ImageView) view.findViewById(R.id.rennstatus);
		if (position + 1 > mAktuell) {
			status.setImageResource(R.drawable.button_green_32);
		} else if (position + 1 < mAktuell) {
			status.setImageResource(R.drawable.button_gray_32);
		} else {
			status.setImageResource(R.drawable.button_red_32);
		}
		return view;
	}
}
