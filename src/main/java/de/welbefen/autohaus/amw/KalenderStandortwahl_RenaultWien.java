/*
 * Lets the user pick a workshop location for one of two callers, the appointment calendar or the
 * vehicle status screen, and sends them back there. The static flags Constants.terminkalender_stw
 * and Constants.statustw tell the two paths apart. The choice is written into
 * Constants.Terminstandort, with the old value saved in alterstandort. The calendar path first
 * checks the capacity file with GrabURL4. On success it clears the chosen appointment and loads
 * the service types on a worker thread through ladeServicearten, which rebuilds the static group
 * lists in Vector_ServiceTermin. Every failure restores the old location.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * Location choice of Mandant 20 (121800) for the Vector appointment calendar (terminkalender_stw,
 * back to Vector_TerminKalender) and the vehicle status (statustw, back to fahrzeugStatus), as in
 * KalenderStandortwahl_Suverkruep. The six buttons carry their location numbers as tags in the
 * layout standortwahl_renaultwien, as for Standortwahl_RenaultWien.
 */
public class KalenderStandortwahl_RenaultWien extends Activity implements View.OnClickListener {

	/**
	 * Holds Constants.Terminstandort from before the click. The error paths of GrabURL4 and
	 * meldung(..., false) write it back.
	 */
	int alterstandort;
	/**
	 * Set in onPostExecute before the worker thread starts, and read only by ladeServicearten on
	 * that thread.
	 */
	String servicelink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById below, because it sets the content view.
		// KalenderStandortwahl_Freier overrides it with its own layout and tags.
		knoepfe();

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView logo = (ImageView) findViewById(R.id.imageView1);
		logo.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView description = (TextView) findViewById(R.id.monthNumberLabel);
		description.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		description.setText("Bitte wählen Sie hier einen Standort aus.");

		// Only a location for the appointment or the status is picked here, so the current home
		// location is not shown.
		findViewById(R.id.button2).setVisibility(View.GONE);
	}

	/**
	 * Sets the layout and the location buttons.
	 */
	void knoepfe() {
		setContentView(R.layout.standortwahl_renaultwien);
		// These six IDs must exist in standortwahl_renaultwien. The location number is read from
		// each button's tag, not from its ID.
		int[] ids = {R.id.button, R.id.standortwahl_1, R.id.standortwahl_2, R.id.standortwahl_3, R.id.standortwahl_4, R.id.standortwahl_5};
		for (int id : ids) {
			Button b = (Button) findViewById(id);
			b.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			b.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// statustw set means the caller was the vehicle status screen. Otherwise the choice is for
		// the calendar and has to pass the capacity check.
		if (!Constants.statustw) {
			// Without a connection nothing changes.
			if (Constants.Internet(this, true)) {
				// Kept so the failure paths can put it back.
				alterstandort = Constants.Terminstandort;
				// The tag is converted via its string form, so tag "110" becomes 110.
				Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
				// Only the HTTP status of the capacity file is checked. GrabURL4.onPostExecute
				// decides what happens next.
				grabURL4("http://service.example/Daten/Vector/Werkstatt-Kapazitaeten/WK-" + Constants.Mandantnr + "-" + datenstandort() + ".xml");
			}
		} else {
			// Coming from the vehicle status, the new location is taken without a check.
			alterstandort = Constants.Terminstandort;
			Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));
			// The flag is cleared before leaving, so the next visit does not take this branch
			// again by mistake.
			Constants.statustw = false;
			startActivity(new Intent(this, fahrzeugStatus.class));
			finish();
		}
	}

	/**
	 * Standort 20 verwendet die Daten von Standort 18.
	 */
	String datenstandort() {
		// For example, Terminstandort 20 yields "18", so the data file names use location 18.
		// Every other number is returned unchanged.
		String standort = String.valueOf(Constants.Terminstandort);
		if (standort.contentEquals("20")) {
			standort = "18";
		}
		return standort;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Frees the drawables under container when the activity is destroyed.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}

	/**
	 * super is never called, so with neither flag set, Back does nothing.
	 */
	@Override
	public void onBackPressed() {
		// Back leaves only towards the screen that opened this one.
		if (Constants.terminkalender_stw) {
			Constants.terminkalender_stw = false;
			startActivity(new Intent(this, Vector_TerminKalender.class));
			finish();
		}
		if (Constants.statustw) {
			Constants.statustw = false;
			startActivity(new Intent(this, fahrzeugStatus.class));
			finish();
		}
	}

	public void grabURL4(String url) {
		new GrabURL4().execute(url);
	}

	/**
	 * The dialog cannot be cancelled, so OK is the only way out. With zurueck the calendar flag is
	 * cleared and the user returns to Vector_TerminKalender. Without it, the old location is
	 * restored and the user stays here.
	 */
	void meldung(String titel, String text, final boolean zurueck) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(titel);
		alertDialog.setCancelable(false);
		alertDialog.setMessage(text);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (zurueck) {
					Constants.terminkalender_stw = false;
					startActivity(new Intent(KalenderStandortwahl_RenaultWien.this, Vector_TerminKalender.class));
					finish();
				} else {
					Constants.Terminstandort = alterstandort;
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * Checks that capacity data exists for the chosen location; only the response code is read.
	 */
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
		/**
		 * Non-null means the request threw. It then holds the exception's text, and response stays
		 * null.
		 */
		private String Error = null;
		private String response = null;

		@Override
		protected Void doInBackground(String... urls) {
			try {
				Log.d("Url", urls[0]);
				HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
				conn.setDoInput(true);
				conn.connect();
				// The status code is kept as a string, for example "200". The body is never read.
				response = String.valueOf(conn.getResponseCode());
				conn.disconnect();
			} catch (Exception e) {
				Error = String.valueOf(e);
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			// A network exception restores the old location without showing any message.
			if (Error != null) {
				Constants.Terminstandort = alterstandort;
				return;
			}
			// Any status other than 200, such as 404, counts as "no capacity data".
			if (!response.contentEquals("200")) {
				Constants.Terminstandort = alterstandort;
				final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_RenaultWien.this).create();
				alertDialog.setTitle("Standort wechseln");
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						Constants.Terminstandort = alterstandort;
						// Sets the calendar flag, so Back from here still leads to
						// Vector_TerminKalender.
						Constants.terminkalender_stw = true;
					}
				});
				alertDialog.show();
				return;
			}
			// A chosen appointment belongs to the old location.
			Constants.Hrf_termin = "";
			// Only the calendar path loads service types. The status path does not need them.
			if (Constants.terminkalender_stw) {
				servicelink = "http://service.example/Daten/Vector/Service-Arten/SA-" + Constants.Mandantnr + "-" + datenstandort() + ".xml";
				// The service types are loaded off the UI thread; the dialogs come back through
				// runOnUiThread.
				new Thread(new Runnable() {
					public void run() {
						// The network and parsing run on this worker thread. runOnUiThread is
						// needed because the dialogs must be created on the UI thread.
						final boolean geladen = ladeServicearten();
						runOnUiThread(new Runnable() {
							public void run() {
								if (geladen) {
									meldung("Standort gewechselt.", "Sie haben den Standort für Ihren Service-Termin geändert.\nSie müssen nun neu auswählen, welche Service-Arbeiten an diesem Standort durchgeführt werden sollen.", true);
								} else {
									meldung("Service-Arbeiten festlegen", "Für diesen Standort liegen zur Zeit keine Service-Arten vor. Bitte versuchen Sie es später noch einmal.", false);
								}
							}
						});
					}
				}).start();
			}
			if (Constants.statustw) {
				Constants.statustw = false;
				startActivity(new Intent(KalenderStandortwahl_RenaultWien.this, fahrzeugStatus.class));
				finish();
			}
		}
	}

	/**
	 * Loads SA-<Mandantnr>-<Standort>.xml into Vector_ServiceTermin.data and rebuilds the groups
	 * (Sectionlist/Sectioncode) and the services of each group (Rows_Section0..19 with their codes).
	 * False if the file is not there.
	 */
	@SuppressWarnings("unchecked")
	boolean ladeServicearten() {
		// Collects the whole response body as one string before parsing.
		String Content = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(servicelink).openConnection();
			conn.setDoInput(true);
			conn.connect();
			// A missing file (non-200) returns false without reading the body, and the caller then
			// shows the "no service types" message.
			if (conn.getResponseCode() != 200) {
				conn.disconnect();
				return false;
			}
			InputStream in = null;
			try {
				in = new BufferedInputStream(conn.getInputStream());
				// ISO-8859-1 maps each byte to exactly one char, so the original bytes can be
				// recovered further down.
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "8859_1"));
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// readLine drops the line breaks, so the lines are joined directly with no
					// separator.
					Content = Content + line;
				}
			} finally {
				if (in != null) {
					in.close();
				}
				conn.disconnect();
			}
			SAXParser saxP = SAXParserFactory.newInstance().newSAXParser();
			Vector_ServiceArtenHandler myXMLHandler = new Vector_ServiceArtenHandler();
			// Same re-decoding as the sibling screens: the body was read as ISO-8859-1.
			Content = new String(Content.getBytes("8859_1"), "utf-8");
			InputSource is = new InputSource(new StringReader(Content));
			is.setEncoding("utf-8");
			// The parsed result ends up in the static Vector_ServiceArtenHandler.data, which is
			// read below.
			saxP.parse(is, myXMLHandler);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		Vector_ServiceTermin.data = Vector_ServiceArtenHandler.data;
		// There are always 20 lists for rows and for codes. Unused groups keep empty lists instead
		// of null.
		ArrayList<String>[] rows = new ArrayList[20];
		ArrayList<String>[] codes = new ArrayList[20];
		for (int i = 0; i < 20; i++) {
			rows[i] = new ArrayList<String>();
			codes[i] = new ArrayList<String>();
		}
		Vector_ServiceTermin.Sectionlist = new ArrayList<String>();
		Vector_ServiceTermin.Sectioncode = new ArrayList<String>();
		// Gruppen ohne Doppelte sammeln
		for (int x = 0; x < Vector_ServiceTermin.data.getVector_groupCode().size(); x++) {
			if (!Vector_ServiceTermin.Sectionlist.contains(Vector_ServiceTermin.data.getVector_groupDescription().get(x))) {
				Vector_ServiceTermin.Sectionlist.add(Vector_ServiceTermin.data.getVector_groupDescription().get(x));
				Vector_ServiceTermin.Sectioncode.add(Vector_ServiceTermin.data.getVector_groupCode().get(x));
			}
		}
		// Service-Arten den Gruppen zuordnen; only groups 0 to 19 have lists.
		for (int x = 0; x < Vector_ServiceTermin.Sectionlist.size() && x < 20; x++) {
			for (int z = 0; z < Vector_ServiceTermin.data.getVector_groupDescription().size(); z++) {
				if (Vector_ServiceTermin.data.getVector_groupDescription().get(z).contentEquals(Vector_ServiceTermin.Sectionlist.get(x))) {
					rows[x].add(Vector_ServiceTermin.data.getVector_serviceDescription().get(z));
					codes[x].add(Vector_ServiceTermin.data.getVector_serviceCode().get(z));
				}
			}
		}
		// Replaces all 20 static section lists, so no list left over from the previous location
		// survives.
		Vector_ServiceTermin.Rows_Section0 = rows[0];
		Vector_ServiceTermin.Rows_Section1 = rows[1];
		Vector_ServiceTermin.Rows_Section2 = rows[2];
		Vector_ServiceTermin.Rows_Section3 = rows[3];
		Vector_ServiceTermin.Rows_Section4 = rows[4];
		Vector_ServiceTermin.Rows_Section5 = rows[5];
		Vector_ServiceTermin.Rows_Section6 = rows[6];
		Vector_ServiceTermin.Rows_Section7 = rows[7];
		Vector_ServiceTermin.Rows_Section8 = rows[8];
		Vector_ServiceTermin.Rows_Section9 = rows[9];
		Vector_ServiceTermin.Rows_Section10 = rows[10];
		Vector_ServiceTermin.Rows_Section11 = rows[11];
		Vector_ServiceTermin.Rows_Section12 = rows[12];
		Vector_ServiceTermin.Rows_Section13 = rows[13];
		Vector_ServiceTermin.Rows_Section14 = rows[14];
		Vector_ServiceTermin.Rows_Section15 = rows[15];
		Vector_ServiceTermin.Rows_Section16 = rows[16];
		Vector_ServiceTermin.Rows_Section17 = rows[17];
		Vector_ServiceTermin.Rows_Section18 = rows[18];
		Vector_ServiceTermin.Rows_Section19 = rows[19];
		Vector_ServiceTermin.Rows_Section0_Code = codes[0];
		Vector_ServiceTermin.Rows_Section1_Code = codes[1];
		Vector_ServiceTermin.Rows_Section2_Code = codes[2];
		Vector_ServiceTermin.Rows_Section3_Code = codes[3];
		Vector_ServiceTermin.Rows_Section4_Code = codes[4];
		Vector_ServiceTermin.Rows_Section5_Code = codes[5];
		Vector_ServiceTermin.Rows_Section6_Code = codes[6];
		Vector_ServiceTermin.Rows_Section7_Code = codes[7];
		Vector_ServiceTermin.Rows_Section8_Code = codes[8];
		Vector_ServiceTermin.Rows_Section9_Code = codes[9];
		Vector_ServiceTermin.Rows_Section10_Code = codes[10];
		Vector_ServiceTermin.Rows_Section11_Code = codes[11];
		Vector_ServiceTermin.Rows_Section12_Code = codes[12];
		Vector_ServiceTermin.Rows_Section13_Code = codes[13];
		Vector_ServiceTermin.Rows_Section14_Code = codes[14];
		Vector_ServiceTermin.Rows_Section15_Code = codes[15];
		Vector_ServiceTermin.Rows_Section16_Code = codes[16];
		Vector_ServiceTermin.Rows_Section17_Code = codes[17];
		Vector_ServiceTermin.Rows_Section18_Code = codes[18];
		Vector_ServiceTermin.Rows_Section19_Code = codes[19];
		// True once the data, the groups and all 40 lists have been replaced.
		return true;
	}
}
