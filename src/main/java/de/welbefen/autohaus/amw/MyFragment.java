/*
 * Shows one month of an appointment calendar as a grid of day cells inside a pager, and lets the
 * user pick a bookable day. onCreate reads the fragment's 1-based page number from its arguments.
 * onCreateView then takes that page's day list and capacity list from the shared TerminKalender
 * data, fills the grid through the inner ImageAdapter, writes the month name and year into a
 * header label, and shows or hides the two arrow images. ImageAdapter colours each day cell green,
 * yellow or red by occupancy and stores on the cell's label either a day|month|year tag, an empty
 * tag or None. A tap reads that tag back and either shows a refusal dialog or writes the date,
 * with dots, into the shared TerminKalender.termin label.
 */
package de.welbefen.autohaus.amw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyFragment extends Fragment {
 
    /**
     * 1-based page number. It selects which of the four day and capacity list pairs is shown, and
     * it indexes the month and year lists at mCurrentPage - 1, so page 1 reads entry 0.
     */
    int mCurrentPage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
	// Fetch arguments from bundle and set the index of the page fragment
		mCurrentPage = getArguments().getInt("current_page", 0);
		}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 	Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.myfragment_layout, container, false);
    
    final GridView grid = (GridView) v.findViewById(R.id.gridview);
    ImageView Links = (ImageView) v.findViewById(R.id.ImageView01);
    ImageView Rechts = (ImageView) v.findViewById(R.id.imageView1);
    final TextView monat = (TextView) v.findViewById(R.id.kennzeichen);
    // The chosen date goes into a label held by TerminKalender rather than into this fragment's
    // own layout, so every page writes to the same field.
    final TextView termin = TerminKalender.termin;
    
    // Returning true for ACTION_MOVE consumes drag events before the GridView handles them, so the
    // grid does not scroll by dragging. Down and up events still reach it and produce item clicks.
    grid.setOnTouchListener(new View.OnTouchListener() { 
        public boolean onTouch(View v, MotionEvent event) { 
            return (event.getAction() == MotionEvent.ACTION_MOVE); 
        } 
    });
    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v,
                int arg2, long arg3) {
            // The tag was set in ImageAdapter.getView. It is None for days that cannot be chosen,
            // an empty string for blank cells, and day|month|year otherwise.
            TextView zahl = (TextView) v.findViewById(R.id.monthNumberLabel);
            String tagtext = zahl.getTag().toString();
            // Unbookable days open a dialog that only its Ok button closes, because
            // setCancelable(false) ignores back presses. Blank cells with an empty tag do nothing.
            // Any other tag such as 07|month|year is shown as 07.month.year.
            if(tagtext.contentEquals("None"))
            {

				final AlertDialog alert = new AlertDialog.Builder(
						v.getContext()).create();
				alert.setTitle("Termin-Auswahl");
				alert.setMessage("Diesen Termin können Sie leider nicht auswählen.");
				alert.setCancelable(false);
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								alert.dismiss();
							}
						});
	    	  
				alert.show();
            }
            else
            if(tagtext.length() != 0)
                termin.setText(tagtext.replace("|", "."));
        	
        }
	    });
    // Pages 1 to 4 pair daysmonth1 to daysmonth4 with getcapacity, getcapacity1, getcapacity2 and
    // getcapacity3. Each adapter receives only its own page's lists.
    if(mCurrentPage == 1)
    {
        grid.setAdapter(new ImageAdapter(getActivity(), TerminKalender.daysmonth1, TerminKalender.data.getcapacity()));
    }
    if(mCurrentPage == 2)
    {
        grid.setAdapter(new ImageAdapter(getActivity(), TerminKalender.daysmonth2, TerminKalender.data.getcapacity1()));
    }
    if(mCurrentPage == 3)
    {
        grid.setAdapter(new ImageAdapter(getActivity(), TerminKalender.daysmonth3, TerminKalender.data.getcapacity2()));
    }
    if(mCurrentPage == 4)
    {

        grid.setAdapter(new ImageAdapter(getActivity(), TerminKalender.daysmonth4, TerminKalender.data.getcapacity3()));
    }
    // The month list holds month numbers as strings. Number 1 maps to Constants.monate[0], so a
    // stored 3 picks the third entry of that array.
    Integer monatzahl = Integer.valueOf(TerminKalender.data.getmonth().get(mCurrentPage - 1));
    String monatstring = Constants.monate[monatzahl-1];
    String yearstring = TerminKalender.data.getyear().get(mCurrentPage - 1);
    monat.setText(monatstring +" " + yearstring);
    // The left arrow is hidden on the first page and the right arrow on page
    // MyFragmentPagerAdapter.PAGE_COUNT. Pages in between show both.
    if(mCurrentPage == 1)
    {
        Links.setVisibility(View.INVISIBLE);
        Rechts.setVisibility(View.VISIBLE);
    }else
    {
        if(mCurrentPage == MyFragmentPagerAdapter.PAGE_COUNT)
        {
            Links.setVisibility(View.VISIBLE);
            Rechts.setVisibility(View.INVISIBLE);
        }else
        {
            Links.setVisibility(View.VISIBLE);
            Rechts.setVisibility(View.VISIBLE);
        }
    }
	return v;
	}
    
    /**
     * Grid adapter for one month. In daten, an empty string is a blank cell and any other entry
     * must be a day number that parses as an integer.
     */
    public class ImageAdapter extends BaseAdapter {

        public static final int ACTIVITY_CREATE = 10;

        Context mContext;
        ArrayList<String> daten, capacities;
        
        public ImageAdapter(Context c, ArrayList<String> news2, ArrayList<String> capacity) 
        {
            mContext = c;
            daten = news2;
            capacities = capacity;
            
        }

        /**
         * One grid cell per entry of daten, blank cells included.
         */
        public int getCount() 
        {
            return daten.size();
        }

        public Object getItem(int position) 
        {
            return null;
        }

        public long getItemId(int position) 
        {
            return 0;
        }


        /**
         * Builds each cell label's text from daten and its tag from that day's occupancy. The
         * click handler in onCreateView later reads that tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            View v = convertView;

            if (convertView == null) 
            {
            	v = View.inflate(mContext, R.layout.fragment_item_icon_text, null);
                
                TextView tv = (TextView) v.findViewById(R.id.monthNumberLabel);
                ImageView hintegrund = (ImageView) v.findViewById(R.id.imageView1);
                tv.setText(daten.get(position));
                String monatzahl = TerminKalender.data.getmonth().get(mCurrentPage -1);
                String yearstring = TerminKalender.data.getyear().get(mCurrentPage - 1);
                // Blank cells get an empty tag, which the click handler ignores.
                if(tv.getText().toString().length() == 0)
                	tv.setTag("");
                if(mCurrentPage == 1 && tv.getText().toString().length() > 0)
                {
                	// The day is zero-padded to two digits, so cell text 7 becomes 07. The page's
                	// day list must therefore hold two-digit strings for the lookup to succeed.
                	String tag = String.format("%02d", Integer.valueOf(tv.getText().toString()));
                    // The day list and the capacity list are read at the same index, so they must
                    // be parallel: entry i of getcapacity belongs to entry i of getday.
                    int tag1 = TerminKalender.data.getday().indexOf(tag);
                    if(tag1 >= 0)
                    {
                    	// Capacity is read as a free percentage and turned into an occupied one,
                    	// so a capacity of 85 gives belegt 15. Below Hrf_gelb the cell is green.
                    	// From Hrf_gelb up to below Hrf_rot it is yellow. Otherwise it is red.
                    	Integer capacity = Integer.valueOf(TerminKalender.data.getcapacity().get(tag1));
                    	int belegt = 100 - capacity;
                    	if(belegt < TerminKalender.Hrf_gelb)
                    	{
                            hintegrund.setImageResource(R.drawable.button_green_482x);
                            // Green and yellow days are bookable and carry the date as
                            // day|month|year, built from this page's month and year strings.
                            tv.setTag(tag + "|" +monatzahl + "|"+ yearstring);
                    	}
                    	else
                    	{
                        	if(belegt < TerminKalender.Hrf_rot)
                        	{
	                            hintegrund.setImageResource(R.drawable.button_yellow_482x);
	                            tv.setTag(tag + "|" +monatzahl + "|"+ yearstring);
                        	}
                        	else
                        	{
                        		// Red days get the None tag, so tapping them opens the refusal
                        		// dialog.
                        		hintegrund.setImageResource(R.drawable.button_red_482x);
                        		tv.setTag("None");
                        	}
                    		
                    	}
                    }
                    else
                    {
                    	// A day shown in the grid but missing from the page's day list is logged
                    	// and tagged like a full day.
                    	Log.d("Tag text", tag);
                    	Log.d("Tag1", String.valueOf(tag1));
                    	tv.setTag("None");
                    }
                }
                // Pages 2, 3 and 4 repeat the page 1 logic against getday1 with getcapacity1,
                // getday2 with getcapacity2, and getday3 with getcapacity3.
                if(mCurrentPage == 2 && tv.getText().toString().length() > 0)
                {
                	String tag = String.format("%02d", Integer.valueOf(tv.getText().toString()));
                    int tag1 = TerminKalender.data.getday1().indexOf(tag);
                    if(tag1 >= 0)
                    {
                    	Integer capacity = Integer.valueOf(TerminKalender.data.getcapacity1().get(tag1));
                    	int belegt = 100 - capacity;
                    	if(belegt < TerminKalender.Hrf_gelb)
                    	{
                            hintegrund.setImageResource(R.drawable.button_green_482x);
                            tv.setTag(tag + "|" +monatzahl + "|"+ yearstring);
                    	}
                    	else
                    	{
                        	if(belegt < TerminKalender.Hrf_rot)
                        	{
	                            hintegrund.setImageResource(R.drawable.button_yellow_482x);
	                            tv.setTag(tag + "|" +monatzahl + "|"+ yearstring);
                        	}
                        	else
                        	{
                        		hintegrund.setImageResource(R.drawable.button_red_482x);
                        		tv.setTag("None");
                        	}
                    		
                    	}
                   }
                   else
                   {
                   	Log.d("Tag text", tag);
                   	Log.d("Tag1", String.valueOf(tag1));
                   	tv.setTag("None");
                   }
                }
                if(mCurrentPage == 3 && tv.getText().toString().length() > 0)
                {
                	String tag = String.format("%02d", Integer.valueOf(tv.getText().toString()));
                    int tag1 = TerminKalender.data.getday2().indexOf(tag);
                    if(tag1 >= 0)
                    {
                    	Integer capacity = Integer.valueOf(TerminKalender.data.getcapacity2().get(tag1));
                    	int belegt = 100 - capacity;
                    	if(belegt < TerminKalender.Hrf_gelb)
                    	{
                            hintegrund.setImageResource(R.drawable.button_green_482x);
                            tv.setTag(tag + "|" +monatzahl + "|"+ yearstring);
                    	}
                    	else
                    	{
                        	if(belegt < TerminKalender.Hrf_rot)
                        	{
	                            hintegrund.setImageResource(R.drawable.button_yellow_482x);
	                            tv.setTag(tag + "|" +monatzahl + "|"+ yearstring);
                        	}
                        	else
                        	{
                        		hintegrund.setImageResource(R.drawable.button_red_482x);
                        		tv.setTag("None");
                        	}
                    		
                    	}
                   }
                   else
                   {
                   	Log.d("Tag text", tag);
                   	Log.d("Tag1", String.valueOf(tag1));
                   	tv.setTag("None");
                   }
                }
                // Last of the four page branches. A page number outside 1 to 4 leaves non-blank
                // cells with no tag at all.
                if(mCurrentPage == 4 && tv.getText().toString().length() > 0)
                {
                	String tag = String.format("%02d", Integer.valueOf(tv.getText().toString()));
                    int tag1 = TerminKalender.data.getday3().indexOf(tag);
                    if(tag1 >= 0)
                    {
                    	Integer capacity = Integer.valueOf(TerminKalender.data.getcapacity3().get(tag1));
                    	int belegt = 100 - capacity;
                    	if(belegt < TerminKalender.Hrf_gelb)
                    	{
                            hintegrund.setImageResource(R.drawable.button_green_482x);
                            tv.setTag(tag + "|" +monatzahl + "|"+ yearstring);
                    	}
                    	else
                    	{
                        	if(belegt < TerminKalender.Hrf_rot)
                        	{
	                            hintegrund.setImageResource(R.drawable.button_yellow_482x);
	                            tv.setTag(tag + "|" +monatzahl + "|"+ yearstring);
                        	}
                        	else
                        	{
                        		hintegrund.setImageResource(R.drawable.button_red_482x);
                        		tv.setTag("None");
                        	}
                    		
                    	}
                   }
                   else
                   {
                   	Log.d("Tag text", tag);
                   	Log.d("Tag1", String.valueOf(tag1));
                   	tv.setTag("None");
                   }
                }
                RelativeLayout layout = (RelativeLayout)v.findViewById(R.id.griditem);
                
            } else { 
                // A recycled convertView is discarded. Calling again with null always takes the
                // inflate branch, so the recursion stops after one level and a fresh cell is
                // returned.
                v = getView(position, null, parent);
            }
           
            return v;
        }

    }
}
