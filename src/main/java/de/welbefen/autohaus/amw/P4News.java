/*
 * Shows the dealer's news list. onCreate themes the screen and, only when Constants.Internet
 * reports a connection, starts GrabURL with a URL built from Constants.Mandantnr. GrabURL
 * downloads the XML on a background thread, then on the UI thread parses it with p4newsHandler,
 * whose static data holds parallel lists (ID, dates, type, title, text, images, locations) that
 * must stay index-aligned. Items outside their date window are dropped, and when Constants.Mandant
 * is 14 so are items not meant for HauptMenu.Standort. Each remaining ID is registered as unread
 * in the local News table, and the rest go to P4Newsadapter as arrays.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class P4News extends ListActivity {
	
	SQLiteDatabase userDB;
	String[] id;
	String[] Bild;
	String[] Text;
	String[] Thumb;
	String[] datefrom;
	String[] dateto;
	String[] Typ;
	String[] Titel;
	String[] Bildtext;
	String[] anzeigenin;
	
	ImageView fortbildungen, favoriten, impressum, login, kontakt, hilfe,einstellungen;
	Cursor c;
	boolean MenuOpen=false; 

	Button menu, menu1;
	Intent intent; 
	
	public String link; 
	public String sql;
	ListView liste;
	/**
	 * Set from p4newsHandler.data after each successful parse; being static, it is shared by every
	 * instance of this activity, and the filtering below works directly on the lists its getters
	 * return.
	 */
	static p4newsGettersSetters data;
	FrameLayout praxistab,actiontab,newstab,hometab,fortbildungtab;
	 ImageView view1;

	  InputStream xmlStream;
    @Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);

        Constants.startflurry(this);
		Constants.logflurry("News");
		
		RelativeLayout container  = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView img = (ImageView) findViewById(R.id.imageView1);
        img.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        
        TextView txtview = (TextView) findViewById(R.id.monthNumberLabel);
		txtview.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
        
        // The query carries only the client number; the response must be the XML that
        // p4newsHandler reads.
        link = "http://api.dealer-service.example/Api/newsapi.php?id=" + Constants.Mandantnr;

        
        // Without a connection no request is made and no adapter or empty view is set, so the list
        // stays blank.
        if(Constants.Internet(getApplicationContext()))
        grabURL(link);

        
        
    }
    
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
    
    public void grabURL(String url)
    {
        new GrabURL().execute(url);
    }
   
	private class GrabURL extends AsyncTask<String, Void, Void> {

    	/**
    	 * Collects the response body; lines are joined without separators, so line breaks inside
    	 * text nodes are lost.
    	 */
    	private String Content = "";
    	/**
    	 * Holds the exception message after any failure in doInBackground, and onPostExecute then
    	 * shows it as a toast instead of parsing; if that message is null, parsing goes ahead on
    	 * whatever was read.
    	 */
    	private String Error = null;
   	   	/**
   	   	 * Shown in onPreExecute and dismissed first thing in onPostExecute, whether or not loading
   	   	 * failed.
   	   	 */
   	   	private ProgressDialog Dialog = new ProgressDialog(P4News.this);
   	   	private URL myurl;
   	   	private HttpURLConnection connection;
    	
        protected void onPreExecute() {
        	Dialog.setMessage("News werden geladen...");
        	Dialog.show();
        }
       
        protected Void doInBackground(String... url) {
        	InputStream in = null;
            try {
                myurl = new URL (url[0]);
                connection = (HttpURLConnection) myurl.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.connect();
                in = new BufferedInputStream(connection.getInputStream());
				if (in != null) {
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
					String line = "";
					while ((line = bufferedReader.readLine()) != null)
						Content += line;
				}
				in.close(); 
            } catch (Exception e) {
            	 // Fehlermeldung merken, onPostExecute zeigt sie an
            	 Error = e.getMessage();
            } finally {
            	if (in != null) {
            		// Closes the stream on the exception path too; a second close after the normal
            		// close has no effect on a BufferedInputStream.
            		try { in.close(); } catch (Exception e) { }
            	}
            	if (connection != null) connection.disconnect();
            }
            return null;
        }
       
        protected void onPostExecute(Void unused) {
            // NOTE: You can call UI Element here.
        	 Dialog.dismiss();
            if (Error != null) {
                Toast.makeText(P4News.this, Error, Toast.LENGTH_LONG).show();           
            } else {
   	    	 
            	 // If parsing fails, the exception is only printed and no list is set up.
            	 try {
       			SAXParserFactory saxPF2 = SAXParserFactory.newInstance();
       			SAXParser saxP2 = saxPF2.newSAXParser();
       			XMLReader xmlR2 = saxP2.getXMLReader();
       			p4newsHandler myXMLHandler2 = new p4newsHandler();
       			xmlR2.setContentHandler(myXMLHandler2);
       			Log.d("Content", Content);
       			StringReader sr = new StringReader(Content);
				InputSource is = new InputSource(sr);
				is.setEncoding("utf-8");
       			saxP2.parse(is, myXMLHandler2);
       		   }
       		   catch (Exception e2) {
       		   // Returning here leaves data as it was and sets no adapter, so the list stays
       		   // empty.
       		   System.out.println(e2);
       		   return;
       		   }
       		data = p4newsHandler.data; 
       	   
       		// abgelaufene oder noch nicht gueltige News sowie News anderer Standorte markieren
       		int Anzahl = data.getdatefrom().size();
       		for (int i=0;i<Anzahl;i++){
       			
       			try {
					// An item is kept only while now lies strictly between datefrom at 00:00:01
					// and dateto at 23:59:59, so a news item whose dateto is today stays visible
					// until the end of that day; both dates must be in dd.MM.yyyy form.
					if(new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(data.getdateto().get(i) + " 23:59:59")) >= 0 || new Date().compareTo(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(data.getdatefrom().get(i) + " 00:00:01")) <=0  ){
						data.getid().set(i,"delete");
					}
					
					// AnzeigenIn is a pipe-separated list of location IDs. An empty first entry
					// marks the item; otherwise it is kept only if HauptMenu.Standort appears
					// exactly, e.g. "3|7" is kept for Standort "7" and marked for "5".
					if(Constants.Mandant == 14){
					if(data.getAnzeigenIn().get(i).split("\\|")[0].equalsIgnoreCase("")){
						data.getid().set(i,"delete");
					}else{
						String Standortid = HauptMenu.Standort;
						if(!Arrays.asList(data.getAnzeigenIn().get(i).split("\\|")).contains(Standortid)){
							data.getid().set(i,"delete");
						}
					}
					}
				} catch (ParseException e) {
					// An unparsable date leaves the item unmarked, so it is shown, and skips the
					// location check for that index.
					e.printStackTrace();
				}
       		}
       		
       		
       		// Walking backwards keeps the indices of unvisited items valid while removing, and
       		// each of the ten lists loses the same index so they stay aligned.
       		for (int i=data.getid().size()-1;i>=0;i--){
       			if(data.getid().get(i).contentEquals("delete")) {
       				data.getid().remove(i);
       				data.getdatefrom().remove(i);
       				data.getdateto().remove(i);
       				data.getTyp().remove(i);
       				data.getTitel().remove(i);
       				data.getText().remove(i);
       				data.getBild().remove(i);
       				data.getThumb().remove(i);
       				data.getBildtext().remove(i);
       				data.getAnzeigenIn().remove(i);
       			}
       		}
       		
       	  id = new String[data.getid().size()];
       	  id = data.getid().toArray(id);
       	  datefrom = new String[data.getdatefrom().size()];
       	  datefrom = data.getdatefrom().toArray(datefrom);
       	  dateto = new String[data.getdateto().size()];
       	  dateto = data.getdateto().toArray(dateto);
       	  Typ = new String[data.getTyp().size()];
       	  Typ = data.getTyp().toArray(Typ);
       	  Titel = new String[data.getTitel().size()];
       	  Titel = data.getTitel().toArray(Titel);
       	  Text = new String[data.getText().size()];
       	  Text = data.getText().toArray(Text);
       	  Bild = new String[data.getBild().size()];
       	  Bild = data.getBild().toArray(Bild);
       	  Thumb = new String[data.getThumb().size()];
       	  Thumb = data.getThumb().toArray(Thumb);
       	  Bildtext = new String[data.getBildtext().size()];
       	  Bildtext = data.getBildtext().toArray(Bildtext);
       	  
       	  
       		 // Inserts a row with Gelesen 0 only for IDs not yet in the News table, so read flags
       		 // that are already stored survive reloads; P4Newsadapter reads this row for each list
       		 // entry.
       		 userDB = Constants.erstelleDatenbank(getApplicationContext());
			for (String ids : id) {
				sql =  "SELECT * FROM News where ID = ?";
		        c =  userDB.rawQuery(sql, new String[]{ids});
		        if (c.getCount() < 1) {
		        	sql =  "Insert into News (ID,Gelesen) VALUES (?, 0)";
		        	userDB.execSQL(sql, new Object[]{ids});
		        }
		        c.close();
		      }
			if(c != null)c.close();
		    userDB.close();
       		
       		// With nothing left to show, the keine_news layout is inflated, set as the list's
       		// empty view and added to the list's parent.
       		if (data.getdatefrom().size() == 0) {
				LayoutInflater inflator = getLayoutInflater();
				View v = inflator.inflate(R.layout.keine_news, null);
				liste = (ListView) P4News.this.getListView();
				liste.setEmptyView(v);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.gravity = 1;
				v.setLayoutParams(lp);
				((ViewGroup)liste.getParent()).addView(v);
			}
       	
       	
       	  // Argument order must match the P4Newsadapter constructor; id decides the row count
       	  // there.
       	  setListAdapter(new P4Newsadapter(P4News.this,R.layout.news_item, id, Titel, Text, Thumb, datefrom, dateto, Typ));
            }
    }
}
    
    /**
     * Back always opens HauptMenu and finishes this screen rather than just returning to the
     * previous one.
     */
    @Override
	public void onBackPressed() {
		super.onBackPressed();
 		  System.gc();
		startActivity(new Intent(this, HauptMenu.class));
		finish();
	}
  
    
}
