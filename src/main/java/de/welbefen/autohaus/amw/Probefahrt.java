/*
 * Collects a test-drive request (manufacturer, model, preferred date, a free-text wish and whether
 * contact by phone or email is allowed) and sends it as an HTML email through a chooser. The
 * screen's values outlive the activity only through static fields in Constants. Each navigation
 * button calls saveData, opens another screen and finishes this one. The next onCreate restores
 * the values with loadData, then takes over and clears any result another screen left in
 * Constants. submit validates the choices, appends the user's record from the Benutzerdaten table
 * and picks the recipient from Mandant, Standort and markenID.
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

public class Probefahrt extends Activity  {

	/**
	 * Views assigned in onCreate; saveData, loadData and submit read them, so none of those may
	 * run before onCreate has bound them.
	 */
	Button Hst, Modell, setTermin;
	TextView wunsch, termin;
	CheckBox box1, box2;
	LinearLayout text;

	
	/**
	 * Used only in submit: erstelleDatenbank assigns userDB, the query runs on it, and both cursor
	 * and database are closed before the mail is built further.
	 */
	String sql;	
	SQLiteDatabase userDB;
	Cursor queryCursor;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.probefahrt );
	
    // Starts the analytics session that onStop ends; the event name marks this screen.
    Constants.startflurry(this);
    Constants.logflurry("ProbefahrtTermin");
	
	Button auswahl1 	= (Button) findViewById(R.id.radwechsel);

	termin 	= (TextView) findViewById(R.id.textView6);
	wunsch 	= (TextView) findViewById(R.id.textView5);	

	Hst 	= (Button) findViewById(R.id.button1);
	Modell 	= (Button) findViewById(R.id.infotainment6);
	setTermin 	= (Button) findViewById(R.id.button2);

	box1 	= (CheckBox) findViewById(R.id.CheckBox07);
	box2 	= (CheckBox) findViewById(R.id.CheckBox03);
	text    = (LinearLayout) findViewById(R.id.text);
	
	RelativeLayout l = (RelativeLayout) findViewById(R.id.container);
	// HauptMenu.Farbwelt is a numeric string; Integer.valueOf throws NumberFormatException if it
	// is not a number, so every themed resource here depends on it being set.
	l.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
	auswahl1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
    
	ImageView Icon = (ImageView) findViewById(R.id.imageView1);
	Icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
	TextView intervallLabel 	= (TextView) findViewById(R.id.monthNumberLabel);
	intervallLabel.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	
	
	
	// clickevents monitoren
	text.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			// An empty field does not overwrite GText, so a text already carried across activities
			// survives; saveData then also stores the field in pWish.
			if (wunsch.getText().toString().length() >= 1){Constants.GText = wunsch.getText().toString();} // Text wird ueber Activitiegrenze hinweg gespeichert !!!
			saveData();

			Constants.GTextid = 3; // ID der Anzeigedaten von Text !!!!
			Intent myIntent = new Intent(Probefahrt.this, WriteText.class);
			Probefahrt.this.startActivity(myIntent);
			finish();
		}
	});

	
	setTermin.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			// Clearing the old time and setting mode 1 is what onCreate later checks, on return
			// from TimePicker, before copying the chosen time into termin.
			Constants.wunschtermin = "";
			Constants.wunschterminid = 3;
			Constants.wunschterminmodus = 1;

			saveData();
			Intent myIntent = new Intent(Probefahrt.this, TimePicker.class);
			Probefahrt.this.startActivity(myIntent);
			finish();
		}
	});

	Hst.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			Constants.Markenart = 1;
			Constants.Markenartid = 2;
			saveData();
			Intent myIntent = new Intent(Probefahrt.this, Markenliste.class);
			Probefahrt.this.startActivity(myIntent);
			finish();
		}
	});



	Modell.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			// listenart festlegn
			Constants.marke = Hst.getText().toString();
			Constants.Modellliste = 1;

			saveData();
			Intent myIntent = new Intent(Probefahrt.this, Modellliste.class);
			Probefahrt.this.startActivity(myIntent);
			finish();
		}
	});
	
	
	// gespeicherte daten auswerten
	if (Constants.psaved  != 0) { loadData();}

	// wenn zeit gesetzt wurde, diese aus TimeSelect uebernehmen
	if (Constants.wunschtermin != "" && Constants.wunschterminmodus == 1) {
		// This runs after loadData, so the time chosen in TimePicker replaces the restored
		// pTermin; the following saveData stores the reset flags and new time and sets psaved back
		// to 1.
		termin.setText(Constants.wunschtermin);
		Constants.wunschtermin = ""; // resett der gespeichertem variable
		Constants.wunschterminid = 0;
		Constants.wunschterminmodus = 0;
		saveData(); // gespeicherte variablen auf resett setzen
	}
	
	// modell, falls eingetragen aus fahrzeugliste
	if (Constants.Fahrzeugmarke.equals("") == false){ 
		// A manufacturer coming back from the list replaces the restored one and resets the model
		// label to the placeholder, which contains "festlegen", so submit refuses to send until a
		// model is chosen again.
		Hst.setText(Constants.Fahrzeugmarke);
		Modell.setText("Modell festlegen");
		Constants.Fahrzeugmarke = "";
		} // modusauswertung
	
	// A model returned from the model list overrides the restored one and is cleared so it is
	// applied only once.
	if (Constants.modellnummer.equals("") == false){ Modell.setText(Constants.modellnummer); Constants.modellnummer = "";} 
	
	}

	
	
	/**
	 * Ends the analytics session opened in onCreate.
	 */
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Copies every input into static Constants fields, which survive the finish() that follows
	 * each call; psaved = 1 tells the next onCreate to call loadData.
	 */
	void saveData() {
		Constants.pTermin = termin.getText().toString();
		Constants.pHst = Hst.getText().toString();
		Constants.pModell  = Modell.getText().toString();
		// The flags mirror the current state of the checkboxes.
		Constants.pTel = box1.isChecked() ? 1 : 0;
		Constants.pMail = box2.isChecked() ? 1 : 0;
		Constants.pWish = wunsch.getText().toString();

		Constants.psaved = 1;
	}
	
	/**
	 * Restores the values saveData stored; checkboxes are only ever set to checked here, since a
	 * new activity starts with them unchecked.
	 */
	void loadData() {
		termin.setText(Constants.pTermin);
		Hst.setText(Constants.pHst);
		Modell.setText(Constants.pModell);
		
		if (Constants.pTel != 0 ) {box1.setChecked(true);}
		if (Constants.pMail != 0 ) {box2.setChecked(true);}
		
		if (Constants.pWish != "" && Constants.GText == ""){ wunsch.setText(Constants.pWish); }
		else{ wunsch.setText(Constants.GText); }
		
		// Resetting psaved means the stored state is restored only once. pTel and pMail go back to
		// 0 as well.
		Constants.psaved = 0;
		Constants.pTel  = 0;
		Constants.pMail = 0;
	}
	
	/**
	 * Resets all carried state, including GText, to empty strings and zeros so the next visit to
	 * this screen starts blank; onBackPressed calls it before leaving.
	 */
	void cleardata() {
		Constants.pTermin = "";
		Constants.pHst = "";
		Constants.pModell  = "";
		Constants.pWish = "";
		
			
		Constants.psaved = 0;
		Constants.pTel  = 0;
		Constants.pMail = 0;
		
		Constants.GText = ""; // Text wird ueber Activitiegrenze hinweg gespeichert !!!
	}
	

	
	/**
	 * Checks run in order manufacturer, model, contact type; a label still containing the
	 * placeholder word "festlegen" counts as not chosen. The first failing check shows a
	 * non-cancelable dialog whose only button dismisses it, and nothing is sent. Example:
	 * manufacturer set, model still "Modell festlegen" gives the "Das Modell fehlt" dialog.
	 */
	public void submit(View v) {
		
		if (Hst.getText().toString().contains("festlegen") == true) {
			AlertDialog alertDialog;
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Der Hersteller fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie den Hersteller ein.");
			  alertDialog.setButton(
					  DialogInterface.BUTTON_POSITIVE, "OK",
					  new DialogInterface.OnClickListener() {
						 	public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						});
			  	alertDialog.show();
		}
		
		else if (Modell.getText().toString().contains("festlegen") == true) {
			AlertDialog alertDialog;
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Das Modell fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie das Modell ein.");
			  alertDialog.setButton(
					  DialogInterface.BUTTON_POSITIVE, "OK",
					  new DialogInterface.OnClickListener() {
						 	public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						});
			  	alertDialog.show();
		}

		else if (box1.isChecked() == false && box2.isChecked() == false) {
			AlertDialog alertDialog;
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Kontaktart fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
			  alertDialog.setButton(
					  DialogInterface.BUTTON_POSITIVE, "OK",
					  new DialogInterface.OnClickListener() {
						 	public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						});
			  	alertDialog.show();
		}
		
 		else {									// E-Mail wird aufgemacht !!!
  		String Mail_Text;
  		// The body is built as HTML and turned into styled text by Html.fromHtml when it is put
  		// into the intent.
  		Mail_Text = "" + Constants.App_Mail_Anrede + ",<br/><br/>ich möchte gerne eine Probefahrt machen.<br/><br/>";
  		Mail_Text = Mail_Text + "<b>Wunschtermin: " + termin.getText().toString() + "</b><br/>";
  		
  		// Inside this branch both labels are already known not to contain "festlegen", so these
  		// two lines always add their entries.
  		if (Hst.getText().toString().contains("festlegen") == false ) { Mail_Text = Mail_Text + "Hersteller: " + Hst.getText().toString() + "<br/>";}
  		if (Modell.getText().toString().contains("festlegen") == false ) { Mail_Text = Mail_Text + "Modell: " + Modell.getText().toString() + "<br/>";}
  		
  		// The wish is HTML-escaped so characters such as < or & appear literally, and newlines
  		// become <br/> because fromHtml treats plain newlines as spaces.
  		if (wunsch.getText().toString().contentEquals("") == false ) { Mail_Text = Mail_Text + "<br/>Besondere Wünsche: <br/>" + 
  		TextUtils.htmlEncode(wunsch.getText().toString()).replace("\n", "<br/>") + "<br/><br/>"; }

		Mail_Text = Mail_Text + "Bitte kontaktieren Sie mich: <br/>";
		if (box1.isChecked() == true) { Mail_Text = Mail_Text + "- per Telefon<br/>"; }
		if (box2.isChecked() == true) { Mail_Text = Mail_Text + "- per E-Mail<br/>"; }

  		// über DB-Daten in Mail schreiben 
  		Mail_Text = Mail_Text + "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
  		// Only the first row of Benutzerdaten is read, by column index: 1 and 2 name, 3 street, 4
  		// and 5 postcode and town, 7 phone, 8 mobile, 9 email, 10 customer number, 11 company.
  		// Only the company is mapped from null to empty; other null columns appear as the text
  		// "null" through string concatenation.
  		sql = "SELECT * FROM Benutzerdaten";
		// Must run before rawQuery because it is what assigns userDB.
		erstelleDatenbank();
		queryCursor = userDB.rawQuery(sql, null);
		queryCursor.moveToFirst();
  		
		Mail_Text = Mail_Text + "<br/>Kundennummer: " +  queryCursor.getString(10);
		Mail_Text = Mail_Text + "<br/>Firma: " + (queryCursor.getString(11) == null ? "" : queryCursor.getString(11)); 
	    Mail_Text = Mail_Text + "<br/>Name: " + queryCursor.getString(1) + " " + queryCursor.getString(2);
		Mail_Text = Mail_Text + "<br/>Strasse: " + queryCursor.getString(3);
		Mail_Text = Mail_Text + "<br/>PLZ/Ort: " + queryCursor.getString(4) + " " + queryCursor.getString(5);
		Mail_Text = Mail_Text + "<br/>Telefon: " +  queryCursor.getString(7);
		Mail_Text = Mail_Text + "<br/>Mobil: " +  queryCursor.getString(8);
		Mail_Text = Mail_Text + "<br/>E-Mail: " + queryCursor.getString(9);
		queryCursor.close();
		userDB.close();
		Mail_Text = Mail_Text + "<br/><br/>";
  		
	    
   	     final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
   	     
   	     // The message/rfc822 type makes the chooser offer apps that handle email.
   	     emailIntent.setType("message/rfc822");
   	     
   	     
   	     // Autohausspezifische E-Mails setzen
  		if (Constants.Mandant == 13) {
  			switch (Integer.valueOf(HauptMenu.Standort)) {
			case 38: Constants.App_Mail_Probefahrt = "vertrieb3@haendler-a.example"; break;
			case 37: Constants.App_Mail_Probefahrt = "vertrieb3@haendler-a.example"; break;
			case 67: Constants.App_Mail_Probefahrt = "vertrieb1@haendler-a.example"; break;
			case 35: Constants.App_Mail_Probefahrt = "vertrieb1@haendler-a.example"; break;
			case 36: Constants.App_Mail_Probefahrt = "vertrieb2@haendler-a.example"; break;
			default: Constants.App_Mail_Probefahrt = ""; break;
  			}
  			}
  		// Both the default recipient array and dmalertext start from the same address; only the
  		// Mandant 14 branch changes dmalertext.
  		String toMail[] = { Constants.App_Mail_Probefahrt };
  		String dmalertext = Constants.App_Mail_Probefahrt;
  		
  		
  		// Empfaenger je Standort fuer Mandant 14
  		if (Constants.Mandant == 14) {
  			if (HauptMenu.Standort.contentEquals("46") == true) { dmalertext = "filiale01@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("47") == true) { dmalertext = "filiale02@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("50") == true) { dmalertext = "filiale03@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("51") == true) { dmalertext = "filiale04@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("53") == true) { dmalertext = "filiale05@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("54") == true) { dmalertext = "filiale06@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("55") == true) { dmalertext = "filiale07@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("56") == true) { dmalertext = "filiale08@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("58") == true) { dmalertext = "filiale09@haendler-b.example";}
  			if (HauptMenu.Standort.contentEquals("57") == true) { 
  				
  				// Empfaenger je Marken-ID fuer Standort 57
  				if (HauptMenu.markenID.contentEquals("2") == true || HauptMenu.markenID.contentEquals("15") == true ) { dmalertext = "filiale10@haendler-b.example";}
  				if (HauptMenu.markenID.contentEquals("16") == true || HauptMenu.markenID.contentEquals("8") == true ) { dmalertext = "filiale11@haendler-b.example";}
    			if (HauptMenu.markenID.contentEquals("37") == true || HauptMenu.markenID.contentEquals("9") == true || HauptMenu.markenID.contentEquals("29") == true ) { dmalertext = "filiale12@haendler-b.example";}
    			if (HauptMenu.markenID.contentEquals("34") == true || HauptMenu.markenID.contentEquals("5") == true 
    					|| HauptMenu.markenID.contentEquals("38") == true || HauptMenu.markenID.contentEquals("11") == true
    					|| HauptMenu.markenID.contentEquals("40") == true || HauptMenu.markenID.contentEquals("39") == true) { dmalertext = "filiale13@haendler-b.example";}
  				}
  			final String toMailDmal[] = { dmalertext };
  			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, toMailDmal);
  			} else {
  	     	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, toMail);
  			}
  		
  		
   	    // The Spanned result of fromHtml is passed, so mail apps that accept styled text keep the
   	    // bold date.
   	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
   	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Probefahrt-Termin Anfrage " + Constants.App_Mail_Betreffzusatz);

		// If no app can take the intent, ActivityNotFoundException is caught and only a short
		// toast is shown.
		try {
		startActivity(Intent.createChooser(emailIntent, "Probefahrt-Anfrage absenden"));
		
		} catch(ActivityNotFoundException e) {
  	    	 Toast.makeText(this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
  	     }
  	    }
	}
	
	
	/**
	 * Opens the app's "Daten" database read-write; any exception is logged under the tag
	 * "Datenbank" instead of being thrown.
	 */
	void erstelleDatenbank() {
    	try {
    		userDB = openOrCreateDatabase("Daten", SQLiteDatabase.OPEN_READWRITE, null);
    		}
			catch (Exception e) {Log.d("Datenbank", e.getMessage().toString());
		}
	}
	 	
	/**
	 * Clears all carried state, then reads terminbereich and resets it to 0 so the routing applies
	 * once: 1 opens Termine, 3 opens Verkauf. For any other value the method returns without
	 * calling super.onBackPressed, so this activity stays open.
	 */
	public void onBackPressed() {
		cleardata();
		
  		int suche = Constants.terminbereich;
  		Constants.terminbereich = 0;
  		
  		switch (suche) {
  		case 1: { Intent myIntent = new Intent(Probefahrt.this, Termine.class); Probefahrt.this.startActivity(myIntent); finish(); } break; // Termin Vertrieb
  		case 3: { Intent myIntent = new Intent(Probefahrt.this, Verkauf.class); Probefahrt.this.startActivity(myIntent); finish(); } break; // Verkauf
  		default: break;
  		}

	};

}
