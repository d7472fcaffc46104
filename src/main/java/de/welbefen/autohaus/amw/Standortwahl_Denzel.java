/*
 * Shows ten location buttons from a second list of locations and sends the tap either to a
 * used-car listing in the browser or on to MarkenWahlDenzel. onCreate themes the screen from
 * HauptMenu.Farbwelt and gives each button a label, a numeric tag, two text lines and a scaled
 * left padding. onClick always copies the tag into Constants.App_Denzel_ort first, so the next
 * screen can read the choice from there. With Constants.standortwahlsuche set, a tap opens a URL
 * picked by that number and the screen stays open. Outside first start, onBackPressed clears the
 * one mode flag it handles and returns to the screen that flag names.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Standortwahl_Denzel extends Activity implements View.OnClickListener {

	/**
	 * Ten buttons, all visible, each tagged with a location number from "1" to "10".
	 */
	Button standort1, standort2, standort3, standort4, standort5, standort6,
			standort7, standort8, standort9, standort10;

	SQLiteDatabase userDB;
	String sql, Farbwelt;
	/**
	 * Used by onClick for the browser intent in search mode; the other branches use local intents.
	 */
	Intent intent;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.standortwahl_denzel);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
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

		(((Button) findViewById(R.id.button2)))
				.setVisibility(View.VISIBLE);

		standort1 = (Button) findViewById(R.id.standort1);
		standort2 = (Button) findViewById(R.id.standort2);
		standort3 = (Button) findViewById(R.id.standort3);
		standort4 = (Button) findViewById(R.id.standort4);
		standort5 = (Button) findViewById(R.id.standort5);
		standort6 = (Button) findViewById(R.id.standort6);
		standort7 = (Button) findViewById(R.id.standort7);
		standort8 = (Button) findViewById(R.id.standort8);
		standort9 = (Button) findViewById(R.id.standort9);
		standort10 = (Button) findViewById(R.id.standort10);

		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);
		standort7.setOnClickListener(this);
		standort8.setOnClickListener(this);
		standort9.setOnClickListener(this);
		standort10.setOnClickListener(this);

		standort1.setText("Eisenstadt");
		standort2.setText("Wien Erdberg MEGASTORE");
		standort3.setText("Graz");
		standort4.setText("Wien Floridsdorf");
		standort5.setText("Klagenfurt Hauptstraße");
		standort6.setText("Wien Gumpendorf");
		standort7.setText("Klagenfurt\nBahnhofstraße");
		standort8.setText("Wien Inzersdorf");
		standort9.setText("Salzburg");
		standort10.setText("Wiener Neustadt");

		// The tags don't follow button order but interleave: standort1 to standort10 carry 1, 6,
		// 2, 7, 3, 8, 4, 9, 5, 10, so onClick works with the tag and never with the button's
		// position.
		standort1.setTag("1");
		standort2.setTag("6");
		standort3.setTag("2");
		standort4.setTag("7");
		standort5.setTag("3");
		standort6.setTag("8");
		standort7.setTag("4");
		standort8.setTag("9");
		standort9.setTag("5");
		standort10.setTag("10");

		// Setting every button to two lines keeps them all the same height, including standort7,
		// whose label contains a line break.
		standort1.setLines(2);
		standort2.setLines(2);
		standort3.setLines(2);
		standort4.setLines(2);
		standort5.setLines(2);
		standort6.setLines(2);
		standort7.setLines(2);
		standort8.setLines(2);
		standort9.setLines(2);
		standort10.setLines(2);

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
		standort9.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort10.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		// Scales 20 by Constants.wert and rounds: with wert 1.5, 20 × 1.5 + 0.5 = 30.5, which the
		// cast truncates to 30; with wert 1.0 the result is 20.
		int tmpPadding = (int) (20.0f * Constants.wert + 0.5f);

		standort1.setPadding(tmpPadding, 0, 0, 0);
		standort2.setPadding(tmpPadding, 0, 0, 0);
		standort3.setPadding(tmpPadding, 0, 0, 0);
		standort4.setPadding(tmpPadding, 0, 0, 0);
		standort5.setPadding(tmpPadding, 0, 0, 0);
		standort6.setPadding(tmpPadding, 0, 0, 0);
		standort7.setPadding(tmpPadding, 0, 0, 0);
		standort8.setPadding(tmpPadding, 0, 0, 0);
		standort9.setPadding(tmpPadding, 0, 0, 0);
		standort10.setPadding(tmpPadding, 0, 0, 0);

		// button2 was made visible above. Here it either shows the current location or turns
		// invisible on first start, in calendar mode or in status mode; standortwahlsuche doesn't
		// hide it.
		if (Constants.firststart != 1 && !Constants.terminkalender_stw
				&& !Constants.statustw)
			(((Button) findViewById(R.id.button2)))
					.setText("Aktueller Standort: "
							+ Constants.getStandortName(HauptMenu.Standort));
		else
			(((Button) findViewById(R.id.button2))).setVisibility(View.INVISIBLE);

		// Search mode only changes the prompt; buttons, tags and labels stay the same.
		if (Constants.standortwahlsuche == true) {
			TextView monthNumberLabel1 = (TextView) findViewById(R.id.monthNumberLabel);
			monthNumberLabel1
					.setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
		}

	}

	@Override
	public void onClick(final View v) {

		// Stored before any branch, so both search mode and the MarkenWahlDenzel path leave the
		// choice here; Integer.valueOf needs the numeric tag set in onCreate.
		Constants.App_Denzel_ort = Integer.valueOf(v.getTag().toString());

		if (Constants.standortwahlsuche == true) {
			// Open the used-car listing of the selected location
			switch (Constants.App_Denzel_ort) {
			case 1:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863785"));
				break;
			case 2:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863803"));
				break;
			case 3:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863809"));
				break;
			case 4:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863801"));
				break;
			case 5:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863799"));
				break;
			case 6:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863781"));
				break;
			case 7:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863787"));
				break;
			case 8:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863789"));
				break;
			case 9:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863791"));
				break;
			// Tag 10 has no case of its own and lands here, as would any number outside 1 to 9.
			default:
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.gebrauchtwagen.at/kfz_list.php?id_anbieter=863795"));
				break;
			}

			// The activity isn't finished, so back from the browser returns to this list, still in
			// search mode.
			startActivity(intent);
		} else if (Constants.firststart == 1) {
			Intent intent = new Intent(Standortwahl_Denzel.this,
					MarkenWahlDenzel.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent1 = new Intent(Standortwahl_Denzel.this,
					MarkenWahlDenzel.class);
			startActivity(intent1);
			finish();
		}
	}

	/**
	 * Opens or creates the private "Daten" database into userDB and logs the message if that
	 * throws; in that case userDB keeps its previous value.
	 */
	void erstelleDatenbank() {
		try {

			userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);

		} catch (Exception e) {

			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.gc();
		// Releases the drawables of the container's view tree after super.onDestroy.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	@Override
	public void onBackPressed() {

		// Back is ignored during first start. Otherwise the else-if chain acts on the first set
		// flag in the order Stwahl_MA, statustw, standortwahlsuche, clears it and opens its
		// screen, and with none set the user goes to Einstellungen.
		if (Constants.firststart != 1) {

			if (Constants.Stwahl_MA) {
				Constants.Stwahl_MA = false;
				startActivity(new Intent(Standortwahl_Denzel.this,
						MeinAutohaus.class));
				finish();
			} else if (Constants.statustw) {
				Constants.statustw = false;
				startActivity(new Intent(Standortwahl_Denzel.this,
						fahrzeugStatus.class));
				finish();
			} else if (Constants.standortwahlsuche) {
				Constants.standortwahlsuche = false;
				startActivity(new Intent(Standortwahl_Denzel.this,
						Verkauf.class));
				finish();
			} else {
				startActivity(new Intent(Standortwahl_Denzel.this,
						Einstellungen.class));
				finish();
			}
		}
	}

}
