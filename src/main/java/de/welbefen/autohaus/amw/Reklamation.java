/*
 * Collects a feedback text, an optional vehicle and at least one way to be contacted, then hands
 * an HTML mail to a mail app. Leaving for the vehicle or text screen calls saveData first. On
 * return, onCreate restores the draft with loadData, which then clears the stored fields, and
 * applies any newly chosen vehicle. submit builds the body from the form, the chosen vehicle's row
 * in Fahrzeugdaten and the first row of Benutzerdaten in the local database Daten.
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

/**
 * Customer feedback / complaint form ("Kunden-Feedback" in MeinAutohaus). The vehicle comes from
 * FahrzeugFestlegen (selcarid 4), the text from WriteText (GTextid 7); both restart this screen, so
 * the draft is kept in the static re* fields of Constants. Submit sends a mail to the complaint
 * address of the chosen location (Standorte.xml, Reklamations_EMail).
 */
public class Reklamation extends Activity {

	TextView fahrzeug;
	TextView wunsch;
	CheckBox box1, box2;
	LinearLayout text;
	String sql;
	Cursor c;
	SQLiteDatabase userDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reklamation);
		Constants.startflurry(this);
		Constants.logflurry("MeinAutohaus_Reklamation");

		Button submit = (Button) findViewById(R.id.reklamation);
		Button car = (Button) findViewById(R.id.button1);
		fahrzeug = (TextView) findViewById(R.id.textView5);
		wunsch = (TextView) findViewById(R.id.textView7);
		text = (LinearLayout) findViewById(R.id.text);
		box1 = (CheckBox) findViewById(R.id.CheckBox07);
		box2 = (CheckBox) findViewById(R.id.CheckBox03);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		car.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView label = (TextView) findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		car.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Saved before finish(), as the screen is rebuilt after the vehicle choice.
				saveData();
				// selcarid is reset to 0 once the chosen vehicle has been taken over in onCreate.
				Constants.selcarid = 4;
				startActivity(new Intent(Reklamation.this, FahrzeugFestlegen.class));
				finish();
			}
		});

		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// An empty field leaves GText unchanged, so only real text is handed to WriteText.
				if (wunsch.getText().toString().length() >= 1) {
					Constants.GText = wunsch.getText().toString();
				}
				saveData();
				Constants.GTextid = 7;
				startActivity(new Intent(Reklamation.this, WriteText.class));
				finish();
			}
		});

		// The draft is restored first, so a newly chosen vehicle replaces the restored one.
		if (Constants.resaved != 0) {
			// loadData ends with cleardata, which sets resaved to 0, so a draft is restored once
			// per return.
			loadData();
		}
		// selcar is cleared after use so a later restart does not apply it again. saveData stores
		// the draft anew because loadData has just cleared it.
		if (Constants.selcar != null && Constants.selcar.length() > 0) {
			fahrzeug.setText(Constants.selcar);
			Constants.selcar = "";
			Constants.selcarid = 0;
			saveData();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	void cleardata() {
		Constants.resaved = 0;
		Constants.reTel = 0;
		Constants.reMail = 0;
		Constants.reWish = "";
		Constants.reFahrzeug = "";
		Constants.GText = "";
	}

	void loadData() {
		fahrzeug.setText(Constants.reFahrzeug);
		// The check boxes are kept as 1 or 0 in reTel and reMail.
		box1.setChecked(Constants.reTel != 0);
		box2.setChecked(Constants.reMail != 0);
		// Text handed back from WriteText wins over the saved draft text.
		if (Constants.GText == null || Constants.GText.length() == 0) {
			wunsch.setText(Constants.reWish);
		} else {
			wunsch.setText(Constants.GText);
		}
		// After loading, the stored fields are emptied, so the next plain opening shows an empty
		// form.
		cleardata();
	}

	/**
	 * Copies the form into the static re* fields; the screen finishes whenever it opens another one.
	 */
	void saveData() {
		Constants.reFahrzeug = fahrzeug.getText().toString();
		Constants.reTel = box1.isChecked() ? 1 : 0;
		Constants.reMail = box2.isChecked() ? 1 : 0;
		Constants.reWish = wunsch.getText().toString();
		// resaved = 1 tells onCreate to call loadData on the next opening.
		Constants.resaved = 1;
	}

	/**
	 * Back discards the draft and returns to MeinAutohaus, which finished itself when opening this.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing here discards the draft, so MeinAutohaus opens this form empty next time.
		cleardata();
		startActivity(new Intent(Reklamation.this, MeinAutohaus.class));
		finish();
	}

	void meldung(String titel, String nachricht) {
		// Declared final so the button listener can dismiss it; being not cancelable, only OK
		// closes it.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(titel);
		alertDialog.setCancelable(false);
		alertDialog.setMessage(nachricht);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Called from the layout (android:onClick). The text and a contact way are required, the vehicle
	 * is optional.
	 */
	public void submit(View v) {
		// Only an exactly empty text is refused; text made only of spaces passes.
		if (wunsch.getText().toString().contentEquals("")) {
			meldung("Ihre Nachricht fehlt ...", "Bitte beschreiben Sie Ihr Anliegen.");
			return;
		}
		if (!box1.isChecked() && !box2.isChecked()) {
			meldung("Kontaktart fehlt ...", "Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
			return;
		}

		String Mail_Text = Constants.App_Mail_Anrede + ",<br/><br/>ich möchte Ihnen folgendes Feedback bzw. folgende Reklamation mitteilen:<br/><br/>";
		// The user's text is HTML-escaped before newlines become <br/>, so markup typed by the
		// user shows as text. Example: "a<b" + newline + "c" becomes "a&lt;b<br/>c".
		Mail_Text = Mail_Text + TextUtils.htmlEncode(wunsch.getText().toString()).replace("\n", "<br/>") + "<br/>";

		Mail_Text = Mail_Text + "<br/>Bitte kontaktieren Sie mich: <br/>";
		if (box1.isChecked()) {
			Mail_Text = Mail_Text + "- per Telefon<br/>";
		}
		if (box2.isChecked()) {
			Mail_Text = Mail_Text + "- per E-Mail<br/>";
		}

		String Betreff = "Kunden-Feedback " + Constants.App_Mail_Betreffzusatz;
		// The shown vehicle text only decides whether the block is added. The row itself is looked
		// up by Constants.selectedcar; if none matches, the block and the subject prefix are left
		// out.
		if (!fahrzeug.getText().toString().contentEquals("")) {
			erstelleDatenbank();
			c = userDB.rawQuery("SELECT * FROM Fahrzeugdaten where _id=?", new String[]{String.valueOf(Constants.selectedcar)});
			if (c.moveToFirst()) {
				Mail_Text = Mail_Text + "<br/><b>Fahrzeug-Daten:</b> ";
				Mail_Text = Mail_Text + "<br/>Hersteller: " + c.getString(1);
				Mail_Text = Mail_Text + "<br/>Modell: " + c.getString(2);
				// SELECT * with fixed column indexes ties these lines to the column order of
				// Fahrzeugdaten.
				Mail_Text = Mail_Text + "<br/>Modell-Bez: " + c.getString(18);
				Mail_Text = Mail_Text + "<br/>Kennzeichen: " + c.getString(4);
				Mail_Text = Mail_Text + "<br/>Fahrgestell-Nr: " + c.getString(5);
				Mail_Text = Mail_Text + "<br/>Erstzulassung: " + c.getString(6);
				Mail_Text = Mail_Text + "<br/>";
				// The subject starts with column 4, the value shown as Kennzeichen, followed by ":
				// ".
				Betreff = c.getString(4) + ": " + Betreff;
			}
			c.close();
			userDB.close();
		}

		Mail_Text = Mail_Text + "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
		// Only the first row of Benutzerdaten is the sender block.
		sql = "SELECT * FROM Benutzerdaten";
		erstelleDatenbank();
		c = userDB.rawQuery(sql, null);
		c.moveToFirst();
		// Only Firma is checked for null; a null in any other column is joined as the text "null".
		Mail_Text = Mail_Text + "<br/>Kundennummer: " + c.getString(10);
		Mail_Text = Mail_Text + "<br/>Firma: " + (c.getString(11) == null ? "" : c.getString(11));
		Mail_Text = Mail_Text + "<br/>Name: " + c.getString(1) + " " + c.getString(2);
		Mail_Text = Mail_Text + "<br/>Strasse: " + c.getString(3);
		Mail_Text = Mail_Text + "<br/>PLZ/Ort: " + c.getString(4) + " " + c.getString(5);
		Mail_Text = Mail_Text + "<br/>Telefon: " + c.getString(7);
		Mail_Text = Mail_Text + "<br/>Mobil: " + c.getString(8);
		Mail_Text = Mail_Text + "<br/>E-Mail: " + c.getString(9);
		c.close();
		userDB.close();
		Mail_Text = Mail_Text + "<br/><br/>";

		// The complaint address of the location shown in MeinAutohaus (same index as its name).
		String mail = StartScreen.data1.getReklamations_EMail().get(HauptMenu.merkstandort);

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		// The MIME type message/rfc822 marks the intent as an e-mail, so mail apps offer to send
		// it.
		intent.setType("message/rfc822");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mail});
		// Html.fromHtml turns the <br/> and <b> markup and the escaped entities into styled text
		// for the mail app.
		intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, Betreff);
		try {
			// The chooser lets the user pick a mail app; the toast covers the case where no
			// activity can take the intent.
			startActivity(Intent.createChooser(intent, "Kunden-Feedback absenden"));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(Reklamation.this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
		}
	}

	void erstelleDatenbank() {
		try {
			// Each query in submit opens the database here and closes it again right after its
			// cursor.
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			// Open failures are only logged.
			Log.d("Datenbank", e.getMessage().toString());
		}
	}
}
