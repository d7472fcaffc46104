/*
 * Checks a server for newer data files and downloads them, in up to three phases, with one
 * progress bar per phase. Each phase fetches a status XML, parses it with a SAX handler into a
 * static list holder, and compares each entry's server date with the local file's modification
 * time. It then starts one background download per newer file. The shared counters menge and
 * bildermenge count outstanding downloads; each completion decrements one, advances a bar, and at
 * zero either starts the next phase or shows the "fertig" layout. Constants.updatemodus picks the
 * order: 1 runs global data only, 2 runs client data only, 3 runs global then client, and the
 * client phase can chain the staff-picture phase.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Update extends Activity {

	Button menu;
	
	Button menu1;
	
	Intent intent;
	Context ctx;
	
	boolean MenuOpen=false;
	boolean created=false;
	TextView log;

	/**
	 * Grows by one line per successful XML download and a final marker; DownloadFileAsync searches
	 * it for "Mitarbeiter" to decide whether the staff-picture phase runs.
	 */
	String logtext;
	
	FrameLayout hometab,praxistab,actiontab,newstab,fortbildungtab;
	
	ImageView view1;
	
	ListView liste;
	
	InputStream xmlStream;
	/**
	 * Response buffer shared by the three status fetches; each fetch task replaces it in
	 * onPreExecute, fills it in doInBackground and parses it in onPostExecute.
	 */
	StringBuilder sb;
	SQLiteDatabase userDB;
	/**
	 * Results of the last parse, copied from each handler's static data field after parsing;
	 * entries are read by index, so the parallel lists (id, name, date) must have matching sizes.
	 */
	static GlobalGettersSetters data;
	static MandantenGettersSetters data1;
	static MitarbeiterbildGettersSetters data2;
	
	/**
	 * Status XML files and downloaded data files live here, and their lastModified times are
	 * compared with the server dates.
	 */
	static final String XML_PATH = "/data/data/de.welbefen.autohaus.amw/xml/";
	/**
	 * Staff pictures are stored here as mitarbeiter<id>.jpg.
	 */
	static final String Pics_PATH = "/data/data/de.welbefen.autohaus.amw/bilder/";
	
	/**
	 * Outstanding XML downloads: incremented while counting newer files, decremented once per
	 * finished DownloadFileAsync. GrabURL1 adds to it without resetting, so in mode 3 the count
	 * still includes any global downloads not yet finished.
	 */
	int menge=0;
	/**
	 * Selects which bar DownloadFileAsync advances: 1 for appd, 2 for ahd. It is set when a
	 * download is started, so from then on every completion advances the bar of the phase that
	 * last started one.
	 */
	int modus=0;//Modus 1=AppDaten 2=AhDaten
	/**
	 * Outstanding staff-picture downloads, counted in GrabURL2 and decremented by
	 * DownloadFileAsync1.
	 */
	int bildermenge=0;
	
	String [] kicker,headline,links,id,datum;
	String sql,link,filename;
	
	ImageView login,impressum,hilfe,kontakt,favoriten,fortbildungen,einstellungen;
	
	/**
	 * Progress bars for app data, client data and pictures. Each gets max equal to its download
	 * count, or 1 of 1 when its phase has nothing to do or does not run.
	 */
	ProgressBar appd,ahd,appb;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		//Layout
		//Hintergrund
		RelativeLayout container= (RelativeLayout)findViewById(R.id.container);
		// Background, icon and text colours all come from Constants, keyed by the colour scheme
		// value HauptMenu.Farbwelt.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		ImageView i=(ImageView)findViewById(R.id.imageView1);
		i.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),11));
		
		TextView tv=(TextView)findViewById(R.id.monthNumberLabel);
		tv.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		tv=(TextView)findViewById(R.id.vin);
		tv.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		tv=(TextView)findViewById(R.id.kennzeichen);
		tv.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		tv=(TextView)findViewById(R.id.textView3);
		tv.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		tv=(TextView)findViewById(R.id.textView4);
		tv.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		appd=(ProgressBar)findViewById(R.id.appdaten);
		ahd=(ProgressBar)findViewById(R.id.ahdaten);
		appb=(ProgressBar)findViewById(R.id.appbilder);
		
		// log refers to the same view as monthNumberLabel, coloured above.
		log= (TextView)findViewById(R.id.monthNumberLabel);
		logtext="";
		
		LinearLayout l=(LinearLayout)findViewById(R.id.fertig);
		// The finish area stays hidden until a completion path makes it visible.
		l.setVisibility(LinearLayout.GONE);
		
		// Modes 1 and 3 start with the global phase; the non-short-circuit | evaluates both
		// comparisons but gives the same result as ||.
		if(Constants.updatemodus==1|Constants.updatemodus==3){
			grabURL("http://portal.vehicle-service.example/Daten/AppDaten/Status_Global.xml");
		} 

		// Mode 2 skips the global phase and goes straight to the client status file for
		// Constants.Mandantnr.
		if(Constants.updatemodus==2){
			grabURL1("http://portal.vehicle-service.example/Daten/Mandanten/"+Constants.Mandantnr+"/Status_Mandant.xml");
		} 

		// Because the global phase never runs in mode 2, its bar is shown as complete right away.
		if(Constants.updatemodus==2){
			appd.setMax(1);
			appd.setProgress(1);
		}

		//Flurry
		Constants.startflurry(this);
		// The session started here is ended in onStop.
		Constants.logflurry("DatenUpdate");

	}
	
	/**
	 * Runs GrabURL: doInBackground fetches on a worker thread, then onPostExecute parses and
	 * starts downloads on the UI thread.
	 */
	public void grabURL(String url) {
	      new GrabURL().execute(url);
	}
	
	/**
	 * Click handler taking the View that was tapped. It opens StartScreen, writes the current time
	 * (pattern dd.MM.yyyy HH:mm:ss) into the datum column of every row of globale_variablen,
	 * clears the first-start flag and closes this activity. If the database cannot be opened, the
	 * write is skipped but navigation still happens.
	 */
	public void submit(View v){
		startActivity(new Intent(this,StartScreen.class));
		java.text.SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		sql="Update globale_variablen set datum ='"+sdf.format(new Date())+"'";
		//Datenbank erstellen
        erstelleDatenbank();
        if (userDB != null) {
        	userDB.execSQL(sql);
        	userDB.close();
        }
      
		if(Constants.firststart==1) Constants.firststart=0;
		finish();
	}
	
	/**
	 * Shows the finish area only in mode 2 and only when neither XML nor picture downloads are
	 * outstanding. GrabURL2 calls it when there are no pictures to fetch.
	 */
	public void checkResult(){
		
		if(Constants.updatemodus==2 && menge==0 && bildermenge==0){
			LinearLayout l=(LinearLayout)findViewById(R.id.fertig);
			l.setVisibility(LinearLayout.VISIBLE);
		}
		
	}
	
	public void grabURL1(String url) {
	      new GrabURL1().execute(url);
	}
	
	public void grabURL2(String url) {
	      new GrabURL2().execute(url);
	}
	

	/**
	 * Global phase: fetches the global status XML, counts and downloads newer app-data files, and
	 * in mode 3 then starts the client phase.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
	    private String Error = null;
	    private String Content="";
	    private HttpURLConnection connection;
	    private URL myurl;
	    private ProgressDialog Dialog = new ProgressDialog(Update.this);

	     
	     protected void onPreExecute() {
	         sb = new StringBuilder();
	     }
	     
	     /**
	      * Reads the whole response line by line into Content, dropping line breaks, and copies it
	      * into sb. Any exception's message is kept in Error so that onPostExecute, which runs on
	      * the UI thread, can report it.
	      */
	     protected Void doInBackground(String... urls) {
	            try {
	         	connection = null;

	        	 myurl = new URL(urls[0]);              
	            connection = (HttpURLConnection) myurl.openConnection();
	             connection.setRequestMethod("GET");
	             connection.setDoInput(true);
	             connection.connect();

	                // next, get the HTTP input stream
	                InputStream in = new BufferedInputStream(connection.getInputStream());

	                if (in != null) {
	                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
	                    String line = null;
	                    while ((line = bufferedReader.readLine()) != null)
	                   	 Content+=line;
	                }
	                in.close();
	            sb.append(Content);
	            } catch (Exception e) {
	         		   Error = e.getMessage();
	                 } 
		            
	                   return null;
	            
	             }
	     /**
	      * On a fetch error it only shows a toast, so no downloads start and, in mode 3, the
	      * client phase is not started either.
	      */
	     protected void onPostExecute(Void unused) {
		          if (Error != null) {
		              Toast.makeText(Update.this,Error,Toast.LENGTH_LONG).show();
		                  
		          } else {
		         	 // Parse failures are only printed; the code below continues with whatever
		         	 // GlobalHandler.data then holds.
		         	 try {
		         	        SAXParserFactory saxPF = SAXParserFactory.newInstance();
		         	        SAXParser saxP = saxPF.newSAXParser();
		         	        XMLReader xmlR = saxP.getXMLReader();

		         	        GlobalHandler myXMLHandler = new GlobalHandler();
		         	        xmlR.setContentHandler(myXMLHandler);
		         	    	StringReader sr = new StringReader(sb.toString());
		         	    	
		         	    	InputSource is = new InputSource(sr);
		    				is.setEncoding("utf-8");
		    				
		    				saxP.parse(is, myXMLHandler);
		         	    } catch (Exception e) {
		         	        System.out.println(e);
		         	    }

		         	    data = GlobalHandler.data;  
		         	    
		         	   //Berechnen wie viele Updates durchgeführt werden müssen
		         	    
		         	   int county = data.getid().size()-1;
		         	   
		           	   // Counting pass: a file counts when its parsed server time is at or after
		           	   // the local file's lastModified. A missing file has lastModified 0, so any
		           	   // parsable date counts it. Entries with unparsable dates are skipped. Dates
		           	   // carry no seconds, so a server entry at 10:15 (10:15:00.000) against a
		           	   // local file written at 10:15:30 is not counted.
		           	   for (int y = 0; y <=county; y++) {

		           		   String name1 = data.getName().get(y);
		           		   String datum1 = data.getDatum().get(y);
		           		   
		           		 try {
								SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
								String strDate = datum1;
								long datumserver1 = sdf.parse(strDate).getTime();

								//Prüfen, ob die Datei auf dem Server neuer ist als die lokale Datei.
								//Je nach Anzahl wird die Progressbar gefahren
							    File vorhanden = new File(XML_PATH, name1);
							   if(datumserver1>=vorhanden.lastModified()){
								   menge = menge+1;
							   }
		           		 } catch (ParseException e) {
								e.printStackTrace();
							}       
		           	   }
		           	   
		           	   // Nothing newer: the bar is shown full as 1 of 1 so it does not sit empty.
		           	   if(menge==0){
		           		   appd.setMax(1);
		           		   appd.setProgress(1);
		           	   }else{
		           		   appd.setMax(menge);
		           		int countx = data.getid().size()-1;
		           		// Download pass: repeats the same comparison per entry and starts one
		           		// DownloadFileAsync per newer file from the AppData folder. Setting modus
		           		// to 1 makes each completion advance appd.
		           		for (int x = 0; x <=countx; x++) {
			           		String datum = data.getDatum().get(x);
			           		String name = data.getName().get(x);
			           		try {
								Log.d("Datum",datum);
								
								SimpleDateFormat sdfx = new SimpleDateFormat("dd.MM.yyyy HH:mm");
								String strDatex = datum;
								long datumserver = sdfx.parse(strDatex).getTime();
								
								Log.d("Datumstamp",String.valueOf(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(datum).getTime()));
								Log.d("Name",name);
								
							   File vorhanden = new File(XML_PATH, name);
							   Log.d("Dateialter",String.valueOf(vorhanden.lastModified()));   
							   SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
							   Log.d("Dateidatum",sdf1.format(vorhanden.lastModified()));
							   
							   Log.d("","*********************************************");   
							   
							   //Nur herunterladen, wenn die Datei auf dem Server neuer ist
							   if(datumserver>=vorhanden.lastModified()){
								   startDownload("http://portal.vehicle-service.example/Daten/AppDaten/"+name,data.getid().get(x));
								   modus=1;
							   }
			           		} catch (ParseException e) {
								e.printStackTrace();
							}
		           		}
		           	   }
		           	   
		           	   // In mode 1 the client and picture phases do not run, so their bars are
		           	   // filled. If nothing was downloaded, finishing happens here; otherwise
		           	   // DownloadFileAsync finishes when menge reaches 0.
		           	   if(Constants.updatemodus==1){
		           		   appb.setMax(1);
		           		   appb.setProgress(1);
		           		   ahd.setMax(1);
		           		   ahd.setProgress(1);
		           		   if(menge==0){
		           			   LinearLayout l=(LinearLayout)findViewById(R.id.fertig);
		           			   l.setVisibility(LinearLayout.VISIBLE);
		           			   Log.d("App-Daten Progressbar", "Progress: "+String.valueOf(appd.getProgress()) + "/Max:"+String.valueOf(appd.getMax()));
		           			   appd.setProgress(appd.getMax());
		           		   }
		           	   }
		           	   
		           	   // Mode 3 chains the client phase as soon as the global downloads have been
		           	   // started, not once they have finished, so both phases can download at the
		           	   // same time.
		           	   if(Constants.updatemodus==3){
		           		   grabURL1("http://portal.vehicle-service.example/Daten/Mandanten/"+Constants.Mandantnr+"/Status_Mandant.xml");
		           	   }
		          }
		     }
	}
	

	/**
	 * Client phase: same fetch and compare as GrabURL, but it parses with MandantenHandler and
	 * downloads from the folder of Constants.Mandantnr.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {
	    private String Error = null;
	    private String Content="";
	    private HttpURLConnection connection;
	    private URL myurl;

	     
	     protected void onPreExecute() {
	         sb = new StringBuilder();
	     }
	     
	     protected Void doInBackground(String... urls) {
	            try {
	         	connection = null;

	        	 myurl = new URL(urls[0]);              
	            connection = (HttpURLConnection) myurl.openConnection();
	             connection.setRequestMethod("GET");
	             connection.setDoInput(true);
	             connection.connect();

	                // next, get the HTTP input stream
	                InputStream in = new BufferedInputStream(connection.getInputStream());

	                if (in != null) {
	                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
	                    String line = null;
	                    while ((line = bufferedReader.readLine()) != null)
	                   	 Content+=line;
	                }
	                in.close();
	            sb.append(Content);
	            } catch (Exception e) {
	         		   Error = e.getMessage();
	                 } 
		            
	                   return null;
	            
	             }
	     /**
	      * Like the global phase, a fetch error only shows a toast and nothing further runs.
	      */
	     protected void onPostExecute(Void unused) {
		          if (Error != null) {
		              Toast.makeText(Update.this,Error,Toast.LENGTH_LONG).show();
		                  
		          } else {
		         	 try {
		         	        SAXParserFactory saxPF = SAXParserFactory.newInstance();
		         	        SAXParser saxP = saxPF.newSAXParser();
		         	        XMLReader xmlR = saxP.getXMLReader();

		         	        MandantenHandler myXMLHandler = new MandantenHandler();
		         	        xmlR.setContentHandler(myXMLHandler);
		         	    	StringReader sr = new StringReader(sb.toString());
		         	    	
		         	    	InputSource is = new InputSource(sr);
		    				is.setEncoding("utf-8");
		    				
		    				saxP.parse(is, myXMLHandler);
		         	    } catch (Exception e) {
		         	        System.out.println(e);
		         	    }

		         	    data1 = MandantenHandler.data;  
		         	    
		         	   //Berechnen wie viele Updates durchgeführt werden müssen
		         	    
		         	   int county = data1.getid().size()-1;
		         	   
		           	   // Adds newer client files to menge using the same rule: a missing local
		           	   // file always counts, and an existing one counts when the server date is at
		           	   // or after its lastModified.
		           	   for (int y = 0; y <=county; y++) {

		           		   String name1 = data1.getName().get(y);
		           		   String datum1 = data1.getDatum().get(y);
		           		   
		           		 try {
								SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
								String strDate = datum1;
								long datumserver1 = sdf.parse(strDate).getTime();

								//Prüfen, ob die Datei auf dem Server neuer ist als die lokale Datei.
								//Je nach Anzahl wird die Progressbar gefahren
							    File vorhanden = new File(XML_PATH, name1);
							   if(datumserver1>=vorhanden.lastModified()){
								   menge = menge+1;
							   }
		           		 } catch (ParseException e) {
								e.printStackTrace();
							}       
		           	   }
		           	   
		           	   // Nothing to download: the client and picture bars are filled and the
		           	   // finish area is shown, since the picture phase is started only from
		           	   // DownloadFileAsync.
		           	   if(menge==0){
		           		   ahd.setMax(1);
		           		   ahd.setProgress(1);
		           		appb.setMax(1);
		           		appb.setProgress(1);
		           		
		           		LinearLayout l=(LinearLayout)findViewById(R.id.fertig);
		           		l.setVisibility(LinearLayout.VISIBLE);
		           		
		           	   }else{
		           		   ahd.setMax(menge);
		           		int countx = data1.getid().size()-1;
		           		for (int x = 0; x <=countx; x++) {
			           		String datum = data1.getDatum().get(x);
			           		String name = data1.getName().get(x);
			           		try {
								Log.d("Datum",datum);
								
								SimpleDateFormat sdfx = new SimpleDateFormat("dd.MM.yyyy HH:mm");
								String strDatex = datum;
								long datumserver = sdfx.parse(strDatex).getTime();
								
								Log.d("Datumstamp",String.valueOf(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(datum).getTime()));
								Log.d("Name",name);
								
							   File vorhanden = new File(XML_PATH, name);
							   Log.d("Dateialter",String.valueOf(vorhanden.lastModified()));   
							   SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
							   Log.d("Dateidatum",sdf1.format(vorhanden.lastModified()));
							   
							   Log.d("","*********************************************");   
							   
							   //Nur herunterladen, wenn die Datei auf dem Server neuer ist
							   if(datumserver>=vorhanden.lastModified()){
								   // The download id is prefixed with "1", and setting modus to 2
								   // makes later completions advance ahd and enables the
								   // picture-phase check in DownloadFileAsync.
								   startDownload("http://portal.vehicle-service.example/Daten/Mandanten/"+Constants.Mandantnr+"/"+name,"1"+data1.getid().get(x));
								   modus=2;
							   }
			           		} catch (ParseException e) {
								e.printStackTrace();
							}
		           		}
		           	   }
		          }
		     }
	}
	

	/**
	 * Picture phase: fetches the staff list, counts pictures to download, then downloads, keeps or
	 * deletes each mitarbeiter<id>.jpg.
	 */
	private class GrabURL2 extends AsyncTask<String, Void, Void> {
	    private String Error = null;
	    private String Content="";
	    private HttpURLConnection connection;
	    private URL myurl;
	    private ProgressDialog Dialog = new ProgressDialog(Update.this);

	     
	     protected void onPreExecute() {
	         sb = new StringBuilder();
	     }
	     
	     protected Void doInBackground(String... urls) {
	            try {
	         	connection = null;

	        	 myurl = new URL(urls[0]);              
	            connection = (HttpURLConnection) myurl.openConnection();
	             connection.setRequestMethod("GET");
	             connection.setDoInput(true);
	             connection.connect();

	                // next, get the HTTP input stream
	                InputStream in = new BufferedInputStream(connection.getInputStream());

	                if (in != null) {
	                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
	                    String line = null;
	                    while ((line = bufferedReader.readLine()) != null)
	                   	 Content+=line;
	                }
	                in.close();
	            sb.append(Content);
	            } catch (Exception e) {
	         		   Error = e.getMessage();
	                 } 
		            
	                   return null;
	            
	             }
	     /**
	      * Same error handling as the other phases: a toast, and no counting or downloading.
	      */
	     protected void onPostExecute(Void unused) {
		          if (Error != null) {
		              Toast.makeText(Update.this,Error,Toast.LENGTH_LONG).show();
		                  
		          } else {
		         	 try {
		         	        SAXParserFactory saxPF = SAXParserFactory.newInstance();
		         	        SAXParser saxP = saxPF.newSAXParser();
		         	        XMLReader xmlR = saxP.getXMLReader();

		         	        MitarbeiterbildHandler myXMLHandler = new MitarbeiterbildHandler();
		         	        xmlR.setContentHandler(myXMLHandler);
		         	    	Log.d("Inhalt",sb.toString());
		         	    	StringReader sr = new StringReader(sb.toString());
		         	    	
		         	    	InputSource is = new InputSource(sr);
		    				is.setEncoding("utf-8");
		    				
		    				saxP.parse(is, myXMLHandler);
		    				
		         	    } catch (Exception e) {
		         	        System.out.println(e);
		         	    }

		         	    data2 = MitarbeiterbildHandler.data;  
		         	   
		         	   //Berechnen wie viele Bilder heruntergeladen werden müssen
		         	    Log.d("Mitarbeitermenge:",String.valueOf(data2.getid().size()));
		         	   int county = data2.getid().size()-1;
		         	   
		           	   for (int y = 0; y <=county; y++) {
		           		   // The local file name comes from the entry id, for example id 7 gives
		           		   // mitarbeiter7.jpg, independent of the server-side picture value.
		           		   String name1 = "mitarbeiter"+data2.getid().get(y)+".jpg";
		           		   String datum1 = data2.getBildDatum().get(y);
		           		   String name2 = data2.getBild().get(y);
		           		 try {
								SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
								String strDate = datum1;
								long datumserver1 = sdf.parse(strDate).getTime();

							    File vorhanden = new File(Pics_PATH, name1);
							   //Nur Mitarbeiter mit Bild zählen: fehlende Bilder immer, vorhandene nur wenn auf dem Server neuer
							   
							   if(name2.trim().length() !=0){
							   
								   if(!(vorhanden.exists())){
							   
								   		bildermenge = bildermenge+1;
							   
								   }else{
							   
								   		if(datumserver1 >= vorhanden.lastModified()){
								   			bildermenge = bildermenge+1;
								   		}
									   
								 }	   
							   
							   }
		           		 } catch (ParseException e) {
								e.printStackTrace();
							}       
		           	   }
		           	   
		           	  // No pictures to fetch: the bar is set to 1 of 1 and checkResult may show
		           	  // the finish area. Otherwise DownloadFileAsync1 finishes when bildermenge
		           	  // reaches 0.
		           	  if(bildermenge==0){
		           		 appb.setMax(1);
		           		 appb.setProgress(1);
		           		checkResult();
		           	   }else{
		           		   appb.setMax(bildermenge);
		           		   
		           	   }
		           	   
		           	Log.d("Bildermenge",String.valueOf(bildermenge));
		           	
		           		int countx = data2.getid().size()-1;
		           		// Action pass, with the same conditions as the counting pass. A missing
		           		// picture is fetched from the staff folder by its built name. An existing
		           		// older picture is fetched using the picture value itself as the URL, and
		           		// DownloadFileAsync1 saves it under that URL's last path segment.
		           		for (int x = 0; x <=countx; x++) {
			           		String datum = data2.getBildDatum().get(x);
			           		String name = "mitarbeiter"+data2.getid().get(x)+".jpg";
			           		String name1 = data2.getBild().get(x);
			           		try {
								Log.d("Datum",datum);
								
								SimpleDateFormat sdfx = new SimpleDateFormat("dd.MM.yyyy HH:mm");
								String strDatex = datum;
								long datumserver = sdfx.parse(strDatex).getTime();
								
								Log.d("Datumstamp",String.valueOf(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(datum).getTime()));
								Log.d("Name",name);
								Log.d("Name1",name1);
								
							   File vorhanden = new File(Pics_PATH, name);
							   Log.d("Dateialter",String.valueOf(vorhanden.lastModified()));   
							   SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
							   Log.d("Dateidatum",sdf1.format(vorhanden.lastModified()));
							   
							   Log.d("","*********************************************");   
							   
							   //Bilder ohne Eintrag auf dem Server werden lokal gelöscht
								 if(name1.trim().length() !=0){
							   
									   if(!(vorhanden.exists())){
								   		   
								   		  startDownload1("http://portal.vehicle-service.example/Daten/Mandanten/"+Constants.Mandantnr+"/Mitarbeiter/"+name);
								   		  
								   	   }else{
								   		   
								   		   if(datumserver >= vorhanden.lastModified()){
								   			 startDownload1(name1);
								   		   }
								   		   
								   	   }	   
							   
								 }else{
									 
										// A blank picture value removes any local picture for that
										// id.
										if(vorhanden.exists()){
										   
											vorhanden.delete();
										   
									   }
									 
								 }
						   
			           		} catch (ParseException e) {
								e.printStackTrace();
							}
		           	   }
		          }
		     }
	}



	
	/**
	 * Opens or creates the app-private database "Daten" and stores it in userDB. On failure userDB
	 * is left null, which submit checks before writing.
	 */
	void erstelleDatenbank(){
		   try{
		   userDB = openOrCreateDatabase("Daten",MODE_PRIVATE,null);
		   }catch(Exception e){
			   userDB = null;
			   Log.d("Datenbank", String.valueOf(e.getMessage()));
		   }
	   }
	
	// usually, subclasses of AsyncTask are declared inside the activity class.
	// that way, you can easily modify the UI thread from here
	class DownloadFileAsync extends AsyncTask<String, String, String> {
	    /**
	     * Last path segment of the download URL, used as the local file name in XML_PATH and in
	     * messages.
	     */
	    private String filename;
	  
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
	 
	    @Override
	    protected String doInBackground(String... aurl) {
	             // Splits the URL on "/" to get the file name, opens a connection with the
	             // User-Agent from Constants only to read the content length, then reads the body
	             // through url.openStream(), which opens its own connection.
	             int count;
	             String[] test = aurl[0].split("\\/");
	             filename=(test[test.length-1]);
	             InputStream input = null;
	             OutputStream output = null;
	             
	    		try {
	            
	                URL url = new URL(aurl[0]);
	                URLConnection conexion = url.openConnection();
	                conexion.setRequestProperty("User-Agent", Constants.useragent());
	                conexion.connect();
	     
	                int lenghtOfFile = conexion.getContentLength();
	                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
	     
	                input = new BufferedInputStream(url.openStream());
					File file = new File(XML_PATH, test[test.length-1]);
	    
	                output = new FileOutputStream(file);
	     
	                // Copies in 1024-byte chunks and publishes percent done as total*100/length;
	                // for example, 512 of 2048 bytes gives "25".
	                byte data[] = new byte[1024];
	     
	                long total = 0;
	   
	                while ((count = input.read(data)) != -1) {
	                    total += count;
	                    // publishing the progress....
	                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
	                    output.write(data, 0, count);
	                }
	     
	                output.flush();
	                output.close();
	                input.close();
	            } catch (Exception e) {
	                // On any failure the partly written file is deleted, but only if it had been
	                // opened. The exception text is returned; null means success.
	                closeQuietly(output);
	                if (output != null) new File(XML_PATH, filename).delete();
	                return e.toString();
	            } finally {
	                // Runs on every path. closeQuietly skips null streams and only logs close
	                // errors, so closing a second time after the explicit closes above does not
	                // throw.
	                closeQuietly(output);
	                closeQuietly(input);
	            }
	    		return null;
	    }
	    
	    
	    /**
	     * Progress is only logged; the bars advance per finished file, not per percent.
	     */
	    protected void onProgressUpdate(String... progress) {
	             Log.d("ANDRO_ASYNC",progress[0]);
	             if(progress[0].contains("100")){
	            	 
	             }
	    }
	  
	    @Override
	    protected void onPostExecute(String unused) {
	        Log.d("fertig","Download");
	        Log.d("fertig","Datei "+filename+" fertig runtergeladen");
	        Log.d("Menge",String.valueOf(menge));
	        menge=menge-1;
	        if(modus==1){
	        	appd.setProgress(appd.getProgress()+1);
	        }else if(modus==2){
        		ahd.setProgress(ahd.getProgress()+1);
	        }
	        
	        String updatetext="";
	        updatetext = updatetext + filename.substring(0, filename.length()-4);
	        if(unused != null){
	        	Toast.makeText(Update.this, updatetext + ": " + unused, Toast.LENGTH_LONG).show();
	        }else{
	        	logtext =logtext + "\n"+updatetext + " wurden aktualisiert.";
	        }
	        // When the last outstanding XML download finishes, the client phase (modus 2 in modes
	        // 2 or 3) chains the picture phase if a logged name contains "Mitarbeiter", or else
	        // fills the bars and shows the finish area. In mode 1 the finish area is shown
	        // directly.
	        if(menge==0){
	        Log.d("Mitarbeiter",String.valueOf(logtext.contains("Mitarbeiter"))+"\n"+logtext);
	        if(modus==2&&Constants.updatemodus>=2){
	        	if(logtext.contains("Mitarbeiter")){
	        		grabURL2("http://portal.vehicle-service.example/Daten/Mandanten/"+Constants.Mandantnr+"/Mitarbeiter.xml");
	        	}else{
	        		appb.setMax(1);
	        		appb.setProgress(1);
	        		appd.setProgress(appd.getMax());
	        		Log.d("App-Daten Progressbar", "Progress: "+String.valueOf(appd.getProgress()) + "/Max:"+String.valueOf(appd.getMax()));	
	 		   		
	        		LinearLayout l=(LinearLayout)findViewById(R.id.fertig);
	 		   		l.setVisibility(LinearLayout.VISIBLE);
	        	}
	        }
	        if(modus==1 && Constants.updatemodus==1){
	        	logtext =logtext + "\nUpdate fertig!";
	        	// The dialog is built but never shown.
	        	new AlertDialog.Builder(Update.this).create();
	 		   	appd.setProgress(appd.getMax());
	 		   	Log.d("App-Daten Progressbar", "Progress: "+String.valueOf(appd.getProgress()) + "/Max:"+String.valueOf(appd.getMax()));	
	 		   		
	 		   	LinearLayout l=(LinearLayout)findViewById(R.id.fertig);
	 		   	l.setVisibility(LinearLayout.VISIBLE);
	        }
	        }
	      }
	 
	   }

	// usually, subclasses of AsyncTask are declared inside the activity class.
	// that way, you can easily modify the UI thread from here
	class DownloadFileAsync1 extends AsyncTask<String, String, String> {
	    /**
	     * Same download loop as DownloadFileAsync, but it writes into Pics_PATH and counts against
	     * bildermenge and appb.
	     */
	    private String filename;
	  
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
	 
	    @Override
	    protected String doInBackground(String... aurl) {
	             int count;
	             String[] test = aurl[0].split("\\/");
	             filename=(test[test.length-1]);
	             InputStream input = null;
	             OutputStream output = null;
	             
	    		try {
	            
	                URL url = new URL(aurl[0]);
	                URLConnection conexion = url.openConnection();
	                conexion.setRequestProperty("User-Agent", Constants.useragent());
	                conexion.connect();
	               
	                String name = aurl[0];
	                Log.d("Name: ",name);
	                Log.d("fileName: ",test[test.length-1]);
	                int lenghtOfFile = conexion.getContentLength();
	                
	                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
					File file = new File(Pics_PATH, test[test.length-1]);
	    
	                input = new BufferedInputStream(url.openStream());
	                output = new FileOutputStream(file);
	     
	                byte data[] = new byte[1024];
	     
	                long total = 0;
	   
	                while ((count = input.read(data)) != -1) {
	                    total += count;
	                    // publishing the progress....
	                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
	                    output.write(data, 0, count);
	                }
	     
	                output.flush();
	                output.close();
	                input.close();
	            } catch (Exception e) {
	                closeQuietly(output);
	                // On failure the partial picture is deleted only if its file had been opened,
	                // and the exception text is returned.
	                if (output != null) new File(Pics_PATH, filename).delete();
	                return e.toString();
	            } finally {
	                closeQuietly(output);
	                closeQuietly(input);
	            }
	    		return null;
	    }
	    
	    
	    protected void onProgressUpdate(String... progress) {
	             Log.d("ANDRO_ASYNC",progress[0]);
	             if(progress[0].contains("100")){
	            	 
	             }
	    }
	  
	    @Override
	    protected void onPostExecute(String unused) {
	        Log.d("fertig","Download");
	        Log.d("fertig","Datei "+filename+" fertig runtergeladen");
	        Log.d("Menge",String.valueOf(bildermenge));
	        if(unused != null){
	        	Toast.makeText(Update.this, filename + ": " + unused, Toast.LENGTH_LONG).show();
	        }
	        bildermenge=bildermenge-1;
	        appb.setProgress(appb.getProgress()+1);
	        
	        // After the last picture the finish area is shown and the app-data bar is filled.
	        if(bildermenge==0){
	        	logtext =logtext + "\nUpdate fertig!";
	 		   	LinearLayout l=(LinearLayout)findViewById(R.id.fertig);
	 		   	l.setVisibility(LinearLayout.VISIBLE);
	 		   	Log.d("App-Daten Progressbar", "Progress: "+String.valueOf(appd.getProgress()) + "/Max:"+String.valueOf(appd.getMax()));	
	 		   	appd.setProgress(appd.getMax());
	        }
	 
	   }
	 
	    }

	/**
	 * Used in both download tasks' catch and finally blocks so that closing a stream never
	 * replaces the original outcome; a null stream (never opened) is ignored.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			Log.d("Update", "close: " + e.getMessage());
		}
	}

	/**
	 * Each file gets its own DownloadFileAsync task; completion order, not start order, decides
	 * when menge reaches 0.
	 */
	private void startDownload(String name,String id) {
	      new DownloadFileAsync().execute(name);

	}
	
	/**
	 * Starts one DownloadFileAsync1 per picture; the string passed is used as the URL.
	 */
	private void startDownload1(String name) {
	      new DownloadFileAsync1().execute(name);

	}
	
	/**
	 * Ends the Flurry session begun in onCreate through Constants.startflurry.
	 */
	@Override
	  protected void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	    
	  }
	
}
