/*
 * Lets the user choose which brand becomes the 'Mein Autohaus' dealer, then saves the choice and
 * moves to the next screen. onCreate themes the screen from the colour scheme in
 * HauptMenu.Farbwelt and wires four buttons to onClick. onClick maps the tapped button to a brand
 * name and a colour-scheme number, held in Hersteller and Farbwelt. The confirmation dialog that
 * follows writes the button's tag and that number to the globale_variablen table through
 * erstelleDatenbank and userDB. Static flags in Constants decide which dialog appears, which
 * screen follows and where the back button leads.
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

public class Herstellerwahl_Suerth extends Activity implements View.OnClickListener {

	/**
	 * Each field is bound to a layout view whose id differs from the field's own name; standort1,
	 * for example, holds the view with id standort2.
	 */
	Button standort1, standort2, standort3, standort4, standort5, standort6, standort7, standort8;
	/**
	 * Brand name set by onClick and shown in the brand-change dialog.
	 */
	String Hersteller;
	/**
	 * Colour-scheme number as text, set by onClick and placed unquoted into the SQL update, so it
	 * must stay numeric.
	 */
	String Farbwelt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerwahl_suerth);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Integer.valueOf throws if HauptMenu.Farbwelt is not a number, so that static must be set
		// before this screen opens.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon;
		icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier aus, welche\nMarke Ihr 'Mein Autohaus' sein soll.");
		standort1 = (Button) findViewById(R.id.standort2);
		standort2 = (Button) findViewById(R.id.standort1);
		standort3 = (Button) findViewById(R.id.standort9);
		standort4 = (Button) findViewById(R.id.standort10);
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);	
		// The current-location button is hidden on first start, when opened from the calendar,
		// vehicle status or search, or for Mandant 8; otherwise it shows the name of
		// HauptMenu.Standort.
		if (Constants.firststart==1 || Constants.terminkalender_stw || Constants.statustw || Constants.suche || Constants.Mandant == 8) {
			((Button) findViewById(R.id.button2)).setVisibility(Button.INVISIBLE);
		} else {
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
		}
	}
	
	public void onClick(final View v) {
		// The cases match the clicked view's id, not the field name; the view with id standort9
		// yields RENAULT with scheme 3. Opel and RENAULT share scheme 3, KIA and ISUZU share 5. An
		// id outside these four leaves both fields at their earlier values, which start as null.
		switch ((v.getId())) {
		case R.id.standort1:
			Farbwelt="5";
			Hersteller="KIA";
			break;
		case R.id.standort2:
			Farbwelt="3";
			Hersteller="Opel";
			break;		
		case R.id.standort9:
			Farbwelt="3";
			Hersteller="RENAULT";
			break;
		case R.id.standort10:
			Farbwelt="5";
			Hersteller="ISUZU";
			break;
		}
		// The analytics session starts here so that the event logged in either branch below
		// belongs to it; onStop ends it.
		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		Constants.startflurry(this);
		// On first start the dialog says master data is still missing and leads to the main menu;
		// otherwise it confirms the brand change.
		if (Constants.firststart==1) {
			Constants.logflurry("MeinAutohausAuswaehlen");
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					Constants.firststart=0;
					// The clicked button's tag passes through String.valueOf and Integer.valueOf,
					// so a missing or non-numeric tag throws here; with KIA the statement ends in
					// 'Farbwelt=5, FirstStart=1'.
					sql = "Update globale_variablen set Standort ="+Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
					erstelleDatenbank();
					// If the database could not be opened, the update is skipped and the choice is
					// not stored, but navigation still happens.
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
					Intent intent = new Intent(Herstellerwahl_Suerth.this, HauptMenu.class);
					startActivity(intent);
					finish();
				}
			});
			alertDialog.show();	
		} else {		
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Marke gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Die neue Marke für 'Mein Autohaus' ist nun "+Hersteller+".");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					Constants.logflurry("MeinAutohausFestlegen");
					sql = "Update globale_variablen set Standort ="+Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
					erstelleDatenbank();
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
					// When the picker was opened from MeinAutohaus, the in-memory location and
					// colour scheme are updated before returning there. The flag is cleared so a
					// later choice goes to the main menu.
					if (Constants.Stwahl_MA) {
						HauptMenu.Standort="34";
						HauptMenu.merkstandort=0;
						HauptMenu.Farbwelt=Farbwelt;
						Constants.Stwahl_MA=false;
						Intent intent = new Intent(Herstellerwahl_Suerth.this, MeinAutohaus.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(Herstellerwahl_Suerth.this, HauptMenu.class);
						startActivity(intent);
						finish();
					}
				}
			});
			alertDialog.show();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Exceptions from ending the analytics session are swallowed, so stopping the activity
		// cannot fail because of them.
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception ex) {
			
		}
	}
	SQLiteDatabase userDB;
	String sql;
	
	/**
	 * Opens or creates the private database "Daten" into userDB. On failure it only logs, and
	 * userDB is null.
	 */
	void erstelleDatenbank() {
		try {
			userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception ex) {
			userDB = null;
			Log.d("Datenbank", String.valueOf(ex.getMessage()));
		}
	  }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Releases the drawables under the root container once the activity is destroyed.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	@Override
	public void onBackPressed()
	{
		// On first start, back does nothing, so a brand has to be chosen. super.onBackPressed is
		// never called, so the screen closes only through the finish calls below.
		if (Constants.firststart!=1) {
			if (Constants.terminkalender_stw) {
				Constants.terminkalender_stw=false;
	    		startActivity(new Intent(Herstellerwahl_Suerth.this, TerminKalender.class));
	    		this.finish();		
			} else {
				// The three flags are tested one after another rather than as alternatives, so if
				// more than one is set, each of their screens is started; each flag is cleared as
				// it is used.
				if (Constants.Stwahl_MA || Constants.statustw || Constants.suche) {
					if (Constants.Stwahl_MA) {
						startActivity(new Intent(Herstellerwahl_Suerth.this, MeinAutohaus.class));
						this.finish();		
						Constants.Stwahl_MA=false;
					} 
					if (Constants.statustw) {
						Constants.statustw=false;
			    		startActivity(new Intent(Herstellerwahl_Suerth.this, fahrzeugStatus.class));
			    		this.finish();	
					}
					if (Constants.suche) {
						Constants.suche=false;
			    		startActivity(new Intent(Herstellerwahl_Suerth.this, Verkauf.class));
			    		this.finish();	
					}
				} else {
		    		startActivity(new Intent(Herstellerwahl_Suerth.this, Einstellungen.class));
		    		this.finish();			
				}
			}
		}
	}	
}
