/*
 * Offers two location buttons, tagged "70" and "69". A click immediately writes the chosen
 * location into globale_variablen of the private "Daten" database, keeping the current colour
 * scheme. A non-cancelable dialog then appears; its OK opens HauptMenu, or MeinAutohaus when
 * Constants.Stwahl_MA is set, in which case the new values are first copied into HauptMenu. Back
 * leads to MeinAutohaus or Einstellungen, except during first start, when it is ignored.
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

public class Standortwahl_Rinderknecht extends Activity implements View.OnClickListener {

	Button standort1;
	Button standort2;
	/** objekt der nativen datenbank */
	SQLiteDatabase userDB;
	String Standort;
	String Farbwelt;
	String sql;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.standortwahl_rinderknecht);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer
				.valueOf(HauptMenu.Farbwelt)));
		((ImageView) findViewById(R.id.imageView1))
				.setImageResource(Constants.geticon(Integer
						.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel))
				.setTextColor(Constants.getfontcolor(Integer
						.valueOf(HauptMenu.Farbwelt)));
		((ImageView) findViewById(R.id.imageView2))
		.setImageResource(Constants.App_LogoHauptmenue);
		
		standort1 = (Button) findViewById(R.id.standort1);
		standort2 = (Button) findViewById(R.id.standort2);
		
		standort1.setOnClickListener(this);			
		standort2.setOnClickListener(this);
		
		// The tags are location numbers; onClick parses them for the SQL and passes them to
		// getStandortName.
		standort1.setTag("70");
		standort2.setTag("69");
		
		standort1.setText("Jettingen");
		standort2.setText("Herrenberg");

		// Only the key is set here; onClick starts the session and onStop ends it.
		Constants.setflurrykey("FLURRY_API_KEY");
		
		if (Constants.firststart == 1) {
			((Button) findViewById(R.id.button2)).setVisibility(4);
		} else {
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: "
					+ Constants.getStandortName(HauptMenu.Standort));			    

		}
		
	}
	
	public void onClick(View v) {
			
		// The colour scheme is not changed by a selection; the current one is written back.
		Farbwelt = HauptMenu.Farbwelt;
		Standort = String.valueOf(v.getTag());
		
			
		// Example: tapping standort2 while HauptMenu.Farbwelt is "3" gives "Update
		// globale_variablen set Standort =69, Farbwelt=3, FirstStart=1", applied to every row.
		sql = "Update globale_variablen set Standort ="
				+ Integer.valueOf(String.valueOf(v.getTag())) + ", Farbwelt="
				+ Farbwelt + ", FirstStart=1";
		// The database is written before any dialog, so the choice is stored regardless of how the
		// dialog ends; if opening fails, userDB is null and nothing is written.
		erstelleDatenbank();
		if (userDB != null) {
			userDB.execSQL(sql);
			userDB.close();
		}
		
		Constants.startflurry(this);
		
		// First start shows the hint about missing master data instead of the change confirmation.
		if (Constants.firststart == 1) {
			Constants.logflurry("MeinAutohausAuswaehlen");
				
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_Rinderknecht.this, HauptMenu.class);
					startActivity(intent);
					finish();
				}
			});
			alertDialog.show();
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "
					+ Constants.getStandortName(String.valueOf(v.getTag())) + ".");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					Constants.logflurry("MeinAutohausFestlegen");
					if (Constants.Stwahl_MA == true) {
						// Copies the values captured in onClick so MeinAutohaus sees the new
						// location at once.
						HauptMenu.Standort = Standort;
						HauptMenu.Farbwelt = Farbwelt;
						// Cleared so a later back press or selection does not return to
						// MeinAutohaus again.
						Constants.Stwahl_MA = false;
						Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_Rinderknecht.this, MeinAutohaus.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(de.welbefen.autohaus.amw.Standortwahl_Rinderknecht.this, HauptMenu.class);
						startActivity(intent);
						finish();
					}
				}
			});
			alertDialog.show();
		}
		
	}
		
	/*
	 * Stoppt aktuelle Flurry-Session
	 */
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session started in onClick.
		FlurryAgent.onEndSession(this);
	}

	/*
	 * Erstellt eine neue Datenbank, wenn noch keine existiert
	 */
	void erstelleDatenbank() {
		try {
			// Opens the private "Daten" database, creating it if it does not exist.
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
	 * Wechsel je nach Vars in Einstellungen oder MeinAutohaus
	 */
	public void onBackPressed() {
		// During first start back does nothing; afterwards the target depends only on Stwahl_MA,
		// which is cleared before returning to MeinAutohaus.
		if(Constants.firststart != 1)
		{
			if (Constants.Stwahl_MA == true) {
				Constants.Stwahl_MA = false;
				Intent k;
				k = new Intent(de.welbefen.autohaus.amw.Standortwahl_Rinderknecht.this,MeinAutohaus.class);
				startActivity(k);
				finish();
			} else {
				Intent k = new Intent(de.welbefen.autohaus.amw.Standortwahl_Rinderknecht.this,Einstellungen.class);
				startActivity(k);
				finish();
			}
		}
	}


}
