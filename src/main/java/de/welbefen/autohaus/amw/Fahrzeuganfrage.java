/*
 * Collects a vehicle request (type, maker, model, maximum price and mileage, free-text wishes and
 * contact preference) and sends it as an HTML-formatted e-mail through the system chooser. Type,
 * maker, model and wish text are each chosen on a separate screen. Before leaving, saveData copies
 * the form into static Constants fields and sets fasaved, and this activity is finished. The
 * chooser screen writes its result into a Constants field and relaunches this activity, whose
 * onCreate restores the form with loadData and then applies the pending result. Submitting checks
 * that no choice button still reads "festlegen" and that a contact box is ticked, appends customer
 * data from the local Benutzerdaten table, and picks the recipient by Mandant and Standort.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Fahrzeuganfrage extends Activity {
	Button carart,Hst,Modell,p1,p2,k1,k2;
	TextView price,km,wunsch;
	CheckBox box1,box2;
	LinearLayout text;
	/**
	 * Preis and Km mirror the numbers shown in price and km. saveData stores these fields, not the
	 * TextView text, so every change to the shown value must also update them; both start at 5000.
	 */
	int Preis = 5000, Km = 5000;
	SQLiteDatabase userDB;
	Cursor c;
	String sql;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fahrzeuganfrage);
		Button submit= (Button) findViewById(R.id.radwechsel);
		carart = (Button) findViewById(R.id.button1);
		Hst = (Button) findViewById(R.id.infotainment6);
		Modell = (Button) findViewById(R.id.standort10);
		box1= (CheckBox) findViewById(R.id.datum2);
		box2= (CheckBox) findViewById(R.id.datum3);
		
		//Farben ermitteln und einsetzen
				RelativeLayout container = (RelativeLayout) this.findViewById(R.id.container);
				// HauptMenu.Farbwelt is held as a string, so Integer.valueOf throws
				// NumberFormatException if it is not numeric.
				container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
				submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
				box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
				
				//Icon setzen
				ImageView imageview1=(ImageView) findViewById(R.id.imageView1);
				imageview1.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
				TextView label1;
				label1=(TextView) findViewById(R.id.monthNumberLabel);
				label1.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
				
				carart.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Any pending type result is cleared before leaving, so a stale choice
						// cannot be applied when the list relaunches this screen.
						Constants.fahrzeugArt="";
						saveData();
						Intent intent = new Intent(Fahrzeuganfrage.this, Fahrzeugartliste.class);
						startActivity(intent);
						// Finishing here means the chooser's relaunch creates a fresh instance,
						// which rebuilds the form from the data saved just above.
						Fahrzeuganfrage.this.finish();	
					}
				});
					
				// Flurry Starten
				
					Constants.startflurry(this);
					Constants.logflurry("FahrzeugAnfrage");
				
				Hst.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Constants.Markenart=0;
						// Bei Mandant 14 Markenart nach der Fahrzeugart setzen
						if(Constants.Mandant==14)
							Constants.Markenart=(carart.getText().equals("Gebrauchtwagen")?0:1);
						Constants.Markenartid=3;
						saveData();
						Intent intent = new Intent(Fahrzeuganfrage.this, Markenliste.class);
						startActivity(intent);
						Fahrzeuganfrage.this.finish();	
					}
				});
				
				Modell.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The maker's current button text is handed over through Constants.marke,
						// so Modellliste receives whatever the button shows, including its unset
						// text.
						Constants.marke = Hst.getText().toString();
						Constants.Modellliste=7;
						saveData();
						Intent intent = new Intent(Fahrzeuganfrage.this, Modellliste.class);
						startActivity(intent);
						Fahrzeuganfrage.this.finish();	
					}
				});
				wunsch= (TextView) findViewById(R.id.textView7);
				price= (TextView) findViewById(R.id.TextView07);
				km= (TextView) findViewById(R.id.TextView08);
				p1= (Button) findViewById(R.id.standortwahl_4);
				p2= (Button) findViewById(R.id.Button09);
				k1= (Button) findViewById(R.id.Button07);
				k2= (Button) findViewById(R.id.Button08);
				p1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The text has the form "45000 €", so stripping the suffix leaves an int.
						// Increasing is allowed only below 200000, so 195000 becomes 200000 and
						// stops there. Preis is read back from the text so it matches the display
						// even when nothing changed.
						int now = Integer.parseInt(price.getText().toString().replace(" €", ""));
						if (now <200000)
						price.setText(String.valueOf(now+5000)+" €");
						Preis =Integer.parseInt(price.getText().toString().replace(" €", ""));
						saveData();
					}
				});
				p2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Lowering is allowed only above 5000, so 10000 becomes 5000 and 5000
						// stays unchanged; the range is 5000 to 200000 in steps of 5000.
						int now = Integer.parseInt(price.getText().toString().replace(" €", ""));
						if (now > 5000)
						price.setText(String.valueOf(now-5000)+" €");
						Preis =Integer.parseInt(price.getText().toString().replace(" €", ""));
						saveData();
					}
				});
				k1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only the setText depends on the bound; Km is re-read and saveData runs
						// on every click, which at 200000 simply stores the unchanged value.
						int now = Integer.parseInt(km.getText().toString().replace(" km", ""));
						if (now <200000)
							km.setText(String.valueOf(now+5000)+" km");
							Km =Integer.parseInt(km.getText().toString().replace(" km", ""));
							saveData();
					}
				});
				k2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Same pattern downwards, with 5000 as the lowest mileage shown.
						int now = Integer.parseInt(km.getText().toString().replace(" km", ""));
						if (now >5000)
							km.setText(String.valueOf(now-5000)+" km");
							Km =Integer.parseInt(km.getText().toString().replace(" km", ""));
							saveData();
					}
				});
				text = (LinearLayout) findViewById(R.id.text);
				text.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only a non-empty wish overwrites Constants.GText, so an empty field
						// keeps whatever GText already holds.
						if(wunsch.getText().toString().length() >= 1)
							Constants.GText=wunsch.getText().toString();
						saveData();
						Constants.GTextid=8;
						Intent intent = new Intent(Fahrzeuganfrage.this, WriteText.class);
						startActivity(intent);
						Fahrzeuganfrage.this.finish();	
					}
				});
				// A form saved on an earlier visit is restored first. loadData ends with
				// clearData, which resets fasaved, so the saveData calls below mark it saved
				// again.
				if(Constants.fasaved != 0)
					{
					loadData();
					}
				// Ergebnisse aus den Auswahllisten übernehmen
				if(!Constants.fahrzeugArt.equals("")){
					carart.setText(Constants.fahrzeugArt);
					Constants.fahrzeugArt="";
					saveData();
				}
				if(!Constants.Fahrzeugmarke.equals("")){
					Hst.setText(Constants.Fahrzeugmarke);
					// A new maker sets the model back to text containing "festlegen", so submit
					// refuses to send until a model is chosen again.
					Modell.setText("Modell festlegen");
					Constants.Fahrzeugmarke="";
					saveData();
				}
				if(!Constants.modellnummer.equals("")){
					Modell.setText(Constants.modellnummer);
					Constants.modellnummer="";
					saveData();
				}
				
			}
	 
	@Override
	protected void onStop()
	{
	  super.onStop();
	  // Ends the Flurry session started in onCreate; every stop ends it, and onCreate starts a new
	  // one.
	  FlurryAgent.onEndSession(this);
	}
	
	void erstelleDatenbank() 
	    {
		  try
		  {
		   // The "Daten" database is opened privately. On failure the exception is only logged and
		   // userDB keeps its previous value.
		   userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		  }
		  catch (Exception e) 
		  {
		   Log.d("Datenbank",e.getMessage().toString());
		  }
	    }
	
	
	public void submit(View v){
		// Checks run in order: type, maker, model, contact. The first one that fails shows a
		// single non-cancelable dialog and nothing is sent. A choice counts as unset while its
		// button text contains "festlegen".
		if (carart.getText().toString().contains("festlegen")){
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Die Fahrzeugart fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie die Fahrzeugart ein.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
			}});
			alertDialog.show();
		}
		else if (Hst.getText().toString().contains("festlegen")){
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Der Hersteller fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie den Hersteller ein.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
			}});
			alertDialog.show();
		}
		else if (Modell.getText().toString().contains("festlegen")){
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Das Modell fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie das Modell ein.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
			}});
			alertDialog.show();
		}
		// Art der Kontaktaufnahme
		else if (!box1.isChecked() && !box2.isChecked()){
			
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Kontaktart fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
			}});
			alertDialog.show();
		}
		else {
			// Email Text schreiben
			String Mail_Text = Constants.App_Mail_Anrede + ",<br/><br/>ich suche ein Fahrzeug.<br/><br/>";
			Mail_Text += "Fahrzeugart: "+ carart.getText().toString() + "<br/>";
			Mail_Text += "Hersteller: "+ Hst.getText().toString()+ "<br/>";	
			Mail_Text += "Modell: " + Modell.getText().toString()+ "<br/><br/>";
			Mail_Text += "Preis max.: " + price.getText().toString() + "<br/>";
			Mail_Text += "Kilometer max.: " + km.getText().toString()+ "<br/>";
			if(!wunsch.getText().toString().contentEquals(""))
				Mail_Text +=	"<br/>Besondere Wünsche: <br/>" + wunsch.getText().toString().replace("\n", "<br/>") + "<br/><br/>";
			Mail_Text +="Bitte kontaktieren Sie mich: <br/>";
			if(box1.isChecked())	
				Mail_Text += "- per Telefon<br/>";
			if(box2.isChecked())
				Mail_Text	+= "- per E-Mail<br/>";
			//Datenbank öffnen
			Mail_Text	+= "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
			sql = "SELECT * FROM Benutzerdaten";
			erstelleDatenbank();
			// Columns are read by position, so the table's column order must match: 10 customer
			// number, 11 company (null printed as empty), 1 and 2 name, 3 street, 4 and 5 postcode
			// and town, 7 phone, 8 mobile, 9 e-mail. Only the first row is used.
			c=userDB.rawQuery(sql, null);
			c.moveToFirst(); // geht zum ersten Datensatz
			Mail_Text	+="<br/>Kundennummer: " +  c.getString(10);
			Mail_Text	+="<br/>Firma: "+  ((c.getString(11)==null)?"":c.getString(11));
			Mail_Text	+="<br/>Name: "+  c.getString(1) +	" " + c.getString(2);
			Mail_Text	+="<br/>Strasse: "+ c.getString(3);
			Mail_Text	+="<br/>PLZ/Ort: "+  c.getString(4)+ " " + c.getString(5);
			Mail_Text	+="<br/>Telefon: "+  c.getString(7);
			Mail_Text	+="<br/>Mobil: "+  c.getString(8);
			Mail_Text	+="<br/>E-Mail: "+  c.getString(9);
			c.close();
			userDB.close();
			Mail_Text	+="<br/>";
			//Email verschicken 
			Intent intent = new Intent(Intent.ACTION_SEND);
			// Für alle Programme hier verfügbaren E-Mail-Client
		    intent.setType("message/rfc822");
		    
		    // Mandant 13: Adresse je Standort
		    if (Constants.Mandant==13){
		    	switch (Integer.valueOf(HauptMenu.Standort)) {
		    	case 35:
		    		Constants.App_Mail_FahrzeugAnfrage = "standort-a@autohaus-nord.example";
		    		break; 
		    	case 36:
		    		Constants.App_Mail_FahrzeugAnfrage = "verkauf-b@autohaus-nord.example";
		    		break;  
		    	case 37:
		    		Constants.App_Mail_FahrzeugAnfrage = "info@autohaus-nord.example";
		    		break; 
		    	case 38:
		    		Constants.App_Mail_FahrzeugAnfrage = "info@autohaus-nord.example";
		    		break; 
		    	case 67:
		    		Constants.App_Mail_FahrzeugAnfrage = "standort-a@autohaus-nord.example";
		    		break; 
		    	default:
		    		Constants.App_Mail_FahrzeugAnfrage = "";
		    	}
		    	
		    }
		    // Mandant 14: Adresse je Standort und Marke
		    String mail= Constants.App_Mail_FahrzeugAnfrage;
		    if (Constants.Mandant==14){
		    	if ((HauptMenu.Standort).contentEquals("46"))
		    		mail= "standort46@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("47"))
		    		mail= "standort47@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("50"))
		    		mail= "standort50@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("51"))
		    		mail= "standort51@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("53"))
		    		mail= "standort53@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("54"))
		    		mail= "standort54@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("55"))
		    		mail= "standort55@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("56"))
		    		mail= "standort56@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("58"))
		    		mail= "standort58@autohaus-sued.example";
		    	if ((HauptMenu.Standort).contentEquals("57")){
		    		if ((HauptMenu.markenID).contentEquals("2")||(HauptMenu.markenID).contentEquals("15"))
			    		mail= "marken-a@autohaus-sued.example";
		    		if ((HauptMenu.markenID).contentEquals("16")||(HauptMenu.markenID).contentEquals("8"))
			    		mail= "marken-b@autohaus-sued.example";
		    		if ((HauptMenu.markenID).contentEquals("37")||(HauptMenu.markenID).contentEquals("9")||(HauptMenu.markenID).contentEquals("29"))
				    		mail= "marken-c@autohaus-sued.example";
		    		if ((HauptMenu.markenID).contentEquals("34")||(HauptMenu.markenID).contentEquals("5")||
		    			(HauptMenu.markenID).contentEquals("38")||(HauptMenu.markenID).contentEquals("11")||
		    			(HauptMenu.markenID).contentEquals("40")||(HauptMenu.markenID).contentEquals("39"))
				    		mail= "marken-d@autohaus-sued.example";
		    	}
		    	
		    }
		    
			// EXTRA_EMAIL expects an array of addresses, here holding just the one chosen above.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
			intent.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml(Mail_Text));
			intent.putExtra(Intent.EXTRA_SUBJECT,	"Fahrzeug-Anfrage " + Constants.App_Mail_Betreffzusatz);
			try {
				// If no app can take the intent, ActivityNotFoundException is caught and only a
				// short toast is shown.
				startActivity(Intent.createChooser(intent,"Fahrzeug-Anfrage absenden"));
				
			} catch (ActivityNotFoundException em) {
				Toast toast=Toast.makeText(this,"Kein Email Programm vorgegeben",Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		
	}
	void clearData() {
		// Resets every stored form field and GText. fasaved 0 makes the next onCreate skip
		// loadData, so the form then starts from its layout defaults.
		Constants.fasaved = 0;
		Constants.faFahrzeugart = "";
		Constants.faHst = "";
		Constants.faModell = "";
		Constants.faWish = "";
		Constants.faTel = 0;
		Constants.faMail = 0;
		Constants.faPreis = 0;
		Constants.faKm = 0;
		Constants.GText = "";
	}
	
	 void loadData() {
		carart.setText(Constants.faFahrzeugart);
		Hst.setText(Constants.faHst);
		Modell.setText(Constants.faModell);
		// Any nonzero stored flag ticks its box; saveData writes only 0 or 1.
		if (Constants.faTel != 0)
			box1.setChecked(true);
		else
			box1.setChecked(false);
		if (Constants.faMail != 0)
			box2.setChecked(true);
		else
			box2.setChecked(false);
		// The stored wish is shown only under this condition; otherwise the field takes GText.
		if (Constants.faWish != "" && Constants.GText =="")
			wunsch.setText(Constants.faWish);
		else
			wunsch.setText(Constants.GText);		
		price.setText(String.valueOf(Constants.faPreis)+" €");
		km.setText(String.valueOf(Constants.faKm)+" km");
		// Felder an die angezeigten Werte angleichen, damit saveData sie nicht zurücksetzt
		Preis = Constants.faPreis;
		Km = Constants.faKm;
		// Clearing right after restoring means the stored copy lives only until the next saveData,
		// so every path that leaves for a chooser screen must save first.
		clearData();
	}
	 /**
	  * Copies the current form into Constants. Price and mileage come from the Preis and Km
	  * fields, so they must already match the display.
	  */
	 void saveData() {
			Constants.faFahrzeugart = carart.getText().toString();
			Constants.faHst = Hst.getText().toString();
			Constants.faModell = Modell.getText().toString();
		if (box1.isChecked() == true)
			Constants.faTel = 1;
		else Constants.faTel = 0;
		if (box2.isChecked() == true)
			Constants.faMail = 1;
		else Constants.faMail = 0;
			Constants.faWish = wunsch.getText().toString();
			Constants.faPreis = Preis;
			Constants.faKm = Km;
		// fasaved 1 tells the next onCreate to call loadData.
		Constants.fasaved = 1; //mark data saved
	}
	 
	@Override
	public void onBackPressed() {
		    super.onBackPressed();
			// Going back discards the saved form, so the next visit starts empty, and returns to
			// Verkauf.
			clearData();
		    Intent intent = new Intent(this, Verkauf.class);
			startActivity(intent);
			finish();
	}
}
