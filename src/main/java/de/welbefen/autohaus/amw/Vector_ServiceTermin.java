/*
 * Collects a service appointment request made of car, desired date, chosen service works and
 * replacement mobility, and keeps these values in static Constants fields while the user visits
 * sibling screens: saveData runs before leaving and loadData runs on return when ssaved is
 * nonzero. On creation it downloads the location's service-type XML once into the static data
 * field and derives deduplicated group lists from it. submit checks the form, builds an Inquiry
 * XML from the form, two local SQLite tables and the checked services, and uploads it by FTP under
 * a generated file name. A DownCount timer then polls for an answer file of the same name, and the
 * first poll that sees HTTP 200 starts ownThread, which parses the answer, deletes it on the
 * server for most clients and shows its text. showDatePickerDialog either checks that the capacity
 * file exists before opening Vector_TerminKalender, or opens TimePicker.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Vector_ServiceTermin extends Activity {

	public static ArrayList<String> Rows_Section0_Code;
	public static ArrayList<String> Rows_Section1_Code;
	public static ArrayList<String> Rows_Section2_Code;
	public static ArrayList<String> Rows_Section3_Code;
	public static ArrayList<String> Rows_Section4_Code;
	public static ArrayList<String> Rows_Section5_Code;
	public static ArrayList<String> Rows_Section6_Code;
	public static ArrayList<String> Rows_Section7_Code;
	public static ArrayList<String> Rows_Section8_Code;
	public static ArrayList<String> Rows_Section9_Code;
	public static ArrayList<String> Rows_Section10_Code;
	public static ArrayList<String> Rows_Section11_Code;
	public static ArrayList<String> Rows_Section12_Code;
	public static ArrayList<String> Rows_Section13_Code;
	public static ArrayList<String> Rows_Section14_Code;
	public static ArrayList<String> Rows_Section15_Code;
	public static ArrayList<String> Rows_Section16_Code;
	public static ArrayList<String> Rows_Section17_Code;
	public static ArrayList<String> Rows_Section18_Code;
	public static ArrayList<String> Rows_Section19_Code;
	
	/**
	 * Parsed service types, shared statically. onCreate downloads only while this is null, so the
	 * list and any status flags inside it survive this activity being finished and recreated; it
	 * is not reloaded for another location while it is set. submit counts entries whose status is
	 * "1".
	 */
	public static Vector_ServiceartenGettersSetters data;
	
	TextView submit;
	ProgressDialog progress;
	/**
	 * Parallel lists filled by GrabURL: Sectionlist holds distinct group descriptions in
	 * first-seen order and Sectioncode the code from that same first row, so index i of both names
	 * one group.
	 */
	public static ArrayList<String> Sectioncode;
	public static ArrayList<String> Sectionlist;
	public static ArrayList<String> Rows_Section0;
	public static ArrayList<String> Rows_Section1;
	public static ArrayList<String> Rows_Section2;
	public static ArrayList<String> Rows_Section3;
	public static ArrayList<String> Rows_Section4;
	public static ArrayList<String> Rows_Section5;
	public static ArrayList<String> Rows_Section6;
	public static ArrayList<String> Rows_Section7;
	public static ArrayList<String> Rows_Section8;
	public static ArrayList<String> Rows_Section9;
	public static ArrayList<String> Rows_Section10;
	public static ArrayList<String> Rows_Section11;
	public static ArrayList<String> Rows_Section12;
	public static ArrayList<String> Rows_Section13;
	public static ArrayList<String> Rows_Section14;
	public static ArrayList<String> Rows_Section15;
	public static ArrayList<String> Rows_Section16;
	public static ArrayList<String> Rows_Section17;
	public static ArrayList<String> Rows_Section18;
	public static ArrayList<String> Rows_Section19;

	SQLiteDatabase userDB;
	Cursor c;
	String sql;
	Button service;
	LinearLayout text;
	RelativeLayout ersatzmobilitaetBox;
	Button ersatzmobilitaet_button;
	TextView ersatzmobilitaet_text;
	TextView wunsch;
	TextView fahrzeug;
	TextView termin;
	Button setcar;
	TextView standort;
	TextView setabholung;
	TextView abholung;
	TextView stunde;
	TextView minuten;
	/**
	 * Location number used in server file names; Terminstandort 20 is mapped to 18 before each
	 * use.
	 */
	int standort_1;
	long timeInMilliseconds = 0;
	Timer timer; 
	/**
	 * Countdown started after a successful upload; the poll that first claims the answer cancels
	 * it.
	 */
	DownCount counter;
	/**
	 * One-shot guard for starting ownThread, reset to false on the UI thread just before each new
	 * countdown and set only through the synchronized antwortStarten.
	 */
	boolean antwortGestartet = false;
	String servicelink = "";
	String VectorVerzeichnis = "";
	String FTP_NUTZER = "";
	/**
	 * Name of the uploaded request file, in the form TA-<Mandantnr>-<location>-<six
	 * digits>-<yyyyMMddHHmmss>.xml; the same name is looked up under Termin-Antwort and, when no
	 * answer comes, deleted under Termin-Anfrage.
	 */
	String dateinameTimer = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vector_servicetermin);

		// Starts the analytics session that onStop ends.
		Constants.startflurry(Vector_ServiceTermin.this);
		Constants.logflurry("ServiceTermin_Vector");

		// Verzeichnis des Vector-Datenaustauschs
		VectorVerzeichnis = "Vector";
		// One dialog instance is reused for the service-type download and for the request upload.
		progress = new ProgressDialog(Vector_ServiceTermin.this);

		// Layout laden
		submit = (TextView) findViewById(R.id.radwechsel);
		service = (Button) findViewById(R.id.infotainment6);
		termin = (TextView) findViewById(R.id.textView3);
		fahrzeug = (TextView) findViewById(R.id.textView4);
		setcar = (Button) findViewById(R.id.button1);
		standort = (TextView) findViewById(R.id.textView6);
		ersatzmobilitaet_button = (Button) findViewById(R.id.ersatzmobilitaet_button);
		ersatzmobilitaet_text = (TextView) findViewById(R.id.ersatzmobilitaet_textview);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Farbwelt is a string holding the colour scheme number; Integer.valueOf throws
		// NumberFormatException if it is not numeric.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView link = (TextView) findViewById(R.id.monthNumberLabel);
		link.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

		// The location name is looked up by the string form of Terminstandort; the line is hidden
		// when the app has only one location.
		standort.setText(String.format("Gewünschter Standort: %s", Constants.getStandortName(String.valueOf(Constants.Terminstandort))));
		if (!Constants.Mehrere_Standorte) {
			standort.setVisibility(View.GONE);
		}

		// Button Funktion: Fahrzeug auswählen
		setcar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The form is saved to Constants before leaving, because this instance is finished
				// and a fresh one restores the fields through loadData.
				saveData();
				Constants.selcarid = 8;
				startActivity(new Intent(Vector_ServiceTermin.this, FahrzeugFestlegen.class));
				finish();
			}
		});

		// Button Funktion: Service-Arbeiten auswählen
		service.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveData();
				startActivity(new Intent(Vector_ServiceTermin.this, Serviceliste_Vector.class));
				finish();
			}
		});

		// Ersatzmobilität
		ersatzmobilitaet_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveData();
				startActivity(new Intent(Vector_ServiceTermin.this, Ersatzmobilitaet.class));
				finish();
			}
		});

		// ssaved is 1 after saveData and reset to 0 by loadData and cleardata, so the restore
		// happens once per return. The results handed back by other screens are applied after it,
		// so they override the restored fields.
		if (Constants.ssaved != 0) loadData();

		// Termin aus dem Vector-Kalender übernehmen ("TT.MM.JJJJ, HH:MM Uhr")
		if (!Constants.Hrf_termin.contentEquals("")) {
			// The calendar result is consumed by clearing Hrf_termin and then saved, so it is not
			// applied again on the next visit.
			termin.setText(Constants.Hrf_termin);
			Constants.Hrf_termin = "";
			saveData();
		}

		// Ergebnis von FahrzeugFestlegen
		if (Constants.selcar != "") {
			// A chosen car replaces the restored one; clearing selcar and selcarid keeps it from
			// being reapplied.
			fahrzeug.setText(Constants.selcar);
			Constants.selcar = "";
			Constants.selcarid = 0;
			saveData();
		}

		// Ersatzmobilität übernehmen
		if (Constants.sel_ersatzmobilitaet) {
			// The prefix "Ersatzmobilität: " added here is stripped again by saveData, loadData
			// and the XML builder.
			ersatzmobilitaet_text.setText("Ersatzmobilität: " + Constants.ersatzmobilitaet);
			Constants.ersatzmobilitaet = "";
			Constants.sel_ersatzmobilitaet = false;
			saveData();
		}

		// Service-Arten des Standorts laden (Standort 20 nutzt die Daten von Standort 18)
		standort_1 = Constants.Terminstandort;
		if (standort_1 == 20) {
			standort_1 = 18;
		}
		// For location 20 this yields SA-<Mandantnr>-18.xml under Service-Arten.
		servicelink = "http://webportal.example/Daten/" + VectorVerzeichnis
				+ "/Service-Arten/SA-" + Constants.Mandantnr + "-" + standort_1 + ".xml";
		// Skipped when the service types are already loaded, which keeps earlier selections across
		// screen changes.
		if (data == null) {
			new GrabURL().execute(servicelink);
		}
	}

	// Service-Arten laden und die Gruppen für Serviceliste_Vector sammeln
	private class GrabURL extends AsyncTask<String, Void, Void> {
		/**
		 * Stays null on success; onPostExecute uses it to choose between the toast and parsing.
		 */
		private String Error = null;
		String Content = "";

		protected void onPreExecute() {
			progress.setMessage("Service-Arten werden geladen ...");
			progress.show();
		}

		/**
		 * Reads the whole body and joins lines without separators, so line breaks inside text
		 * content are lost. Any exception only records its message and leaves Content partly
		 * filled.
		 */
		protected Void doInBackground(String... urls) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
				conn.setDoInput(true);
				conn.connect();
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
				String line;
				while ((line = br.readLine()) != null) {
					Content = Content + line;
				}
				br.close();
			} catch (Exception e) {
				Error = e.getMessage();
			}
			return null;
		}

		/**
		 * Runs on the UI thread. After a download failure data stays null, so a later submit
		 * counts no selected service and shows the missing-services dialog.
		 */
		protected void onPostExecute(Void unused) {
			progress.dismiss();
			if (Error != null) {
				Toast.makeText(Vector_ServiceTermin.this, "Für diesen Standort liegen zur Zeit keine Service-Arten vor.", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				SAXParser saxP = SAXParserFactory.newInstance().newSAXParser();
				Vector_ServiceArtenHandler myXMLHandler = new Vector_ServiceArtenHandler();
				// The handler publishes its result in a static field that is read after parsing; a
				// parse exception is only printed.
				saxP.parse(new InputSource(new StringReader(Content)), myXMLHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
			data = Vector_ServiceArtenHandler.data;
			Sectionlist = new ArrayList<String>();
			Sectioncode = new ArrayList<String>();
			// Gruppen ohne Doppelte sammeln
			for (int x = 0; x < data.getVector_groupCode().size(); x++) {
				if (!Sectionlist.contains(data.getVector_groupDescription().get(x))) {
					Sectionlist.add(data.getVector_groupDescription().get(x));
					Sectioncode.add(data.getVector_groupCode().get(x));
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics session begun in onCreate.
		FlurryAgent.onEndSession(this);
	}

	/**
	 * With the Vector calendar enabled, it checks the network and then the capacity file before
	 * the calendar opens. Otherwise it resets the wish-date values and opens TimePicker.
	 */
	public void showDatePickerDialog(View v) {

		if (Constants.App_Vector_Terminkalender) {
			// The current appointment text is handed to the calendar through Hrf_termin and the
			// form saved, so the fields can be restored when the calendar returns here.
			Constants.Hrf_termin = termin.getText().toString();
			saveData();

			if (Constants.Internet(getApplicationContext()) == false) {
				final AlertDialog alertDialog = new AlertDialog.Builder(
						Vector_ServiceTermin.this).create();
				alertDialog
						.setTitle("Keine Internetverbindung ...");
				alertDialog.setCancelable(false);
				alertDialog
						.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");
				alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
			} else {
				// Standort 20 nutzt die Kapazitaeten von Standort 18
				standort_1 = Constants.Terminstandort;
				if (standort_1 == 20) {
					standort_1 = 18;
				}

				Constants.kalenderid = 0;
				// For location 20 this gives WK-<Mandantnr>-18.xml under Werkstatt-Kapazitaeten.
				String link = "http://webportal.example/Daten/"
						+ VectorVerzeichnis + "/Werkstatt-Kapazitaeten/WK-"
						+ Constants.Mandantnr + "-" + standort_1 + ".xml";
						
						Constants.startflurry(Vector_ServiceTermin.this);
						Constants
								.logflurry("TerminFestlegen_Service_VectorKalender");
				// GrabURL4 only checks that the file answers with HTTP 200 before
				// Vector_TerminKalender opens; the file is not read here.
				grabURL4(link);
			}
		} else {
			// The wish-date fields are reset and saved before TimePicker opens, and this instance
			// finishes.
			Constants.wunschtermin = "";
			Constants.wunschterminid = 1;
			Constants.wunschterminmodus = 1;
			saveData();
			startActivity(new Intent(Vector_ServiceTermin.this, TimePicker.class));
			finish();
		}
	}

	/* Zurueck-Button */
	public void onBackPressed() {
		// After the default back handling, the form is cleared and the screen for terminbereich is
		// started: 2 leads to Service, 1 and any other value to Termine.
		super.onBackPressed();
		Constants.wunschtermin = "";
		cleardata();
		// Read before it is reset to 0, so the next appointment flow starts without a stale area.
		int bereich = Constants.terminbereich;
		Constants.terminbereich = 0;
		Constants.HrfKalenderTerminStandort = null;
		switch (bereich) {
		case 1: {
			startActivity(new Intent(Vector_ServiceTermin.this, Termine.class));
			finish();
			break;
		}
		case 2: {
			startActivity(new Intent(Vector_ServiceTermin.this, Service.class));
			finish();
			break;
		}
		default:
			startActivity(new Intent(Vector_ServiceTermin.this, Termine.class));
			finish();
			break;
		}
	}

	/**
	 * Resets the saved form values, the calendar hand-over values and the replacement-mobility
	 * values, and sets ssaved to 0, so the next visit starts empty.
	 */
	void cleardata() {
		Constants.sFahrzeug = "";
		Constants.sKm = "";
		Constants.sTermin = "";
		Constants.sAbholTermin = "";
		Constants.sWish = "";
		
		Constants.ssaved = 0;
		Constants.GText = "";
		Constants.instext = "";
		Constants.kartext = "";
		Constants.saitext = "";
		Constants.raetext = "";
		
		Constants.Hrf_termin = "";
		Constants.Hrf_std = "";
		Constants.Hrf_min = "";
		
		// Selection arrays are recreated zero-filled with one element fewer than their source
		// arrays; a source of length 0 would give a negative size and throw
		// NegativeArraySizeException.
		Constants.inspektion1 = new int[Constants.inspektion.length - 1];
		Constants.karosserie1 = new int[Constants.karosserie.length - 1];
		Constants.saison1 = new int[Constants.saison.length - 1];
		Constants.raeder1 = new int[Constants.raeder.length - 1];
		
		Constants.sErsatzmobilitaet = "";
		Constants.ersatzmobilitaet = "";
		Constants.ersatzmobilitaetID = "";
		Constants.sErsatzmobilitaetId = "";
	}

	/**
	 * Restores the fields written by saveData. The mobility text is normalised so the prefix
	 * appears once: saved " Leihwagen" stays without prefix after replace, trims to "Leihwagen"
	 * and is shown as "Ersatzmobilität: Leihwagen".
	 */
	void loadData() {
		fahrzeug.setText(Constants.sFahrzeug);
		termin.setText(Constants.sTermin);
		ersatzmobilitaet_text.setText("Ersatzmobilität: "
				+ Constants.sErsatzmobilitaet.replace("Ersatzmobilität: ", "").trim());
		Constants.sErsatzmobilitaetId = Constants.ersatzmobilitaetID;
		// Cleared so the restore is applied once per return.
		Constants.ssaved = 0;
	}

	void saveData() {
		Constants.sFahrzeug = fahrzeug.getText().toString();
		Constants.sTermin = termin.getText().toString();
		// Removes "Ersatzmobilität:" without the trailing space, so "Ersatzmobilität: Leihwagen"
		// is stored as " Leihwagen"; loadData trims the leading space.
		Constants.sErsatzmobilitaet = ersatzmobilitaet_text.getText().toString().replace("Ersatzmobilität:", "");
		Constants.sErsatzmobilitaetId = Constants.ersatzmobilitaetID;
		// Tells onCreate to call loadData on the next visit.
		Constants.ssaved = 1;
	}
	
	/**
	 * Checks, in order, the car, at least one service with status "1", the appointment and, for
	 * four listed Mandantnr values, a replacement mobility id; the first failing check shows its
	 * dialog and stops. When all pass and the network is available again, the upload thread
	 * starts.
	 */
	public void submit(View v) {

		// Pruefen ob Internet verfuegbar
		if (Constants.Internet(Vector_ServiceTermin.this, false) == true) {

			if (fahrzeug.getText().toString().contentEquals("")) {
				// Fehler
				final AlertDialog alertDialog = new AlertDialog.Builder(
						Vector_ServiceTermin.this).create();
				alertDialog.setTitle("Ihr Fahrzeug fehlt ...");
				alertDialog.setCancelable(false);
				alertDialog
						.setMessage("Bitte wählen Sie ein Fahrzeug aus.");
				alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
			} else {
				int x = 0;
				// count is -1 when the service types never loaded, so the loop does not run and x
				// stays 0.
				int count = data == null ? -1 : data.getVector_serviceCode().size() - 1;
				for (int i = 0; i <= count; i++) {
					if (data.getVector_serviceStatus().get(i).contentEquals("1")) {
						x++;
					}
				}

				if (x == 0) {
					// Fehler
					final AlertDialog alertDialog = new AlertDialog.Builder(
							Vector_ServiceTermin.this).create();
					alertDialog.setTitle("Service-Arbeiten fehlen ...");
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("Bitte wählen Sie mindestens eine Service-Arbeit aus.");
					alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog
											.dismiss();
								}
							});
					alertDialog.show();
				} else if (termin.getText().toString().contentEquals("")) {
					// Fehler
					final AlertDialog alertDialog = new AlertDialog.Builder(
							Vector_ServiceTermin.this).create();
					alertDialog.setTitle("Ihr Wunschtermin fehlt ...");
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("Bitte wählen Sie Ihren Wunschtermin aus.");
					alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog
											.dismiss();
								}
							});
					alertDialog.show();
				} else if (Constants.ersatzmobilitaetID == ""
						&& (Constants.Mandantnr == "121800"
								|| Constants.Mandantnr == "122100"
								|| Constants.Mandantnr == "122500" || Constants.Mandantnr == "122800")) {

					// Fehler
					final AlertDialog alertDialog = new AlertDialog.Builder(
							Vector_ServiceTermin.this).create();
					alertDialog.setTitle("Ersatzmobilität fehlt ...");
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("Bitte wählen Sie eine Ersatzmobilität aus.");
					alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog
											.dismiss();
								}
							});
					alertDialog.show();
				} else {

					// Pruefen ob Internet verfuegbar
					if (Constants.Internet(Vector_ServiceTermin.this, true) == true) {
						progress.setMessage("Termin-Anfrage wird gesendet ...");
						progress.show();
						// Terminanfrage als XML per FTP hochladen
						final Thread thread = new Thread(new Runnable() {
							public void run() {

								FTPClient ftpclient = new FTPClient();
								boolean ergebnis = false;
								boolean ftp_Status = false;
								try {
									// The host can be overridden through the vector.ftp.host
									// system property.
									ftpclient.connect(System.getProperty("vector.ftp.host", "203.0.113.10"), 21);
									ftp_Status = ftpclient.login(FTP_NUTZER,
											"FTP_PASSWORD");
									// The upload proceeds only when login succeeded and the last
									// reply is a positive completion code.
									if (ftp_Status == true) {
										if (FTPReply
												.isPositiveCompletion(ftpclient
														.getReplyCode())) {

											// ASCII type lets the server adjust line endings of
											// the text file.
											ftpclient
													.setFileType(FTPClient.ASCII_FILE_TYPE);
											ftpclient.enterLocalPassiveMode();

											// Termin im Format "TT.MM.JJJJ, HH:MM"
											String Tag = termin.getText()
													.toString().substring(0, 2);
											String Monat = termin.getText()
													.toString().substring(3, 5);
											String Jahr = termin.getText()
													.toString().substring(6, 10);
											String Stunde = termin.getText()
													.toString().substring(12, 14);
											String Minute = termin.getText()
													.toString().substring(15, 17);

											// XML erstellen
											String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
											// Elements are separated by carriage returns and
											// indented by tabs; free text goes into CDATA
											// sections.
											xml = xml + "\r<Inquiry>\r";

											// The date is reordered to YYYY-MM-DD and the time to
											// HH:MM.
											xml = xml
													+ "\t<Date>"
													+ String.format("%s-%s-%s",
															Jahr, Monat, Tag)
													+ "</Date>\r";

											xml = xml
													+ "\t<Time>"
													+ String.format("%s:%s",
															Stunde, Minute)
													+ "</Time>\r";

											xml = xml
													+ "\t<MobilityID>"
													+ Constants.ersatzmobilitaetID
													+ "</MobilityID>\r";

											xml = xml
													+ "\t<MobilityText><![CDATA["
													+ ersatzmobilitaet_text
															.getText()
															.toString()
															.replace(
																	"Ersatzmobilität: ",
																	"").trim()
													+ "]]></MobilityText>\r";

											// Row of the selected car by _id; columns 4, 5, 1, 2
											// and 18 are read by position, so they depend on the
											// table's column order.
											sql = "SELECT * FROM Fahrzeugdaten where _id="
													+ String.valueOf(Constants.selectedcar);
											// erstelleDatenbank assigns userDB; the database is
											// opened for each query and closed after it.
											erstelleDatenbank();
											c = userDB.rawQuery(sql, null);
											c.moveToFirst();

											xml = xml
													+ "\t<LicensePlate><![CDATA["
													+ c.getString(4)
													+ "]]></LicensePlate>\r";

											xml = xml + "\t<VIN><![CDATA["
													+ c.getString(5)
													+ "]]></VIN>\r";

											xml = xml
													+ "\t<Manufacturer><![CDATA["
													+ c.getString(1)
													+ "]]></Manufacturer>\r";

											xml = xml + "\t<Model><![CDATA["
													+ c.getString(2)
													+ "]]></Model>\r";

											xml = xml
													+ "\t<ModelText><![CDATA["
													+ c.getString(18)
													+ "]]></ModelText>\r";

											c.close();
											userDB.close();

											// Only the first row of Benutzerdaten is used.
											sql = "SELECT * FROM Benutzerdaten";
											erstelleDatenbank();
											c = userDB.rawQuery(sql, null);
											c.moveToFirst();

											xml = xml
													+ "\t<CustomerNumber><![CDATA["
													+ c.getString(10)
													+ "]]></CustomerNumber>\r";

											// The name joins columns 1 and 2 with a space.
											xml = xml + "\t<Name><![CDATA["
													+ c.getString(1) + " "
													+ c.getString(2)
													+ "]]></Name>\r";

											xml = xml + "\t<Street><![CDATA["
													+ c.getString(3)
													+ "]]></Street>\r";

											xml = xml + "\t<ZipCode><![CDATA["
													+ c.getString(4)
													+ "]]></ZipCode>\r";

											xml = xml + "\t<City><![CDATA["
													+ c.getString(5)
													+ "]]></City>\r";

											xml = xml + "\t<Phone><![CDATA["
													+ c.getString(7)
													+ "]]></Phone>\r";

											xml = xml + "\t<Mobile><![CDATA["
													+ c.getString(8)
													+ "]]></Mobile>\r";

											xml = xml + "\t<EMail><![CDATA["
													+ c.getString(9)
													+ "]]></EMail>\r";

											c.close();
											userDB.close();

											xml = xml + "\t<Services>\r";

											// Only services with status "1" are listed, in their
											// order in data.
											int count = data
													.getVector_serviceStatus()
													.size() - 1;
											for (int x = 0; x <= count; x++) {
												if (data
														.getVector_serviceStatus()
														.get(x)
														.contentEquals("1")) {
													xml = xml
															+ "\t\t<ServiceCode>"
															+ data.getVector_serviceCode()
																	.get(x)
															+ "</ServiceCode>\r";
												}
											}

											xml = xml + "\t</Services>\r";

											xml = xml + "</Inquiry>";

											ByteArrayInputStream in = new ByteArrayInputStream(
													xml.getBytes());

											Random r = new Random();
											// nextInt(900000) yields 0 to 899999, so zufall lies
											// between 100000 and 999999 and always has six digits.
											int zufall = 100000
													+ r.nextInt(900000);

											SimpleDateFormat sdf = new SimpleDateFormat(
													"yyyyMMddHHmmss");
											String timestamp = sdf
													.format(new Date());

											String dateiname = "TA-";
											// The file name uses the same 20-to-18 location
											// mapping as the download links.
											standort_1 = Constants.Terminstandort;
											if (standort_1 == 20) {
												standort_1 = 18;
											}

											dateiname += Constants.Mandantnr;
											dateiname += "-";
											dateiname += standort_1;
											dateiname += "-";
											dateiname += String.valueOf(zufall);
											dateiname += "-";
											dateiname += timestamp;
											
											// Kept in a field so the polling timer, ownThread and
											// the delete thread address the same file.
											dateinameTimer = dateiname + ".xml";
											// Datei uebertragen
											ergebnis = ftpclient.storeFile(
													"/Termin-Anfrage/"+ dateiname + ".xml", in);

											in.close();
											// On success the UI thread resets the one-shot guard
											// and starts a 15000 ms countdown ticking every 1000
											// ms; the progress dialog stays shown until a poll
											// ends it.
											if (ergebnis) {

												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														antwortGestartet = false;
														counter = new DownCount(
																15000, 1000);
														counter.start();
													}
												});
											} else {
												// A rejected store shows the failure dialog on the
												// UI thread.
												runOnUiThread(new Runnable() {
												public void run() {
												progress.dismiss();
												final AlertDialog dialog = new AlertDialog.Builder(
														Vector_ServiceTermin.this)
														.create();
												dialog.setTitle("Service-Terminanfrage");
												dialog.setMessage("Ihre Terminanfrage konnte leider nicht beantwortet werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt noch mal.");
												dialog.setButton(
														Dialog.BUTTON_NEUTRAL,
														"OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														});
												dialog.setCancelable(false);
												dialog.show();
												}
												});

											}
											ftpclient.logout();
											ftpclient.disconnect();

										}
									} else {

										// Failed login: the progress dialog is closed and the
										// failure dialog shown.
										runOnUiThread(new Runnable() {
										public void run() {
										progress.dismiss();
										final AlertDialog dialog = new AlertDialog.Builder(
												Vector_ServiceTermin.this)
												.create();
										dialog.setTitle("Service-Terminanfrage");
										dialog.setMessage("Ihre Terminanfrage konnte leider nicht beantwortet werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt noch mal.");
										dialog.setButton(
												Dialog.BUTTON_NEUTRAL, "OK",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												});
										dialog.setCancelable(false);
										dialog.show();
										}
										});
									}

								} catch (SocketException e) {
									e.printStackTrace();
									// Connection or transfer errors close the progress dialog and
									// show a toast; the finally block disconnects if the client is
									// still connected.
									zeigeUploadFehler();
								} catch (IOException e) {
									e.printStackTrace();
									zeigeUploadFehler();
								} finally {
									if (ftpclient.isConnected()) {
										try {
											ftpclient.disconnect();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}

							}
						});
						thread.start();
					}

				}
			}

		}
	}

	// Datenbank öffnen bzw. erstellen
	void erstelleDatenbank()
	{
		try
		{
			// Opens the private database "Daten", creating it if absent; on an exception userDB
			// keeps its previous value.
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		}
		catch (Exception e)
		{
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	// Fehler bei der Terminanfrage im UI-Thread melden
	private void zeigeUploadFehler() {
		runOnUiThread(new Runnable() {
			public void run() {
				progress.dismiss();
				Toast.makeText(Vector_ServiceTermin.this, "Ihre Terminanfrage konnte leider nicht beantwortet werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt noch mal.", Toast.LENGTH_LONG).show();
			}
		});
	}

	// Antwort nur einmal auswerten
	private synchronized boolean antwortStarten() {
		// Synchronized test-and-set: several poll threads may see HTTP 200 close together, and
		// only the first to get here returns true, so ownThread starts once per upload.
		if (antwortGestartet) return false;
		antwortGestartet = true;
		return true;
	}

	// An GrabURL4 übergeben und ausführen
	public void grabURL4(String url)
	{
		// Runs the capacity-file check off the UI thread.
		new GrabURL4().execute(url);
	}

	// Termin-Antwort abrufen, auswerten und anzeigen
	class ownThread extends java.lang.Thread
	{

		/**
		 * Downloads the answer named dateinameTimer, parses it, removes it from the server and
		 * shows its text.
		 */
		private java.net.URL myurl;
		private HttpURLConnection connection;
		String Error = "";
		String Content = "";

		public void run()
		{
			super.run();

			try
			{
				myurl = new java.net.URL("http://portal.example/Daten/" + VectorVerzeichnis
						+ "/Termin-Antwort/" + dateinameTimer);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();

				InputStream in = new BufferedInputStream(connection.getInputStream());
				if (in != null)
				{
					// Read the Response
					BufferedReader r = new BufferedReader(new InputStreamReader(in, "8859_1"));
					String line;

					while ((line = r.readLine()) != null)
					{
						Content += line;
					}
					in.close();
				}
			}
			catch (Exception e)
			{
				Error = e.getMessage();
			}
			finally
			{
				// Parsing, deletion and the dialog happen only when the download recorded no error
				// message.
				if (Error == "")
				{
					try
					{
						// XML parsen
						SAXParserFactory saxPF = SAXParserFactory.newInstance();
						SAXParser saxP = saxPF.newSAXParser();
						XMLReader xmlR = saxP.getXMLReader();

						Vector_ResponseKalenderHandler myXMLHandler = new Vector_ResponseKalenderHandler();
						xmlR.setContentHandler(myXMLHandler);

						Content = new String(Content.getBytes("8859_1"), "utf-8");
						StringReader sr = new StringReader(Content);
						InputSource insrc = new InputSource(sr);
						insrc.setEncoding("utf-8");

						saxP.parse(insrc, myXMLHandler);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// The handler publishes its parsed answer in a static field, read after
					// parsing.
					final Vector_ResponseGettersSetters data = Vector_ResponseKalenderHandler.data;

					// Antwort-Datei auf dem FTP-Server löschen
					if (Constants.Mandantnr != "121800")
					{
						FTPClient ftpclient = new FTPClient();
						try
						{
							boolean ftp_Status;
							ftpclient.connect(System.getProperty("vector.ftp.host", "203.0.113.10"), 21);
							ftp_Status = ftpclient.login(FTP_NUTZER, "FTP_PASSWORD");

							if (ftp_Status && FTPReply.isPositiveCompletion(ftpclient.getReplyCode()))
							{
								// Ascii Mode
								ftpclient.setFileType(FTP.ASCII_FILE_TYPE);

								// Passiver Modus
								ftpclient.enterLocalPassiveMode();

								// Response löschen
								boolean ergebnis;
								// The answer file has the same name as the uploaded request, only
								// under Termin-Antwort.
								ergebnis = ftpclient.deleteFile("/Termin-Antwort/" + dateinameTimer);

								if (ergebnis == true)
								{
									Log.v("Delete Antwort ergebnis", "succeeded");
								}
								else
								{
									Log.v("Delete Antwort ergebnis", "fehlerhaft");
								}

								ftpclient.logout();
								ftpclient.disconnect();
							}

						}
						catch (SocketException e)
						{
							e.printStackTrace();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}

					// Runnable für Alert
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// The first entry of the answer's text list becomes the message.
							String text = data.gettext().get(0);

							AlertDialog termin = new AlertDialog.Builder(Vector_ServiceTermin.this).create();
							termin.setTitle("Terminanfrage");
							termin.setMessage(text);
							termin.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									// Confirming clears the form and navigates like the back
									// button: 2 leads to Service, other values to Termine.
									cleardata();
									int bereich = Constants.terminbereich;
									Constants.terminbereich = 0;
									Constants.HrfKalenderTerminStandort = null;

									switch (bereich)
									{
									case 1:
										// Terminbereich
										startActivity(new Intent(Vector_ServiceTermin.this, Termine.class));
										finish();
										break;
									case 2:
										// Servicebereich
										startActivity(new Intent(Vector_ServiceTermin.this, Service.class));
										finish();
										break;
									default:
										startActivity(new Intent(Vector_ServiceTermin.this, Termine.class));
										finish();
										break;
									}
								}
							});
							termin.setCancelable(false);
							termin.show();
						}
					});
				}
			}
		}
	}

	private class GrabURL4 extends AsyncTask<String, Void, Void> {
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
							conn = (HttpURLConnection) myFileUrl.openConnection();
							conn.setDoInput(true);
							conn.connect();
							// Only the status code is kept; the body is not read.
							response=String.valueOf(conn.getResponseCode());
							conn.disconnect();
						
				} catch (Exception e) {
					Error = e.toString();
				} finally {
					if (conn != null) conn.disconnect();
				}
		    	return null;
		    }
		    @Override
		    protected void onPostExecute(Void unused) {
		    	if (Error != null || response != null){
		    		
			    	// A missing capacity file, or any other failure, shows the no-workshop-times
			    	// dialog; HTTP 200 opens the calendar and finishes this activity.
			    	if (Error != null || !response.contentEquals("200")){
			    		final AlertDialog alertDialog = new AlertDialog.Builder(Vector_ServiceTermin.this).create();
				    	alertDialog.setTitle("Termin festlegen");
				    	alertDialog.setCancelable(false);
				    	alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
				    	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) {
				    	alertDialog.dismiss();       
				    	}});
				    	alertDialog.show();
			    	}else{
						Intent intent4 = new Intent(Vector_ServiceTermin.this, Vector_TerminKalender.class);
						startActivity(intent4);
				    	Vector_ServiceTermin.this.finish();
			    	}
		    	}
		    	
		    }

 	}
	
	// Polls the web portal for the appointment answer file until it appears or time runs out
	class DownCount extends CountDownTimer {

		/**
		 * Created with 15000 ms and a 1000 ms interval, so about fifteen ticks run before
		 * onFinish.
		 */
		public DownCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Final poll when the countdown ends. If the answer exists and no tick claimed it,
		 * ownThread starts; without an answer a dialog appears, and its OK deletes the request
		 * file from Termin-Anfrage except for one listed Mandantnr, for which the dialog says the
		 * request was stored.
		 */
		@Override
		public void onFinish() {
			
			// Check whether the answer file is already available
			String link="http://webportal.autohaus-app.example/Daten/"+VectorVerzeichnis+"/Termin-Antwort/"+dateinameTimer;
			// The check runs on a new thread, because the countdown was started on the UI thread
			// and calls back there.
			Thread T = new Thread(new Runnable() {

			public void run() {
					URL myFileUrl = null;
					HttpURLConnection conn = null;
					// Stays empty when the connection fails, which counts as no answer.
					String response = ""; 
					try {
						myFileUrl = new URL(link);
						conn = (HttpURLConnection) myFileUrl.openConnection();
						conn.setDoInput(true);
						conn.connect();
						response=String.valueOf(conn.getResponseCode());
						conn.disconnect();

					} catch (Exception e) {
						   e.getMessage();
					} finally {
			    		
			    		// A 200 that a tick has already claimed makes both branches false, so
			    		// nothing else happens.
			    		if(response.contentEquals("200") && antwortStarten()){
			    			progress.dismiss();
			    			counter.cancel();
			    			ownThread inet = new ownThread();
			    			inet.start(); 
			    		}
			    		else if (!response.contentEquals("200")) {
			    			progress.dismiss();
	   					 runOnUiThread(new Runnable() { public void run() {
	   						 	final AlertDialog alertDialog = new AlertDialog.Builder(Vector_ServiceTermin.this).create();
	   					    	if (Constants.Mandantnr == "121800"){
	   					    		alertDialog.setTitle("Terminanfrage");
	   					    		alertDialog.setMessage("Ihre Anfrage wurde gespeichert.\nWir melden uns in Kürze bei Ihnen.\nVielen Dank!");
	   					    	} else {
	   					    		alertDialog.setTitle("Server antwortet nicht!");
	   					    		alertDialog.setMessage("Ihre Terminanfrage konnte leider nicht beantwortet werden. Bitte versuchen Sie es zu einem späteren Zeitpunkt noch mal.");
	   					    	}
	   					    	alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() { 
	   					    	public void onClick(DialogInterface dialog, int which) {
	   					    	dialog.dismiss();
	   				   			// The delete runs on its own thread, because the click handler
	   				   			// runs on the UI thread.
	   				   			Thread delThread  = new Thread(new Runnable() {
	   								public void run() {
	   										FTPClient ftpclient = new FTPClient();
	   										try{
	   										ftpclient.connect(System.getProperty("vector.ftp.host", "203.0.113.10"), 21);
	   										boolean ftp_Status = ftpclient.login(FTP_NUTZER, "FTP_PASSWORD");
	   									     	if (ftp_Status && FTPReply.isPositiveCompletion(ftpclient.getReplyCode()))
	   									     	{
	   									     		ftpclient.setFileType(FTPClient.ASCII_FILE_TYPE);
	   											    ftpclient.enterLocalPassiveMode();
	   											    boolean ergebnis = ftpclient.deleteFile("/Termin-Anfrage/"+dateinameTimer);
	   											    if(ergebnis){Log.v("Delete ergebnis", "succeeded");}
	   											    else{Log.v("Delete ergebnis", "fehlerhaft");}
	   											    ftpclient.logout();
	   											    ftpclient.disconnect();
	   									     	}
	   										} catch (SocketException e) {
	   											e.printStackTrace();
	   										} catch (IOException e) {
	   											e.printStackTrace();
	   										}
	   								}
	   				   			});
	   				   			Log.d("MEINAUTOHAUSAPP",Constants.Mandantnr);
	   				   			if(Constants.Mandantnr != "121800")
	   				   			{
	   				   			Log.d("MEINAUTOHAUSAPP","Datei löschen "+Constants.Mandantnr);
	   				   			delThread.start();
	   				   			}
	   					    	}});
	   					    	alertDialog.setCancelable(false);
	   					    	alertDialog.show();
	   					 	}});
			    		}
					} } }); T.start();

		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.d("Zeit", formatTime(millisUntilFinished));
			// Check whether the answer file is already available
			String link="http://webportal.autohaus-app.example/Daten/"+VectorVerzeichnis+"/Termin-Antwort/"+dateinameTimer;
			final Thread T = new Thread(new Runnable() {
			public void run() {
					URL myFileUrl = null;
					HttpURLConnection conn = null;
					String response = ""; 
					try {
						myFileUrl = new URL(link);
						conn = (HttpURLConnection) myFileUrl.openConnection();
						conn.setDoInput(true);
						conn.connect();
						response=String.valueOf(conn.getResponseCode());
						conn.disconnect();

					} catch (Exception e) {
						   e.getMessage();
					} finally {
			    		if(response.contentEquals("200") && antwortStarten()){
			    			progress.dismiss();
			    			counter.cancel();
			    			ownThread inet = new ownThread();
			    			inet.start(); 
			    		}
					} } }); 
			runOnUiThread(new Runnable() {
				  public void run() {
			// Only the thread start is posted to the UI thread; the network check itself runs on
			// T.
			T.start();
				  }});
		}
	
	/**
	 * Returns only the seconds within the minute, zero-padded to two digits: 9000 ms gives "09",
	 * 14500 gives "14" and 75000 gives 75 % 60 = 15, so "15".
	 */
	public String formatTime(long millis)
	{
		long seconds = (millis / 1000) % 60;
		String ausgabe =String.valueOf(seconds);
		if (seconds < 10)
		{
			ausgabe="0"+seconds;
		}
		 return ausgabe;
		}
	}
}
