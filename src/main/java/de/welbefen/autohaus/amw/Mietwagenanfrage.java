/*
 * Collects a rental car request and sends it as an e-mail through the system share chooser. The
 * form covers the desired date, rental days, manufacturer, model, fuel, a free text and the
 * contact method. Each picker button saves the form into static Constants fields with saveData,
 * starts another screen and finishes this one. The activity is therefore rebuilt on return:
 * onCreate first restores the form with loadData and then overwrites single fields with values a
 * picker handed back through Constants. submit checks the required fields in a fixed order, builds
 * an HTML body with the user's stored customer data and passes it as plain styled text to
 * ACTION_SEND.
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

public class Mietwagenanfrage extends Activity {
	/**
	 * Current rental days, kept equal to the number shown in the day label; the plus and minus
	 * buttons keep it within 1 to 365.
	 */
	int Tag = 1;
	CheckBox box1, box2;
	Button Termin, p1, p2, Hst, Modell, Kst;
	TextView day, wunsch, wunschtermin;
	LinearLayout text;

	String sql;
	SQLiteDatabase userDB;
	Cursor c;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mietwagenanfrage);

		Constants.startflurry(this);
		Constants.logflurry("MietwagenAnfrage");
		
		Button submit;

		submit = (Button) findViewById(R.id.radwechsel);
		Termin = (Button) findViewById(R.id.button2);
		p1 = (Button) findViewById(R.id.standortwahl_4);
		p2 = (Button) findViewById(R.id.standortwahl_5);
		Hst = (Button) findViewById(R.id.button1);
		Modell = (Button) findViewById(R.id.infotainment6);	
		Kst = (Button) findViewById(R.id.standort10);

		wunschtermin = (TextView) findViewById(R.id.textView6);
		day = (TextView) findViewById(R.id.TextView04);
		wunsch = (TextView) findViewById(R.id.textView5);
		text = (LinearLayout) findViewById(R.id.text);

		box1 = (CheckBox) findViewById(R.id.CheckBox07);
		box2 = (CheckBox) findViewById(R.id.CheckBox03);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container
				.setBackgroundResource(Constants
						.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		submit
		.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		box1
		.setButtonDrawable(Constants
				.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box2
		.setButtonDrawable(Constants
				.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		ImageView header = (ImageView) findViewById(R.id.imageView1);
		header
				.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
						Constants.bereich));
		TextView textView = (TextView) findViewById(R.id.monthNumberLabel);
		textView
				.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

		// Markenart and Markenartid tell Markenliste which caller it serves; the chosen brand
		// comes back later through Constants.Fahrzeugmarke.
		Hst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Constants.Markenart = 1;
				Constants.Markenartid = 5;
				saveData();
				startActivity(new Intent(Mietwagenanfrage.this, Markenliste.class));
				finish();
			}
		});

		Modell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The current manufacturer text is handed to the model list, even if it is still
				// the placeholder.
				Constants.marke = Hst.getText()
						.toString();
				Constants.Modellliste = 9;
				saveData();
				startActivity(new Intent(Mietwagenanfrage.this, Modellliste.class));
				finish();
			}
		});

		Kst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Constants.Krafstoffliste = 1;
				saveData();
				startActivity(new Intent(Mietwagenanfrage.this,
						Kraftstoffliste.class));
				finish();
			}
		});

		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only non-empty text is copied into GText, so WriteText opens with the current
				// wish text; GTextid 9 is the value this screen sets before starting it.
				if (wunsch.getText().toString().length() >= 1) {
					Constants.GText = wunsch.getText().toString();
				}
				saveData();
				Constants.GTextid = 9;
				startActivity(new Intent(Mietwagenanfrage.this,
						WriteText.class));
				finish();
			}
		});

		Termin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Any old time is cleared and modus 1 is set, because onCreate applies a returned
				// time only while wunschterminmodus is 1.
				Constants.wunschtermin = "";
				Constants.wunschterminid = 5;
				Constants.wunschterminmodus = 1;
				saveData();
				startActivity(new Intent(Mietwagenanfrage.this,
						TimePicker.class));
				finish();
			}
		});

		p1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The number is parsed by stripping " Tag(e)" from the label, e.g. "3 Tag(e)"
				// becomes 3 and then "4 Tag(e)". At 365 the label stays unchanged, and Tag is
				// always re-read from the label.
				int now = Integer.parseInt(day.getText().toString()
						.replace(" Tag(e)", ""));
				if (now < 365) {
					day.setText(String.valueOf(now+1) + " Tag(e)");
				}
				Tag = Integer.parseInt(day.getText().toString()
						.replace(" Tag(e)", ""));
				saveData();
			}
		});

		p2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int now = Integer.parseInt(day.getText().toString()
						.replace(" Tag(e)", ""));
				// Same parsing as the plus button, with 1 as the lower bound.
				if (now > 1) {
					day.setText(String.valueOf(now-1) + " Tag(e)");
				}
				Tag = Integer.parseInt(day.getText().toString()
						.replace(" Tag(e)", ""));
				saveData();
			}
		});

		// loadData ends with clearData, which resets msaved to 0; the saveData calls below set it
		// to 1 again, so the form survives the next screen change.
		if (Constants.msaved != 0) {
			loadData();
		}

		// A returned time overrides the restored one because loadData ran first; the handover
		// fields are reset and the form is saved again.
		if (Constants.wunschtermin != "") {
			if(Constants.wunschterminmodus == 1){
			wunschtermin.setText(Constants.wunschtermin);
			Constants.wunschtermin = "";
			Constants.wunschterminid = 0;
			Constants.wunschterminmodus = 0;
			saveData();
		}
		}
		// A new manufacturer resets the model to the placeholder "Modell festlegen", which submit
		// rejects, so a new model must be chosen.
		if (!Constants.Fahrzeugmarke.equals("")) {
			Hst.setText(Constants.Fahrzeugmarke);
			Modell.setText("Modell festlegen");
			Constants.Fahrzeugmarke = "";
			saveData();
		}

		if (!Constants.modellnummer.equals("")) {
			Modell.setText(Constants.modellnummer);
			Constants.modellnummer = "";
			saveData();
		}

		if (!Constants.Kraftstoff.equals("")) {
			Kst.setText(Constants.Kraftstoff);
			Constants.Kraftstoff = "";
			saveData();
		}
	}
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}

	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}

	}	

	public void submit(View v) {
		// Checks run in this order, and only the first missing item gets a dialog before
		// returning. Manufacturer and model count as missing while their text still contains
		// "festlegen".
		if (wunschtermin.getText().toString().contentEquals("")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Ihr Wunschtermin fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog
					.setMessage("Bitte wählen Sie Ihren Wunschtermin aus.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
			return;
		} else if (Hst.getText().toString().contains("festlegen")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
			return;
		} else if (Modell.getText().toString().contains("festlegen")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
			return;
		} else if (!box1.isChecked() && !box2.isChecked()) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Kontaktart fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog
					.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
			return;
		} else {
			// The body is HTML. The user's wish text is HTML-encoded and its newlines become
			// <br/>, so it cannot break the markup before Html.fromHtml turns it into styled text.
			String Mail_Text = "ich möchte gerne einen Mietwagen bei Ihnen buchen.<br/><br/>";
			Mail_Text += "<b>Wunschtermin: "
					+ wunschtermin.getText().toString() + "</b><br/>";
			Mail_Text += "Gewünschte Mietdauer: " + day.getText().toString() + "<br/>";
			Mail_Text += "Hersteller: " + Hst.getText().toString() + "<br/>";
			Mail_Text += "Modell: " + Modell.getText().toString() + "<br/>";
			Mail_Text += "Kraftstoff: " + Kst.getText().toString() + "<br/>";
			
			if(!wunsch.getText().toString().contentEquals("")){
				Mail_Text += "<br/>Besondere Wünsche: <br/>"+ TextUtils.htmlEncode(wunsch.getText().toString()).replace("\n", "<br/>") + "<br/><br/>";			
			}

			Mail_Text += "Bitte kontaktieren Sie mich: <br/>";
			if (box1.isChecked()) {
				Mail_Text += "- per Telefon<br/>";
			}
			if (box2.isChecked()) {
				Mail_Text += "- per E-Mail<br/>";
			}

			Mail_Text += "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
			// Only the first Benutzerdaten row is used, and its columns are read by index: 1 and 2
			// are the name, 3 the street, 4 and 5 postcode and town, 7 phone, 8 mobile, 9 e-mail
			// and 10 the customer number. Column 11, the company, becomes empty when null.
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
			c.close();
			userDB.close();
			Mail_Text += "<br/>";

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			
			// Only for Mandant 13 is the recipient chosen by HauptMenu.Standort; an unlisted
			// location gives an empty recipient. Other Mandant values keep the existing
			// App_Mail_Mietwagen.
			if(Constants.Mandant == 13){
				switch(Integer.valueOf(HauptMenu.Standort)) {
				case 35: Constants.App_Mail_Mietwagen = "service1@haendler.example";
				break;
				case 67: Constants.App_Mail_Mietwagen = "service1@haendler.example";
				break;
				case 37: Constants.App_Mail_Mietwagen = "service3@haendler.example";
				break;
				case 38: Constants.App_Mail_Mietwagen = "service4@haendler.example";
				break;
				case 36: Constants.App_Mail_Mietwagen = "service2@haendler.example";
				break;
				default: Constants.App_Mail_Mietwagen = "";
				break;
				}
			}
			
			intent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { Constants.App_Mail_Mietwagen });
			intent.putExtra(android.content.Intent.EXTRA_TEXT, Constants.App_Mail_Anrede + ",\n\n" + Html.fromHtml(Mail_Text));
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Mietwagen-Anfrage " + Constants.App_Mail_Betreffzusatz);
			// If no app can handle the chooser, only a short toast is shown.
			try {
				startActivity(Intent.createChooser(intent, "Mietwagen-Anfrage"));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "Kein Email Programm vorgegeben",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Resets every stored form field, including GText, and clears msaved so the next onCreate
	 * starts with an empty form.
	 */
	void clearData() {
		Constants.msaved = 0;
		Constants.mKst = "";
		Constants.mTermin = "";
		Constants.mHst = "";
		Constants.mModell = "";
		Constants.mWish = "";
		Constants.mTel = 0;
		Constants.mMail = 0;
		Constants.mTage = 0;
		Constants.GText = "";
	}

	void loadData() {

		Kst.setText(Constants.mKst);
		Hst.setText(Constants.mHst);
		Modell.setText(Constants.mModell);
		wunschtermin.setText(Constants.mTermin);

		if (Constants.mTel != 0) {
			box1.setChecked(true);
		} else {
			box1.setChecked(false);
		}

		if (Constants.mMail != 0) {
			box2.setChecked(true);
		} else {
			box2.setChecked(false);
		}

		// Text returned from WriteText in GText wins; the saved wish is used only while GText is
		// empty. For example, mWish "abc" with GText "" shows "abc", and GText "xyz" shows "xyz".
		if (Constants.mWish != "" && Constants.GText == "") {
			wunsch.setText(Constants.mWish);
		} else {
			wunsch.setText(Constants.GText);
		}

		day.setText(String.valueOf(Constants.mTage) + " Tag(e)");
		Tag = Constants.mTage;
		clearData();
	}

	/**
	 * Snapshots every form field into Constants and sets msaved to 1, which makes the next
	 * onCreate restore them.
	 */
	void saveData() {

		Constants.mHst = Hst.getText().toString();
		Constants.mModell = Modell.getText().toString();
		Constants.mKst = Kst.getText().toString();
		Constants.mTermin = wunschtermin.getText().toString();

		if (box1.isChecked()) {
			Constants.mTel = 1;
		} else {
			Constants.mTel = 0;
		}

		if (box2.isChecked()) {
			Constants.mMail = 1;
		} else {
			Constants.mMail = 0;
		}

		Constants.mWish = wunsch.getText().toString();
		Constants.mTage = Tag;

		Constants.msaved = 1;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Leaving with back discards the saved form before HauptMenu is started, so the next visit
		// starts empty.
		clearData();
		
		startActivity(new Intent(Mietwagenanfrage.this,
				HauptMenu.class));
		finish();
	}
}
