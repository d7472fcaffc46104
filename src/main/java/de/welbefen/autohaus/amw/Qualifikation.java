/*
 * Shows a live qualifying ticker: it fetches an XML feed in a background task, parses it into four
 * parallel lists (class, lap, phase, text), and renders each entry as a small HTML table. Each
 * table is appended to one of three shared strings in Constants, one per phase Q1, Q2 and Q3. A
 * WebView shows the string chosen by Bereich, and the three phase buttons switch between those
 * strings without fetching again. A one-second Handler countdown starts a new fetch every
 * Akualisierungsintervall seconds. Every navigation path and onStop remove that countdown, and
 * onRestart posts it again.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.ProgressDialog;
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

import java.io.IOException;
import java.io.StringReader;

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

public class Qualifikation extends Activity implements View.OnClickListener {
	
	/**
	 * Tab bar cells, wired to onClick in onCreate; tabbar_rennen gets the active background there.
	 */
	FrameLayout tabbar_rennen,tabbar_ergebnisse,tabbar_news,tabbar_teams,tabbar_statistik;
	TextView Zeitpunkt;
	TextView Update;
	Button phase1, phase2, phase3;
	/**
	 * One ProgressDialog shared by every GrabURL run: onPreExecute shows it and onPostExecute
	 * dismisses it.
	 */
	ProgressDialog Dialog;	
	WebView webViewquali;
	int eventid;
	
	/**
	 * Created on the main thread, so mUpdateclockTask runs on the UI thread and may touch the
	 * Update label directly.
	 */
	Handler clockHandler = new Handler();
	/**
	 * Refresh period in seconds; since the countdown ticks once per second, 60 means a fetch
	 * roughly every minute.
	 */
	int Akualisierungsintervall=60;
	Boolean update=true;
	/**
	 * Seconds left until the next fetch; mUpdateclockTask decrements it and resets it to
	 * Akualisierungsintervall after each trigger.
	 */
	int time=Akualisierungsintervall;
	
	/**
	 * One more than Constants.rennNummer, e.g. 0 gives 1; it is fixed when the activity is
	 * constructed, so it stays the same while the activity lives.
	 */
	int aktuellesrennen=Constants.rennNummer+1;	
	/**
	 * Field initializers run in declaration order, so aktuellesrennen is already set when this
	 * string is concatenated; URL is built once and reused by every refresh.
	 */
	String URL="http://feed.example/dpa/dpa-Formel1/ms_mfo/feed/s2014/md1/de/dpa/QUALI_"+aktuellesrennen+"_onl1.xml";
	
	/**
	 * Static, so the last parsed result is shared by all instances of this activity.
	 */
	static QualifikationGettersSetters data;
	/**
	 * Filled from data in onPostExecute; index i in Klasse, Runde, Phase and Text describes the
	 * same ticker entry.
	 */
	String[] Klasse;
	String[] Runde;
	String[] Phase;
	String[] Text;
	
	/**
	 * Selected phase, 1 to 3, read by setBereich and changed by onClick; it starts at 1, so Q1 is
	 * shown first.
	 */
	int Bereich=1;
	
	/**
	 * Ticks once per second and always re-posts itself, so it keeps running until a navigation
	 * handler or onStop removes it. When the countdown reaches zero it starts a refresh and resets to the
	 * full interval.
	 */
	private Runnable mUpdateclockTask = new Runnable() {
		public void run() {
			time=time-1;
			Update.setText("Update in "+String.valueOf(time)+" Sek.");
			if (time<=0){
				// Clears any other pending tick before the fetch; the unconditional postDelayed
				// below still posts again, so the countdown keeps running during the fetch.
				clockHandler.removeCallbacks(mUpdateclockTask);
				// When Constants.Internet returns false the fetch is skipped, but time is still
				// reset, so the next try comes a full interval later.
				if (Constants.Internet(getApplicationContext(), Qualifikation.this)){				
					grabURL(URL);  
			    	}					
				// This text is visible for only one second, because the next tick overwrites it
				// with the new countdown.
				Update.setText("Update läuft...");
				time=Akualisierungsintervall;
				}
			clockHandler.postDelayed(this, 1000);
			}			
		};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qualifikation);		
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.raceq13);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        View view = inflater.inflate (R.layout.tabbar, null);
        container.addView(view);
        
        View view1 = inflater.inflate (R.layout.infoleiste, null);
        container.addView(view1);
	    		
        // findViewById finds titel only because the inflated bars were added to the content view
        // just above.
        TextView titel=(TextView) findViewById(R.id.titel);
  		titel.setText("Qualifikation (Live)");
  		
		tabbar_rennen=(FrameLayout) findViewById(R.id.tabbar_rennen);
    	tabbar_ergebnisse=(FrameLayout) findViewById(R.id.tabbar_ergebnisse);
    	tabbar_news=(FrameLayout) findViewById(R.id.tabbar_news);
    	tabbar_teams=(FrameLayout) findViewById(R.id.tabbar_teams);
    	tabbar_statistik=(FrameLayout) findViewById(R.id.tabbar_statistik);
              
	    tabbar_rennen.setOnClickListener(this);
	    tabbar_ergebnisse.setOnClickListener(this);
	    tabbar_news.setOnClickListener(this);
	    tabbar_teams.setOnClickListener(this);
	    tabbar_statistik.setOnClickListener(this);
	    
		tabbar_rennen.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	    
	    
	    phase1=(Button) findViewById(R.id.phase1);
	    phase2=(Button) findViewById(R.id.phase2);
	    phase3=(Button) findViewById(R.id.phase3);
	    
	    phase1.setOnClickListener(this);
	    phase2.setOnClickListener(this);
	    phase3.setOnClickListener(this);
	
		Zeitpunkt = (TextView) findViewById(R.id.Zeitpunkt);
		Update = (TextView) findViewById(R.id.Update);
		
	    webViewquali=(WebView) findViewById(R.id.webViewquali);	   		
		Dialog = new ProgressDialog(this);
		    
		String Zeitpunkttext="";
		
		// Same value as aktuellesrennen. Each value from 1 to 19 picks a fixed display string, and
		// any other value leaves Zeitpunkttext empty, so the label stays blank.
		int rennen=Constants.rennNummer+1;
		
		if (rennen==1){
			Zeitpunkttext="Samstag, 15.03.2014, 07:00 (MEZ)";
			}
		
		if (rennen==2){
			Zeitpunkttext="Samstag, 29.03.2014, 09:00 (MEZ)";
			}
		
		if (rennen==3){
			Zeitpunkttext="Samstag, 05.04.2014, 17:00 (MESZ)";
			}
		
		if (rennen==4){
			Zeitpunkttext="Samstag, 19.04.2014, 08:00 (MESZ)";
			}
		
		if (rennen==5){
			Zeitpunkttext="Samstag, 10.05.2014, 14:00 (MESZ)";
			}
		if (rennen==6){
			Zeitpunkttext="Samstag, 24.05.2014, 14:00 (MESZ)";
			}
		if (rennen==7){
			Zeitpunkttext="Samstag, 07.06.2014, 19:00 (MESZ)";
			}
		if (rennen==8){
			Zeitpunkttext="Samstag, 21.06.2014, 14:00 (MESZ)";
			}
		if (rennen==9){
			Zeitpunkttext="Samstag, 05.07.2014, 15:00 (MESZ)";
			}
		if (rennen==10)	{
			Zeitpunkttext="Samstag, 19.07.2014, 14:00 (MESZ)";
			}
		if (rennen==11)	{
			Zeitpunkttext="Samstag, 26.07.2014, 14:00 (MESZ)";
			}
		if (rennen==12)	{
			Zeitpunkttext="Samstag, 23.08.2014, 14:00 (MESZ)";
			}
		if (rennen==13)	{
			Zeitpunkttext="Samstag, 06.09.2014, 14:00 (MESZ)";
			}
		if (rennen==14)	{
			Zeitpunkttext="Samstag, 20.09.2014, 15:00 (MESZ)";
			}
		if (rennen==15){
			Zeitpunkttext="Samstag, 04.10.2014, 7:00 (MESZ)";
			}
		if (rennen==16){
			Zeitpunkttext="Samstag, 11.10.2014, 13:00 (MESZ)";
			}
		if (rennen==17){ 
			Zeitpunkttext="Samstag, 01.11.2014, 20:00 (MEZ)"; 
			}
		if (rennen==18){ 
			Zeitpunkttext="Samstag, 08.11.2014, 17:00 (MEZ)"; 
			}
		if (rennen==19){ 
			Zeitpunkttext="Samstag, 22.11.2014, 14:00 (MEZ)"; 
			}
		
		Zeitpunkt.setText(Zeitpunkttext);
        
		// Removing first keeps at most one pending tick, so the countdown cannot run at double
		// speed.
		clockHandler.removeCallbacks(mUpdateclockTask);
        clockHandler.postDelayed(mUpdateclockTask, 1000);
        
        // First fetch runs immediately; later fetches come from mUpdateclockTask.
        grabURL(URL);
        			
	}

	/**
	 * Each call builds a new GrabURL, because an AsyncTask instance can be executed only once.
	 */
	public void grabURL(String url) {
		new GrabURL().execute(url);
	}

	/**
	 * Downloads the feed off the UI thread in doInBackground. onPostExecute then parses it on the
	 * UI thread, rebuilds the three phase strings and redraws the WebView.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {	
		/**
		 * A fresh client per task; the finally block in doInBackground shuts down its connection
		 * manager, so it is not reused.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
	    /**
	     * Stays null on success; onPostExecute uses it to choose between showing a toast and
	     * parsing Content.
	     */
	    private String Error = null;	    

	    protected void onPreExecute() {
	    	Dialog.setMessage("Ergebnisse werden geladen...");
			Dialog.show();
		}	    
	      
	    /**
	     * Only urls[0] is read. On failure Content stays null and Error holds the exception
	     * message.
	     */
	    protected Void doInBackground(String... urls) {
	    	try {
	    		HttpGet httpget = new HttpGet(urls[0]);	
	    		ResponseHandler<String> responseHandler = new BasicResponseHandler();
	    		Content = Client.execute(httpget, responseHandler);	    		   
	    		
	    	} catch (ClientProtocolException e) {
	    		Error = e.getMessage();
		    } catch (IOException e) {
		    	Error = e.getMessage();
		    } finally {
		    	// Runs on both success and failure, releasing the client's connections either way.
		    	Client.getConnectionManager().shutdown();
		    }
	    	// The result travels through the Content and Error fields, not through the return
	    	// value.
	    	return null;
		}	    
	      
	    protected void onPostExecute(Void unused) {
	    	// Dismissed first so the dialog closes on both the error path and the success path.
	    	Dialog.dismiss();
		   
	    	if (Error != null) {
	    		// Only the message is shown; the existing Constants.Phase strings and the WebView
	    		// content stay as they were.
	    		Toast.makeText(Qualifikation.this, Error, Toast.LENGTH_LONG).show();	        
	    	} else {
	    		try {
	    	        /* Get a SAXParser from the SAXPArserFactory*/
	    	        SAXParserFactory saxPF = SAXParserFactory.newInstance();
	    	        SAXParser saxP = saxPF.newSAXParser();
	    	        	    	        
	    	        /* Get the XMLReader of the SAXParser we created. */
	    	        XMLReader xmlR = saxP.getXMLReader();
	    	        			
	    	        /* Create a new ContentHandler and apply it to the XML-Reader*/
	    	        QualifikationHandler myXMLHandler = new QualifikationHandler();
	    	        xmlR.setContentHandler(myXMLHandler);
	    	        
	                // Assumes a body sent as UTF-8 was decoded as ISO-8859-1. Re-encoding to
	                // ISO-8859-1 gets the original bytes back, which are then decoded as UTF-8.
	                // Example: bytes C3 A4 first read as "Ã¤" are turned back into C3 A4 and then
	                // read as "ä".
	                Content=new String(Content.getBytes("8859_1"), "utf-8");
	                
	                // Logs the whole feed text after the charset conversion.
	                Log.d("Content", Content);
	                
					StringReader sr = new StringReader(Content);

					/* Create InputSource from Reader */
					InputSource is = new InputSource(sr);
	    	        is.setEncoding("utf-8");
	    	        
	    	        /* Parse the xml-data from our URL. */	    		
	                saxP.parse(is, myXMLHandler);
				} catch (Exception e) {				
	                // Parse errors are only printed; the code still goes on to read the handler's
	                // static data below.
	                System.out.println(e);
				}       	        
	    	        
	    		/* Get our data back from our contenthandler in the handler. */
	    	    data = QualifikationHandler.data;	    	    
	
	    	    // toArray with an array of the right size fills that array and returns it.
	    	    Klasse = new String[data.getKlasse().size()];			
				Klasse = data.getKlasse().toArray(Klasse);
	    	    
	    	    Runde = new String[data.getRunde().size()];			
				Runde = data.getRunde().toArray(Runde);
				for (int j = 0; j < Runde.length; j++) {
					if (Runde[j] != null) {
						// htmlEncode escapes characters such as <, > and &, so feed text is shown
						// as text inside the generated HTML rather than read as markup; null
						// entries stay null.
						Runde[j] = TextUtils.htmlEncode(Runde[j]);
					}
				}
				
				Phase = new String[data.getPhase().size()];			
				Phase = data.getPhase().toArray(Phase);
				
				Text = new String[data.getText().size()];			
				Text = data.getText().toArray(Text);
				for (int j = 0; j < Text.length; j++) {
					if (Text[j] != null) {
						Text[j] = TextUtils.htmlEncode(Text[j]);
					}
				}
						
				// All three strings are cleared before the rebuild, so each refresh replaces the
				// previous content instead of adding to it.
				Constants.Phase1="";
				Constants.Phase2="";
				Constants.Phase3="";
				
				// The loop is bounded by Klasse.length but reads Phase, Runde and Text at the same
				// index, so the four lists must be equal in length. Entries whose phase is not Q1,
				// Q2 or Q3 are dropped.
				for (int i = 0; i < Klasse.length; i++) { 							
					// Each Q1 entry becomes its own one-row table with an icon column, a lap
					// column and a text column, followed by a silver rule. Entries are appended to
					// Constants.Phase1 in feed order.
					if (Phase[i].toString().contentEquals("Q1"))
					{
						String htmltext="";
						String zeile= "<hr size='1' color='silver'/>";
			       
			    		htmltext = htmltext + "<table>";
			    			htmltext = htmltext + "<colgroup>";
			    				htmltext = htmltext + "<col width='32'>";
			    				htmltext = htmltext + "<col width='30'>";
			    				htmltext = htmltext + "<col width='260'>";
			    			htmltext = htmltext + "</colgroup>";
			    			htmltext = htmltext + "<tr>";		
			        		
			        		// Klasse picks the icon, and both "Info" and "0" use the blank image.
			        		// Any other value adds no icon cell, so the lap and the text move one
			        		// column to the left.
			        		if (Klasse[i].toString().contentEquals("Info")){	        			
			        			htmltext = htmltext +"<td valign='top'><img src='leer_32.png' width=32 height=32 ></td>";
			        			}
			        		if (Klasse[i].toString().contentEquals("0")){	
								htmltext = htmltext +"<td valign='top'><img src='leer_32.png'width=32 height=32></td>"; 
								}
			        		if (Klasse[i].toString().contentEquals("1")){	
								htmltext = htmltext +"<td valign='top'><img src='event_boxenstop.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("2")){	
								htmltext = htmltext +"<td valign='top'><img src='event_ueberholen.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("3")){	
								htmltext = htmltext +"<td valign='top'><img src='event_crash.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("4")){	
								htmltext = htmltext +"<td valign='top'><img src='event_fahrfehler.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("5")){	
								htmltext = htmltext +"<td valign='top'><img src='event_boxdurchfahrt.png'width=32 height=32></td>"; 
								} 
							if (Klasse[i].toString().contentEquals("6")){	
								htmltext = htmltext +"<td valign='top'><img src='event_safetycar.png'width=32 height=32></td>"; 
								} 
							if (Klasse[i].toString().contentEquals("7")){	
								htmltext = htmltext +"<td valign='top'><img src='event_yellowflag.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("8")){	
								htmltext = htmltext +"<td valign='top'><img src='event_ausfall.png'width=32 height=32></td>"; 
							 	}
							if (Klasse[i].toString().contentEquals("9")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rbereignis.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("10")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennabbruch.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("11")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennstart.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("12")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennende.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("13")){	
								htmltext = htmltext +"<td valign='top'><img src='event_restart.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("14")){	
								htmltext = htmltext +"<td valign='top'><img src='event_unterbrechung.png'width=32 height=32></td>"; 
								}
			
			    			htmltext = htmltext + "<td valign='top' align='center'><font face='Arial' size='2'>"; 
			    			// The lap is followed by a period, e.g. "12" renders as "12.".
			    			htmltext = htmltext + Runde[i].toString();
			    			htmltext = htmltext + ".</td>";
							htmltext = htmltext + "<td valign='top'><font face='Arial' size='2'>"; 
			    			htmltext = htmltext + Text[i].toString();
			    			htmltext = htmltext + "<font face='Arial' size='2'>";
			    			htmltext = htmltext + "</td></tr>";
			    		htmltext = htmltext + "</table>";
					
			    		htmltext = htmltext +zeile;
			    	
						Constants.Phase1=Constants.Phase1+htmltext;
					}
					
					// Builds the same table layout as the Q1 block, appended to Constants.Phase2.
					if (Phase[i].toString().contentEquals("Q2"))
					{
						String htmltext="";
						String zeile= "<hr size='1' color='silver'/>";
			       
			    		htmltext = htmltext + "<table>";
			    			htmltext = htmltext + "<colgroup>";
			    				htmltext = htmltext + "<col width='32'>";
			    				htmltext = htmltext + "<col width='30'>";
			    				htmltext = htmltext + "<col width='260'>";
			    			htmltext = htmltext + "</colgroup>";
			    			htmltext = htmltext + "<tr>";		
			        		
			        		if (Klasse[i].toString().contentEquals("Info")){	        			
			        			htmltext = htmltext +"<td valign='top'><img src='leer_32.png' width=32 height=32 ></td>";
			        			}
			        		if (Klasse[i].toString().contentEquals("0")){	
								htmltext = htmltext +"<td valign='top'><img src='leer_32.png'width=32 height=32></td>"; 
								}
			        		if (Klasse[i].toString().contentEquals("1")){	
								htmltext = htmltext +"<td valign='top'><img src='event_boxenstop.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("2")){	
								htmltext = htmltext +"<td valign='top'><img src='event_ueberholen.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("3")){	
								htmltext = htmltext +"<td valign='top'><img src='event_crash.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("4")){	
								htmltext = htmltext +"<td valign='top'><img src='event_fahrfehler.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("5")){	
								htmltext = htmltext +"<td valign='top'><img src='event_boxdurchfahrt.png'width=32 height=32></td>"; 
								} 
							if (Klasse[i].toString().contentEquals("6")){	
								htmltext = htmltext +"<td valign='top'><img src='event_safetycar.png'width=32 height=32></td>"; 
								} 
							if (Klasse[i].toString().contentEquals("7")){	
								htmltext = htmltext +"<td valign='top'><img src='event_yellowflag.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("8")){	
								htmltext = htmltext +"<td valign='top'><img src='event_ausfall.png'width=32 height=32></td>"; 
							 	}
							if (Klasse[i].toString().contentEquals("9")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rbereignis.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("10")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennabbruch.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("11")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennstart.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("12")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennende.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("13")){	
								htmltext = htmltext +"<td valign='top'><img src='event_restart.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("14")){	
								htmltext = htmltext +"<td valign='top'><img src='event_unterbrechung.png'width=32 height=32></td>"; 
								}
			
			    			htmltext = htmltext + "<td valign='top' align='center'><font face='Arial' size='2'>"; 
			    			htmltext = htmltext + Runde[i].toString();
			    			htmltext = htmltext + ".</td>";
							htmltext = htmltext + "<td valign='top'><font face='Arial' size='2'>"; 
			    			htmltext = htmltext + Text[i].toString();
			    			htmltext = htmltext + "<font face='Arial' size='2'>";
			    			htmltext = htmltext + "</td></tr>";
			    		htmltext = htmltext + "</table>";
					
			    		htmltext = htmltext +zeile;
			    	
						Constants.Phase2=Constants.Phase2+htmltext;
					}
					
					// Builds the same table layout as the Q1 block, appended to Constants.Phase3.
					if (Phase[i].toString().contentEquals("Q3"))
					{
						String htmltext="";
						String zeile= "<hr size='1' color='silver'/>";
			       
			    		htmltext = htmltext + "<table>";
			    			htmltext = htmltext + "<colgroup>";
			    				htmltext = htmltext + "<col width='32'>";
			    				htmltext = htmltext + "<col width='30'>";
			    				htmltext = htmltext + "<col width='260'>";
			    			htmltext = htmltext + "</colgroup>";
			    			htmltext = htmltext + "<tr>";		
			        		
			        		if (Klasse[i].toString().contentEquals("Info")){	        			
			        			htmltext = htmltext +"<td valign='top'><img src='leer_32.png' width=32 height=32 ></td>";
			        			}
			        		if (Klasse[i].toString().contentEquals("0")){	
								htmltext = htmltext +"<td valign='top'><img src='leer_32.png'width=32 height=32></td>"; 
								}
			        		if (Klasse[i].toString().contentEquals("1")){	
								htmltext = htmltext +"<td valign='top'><img src='event_boxenstop.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("2")){	
								htmltext = htmltext +"<td valign='top'><img src='event_ueberholen.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("3")){	
								htmltext = htmltext +"<td valign='top'><img src='event_crash.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("4")){	
								htmltext = htmltext +"<td valign='top'><img src='event_fahrfehler.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("5")){	
								htmltext = htmltext +"<td valign='top'><img src='event_boxdurchfahrt.png'width=32 height=32></td>"; 
								} 
							if (Klasse[i].toString().contentEquals("6")){	
								htmltext = htmltext +"<td valign='top'><img src='event_safetycar.png'width=32 height=32></td>"; 
								} 
							if (Klasse[i].toString().contentEquals("7")){	
								htmltext = htmltext +"<td valign='top'><img src='event_yellowflag.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("8")){	
								htmltext = htmltext +"<td valign='top'><img src='event_ausfall.png'width=32 height=32></td>"; 
							 	}
							if (Klasse[i].toString().contentEquals("9")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rbereignis.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("10")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennabbruch.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("11")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennstart.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("12")){	
								htmltext = htmltext +"<td valign='top'><img src='event_rennende.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("13")){	
								htmltext = htmltext +"<td valign='top'><img src='event_restart.png'width=32 height=32></td>"; 
								}
							if (Klasse[i].toString().contentEquals("14")){	
								htmltext = htmltext +"<td valign='top'><img src='event_unterbrechung.png'width=32 height=32></td>"; 
								}
			
			    			htmltext = htmltext + "<td valign='top' align='center'><font face='Arial' size='2'>"; 
			    			htmltext = htmltext + Runde[i].toString();
			    			htmltext = htmltext + ".</td>";
							htmltext = htmltext + "<td valign='top'><font face='Arial' size='2'>"; 
			    			htmltext = htmltext + Text[i].toString();
			    			htmltext = htmltext + "<font face='Arial' size='2'>";
			    			htmltext = htmltext + "</td></tr>";
			    		htmltext = htmltext + "</table>";
					
			    		htmltext = htmltext +zeile;
			    	
						Constants.Phase3=Constants.Phase3+htmltext;
					}					
		  		}	   
		  		// Redraws the phase that is currently selected, so fresh data appears without
		  		// changing Bereich or the button highlights.
		  		setBereich();
			}
		}
	}

	/**
	 * Loads the string for Bereich into the WebView; a value outside 1 to 3 loads nothing. The
	 * relative image names in the HTML are resolved against the base URL passed here.
	 */
	public void setBereich(){
		switch(Bereich){
		case 1:
			webViewquali.loadDataWithBaseURL("file://", Constants.Phase1, "text/html", "utf-8", null);
			break;
		case 2:
			webViewquali.loadDataWithBaseURL("file://", Constants.Phase2, "text/html", "utf-8",  null);
			break;
		case 3:
			webViewquali.loadDataWithBaseURL("file://", Constants.Phase3, "text/html", "utf-8", null);
			break;
		}
	}
		
	Intent intent;
	@Override
	public void onClick(View v) {
		// A phase button reloads only when it changes the selection. It then stores the new
		// Bereich, gives itself the highlighted background and resets the other two buttons.
		switch(v.getId()){
		case R.id.phase1:
			if (Bereich!=1){
				webViewquali.loadDataWithBaseURL("file://", Constants.Phase1, "text/html", "utf-8", null);
				Bereich=1;
				phase1.setBackgroundResource(R.drawable.back_tabbar);
				phase2.setBackgroundResource(R.drawable.button_rechts);
				phase3.setBackgroundResource(R.drawable.button_rechts);
			}
			break;
		case R.id.phase2:
			if (Bereich!=2){
				webViewquali.loadDataWithBaseURL("file://", Constants.Phase2, "text/html", "utf-8",  null);
				Bereich=2;
				phase2.setBackgroundResource(R.drawable.back_tabbar);
				phase1.setBackgroundResource(R.drawable.button_rechts);
				phase3.setBackgroundResource(R.drawable.button_rechts);
			}
			break;
		case R.id.phase3:
			if (Bereich!=3){
				webViewquali.loadDataWithBaseURL("file://", Constants.Phase3, "text/html", "utf-8",  null);
				Bereich=3;
				phase3.setBackgroundResource(R.drawable.back_tabbar);
				phase1.setBackgroundResource(R.drawable.button_rechts);
				phase2.setBackgroundResource(R.drawable.button_rechts);
			}
			break;
		
		// Each tab removes the pending tick before finishing, so the handler does not keep
		// counting and fetching for a finished activity.
		case R.id.tabbar_rennen:
			clockHandler.removeCallbacks(mUpdateclockTask);
	        intent = new Intent(this, Rennen.class);
	        startActivity(intent);	  	
	        finish();
			break;
		case R.id.tabbar_ergebnisse:
			// The results tab opens only when Constants.Internet returns true. Otherwise the click
			// does nothing and the countdown keeps running.
			if (Constants.Internet(getApplicationContext(), this)){			
				clockHandler.removeCallbacks(mUpdateclockTask);
				intent = new Intent(this, Ergebnissef1.class);
				startActivity(intent );
				finish();
			}
			break;
		case R.id.tabbar_news:			
			clockHandler.removeCallbacks(mUpdateclockTask);
			intent = new Intent(this, Newsf1.class);
			startActivity(intent );
			finish();
			break;
		case R.id.tabbar_teams:
			clockHandler.removeCallbacks(mUpdateclockTask);
			intent= new Intent(this, Teams.class);
			startActivity(intent );
			finish();
			break;
		case R.id.tabbar_statistik:
			clockHandler.removeCallbacks(mUpdateclockTask);
			intent= new Intent(this, Statistik.class);
			startActivity(intent );
			finish();
			break;	
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		clockHandler.removeCallbacks(mUpdateclockTask);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		clockHandler.removeCallbacks(mUpdateclockTask);
		clockHandler.postDelayed(mUpdateclockTask, 1000);
	}
	
	/**
	 * After the default back handling it explicitly starts Renndaten and finishes, so back always
	 * leads to that screen.
	 */
	public void onBackPressed() {
        super.onBackPressed();
        clockHandler.removeCallbacks(mUpdateclockTask);	
        intent= new Intent(this, Renndaten.class);
        startActivity(intent );
        finish();        
    } 
}
