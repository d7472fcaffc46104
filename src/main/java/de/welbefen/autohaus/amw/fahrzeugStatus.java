/*
 * Lets the user choose a vehicle and a location, then looks up that vehicle's current status in an
 * XML file published for the client number and location. Pressing send starts GrabURL4, which only
 * checks that the file answers with HTTP 200. It then starts GrabURL, which downloads and parses
 * the file with StatHandler and searches it for the selected car's licence plate, read from the
 * local SQLite table Fahrzeugdaten. On a match the result goes into static fields and
 * CarStatResult opens. The chosen car and location survive the trips to the picker activities
 * through Constants fields: saveData writes them, loadData restores them in onCreate, and
 * cleardata wipes them on back.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class fahrzeugStatus extends Activity implements View.OnClickListener{

	TextView car, standort;
	Button setcar, setstandort, send;
	/**
	 * Parsed file contents, taken from StatHandler.data after each successful parse; the lists are
	 * read by index in parallel.
	 */
	static StatGettersSetters data;
	Cursor c;
	String sql;
	SQLiteDatabase userDB;
	InputStream xmlStream;
	/**
	 * Fields of the matched vehicle, filled just before CarStatResult starts. They are static so
	 * they outlive this activity, which finishes right after setting them.
	 */
	static String plate, vin, stat, date, hour;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fahrzeugstatus);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		car = (TextView) findViewById(R.id.textView5);   
		standort = (TextView) findViewById(R.id.textView61);
		setcar = (Button) findViewById(R.id.button1);
		setstandort = (Button) findViewById(R.id.button2);
		send = (Button) findViewById(R.id.send);
		setcar.setOnClickListener(this);
		setstandort.setOnClickListener(this);
		send.setOnClickListener(this);
		
		send.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				
		// Restores the previous selection. The car text restored here stays, but the location
		// label is set again just below from the current calendar or location state.
		if(Constants.fssaved != 0){
			loadData();
		}
		
		// For this client number, a location name chosen in the calendar takes precedence over the
		// name derived from Terminstandort.
		if(Constants.Mandantnr == "121000"){
			if(Constants.HrfKalenderTerminStandort != null){
				standort.setText(String.format("%s",Constants.HrfKalenderTerminStandort));
			}else{
				standort.setText(String.format("%s", Constants.getStandortName(String.valueOf(Constants.Terminstandort))));
			}
		}else{
			standort.setText(String.format("%s", Constants.getStandortName(String.valueOf(Constants.Terminstandort))));
		}
		
		// For clients with one location, the location row is hidden and Terminstandort is forced
		// to the main menu's location, so the status file name uses it.
		if(!Constants.Mehrere_Standorte){
			((RelativeLayout) findViewById(R.id.relativelayout)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie das Fahrzeug aus, von dem Sie den Status abfragen wollen.");
			Constants.Terminstandort = Integer.valueOf(HauptMenu.Standort);
		}
		
		// A non-empty selcar means the car picker has just returned a choice. It is shown and
		// reset, and saveData stores both labels so a later visit restores them.
		if(Constants.selcar != ""){
			car.setText(Constants.selcar);
			Constants.selcar = "";
			Constants.selcarid = 0;
			saveData();
		}
		Constants.startflurry(fahrzeugStatus.this);
		Constants.logflurry("FahrzeugStatus");
	}
	
	/**
	 * Copies the on-screen labels into Constants and sets fssaved to 1, so the next onCreate calls
	 * loadData.
	 */
	void saveData(){
		Constants.fsFahrzeug = car.getText().toString();
		Constants.fsstandort = standort.getText().toString();
		Constants.fssaved = 1;
	}
	
	void loadData(){
		car.setText(Constants.fsFahrzeug);
		standort.setText(Constants.fsstandort);
		Constants.fssaved = 1;
	}
	
	/**
	 * Resets the shared selection; with fssaved at 0 the next onCreate skips loadData. It also
	 * drops the calendar's location override.
	 */
	void cleardata(){
		Constants.fsFahrzeug = "";
		Constants.fsstandort = "";
		Constants.fssaved = 0;
		Constants.HrfKalenderTerminStandort = null;
	}

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.send:
			// Without a chosen car nothing is requested; break leaves the switch after the alert.
			if(car.getText().length() == 0){
				final AlertDialog alert = new AlertDialog.Builder(this).create();
				alert.setTitle("Ihr Fahrzeug fehlt ...");
				alert.setMessage("Bitte wählen Sie ein Fahrzeug aus.");
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
		          @Override
		          public void onClick(DialogInterface dialog, int which) {
		        	  alert.dismiss();
		          }
				});
				alert.show();
				break;
			}
			Context ctx = getApplicationContext();
			// Checks connectivity before any network task is started.
			if(!Constants.Internet(ctx)){
				final AlertDialog alert = new AlertDialog.Builder(this).create();
				alert.setTitle("Keine Internetverbindung...");  
				alert.setCancelable(false);
				alert.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");  
				alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		          @Override
		          public void onClick(DialogInterface dialog, int which) {
		        	  alert.dismiss();
		          }
				});
		    	alert.show();
		    	break;
			}
			String standort = String.valueOf(Constants.Terminstandort);
			// some locations use the status file of another location
			if(standort.contentEquals("60")){
				standort = "39";
			}
			if(standort.contentEquals("61")){
				standort = "40";
			}
			if(standort.contentEquals("20")){
				standort = "18";
			}
			if(standort.contentEquals("67")){
				standort = "35";
			}
			if(standort.contentEquals("78")){
				standort = "77";
			}
			
			// The file name follows one of two schemes: for Mandantnr 121000 and location 39 it is
			// either 121000_39.xml or FS-121000-39.xml.
			String link;
			if(!Constants.App_Vector_Fahrzeugstatus){
				link = "http://portal.vehicle-status.example/Daten/Hrf/Fahrzeug-Status/" + Constants.Mandantnr +"_" + standort +".xml";
			}else{
				link = "http://portal.vehicle-status.example/Daten/Vector/Fahrzeug-Status/FS-" + Constants.Mandantnr +"-" + standort +".xml";
			}
			// GrabURL4 only probes this link. Its onPostExecute rebuilds the same link from
			// Constants before downloading it.
			grabURL4(link);
			break;
			
		// Saves the labels, sets selcarid to 7 and replaces this activity with the car picker; a
		// new instance restores the selection in onCreate.
		case R.id.button1:
			saveData();
			Constants.selcarid = 7;
			startActivity(new Intent(fahrzeugStatus.this, FahrzeugFestlegen.class));
			fahrzeugStatus.this.finish();
			break;
		// Sets statustw and opens the location picker that matches the client number in Mandant.
		// Any client not listed falls through to the Reimers picker.
		case R.id.button2:
			saveData();
			Constants.startflurry(fahrzeugStatus.this);
			Constants.logflurry("FahrzeugStatus_StandortAendern");
			Constants.statustw = true;
			if(Constants.Mandant == 10){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 7){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_Guenther.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 20){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_RenaultWien.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 13){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_Amw.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 16){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_Rinderknecht.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 19){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_Heusel.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 21){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_AutoTag.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 22){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_Kruell.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 24){
				startActivity(new Intent(fahrzeugStatus.this, Standortwahl_Schnitzler.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 26){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_Suverkruep.class));
				fahrzeugStatus.this.finish();
			}else if(Constants.Mandant == 27){
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_Freier.class));
				fahrzeugStatus.this.finish();
			}else{
				startActivity(new Intent(fahrzeugStatus.this, KalenderStandortwahl_Reimers.class));
				fahrzeugStatus.this.finish();
			}
			
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Leaving by back discards the saved selection, so the next visit starts empty, and returns to
	 * Termine.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
			cleardata();
	        startActivity(new Intent(fahrzeugStatus.this, Termine.class));
	        fahrzeugStatus.this.finish();
	}
	
	public void grabURL(String url){
		new GrabURL().execute(url);
	}
	
	/**
	 * Downloads the whole file into Content while a progress dialog is shown. A failure calls
	 * cancel, so onCancelled shows the error instead of onPostExecute parsing it.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void>{
		private ProgressDialog Dialog = new ProgressDialog(fahrzeugStatus.this);
		private String Content = "";
		private String Error = null;
		private String response = null;
		private HttpURLConnection connection;
		private URL myurl;
		URL myFileUrl = null;
		HttpURLConnection conn = null;
		
		@Override
		protected void onPreExecute() {
			
			Dialog.setMessage("Daten werden geladen...");                
		    Dialog.show();
		}
		
		@Override
		protected Void doInBackground(String... urls) {
			InputStream in = null;
			try {
				myurl = new URL(urls[0]);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setRequestMethod("GET");
				
				connection.setDoInput(true);
				connection.connect();
				
				in = new BufferedInputStream(connection.getInputStream());
				if(in != null){
					// The body is read as ISO-8859-1, which maps each byte to exactly one char.
					// onPostExecute turns those chars back into the same bytes and decodes them as
					// UTF-8. readLine drops line breaks, so lines are joined directly.
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "8859_1"));
					String line;
					while((line = bufferedReader.readLine()) != null ){
						Content += line;
					}
					in.close();
				}
			} catch (Exception e) {
				Error = e.getMessage();
				// After cancel(true) the framework calls onCancelled rather than onPostExecute, so
				// no parse is tried.
				cancel(true);
			} finally {
				if(in != null){
					try { in.close(); } catch (Exception e) {}
				}
				if(connection != null){
					connection.disconnect();
				}
			}
			return null;
		}
		
		@Override
		protected void onCancelled() {
			Dialog.dismiss();
			Toast.makeText(fahrzeugStatus.this, Error,
		              Toast.LENGTH_LONG).show();
		}
		
		protected void onPostExecute(Void unsed){
			
			Dialog.dismiss();
			if(Error == null){
				
		        try{  
		     	   SAXParserFactory saxPF = SAXParserFactory.newInstance();  
				   SAXParser saxP = saxPF.newSAXParser();  
				   XMLReader xmlR = saxP.getXMLReader();  
				    
				   StatHandler myXMLHandler = new StatHandler();  
				   xmlR.setContentHandler(myXMLHandler);  
				   // Undoes the byte-per-char reading from doInBackground. For example, the two
				   // bytes of a UTF-8 umlaut, read as two Latin-1 chars, become one char again.
				   Content = new String(Content.getBytes("8859_1"), "utf-8");
				   Log.d("Content", Content);
				   
				   StringReader sr = new StringReader(Content);
				   InputSource is = new InputSource(sr);
				   is.setEncoding("utf-8");
				   saxP.parse(is, myXMLHandler);
		           }catch(Exception e){
		        	   System.out.println(e);
		        	   Toast.makeText(fahrzeugStatus.this, "Die Daten konnten nicht gelesen werden.", Toast.LENGTH_LONG).show();
		        	   return;
		           }
				   
				   data = StatHandler.data;
				   
					// Loads the selected car's row; its fifth column is used as the licence plate.
					sql = "SELECT * FROM Fahrzeugdaten where _id="+String.valueOf(Constants.selectedcar);
					erstelleDatenbank();
					c = userDB.rawQuery(sql, null);
					c.moveToFirst();
					String Kz = c.getString(4);
					final String kzOriginal = Kz;
					c.close();
					userDB.close();
					// Plates are compared without spaces or hyphens on both sides, so "HH-AB 123"
					// in the database matches "HH AB123" in the file.
					Kz = Kz.replace(" ", "");
					Kz = Kz.replace("-", "");
					
					int found = -1;
					// Linear search that stops at the first matching entry; found stays -1 when
					// nothing matches or the file lists no plates.
					for(int i=0;i<=data.getLicensePlate().size()-1;i++){
						String kzxml = data.getLicensePlate().get(i);
						kzxml = kzxml.replace(" ", "");
						kzxml = kzxml.replace("-", "");
						if(kzxml.contentEquals(Kz)){
							found = i;
							break;
						}else{
							Log.d("DBkz ", Kz);
							Log.d("kzxml ", kzxml);
						}
					}
					
					// The file's lists are parallel, so index found selects plate, VIN, status and
					// time of the same vehicle.
					if(found != -1){
						plate = data.getLicensePlate().get(found);
						vin = data.getVIN().get(found);
						stat = data.getStatus().get(found);
						if(!Constants.App_Vector_Fahrzeugstatus){
							// A timestamp of the form YYYY-MM-DDThh:mm:ss becomes "DD.MM.YYYY, um
							// hh:mm:ss".
							String[] datumarray = data.getDateTime().get(found).split("T");
							String[] datum = datumarray[0].split("\\-");
							hour = datumarray[1];
							date = String.format("%s.%s.%s, um %s",datum[2],datum[1],datum[0],hour);
						}else{
							// In this scheme the shown time is the device's current time, not a
							// timestamp from the file.
							SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
							SimpleDateFormat sdfh = new SimpleDateFormat("HH:mm:ss");
							date = (sdf.format(new Date()) + ", um " + sdfh.format(new Date()) + " Uhr");
						}
						startActivity(new Intent(fahrzeugStatus.this, CarStatResult.class));
						fahrzeugStatus.this.finish();
						return;
					}else{
						final AlertDialog alert = new AlertDialog.Builder(fahrzeugStatus.this).create();
						alert.setTitle("Fahrzeug-Status");
						alert.setCancelable(false);
						alert.setMessage(String.format("In diesem Standort wurde für das Kennzeichen %s kein aktueller Fahrzeug-Status gefunden.",kzOriginal));
						alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				          @Override
				          public void onClick(DialogInterface dialog, int which) {
				        	  alert.dismiss();
				          }
						});
						alert.show();
						return;
					}
		        
			}else{
				Toast.makeText(fahrzeugStatus.this, Error,
			              Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Opens or creates the app database "Daten"; if that throws, the error is logged and userDB
	 * keeps its previous value.
	 */
	void erstelleDatenbank(){
		try {
			userDB = this.openOrCreateDatabase("Daten",0, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}
	
	public void grabURL4(String url){
		new GrabURL4().execute(url);
	}
	/**
	 * Only requests the URL and records the HTTP status code. No body is read and no dialog is
	 * shown.
	 */
	private class GrabURL4 extends AsyncTask<String, Void, Void>{
		private String Error = null;
		private String response = null;
		URL myFileUrl = null;
		HttpURLConnection conn = null;
		
		@Override
		protected Void doInBackground(String... urls) {
			try {
				myFileUrl = new URL(urls[0]);
				Log.d("Url",myFileUrl.toString());
				conn = null;
				conn = (HttpURLConnection)myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect ();
				// Stored as text, so onPostExecute compares it with "200". Any other code, such as
				// 404, leads to the "no data" dialog.
				response = String.valueOf(conn.getResponseCode());
				conn.disconnect();
			} catch (Exception e) {
				Error = e.toString();
			} finally {
				if(conn != null){
					conn.disconnect();
				}
			}
			return null;
		}
		
		protected void onPostExecute(Void unused){
			// A connection failure is shown as a toast, and the download is not started.
			if(Error == null){
				if(response.contentEquals("200")){
					
					String standort = String.valueOf(Constants.Terminstandort);
					// some locations use the status file of another location
					if(standort.contentEquals("60")){
						standort = "39";
					}
					if(standort.contentEquals("61")){
						standort = "40";
					}
					if(standort.contentEquals("20")){
						standort = "18";
					}
					if(standort.contentEquals("67")){
						standort = "35";
					}
					if(standort.contentEquals("78")){
						standort = "77";
					}
					String link;
					
					if(!Constants.App_Vector_Fahrzeugstatus){
						link = "http://portal.vehicle-status.example/Daten/Hrf/Fahrzeug-Status/" + Constants.Mandantnr +"_" + standort +".xml";
					}else{
						link = "http://portal.vehicle-status.example/Daten/Vector/Fahrzeug-Status/FS-" + Constants.Mandantnr +"-" + standort +".xml";
					}
					grabURL(link);
				}else{
					final AlertDialog alertDialog = new AlertDialog.Builder(fahrzeugStatus.this).create();
					alertDialog.setTitle("Fahrzeug-Status");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Daten vor.");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			          @Override
			          public void onClick(DialogInterface dialog, int which) {
			        	  alertDialog.dismiss();
			          }
					});
					alertDialog.show();
				}
			}else{
				Toast.makeText(fahrzeugStatus.this, Error,
			              Toast.LENGTH_LONG).show();
			}
			
		}
	}
	
	/**
	 * Ends the analytics session started in onCreate.
	 */
	@Override
    protected void onStop() {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
}
