/*
 * Lists videos from an XML feed and opens a player for the chosen one. onCreate styles the screen
 * and picks the feed address: with Constants.Video equal to 1 it builds a path from the client
 * number Constants.Mandantnr, and otherwise from Constants.selected_Video_Hersteller. Only when
 * Constants.Internet reports a connection does it start GrabURL. GrabURL downloads the feed on a
 * background thread. On the UI thread it then parses the feed with VideosHandler, copies the
 * collected lists into arrays and hands them to Videosadapter. A tap on a row stores the row's tag
 * in Constants.Videolink and switches to Videosee, and back leads to Infotainment.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Videos extends ListActivity {

    ListView liste;
    
    /**
     * Parallel arrays filled in onPostExecute, where one index across them refers to one feed
     * entry. This holds only if every entry carries each field.
     */
    String[] id;
  	String[] datefrom;
  	String[] dateto;
    String[] Text;
    String[] Titel;
    String[] Video;
    String[] Typ;
    String[] Bild;
    String[] Bildtext;
    
    /**
     * Built in onCreate and passed to grabURL; it is read nowhere else in this class.
     */
    public String link;
    public String sql;
    
    FrameLayout actiontab;
	FrameLayout fortbildungtab;
	FrameLayout newstab;
	FrameLayout praxistab;
	FrameLayout hometab;
    
    Intent intent;
    
    //XML-Daten
    static VideosGettersSetters data = null;
    InputStream xmlStream;
    
    //Datenbankabfrage
    SQLiteDatabase userDB;
    
    //Context
    Context ctx = null;
    
    boolean MenuOpen = false;
    Button menu;
    Button menu1;
    
    ImageView einstellungen;
	ImageView view1;
	ImageView favoriten;
	ImageView hilfe;
	ImageView fortbildungen;
	ImageView impressum;
	ImageView kontakt;
	ImageView login;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.news);
        
        
      //Designanpassungen:
  		RelativeLayout container = (RelativeLayout)findViewById(R.id.container);
  		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
  		TextView textView1 = (TextView) findViewById(R.id.monthNumberLabel);
  		textView1.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
  		ImageView bereichicon = (ImageView) findViewById(R.id.imageView1);
  		bereichicon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        
        // A value of 1 selects the client's own feed; any other value selects the manufacturer
        // feed, whose folder name comes from selected_Video_Hersteller.
        if(Constants.Video== 1){
    		link = "http://webportal.example/Daten/Mandanten/"+Constants.Mandantnr+"/Videos/Autohaus/Videos.xml";
    		TextView lbl = (TextView)findViewById(R.id.monthNumberLabel);
    		lbl.setText("Hier können Sie mehr über Ihr Autohaus erfahren.");
        }else{
        	String hersteller = Constants.selected_Video_Hersteller;
        	TextView lbl = (TextView)findViewById(R.id.monthNumberLabel);
    		lbl.setText("Interessante Infos und News warten hier auf Sie."); 
    		link = "http://webportal.example/Daten/AppDaten/Videos/Hersteller_Videos/"+hersteller+"/Videos.xml";
        }
        
      //Daten laden:
		 ctx = (Context)this.getApplicationContext();
		 // Without a connection nothing is loaded and no message appears, so the list stays empty.
		 if (Constants.Internet(ctx)){ 
			 grabURL(link);
		 }
        
		 liste =  getListView();
		 
		//Bei Klick auf einen Eintrag die Detailansicht öffnen:
	   		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	   			// The clicked row view must carry a tag holding the video address; a row with a
	   			// null tag throws here. Constants.Videolink is stored before Videosee starts
	   			// because the player reads it in its onCreate.
	   			@Override
	   			public void onItemClick(AdapterView<?> arg0, View arg1,
	   					int arg2, long arg3) {
	   				
	   				//Geklickten Video heraussuchen:
	   				Constants.Videolink = arg1.getTag().toString();
	   				
   			    	// Finishing here is safe because Videosee starts this list again on completion
   			    	// or back.
   			    	startActivity(new Intent(Videos.this, Videosee.class));
   			    	finish();
	   			}
	   		});
        
        
    }
    
	protected void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
    
	/**
	 * Opens or creates the private database "Daten" into userDB. A failure is only logged and
	 * leaves userDB unchanged.
	 */
	void erstelleDatenbank()
	{
	    try
	    {
	        userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
	    }
	    catch(Exception e){
	    Log.d("Datenbank", e.getMessage().toString());
	    }
	}
	
    /**
     * Each call builds a new GrabURL, because an AsyncTask instance can be executed only once.
     */
    public void grabURL(String url) {
   	 	new GrabURL().execute(url);
   	 }
    
  //Background Klasse zum Laden der Daten:
   	private class GrabURL extends AsyncTask<String, Void, Void> {

   		 private URL myurl;
   		 private HttpURLConnection connection;
   		 /**
   		  * The download is appended here line by line; it starts empty for each task instance.
   		  */
   		 private String Content = "";
   		 /**
   		  * Stays null while the download succeeds. onCancelled and onPostExecute show it as a
   		  * toast.
   		  */
   		 private String Error = null;
   		 private ProgressDialog Dialog = new ProgressDialog(Videos.this);

   		        /**
   		         * Runs on the UI thread before the download. The dialog stays up until
   		         * onPostExecute or onCancelled dismisses it.
   		         */
   		        protected void onPreExecute() {
   		            //UI Element
   		        	Dialog.setMessage("Videos werden geladen...");
   		        	Dialog.show();
   		        }

   		@Override
   		protected Void doInBackground(String... urls) {
   		InputStream in;

   		        try{
   		            myurl = new URL(urls[0]);
   		            connection = (HttpURLConnection) myurl.openConnection();
   		            connection.setRequestMethod("GET");
   		            connection.setDoInput(true);
   		            connection.connect();

   		            in = new BufferedInputStream(connection.getInputStream());

   		            if(in != null){
   		                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
   		                String line = "";
   		                // Lines are joined with no separator, so the XML becomes one string
   		                // without line breaks, and text that spans lines loses those breaks.
   		                while((line = reader.readLine()) != null)
   		                Content += line;
   		                in.close();
   		            } 
   		        }catch(Exception e){
   		            // On any failure the message is kept and the task is cancelled, so onCancelled
   		            // runs instead of onPostExecute and dismisses the dialog there.
   		            Error = e.getMessage();
   		            cancel(true);
   		        }finally{
   		            // connection is still null if the URL or openConnection call failed, hence the
   		            // check.
   		            if(connection != null) connection.disconnect();
   		        }
   		        return null;
   		}
   		 
   		 protected void onCancelled() {
   		                    Dialog.dismiss();
	   		                Toast.makeText(Videos.this, Error, Toast.LENGTH_LONG).show();
   		 }
   		 
   		 protected void onPostExecute(Void v) {
   		 
   		                    Dialog.dismiss();
   		                    if(Error != null){
	   		                	Toast.makeText(Videos.this, Error, Toast.LENGTH_LONG).show();
   		                    }else{
   		                //XML-Daten verarbeiten:
	   		                	
   		                	try {
   		                		
	   		                	/* Get a SAXParser from the SAXPArserFactory. */
	   		                	SAXParserFactory saxPF = SAXParserFactory.newInstance();
	   		                	SAXParser saxP = saxPF.newSAXParser();
	   		                	/* Get the XMLReader of the SAXParser we created. */
	   		                	XMLReader xmlR = saxP.getXMLReader();
	   		                	/* Externe Entities nicht auflösen, sofern der Parser das unterstützt */
	   		                	try {
	   		                		// Both features are attempted, and a rejection is ignored, so
	   		                		// parsing still proceeds with the parser's defaults when a
	   		                		// reader does not support them.
	   		                		xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
	   		                		xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	   		                	} catch (Exception ignored) {
	   		                	}
	   		                	/* Create a new ContentHandler and apply it to the XML-Reader*/
	   		                	VideosHandler myXMLHandler = new VideosHandler();
	   		                	// The handler does not return its result; it stores it in its
	   		                	// static data field, which is read after parsing.
	   		                	xmlR.setContentHandler(myXMLHandler);	     	    	
   		                		Log.d("Content", Content);
   		                		StringReader sr = new StringReader(Content);
   		                	    InputSource  is = new InputSource(sr);
   		                	    is.setEncoding("utf-8");
   		                	    saxP.parse(is, myXMLHandler);
   		                    }catch (Exception e) {
   		                    	// A parse failure shows the exception text and returns before the
   		                    	// arrays are built, so any adapter set earlier remains.
   		                    	System.out.println(e);
   		                    	Toast.makeText(Videos.this, e.toString(), Toast.LENGTH_LONG).show();
   		                    	return;
   		                    }

   		                	// VideosHandler creates a fresh container only at a root element, so
   		                	// this is the container from the most recent root it saw.
   		                	data = VideosHandler.getXMLData();
   		                	
   		                	// toArray with an array of exactly the list's size fills and returns
   		                	// that same array. Six lists are copied this way; Position is not
   		                	// read.
   		                	id = new String[data.getID().size()];
   		             		id = data.getID().toArray(id);
   		             		
   		             		datefrom = new String[data.getgueltig_ab().size()];
   		             		datefrom = data.getgueltig_ab().toArray(datefrom);
   		             		
   		             		dateto = new String[data.getgueltig_bis().size()];
   		             		dateto = data.getgueltig_bis().toArray(dateto);
   		             		
   		             		Titel = new String[data.getTitel().size()];
   		             		Titel = data.getTitel().toArray(Titel);
   		                	
   		                	Bild = new String[data.getVorschaubild().size()];
   		             		Bild = data.getVorschaubild().toArray(Bild);
   		             		
   		             		Video = new String[data.getVideo().size()];
   		             		Video = data.getVideo().toArray(Video);
   		                	
   		                	Context ctx = (Context)getApplicationContext();	   		                	   		                	
	   		                // Sizes may differ per field: a feed with 3 entries where one lacks
	   		                // Vorschaubild gives id length 3 but Bild length 2, so the adapter's
	   		                // indices no longer match.
	   		                Videosadapter videosadapter = new Videosadapter( ctx, R.layout.video_item , id, Titel, Bild, Video, datefrom,dateto);
	   		                setListAdapter(videosadapter);
   		                
   		                	
   		                }
   		}  
   	}
	
	//Zurück Button des Handys = Zurück in Programm, allerdings sollte man zurück zum Infotainment-Bereich kommen, deswegen:
		public void onBackPressed(){
			// super finishes this activity, then Infotainment is started so back always leads
			// there. System.gc only requests a collection.
			super.onBackPressed();
			System.gc();
			startActivity(new Intent(getApplicationContext(), Infotainment.class));
			finish();
		}
}
