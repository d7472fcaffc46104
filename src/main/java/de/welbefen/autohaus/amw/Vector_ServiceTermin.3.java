package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.LinearLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Vector_ServiceTermin extends Activity
{
	LinearLayout text;
	public static Vector_ServiceartenGettersSetters data;
	SQLiteDatabase userDB;
	String dateinameTimer = "", VectorVerzeichnis = "", FTP_NUTZER = "";

	// Datenbank öffnen bzw. erstellen
	void erstelleDatenbank()
	{
		try
		{
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		}
		catch (Exception e)
		{
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	// An GrabURL4 übergeben und ausführen
	public void grabURL4(String url)
	{
		new GrabURL4().execute(url);
	}

	// Termin-Antwort abrufen, auswerten und anzeigen
	class ownThread extends java.lang.Thread
	{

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
					BufferedReader r = new BufferedReader(new InputStreamReader(in));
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

					final Vector_ResponseGettersSetters data = Vector_ResponseKalenderHandler.data;

					// Antwort-Datei auf dem FTP-Server löschen
					if (Constants.Mandantnr != "121800")
					{
						FTPClient ftpclient = new FTPClient();
						try
						{
							boolean ftp_Status;
							ftpclient.connect("203.0.113.10", 21);
							ftp_Status = ftpclient.login(FTP_NUTZER, "FTP_PASSWORD");

							if (ftp_Status && FTPReply.isPositiveCompletion(ftpclient.getReplyCode()))
							{
								// Ascii Mode
								ftpclient.setFileType(FTP.ASCII_FILE_TYPE);

								// Passiver Modus
								ftpclient.enterLocalPassiveMode();

								// Response löschen
								boolean ergebnis;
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
							String text = (String) data.gettext().get(0);

							AlertDialog termin = new AlertDialog.Builder(Vector_ServiceTermin.this).create();
							termin.setTitle("Terminanfrage");
							termin.setMessage(text);
							termin.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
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

}
