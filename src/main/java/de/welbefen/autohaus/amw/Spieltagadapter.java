/*
 * Supplies the rows of a list of matchdays. Each row is inflated fresh and shows the matchday
 * label from the spieltage array, a heading chosen by the league code, a text from
 * Constants.getSpieltagsdatum, and a coloured dot. getView picks the dot colour by comparing the
 * row's one-based position with a current matchday that it works out by walking a fixed table of
 * cutoff timestamps, with the table selected by Constants.Tickerliga. The datum array sets the row
 * count and the items, while spieltage and the league code decide what is drawn, so spieltage must
 * hold at least as many integer strings as datum has entries. convertmonth turns an English
 * three-letter month abbreviation into a two-digit month number and is not called from getView.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Array adapter over strings; the base class is given datum too, but getCount and getItem are
 * overridden to read mStrings directly rather than the base class storage.
 */
public class Spieltagadapter extends ArrayAdapter<String> {

	   /**
	    * Obtained once from the context in the constructor and reused to inflate every row.
	    */
	   private LayoutInflater mInflater;
	   /**
	    * Matchday labels indexed by row position; getView shows them, tags rows with them and
	    * parses them with Integer.valueOf, so each must be a decimal integer string.
	    */
	   private String[] mspieltage;
	   private String[] mdate;
	   private String[] mdateto;
	   /**
	    * Backing array for getCount and getItem; its length is the number of rows the list asks
	    * for.
	    */
	   private String[] mStrings;
	   private String[] mbild;
	   private String[] mtitle;
	   private String[] mStandort;
	   /**
	    * League code; getView compares it with "1", "2" and "3" to pick the heading and parses it
	    * as an integer for the date lookup, so a null or non-numeric value makes getView throw.
	    */
	   private String mId;
	   /**
	    * Current matchday computed inside getView; being a field, it keeps its last value between
	    * calls and starts at 0, so if Constants.Tickerliga is none of 1, 2 or 3 the earlier value
	    * is used as is.
	    */
	   private int spieltag;
	 
	   /**
	    * Layout inflated for each row; it must contain the ids spieltag_zahl, spieltag_text,
	    * spieltag_datum and spieltag_bild, or the lookups in getView return null.
	    */
	   private int mViewResourceId;

	/**
	 * Hands datum to ArrayAdapter as well as keeping it in mStrings; ctx must be able to supply
	 * the layout inflater service, which is fetched here once.
	 */
	public Spieltagadapter(Context ctx, int viewResourceId, String[] datum, String[] spieltage, String Liga) {
	      super(ctx, viewResourceId, datum);
	      mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      mStrings = datum;
	      mspieltage = spieltage;
	      mId = Liga;
	 
	      mViewResourceId = viewResourceId;
	   }
	 


	 
	   /**
	    * Row count comes from datum, not spieltage; if spieltage is shorter, getView throws
	    * ArrayIndexOutOfBoundsException for the extra positions.
	    */
	   public int getCount() {
	      return mStrings.length;
	   }
	 
	   /**
	    * Returns the datum entry for the row, not the matchday label shown in it.
	    */
	   public String getItem(int position) {
	      return mStrings[position];
	   }
	 
	   /**
	    * Uses the position as the id, so ids follow row order and change if the arrays are
	    * reordered.
	    */
	   public long getItemId(int position) {
	      return position;
	   }
	 
	   /**
	    * Builds a new row on every call and returns it; the work runs in order: set tag and
	    * number, compute the current matchday, colour the dot, then set heading and date text, and
	    * the colour step needs spieltag to be computed first.
	    */
	   public View getView(int position, View convertView, ViewGroup parent) {
	      View view = mInflater.inflate(mViewResourceId, null);
	    
	      // The matchday label becomes the view's tag, so code holding the row can read it back
	      // with getTag.
	      view.setTag(mspieltage[position]);
	 
	      // Each lookup is cast to its widget type; a missing id yields null and the setText or
	      // setImageResource call further down then throws NullPointerException.
	      TextView zahl = (TextView) view.findViewById(R.id.spieltag_zahl);
	      TextView text = (TextView) view.findViewById(R.id.spieltag_text);
	      TextView datum = (TextView) view.findViewById(R.id.spieltag_datum);
	      ImageView bild = (ImageView) view.findViewById(R.id.spieltag_bild);
	        
	        
	        zahl.setText(mspieltage[position]);
	        
	        // Determine the current matchday of the selected league from today's date
	        if (Constants.Tickerliga == 1)
	        {
	        	SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");	
	    		
	    		// Cutoffs are tested in ascending order and the first one that now is not later
	    		// than wins, because compareTo returns a value of 0 or less when now is before or
	    		// equal to the parsed time. Example: if now is after the first two cutoffs but not
	    		// the third, the first two tests give positive values, the third gives a negative
	    		// one, and spieltag becomes 3. With 33 cutoffs, a time after all of them falls
	    		// through to 34. Each literal is parsed with the device's default time zone.
	    		try {
	    			  if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.08.2014 00:00:01")) <= 0)
	    			   spieltag =1;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.09.2014 00:00:01")) <= 0)
	    	    	   spieltag =2;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.09.2014 00:00:01")) <= 0)
	    	    	   spieltag =3;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =4;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =5;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("29.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =6;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("06.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =7;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("20.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =8;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("27.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =9;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("03.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =10;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =11;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("24.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =12;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =13;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =14;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =15;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("18.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =16;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =17;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =18;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("05.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =19;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("09.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =20;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("16.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =21;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =22;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =23;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =24;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =25;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =26;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("05.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =27;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("12.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =28;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("19.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =29;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("26.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =30;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("03.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =31;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =32;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("17.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =33;
	    			  else
	    				spieltag =34;
	    		} catch (ParseException e) {
	    			// A ParseException can only come from one of the literal strings; spieltag
	    			// then keeps its previous value and the row is still drawn.
	    			e.printStackTrace();
	    		}
	        }
	        
	        else if (Constants.Tickerliga == 2)
	        {
	        	try {
	    			// Same scheme as the first league with its own table: 33 cutoffs checked in
	    			// ascending order, then 34 once all have passed.
	    			if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("05.08.2014 00:00:01")) <= 0)
	    			   spieltag =1;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("12.08.2014 00:00:01")) <= 0)
	    	    	   spieltag =2;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("26.08.2014 00:00:01")) <= 0)
	    	    	   spieltag =3;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =4;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("16.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =5;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =6;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("26.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =7;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("30.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =8;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("07.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =9;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("21.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =10;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("28.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =11;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("04.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =12;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("11.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =13;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =14;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =15;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("09.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =16;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =17;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("18.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =18;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("23.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =19;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =20;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("17.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =21;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("23.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =22;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =23;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("09.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =24;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("16.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =25;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("23.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =26;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("06.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =27;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("13.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =28;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("20.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =29;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("27.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =30;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("04.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =31;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("11.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =32;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("18.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =33;
	    			  else
	    				spieltag =34;
	    			  
	    			} catch (ParseException e) {
	    				// On a parse failure spieltag keeps the value from an earlier call.
	    				e.printStackTrace();
	    			}
		       }
	        
	        else if (Constants.Tickerliga == 3)
	        {
	        	try {
	    			// Third league table: 37 cutoffs, so the fallback is 38, and rows below
	    			// position 38 still show gray once every cutoff has passed.
	    			if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("28.07.2014 00:00:01")) <= 0)
	    			   spieltag =1;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("04.08.2014 00:00:01")) <= 0)
	    	    	   spieltag =2;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("07.08.2014 00:00:01")) <= 0)
	    	    	   spieltag =3;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("11.08.2014 00:00:01")) <= 0)
	    		    	   spieltag =4;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.08.2014 00:00:01")) <= 0)
	    		    	   spieltag =5;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("28.08.2014 00:00:01")) <= 0)
	    		    	   spieltag =6;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =7;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =8;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =9;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("21.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =10;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =11;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("29.09.2014 00:00:01")) <= 0)
	    		    	   spieltag =12;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("06.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =13;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("20.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =14;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("27.10.2014 00:00:01")) <= 0)
	    		    	   spieltag =15;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("03.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =16;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =17;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("24.11.2014 00:00:01")) <= 0)
	    		    	   spieltag =18;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =19;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =20;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("14.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =21;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("21.12.2014 00:00:01")) <= 0)
	    		    	   spieltag =22;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =23;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("09.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =24;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("16.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =25;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.02.2015 00:00:01")) <= 0)
	    		    	   spieltag =26;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =27;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =28;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =29;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.03.2015 00:00:01")) <= 0)
	    		    	   spieltag =30;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("05.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =31;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("12.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =32;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("19.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =33;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("26.04.2015 00:00:01")) <= 0)
	    		    	   spieltag =34;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("03.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =35;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =36;
	    			  else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("17.05.2015 00:00:01")) <= 0)
	    		    	   spieltag =37;
	    			  else
	    				spieltag =38;
	    			  
	    			} catch (ParseException e) {
	    				// As in the other branches, a parse failure only prints the trace and
	    				// leaves spieltag unchanged.
	    				e.printStackTrace();
	    			}
		       }
	        
	        // Colour depends on the row position, not on the label in mspieltage, so the two agree
	        // only when spieltage lists 1, 2, 3 and so on in order. Example with spieltag 5:
	        // position 5 gives 6 > 5, green; position 4 gives 5 == 5, red; position 0 gives 1 < 5,
	        // gray. Exactly one of the three branches matches for any integers.
	        if (position+1 > spieltag)
	        {
	        	bild.setImageResource(R.drawable.button_green_32);
	        }
	        else if (position+1 < spieltag)
	        {
	        	// Rows before the current matchday get the gray image.
	        	bild.setImageResource(R.drawable.button_gray_32);
	        }
	        else if (position+1 == spieltag)
	        {
	        	// Only the row whose one-based position equals spieltag gets the red image.
	        	bild.setImageResource(R.drawable.button_red_32);
	        }
	        
	        
	        
	        // The heading is chosen by mId, while the colour above was chosen by
	        // Constants.Tickerliga, so the two follow separate settings; a code other than "1",
	        // "2" or "3" leaves the text the layout already had.
	        if (mId.contentEquals("1"))
	        {
		        text.setText(mspieltage[position]+ ". Spieltag der Bundesliga");
	        }
	        else if (mId.contentEquals("2"))
	        {
	        	text.setText(mspieltage[position]+ ". Spieltag der 2.Bundesliga");
	        }
	        else if (mId.contentEquals("3"))
	        {
	        	text.setText(mspieltage[position]+ ". Spieltag der 3.Liga");
	        }
	        
	        // Both the label and the league code go through Integer.valueOf, so a non-numeric
	        // value throws NumberFormatException and no row is returned. Example: label "7" with
	        // league "2" passes 7 and 2.
	        datum.setText(Constants.getSpieltagsdatum(Integer.valueOf(mspieltage[position]), Integer.valueOf(mId)));
	        
	 
	      return view;
	   }
	   
	   
	   
	   /**
	    * Maps an exact, case-sensitive English abbreviation to a zero-padded month number.
	    * Example: "Oct" matches only the tenth test and returns "10". Input such as "oct" or
	    * "October" matches none and returns the empty string, and null makes the first
	    * contentEquals throw NullPointerException.
	    */
	   public String convertmonth(String month)
		{
		   String monat = "";
			
			// The tests are separate ifs rather than else-ifs, so all twelve run for every call;
			// at most one can match because the abbreviations differ.
			if (month.contentEquals("Jan"))
				monat = "01";
			if (month.contentEquals("Feb"))
				monat = "02";
			if (month.contentEquals("Mar"))
				monat = "03";
			if (month.contentEquals("Apr"))
				monat = "04";
			if (month.contentEquals("May"))
				monat = "05";
			if (month.contentEquals("Jun"))
				monat = "06";
			if (month.contentEquals("Jul"))
				monat = "07";
			if (month.contentEquals("Aug"))
				monat = "08";
			if (month.contentEquals("Sep"))
				monat = "09";
			if (month.contentEquals("Oct"))
				monat = "10";
			if (month.contentEquals("Nov"))
				monat = "11";
			if (month.contentEquals("Dec"))
				monat = "12";
			
			// Returns the initial empty string when no abbreviation matched, so callers must check
			// for an empty result before using it as a month.
			return monat;

		}
}
