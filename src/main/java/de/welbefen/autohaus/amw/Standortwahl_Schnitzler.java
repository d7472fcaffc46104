/*
 * Lets the user pick one of three fixed locations, and what a pick does depends on flags in
 * Constants. On first start, a dialog saves the location and opens HauptMenu. With the calendar,
 * status or search flag set, the pick only goes into Constants.Terminstandort and the matching
 * screen opens. Otherwise the pick becomes the new home location: it is written to the table
 * globale_variablen and copied into the static fields of HauptMenu. The colour scheme of the
 * picked location is looked up in StartScreen.data1. onBackPressed reads the same flags to choose
 * the screen to return to.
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
 * Location picker of Mandant 24 (122400) with its three locations 100, 101 and 102. Used for the
 * home location (first start, settings, MeinAutohaus) and, by flag, for the Hrf calendar
 * (terminkalender_stw), the vehicle status (statustw) and the vehicle search (suche).
 */
public class Standortwahl_Schnitzler extends Activity implements View.OnClickListener {

	/**
	 * Colour scheme of the picked location. onClick sets it, then speichern and the OK handler
	 * read it. In search mode it is never set.
	 */
	String Farbwelt;
	Button standort1, standort2, standort3;
	SQLiteDatabase userDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.standortwahl_schnitzler);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt must be a numeric string. The screen is styled with the current
		// scheme, not with the scheme of the location about to be picked.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView label = (TextView) findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		standort1 = (Button) findViewById(R.id.standortwahl_1);
		standort2 = (Button) findViewById(R.id.standortwahl_2);
		standort3 = (Button) findViewById(R.id.standortwahl_3);

		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);

		// The tags are the location ids (100 Audi/SKODA, 101 VW/SEAT, 102 VW/Audi/SKODA, as in
		// Markenliste); the names come from the location data.
		standort1.setTag("100");
		standort2.setTag("101");
		standort3.setTag("102");
		standort1.setText(Constants.getStandortName("100"));
		standort2.setText(Constants.getStandortName("101"));
		standort3.setText(Constants.getStandortName("102"));

		// The current location is shown only when plainly changing the home location.
		Button button1 = (Button) findViewById(R.id.button2);
		if (Constants.firststart != 1 && Constants.terminkalender_stw == false && Constants.statustw == false && Constants.suche == false) {
			button1.setText("Aktueller Standort: " + Constants.getStandortName(HauptMenu.Standort));
		} else {
			// INVISIBLE rather than GONE, so the hidden button still takes its space in the
			// layout.
			button1.setVisibility(View.INVISIBLE);
		}

		if (Constants.suche == true) {
			label.setText("W\u00e4hlen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
		}
		// This check comes after the search check, so if both flags are set the status text wins.
		if (Constants.statustw == true) {
			label.setText("Bitte w\u00e4hlen Sie hier einen Standort aus.");
		}
	}

	/**
	 * Colour scheme of a location as given in the location data (Standorte.xml); the current one if
	 * the location is not listed there.
	 */
	String farbwelt(String id) {
		// Linear search by id, and the first match wins. For example, the tag "101" returns the
		// Farbwelt entry at the same index as the id "101" in data1.
		for (int x = 0; x < StartScreen.data1.getId().size(); x++) {
			if (StartScreen.data1.getId().get(x).contentEquals(id)) {
				return StartScreen.data1.getFarbwelt().get(x);
			}
		}
		return HauptMenu.Farbwelt;
	}

	void speichern(String tag) {
		// If the database cannot be opened, userDB is null and nothing is saved. The user gets no
		// message, only a log entry.
		erstelleDatenbank();
		if (userDB != null) {
			// The UPDATE has no WHERE clause, so it sets every row of globale_variablen. It also
			// sets FirstStart to 1. The tag is stored as a number, for example "102" becomes 102.
			userDB.execSQL("Update globale_variablen set Standort=?, Farbwelt=?, FirstStart=1", new Object[]{Integer.valueOf(tag), Farbwelt});
			userDB.close();
		}
	}

	public void onClick(final View v) {
		// The tag is one of the strings set in onCreate, "100", "101" or "102".
		final String tag = String.valueOf(v.getTag());
		// In search mode the colour scheme stays, the choice only filters vehicles.
		if (Constants.suche == false) {
			Farbwelt = farbwelt(tag);
		}

		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		Constants.startflurry(this);

		// The first start branch is checked before the mode flags, so on first start a pick always
		// saves the home location, whatever the flags are.
		if (Constants.firststart == 1) {
			Constants.logflurry("MeinAutohausAuswaehlen");
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen k\u00f6nnen.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
					alertDialog.dismiss();
					// The static flag is cleared in memory here. speichern writes FirstStart=1 to
					// the database.
					Constants.firststart = 0;
					speichern(tag);
					startActivity(new Intent(Standortwahl_Schnitzler.this, HauptMenu.class));
					finish();
				}
			});
			alertDialog.show();
		} else if (Constants.terminkalender_stw || Constants.statustw || Constants.suche) {
			// Picking for another screen only sets Constants.Terminstandort.
			Constants.Terminstandort = Integer.valueOf(tag);
			if (Constants.terminkalender_stw) {
				// Each flag is cleared before moving on, so the next visit to this screen does not
				// reuse the old mode.
				Constants.terminkalender_stw = false;
				startActivity(new Intent(this, TerminKalender.class));
				finish();
			}
			if (Constants.statustw) {
				Constants.statustw = false;
				startActivity(new Intent(this, fahrzeugStatus.class));
				finish();
			}
			// suche stays set; AutoSuche clears it.
			if (Constants.suche) {
				startActivity(new Intent(this, AutoSuche.class));
				finish();
			}
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Der Neue Standort f\u00fcr 'Mein Autohaus' ist nun " + Constants.getStandortName(tag) + ".");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
					alertDialog.dismiss();
					Constants.logflurry("MeinAutohausFestlegen");
					// The location is saved first. Then the HauptMenu fields are updated, so the
					// next screens read the new location and colour scheme from those fields.
					speichern(tag);
					HauptMenu.Standort = tag;
					HauptMenu.merkstandort = Integer.valueOf(tag) - 1;
					HauptMenu.Farbwelt = Farbwelt;
					if (Constants.Stwahl_MA == true) {
						Constants.Stwahl_MA = false;
						// The mail addresses of the new location are only set when the pick came
						// from MeinAutohaus, just before that screen opens again.
						HauptMenu.setEmails(tag);
						startActivity(new Intent(Standortwahl_Schnitzler.this, MeinAutohaus.class));
					} else {
						startActivity(new Intent(Standortwahl_Schnitzler.this, HauptMenu.class));
					}
					finish();
				}
			});
			alertDialog.show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Any exception from ending the analytics session is swallowed, so onStop still completes.
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
		}
	}

	void erstelleDatenbank() {
		try {
			// Opens the private database "Daten", or creates it. On failure userDB stays null, and
			// callers check for that.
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
		// Releases the drawables below the container once the activity is gone.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	@Override
	public void onBackPressed() {
		// During first start back is ignored, so a location must be picked.
		if (Constants.firststart != 1) {
			// Back checks the flags in this order: calendar, MeinAutohaus, status, search, and
			// otherwise settings. Each branch clears its flag. The search flag is cleared here,
			// unlike in onClick.
			if (Constants.terminkalender_stw) {
				Constants.terminkalender_stw = false;
				startActivity(new Intent(this, TerminKalender.class));
			} else if (Constants.Stwahl_MA) {
				Constants.Stwahl_MA = false;
				startActivity(new Intent(this, MeinAutohaus.class));
			} else if (Constants.statustw) {
				Constants.statustw = false;
				startActivity(new Intent(this, fahrzeugStatus.class));
			} else if (Constants.suche) {
				Constants.suche = false;
				startActivity(new Intent(this, Verkauf.class));
			} else {
				startActivity(new Intent(this, Einstellungen.class));
			}
			finish();
		}
	}
}
