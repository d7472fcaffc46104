/*
 * Shows a location picker with three buttons whose tags ("77", "80", "78") act as location codes,
 * styled from the colour scheme in HauptMenu.Farbwelt. In normal mode a click writes the code, a
 * derived colour scheme and FirstStart=1 into the "Daten" database. It then shows a dialog whose
 * OK button copies the choice into HauptMenu's static fields and moves on to HauptMenu or
 * MeinAutohaus. When Constants.standortwahlsuche is set, only two buttons are shown and a click
 * opens a dealer web page instead of saving. Flags in Constants (firststart, Stwahl_MA,
 * standortwahlsuche) decide the layout, the dialog and where back navigation leads.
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

public class Standortwahl_Heusel extends Activity implements View.OnClickListener {

	/**
	 * Written by onClick from the clicked button and read later by the dialog's OK listener.
	 * Farbwelt is "1" for location "80" and "2" for every other code.
	 */
	String Standort, Farbwelt;

	SQLiteDatabase userDB;

	String sql;

	Button standort1, standort2, standort3;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standortwahl_renaultwien);

		// Background
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
				Constants.bereich));
		
		TextView label = (TextView) this.findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

		
		// A current location of "77" gets the second logo and any other code the first; on first
		// start the block below always resets it to the first logo.
		if (!HauptMenu.Standort.contentEquals("77")) {
			ImageView logo = (ImageView) findViewById(R.id.imageView2);
			logo.setImageResource(R.drawable.logo_heusel2x);
		} else {
			ImageView logo = (ImageView) findViewById(R.id.imageView2);
			logo.setImageResource(R.drawable.logo_azr2x);
		}

		if (Constants.firststart == 1) {
			ImageView logo = (ImageView) findViewById(R.id.imageView2);
			logo.setImageResource(R.drawable.logo_heusel2x);
		}
		
		standort1 = (Button) findViewById(R.id.button);
		standort2 = (Button) findViewById(R.id.standortwahl_1);
		standort3 = (Button) findViewById(R.id.standortwahl_2);

		standort1.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));


		// Set Listener
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		
		// The tags are the location codes: onClick parses them with Integer.valueOf for the SQL
		// update and passes them to getStandortName, so they must stay numeric strings.
		standort1.setTag("77");
		standort2.setTag("80");
		standort3.setTag("78");

		standort1.setText("Audi - Musterbetrieb");
		standort2.setText("VW - Musterbetrieb");
		standort3.setText("Seat - Musterbetrieb");

		((Button) this.findViewById(R.id.standortwahl_3)).setVisibility(View.GONE);

	     ((Button) this.findViewById(R.id.standortwahl_4)).setVisibility(View.GONE);
	     ((Button) this.findViewById(R.id.standortwahl_5)).setVisibility(View.GONE);
	     
	     // Search mode hides the third button, the logo, button2 and linearLayout1 and replaces
	     // the heading, leaving just the two selectable locations.
	     if (Constants.standortwahlsuche) {
	    	 standort3.setVisibility(View.GONE);
	    	 
	    	 standort1.setText("Audi - Reutlingen");
	    	 standort2.setText("VW - Metzingen");
	    	 
	    	 ImageView icon2 = (ImageView) findViewById(R.id.imageView2);
	    	 icon2.setVisibility(View.GONE);
	    	 
			Button mdlchen = (Button) this.findViewById(R.id.button2);
			mdlchen.setVisibility(android.widget.Button.GONE);
			LinearLayout line = (LinearLayout) this.findViewById(R.id.linearLayout1);
			line.setVisibility(android.widget.LinearLayout.GONE);

	    	 TextView schriftzug = (TextView) this.findViewById(R.id.monthNumberLabel);
	    	 schriftzug.setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
		}
	     Constants.setflurrykey("YOUR_FLURRY_API_KEY");

	    // Visibility 4 is View.INVISIBLE, so button2 keeps its layout space on first start; on
	    // later starts it shows the current location's name instead.
	    if (Constants.firststart == 1) {
			Button mdlchen = (Button) this.findViewById(R.id.button2);
			mdlchen.setVisibility(4);
		}
	    else {
			Button mdlchen = (Button) this.findViewById(R.id.button2);
			mdlchen.setText("Aktueller Standort: " + Constants.getStandortName(HauptMenu.Standort));
		}
		
	}

	@Override
	public void onClick(View arg0) {
		if (!Constants.standortwahlsuche) {
			// Example: tag "80" gives Farbwelt "1" and the statement "Update globale_variablen set
			// Standort =80, Farbwelt=1, FirstStart=1", which has no WHERE clause and so applies to
			// every row of the table.
			Standort = String.valueOf(arg0.getTag());
			
			if (Standort.contentEquals("80")) {
				Farbwelt = "1";
			}
			else {
				Farbwelt = "2";
			}
			sql = "Update globale_variablen set Standort ="
					+ Integer.valueOf(String.valueOf(arg0.getTag()))
					+ ", Farbwelt=" + Farbwelt + ", FirstStart=1";
	
			// Must run before execSQL because it assigns userDB. If opening fails, the exception
			// is only logged and the write is skipped.
			erstelleDatenbank();
			if (userDB != null) {
				userDB.execSQL(sql);
				userDB.close();
			}
		
			// The session is started before logflurry is called in either dialog; onStop ends it.
			Constants.startflurry(this);

			// On first start the dialog cannot be cancelled, so OK is the only way on; it clears
			// firststart before opening HauptMenu, which changes the layout and back behaviour of
			// later visits.
			if (Constants.firststart == 1) {
				Constants.logflurry("MeinAutohausAuswaehlen");
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Benutzer-Daten fehlen ...");
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
					        	alertDialog.dismiss();
						    	 Constants.firststart = 0;
								Intent i = new Intent(Standortwahl_Heusel.this,
										HauptMenu.class);
								startActivity(i);
								finish();
							}
						});
				alertDialog.show();
			} else {
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Standort gewechselt");
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Der Neue Standort für " + "'" + "Mein "
						+ "Autohaus" + "'" + " ist nun "
						+ Constants.getStandortName(String.valueOf(arg0.getTag()))
						+ ".");
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
					        	alertDialog.dismiss();
								
					        	Constants.logflurry("MeinAutohausFestlegen");
					
								// Both branches copy the choice into HauptMenu and clear
								// Stwahl_MA; only the MeinAutohaus branch also refreshes the
								// e-mail settings for the new location through setEmails.
								if (Constants.Stwahl_MA) {
		
									HauptMenu.Standort = Standort;
									HauptMenu.Farbwelt = Farbwelt;
									Constants.Stwahl_MA = false;
									HauptMenu.setEmails(Standort);
									Intent i = new Intent(Standortwahl_Heusel.this,
											MeinAutohaus.class);
									startActivity(i);
									finish();
								} else {
									HauptMenu.Standort = Standort;
									HauptMenu.Farbwelt = Farbwelt;
									Constants.Stwahl_MA = false;
									Intent i = new Intent(Standortwahl_Heusel.this,
											HauptMenu.class);
									startActivity(i);
									finish();
								}
					    	 
							}
						});
				
				alertDialog.show();
			}
		}
		else {
			// Search mode saves nothing: tag "77" opens the first dealer page and any other tag
			// (only "80" is visible here) opens the second.
			if("77".equals(String.valueOf(arg0.getTag())))
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				        .parse("http://home.mobile.de/HAENDLER-A#ses"));
				startActivity(browserIntent);
			}
			else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				        .parse("http://home.mobile.de/HAENDLER-B#ses"));
				startActivity(browserIntent);
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}

	/**
	 * Assigns userDB from the private "Daten" database; if opening throws, userDB is set to null,
	 * so onClick skips the update and the close.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			userDB = null;
			Log.d("Datenbank", String.valueOf(e.getMessage()));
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
	 public void onBackPressed() {
		// During first start the back key does nothing, forcing a choice. Otherwise Stwahl_MA is
		// checked before standortwahlsuche, and only the flag that matched is cleared.
		if (Constants.firststart != 1) {

			if (Constants.Stwahl_MA) {
				Constants.Stwahl_MA = false;
				Intent i2 = new Intent(this, MeinAutohaus.class);
				startActivity(i2);
				finish();
			} else {
				if (Constants.standortwahlsuche) {
					Constants.standortwahlsuche = false;
					Intent i2 = new Intent(this, Verkauf.class);
					startActivity(i2);
					finish();
				}
				else {
					Intent i2 = new Intent(this, Einstellungen.class);
					startActivity(i2);
					finish();
				}
			}
		}
	}
}
