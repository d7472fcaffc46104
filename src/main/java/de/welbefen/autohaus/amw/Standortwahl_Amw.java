/*
 * Location picker with five fixed buttons whose tags carry location numbers, working in two modes
 * chosen by Constants.standortwahlsuche. In the normal mode a click derives a colour scheme from
 * the tag, saves both into the "Daten" database at once, then shows a confirmation dialog leading
 * to HauptMenu or MeinAutohaus. In search mode only three buttons are shown, each mapped by layout
 * id to a dealer id in Constants, and the click opens AutoSuche. The static flags firststart,
 * Stwahl_MA and standortwahlsuche decide the dialog and back navigation, and this activity clears
 * them as it leaves.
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

public class Standortwahl_Amw extends Activity implements View.OnClickListener {
	SQLiteDatabase userDB;
	/**
	 * Standort is copied from HauptMenu.Standort when the activity object is constructed and
	 * St_int parses it at that moment, so HauptMenu.Standort must be a numeric string before this
	 * screen opens or construction throws; onClick later replaces Standort with the clicked tag.
	 */
	String sql,Standort=HauptMenu.Standort;
	int St_int = Integer.valueOf(Standort);
	String Farbwelt;
	Button standort1,standort2,standort3,standort4,standort5;

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.standortwahl_amw);
		
		
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		
		 TextView thr_monthLabel = (TextView) findViewById( R.id.monthNumberLabel);
		 thr_monthLabel.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		 
		 ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
		 imageView2.setImageResource(R.drawable.logo_amw2x);
		 
		 if (Constants.standortwahlsuche) {
			 TextView chooseText = (TextView) findViewById( R.id.monthNumberLabel);
			 chooseText.setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
			 Button skip = (Button) findViewById(R.id.button2);
			 skip.setVisibility(4);
		 }
		 
		// Fields are bound crosswise to layout ids (standort1 to R.id.standort2, standort2 to
		// R.id.standort1); the search branch of onClick switches on these layout ids, not on the
		// field names.
		standort1 = (Button) findViewById(R.id.standort2);
		standort2 = (Button) findViewById(R.id.standort1);
		standort3 = (Button) findViewById(R.id.standort9);
		standort4 = (Button) findViewById(R.id.standort10);
		standort5 = (Button) findViewById(R.id.standort12);
		
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		
		// These tags are the location numbers written to the database and passed to
		// Constants.getStandortName.
		standort1.setTag("35");
		standort2.setTag("67");
		standort3.setTag("36");
		standort4.setTag("37");
		standort5.setTag("38");
		
		standort1.setText("Tübingen VW");
		standort2.setText("Tübingen Audi");
		standort3.setText("Tübingen Skoda");
		standort4.setText("Mössingen VW");
		standort5.setText("Ofterdingen VW");
		
		// In search mode the last two buttons are removed (8 is View.GONE) and the first three are
		// relabelled as combined sites; their tags stay set but are not read in this mode.
		if (Constants.standortwahlsuche) {
			
			standort4.setVisibility(8);
			standort5.setVisibility(8);
			
			standort1.setText("Tübingen VW & Audi");
			standort2.setText("Tübingen Skoda");
			standort3.setText("Mössingen & Ofterdingen VW");
			
		}
		
		// The Flurry session starts once per onCreate and is ended in onStop.
		Constants.setflurrykey("YOUR_AMW_FLURRY_API_KEY");
		Constants.startflurry(this);
		
		if (Constants.firststart ==1) {
			 Button button = (Button) findViewById( R.id.button2 );
			 button.setVisibility( 4 );
		} else {
			Button button = (Button) findViewById( R.id.button2 );
			button.setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
		}
	
	}
	
	public void onClick(final View v){
		
		if (!Constants.standortwahlsuche) {
			// Starts from the current scheme, but the switch below always overrides it.
			Farbwelt = HauptMenu.Farbwelt;
			Standort = String.valueOf(v.getTag());
				
			// Tag "36" gives scheme "7", "67" gives "2", and every other tag, e.g. "37", gives
			// "1".
			switch (Integer.valueOf(Standort)) {
			case 36: Farbwelt="7"; break;  //Tübingen Skoda = 36
			case 67: Farbwelt="2"; break;   //Tübingen Audi = 67
			default: Farbwelt="1"; break;
			}
				
			// The update runs before any dialog, so the choice is saved even before OK is pressed;
			// with no WHERE clause it sets every row of globale_variablen.
			sql="Update globale_variablen set Standort ="+Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
			
			erstelleDatenbank();
			// Datensatz aktualisieren
			userDB.execSQL(sql);
			userDB.close();
				
			// Beim ersten Start Info anzeigen dass Daten teilweise fehlen
			if (Constants.firststart ==1) {
					
				Constants.logflurry("MeinAutohausAuswaehlen");
								
				// Setup the Alert Dialog
				final AlertDialog alertDialog = new AlertDialog.Builder(Standortwahl_Amw.this).create();
				alertDialog.setTitle("Benutzer-Daten fehlen ...");
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
					
				// Confirm button
			    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface alertDialog, int id) {
			    		// stop alert
			    		alertDialog.dismiss();
			    		// FirstStart=1 is already in the database from the update above; this
			    		// clears the in-memory flag so HauptMenu no longer sees a first start.
			    		Constants.firststart = 0 ;
			    			
			    		Intent intent = new Intent(Standortwahl_Amw.this, HauptMenu.class);
			    		startActivity(intent);
			    		finish();

			    	}
				});
				// show alert
				alertDialog.show();
			
			} else {
					final AlertDialog alertDialog = new AlertDialog.Builder(Standortwahl_Amw.this).create();
					alertDialog.setTitle("Standort gewechselt");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "+Constants.getStandortName(String.valueOf(v.getTag()))+"."); 
						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface alertDialog, int id) {
								// stop alert
								alertDialog.dismiss();
								Constants.logflurry("MeinAutohausFestlegen");
								
								//Starte Mein Autohaus
								if(Constants.Stwahl_MA){
				
									// Only on the MeinAutohaus path are HauptMenu's static fields
									// set from the choice; on the HauptMenu path they are left
									// unchanged.
									HauptMenu.Standort = Standort;
									HauptMenu.Farbwelt = Farbwelt;
									Constants.Stwahl_MA=false;
										
									Intent intent = new Intent(Standortwahl_Amw.this, MeinAutohaus.class);
									startActivity(intent);
									finish();
									
								} else {
									Intent intent = new Intent(Standortwahl_Amw.this, HauptMenu.class);
									startActivity(intent);
									finish();
								}
										
							}
						});
					alertDialog.show();
					}	
		} else {
				// Matches on layout id, so the first button (R.id.standort2) selects the first
				// dealer id; any other view id leaves Constants.dealerid as it was.
				switch (v.getId()) {
					case R.id.standort2: Constants.dealerid = "186142522"; break; // Tuebingen VW & Audi
					case R.id.standort1: Constants.dealerid = "186143118"; break; // Tuebingen Skoda
					case R.id.standort9:Constants.dealerid = "7468";break; // Moessingen & Ofterdingen VW
	
				}
					
				startActivity(new Intent(Standortwahl_Amw.this, AutoSuche.class));
				finish(); 
			
		}
		
	}
	
	protected void onStop() {
		// Always call the superclass method first
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}
	
	void erstelleDatenbank(){
    	// Datenbankverbindung zur Daten-Datenbank
    	try
    	{//Die User Datenbank wird geöffnet oder erstellt
    		// Opens or creates the app-private database "Daten"; on failure only a debug log line
    		// is written and userDB is not assigned.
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
		// Back is ignored on first start; otherwise it returns to Verkauf in search mode, to
		// MeinAutohaus when Stwahl_MA is set, and to Einstellungen in all other cases, clearing
		// the flag that chose the route.
		if (Constants.firststart != 1) {
			
			if (Constants.standortwahlsuche) {
				Constants.standortwahlsuche = false;
				startActivity(new Intent(this, Verkauf.class));
				finish();
			} else if (Constants.Stwahl_MA) {
					Constants.Stwahl_MA = false;
					startActivity(new Intent(this, MeinAutohaus.class));
					finish();
			} else {
			
				startActivity(new Intent(this, Einstellungen.class));
				finish();
			}
			
						
		}
	}
}
