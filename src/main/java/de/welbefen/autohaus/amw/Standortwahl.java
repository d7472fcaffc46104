/*
 * Lets the user pick one of eight locations, then either saves it with a matching colour scheme
 * into the local "Daten" database or passes it on to the appointment calendar or vehicle-status
 * screen. Which path runs depends on static flags in Constants (firststart, terminkalender_stw,
 * statustw, Stwahl_MA), which are read here and cleared as the activity leaves. onCreate themes
 * the layout from HauptMenu.Farbwelt and routes every button to onClick, which reads the clicked
 * button's tag as the location number. Saving first opens the database into userDB through
 * erstelleDatenbank, then runs one update and closes it.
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

public class Standortwahl extends Activity implements View.OnClickListener {
	SQLiteDatabase userDB;
	String sql;
	/**
	 * Colour scheme chosen in onClick from the clicked tag; it is written to the database and, on
	 * the MeinAutohaus path, copied into HauptMenu.Farbwelt.
	 */
	String Farbwelt;
	Button standort1,standort2,standort3,standort4,standort5,standort6,standort7,standort8;

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.standortwahl);
		
		
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt must hold a numeric string here, since Integer.valueOf throws on
		// anything else.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		
		
		 TextView thr_monthLabel = (TextView) findViewById( R.id.monthNumberLabel);
		 thr_monthLabel.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		 
		 
		standort1 = (Button) findViewById(R.id.standort1);
		standort2= (Button) findViewById(R.id.standort2);
		standort3= (Button) findViewById(R.id.standort3);
		standort4 = (Button) findViewById(R.id.standort4);
		standort5= (Button) findViewById(R.id.standort5);
		standort6= (Button) findViewById(R.id.standort6);
		standort7  = (Button) findViewById(R.id.standort7);
		standort8= (Button) findViewById(R.id.standort8);
		
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);
		standort7.setOnClickListener(this);
		standort8.setOnClickListener(this);
		
		
		// The current-location button is hidden on first start and when the choice is only for the
		// calendar or vehicle status; setVisibility(4) is View.INVISIBLE, so it still takes its
		// layout space.
		if (Constants.firststart == 1 ||Constants.terminkalender_stw || Constants.statustw) {
			 Button button = (Button) findViewById( R.id.button2 );
			 button.setVisibility( 4 );
			 
		}else
		{
			 Button button = (Button) findViewById( R.id.button2 );
			 button.setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
			
		}
		
		if (Constants.statustw) {
			thr_monthLabel.setText("Bitte wählen Sie hier einen Standort aus.");
		}
		
		
	}
	
	public void onClick(final View v){
		
		// The tag must parse as an integer: tags 1 to 6 pick scheme "1", 7 and 8 pick "2", and any
		// other value leaves Farbwelt unchanged, which is null on the first click.
		switch (Integer.valueOf(String.valueOf(v.getTag()))) {
		case 1: Farbwelt="1"; break;
		case 2: Farbwelt="1"; break;
		case 3: Farbwelt="1"; break;
		case 4: Farbwelt="1"; break;
		case 5: Farbwelt="1"; break;
		case 6: Farbwelt="1"; break;
		case 7: Farbwelt="2"; break;
		case 8: Farbwelt="2"; break;
	
		}
		
		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		// A Flurry session is started on each click and ended in onStop.
		Constants.startflurry(this);
		
		// Beim ersten Start Info anzeigen dass Daten teilweise fehlen
		if (Constants.firststart ==1) {
			
			// On first start nothing is saved until the user confirms this dialog.
			Constants.logflurry("MeinAutohausAuswaehlen");
							
			// Setup the Alert Dialog
			final AlertDialog alertDialog = new AlertDialog.Builder(Standortwahl.this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			
			// Confirm button
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface alertDialog, int id) {
					// stop alert
					alertDialog.dismiss();
					// Cleared before the write so HauptMenu, started next, no longer sees a first
					// start; the update has no WHERE clause, so it sets Standort, Farbwelt and
					// FirstStart on every row of globale_variablen.
					Constants.firststart = 0 ;
					
					sql="Update globale_variablen set Standort ="+Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
					// Must run before execSQL, because userDB is only assigned there; if opening
					// fails, only a log line is written and userDB is not assigned.
					erstelleDatenbank();
			    	
					// Datensatz aktualisieren
					userDB.execSQL(sql);
					userDB.close();
					
					Intent intent = new Intent(Standortwahl.this, HauptMenu.class);
					startActivity(intent);
					finish();

				}
			});
			// show alert
			alertDialog.show();
			
			
		} else if(!Constants.terminkalender_stw && !Constants.statustw){
			// Reached when a saved location is being changed rather than chosen for the calendar
			// or status screen; as on first start, the save waits for OK.
			final AlertDialog alertDialog = new AlertDialog.Builder(Standortwahl.this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "+Constants.getStandortName(String.valueOf(v.getTag()))+"."); 
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface alertDialog, int id) {
					
					// stop alert
					alertDialog.dismiss();
					Constants.logflurry("MeinAutohausFestlegen");
					sql="Update globale_variablen set Standort ="+Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
					erstelleDatenbank();
			    	
					// Datensatz aktualisieren
					userDB.execSQL(sql);
					userDB.close();
					
					//Starte Mein Autohaus
					if(Constants.Stwahl_MA){
						HauptMenu.Standort = String.valueOf(v.getTag());
						// HauptMenu's static fields are only updated on the MeinAutohaus path;
						// merkstandort is zero-based, so tag 3 gives 2.
						HauptMenu.merkstandort = Integer.valueOf(String.valueOf(v.getTag()))-1;
						
						HauptMenu.Farbwelt = Farbwelt;
						Constants.Stwahl_MA=false;
						
						Intent intent = new Intent(Standortwahl.this, MeinAutohaus.class);
						startActivity(intent);
						finish();
						
					}else{
					
						Intent intent = new Intent(Standortwahl.this, HauptMenu.class);
						startActivity(intent);
						finish();
					}
					
				}
			});
			alertDialog.show();
			
			
		}else {
			// This branch saves nothing; the number only travels through Constants.Terminstandort.
			// If both flags were set, the calendar is started first and then the status screen as
			// well.
			Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
			if(Constants.terminkalender_stw){
				Constants.terminkalender_stw = false;
				startActivity(new Intent(this,  TerminKalender.class));
				finish();
			}
			if (Constants.statustw) {	
				Constants.statustw = false;
				startActivity(new Intent(this, fahrzeugStatus.class));
				finish();
			}

		}	
		
		
	}
	protected void onStop() {
			// Always call the superclass method first
			super.onStop();
			try {
				// Exceptions from ending the session are swallowed so onStop always completes.
				FlurryAgent.onEndSession(this);
			} catch (Exception e) {
			}
	}
	
	void erstelleDatenbank(){
    	// Datenbankverbindung zur Daten-Datenbank
    	try
    	{//Die User Datenbank wird geöffnet oder erstellt
    		// Opens or creates the app-private database "Daten"; the caller closes it after its
    		// single update.
    		userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);
    	}
    	catch(Exception e)
    	{
    		Log.d("Datenbank", e.getMessage().toString());
    	}
    	 	    	
    }
	protected void onDestroy() {
        super.onDestroy(); 

        System.gc();
        AutohausActivity.unbindDrawables(findViewById(R.id.container));
        

    }
	
	@Override
	public void onBackPressed() {
		// Back does nothing on first start, so a location must be chosen. Otherwise the calendar
		// flag wins, then Einstellungen when neither Stwahl_MA nor statustw is set; else it
		// returns to whichever of MeinAutohaus and vehicle status is flagged, clearing that flag.
		if (Constants.firststart != 1) {
			
			if (Constants.terminkalender_stw) {
				Constants.terminkalender_stw = false;
				startActivity(new Intent(this, TerminKalender.class));
				finish();
			}else if (!Constants.Stwahl_MA && !Constants.statustw)
	        {
				startActivity(new Intent(this, Einstellungen.class));
				finish();
			} else {
				if (Constants.Stwahl_MA) {
					Constants.Stwahl_MA = false;
					startActivity(new Intent(this, MeinAutohaus.class));
					finish();
				}
				if (Constants.statustw == true) {
					Constants.statustw = false;
					startActivity(new Intent(this, fahrzeugStatus.class));
					finish();
				}
			}

		}
	}
}
