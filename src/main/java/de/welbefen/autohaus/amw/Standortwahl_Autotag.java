/*
 * Lets the user pick a location from a fixed list of buttons and, depending on static mode flags
 * in Constants, either saves it as the app's home location or passes it on to another screen.
 * onCreate themes the views from HauptMenu.Farbwelt, labels each button and stores a numeric
 * location code in its tag, which onClick reads back. On first start, or with no mode flag set, a
 * dialog that can't be cancelled writes the code into the globale_variablen table of the "Daten"
 * database before navigating on. With terminkalender_stw, statustw or suche set, the code goes
 * into Constants.Terminstandort and the matching screen or a browser listing opens. onBackPressed
 * clears whichever flag it acts on, so the next visit starts in the default mode.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Standortwahl_Autotag extends Activity implements
		View.OnClickListener {

	/**
	 * Eight buttons: in the default mode the first seven carry the tags "81" to "87" and the
	 * eighth is hidden; in search mode only the first two remain, tagged "1" and "2".
	 */
	Button standort1, standort2, standort3, standort4, standort5, standort6,
			standort7, standort8;

	SQLiteDatabase userDB;
	/**
	 * sql holds the update built inside a dialog callback; Farbwelt is the colour scheme value
	 * written with it, set to "3" in onClick outside search mode.
	 */
	String sql, Farbwelt;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.standortwahl_autotag);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Farbwelt is kept as a string in HauptMenu and parsed here, so Integer.valueOf throws
		// NumberFormatException unless it holds a number before this screen opens.
		container.setBackgroundResource(Constants.getbackground(Integer
				.valueOf(HauptMenu.Farbwelt)));

		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		Integer icon = Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
				Constants.bereich);
		imageView1.setImageResource(icon);

		TextView monthNumberLabel = (TextView) findViewById(R.id.monthNumberLabel);
		int fontcolor = Constants.getfontcolor(Integer
				.valueOf(HauptMenu.Farbwelt));
		monthNumberLabel.setTextColor(fontcolor);

		ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);

		// The codes "86" and "87" are the tags of the last two default buttons, and those two
		// locations get a different logo from the other five.
		if (HauptMenu.Standort.contentEquals("86")
				|| HauptMenu.Standort.contentEquals("87"))
			imageView2.setImageResource(R.drawable.logo_carunion2x);
		else
			imageView2.setImageResource(R.drawable.logo_autotag2x);

		standort1 = (Button) findViewById(R.id.button);
		standort2 = (Button) findViewById(R.id.standortwahl_1);
		standort3 = (Button) findViewById(R.id.standortwahl_2);
		standort4 = (Button) findViewById(R.id.standortwahl_3);
		standort5 = (Button) findViewById(R.id.standortwahl_4);
		standort6 = (Button) findViewById(R.id.standortwahl_5);
		standort7 = (Button) findViewById(R.id.standortwahl_6);
		standort8 = (Button) findViewById(R.id.standortwahl_7);

		standort1.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort5.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort6.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort7.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort8.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);
		standort7.setOnClickListener(this);
		standort8.setOnClickListener(this);

		standort1.setText("Autohaus Nord Leipzig Hauptstraße");
		standort2.setText("Autohaus Nord Leipzig West");
		standort3.setText("Autohaus Nord Eilenburg");
		standort4.setText("Autohaus Nord Wachau");
		standort5.setText("Autohaus Nord Halle");
		standort6.setText("Autohaus Süd Hannover Döhren");
		standort7.setText("Autohaus Süd Barsinghausen");
		standort8.setVisibility(View.GONE);

		// onClick parses these tags with Integer.valueOf and writes them as Standort, so each must
		// be a numeric string; standort8 gets no tag because it is gone.
		standort1.setTag("81");
		standort2.setTag("82");
		standort3.setTag("83");
		standort4.setTag("84");
		standort5.setTag("85");
		standort6.setTag("86");
		standort7.setTag("87");

		// The current location is shown only when an existing choice is being changed; on first
		// start or in any of the three picking modes the button turns invisible but still takes up
		// its space.
		if (Constants.firststart != 1 && !Constants.terminkalender_stw
				&& !Constants.statustw && !Constants.suche)
			(((Button) findViewById(R.id.button2)))
					.setText("Aktueller Standort: "
							+ Constants.getStandortName(HauptMenu.Standort));
		else
			(((Button) findViewById(R.id.button2))).setVisibility(View.INVISIBLE);

		// Search mode overrides the labels and tags set above: only two buttons stay, tagged "1"
		// and "2", which onClick maps to the two browser listings.
		if (Constants.suche) {
			standort3.setVisibility(View.GONE);
			standort4.setVisibility(View.GONE);
			standort5.setVisibility(View.GONE);
			standort6.setVisibility(View.GONE);
			standort7.setVisibility(View.GONE);
			standort1.setText("Autohaus Nord");
			standort2.setText("Autohaus Süd");
			standort1.setTag("1");
			standort2.setTag("2");

			LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout1);
			layout.setVisibility(View.GONE);

			TextView monthNumberLabel2 = (TextView) findViewById(R.id.monthNumberLabel);
			monthNumberLabel2
					.setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
		}

		if (Constants.statustw) {
			TextView monthNumberLabel3 = (TextView) findViewById(R.id.monthNumberLabel);
			monthNumberLabel3.setText("Bitte wählen Sie hier einen Standort aus.");
		}

	}

	@Override
	public void onClick(final View v) {

		// In search mode Farbwelt stays unset, which has no effect because that path never builds
		// the SQL.
		if (Constants.suche == false)
			Farbwelt = "3";

		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		// Analytics is started on every click, so the logflurry calls below run inside a session;
		// onStop ends it.
		Constants.startflurry(Standortwahl_Autotag.this);

		// First start: the dialog can't be cancelled, so the location is saved only when OK is
		// pressed, and the user then lands on HauptMenu.
		if (Constants.firststart == 1) {
			Constants.logflurry("MeinAutohausAuswaehlen");
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\n"
					+ "Ihre Benutzer- und Fahrzeug-\n"
					+ "Stammdaten ein, damit Sie alle\n"
					+ "Kontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();

							// Cleared here so the rest of this run no longer takes the first-start
							// paths in this class, such as the blocked back button.
							Constants.firststart = 0;

							// Example: a tap on the button tagged "84" builds "Update
							// globale_variablen set Standort =84, Farbwelt=3, FirstStart=1"; with
							// no WHERE clause every row of the table is updated.
							sql = "Update globale_variablen set Standort ="
									+ Integer.valueOf(v.getTag().toString())
									+ ", Farbwelt=" + Farbwelt
									+ ", FirstStart=1";
							// Opens the database into userDB, which execSQL and close below rely
							// on. If opening fails, userDB is null and the write is skipped.
							erstelleDatenbank();
							if (userDB != null) {
								userDB.execSQL(sql);
								userDB.close();
							}

							Intent intent = new Intent(
									Standortwahl_Autotag.this, HauptMenu.class);
							startActivity(intent);
							finish();
						}
					});
			alertDialog.show();
		} else if (Constants.terminkalender_stw || Constants.statustw
				|| Constants.suche) {
			// The chosen code is stored for all three modes before dispatching; in search mode it
			// is 1 or 2.
			Constants.Terminstandort = Integer.valueOf(v.getTag().toString());

			// Each flag is cleared before its target screen starts, so a later visit to this
			// screen doesn't reuse the mode.
			if (Constants.terminkalender_stw) {
				Constants.terminkalender_stw = false;
				startActivity(new Intent(Standortwahl_Autotag.this,
						TerminKalender.class));
				finish();
			}

			if (Constants.statustw) {
				Constants.statustw = false;
				startActivity(new Intent(Standortwahl_Autotag.this,
						fahrzeugStatus.class));
				finish();
			}

			// suche is not cleared and the activity is not finished, so the screen stays in search
			// mode when the browser returns; onBackPressed clears it.
			if (Constants.suche) {

				if (v.getTag().equals("1")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://home.mobile.de/AUTOHAUS-NORD#ses"));
					startActivity(intent);
				}
				else if (v.getTag().equals("2")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://home.mobile.de/AUTOHAUS-SUED#ses"));
					startActivity(intent);
				}	
			}

		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			// getStandortName turns the tag into a name for the message; String.valueOf gives
			// "null" for a missing tag instead of throwing.
			alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "
					+ Constants.getStandortName(String.valueOf(v.getTag())) + ".");

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();

							Constants.logflurry("MeinAutohausFestlegen");

							sql = "Update globale_variablen set Standort ="
									+ Integer.valueOf(v.getTag().toString())
									+ ", Farbwelt=" + Farbwelt
									+ ", FirstStart=1";
							erstelleDatenbank();
							if (userDB != null) {
								userDB.execSQL(sql);
								userDB.close();
							}

							// Stwahl_MA marks a visit coming from MeinAutohaus: the new choice is
							// also copied into HauptMenu's static fields so the in-memory state
							// matches what was just written, e.g. tag "84" gives Standort "84" and
							// merkstandort 83.
							if (Constants.Stwahl_MA) {
								HauptMenu.Standort = v.getTag().toString();
								HauptMenu.merkstandort = Integer.valueOf(v
										.getTag().toString()) - 1;
								HauptMenu.Farbwelt = Farbwelt;

								Constants.Stwahl_MA = false;
								
								HauptMenu.setEmails(v.getTag().toString());	

								Intent intent = new Intent(
										Standortwahl_Autotag.this,
										MeinAutohaus.class);
								startActivity(intent);
								finish();
							} else {
								Intent intent = new Intent(
										Standortwahl_Autotag.this,
										HauptMenu.class);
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
		// Exceptions from ending the analytics session are swallowed, so they can't interrupt
		// onStop.
		super.onStop();
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Opens or creates the private "Daten" database into userDB. On failure userDB is set to null
	 * and the message is logged, with String.valueOf covering a null message. Callers must close
	 * userDB themselves.
	 */
	void erstelleDatenbank() {
		try {

			userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);

		} catch (Exception e) {

			userDB = null;
			Log.d("Datenbank", String.valueOf(e.getMessage()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.gc();
		// Releases the drawables of the container's view tree once the activity is destroyed.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	@Override
	public void onBackPressed() {

		// During first start back is ignored, so a location has to be chosen before the app
		// continues.
		if (Constants.firststart != 1) {

			// terminkalender_stw is checked first. The other three flags are then tested one by
			// one, each clearing its own flag before navigating, and with no flag set back leads
			// to Einstellungen.
			if (Constants.terminkalender_stw) {
				Constants.terminkalender_stw = false;
				startActivity(new Intent(Standortwahl_Autotag.this,
						TerminKalender.class));
				finish();
			} else if (Constants.Stwahl_MA || Constants.statustw
					|| Constants.suche) {

				if (Constants.Stwahl_MA) {
					Constants.Stwahl_MA = false;
					startActivity(new Intent(Standortwahl_Autotag.this,
							MeinAutohaus.class));
					finish();
				}

				if (Constants.statustw) {
					Constants.statustw = false;
					startActivity(new Intent(Standortwahl_Autotag.this,
							fahrzeugStatus.class));
					finish();
				}

				if (Constants.suche) {
					Constants.suche = false;
					startActivity(new Intent(Standortwahl_Autotag.this,
							Verkauf.class));
					finish();
				}

			} else {
				startActivity(new Intent(Standortwahl_Autotag.this,
						Einstellungen.class));
				finish();
			}
		}
	}

}
