/*
 * Shows a live ticker for one match, loaded through a chain of four AsyncTasks that each start the
 * next from onPostExecute: the match commentary (GrabURL), the league table (GrabURL1), the
 * matchday fixtures (GrabURL2) and, for leagues 1 and 2 only, a matchday goal feed (GrabURL3).
 * Each stage parses its XML with a SAX handler whose result is read from a static data field, then
 * builds HTML kept in Constants.summary to summary3 or a ListAdapter for the fixtures. setReiter
 * and onClick show one of five tabs, indexed by reiter, in the shared WebView or the ListView. A
 * Handler countdown in time reruns the whole chain every Akualisierungsintervall seconds while
 * update is true. The countdown is stopped when a run begins and is restarted where the chain ends
 * or fails.
 */
package de.welbefen.autohaus.amw;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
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
 * The activity is its own click listener for the five tab frames; onClick tells them apart by view
 * id.
 */
public class LiveTicker extends ListActivity implements View.OnClickListener{
	/**
	 * Parsed commentary of the current match, assigned by GrabURL; index 0 of its team, score and
	 * venue lists holds the match header values.
	 */
	LiveGettersSetters data;
	/**
	 * Fixtures parsed by GrabURL2; GrabURL3 reads its event ids to name the two teams of each
	 * goal, which works because GrabURL3 only ever runs after GrabURL2 has assigned this.
	 */
	SpieltagGettersSetters data2;
	/**
	 * Parsed goal feed of the matchday, assigned by GrabURL3.
	 */
	LiveGettersSetters data3;
	FrameLayout kommentar,hohepunkte,tabelle,spieltag,toralarm;
	TextView resulthalfbig,resultbig,teamawaynamebig,teamhomenamebig,updatetext,teamawaynamesmall,teamhomenamesmall,resulthalfsmall,resultsmall;
	ImageView teamhomebig,teamawaybig,teamhomesmall,teamawaysmall,updatepic,autoupdate;
	RelativeLayout leiste,kommentarleiste,hohepunkteleiste;
	WebView webview;
	/**
	 * reiter is the selected tab, 0 to 4, kept so setReiter can redraw the same tab after each
	 * refresh.
	 */
	int reiter = 0,eventid;
	String zeile,vorne,ende;
	ListView list;
	/**
	 * Parallel arrays for Spieltaguebersichtadapter; the same index in all five describes one
	 * fixture.
	 */
	String[] heim1,heimtore1,gast1,gasttore1,datum1;
	/**
	 * Shared progress dialog: shown by GrabURL before a run, dismissed where the chain ends or
	 * fails; onResume checks it to avoid starting the countdown during a load.
	 */
	ProgressDialog Dialog;
	ImageButton info;

	Handler clockHandler = new Handler();
	/**
	 * Refresh interval in seconds; the countdown ticks once per second, so 30 means about 30 ticks
	 * between runs.
	 */
	int Akualisierungsintervall = 30;
	/**
	 * Auto update flag, flipped by setautoupdate; every place that restarts the countdown checks
	 * it first.
	 */
	Boolean update = true;
	/**
	 * Set to false when the goal feed fails to load; onClick then shows a message instead of
	 * opening tab 4.
	 */
	Boolean toralarmda = true;
	/**
	 * Seconds left until the next refresh, decremented by mUpdateclockTask.
	 */
	int time = Akualisierungsintervall;
	/**
	 * Base feed paths for leagues 1, 2 and 3; the event id and "_onl1.xml" are appended to pick
	 * one match.
	 */
	String livetickerlink1 = "http://ticker.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md1/de/dpa/";
	String livetickerlink2 = "http://ticker.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md1/de/dpa/";
	String livetickerlink3 = "http://ticker.example/dpa/dpa-Fussball/fb_mbl3/feed/s2014/md1/de/dpa-opta/";
	/**
	 * Base URL for loadDataWithBaseURL, so the relative image names in the generated HTML are
	 * resolved against it.
	 */
	public String DPA_PATH ="file://";
	public String summary = "";
	public String summary1 = "";
	/**
	 * League number as text; parsed again at each use to pick league 1, 2 or 3, and any other
	 * value matches none of the branches.
	 */
	String Tickerliga = String.valueOf(Constants.Tickerliga);
    /**
     * Countdown tick: each run lowers time by one, shows it, and schedules itself again one second
     * later.
     */
    private Runnable mUpdateclockTask = new Runnable() {
		public void run() {
			time = time-1;
			updatetext.setText("Update in "+String.valueOf(time)+" Sek.");
			// The repost comes before the check on purpose: updatenow removes this pending post
			// when it starts a refresh, and when Constants.Internet reports false the repost keeps
			// ticking, so a refresh is tried again each second with time below zero.
			clockHandler.postDelayed(this, 1000);
			if(time <= 0)
			{
				if(Constants.Internet(getApplicationContext()) == true)
				{
					// A view of null is passed because updatenow never reads its parameter.
					updatenow(null);
				}
			}
		}
	}; 


	/**
	 * Views are looked up before grabURL runs because the tasks write into them; the commentary
	 * tab is highlighted first to match reiter 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liveticker);

		leiste = (RelativeLayout)findViewById(R.id.RelativeLayout01);
		kommentarleiste = (RelativeLayout)findViewById(R.id.RelativeLayout02);
		hohepunkteleiste = (RelativeLayout)findViewById(R.id.RelativeLayout05);

		list = getListView();
		Dialog = new ProgressDialog(this);
		

		// The leiste layout is added before the lookups below, so any of those ids that sit in it
		// can be found through the activity.
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
    	LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
    	View popupView = layoutInflater.inflate(R.layout.leiste, null);
    	container.addView(popupView);

		autoupdate = (ImageView)findViewById(R.id.imageView3);
		updatepic = (ImageView)findViewById(R.id.imageButton1);
		kommentar = (FrameLayout)findViewById(R.id.kommentar);
		hohepunkte = (FrameLayout)findViewById(R.id.hohepunkte);
		tabelle = (FrameLayout)findViewById(R.id.tabelle);
		spieltag = (FrameLayout)findViewById(R.id.spieltag);
		toralarm = (FrameLayout)findViewById(R.id.toralarm);
		kommentar.setOnClickListener(this);
		hohepunkte.setOnClickListener(this);
		tabelle.setOnClickListener(this);  
		spieltag.setOnClickListener(this);
		toralarm.setOnClickListener(this);
		kommentar.setBackgroundResource(R.drawable.back_tabbar_aktiv);    

		webview = (WebView) findViewById(R.id.webView2);
		updatetext = (TextView)findViewById(R.id.kennzeichen);
		teamhomebig = (ImageView)findViewById(R.id.ImageView03);
		teamawaybig = (ImageView)findViewById(R.id.ImageView05);
		teamhomenamebig = (TextView)findViewById(R.id.TextView04);
		teamawaynamebig = (TextView)findViewById(R.id.TextView08);
		resultbig = (TextView)findViewById(R.id.stand);
		resulthalfbig = (TextView)findViewById(R.id.TextView05);
		teamhomesmall = (ImageView)findViewById(R.id.imageView1);
		teamawaysmall = (ImageView)findViewById(R.id.ImageView01);
		teamhomenamesmall = (TextView)findViewById(R.id.monthNumberLabel);
		teamawaynamesmall = (TextView)findViewById(R.id.status);
		resultsmall = (TextView)findViewById(R.id.TextView09);
		resulthalfsmall = (TextView)findViewById(R.id.TextView07);
		

		info = (ImageButton)findViewById(R.id.ImageButton01);
		// The info dialog reads index 0 of the lists in data, which GrabURL assigns once the
		// commentary has been parsed.
		info.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick(View v) 
	    	{
        		final String getspectators;
        		final String getspectatorssold;
        		final String getrefereefn;
        		final String getrefereeln;
            	final AlertDialog alertDialog = new AlertDialog.Builder(LiveTicker.this).create();
            	alertDialog.setTitle(data.getvenuen().get(0));
        		alertDialog.setCancelable(false);
        		String text= "";
        		// Message example: 45000 spectators and a sold flag of "1" give "45000
        		// Zuschauer\n(ausverkauft)\nSchiedsrichter: " followed by the referee's first and
        		// last name.
        		getspectators = data.getspectators().get(0)+" Zuschauer\n";
        		text = text + getspectators;
        		getspectatorssold = data.getspectatorssold().get(0);
        		if(getspectatorssold.equals("1"))
        		{
        			text = text + "(ausverkauft)\n";
        		}
        		getrefereefn = data.getrefereefn().get(0);
        		getrefereeln = data.getrefereeln().get(0);
        		text = text + "Schiedsrichter: "+getrefereefn+" "+getrefereeln;       		
        		alertDialog.setMessage(text);
        		
        		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        		alertDialog.dismiss();
        	}
        	});
        		alertDialog.show();		            	
	    	}
	    });

		// The fixture list and the highlights bar stay hidden until their tabs are chosen; tab 0
		// is shown first.
		list.setVisibility(View.GONE);
		hohepunkteleiste.setVisibility(View.GONE);

		eventid = Integer.valueOf(Constants.eventid);
		
		// Example: league 2 and event 123 give livetickerlink2 + "123_onl1.xml"; a league outside
		// 1 to 3 leaves the link as "".
		int Tickerleague = Integer.parseInt(Tickerliga);
		String kommentarlink = "";
		if(Tickerleague == 1)
		{
			kommentarlink = livetickerlink1+String.valueOf(eventid)+"_onl1.xml";
		}
		if(Tickerleague == 2)
		{
			kommentarlink = livetickerlink2+String.valueOf(eventid)+"_onl1.xml";
		}
		if(Tickerleague == 3)
		{
			kommentarlink = livetickerlink3+String.valueOf(eventid)+"_onl1.xml";
		}
		grabURL(kommentarlink);

	}
	
	/**
	 * Toggles auto update. GrabURL also calls it when a download fails, which turns auto update
	 * off if it was on and on if it was off.
	 */
	public void setautoupdate(View view)
	{
		if(update == true)
		{
			updatetext.setVisibility(View.GONE);
			// Stopping the pending tick and resetting time means a later switch back on starts
			// from the full interval.
			clockHandler.removeCallbacks(mUpdateclockTask);
			time = Akualisierungsintervall;
			autoupdate.setImageResource(R.drawable.liveticker_03_60px);
			update = false;
		}
		else
		{
			updatetext.setVisibility(View.VISIBLE);
			time = Akualisierungsintervall;
			// Pending ticks are removed before posting so only one tick chain runs; two chains
			// would count down twice per second.
			clockHandler.removeCallbacks(mUpdateclockTask);
			clockHandler.postDelayed(mUpdateclockTask, 1000);
			
			updatetext.setText("Update in "+String.valueOf(time)+" Sek.");
			autoupdate.setImageResource(R.drawable.liveticker_02_60px);
			update = true;
		}
	}
	
	/**
	 * Stops the countdown and restarts the whole chain from the commentary; the countdown resumes
	 * only where the chain ends or fails.
	 */
	public void updatenow(View view)
	{
		clockHandler.removeCallbacks(mUpdateclockTask);
		updatetext.setText("Update läuft...");
		int Tickerleague = Integer.parseInt(Tickerliga);
		String kommentarlink = "";
		if(Tickerleague == 1)
		{
			kommentarlink = livetickerlink1+String.valueOf(eventid)+"_onl1.xml";
		}
		if(Tickerleague == 2)
		{
			kommentarlink = livetickerlink2+String.valueOf(eventid)+"_onl1.xml";
		}
		if(Tickerleague == 3)
		{
			kommentarlink = livetickerlink3+String.valueOf(eventid)+"_onl1.xml";
		}
		grabURL(kommentarlink);
	}



	
 	//Grab the URL
	public void grabURL(String url) {
	// Each call creates a new task, since an AsyncTask instance can be executed only once.
	new GrabURL().execute(url);
	}
		
	/**
	 * First stage: downloads the match commentary, builds the commentary and highlights HTML, then
	 * starts GrabURL1.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
	/**
	 * Each task owns its own client, and the finally block shuts down its connection manager after
	 * the single request.
	 */
	private final HttpClient Client = new DefaultHttpClient();
	private String Content;
	private String Content1;
	private String Error = null;

		@Override
		protected void onPreExecute() {              
			// The dialog cannot be cancelled while the chain runs; later stages or error paths
			// dismiss it.
			Dialog.setMessage("Daten werden geladen...");
			Dialog.show();
			Dialog.setCancelable(false);
		}
		
		protected Void doInBackground(String... urls) {
			try {
			HttpGet httpget = new HttpGet(urls[0]);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a String for a successful status and throws
			// HttpResponseException, a ClientProtocolException, otherwise, so a bad status ends up
			// in Error.
			Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
			Error = e.getMessage();
			} catch (IOException e) {
			Error = e.getMessage();
			Dialog.dismiss();
			} finally {
			Client.getConnectionManager().shutdown();
			}
			return null;
			}

		protected void onPostExecute(Void unused) {
		// On a failed download the dialog closes, auto update is flipped through setautoupdate,
		// and keineDaten offers only a way back to the overview; no later stage runs.
		if (Error != null)
		{
		Dialog.dismiss();
		setautoupdate(null);
		keineDaten();
		}   
		else {
		try {
		 //Set the parser
		 SAXParserFactory saxPF = SAXParserFactory.newInstance();
		 SAXParser saxP = saxPF.newSAXParser();

		 XMLReader xmlR = saxP.getXMLReader();  

		 LiveHandler myXMLHandler = new LiveHandler();  
		 xmlR.setContentHandler(myXMLHandler);  

		 // The body is turned back into bytes as ISO-8859-1 and decoded again as UTF-8 before
		 // parsing.
		 Content = new String(Content.getBytes("8859_1"), "utf-8");
		 Log.d("Content",Content);

		 StringReader sr = new StringReader(Content);
		 InputSource is = new InputSource(sr);
		 is.setEncoding("utf-8");
		 
		 // LiveHandler leaves its result in the static LiveHandler.data, read below.
		 saxP.parse(is, myXMLHandler); 
		 
		} catch (Exception e) {
		 // A parse failure shows keineDaten and returns, so the chain stops here and the countdown
		 // is not restarted.
		 System.out.println(e);
		 Dialog.dismiss();
		 keineDaten();
		 return;
		}

		 data = LiveHandler.data; 
		 
		 // Team ids double as image file names: the id plus ".png", as a relative path for
		 // Constants.decodeFile.
		 String myJpgPath = "" + data.getteamHome().get(0)+".png";
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inSampleSize = 8;
		 Bitmap bm = Constants.decodeFile(new File(myJpgPath));
		 teamhomebig.setImageBitmap(bm);
		 teamhomebig.invalidate();
		 
		 teamhomesmall.setImageBitmap(bm);
		 teamhomesmall.invalidate();
		 
		 myJpgPath = "" + data.getteamAway().get(0)+".png";
		 options = new BitmapFactory.Options();
		 options.inSampleSize = 8;
		 bm = Constants.decodeFile(new File(myJpgPath));
		 teamawaybig.setImageBitmap(bm);
		 teamawaybig.invalidate();
		 
		 teamawaysmall.setImageBitmap(bm);
		 teamawaysmall.invalidate();
		 
		 // substring(1) drops the first character of the team id and parses the rest as a number
		 // for Constants.getTeamName; the rest must be digits or Integer.valueOf throws.
		 teamhomenamebig.setText(Constants.getTeamName(Integer.valueOf(data.getteamHome().get(0).substring(1))));
		 teamawaynamebig.setText(Constants.getTeamName(Integer.valueOf(data.getteamAway().get(0).substring(1))));
		 teamhomenamesmall.setText(Constants.getTeamName(Integer.valueOf(data.getteamHome().get(0).substring(1))));
		 teamawaynamesmall.setText(Constants.getTeamName(Integer.valueOf(data.getteamAway().get(0).substring(1))));
		 // Only the home total is checked; when it is null all four score fields become "0", so
		 // the header shows 0:0 and (0:0).
		 if(data.getteamHomet().get(0) == null)
		 {
			 data.getteamHomet().set(0, "0");
			 data.getteamAwayt().set(0, "0");
			 data.getteamHomep1().set(0, "0");
			 data.getteamAwayp1().set(0, "0");
		 }
		 resultbig.setText(data.getteamHomet().get(0)+":"+data.getteamAwayt().get(0));
		 resulthalfbig.setText("("+data.getteamHomep1().get(0)+":"+data.getteamAwayp1().get(0)+")");
		 resultsmall.setText(data.getteamHomet().get(0)+":"+data.getteamAwayt().get(0));
		 resulthalfsmall.setText("("+data.getteamHomep1().get(0)+":"+data.getteamAwayp1().get(0)+")");
		 // Commentary HTML: one block per event with a grey header, a team image, an event icon
		 // and the event text, each block followed by a silver rule.
		 summary = "<html>";
		 summary += "<head>";
		 summary += "<style>";
		 summary += "body {";
		 summary += "margin: 0px;";
		 summary += "padding: 0px;";
		 summary += "}";
		 summary += "</style>";
		 summary += "</head>";
		 summary += "<body>"; 
		 summary+= "<font face='Arial' size='2'>";
		 String zeile = "<hr size='1' color='silver' />";
		 String ende = "</font>";
		 // The loop runs over the text list and reads every other event list at the same index i,
		 // so all of them must be at least as long.
		 for(int i = 0; i<data.geteventtext().size();i++)
			{
			 	summary += "<b><font color='#808080'>";
			 	summary += data.geteventscorehome().get(i);
			 	summary += ":";
			 	summary += data.geteventscoreaway().get(i);
			 	summary += " - ";
			 	// Header example: score 1:0, minute 45, extra 2 gives "1:0 - 45.+2.Minute"; with
			 	// no extra it is "1:0 - 45.Minute".
			 	summary += data.geteventmin().get(i);
			 	summary += ".";
			 	if(data.geteventextra().get(i) == null)
			 	{
			 		summary += "Minute"; 	
			 	}
			 	else
			 	{
			 		summary += "+";
			 		summary += data.geteventextra().get(i); 
			 		summary += ".Minute";
			 	}
			 	summary += "</b></font><br />";
			 	summary += "<img src='Leer-Leiste-5.png'/>";
			 	summary += "<table>";
			 	summary += "<tr>";
			 	summary += "<td valign='top'>";
			 	// The team image is shown only when the event's team id equals the home or away
			 	// id; any other id gets the blank spacer image.
			 	if(data.geteventteamid().get(i).contentEquals(data.getteamHome().get(0)) || data.geteventteamid().get(i).contentEquals(data.getteamAway().get(0)))
			 	{
			 	if(data.geteventteamid().get(i).contentEquals(data.getteamHome().get(0)))
			 	{
			 	summary += "<img src='";
			 	summary += ""+data.getteamHome().get(0)+".png";
			 	summary += "' width='32'/></td>";
			 	}
			 	if(data.geteventteamid().get(i).contentEquals(data.getteamAway().get(0)))
			 	{
			 	summary += "<img src='";
			 	summary += ""+data.getteamAway().get(0)+".png";
			 	summary += "' width='32'/></td>";
			 	}
			 	}
			 	else
			 	{
			 	summary += "<img src='Leer-32.png'/>";
			 	}
			 	summary += "</td>";
			 	summary += "<td valign='top'>";
			 	// Each event type code selects one icon file; codes 0 and 1 get the blank spacer,
			 	// and a code not listed adds no icon.
			 	if(data.geteventtid().get(i).contentEquals("4"))
			 	{
			 		summary += "<img src='ticker_ball.png'/>";
			 	} 
			 	if(data.geteventtid().get(i).contentEquals("6"))
			 	{
			 		summary += "<img src='ticker_tor_elfer.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("5"))
			 	{
			 		summary += "<img src='ticker_tor_eigentor.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("8"))
			 	{
			 		summary += "<img src='ticker_karte_gelb.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("9"))
			 	{
			 		summary += "<img src='ticker_karte_gelb_rot.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("10"))
			 	{
			 		summary += "<img src='ticker_karte_rot.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("2"))
			 	{
			 		summary += "<img src='ticker_pfeife_gruen.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("3"))
			 	{
			 		summary += "<img src='ticker_pfeife_rot.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("11"))
			 	{
			 		summary += "<img src='ticker_pfeile_rot_gruen.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("12"))
			 	{
			 		summary += "<img src='ticker_verletzung.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("7"))
			 	{
			 		summary += "<img src='ticker_elfer_03.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("0"))
			 	{
			 		summary += "<img src='Leer-32.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("1"))
			 	{
			 		summary += "<img src='Leer-32.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("13"))
			 	{
			 		summary += "<img src='ticker_analyse.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("14"))
			 	{
			 		summary += "<img src='ticker_fazit_02.png'/>";
			 	}			 	
			 	summary += "</td>";
			 	summary += "<td colspan='4'><font face='Trebuchet MS' size='2'>";
			 	summary += data.geteventtext().get(i);
			 	summary += "</font></td></tr>";
			 	summary += "</table>";
			 	summary += zeile;
			} 
		summary += ende;
		// Stored in Constants so setReiter and onClick can show the tab again without another
		// download.
		Constants.summary = summary;





		// Highlights HTML uses the same block layout as the commentary but keeps only the events
		// whose type code is in the list checked below.
		summary1 = "<html>";
		summary1 += "<head>";
		summary1 += "<style>";
		summary1 += "body {";
		summary1 += "margin: 0px;";
		summary1 += "padding: 0px;";
		summary1 += "}";
		summary1 += "</style>";
		summary1 += "</head>";
		summary1 += "<body>"; 
		summary1 += "<font face='Arial' size='1'>";
		zeile = "<hr size='1' color='silver' />";
		ende = "</font>";
		 for(int i = 0; i<data.geteventtext().size();i++)
			{
			 // Allowed codes: 2 to 11; any other code, such as 0, 1, 12, 13 or 14, is left out of
			 // the highlights.
			 if(	data.geteventtid().get(i).contentEquals("4")|| data.geteventtid().get(i).contentEquals("6")
				||	data.geteventtid().get(i).contentEquals("5")
			 ||	data.geteventtid().get(i).contentEquals("8")
			 ||	data.geteventtid().get(i).contentEquals("9")
			 ||	data.geteventtid().get(i).contentEquals("10")
			 ||	data.geteventtid().get(i).contentEquals("2")
			 ||	data.geteventtid().get(i).contentEquals("3")
			 ||	data.geteventtid().get(i).contentEquals("11")
			 ||	data.geteventtid().get(i).contentEquals("7"))
			 {
				
			 	summary1 += "<b><font color='#808080' face='Arial' size='2'>";
			 	summary1 += data.geteventscorehome().get(i);
			 	summary1 += ":";
			 	summary1 += data.geteventscoreaway().get(i);
			 	summary1 += " - ";
			 	summary1 += data.geteventmin().get(i);
			 	summary1 += ".";
			 	if(data.geteventextra().get(i) == null)
			 	{
			 		summary1 += "Minute"; 	
			 	}
			 	else
			 	{
			 		summary1 += "+";
			 		summary1 += data.geteventextra().get(i); 
			 		summary1 += ".Minute";
			 	}
			 	summary1 += "</b></font><br />";
			 	summary1 += "<img src='Leer-Leiste-5.png'/>";
			 	summary1 += "<table>";
			 	summary1 += "<tr>";
			 	summary1 += "<td valign='top'>";
			 	if(data.geteventteamid().get(i).contentEquals(data.getteamHome().get(0)) || data.geteventteamid().get(i).contentEquals(data.getteamAway().get(0)))
			 	{
			 	if(data.geteventteamid().get(i).contentEquals(data.getteamHome().get(0)))
			 	{
			 	summary1 += "<img src='";
			 	summary1 += ""+data.getteamHome().get(0)+".png";
			 	summary1 += "' width='32'/></td>";
			 	}
			 	if(data.geteventteamid().get(i).contentEquals(data.getteamAway().get(0)))
			 	{
			 	summary1 += "<img src='";
			 	summary1 += ""+data.getteamAway().get(0)+".png";
			 	summary1 += "' width='32'/></td>";
			 	}
			 	}
			 	else
			 	{
			 	summary1 += "<img src='Leer-32.png'/>";
			 	}
			 	summary1 += "</td>";
			 	summary1 += "<td valign='top'>";
			 	if(data.geteventtid().get(i).contentEquals("4"))
			 	{
			 		summary1 += "<img src='ticker_ball.png'/>";
			 	} 
			 	if(data.geteventtid().get(i).contentEquals("6"))
			 	{
			 		summary1 += "<img src='ticker_tor_elfer.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("5"))
			 	{
			 		summary1 += "<img src='ticker_tor_eigentor.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("8"))
			 	{
			 		summary1 += "<img src='ticker_karte_gelb.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("9"))
			 	{
			 		summary1 += "<img src='ticker_karte_gelb_rot.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("10"))
			 	{
			 		summary1 += "<img src='ticker_karte_rot.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("2"))
			 	{
			 		summary1 += "<img src='ticker_pfeife_gruen.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("3"))
			 	{
			 		summary1 += "<img src='ticker_pfeife_rot.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("11"))
			 	{
			 		summary1 += "<img src='ticker_pfeile_rot_gruen.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("12"))
			 	{
			 		summary1 += "<img src='ticker_verletzung.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("7"))
			 	{
			 		summary1 += "<img src='ticker_elfer_03.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("0"))
			 	{
			 		summary1 += "<img src='Leer-32.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("1"))
			 	{
			 		summary1 += "<img src='Leer-32.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("13"))
			 	{
			 		summary1 += "<img src='ticker_analyse.png'/>";
			 	}
			 	if(data.geteventtid().get(i).contentEquals("14"))
			 	{
			 		summary1 += "<img src='ticker_fazit_02.png'/>";
			 	}			 	
			 	summary1 += "</td>";
			 	summary1 += "<td colspan='4'><font face='Trebuchet MS' size='2'>";
			 	summary1 += data.geteventtext().get(i);
			 	summary1 += "</font></td></tr>";
			 	summary1 += "</table>";
			 	summary1 += zeile;
			 }
			} 
		 summary1 += ende;
		 Constants.summary1 = summary1;
		 
		 // The table download starts only after the commentary was parsed; its URL depends only on
		 // the league.
		 int League =Integer.parseInt(Tickerliga);
		 if(League == 1)
		 {	
			 grabURL1("http://ticker.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md5/dpa/onl1.xml");
		 }
		 if(League == 2)
		 {
			 grabURL1("http://ticker.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md5/dpa/onl1.xml");
		 }
		 if(League == 3)
		 {
			 grabURL1("http://ticker.example/dpa/dpa-Fussball/fb_mbl3/feed/s2014/md5/dpa/onl1.xml");
		 }
		}
		}
		}



 	//Grab the URL
	public void grabURL1(String url) {
	new GrabURL1().execute(url);
	}
		
	/**
	 * Second stage: downloads the league table, builds Constants.summary2 and starts GrabURL2.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {
	private final HttpClient Client = new DefaultHttpClient();
	private String Content;
	private String Content1;
	private String Error = null;

		@Override
		protected void onPreExecute() {              
		}
		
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
			Client.getConnectionManager().shutdown();
			}
			return null;
			}

		protected void onPostExecute(Void unused) {
		// On a failed download the dialog closes, the countdown restarts and the error message is
		// shown; no later stage runs and setReiter is not called.
		if (Error != null) {
		Dialog.dismiss();
		aktualisierungStarten();

		Toast.makeText(LiveTicker.this, Error, Toast.LENGTH_LONG).show();

		} 
		else {
		try {
		 SAXParserFactory saxPF = SAXParserFactory.newInstance();
		 SAXParser saxP = saxPF.newSAXParser();

		 XMLReader xmlR = saxP.getXMLReader();  

		 TabelleHandler myXMLHandler = new TabelleHandler();  
		 xmlR.setContentHandler(myXMLHandler);  

		 Content = new String(Content.getBytes("8859_1"), "utf-8");
		 Log.d("Content",Content);

		 StringReader sr = new StringReader(Content);
		 InputSource is = new InputSource(sr);
		 is.setEncoding("utf-8");
		 
		 saxP.parse(is, myXMLHandler); 
		 
		} catch (Exception e) {
		 System.out.println(e);
		}

		 // If parsing above failed, the exception is only printed and the table is built from
		 // whatever TabelleHandler.data holds.
		 TabelleGettersSetters data = TabelleHandler.data;
		 String zeile = "<hr size='1' color='silver' />";
		 String summary2 = "<html>";
		 summary2 += "<head>";
		 summary2 += "<style>";
		 summary2 += "body {";
		 summary2 += "margin: 0px;";
		 summary2 += "padding: 0px;";
		 summary2 += "}";
		 summary2 += "</style>";
		 summary2 += "</head>";
		 summary2 += "<body>"; 
		 summary2 += "<font face='Arial' size='2'>";
		 // The header and every row use their own table with the same column widths, so the
		 // columns line up across the separate tables.
		 summary2 +="<table>";
		 summary2 +="<colgroup>";
		 summary2 +="<col width='21'>";
		 summary2 +="<col width='8'>";
		 summary2 +="<col width='24'>";
		 summary2 +="<col width='115'>";
		 summary2 +="<col width='25'>";
		 summary2 +="<col width='40'>";
		 summary2 +="<col width='25'>";
		 summary2 +="<col width='25'>";
		 summary2 +="</colgroup>";
		 summary2 += "<tr>";
		 summary2 += "<td> </td>";
		 summary2 += "<td> </td>";
		 summary2 += "<td> </td>";
		 summary2 += "<td> </td>";
		 summary2 += "<td><font face='Trebuchet MS' size='2'><b><div align='right'>Sp.</div></b></td>";
		 summary2 += "<td><font face='Trebuchet MS' size='2'><b><div align='center'>Tore</div></b></td>";
		 summary2 += "<td><font face='Trebuchet MS' size='2'><b><div align='right'>Dif.</div></b></td>";
		 summary2 += "<td><font face='Trebuchet MS' size='2'><b><div align='right'>Pkt.</div></b></td>";
		 summary2 += "</tr>";
		 summary2 +="</table>";
		 summary2 +=zeile;
		 for(int i = 0; i<data.getrank().size();i++)
		 {
			 summary2 += "<table>";  
			 summary2 += "<colgroup>";
			 summary2 += "<col width='21'>";
			 summary2 += "<col width='8'>";
			 summary2 += "<col width='24'>";
			 summary2 += "<col width='115'>";
			 summary2 += "<col width='25'>";
			 summary2 += "<col width='40'>";
			 summary2 += "<col width='25'>";
			 summary2 += "<col width='25'>";
			 summary2 += "</colgroup>";
			 summary2 += "<tr>";
			 summary2 += "<td><font face='Trebuchet MS' size='2'><div align='right'>";
			 summary2 += data.getrank().get(i);
			 summary2 += ".";
			 summary2 += "</div></td>";
			 // Trend arrow: a smaller rank number than before means the team moved up. Example:
			 // rank 3 with prevRank 5 gives the up image, rank 5 with prevRank 3 the down image.
			 if(Integer.valueOf(data.getrank().get(i)) == Integer.valueOf(data.getprevRank().get(i)))
			 {
				 summary2 += "<td><img src='Tendenz-gleich-8.png'/></td>";
			 }
			 if(Integer.valueOf(data.getrank().get(i)) < Integer.valueOf(data.getprevRank().get(i)))
			 {
				 summary2 += "<td><img src='Tendenz-hoch-8.png'/></td>";
			 }
			 if(Integer.valueOf(data.getrank().get(i)) > Integer.valueOf(data.getprevRank().get(i)))
			 {
				 summary2 += "<td><img src='Tendenz-runter-8.png'/></td>";
			 }
			 summary2 += "<td><img src='";
			 summary2 += "" +data.getteamid().get(i)+".png";
			 summary2 += "' width='24'/></td>";
			 summary2 += "<td><font face='Trebuchet MS' size='2'>";
			 summary2 += Constants.getTeamName(Integer.valueOf(data.getteamid().get(i).substring(1)));
			 summary2 += "</td>";
			 summary2 += "<td><font face='Trebuchet MS' size='2'><div align='center'>";
			 summary2 += data.getgamesplayed().get(i);
			 summary2 += "</div></td>";
			 summary2 += "<td><font face='Trebuchet MS' size='2'><div align='center'>";
			 summary2 += data.getgoals().get(i);
			 summary2 += ":";
			 summary2 += data.getgoalsConceded().get(i);
			 summary2 += "</div></td>";
			 int T1 = Integer.valueOf(data.getgoals().get(i));
			 int T2 = Integer.valueOf(data.getgoalsConceded().get(i));
			 // Example: 30 goals for and 22 against give "+8"; 20 and 25 give "-5"; equal goals
			 // give "0" with no sign.
			 int Dif = T1-T2;
			 String Differenz = "";
			 if(Dif > 0)
			 {
				 Differenz = "+";
			 }
			 Differenz += String.valueOf(Dif);
			 summary2 += "<td><font face='Trebuchet MS' size='2'><div align='right'>";
			 summary2 += Differenz;
			 summary2 += "</div></td>";
			 summary2 += "<td><font face='Trebuchet MS' size='2'><b><div align='right'>";
			 summary2 += data.getpoints().get(i);
			 summary2 += "</div></b></td>";
			 summary2 += "</tr>";
			 summary2 +="</table>";
			 // A separator rule follows certain zero-based row indices, chosen per league; for
			 // league 1, index 2 puts a rule under the third row.
			 if(Integer.parseInt(Tickerliga) == 1)
			 {
				 if(i == 2 || i == 3 || i == 5 || i == 14 || i == 15)
				 {
					 summary2 +=zeile;
				 } 
			 }
			 if(Integer.parseInt(Tickerliga) == 2)
			 {
				 if(i == 1 || i == 2 || i == 14 || i == 15)
				 {
					 summary2 +=zeile;
				 } 
			 }
			 if(Integer.parseInt(Tickerliga) == 3)
			 {
				 if(i == 1 || i == 2 || i == 16)
				 {
					 summary2 +=zeile;
				 } 
			 }
		 }
		 // The table HTML closes body and html; the commentary and highlights strings do not.
		 summary2 +="</body></html>"; 
		 Constants.summary2 = summary2;

		 int League = Integer.parseInt(Tickerliga);
		 if(League == 1)
		 {
			 grabURL2("http://ticker.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md3a/onl1.xml");
		 }
		 if(League == 2)
		 {
			 grabURL2("http://ticker.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md3a/onl1.xml");
		 }
		 if(League == 3)
		 {
			 grabURL2("http://ticker.example/dpa/dpa-Fussball/fb_mbl3/feed/s2014/md3a/onl1.xml");
		 }
		 
		}
		}
		}


 	//Grab the URL
	public void grabURL2(String url) {
	new GrabURL2().execute(url);
	}
		
	/**
	 * Third stage: downloads the season fixtures, keeps those of the current matchday for the list
	 * tab, then starts GrabURL3 for leagues 1 and 2 or ends the chain for league 3.
	 */
	private class GrabURL2 extends AsyncTask<String, Void, Void> {
	private final HttpClient Client = new DefaultHttpClient();
	private String Content;
	private String Content1;
	private String Error = null;

		@Override
		protected void onPreExecute() {              
		}
		
			protected Void doInBackground(String... urls) {
			try {
			HttpGet httpget = new HttpGet(urls[0]);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			Content = Client.execute(httpget, responseHandler);      
			
			} catch (ClientProtocolException e) {
			Error = e.getMessage();
			// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so failures
			// here are handled there.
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
		// The cancelled path ends the chain: the dialog closes, the error is shown and the
		// countdown restarts.
		Dialog.dismiss();
		Toast.makeText(LiveTicker.this, Error, Toast.LENGTH_LONG).show();
		aktualisierungStarten();
		}

		protected void onPostExecute(Void unused) {
		if (Error != null) {

		Toast.makeText(LiveTicker.this, Error, Toast.LENGTH_LONG).show();

		} 
		else {
		try {
		 SAXParserFactory saxPF = SAXParserFactory.newInstance();
		 SAXParser saxP = saxPF.newSAXParser();

		 XMLReader xmlR = saxP.getXMLReader();  

		 SpieltagHandler myXMLHandler = new SpieltagHandler();  
		 xmlR.setContentHandler(myXMLHandler);  

		 Content = new String(Content.getBytes("8859_1"), "utf-8");
		 Log.d("Content",Content);

		 StringReader sr = new StringReader(Content);
		 InputSource is = new InputSource(sr);
		 is.setEncoding("utf-8");
		 
		 saxP.parse(is, myXMLHandler); 
		 
		} catch (Exception e) {
		 System.out.println(e);
		}

		 data2 = SpieltagHandler.data;
	     ArrayList<String> heim = new ArrayList<String>();
	     ArrayList<String> heimtore = new ArrayList<String>();
	     ArrayList<String> gast = new ArrayList<String>();
	     ArrayList<String> gasttore = new ArrayList<String>();
	     ArrayList<String> datum = new ArrayList<String>();

	     // Only fixtures whose round equals Constants.spieltag as text are kept; for matchday 7
	     // the round must read exactly "7".
	     for(int i=0;i<data2.getround().size();i++){
	     int liga = Integer.parseInt(Tickerliga);
	     { if(data2.getround().get(i).contentEquals(String.valueOf(Constants.spieltag))) 
	     {
		     heim.add(data2.getteamhomeid().get(i)); 
			 heimtore.add(data2.getteamhomescore().get(i));
	    	 gast.add(data2.getteamawayid().get(i));  
		 	 gasttore.add(data2.getteamawayscore().get(i));
		 	 datum.add(data2.getdate().get(i));
	     }
	     }
	     }
	     
	     // Lists become arrays sized to their contents; with no fixtures for the matchday the
	     // adapter gets five empty arrays.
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
	      ListAdapter adapter = new Spieltaguebersichtadapter(ctx,
	    		  R.layout.spieltaguebersichtliste_item, heim1, heimtore1,gast1, gasttore1, datum1);

		  setListAdapter(adapter);

		 // Leagues 1 and 2 continue with the goal feed for the matchday; league 3 ends the chain
		 // here, redraws the selected tab, closes the dialog and restarts the countdown when auto
		 // update is on.
		 int League = Integer.parseInt(Tickerliga);
		 if(League == 1)
		 {
			 grabURL3("http://ticker.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md9/de/dpa/"+Constants.spieltag+"_onl1.xml");
		 }
		 if(League == 2)
		 {
			 grabURL3("http://ticker.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md9/de/dpa/"+Constants.spieltag+"_onl1.xml");
		 }
		 if(League == 3)
		 {
			 setReiter();
			 Dialog.dismiss();
			 if(update == true)
			 {
			 time = Akualisierungsintervall;
			 clockHandler.postDelayed(mUpdateclockTask, 1000);
			 }
		 }

		}
		}
		}



 	//Grab the URL
	public void grabURL3(String url) {
	new GrabURL3().execute(url);
	}
		
	/**
	 * Last stage for leagues 1 and 2: downloads the matchday goal feed, builds Constants.summary3
	 * and ends the chain.
	 */
	private class GrabURL3 extends AsyncTask<String, Void, Void> {
	private final HttpClient Client = new DefaultHttpClient();
	private String Content;
	private String Content1;
	private String Error = null;

		@Override
		protected void onPreExecute() {              
		}
		
			protected Void doInBackground(String... urls) {
			try {
			HttpGet httpget = new HttpGet(urls[0]);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			Content = Client.execute(httpget, responseHandler);      
			
			} catch (Exception e) {
			Error = e.getMessage();
			} finally {
			Client.getConnectionManager().shutdown();
			}
			return null;
			}

		protected void onPostExecute(Void unused) {
		// The chain ends here in both branches, so the dialog is dismissed first.
		Dialog.dismiss();
		if (Error != null) {

			// Without a goal feed the selected tab is still redrawn with the fresh data from the
			// earlier stages, and toralarmda blocks tab 4.
			setReiter();
			 toralarmda = false;
			 if(update == true)
			 {
			 time = Akualisierungsintervall;
			 clockHandler.postDelayed(mUpdateclockTask, 1000);
			 }

		} 
		else {
			 // Constants.isalarm is true only from here until the reset below, a span that covers
			 // the LiveHandler parse of this feed.
			 Constants.isalarm = true;
		try {
		 SAXParserFactory saxPF = SAXParserFactory.newInstance();
		 SAXParser saxP = saxPF.newSAXParser();

		 XMLReader xmlR = saxP.getXMLReader();  

		 LiveHandler myXMLHandler = new LiveHandler();  
		 xmlR.setContentHandler(myXMLHandler);  

		 Content = new String(Content.getBytes("8859_1"), "utf-8");
		 Log.d("Content",Content);

		 StringReader sr = new StringReader(Content);
		 InputSource is = new InputSource(sr);
		 is.setEncoding("utf-8");
		 
		 saxP.parse(is, myXMLHandler); 
		 
		} catch (Exception e) {
		 System.out.println(e);
		}

		 data3 = LiveHandler.data; 
		 toralarmda = true;
		 Constants.isalarm = false;
		 // The field summary is overwritten, but Constants.summary already holds the commentary
		 // string, so the commentary tab is unaffected; this HTML goes to summary3.
		 summary = "<html>";
		 summary += "<head>";
		 summary += "<style>";
		 summary += "body {";
		 summary += "margin: 0px;";
		 summary += "padding: 0px;";
		 summary += "}";
		 summary += "</style>";
		 summary += "</head>";
		 summary += "<body>"; 
		 summary+= "<font face='Arial' size='2'>";
		 String zeile = "<hr size='1' color='silver' />";
		 String ende = "</font>";
		 for(int i = 0; i<data3.geteventtext().size();i++)
			{
			 	summary += "<table>";
			 	summary += "<tr>";
			 	summary += "<td valign='top'>";
			 	summary += "<img src='";
			 	summary += ""+data3.geteventteamid().get(i)+".png";
			 	summary += "' width='32'/></td>";
			 	summary += "<td valign='middle'>";
			 	summary += "<font face='Trebuchet MS' size='2'><b>";
			 	  // The match title is found by matching the goal's event id against the fixtures
			 	  // in data2: no match adds no title, and several matches add several titles.
			 	  for(int z=0;z<data2.geteventid().size();z++){
				   	  if(data2.geteventid().get(z).contentEquals(data3.geteventid().get(i))){
				   		summary += Constants.getTeamName(Integer.valueOf(data2.getteamhomeid().get(z).substring(1)))+" - "+Constants.getTeamName(Integer.valueOf(data2.getteamawayid().get(z).substring(1)));
				   	  }
				     }
			 	summary += "<font color='#blue'>";
			 	summary += " ";
			 	summary += data3.geteventscorehome().get(i)+":";
			 	summary += data3.geteventscoreaway().get(i);
			 	summary += "</b></font></td>";
			 	summary += "</tr>";
			 	summary += "<tr>";
			 	summary += "<td valign='top'>";
			 	summary += "<font face='Trebuchet MS' size='2'><font color='#808080'>";
			 	summary += "<div align='center'><b>";
			 	summary += data3.geteventmin().get(i);
			 	summary += ".";
			 	// The minute line has no "Minute" word here. Example: minute 90, extra 3 gives
			 	// "90.+3."; a null or empty extra gives "90.".
			 	if(data3.geteventextra().get(i) == null || data3.geteventextra().get(i).contentEquals(""))
			 	{
			 		 
			 	}
			 	else
			 	{
			 		summary += "+";
			 		summary += data3.geteventextra().get(i); 
			 		summary += ".";
			 	}
			 	summary += "</b></font></td>";
			 	summary += "<td>";
			 	summary += "<font face='Trebuchet MS' size='2'><font color='#808080'>";
			 	summary += data3.geteventtext().get(i);
			 	summary += "</font></td>";
			 	summary += "</tr>";
			 	summary += "</table>";
			 	summary += zeile;
			} 
		summary += ende;
		Constants.summary3 = summary;
		
		// The selected tab is redrawn with the new HTML before the countdown starts again.
		setReiter();

		aktualisierungStarten();
		}
		}
		}

	// With auto update on, the countdown to the next update starts again from the full interval.
	void aktualisierungStarten() {
		// Pending ticks are removed first so only one tick chain runs; with auto update off
		// nothing is posted and the countdown stays idle until setautoupdate turns it on.
		if(update == true)
		{
			time = Akualisierungsintervall;
			clockHandler.removeCallbacks(mUpdateclockTask);
			clockHandler.postDelayed(mUpdateclockTask, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown does not run while the activity is paused.
		clockHandler.removeCallbacks(mUpdateclockTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The countdown resumes from the seconds it had left, because time is not reset here.
		// While the dialog shows a load is running and the chain end restarts it; this also covers
		// the first start, where GrabURL's onPreExecute has shown the dialog from within onCreate.
		if(update == true && !Dialog.isShowing())
		{
			clockHandler.removeCallbacks(mUpdateclockTask);
			clockHandler.postDelayed(mUpdateclockTask, 1000);
		}
	}

	/**
	 * Redraws the tab stored in reiter, using the same steps as onClick but without changing the
	 * selection; called when a chain ends so the visible tab shows new data.
	 */
	public void setReiter() {

		
		// Every tab is reset and every content view hidden first, so exactly one tab ends up
		// highlighted and shown.
		kommentar.setBackgroundResource(R.drawable.back_tableiste);
		hohepunkte.setBackgroundResource(R.drawable.back_tableiste);
		tabelle.setBackgroundResource(R.drawable.back_tableiste);
		spieltag.setBackgroundResource(R.drawable.back_tableiste);
		toralarm.setBackgroundResource(R.drawable.back_tableiste);
		
		
		kommentarleiste.setVisibility(View.GONE);
		hohepunkteleiste.setVisibility(View.GONE);
		webview.setVisibility(View.GONE);
		list.setVisibility(View.GONE);
		
		if (reiter == 0) {

			kommentarleiste.setVisibility(View.VISIBLE);
			webview.setVisibility(View.VISIBLE);
			webview.refreshDrawableState();
			webview.loadDataWithBaseURL(DPA_PATH, Constants.summary, "text/html", "utf-8", null);
			kommentar.setBackgroundResource(R.drawable.back_tabbar_aktiv);


		}

		else if (reiter == 1) {

			hohepunkteleiste.setVisibility(View.VISIBLE);
			webview.setVisibility(View.VISIBLE);
			webview.refreshDrawableState();
			webview.loadDataWithBaseURL(DPA_PATH, Constants.summary1, "text/html", "utf-8", null);
			hohepunkte.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		}

		else if (reiter == 2) {

			webview.setVisibility(View.VISIBLE);
			webview.refreshDrawableState();
			webview.loadDataWithBaseURL(DPA_PATH, Constants.summary2, "text/html", "utf-8", null);
			tabelle.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		}

		else if (reiter == 3) {
			// The fixtures tab shows the ListView with the adapter set by GrabURL2; the WebView
			// stays hidden.
			list.setVisibility(View.VISIBLE);
			spieltag.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		}
		else if (reiter == 4) {

			webview.setVisibility(View.VISIBLE);
			webview.refreshDrawableState();
			webview.loadDataWithBaseURL(DPA_PATH, Constants.summary3, "text/html", "utf-8", null);
			toralarm.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		}

	}

	/**
	 * Back stops the countdown, opens Spieltaguebersichtticker and finishes this activity;
	 * keineDaten leaves the same way.
	 */
	public void onBackPressed() { 
		clockHandler.removeCallbacks(mUpdateclockTask);
		startActivity(new Intent(this, Spieltaguebersichtticker.class));
		finish();
	}



	public void onClick(View v) 
	{
		// The goal tab is refused for league 3, and for other leagues while toralarmda is false;
		// in both cases only a dialog appears and the current tab and reiter stay as they are.
		if(Integer.parseInt(Tickerliga) == 3 && v.getId() == R.id.toralarm)
		{
		final AlertDialog alertDialog = new AlertDialog.Builder(LiveTicker.this).create();
		alertDialog.setTitle("Tor-Alarm");
		alertDialog.setCancelable(false);
		alertDialog.setMessage("Für die 3.Liga gibt es leider keinen Tor-Alarm.");
		
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		alertDialog.dismiss();
		}
		});
		alertDialog.show();
		}
		else if(toralarmda == false && v.getId() == R.id.toralarm)
		{
		final AlertDialog alertDialog = new AlertDialog.Builder(LiveTicker.this).create();
		alertDialog.setTitle("Tor-Alarm");
		alertDialog.setCancelable(false);
		alertDialog.setMessage("Für diesen Spieltag gibt es leider noch keinen Tor-Alarm.");
		
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		alertDialog.dismiss();
		}
		});
		alertDialog.show();
		}
		else
		{
			// For an accepted tap every tab is reset and its views hidden, then the tapped tab is
			// shown and stored in reiter so refreshes redraw it.
			kommentar.setBackgroundResource(R.drawable.back_tableiste);
			hohepunkte.setBackgroundResource(R.drawable.back_tableiste);
			tabelle.setBackgroundResource(R.drawable.back_tableiste);
			spieltag.setBackgroundResource(R.drawable.back_tableiste);
			toralarm.setBackgroundResource(R.drawable.back_tableiste);
			
			
			kommentarleiste.setVisibility(View.GONE);
			hohepunkteleiste.setVisibility(View.GONE);
			webview.setVisibility(View.GONE);
			list.setVisibility(View.GONE);
			
				if(v.getId() == R.id.kommentar)
				{
		
					kommentarleiste.setVisibility(View.VISIBLE);
					webview.setVisibility(View.VISIBLE);
					webview.refreshDrawableState();
					webview.loadDataWithBaseURL(DPA_PATH, Constants.summary, "text/html", "utf-8", null);
					reiter = 0;
					kommentar.setBackgroundResource(R.drawable.back_tabbar_aktiv);
				}
				else if(v.getId() == R.id.hohepunkte)
				{
		
					hohepunkteleiste.setVisibility(View.VISIBLE);
					webview.setVisibility(View.VISIBLE);
					webview.refreshDrawableState();
					webview.loadDataWithBaseURL(DPA_PATH, Constants.summary1, "text/html", "utf-8", null);
					reiter = 1;
					hohepunkte.setBackgroundResource(R.drawable.back_tabbar_aktiv);
				}
				else if(v.getId() == R.id.tabelle)
				{
					webview.setVisibility(View.VISIBLE);
					webview.refreshDrawableState();
					webview.loadDataWithBaseURL(DPA_PATH, Constants.summary2, "text/html", "utf-8", null);
					reiter = 2;
					tabelle.setBackgroundResource(R.drawable.back_tabbar_aktiv);
				}
				else if(v.getId() == R.id.spieltag)
				{
					list.setVisibility(View.VISIBLE);
					reiter = 3;
					spieltag.setBackgroundResource(R.drawable.back_tabbar_aktiv);
				}
				else if(v.getId() == R.id.toralarm)
				{
					webview.setVisibility(View.VISIBLE);
					webview.refreshDrawableState();
					webview.loadDataWithBaseURL(DPA_PATH, Constants.summary3, "text/html", "utf-8", null);
					reiter = 4;
					toralarm.setBackgroundResource(R.drawable.back_tabbar_aktiv);
				}
		}
	}

	/**
	 * The dialog cannot be cancelled, and its only button leaves the activity through
	 * onBackPressed.
	 */
	public void keineDaten() 
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(LiveTicker.this).create();
		alertDialog.setTitle("Live-Ticker");
		alertDialog.setCancelable(false);
		String text= "Es liegen noch keine Daten für dieses Spiel vor.";		
		alertDialog.setMessage(text);
		
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		alertDialog.dismiss();
		onBackPressed();
		}
		});
		alertDialog.show();
	}
}
