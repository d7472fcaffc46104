/*
 * Downloads an index feed, then one detail feed per index entry, and turns them into a paged image
 * gallery shown in a WebView. The index task's onPostExecute launches one detail task per entry.
 * Each detail task contributes at most one image, caption and date to static lists shared by all
 * tasks. The news and newsmenge counters decide which detail result is last; that task sorts the
 * entries newest first, builds one HTML page per image and shows the first. Back and forward then
 * step through the pages with wrap-around, and the tab bar and back key switch to other screens.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class Bilder extends Activity implements View.OnClickListener {
	
	WebView webview;
	private ProgressDialog Dialog;
	/**
	 * Copies of the static result objects that AktuellesHandler and Aktuelles2Handler hold after a
	 * parse; each is read right after its own parse.
	 */
	static AktuellesGettersSetters data;
	
	static Aktuelles2GettersSetters data1;
	
	/**
	 * date1, caption and imagelarge grow by one entry per successful detail feed and stay aligned
	 * by index; the sort later swaps all three together to keep that.
	 */
	static ArrayList<String> mediareference;
	static ArrayList<String> head;
	static ArrayList<String> body;
	static ArrayList<String> date1;
	static ArrayList<String> image;
	static ArrayList<String> imagelarge;
	static ArrayList<String> caption;
	Button back, forward;
	
	TextView anzeige;
	
	public String link;
	
	String[] title, text, bild, caption1, date;

	
	String[] Htmltext;
	
	/**
	 * 1-based position of the page shown; the matching Htmltext index is aktuellesbild - 1.
	 */
	int aktuellesbild;
	
	int newsmenge;
	/**
	 * Count of detail feeds parsed so far; reset to 0 before the detail requests start.
	 */
	int news;
	Intent intent;
	Context ctx;
    InputStream xmlStream;
    /**
     * In this class it is only cleared at the start of each detail task and written to the log.
     */
    StringBuilder sb;
    public String jahr = "", monat ="", tag ="", stunde ="", minute ="";
	
	 public String sql;
	 
	 FrameLayout tabbar_rennen,tabbar_ergebnisse,tabbar_news,tabbar_teams,tabbar_statistik;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bilder);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.raceb13);
	    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
	    View view = inflater.inflate(R.layout.tabbar, null);
	    View view1 = inflater.inflate(R.layout.infoleiste, null);
	    container.addView(view);
	    container.addView(view1);
	    
	    TextView titel = (TextView)findViewById(R.id.titel);
	    titel.setText("Bilder");
	    
	    anzeige = (TextView)findViewById(R.id.anzeige);
	       
	    back = (Button)findViewById(R.id.back);
	    forward = (Button)findViewById(R.id.forward);
	   
	    back.setOnClickListener(this);
	    forward.setOnClickListener(this);

	   	// The lists are static, so they are recreated here; otherwise entries from an earlier
	   	// instance would remain and shift counts and indexes.
	   	mediareference = new ArrayList<String>();
	   	head = new ArrayList<String>();
	   	body = new ArrayList<String>();
	   	image = new ArrayList<String>();
	   	caption = new ArrayList<String>();
	   	imagelarge = new ArrayList<String>();
	   	date1 = new ArrayList<String>();
	    
	    tabbar_rennen = (FrameLayout)findViewById(R.id.tabbar_rennen);
	    tabbar_ergebnisse = (FrameLayout)findViewById(R.id.tabbar_ergebnisse);
	    tabbar_news = (FrameLayout)findViewById(R.id.tabbar_news);
	    tabbar_teams = (FrameLayout)findViewById(R.id.tabbar_teams);
	    tabbar_statistik = (FrameLayout)findViewById(R.id.tabbar_statistik);
	    
	    tabbar_rennen.setOnClickListener(this);
	    tabbar_ergebnisse.setOnClickListener(this);
	    tabbar_news.setOnClickListener(this);
	    tabbar_teams.setOnClickListener(this);
	    tabbar_statistik.setOnClickListener(this);
	    tabbar_news.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	    
	    // One dialog serves both task types: shown before the index download, dismissed on
	    // cancellation, when there is nothing to load, or when the last detail result is handled.
	    Dialog = new ProgressDialog(this);
	    
	    link = "http://feeds.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-index/sportsline-bildergalerien-streckenrand_14885182.xml";
	    
	    webview = (WebView)findViewById(R.id.webView5);
	    
	    anzeige.setText("");
	   
		ctx = getApplicationContext();
		 
		// Starts the chain of downloads; everything visible later is set up from the tasks'
		// onPostExecute methods.
		grabURL(link);
	
	}
	
	public void grabURL(String url) {
		new GrabURL().execute(url);
	}
	
	private class GrabURL extends AsyncTask<String, Void, Void> {

		/**
		 * A new client per task, shut down in finally after its single request.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;

		protected void onPreExecute() {
			// Inhalt Beim Laden auf ProgressDialog setzen
			Dialog.setMessage("Bilder werden geladen...");
			Dialog.show();

		}

		protected Void doInBackground(String... urls) {
			try {

				
				HttpGet httpget = new HttpGet(urls[0]);
				// Antwort Handler, holt sich den XML Inhalt
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a String and throws
				// HttpResponseException, a ClientProtocolException, for status codes of 300 and
				// above.
				Content = Client.execute(httpget, responseHandler);
				
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, which
				// closes the dialog and shows the message.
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
			Toast.makeText(Bilder.this, Error, Toast.LENGTH_LONG).show();
		}

		protected void onPostExecute(Void unused) {

			if (Error != null) {
				
				Toast.makeText(Bilder.this, Error, Toast.LENGTH_LONG).show();
			}

			else {

				try {
					// Hier wird das XML geparst

					// Erstelle neues SAXParserFactory
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();

					XMLReader xmlR = saxP.getXMLReader();

					// Erstelle Handler der
					// Definition was man mit dem XML machen will
					AktuellesHandler myXMLHandler = new AktuellesHandler();

					xmlR.setContentHandler(myXMLHandler);

					// getBytes with ISO-8859-1 turns each char below 256 into the identical byte,
					// so the raw bytes are rebuilt and decoded again as UTF-8; the two chars 0xC3
					// 0xBC become the single char ü.
					Content = new String(Content.getBytes("8859_1"), "utf-8");
					
					
					Log.d("Content", Content);
					
					
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr);
					is.setEncoding("utf-8");
					 
					saxP.parse(is,myXMLHandler);

				} catch (Exception e) {
					System.out.println(e);
				}

				// Read even when parsing failed, since the catch above only prints the exception.
				data = AktuellesHandler.data;
				
				title = new String[data.getmediareference().size()];
				title = data.getmediareference().toArray(title);
				
				getApplicationContext();
				// The number of detail feeds requested, lowered for each one that fails. GrabURL1
				// compares its completion count against it to know when the last one has arrived.
				newsmenge = data.getmediareference().size();
				news =0;
				// With no entries no detail task runs, so the dialog has to be closed here.
				if (newsmenge == 0)
					Dialog.dismiss();
				for (int i = 0; i < data.getmediareference().size(); i++){
					Log.d("Aktuelles", data.getmediareference().get(i));
					// Keeps the part after "/dpa-SportsLine/" and puts the fixed detail base
					// before it; "x/dpa-SportsLine/a/b.xml" yields the base plus "a/b.xml".
					// Without that marker, index [1] throws. This local link shadows the field.
					String link = "http://feeds.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine/"+data.getmediareference().get(i).split("/dpa-SportsLine/")[1];
					grabURL1(link);
				}
		    }
		}
	}
	
	public void grabURL1(String url) {
		new GrabURL1().execute(url);
	}
	
	/**
	 * Fetches and parses one detail feed. Errors are only recorded, never cancelled, so
	 * onPostExecute always runs and can adjust the counters.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {

		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;

		protected void onPreExecute() {
			sb = new StringBuilder();
		}

		protected Void doInBackground(String... urls) {
			try {

				
				HttpGet httpget = new HttpGet(urls[0]);
				// Antwort Handler, holt sich den XML Inhalt
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);
				
			} catch (ClientProtocolException e) {
				// A failed detail request leaves news unchanged and lowers newsmenge in onPostExecute.
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			} finally {
				Client.getConnectionManager().shutdown();
			}
			return null;
		}

		/**
		 * Runs on the UI thread, so news, newsmenge and the lists are changed from one thread
		 * only.
		 */
		protected void onPostExecute(Void unused) {

			if (Error == null) {

				try {
					// Hier wird das XML geparst

					// Erstelle neues SAXParserFactory
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();

					XMLReader xmlR = saxP.getXMLReader();

					// Erstelle Handler der
					// Definition was man mit dem XML machen will
					Aktuelles2Handler myXMLHandler = new Aktuelles2Handler();

					xmlR.setContentHandler(myXMLHandler);

					Content = new String(Content.getBytes("8859_1"), "utf-8");
					
					// The repaired text is encoded back to UTF-8 bytes and parsed as a stream,
					// unlike the index parse, which uses a StringReader.
					xmlStream = new ByteArrayInputStream(Content.toString().getBytes("utf-8"));
					
				    InputSource insrc = new InputSource(xmlStream);		
					
					xmlR.parse(insrc);
					
					Log.d("Content", sb.toString()); 
					
					Log.d("Content", Content); 

				} catch (Exception e) {
					System.out.println(e);
				}
				
				data1 = Aktuelles2Handler.data;
				
				// Sorts only the date list, in place; for fixed-width digit dates this
				// alphabetical order is chronological, so index 0 is the earliest. imagelarge and
				// caption keep their parsed order, so their index 0 is the first parsed entry.
				Collections.sort(data1.getdate(), String.CASE_INSENSITIVE_ORDER);
				
				news = news+1;
				
				// Each success adds an empty placeholder here.
				mediareference.add("");
					
				imagelarge.add(data1.getimagelarge().get(0));
				
				caption.add(data1.getcaption().get(0));
			
				// Characters 0-3 give the year, 4-5 the month, 6-7 the day, 9-10 the hour and
				// 11-12 the minute; index 8 is skipped. So "yyyyMMdd?HHmm" becomes "dd.MM.yyyy,
				// HH:mm", the form the sort below parses back.
				jahr = data1.getdate().get(0).substring(0, 4);
				monat = data1.getdate().get(0).substring(4, 6);
				tag = data1.getdate().get(0).substring(6, 8);
				stunde = data1.getdate().get(0).substring(9, 11);
				minute = data1.getdate().get(0).substring(11, 13);
				
				date1.add(tag+"."+monat+"."+jahr+", "+stunde+":"+minute);
			} else {
				// A failed detail feed is left out of the gallery.
				newsmenge--;
				// When every detail feed has failed, the dialog closes and no page is built.
				if (newsmenge == 0) {
					Dialog.dismiss();
					return;
				}
			}
				
				// Reached after both success and failure, so whichever result arrives last builds
				// the gallery. For example, with 3 requests and 1 failure, newsmenge drops to 2
				// and the second success matches it.
				if(news == newsmenge){
					
					// Bubblesort: neueste Bilder zuerst
					int arraySize = date1.size();
					// Each pass swaps a pair when the left date is earlier than the right one;
					// after size-1 passes the newest entry is first. A pair whose dates fail to
					// parse is left as it is.
					for( int i = 1; i < arraySize; i++ )
					for( int index = 0; index < arraySize - i; index++ )
					try {
						SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy, HH:mm"); 
						Date d1 = sdf1.parse(date1.get(index)); 
						if (d1.compareTo(sdf1.parse(date1.get(index + 1))) < 0) {
						    String temp = date1.get( index );
						    date1.set( index, date1.get( index + 1 ) );
						    date1.set( index + 1, temp );
						    
						    String temp2 = caption.get( index );
						    caption.set( index, caption.get( index + 1 ) );
						    caption.set( index + 1, temp2 );
						    
						    String temp3 = imagelarge.get( index );
						    imagelarge.set( index, imagelarge.get( index + 1 ) );
						    imagelarge.set( index + 1, temp3 );
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					Dialog.dismiss();
					
					// One page per image, indexed like date1. The image URL is rebuilt from the
					// part after "/dpa-SportsLine-images/" on a fixed base, and both URL and
					// caption are HTML-escaped.
					Htmltext = new String[(date1.size())];
						for(int i=0; i<date1.size(); i++){
							String HtmlText = "<html>";
							HtmlText = HtmlText +"<head>";
							HtmlText = HtmlText +"<style>";
							HtmlText = HtmlText +"body {";
							HtmlText = HtmlText +"margin: 10px 0px;";
							HtmlText = HtmlText +"padding: 0px;";
							HtmlText = HtmlText +"width:100%;";
							HtmlText = HtmlText+"}";
							HtmlText = HtmlText+"</style>";
							HtmlText = HtmlText +"</head>";
							HtmlText = HtmlText +"<body>";
							HtmlText = HtmlText+"<font face='Arial' size='2'>";
						HtmlText = HtmlText +"<div style='width:304px;height:auto;margin: 0px auto;'><img src='"+TextUtils.htmlEncode("http://feeds.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-images/"+imagelarge.get(i).split("/dpa-SportsLine-images/")[1])+"' style='width:100%;height:auto;' /><br/><br/>"+"<font face='Arial' size='2'>"+TextUtils.htmlEncode(caption.get(i))+"</font>"+"</div>";
						HtmlText = HtmlText +"</body></html>";

						Htmltext[i] = HtmlText;
					}

					webview.loadDataWithBaseURL("", Htmltext[0], "text/html", "utf-8", null);
					webview.setBackgroundColor(Color.TRANSPARENT);
					aktuellesbild = 1;
					
					// Only successes are still counted in newsmenge here, so it equals the number
					// of pages.
					anzeige.setText(1+" / "+String.valueOf(newsmenge));
				}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		
			// From position 1, back wraps to the last page (index newsmenge-1). Otherwise position
			// p shows index p-2, the page before it: from 3 it loads index 1, shown as 2.
			case R.id.back:
				if(aktuellesbild == 1){
					webview.loadDataWithBaseURL("", Htmltext[newsmenge-1], "text/html", "utf-8", null);
					webview.setBackgroundColor(Color.TRANSPARENT);
					aktuellesbild = newsmenge;
					
					anzeige.setText(aktuellesbild+" / "+newsmenge);
				}
				else{
					webview.loadDataWithBaseURL("", Htmltext[aktuellesbild-2], "text/html", "utf-8", null);
					webview.setBackgroundColor(Color.TRANSPARENT);
					aktuellesbild = aktuellesbild-1;
					
					anzeige.setText(aktuellesbild+" / "+newsmenge);
				}
		
			break;
			
			// From the last position, forward wraps to index 0. Otherwise position p shows index
			// p, the next page: from 2 it loads index 2, shown as 3.
			case R.id.forward:
				if(aktuellesbild == newsmenge){
					webview.loadDataWithBaseURL("", Htmltext[0], "text/html", "utf-8", null);
					webview.setBackgroundColor(Color.TRANSPARENT);
					aktuellesbild = 1;
					
					anzeige.setText(aktuellesbild+" / "+newsmenge);
					
				}
				else{
					webview.loadDataWithBaseURL("", Htmltext[aktuellesbild], "text/html", "utf-8", null);
					webview.setBackgroundColor(Color.TRANSPARENT);
					aktuellesbild = aktuellesbild+1;
					
					anzeige.setText(aktuellesbild+" / "+newsmenge);
				}
			break;
			
			// Each tab opens its screen and finishes this one, so the screens replace each other
			// instead of stacking.
			case R.id.tabbar_rennen:
				intent = new Intent(Bilder.this, Rennen.class); 
				startActivity(intent); 
				finish();
			break;
			
			case R.id.tabbar_ergebnisse:
				// The results tab opens only when Constants.Internet returns true; otherwise the
				// click does nothing here.
				if(Constants.Internet(getApplicationContext(), Bilder.this) == true){
					intent = new Intent(Bilder.this, Ergebnissef1.class); 
					startActivity(intent); 
					finish();
				}
			break;
			
			case R.id.tabbar_news:
				intent = new Intent(Bilder.this, Newsf1.class); 
				startActivity(intent); 
				finish();
			break;
			
			case R.id.tabbar_teams:
				intent = new Intent(Bilder.this, Teams.class); 
				startActivity(intent); 
				finish();
			break;
			
			case R.id.tabbar_statistik:
				intent = new Intent(Bilder.this, Statistik.class); 
				startActivity(intent); 
				finish();
			break;
			
			default:
				break;
		
		}
	}
	
	// Zurück-Taste des Geräts: weiter zu den News

		@Override
		public void onBackPressed() {
			// Activity's default back handling finishes this screen; starting Newsf1 right after
			// makes the back key lead to the news screen.
			super.onBackPressed();
		
			intent = new Intent(Bilder.this, Newsf1.class); 
			startActivity(intent); 
			finish();
		}
}
