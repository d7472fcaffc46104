/*
 * Lets the user pick one of three locations, then acts on the global mode flags in Constants.
 * onCreate themes the screen from HauptMenu.Farbwelt and tags the buttons 1 to 3. onClick maps the
 * tag to a location code and a colour scheme. It then either shows a dialog whose OK writes both
 * into globale_variablen and opens HauptMenu or MeinAutohaus, or, in calendar, status or search
 * mode, stores the location in Constants.Terminstandort and returns to that screen.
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

public class Standortwahl_Freier extends Activity implements View.OnClickListener
{
/**
 * Built inside a dialog callback and run there right after erstelleDatenbank opens userDB.
 */
String sql;
SQLiteDatabase userDB;
Button standort1, standort2, standort3;
/**
 * Standort and Farbwelt are filled by onClick before any dialog appears and read again when OK is
 * pressed, so they hold the last button chosen.
 */
String Standort; 
String Farbwelt;


@Override
protected void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    setContentView(R.layout.standortwahl_freier);

    RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
	// HauptMenu.Farbwelt must be a decimal string, since Integer.valueOf throws otherwise; the
	// same parsed value selects background, icon, label colour and button backgrounds.
	container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
	ImageView im = (ImageView) findViewById(R.id.imageView1);
	im.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
	TextView monthNumberLabel = (TextView) findViewById(R.id.monthNumberLabel);
	monthNumberLabel.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	
    standort1 = (Button) findViewById(R.id.button);
    standort2 = (Button) findViewById(R.id.standortwahl_1);
    standort3 = (Button) findViewById(R.id.standortwahl_2);

	standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	
    standort1.setOnClickListener(this);
    standort2.setOnClickListener(this);
    standort3.setOnClickListener(this);
    
  standort1.setText("Heilbronn Nord - Peugeot");
  standort2.setText("Heilbronn Nord - Citroen");  
  standort3.setText("Heilbronn Süd - Peugeot");  

  // the tag selects the location in onClick
  standort1.setTag("1");
  standort2.setTag("2");  
  standort3.setTag("3");
    // The current-location button shows only in plain change mode: not on first start and with
    // none of the calendar, status or search flags set. Otherwise it is made invisible but keeps
    // its place in the layout.
    if(Constants.firststart!=1 && !Constants.terminkalender_stw && !Constants.statustw && !Constants.suche) 
		{Button change = (Button) findViewById(R.id.button2);
    	change.setText("Aktueller Standort: "+ Constants.getStandortName(HauptMenu.Standort));
		}
    else
    	{Button change = (Button) findViewById(R.id.button2);
		change.setVisibility(View.INVISIBLE);
    	}
    // If both the search and status flags are set, the status text is applied second and remains.
    if(Constants.suche) ((TextView) findViewById(R.id.monthNumberLabel)).setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
    
    if(Constants.statustw) ((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
}

public void onClick(View v)
{
  	// Parses back the tag set in onCreate; a value other than 1 to 3 would leave Standort and
  	// Farbwelt as they were.
  	int i = Integer.valueOf(String.valueOf(v.getTag())).intValue();
  			{
  			// Tags 1 and 2 share location 110 and differ only in colour scheme; tag 3 is location
  			// 111 with scheme 1.
  			switch (i) {
  	        case 1:
  	        	Farbwelt="1";
  				Standort = "110";
  	            break;
  	            
  	        case 2:
  		        	Farbwelt="2";
  					Standort = "110"; 
  		            break;
  		         
  	        case 3:
  		        	Farbwelt="1";
  					Standort = "111"; 
  		            break;    		            
  		          }  
  			}
  	
	// The Flurry session is started on every click, before either branch logs an event.
	Constants.setflurrykey("YOUR_FLURRY_API_KEY");
	Constants.startflurry(this);

  	// First start: the dialog cannot be cancelled, so OK is the only way on. OK clears the flag,
  	// writes the choice and opens HauptMenu.
  	if(Constants.firststart==1)
  	{
		Constants.logflurry("MeinAutohausAuswaehlen");
  	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	alertDialog.setTitle("Benutzer-Daten fehlen ...");
	alertDialog.setCancelable(false);
    alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() 
	{public void onClick(DialogInterface dialog, int which) 
		{
		alertDialog.dismiss(); 
		  Constants.firststart = 0;
		  // Example: tag 3 gives "Update globale_variablen set Standort =111, Farbwelt=1,
		  // FirstStart=1". With no WHERE clause, every row of the table is updated.
		  sql = "Update globale_variablen set Standort ="+ Integer.valueOf(Standort)+", Farbwelt="+Farbwelt+", FirstStart=1";     
			erstelleDatenbank();
			// If the database could not be opened, the write is skipped but navigation still
			// continues.
			if (userDB != null)
			{
				userDB.execSQL(sql);
				userDB.close();
			}
	    	Intent intent = new Intent(Standortwahl_Freier.this, HauptMenu.class);    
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
  	    alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "+Constants.getStandortName(Standort)+".");
  	    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() 
  	        {public void onClick(DialogInterface dialog, int which) 
  	        {
  	        	alertDialog.dismiss(); 
  			  	Constants.logflurry("MeinAutohausFestlegen");
 
    			sql = "Update globale_variablen set Standort ="+ Integer.valueOf(Standort)+", Farbwelt="+Farbwelt+", FirstStart=1";     
	  			erstelleDatenbank();
	  			if (userDB != null)
	  			{
		  			userDB.execSQL(sql);
		  			userDB.close();  	        
	  			}
  	        // Only when reached from MeinAutohaus are the HauptMenu statics updated in memory;
  	        // merkstandort is the location number minus one, so 110 gives 109. Otherwise only the
  	        // database changes before HauptMenu opens.
  	        if(Constants.Stwahl_MA) 
  	        	{
  	        	HauptMenu.Standort = Standort;    
  	        	HauptMenu.merkstandort = Integer.valueOf(Standort).intValue()-1;
  	        	HauptMenu.Farbwelt=Farbwelt;
  		    	Constants.Stwahl_MA = false;    
  		    	Intent intent = new Intent(Standortwahl_Freier.this, MeinAutohaus.class);    
  		    	startActivity(intent);
  			    finish();
  	        	} 
  	        else 
  	        	{
  	        	Intent intent = new Intent(Standortwahl_Freier.this, HauptMenu.class);    
  	        	startActivity(intent);
  		    	finish();
  	        	}
  	        
  	        }});
  	    alertDialog.show(); 
  	}
  	else 
  		{
  		// Calendar, status or search mode: nothing is written to the database, and the location is
  		// kept only in Constants.Terminstandort.
  		Constants.Terminstandort=Integer.valueOf(Standort);
  		// The calendar and status flags are reset before leaving; the search flag stays set here.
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
    * Ends the Flurry session started in onClick; any exception from the call is swallowed.
    */
   protected void onStop() 
   {
    super.onStop();
    try {FlurryAgent.onEndSession(this);} 
    catch (Exception e) {};
   }
   
/**
 * Opens the database "Daten" into userDB. On failure the error is only logged and userDB is null.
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
	    // Releases the drawables held by the container's view tree once the activity is destroyed.
	    System.gc();
	    AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

@Override
public void onBackPressed() 
		{
			// While first start is pending, back does nothing, so a location has to be chosen.
			if(Constants.firststart!=1)
			{
			// Calendar mode is checked first. Otherwise, each of the MeinAutohaus, status and
			// search flags that is set is cleared and its screen opened.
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
				// With no mode flag set, back returns to the settings screen without saving
				// anything.
				Intent i1 = new Intent(this, Einstellungen.class);    
		    	startActivity(i1);
		    	finish();
		    	}
			}    
			}

   
}
