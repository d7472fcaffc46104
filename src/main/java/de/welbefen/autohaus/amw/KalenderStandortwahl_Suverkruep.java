/*
 * Lets the user pick one of four workshop locations and checks over HTTP that data exists for it
 * before the choice is kept. A tap stores the tapped button's tag in Constants.Terminstandort and
 * remembers the old value in alterstandort. In the status flow the tap opens fahrzeugStatus at
 * once; otherwise GrabURL4 checks the location's capacity XML. On a 200 reply with
 * terminkalender_stw set, a plain thread downloads and parses the location's service-type XML,
 * rebuilds the static section lists in Vector_ServiceTermin and returns to Vector_TerminKalender.
 * The flags terminkalender_stw and statustw in Constants decide which screen comes next.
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

/**
 * Implements the click listener itself, so one onClick serves all four location buttons and tells
 * them apart only by each view's tag.
 */
public class KalenderStandortwahl_Suverkruep extends Activity implements View.OnClickListener{
	Button standort1;
	Button standort2;
	Button standort3;
	Button standort4;
	Button standort5;
	Button standort6;
	Button standort7;

	String Farbwelt;
	SQLiteDatabase userDB;
	String sql;
	/**
	 * Location held in Constants.Terminstandort before the latest tap; put back when the capacity
	 * check fails or the no-service-types dialog is confirmed.
	 */
	int alterstandort;
	/**
	 * Service-type XML address, written on the UI thread before the worker thread starts;
	 * Thread.start makes the value visible to that thread.
	 */
	String servicelink;
	
	/**
	 * Themes the screen from HauptMenu.Farbwelt and names the four buttons; no network work
	 * happens until a tap.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.standortwahl_suverkruep);
	    
	    RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
	    // HauptMenu.Farbwelt is a string parsed with Integer.valueOf, so every themed lookup in
	    // this method throws NumberFormatException if it is not numeric.
	    container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
	    
	    ImageView logo = (ImageView) findViewById(R.id.imageView1);
	    logo.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		
	    TextView description = (TextView) findViewById(R.id.monthNumberLabel);
	    description.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    
	    // The location number each button sends comes from its view tag, not from the text set
	    // below.
	    standort1 = (Button) findViewById(R.id.button);
	    standort2 = (Button) findViewById(R.id.standortwahl_1);
	    standort3 = (Button) findViewById(R.id.standortwahl_2);
	    standort4 = (Button) findViewById(R.id.standortwahl_3);
	    
	    standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	    standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	    standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	    standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	    
	  
	    standort1.setOnClickListener(this);
	    standort2.setOnClickListener(this);
	    standort3.setOnClickListener(this);
	    standort4.setOnClickListener(this);

	    standort1.setText("Kiel");
	    standort2.setText("Neumünster");
	    standort3.setText("Rendsburg");
	    standort4.setText("Flensburg");
	    
	    if(Constants.firststart!=1&&!Constants.terminkalender_stw&&!Constants.statustw&&!Constants.suche){
    		Button aktstandort = (Button) findViewById(R.id.button2);
    		aktstandort.setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
    	}else{
    		Button aktstandort = (Button) findViewById(R.id.button2);
    		aktstandort.setVisibility(View.INVISIBLE);
    	}
	    
	    // Hides the button in every case, after whichever branch above has run.
	    Button aktstandort = (Button) findViewById(R.id.button2);
		aktstandort.setVisibility(View.GONE);
		
	}
	
	
	/**
	 * Reads the new location from the tapped view's tag and either switches at once (status flow)
	 * or starts a server check.
	 */
	@Override
	public void onClick(View v) {
	// Outside the status flow the tap is checked against the server first; inside it the new
	// location is taken as is.
	if(!Constants.statustw){
		// With no connection nothing changes: Terminstandort and alterstandort keep their values.
		if(Constants.Internet(KalenderStandortwahl_Suverkruep.this, true)==true){	
			alterstandort = Constants.Terminstandort;
			// The tag is turned into text and parsed, so a view without a numeric tag throws
			// NumberFormatException here, after alterstandort was already saved.
			Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
		
			// Standort 20 verwendet die Daten von Standort 18
			String standort = String.valueOf(Constants.Terminstandort);
			if(standort.contentEquals("20")){
				standort = "18";
			}
			
			// Example: with Mandantnr 3 and a button tag of 20, the request goes to WK-3-18.xml.
			// Only the HTTP status of this file is used, never its body.
			String link = "http://data.service-host.example/Daten/Vector/Werkstatt-Kapazitaeten/WK-"+Constants.Mandantnr+"-"+standort+".xml";
			// Returns at once; the result arrives later in GrabURL4.onPostExecute, by which time
			// Terminstandort already holds the new value.
			grabURL4(link);
			}
		}else{
				alterstandort = Constants.Terminstandort;
				Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
				// Cleared before leaving, so a later tap on this screen takes the network path.
				Constants.statustw = false;
				KalenderStandortwahl_Suverkruep.this.startActivity(new Intent(KalenderStandortwahl_Suverkruep.this, fahrzeugStatus.class));
			    finish();
		}
	}
	
	protected void onStop(){
		
		super.onStop();
	}
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    System.gc();
	    // Passes the root layout, whose background was set in onCreate, to
	    // AutohausActivity.unbindDrawables.
	    AutohausActivity.unbindDrawables(findViewById(R.id.container));
	    
	}

	/**
	 * super.onBackPressed is never called, so when neither flag is set the back key does nothing.
	 * Each set flag is cleared before its target screen opens.
	 */
	@Override
	public void onBackPressed() {
		if(Constants.terminkalender_stw){
			Constants.terminkalender_stw = false;
			KalenderStandortwahl_Suverkruep.this.startActivity(new Intent(KalenderStandortwahl_Suverkruep.this, Vector_TerminKalender.class));
		    finish();
		}
		if(Constants.statustw){
			Constants.statustw = false;
			KalenderStandortwahl_Suverkruep.this.startActivity(new Intent(KalenderStandortwahl_Suverkruep.this, fahrzeugStatus.class));
			finish();
		}
	}
	
	/**
	 * Must be called on the UI thread, as AsyncTask.execute requires.
	 */
	public void grabURL4(String url) {
		new GrabURL4().execute(url);
	}

	// No service types for the chosen location: OK puts back the previous location.
	private void zeigeKeineServicearten() {
		// Called from the worker thread, so the dialog is built inside runOnUiThread.
		runOnUiThread(new Runnable() {
			public void run() {
				final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Suverkruep.this).create();
				alertDialog.setTitle("Service-Arbeiten festlegen");
				alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Service-Arten vor. Bitte versuchen Sie es später noch einmal.");
				alertDialog.setButton(DialogInterface.BUTTON3, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Until OK is pressed, Terminstandort still holds the new location.
						Constants.Terminstandort = alterstandort;
						dialog.dismiss();
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.show();
			}
		});
	}

	/**
	 * Runs one HTTP status check off the UI thread; fields set in doInBackground are read in
	 * onPostExecute, and AsyncTask makes them visible across the two threads.
	 */
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
		private String Error = null;
		URL myFileUrl = null;
		HttpURLConnection conn = null;
		
		
		/**
		 * Stays null if the request throws; onPostExecute reads it only when Error is null.
		 */
		private String response = null;
		@Override
		protected Void doInBackground(String... urls) {
			try {
				// Nur den Statuscode der Werkstatt-Kapazitaeten abfragen
				myFileUrl = new URL(urls[0]);
				Log.d("Url", myFileUrl.toString());
				conn = null;
				conn = (HttpURLConnection)myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				// Stores the status as text, so 200 becomes "200" for the contentEquals check
				// later.
				response = String.valueOf(conn.getResponseCode());
				conn.disconnect();
				
			} catch (ClientProtocolException e) {
				// If either catch runs, Error is set and onPostExecute only puts back the previous
				// location, so no dialog appears.
				Error = String.valueOf(e);
			} catch (IOException e) {
				Error = String.valueOf(e);
			} 
			return null;
		}

		protected void onPostExecute(Void unused) {
			if (Error != null) {
				Constants.Terminstandort = alterstandort;
			}
			if (Error == null) {
				// Any status other than 200, for example 404 or 500, counts as no workshop times,
				// and the old location is restored before the dialog appears.
				if(!response.contentEquals("200")){
					Constants.Terminstandort = alterstandort;
					final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Suverkruep.this).create();
					alertDialog.setTitle("Standort wechseln");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
					
					
					alertDialog.setButton(DialogInterface.BUTTON1, "OK", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        
			            alertDialog.dismiss();
			            // Pressing OK keeps the restored previous location and sets
			            // terminkalender_stw, so the next pick loads service types again.
			            Constants.Terminstandort = alterstandort;
			            Constants.terminkalender_stw = true;
			        }
					});

					alertDialog.show();
					
				}else{
					// Reached only on status 200: the new location stands and Hrf_termin is
					// emptied.
					Constants.Hrf_termin = "";
					// Service types are reloaded only when terminkalender_stw is set; otherwise no
					// further request is made here.
					if(Constants.terminkalender_stw){
						servicelink = "http://data.service-host.example/Daten/Vector/Service-Arten/";
						String standort = String.valueOf(Constants.Terminstandort);
						if(standort.contentEquals("20")){
							standort = "18";
						}
						// Built piece by piece; with Mandantnr 3 and location 20 the result ends
						// in Service-Arten/SA-3-18.xml, using the same 20-to-18 mapping as the
						// capacity check.
						servicelink = servicelink+"SA-";
						servicelink = servicelink+Constants.Mandantnr;
						servicelink = servicelink+"-";
						servicelink = servicelink+standort;
						servicelink = servicelink+".xml";
						
						
						// Runs on a plain Thread rather than in the AsyncTask, so each dialog it
						// shows goes through runOnUiThread.
						Runnable task = new Runnable() {
							   @Override
							   public void run() {
							      
										// This local Error shadows the task's field. It starts as
										// the empty literal, and each catch below overwrites it
										// with the exception message.
										String Error = "";
										
										  URL myFileUrl = null;
											String response = "";
									        HttpURLConnection conn = null;
									        String Content = "";
									     
										
										// The first connection checks only the status code; the
										// body is fetched by a second connection below.
										try {
											myFileUrl = new URL(servicelink);
											conn = null;
											conn = (HttpURLConnection)myFileUrl.openConnection();
											conn.setDoInput(true);
											conn.connect();
											response = String.valueOf(conn.getResponseCode());
											conn.disconnect();
											
										} catch (Exception e) {
											Error = e.getMessage();
										} finally {
										
										// response stays "" if the check threw, so a failed check
										// also falls to the else branch and the no-service-types
										// dialog.
										if(response.contentEquals("200")){
											Log.d("Antwort", "Servicearten ist da!");
											
											// Serviceart in Objekt laden
											try {
												Content = "";
										        myFileUrl = new URL(servicelink);
										        conn = (HttpURLConnection)myFileUrl.openConnection();
										        conn.setDoInput(true);
										        conn.connect();
										        response = String.valueOf(conn.getResponseCode());
										        InputStream in = new BufferedInputStream(conn.getInputStream());
										        
										        // Read body 
										        String line;
										        if (in != null) {
												      // ISO-8859-1 maps each byte to one char, so the text
												      // keeps the raw bytes unchanged until they are
												      // decoded as UTF-8 below.
												      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "8859_1"));
												      while ((line = bufferedReader.readLine()) != null) { 
												    	  // readLine drops line ends, so the lines are joined
												    	  // with no separator.
												    	  Content = Content + line;
												      }
												      in.close();
												    }

														
										        
											} catch (Exception e) {
												Error = e.getMessage();
												
											} finally {
											
											// Closes the second connection whether or not reading
											// succeeded.
											if (conn != null) {
												conn.disconnect();
											}
											// == compares references, so this passes while Error
											// still refers to its starting literal, that is, while
											// neither catch has replaced it.
											if(Error == ""){
												SAXParser saxP;
												try {
													saxP = SAXParserFactory.newInstance().newSAXParser();
													XMLReader xmlR = saxP.getXMLReader();
													Vector_ServiceArtenHandler myXMLHandler 
														= new Vector_ServiceArtenHandler();
													xmlR.setContentHandler(myXMLHandler);

													// Turns the chars back into the original bytes and
													// decodes them as UTF-8; for example the bytes C3
													// BC, read above as two chars, come out as one ü.
													Content = new String(Content.getBytes("8859_1"), "utf-8");
													Log.d("Content",Content);
													StringReader sr = new StringReader(Content);
													InputSource is = new InputSource(sr);
													is.setEncoding("utf-8");
													// Parse errors are only printed; the code below
													// still runs with whatever the handler left in its
													// static data.
													saxP.parse(is, myXMLHandler);
													
												}
												catch (Exception e) {
													e.printStackTrace();
												}

												// Takes the object in the static
												// Vector_ServiceArtenHandler.data; every getter list
												// used below comes from it.
												Vector_ServiceTermin.data = Vector_ServiceArtenHandler.data;	  
												
												// Every section list is replaced with a new empty
												// one, so nothing from an earlier location remains.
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
												for(int x = 0;x<=Vector_ServiceTermin.data.getVector_groupCode().size()-1;x++){
													boolean doppelt = false;
													if(Vector_ServiceTermin.Sectionlist.size()!=0){
														for(int z = 0;z<=Vector_ServiceTermin.Sectionlist.size()-1;z++){
															if(Vector_ServiceTermin.Sectionlist.get(z).contentEquals(Vector_ServiceTermin.data.getVector_groupDescription().get(x))){
																doppelt = true;
															} 
														}
													}
													if(doppelt == false){
														Vector_ServiceTermin.Sectionlist.add(Vector_ServiceTermin.data.getVector_groupDescription().get(x));
														Vector_ServiceTermin.Sectioncode.add(Vector_ServiceTermin.data.getVector_groupCode().get(x));
													}
												}
												
												// Service-Arten den Gruppen zuordnen
												for(int x = 0;x<=Vector_ServiceTermin.Sectionlist.size()-1;x++){
													for(int z = 0;z<=Vector_ServiceTermin.data.getVector_groupDescription().size()-1;z++){
														if(Vector_ServiceTermin.data.getVector_groupDescription().get(z).contentEquals(Vector_ServiceTermin.Sectionlist.get(x))){	
														if(x==0){
															Vector_ServiceTermin.Rows_Section0.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section0_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
															
														}
														if(x==1){
															Vector_ServiceTermin.Rows_Section1.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section1_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==2){
															
															Vector_ServiceTermin.Rows_Section2.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section2_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==3){
															
															Vector_ServiceTermin.Rows_Section3.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section3_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==4){
															
															Vector_ServiceTermin.Rows_Section4.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section4_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==5){
															
															Vector_ServiceTermin.Rows_Section5.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section5_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==6){
															
															Vector_ServiceTermin.Rows_Section6.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section6_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==7){
															
															Vector_ServiceTermin.Rows_Section7.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section7_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==8){
															
															Vector_ServiceTermin.Rows_Section8.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section8_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==9){
															
															Vector_ServiceTermin.Rows_Section9.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section9_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==10){
															
															Vector_ServiceTermin.Rows_Section10.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section10_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==11){
															
															Vector_ServiceTermin.Rows_Section11.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section11_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==12){
															
															Vector_ServiceTermin.Rows_Section12.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section12_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==13){
															
															Vector_ServiceTermin.Rows_Section13.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section13_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==14){
															
															Vector_ServiceTermin.Rows_Section14.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section14_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==15){
															
															Vector_ServiceTermin.Rows_Section15.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section15_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==16){
															
															Vector_ServiceTermin.Rows_Section16.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section16_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==17){
															
															Vector_ServiceTermin.Rows_Section17.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section17_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==18){
															
															Vector_ServiceTermin.Rows_Section18.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section18_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														if(x==19){
															
															Vector_ServiceTermin.Rows_Section19.add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
															Vector_ServiceTermin.Rows_Section19_Code.add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
														}
														}
													}
												}
											}
											}
	
										// Shown when the status probe returned 200 and the body was
										// read, whether or not parsing succeeded.
										if(Error == "") runOnUiThread(new Runnable() {
											public void run() {
											final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Suverkruep.this).create();
											alertDialog.setTitle("Standort gewechselt.");
											alertDialog.setMessage("Sie haben den Standort für Ihren Service-Termin geändert.\nSie müssen nun neu auswählen, welche Service-Arbeiten an diesem Standort durchgeführt werden sollen.");
											alertDialog.setButton(DialogInterface.BUTTON3, "OK", new DialogInterface.OnClickListener() {
									        // OK clears terminkalender_stw and returns to
									        // Vector_TerminKalender with the new location kept.
									        public void onClick(DialogInterface dialog, int which) {
									            dialog.dismiss();
									            Constants.terminkalender_stw = false;
									            KalenderStandortwahl_Suverkruep.this.startActivity(new Intent(KalenderStandortwahl_Suverkruep.this, Vector_TerminKalender.class));
									            finish();
									
									           
									        }
											});
											alertDialog.setCancelable(false);

											alertDialog.show();
											
											
											
										}});

										else zeigeKeineServicearten();

									} else {
										// The check did not return 200 or threw; the dialog's OK
										// restores the old location.
										zeigeKeineServicearten();
									}
										}

								       
							      	}
							
						};
						
						// Nothing keeps a reference to this thread; the UI thread continues at
						// once with the statustw check below.
						Thread servicearten = new Thread(task);
						servicearten.start();
					}

					// In the status flow the location is accepted and the status screen opens;
					// this can run while the service-type thread is still working.
					if(Constants.statustw){
						Constants.statustw = false;
						KalenderStandortwahl_Suverkruep.this.startActivity(new Intent(KalenderStandortwahl_Suverkruep.this, fahrzeugStatus.class));
						   finish();
					}
				}
					
			}

		}
	}
	
	
	
}
