/*
 * Shows six location buttons and serves several flows, chosen by static flags in Constants: first
 * start, a plain location change, the appointment calendar (terminkalender_stw), the status check
 * (statustw) and the vehicle search (suche). onCreate themes the screen from HauptMenu.Farbwelt
 * and adapts the label and the current-location button to the active flow. onClick derives a
 * colour scheme from the button id. In the first-start and plain flows, a dialog's OK handler
 * writes location and scheme into globale_variablen in the "Daten" database and opens HauptMenu or
 * MeinAutohaus. The other flows store the location in Constants.Terminstandort and open their
 * screen. Each location number is read from the tapped button's tag.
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

public class Standortwahl_RenaultWien extends Activity implements View.OnClickListener {

	Button standort1;
	Button standort2;
	Button standort3;
	Button standort4;
	Button standort5;
	Button standort6;
	Button standort7;
	Button standort8;
	/** objekt der nativen datenbank */
	SQLiteDatabase userDB;
	String Farbwelt;
	String sql;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standortwahl_renaultwien);
		
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer
				.valueOf(HauptMenu.Farbwelt)));
		((ImageView) findViewById(R.id.imageView1))
				.setImageResource(Constants.geticon(Integer
						.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel))
				.setTextColor(Constants.getfontcolor(Integer
				.valueOf(HauptMenu.Farbwelt)));
		
		// The six buttons map to the ids button and standortwahl_1 to standortwahl_5; no tag is
		// set on them in this class.
		standort1 = (Button) findViewById(R.id.button);
		standort2 = (Button) findViewById(R.id.standortwahl_1);
		standort3 = (Button) findViewById(R.id.standortwahl_2);
		standort4 = (Button) findViewById(R.id.standortwahl_3);
		standort5 = (Button) findViewById(R.id.standortwahl_4);
		standort6 = (Button) findViewById(R.id.standortwahl_5);
		
		// All six buttons get the same selection background for the current colour scheme.
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort6.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);


		//Nur bei normaler Standortwahl wird der aktuelle Standort angezeigt, sonst wird der Button versteckt.
		if (Constants.firststart != 1 && Constants.terminkalender_stw != true && Constants.statustw != true && Constants.suche != true )
		{
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: "
					+ Constants.getStandortName(HauptMenu.Standort));
	
		}else{
		((Button) findViewById(R.id.button2)).setVisibility(4);
		}
		
		if (Constants.suche==true) {
			((TextView) findViewById(R.id.monthNumberLabel))			
					.setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
		}
		
		// If both suche and statustw are set, this text wins because it is applied last.
		if (Constants.statustw==true)
		{
			((TextView) findViewById(R.id.monthNumberLabel))			
			.setText("Bitte wählen Sie hier einen Standort aus.");
			
		}
		
	}
	
	
	/**
	 * Picks the colour scheme, then branches: first start, plain location change, or one of the
	 * calendar/status/search flows.
	 */
	public void onClick(View v) {
		
		
		/*
		 * Wird Standort geändert ...
		 */
		
		if (Constants.suche != true)
		{
		// Skipped in search mode, where Farbwelt keeps its value from an earlier click on this
		// instance, or null if there was none. Example: standortwahl_2 gives "5", standortwahl_5
		// gives "1".
		switch (v.getId()) {
			case R.id.standortwahl_5:
				Farbwelt = "1";
				break;		
			case R.id.standortwahl_1:
				Farbwelt = "3";
				break;	
			case R.id.button:
				Farbwelt = "3";
				break;
			case R.id.standortwahl_2:
				Farbwelt = "5";
				break;
			case R.id.standortwahl_3:
				Farbwelt = "5";
				break;
			case R.id.standortwahl_4:
				Farbwelt = "1";
				break;
		}
		}
		
		// A session is started on each click and ended in onStop.
		Constants.setflurrykey("FLURRY_API_KEY");
		Constants.startflurry(this);
		
		// First start takes precedence over every other flag.
		if (Constants.firststart == 1) {
			Constants.logflurry("MeinAutohausAuswaehlen");
			
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					Constants.firststart = 0;
					// The write happens only when OK is pressed. Example: a tag of "3" with
					// Farbwelt "5" yields "Update globale_variablen set Standort =3, Farbwelt=5,
					// FirstStart=1", which updates every row.
					sql = "Update globale_variablen set Standort ="
						+ Integer.valueOf(String.valueOf(v.getTag())) + ", Farbwelt="
						+ Farbwelt + ", FirstStart=1";
					// If the database cannot be opened, userDB is null and the write is skipped
					// while navigation continues.
					erstelleDatenbank();
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
					Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this, HauptMenu.class);
					startActivity(intent);
					finish();
				}
			});
			alertDialog.show();
		} else if (!Constants.statustw && !Constants.terminkalender_stw && !Constants.suche) {
			
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "
					+ Constants.getStandortName(String.valueOf(v.getTag()))
					+ ".");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					Constants.logflurry("MeinAutohausFestlegen");
					sql = "Update globale_variablen set Standort ="
							+ Integer.valueOf(String.valueOf(v.getTag())) + ", Farbwelt="
							+ Farbwelt + ", FirstStart=1";
					erstelleDatenbank();
					if (userDB != null) {
						userDB.execSQL(sql);
						userDB.close();
					}
					if (Constants.Stwahl_MA == true) {
						// merkstandort is one less than the tag, e.g. tag "3" gives 2.
						HauptMenu.Standort = String.valueOf(v.getTag());
						HauptMenu.merkstandort = Integer.valueOf(String.valueOf
								(v.getTag())) -1;
						HauptMenu.Farbwelt = Farbwelt;

						Constants.Stwahl_MA = false;
						Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this, MeinAutohaus.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this, HauptMenu.class);
						startActivity(intent);
						finish();
					}
				}
			});
			alertDialog.show();
		}else
		{
			//Terminkalender, Statuskontrolle oder Verkauf->Auto->Suchen
			Constants.Terminstandort=Integer.valueOf(String.valueOf(v.getTag()));
			// Checked in order; terminkalender_stw and statustw are cleared here, while suche
			// stays set until onBackPressed clears it.
			if(Constants.terminkalender_stw==true)
			{
				Constants.terminkalender_stw=false;
				Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this, TerminKalender.class);
				startActivity(intent);
				finish();
			}
			if(Constants.statustw==true)
			{
				Constants.statustw=false;
				Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this, fahrzeugStatus.class);
				startActivity(intent);
				finish();
			}
			if(Constants.suche==true)
			{
				
				Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this, AutoSuche.class);
				startActivity(intent);
				finish();
			}
			
		}
	}
	
	/*
	 * Stoppt aktuelle Flurry-Session
	 */
	protected void onStop() {
		super.onStop();
		// Any exception from ending the session is ignored so that stopping the activity
		// continues.
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
		}
	}

	/*
	 * Erstellt eine neue Datenbank, wenn noch keine existiert
	 */
	void erstelleDatenbank() {
		try {
			// Opens the private "Daten" database, creating it if needed; on failure userDB is null
			// and callers skip the write.
			userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			userDB = null;
			Log.d("Datenbank", String.valueOf(e.getMessage()));
		}
	}
	
	protected void onDestroy() {
	 	super.onDestroy();
	 	System.gc();
	 	AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}
	
	public void onBackPressed() {
		
		// Back is ignored during first start, so a location must be picked.
		if(Constants.firststart != 1)
		{
		
		/*
		 * Verkauf->Auto->Suchen->Wo bist du gerade
	 * Statuskontrolle->Wo bist du gerade?
	 * Terminwahl->Kalender->Wo bist du gerade?
		 */
		if(Constants.terminkalender_stw==true)
		{
			Constants.terminkalender_stw=false;
			Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this, TerminKalender.class);
			startActivity(intent);
			finish();
		}else

		if (Constants.Stwahl_MA == false && !Constants.statustw && ! Constants.suche)
		{
			Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this,Einstellungen.class);
			startActivity(k);
			finish();
		}else
		{
			// Stwahl_MA, statustw and suche are then checked in that order; each one found set is
			// cleared and its screen started.
			if(Constants.Stwahl_MA)
			{
				Constants.Stwahl_MA=false;
				Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this,MeinAutohaus.class);
				startActivity(k);
				finish();
			}
			if(Constants.statustw)
			{
				Constants.statustw=false;
				Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this,fahrzeugStatus.class);
				startActivity(k);
				finish();
				
			}
			if(Constants.suche)
			{
				Constants.suche=false;
				Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_RenaultWien.this,Verkauf.class);
				startActivity(k);
				finish();
				
			}
		}
		}
	}


}
