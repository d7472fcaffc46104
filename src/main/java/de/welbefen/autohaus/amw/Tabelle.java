/*
 * Shows a football league table fetched as XML from one of three feed URLs and rendered as HTML in
 * a WebView. onCreate and the three league buttons call grabURL, which starts a new GrabURL task.
 * That task downloads the feed off the UI thread, then, back on the UI thread, parses it with
 * TabelleHandler, copies the result into the static data field and builds one HTML table per team.
 * Tickerliga is read only while that HTML is built, to place separator lines. The other tab areas
 * replace this screen with other activities, and Flurry sessions follow the activity lifecycle.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class Tabelle extends Activity implements View.OnClickListener {

	/**
	 * Feed for league 1; onCreate loads it first and bar1 reloads it.
	 */
	static final String Bl_1_Tabelle = "http://www.feeds.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md5/dpa/onl1.xml";
	static final String Bl_2_Tabelle = "http://www.feeds.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md5/dpa/onl1.xml";
	static final String Bl_3_Tabelle = "http://www.feeds.example/dpa/dpa-Fussball/fb_mbl3/feed/s2014/md5/dpa/onl1.xml";
	/**
	 * Base URL passed to loadDataWithBaseURL, so the relative image names in the generated HTML
	 * (the trend icons and the teamid.png logos) are resolved against this directory.
	 */
	static final String DPA_PATH = "file:///data/data/de.welbefen.autohaus.amw/dpa/";
	/**
	 * Table from the last successful parse, taken from TabelleHandler once parsing ends and then
	 * read row by row to build the HTML.
	 */
	static TabelleGettersSetters data;
	String html;
	String team;
	WebView webview;
	FrameLayout tabelle;
	FrameLayout liveticker;
	FrameLayout spieltage;
	Button bar1;
	Button bar2;
	Button bar3;
	String link;
	int Tickerliga = 1; // 1 Liga - 2. Liga - 3. Liga

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabelle);
        
        // Seitenspezifisches Bauelelement hinzufügen
        RelativeLayout container = (RelativeLayout)findViewById(R.id.container);
        
        // The tab strip is inflated without a parent and added to the container, so tabelle,
        // spieltage and liveticker can only be found after this addView.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tableiste, null);
        container.addView(view);
        
        // Alle nötigen Elemente holen
        tabelle = (FrameLayout)findViewById(R.id.tabelle);
        spieltage = (FrameLayout)findViewById(R.id.spieltage);
        liveticker = (FrameLayout)findViewById(R.id.liveticker);
        tabelle.setOnClickListener(this);
        spieltage.setOnClickListener(this);
        liveticker.setOnClickListener(this);
        
        // Marks the table tab as the active one, since this screen is the table view.
        tabelle.setBackgroundResource(R.drawable.back_tabbar_aktiv);
        
        bar1 = (Button)findViewById(R.id.bar1);
    	bar2 = (Button)findViewById(R.id.bar2);
    	bar3 = (Button)findViewById(R.id.bar3);
    	
        webview = (WebView)findViewById(R.id.webView2);
        bar1.setOnClickListener(this);
        bar2.setOnClickListener(this);
        bar3.setOnClickListener(this);
        
    	// Starts on league 1, matching the default Tickerliga of 1, so the separator positions fit
    	// the first feed.
    	link = Bl_1_Tabelle;
    	
    	grabURL(link);
    	
    	Constants.startflurry(this);
    	Constants.logflurry("Tabelle-1.Liga");
    	
    }

    @Override
    public void onBackPressed() {
       
    	// go back to the start screen
    	Intent intent = new Intent(this, Infotainment.class);
    	// Finishing after the start removes this activity from the back stack, so back from
    	// Infotainment does not return here.
    	startActivity(intent);
    	finish();
    }
	
	@Override
	public void onClick(View v) {
		
		// Each league button sets Tickerliga, loads its feed and logs a Flurry event. It then
		// gives itself the active background and the other two buttons the inactive one.
		if (v.getId() == R.id.bar1) {
			// Set before the load starts, because onPostExecute reads Tickerliga only when the
			// task finishes, to choose where separators go.
			Tickerliga=1;
			
			grabURL(Bl_1_Tabelle);
			Constants.startflurry(this);
			Constants.logflurry("Tabelle-1.Liga");
			
			bar1.setBackgroundResource(R.drawable.back_tabbar);
			bar2.setBackgroundResource(R.drawable.button_rechts);
			bar3.setBackgroundResource(R.drawable.button_rechts);
		}
		
		else if (v.getId() == R.id.bar2) {
			Tickerliga=2;
			
			grabURL(Bl_2_Tabelle);
			Constants.startflurry(this);
			Constants.logflurry("Tabelle-2.Liga");
			
			bar2.setBackgroundResource(R.drawable.back_tabbar);
			bar1.setBackgroundResource(R.drawable.button_rechts);
			bar3.setBackgroundResource(R.drawable.button_rechts);
		}
		
		else if (v.getId() == R.id.bar3) {
			Tickerliga=3;
			
			grabURL(Bl_3_Tabelle);
			Constants.startflurry(this);
			Constants.logflurry("Tabelle-3.Liga");
			
			bar3.setBackgroundResource(R.drawable.back_tabbar);
			bar1.setBackgroundResource(R.drawable.button_rechts);
			bar2.setBackgroundResource(R.drawable.button_rechts);
		}
		
		else if (v.getId() == R.id.tabelle) {
			// Tabelle ist bereits aktiv
		}
		
		else if (v.getId() == R.id.spieltage) {
			// Switching tabs starts the other screen and finishes this one, so this activity does
			// not stay behind it.
			Intent intent = new Intent(this, Spieltag.class);
	    	startActivity(intent);
	    	finish();
		}
		
		else if (v.getId() == R.id.liveticker) {
			Intent intent = new Intent(this, Ligaauswahl.class);
	    	startActivity(intent);
	    	finish();
		}

	}
	
	

	// Url einbinden
	public void grabURL(String url) {
	    // An AsyncTask instance can be executed only once, so every request, even a reload of the
	    // same league, builds a new GrabURL.
	    new GrabURL().execute(url);
	}

    /**
     * Downloads one feed in doInBackground, then parses and renders it in onPostExecute on the UI
     * thread; a failed request ends in a Toast instead of a table.
     */
    private class GrabURL extends AsyncTask<String, Void, Void> {
        /**
         * One client per task; doInBackground shuts its connection manager down in finally, so it
         * serves a single request.
         */
        private final HttpClient Client = new DefaultHttpClient();
        /**
         * Response body as a String; it stays null if the request failed.
         */
        private String Content;
        private String Content1;
        /**
         * Message of the request exception; it stays null on success, which onPostExecute checks
         * before parsing.
         */
        private String Error = null;
        /**
         * Created when the task object is built, which grabURL does on the UI thread, and shown in
         * onPreExecute before the request begins.
         */
        private ProgressDialog Dialog = new ProgressDialog(Tabelle.this);

        protected void onPreExecute() {
          
            Dialog.setMessage("Tabelle wird geladen...");
            Dialog.show();
        }

        // Http Request
        protected Void doInBackground(String...urls) {
           
            // Only urls[0] is used; grabURL always passes exactly one URL.
            try {
                //Server-Anfrage erstellen mit der gegebenen URL
                HttpGet httpget = new HttpGet(urls[0]);
                //Response Handler erstellen
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                //Server-Anfrage senden, und Antwort empfangen
                Content = (String) Client.execute(httpget, responseHandler);
            }
            
            catch (ClientProtocolException e) {
                Error = e.getMessage();
                // cancel(true) skips onPostExecute; onCancelled shows Error.
                cancel(true);
            }
                   
            catch (IOException e) {
                Error = e.getMessage();
                cancel(true);
            }
            
            finally {
                // Runs after success and after failure alike, so the client's connections are
                // released either way.
                Client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // Closes the loading dialog and shows the exception message that doInBackground
            // stored.
            Dialog.dismiss();
            Toast.makeText(Tabelle.this, Error, Toast.LENGTH_LONG).show();
        }

        protected void onPostExecute(Void unused) {
           
            Dialog.dismiss();       

            // Error is set only in the catch blocks of doInBackground, which also cancel the task.
            if (Error != null) {                    
                Toast.makeText(Tabelle.this, Error, Toast.LENGTH_LONG).show();            
            } else {
            
            // XML Parsen und Daten in Variablen speichern
            
            
            try {
				//Fabrik für SAXParser erstellen
                SAXParserFactory saxPF= SAXParserFactory.newInstance();
                
                // Externe Entitäten nicht auflösen
                saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // Both features must be set on the factory before newSAXParser, because a parser
                // takes the factory's settings when it is created.
                saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                
                //SAXPParser erstellen
                SAXParser saxP = saxPF.newSAXParser();
                
                //XMLReader erstellen
                XMLReader xmlR = saxP.getXMLReader();
                
                // Parserklasse erstellen
                TabelleHandler myXMLHandler = new TabelleHandler();
                
                //Handler dem Parser zuweisen
                xmlR.setContentHandler(myXMLHandler);
                
                // Hier werden die Umlaute umgewandelt, sodass Enconding in New Stringreader auf utf-8 gestellt werden kann.
                Content = new String (Content.getBytes("8859_1"), "utf-8");
                
                // Content has just been turned back into bytes, one per char, as ISO-8859-1 and
                // decoded again as UTF-8. So a body read as Latin-1, where 'ü' appeared as the two
                // chars 'Ã¼', now holds a single 'ü'.
                Log.d("Content",Content);
                
                //String zu Inputdatenstream konvertieren.
                StringReader sr = new StringReader(Content);
		  		
		  		//sr zum Inputsource konvertieren
		  		InputSource is = new InputSource(sr);
		  		
		  		//encoding spezifizieren
		  		is.setEncoding("utf-8");
		  		
		  		//Parser starten
		  		saxP.parse(is, myXMLHandler);
		  		
			} catch (Exception e) {
				//Fehler abfangen
				System.out.println(e);
				// Any parse error, including one from the charset step, ends here. Returning early
				// leaves the WebView on its previous table and the data field unchanged.
				Toast.makeText(Tabelle.this, e.toString(), Toast.LENGTH_LONG).show();
				return;
			}
            
            // The handler keeps its result in a static field. It is read only after parse returns,
            // so data holds the container created at the feed's table element.
            data = TabelleHandler.getXMLData();
            
            // Html aufbauen
            
            String zeile;
            
            // Horizontal rule placed under the header and after selected rows.
            zeile = "<hr size='1' color='silver' />";
            
    		String summary = "<html>";
    		summary = summary + "<head>";
    		summary = summary + "<style>";
        	summary = summary + "body {";
        	summary = summary + "margin: 0px;";
        	summary = summary + "padding: 0px;";
        	summary = summary + "}";
        	summary = summary + "</style>";
      	   	summary = summary + "</head>";
      	   	summary = summary + "<body>";
      	   	summary = summary + "<font face='Arial' size='2'>";
      	   	
      	 // Header Tabelle
      	   	
      	   	summary = summary + "<table>"; 
      	   	// Every table here, header and rows alike, declares the same eight column widths (21,
      	   	// 8, 24, 115, 25, 40, 25, 25), so the separate per-team tables line up under the
      	   	// header.
      	   	summary = summary + "<colgroup>"; 
      	   	summary = summary + "<col width='21'>"; 
      	   	summary = summary + "<col width='8'>"; 
      	   	summary = summary + "<col width='24'>"; 
      	   	summary = summary + "<col width='115'>"; 
      	   	summary = summary + "<col width='25'>"; 
      	   	summary = summary + "<col width='40'>";
      	   	summary = summary + "<col width='25'>"; 
      	    summary = summary + "<col width='25'>"; 
      	   	summary = summary + "</colgroup>"; 
        	summary = summary + "<tr>";
        	// The first four header cells are blank: rank, trend icon, logo and team name have no
        	// heading.
        	summary = summary + "<td> </td>";
        	summary = summary + "<td> </td>";
        	summary = summary + "<td> </td>";
        	summary = summary + "<td> </td>";
        	summary = summary + "<td><font face='Trebuchet MS' size='2'><b><div align='right'>Sp.</div></b></td>";
        	summary = summary + "<td><font face='Trebuchet MS' size='2'><b><div align='center'>Tore</div></b></td>";
        	summary = summary + "<td><font face='Trebuchet MS' size='2'><b><div align='right'>Dif.</div></b></td>";
      	   	summary = summary + "<td><font face='Trebuchet MS' size='2'><b><div align='right'>Pkt.</div></b></td>";
      	   	summary = summary + "</tr>";
      	   	summary = summary + "</table>";
      	   	summary = summary + zeile;
            
      	 // Table Body
      	   	
            for (int i=0; i < data.getrank().size(); i++) {
            	
        		// Rows are read by index i from parallel lists, and getrank() sets the count.
        		// Every other list used here must therefore have at least as many entries, in the
        		// same team order.
        		summary = summary + "<table>"; 
        		summary = summary + "<colgroup>"; 
        		summary = summary + "<col width='21'>"; 
        		summary = summary + "<col width='8'>"; 
        		summary = summary + "<col width='24'>"; 
        		summary = summary + "<col width='115'>"; 
        		summary = summary + "<col width='25'>"; 
        		summary = summary + "<col width='40'>";
        		summary = summary + "<col width='25'>"; 
        		summary = summary + "<col width='25'>"; 
        		summary = summary + "</colgroup>"; 
        		summary = summary + "<tr>";
        		summary = summary + "<td><font face='Trebuchet MS' size='2'><div align='right'>";
        		summary = summary + TextUtils.htmlEncode(data.getrank().get(i));
        		summary = summary + ".";
        		summary = summary + "</div></td>";
        		
        		
        		
        		// A smaller rank number means the team climbed. For example, rank 3 with prevRank
        		// 5 gives the up icon, rank 5 with prevRank 3 gives the down icon, and equal
        		// values give the level icon.
        		if (Integer.valueOf(data.getrank().get(i)) == Integer.valueOf(data.getprevRank().get(i))) {
        			summary = summary + "<td><img src='Tendenz-gleich-8.png'/></td>";
        		}
        		
        		if (Integer.valueOf(data.getrank().get(i)) < Integer.valueOf(data.getprevRank().get(i))) {
        			summary = summary + "<td><img src='Tendenz-hoch-8.png'/></td>";
        		}
        		
        		if (Integer.valueOf(data.getrank().get(i)) > Integer.valueOf(data.getprevRank().get(i))) {
        			summary = summary + "<td><img src='Tendenz-runter-8.png'/></td>";
        		}
 
        		summary = summary + "<td><img src='";
        		// The logo file is named after the team id plus .png and is resolved against
        		// DPA_PATH.
        		summary = summary + TextUtils.htmlEncode(data.getteamid().get(i)) + ".png";
        		summary = summary + "' width='24'/></td>";
        		summary = summary + "<td><font face='Trebuchet MS' size='2'>";
        		// The first character of the team id is dropped and the rest parsed as an int for
        		// the name lookup, so the rest must be numeric; an id whose remaining characters
        		// are 42 is looked up as 42.
        		summary = summary + Constants.getTeamName(Integer.valueOf(data.getteamid().get(i).substring(1)));
        		summary = summary + "</td>";
        		summary = summary + "<td><font face='Trebuchet MS' size='2'><div align='center'>";
        		summary = summary + TextUtils.htmlEncode(data.getgamesplayed().get(i));
        		summary = summary + "</div></td>"; 
        			
        		summary = summary + "<td><font face='Trebuchet MS' size='2'><div align='center'>";
        		summary = summary + TextUtils.htmlEncode(data.getgoals().get(i));
        		summary = summary + ":";
        		summary = summary + TextUtils.htmlEncode(data.getgoalsConceded().get(i));
        		summary = summary + "</div></td>"; 
        			
        		// Differenz berechnen
        		String Differenz;
        			
        		int T1 = Integer.valueOf(data.getgoals().get(i));
        		int T2 = Integer.valueOf(data.getgoalsConceded().get(i));
        			
        		// Worked example: 50 goals and 30 conceded give Dif 20, shown as "+20"; 30 and 30
        		// give "0"; 30 and 50 give "-20", whose sign comes from String.valueOf.
        		int Dif = T1 - T2;
        		
        			
        		if (Dif > 0) {
        			Differenz =  "+" ;
        		}
        		
        		else {
        			Differenz =  "" ;
        		}
        			
        		Differenz = Differenz + String.valueOf(Dif); 
        			
        		summary = summary + "<td><font face='Trebuchet MS' size='2'><div align='right'>";
        		summary = summary + Differenz;
        		summary = summary + "</div></td>"; 
        			
        		summary = summary + "<td><font face='Trebuchet MS' size='2'><b><div align='right'>";
        		summary = summary + TextUtils.htmlEncode(data.getpoints().get(i));
        		summary = summary + "</div></b></td>";
        			
        		summary = summary + "</tr>";
        			
        		summary = summary + "</table>";
        		
        		// Separators follow the row at 0-based index i. In league 1 they appear below
        		// places 3, 4, 6, 15 and 16, in league 2 below 2, 3, 15 and 16, and in league 3
        		// below 2, 3 and 17.
        		if (Tickerliga == 1 && (i == 2 || i == 3 || i == 5 || i == 14 || i == 15)) {
        			summary = summary + zeile;
        		}
        		
        		if (Tickerliga == 2 && (i == 1 || i == 2 || i == 14 || i == 15)) {
        			summary = summary + zeile;
        		}
        		
        		if (Tickerliga == 3 && (i == 1 || i == 2 || i == 16)) {
        			summary = summary + zeile;
        		}
        		
            }
            
            summary = summary + "</body></html>";
    		
    		webview.refreshDrawableState();
    		// Loaded as UTF-8 text with DPA_PATH as base, so the img sources written above find
    		// their files.
    		webview.loadDataWithBaseURL(DPA_PATH, summary,  "text/html", "utf-8", null);
    		// A color of 0 is fully transparent, so the layout behind the WebView shows through
    		// the page.
    		webview.setBackgroundColor(0);

            }
	     }
	 }
    @Override
    protected void onStop() {
    super.onStop();
    // Ends the Flurry session begun by Constants.startflurry; onRestart starts a new one when the
    // activity comes back.
    FlurryAgent.onEndSession(this);
    }
    @Override
    protected void onRestart() {
    super.onRestart();
    Constants.startflurry(this);
    }

}
