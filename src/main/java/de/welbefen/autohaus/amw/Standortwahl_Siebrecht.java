/*
 * Lets the user pick a location from a list of buttons that is built at runtime, one button for
 * each entry in StartScreen.data1. Each button's tag is its index in that list. With
 * standortwahlsuche set, a pick only goes into Constants.Terminstandort and opens AutoSuche.
 * Otherwise the pick is written to globale_variablen at once, and a dialog then leads on to
 * HauptMenu. In the home location case, the dialog also first copies the location into the static
 * fields of HauptMenu. Flags in Constants also decide the screen that back returns to.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

/**
 * Location picker of Mandant 6 (120600), also the MeinAutohaus fallback for unlisted Mandants. It
 * offers one button per location of the location data (Standorte.xml): the tag is the location
 * id, the colour scheme comes from the same entry. With standortwahlsuche set, a pick opens the
 * vehicle search instead.
 */
public class Standortwahl_Siebrecht extends Activity implements View.OnClickListener {
	SQLiteDatabase userDB;
	/**
	 * Id and colour scheme of the picked entry. onClick sets them before the dialog, and the OK
	 * handler reads them.
	 */
	String Standort, Farbwelt;

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.standortwahl_siebrecht);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView label = (TextView) findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		LinearLayout liste = (LinearLayout) findViewById(R.id.standortliste);
		// The id, name and colour lists of data1 are read at the same index, so they must be the
		// same length. With no entries, no buttons appear.
		for (int x = 0; x < StartScreen.data1.getId().size(); x++) {
			Button standort = new Button(this);
			standort.setText(StartScreen.data1.getStandortbezeichnung().get(x));
			// The tag is stored as an Integer index, for example 2 for the third entry. onClick
			// casts it back.
			standort.setTag(x);
			standort.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			standort.setOnClickListener(this);
			liste.addView(standort);
		}

		Button button = (Button) findViewById(R.id.button2);
		// The current location is shown only when plainly changing the home location. It is hidden
		// on first start and in search mode.
		if (Constants.firststart == 1 || Constants.standortwahlsuche) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setText("Aktueller Standort: " + Constants.getStandortName(HauptMenu.Standort));
		}
		if (Constants.standortwahlsuche) {
			label.setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
		}

		// The analytics session starts here when the screen is created and ends in onStop.
		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		Constants.startflurry(this);
	}

	public void onClick(final View v) {
		// The tag is the position in the location data.
		final int x = (Integer) v.getTag();

		if (Constants.standortwahlsuche) {
			// As in Standortwahl_Epple the pick is kept in Terminstandort; no per-location dealer id
			// is known for this client, so AutoSuche searches with Constants.dealerid and clears the flag.
			Constants.Terminstandort = Integer.valueOf(StartScreen.data1.getId().get(x));
			startActivity(new Intent(this, AutoSuche.class));
			finish();
			return;
		}

		Standort = StartScreen.data1.getId().get(x);
		Farbwelt = StartScreen.data1.getFarbwelt().get(x);
		// The pick is saved before any dialog appears, so both dialogs continue from a location
		// that is already stored. The UPDATE sets every row of globale_variablen and also sets
		// FirstStart to 1.
		erstelleDatenbank();
		if (userDB != null) {
			userDB.execSQL("Update globale_variablen set Standort=?, Farbwelt=?, FirstStart=1", new Object[]{Integer.valueOf(Standort), Farbwelt});
			userDB.close();
		}

		if (Constants.firststart == 1) {
			Constants.logflurry("MeinAutohausAuswaehlen");
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					alertDialog.dismiss();
					// Only the static flag is cleared on this path. The HauptMenu fields are not
					// updated here.
					Constants.firststart = 0;
					startActivity(new Intent(Standortwahl_Siebrecht.this, HauptMenu.class));
					finish();
				}
			});
			alertDialog.show();
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun " + Constants.getStandortName(Standort) + ".");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					alertDialog.dismiss();
					Constants.logflurry("MeinAutohausFestlegen");
					HauptMenu.Standort = Standort;
					// merkstandort gets the index of the entry in data1, not its id.
					HauptMenu.merkstandort = x;
					HauptMenu.Farbwelt = Farbwelt;
					if (Constants.Stwahl_MA) {
						Constants.Stwahl_MA = false;
						HauptMenu.setEmails(Standort);
						startActivity(new Intent(Standortwahl_Siebrecht.this, MeinAutohaus.class));
					} else {
						startActivity(new Intent(Standortwahl_Siebrecht.this, HauptMenu.class));
					}
					finish();
				}
			});
			alertDialog.show();
		}
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	void erstelleDatenbank() {
		try {
			// If opening fails, userDB is null, and onClick then skips the save. The only trace is
			// a log entry.
			userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			userDB = null;
			Log.d("Datenbank", String.valueOf(e.getMessage()));
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Releases the drawables below the container once the activity is gone.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	/**
	 * During first start back does nothing. Otherwise search mode returns to Verkauf, Mein Autohaus
	 * mode returns there, and everything else goes to settings.
	 */
	@Override
	public void onBackPressed() {
		// Each branch clears its own flag before leaving, so the next visit starts in plain mode.
		if (Constants.firststart != 1) {
			if (Constants.standortwahlsuche) {
				Constants.standortwahlsuche = false;
				startActivity(new Intent(this, Verkauf.class));
			} else if (Constants.Stwahl_MA) {
				Constants.Stwahl_MA = false;
				startActivity(new Intent(this, MeinAutohaus.class));
			} else {
				startActivity(new Intent(this, Einstellungen.class));
			}
			finish();
		}
	}
}
