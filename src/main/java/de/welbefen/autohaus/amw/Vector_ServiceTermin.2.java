package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class Vector_ServiceTermin extends Activity {

	TextView fahrzeug,
			// im aktuellen Bildschirm
			submit, termin, ersatzmobilitaet_text;
	LinearLayout text;

	Cursor c;
	SQLiteDatabase userDB;
	String sql;

	ProgressDialog progress; // Progress
	DownCount counter;
	String dateinameTimer = "", VectorVerzeichnis = "", FTP_NUTZER = "";
	int standort_1;
	public static Vector_ServiceartenGettersSetters data;

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public void showDatePickerDialog(View v) {

		if (Constants.App_Vector_Terminkalender) {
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
				String link = "http://webportal.example/Daten/"
						+ VectorVerzeichnis + "/Werkstatt-Kapazitaeten/WK-"
						+ Constants.Mandantnr + "-" + standort_1 + ".xml";
						
						Constants.startflurry(Vector_ServiceTermin.this);
						Constants
								.logflurry("TerminFestlegen_Service_VectorKalender");
				grabURL4(link);
			}
		} else {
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
		super.onBackPressed();
		Constants.wunschtermin = "";
		cleardata();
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
		
		Constants.inspektion1 = new int[Constants.inspektion.length - 1];
		Constants.karosserie1 = new int[Constants.karosserie.length - 1];
		Constants.saison1 = new int[Constants.saison.length - 1];
		Constants.raeder1 = new int[Constants.raeder.length - 1];
		
		Constants.sErsatzmobilitaet = "";
		Constants.ersatzmobilitaet = "";
		Constants.ersatzmobilitaetID = "";
		Constants.sErsatzmobilitaetId = "";
	}

	void loadData() {
		fahrzeug.setText(Constants.sFahrzeug);
		termin.setText(Constants.sTermin);
		ersatzmobilitaet_text.setText("Ersatzmobilität: "
				+ Constants.sErsatzmobilitaet.replace("Ersatzmobilität: ", ""));
		Constants.sErsatzmobilitaetId = Constants.ersatzmobilitaetID;
		Constants.ssaved = 0;
	}

	void saveData() {
		Constants.sFahrzeug = fahrzeug.getText().toString();
		Constants.sTermin = termin.getText().toString();
		Constants.sErsatzmobilitaet = ersatzmobilitaet_text.getText().toString().replace("Ersatzmobilität:", "");
		Constants.sErsatzmobilitaetId = Constants.ersatzmobilitaetID;
		Constants.ssaved = 1;
	}
	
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
				int count = data.getVector_serviceCode().size() - 1;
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
									ftpclient.connect("203.0.113.10", 21);
									ftp_Status = ftpclient.login(FTP_NUTZER,
											"FTP_PASSWORD");
									if (ftp_Status == true) {
										if (FTPReply
												.isPositiveCompletion(ftpclient
														.getReplyCode())) {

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
											xml = xml + "\r<Inquiry>\r";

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

											sql = "SELECT * FROM Fahrzeugdaten where _id="
													+ String.valueOf(Constants.selectedcar);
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

											sql = "SELECT * FROM Benutzerdaten";
											erstelleDatenbank();
											c = userDB.rawQuery(sql, null);
											c.moveToFirst();

											xml = xml
													+ "\t<CustomerNumber><![CDATA["
													+ c.getString(10)
													+ "]]></CustomerNumber>\r";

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
											int zufall = 100000
													+ r.nextInt(900000);

											SimpleDateFormat sdf = new SimpleDateFormat(
													"yyyyMMddHHmmss");
											String timestamp = sdf
													.format(new Date());

											String dateiname = "TA-";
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
											
											dateinameTimer = dateiname + ".xml";
											// Datei uebertragen
											ergebnis = ftpclient.storeFile(
													"/Termin-Anfrage/"+ dateiname + ".xml", in);

											in.close();
											if (ergebnis) {

												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														counter = new DownCount(
																15000, 1000);
														counter.start();
													}
												});
											} else {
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
											ftpclient.logout();
											ftpclient.disconnect();

										}
									} else {

										Looper.prepare();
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

								} catch (SocketException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						});
						thread.start();
					}

				}
			}

		}
	}
}
