/*
 * Lets the user pick a brand for the Standort chosen by Constants.App_Denzel_ort and stores the
 * choice. onCreate builds one button per brand for that Standort and tags each with its 1-based
 * position. onClick maps the Standort and the position to a fixed Standort id and a brand id,
 * writes both with Farbwelt into globale_variablen through erstelleDatenbank, and shows a
 * confirmation dialog whose OK button moves on to HauptMenu or MeinAutohaus. Colours and icons
 * follow the colour scheme in HauptMenu.Farbwelt, and the Flurry session opened in onCreate is
 * ended in onStop.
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

public class MarkenWahlKruell extends Activity implements View.OnClickListener {

	/**
	 * Opened by erstelleDatenbank for the single update in onClick and closed right after it; null
	 * when opening failed.
	 */
	SQLiteDatabase userDB;
	/**
	 * Farbwelt, Standortid and StandortMarke are reassigned in onClick's switch, so they live as
	 * fields that the dialog's OK handler can still read afterwards.
	 */
	String Farbwelt = "";
	String Standortid = "";
	String StandortMarke = "";
	String sql = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.markenwahl_denzel);

		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		Constants.startflurry(this);

		final RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

		// HauptMenu.Farbwelt must hold an integer string, or Integer.valueOf throws
		// NumberFormatException before the screen is built.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		((ImageView) this.findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer
				.valueOf(HauptMenu.Farbwelt), Constants.bereich));

		((TextView) this.findViewById(R.id.monthNumberLabel)).setTextColor(Constants
				.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		((TextView) this.findViewById(R.id.monthNumberLabel))
				.setText("Bitte wählen Sie hier Ihre Marke aus.");


		String[] markennamen = null;

		// Each App_Denzel_ort from 1 to 9 has its own brand list, and markennamen.length below
		// relies on one of these cases having matched. The order of each list must match the
		// position cases in onClick: for 1, the third button reads Citroen and maps to brand id 3,
		// as Citroen also does in cases 6 and 8.
		switch (Constants.App_Denzel_ort) {
			case 1:

				markennamen = new String[] {"Ford", "Opel", "Citroen", "Honda", "Nissan", "Renault"};
				break;
			case 2:

				markennamen = new String[] {"Volvo"};
				break;
			case 3:
				markennamen = new String[] {"Ford", "Opel"};
				break;
			case 4:

				markennamen = new String[] {"Ford", "Volvo"};
				break;
			case 5:

				markennamen = new String[] {"Jaguar", "Land Rover"};
				break;
			case 6:
				markennamen = new String[] {"Ford", "Volvo", "Citroen"};
				break;
			case 7:


				markennamen = new String[] {"Ford"};
				break;
			case 8:

				markennamen = new String[] {"Volvo", "Citroen"};
				break;
			case 9:

				markennamen = new String[] {"Ford", "Volvo"};
				break;
		}

		final int markenanzahl = markennamen.length;


		// Sizes scale with Constants.wert and round to the nearest pixel by adding 0.5 before the
		// int cast; with wert 1.5 the height is 50*1.5+0.5 = 75.5, cast to 75. From wert 2 on,
		// buttons are 170 units wide instead of 150.
		final int buttonHeight = (int) (50 * Constants.wert + 0.5f);
		int buttonWidth = (int) (150 * Constants.wert + 0.5f);
		if (Constants.wert >= 2) {
			buttonWidth = (int) (170 * Constants.wert + 0.5f);
		}
		final int marginLeft = (int) (10 * Constants.wert + 0.5f);

		// Up to seven brands go into a single full-width column; longer lists use two columns.
		if (markenanzahl <= 7) {
			for (int i = 0; i < markenanzahl; i++) {
				final int id = i;
				Button button = new Button(this);
				button.setText(markennamen[i]);
				// Ids start at 1 so that each following button can refer to the previous one; the
				// tag holds the same 1-based position for onClick.
				button.setId(i + 1);
				button.setTag(i + 1);


				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);

				// The first button sits below the icon with a gap of one button height. Each later
				// button is placed below id i, which is the previous button's id, e.g. index 2 (id
				// 3) goes below id 2.
				if (i == 0) {
					params.addRule(RelativeLayout.BELOW, R.id.imageView1);
					params.setMargins(0, buttonHeight, 0, 0);
				} else {
					params.addRule(RelativeLayout.BELOW, id);
				}

				button.setLayoutParams(params);
				button.setHeight(buttonHeight);
				button.setOnClickListener(this);
				button.setBackgroundResource(Constants.getauswahl(Integer
						.valueOf(HauptMenu.Farbwelt)));
				container.addView(button);
			}
		} else {

			// The first six brands fill the left column and the remaining ones go to a right
			// column.
			final int rest = markenanzahl - 6;

			for (int i = 0; i < 6; i++) {
				final int id = i;

				Button button = new Button(this);
				button.setText(markennamen[i]);
				button.setId(i + 1);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

				if (i == 0) {
					// The first left-column button has no BELOW rule, so it is placed from the
					// container's top with a top margin of one button height.
					params.setMargins(marginLeft, buttonHeight, 0, 0);
				} else {
					params.addRule(RelativeLayout.BELOW, id);
					params.setMargins(marginLeft, 0, 0, 0);
				}
				button.setTag(i + 1);
				button.setLayoutParams(params);
				button.setHeight(buttonHeight);
				button.setOnClickListener(this);
				button.setBackgroundResource(Constants.getauswahl(Integer
						.valueOf(HauptMenu.Farbwelt)));
				container.addView(button);
			}

			for (int i = 0; i < rest; i++) {
				Button button = new Button(this);
				button.setText(markennamen[i + 6]);
				button.setTag(i + 7);
				button.setId(i + 8);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
				// Each right-column button lines up with the label's right edge and takes the top
				// and bottom of left-column button id i+1, so both columns share rows; its tags
				// continue from 7.
				params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.monthNumberLabel);
				params.addRule(RelativeLayout.ALIGN_TOP, i + 1);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, i + 1);

				button.setLayoutParams(params);
				button.setPadding(20, 0, 0, 0);
				button.setHeight(buttonHeight);
				button.setOnClickListener(this);
				button.setBackgroundResource(Constants.getauswahl(Integer
						.valueOf(HauptMenu.Farbwelt)));
				container.addView(button);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// After the default back handling, the Standortwahl_Kruell screen is opened and this
		// screen is finished.
		startActivity(new Intent(MarkenWahlKruell.this, Standortwahl_Kruell.class));
		finish();
	}


	@Override
	public void onClick(View v) {


		// The tag is the 1-based button position set in onCreate; the button text is read back
		// only for the confirmation message.
		int geklickterButton = Integer.valueOf(v.getTag().toString());

		Button button = (Button) findViewById(v.getId());

		String markenName = button.getText().toString();


		// Maps App_Denzel_ort to a fixed Standort id, always with Farbwelt 1, and the clicked
		// position to a brand id. These Standort ids pair with the per-Standort lists in
		// Markenliste, e.g. App_Denzel_ort 1 writes Standort 95, whose list there is also Ford,
		// Opel, Citroen, Honda, Nissan, Renault.
		switch (Constants.App_Denzel_ort) {
			case 1:

				Standortid = "95";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "6";
						break;
					case 2:
						StandortMarke = "18";
						break;
					case 3:
						StandortMarke = "3";
						break;
					case 4:
						StandortMarke = "7";
						break;
					case 5:
						StandortMarke = "17";
						break;
					case 6:
						StandortMarke = "21";
						break;
				}

				break;
			case 2:

				Standortid = "88";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "29";
						break;
				}

				break;
			case 3:

				Standortid = "89";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "6";
						break;
					case 2:
						StandortMarke = "18";
						break;
				}

				break;
			case 4:

				Standortid = "96";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "6";
						break;
					case 2:
						StandortMarke = "29";
						break;
				}

				break;
			case 5:

				Standortid = "90";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "9";
						break;
					case 2:
						StandortMarke = "37";
						break;
				}

				break;
			case 6:

				Standortid = "91";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "6";
						break;
					case 2:
						StandortMarke = "29";
						break;
					case 3:
						StandortMarke = "3";
						break;
				}

				break;
			case 7:

				Standortid = "92";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "6";
						break;
				}

				break;
			case 8:

				Standortid = "93";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "29";
						break;
					case 2:
						StandortMarke = "3";
						break;
				}

				break;
			case 9:

				Standortid = "94";
				Farbwelt = "1";

				switch (geklickterButton) {
					case 1:
						StandortMarke = "6";
						break;
					case 2:
						StandortMarke = "29";
						break;
				}

				break;

		}

		// The statement has no WHERE clause, so it sets every row of globale_variablen.
		// Integer.valueOf turns Standortid into a number first, so a non-numeric id throws here.
		// FirstStart is set to 1 along with the choice.
		sql = "Update globale_variablen set "
				+ "Standort =" + Integer.valueOf(Standortid) + ", "
				+ "Farbwelt=" + Farbwelt + "," + "markenid = " + StandortMarke
				+ ", FirstStart=1";

		erstelleDatenbank();
		// If the database could not be opened, the update is skipped and the dialog below still
		// appears.
		if (userDB != null) {
			userDB.execSQL(sql);
			userDB.close();
		}

		// On first start the user is asked to enter personal data, and OK clears
		// Constants.firststart and goes to HauptMenu. Otherwise the dialog confirms the new
		// Standort and brand.
		if (Constants.firststart == 1) {

			Constants.logflurry("MeinAutohausAuswaehlenOrt");
			Constants.logflurry("MeinAutohausAuswaehlenMarke");

			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'"
					+ "\nIhre Benutzer- und Fahrzeug-"
					+ "\nStammdaten ein, damit Sie alle"
					+ "\nKontakt-Funktionen der App nutzen können.");

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {


							alertDialog.dismiss();
							Constants.firststart = 0;

							Intent intent = new Intent(MarkenWahlKruell.this, HauptMenu.class);
							startActivity(intent);
							finish();
						}
					});

			alertDialog.show();
		} else {

			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun '"
					+ Constants.getStandortName(Standortid) + "' mit der Marke '" + markenName + "'.");

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
							Constants.logflurry("MeinAutohausFestlegen");
							Constants.logflurry("MeinAutohausFestlegenMarke");

							// Only when Constants.Stwahl_MA is set are the new values copied into
							// HauptMenu's statics and the e-mail addresses refreshed before
							// MeinAutohaus opens. The flag is cleared there, so the next
							// confirmation goes to HauptMenu unless it is set again.
							if (Constants.Stwahl_MA) {

								HauptMenu.Standort = Standortid;
								HauptMenu.Farbwelt = Farbwelt;
								HauptMenu.markenID = StandortMarke;
								Constants.Stwahl_MA = false;

								HauptMenu.setEmails(Standortid);

								Intent intent = new Intent(MarkenWahlKruell.this, MeinAutohaus.class);
								startActivity(intent);
								finish();
							} else {

								Intent intent = new Intent(MarkenWahlKruell.this, HauptMenu.class);
								startActivity(intent);
								finish();
							}

						}

					}


			);
			alertDialog.show();

		}


	}

	/**
	 * Opens the app-private database "Daten" and creates it if it is absent. The caller closes it.
	 * On failure, userDB is null.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			// On any failure the field is reset to null, which onClick checks. String.valueOf
			// keeps a null message from throwing while logging.
			userDB = null;
			Log.d("Datenbank", String.valueOf(e.getMessage()));

		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			// Ends the Flurry session; any exception from it is ignored so onStop completes.
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
		}
	}

}
