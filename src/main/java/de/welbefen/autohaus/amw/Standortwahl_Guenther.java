/*
 * Lets the user pick one of eight locations whose numbers come from the buttons' layout tags, then
 * acts on the global mode flags in Constants. onCreate themes the screen from HauptMenu.Farbwelt
 * and routes all eight buttons to one onClick. There the tag selects either a colour scheme or, in
 * search mode, a value for Constants.dealerid. A dialog then either writes the tag and scheme into
 * globale_variablen and opens HauptMenu or MeinAutohaus, or the tag is stored in
 * Constants.Terminstandort before returning to the calendar, status or search screen. The location
 * number is never kept in a field; each step reads it again from the clicked view's tag.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Standortwahl_Guenther extends Activity implements View.OnClickListener
	{
	/**
	 * Set only inside the dialog callbacks, just before erstelleDatenbank opens userDB and the
	 * statement runs.
	 */
	String sql;
	SQLiteDatabase userDB;
	Button standort1, standort2, standort3, standort4, standort5, standort6, standort7, standort8;
	/**
	 * Set by onClick outside search mode and read later by the OK callbacks, so it reflects the
	 * last button clicked.
	 */
	String Farbwelt;


	@Override
	protected void onCreate(Bundle savedInstanceState) 
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standortwahl_guenther);

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
    	// HauptMenu.Farbwelt must parse as an integer; the same value selects background, icon,
    	// label colour and all eight button backgrounds.
    	container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    	ImageView im = (ImageView) findViewById(R.id.imageView1);
    	im.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
    	TextView monthNumberLabel = (TextView) findViewById(R.id.monthNumberLabel);
    	monthNumberLabel.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
    	
		standort1 = (Button) findViewById(R.id.standortwahl_1);
		standort2 = (Button) findViewById(R.id.standortwahl_2);
		standort3 = (Button) findViewById(R.id.standortwahl_3);
		standort4 = (Button) findViewById(R.id.standortwahl_4);
		standort5 = (Button) findViewById(R.id.standortwahl_5);
		standort6 = (Button) findViewById(R.id.standortwahl_6);
		standort7 = (Button) findViewById(R.id.standortwahl_7);
		// The eighth choice uses the generic button id rather than the numbered series.
		standort8= (Button) findViewById(R.id.button);
		
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort6.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort7.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort8.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		// All eight buttons share one listener, which tells them apart only by tag, not by id.
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);
		standort7.setOnClickListener(this);
		standort8.setOnClickListener(this);
		

        // The current-location line appears only in plain change mode. On first start, or in
        // calendar, status or search mode, it is invisible but keeps its space.
        if(Constants.firststart!=1 && !Constants.terminkalender_stw && !Constants.statustw && !Constants.suche) 
			{Button change = (Button) findViewById(R.id.button2);
        	change.setText("Aktueller Standort: "+ Constants.getStandortName(HauptMenu.Standort));
			}
		else
			{Button change = (Button) findViewById(R.id.button2);
			change.setVisibility(View.INVISIBLE);
			}
        // If both the search and status flags are set, the status text is applied second and
        // remains.
        if(Constants.suche) ((TextView) findViewById(R.id.monthNumberLabel)).setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
        
        if(Constants.statustw) ((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
		}  

	/**
	 * v is final because the dialog callbacks read its tag again when OK is pressed.
	 */
	public void onClick(final View v)
		{
      	  	// the button's tag (from the layout) is the location number
      	  	int i = Integer.valueOf(String.valueOf(v.getTag())).intValue();
      	  	// Outside search mode, only the colour scheme is derived: tags 16 to 19 and 79 give
      	  	// scheme 5, and tags 20 to 22 give scheme 6. Any other tag leaves Farbwelt as it was.
      	  	if(!Constants.suche)
      	  	{
      		  	switch (i) {
      	        
      	        case 16:
      	        	Farbwelt="5";
      	            break;
      	         
      	        case 17:
      	        	Farbwelt="5";
      	            break;    
      	         
      	        case 18:
      	        	Farbwelt="5";
      	            break;   
      	            
      	        case 19:
      	        	Farbwelt="5";
      	            break;    	    
      	            
      	        case 20:
      	        	Farbwelt="6";
      	            break;
      	            
      	        case 21:
      	        	Farbwelt="6";
      	            break;   
      	            
      	        case 22:
      	        	Farbwelt="6";
      	            break;     
      	            
      	        case 79:
      	        	   Farbwelt="5";
      	            break;  	            
      	          } 
      	  	}
      	  	else 
      	  	{
      	  		// In search mode Farbwelt is not touched; instead, the tag picks the value stored
      	  		// in Constants.dealerid, with tags 16, 17, 18 and 79 sharing one value.
      	  		switch (i) {
      	        
      	        case 16:
      	        	Constants.dealerid="2120076780";
      	            break;
      	         
      	        case 17:
      	        	Constants.dealerid="2120076780";
      	            break;    
      	         
      	        case 18:
      	        	Constants.dealerid="2120076780";
      	            break;   
      	            
      	        case 19:
      	        	Constants.dealerid="1003073";
      	            break;    	    
      	            
      	        case 20:
      	        	Constants.dealerid="2120076781";
      	            break;
      	            
      	        case 21:
      	            	Constants.dealerid="2120076783";
      	            break;   
      	            
      	        case 22:
      	            	Constants.dealerid="2120076778";
      	            break;  
      	            
      	        case 79:
      	            	Constants.dealerid="2120076780";
      	            break;  	            
      	                 }
      	  	}
      	  	
      	// The Flurry session is started on every click, before either branch logs an event.
      	Constants.setflurrykey("YOUR_FLURRY_API_KEY");
      	Constants.startflurry(this);	  		
      	  	
  		// First start: the non-cancellable dialog leaves OK as the only way on. OK clears the
  		// flag, writes the choice and opens HauptMenu.
  		if(Constants.firststart==1)
  			{
  			Constants.logflurry("MeinAutohausAuswaehlen");
  			
		  	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false); 
		  	alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
		  	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() 
		  		{
		  		public void onClick(DialogInterface dialog, int which) 
		  			{
		  	 		alertDialog.dismiss(); 
		  		  	Constants.firststart = 0;
	
					  // Example: tag 20 outside search mode gives "Update globale_variablen set
					  // Standort =20, Farbwelt=6, FirstStart=1". With no WHERE clause, every row
					  // of the table is updated.
					  sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";     
		    			erstelleDatenbank();
		    			// If the database could not be opened, the write is skipped and navigation
		    			// still proceeds.
		    			if (userDB != null)
		    			{
			    			userDB.execSQL(sql);
			    			userDB.close();
		    			}
		  		    	Intent intent = new Intent(Standortwahl_Guenther.this, HauptMenu.class);    
		  		    	startActivity(intent);
		    		    finish();
  			}});
		  		alertDialog.show(); 
  				}	
		  	else if(!Constants.terminkalender_stw && !Constants.statustw && !Constants.suche)
  				{
		  	  		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		  	  	    alertDialog.setTitle("Standort gewechselt");
		  	  	    alertDialog.setCancelable(false); 
		  	  	    alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "+Constants.getStandortName(String.valueOf(v.getTag()))+".");
		  	  	    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() 
		  	  	        {public void onClick(DialogInterface dialog, int which) 
		  	  	        {
		  	  	        	alertDialog.dismiss(); 
		  	  	        	Constants.logflurry("MeinAutohausFestlegen");
		
		    				// The same update as on first start, built from the tag at the moment
		    				// OK is pressed.
		    				sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";     
			  	  			erstelleDatenbank();
			  	  			if (userDB != null)
			  	  			{
				  	  			userDB.execSQL(sql);
				  	  			userDB.close();  	        
			  	  			}
		  	  	        // Only when reached from MeinAutohaus is the in-memory HauptMenu state
		  	  	        // updated too; merkstandort is the tag minus one, so tag 20 gives 19.
		  	  	        // Otherwise only the database changes before HauptMenu opens.
		  	  	        if(Constants.Stwahl_MA) 
		  	  	        	{
		  	  	        	HauptMenu.Standort = String.valueOf(v.getTag());    
		  	  	        	HauptMenu.merkstandort = Integer.valueOf(String.valueOf(v.getTag())).intValue()-1;
		  	  	        	HauptMenu.Farbwelt=Farbwelt;
		  	  		    	// Cleared so that a later change made here does not route back to
		  	  		    	// MeinAutohaus.
		  	  		    	Constants.Stwahl_MA = false;    
		  	  		    	Intent intent = new Intent(Standortwahl_Guenther.this, MeinAutohaus.class);    
		  	  		    	startActivity(intent);
		  	  			    finish();
		  	  	        	}
		  	  	        else 
		  	  	        	{
		  	  	        	Intent intent = new Intent(Standortwahl_Guenther.this, HauptMenu.class);    
		  	  	        	startActivity(intent);
		  	  		    	finish();
		  	  	        	}
		  	  	        
		  	  	        }});
		  	  	    alertDialog.show(); 
		  	  	}
		  	  	else 
		  	  	{
		  	  		// Calendar, status or search mode: the choice is not written to the database,
		  	  		// only kept in Constants.Terminstandort.
		  	  		Constants.Terminstandort=Integer.valueOf(String.valueOf(v.getTag()));
		  	  		
		  	  		// The calendar and status flags are reset before returning. The search flag
		  	  		// stays set while AutoSuche opens, and the dealerid chosen above stays in
		  	  		// Constants.
		  	  		if(Constants.terminkalender_stw)
		  	  		{
		  	  	  		Constants.terminkalender_stw = false;
		  	  	    	Intent intent = new Intent(this, TerminKalender.class);    
		  	  	    	startActivity(intent);
		  	  	    	finish();
		  	  		}
		  	  		if(Constants.statustw)
		  	  		{
		  	  	  		Constants.statustw = false;
		  	  	    	Intent intent = new Intent(this, fahrzeugStatus.class);    
		  	  	    	startActivity(intent);
		  	  	    	finish();
		  	  		}
		  	  		if(Constants.suche)
		  	  		{

		  	  	    	Intent intent = new Intent(this, AutoSuche.class);    
		  	  	    	startActivity(intent);
		  	  	    	finish();
		  	  		}
		  	  	}
		  	  	
		  		}
		  
		
		/**
		 * Closes the Flurry session opened in onClick; any exception is ignored.
		 */
		protected void onStop() 
			{
			super.onStop();
			try {FlurryAgent.onEndSession(this);} 
			catch (Exception e) {};
			}
		   
		/**
		 * Opens the database "Daten" into userDB. On failure the error is only logged and userDB
		 * is null.
		 */
		void erstelleDatenbank()
			{
				  try {userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);} 
				  catch(Exception e) {userDB = null; Log.d("Datenbank", String.valueOf(e.getMessage()));}
			}
			@Override
			protected void onDestroy() 
					{
					   super.onDestroy();
					    System.gc();
					    // Frees the drawables of the container's view tree once the activity is
					    // destroyed.
					    AutohausActivity.unbindDrawables(findViewById(R.id.container));
					}

			@Override
			public void onBackPressed() 
					{
					// While first start is pending, back is ignored, so a location has to be
					// chosen.
					if(Constants.firststart!=1)
						{
					// Calendar mode is checked first. Otherwise, each of the MeinAutohaus, status
					// and search flags that is set is cleared and its screen opened.
					if(Constants.terminkalender_stw) {
  		  		  		Constants.terminkalender_stw = false;
  		  		    	Intent intent = new Intent(this, TerminKalender.class);    
  		  		    	startActivity(intent);
  		  		    	finish();
					}
					else if(Constants.Stwahl_MA || Constants.statustw || Constants.suche)
					{
					if(Constants.Stwahl_MA) {
  			  		Constants.Stwahl_MA = false;
  			    	Intent i2 = new Intent(this, MeinAutohaus.class);    
  			    	startActivity(i2);
  			    	finish();
					}
					if(Constants.statustw) {
  			  		Constants.statustw = false;
  			    	Intent i3 = new Intent(this, fahrzeugStatus.class);    
  			    	startActivity(i3);
  			    	finish();
					}
					if(Constants.suche) {
  			  		Constants.suche = false;
  			    	Intent i4 = new Intent(this, Verkauf.class);    
  			    	startActivity(i4);
  			    	finish();
					}
					}
					else 
				    	{
						// With no mode flag set, back returns to the settings screen without
						// saving anything.
						Intent i1 = new Intent(this, Einstellungen.class);    
				    	startActivity(i1);
				    	finish();
				    	}
						}    
					}
			
			
		}
