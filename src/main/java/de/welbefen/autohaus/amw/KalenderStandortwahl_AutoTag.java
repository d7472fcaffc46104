/*
 * Shows seven location buttons and handles a tap on one of them. When Constants.statustw is set,
 * the tapped location is stored at once and the screen returns to fahrzeugStatus. Otherwise, after
 * a connectivity check, the GrabURL4 AsyncTask probes a workshop-capacity XML for that location.
 * If the probe answers 200 while Constants.terminkalender_stw is set, a background thread
 * downloads and parses the service-type XML and rebuilds the static grouped lists in
 * Vector_ServiceTermin, then asks the user to pick services again before reopening
 * Vector_TerminKalender. Constants.Terminstandort is overwritten before the probe, and the failure
 * paths restore it from alterstandort.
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * onClick is the one listener for all seven buttons, and each button's tag carries the location
 * number that the tap selects.
 */
public class KalenderStandortwahl_AutoTag extends Activity implements View.OnClickListener{

	/**
	 * All seven buttons get the same background and listener in onCreate and differ only in their
	 * text and tag.
	 */
	Button	standort1, standort2, standort3, standort4, standort5, standort6, standort7;
	/*Daten Datenbank*/
	SQLiteDatabase userDB;
	String sql, Farbwelt;
	/**
	 * Value of Constants.Terminstandort just before the latest tap; the failure dialogs write it
	 * back so a failed switch keeps the earlier selection.
	 */
	int alterstandort;
	/**
	 * Built in onPostExecute and read by the background Runnable, so it is assigned before that
	 * thread is started.
	 */
	String servicelink;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standortwahl_autotag);
		
		// Set background
				RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
				// HauptMenu.Farbwelt is a string parsed to an int on every use and handed to
				// Constants to pick background, icon, font colour and button background; a
				// non-numeric value throws NumberFormatException here.
				container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
				((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
				((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
				
					((ImageView) findViewById(R.id.imageView2)).setImageResource(HauptMenu.Standort.contentEquals("86") || HauptMenu.Standort.contentEquals("87")? R.drawable.logo_carunion2x : R.drawable.logo_autotag2x);
		
		
		standort1=(Button)findViewById(R.id.standortwahl_1);
		standort2=(Button)findViewById(R.id.standortwahl_2);
		standort3=(Button)findViewById(R.id.standortwahl_3);
		standort4=(Button)findViewById(R.id.standortwahl_4);
		standort5=(Button)findViewById(R.id.standortwahl_5);
		standort6=(Button)findViewById(R.id.standortwahl_6);
		standort7=(Button)findViewById(R.id.standortwahl_7);
		
		
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort6.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort7.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);
		standort7.setOnClickListener(this);
		
		standort1.setText("AutoTag Leipzig Essener Straße");
		standort2.setText("AutoTag Leipzig West");
		standort3.setText("AutoTag Eilenburg");
		standort4.setText("AutoTag Wachau");
		standort5.setText("AutoTag Halle");
		standort6.setText("CarUnion Hannover Döhren");
		standort7.setText("CarUnion Barsinghausen");
		
		
		
		// Tags are kept as strings and turned back into ints in onClick, so the button tagged "83"
		// sets Constants.Terminstandort to 83.
		standort1.setTag("81");
		standort2.setTag("82");
		standort3.setTag("83");
		standort4.setTag("84");
		standort5.setTag("85");
		standort6.setTag("86");
		standort7.setTag("87");
		
	
		
		
		// This button is removed from the layout in every mode of this screen.
		findViewById(R.id.button).setVisibility(View.GONE);
		
		
		// Whatever this branch sets, the later setVisibility(GONE) call removes button2 from the
		// layout in every case.
		if (Constants.firststart==1 || Constants.terminkalender_stw || Constants.statustw || Constants.suche){
			findViewById(R.id.button2).setVisibility(View.INVISIBLE);
		}else{
			((Button) findViewById(R.id.button2)).setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
		}
		
		// In either selection mode the header label is replaced by a prompt to choose a location.
		if (Constants.statustw || Constants.terminkalender_stw){
			((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
		}
		
		findViewById(R.id.button2).setVisibility(View.GONE);
			
	}
	

	@Override
	public void onClick(View v){
		
		// The status path commits the choice without any network access, while the other path
		// commits only after the server confirms the location's data exists.
		if (!Constants.statustw) {
			// The tap does nothing unless Constants.Internet(this, true) returns true.
			if (Constants.Internet(KalenderStandortwahl_AutoTag.this, true)) {

				// The old value is saved before the overwrite so that onPostExecute and its
				// dialogs can roll back to it.
				alterstandort = Constants.Terminstandort;
				Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
				String standort = String.valueOf(Constants.Terminstandort);

				// Standort 20 nutzt die Daten von Standort 18
				if (standort.contentEquals("20")) {
					standort = "18";
				}

				// Builds WK-<Mandantnr>-<standort>.xml; for example, Mandantnr 7 with the button
				// tagged "83" gives .../WK-7-83.xml.
				String link = "http://webportal.mein-autohaus-app.de/Daten/Vector/Werkstatt-Kapazitaeten/WK-"
						+ Constants.Mandantnr + "-" + standort + ".xml";

				// Only the HTTP status of this file is used, as an existence check, and its
				// content is never read.
				grabURL4(link);

			}
		} else {
			// Stores the tapped location immediately and leaves for fahrzeugStatus without
			// checking the network.
			alterstandort = Constants.Terminstandort;
			Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
			// The flag is cleared before leaving so the next opening of this screen starts in
			// normal mode.
			Constants.statustw = false;
			startActivity(new Intent(this, fahrzeugStatus.class));
			finish();
		}
	}

	

	
	
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// After the activity is destroyed, the root container is passed to
		// AutohausActivity.unbindDrawables.
		System.gc();
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}
	
	
	@Override
	public void onBackPressed(){
		// super.onBackPressed is never called, so Back does nothing when neither flag is set; each
		// set flag is cleared before its screen is opened.
		if (Constants.terminkalender_stw){
			Constants.terminkalender_stw=false;
			startActivity(new Intent(this,Vector_TerminKalender.class));
			finish();
		}
		if (Constants.statustw){
			Constants.statustw=false;
			startActivity(new Intent(this,fahrzeugStatus.class));
			finish();
		}
	}
	
	/**
	 * Each call creates and executes a new GrabURL4, because an AsyncTask instance can be executed
	 * only once.
	 */
	public void grabURL4(String url) {

		new GrabURL4().execute(url);

	}
	

	/**
	 * Called from the background thread, so the dialog is posted to the UI thread; its OK button
	 * restores the location saved before the tap.
	 */
	private void zeigeKeineServicearten() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final AlertDialog alertDialog = new AlertDialog.Builder(
						KalenderStandortwahl_AutoTag.this).create();
				alertDialog.setTitle("Service-Arbeiten festlegen");
				alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Service-Arten vor. Bitte versuchen Sie es später noch einmal.");
				alertDialog.setCancelable(false);
				alertDialog.setButton(DialogInterface.BUTTON3, "OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Constants.Terminstandort = alterstandort;
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}
		});
	}

	/**
	 * doInBackground stores either the HTTP status code as a string or the exception text in
	 * Error; onPostExecute, which runs on the UI thread, branches on those two fields.
	 */
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
		private String Error = null;

		private String response = null;
		URL myFileUrl = null;


		HttpURLConnection conn = null;

		@Override
		protected Void doInBackground(String... urls) {

			try {
				// Only the first URL passed to execute is used, and the connection is opened just
				// to read its response code.
				myFileUrl = new URL(urls[0]);
				Log.d("Url", myFileUrl.toString());
				conn = null;

				conn = (HttpURLConnection) myFileUrl.openConnection();

				conn.setDoInput(true);
				conn.connect();
				// A status such as "404" leads to the dialog saying there are no workshop times
				// for this location.
				response = String.valueOf(conn.getResponseCode());
				conn.disconnect();
			} catch (Exception e) {
				// On any exception, such as a malformed URL or an I/O failure, response stays
				// null; that is why onPostExecute checks Error before it reads response.
				Error = String.valueOf(e);
			}
			return null;
		}
		
		

		@Override
		protected void onPostExecute(Void v) {

			// A null Error means the try block finished, so response holds a status code.
			if (Error == null) {

				if (response.contentEquals("200")) {
					// Cleared on every successful probe, before either mode flag is looked at.
					Constants.Hrf_termin = "";
					// Only calendar mode loads service types; if neither flag is set, nothing
					// happens after Hrf_termin is cleared and the screen stays open.
					if (Constants.terminkalender_stw) {
						servicelink = "http://webportal.mein-autohaus-app.de/Daten/Vector/Service-Arten/";
						String standort = String.valueOf(Constants.Terminstandort);

						// Standort 20 nutzt die Daten von Standort 18
						if (standort.contentEquals("20")) {
							standort = "18";
						}
						// Same naming scheme as the capacity file; for example, Mandantnr 7 with
						// location 83 gives SA-7-83.xml.
						servicelink += "SA-";
						servicelink += Constants.Mandantnr;
						servicelink += "-";
						servicelink += standort;
						servicelink += ".xml";
						

						// Network calls cannot run on the Android main thread, so the download and
						// parse run in a plain Thread, and each UI step is posted back through
						// runOnUiThread.
						Runnable run = new Runnable() {

							@Override
							public void run() {
								InputStream in = null;
								
								HttpURLConnection conn = null;
								// These locals shadow the task fields. Error keeps its initial
								// empty literal unless an exception replaces it with that
								// exception's message.
								String response="", Content = "",Error="";
								// Locking on the class object makes threads from repeated taps run
								// one after another, so they never rebuild Vector_ServiceTermin's
								// static lists at the same time.
								synchronized (KalenderStandortwahl_AutoTag.class) {
								//Connect
								try{
									// The first connection only checks the status; the file itself
									// is fetched over a second connection.
									URL url = new URL(servicelink);

									conn = null;

									conn = (HttpURLConnection) url.openConnection();

									conn.setDoInput(true);
									conn.connect();
									response = String.valueOf(conn.getResponseCode());
									
									conn.disconnect();
								}catch(Exception e){
									Error = e.getMessage();
								}finally{
								
								// This runs inside finally, so a failed status check leaves
								// response as "" and ends in zeigeKeineServicearten.
								if (response.contentEquals("200")) {
									Log.d("Antwort","Servicearten ist da!");
								//Daten abrufen
									try{
									// Open
									URL url = new URL(servicelink);

									conn = null;

									conn = (HttpURLConnection) url.openConnection();

									conn.setDoInput(true);
									conn.connect();
									String.valueOf(conn.getResponseCode());
									
									in = new BufferedInputStream(
											conn.getInputStream());
									Content = "";
							
									if (in != null) {

										// Each line is decoded as ISO-8859-1, and empty lines are
										// skipped. The rest are joined with no separator, so the
										// XML ends up on a single line.
										BufferedReader br = new BufferedReader(
												new InputStreamReader(
														in, "8859_1"));
										String line = "";

										while ((line = br
												.readLine()) != null) {
											if (!line.isEmpty()) {
												Content += line;
											}
										}
										in.close();
									}
									}catch(Exception e){
										Error=e.getMessage();
									}finally{
									if (in != null) {
										try {
											in.close();
										} catch (Exception e) {
										}
									}
									if (conn != null) {
										conn.disconnect();
									}
									//Parsen
									if (Error==""){

										XMLReader xmlR;
										try {
											SAXParserFactory SAXFactory = SAXParserFactory
													.newInstance();
											SAXParser saxP = SAXFactory.newSAXParser();
											xmlR = saxP.getXMLReader();
											// keine externen Entitäten auflösen
											xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
											xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
											Vector_ServiceArtenHandler myXMLHandler = new Vector_ServiceArtenHandler();
											xmlR.setContentHandler(myXMLHandler);
											// Each ISO-8859-1 character maps back to exactly one
											// byte, so getBytes recovers the raw download, which
											// is then decoded as UTF-8; for example, bytes C3 BC
											// first read as "Ã¼" become "ü".
											String newdata = Content;
											byte[] latin1;
											latin1 = newdata.getBytes(
													"8859_1");
												newdata = new String(
													latin1, "utf-8");
											Log.d("Content", newdata);
											StringReader sr = new StringReader(
													newdata);
											InputSource is = new InputSource(
													sr);
											is.setEncoding("utf-8");
											// The handler fills the static
											// Vector_ServiceArtenHandler.data that is read below.
											// A parse failure shows the no-service-types dialog
											// and returns before the location-changed dialog.
											saxP.parse(is, myXMLHandler);

										} catch (Exception e) {
											e.printStackTrace();
											zeigeKeineServicearten();
											return;
										}

										// Assigns a reference to the handler's static data object,
										// so both classes point at the same parsed result.
										Vector_ServiceTermin.data = Vector_ServiceArtenHandler.data;
										
										
										// New lists are created on every run so that groups from
										// the previously chosen location do not carry over.
										Vector_ServiceTermin.Sectionlist = new ArrayList<String>();
										Vector_ServiceTermin.Sectioncode = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section0 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section1 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section2 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section3 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section4 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section5 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section6 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section7 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section8 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section9 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section10 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section11 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section12 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section13 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section14 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section15 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section16 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section17 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section18 = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section19 = new ArrayList<String>();
										
										
										// Each code list stays index-aligned with the description
										// list of the same number, because both get an add for the
										// same z.
										Vector_ServiceTermin.Rows_Section0_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section1_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section2_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section3_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section4_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section5_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section6_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section7_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section8_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section9_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section10_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section11_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section12_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section13_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section14_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section15_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section16_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section17_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section18_Code = new ArrayList<String>();
										Vector_ServiceTermin.Rows_Section19_Code = new ArrayList<String>();

										// Gruppen ohne Doppelte sammeln
										for (int x = 0; x <= (Vector_ServiceTermin.data
												.getVector_groupCode()
												.size() - 1); x++) {
											int doppelt = 0;
											if (Vector_ServiceTermin.Sectionlist
													.size() != 0) {
												for (int z = 0; z <= (Vector_ServiceTermin.Sectionlist
														.size() - 1); z++) {
													if (Vector_ServiceTermin.Sectionlist
															.get(z)
															.contentEquals(
																	Vector_ServiceTermin.data
																			.getVector_groupDescription()
																			.get(x)))
														doppelt = 1;

												}
											}
											if (doppelt == 0) {
												Vector_ServiceTermin.Sectionlist
														.add(Vector_ServiceTermin.data
																.getVector_groupDescription()
																.get(x));
												Vector_ServiceTermin.Sectioncode
														.add(Vector_ServiceTermin.data
																.getVector_groupCode()
																.get(x));
											}
										}

										// Service-Arten den Gruppen zuordnen
										for (int x = 0; x <= (Vector_ServiceTermin.Sectionlist
												.size() - 1); x++) {
											for (int z = 0; z <= (Vector_ServiceTermin.data
													.getVector_groupDescription()
													.size() - 1); z++) {
												if (Vector_ServiceTermin.data
														.getVector_groupDescription()
														.get(z)
														.contentEquals(
																Vector_ServiceTermin.Sectionlist
																		.get(x))) {
													if (x == 0) {
														Vector_ServiceTermin.Rows_Section0
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section0_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 1) {
														Vector_ServiceTermin.Rows_Section1
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section1_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 2) {
														Vector_ServiceTermin.Rows_Section2
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section2_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 3) {
														Vector_ServiceTermin.Rows_Section3
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section3_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 4) {
														Vector_ServiceTermin.Rows_Section4
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section4_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 5) {
														Vector_ServiceTermin.Rows_Section5
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section5_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 6) {
														Vector_ServiceTermin.Rows_Section6
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section6_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 7) {
														Vector_ServiceTermin.Rows_Section7
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section7_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 8) {
														Vector_ServiceTermin.Rows_Section8
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section8_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 9) {
														Vector_ServiceTermin.Rows_Section9
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section9_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 10) {
														Vector_ServiceTermin.Rows_Section10
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section10_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 11) {
														Vector_ServiceTermin.Rows_Section11
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section11_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 12) {
														Vector_ServiceTermin.Rows_Section12
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section12_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 13) {
														Vector_ServiceTermin.Rows_Section13
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section13_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 14) {
														Vector_ServiceTermin.Rows_Section14
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section14_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 15) {
														Vector_ServiceTermin.Rows_Section15
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section15_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 16) {
														Vector_ServiceTermin.Rows_Section16
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section16_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 17) {
														Vector_ServiceTermin.Rows_Section17
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section17_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 18) {
														Vector_ServiceTermin.Rows_Section18
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section18_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
													if (x == 19) {
														Vector_ServiceTermin.Rows_Section19
																.add(Vector_ServiceTermin.data
																		.getVector_serviceDescription()
																		.get(z));
														Vector_ServiceTermin.Rows_Section19_Code
														.add(Vector_ServiceTermin.data
																.getVector_serviceCode()
																.get(z));
													}
												}
											}
										}

									}
									}
								
									// Reached whenever the service file answered 200 and parsing
									// did not throw, including the case where the download set
									// Error and the parse was skipped.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
										
											final AlertDialog alertDialog = new AlertDialog.Builder(
													KalenderStandortwahl_AutoTag.this).create();
											alertDialog
													.setTitle("Standort gewechselt.");
											alertDialog
													.setMessage("Sie haben den Standort für Ihren Service-Termin geändert.\nSie müssen nun neu auswählen, welche Service-Arbeiten an diesem Standort durchgeführt werden sollen.");
											alertDialog
													.setCancelable(false);
											alertDialog
													.setButton(
															DialogInterface.BUTTON3,
															"OK",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	
																	dialog.dismiss();
																	// The flag is cleared before the calendar is
																	// reopened, so that screen is no longer in
																	// location-change mode.
																	Constants.terminkalender_stw=false;
																	startActivity(new Intent(KalenderStandortwahl_AutoTag.this,Vector_TerminKalender.class));
																	finish();

																}
															});
											alertDialog.show();

										}
									});
								}else{
									zeigeKeineServicearten();
								}
								}
								
								}
							}
						};

						Thread servicearten = new Thread(run);
						servicearten.start();

					}
					// Independent of the calendar branch above; when statustw is set, the flag is
					// cleared and the screen leaves for fahrzeugStatus.
					if (Constants.statustw) {
						Constants.statustw = false;
						startActivity(new Intent(
								KalenderStandortwahl_AutoTag.this,
								fahrzeugStatus.class));
						finish();
					}

				} else {

					// A status other than 200 rolls back the location at once, and the OK button
					// rolls it back again and keeps calendar mode on.
					Constants.Terminstandort = alterstandort;
					final AlertDialog alertDialog = new AlertDialog.Builder(
							KalenderStandortwahl_AutoTag.this).create();
					alertDialog.setTitle("Standort wechseln");
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.dismiss();
									Constants.Terminstandort = alterstandort;
									// Setting this again keeps the screen in calendar mode, so the
									// next tap follows the service-type path once more.
									Constants.terminkalender_stw=true;

								}
							});
					alertDialog.show();
				}
			} else {
				// The probe threw an exception, so the previous location is restored and a plain
				// dialog, with no action on OK, reports the failure.
				Constants.Terminstandort = alterstandort;
				new AlertDialog.Builder(KalenderStandortwahl_AutoTag.this)
						.setTitle("Standort wechseln")
						.setMessage("Der Standort konnte nicht gewechselt werden. Bitte versuchen Sie es später noch einmal.")
						.setPositiveButton("OK", null)
						.show();
			}
		}
	}
}
