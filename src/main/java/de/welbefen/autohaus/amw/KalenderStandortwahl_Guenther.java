/*
 * Lets the user pick one of seven locations and keeps the choice only after the server answers
 * HTTP 200 for that location's workshop-capacity XML file. Each button's tag becomes
 * Constants.Terminstandort. The previous value is kept in alterstandort so the failure paths can
 * put it back. When Constants.terminkalender_stw is set, a second background thread downloads and
 * parses the location's service types into Vector_ServiceTermin's static section lists, then
 * returns to Vector_TerminKalender. All state shared with other screens lives in static fields of
 * Constants, HauptMenu, Vector_ServiceTermin and Vector_ServiceArtenHandler.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class KalenderStandortwahl_Guenther extends Activity implements View.OnClickListener {

	/**
	 * The seven location buttons are told apart only by their view tag, which onClick parses as
	 * the location number.
	 */
	Button standort1;
	Button standort2;
	Button standort3;
	Button standort4;
	Button standort5;
	Button standort6;
	Button standort7;
	String sql;
	SQLiteDatabase userDB;
	String Farbwelt;
	/**
	 * Built on the UI thread in onPostExecute and then read by the service-types thread, so it
	 * must be fully assembled before that thread starts.
	 */
	String servicelink;
	/**
	 * Terminstandort as it was before the current click; every failure dialog writes it back so a
	 * rejected location does not stick.
	 */
	int alterstandort;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standortwahl_guenther);

        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        // HauptMenu.Farbwelt must hold numeric text here and in the calls below, or
        // Integer.valueOf throws and the screen fails to open.
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		// Icon und Schriftfarbe wählen
		((ImageView) findViewById(R.id.imageView1))
				.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
						Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel))
				.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

		standort1 = (Button) findViewById(R.id.standortwahl_1);
		standort2 = (Button) findViewById(R.id.standortwahl_2);
		standort3 = (Button) findViewById(R.id.standortwahl_3);
		standort4 = (Button) findViewById(R.id.standortwahl_4);
		standort5 = (Button) findViewById(R.id.standortwahl_5);
		standort6 = (Button) findViewById(R.id.standortwahl_6);
		standort7 = (Button) findViewById(R.id.standortwahl_7);

		// farbe der buttons ändern
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		// Every button gets the same selection background for the current colour scheme.
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort6.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort7.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		// One shared listener for all buttons; onClick reads the tag instead of the view id.
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);
		standort7.setOnClickListener(this);

		// The label is hidden on first start or while any of the calendar, status or search flags
		// is set; otherwise it shows the current location name.
		if ((Constants.firststart == 1)||(Constants.terminkalender_stw||Constants.statustw||Constants.suche)){
			((Button) findViewById(R.id.button2)).setVisibility(android.view.View.INVISIBLE);
		}else{
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
		}
		//Button ausblenden
		((Button) findViewById(R.id.button2)).setVisibility(android.view.View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Two paths: the normal path verifies the location on the server first, while the status
		// path switches without any network check.
		if (Constants.statustw==false){
			// Nothing at all happens on the normal path when Constants.Internet returns false.
			if (Constants.Internet(KalenderStandortwahl_Guenther.this, true)) {
				// Saved before the overwrite so onPostExecute and its dialogs can roll back.
				alterstandort = Constants.Terminstandort;
				// The tag must be numeric text; a non-numeric or missing tag makes Integer.valueOf
				// throw.
				Constants.Terminstandort = Integer.valueOf(String.valueOf(v
						.getTag()));
				String standort = String.valueOf(Constants.Terminstandort);
				if(standort.contentEquals("20")){// Standort 20 wird unter der ID 18 abgefragt
					standort = "18";
				}
				// Example: location 20 requests file WK-<Mandantnr>-18.xml, while location 5
				// requests WK-<Mandantnr>-5.xml.
				String link = "http://service.example/Daten/Vector/Werkstatt-Kapazitaeten/WK-"+ Constants.Mandantnr +"-"+standort+".xml";
				grabURL4(link);
			}		
		}
		else{
			alterstandort = Constants.Terminstandort;
			// The status path takes the tag unchecked, clears statustw and opens fahrzeugStatus,
			// closing this screen.
			Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
			Constants.statustw=false;
			Intent i = new Intent(KalenderStandortwahl_Guenther.this,
					fahrzeugStatus.class);
			startActivity(i);
			finish();
		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
        // Passes this screen's root container, looked up again after super.onDestroy.
        AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	@Override
	public void onBackPressed() {
		// Back does nothing unless one of the two flags is set, because super.onBackPressed is
		// never called.
		if (Constants.terminkalender_stw) {
			// Clearing the flag before leaving keeps the next visit from treating itself as opened
			// from the calendar.
			Constants.terminkalender_stw = false;
			Intent i = new Intent(KalenderStandortwahl_Guenther.this,
					Vector_TerminKalender.class);
			startActivity(i);
			finish();
		}
		if (Constants.statustw) {
			Constants.statustw = false;
			Intent ii = new Intent(KalenderStandortwahl_Guenther.this,
					fahrzeugStatus.class);
			startActivity(ii);
			finish();
		}
	}
	
	public void grabURL4(String url) {
		// Each click starts its own independent task, so several quick clicks can run checks side
		// by side.
		new GrabURL4().execute(url);
	}


	/**
	 * Checks only the HTTP status of the capacity file; the body is never read. It writes Error or
	 * response and hands them to onPostExecute on the UI thread.
	 */
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
		private String Error = null;
		private String response = null;

		URL myFileUrl = null;

		HttpURLConnection conn = null;

		@Override
		protected Void doInBackground(String... urls) {
			try {
				myFileUrl = new URL(urls[0]);
				Log.d("Url", myFileUrl.toString());

				conn = null;
				conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				// Stored as text, e.g. "200" or "404", and compared as a string in onPostExecute.
				response = String.valueOf(conn.getResponseCode());
				conn.disconnect();
			} catch (ClientProtocolException protocolException) {
				Error = String.valueOf(protocolException);
			} catch (IOException ioException) {
				Error = String.valueOf(ioException);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// A null Error means the connection succeeded and response holds a status code.
			if (Error == null) {
				// Any code other than 200, e.g. 404 when the file is absent, rejects the location
				// and restores the old one at once.
				if(!response.contentEquals("200")){
					Constants.Terminstandort = alterstandort;
					final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Guenther.this).create();
					alertDialog.setTitle("Standort wechseln");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
									Constants.Terminstandort = alterstandort;
									// Confirming also sets terminkalender_stw, so the next click
									// again takes the calendar path and loads service types.
									Constants.terminkalender_stw = true;
								}
							});
					alertDialog.show();
				} else {
					// Cleared for every accepted location, whether or not service types follow.
					Constants.Hrf_termin="";
					// Service types are loaded only when terminkalender_stw is set; with statustw
					// the code goes straight to fahrzeugStatus below.
					if (Constants.terminkalender_stw) {
						servicelink = "http://service.example/Daten/Vector/Service-Arten/";
						String standort = String.valueOf(Constants.Terminstandort);
						// Same 20-to-18 mapping as for the capacity file, so both files are looked
						// up under one number.
						if(standort.contentEquals("20")){
							standort = "18";
						}
						servicelink += "SA-";
						servicelink += Constants.Mandantnr;
						servicelink += "-";
						servicelink += standort;
						servicelink += ".xml";
									
						// Runs on a plain Thread, not the task, so every dialog it shows goes
						// through runOnUiThread.
						Runnable getMeine = new Runnable(){ 

					        @SuppressWarnings("null")
							public void run() {
					            String Error = "";
								String response = "";
								String Content = "";
								HttpURLConnection conn = null;
								// First request only checks the status code; the body is fetched
								// by a second request in the finally block.
								try {
									// prüfen, ob die Service-Arten vorliegen
									URL myFileUrl = new URL(servicelink);
									conn = (HttpURLConnection) myFileUrl.openConnection();
									conn.setDoInput(true);
									conn.connect();
									response = String.valueOf(conn.getResponseCode());
									conn.disconnect();
								} catch (Exception e) {
									Error = e.getMessage();
								} finally {
									// The finally block runs even after an exception, in which
									// case response is still "" and the whole download and parse
									// is skipped.
									if(response.contentEquals("200")){
										Log.d("Antwort","Servicearten ist da!");

										// erst laden
										InputStream inputStream = null;
										// Second request reads the whole body into Content line by
										// line; the line breaks are dropped, which does not matter
										// to the XML parser.
										try {
											URL myFileUrl = new URL(servicelink);
											conn = (HttpURLConnection) myFileUrl.openConnection();

											conn.setDoInput(true);
											conn.connect();
											response = String.valueOf(conn.getResponseCode());
											inputStream = new BufferedInputStream(conn.getInputStream());
											Content = "";

											if (inputStream != null) {

												BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));

												String line = "";
												while ((line = rd.readLine()) != null) {

													Content += line;
												}
												inputStream.close();
											}
										} catch (Exception e1) {
											Error = e1.getMessage();
										} finally {
											try {
												if (inputStream != null) inputStream.close();
											} catch (IOException e2) {
											}
											// The stream and connection are released here whether
											// the read worked or threw.
											if (conn != null) conn.disconnect();

											// Parsing runs only while Error still holds the empty
											// literal it started with, meaning no catch above
											// replaced it.
											if (Error==""){
												try {  

													SAXParserFactory saxPF = SAXParserFactory.newInstance();  
													SAXParser saxP = saxPF.newSAXParser();  
													XMLReader xmlR = saxP.getXMLReader();     

													Vector_ServiceArtenHandler myXMLHandler = new Vector_ServiceArtenHandler();  
													xmlR.setContentHandler(myXMLHandler);
													String s = Content;

													Log.d("Content", s);

													StringReader sr = new StringReader(s);
													InputSource is = new InputSource(sr);
													is.setEncoding("utf-8");

													// The handler fills its results while parsing; they
													// are read afterwards from the static
													// Vector_ServiceArtenHandler.data.
													saxP.parse(is, myXMLHandler);  

												} catch (Exception e) {  
													e.printStackTrace();
													Error = e.toString();
												}      
												if (Error == "") {
												// Publishes the parsed data and replaces every
												// section list and code list with a new empty one,
												// so nothing from the previous location remains.
												Vector_ServiceTermin.data=Vector_ServiceArtenHandler.data;

												//in Listen speichern

												Vector_ServiceTermin.Sectionlist = new ArrayList<String>();
												Vector_ServiceTermin.Sectioncode = new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section0=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section1=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section2=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section3=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section4=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section5=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section6=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section7=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section8=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section9=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section10=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section11=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section12=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section13=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section14=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section15=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section16=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section17=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section18=new ArrayList<String>(); 
												Vector_ServiceTermin.Rows_Section19=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section0_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section1_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section2_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section3_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section4_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section5_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section6_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section7_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section8_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section9_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section10_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section11_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section12_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section13_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section14_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section15_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section16_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section17_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section18_Code=new ArrayList<String>();
												Vector_ServiceTermin.Rows_Section19_Code=new ArrayList<String>();

												// Gruppen ohne Doppelte sammeln
												for (int x = 0; x <= Vector_ServiceTermin.data.getVector_groupCode().size()-1 ; x++ ){
													// Groups are deduplicated by description, keeping
													// first-seen order. Example: descriptions [A, B, A]
													// with codes [1, 2, 3] give Sectionlist [A, B] and
													// Sectioncode [1, 2]. On empty data the loop bound
													// is -1 and nothing runs.
													int doppelt=0;
													if (Vector_ServiceTermin.Sectionlist.size()!=0){
														for (int z = 0; z <= Vector_ServiceTermin.Sectionlist.size()-1 ; z++ ){

															// Only descriptions are compared, so two groups with
															// the same description but different codes merge,
															// and the first code wins.
															if (Vector_ServiceTermin.Sectionlist.get(z).contentEquals(Vector_ServiceTermin.data.getVector_groupDescription().get(x))){
																doppelt=1;
															}

														}}
													if(doppelt==0){
														Vector_ServiceTermin.Sectionlist.add(Vector_ServiceTermin.data.getVector_groupDescription().get(x));
														Vector_ServiceTermin.Sectioncode.add(Vector_ServiceTermin.data.getVector_groupCode().get(x));
													}

												}

												// Service-Arten den Gruppen zuordnen
												for (int x = 0; x <= Vector_ServiceTermin.Sectionlist.size()-1 ; x++ ){
													// Every service whose group description equals
													// section x joins that section. With [A, B, A]
													// above, section 0 gets the services at positions 0
													// and 2, and section 1 gets position 1.
													for (int z = 0; z <= Vector_ServiceTermin.data.getVector_groupDescription().size()-1 ; z++ ){

														if (Vector_ServiceTermin.data.getVector_groupDescription().get(z).contentEquals(Vector_ServiceTermin.Sectionlist.get(x))){

															// Section index x picks the list pair; only indices
															// 0 to 19 have a branch, so services of a 21st or
															// later group are not stored anywhere.
															if ( x==0){
																Vector_ServiceTermin.Rows_Section0.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section0_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==1){
																Vector_ServiceTermin.Rows_Section1.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section1_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==2){
																Vector_ServiceTermin.Rows_Section2.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section2_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==3){
																Vector_ServiceTermin.Rows_Section3.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section3_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==4){
																Vector_ServiceTermin.Rows_Section4.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section4_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==5){
																Vector_ServiceTermin.Rows_Section5.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section5_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==6){
																Vector_ServiceTermin.Rows_Section6.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section6_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==7){
																Vector_ServiceTermin.Rows_Section7.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section7_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==8){
																Vector_ServiceTermin.Rows_Section8.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section8_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==9){
																Vector_ServiceTermin.Rows_Section9.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section9_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==10){
																Vector_ServiceTermin.Rows_Section10.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section10_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==11){
																Vector_ServiceTermin.Rows_Section11.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section11_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==12){
																Vector_ServiceTermin.Rows_Section12.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section12_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==13){
																Vector_ServiceTermin.Rows_Section13.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section13_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==14){
																Vector_ServiceTermin.Rows_Section14.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section14_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==15){
																Vector_ServiceTermin.Rows_Section15.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section15_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==16){
																Vector_ServiceTermin.Rows_Section16.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section16_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==17){
																Vector_ServiceTermin.Rows_Section17.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section17_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==18){
																Vector_ServiceTermin.Rows_Section18.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section18_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}
															if ( x==19){
																Vector_ServiceTermin.Rows_Section19.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
																Vector_ServiceTermin.Rows_Section19_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															}

														}

													}

												}
												}
											}
										}
									}
									// Success needs both a 200 check and an unchanged Error,
									// meaning download and parse both passed; any other outcome
									// shows the "no service types" dialog.
									if (response.contentEquals("200") && Error == "") {

										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Guenther.this).create();
												alertDialog.setTitle("Standort gewechselt.");
												alertDialog.setMessage("Sie haben den Standort für Ihren Service-Termin geändert.\nSie müssen nun neu auswählen, welche Service-Arbeiten an diesem Standort durchgeführt werden sollen.");
												alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
														"OK", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog,
																	final int which) {
																dialog.dismiss();
																// Flag cleared before returning so the calendar is
																// not treated as coming from this screen again.
																Constants.terminkalender_stw = false;
																Intent i = new Intent(KalenderStandortwahl_Guenther.this, Vector_TerminKalender.class);
																startActivity(i);
																finish();
															}
														});
												alertDialog.setCancelable(false);
												alertDialog.show();
											}
										});
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Guenther.this).create();
												alertDialog.setTitle("Service-Arbeiten festlegen");
												alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Service-Arten vor. Bitte versuchen Sie es später noch einmal.");
												alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
														"OK", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog,
																	final int which) {
																// Restores the previous location only when the user
																// confirms, so until then Terminstandort still holds
																// the new value.
																Constants.Terminstandort = alterstandort;
																dialog.dismiss();
															}
														});
												alertDialog.setCancelable(false);
												alertDialog.show();
											}
										});
									}
								}
							}
						};

						// The task's onPostExecute returns right after starting the thread; the
						// outcome shows up later only as one of the two dialogs.
						Thread servicearten = new Thread(getMeine);
						servicearten.start();
					}
					// Runs in the same onPostExecute after a 200 answer, independently of the
					// service-types branch above.
					if (Constants.statustw){
						Constants.statustw=false;
						Intent i = new Intent(KalenderStandortwahl_Guenther.this,
								fahrzeugStatus.class);
						startActivity(i);
						finish();
					}
				}
			} else {
				// Reached when the connection itself failed; the old location is restored at once,
				// before the dialog appears.
				Constants.Terminstandort = alterstandort;
				AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Guenther.this).create();
				alertDialog.setTitle("Standort wechseln");
				alertDialog.setMessage("Der Standort konnte zur Zeit nicht geprüft werden. Bitte versuchen Sie es später noch einmal.");
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}
	}
}
