/*
 * Shows a workshop appointment picker for a chosen location. On start it builds a capacity-file
 * address from the client number and the location, checks with one request that the file exists,
 * then downloads and parses it. The parsed months become day grids, padded to whole weeks, for a
 * fragment pager. Hour and minute buttons step the time shown in text views, and the accept button
 * writes date and time into Constants fields before returning to the screen chosen by
 * Constants.kalenderid. Parse results are passed on through package-visible static fields, and the
 * probe task must succeed before the download task is started.
 */
package de.welbefen.autohaus.amw;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TerminKalender extends FragmentActivity implements View.OnClickListener {

	/**
	 * These view references are static and are overwritten by each onCreate, so they point at the
	 * views of the most recently created instance.
	 */
	static TextView termin;
	static TextView textstd;
	static TextView textmin;
	static TextView standort;

	Button stdplus, stdminus;
	Button minplus;
	Button minminus;
	Button send;

	InputStream xmlStream;

	/**
	 * Parsed capacity data, copied from KalenderHandler's static field after each successful
	 * parse.
	 */
	static KalenderGettersSetters data;

	/**
	 * Both stay zero until a download has been parsed, then are set from Constants.
	 */
	static int Hrf_rot = 0;
	static int Hrf_gelb = 0;

	/**
	 * Day grids for up to four months: each holds day numbers as strings, with empty strings as
	 * padding cells before the first day and after the last so the grid fills whole weeks.
	 */
	static ArrayList<String> daysmonth1;
	static ArrayList<String> daysmonth2;
	static ArrayList<String> daysmonth3;
	static ArrayList<String> daysmonth4;

	ArrayList<String> capacities1;
	ArrayList<String> capacities2;
	ArrayList<String> capacities3;
	ArrayList<String> capacities4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terminkalender);

		termin = (TextView) findViewById(R.id.kennzeichen);
		textstd = (TextView) findViewById(R.id.stand);
		textmin = (TextView) findViewById(R.id.TextView04);
		standort = (TextView) findViewById(R.id.monthNumberLabel);

		stdplus = (Button) findViewById(R.id.button1);
		stdminus = (Button) findViewById(R.id.standortwahl_2);
		minplus = (Button) findViewById(R.id.standortwahl_3);
		minminus = (Button) findViewById(R.id.standortwahl_4);

		send = (Button) findViewById(R.id.standortwahl_1);
		// The button background comes from the colour scheme in HauptMenu.Farbwelt, which must
		// parse as an integer or Integer.valueOf throws.
		send.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		stdplus.setOnClickListener(this);
		stdminus.setOnClickListener(this);
		minplus.setOnClickListener(this);
		minminus.setOnClickListener(this);
		send.setOnClickListener(this);
		standort.setOnClickListener(this);

		// Client 121000 prefers a location name set earlier by the location picker, and otherwise
		// falls back to the lookup by Terminstandort that every other client uses.
		if ("121000".equals(Constants.Mandantnr)) {
			if (Constants.HrfKalenderTerminStandort != null) {
				standort.setText(String.format("Standort: %s",
						Constants.HrfKalenderTerminStandort));
			} else {
				standort.setText(String.format("Standort: %s",
						Constants.getStandortName(String
								.valueOf(Constants.Terminstandort))));
			}
		} else {
			standort.setText(String.format("Standort: %s", Constants
					.getStandortName(String.valueOf(Constants.Terminstandort))));
		}

		// With a single location the label is hidden, so the location picker cannot be opened.
		if (!Constants.Mehrere_Standorte) {
			standort.setVisibility(View.GONE);
		}

		final Context ctx = getApplicationContext();

		// Without a connection the user can only acknowledge the dialog, which returns to
		// ServiceTermin; no download is started.
		if (!Constants.Internet(ctx)) {
			final AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Keine Internetverbindung...");
			alert.setCancelable(false);
			alert.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
							startActivity(new Intent(TerminKalender.this,
									ServiceTermin.class));
							finish();
						}
					});
			alert.show();
		} else {
			String standort = String.valueOf(Constants.Terminstandort);
			// some locations share the capacity file of another location
			if (standort.contentEquals("60"))
				standort = "39";
			if (standort.contentEquals("61"))
				standort = "40";
			if (standort.contentEquals("67"))
				standort = "35";
			if (standort.contentEquals("78"))
				standort = "77";
			// The file name is the client number, an underscore and the mapped location number, so
			// location 60 is fetched under location 39's file.
			String link = "http://calendar-data.example/Daten/Hrf/Werkstatt-Kapazitaeten/"
					+ Constants.Mandantnr + "_" + standort + ".xml";
			grabURL4(link);
		}

		// Restores a previously chosen date by taking the first 10 characters of Hrf_termin, the
		// date part stored before the comma by the accept button; a non-empty value shorter than
		// 10 characters would throw here.
		if (!Constants.Hrf_termin.contentEquals("")) {
			termin.setText(Constants.Hrf_termin.substring(0, 10));
		}

		// Hour and minute are restored separately so the stepper buttons continue from the saved
		// time.
		if (!Constants.Hrf_std.contentEquals("")) {
			textstd.setText(Constants.Hrf_std);
		}

		if (!Constants.Hrf_min.contentEquals("")) {
			textmin.setText(Constants.Hrf_min);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		switch (Constants.kalenderid) {
		case 0:
			startActivity(new Intent(TerminKalender.this, ServiceTermin.class));
			finish();
			break;
		case 1:
			startActivity(new Intent(TerminKalender.this, radwechsel.class));
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Location label: saves the shown date into Hrf_termin and sets terminkalender_stw before
		// leaving, so onCreate can restore the date when this screen is opened again.
		case R.id.monthNumberLabel:
			Constants.terminkalender_stw = true;
			Constants.Hrf_termin = termin.getText().toString();
			termin.setText("");
			Constants.startflurry(this);
			Constants.logflurry("TerminFestlegen_HRFKalender_StandortAendern");
			// The picker screen depends on Constants.Mandant; values not listed here open the
			// generic KalenderStandortwahl.
			if (Constants.Mandant == 10) {
				startActivity(new Intent(TerminKalender.this,
						KalenderStandortwahl_Reimers.class));
				finish();
			} else if (Constants.Mandant == 13) {
				startActivity(new Intent(TerminKalender.this,
						KalenderStandortwahl_Amw.class));
				finish();
			} else if (Constants.Mandant == 16) {
				startActivity(new Intent(TerminKalender.this,
						KalenderStandortwahl_Rinderknecht.class));
				finish();
			} else if (Constants.Mandant == 19) {
				startActivity(new Intent(TerminKalender.this,
						KalenderStandortwahl_Heusel.class));
				finish();
			} else if (Constants.Mandant == 22) {
				startActivity(new Intent(TerminKalender.this,
						KalenderStandortwahl_Kruell.class));
				finish();
			} else if (Constants.Mandant == 24) {
				startActivity(new Intent(TerminKalender.this,
						Standortwahl_Schnitzler.class));
				finish();
			} else {
				startActivity(new Intent(TerminKalender.this,
						KalenderStandortwahl.class));
				finish();
			}
			break;

		case R.id.standortwahl_1:
			// Accept is refused while no date is shown; the break leaves the switch so nothing is
			// stored and the screen stays open.
			if (termin.getText().toString().length() == 0) {
				final AlertDialog alert = new AlertDialog.Builder(this)
						.create();
				alert.setTitle("Termin-Auswahl");
				alert.setMessage("Sie m\u00fcssen zuerst einen Termin ausw\u00e4hlen, bevor Sie ihn \u00fcbernehmen k\u00f6nnen.");
				alert.setCancelable(false);
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								alert.dismiss();
							}
						});
				alert.show();
				break;
			}

			// Produces a text such as "dd.MM.yyyy, 09:30 Uhr" from the shown date, hour and
			// minute.
			Constants.Hrf_termin = String.format("%s, %s:%s Uhr", termin
					.getText().toString(), textstd.getText().toString(),
					textmin.getText().toString());
			Constants.Hrf_std = textstd.getText().toString();
			Constants.Hrf_min = textmin.getText().toString();

			switch (Constants.kalenderid) {
			case 0:
				startActivity(new Intent(TerminKalender.this,
						ServiceTermin.class));
				finish();
				break;
			case 1:
				startActivity(new Intent(TerminKalender.this,
						radwechsel.class));
				finish();
				break;
			}

			break;

		// Hour up wraps from 23 to 07, so the hour stays within 07 to 23; values below 10 get a
		// leading zero, e.g. "08" becomes 9 and is shown as "09".
		case R.id.button1:
			textstd.setText(String.valueOf(Integer.valueOf(textstd.getText()
					.toString()) + 1));
			if (Integer.valueOf(textstd.getText().toString()) >= 24) {
				textstd.setText("7");
			}
			if (Integer.valueOf(textstd.getText().toString()) <= 9) {
				textstd.setText("0" + textstd.getText().toString());
			}
			break;

		// Minute down first turns 00 into 60, so subtracting 15 gives 45; 15 becomes 0 and is
		// shown as "00".
		case R.id.standortwahl_4:
			if (Integer.valueOf(textmin.getText().toString()) == 0) {
				textmin.setText("60");
			}
			textmin.setText(String.valueOf(Integer.valueOf(textmin.getText()
					.toString()) - 15));
			if (Integer.valueOf(textmin.getText().toString()) <= 9) {
				textmin.setText("0" + textmin.getText().toString());
			}
			break;

		// Hour down turns 07 into 24 first, so one step yields 23, mirroring the wrap of the
		// hour-up button.
		case R.id.standortwahl_2:
			if (Integer.valueOf(textstd.getText().toString()) == 7) {
				textstd.setText("24");
			}
			textstd.setText(String.valueOf(Integer.valueOf(textstd.getText()
					.toString()) - 1));
			if (Integer.valueOf(textstd.getText().toString()) <= 9) {
				textstd.setText("0" + textstd.getText().toString());
			}
			break;

		// Minute up: 45 plus 15 reaches 60, wraps to 0 and is shown as "00"; values stay on
		// quarter hours only if the shown value started on one.
		case R.id.standortwahl_3:
			textmin.setText(String.valueOf(Integer.valueOf(textmin.getText()
					.toString()) + 15));
			if (Integer.valueOf(textmin.getText().toString()) >= 60) {
				textmin.setText("0");
			}
			if (Integer.valueOf(textmin.getText().toString()) <= 9) {
				textmin.setText("0" + textmin.getText().toString());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Starts the download-and-parse task; in this file it is called only after GrabURL4 saw status
	 * 200.
	 */
	public void grabURL(String url) {
		new GrabURL().execute(url);
	}

	public void grabURL4(String url4) {
		new GrabURL4().execute(url4);
	}

	/**
	 * Probe task: opens a connection only to read the HTTP status code and disconnects without
	 * reading the body.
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

				response = String.valueOf(conn.getResponseCode());
				conn.disconnect();

			} catch (Exception e) {
				// Any failure is kept as text, and onPostExecute then shows that text instead of
				// checking the status.
				Error = String.valueOf(e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			if (Error == null) {
				// A status other than 200 means no capacity file for this location: the dialog
				// resets Terminstandort to the main-menu location, clears terminkalender_stw and
				// returns to ServiceTermin.
				if (!response.contentEquals("200")) {
					final AlertDialog alertDialog = new AlertDialog.Builder(
							TerminKalender.this).create();
					alertDialog.setTitle("Termin festlegen");
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("F\u00fcr diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es sp\u00e4ter noch einmal.");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
									Constants.Terminstandort = Integer
											.valueOf(HauptMenu.Standort);
									Constants.terminkalender_stw = false;
									startActivity(new Intent(
											TerminKalender.this,
											ServiceTermin.class));
									finish();
								}
							});
					alertDialog.show();
				} else {
					// The same URL is requested again, this time to read its content.
					grabURL(String.valueOf(myFileUrl.toString()));
				}
			} else {
				Toast.makeText(TerminKalender.this, Error, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Download task: shows a progress dialog, reads the whole response as text in the background,
	 * then on the UI thread parses it and builds the month grids and the pager.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {

		private String Error = null;
		private URL myurl;
		private HttpURLConnection connection;
		private String Content = "";
		/**
		 * Created with the task, so each run has its own dialog, which is dismissed in either
		 * onCancelled or onPostExecute.
		 */
		private ProgressDialog Dialog = new ProgressDialog(TerminKalender.this);

		protected void onPreExecute() {
			Dialog.setMessage("Daten werden geladen...");
			Dialog.show();
		}

		@Override
		protected void onCancelled() {
			Dialog.dismiss();
			Toast.makeText(TerminKalender.this, Error, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		protected Void doInBackground(String... urls) {
			BufferedInputStream in = null;
			try {
				myurl = new URL(urls[0]);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();

				in = new BufferedInputStream(
						connection.getInputStream());

				if (in != null) {
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(in, "8859_1"));
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						Content += line;
					}
					in.close();
				}
			} catch (Exception e) {
				Error = e.getMessage();
				// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, and
				// onCancelled shows the stored error.
				cancel(true);
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (Exception ignored) {
				}
				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (Error != null) {
				Toast.makeText(TerminKalender.this, Error, Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					// do not resolve external entities; unsupported features are ignored
					try {
						saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
						saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception ignored) {
					}
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					KalenderHandler myXMLHandler = new KalenderHandler();
					xmlR.setContentHandler(myXMLHandler);
					// Parse XML
					Content = new String(Content.getBytes("8859_1"), "utf-8");
					Log.d("Content", Content);
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr);
					is.setEncoding("utf-8");
					// KalenderHandler collects the parsed values into its static data field, which
					// is read right after this block.
					saxP.parse(is, myXMLHandler);
				} catch (Exception e) {
					System.out.println(e);
					Toast.makeText(TerminKalender.this,
							String.valueOf(e.getMessage()), Toast.LENGTH_LONG)
							.show();
					// On a parse error the grids, the page count and the pager are left untouched.
					return;
				}

				data = KalenderHandler.data;

				daysmonth1 = new ArrayList<String>();
				daysmonth2 = new ArrayList<String>();
				daysmonth3 = new ArrayList<String>();
				daysmonth4 = new ArrayList<String>();

				// The first grid lists day numbers 1 to N, where N comes from getDaysInMonth
				// called with the month number minus one and the year of the first entry.
				if (data.getday().size() > 0) {

					int month = Integer.valueOf(data.getmonth().get(0));
					int year = Integer.valueOf(data.getyear().get(0));

					int tag = Constants.getDaysInMonth(month - 1, year);

					for (int i = 1; i <= tag; i++) {
						daysmonth1.add(String.valueOf(i));
					}
				}
				// Month 0 is filled only when the day list is not empty, month 1 only when the XML
				// lists a second month.
				int month = 0, year = 0, tag = 0;
				if (data.getmonth().size() > 1) {
					month = Integer.valueOf(data.getmonth().get(1));
					year = Integer.valueOf(data.getyear().get(1));

					tag = Constants.getDaysInMonth(month - 1, year);
				}

				for (int i = 1; i <= tag; i++) {
					daysmonth2.add(String.valueOf(i));
				}

				// With four months listed, the fourth grid depends on the last entry of getday3:
				// if it is not "01", the fourth month gets all its days; if it is, getday3's
				// entries are copied instead.
				if (data.getmonth().size() == 4) {

					month = Integer.valueOf(data.getmonth().get(2));
					year = Integer.valueOf(data.getyear().get(2));
					tag = Constants.getDaysInMonth(month - 1, year);

					for (int i = 1; i <= tag; i++) {
						daysmonth3.add(String.valueOf(i));
					}

					String firstday = data.getday3().get(
							data.getday3().size() - 1);

					if (!firstday.contentEquals("01")) {
						month = Integer.valueOf(data.getmonth().get(3));
						year = Integer.valueOf(data.getyear().get(3));
						tag = Constants.getDaysInMonth(month - 1, year);
						for (int i = 1; i <= tag; i++) {
							daysmonth4.add(String.valueOf(i));
						}
					} else {
						for (int i = 0; i < data.getday3().size(); i++) {
							daysmonth4.add(data.getday3().get(i));
						}
					}
				}

				// With exactly three months, only the third grid is filled here and the fourth
				// stays empty.
				if (data.getmonth().size() == 3) {

					month = Integer.valueOf(data.getmonth().get(2));
					year = Integer.valueOf(data.getyear().get(2));
					tag = Constants.getDaysInMonth(month - 1, year);

					for (int i = 1; i <= tag; i++) {
						daysmonth3.add(String.valueOf(i));
					}

				}

				// Leading blanks come from gettItemsToAddAtStart for the first day's date text and
				// trailing blanks from gettItemsToAddAtEnd for the last day's. The trailing count
				// drops by 7 for a 30-day month with more than five leading blanks, and again if
				// the grid exceeds five rows; a negative count adds nothing.
				if (daysmonth1.size() > 0) {
					Integer firstday = Integer.valueOf(daysmonth1.get(0));
					Integer lastday = Integer.valueOf(daysmonth1.get(daysmonth1
							.size() - 1));
					Integer itemstoadd = 0;
					Integer itemstoaddatend = 0;
					month = Integer.valueOf(data.getmonth().get(0));
					year = Integer.valueOf(data.getyear().get(0));

					String datum = String
							.format("%02d", firstday)
							+ "."
							+ String.format("%02d", Integer.valueOf(month))
							+ "." + year;
					String datumend = String.format("%02d", lastday) + "."
							+ String.format("%02d", Integer.valueOf(month))
							+ "." + year;
					itemstoadd = Constants.gettItemsToAddAtStart(datum);
					itemstoaddatend = Constants.gettItemsToAddAtEnd(datumend);

					if (itemstoadd > 5 && lastday == 30) {
						itemstoaddatend = itemstoaddatend - 7;
					}

					for (int i = 0; i < itemstoadd; i++) {
						daysmonth1.add(0, "");
					}

					double size = daysmonth1.size();
					// For example, 31 days after 5 leading blanks make 36 cells; 36/7 is about
					// 5.14, ceil gives 6 rows, so one week of trailing blanks is removed.
					double d = Math.ceil(size / 7);

					if (d > 5) {
						itemstoaddatend = itemstoaddatend - 7;
					}

					for (int i = 0; i < itemstoaddatend; i++) {
						daysmonth1.add("");
					}

				}

				// The second grid is padded the same way, using month and year at index 1.
				if (daysmonth2.size() > 0) {
					Integer firstday = Integer.valueOf(daysmonth2.get(0));
					Integer lastday = Integer.valueOf(daysmonth2.get(daysmonth2
							.size() - 1));
					Integer itemstoadd = 0;
					Integer itemstoaddatend = 0;
					month = Integer.valueOf(data.getmonth().get(1));
					year = Integer.valueOf(data.getyear().get(1));

					String datum = String
							.format("%02d", firstday)
							+ "."
							+ String.format("%02d", Integer.valueOf(month))
							+ "." + year;
					String datumend = String.format("%02d", lastday) + "."
							+ String.format("%02d", Integer.valueOf(month))
							+ "." + year;
					itemstoadd = Constants.gettItemsToAddAtStart(datum);
					itemstoaddatend = Constants.gettItemsToAddAtEnd(datumend);

					if (itemstoadd > 5 && lastday == 30) {
						itemstoaddatend = itemstoaddatend - 7;
					}

					for (int i = 0; i < itemstoadd; i++) {
						daysmonth2.add(0, "");
					}

					double size = daysmonth2.size();
					double d = Math.ceil(size / 7);

					if (d > 5) {
						itemstoaddatend = itemstoaddatend - 7;
					}

					for (int i = 0; i < itemstoaddatend; i++) {
						daysmonth2.add("");
					}

				}

				// The third grid uses month and year at index 2; here only the row-count check
				// lowers the trailing count.
				if (daysmonth3.size() > 0) {
					Integer firstday = Integer.valueOf(daysmonth3.get(0));
					Integer lastday = Integer.valueOf(daysmonth3.get(daysmonth3
							.size() - 1));
					Integer itemstoadd = 0;
					Integer itemstoaddatend = 0;
					month = Integer.valueOf(data.getmonth().get(2));
					year = Integer.valueOf(data.getyear().get(2));

					String datum = String
							.format("%02d", firstday)
							+ "."
							+ String.format("%02d", Integer.valueOf(month))
							+ "." + year;
					String datumend = String.format("%02d", lastday) + "."
							+ String.format("%02d", Integer.valueOf(month))
							+ "." + year;
					itemstoadd = Constants.gettItemsToAddAtStart(datum);
					itemstoaddatend = Constants.gettItemsToAddAtEnd(datumend);

					for (int i = 0; i < itemstoadd; i++) {
						daysmonth3.add(0, "");
					}

					double size = daysmonth3.size();
					double d = Math.ceil(size / 7);

					if (d > 5) {
						itemstoaddatend = itemstoaddatend - 7;
					}

					for (int i = 0; i < itemstoaddatend; i++) {
						daysmonth3.add("");
					}

				}

				// The fourth grid uses month and year at index 3 and is padded like the first two.
				if (daysmonth4.size() > 0) {
					Integer firstday = Integer.valueOf(daysmonth4.get(0));
					Integer lastday = Integer.valueOf(daysmonth4.get(daysmonth4
							.size() - 1));
					Integer itemstoadd = 0;
					Integer itemstoaddatend = 0;
					month = Integer.valueOf(data.getmonth().get(3));
					year = Integer.valueOf(data.getyear().get(3));

					String datum = String
							.format("%02d", firstday)
							+ "."
							+ String.format("%02d", Integer.valueOf(month))
							+ "." + year;
					String datumend = String.format("%02d", lastday) + "."
							+ String.format("%02d", Integer.valueOf(month))
							+ "." + year;
					itemstoadd = Constants.gettItemsToAddAtStart(datum);
					itemstoaddatend = Constants.gettItemsToAddAtEnd(datumend);

					if (itemstoadd > 5 && lastday == 30) {
						itemstoaddatend = itemstoaddatend - 7;
					}

					for (int i = 0; i < itemstoadd; i++) {
						daysmonth4.add(0, "");
					}

					// drop one padding row when the month already spans more than five weeks
					double size = daysmonth4.size();
					double d = Math.ceil(size / 7);
					if (d > 5) {
						itemstoaddatend = itemstoaddatend - 7;
					}

					for (int i = 0; i < itemstoaddatend; i++) {
						daysmonth4.add("");
					}

				}

				// Both values are fetched with an empty argument and stored in the static fields
				// declared above.
				Hrf_gelb = Constants.getHrfGelb("");
				Hrf_rot = Constants.getHrfRot("");

				// The page count equals the number of months in the XML and is set before the
				// adapter is created and attached to the pager.
				MyFragmentPagerAdapter.PAGE_COUNT = data.getmonth().size();

				ViewPager pager = (ViewPager) findViewById(R.id.pager);
				FragmentManager fm = getSupportFragmentManager();
				MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(
						fm);
				pager.setAdapter(pagerAdapter);
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
