/*
 * Loads a news feed chosen by Constants.newsmodus and shows it as a list. onCreate builds the
 * index URL and, when Constants.Internet reports a connection, starts GrabURL. GrabURL downloads
 * the index, reads its media references and starts one GrabURL1 per reference. Each GrabURL1
 * fetches and parses one article, appends one entry to the static parallel lists head, body,
 * image, imagelarge, caption and date1, and counts itself as finished in news. When news reaches
 * newsmenge, the lists are sorted newest first and handed to the adapter. A tapped row's tag
 * becomes Constants.news_id for AktuellesAnzeigen, which reads the same static lists.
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
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class Aktuelles extends ListActivity {
	
	public String link;
	public String sql;
	String[] caption1;
	private ProgressDialog Dialog;
	Context ctx;
	ListView liste;
	
	InputStream xmlStream;
	
	/**
	 * Result of the index parse, taken from AktuellesHandler.data after parsing; only its media
	 * reference list is used here.
	 */
	static AktuellesGettersSetters data;
	
	/**
	 * news counts article tasks that have finished and newsmenge how many were started; when they
	 * are equal the rows are sorted and displayed.
	 */
	int news;
	int newsmenge;
	
	/**
	 * Date parts of the current article, cut from its norm attribute and joined into the date1
	 * display string.
	 */
	public String jahr="";
	public String monat="";
	public String tag="";
	public String stunde="";
	public String minute="";
	boolean MenuOpen = false;
    SQLiteDatabase userDB;

	/**
	 * Replaced in each GrabURL1.onPreExecute and only logged afterwards.
	 */
	StringBuilder sb;
	
	/**
	 * Downloads the feed index from the URL passed to execute and starts one article download per
	 * media reference found.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		
		 /**
		  * Each task owns its client and shuts its connection manager down after its single
		  * request, so one task instance serves one download.
		  */
		 private final HttpClient Client = new DefaultHttpClient();
		 private String Content;
		 private String Error = null;
		 private String Content1;

		 @Override
		 protected void onPreExecute() {
			 Dialog.setMessage("News werden geladen...");
			 Dialog.show();
		 }
		 
		 /**
		  * On a protocol or I/O error the message is kept in Error and the task is cancelled, so
		  * AsyncTask calls onCancelled instead of onPostExecute, and the dialog is dismissed
		  * there.
		  */
		 protected Void doInBackground(String... urls) {
     	    try {
     	      HttpGet httpget = new HttpGet(urls[0]);
     	      ResponseHandler<String> responseHandler = new BasicResponseHandler();
     	      Content = Client.execute(httpget, responseHandler);
     	    } catch (ClientProtocolException e) {
     	    	Error = e.getMessage();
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
			  Toast.makeText(Aktuelles.this, Error, Toast.LENGTH_LONG).show();
		  }

     	  /**
     	   * Runs on the UI thread after a successful download. A parse failure dismisses the
     	   * dialog, shows the exception text and returns, so no article task starts.
     	   */
     	  protected void onPostExecute(Void unused) {
     		  if ( Error != null) {
     			  Toast.makeText(Aktuelles.this, Error, Toast.LENGTH_LONG).show();
     		  } else {
     			 try {  
     	     		SAXParserFactory saxPF = SAXParserFactory.newInstance();
     	     		SAXParser saxP = saxPF.newSAXParser();
     	     		XMLReader xmlR = saxP.getXMLReader();
     	     		AktuellesHandler myXMLHandler = new AktuellesHandler();
     	     		
     	     		xmlR.setContentHandler(myXMLHandler);
     	     		
     	     		// Turns the response characters back into bytes as ISO-8859-1 and decodes
     	     		// those bytes as UTF-8, which restores UTF-8 text that had been read as
     	     		// ISO-8859-1.
     	     		Content = new String(Content.getBytes("8859_1"), "utf-8");
     	     		Log.d("Content",Content);
     	     		StringReader sr = new StringReader(Content);
     	     		 org.xml.sax.InputSource is =  new  org.xml.sax.InputSource(sr);
     	     		 is.setEncoding("utf-8");
     	     		saxP.parse(is, myXMLHandler);
     	     		
     	     	}catch(Exception e) {
     	     		System.out.println(e);
     	     		Dialog.dismiss();
     	     		Toast.makeText(Aktuelles.this, e.toString(), Toast.LENGTH_LONG).show();
     	     		return;
     	     	};

     	     	data = AktuellesHandler.data;
     	     	
     	     	title = new String[data.getmediareference().size()];
     	     	title = data.getmediareference().toArray(title);
     	     	
     	     	getApplicationContext();
     	     	
     	     	// The completion target is set before any GrabURL1 starts; their onPostExecute
     	     	// calls run later on the same UI thread, so they see this value.
     	     	newsmenge=data.getmediareference().size();
     	     	news=0;
     	
				for (int i = 0; i < data.getmediareference().size(); i++) {
				  Log.d("Aktuelles",data.getmediareference().get(i));
				  // Keeps only the part of the reference after the first '/dpa-ServiceLine/' and
				  // appends it to a fixed base; a reference ending in '/dpa-ServiceLine/x.xml' is
				  // requested as the base plus '/x.xml'.
				  String link = "http://www.p4mm.de/dpa/dpa-AutoVerkehr/dpa-serviceline/dpa-ServiceLine" +
				  "/" + data.getmediareference().get(i).split("/dpa-ServiceLine/")[1];
				  grabURL1(link);
				}
     		  }
     	  }
	}
	
	String[] title;
	String[] bild;
	String[] text;
	String[] date;
	/**
	 * Parallel lists: entry i of each list belongs to the same article row. They are static so
	 * AktuellesAnzeigen can read them by Constants.news_id.
	 */
	static ArrayList<String> image;
	static ArrayList<String> imagelarge;
	static ArrayList<String> caption;
	static ArrayList<String> mediareference;
	static ArrayList<String> head;
	static ArrayList<String> body;
	static ArrayList<String> date1;
	Intent intent;
	static Aktuelles2GettersSetters data1;
	
	ImageView view1;
	ImageView favoriten;
	ImageView login;
	ImageView impressum;
	ImageView einstellungen;
	ImageView kontakt;
	ImageView hilfe;
	ImageView fortbildungen;
	FrameLayout hometab;
	FrameLayout fortbildungtab;
	FrameLayout praxistab;
	FrameLayout actiontab;
	FrameLayout newstab;
	Button menu;
	Button menu1;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aktuelles);
        
    	// New empty lists on every creation, so returning here from AktuellesAnzeigen rebuilds the
    	// rows from a fresh download instead of adding to the old ones.
    	mediareference = new ArrayList<String>();
    	head = new ArrayList<String>();
    	body = new ArrayList<String>();
    	image = new ArrayList<String>();
    	caption = new ArrayList<String>();
    	imagelarge = new ArrayList<String>();
    	date1 = new ArrayList<String>();
        Dialog = new ProgressDialog(this);

        Constants.startflurry(this);
        Constants.logflurry("News");
        
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

        // Base directory of the feed indexes. newsmodus 0 to 5 appends one index file name; any
        // other value leaves the URL at the directory itself.
        link = "http://www.p4mm.de/dpa/dpa-AutoVerkehr/dpa-serviceline/dpa-ServiceLine-index/";
        switch (Constants.newsmodus) {
		case 0: 
			link = link + "ServiceLine-Auto-Verkehr-Aus-zweiter-Hand_7520050.xml";
			break;
			
		case 1: 
			link = link + "ServiceLine-Auto-Verkehr-Autotest_7520136.xml";
			break;
		
		case 2: 
			link = link + "ServiceLine-Auto-Verkehr-Auto-ABC_7520188.xml";
			break;
		
		case 3: 
			link = link + "ServiceLine-Auto-Verkehr-Berichte_7520030.xml";
			break;
		
		case 4: 
			link = link + "ServiceLine-Auto-Verkehr-Liebhaber-Autos_7520312.xml";
			break;
		
		case 5: 
			link = link + "ServiceLine-Auto-Verkehr-Recht-im-Verkehr_7520152.xml";
			break;
		
		}

        ctx = getApplicationContext();

	    // Without a connection no task starts, the list stays empty and the progress dialog is
	    // never shown.
	    boolean InternetGefunden = Constants.Internet(ctx);
		if (InternetGefunden) {
			grabURL(link);
		}

		liste = getListView(); 
		
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
				// The row's tag serves as its index into the static lists. AktuellesAnzeigen
				// parses it with Integer.valueOf, so each tag must hold a number string. Because
				// finish() follows, going back recreates this activity and downloads again.
				Constants.news_id=arg1.getTag().toString();
				
				startActivity(new Intent(Aktuelles.this,AktuellesAnzeigen.class));
				finish();
			}
		});
    }
    
    @Override
    protected void onStop(){
       super.onStop();

       FlurryAgent.onEndSession(this);
    }
    
    /**
     * Opens or creates the private database Daten into userDB; a failure is only logged and leaves
     * userDB as it was.
     */
    void erstelleDatenbank() {

        try {
                userDB = openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
        } catch (Exception e) {
                Log.d("Datenbank", e.getMessage().toString());
        }
	}

    public void grabURL(String url) {
    	new GrabURL().execute(url);

    }
    
	/**
	 * Downloads and parses one article; one instance runs per media reference, and each adds at
	 * most one row.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {
		
		 private final HttpClient Client = new DefaultHttpClient();
		 private String Content;
		 private String Error = null;
		 private String Content1;

		 @Override
		 protected void onPreExecute() {
     		// The builder belongs to the enclosing activity, so every article task that starts
     		// replaces it.
     		sb = new StringBuilder();
		 }
		 
		 /**
		  * Unlike GrabURL, errors here are recorded without cancelling, so onPostExecute still
		  * runs and still counts the article as finished.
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
     	    	Client.getConnectionManager().shutdown();
     	    }
     	    return null;
     	  }
		  
     	  /**
     	   * A download or parse error skips adding a row, but news is still incremented, so the
     	   * sort and display still happen; the lists then hold fewer rows than newsmenge.
     	   */
     	  protected void onPostExecute(Void unused) {
     		  
     		  if ( Error == null) {
     	     	try {  
     	     		SAXParserFactory saxPF = SAXParserFactory.newInstance();
     	     		SAXParser saxP = saxPF.newSAXParser();
     	     		XMLReader xmlR = saxP.getXMLReader();
     	     		Aktuelles2Handler myXMLHandler = new Aktuelles2Handler();
     	     		
     	     		xmlR.setContentHandler(myXMLHandler);
     	     		
     	     		Content = new String(Content.getBytes("8859_1"), "utf-8");
     	    		// The re-decoded text is encoded back to UTF-8 bytes so the SAX reader parses
     	    		// a byte stream.
     	    		xmlStream  = new ByteArrayInputStream(Content.toString().getBytes("utf-8"));
     	     		xmlR.parse(new InputSource(xmlStream));
     	     		Log.d("Content",sb.toString());
     	     		Log.d("Content",Content);
     	     	}catch(Exception e) {
     	     		System.out.println(e);
     	     		Error = e.toString();
     	     	}
     		  }
     	
     		  if ( Error == null) {
     	     	// The handler keeps its result in a static field that the next parse replaces, so
     	     	// it is read right after this task's own parse.
     	     	data1 = Aktuelles2Handler.getXMLData();
     	     	// Sorts this document's date.issue values as strings, so get(0) below is the
     	     	// smallest one; with a fixed-width digit layout that is the earliest.
     	     	java.util.Collections.sort(data1.getdate(),String.CASE_INSENSITIVE_ORDER); 
     	     	
     	     	// Every row gets an empty media reference, so the sort below has no need to swap
     	     	// this list.
     	     	mediareference.add("");
     	     	head.add(data1.gethead().get(0));
     	     	body.add(data1.getbody().get(0));
     	     	try {
     	     		// A document without a thumbnail makes get(0) throw; the catch then adds a
     	     		// placeholder image URL with an empty large image and an empty caption.
     	     		image.add(data1.getimage().get(0));
     	     		imagelarge.add(data1.getimagelarge().get(0));
     	     		caption.add(data1.getcaption().get(0));
     	     	} catch (Exception e) {
     	     		System.out.println(e);
     	     		image.add("http://webportal.mein-autohaus-app.de/Daten/AppDaten/Grafiken/dpaNews_Platzhalter.jpg");
     	     		imagelarge.add("");
     	     		caption.add("");
     	     	}
     	     	
     	     	// The norm value is read by position: yyyyMMdd, a separator at index 8, then HHmm,
     	     	// so it must be at least 13 characters long. The parts are rebuilt as dd.MM.yyyy,
     	     	// HH:mm, the format the sort parses.
     	     	jahr = data1.getdate().get(0).substring(0, 4);
     	     	monat = data1.getdate().get(0).substring(4, 6);
     	     	tag = data1.getdate().get(0).substring(6, 8);
     	     	stunde = data1.getdate().get(0).substring(9, 11);
     	     	minute = data1.getdate().get(0).substring(11, 13);
     	     	
     	     	date1.add(tag+"."+monat+"."+jahr+", "+stunde+":"+minute);
     		  }
     		  news=news+1;
     	
     	     	if (news==newsmenge) {
     	     		
     	     		// sort all entries by date, newest first
     	     		for (int i = 1; i < date1.size(); i++) {
     	     			// Bubble sort: after pass i, the i earliest dates sit at the end. A pair
     	     			// is swapped when row j is earlier than row j+1, and every list except
     	     			// mediareference is swapped at the same positions so rows stay aligned. A
     	     			// date that fails to parse leaves its pair unswapped.
     	     			for (int j = 0; j < date1.size()-i; j++) {

     	     				try {
     	     					Date test = new SimpleDateFormat("dd.MM.yyyy, HH:mm").parse(date1.get(j));
     	     					if (test.compareTo(new SimpleDateFormat("dd.MM.yyyy, HH:mm").parse(date1.get(j+1))) < 0) {
     	     						String temp = date1.get(j);
     	     						date1.set(j, date1.get(j+1));
     	     						date1.set(j+1, temp);
     	     						
     	     						String temp1 = head.get(j);
     	     						head.set(j, head.get(j+1));
     	     						head.set(j+1, temp1);
     	     						
     	     						String temp2 = body.get(j);
     	     						body.set(j, body.get(j+1));
     	     						body.set(j+1, temp2);
     	     						
     	     						String temp3 = image.get(j);
     	     						image.set(j, image.get(j+1));
     	     						image.set(j+1, temp3);
     	     						
     	     						String temp4 = caption.get(j);
     	     						caption.set(j, caption.get(j+1));
     	     						caption.set(j+1, temp4);
     	     						
     	     						String temp5 = imagelarge.get(j);
     	     						imagelarge.set(j, imagelarge.get(j+1));
     	     						imagelarge.set(j+1, temp5);
     	     					}
     	     				} catch (ParseException e) {
     	     					e.printStackTrace();
     	     				}
   	     				}
     	     		}
     	     		
     	     		String[] dates = date1.toArray(new String[date1.size()]);

     	     		// The dialog shown by GrabURL is dismissed here only after every article task
     	     		// has finished.
     	     		Dialog.dismiss();
    	     		setListAdapter(new Aktuellesadapter(ctx, R.layout.aktuelles_item,mediareference.toArray(new String[mediareference.size()]),head.toArray(new String[head.size()]),body.toArray(new String[body.size()]),image.toArray(new String[image.size()]),caption.toArray(new String[caption.size()]),date1.toArray(new String[date1.size()])));
     	     	}
   
     	  }
	}		
	 
	public void grabURL1(String url) {
	   	new GrabURL1().execute(url);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		System.gc();
		// Back leads to Aktuelles_Auswahl and closes this screen.
		startActivity(new Intent(Aktuelles.this, Aktuelles_Auswahl.class));
		finish();
	}
	
}
