/*
 * Same brand chooser with three buttons, all tagged with location 71. Tapping a button sets a
 * colour-scheme value and a brand label, then opens a dialog that cannot be cancelled. Its OK
 * button writes both values to globale_variablen in the "Daten" database and moves on to another
 * screen. The shared flags in Constants decide the dialog text, the visibility of the location
 * button and where back leads.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

/**
 * Hersteller and Farbwelt are set in onClick and read later by the dialog callbacks.
 */
public class Herstellerwahl_Raith extends Activity implements View.OnClickListener {
	// Variablen für die Datenbank
	SQLiteDatabase userDB;
	String sql;
	String Hersteller;
	String Farbwelt;
	Button standort1;
	Button standort2;
	Button standort3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerwahl_raith);
		
		RelativeLayout view = (RelativeLayout) findViewById(R.id.container);
		view.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		ImageView imgView = (ImageView) findViewById(R.id.imageView1);
		imgView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier aus, welche\nMarke Ihr 'Mein Autohaus' sein soll.");
		
		imgView = (ImageView) findViewById(R.id.imageView2);
		imgView.setImageResource(R.drawable.logo_raith2x);
		
		// standort1 is bound to R.id.standort2 and standort2 to R.id.standort1, so onClick's cases
		// follow layout ids, not field names.
		standort1 = (Button) findViewById(R.id.standort2);
		standort2 = (Button) findViewById(R.id.standort1);
		standort3 = (Button) findViewById(R.id.standort9);
		
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);

		standort1.setText("VW - Autohaus Beispiel");
		standort2.setText("Audi - Autohaus Beispiel");
		standort3.setText("Skoda - Autohaus Beispiel");
		
		// Every button has tag "71", which is parsed to the Standort value 71 in the update.
		standort1.setTag("71");
		standort2.setTag("71");
		standort3.setTag("71");
		
		// Same hiding rule as the sibling chooser, but only for Mandant 8 and 9.
		if (Constants.firststart == 1 || Constants.terminkalender_stw || Constants.statustw || Constants.suche
				|| Constants.Mandant == 8 || Constants.Mandant == 9)
		{
			((Button) findViewById(R.id.button2)).setVisibility(View.INVISIBLE);
		}
		else
		{
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: " + Constants.getStandortName(HauptMenu.Standort) );
		}
	}

	public void onClick(final View v) {
		// R.id.standort2 gives Farbwelt "1", R.id.standort1 gives "2" and R.id.standort9 gives
		// "7". Other ids leave the fields as they were.
		switch (v.getId()) {
		case R.id.standort2:
			Farbwelt = "1";
			Hersteller = "VW";
			break;
		case R.id.standort1:
			Farbwelt = "2";
			Hersteller = "Audi";
			break;
		case R.id.standort9:
			Farbwelt = "7";
			Hersteller = "Skoda";
			break;
		}
		
		Constants.setflurrykey("FLURRY_API_KEY_PLACEHOLDER");
		Constants.startflurry(this);
	
		// Neither dialog can be cancelled, so the update runs only after OK.
		if (Constants.firststart == 1) {
			Constants.logflurry("MeinAutohausAuswaehlen");
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
					alertDialog.dismiss();
					// The in-memory first-start flag becomes 0, while the written row holds
					// FirstStart=1.
					Constants.firststart = 0;
					sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag())) + ", Farbwelt=" + Farbwelt + ", FirstStart=1";
					// Opening must precede execSQL. On failure, only a log entry is written,
					// userDB is null and the write is skipped.
					erstelleDatenbank();
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
					Intent theIntent = new Intent(Herstellerwahl_Raith.this, HauptMenu.class);
					startActivity(theIntent);
					finish();
				}
			});
			alertDialog.show();
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Marke gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Die neue Marke für 'Mein Autohaus' ist nun "+ Hersteller + ".");
			alertDialog.setButton( DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					Constants.logflurry("MeinAutohausFestlegen");
					// Example: for R.id.standort1 this builds "Update globale_variablen set
					// Standort =71, Farbwelt=2, FirstStart=1", which applies to every row.
					sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag())) + ", Farbwelt=" + Farbwelt + ", FirstStart=1";
					erstelleDatenbank();
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
					// Coming from MeinAutohaus, the static HauptMenu location and colour values
					// are set in memory, and the flag is cleared before the app returns there.
					if (Constants.Stwahl_MA) {
						// *** Standortanzeige aktualisieren ******************
						HauptMenu.Standort = "71";
						HauptMenu.merkstandort = 0;
						HauptMenu.Farbwelt = Farbwelt;

						Constants.Stwahl_MA = false;
						Intent theIntent = new Intent( Herstellerwahl_Raith.this, MeinAutohaus.class);
						startActivity(theIntent);
						finish();
					} else {
						Intent theIntent = new Intent(Herstellerwahl_Raith.this,HauptMenu.class);
						startActivity(theIntent);
						finish();
					}
				}
			});
			alertDialog.show();
		}
	}

	// ********* Logging Session Stop
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Exceptions from ending the session are ignored.
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
			// Session Stop failed
		}
	}
	// **** ENDE: Logging Session Stop

	// Datenbank anlegen
	void erstelleDatenbank() {
		try {
			// Opened anew before each update, because the caller closes the handle right after
			// execSQL.
			userDB = openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
		} catch (Exception e) {
			userDB = null;
			Log.d("Datenbank", String.valueOf(e.getMessage()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Passes the root container to AutohausActivity.unbindDrawables after super.onDestroy.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	public void onBackPressed() {
		// Back is ignored during first start, and super is not called.
		if (Constants.firststart != 1) {
			// The calendar flag is checked first and cleared before returning to the calendar.
			if (Constants.terminkalender_stw) {
				Constants.terminkalender_stw = false;
				startActivity(new Intent(Herstellerwahl_Raith.this,TerminKalender.class));
				finish();
			} else if (!Constants.Stwahl_MA && !Constants.statustw && !Constants.suche) {
				// Reached only when no entry flag is set.
				startActivity(new Intent(Herstellerwahl_Raith.this,Einstellungen.class));
				finish();
			} else {
				// The remaining checks are independent, so several set flags start several
				// activities in turn.
				if (Constants.Stwahl_MA) {
					startActivity(new Intent(Herstellerwahl_Raith.this, MeinAutohaus.class));
					finish();
					Constants.Stwahl_MA = false;
				}
				if (Constants.statustw) {
					Constants.statustw = false;
					startActivity(new Intent( Herstellerwahl_Raith.this,fahrzeugStatus.class));
					finish();
				}
				if (Constants.suche) {
					Constants.suche = false;
					startActivity(new Intent(Herstellerwahl_Raith.this,Verkauf.class));
					finish();
				}
			}
		}
	}
}
