/*
 * Loads a news feed in two stages and shows it as a list, with a tab bar for switching screens.
 * GrabURL fetches and parses the index feed, then starts one GrabURL1 for each entry it lists.
 * Each GrabURL1 fetches and parses one article and appends its first headline, body, images,
 * caption and formatted date to static parallel lists. The counters news and newsmenge track
 * completion, and the lists are sorted newest first and handed to the list adapter only once every
 * article task has finished. Tapping a row stores its tag in Constants.news_id and opens
 * NewsNewsAnzeigen, which reads the same static lists by that index.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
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

public class NewsNews extends ListActivity implements View.OnClickListener{
	
	// tabbar
	FrameLayout tabbar_rennen;
	FrameLayout tabbar_ergebnisse;
	FrameLayout tabbar_news;
	FrameLayout tabbar_teams;
	FrameLayout tabbar_statistik;
	
	String[] title, text, bild, caption1;
	ListView liste;
	private ProgressDialog Dialog;
	String[] date;
	
	public String link, sql;
	
	// xml
	Context ctx;
	StringBuilder sb = null;
	InputStream xmlStream = null;
	
	/**
	 * news counts article tasks that succeeded. newsmenge starts at the number of index entries
	 * and drops by one for each failed task, so the two are equal exactly when every task has
	 * finished.
	 */
	int news, newsmenge;
	
	Intent intent;
	
	public String jahr = "", monat = "", tag = "", stunde = "", minute = "";
	
	/**
	 * Results of the last parse, copied from the handlers' static fields after each parse has
	 * returned.
	 */
	static AktuellesGettersSetters data;
	static Aktuelles2GettersSetters data1;
	/**
	 * Parallel lists with one slot per loaded article: index i names the same article in every
	 * list. NewsNewsAnzeigen reads head, body, caption and imagelarge by that index, so every list
	 * must grow and be reordered in step.
	 */
	static ArrayList<String> mediareference, head, body, image, caption, imagelarge, date1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsnews);
		
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.racen13);
        
        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        
        View tabbar = mInflater.inflate(R.layout.tabbar, null);
        container.addView(tabbar);
        
        View infoleiste = mInflater.inflate(R.layout.infoleiste, null);
        container.addView(infoleiste);
        
        // schriftzug
		TextView ueber = (TextView) findViewById(R.id.titel);
		ueber.setText("News");
		
		// Recreated on each start, so a new load never appends to entries left over from an
		// earlier one.
		mediareference = new ArrayList<String>();
		head = new ArrayList<String>();
		body  = new ArrayList<String>();
		image  = new ArrayList<String>();
		caption  = new ArrayList<String>();
		imagelarge = new ArrayList<String>();
		date1 = new ArrayList<String>();
		
		// tabbar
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
		
		// bg ändern
		tabbar_news.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		// Dialog
		Dialog = new ProgressDialog(this);
		
		// Index feed; its entries point to the individual articles that GrabURL1 fetches.
		link = "http://www.feedhost.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-index/sportsline-motorsport-formel1-news_7526090.xml";
		
		ctx =  getApplicationContext();
		// Runs asynchronously, so the list stays empty until the last article task completes.
		grabURL(link);
		
		liste = getListView();
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> a, View v,int position, long id) {
				
				// The row's tag, read as a string, must be a decimal index into the static lists,
				// because NewsNewsAnzeigen parses it with Integer.valueOf. Because this activity
				// finishes here, that screen's back handler must start it again, which reloads the
				// feed.
				Constants.news_id = v.getTag().toString();
				startActivity(new Intent(NewsNews.this,	NewsNewsAnzeigen.class));
				finish();
			}
		});
		
	}
	
	public void grabURL(String url) {
		new GrabURL().execute(url);
	}

	/**
	 * Fetches the index feed off the UI thread. Its callbacks run on the UI thread, where the
	 * counters are set and the article tasks are started.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		
		/**
		 * Each task owns its client and shuts down the connection manager after its single
		 * request, so a client is never reused.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private String Content1;
		
		protected void onPreExecute() {
			
			// Dialog
			Dialog.setMessage("News werden geladen...");
			// The user cannot dismiss the dialog. It is closed in onCancelled, on a parse failure,
			// on an empty index, or after the last article task in GrabURL1.
			Dialog.show();
			Dialog.setCancelable(false);
		}

		// Call after onPreExecute method
		protected Void doInBackground(String... urls) {
			
			try {
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body only for 2xx responses. For any other
				// status it throws a ClientProtocolException subclass, which the first catch
				// handles.
				Content = Client.execute(httpget,responseHandler);
				
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
				// error toast and the dialog dismissal happen there.
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			} finally {
				Client.getConnectionManager().shutdown();
			}

			return null;
		}
		
		protected void onCancelled() {
			Dialog.dismiss();
			if (Error != null) {
				Toast.makeText(NewsNews.this, Error, Toast.LENGTH_LONG).show();
			}
		}

		protected void onPostExecute(Void unused) {
			if (Error != null) {
				Toast.makeText(NewsNews.this, Error, Toast.LENGTH_LONG).show();
			} else {

				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					// Create handler to handle XML Tags ( extends
					// DefaultHandler )
					AktuellesHandler myXMLHandler = new AktuellesHandler();
					xmlR.setContentHandler(myXMLHandler);
					
					// Turns the text back into ISO-8859-1 bytes and decodes those bytes as UTF-8.
					// This restores characters whose UTF-8 byte sequences had been read as
					// separate Latin-1 characters.
					Content = new String(Content.getBytes("8859_1"),"utf-8");

					Log.d("Content",Content);
					
					StringReader sr = new StringReader(Content);
					
					InputSource is = new InputSource(sr);
					is.setEncoding("utf-8");
					

					saxP.parse(is, myXMLHandler);
				} catch (Exception e) {
					System.out.println(e);
					Dialog.dismiss();
					Toast.makeText(NewsNews.this, e.toString(), Toast.LENGTH_LONG).show();
					return;
				}

				// The handler publishes its result in a static field, which is read only after
				// parse has returned.
				data = AktuellesHandler.data;

				title = new String[data.getmediareference().size()];
				title = (String[]) data.getmediareference().toArray(title);
				
				 
				getApplicationContext();

				newsmenge = data.getmediareference().size();
				
				// With no entries no article task starts and nothing else would close the dialog,
				// so it is dismissed here and the list stays empty.
				if (newsmenge == 0) {
					Dialog.dismiss();
				}
				
				// Reset before the article tasks start; their onPostExecute calls all run later on
				// the UI thread and compare news with newsmenge.
				news = 0;
				
				for(int i=0 ; i<data.getmediareference().size();i++){
					
					Log.d("Aktuelles", data.getmediareference().get(i));
					
					// Builds the article URL from a fixed base plus everything after the path
					// marker in the reference. If a reference lacks that marker, split returns one
					// element and index [1] throws.
					String link = "http://www.feedhost.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine/"+data.getmediareference().get(i).split("/dpa-SportsLine/")[1];
					
					grabURL1(link);
					
				}

			}

		}
	}
	
	public void grabURL1(String url) {
		new GrabURL1().execute(url);
	}

	/**
	 * Fetches and parses one article. Unlike GrabURL it never cancels, so onPostExecute also runs
	 * after a failure and can count it.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {
		
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private String Content1;
		
		protected void onPreExecute() {
			
			sb = new StringBuilder();
			 
		}

		// Call after onPreExecute method
		protected Void doInBackground(String... urls) {
			
			try {
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget,responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			} finally {
				Client.getConnectionManager().shutdown();
			}

			return null;
		}
		
		protected void onPostExecute(Void unused) {
			if (Error == null) {

				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					// Create handler to handle XML Tags ( extends
					// DefaultHandler )
					Aktuelles2Handler myXMLHandler = new Aktuelles2Handler();
					xmlR.setContentHandler(myXMLHandler);
					
					// Same re-decoding as in GrabURL. The result is then parsed from its UTF-8
					// bytes through the reader that carries Aktuelles2Handler.
					Content = new String(Content.getBytes("8859_1"),"utf-8");
					
					
					xmlStream = new ByteArrayInputStream(Content.toString().getBytes("utf-8"));
					
					xmlR.parse(new InputSource(xmlStream));
					
				} catch (Exception e) {
					System.out.println(e);
					Error = e.toString();
				}
			}
			// A failed download or parse lowers the expected total instead of adding an entry. For
			// example, with 5 entries and 1 failure, newsmenge becomes 4 and the list appears once
			// news reaches 4.
			if (Error != null) {
				newsmenge--;
			}
			if (Error == null) {

				data1 = Aktuelles2Handler.data;
				
				
				// Sorts in ascending text order. For dates in the fixed-width digit form parsed
				// below, the first element is then the earliest.
				Collections.sort(data1.getdate(), String.CASE_INSENSITIVE_ORDER);
				
				news++;
				
				// Empty placeholder so that the array passed to the adapter has one slot per
				// article, matching the other lists.
				mediareference.add("");

				
				// Headline and body have no fallback, so an article without them throws here.
				head.add(data1.gethead().get(0));
				body.add(data1.getbody().get(0));

				// Missing optional fields become empty strings, so every list keeps the same
				// length and indexes stay aligned.
				try{
					image.add(data1.getimage().get(0));
				}catch(Exception ex){
					image.add("");
				}

				try{
					imagelarge.add(data1.getimagelarge().get(0));
				}catch(Exception ex){
					imagelarge.add("");
				}

				try{
					caption.add(data1.getcaption().get(0));
				}catch(Exception ex){
					caption.add("");
				}
				
				
				// datum parsen
				jahr = data1.getdate().get(0).substring(0, 4);
				monat = data1.getdate().get(0).substring(4, 6);
				tag = data1.getdate().get(0).substring(6, 8);
				
				stunde = data1.getdate().get(0).substring(9, 11);
				minute = data1.getdate().get(0).substring(11, 13);
				date1.add(tag + "." + monat+ "." + jahr +", "+ stunde + ":" + minute);
						
				// ende parsen

				
				
				}
				{
				// Reached after every task, successful or not. Because news counts successes and
				// newsmenge is the total minus failures, they are equal only after the last task.
				// If all tasks fail, both are 0 and an empty list is shown.
				if(news == newsmenge){
					
				// newest first
				for(int i = 1; i < date1.size(); i++) {
					for(int j = 0; j < date1.size() - i; j++) {
						 
						SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
						// This local shadows the static list, so the static list has to be named
						// NewsNews.date1.
						Date date1 = null;
						try {
							date1 = sdf.parse(NewsNews.date1.get(j));
						
							
							int vergleich = date1.compareTo(new SimpleDateFormat("dd.MM.yyyy, HH:mm").parse(NewsNews.date1.get(j+1)));
							
							if (vergleich < 0){
						                String temp = NewsNews.date1.get(j);
						                NewsNews.date1.set(j, NewsNews.date1.get(j+1));
						                NewsNews.date1.set(j+1, temp);
						                String temp1 = NewsNews.head.get(j);
						                NewsNews.head.set(j, NewsNews.head.get(j+1));
						                NewsNews.head.set(j+1, temp1);
						                String temp2 = NewsNews.body.get(j);
						                NewsNews.body.set(j, NewsNews.body.get(j+1));
						                NewsNews.body.set(j+1, temp2);
						                String temp3 = NewsNews.image.get(j);
						                NewsNews.image.set(j, NewsNews.image.get(j+1));
						                NewsNews.image.set(j+1, temp3);
						                String temp4 = NewsNews.caption.get(j);
						                NewsNews.caption.set(j, NewsNews.caption.get(j+1));
						                NewsNews.caption.set(j+1, temp4);
						                String temp5 = NewsNews.imagelarge.get(j);
						                NewsNews.imagelarge.set(j, NewsNews.imagelarge.get(j+1));
						                NewsNews.imagelarge.set(j+1, temp5);
						            } 
						        } catch (ParseException e) {
						            e.printStackTrace();
						        }

					}
				}
				
					 // dialog schliessen
					Dialog.dismiss();		

					// ListView anzeigen
					setListAdapter(new Aktuellesf1adapter(ctx, R.layout.aktuelles_item, (String[]) mediareference.toArray(new String[mediareference.size()]), (String[]) head.toArray(new String[head.size()]), (String[]) body.toArray(new String[body.size()]), (String[]) image.toArray(new String[image.size()]), (String[]) caption.toArray(new String[caption.size()]), (String[]) date1.toArray(new String[date1.size()])));
				
				}

			}

		}
	}
	
	@Override
	public void onClick(View arg0) {

		// Each tab starts its screen and finishes this one, so tabs never stack. The results tab
		// switches only when Constants.Internet returns true. The news tab opens Newsf1 rather
		// than this list.
		switch (arg0.getId()) {
		case R.id.tabbar_rennen:

			// starte activity
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();

			break;

		case R.id.tabbar_ergebnisse:
			// ist ein aktiver Internetzugang vorhanden
			if (Constants.Internet(getApplicationContext(), this)) {

				// starte activity
				intent = new Intent(this, Ergebnissef1.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.tabbar_news:

			// starte activity
			intent = new Intent(this, Newsf1.class);
			startActivity(intent);
			finish();

			break;
		case R.id.tabbar_teams:

			// starte activity
			intent = new Intent(this, Teams.class);
			startActivity(intent);
			finish();

			break;
		case R.id.tabbar_statistik:

			// starte activity
			intent = new Intent(this, Statistik.class);
			startActivity(intent);
			finish();

			break;
		}
	}
	
	 @Override
	    protected void onStop()
	    {
	       super.onStop();
	     
	    }
	 
	// back für android
		@Override
		public void onBackPressed() {
			// super finishes this activity, and Newsf1 is then started, so back always leads to
			// Newsf1.
			super.onBackPressed();
			
			intent = new Intent(this, Newsf1.class);
			startActivity(intent);
			finish();
		}
	 
}
