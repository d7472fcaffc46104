/*
 * Shows the match days (rounds) of the selected football league and opens the match list for the
 * tapped round. onCreate reads the league from Constants.Tickerliga, highlights its button and
 * starts a GrabURL task; the league buttons do the same for a new league and write it back to
 * Constants. GrabURL downloads the feed off the UI thread, parses it with SpieltagHandler on the
 * UI thread, keeps the result in the static data field and fills the list with one row per
 * distinct round. A row tap stores the round in Constants.spieltag and hands over to
 * Spieltaguebersicht, which reads the same static data.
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
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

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

/**
 * Spieltage werden nach GET angezeigt
 */
public class Spieltag extends ListActivity implements View.OnClickListener {


	/**
	 * Feed URLs for leagues 1, 2 and 3; the switch in onCreate and the button handlers pick one by
	 * league number.
	 */
	static final String Bl_1_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md3a/onl1.xml"; 
	static final String Bl_2_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md3a/onl1.xml"; 
	static final String Bl_3_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl3/feed/s2014/md3a/onl1.xml"; 
	
	Button bar1;
	Button bar2;
	Button bar3;

	FrameLayout tabelle;
	FrameLayout spieltage;
	FrameLayout liveticker;
	WebView webview;
	ListView liste;

	String html;
	String team;
	String link;

	/**
	 * Selected league, 1 to 3, mirroring Constants.Tickerliga, which outlives this activity and is
	 * what onCreate and the overview screen read.
	 */
	int Tickerliga=1;
	/**
	 * Round numbers and dates as shown in the list, index-aligned: datum1[i] is the date of the
	 * first fixture found for spieltage1[i].
	 */
	String[] spieltage1;
	String[] datum1;

	/**
	 * Fixtures of the last parse that succeeded; static so Spieltaguebersicht can read it when it
	 * is created. This class assigns it only after a parse completes without exception.
	 */
	static SpieltagGettersSetters data;
	static final String DPA_PATH = "file:///data/data/de.welbefen.autohaus.amw/dpa/";




	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.spieltagliste);

		RelativeLayout container = (RelativeLayout) this.findViewById(R.id.container);
		// The tab bar is inflated without a parent and appended to the container, so its
		// FrameLayouts can be found by findViewById below.
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tableiste, null); 
		container.addView(view); 

		tabelle = (FrameLayout) findViewById(R.id.tabelle); //Tabelle
		spieltage= (FrameLayout) findViewById(R.id.spieltage); //Spieltage
		liveticker= (FrameLayout) findViewById(R.id.liveticker); //Liveticker

		tabelle.setOnClickListener(this);
		spieltage.setOnClickListener(this);
		liveticker.setOnClickListener(this);

		spieltage.setBackgroundResource(R.drawable.back_tabbar_aktiv);


		bar1=(Button) findViewById(R.id.bar1); //1.Liga
		bar2=(Button) findViewById(R.id.bar2); //2.Liga
		bar3=(Button) findViewById(R.id.bar3); //3.Liga

		bar1.setOnClickListener(this);
		bar2.setOnClickListener(this);
		bar3.setOnClickListener(this);

		//Woraus wurde innerhalb der App gekommen

		Tickerliga = Constants.Tickerliga;		
		

		// Picks the feed and highlights the matching league button; a league value other than 1, 2
		// or 3 matches no case and leaves link unset.
		switch(Tickerliga){

		case 1:

			link = Bl_1_Spieltag;

			bar1.setBackgroundResource(R.drawable.back_tabbar);
			bar2.setBackgroundResource(R.drawable.button_rechts);
			bar3.setBackgroundResource(R.drawable.button_rechts);

			break;

		case 2:

			link = Bl_2_Spieltag;

			bar2.setBackgroundResource(R.drawable.back_tabbar);
			bar1.setBackgroundResource(R.drawable.button_rechts);
			bar3.setBackgroundResource(R.drawable.button_rechts);

			break;

		case 3:

			link = Bl_3_Spieltag;

			bar3.setBackgroundResource(R.drawable.back_tabbar);
			bar1.setBackgroundResource(R.drawable.button_rechts);
			bar2.setBackgroundResource(R.drawable.button_rechts);

			break;

		}

		// The download runs asynchronously, so the list stays empty until onPostExecute sets the
		// adapter.
		grabURL(link);


		// Lade ListView von @id/android:list 
		liste = getListView(); 

		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {


				// The row's tag is parsed as an int round number; Spieltaguebersicht later
				// compares String.valueOf of it with the feed's round strings. A tag that is not
				// an integer throws NumberFormatException.
				Constants.spieltag = Integer.valueOf(v.getTag().toString());
				Spieltag.this.startActivity(new Intent(Spieltag.this,Spieltaguebersicht.class));
				// Finishing removes this screen from the stack; the overview screen's back and tab
				// handlers start a fresh Spieltag instead of returning to it.
				Spieltag.this.finish();
				return; 
			} 
		}); 

		//Flurry

		Constants.startflurry(this);
		Constants.logflurry("Spieltage-" + Tickerliga + ".Liga");

	}





	@Override
	public void onClick(View v) {


		if (v.getId() == R.id.bar1) {
			//Teste auf 1.Liga

			Tickerliga = 1;
			// Writing the league back makes it the start league for the next Spieltag and selects
			// the analytics event logged by the overview screen.
			Constants.Tickerliga=Tickerliga;

			// Every tap starts a new GrabURL. Only a task whose league is still selected when it
			// finishes sets the adapter.
			grabURL(Bl_1_Spieltag);
			
			//Flurry

			Constants.startflurry(this);
			Constants.logflurry("Spieltage-1.Liga");

			bar1.setBackgroundResource(R.drawable.back_tabbar);
			bar2.setBackgroundResource(R.drawable.button_rechts);
			bar3.setBackgroundResource(R.drawable.button_rechts);



		}
		else if (v.getId() == R.id.bar2) {
			//Teste auf 2.Liga

			Tickerliga = 2;
			Constants.Tickerliga=Tickerliga;

			grabURL(Bl_2_Spieltag);
			
			//Flurry

			Constants.startflurry(this);
			Constants.logflurry("Spieltage-2.Liga");


			bar2.setBackgroundResource(R.drawable.back_tabbar);
			bar1.setBackgroundResource(R.drawable.button_rechts);
			bar3.setBackgroundResource(R.drawable.button_rechts);



		}
		else if (v.getId() == R.id.bar3) {
			//Teste auf 3.Liga

			Tickerliga = 3;
			Constants.Tickerliga=Tickerliga;

			grabURL(Bl_3_Spieltag);
			
			//Flurry

			Constants.startflurry(this);
			Constants.logflurry("Spieltage-3.Liga");



			bar3.setBackgroundResource(R.drawable.back_tabbar);
			bar1.setBackgroundResource(R.drawable.button_rechts);
			bar2.setBackgroundResource(R.drawable.button_rechts);



		}
		else if (v.getId() == R.id.tabelle) {
			startActivity(new Intent(this,Tabelle.class));
			this.finish();
		}

		else if (v.getId() == R.id.spieltage) {

			// Spieltage sind bereits aktiv

		}

		else if (v.getId() == R.id.liveticker) {
			startActivity(new Intent(this,Ligaauswahl.class));
			this.finish();
		}


	}


	/**
	 * Back leaves the football section for Infotainment instead of returning to the previous stack
	 * entry.
	 */
	@Override
	public void onBackPressed(){

		startActivity(new Intent(this, Infotainment.class));
		this.finish();
	}




	//Öffne URL









	public void grabURL(String url) { 
		// A new task per call, because an AsyncTask instance can be executed only once; earlier
		// tasks are not cancelled.
		new GrabURL().execute(url); 
	} 

	private class GrabURL extends AsyncTask<String, Void, Void> { 
		/**
		 * Each task owns its client and shuts its connection manager down in onPostExecute, so no
		 * client is shared between tasks.
		 */
		private final HttpClient Client = new DefaultHttpClient(); 
		private String Content; 
		private String Content1; 
		/**
		 * Set when the request fails; null means Content holds the response body.
		 */
		private String Error = null; 
		/**
		 * Captured at construction, which runs on the UI thread inside grabURL after onClick has
		 * updated Tickerliga, so it tags the task with the league it was started for.
		 */
		private final int liga = Tickerliga; 
		/**
		 * One dialog per task; overlapping taps each show and later dismiss their own dialog.
		 */
		private ProgressDialog Dialog = new ProgressDialog(Spieltag.this); 

		protected void onPreExecute() { 
			Dialog.setMessage("Spieltage werden geladen..."); 
			Dialog.show(); 
		} 

		// Call after onPreExecute method 
		protected Void doInBackground(String... urls) { 
			try { 
				// BasicResponseHandler returns the body as a String and throws
				// HttpResponseException, a ClientProtocolException, for status codes of 300 and
				// above, which lands in the first catch.
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler); 

			} catch (ClientProtocolException e) { 
				Error = e.getMessage(); 
			} catch (IOException e) { 
				Error = e.getMessage(); 
			} 
			return null; 
		} 

		protected void onPostExecute(Void unused) { 
			// NOTE: You can call UI Element here. 

			// Close progress dialog 
			Dialog.dismiss(); 
			// Shut down before the league check, so a task whose league is no longer selected
			// still releases its connections.
			Client.getConnectionManager().shutdown(); 

			if (liga != Tickerliga) { 
				return; 
			} 

			if (Error != null) { 
				Toast.makeText(Spieltag.this, Error, Toast.LENGTH_LONG).show();
			} else { 

				//	            HIER BEGINNT DIE ARBEIT

				try
				{ 

					//get our factory
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					//get a new instance of parser
					SAXParser saxP = saxPF.newSAXParser();
					//get the XMLReader of the SAXParser we created
					XMLReader xmlR = saxP.getXMLReader();

					//create a new instance of our handler and pass in our selection to it
					SpieltagHandler myXMLHandler = new SpieltagHandler();

					//assign our handler
					xmlR.setContentHandler(myXMLHandler);


					//Zeichensatz von ISO-8859-1 nach UTF-8 umdeuten

					Content = new String(Content.getBytes("8859_1"), "utf-8"); 
					// Above, the text is encoded back to ISO-8859-1 bytes and those bytes are
					// decoded as UTF-8; this restores UTF-8 characters only when the response was
					// decoded as ISO-8859-1, the handler's fallback when no charset is sent.
					Log.d("Content", Content);

					//get our data through the content handler

					StringReader sr = new StringReader(Content);
					// The parser gets a character stream, so the encoding set on the InputSource
					// has no effect.
					InputSource is = new InputSource(sr);
					is.setEncoding("utf-8");
					// SpieltagHandler builds its result in its own static data field, creating a
					// new container at each event element.
					saxP.parse( is, myXMLHandler);

				}
				catch(Exception e){System.out.println(e);
					// A failure shows the exception text and returns before the static data and
					// the list are touched, so the previous list stays.
					Toast.makeText(Spieltag.this, String.valueOf(e), Toast.LENGTH_LONG).show();
					return;
				}  



				// Taken only after parsing succeeded.
				data = SpieltagHandler.data;





				//Spieltage filtern, Daten ist ok

				ArrayList<String> spieltage = new ArrayList<String>();
				// Both lists grow together, so datum.get(i) is the date for spieltage.get(i).
				ArrayList<String> datum = new ArrayList<String>();

				//Spieltage 35 und 36 aussortieren
				if(Tickerliga != 3){
					// Keeps each round once, in first-seen order, with the date of its first
					// fixture. Example: rounds 1, 1, 2 with dates a, b, c give rounds [1, 2] and
					// dates [a, c].
					for(int i=0;i<data.getround().size();i++){

						if(!data.getround().get(i).contentEquals("35") && !data.getround().get(i).contentEquals("36")){

							//1.Durchlauf
							if(spieltage.size() <=0){

								spieltage.add(data.getround().get(i));
								datum.add(data.getdate().get(i));

							}
							else{
								if(!spieltage.contains(data.getround().get(i))){

									spieltage.add(data.getround().get(i));
									datum.add(data.getdate().get(i));

								}

							}

						}

					}
				}
				else{
					
					//bei der 3.Liga sind es die Spieltage 39 und 40

					for(int i=0;i<data.getround().size();i++){

						// Same first-seen deduplication as for the other leagues, with different
						// excluded rounds.
						if(!data.getround().get(i).contentEquals("39") && !data.getround().get(i).contentEquals("40")){

							//1.Durchlauf
							if(spieltage.size() <=0){

								spieltage.add(data.getround().get(i));
								datum.add(data.getdate().get(i));

							}
							else{
								if(!spieltage.contains(data.getround().get(i))){

									spieltage.add(data.getround().get(i));
									datum.add(data.getdate().get(i));

								}

							}

						}

					}
				}



				// toArray fills the presized arrays; both arrays have equal length because the
				// lists grew in step.
				datum1= new String[datum.size()];
				datum1 = datum.toArray(datum1);

				spieltage1= new String[spieltage.size()];
				spieltage1 = spieltage.toArray(spieltage1);



				//Adapter

				Context ctx = getApplicationContext();

				// The adapter gets the aligned date and round arrays plus the league as text.
				setListAdapter(new Spieltagadapter(ctx,R.layout.spieltagliste_item,datum1,spieltage1,String.valueOf(Tickerliga)));



			}

		}


	}




	/**
	 * The analytics session ends whenever the screen leaves view; onRestart starts it again.
	 */
	@Override
    protected void onStop()
    {
       super.onStop();
       
       FlurryAgent.onEndSession(this);
    }

	@Override
    protected void onRestart()
    {
       super.onRestart();
       
       Constants.startflurry(this);
    }
	
	}
