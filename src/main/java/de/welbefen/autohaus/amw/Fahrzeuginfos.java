/*
 * Screen where the user picks a manufacturer and model and ticks e-mail and/or post delivery to
 * request a new-car brochure, then sends the request as an e-mail through an app chooser. Picking
 * a manufacturer or model opens a list screen and finishes this one. Before leaving, saveData
 * copies the button texts and checkbox states into static Constants fields, and onCreate restores
 * them through loadData when fisaved is nonzero. Selections made on the list screens come back in
 * Constants.Fahrzeugmarke and Constants.modellnummer. submit validates the form, reads the user's
 * stored details from the Benutzerdaten table and picks the recipient by Mandant and Standort.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Fahrzeuginfos extends Activity {
	/**
	 * Manufacturer button. submit treats any text containing "festlegen" as not yet chosen, and
	 * the same check applies to the model button below.
	 */
	Button Hst;
	Button Modell;
	/**
	 * box1 stands for delivery by e-mail and box2 for delivery by post, as the mail text in submit
	 * shows.
	 */
	CheckBox box1;
	CheckBox box2;

	/**
	 * Query text, cursor and database handle are used only inside submit, which opens and closes
	 * them there.
	 */
	String sql;
	Cursor c;
	SQLiteDatabase userDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fahrzeuginfos);

		Button submit = (Button) findViewById(R.id.radwechsel);
		Hst = (Button) findViewById(R.id.button1);
		Modell = (Button) findViewById(R.id.infotainment6);
		box1 = (CheckBox) findViewById(R.id.datum8);
		box2 = (CheckBox) findViewById(R.id.CheckBox03);

		// Layout und Button Farbwelt
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt is a numeric string parsed on each use to pick the background, button
		// and checkbox drawables.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		// Setze Icon
		ImageView imgExample = (ImageView) findViewById(R.id.imageView1);
		imgExample.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

		// Setze Font-Color
		TextView tExample = (TextView) findViewById(R.id.monthNumberLabel);
		tExample.setTextColor((Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt))));
		tExample.setText("Fordern Sie ein Neuwagenprospekt bequem per E-Mail oder Post an.");

		tExample = (TextView) findViewById(R.id.vin);
		tExample.setText("Wie sollen wir Ihnen das Prospekt zusenden ?");

		// ActivityMonitor für Flurry starten
		Constants.startflurry(Fahrzeuginfos.this);
		// Benutzungsevent loggen
		Constants.logflurry("FahrzeugInfos");

		// Sets Constants.Markenart and Markenartid for the list screen and saves the form so it
		// can be restored after this activity finishes, then opens Markenliste.
		Hst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Constants.Markenart = 1;
				Constants.Markenartid = 4;
				saveData();
				Intent intent = new Intent(Fahrzeuginfos.this, Markenliste.class);
				startActivity(intent);
				finish();
			}
		});

		// Hands the current manufacturer text to the model list through Constants.marke, sets
		// Constants.Modellliste to 8 and saves the form before opening Modellliste.
		Modell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Constants.marke = Hst.getText().toString();
				Constants.Modellliste = 8;
				saveData();
				Intent intent = new Intent(Fahrzeuginfos.this, Modellliste.class);
				startActivity(intent);
				finish();
			}
		});

		// Restores the form saved before a trip to a list screen. loadData also clears that saved
		// state, so it is applied only once.
		if (Constants.fisaved != 0)
			loadData();

		// A manufacturer returned from Markenliste replaces the current one and resets the model
		// button to its prompt. Fahrzeugmarke is emptied so a later onCreate does not apply it
		// again, and saveData records the new texts.
		if (!Constants.Fahrzeugmarke.equals("")) {
			Hst.setText(Constants.Fahrzeugmarke);
			Modell.setText("Modell festlegen");
			Constants.Fahrzeugmarke="";
			this.saveData();
		}
		// Runs after the manufacturer block, so a returned model overrides the prompt set there.
		// It is then consumed and saved the same way.
		if (!Constants.modellnummer.equals("")) {
			Modell.setText(Constants.modellnummer);
			Constants.modellnummer="";
			this.saveData();
		}
	}

	/**
	 * Opens or creates the private database "Daten" into userDB. On an exception it only logs, and
	 * userDB keeps its previous value.
	 */
	void erstelleDatenbank() {
		try {
			userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);

		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());

		}
	}

	/**
	 * Checks run in the order manufacturer, model, delivery method. The first one that fails shows
	 * a non-cancelable alert, and nothing is sent.
	 */
	public void submit(View v) {

		if (Hst.getText().toString().contains("festlegen")) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
			.create();
			alertDialog.setTitle("Der Hersteller fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie den Hersteller ein.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();

				}
			});
			alertDialog.show();
		}

		else if (Modell.getText().toString().contains("festlegen")) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
			.create();
			alertDialog.setTitle("Das Modell fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie das Modell ein.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();

				}
			});
			alertDialog.show();
		}

		else
			if (!(box1.isChecked() || box2.isChecked())) {
				final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.create();
				alertDialog.setTitle("Versandart fehlt ...");
				alertDialog.setCancelable(false);
				alertDialog
				.setMessage("Bitte wählen Sie eine Versandart (per E-Mail oder per Post) aus.");
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();

					}
				});
				alertDialog.show();
			}

			else {


				// Builds an HTML body that Html.fromHtml later turns into styled text with line
				// breaks. Both delivery lines appear when both boxes are ticked.
				String Mail_Text = Constants.App_Mail_Anrede + ",<br/><br/>ich möchte gerne ein Neuwagenprospekt anfordern.<br/><br/>";
				Mail_Text += "Hersteller: " + Hst.getText().toString() + "<br/>";
				Mail_Text += "Modell: " + Modell.getText().toString() + "<br/><br/>";
				Mail_Text += "Bitte senden Sie mir die Unterlagen auf folgendem Weg zu: <br/>";
				if (box1.isChecked())
					Mail_Text += "- per E-Mail<br/>";
				if (box2.isChecked())
					Mail_Text += "- per Post<br/>";
				Mail_Text += "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";


				// Reads the first row of Benutzerdaten by fixed column index: 10 customer number,
				// 11 company (null becomes empty), 1 and 2 name, 3 street, 4 and 5 postcode and
				// town, 7 phone, 8 mobile, 9 e-mail.
				sql = "SELECT * FROM Benutzerdaten";
				erstelleDatenbank();
				c = userDB.rawQuery(sql, null);

				c.moveToFirst();
				Mail_Text += "<br/>Kundennummer: " + c.getString(10);
				Mail_Text += "<br/>Firma: " + ((c.getString(11)==null)?"":c.getString(11));
				Mail_Text += "<br/>Name: " + c.getString(1) + " " + c.getString(2);
				Mail_Text += "<br/>Strasse: " + c.getString(3);
				Mail_Text += "<br/>PLZ/Ort: " + c.getString(4) + " " + c.getString(5);
				Mail_Text += "<br/>Telefon: " + c.getString(7);
				Mail_Text += "<br/>Mobil: " + c.getString(8);
				Mail_Text += "<br/>E-Mail: " + c.getString(9);


				// Cursor and database are closed before the chooser starts, so neither stays open
				// while another app is in front.
				c.close();
				userDB.close();
				Mail_Text += "<br/><br/>";


				Intent i = new Intent(android.content.Intent.ACTION_SEND);

				// The message/rfc822 type makes the chooser offer apps that handle e-mail.
				i.setType("message/rfc822");

				// Empfänger je Standort
				if (Constants.Mandant == 13) {
					switch (Integer.valueOf(HauptMenu.Standort)) {
					case 35: Constants.App_Mail_FahrzeugInfos = "branch1@dealer-a.example"; break;
					case 36: Constants.App_Mail_FahrzeugInfos = "branch2@dealer-a.example"; break;
					case 37: Constants.App_Mail_FahrzeugInfos = "info@dealer-a.example"; break;
					case 38: Constants.App_Mail_FahrzeugInfos = "info@dealer-a.example"; break;
					case 67: Constants.App_Mail_FahrzeugInfos = "branch1@dealer-a.example"; break;
					default: Constants.App_Mail_FahrzeugInfos = "";
					}
				} 
				// For other Mandant values the preset recipient is used unchanged, unless the
				// Mandant 14 block below overrides it.
				String mail = Constants.App_Mail_FahrzeugInfos;	

				// For Mandant 14, a matching Standort overrides mail. Standort "57" is further
				// split by HauptMenu.markenID into four brand groups, and an unmatched brand keeps
				// the preset; for example, markenID "9" selects the third group.
				if (Constants.Mandant == 14) {
					// Empfänger je Standort, bei Standort 57 zusätzlich je Marke
					if (HauptMenu.Standort.contentEquals("46"))
						mail="location46@dealer-b.example";		
					if (HauptMenu.Standort.contentEquals("47"))
						mail="location47@dealer-b.example";				
					if (HauptMenu.Standort.contentEquals("50"))
						mail="location50@dealer-b.example";			
					if (HauptMenu.Standort.contentEquals("51"))
						mail="location51@dealer-b.example";			
					if (HauptMenu.Standort.contentEquals("53"))
						mail="location53@dealer-b.example";			
					if (HauptMenu.Standort.contentEquals("54"))
						mail="location54@dealer-b.example";			
					if (HauptMenu.Standort.contentEquals("55"))
						mail="location55@dealer-b.example";
					if (HauptMenu.Standort.contentEquals("56"))
						mail="location56@dealer-b.example";
					if (HauptMenu.Standort.contentEquals("58"))
						mail="location58@dealer-b.example";
					if (HauptMenu.Standort.contentEquals("57")) {
						if (HauptMenu.markenID.contentEquals("2") || HauptMenu.markenID.contentEquals("15"))
							mail="brand-a@dealer-b.example";
						if (HauptMenu.markenID.contentEquals("16") || HauptMenu.markenID.contentEquals("8"))
							mail="brand-b@dealer-b.example";
						if (HauptMenu.markenID.contentEquals("37") || HauptMenu.markenID.contentEquals("9") || HauptMenu.markenID.contentEquals("29"))
							mail="brand-c@dealer-b.example";
						if (HauptMenu.markenID.contentEquals("34") || HauptMenu.markenID.contentEquals("5") || HauptMenu.markenID.contentEquals("38")  || HauptMenu.markenID.contentEquals("11") || HauptMenu.markenID.contentEquals("40") || HauptMenu.markenID.contentEquals("39") || HauptMenu.markenID.contentEquals("39"))
							mail="brand-d@dealer-b.example";
					}
				}

				// Both branches build the same intent. If no app can handle it, a short toast is
				// shown instead of the chooser.
				if (Constants.Mandant == 14) {

					i.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });


					i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
					i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Neuwagenprospekt Anfrage" + Constants.App_Mail_Betreffzusatz);
					try {
						startActivity(Intent.createChooser(i, "Neuwagenprospekt Anfrage"));
					}
					catch

					(ActivityNotFoundException ex) {
						Toast.makeText(Fahrzeuginfos.this,
								"Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
					}
				}


				else {



					i.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });


					i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
					i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Neuwagenprospekt Anfrage" + Constants.App_Mail_Betreffzusatz);
					try {
						startActivity(Intent.createChooser(i, "Neuwagenprospekt Anfrage"));
					}
					catch

					(ActivityNotFoundException ex) {
						Toast.makeText(Fahrzeuginfos.this,
								"Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
					}
				}

			}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics session that Constants.startflurry began in onCreate.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the saved form is cleared so a later visit starts
		// empty, and Verkauf is opened explicitly.
		super.onBackPressed();
		this.clearData();
		Intent intent = new Intent(Fahrzeuginfos.this, Verkauf.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Setting fisaved to 0 keeps the next onCreate from calling loadData.
	 */
	void clearData() {
		Constants.fisaved = 0;
		Constants.fiHst = "";
		Constants.fiModell = "";

		Constants.fiPost = 0;
		Constants.fiMail = 0;

	}

	/**
	 * Any nonzero fiMail or fiPost ticks the matching box.
	 */
	void loadData() {
		Hst.setText(Constants.fiHst);
		Modell.setText(Constants.fiModell);
		if (!(Constants.fiMail == 0))
			box1.setChecked(true);
		else
			box1.setChecked(false);
		if (!(Constants.fiPost == 0))
			box2.setChecked(true);
		else
			box2.setChecked(false);

		this.clearData();
	}

	/**
	 * Stores each checkbox as a 1/0 flag and sets fisaved so the next onCreate restores the form.
	 */
	void saveData() {

		Constants.fiHst = Hst.getText().toString();
		Constants.fiModell = Modell.getText().toString();

		if (box1.isChecked())
			Constants.fiMail = 1;
		else
			Constants.fiMail = 0;
		if (box2.isChecked())
			Constants.fiPost = 1;
		else
			Constants.fiPost = 0;


		Constants.fisaved = 1;

	}
}
