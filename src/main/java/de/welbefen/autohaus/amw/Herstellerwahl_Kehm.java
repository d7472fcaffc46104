/*
 * Lets the user pick one of four brand buttons and stores the choice in the globale_variablen
 * table of the private "Daten" database. Each button is mapped to a colour-scheme value, a brand
 * label and a fixed location number. onCreate styles the screen from the shared HauptMenu.Farbwelt
 * value and the Constants helpers. A click only opens a non-cancelable dialog; the row is written
 * and the next screen started only when OK is pressed. Static flags in Constants (firststart,
 * Stwahl_MA, terminkalender_stw, statustw, suche) choose the dialog text and where OK or back
 * leads.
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
 * Serves as its own click listener; Hersteller and Farbwelt carry the choice from onClick into the
 * dialog callbacks.
 */
public class Herstellerwahl_Kehm extends Activity implements View.OnClickListener
{
	// Variablen für die Datenbank
	SQLiteDatabase userDB;
	String sql;

	String Hersteller;
	String Farbwelt;

	Button standort1;
	Button standort2;
	Button standort3;
	Button standort4;
	Button standort5;
	Button standort6;
	Button standort7;
	Button standort8;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerwahl_kehm);

		RelativeLayout view = (RelativeLayout) findViewById(R.id.container);
		// Integer.valueOf throws NumberFormatException unless HauptMenu.Farbwelt holds a decimal
		// string, so that shared value must be set before this screen starts.
		view.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView imgView = (ImageView) findViewById(R.id.imageView1);
		imgView.setImageResource(Constants.geticon(
				Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

		((TextView) findViewById(R.id.monthNumberLabel))
				.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		((TextView) findViewById(R.id.monthNumberLabel))
				.setText("Bitte wählen Sie hier aus, welche\nMarke Ihr 'Mein Autohaus' sein soll.");

		imgView = (ImageView) findViewById(R.id.imageView2);
		imgView.setImageResource(R.drawable.logo_kehm2x);

		// Field numbers do not match layout ids: standort1 is bound to R.id.standort2 and
		// standort2 to R.id.standort1. onClick switches on the layout ids, not on the fields.
		standort1 = (Button) findViewById(R.id.standort2);
		standort2 = (Button) findViewById(R.id.standort1);
		standort3 = (Button) findViewById(R.id.standort9);
		standort4 = (Button) findViewById(R.id.standort10);

		standort1.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);

		standort1.setText("VW - Autohaus Muster");
		standort2.setText("Audi - Autohaus Muster");
		standort3.setText("Skoda - Autohaus Muster");
		standort4.setText("Seat - Autohaus Muster");

		// All buttons carry the same tag, so Standort is written as 62 whichever button is tapped;
		// only Farbwelt and Hersteller differ.
		standort1.setTag("62");
		standort2.setTag("62");
		standort3.setTag("62");
		standort4.setTag("62");

		// The current-location button is hidden on first start, when the screen is reached from
		// the calendar, status or search screen, and for Mandant 8, 9 and 11. Otherwise it shows
		// the name that Constants.getStandortName returns for HauptMenu.Standort.
		if (Constants.firststart == 1 || Constants.terminkalender_stw || Constants.statustw || Constants.suche
				|| Constants.Mandant == 8 || Constants.Mandant == 9 || Constants.Mandant == 11)
		{
			((Button) findViewById(R.id.button2)).setVisibility(View.INVISIBLE);
		}
		else
		{
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: " + Constants.getStandortName(HauptMenu.Standort) );
		}
	}

	public void onClick(final View v)
	{
		// The ids standort1 and standort10 both give Farbwelt "2", and standort9 gives "7". Any
		// other id leaves both fields unchanged.
		switch (v.getId())
		{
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
			case R.id.standort10:
				Farbwelt = "2";
				Hersteller = "Seat";
				break;
		}

		Constants.setflurrykey("FLURRY_API_KEY_PLACEHOLDER");
		Constants.startflurry(this);

		// Both branches write the same statement on OK. Only the dialog text, the logged event and
		// the target screen differ, and nothing is stored before OK is pressed.
		if (Constants.firststart == 1)
		{
			Constants.logflurry("MeinAutohausAuswaehlen");
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog
					.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface dialog,
								final int which)
						{
							alertDialog.dismiss();
							// Only the in-memory flag is cleared here; the stored row gets
							// FirstStart=1, as in the other branch.
							Constants.firststart = 0;
							// Example: after a tap on R.id.standort9 this is "Update
							// globale_variablen set Standort =62, Farbwelt=7, FirstStart=1". With
							// no WHERE clause, every row of the table is updated.
							sql = "Update globale_variablen set Standort ="
									+ Integer.valueOf(String.valueOf(v.getTag())) + ", Farbwelt=" + Farbwelt
									+ ", FirstStart=1";
							// The database must be opened before execSQL. If opening fails, the
							// error is only logged, userDB is null and the write is skipped.
							erstelleDatenbank();
							if (userDB != null)
							{
								userDB.execSQL(sql);
								userDB.close();
							}
							Intent theIntent = new Intent(
									Herstellerwahl_Kehm.this, HauptMenu.class);
							startActivity(theIntent);
							finish();
						}
					});
			alertDialog.show();
		}
		else
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Marke gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Die neue Marke für 'Mein Autohaus' ist nun " + Hersteller + ".");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							alertDialog.dismiss();
							Constants.logflurry("MeinAutohausFestlegen");
							sql = "Update globale_variablen set Standort ="
									+ Integer.valueOf(String.valueOf(v.getTag())) + ", Farbwelt=" + Farbwelt
									+ ", FirstStart=1";
							erstelleDatenbank();
							if (userDB != null)
							{
								userDB.execSQL(sql);
								userDB.close();
							}
							// When the screen was opened from MeinAutohaus, the static HauptMenu
							// values are set in memory as well. The flag is cleared before the app
							// returns there.
							if (Constants.Stwahl_MA)
							{
								// *** Standortanzeige aktualisieren ******************
								HauptMenu.Standort = "62";
								HauptMenu.merkstandort = 0;
								HauptMenu.Farbwelt = Farbwelt;

								Constants.Stwahl_MA = false;
								Intent theIntent = new Intent(
										Herstellerwahl_Kehm.this,
										MeinAutohaus.class);
								startActivity(theIntent);
								finish();
							}
							else
							{
								Intent theIntent = new Intent(
										Herstellerwahl_Kehm.this,
										HauptMenu.class);
								startActivity(theIntent);
								finish();
							}
						}
					});
			alertDialog.show();
		}

	}

	// ***** Logging Session Stop
	// ******************************************************************************************************
	@Override
	protected void onStop()
	{
		// Any exception from ending the Flurry session is swallowed, so stopping the activity goes
		// on.
		super.onStop();

		try
		{
			FlurryAgent.onEndSession(this);
		}
		catch (Exception e)
		{
			// Session Stop failed
		}
	}

	// ***** ENDE: Logging Session Stop
	// ******************************************************************************************************

	// Datenbank anlegen
	void erstelleDatenbank()
	{
		try
		{
			// Creates the database if it does not exist. The handle stays in userDB for the
			// caller, which closes it after its single update.
			userDB = openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
		}
		catch (Exception e)
		{
			userDB = null;
			Log.d("Datenbank", String.valueOf(e.getMessage()));
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.gc();
		// Runs after super.onDestroy and passes the root container to
		// AutohausActivity.unbindDrawables.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	public void onBackPressed()
	{
		// On first start a back press does nothing, and super is never called, so the user cannot
		// leave without choosing a brand.
		if (Constants.firststart != 1)
		{
			// The calendar flag takes priority over the others, and it is cleared so that a later
			// visit does not return to the calendar.
			if (Constants.terminkalender_stw)
			{
				Constants.terminkalender_stw = false;
				startActivity(new Intent(Herstellerwahl_Kehm.this,
						TerminKalender.class));
				finish();
			}
			else if (!Constants.Stwahl_MA && !Constants.statustw
					&& !Constants.suche)
			{
				// With no entry flag set, back leads to the settings screen.
				startActivity(new Intent(Herstellerwahl_Kehm.this,
						Einstellungen.class));
				finish();
			}
			else
			{
				// These three checks are independent. If several flags are set, an activity is
				// started for each, in the order Stwahl_MA, statustw, suche, and each of those
				// flags is cleared.
				if (Constants.Stwahl_MA)
				{
					startActivity(new Intent(Herstellerwahl_Kehm.this,
							MeinAutohaus.class));
					finish();
					Constants.Stwahl_MA = false;
				}
				if (Constants.statustw)
				{
					Constants.statustw = false;
					startActivity(new Intent(Herstellerwahl_Kehm.this,
							fahrzeugStatus.class));
					finish();
				}
				if (Constants.suche)
				{
					Constants.suche = false;
					startActivity(new Intent(Herstellerwahl_Kehm.this,
							Verkauf.class));
					finish();
				}
			}
		}
	}

}
