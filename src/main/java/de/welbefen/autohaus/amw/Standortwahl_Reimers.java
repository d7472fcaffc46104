/*
 * Lets the user pick a dealership location from five buttons, or from two when
 * Constants.standortwahlsuche marks a vehicle search. onCreate themes the screen from
 * HauptMenu.Farbwelt, tags each button with its location number and hides buttons in search mode.
 * Outside search mode, onClick writes the tagged location and a colour scheme into the
 * globale_variablen table of the private "Daten" database. It then shows a dialog whose OK opens
 * HauptMenu or MeinAutohaus. In search mode onClick only sets Constants.dealerid and opens
 * AutoSuche. Static flags in Constants (firststart, Stwahl_MA, statustw, standortwahlsuche),
 * shared with other screens, decide where a selection or a back press leads.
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

/**
 * Stellt die Standortwahl dar. Ändert globale Variablen.
 */
public class Standortwahl_Reimers extends Activity implements View.OnClickListener {

	/**
	 * Copied from HauptMenu.Standort when the instance is constructed; onClick overwrites it with
	 * the tapped button's tag.
	 */
	String Standort = HauptMenu.Standort;
	/**
	 * Colour scheme number chosen in onClick; kept as a string because it is concatenated into SQL
	 * and copied to HauptMenu.Farbwelt.
	 */
	String Farbwelt;
	/**
	 * Parsed during construction, so a non-numeric or null HauptMenu.Standort throws
	 * NumberFormatException before onCreate runs.
	 */
	int St_int = Integer.valueOf(Standort);
	Button standort1;
	Button standort2;
	Button standort3;
	Button standort4;
	Button standort5;
	/** objekt der nativen datenbank */
	SQLiteDatabase userDB;
	String sql;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.standortwahl_reimers);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Every theming call below parses HauptMenu.Farbwelt again, so it must hold an integer
		// string.
		container.setBackgroundResource(Constants.getbackground(Integer
				.valueOf(HauptMenu.Farbwelt)));
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants
				.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel))
				.setTextColor(Constants.getfontcolor(Integer
				.valueOf(HauptMenu.Farbwelt)));
		((ImageView) findViewById(R.id.imageView2))
		.setImageResource(Constants.App_LogoHauptmenue);
		
		// standortwahlsuche ändert die Textanzeige
		if(Constants.standortwahlsuche)
		{
		((TextView) findViewById(R.id.monthNumberLabel))
				.setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
				((Button)findViewById(R.id.button2)).setVisibility(4);	
		}

		standort1 = (Button) findViewById(R.id.standort1);
		standort2 = (Button) findViewById(R.id.standort2);
		// The third to fifth buttons use the ids standort9 to standort11, which are the ids
		// onClick switches on.
		standort3 = (Button) findViewById(R.id.standort9);
		standort4 = (Button) findViewById(R.id.standort10);
		standort5 = (Button) findViewById(R.id.standort11);
		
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
		
		// Tags carry the location numbers; onClick parses them with Integer.valueOf for the SQL
		// and passes them to getStandortName for the dialog text.
		standort2.setTag("39");
		standort1.setTag("60");
		standort3.setTag("40");
		standort4.setTag("61");
		standort5.setTag("41");
		// The session started here is ended in onStop.
		Constants.setflurrykey("FLURRY_API_KEY");
		Constants.startflurry(this);
		// wähle Änderungen je nach standortwahlsuche.
		if(Constants.standortwahlsuche)
		{
			// Only the first two buttons stay visible in search mode, matching the only two ids
			// that set a dealerid in onClick.
			standort3.setVisibility(Button.GONE);
			standort4.setVisibility(Button.GONE);
			standort5.setVisibility(Button.GONE);
			
			standort2.setText("VW & Audi Rellingen, VW Pinneberg");
			standort1.setText("Skoda Pinneberg & Schenefeld");
		}
		
		//Kennt die App den Nutzer nicht ...
		if (Constants.firststart == 1) {
			// ... wird zurück-müschel versteckt.
			((Button) findViewById(R.id.button2)).setVisibility(4);
		} else {
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: "
							+ Constants.getStandortName(HauptMenu.Standort));

		}
		
	}
	
	
	/**
	 * Either persists the choice and confirms it in a dialog, or, in search mode, selects a dealer
	 * and jumps straight to the search.
	 */
	public void onClick(View v) {
		// Ohne standortwahlsuche wird der gewählte Standort gespeichert
		if(!Constants.standortwahlsuche)
		{
			// Default scheme for an id the switch does not list.
			Farbwelt = "1";
			//ändere globale Variablen in der lokalen Datenbank
			switch (v.getId()) {
			// Example: tapping standort1 (tag "60") gives Farbwelt "2", so sql becomes "Update
			// globale_variablen set Standort =60, Farbwelt=2, FirstStart=1"; with no WHERE clause
			// every row of the table is updated.
			case R.id.standort1:
				Farbwelt = "2";
				break;
			case R.id.standort2:
				Farbwelt = "1";
				break;
			case R.id.standort9:
				Farbwelt = "1";
				break;
			case R.id.standort10:
				Farbwelt = "7";
				break;
			case R.id.standort11:
				Farbwelt = "7";
				break;
			}
			
			// Kept in the field so the dialog's OK handler can copy it to HauptMenu.Standort.
			Standort = String.valueOf(v.getTag());
			sql = "Update globale_variablen set Standort ="
								+ Integer.valueOf(String.valueOf(v.getTag())) + ", Farbwelt="
								+ Farbwelt + ", FirstStart=1";
						// erstelleDatenbank leaves userDB null when opening fails; the write is
						// then skipped without notice and the dialog still appears.
						erstelleDatenbank();
						if (userDB != null) {
							userDB.execSQL(sql);
							userDB.close();
						}
			if (Constants.firststart == 1) {
				//Erster Start ...				
				
				Constants.logflurry("MeinAutohausAuswaehlen");
				
				
				//Dialog, um den Benutzer auf Stammdaten-Direkteingabe hinzuweisen.
			    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Benutzer-Daten fehlen ...");
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
				// Auf "OK", beende Dialog, wähle Schulungsmodus aus und starte HauptMenu
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Schließe Dialog, setze Schulungsmodus auf "fertig" starte Hauptmenu
						alertDialog.dismiss();
						// Resetting firststart makes HauptMenu and later back presses here treat
						// the user as known.
						Constants.firststart = 0;
						Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_Reimers.this, HauptMenu.class);
						startActivity(intent);
						finish();
						}
				});
				// Because the dialog is not cancelable, OK is its only way out, so navigation
				// always goes through this handler.
				alertDialog.show();
			} else {
				// Sonst, zeige kurze Info über die Neue Standortwahl an ...
			    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle("Standort gewechselt");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "
							+ Constants.getStandortName(String.valueOf(v.getTag())) + ".");
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();

							Constants.logflurry("MeinAutohausFestlegen");
							
							
							// Only when the selection was started from MeinAutohaus are the new
							// values copied into HauptMenu's static fields; the other branch
							// leaves them unchanged in memory.
							if (Constants.Stwahl_MA == true) {
								
								HauptMenu.Standort = Standort;
								HauptMenu.Farbwelt = Farbwelt;
								// Cleared so a later visit does not return to MeinAutohaus again.
								Constants.Stwahl_MA = false;
								Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_Reimers.this, MeinAutohaus.class);
								startActivity(intent);
								finish();
							} else {
								Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_Reimers.this, HauptMenu.class);
								startActivity(intent);
								finish();
							}
						}
					});
					alertDialog.show();

				
			}
		} else
		{
			
			//Für standortwahlsuche:

			switch (v.getId()) {	
				case R.id.standort1:
					// Only the two buttons visible in search mode set a dealer; any other id keeps
					// the previous Constants.dealerid.
					Constants.dealerid="62294287";
					break;
				case R.id.standort2:
					Constants.dealerid="1003142";
					break;
			}
			// Search mode neither writes the database nor changes the stored location.
			Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_Reimers.this, AutoSuche.class);
			startActivity(intent);
			finish();
			
			
			
		}	
		
	}
	
	/*
	 * Stoppt aktuelle Flurry-Session
	 */
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session opened in onCreate.
		FlurryAgent.onEndSession(this);
	}

	/*
	 * Erstellt eine neue Datenbank, wenn noch keine existiert
	 */
	void erstelleDatenbank() {
		// If opening fails, only a debug log is written and userDB is null.
		try {
			// Opens the private "Daten" database, creating the file if it does not exist yet.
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
	
	/*
	 * OnBackPress wird diese Activity verlassen
	 * Wechsel je nach Vars in Einstellungen, MeinAutohaus, fahrzeugStatus oder Verkauf
	 */
	public void onBackPressed() {
		// During first start a back press does nothing, so the user has to pick a location.
		if(Constants.firststart != 1)
		{
		// With none of the origin flags set, back leads to Einstellungen.
		if (Constants.Stwahl_MA == false && !Constants.statustw && ! Constants.standortwahlsuche)
		{
			Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_Reimers.this,Einstellungen.class);
			startActivity(k);
			finish();
		}else
		{
			// Flags are checked in the order Stwahl_MA, statustw, standortwahlsuche; each one
			// found set is cleared and its screen started.
			if(Constants.Stwahl_MA)
			{
				Constants.Stwahl_MA=false;
				Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_Reimers.this,MeinAutohaus.class);
				startActivity(k);
				finish();
			}
			if(Constants.statustw)
			{
				Constants.statustw=false;
				Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_Reimers.this,fahrzeugStatus.class);
				startActivity(k);
				finish();
				
			}
			if(Constants.standortwahlsuche)
			{
				Constants.standortwahlsuche=false;
				Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_Reimers.this,Verkauf.class);
				startActivity(k);
				finish();
				
			}
		}
		}
	}


}
