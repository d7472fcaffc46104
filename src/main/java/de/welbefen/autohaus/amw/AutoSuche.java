/*
 * Runs the vehicle-search screen: the user steps a maximum price and mileage with buttons, picks a
 * brand and model in other activities, and starts a search on the server. Filter values live in
 * static fields of Constants, which carry them across activities and are restored in onCreate.
 * Brand and model names come from the local SQLite tables AHMarken and AHModelle, which GrabURL
 * empties and refills from the server's brand/model XML for the dealer. GrabURL1 posts the
 * filters, parses the result XML, maps ids to names through getMarke and getModell, and hands
 * parallel arrays to Ergebnisse via Constants. Names resolve only after GrabURL has filled the
 * tables; before that both lookups return "".
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AutoSuche extends Activity implements View.OnClickListener {
	Button startsearch, search;
	Button pprice, pkm, mprice, mkm, brand, modell;
	TextView Preis, Km;
	private String mwst, ergebnis;
	/**
	 * Set from the static Autoscout_Tree_Handler.data after GrabURL parses the brand/model tree;
	 * its nested lists feed the table inserts.
	 */
	static Autoscout_Tree_Getters data;
	/**
	 * Set from the static As24lHandler.data after GrabURL1 parses a search response; its lists are
	 * rewritten in place before being copied into the arrays below.
	 */
	static As24GettersSetter data1;
	/**
	 * Filled in GrabURL1.onPostExecute, each copied from one list of data1, and published through
	 * Constants.Search_* when the search has hits.
	 */
	String[] Marke, Modell, bilder, preis, ID, url, kilometer, bild, init_reg;
	public static final String USER_DB_NAME = "Daten";
	SQLiteDatabase userDB;
	/**
	 * Read only by the brand button, where it or a false standortwahlsuche lets the user open the
	 * brand list.
	 */
	boolean Fertig = false;
	boolean gefunden = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autosuche);
		pprice = (Button) findViewById(R.id.button2);
		mprice = (Button) findViewById(R.id.standortwahl_5);
		pkm = (Button) findViewById(R.id.standortwahl_7);
		mkm = (Button) findViewById(R.id.standortwahl_6);
		Preis = (TextView) findViewById(R.id.TextView04);
		Km = (TextView) findViewById(R.id.TextView05);
		brand = (Button) findViewById(R.id.button1);
		modell = (Button) findViewById(R.id.infotainment6);
		startsearch = (Button) findViewById(R.id.startsearch);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Farbwelt is a string parsed with Integer.valueOf, so a non-numeric value throws here and
		// the screen does not open.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		startsearch.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView bild = (ImageView) findViewById(R.id.imageView1);
		bild.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

		TextView numb = (TextView) findViewById(R.id.monthNumberLabel);
		numb.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

		Constants.startflurry(this);
		Constants.logflurry("FahrzeugSuchparameter");

		if (Constants.bereich == 5) {
			TextView tv = (TextView) findViewById(R.id.monthNumberLabel);
			tv.setText("Geben Sie hier bitte Ihre Such-Parameter an.");

		}

		pprice.setOnClickListener(this);
		mprice.setOnClickListener(this);
		pkm.setOnClickListener(this);
		mkm.setOnClickListener(this);
		brand.setOnClickListener(this);
		modell.setOnClickListener(this);
		startsearch.setOnClickListener(this);

		// Constants.Preis is stored without the " €" suffix, so a restored value shows as e.g.
		// "5000"; onClick still parses it because replace finds nothing to strip.
		if (Constants.Preis != "") {

			Preis.setText(Constants.Preis);
		}

		if (Constants.Km != "") {

			Km.setText(Constants.Km);
		}

		// Brand and model are stored as numbers and shown as names via the local tables, so they
		// display as "" until GrabURL has filled them.
		if (Constants.markenummer != "") {
			brand.setText(getMarke(Constants.markenummer));
		}

		if (Constants.modellnummer != "") {
			modell.setText(getModell(Constants.modellnummer));
		}

		/*Eingaben zurücksetzen nach Standortwahl*/
		if (Constants.standortwahlsuche == true || Constants.suche == true) {
			// After a location choice or a back press every filter is reset and the dealer's
			// brands and models are reloaded. Preis and Km become "0" here, while the shown text
			// is "beliebig".
			brand.setText("Hersteller festlegen");
			Constants.markenummer = "";
			Constants.marke = "";
			modell.setText("Modell festlegen");
			Constants.modellnummer = "";
			Preis.setText("beliebig");
			Constants.Preis = "0";
			Km.setText("beliebig");
			Constants.Km = "0";
			Constants.checked = "false";

			grabURL("http://webportal.example/Api/as24-api/index.php");
			// The flags are cleared right after the download is started, not when it finishes, so
			// a later return from the brand or model list restores the chosen values instead of
			// resetting them.
			Constants.standortwahlsuche = false;
			Constants.suche = false;
		}

	}

	public void onClick(View v) {
		if (v.getId() == R.id.button2) {
			int now = 0;
			if (!Preis.getText().equals("beliebig")) {
				now = Integer.parseInt(Preis.getText().toString()
						.replace(" €", ""));
			}
			// Price steps grow with the amount: "beliebig" (0) goes to 500, 2500 to 3000, 3000 to
			// 4000, 10000 to 12500, 20000 to 25000, 30000 to 40000, 50000 to 75000, 75000 to
			// 100000; at 100000 no branch matches and the value stays.
			if (now >= 0 && now < 3000) {
				Preis.setText(String.valueOf((now + 500)) + " €");
			} else if (now >= 3000 && now < 10000) {
				Preis.setText(String.valueOf((now + 1000)) + " €");
			} else if (now >= 10000 && now < 20000) {
				Preis.setText(String.valueOf((now + 2500)) + " €");
			} else if (now >= 20000 && now < 30000) {
				Preis.setText(String.valueOf((now + 5000)) + " €");
			} else if (now >= 30000 && now < 50000) {
				Preis.setText(String.valueOf((now + 10000)) + " €");
			} else if (now >= 50000 && now < 100000) {
				Preis.setText(String.valueOf((now + 25000)) + " €");
			}
		} else if (v.getId() == R.id.standortwahl_5) {
			int now = 0;
			if (!Preis.getText().equals("beliebig")) {
				now = Integer.parseInt(Preis.getText().toString()
						.replace(" €", ""));
			}
			// Mirrors the increment steps so each step can be undone, e.g. 100000 to 75000, 20000
			// to 17500, 3000 to 2500; 500 goes back to "beliebig", and 0 (shown as "beliebig" or a
			// restored "0") is left unchanged.
			if (now <= 100000 && now > 50000) {
				Preis.setText(String.valueOf((now - 25000)) + " €");
			} else if (now <= 50000 && now > 30000) {
				Preis.setText(String.valueOf((now - 10000)) + " €");
			} else if (now <= 30000 && now > 20000) {
				Preis.setText(String.valueOf((now - 5000)) + " €");
			} else if (now <= 20000 && now > 10000) {
				Preis.setText(String.valueOf((now - 2500)) + " €");
			} else if (now <= 10000 && now > 3000) {
				Preis.setText(String.valueOf((now - 1000)) + " €");
			} else if (now <= 3000 && now > 500) {
				Preis.setText(String.valueOf((now - 500)) + " €");
			} else if (now == 500) {
				Preis.setText("beliebig");
			}
		} else if (v.getId() == R.id.standortwahl_7) {
			int now = 0;
			if (!Km.getText().equals("beliebig")) {
				now = Integer.parseInt(Km.getText().toString().replace(" km", ""));
			}
			// Mileage goes from "beliebig" to 5000 and 10000, then in 10000 steps up to 100000,
			// then in 25000 steps up to 200000, where it stops.
			if (now == 0) {
				Km.setText(String.valueOf((now + 5000)) + " km");
			} else if (now == 5000 && now < 10000) {
				Km.setText(String.valueOf((now + 5000)) + " km");
			} else if (now >= 10000 && now < 100000) {
				Km.setText(String.valueOf((now + 10000)) + " km");
			} else if (now >= 100000 && now < 200000) {
				Km.setText(String.valueOf((now + 25000)) + " km");
			}
		} else if (v.getId() == R.id.standortwahl_6) {
			int now = 0;
			if (!Km.getText().equals("beliebig")) {

				now = Integer.parseInt(Km.getText().toString().replace(" km", ""));
			}
			// Reverse of the increment: 200000 to 175000 … 100000, then 90000 … 10000, then 5000,
			// and 5000 becomes "beliebig".
			if (now <= 200000 && now > 100000) {
				Km.setText(String.valueOf((now - 25000)) + " km");
			} else if (now <= 100000 && now > 10000) {
				Km.setText(String.valueOf((now - 10000)) + " km");
			} else if (now <= 10000 && now > 5000) {
				Km.setText(String.valueOf((now - 5000)) + " km");
			} else if (now == 5000) {
				Km.setText("beliebig");
			}
		} else if (v.getId() == R.id.button1) {
			// Current price and mileage are saved to Constants before finish(), so onCreate can
			// show them again when the user comes back from the brand list; the model is cleared
			// because it belongs to the old brand.
			if (Fertig == true || Constants.standortwahlsuche == false) {
				/* Übergabe der Daten für Brand/Modell */
				Constants.Km = Km.getText().toString().replace(" km", "");
				Constants.Preis = Preis.getText().toString().replace(" €", "");
				modell.setText("Modell festlegen");
				Constants.modellnummer = "";
				Constants.Markenartid = 6;
				Intent i = new Intent(AutoSuche.this, Herstellerliste.class);
				startActivity(i);
				finish();

			}
		} else if (v.getId() == R.id.infotainment6) {
			// The model list opens only once a brand number is set, and the brand name is stored
			// for that list to use.
			if (Constants.markenummer != "") {
				Constants.marke = getMarke(Constants.markenummer);
				Constants.Km = Km.getText().toString().replace(" km", "");
				Constants.Preis = Preis.getText().toString().replace(" €", "");
				Constants.Modellliste = 2;
				Intent i = new Intent(AutoSuche.this, Modellliste.class);
				startActivity(i);
				finish();

			}
		} else if (v.getId() == R.id.startsearch) {
			// A "beliebig" field is stored unchanged because no suffix is present, and GrabURL1
			// then leaves that filter out of the request.
			Constants.Preis = Preis.getText().toString().replace(" €", "");
			Constants.Km = Km.getText().toString().replace(" km", "");
			grabURL1("http://webportal.example/Api/as24-api/suche.php");

		}

	}

	/**
	 * Opens or creates the private database "Daten" in userDB; if that throws, userDB keeps its
	 * previous handle, which is closed here when non-null before the error is logged.
	 */
	private void erstelleDatenbank() {

		try {

			userDB = openOrCreateDatabase(USER_DB_NAME, MODE_PRIVATE, null);

		} catch (Exception e) {
			if (userDB != null) {
				userDB.close();
			}
			Log.d("Datenbank", e.getMessage().toString());

		}
	}

	/**
	 * Opens the database, looks up the brand name for a number and closes it again on every call;
	 * any query error is swallowed, so the result is then "". GrabURL1 calls this once per search
	 * hit.
	 */
	public String getMarke(String brandid) {
		erstelleDatenbank();
		Log.d("getMarke()", brandid);
		String brand = "";
		try {

			String sql = "SELECT Marke FROM AHMarken where Nummer=?";
			Cursor c = userDB.rawQuery(sql, new String[] { brandid });
			// On an unknown number the cursor is empty and brand stays "".
			if (c.moveToFirst())
				brand = c.getString(0);

			c.close();
		} catch (Exception e) {

		}
		userDB.close();
		return brand;
	}

	/**
	 * Same lookup for model names against AHModelle; here the close sits inside the try, so an
	 * exception from the query skips it and the method returns "".
	 */
	public String getModell(String modellid) {
		String model = "";

		try {
			erstelleDatenbank();

			Log.d("getModell()", modellid);
			String sql = "SELECT Modell FROM AHModelle where Nummer=?";

			Cursor c = userDB.rawQuery(sql, new String[] { modellid });
			// On an unknown number the cursor is empty and the method returns "".
			if (c.moveToFirst())
				model = c.getString(0);

			c.close();
			userDB.close();
		} catch (Exception e) {

		}
		return model;

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Clears all filters to "" and sets suche so that the next onCreate of this screen resets them
	 * again and reloads brands and models, then returns to Verkauf.
	 */
	public void onBackPressed() {
		brand.setText("Hersteller festlegen");
		Constants.markenummer = "";
		Constants.marke = "";
		modell.setText("Modell festlegen");
		Constants.modellnummer = "";
		Preis.setText("beliebig");
		Constants.Preis = "";
		Km.setText("beliebig");
		Constants.Km = "";
		Constants.suche = true;
		Constants.standortwahlsuche = false;

		Intent i = new Intent(AutoSuche.this, Verkauf.class);
		startActivity(i);
		finish();
	}

	public void grabURL(String url) {

		// A new task object is created per call because an AsyncTask instance can be executed only
		// once.
		new GrabURL().execute(url);
	}

	/**
	 * Loads the dealer's brand/model list: onPreExecute shows a progress dialog, doInBackground
	 * posts the dealer id and collects the reply, and onPostExecute parses the XML and rewrites
	 * both tables.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {

		private HttpURLConnection connection;
		private URL myurl;
		private String Content = "";
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(AutoSuche.this);

		protected void onPreExecute() {
			this.Dialog.setMessage("Marken und Modelle werden geladen...");
			this.Dialog.show();

		}

		/**
		 * Runs in place of onPostExecute after doInBackground calls cancel, closing the dialog and
		 * showing the stored exception message.
		 */
		protected void onCancelled() {
			this.Dialog.dismiss();
			Toast.makeText(AutoSuche.this, Error, Toast.LENGTH_LONG).show();
		}

		protected Void doInBackground(String... urls) {
			try {
				// URLEncoder output is plain ASCII, so the character count used for Content-Length
				// equals the UTF-8 byte count written below.
				String parameters = "dealer_id=" + URLEncoder.encode(Constants.dealerid, "UTF-8");

				myurl = new URL(urls[0]);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoInput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Content-Length", String.valueOf(parameters.length()));
				OutputStream os = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(parameters);
				writer.flush();
				writer.close();
				os.close();
				connection.connect();
				InputStream in = new BufferedInputStream(connection.getInputStream());

				if (in != null) {

					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
					String line;

					// Lines are joined without separators; for XML this only drops whitespace
					// between tags.
					while ((line = bufferedReader.readLine()) != null)
					Content += line;
					in.close();
					Log.d("MEIN AUTOHAUS LOG", "Content" + Content);

				}

			} catch (Exception e) {
				this.Error = e.getMessage();
				// Cancelling routes the error to onCancelled, so the parse step is not reached
				// after a failed request.
				cancel(true);
			}

			return null;
		}

		protected void onPostExecute(Void unused) {

			this.Dialog.dismiss();

			if (this.Error != null) {

				Toast.makeText(AutoSuche.this, Error, Toast.LENGTH_LONG).show();
			}

			else {

				/* Parsen: */

				try {

					
					//parsing der xml datei
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					// External general and parameter entities are switched off, so the parser does
					// not fetch files or URLs named inside the server's reply.
					saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
					saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					// The handler leaves its result in its static data field, which is read below
					// after the parse returns.
					Autoscout_Tree_Handler myXMLHandler=new Autoscout_Tree_Handler();
					xmlR.setContentHandler(myXMLHandler);
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr);
					is.setEncoding("utf-8");
					saxP.parse(is,myXMLHandler);
					

				}

				catch (Exception ex) {

					// A parse error is printed and the stored brands and models are kept.
					System.out.println(ex);
					return;
				}

				//speichert erhaltene xml daten von autoscout in variable data
				data = Autoscout_Tree_Handler.data;
				
				//bereitet Datenbank vor
				erstelleDatenbank();
				
				//löscht inhalt von DB tabelle AHMarken
				userDB.execSQL("Delete from AHMarken where 1=1");
				//löscht inhalt von DB tabelle AHModelle
				userDB.execSQL("Delete from AHModelle where 1=1");
				
				//Füllt DB mit daten
				for (int i = 0; i < data.getAS24_models().size(); i++) {

					// For each entry, element 0 holds the brand name and element 1 its number;
					// both tables were emptied just before, so after the loop they hold only the
					// latest reply.
					userDB.execSQL("insert into AHMarken (Marke,Nummer)" + "values "
					+ "(?,?);", new Object[] {
					data.getAS24_models().get(i).get(0).get(0).get(0).toString(),
					data.getAS24_models().get(i).get(1).get(0).get(0).toString() });

					// Element 3 is a flag; when it reads "false" the brand gets no model rows.
					// Otherwise each row of element 4 supplies a model name at 0 and number at 1,
					// stored with the brand name, not its number.
					if (data.getAS24_models().get(i).get(3).get(0).get(0)
							.toString().contentEquals("false") == false) {
						for (int j = 0; j < data.getAS24_models().get(i).get(4).size(); j++) {
							userDB.execSQL("insert into  AHModelle (Modell,Nummer,Marke) values " + "(?,?,?);",
									new Object[] {
									data.getAS24_models().get(i).get(4).get(j).get(0).toString(),
									data.getAS24_models().get(i).get(4).get(j).get(1).toString(),
									data.getAS24_models().get(i).get(0).get(0).get(0).toString() });

						}

					}

				}
				//Datenbank wird geschlossen
				userDB.close();

			}

		}

	}// Ende GrabUrl

	/**
	 * Starts a fresh search task; like grabURL, it needs a new task per call.
	 */
	public void grabURL1(String url) {

		new GrabURL1().execute(url);

	}

	/**
	 * Runs the vehicle search with the same request, cancel and parse flow as GrabURL, but sends
	 * the chosen filters and turns the reply into result arrays.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {

		private HttpURLConnection connection;
		private URL myurl;
		private String Content = "";
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(AutoSuche.this);

		protected void onPreExecute() {

			this.Dialog.setMessage("Ergebnisse werden geladen...");
			this.Dialog.show();
		}

		protected void onCancelled() {
			this.Dialog.dismiss();
			Toast.makeText(AutoSuche.this, Error, Toast.LENGTH_LONG).show();
		}

		protected Void doInBackground(String... urls) {
			try {
				String parameters = "dealer_id=" + URLEncoder.encode(Constants.dealerid, "UTF-8");
				// Optional filters are appended only when set, e.g.
				// dealer_id=D&brand_id=12&price_to=5000 when no model is chosen and mileage is
				// "beliebig".
				if (Constants.markenummer.length() != 0) {
					parameters += "&brand_id=" + URLEncoder.encode(Constants.markenummer, "UTF-8");

				}
				if (Constants.modellnummer.length() != 0) {
					parameters += "&model_id=" + URLEncoder.encode(Constants.modellnummer, "UTF-8");

				}
				if (Constants.Preis.contentEquals("beliebig") == false) {
					parameters += "&price_to=" + URLEncoder.encode(Constants.Preis, "UTF-8");

				}
				if (Constants.Km.contentEquals("beliebig") == false) {
					parameters += "&mileage_to=" + URLEncoder.encode(Constants.Km, "UTF-8");

				}
				myurl = new URL(urls[0]);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoInput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Content-Length", String.valueOf(parameters.length()));
				OutputStream os = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(parameters);
				writer.flush();
				writer.close();
				os.close();
				connection.connect();
				InputStream in = new BufferedInputStream(connection.getInputStream());

				if (in != null) {

					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
					String line;

					while ((line = bufferedReader.readLine()) != null)
						Content += line;
					in.close();

				}

			} catch (Exception e) {
				this.Error = e.getMessage();
				cancel(true);
			}

			return null;
		}

		protected void onPostExecute(Void unused) {

			this.Dialog.dismiss();

			if (this.Error != null) {

				Toast.makeText(AutoSuche.this, Error, Toast.LENGTH_LONG).show();
			} else {

				/* Parsen: */

				try {

					
					//parsing der xml Daten vom autoscout über http
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
					saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					As24lHandler myXMLHandler=new As24lHandler();
					xmlR.setContentHandler(myXMLHandler);
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr);
					is.setEncoding("utf-8");
					saxP.parse(is,myXMLHandler);
					

				}

				catch (Exception ex) {

					// A parse error is printed and no results are shown.
					System.out.println(ex);
					return;
				}

				//hole geparste daten aus der geparsten xml
				data1 = As24lHandler.data;
				
				//wandelt die von Autoscout gelieferte markenID in die dazugehörige Marke um
				for (int i = 0; i < data1.getbrand_id().size(); i++) {
					// Each id is replaced in place by its name; an id missing from AHMarken
					// becomes "". Every lookup opens and closes the database on the UI thread.
					data1.getbrand_id().set(i,getMarke(data1.getbrand_id().get(i)));

				}
				
				//wandelt die von Autoscout gelieferte modellID in das dazugehörige Modell um
				for (int i = 0; i < data1.getmodel_id().size(); i++) {
					data1.getmodel_id().set(i,getModell(data1.getmodel_id().get(i)));

				}
				
				//ANhang der Bildadresse wenn ein Bild existiert
				for (int i = 0; i < data1.getpicture().size(); i++) {
					// Only non-empty picture names get the image base URL prepended, so an empty
					// entry still means the vehicle has no picture.
					if(!data1.getpicture().get(i).contentEquals("")){
					data1.getpicture().set(i,"http://pic.autoscout24.net/images-small/"+ data1.getpicture().get(i));}
				}
				
				//legt alle relevanten Daten in Stringarrays ab
				Marke = new String[data1.getbrand_id().size()];
				// toArray fills and returns the pre-sized array when it fits, so each array has
				// exactly the list's length.
				Marke = (String[]) data1.getbrand_id().toArray(Marke);

				Modell = new String[data1.getmodel_id().size()];
				Modell = (String[]) data1.getmodel_id().toArray(Modell);

				bild = new String[data1.getpicture().size()];
				bild = (String[]) data1.getpicture().toArray(bild);

				kilometer = new String[data1.getmileage().size()];
				kilometer = (String[]) data1.getmileage().toArray(kilometer);

				ID = new String[data1.getvehicle_id().size()];
				ID = (String[]) data1.getvehicle_id().toArray(ID);
				preis = new String[data1.getprice().size()];
				preis = (String[]) data1.getprice().toArray(preis);
				
				init_reg = new String[data1.getinit_reg().size()];
				init_reg = (String[]) data1.getinit_reg().toArray(init_reg);
				
				url = new String[data1.geturl().size()];
				url = (String[]) data1.geturl().toArray(url);

				// The result count comes from the parsed reply as text; a non-numeric value makes
				// valueOf throw here.
				int ergebnisse = Integer.valueOf(data1.getresults()
						.toString());
					//-- gibt AlterDialog mit "keine Ergebnisse" nachricht aus, wenn 0 ergebnisse gefunden
				if (ergebnisse == 0) {
					// With zero hits the user stays on this screen with the filters unchanged and
					// only a modal notice is shown.
					AlertDialog alertDialog = new AlertDialog.Builder(
							AutoSuche.this).create();

					alertDialog.setTitle("Keine Fahrzeuge gefunden.");	
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("Leider konnten keine Fahrzeuge mit\ndiesen Such-Parametern gefunden\nwerden.");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
								}
							});
					

					alertDialog.show();
				} else {
					
					//Legt Fahrzeugerbnisse in die einzelnen Stringarrays um im Constant Background abzulegen
					Constants.Search_marke = Marke;
					Constants.Search_url = url;
					Constants.Search_modell = Modell;
					Constants.Search_km = kilometer;
					Constants.Search_preis = preis;
					Constants.Search_pic = bild;
					Constants.Search_ids = ID;
					Constants.Search_init_reg = init_reg;

					
					//Geht auf volgende Activity
					Intent i = new Intent(AutoSuche.this, Ergebnisse.class);
					startActivity(i);
					finish();
				}
			}

		}
	}

}
