/*
 * Lets the user set search limits (maximum price, maximum mileage, make and model) and then runs a
 * two-stage vehicle search. The price and mileage buttons step their labels through fixed tiers,
 * and the make and model buttons open list screens, passing state through static fields of
 * Constants. Starting a search builds a query URL and downloads and parses the result XML in
 * Ahmarkentask. That task then starts one Mobile_erweitert task per result URL. The results screen
 * opens only once the detail data collected in Constants.cache_data covers every result.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AutoSuche_Mobile extends Activity implements View.OnClickListener {

	public static final String USER_DB_NAME ="Daten";
	Button pprice,mprice,mkm,pkm,brand,modell,startsearch;
	ProgressDialog Dialog;
	private String ergebnis,mwst;
	TextView Preis,Km;
	/**
	 * Result columns copied from the parsed search lists in Ahmarkentask.onPostExecute and then
	 * published to Constants.Search_*.
	 */
	String[] Marke,Modell,ID,URL,preis,bild,kilometer,Link,bilder,ID_;
	/**
	 * Detail columns filled from Constants.cache_data once all per-vehicle detail responses have
	 * arrived.
	 */
	String[] EZ,EEC,Emission,EFC_inner,EFC_outer,EFC_combined;
	int ergebnisse;
	SQLiteDatabase userDB;
	/**
	 * Static, so it holds the last parsed search data across instances of this screen.
	 */
	static Mobile_Suche_GettersSetters data;
	static Mobile_Suche_Erweitert_GettersSetters data1;
	boolean Fertig = false;
	boolean gefunden = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autosuche);

		Dialog = new ProgressDialog(this);

		pprice = (Button)findViewById(R.id.button2); 
		mprice = (Button)findViewById(R.id.standortwahl_5); 
		pkm = (Button)findViewById(R.id.standortwahl_7); 
		mkm = (Button)findViewById(R.id.standortwahl_6); 
		Preis = (TextView)findViewById(R.id.TextView04);
		Km = (TextView)findViewById(R.id.TextView05);
		brand = (Button)findViewById(R.id.button1);
		modell = (Button)findViewById(R.id.infotainment6);
		startsearch = (Button)findViewById(R.id.startsearch);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt is a numeric string that selects the colour theme, which here sets
		// the background, button, header icon and label colour.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		startsearch.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView header = (ImageView) findViewById (R.id.imageView1);
		header.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

		TextView label = (TextView) findViewById (R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

		Constants.startflurry(this);
		Constants.logflurry("FahrzeugSuchparameter");

		// For area 5 the shared label gets a different prompt text.
		if (Constants.bereich == 5){
			TextView wintersupport = (TextView) findViewById (R.id.monthNumberLabel);
			wintersupport.setText("Geben Sie hier bitte Ihre Such-Parameter an.");
		}

		pprice.setOnClickListener(this);
		mprice.setOnClickListener(this);
		pkm.setOnClickListener(this);
		mkm.setOnClickListener(this);
		brand.setOnClickListener(this);
		modell.setOnClickListener(this);
		startsearch.setOnClickListener(this);

		// Restores earlier selections kept in Constants, for example when returning here from the
		// make or model list.
		if (Constants.Preis != ""){
			Preis.setText(Constants.Preis);
		}
		if (Constants.Km != ""){
			Km.setText(Constants.Km);
		}
		if (Constants.markenummer != ""){
			brand.setText(Constants.markenummer);
		}
		if (Constants.modellnummer != ""){
			modell.setText(Constants.modellnummer);
		}

		// A location-choice search starts from scratch: labels return to their defaults and
		// Constants.Preis and Constants.Km are stored as "0".
		if (Constants.standortwahlsuche == true){
			brand.setText("Hersteller festlegen");
			Constants.marke = "";
			Constants.markenummer = "";
			modell.setText("Modell festlegen");
			Constants.modellnummer = "";		
			Preis.setText("beliebig");
			Constants.Preis = "0";
			Km.setText("beliebig");
			Constants.Km = "0";
			Constants.checked = "false";
			Constants.standortwahlsuche = false;
		}
	}

	public void onClick(View v) {

		// Raise-price button. The step grows with the amount, so 2500 becomes 3000, 3000 becomes
		// 4000, 10000 becomes 12500 and 75000 becomes 100000. At 100000 no branch matches and the
		// label stays unchanged.
		if (v.getId() == R.id.button2){
			int number=0;
			// "beliebig" means no limit and counts as 0. Any other text must be digits followed by
			// " €" so that parseInt succeeds.
			if (Preis.getText().equals("beliebig")){
				number = 0;
			}
			else {
				String number_full = Preis.getText().toString();
				number_full = number_full.replace(" €", "");
				number = Integer.parseInt(number_full);
			}
			if (number >= 0 && number < 3000){
				Preis.setText(String.valueOf(number+500)+" €");
			}
			else if (number >= 3000 && number < 10000){
				Preis.setText(String.valueOf(number+1000)+" €");
			}
			else if (number >= 10000 && number < 20000){
				Preis.setText(String.valueOf(number+2500)+" €");
			}
			else if (number >= 20000 && number < 30000){
				Preis.setText(String.valueOf(number+5000)+" €");
			}
			else if (number >= 30000 && number < 50000){
				Preis.setText(String.valueOf(number+10000)+" €");
			}
			else if (number >= 50000 && number < 100000){
				Preis.setText(String.valueOf(number+25000)+" €");
			}
		}
		// Lower-price button, which mirrors the raise tiers: 100000 goes to 75000, 12500 to 10000,
		// 3000 to 2500 and 1000 to 500. At 500 the label goes back to "beliebig", and at 0 nothing
		// changes.
		if (v.getId() == R.id.standortwahl_5){
			int number=0;
			if (Preis.getText().equals("beliebig")){
				number = 0;
			}
			else {
				String number_full = Preis.getText().toString();
				number_full = number_full.replace(" €", "");
				number = Integer.parseInt(number_full);
			}
			if (number <= 100000 && number > 50000){
				Preis.setText(String.valueOf(number-25000)+" €");
			}
			else if (number <= 50000 && number > 30000){
				Preis.setText(String.valueOf(number-10000)+" €");
			}
			else if (number <= 30000 && number > 20000){
				Preis.setText(String.valueOf(number-5000)+" €");
			}
			else if (number <= 20000 && number > 10000){
				Preis.setText(String.valueOf(number-2500)+" €");
			}
			else if (number <= 10000 && number > 3000){
				Preis.setText(String.valueOf(number-1000)+" €");
			}
			else if (number <= 3000 && number > 500){
				Preis.setText(String.valueOf(number-500)+" €");
			}
			else if (number == 500){
				Preis.setText("beliebig");
			}
		}
		// Raise-mileage button: 0 goes to 2500, then to 5000 and 10000, then up in 10000 steps to
		// 100000, then in 25000 steps to 200000, where it stops.
		if (v.getId() == R.id.standortwahl_7){
			int number=0;
			if (Km.getText().equals("beliebig")){
				number = 0;
			}
			else {
				String number_full = Km.getText().toString();
				number_full = number_full.replace(" km", "");
				number = Integer.parseInt(number_full);
			}
			if (number == 0 || number == 2500){
				Km.setText(String.valueOf(number+2500)+" km");
			}
			else if (number == 5000 && number < 10000){
				Km.setText(String.valueOf(number+5000)+" km");
			}
			else if (number >= 10000 && number < 100000){
				Km.setText(String.valueOf(number+10000)+" km");
			}
			else if (number >= 100000 && number < 200000){
				Km.setText(String.valueOf(number+25000)+" km");
			}
		}
		// Lower-mileage button, walking back down the same tiers: 125000 goes to 100000, 20000 to
		// 10000, 10000 to 5000, 5000 to 2500, and 2500 becomes "beliebig".
		if (v.getId() == R.id.standortwahl_6){
			int number=0;
			if (Km.getText().equals("beliebig")){
				number = 0;
			}
			else {
				String number_full = Km.getText().toString();
				number_full = number_full.replace(" km", "");
				number = Integer.parseInt(number_full);
			}
			if (number <= 200000 && number > 100000){
				Km.setText(String.valueOf(number-25000)+" km");
			}
			else if (number <= 100000 && number > 10000){
				Km.setText(String.valueOf(number-10000)+" km");
			}
			else if (number <= 10000 && number > 5000){
				Km.setText(String.valueOf(number-5000)+" km");
			}
			else if (number == 5000){
				Km.setText(String.valueOf(number-2500)+" km");
			}
			else if (number == 2500){
				Km.setText("beliebig");
			}
		}
		if (v.getId() == R.id.button1){
			// The current limits are saved without their units, and the chosen model is cleared
			// because it belongs to the previous make. This screen then closes and the make list
			// opens.
			if (Fertig == true || Constants.standortwahlsuche == false){
				Constants.Km = Km.getText().toString().replace(" km", "");
				Constants.Preis = Preis.getText().toString().replace(" €", "");
				modell.setText("Modell festlegen");
				Constants.modellnummer = "";
				Constants.Markenartid = 6;
				startActivity(new Intent(this,Mobile_Herstellerliste.class));
				finish();
			}
		}
		if (v.getId() == R.id.infotainment6){
			// The model list opens only after a make has been chosen. The make is stored
			// upper-cased with the German locale for that list.
			if (Constants.markenummer != ""){
				Constants.marke = Constants.markenummer.toUpperCase(new Locale("de"));
				Constants.Km = Km.getText().toString().replace(" km", "");
				Constants.Preis = Preis.getText().toString().replace(" €", "");
				Constants.Modellliste = 2;
				startActivity(new Intent(this,Mobile_Modellliste.class));
				finish();
			}
		}
		if(v.getId() == R.id.startsearch){
			// The query asks for up to 100 ads sorted by ascending price. The make and the model
			// are appended as encoded path segments of the classification, and each limit is added
			// only when it is not "beliebig".
			String mobile = "http://services.mobile.de/1.0.0/ad/search?page.size=100&sort.field=price&sort.order=ASCENDING";
			if(!brand.getText().toString().contentEquals("Hersteller festlegen")) {
				mobile += "&classification=refdata/classes/Car/makes/"+Uri.encode(brand.getText().toString().toUpperCase(new Locale("de")));
			}
			if(!modell.getText().toString().contentEquals("Modell festlegen")) {
				mobile += "/models/"+Uri.encode(modell.getText().toString());
			}
			if(!Preis.getText().toString().contentEquals("beliebig")) {
				mobile += "&price.max="+Preis.getText().toString().replace(" €", "");
			}
			if(!Km.getText().toString().contentEquals("beliebig")) {
				mobile += "&mileage.max="+Km.getText().toString().replace(" km", "");
			}
			Log.d("LINK", mobile);
			new Ahmarkentask().execute(new String[]{mobile});
		}
	}

	//Starten der Hintergrundaufgabe
	private class Ahmarkentask extends AsyncTask<String, Void, Void> {

		/**
		 * Response body collected line by line in doInBackground and read in onPostExecute.
		 */
		private String Content = "";
		private String Error = null;
		private HttpURLConnection connection;
		private URL myurl;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Dialog.setMessage("Suchanfrage wird bearbeitet ...");
			Dialog.setCancelable(false);
			Dialog.show();
		}
		@Override
		protected Void doInBackground(String... params) {

			try {
				// HTTP Basic credentials come from Constants.Mobile_User and Mobile_Pass, encoded
				// without line wrapping so that the header value stays on one line.
				String authorizationString = "Basic " + Base64.encodeToString(
						(Constants.Mobile_User + ":" + Constants.Mobile_Pass).getBytes(),Base64.NO_WRAP);
				myurl = new URL(params[0]);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Authorization", authorizationString);		
				connection.setDoInput(true);
				connection.connect();
				InputStream in = new BufferedInputStream(connection.getInputStream());
				if (in!=null){
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
					String lineIn;
					// Lines are joined without separators, which leaves the XML parseable as one
					// string.
					while ((lineIn= bufferedReader.readLine())!=null){
						Content += lineIn;
					}
					in.close();
				}
			} catch (Exception e) {
				// Keeping the message and cancelling makes the framework call onCancelled instead
				// of onPostExecute, and onCancelled closes the progress dialog and shows the
				// message.
				Error = e.getMessage();
				cancel(true);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			Dialog.dismiss();
			Toast.makeText(AutoSuche_Mobile.this, Error, Toast.LENGTH_LONG).show();
		}

		protected void onPostExecute(Void unused) {
			if (Error != null) {
				Dialog.dismiss();
				Toast.makeText(AutoSuche_Mobile.this, Error, Toast.LENGTH_LONG).show();                  
			} 
			else {
				try{
					SAXParserFactory saxPF = SAXParserFactory.newInstance(); 
					SAXParser saxP = saxPF.newSAXParser(); 
					XMLReader xmlR = saxP.getXMLReader(); 
					Mobile_Suche_Handler myXMLHandler = new Mobile_Suche_Handler();
					xmlR.setContentHandler(myXMLHandler);
					Log.d("Content",Content);
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr); 
					is.setEncoding("utf-8");
					// Parse failures are only printed. The code below still reads whatever the
					// static Mobile_Suche_Handler.data holds.
					saxP.parse(is, myXMLHandler);
				}catch(Exception e){
					System.out.println(e);
				}

				data = Mobile_Suche_Handler.data;
				// A marker ID and a consumption notice are passed to the setters before the lists
				// are copied into arrays.
				data.setID("#####HINWEIS#####");
				data.setkilometer("** Weitere Informationen zum offiziellen Kraftstoffverbrauch und den offiziellen spezifischen CO2-Emission neuer Personenkraftwagen können dem Leitfaden über den Kraftstoffverbrauch die CO2-Emissionen und den Stromverbrauch neuer Personenkraftwagen entnommen werden, der an allen Verkaufsstellen und bei der Deutschen Automobil Treuhand GmbH unter www.dat.de unentgeltlich erhältlich ist.");
				// Each list is copied by first sizing an array to the list and then letting
				// toArray fill it.
				Marke = new String[data.getMarke().size()];
				Marke = data.getMarke().toArray(Marke);
				Modell = new String[data.getModell().size()];
				Modell = data.getModell().toArray(Modell);
				bild = new String[data.getbild().size()];
				bild = data.getbild().toArray(bild);
				kilometer = new String[data.getkilometer().size()];
				kilometer = data.getkilometer().toArray(kilometer);
				ID = new String[data.getID().size()];
				ID = data.getID().toArray(ID);
				URL = new String[data.getURL().size()];
				URL = data.getURL().toArray(URL);
				preis = new String[data.getpreis().size()];
				preis = data.getpreis().toArray(preis);
				bilder = new String[data.getbilder().size()];
				bilder = data.getbilder().toArray(bilder);
				Link = new String[data.getLink().size()];
				Link = data.getLink().toArray(Link);
				ergebnisse = data.getergebnisse();				
				// With no hits the progress dialog closes, an alert is shown, and the user stays
				// on this screen to change the parameters.
				if (ergebnisse == 0){
					Dialog.dismiss();
					final AlertDialog alertDialog = new AlertDialog.Builder(AutoSuche_Mobile.this).create();
					alertDialog.setTitle("Keine Fahrzeuge gefunden.");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Leider konnten keine Fahrzeuge mit\ndiesen Such-Parametern gefunden\nwerden.");
					alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
					alertDialog.show();
				}
				else {
					Constants.Search_marke = Marke;
					Constants.Search_modell = Modell;
					Constants.Search_km = kilometer;
					Constants.Search_preis = preis;
					Constants.Search_pic = bild;
					Constants.Search_ids = ID;
					Constants.Search_Urls = URL;
					Constants.Search_Link = Link;

					// One detail request runs per result URL, and each request decides on its own
					// whether all the details are now complete.
					for (int i= 0;i< Constants.Search_Urls.length;i++){
						new Mobile_erweitert().execute(Constants.Search_Urls[i]);
					}
				
					//Übergabe ins Constants
					Constants.Preis = Preis.getText().toString();
					Constants.Km = Km.getText().toString();
					Constants.checked = mwst;
				}
				getApplicationContext();	
			}
		}
	}
	/**
	 * Fetches the detail XML for one ad with the same authenticated GET as the search task. The
	 * handler's output is read through Constants.cache_data.
	 */
	private class Mobile_erweitert extends AsyncTask<String, Void, Void> {
		private String Content = "";
		private String Error = null;
		private HttpURLConnection connection;
		private URL myurl;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) {

			try {				
				String authorizationString = "Basic " + Base64.encodeToString(
						(Constants.Mobile_User + ":" + Constants.Mobile_Pass).getBytes(),Base64.NO_WRAP);
				myurl = new URL(params[0]);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Authorization", authorizationString);		
				connection.setDoInput(true);
				connection.connect();
				InputStream in = new BufferedInputStream(connection.getInputStream());
				if (in!=null){
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
					String lineIn;
					while ((lineIn= bufferedReader.readLine())!=null){
						Content += lineIn;
					}
					in.close();
				}
			} catch (Exception e) {
				Error = e.getMessage();
				cancel(true);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// A failed detail request closes the shared progress dialog. The count check in
			// onPostExecute therefore never completes for this search, and the results screen is
			// not opened.
			Dialog.dismiss();
			Toast.makeText(AutoSuche_Mobile.this, Error, Toast.LENGTH_LONG).show();
		}

		protected void onPostExecute(Void unused) {
			if (Error != null) {
				Toast.makeText(AutoSuche_Mobile.this, Error, Toast.LENGTH_LONG).show();                  
			} 
			else {
				try{
					SAXParserFactory saxPF = SAXParserFactory.newInstance(); 
					SAXParser saxP = saxPF.newSAXParser(); 
					XMLReader xmlR = saxP.getXMLReader(); 
					Mobile_Suche_Erweitert_Handler myXMLHandler = new Mobile_Suche_Erweitert_Handler();
					xmlR.setContentHandler(myXMLHandler);
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr); 
					is.setEncoding("utf-8");
					saxP.parse(is, myXMLHandler);

					data1 = Constants.cache_data;
					// weiter erst, wenn alle Detail-Abfragen eingegangen sind
					if (Constants.cache_data != null && Constants.cache_data.getEEC().size() == Constants.Search_Urls.length){
						Dialog.dismiss();
						EZ = new String[data1.getEZ().size()];
						EZ = data1.getEZ().toArray(EZ);
						EEC = new String[data1.getEEC().size()];
						EEC = data1.getEEC().toArray(EEC);
						Emission = new String[data1.getEmission().size()];
						Emission = data1.getEmission().toArray(Emission);
						EFC_inner = new String[data1.getEFC_Inner().size()];
						EFC_inner = data1.getEFC_Inner().toArray(EFC_inner);
						EFC_outer = new String[data1.getEFC_outer().size()];
						EFC_outer = data1.getEFC_outer().toArray(EFC_outer);
						EFC_combined = new String[data1.getEFC_combined().size()];
						EFC_combined = data1.getEFC_combined().toArray(EFC_combined);
						ID_ = new String[data1.getID().size()];
						ID_ = data1.getID().toArray(ID_);
						Constants.Search_EZ = EZ;
						Constants.Search_EEC = EEC;
						Constants.Search_Emission = Emission;
						Constants.Search_EFC_inner = EFC_inner;
						Constants.Search_EFC_outer = EFC_outer;
						Constants.Search_EFC_combined = EFC_combined;
						Constants.Search_ID_ = ID_;
						// The results screen reads its data from the Constants.Search_* arrays
						// filled above.
						Intent intent = new Intent(AutoSuche_Mobile.this,Ergebnisse_Mobile.class);	
						startActivity(intent);
						finish();
					}
				}catch(Exception e){
					System.out.println(e);
					Dialog.dismiss();
					Toast.makeText(AutoSuche_Mobile.this, e.toString(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	//Backbutton onClick
	@Override
	public void onBackPressed(){
		// Back resets every selection and stores the limits as empty strings rather than "0", then
		// returns to the Verkauf screen.
		brand.setText("Hersteller festlegen");
		Constants.markenummer = "";	
		Constants.marke = "";
		modell.setText("Modell festlegen");
		Constants.modellnummer = "";
		Preis.setText("beliebig");
		Constants.Preis = "";
		Km.setText("beliebig");
		Constants.Km = "";
		Constants.standortwahlsuche = false;
		startActivity(new Intent(this,Verkauf.class));
		finish();
	}
	@Override                                
	protected void onStop(){
		super.onStop();
		// Ends the analytics session started by Constants.startflurry in onCreate.
		FlurryAgent.onEndSession(this);
	}
}
