/*
 * Downloads an RSS news feed in the background, parses it and lists its entries, then hands a
 * chosen entry to a detail screen. onCreate themes the screen from HauptMenu.Farbwelt, starts the
 * GrabURL task only when Constants.Internet reports a connection, and wires list clicks. GrabURL
 * fetches the feed body as a string off the UI thread, then parses it on the UI thread in
 * onPostExecute. The parsed RssHandler.data is kept in the static field data, which NewsAnzeigen
 * reads later.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.InputStream;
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

public class News extends ListActivity
{

	Button menu, menu1;
    FrameLayout hometab, praxistab, newstab,
    actiontab, fortbildungtab;
    ListView liste;
 	/**
 	 * Static so that NewsAnzeigen can read the parsed entries after this activity has finished. It
 	 * stays null until a download and parse succeed.
 	 */
 	static RssGettersSetters data;
	String title[], date[], bild[], text[];
    Context ctx;
    ImageView einstellungen, fortbildungen, view1, favoriten,
    hilfe, login, impressum, kontakt;
    
    public String link, sql;
    Intent intent;
   SQLiteDatabase userDB;

	InputStream xmlStream;
    boolean MenuOpen = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
		Constants.startflurry(this);
		Constants.logflurry("News");

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView text = (TextView) findViewById(R.id.monthNumberLabel);
		text.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));

    	link =  "http://news.example/rss.xml";
		ctx = getApplicationContext();
		// Without a connection no task is started, so the list stays empty and no empty view is
		// added.
		if(Constants.Internet(ctx))
		{
			grabURL(link);
		}
		liste = getListView();
    	liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row tag is passed on as a string. NewsAnzeigen parses it as an integer index
				// into data, so it must hold one.
				Constants.news_id = arg1.getTag().toString();
		   		startActivity(new Intent(News.this, NewsAnzeigen.class));
		        finish();
			}
    	});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// call super to stop default activity processing
		// call flurry to end this activity session - pass reference to this
		// activity
		FlurryAgent.onEndSession(this);
	}
    void erstelleDatenbank()
    {
    	 try
    	 {
		    userDB = openOrCreateDatabase("Daten",0,null);
    	 }
    	 catch(Exception e)
    	 {
    		 Log.d("Datenbank", e.getMessage().toString());
    	 }
    }

	/**
	 * Creates a new task on each call, since an AsyncTask instance can be executed only once.
	 */
	public void grabURL(String url) {
		new GrabURL().execute(url);
	}
    /**
     * Back always returns to HauptMenu by starting it explicitly and finishing this screen.
     */
    @Override
    public void onBackPressed() {
    	 super.onBackPressed();
    	 System.gc();
     	startActivity(new Intent(this, HauptMenu.class));
         finish();
	}
    private class GrabURL extends AsyncTask<String, Void, Void> {
    	 
		/**
		 * One client per task. Its connection manager is shut down in the finally block of
		 * doInBackground, so it serves a single request.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Content,Content1;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(News.this);
 
		protected void onPreExecute() {
			// NOTE: You can call UI Element here.
 
			// Start Progress Dialog (Message)
 
			Dialog.setMessage("News werden geladen...");
			Dialog.show();
		}

		// Call after onPreExecute method
		protected Void doInBackground(String... urls) {

			try {
				// BasicResponseHandler returns the body as a string and throws an
				// HttpResponseException, a ClientProtocolException, for status codes of 300 and
				// above. Error pages therefore end up in Error instead of being parsed.
				HttpGet httpget = new HttpGet(urls[0]);
			    ResponseHandler<String> responseHandler = new BasicResponseHandler();
			    Content = Client.execute(httpget, responseHandler);
			}
			catch (ClientProtocolException e) {
			    Error = e.getMessage();
			    // Cancelling makes AsyncTask call onCancelled instead of onPostExecute once this
			    // method returns, so the message is shown there.
			    cancel(true);
			}
			catch (IOException e) {
			    Error = e.getMessage();
			    cancel(true);
			}
			finally {
			    Client.getConnectionManager().shutdown();
			}
			return null;

		}
 
		protected void onCancelled() {
			// Close progress dialog
			Dialog.dismiss();
 
			if (Error != null) {
				Toast.makeText(News.this, Error, Toast.LENGTH_LONG).show();
			}
		}
 
		protected void onPostExecute(Void unused) {
			// NOTE: You can call UI Element here.
 
			// Close progress dialog
			Dialog.dismiss();
 
			if (Error != null) {
 
				Toast.makeText(News.this, Error, Toast.LENGTH_LONG).show();
			} else {
			 	
                try  {
				      // External general and parameter entities are switched off before the parser
				      // is created, so parsing the feed does not load outside resources.
				      SAXParserFactory saxPF = SAXParserFactory.newInstance();
				      saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
				      saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				      SAXParser saxP = saxPF.newSAXParser();
				      XMLReader xmlR = saxP.getXMLReader();
				 
				      RssHandler myXMLHandler = new RssHandler();
				      xmlR.setContentHandler(myXMLHandler);
				      Log.d("Content", Content);
				      StringReader sr = new StringReader(Content);

				      // Create a number of input source representations
				      // that we can read from
				      InputSource is = new InputSource(sr);

				      // Or any other encoding we wish...
				      is.setEncoding("utf-8");
				      // The handler passed to parse receives the events, and the results are
				      // collected into the static RssHandler.data. Any parse error shows a toast
				      // and returns before data is replaced, so the list gets no adapter.
				      saxP.parse(is,myXMLHandler);

				      }
				      catch(Exception e) { System.out.println(e); Toast.makeText(News.this, e.toString(), Toast.LENGTH_LONG).show(); return; }
				 
				
				      // The four lists are copied into arrays in the same order, so index i of
				      // title, bild, text and date describes one entry as long as RssHandler fills
				      // them in step.
				      data = RssHandler.data;
				      title = new String[data.gettitel().size()];
				      title = data.gettitel().toArray(title);
				      bild = new String[data.getbild().size()];
				      bild = data.getbild().toArray(bild);
				      text = new String[data.gettext().size()];
				      text = data.gettext().toArray(text);
				      date = new String[data.getdate().size()];
				      date = data.getdate().toArray(date);
				      

				      Context ctx = getApplicationContext();
				      // The empty state depends on the text list alone. The empty view is added to
				      // the list's parent and registered as its empty view, so it shows while the
				      // list has no adapter.
				      if(data.gettext().size() == 0)
				      {
				    	    View emptyView = getLayoutInflater().inflate(R.layout.keine_news, null); 
				    	    liste.setEmptyView(emptyView);
				    		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				    		lp.gravity = Gravity.CENTER_HORIZONTAL; 
				    		emptyView.setLayoutParams(lp);
				    		((ViewGroup) liste.getParent()).addView(emptyView);   		  
				      }
				      else
				      setListAdapter(new Newsadapter(ctx, R.layout.news_item, title, bild, text, date, getAssets()));
			}
 
		}
	}

}
