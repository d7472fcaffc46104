/*
 * Shows a live race ticker and the race's results in a single WebView, switched by two buttons,
 * and links out to sibling screens through a tab bar. On start, and then on a repeating countdown,
 * a chain of three background tasks runs. The first loads the live XML feed and builds the ticker
 * HTML into Constants.Live. The second loads an index feed and picks this race's results article.
 * The third loads that article and stores its body in Constants.Ergebnis. One progress dialog is
 * shown by the first task and dismissed wherever the chain ends, and that end also calls
 * setBereich to redraw the selected view.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

public class RennenLive extends Activity implements View.OnClickListener {

  	Intent intent;
  	Button livebutton,ergebnisbutton;
  	WebView webViewlive;
  	FrameLayout tabbar_rennen, tabbar_ergebnisse,tabbar_news,tabbar_teams,tabbar_statistik;
	/**
	 * Selected view: 0 shows the live ticker and 1 shows the results. setBereich redraws by this
	 * value, and only the two buttons in onClick change it.
	 */
	int Bereich = 0;
	
	/**
	 * Holds the static result of the live-feed handler, copied in each time GrabURL finishes.
	 */
	static RennenLiveGettersSetters data;
	ProgressDialog Dialog;
	/**
	 * Response buffer shared by GrabURL1 and GrabURL3, each of which replaces it in onPreExecute,
	 * so only one of them may be running at a time.
	 */
	StringBuilder sb;
	Handler clockHandler = new Handler();
	TextView Zeitpunkt,Update;
	String[] Live, Klasse, Runde, Text, title = null, text = null, date = null, bild = null, caption1 = null;
  	int reiter=0;
	/**
	 * One-based race number; Constants.rennNummer is zero-based. URL below reads it, so this
	 * declaration must stay above URL or the initializer will not compile.
	 */
	int aktuellesrennen = Constants.rennNummer+1;
  	/**
  	 * Refresh period in seconds; time counts down from it once per clock tick.
  	 */
  	int Akualisierungsintervall = 60;
  	int time = Akualisierungsintervall;
  	static ArrayList<String> mediareference;
  	static ArrayList<String> head, body, image, caption, imagelarge, date1;
  	int news,eventid;
  	String textbody;
  	InputStream xmlStream;
  	/**
  	 * Live-feed address with the race number inserted, built once when the activity is
  	 * constructed; a later change to aktuellesrennen does not alter it.
  	 */
  	String URL = "http://feeds.example/dpa/dpa-Formel1/ms_mfo/feed/s2014/md1/de/dpa/RACE_"+ aktuellesrennen + "_onl1.xml";
 	Boolean update = true;
  	int newsmenge;
  	/**
  	 * Cleared when no results article can be found for this race; the results button then shows a
  	 * notice instead of switching views.
  	 */
  	Boolean isergebnisse = true;
  	
  	static AktuellesGettersSetters data1;
    static Aktuelles2GettersSetters data2;
  	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.rennenlive);
        
        /* TABBAR */
       	RelativeLayout rl13 = (RelativeLayout)findViewById(R.id.racer13);
       	LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
       	View viewtab = layoutInflater.inflate(R.layout.tabbar, null);
       	rl13.addView(viewtab);   
    	       
       	View viewinfo = layoutInflater.inflate(R.layout.infoleiste, null);
       	rl13.addView(viewinfo);     	
        
       	TextView titel = (TextView) findViewById(R.id.titel);
       	titel.setText("Rennen (Live)");
        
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
		
		tabbar_rennen.setBackgroundResource(R.drawable.back_tabbar_aktiv);
 
		livebutton = (Button)findViewById(R.id.livebutton);
		ergebnisbutton = (Button)findViewById(R.id.ergebnisbutton);
		
		livebutton.setOnClickListener(this);
		ergebnisbutton.setOnClickListener(this);
 
		Zeitpunkt = (TextView)findViewById(R.id.Zeitpunkt);
		Update = (TextView)findViewById(R.id.Update);

		webViewlive = (WebView) findViewById(R.id.webViewlive);		
		 
    	// The one progress dialog used by all three tasks: GrabURL shows it, and the last task to
    	// run in the chain dismisses it.
    	Dialog = new ProgressDialog(this);
     
     	String Zeitpunkttext ="";
    	

    	// Picks the start-time text for races 1 to 19; for any other number Zeitpunkttext stays
    	// empty.
    	int rennen = Constants.rennNummer+1;
     
     	if (rennen == 1) {
     		Zeitpunkttext ="Sonntag, 16.03.2014, 07:00 (MEZ)";}
     	if (rennen == 2) {
     		Zeitpunkttext ="Sonntag, 30.03.2014, 09:00 (MEZ)";}
     	if (rennen == 3) {
     		Zeitpunkttext ="Sonntag, 06.04.2014, 17:00 (MESZ)";}
     	if (rennen == 4) {
     		Zeitpunkttext ="Sonntag, 20.04.2014, 09:00 (MESZ)";}
     	if (rennen == 5) {
     		Zeitpunkttext ="Sonntag, 11.05.2014, 14:00 (MESZ)";}
     	if (rennen == 6) {
     		Zeitpunkttext ="Sonntag, 25.05.2014, 14:00 (MESZ)";}
     	if (rennen == 7) {
     		Zeitpunkttext ="Sonntag, 08.06.2014, 20:00 (MESZ)";}
     	if (rennen == 8) {
     		Zeitpunkttext ="Sonntag, 22.06.2014, 14:00 (MESZ)";}
     	if (rennen == 9) {
     		Zeitpunkttext ="Sonntag, 06.07.2014, 14:00 (MESZ)";}
     	if (rennen == 10) {
     		Zeitpunkttext ="Sonntag, 20.07.2014, 14:00 (MESZ)";}
     	if (rennen == 11) {
     		Zeitpunkttext ="Sonntag, 27.07.2014, 14:00 (MESZ)";}
     	if (rennen == 12) {
     		Zeitpunkttext ="Sonntag, 24.08.2014, 14:00 (MESZ)";}
     	if (rennen == 13) {
     		Zeitpunkttext ="Sonntag, 07.09.2014, 14:00 (MESZ)";}
     	if (rennen == 14) {
     		Zeitpunkttext ="Sonntag, 21.09.2014, 14:00 (MESZ)";}
     	if (rennen == 15) {
     		Zeitpunkttext ="Sonntag, 05.10.2014, 08:00 (MESZ)";}
     	if (rennen == 16) {
     		Zeitpunkttext ="Sonntag, 12.10.2014, 13:00 (MESZ)";}
     	if (rennen == 17) {
     		Zeitpunkttext ="Sonntag, 02.11.2014, 21:00 (MEZ)";}
     	if (rennen == 18) {
     		Zeitpunkttext ="Sonntag, 09.11.2014, 17:00 (MEZ)";}
     	if (rennen == 19) {
     		Zeitpunkttext ="Sonntag, 23.11.2014, 14:00 (MEZ)";}
     
     	Zeitpunkt.setText(Zeitpunkttext);   
     
    	// Removing first makes sure at most one tick is queued before the first tick, one second
    	// later.
    	clockHandler.removeCallbacks(mUpdateclockTask);
    	clockHandler.postDelayed(mUpdateclockTask, 1*1000);   
    	// Starts the first load right away rather than waiting for the countdown.
    	grabURL(URL);    	

    	Constants.startflurry(this);
	  	Constants.logflurry("F1_Rennen_Renndaten_RennenLive");  	
    }
    
    /**
     * Each helper builds a new task because an AsyncTask instance can run only once.
     */
    public void grabURL(String url) {
   		new GrabURL().execute(url);
   	}
    
    public void grabURL1(String url) {
   		new GrabURL1().execute(url);
   	}
    
    public void grabURL3(String url) {
  		new GrabURL3().execute(url);
  	}
    
    /**
     * Clock tick on the main thread: shows the seconds left and triggers a refresh at zero. With
     * an interval of 60, the 60th tick reaches 0, starts the load, shows the running text and
     * resets time to 60.
     */
    private Runnable mUpdateclockTask = new Runnable() {
      	public void run() {    
      		time --;
       		Update.setText("Update in "+String.valueOf(time)+" Sek.");
       	  
       		if(time<=0){
       			clockHandler.removeCallbacks(mUpdateclockTask);
       			// Without a connection, this cycle reloads nothing, but the countdown still
       			// resets.
       			if(Constants.Internet(getApplicationContext(),RennenLive.this)){
       				grabURL(URL);	
       			}
       			Update.setText("Update läuft...");
       			time = Akualisierungsintervall;
       		}     
       		// Reposts itself even after a refresh, so the countdown runs until onStop, a tab
       		// switch or back removes it.
       		clockHandler.postDelayed(this, 1000);       	  
       	}
    };
    
    // Externe Entitaeten beim Parsen nicht aufloesen
    private static void disableExternalEntities(XMLReader reader) {
    	try {
    		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	} catch (Exception e) {
    		System.out.println(e);
    	}
    }
    
    /**
     * Renders whichever of the two stored HTML strings Bereich selects. It is called at the end of
     * the load chain, on both the success and the failure paths.
     */
    public void setBereich() {
		switch (Bereich) {
		case 0: {
			// The file base URL lets the ticker's relative image names such as leer_32.png be
			// resolved.
			webViewlive.loadDataWithBaseURL("file://", Constants.Live,
					"text/html", "utf-8", null);
			break;
			}
		case 1: {
			// Results HTML gets a prepended stylesheet that draws bordered, collapsed table cells
			// at full width.
			webViewlive
					.loadDataWithBaseURL(
							"",
							"<style>td {border:1px solid silver;padding:0,5em;font-size:13px;font-family:arial;} th {border:1px solid silver;padding:0,5em;font-size:13px;font-family:arial;}table {border-collapse:collapse;width:100%;}</style>"
									+ Constants.Ergebnis, "text/html", "utf-8",
							null);
			break;
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Handles both view buttons and the tab bar. Each tab stops the clock, opens its screen
		// and finishes this activity.
		switch (v.getId()) {

		case R.id.strecke: {
			clockHandler.removeCallbacks(mUpdateclockTask);
			startActivity(new Intent(RennenLive.this,Strecke.class));
			finish(); // Keine History bei Zurueck
			break;
			}
		case R.id.livebutton: {
			// Reloads only on an actual switch, so pressing the active button does nothing.
			if (Bereich != 0) {
				webViewlive.loadDataWithBaseURL("file://",
						Constants.Live, "text/html", "utf-8", null);
				Bereich = 0;
				livebutton.setBackgroundResource(R.drawable.back_tabbar);
			
				ergebnisbutton.setBackgroundResource(R.drawable.button_rechts);
			}
			break;
			}
		case R.id.ergebnisbutton: {
			if (Bereich != 1) {
			// While isergebnisse is still true, for example before the chain has finished, this
			// shows whatever Constants.Ergebnis currently holds.
			if(isergebnisse){
				webViewlive
				.loadDataWithBaseURL(
						"",
						"<style>td {border:1px solid silver;padding:0,5em;font-size:12px;font-family:arial;} th {border:1px solid silver;padding:0,5em;font-size:13px;font-family:arial;}table {border-collapse:collapse;width:100%;}</style>"
								+ Constants.Ergebnis, "text/html", "utf-8",
						null);
						Bereich = 1;
				ergebnisbutton.setBackgroundResource(R.drawable.back_tabbar);
				livebutton.setBackgroundResource(R.drawable.button_rechts);
							
				}else {
					final AlertDialog alertDialog = new AlertDialog.Builder(
							RennenLive.this).create();
					alertDialog.setTitle("Ergebnisse");
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("Für dieses Rennen gibt es leider noch keine Ergebnisse.");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
								}
							});
					alertDialog.show();
				}
			}
				break;
			}
		case R.id.tabbar_rennen: {
			clockHandler.removeCallbacks(mUpdateclockTask);
			intent = new Intent(RennenLive.this, Rennen.class);
			startActivity(intent);
			finish();
			break;
			}
		case R.id.tabbar_ergebnisse: {
			// The results tab is only opened when Constants.Internet reports a connection;
			// otherwise this activity stays.
			if(Constants.Internet(getApplicationContext(),this)){
				clockHandler.removeCallbacks(mUpdateclockTask);
				intent = new Intent(RennenLive.this, Ergebnissef1.class);
				startActivity(intent);
				finish();
				}
			break;
			}
		case R.id.tabbar_news: {
			clockHandler.removeCallbacks(mUpdateclockTask);
			intent = new Intent(RennenLive.this, Newsf1.class);
			startActivity(intent);
			finish();
			break;
			}
		case R.id.tabbar_teams: {
			clockHandler.removeCallbacks(mUpdateclockTask);
			intent = new Intent(RennenLive.this, Teams.class);
			startActivity(intent);
			finish();
			break;
			}
		case R.id.tabbar_statistik: {
			clockHandler.removeCallbacks(mUpdateclockTask);
			intent = new Intent(RennenLive.this, Statistik.class);
			startActivity(intent);
			finish();
			break;
			}
		}
	}


	@Override
	protected void onStop() {
		  super.onStop();
		  // Stops the countdown while hidden so no reload fires in the background, and ends the
		  // analytics session.
		  clockHandler.removeCallbacks(mUpdateclockTask);
		  FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onRestart() {
		  super.onRestart();
		  Constants.startflurry(this);
		  // Restores what onStop stopped. Removing before posting keeps a single tick chain.
		  clockHandler.removeCallbacks(mUpdateclockTask);
		  clockHandler.postDelayed(mUpdateclockTask, 1*1000);
	}
	
	
    @Override
	 public void onBackPressed() {
	 	// Besides the default back handling, this stops the clock and opens Renndaten explicitly.
	 	super.onBackPressed();
	 	clockHandler.removeCallbacks(mUpdateclockTask);
	 	intent = new Intent(this , Renndaten.class);   
			startActivity(intent);
			finish(); // Keine History bei Zurueck
			return;
	} 	 
    
    /**
     * Fetches the live ticker feed, parses it with RennenLiveHandler and rebuilds Constants.Live
     * row by row, then starts GrabURL1.
     */
    private class GrabURL extends AsyncTask<String, Void, Void> {

      	/**
      	 * A new client per task, shut down in finally, so each instance makes exactly one request.
      	 */
      	private final HttpClient Client = new DefaultHttpClient();
      	private String Content;
      	private String Error = null;

      	@Override
      	protected void onPreExecute() {
      		Dialog.setMessage("Daten werden geladen...");
      		Dialog.show();
      	}

      	/**
      	 * Runs instead of onPostExecute once doInBackground has called cancel, so a failed live
      	 * fetch dismisses the dialog, shows the error and ends the chain there.
      	 */
      	@Override
      	protected void onCancelled() {
      		Dialog.dismiss();
      		Toast.makeText(RennenLive.this, Error, Toast.LENGTH_LONG).show();
      	}

      	protected Void doInBackground(String... urls) {      

      		try {        		  
      			HttpGet httpget = new HttpGet(urls[0]);
      			ResponseHandler<String> responseHandler = new BasicResponseHandler();
        		Content = Client.execute(httpget,responseHandler); 
        	  
        	} catch (ClientProtocolException e) {
        		Error = e.getMessage();
        		// Cancelling rather than just recording the error keeps onPostExecute from parsing
        		// a null Content.
        		cancel(true);
        	} catch (IOException e) {
        		Error = e.getMessage();
        		cancel(true);
        	} finally {
        		Client.getConnectionManager().shutdown();
        	}
        	return null;
      	}

      	protected void onPostExecute(Void unused) {    

      		if (Error != null) {    	
                Toast.makeText(RennenLive.this, Error, Toast.LENGTH_LONG).show();              
            } else {
				try {
  					SAXParserFactory saxPF = SAXParserFactory.newInstance();
  					SAXParser saxP = saxPF.newSAXParser();
  					XMLReader xmlR = saxP.getXMLReader();
  					disableExternalEntities(xmlR);
  					
 					RennenLiveHandler myXMLHandler = new RennenLiveHandler();
  					xmlR.setContentHandler(myXMLHandler);
  					
  					// Inhalt als UTF-8 neu dekodieren
  					Content = new String(Content.getBytes("8859_1"), "utf-8");
  					Log.d("Content",Content);
  					
					StringReader sr = new StringReader(Content);
					InputSource is = new InputSource(sr);
					// The source is a character stream, so this encoding is only a hint; the bytes
					// were already re-decoded above.
					is.setEncoding("utf-8");
					saxP.parse(is, myXMLHandler);
  					
    			} catch (Exception e) {
    				System.out.println(e);
    			}
      		}
      
      		// Reads the handler's static data. If the parse above threw, this is whatever it held
      		// from a prior parse.
      		data = RennenLiveHandler.data;
      		Live = new String[data.getLive().size()];
      		Live = data.getLive().toArray(Live);
      		
      		Runde = new String[data.getRunde().size()];
      		Runde = data.getRunde().toArray(Runde);
      		
      		Text = new String[data.getText().size()];
      		Text = data.getText().toArray(Text);
      		
      		Klasse = new String[data.getKlasse().size()];
      		Klasse = data.getKlasse().toArray(Klasse);
      	       
    		String htmltext ="";
    		String zeile ="<hr size='1' color='silver'/>";
    		Constants.Live ="";
    		
    		// Klasse, Runde and Text are indexed together, so the handler must fill them in
    		// parallel. A Runde array shorter than Klasse throws here.
    		for (int i = 0; i < Klasse.length; i++) {
    			  			
    			htmltext ="";			
    			zeile =		  				
            		"<hr size='1' color='silver'/>";
    			
            	htmltext= htmltext +				
            		"<table>";   	
            	htmltext= htmltext +          	
                	"<colgroup>"; 
            	htmltext= htmltext +     	
            		"<col width='32'>";
            	htmltext= htmltext + 
            		"<col width='30'>";
            	htmltext= htmltext + 
            		"<col width='260'>";
            	htmltext= htmltext + 
            		"</colgroup>";
            	htmltext= htmltext + 
            		"<tr>";

    		// Maps the event class to an icon cell: Info and 0 get a blank icon, and 1 to 14 each
    		// get their event image. Any other value adds no icon cell, leaving that row with two
    		// cells.
    		if (Klasse[i].toString().contentEquals("Info")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='leer_32.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("0")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='leer_32.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("1")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_boxenstop.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("2")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_ueberholen.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("3")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_crash.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("4")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_fahrfehler.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("5")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_boxdurchfahrt.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("6")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_safetycar.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("7")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_yellowflag.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("8")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_ausfall.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("9")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_rbereignis.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("10")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_rennabbruch.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("11")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_rennstart.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("12")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_rennende.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("13")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_restart.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 
    		if (Klasse[i].toString().contentEquals("14")){					
				htmltext = htmltext + 
					"<td valign='top'><img src='event_unterbrechung.png'"+ "width="+32
						+ " height="+32+ "></td>";
    		} 		
       
   
    	htmltext= htmltext + 
        	"<td valign='top' align='center'><font face='Arial' size='2'>"; 
    	// Feed text is HTML-escaped before it goes into the markup, so characters like < or & show
    	// as text.
    	htmltext= htmltext +
       		TextUtils.htmlEncode(Runde[i].toString());	    
    	
    	htmltext= htmltext + 
			".</td>";   	       
    	htmltext= htmltext +
			"<td valign='top'><font face='Arial' size='2'>";
    	htmltext= htmltext +
       		TextUtils.htmlEncode(Text[i].toString());
    	htmltext= htmltext +
       		"<font face='Arial' size='2'>";
    	
    	htmltext= htmltext + 
        	"</td></tr>";  
    	htmltext= htmltext + 
    		"</table>";   	
    	htmltext= htmltext + 
    		zeile;   	
    	// Rows are appended in feed order; Constants.Live was emptied above, so each refresh
    	// rebuilds it from scratch.
    	Constants.Live =Constants.Live+htmltext;	 
    	}   

    		// Chains the results lookup only after the ticker is built, keeping the dialog up
    		// until the whole chain ends.
    		grabURL1("http://feeds.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-index/sportsline-motorsport-formel1-ergebnisse_7526106.xml");
      	}       	        	 
   }
    
    /**
     * Loads the results index, collects its article references through AktuellesHandler and starts
     * GrabURL3 for this race's entry.
     */
    private class GrabURL1 extends AsyncTask<String, Void, Void> {

       	private final HttpClient Client = new DefaultHttpClient();
       	private String Content,Content1;
       	private String Error = null;

       	@Override
       	protected void onPreExecute() {
     		sb = new StringBuilder();    		
       	}

       	protected Void doInBackground(String... urls) {      

       		try {        		  
       			HttpGet httpget = new HttpGet(urls[0]);
       			ResponseHandler<String> responseHandler = new BasicResponseHandler();
       			// Errors here only record a message and do not cancel, so onPostExecute always
       			// runs and handles both outcomes.
       			sb.append(Client.execute(httpget,responseHandler)); 
          	  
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

       		// On a failed index fetch the chain ends here: the dialog closes and the current view
       		// is drawn with the HTML already stored.
       		if (Error != null) {    	
                 Toast.makeText(RennenLive.this, Error, Toast.LENGTH_LONG).show();              
                 Dialog.dismiss();
                 setBereich();
             } else {
   				try {
   					SAXParserFactory saxPF = SAXParserFactory.newInstance();
  					SAXParser saxP = saxPF.newSAXParser();
  					XMLReader xmlR = saxP.getXMLReader();
  					disableExternalEntities(xmlR);
  					
   					AktuellesHandler myXMLHandler = new AktuellesHandler();
  					xmlR.setContentHandler(myXMLHandler);
  					
  					// Inhalt als UTF-8 neu dekodieren
  					Content = new String(sb.toString().getBytes("8859_1"), "utf-8");
      		  	  
  					// The re-decoded text is encoded back to UTF-8 bytes so the parser reads a
  					// byte stream in that encoding.
  					xmlStream = new ByteArrayInputStream(Content.getBytes("utf-8"));
  					xmlR.parse(new InputSource(xmlStream));
      		  	  
  					// Cuts the text from the body.content start tag up to its closing tag, start
  					// tag included. If either tag is missing, substring throws and the catch
  					// prints the exception.
  					int textanfang = sb.toString().indexOf("<body.content>");
  					String test1 = sb.toString().substring(textanfang);  		  	 
  					int textende = test1.toString().indexOf("</body.content>");   		  	      		  	 		  		 
  					textbody = sb.toString().substring(textanfang,textanfang + textende);
  					Log.d("text", textbody);
      		  	  
  					} catch (Exception e) {
      				System.out.println(e);
      				}

       		// Cleared before the lookup, so if no article is found, the results view shows an
       		// empty string.
       		Constants.Ergebnis = "";
      		data1 = AktuellesHandler.data; 
      		
      		title = new String[data1.getmediareference().size()];
    		title = data1.getmediareference().toArray(title);
        	  		
    		newsmenge = data1.getmediareference().size();
          	  
    		try {
    	  	
    			// References are counted from the end of the list: with 19 entries and race 3,
    			// index 16 is used. If the index falls outside the list, for example with 2
    			// entries and race 3 giving index -1, or if the link lacks the split marker, the
    			// catch below runs.
    			Log.d("Ergebnis",data1.getmediareference().get(newsmenge - aktuellesrennen));
            	String link = "http://www.feeds.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine/"+ data1.getmediareference().get(newsmenge - aktuellesrennen).split("/dpa-SportsLine/")[1];
       
            	grabURL3(link);
    		
     
    		}catch(Exception e){
    			// No article for this race: end the chain, show the current view and make the
    			// results button show the notice from now on.
    			setBereich();
    			Dialog.dismiss();
    			isergebnisse = false;
    		}
       		}
      	}  
    }  
    
    /**
     * Loads one results article, parses it with Aktuelles2Handler and stores its body markup as
     * Constants.Ergebnis, then ends the chain.
     */
    private class GrabURL3 extends AsyncTask<String, Void, Void> {

  		private final HttpClient Client = new DefaultHttpClient();
  		private String Content,Content1;
  		private String Error = null;

  		@Override
  		protected void onPreExecute() {
    		sb = new StringBuilder();
  		}

  		protected Void doInBackground(String... urls) {      

  			try {        		  
  				HttpGet httpget = new HttpGet(urls[0]);
  				ResponseHandler<String> responseHandler = new BasicResponseHandler();
  				Content = Client.execute(httpget,responseHandler);;
  			    	  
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

  			// On a fetch error the else branch shows it and ends the chain without touching
  			// Constants.Ergebnis.
  			if (Error == null) {
				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					disableExternalEntities(xmlR);
					Constants.modus = 1;
  				
					Aktuelles2Handler myXMLHandler = new Aktuelles2Handler();
					xmlR.setContentHandler(myXMLHandler);
  				
					// Inhalt als UTF-8 neu dekodieren
					Content = new String(Content.getBytes("8859_1"), "utf-8");

					xmlStream = new ByteArrayInputStream(Content.toString().getBytes("utf-8"));
					xmlR.parse(new InputSource(xmlStream));
  				
					// Takes the text from the opening body.content tag up to, but not including,
					// the closing tag, so the stored HTML begins with the opening tag.
					int textanfang = Content.indexOf("<body.content>");
					int textende = Content.indexOf("</body.content>");
					textbody = Content.substring(textanfang,textende);
  				
  				} catch (Exception e) {
  					// A parse or extraction failure ends the chain early, leaving
  					// Constants.Ergebnis as GrabURL1 cleared it.
  					System.out.println(e);
  					Dialog.dismiss();
  					setBereich();
  					return;
  				}
 		
  				// body is replaced with a new empty list, while mediareference and head each grow
  				// by one entry per successful article.
  				data2 = Aktuelles2Handler.data; 
  				body = new ArrayList<String>();
  				news++;
  				mediareference.add("");
  				// Throws if the handler found no head element, since index 0 is read without a
  				// size check.
  				head.add(data2.gethead().get(0));
  				
  			// The results view shows this body markup the next time setBereich runs with Bereich
  			// set to 1.
  			Constants.Ergebnis = textbody;
      		Dialog.dismiss();

      		setBereich();
            } else {
                // Fetch failure: shows the message, closes the dialog and redraws with what is
                // already stored.
                Toast.makeText(RennenLive.this, Error, Toast.LENGTH_LONG).show();
                Dialog.dismiss();
                setBereich();
            }
    	}
 	}
}
