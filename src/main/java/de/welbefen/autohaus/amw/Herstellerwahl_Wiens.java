/*
 * Lets the user choose Opel, Chevrolet, Cadillac or Corvette as the 'Mein Autohaus' brand, saves
 * the choice and continues. onCreate themes the screen from HauptMenu.Farbwelt, sets a logo and
 * labels and tags all four buttons, and wires them to onClick. onClick maps the clicked view to a
 * brand and a colour-scheme number kept in Hersteller and Farbwelt. The OK handler of the dialog
 * that follows writes both numbers into globale_variablen through erstelleDatenbank and userDB,
 * then navigates. Static flags in Constants decide the dialog text, the next screen and the back
 * target.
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

public class Herstellerwahl_Wiens extends Activity implements View.OnClickListener {

	/**
	 * Fields are bound to views with other ids than their names; standort2 holds the view with id
	 * standort1.
	 */
	Button standort1, standort2, standort3, standort4, standort5, standort6, standort7, standort8;
	String Hersteller;
	/**
	 * Colour-scheme number as text, set by onClick and placed unquoted into the SQL update.
	 */
	String Farbwelt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerwahl_wiens);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon;
		icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier aus, welche\nMarke Ihr 'Mein Autohaus' sein soll.");
		((ImageView) findViewById(R.id.imageView2)).setImageResource(R.drawable.logo_wiens2x);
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
		// The label and the onClick case refer to the same view: field standort2 is the view with
		// id standort1, labelled Chevrolet, and that id maps to Chevrolet.
		standort1.setText("Opel - Musterhandel");	
		standort2.setText("Chevrolet - Musterhandel");		
		standort3.setText("Cadillac - Musterhandel");
		standort4.setText("Corvette - Musterhandel");
		// All four tags are "27", so the saved Standort is 27 whichever brand is picked; only the
		// colour scheme differs.
		standort1.setTag("27");
		standort2.setTag("27");
		standort3.setTag("27");
		standort4.setTag("27");		
		// Same hiding rule as for the other dealer, with Mandant 9 added.
		if (Constants.firststart==1 || Constants.terminkalender_stw || Constants.statustw || Constants.suche || Constants.Mandant == 8 || Constants.Mandant == 9) {
			((Button) findViewById(R.id.button2)).setVisibility(Button.INVISIBLE);
		} else {
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
		}
	}
	
	public void onClick(final View v) {
		// Example: tapping the Cadillac label fires id standort9, giving scheme "8". An unmatched
		// id keeps the earlier values, initially null.
		switch ((v.getId())) {
		case R.id.standort1:
			Farbwelt="1";
			Hersteller="Chevrolet";
			break;
		case R.id.standort2:
			Farbwelt="3";
			Hersteller="Opel";
			break;		
		case R.id.standort9:
			Farbwelt="8";
			Hersteller="Cadillac";
			break;
		case R.id.standort10:
			Farbwelt="2";
			Hersteller="Corvette";
			break;
		}
		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		Constants.startflurry(this);
		// First start shows the missing-data notice and leads to the main menu; later visits
		// confirm the brand change.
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
					// Traced for Cadillac this becomes "Update globale_variablen set Standort =27,
					// Farbwelt=8, FirstStart=1".
					sql = "Update globale_variablen set Standort ="+Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
					erstelleDatenbank();
					// A failed open leaves userDB null; the update is then skipped while
					// navigation still runs.
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
					Intent intent = new Intent(Herstellerwahl_Wiens.this, HauptMenu.class);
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
					// Coming from MeinAutohaus, the in-memory location is set to 27, matching the
					// stored tag, and the colour scheme is set to the chosen one before returning
					// there.
					if (Constants.Stwahl_MA) {
						HauptMenu.Standort="27";
						HauptMenu.merkstandort=0;
						HauptMenu.Farbwelt=Farbwelt;
						Constants.Stwahl_MA=false;
						Intent intent = new Intent(Herstellerwahl_Wiens.this, MeinAutohaus.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(Herstellerwahl_Wiens.this, HauptMenu.class);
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
		// Errors from ending the analytics session are ignored.
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception ex) {
			
		}
	}
	SQLiteDatabase userDB;
	String sql;
	
	/**
	 * Opens or creates the private database "Daten" into userDB. On failure it logs the message
	 * and leaves userDB null, which callers check before executing.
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
		// Releases the drawables under the root container on destroy.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	@Override
	public void onBackPressed()
	{
		// Back is ignored on first start; otherwise only the explicit finish calls close this
		// screen.
		if (Constants.firststart!=1) {
			if (Constants.terminkalender_stw) {
				Constants.terminkalender_stw=false;
	    		startActivity(new Intent(Herstellerwahl_Wiens.this, TerminKalender.class));
	    		this.finish();		
			} else {
				// Each flag is checked on its own and cleared when used, so if several are set,
				// several screens start.
				if (Constants.Stwahl_MA || Constants.statustw || Constants.suche) {
					if (Constants.Stwahl_MA) {
						startActivity(new Intent(Herstellerwahl_Wiens.this, MeinAutohaus.class));
						this.finish();		
						Constants.Stwahl_MA=false;
					} 
					if (Constants.statustw) {
						Constants.statustw=false;
			    		startActivity(new Intent(Herstellerwahl_Wiens.this, fahrzeugStatus.class));
			    		this.finish();	
					}
					if (Constants.suche) {
						Constants.suche=false;
			    		startActivity(new Intent(Herstellerwahl_Wiens.this, Verkauf.class));
			    		this.finish();	
					}
				} else {
		    		startActivity(new Intent(Herstellerwahl_Wiens.this, Einstellungen.class));
		    		this.finish();			
				}
			}
		}
	}	
}
