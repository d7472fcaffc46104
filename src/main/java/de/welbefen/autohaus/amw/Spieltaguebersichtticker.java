/*
 * Shows one round of matches for the league chosen in Constants.Tickerliga and lets the user open
 * a live ticker for a match. onCreate sets the header, adds the tab bar and starts GrabURL2 with
 * that league's feed. The task downloads the XML off the UI thread, then on the UI thread decodes
 * and parses it with SpieltagHandler, picks the current round from the clock and fills the list
 * with that round's matches. State passes through static fields: SpieltagHandler.data holds the
 * parsed feed, Constants.spieltag gets the round and Constants.eventid the tapped match. Leaving
 * the screen always starts a new activity and finishes this one.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Spieltaguebersichtticker extends ListActivity implements View.OnClickListener{
	
	/**
	 * Copied from Constants.Tickerliga when the activity object is built, so later changes to
	 * Constants do not affect onCreate; 1, 2 and 3 each choose a header text and a feed, and any
	 * other value sets no header text and starts no download.
	 */
	int Tickerliga = Constants.Tickerliga;
	String link;
	String team;
	FrameLayout liveticker, spieltage, tabelle;
	/**
	 * One feed per league; onCreate passes exactly one of these to grabURL2, matching Tickerliga
	 * 1, 2 or 3.
	 */
	static final String Bl_1_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md3a/onl1.xml";
	static final String Bl_2_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md3a/onl1.xml";
	static final String Bl_3_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl3/feed/s2014/md3a/onl1.xml";

	
	/**
	 * Shared between the activity and the task: created in onCreate before the download starts,
	 * shown in onPreExecute and dismissed in onPostExecute, so it must exist before grabURL2 is
	 * called.
	 */
	ProgressDialog Dialog;
	SpieltagGettersSetters data = Spieltag.data;
	String html;
	/**
	 * Parallel arrays filled in onPostExecute; entry k of each one belongs to the same match, in
	 * the order the feed lists them.
	 */
	String[] heim1, heimtore1, gast1, gasttore1, datum1;
	Button bar1, bar2, bar3;
	WebView webview;
	ListView list;
	String[] event1;
	static final String DPA_PATH = "file:///data/data/de.welbefen.autohaus.amw/dpa/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.spieltaguebersichtliste);
		// The list comes from the ListActivity layout; its adapter is only set once the download
		// has finished.
		list = this.getListView();
		// Header label, given the league name in the switch below.
		TextView text = (TextView) findViewById(R.id.monthNumberLabel);
		
		Dialog = new ProgressDialog(this);
		
		// Each known league sends its own event name through the Constants logging calls and
		// labels the header; the default case leaves the label as the layout defines it.
		switch (Tickerliga) {
		case 1:
			Constants.startflurry(Spieltaguebersichtticker.this);
			Constants.logflurry("LT-1.Liga_Auswahl");
			text.setText("Bundesliga");
			break;
		case 2:
			Constants.startflurry(Spieltaguebersichtticker.this);
			Constants.logflurry("LT-2.Liga_Auswahl");
			text.setText("2. Bundesliga");
			break;
		case 3:
			Constants.startflurry(Spieltaguebersichtticker.this);
			Constants.logflurry("LT-3.Liga_Auswahl");
			text.setText("3. Liga");
			break;
		default:
			break;
	}	

	// navbar auf layput hinzufügen
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Inflating with a null parent drops the tab bar root's layout attributes, so addView
		// gives it the container's default layout params.
		View view = LayoutInflater
				.from(getApplicationContext())
				.inflate(R.layout.tableiste, null);
		container.addView(view);	
		
		// The tab frames are looked up only after the bar is attached, since findViewById searches
		// the activity's current view tree.
		tabelle = (FrameLayout) findViewById(R.id.tabelle);
		spieltage = (FrameLayout) findViewById(R.id.spieltage);
		liveticker = (FrameLayout) findViewById(R.id.liveticker);

		tabelle.setOnClickListener(this);
		spieltage.setOnClickListener(this);
		liveticker.setOnClickListener(this);

		
		// Marks the ticker tab as the active one, because this screen belongs to the ticker
		// section.
		liveticker.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				// Each row view must carry a non-null tag, otherwise toString throws; its text
				// becomes the event id that the ticker screen reads from Constants.
				Constants.eventid = view.getTag().toString();

				startActivity(new Intent(Spieltaguebersichtticker.this,
						LiveTicker.class));
				// Finishing removes this list from the back stack, so it is rebuilt and reloaded
				// when the user comes back to it.
				finish();
				
				
			}
		});		
	

	
		
		// Separate ifs, not else-if; since Tickerliga holds a single value, at most one download
		// starts.
		if (Tickerliga == 1) {
			grabURL2(Bl_1_Spieltag);

		}
		if (Tickerliga == 2) {
			grabURL2(Bl_2_Spieltag);

		}
		if (Tickerliga == 3) {
			grabURL2(Bl_3_Spieltag);
		}	
	}
	
	public void grabURL2(String url) {
		// Builds a fresh task on each call, because an AsyncTask instance can be executed only
		// once.
		new GrabURL2().execute(url);
	}	
	
	@Override
	public void onBackPressed() {

		// Back goes to league selection explicitly and finishes this screen, instead of returning
		// to whatever activity lies below it.
		startActivity(new Intent(Spieltaguebersichtticker.this,
				Ligaauswahl.class));
		finish();
	}
		
		
		

	/**
	 * Downloads the feed in the background and builds the list on the UI thread. Content carries
	 * the response body and Error the failure message from doInBackground to onPostExecute; each
	 * task owns its own HTTP client.
	 */
	private class GrabURL2 extends AsyncTask<String, Void, Void> {

		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;		
		
				
	
				

		@Override
		protected void onPreExecute() {

			// The dialog stays up until onPostExecute; setCancelable(false) still applies after
			// show, so back cannot dismiss it while loading.
			Dialog.setMessage("Daten werden geladen...");
			Dialog.show();
			Dialog.setCancelable(false);

		}

		// Call after onPreExecute method
		protected Void doInBackground(String... urls) {
			

			// Runs off the UI thread, so no views are touched here; only urls[0] is used.
			try {
				
				// Create a new HttpClient GET request
				HttpGet httpget = new HttpGet(urls[0]);

				// Execute HTTP GET request
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a String and throws for a status of 300
				// or above, which lands in the ClientProtocolException branch.
				Content = Client.execute(httpget, responseHandler);			
				
			} catch (ClientProtocolException e) {
				// The message is kept for a toast in onPostExecute; Content stays null in this
				// case.
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			}						
			
			// Shutting down releases the connection after success and after either caught
			// exception; the client is not used again.
			Client.getConnectionManager().shutdown();
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground returns, so it may update views and set the
		 * list adapter.
		 */
		protected void onPostExecute(Void unused) {
			// NOTE: You can call UI Element here.

			// Close progress dialog
			Dialog.dismiss();
			// A failure shows its message and leaves the list without an adapter; nothing retries
			// the download.
			if (Error != null) {

				Toast.makeText(Spieltaguebersichtticker.this, Error,
						Toast.LENGTH_LONG).show();

			} else {
			try{
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					// Create the Handler to handle each of the XML tags.
					SpieltagHandler myXMLHandler = new SpieltagHandler();
					xmlR.setContentHandler(myXMLHandler);
					// Turns each char back into the byte it was decoded from under ISO-8859-1,
					// then decodes those bytes as UTF-8, so a multi-byte character such as an
					// umlaut, first seen as two chars, becomes one.
					Content= new String(Content.getBytes("8859_1"), "utf-8");
					//XML Content (The one which has to be parsed) parsing
					Log.d("Content", Content);
					// The decoded text is parsed through a StringReader, so the parser reads
					// chars, not bytes.
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr);
					is.setEncoding("utf-8");
					// The handler fills SpieltagHandler.data as elements arrive.
					saxP.parse(is,
							myXMLHandler);
				} catch (Exception e) {

					// Any setup, decode or parse failure is only printed; the code below still
					// reads SpieltagHandler.data as it stands.
					System.out.println(e);

				}
				// The parsed feed: parallel lists where index i describes one match, and
				// getround() gives that match's round as text.
				SpieltagGettersSetters data = SpieltagHandler.data;
				ArrayList<String> heim = new ArrayList<String>();
				ArrayList<String> heimtore= new ArrayList<String>();
				ArrayList<String> gast = new ArrayList<String>();
				ArrayList<String> gasttore = new ArrayList<String>();
				ArrayList<String> datum= new ArrayList<String>();
				ArrayList<String> event= new ArrayList<String>();
				
				// For each feed entry the current round is computed from the clock, and the entry
				// is kept only if its round equals that number.
				for (int i = 0; i < data.getround().size(); i++) {
					// Walks cutoffs in ascending order and the first one the current time is at or
					// before (compareTo <= 0) decides the round. For example, a time after the
					// first cutoff but at or before the second gives spieltag 2, and a time after
					// the last cutoff gives 34.
					if (Constants.Tickerliga == 1) {
						SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
						try {
							// Each cutoff string is parsed in the device's default time zone, so
							// the switch to the next round follows local time.
							if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 1;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 2;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 3;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 4;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 5;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("29.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 6;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("06.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 7;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("20.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 8;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("27.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 9;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("03.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 10;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 11;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("24.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 12;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 13;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 14;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 15;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("18.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 16;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 17;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 18;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("05.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 19;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("09.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 20;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("16.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 21;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 22;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 23;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 24;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 25;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 26;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("05.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 27;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("12.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 28;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("19.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 29;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("26.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 30;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("03.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 31;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 32;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("17.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 33;
							 } else {
								 Constants.spieltag = 34;
							 }
							} catch (ParseException e) {	
							// A parse failure is only printed and leaves Constants.spieltag at
							// whatever value it held before.
							e.printStackTrace();
						}						
					} else if (Constants.Tickerliga == 2) {
						try {
							if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("05.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 1;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("12.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 2;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("26.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 3;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 4;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("16.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 5;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 6;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("26.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 7;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("30.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 8;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("07.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 9;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("21.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 10;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("28.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 11;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("04.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 12;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("11.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 13;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 14;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 15;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("09.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 16;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 17;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("18.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 18;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("23.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 19;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 20;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("17.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 21;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("23.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 22;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 23;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("09.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 24;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("16.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 25;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("23.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 26;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("06.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 27;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("13.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 28;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("20.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 29;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("27.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 30;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("04.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 31;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("11.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 32;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("18.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 33;
							 } else {
								 Constants.spieltag = 34;
							 }
							} catch (ParseException e) {
							e.printStackTrace();
						}	
					}else if (Constants.Tickerliga == 3) {
						try {
							if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("28.07.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 1;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("04.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 2;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("07.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 3;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("11.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 4;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 5;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("28.08.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 6;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 7;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 8;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 9;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("21.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 10;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("25.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 11;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("29.09.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 12;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("06.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 13;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("20.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 14;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("27.10.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 15;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("03.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 16;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 17;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("24.11.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 18;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 19;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 20;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("14.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 21;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("21.12.2014 00:00:01")) <= 0) {
								 Constants.spieltag = 22;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("02.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 23;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("09.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 24;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("16.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 25;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.02.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 26;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("01.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 27;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("08.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 28;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("15.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 29;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("22.03.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 30;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("05.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 31;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("12.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 32;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("19.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 33;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("26.04.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 34;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("03.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 35;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("10.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 36;
							 } else if (new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("17.05.2015 00:00:01")) <= 0) {
								 Constants.spieltag = 37;
							 } else {
								 Constants.spieltag = 38;
							 }
							} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// contentEquals compares exact text: round "7" matches spieltag 7, but "07" or
					// " 7" would not. The getters below are read at the same index i, so each of
					// their lists must be at least as long as getround().
					if ((data.getround().get(i)).contentEquals(String.valueOf(Constants.spieltag)))
						{	
					heim.add(data.getteamhomeid().get(i));
					heimtore.add(data.getteamhomescore().get(i));
					gast.add(data.getteamawayid().get(i));
					gasttore.add(data.getteamawayscore().get(i));
					datum.add(data.getdate().get(i));
					event.add(data.geteventid().get(i));
						}					
				}	
				// toArray fills the array sized to match and returns it; the arrays are kept on
				// the activity.
				heim1 = new String[heim.size()];
				heim1 = heim.toArray(heim1);

				heimtore1 = new String[heimtore.size()];
				heimtore1 = heimtore.toArray(heimtore1);
				
				gast1 = new String[gast.size()];
				gast1 = gast.toArray(gast1);
				
				gasttore1 = new String[gasttore.size()];
				gasttore1 = gasttore.toArray(gasttore1);		
				
				datum1 = new String[datum.size()];
				datum1 = datum.toArray(datum1);				
			Context ctx = getApplicationContext();
			// Event ids go in as the last array, in the same order as the other columns, so row k
			// shows match k and its id.
			setListAdapter(new Spieltaguebersichttickeradapter(ctx,
					R.layout.spieltaguebersichtliste_item, heim1, heimtore1, gast1, gasttore1, 
					datum1, event.toArray(new String[event.size()]))); 
			}
		}
   }		
		
		/**
		 * Handles the three tab frames; each tab starts its screen and finishes this one, and
		 * clicks on other views do nothing.
		 */
		public void onClick(View v) {

			if (v.getId() == R.id.tabelle) {

			startActivity(new Intent(Spieltaguebersichtticker.this,
					Tabelle.class));
			finish();

			} else if (v.getId() == R.id.spieltage) {

			startActivity(new Intent(Spieltaguebersichtticker.this,
					Spieltag.class));
			finish();

			} else if (v.getId() == R.id.liveticker) {

			// The ticker tab leads back to league selection instead of reloading this list.
			startActivity(new Intent(Spieltaguebersichtticker.this,
					Ligaauswahl.class));
			finish();

			}

			}		
		
					
	}
