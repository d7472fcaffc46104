/*
 * Binds parallel arrays of match data (home and guest team ids, their goals, and a timestamp per
 * match) to list rows. getCount uses the home array's length, and getView reads every array at the
 * same position, so all five arrays must be at least that long. Each row shows the reformatted
 * timestamp with weekday, the team names resolved through Constants, the score, and logos loaded
 * from PNG files named after the team ids.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class Spieltaguebersichtadapter extends ArrayAdapter<String>{
	private LayoutInflater mInflater;
	/**
	 * Parallel arrays indexed by list position; the goal arrays are written back to when an entry
	 * is null.
	 */
	private String [] mheim;
	private String [] mheimtore;
	private String [] mgast;
	private String [] mgasttore;
	private String [] mdatum;
    private int mViewResourceId;
	private String mId;



	
	public Spieltaguebersichtadapter(Context ctx, int viewResourceId,String[] Heim,String[] HeimTore,String[] Gast,String[] GastTore, String[] Datum) {
		super(ctx, viewResourceId,Datum);
		mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mheim = Heim;
		mheimtore = HeimTore;
		mgast = Gast;
		mgasttore = GastTore;
		mdatum = Datum;
        mViewResourceId = viewResourceId;

	}

	@Override
	public int getCount() {
	    return mheim.length;
	}
	 
	@Override
	public String getItem(int position) {
	    return mheim[position];
	}
	 
	@Override
	public long getItemId(int position) {
	    return position;
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, and convertView is not reused.
		View view = mInflater.inflate(mViewResourceId, null);
	    TextView datum = (TextView)view.findViewById(R.id.vin);
		TextView heim = (TextView)view.findViewById(R.id.monthNumberLabel);
	    TextView tore = (TextView)view.findViewById(R.id.kennzeichen);
		TextView gast = (TextView)view.findViewById(R.id.status);
	    ImageView heimlogo = (ImageView) view.findViewById(R.id.imageView1);
        ImageView gastlogo = (ImageView) view.findViewById(R.id.ImageView01);
		// Fixed offsets assume a timestamp shaped like yyyy-MM-dd HH:mm of at least 16 characters;
		// a shorter string throws StringIndexOutOfBoundsException.
		String year = mdatum[position].substring(0, 4);
		String monat = mdatum[position].substring(5, 7);
		String day  = mdatum[position].substring(8,10);
		String wochentag = Constants.getWochentag(day + "." + monat + "." +year, true);
		String zeit = mdatum[position].substring(11,16);
        String datum1 = day  + "." + monat  + "." + year + ", " + wochentag + " "+ zeit;
        // Only the first row of a run of identical timestamps shows the date; later rows set it
        // INVISIBLE, so the row keeps its height.
        if (position == 0){
            datum.setText(datum1);
        }
        else{
            if (!mdatum[position].contentEquals(mdatum[position-1])){
                datum.setText(datum1);
            }
            else datum.setVisibility(View.INVISIBLE);
        }
	    // The id's first character is skipped and the rest is parsed as an int, so "X7" gives team
	    // 7; a non-numeric rest throws NumberFormatException.
	    heim.setText(Constants.getTeamName(Integer.valueOf(mheim[position].substring(1))));
		gast.setText(Constants.getTeamName(Integer.valueOf(mgast[position].substring(1))));
		// A missing score becomes "0" in the caller's array, so a match without goals shows "0:0".
		if (mheimtore[position] == null)
			mheimtore[position]="0";
		if (mgasttore[position] == null)
			mgasttore[position]="0";		
		
		tore.setText(mheimtore[position]+":"+mgasttore[position]);
        // The relative path is built from the raw id, e.g. "X7.png".
        String myJpgPath = mheim[position] + ".png";
	
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inSampleSize = 8;
	
		Bitmap bm = Constants.decodeFile(new File(myJpgPath));
		heimlogo.setImageBitmap(bm);				
		heimlogo.invalidate();
        myJpgPath = mgast[position] + ".png";

		BitmapFactory.Options options1=new BitmapFactory.Options();
		options1.inSampleSize = 8;
	
		bm = Constants.decodeFile(new File(myJpgPath));
		gastlogo.setImageBitmap(bm);				
		gastlogo.invalidate();
	    return view;
	}
	/**
	 * Maps a case-sensitive three-letter English month abbreviation to its two-digit number, e.g.
	 * "Oct" to "10"; any other input returns "".
	 */
	public String convertmonth(String month){
		String monat = "";
		if (month.contentEquals("Jan"))monat="01";
		if (month.contentEquals("Feb"))monat="02";
		if (month.contentEquals("Mar"))monat="03";
		if (month.contentEquals("Apr"))monat="04";
		if (month.contentEquals("May"))monat="05";
		if (month.contentEquals("Jun"))monat="06";
		if (month.contentEquals("Jul"))monat="07";
		if (month.contentEquals("Aug"))monat="08";
		if (month.contentEquals("Sep"))monat="09";
		if (month.contentEquals("Oct"))monat="10";
		if (month.contentEquals("Nov"))monat="11";
		if (month.contentEquals("Dec"))monat="12";
		return monat;
	}
}
