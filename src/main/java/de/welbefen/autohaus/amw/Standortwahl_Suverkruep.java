/*
 * Lets the user pick one of four locations, tagged 103 to 106, and serves several callers. Static
 * flags in `Constants` tell it which caller it serves: first start (`firststart == 1`), changing
 * the "Mein Autohaus" location, the appointment calendar (`terminkalender_stw`), vehicle status
 * (`statustw`) or search (`suche`). The callers set these flags before opening the screen, and
 * they steer the caption, the tap handling and the Back handling. On first start or a location
 * change, the choice and the colour scheme are written to the `globale_variablen` table, and the
 * user returns to the main menu or "Mein Autohaus". In the other modes the tag is stored in
 * `Constants.Terminstandort` and the calendar or status screen opens. In search mode a web page
 * for the location opens instead. Each flag is reset when its mode is left, so a stale mode does
 * not carry over to the next opening.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Standortwahl_Suverkruep extends Activity implements View.OnClickListener{
	Button standort1, standort2, standort3, standort4;
	SQLiteDatabase userDB;
	String sql, Farbwelt;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standortwahl_suverkruep);
        
        RelativeLayout x= (RelativeLayout)this.findViewById(R.id.container);
        x.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    	ImageView imageView = (ImageView)this.findViewById(R.id.imageView1);
        imageView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        ((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        
        standort1=(Button) findViewById(R.id.button);
        standort2=(Button) findViewById(R.id.standortwahl_1);
        standort3=(Button) findViewById(R.id.standortwahl_2);
        standort4=(Button) findViewById(R.id.standortwahl_3);
        
        // Every button gets the selection background of the current colour scheme from
        // `HauptMenu.Farbwelt`.
        standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        
        standort1.setOnClickListener(this);
        standort2.setOnClickListener(this);
        standort3.setOnClickListener(this);
        standort4.setOnClickListener(this);
        
        standort1.setText("Kiel");
        standort2.setText("Neumünster");
        standort3.setText("Rendsburg");
        standort4.setText("Flensburg");
        
        // In first start, calendar, status or search mode the "current location" button is hidden
        // (4 is `View.INVISIBLE`). Only the plain location change shows which location is current
        // now.
        if (Constants.firststart == 1 || Constants.terminkalender_stw || Constants.statustw || Constants.suche)
        {
        	Button button = (Button) findViewById(R.id.button2);
        	button.setVisibility(4);
        	
        }
        else
        	((Button) findViewById(R.id.button2)).setText("Aktueller Standort: " + Constants.getStandortName(HauptMenu.Standort));
        
        if (Constants.suche) ((TextView) findViewById(R.id.monthNumberLabel)).setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
        // This runs after the search caption, so if both `suche` and `statustw` are set, the
        // status caption is the one shown.
        if (Constants.statustw) ((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
    }

    public void onClick(View v) {
    	
    // Every one of the four tags maps to colour scheme "3". In search mode, or for any other tag,
    // `Farbwelt` keeps its earlier value, which is null until a first non-search tap.
    if (!Constants.suche) {
    	switch (Integer.valueOf(String.valueOf(v.getTag())))
    	{
    	case 103: Farbwelt = "3";
    		break;
    	case 104: Farbwelt = "3";
    		break;
    	case 105: Farbwelt = "3";
    		break;  	    		
    	case 106: Farbwelt = "3";
    		break;
    	}
    }
    	// The Flurry key is set and a session is started on every tap, before the mode is chosen.
    	Constants.setflurrykey("YOUR_FLURRY_API_KEY");
    	Constants.startflurry(this);
    
    	// The first-start dialog cannot be cancelled, so OK is the only way on. That tap resets
    	// `firststart`, stores the location, and sends the user to the main menu.
    	if(Constants.firststart == 1) {
    		Constants.logflurry("MeinAutohausAuswaehlen");
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK" ,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					alertDialog.dismiss();
					Constants.firststart = 0;
					
					//Datenbank schreiben
					sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag())) + ", " +"Farbwelt=" +Farbwelt+", FirstStart=1";
			    
					// `erstelleDatenbank` sets `userDB` to null on failure, so this check skips
					// the write instead of crashing. For tag 104 the statement is "Update
					// globale_variablen set Standort =104, Farbwelt=3, FirstStart=1". Because
					// there is no WHERE, every row of the table is updated.
					erstelleDatenbank();
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
			        
			        Intent intent = new Intent(Standortwahl_Suverkruep.this, HauptMenu.class);
			        startActivity(intent);
			        finish();	
					
				}
			});
			alertDialog.show();	
    		
    	}
    	else 	if (!Constants.terminkalender_stw && !Constants.statustw && !Constants.suche) {
	    
	    	// Plain location change: the dialog names the new location, and the write and
	    	// navigation happen only after OK is tapped.
	    	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun " +
					Constants.getStandortName(String.valueOf(v.getTag())) + ".");
			
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK" ,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					alertDialog.dismiss();
					
			  		Constants.logflurry("MeinAutohausFestlegen");
					
			  		//Datenbank schreiben
					sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag())) + ", " +"Farbwelt=" +Farbwelt+", FirstStart=1";
			        erstelleDatenbank();
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
			    
					// Aufgerufen aus "Mein Autohaus": Standort übernehmen und dorthin zurück
					if (Constants.Stwahl_MA) {
						// When opened from "Mein Autohaus", the static fields of `HauptMenu` are
						// updated in memory so the new location applies without reloading from the
						// database. `merkstandort` is the tag minus one, for example 103 gives
						// 102. `Stwahl_MA` is cleared so the next opening is not treated as coming
						// from there.
						HauptMenu.Standort = String.valueOf(v.getTag());
				        HauptMenu.setEmails(String.valueOf(v.getTag()));
				        HauptMenu.merkstandort = Integer.valueOf(String.valueOf(v.getTag())) - 1;
				        HauptMenu.Farbwelt = Farbwelt;
						Constants.Stwahl_MA = false;

				        Intent intent2 = new Intent(Standortwahl_Suverkruep.this, MeinAutohaus.class);
				        startActivity(intent2);
				        finish();
					}
					else {
						Intent intent2 = new Intent(Standortwahl_Suverkruep.this, HauptMenu.class);
						startActivity(intent2);
					    finish();
					}	 
				}// OnClick
			});
			alertDialog.show(); 
    	}
    	else {
    		// Calendar, status and search mode all store the tag here before branching. Each flag
    		// is cleared before its screen starts, so that screen is not steered back into this
    		// chooser mode.
    		Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
    		if (Constants.terminkalender_stw) {
    			Constants.terminkalender_stw = false;
    			startActivity(new Intent(this, TerminKalender.class));
    			finish();
    		}
    		if (Constants.statustw) {
    			Constants.statustw = false;
    			startActivity(new Intent(this, fahrzeugStatus.class));
    			finish();
    		}
    		if (Constants.suche) {
    			// Each tag opens its own web page through an `ACTION_VIEW` intent. In this branch
    			// the activity is not finished, so it stays on the stack below the browser.
    			switch (Integer.valueOf(String.valueOf(v.getTag())))
    			{
    			case 103: Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/DEALER-ONE#ses"));
    					  startActivity(intent);
    					break;
    			case 104:
    				Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/DEALER-TWO#ses"));
    		    	startActivity(intent1);
    					break;
    			case 105: Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/DEALER-THREE#ses"));
    				 	  startActivity(intent2);
    					break;  	    		
    			case 106: Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/DEALER-FOUR#about"));
    					startActivity(intent3);
    					break;
    			}
    		}
    	}
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    	// Any exception from ending the Flurry session is swallowed so that stopping the activity
    	// cannot fail because of it.
    	try 
        {
    		FlurryAgent.onEndSession(this);
        }
    	catch (Exception error)
    	{
    		
    	}
    }
    
    /**
     * Unlike a plain log call, this version sets `userDB` to null on failure. It also uses
     * `String.valueOf`, so a null exception message is logged as "null" instead of throwing.
     */
    void erstelleDatenbank()
  	{
  		try {
  			userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);

  		} catch (Exception error) {
  			userDB = null;
  			Log.d("Datenbank", String.valueOf(error.getMessage()));
  		}
  	}
  	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	System.gc();
    	AutohausActivity.unbindDrawables(findViewById(R.id.container));
    }
    
    @Override
    public void onBackPressed() {
			// On first start Back does nothing, and `super.onBackPressed()` is never called, so a
			// location must be picked. Otherwise Back returns to the screen that opened the
			// chooser and clears that screen's flag. Without any flag it goes to `Einstellungen`.
			if (Constants.firststart != 1) {
				
				if (Constants.terminkalender_stw ) {
        			Constants.terminkalender_stw = false;
        			startActivity(new Intent(this, TerminKalender.class));
        			finish();
				}
    			else if (Constants.Stwahl_MA || Constants.statustw || Constants.suche) 	  {
    				// `Stwahl_MA`, `statustw` and `suche` are checked one after another, not as
    				// alternatives. If several are set, each starts its own screen.
    				if (Constants.Stwahl_MA) {
	    				Constants.Stwahl_MA = false;
	    				startActivity(new Intent(this, MeinAutohaus.class));
	    				finish();
    				}
	        		if (Constants.statustw) {
        				Constants.statustw = false;
        				startActivity(new Intent(this, fahrzeugStatus.class));
        				finish();
        			}
        			if (Constants.suche) {
        				Constants.suche = false;
        				startActivity(new Intent(this, Verkauf.class));
        				finish();
        			}
				}
 				else {
    		    	startActivity(new Intent(this, Einstellungen.class));
    				finish();
				}
				
			}

    	}
    
}
