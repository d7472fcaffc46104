/*
 * List adapter for a service-selection screen. It shows each section name as a header row,
 * followed by checkbox rows for the services in that group. The constructor flattens the static
 * Vector_ServiceTermin data into two parallel lists: display strings marked with a "-Section" or
 * "-Checkboxxx" suffix, and their codes. getView picks the row layout by the suffix and sets each
 * box from the matching service status. Clicks write "1" or "0" back into that status list, so the
 * checked state survives rows being rebuilt.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Vector_Serviceadapter extends ArrayAdapter<String> implements View.OnClickListener 
{

    private LayoutInflater mInflater;
    private ArrayList<String> mStrings;
    private ArrayList<String> mCode;
    private Context mCtx;
    private int mViewResourceId;
    private Activity mact;
    private int mViewHeaderView;
    private int anzahl;

    public Vector_Serviceadapter(Context ctx, Activity act, int viewResourceId)
    {
        super(ctx, viewResourceId);

        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        mCtx = ctx;
        mact=act;
        mViewResourceId = viewResourceId;
        mViewHeaderView = R.layout.servicefestlegen_header;
        
    	mStrings = new ArrayList<String>();
    	mCode = new ArrayList<String>();
                
        // The count is services plus sections. It equals the number of rows built below only if
        // every service's group description matches exactly one section name.
        anzahl=Vector_ServiceTermin.data.getVector_serviceCode().size()+Vector_ServiceTermin.Sectionlist.size();
        
        int anzahlsections=Vector_ServiceTermin.Sectionlist.size();
        
		// For sections "A" and "B" with service x in A and y in B, the rows are "A-Section",
		// "x-Checkboxxx", "B-Section", "y-Checkboxxx". mCode holds the section code for a header
		// and the service code for a service.
		for (int i=0;i<anzahlsections;i++)
		{			
			mStrings.add(Vector_ServiceTermin.Sectionlist.get(i)+"-Section");
			mCode.add(Vector_ServiceTermin.Sectioncode.get(i));
			for (int j=0;j<Vector_ServiceTermin.data.getVector_serviceDescription().size();j++)
			{
   				if (Vector_ServiceTermin.Sectionlist.get(i).contentEquals(Vector_ServiceTermin.data.getVector_groupDescription().get(j)))
   				{
					mStrings.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(j)+"-Checkboxxx");
					mCode.add(Vector_ServiceTermin.data.getVector_serviceCode().get(j));
   				}
			}	
		}
    }

   
    @Override
    public int getCount()
    {
    	return anzahl; 
    }

    
    @Override
    public long getItemId(int position) 
    {
        return position;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
       
		 
		// Each call inflates a new row, so convertView is never reused.
		if (mStrings.get(position).contains("-Section"))
        {       	
        	view=mInflater.inflate(mViewHeaderView, null);
        	
        	TextView tv=(TextView)view.findViewById(R.id.monthNumberLabel);
        	tv.setText(mStrings.get(position).replace("-Section", ""));   	    
        }
		else
		{
			CheckBox cb=null;
		
			view=mInflater.inflate(mViewResourceId, null);
			cb=(CheckBox)view.findViewById(R.id.datum8);
 
			ImageView image36 = (ImageView) view.findViewById(R.id.widget36);
			// The marker image and checkbox drawable follow the colour scheme number in
			// HauptMenu.Farbwelt.
			final int auswahlpersonal=Constants.getauswahlpersonal(Integer.valueOf(HauptMenu.Farbwelt));
			image36.setImageResource(auswahlpersonal);
			
			final int checkmarkbox=Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue());
        
			cb.setButtonDrawable(checkmarkbox);
        
       
			cb.setClickable(true);	
			cb.setText(mStrings.get(position).replace("-Checkboxxx", ""));		
			// The tag carries the service code that onClick uses to find the status to change.
			cb.setTag(mCode.get(position));
	
			int countz=Vector_ServiceTermin.data.getVector_serviceCode().size()-1;
			for (int z=0;z<=countz;z++)
			{
				if (mCode.get(position).contentEquals(Vector_ServiceTermin.data.getVector_serviceCode().get(z)))
				{
					// The box is checked only when the status is exactly "1".
					if (Vector_ServiceTermin.data.getVector_serviceStatus().get(z).contentEquals("1"))
					{
						cb.setChecked(true);
					}
				    else
					{
						cb.setChecked(false);
					}	
				}		   
			}
        
			cb.setOnClickListener(this);	
			}
        return view;
    }
    
    @Override
    public void onClick(View v)
    {
    	if (v.getId() == R.id.datum8)
    	{
    		// The view passed in is the checkbox itself, so findViewById on it returns the same
    		// box.
    		CheckBox cb=(CheckBox)v.findViewById(R.id.datum8);    	
    		
    		int countz=Vector_ServiceTermin.data.getVector_serviceCode().size()-1;
	         for (int z=0;z<=countz;z++)
	         {
	    			// Every service entry with this code gets the new status.
	    			if (cb.getTag().toString().contentEquals(Vector_ServiceTermin.data.getVector_serviceCode().get(z)))
	    			{
	    				if (cb.isChecked())
	    				{
	    					Vector_ServiceTermin.data.getVector_serviceStatus().set(z, "1");
	    				}
	    				else
	    				{
	    					Vector_ServiceTermin.data.getVector_serviceStatus().set(z, "0");
	    				}	          							 
	    			}		   
	    	   }
		}
    }
}
