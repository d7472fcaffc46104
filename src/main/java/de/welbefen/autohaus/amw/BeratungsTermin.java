/*
 * An Android screen where a customer ticks consultation topics and contact methods, adds an
 * optional wish text and sends the request by e-mail. onCreate themes the views through Constants
 * using HauptMenu.Farbwelt and restores earlier input when Constants.bsaved is set. Tapping the
 * text area copies the form into static Constants fields with saveData and opens WriteText. When
 * this screen is opened again, loadData refills the form and cleardata resets those shared fields.
 * submit demands phone or e-mail contact, builds an HTML body from the ticked boxes, the wish text
 * and the first Benutzerdaten row, picks a recipient by Mandant, Standort and markenID, and hands
 * an ACTION_SEND intent to a chooser.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class BeratungsTermin extends Activity {
	/**
	 * Opened by erstelleDatenbank right before the query in submit and closed again at the end of
	 * that query.
	 */
	SQLiteDatabase userDB;
	/**
	 * By the text submit adds for each box: box1 new cars, box2 used cars, box3
	 * insurance/leasing/financing, box4 parts, box5 workshop, box6 phone contact, box7 e-mail
	 * contact, box8 customer-card request. saveData and loadData map the same boxes to the
	 * Constants flags.
	 */
	CheckBox box1, box2, box3, box4, box5, box6, box7, box8;
	TextView wunsch;
	Cursor c;
	String sql;

	LinearLayout text;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beratungstermin);

		if (Constants.bereich == 5) {
			ImageView img = (ImageView) findViewById(R.id.imageView1);
			img.setImageResource(
					R.drawable.android_icon_verkauf);
		}

		Constants.startflurry(this);
		Constants.logflurry("BeratungsTermin");

		Button submit = (Button) findViewById(R.id.radwechsel);

		box1 = (CheckBox) findViewById(R.id.CheckBox07);
		box2 = (CheckBox) findViewById(R.id.CheckBox03);
		box3 = (CheckBox) findViewById(R.id.datum7);
		box4 = (CheckBox) findViewById(R.id.datum6);
		box5 = (CheckBox) findViewById(R.id.datum8);
		box6 = (CheckBox) findViewById(R.id.datum2);
		box7 = (CheckBox) findViewById(R.id.datum3);
		box8 = (CheckBox) findViewById(R.id.datum4);
		wunsch = (TextView) findViewById(R.id.textView7);
		text = (LinearLayout) findViewById(R.id.text);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Farbwelt is parsed with Integer.valueOf each time, so a non-numeric value throws
		// NumberFormatException here.
		container.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		// Format Checkboxen
		box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box3.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box4.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box5.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box6.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box7.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box8.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		((ImageView) findViewById(R.id.imageView1))
				.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
						Constants.bereich));

		((TextView) findViewById(R.id.monthNumberLabel))
				.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		// With the customer-card option off, box8 is hidden and the form area height is set from
		// the density factor wert. The factors 3.0, 4.0 and 2.625 use 160, all others use 230, and
		// the +0.5f rounds to the nearest pixel. For example, wert 2.625 gives (int)(420.0+0.5) =
		// 420 and wert 2.0 gives 460.
		if (!Constants.BERATUNGSANFRAGE_KUNDENKARTE) {
			box8.setVisibility(View.GONE);

			// Höhe des Formularbereichs an die Bildschirmdichte anpassen
			Log.d("Constants.wert", String.valueOf(Constants.wert));
			if (Constants.wert == 3.0) {
				((RelativeLayout) findViewById(R.id.RelativeLayout01))
						.getLayoutParams().height = (int) (160 * Constants.wert + 0.5f);
			} else if (Constants.wert == 4.0) {
				((RelativeLayout) findViewById(R.id.RelativeLayout01))
						.getLayoutParams().height = (int) (160 * Constants.wert + 0.5f);
			} else if (Constants.wert == 2.625) {
				((RelativeLayout) findViewById(R.id.RelativeLayout01))
						.getLayoutParams().height = (int) (160 * Constants.wert + 0.5f);
			} else {
				((RelativeLayout) findViewById(R.id.RelativeLayout01))
						.getLayoutParams().height = (int) (230 * Constants.wert + 0.5f);
			}

		}

		// GText is overwritten only when the wish field holds at least one character, so an empty
		// field keeps whatever GText already held. GTextid 4 is set before WriteText starts, and
		// this screen finishes so it is rebuilt, and its input restored, when opened again.
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wunsch.getText().toString().length() >= 1) {
					Constants.GText = wunsch.getText().toString();
				}
				// Eingaben mit ins Constants legen, um diese ggf. in WriteText
				// wieder ausfüllen zu können
				saveData();
				Constants.GTextid = 4;

				startActivity(new Intent(BeratungsTermin.this, WriteText.class));
				finish();
			}
		});

		// A non-zero bsaved means saveData ran before the user left for WriteText.
		if (Constants.bsaved != 0) {
			loadData();
		}
	}

	/**
	 * Resets every shared form field to 0 or an empty string. It runs after a restore and on back,
	 * so old selections do not show up on the next visit.
	 */
	void cleardata() {
		// Formulardaten löschen
		Constants.bsaved = 0;
		Constants.bNeu = 0;
		Constants.bkarte = 0;
		Constants.bGebraucht = 0;
		Constants.bVer = 0;
		Constants.bTeile = 0;
		Constants.bWerk = 0;
		Constants.bTel = 0;
		Constants.bMail = 0;
		Constants.bWish = "";
		Constants.GText = "";
	}

	/**
	 * Only ever checks boxes and never unchecks them. The wish field gets bWish when bWish is not
	 * "" and GText is "" by these comparisons, and otherwise gets GText. The cleardata call at the
	 * end makes each save restore at most once.
	 */
	void loadData() {
		// Gespeicherte Daten wieder ins Formular schreiben
		if (Constants.bNeu != 0) {
			box1.setChecked(true);
		}
		if (Constants.bGebraucht != 0) {
			box2.setChecked(true);
		}
		if (Constants.bVer != 0) {
			box3.setChecked(true);
		}
		if (Constants.bTeile != 0) {
			box4.setChecked(true);
		}
		if (Constants.bWerk != 0) {
			box5.setChecked(true);
		}
		if (Constants.bTel != 0) {
			box6.setChecked(true);
		}
		if (Constants.bMail != 0) {
			box7.setChecked(true);
		}
		if (Constants.bkarte != 0) {
			box8.setChecked(true);
		}
		if (Constants.bWish != "" && Constants.GText == "") {
			wunsch.setText(Constants.bWish);
		} else {
			wunsch.setText(Constants.GText);
		}

		// Formulardaten löschen
		cleardata();

	}

	/**
	 * Writes only 1 for ticked boxes and never writes 0, so it depends on cleardata having reset
	 * the flags earlier. bsaved = 1 tells the next onCreate to call loadData.
	 */
	void saveData() {
		// Formulardaten kurzzeitig zur besseren Bedienung speichern
		Constants.bWish = wunsch.getText().toString();
		if (box1.isChecked()) {
			Constants.bNeu = 1;
		}
		if (box2.isChecked()) {
			Constants.bGebraucht = 1;
		}
		if (box3.isChecked()) {
			Constants.bVer = 1;
		}
		if (box4.isChecked()) {
			Constants.bTeile = 1;
		}
		if (box5.isChecked()) {
			Constants.bWerk = 1;
		}
		if (box6.isChecked()) {
			Constants.bTel = 1;
		}
		if (box7.isChecked()) {
			Constants.bMail = 1;
		}
		if (box8.isChecked()) {
			Constants.bkarte = 1;
		}
		Constants.bsaved = 1;

	}

	public void submit(View v) {
		String Mail_Text = "";
		// At least one contact method is required. Otherwise a dialog that cannot be cancelled
		// asks for one, and nothing is sent.
		if (box6.isChecked() == false && box7.isChecked() == false) {
			final AlertDialog alertDialog = new AlertDialog.Builder(
					BeratungsTermin.this).create();
			alertDialog.setTitle("Kontaktart fehlt ...");

			alertDialog
					.setCancelable(false);

			alertDialog
					.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							alertDialog.dismiss();
						}
					});

			alertDialog.show();
		} else {
			// The body is built in a fixed order: greeting, topics, wish text, contact methods,
			// footer, then the stored customer data.
			Mail_Text = Constants.App_Mail_Anrede
					+ ",<br/><br/>ich möchte gerne zu folgenden Themen beraten werden:<br/>";
			if (box1.isChecked()) {
				Mail_Text = Mail_Text + "- Neuwagen<br/>";
			}
			if (box2.isChecked()) {
				Mail_Text = Mail_Text + "- Gebrauchtwagen<br/>";
			}
			if (box3.isChecked()) {
				Mail_Text = Mail_Text + "- Versicherung, Leasing, Finanzierung<br/>";
			}
			if (box4.isChecked()) {
				Mail_Text = Mail_Text + "- Teile & Zubehör<br/>";
			}
			if (box5.isChecked()) {
				Mail_Text = Mail_Text + "- Werkstatt<br/>";
			}
			if (box8.isChecked()) {
				Mail_Text = Mail_Text + "- Kundenkarten-Anfrage<br/>";
			}
			// The wish text is HTML-escaped before newlines become <br/>, so typed markup stays
			// literal while the inserted breaks survive. For example, "a<b\nc" becomes
			// "a&lt;b<br/>c".
			if (!wunsch.getText().toString().contentEquals("")) {
				Mail_Text = Mail_Text
						+ "<br/>Besondere Wünsche: <br/>"
						+ htmlText(wunsch.getText().toString()).replace("\n", "<br/>")
						+ "<br/><br/>";
			}
			Mail_Text = Mail_Text
					+ "<br/>Bitte kontaktieren Sie mich: <br/>";
			if (box6.isChecked()) {
				Mail_Text = Mail_Text + "- per Telefon<br/>";
			}
			if (box7.isChecked()) {
				Mail_Text = Mail_Text + "- per E-Mail<br/>";
			}

			// Keine Änderungen ab hier!
			Mail_Text = Mail_Text
					+ "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";

			// Select Kundenstammdaten
			sql = "SELECT * FROM Benutzerdaten";
			// Opens the "Daten" database. Only the first row of Benutzerdaten is read, and the
			// columns are taken by position from SELECT *, so the table's column order decides
			// which value lands under each label.
			erstelleDatenbank();
			c = userDB.rawQuery(sql, null);
			c.moveToFirst();
			Mail_Text = Mail_Text + "<br/>Kundennummer: " + htmlText(c.getString(10));
			Mail_Text = Mail_Text + "<br/>Firma: "
					+ (c.getString(11) == null ? "" : htmlText(c.getString(11)));
			Mail_Text = Mail_Text + "<br/>Name: " + htmlText(c.getString(1)) + " "
					+ htmlText(c.getString(2));
			Mail_Text = Mail_Text + "<br/>Strasse: " + htmlText(c.getString(3));
			Mail_Text = Mail_Text + "<br/>PLZ/Ort: " + htmlText(c.getString(4)) + " "
					+ htmlText(c.getString(5));
			Mail_Text = Mail_Text + "<br/>Telefon: " + htmlText(c.getString(7));
			Mail_Text = Mail_Text + "<br/>Mobil: " + htmlText(c.getString(8));
			Mail_Text = Mail_Text + "<br/>E-Mail: " + htmlText(c.getString(9));

			c.close();
			userDB.close();
			Mail_Text = Mail_Text + "<br/><br/>";

			// The message/rfc822 type narrows the chooser to apps that handle e-mail.
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("message/rfc822");
			// Empfänger je Standort
			if (Constants.Mandant == 13) {
				switch (Integer.valueOf(HauptMenu.Standort)) {
				case 35:
					Constants.App_Mail_BeratungsTermin = "standort1@dealer-a.example";
					break;
				case 36:
					Constants.App_Mail_BeratungsTermin = "standort2@dealer-a.example";
					break;
				case 37:
					Constants.App_Mail_BeratungsTermin = "info@dealer-a.example";
					break;
				case 38:
					Constants.App_Mail_BeratungsTermin = "info@dealer-a.example";
					break;
				case 67:
					Constants.App_Mail_BeratungsTermin = "standort1@dealer-a.example";
					break;
				default:
					Constants.App_Mail_BeratungsTermin = "";
					break;
				}
			}
			// Starts from the shared recipient. For Mandant 14 a matching Standort string replaces
			// it, and an unmatched one keeps it.
			String mail = Constants.App_Mail_BeratungsTermin;
			// Empfänger je Standort und Marke
			if (Constants.Mandant == 14) {
				if (HauptMenu.Standort.contentEquals("46")) {
					mail = "branch1@dealer-b.example";
				}
				if (HauptMenu.Standort.contentEquals("47")) {
					mail = "branch2@dealer-b.example";
				}
				if (HauptMenu.Standort.contentEquals("50")) {
					mail = "branch3@dealer-b.example";
				}
				if (HauptMenu.Standort.contentEquals("51")) {
					mail = "branch4@dealer-b.example";
				}
				if (HauptMenu.Standort.contentEquals("53")) {
					mail = "branch5@dealer-b.example";
				}
				if (HauptMenu.Standort.contentEquals("54")) {
					mail = "branch6@dealer-b.example";
				}
				if (HauptMenu.Standort.contentEquals("55")) {
					mail = "branch7@dealer-b.example";
				}
				if (HauptMenu.Standort.contentEquals("56")) {
					mail = "branch8@dealer-b.example";
				}
				if (HauptMenu.Standort.contentEquals("58")) {
					mail = "branch9@dealer-b.example";
				}
				// Standort 57 is further split by markenID. The groups share no ids, so at most
				// one assignment wins, and an id in no group keeps the earlier recipient.
				if (HauptMenu.Standort.contentEquals("57")) {
					if (HauptMenu.markenID.contentEquals("2")
							|| HauptMenu.markenID.contentEquals("15")) {
						mail = "branch10@dealer-b.example";
					}
					if (HauptMenu.markenID.contentEquals("16")
							|| HauptMenu.markenID.contentEquals("8")) {
						mail = "branch11@dealer-b.example";
					}
					if (HauptMenu.markenID.contentEquals("37")
							|| HauptMenu.markenID.contentEquals("9")
							|| HauptMenu.markenID.contentEquals("29")) {
						mail = "branch12@dealer-b.example";
					}
					if (HauptMenu.markenID.contentEquals("34")
							|| HauptMenu.markenID.contentEquals("5")
							|| HauptMenu.markenID.contentEquals("38")
							|| HauptMenu.markenID.contentEquals("11")
							|| HauptMenu.markenID.contentEquals("40")
							|| HauptMenu.markenID.contentEquals("39")
							|| HauptMenu.markenID.contentEquals("39")) {
						mail = "branch13@dealer-b.example";
					}
				}
			}

			email.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { mail });
			// Html.fromHtml turns the <br/> tags into line breaks and the escaped entities back
			// into literal characters in the text that is sent.
			email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
			email.putExtra(Intent.EXTRA_SUBJECT, "Beratungsanfrage "
					+ Constants.App_Mail_Betreffzusatz);
			// den Nutzer fragen
			try {
				// If no app accepts the intent, ActivityNotFoundException is caught and a short
				// toast is shown instead.
				startActivity(Intent.createChooser(email,
						"Beratungsanfrage absenden"));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "Kein Email Programm vorgegeben",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Escapes HTML special characters and passes null through unchanged. For example, "A & B"
	 * becomes "A &amp; B".
	 */
	private static String htmlText(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	/**
	 * Opens or creates the private database "Daten". On an exception it only logs the message, and
	 * userDB keeps its previous value.
	 */
	void erstelleDatenbank() {
		try {
			// Datenbank öffnen
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			// Fehler ausgeben
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry analytics session whenever this screen stops.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		// Clears the shared form data, then returns to Termine for bereich 3 or to Verkauf for
		// bereich 5. For any other bereich, nothing is started and super is not called, so the
		// screen stays open.
		cleardata();
		switch (Constants.bereich) {
		case 3: {
			startActivity(new Intent(this, Termine.class));
			finish();
			break;
		}
		case 5: {
			startActivity(new Intent(this, Verkauf.class));
			finish();
			break;
		}
		}
	}
}
