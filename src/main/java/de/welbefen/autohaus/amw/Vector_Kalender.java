/*
 * Shows one month page of an appointment calendar as a grid of day cells coloured by booking
 * capacity. A tap on a free day writes that date into a shared text view of Vector_TerminKalender.
 * The page number comes from the fragment arguments and picks one of four month buckets held in
 * static Vector_TerminKalender fields: the cell texts (daysmonth1 to daysmonth4) and the parsed
 * day, capacity, month and year lists in data. ImageAdapter builds each cell and stores in its
 * label tag either the date as "day|month|year", "None" for a day that cannot be chosen, or an
 * empty string for a blank cell. The click listener acts only on that tag.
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
import android.widget.TextView;

import java.util.ArrayList;

public class Vector_Kalender extends Fragment
{
	/**
	 * Page number from 1 to 4. It selects the month bucket and, minus one, the index into the
	 * month and year lists.
	 */
	int mCurrentPage;
	
	@Override 
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// The fragment must be created with an arguments bundle. A missing key gives 0, which
		// matches none of the four pages.
		mCurrentPage = this.getArguments().getInt("current_page", 0);
	}
	
	@Override 
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container, 
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.myfragment_layout, 
				container, 
				false);
		// Get the GridView
		GridView grid = (GridView)v.findViewById(R.id.gridview);
		
		ImageView Links=(ImageView)v.findViewById(R.id.ImageView01);
	    ImageView Rechts=(ImageView)v.findViewById(R.id.imageView1);
	    TextView monat=(TextView)v.findViewById(R.id.kennzeichen);
	    // The chosen date is written into this static view owned by Vector_TerminKalender, so that
	    // view must exist before any cell is clicked.
	    final TextView termin=Vector_TerminKalender.termin;
	    
		// Consuming ACTION_MOVE keeps the grid from scrolling. Returning false for other actions
		// lets taps reach the item click listener.
		grid.setOnTouchListener(new View.OnTouchListener()
		{
			 public boolean onTouch(View v, MotionEvent event)
             {   
				 
				 if (event.getAction() == MotionEvent.ACTION_MOVE)
                 {
                     //Do Nothing

                     return true;
                 }

                 return false;
             }             
		});
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(
					AdapterView<?> arg0,
					View v, 
					int arg2, 
					long arg3) {
				
				TextView zahl=(TextView)v.findViewById(R.id.monthNumberLabel);
     	       	// The tag is what ImageAdapter.getView stored: "None", an empty string for a blank
     	       	// cell, or a date such as "07|03|2015".
     	       	String tagtext= zahl.getTag().toString(); 
     	       								
     	       	
     	       	// Red days, and numbered days missing from the parsed list, are tagged "None" and
     	       	// only raise this dialog.
     	       	if (tagtext.contentEquals("None") )
      	       	{
      	       		
     	       		// The dialog is not cancelable, so the Ok button is the only way to close it.
     	       		final AlertDialog alert = new AlertDialog.Builder(v.getContext()).create();
     	       		alert.setTitle("Termin-Auswahl");
     	       		alert.setMessage("Diesen Termin können Sie leider nicht auswählen.");
     	       		alert.setCancelable(false);
     	       		
     	       		alert.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok", new DialogInterface.OnClickListener()
     	       		{  
					  public void onClick(DialogInterface dialog, int which) {  
						  alert.dismiss();   
					  }});
     	       		alert.show();
      	       	}
      	       	else{
     	       		// Blank filler cells carry an empty tag and are ignored. A date tag such as
     	       		// "07|03|2015" is shown as "07.03.2015".
     	       		if (tagtext.length() != 0){
     	       			
		                 termin.setText(tagtext.replace("|", "."));     	       		            	 
         	       	}  	       		
      	       	}	       	
     	       	
			}		
		});
		
		// Each page binds the cell texts of its own month. No adapter is set for any other page
		// number.
		if (mCurrentPage==1)
		{
		    grid.setAdapter(new ImageAdapter(getActivity(),Vector_TerminKalender.daysmonth1, Vector_TerminKalender.data.getcapacity()));
		}
		
		if (mCurrentPage==2)
		{
		    grid.setAdapter(new ImageAdapter(getActivity(),Vector_TerminKalender.daysmonth2, Vector_TerminKalender.data.getcapacity1()));
		}
		
		if (mCurrentPage==3)
		{
			grid.setAdapter(new ImageAdapter(getActivity(),Vector_TerminKalender.daysmonth3, Vector_TerminKalender.data.getcapacity2()));
		}
		
		if (mCurrentPage==4)
		{
			grid.setAdapter(new ImageAdapter(getActivity(),Vector_TerminKalender.daysmonth4, Vector_TerminKalender.data.getcapacity3()));
		}					
		
		 // The month string of this page, for example "03", becomes 3 and picks
		 // Constants.monate[2], so stored months must be numbers from 1 to 12.
		 Integer monatzahl=Integer.valueOf(Vector_TerminKalender.data.getmonth().get(mCurrentPage-1));		   
		 String monatstring=Constants.monate[monatzahl-1];
		 String yearstring=Vector_TerminKalender.data.getyear().get(mCurrentPage-1);
		 
		 monat.setText(monatstring + " " + yearstring);
		 
		 // Page 1 is tested first, so even when PAGE_COUNT is 1 the right arrow stays visible.
		 // Otherwise the left arrow is hidden only on the first page and the right arrow only on
		 // the last.
		 if (mCurrentPage==1)
         {
			 Links.setVisibility(View.INVISIBLE);       
			 Rechts.setVisibility(View.VISIBLE);       
         }
         else if (mCurrentPage==Vector_Adapter.PAGE_COUNT )
         {
        	 Links.setVisibility(View.VISIBLE);
        	 Rechts.setVisibility(View.INVISIBLE);
         }
         else
         {
        	Links.setVisibility(View.VISIBLE);
       	    Rechts.setVisibility(View.VISIBLE);
         }        
		
        return v;
	}
	
	/**
	 * Grid adapter for one month page. daten holds one text per grid cell, either a day number or
	 * an empty string for a filler cell, and getCount returns its size. Each cell's background and
	 * tag come from the static data in Vector_TerminKalender, read through the outer fragment's
	 * mCurrentPage.
	 */
	public class ImageAdapter extends BaseAdapter
	{  
		public static final int ACTIVITY_CREATE=10;
		Context mContext;
		ArrayList<String> daten;
		ArrayList<String> capacities;
	
		public ImageAdapter(Context c,ArrayList<String> daten,ArrayList<String> capacities)
		{  
			mContext=c;
			this.daten=daten;
			this.capacities=capacities;
		}
	
		@Override
		public int getCount()
		{  
			return daten.size();
		}
	
		@Override
		public Object getItem(int position)
		{  
			return null;
		}
	
		@Override
		public long getItemId(int position)
		{  
			return 0;		
		}
		
		/**
		 * A cell is only filled when it is inflated fresh, so a passed convertView is not reused:
		 * a fresh cell is made for it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{  
			String tag=null;
			int tag1=0;
			
		    View v=null;
		    
		    if (convertView==null)
		    {    		    	
		    	v = View.inflate(mContext,R.layout.fragment_item_icon_text,null);
		  	
		    	TextView zahl=(TextView)v.findViewById(R.id.monthNumberLabel);	    	
	    		ImageView hintegrund=(ImageView)v.findViewById(R.id.imageView1);
	        	zahl.setText(daten.get(position));
	        	
	        	// Month and year of this page, used as stored (for example "03" and "2015") inside
	        	// the date tag.
	        	String monatzahl=Vector_TerminKalender.data.getmonth().get(mCurrentPage-1);
		 	String yearstring=Vector_TerminKalender.data.getyear().get(mCurrentPage-1);
		 	
		 	
		 	// Empty cells get an empty tag, which the click listener ignores.
		 	if (zahl.getText().toString().length()==0)
    			{
				zahl.setTag("");
    			}
		 	
	        	// The four page blocks below differ only in which day and capacity lists they
	        	// read, buckets 0 to 3.
	        	if (mCurrentPage==1)
	        	{
	        		if (zahl.getText().toString().length()>0 )
	        		{        			
	        			// The cell number is padded to two digits, so "7" becomes "07" to match
	        			// the parsed day strings. Its index in the day list is also the index of
	        			// its capacity, because both lists are filled in step.
	        			tag=String.format("%02d", Integer.valueOf(zahl.getText().toString()));
	        			tag1=Vector_TerminKalender.data.getday().indexOf(tag);
	        			
	        			if (tag1>=0)
	        			{
	        				Integer capacity=Integer.valueOf(Vector_TerminKalender.data.getcapacity().get(tag1));
	        				
		       				// Capacity 3 gives green and 2 gives yellow, and both stay selectable.
		       				// Any other value gives red and the "None" tag.
		       				if (capacity==3)
							{
		       					hintegrund.setImageResource(R.drawable.button_green_482x);
		       					zahl.setTag(tag+"|"+monatzahl+"|"+yearstring);
							}   	
							else if  (capacity==2)
							{						
								hintegrund.setImageResource(R.drawable.button_yellow_482x);
								zahl.setTag(tag+"|"+monatzahl+"|"+yearstring);
							}
							else 
							{
								hintegrund.setImageResource(R.drawable.button_red_482x);
								zahl.setTag("None");
							} 	 	        				
	        			}
	        			else
	        			{
	        				// A numbered cell with no parsed entry for that day is logged and made
	        				// unselectable.
	        				Log.d("Tag text",tag);
		        			Log.d("Tag1",String.valueOf(tag1));
		        			
	        				zahl.setTag("None");
	        			}
	        		}
	        	}	       		       	  			
	        	if (mCurrentPage==2)
	        	{
	        		if (zahl.getText().toString().length()>0 )
	        		{        			
	        			tag=String.format("%02d", Integer.valueOf(zahl.getText().toString()));
	        			// Same steps as page 1, against the second month's lists getday1 and
	        			// getcapacity1.
	        			tag1=Vector_TerminKalender.data.getday1().indexOf(tag);
	        			
	        			if (tag1>=0)
	        			{
	        				Integer capacity=Integer.valueOf(Vector_TerminKalender.data.getcapacity1().get(tag1));
	        				
		       				if (capacity==3)
							{
		       					hintegrund.setImageResource(R.drawable.button_green_482x);
		       					zahl.setTag(tag+"|"+monatzahl+"|"+yearstring);
							}   	
							else if  (capacity==2)
							{						
								hintegrund.setImageResource(R.drawable.button_yellow_482x);
								zahl.setTag(tag+"|"+monatzahl+"|"+yearstring);
							}
							else 
							{
								hintegrund.setImageResource(R.drawable.button_red_482x);
								zahl.setTag("None");
							} 	            
	        				
	        			}
	        			else
	        			{
	        				Log.d("Tag text",tag);
		        			Log.d("Tag1",String.valueOf(tag1));
		        			
	        				zahl.setTag("None");
	        			}
	        		}
	        	}	      
	        	
	        	if (mCurrentPage==3)
	        	{
	        		if (zahl.getText().toString().length()>0 )
	        		{        			
	        			tag=String.format("%02d", Integer.valueOf(zahl.getText().toString()));
	        			// Same steps as page 1, against the third month's lists getday2 and
	        			// getcapacity2.
	        			tag1=Vector_TerminKalender.data.getday2().indexOf(tag);
	        			
	        			if (tag1>=0)
	        			{
	        				Integer capacity=Integer.valueOf(Vector_TerminKalender.data.getcapacity2().get(tag1));
	        				
		       				if (capacity==3)
							{
		       					hintegrund.setImageResource(R.drawable.button_green_482x);
		       					zahl.setTag(tag+"|"+monatzahl+"|"+yearstring);
							}   	
							else if  (capacity==2)
							{						
								hintegrund.setImageResource(R.drawable.button_yellow_482x);
								zahl.setTag(tag+"|"+monatzahl+"|"+yearstring);
							}
							else 
							{
								hintegrund.setImageResource(R.drawable.button_red_482x);
								zahl.setTag("None");
							} 	            
	        				
	        			}
	        			else
	        			{
	        				Log.d("Tag text",tag);
		        			Log.d("Tag1",String.valueOf(tag1));
		        			
	        				zahl.setTag("None");
	        			}
	        		}
	        	}	   		       	  			
	        	if (mCurrentPage==4)
	        	{
	        		if (zahl.getText().toString().length()>0 )
	        		{        			
	        			tag=String.format("%02d", Integer.valueOf(zahl.getText().toString()));
	        			// Same steps as page 1, against the fourth month's lists getday3 and
	        			// getcapacity3.
	        			tag1=Vector_TerminKalender.data.getday3().indexOf(tag);
	        			
	        			if (tag1>=0)
	        			{
	        				Integer capacity=Integer.valueOf(Vector_TerminKalender.data.getcapacity3().get(tag1));
	        				
		       				if (capacity==3)
							{
		       					hintegrund.setImageResource(R.drawable.button_green_482x);
		       					zahl.setTag(tag+"|"+monatzahl+"|"+yearstring);
							}   	
							else if  (capacity==2)
							{						
								hintegrund.setImageResource(R.drawable.button_yellow_482x);
								zahl.setTag(tag+"|"+monatzahl+"|"+yearstring);
							}
							else 
							{
								hintegrund.setImageResource(R.drawable.button_red_482x);
								zahl.setTag("None");
							} 	            
	        				
	        			}
	        			else
	        			{
	        				Log.d("Tag text",tag);
		        			Log.d("Tag1",String.valueOf(tag1));
		        			
	        				zahl.setTag("None");
	        			}
	        		}
	        	}    			
		    } 
		    else
		    {
		    	v = getView(position, null, parent);
		    }		  		
		  
		    
		    return v;	   			    
		 }
	}
}
