/*
 * Shows a picture gallery one page at a time in a WebView, with back and forward buttons that wrap
 * around and a tab bar that switches to other screens. onCreate starts GrabURL on an index XML,
 * whose result lists entry references, and one GrabURL1 download is started per entry. Each
 * finished entry adds its large image, caption and formatted date to static lists, and the shared
 * counters news and newsmenge decide when the last entry has arrived. Then the entries are sorted
 * newest first and turned into HTML pages in Htmltext, and the first page is shown with a "1 / n"
 * counter that onClick keeps up to date.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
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

public class GridGirls extends Activity implements
		View.OnClickListener {
	WebView webview;
	Context ctx;
	Button back, forward;
	TextView anzeige;
	/**
	 * Htmltext holds one ready HTML page per picture, in display order; it stays null until the
	 * last entry download has been handled, which the buttons check before indexing it.
	 */
	String[] title, text, date, bild, caption1, Htmltext;
	private ProgressDialog Dialog;
	StringBuilder sb;
	/**
	 * Filled in step by GrabURL1, so index i of imagelarge, caption and date1 describes the same
	 * picture; onCreate replaces them with new lists each time the screen is created.
	 */
	static ArrayList<String> mediareference, head, body, image, caption,
			imagelarge, date1;
	static AktuellesGettersSetters data;
	static Aktuelles2GettersSetters data1;
	public String link, sql;
	InputStream xmlStream;
	/**
	 * aktuellesbild is the 1-based number of the page on screen, so Htmltext[aktuellesbild - 1] is
	 * what shows; newsmenge is the number of entries still expected and news the number loaded so
	 * far.
	 */
	int aktuellesbild, newsmenge, news;
	FrameLayout tabbar_rennen, tabbar_ergebnisse, tabbar_news, tabbar_teams,
			tabbar_statistik;
	Intent intent;
	/**
	 * Date parts of the latest handled entry, reassembled into the dd.MM.yyyy, HH:mm string stored
	 * in date1.
	 */
	public String jahr = "", monat = "", tag = "", stunde = "", minute = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bilder);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.raceb13);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

		// Both bars go into the same RelativeLayout; titel is only looked up after the info bar
		// has been added.
		View view = inflater.inflate(R.layout.tabbar, null);
		container.addView(view);
		view = inflater.inflate(R.layout.infoleiste, null);
		container.addView(view);
		TextView titel = (TextView) findViewById(R.id.titel);
		titel.setText("Grid Girls");

		anzeige = (TextView) findViewById(R.id.anzeige);
		back = (Button) findViewById(R.id.back);
		forward = (Button) findViewById(R.id.forward);

		back.setOnClickListener(this);
		forward.setOnClickListener(this);

		mediareference = new ArrayList<String>();
		head = new ArrayList<String>();
		body = new ArrayList<String>();
		image = new ArrayList<String>();
		caption = new ArrayList<String>();
		imagelarge = new ArrayList<String>();
		date1 = new ArrayList<String>();

		tabbar_rennen = (FrameLayout) findViewById(R.id.tabbar_rennen);
		tabbar_ergebnisse = (FrameLayout) findViewById(R.id.tabbar_ergebnisse);
		tabbar_news = (FrameLayout) findViewById(R.id.tabbar_news);
		tabbar_teams = (FrameLayout) findViewById(R.id.tabbar_teams);
		tabbar_statistik = (FrameLayout) findViewById(R.id.tabbar_statistik);

		tabbar_rennen.setOnClickListener(this);
		tabbar_ergebnisse.setOnClickListener(this);
		tabbar_news.setOnClickListener(this);
		tabbar_teams.setOnClickListener(this);
		tabbar_statistik.setOnClickListener(this);

		// Highlights the news tab, and onBackPressed also leads back to Newsf1.
		tabbar_news
				.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		// Shown by GrabURL and dismissed by an empty index, by a failed index download, when every
		// entry has failed, or when the last entry has been handled.
		Dialog = new ProgressDialog(GridGirls.this);
		link = "http://www.mediafeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-index/sportsline-bildergalerien-gridgirls_14885178.xml";
		ctx = getApplicationContext();
		webview = (WebView) findViewById(R.id.webView5);
		anzeige.setText("");
		grabURL(link);
	}

	public void grabURL(String url) {
		new GrabURL().execute(url);
	}

	public void grabURL1(String url) {
		new GrabURL1().execute(url);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:
			// Before the pages are built Htmltext is null, so presses on back or forward do
			// nothing.
			if (Htmltext == null)
				break;
			// At the first page back wraps to the last: with 5 pages, page 1 loads Htmltext[4] and
			// the counter reads "5 / 5".
			if (aktuellesbild == 1) {
				webview.loadDataWithBaseURL("", Htmltext[newsmenge - 1],
						"text/html", "utf-8", null);
				webview.setBackgroundColor(0x00000000);
				aktuellesbild = newsmenge;
				anzeige.setText((aktuellesbild) + " / " + newsmenge);
			} else {
				// Page n is Htmltext[n - 1], so the previous page is at n - 2; from page 3 this
				// loads Htmltext[1] and the counter becomes 2.
				webview.loadDataWithBaseURL("", Htmltext[aktuellesbild - 2],
						"text/html", "utf-8", null);
				webview.setBackgroundColor(0x00000000);
				aktuellesbild--;
				anzeige.setText((aktuellesbild) + " / " + newsmenge);
			}
			break;
		case R.id.forward:
			if (Htmltext == null)
				break;
			// At the last page forward wraps to Htmltext[0] and page 1.
			if (aktuellesbild == newsmenge) {
				webview.loadDataWithBaseURL("", Htmltext[0], "text/html",
						"utf-8", null);
				webview.setBackgroundColor(0x00000000);
				aktuellesbild = 1;
				anzeige.setText((aktuellesbild) + " / " + newsmenge);
			} else {
				// The page after page n sits at index n, so Htmltext[aktuellesbild] is loaded
				// before the counter goes up.
				webview.loadDataWithBaseURL("", Htmltext[aktuellesbild],
						"text/html", "utf-8", null);
				webview.setBackgroundColor(0x00000000);
				aktuellesbild++;
				anzeige.setText((aktuellesbild) + " / " + newsmenge);
			}
			break;
		case R.id.tabbar_rennen:
			// Each tab starts its screen and finishes this one, so the gallery is not kept on the
			// back stack.
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tabbar_ergebnisse:
			// Results open only when Constants.Internet returns true; otherwise the tap has no
			// effect here.
			if (Constants.Internet(getApplicationContext(), this)) {
				intent = new Intent(this, Ergebnissef1.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.tabbar_news:
			intent = new Intent(this, Newsf1.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tabbar_teams:
			intent = new Intent(this, Teams.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tabbar_statistik:
			intent = new Intent(this, Statistik.class);
			startActivity(intent);
			finish();
			break;

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes this screen; starting Newsf1 afterwards makes Back lead to
		// the news list.
		super.onBackPressed();
		intent = new Intent(this, Newsf1.class);
		startActivity(intent);
		finish();
	}

	private class GrabURL extends AsyncTask<String, Void, Void> {

		/**
		 * One client per task, shut down in finally, so each task instance handles one request.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Content, Content1;
		private String Error = null;

		@Override
		protected void onPreExecute() {
			Dialog.setMessage("Bilder werden geladen...");
			Dialog.show();
		}

		protected Void doInBackground(String... urls) {

			HttpGet httpget = new HttpGet(urls[0]);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			try {
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// Cancelling makes onCancelled run instead of onPostExecute, which dismisses the
				// dialog and shows the error text.
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			} finally {
				Client.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			Dialog.dismiss();
			Toast.makeText(GridGirls.this, Error, Toast.LENGTH_LONG).show();
		}

		// Parses the gallery index and loads every referenced picture entry
		protected void onPostExecute(Void unused) {

			if (Error != null) {

				Toast.makeText(GridGirls.this, Error, Toast.LENGTH_LONG)
						.show();
			} else {

				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					AktuellesHandler myXMLHandler = new AktuellesHandler();
					xmlR.setContentHandler(myXMLHandler);
					// BasicResponseHandler decodes the body as ISO-8859-1 when the response names
					// no charset; taking those bytes back and decoding them as UTF-8 restores text
					// that was sent as UTF-8.
					Content = new String(Content.getBytes("8859_1"), "utf-8");
					Log.d("Content", Content);
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr);
					is.setEncoding("utf-8");
					// Parse errors are only printed, so the code below goes on with whatever
					// AktuellesHandler.data holds.
					saxP.parse(is, myXMLHandler);
				} catch (Exception e) {
					System.out.println(e);
				}
				// The handler exposes its result through a static field, read here after parsing.
				data = AktuellesHandler.data;

				title = new String[data.getmediareference().size()];
				title = data.getmediareference().toArray(title);

				getApplicationContext();

				// newsmenge is set before any entry download starts, so the completion check in
				// GrabURL1 compares against the full count; with no entries nothing is started and
				// the dialog is closed here.
				newsmenge = data.getmediareference().size();
				news = 0;
				if (newsmenge == 0)
					Dialog.dismiss();
				for (int i = 0; i < data.getmediareference().size(); i++) {
					Log.d("Aktuelles",
							data.getmediareference().get(i));
					// Keeps only the part of each reference after "/dpa-SportsLine/" and puts it
					// behind the fixed feed base path to get the entry's download address.
					String link = "http://www.mediafeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine/"
							+ data.getmediareference().get(i)
									.split("/dpa-SportsLine/")[1];
					// Each entry gets its own task; AsyncTask calls onPostExecute on the main
					// thread, so the shared counters and lists are only changed there, one task at
					// a time.
					grabURL1(link);
				}
			}
		}
	}

	private class GrabURL1 extends AsyncTask<String, Void, Void> {

		private final HttpClient Client = new DefaultHttpClient();
		private String Content, Content1;
		private String Error = null;

		@Override
		protected void onPreExecute() {
			sb = new StringBuilder();
		}

		protected Void doInBackground(String... urls) {

			HttpGet httpget = new HttpGet(urls[0]);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			try {
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				// Unlike GrabURL, a failure here does not cancel, so onPostExecute still runs and
				// can count the entry as missing.
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			} finally {
				Client.getConnectionManager().shutdown();
			}
			return null;
		}

		// Collects one picture; once all are loaded, sorts them by date (newest first) and builds the pages
		protected void onPostExecute(Void unused) {

			if (Error == null) {
				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					Aktuelles2Handler myXMLHandler = new Aktuelles2Handler();
					xmlR.setContentHandler(myXMLHandler);
					Content = new String(Content.getBytes("8859_1"), "utf-8");
					xmlStream = new ByteArrayInputStream(Content.toString()
							.getBytes("utf-8"));

					xmlR.parse(new InputSource(xmlStream));
				} catch (Exception e) {
					System.out.println(e);
				}
				data1 = Aktuelles2Handler.data;
				// Sorting the entry's date strings ascending puts the smallest at index 0, which
				// is the one formatted below.
				Collections.sort(data1.getdate(), String.CASE_INSENSITIVE_ORDER);
				news++;
				mediareference.add("");
				// Only the first large image and the first caption of each entry are kept.
				imagelarge.add(data1.getimagelarge().get(0));
				caption.add(data1.getcaption().get(0));

				// The date text is read by position: characters 0-3 year, 4-5 month, 6-7 day, 9-10
				// hour, 11-12 minute, skipping character 8; so yyyyMMdd?HHmm becomes dd.MM.yyyy,
				// HH:mm.
				jahr = data1.getdate().get(0).substring(0, 4);
				monat = data1.getdate().get(0).substring(4, 6);
				tag = data1.getdate().get(0).substring(6, 8);
				stunde = data1.getdate().get(0).substring(9, 11);
				minute = data1.getdate().get(0).substring(11, 13);

				date1.add(tag + "." + monat + "." + jahr + ", " + stunde + ":"
						+ minute);
			} else {
				// A failed entry lowers the expected count; when every entry has failed the dialog
				// closes and no pages are built.
				newsmenge--;
				if (newsmenge == 0) {
					Dialog.dismiss();
					return;
				}
			}

				// Only the download that brings news and newsmenge level sorts and builds the pages.
				// newsmenge is set in GrabURL before any entry request starts and lowered for each
				// failed entry, and news counts only entries whose download succeeded.
				if (news == newsmenge) {
					int i, j;
					// Bubble sort with the newest date first: a pair is swapped when the left date
					// is earlier, and the same swap is done on caption and imagelarge so the three
					// lists stay aligned.
					for (i = 1; i < date1.size(); i++) {
						for (j = 0; j < (date1.size()) - i; j++) {
							try {
								Date test = new SimpleDateFormat(
										"dd.MM.yyyy, HH:mm").parse(date1.get(j));
								if ((test.compareTo(new SimpleDateFormat(
										"dd.MM.yyyy, HH:mm").parse(date1
										.get(j + 1)))) < 0) {
									String temp = date1.get(j);
									date1.set(j, date1.get(j + 1));
									date1.set(j + 1, temp);

									temp = caption.get(j);
									caption.set(j, caption.get(j + 1));
									caption.set(j + 1, temp);

									temp = imagelarge.get(j);
									imagelarge.set(j, imagelarge.get(j + 1));
									imagelarge.set(j + 1, temp);
								}
							} catch (ParseException e) {
								// A date that fails to parse leaves that pair where it is.
								e.printStackTrace();
							}
						}
					}
					Dialog.dismiss();
					String text;
					Htmltext = new String[date1.size()];
					for (i = 0; i < date1.size(); i++) {
						text = "<html>";
						text += "<head>";
						text += "<style>";
						text += "body {";
						text += "margin: 10px 0px;";
						text += "padding: 0px;";
						text += "width:100%;";
						text += "}";
						text += "</style>";
						text += "</head>";
						text += "<body>";
						text += "<font face='Arial' size='2'>";
						// The image address keeps the part of imagelarge after
						// "/dpa-SportsLine-images/", HTML-escaped, behind the fixed images path;
						// the div is 304px wide and the image fills its width.
						text += "<div style='width:304px;height:auto;margin: 0px auto;'><img src='"
								+ "http://www.mediafeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-images/"
								+ TextUtils.htmlEncode(imagelarge.get(i).split(
										"/dpa-SportsLine-images/")[1])
								+ "' style='width:100%;height:auto;' /><br/><br/>";
						text += "<font face='Arial' size='2'>";
						// The caption is HTML-escaped so its text cannot break the page markup.
						text += TextUtils.htmlEncode(caption.get(i));
						text += "</font></div>";
						text += "</body></html>";
						Htmltext[i] = text;
					}
					// Shows the newest picture and sets the counter; from here on onClick can page
					// through Htmltext.
					webview.loadDataWithBaseURL("", Htmltext[0], "text/html",
							"utf-8", null);
					webview.setBackgroundColor(0x00000000);
					aktuellesbild = 1;
					anzeige.setText("1 / " + String.valueOf(newsmenge));
				}

		}
	}
}
