/*
 * Shows Formula 1 driver and constructor standings as two switchable HTML tables in a WebView,
 * below a shared tab bar. onCreate starts a chain of four AsyncTasks, and each one starts the next
 * from its onPostExecute. GrabURL fetches the driver index feed and takes its first media
 * reference; GrabURL1 fetches that article and stores its body.content markup in
 * Constants.FahrerErgebnisse; GrabURL2 and GrabURL3 repeat this for the constructor feed and store
 * the result in Constants.TeamErgebnisse. The progress dialog opened by the first task stays up
 * until the last task finishes or a step fails, and only then does setReiter render the selected
 * table.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class Ergebnissef1 extends Activity implements View.OnClickListener {
	/**
	 * Markup cut from the current article, from the opening body.content tag up to just before its
	 * closing tag; it is copied into Constants and reset between the two articles.
	 */
	String textbody;
	String[] title;
	String[] date;
	String[] text;
	String[] caption1;
	String[] bild;
	int newsmenge;
	int bereich=0;
	Button Fahrerbutton,Teamsbutton;
	WebView webview;
	/**
	 * One progress dialog shared by all four tasks; GrabURL shows it, and it is dismissed either
	 * in an error path or after GrabURL3 has stored the team table.
	 */
	private ProgressDialog Dialog;

	/**
	 * Selected table: 0 shows driver standings and 1 shows constructor standings; it starts at 0,
	 * so the driver table appears once loading ends.
	 */
	int reiter=0;
	int news;
	InputStream xmlStream;
	/**
	 * Response buffer recreated in the onPreExecute of GrabURL1 and GrabURL3; GrabURL1 appends its
	 * response to it on the background thread.
	 */
	StringBuilder sb;
	FrameLayout tabbar_rennen,tabbar_ergebnisse,tabbar_statistik,tabbar_news,tabbar_teams;
	Intent intent;
	/**
	 * Parse result copied from the static data field of AktuellesHandler after each index feed is
	 * parsed.
	 */
	static AktuellesGettersSetters data;
	static ArrayList<String> mediareference;
	static ArrayList<String> head;
	static ArrayList<String> date1;
	static ArrayList<String> body;
	static ArrayList<String> image;
	static ArrayList<String> caption;
	static ArrayList<String> imagelarge;
	
	/**
	 * Parse result copied from the static data field of Aktuelles2Handler after each article is
	 * parsed.
	 */
	static Aktuelles2GettersSetters data1;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ergebnissef1);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.racee13);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.tabbar, null);
		container.addView(view); 
		
		View view1 = inflater.inflate(R.layout.infoleiste, null);
		container.addView(view1); 
		
		
		TextView Titel1 =  (TextView) findViewById(R.id.titel);
		Titel1.setText("Ergebnisse");
		
		// Fresh lists on every onCreate; GrabURL1 and GrabURL3 append one entry per article to
		// them.
		mediareference=new ArrayList<String>();
		head=new ArrayList<String>();
		body=new ArrayList<String>();
		image=new ArrayList<String>();
		caption=new ArrayList<String>();
		imagelarge=new ArrayList<String>();
		date1=new ArrayList<String>(); 
		tabbar_rennen = (FrameLayout) findViewById(R.id.tabbar_rennen);
		tabbar_ergebnisse=(FrameLayout) findViewById(R.id.tabbar_ergebnisse);
		tabbar_news=(FrameLayout) findViewById(R.id.tabbar_news);
		tabbar_teams=(FrameLayout) findViewById(R.id.tabbar_teams);
		tabbar_statistik=(FrameLayout) findViewById(R.id.tabbar_statistik);
		
		tabbar_rennen.setOnClickListener(this);
		tabbar_ergebnisse.setOnClickListener(this);
		tabbar_news.setOnClickListener(this);
		tabbar_teams.setOnClickListener(this);
		tabbar_statistik.setOnClickListener(this);
		// Marks the Ergebnisse tab as the active one.
		tabbar_ergebnisse.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		Fahrerbutton = (Button) findViewById(R.id.Fahrerbutton);
		Teamsbutton = (Button) findViewById(R.id.Teamsbutton);
		Fahrerbutton.setOnClickListener(this);
		Teamsbutton.setOnClickListener(this);
 		
		
		webview = (WebView) findViewById(R.id.webView4);
		Dialog = new ProgressDialog(this);
		
		// Starts the loading chain with the driver standings index feed; the other three requests
		// follow from the tasks' onPostExecute methods.
		grabURL("http://newsfeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-index/sportsline-motorsport-formel1-fahrerwertung_7525842.xml");

		
		Constants.startflurry(this);
		Constants.logflurry("Infotainment_Formel1_Ergebnisse");
		
	}
	
	 public void grabURL(String url) {
	        new GrabURL().execute(url);
	       
	    }
	 
	 /**
	  * Loads the driver index feed, parses it with AktuellesHandler and derives the article URL
	  * for GrabURL1. On an HTTP or I/O failure, doInBackground cancels its own task, so AsyncTask
	  * calls onCancelled instead of onPostExecute. Error is already set when onCancelled runs on
	  * the UI thread, because doInBackground only returns after the catch block.
	  */
	 private class GrabURL extends AsyncTask<String, Void, Void> {
	    	
	        /**
	         * Each task instance owns its client and shuts the client's connection manager down
	         * once its single request ends.
	         */
	        private final HttpClient Client = new DefaultHttpClient();
	        private String Content;
	        private String Content1;
	        private String Error = null;
	        
	        @Override
	        protected void onCancelled() {
	        	Dialog.dismiss();
	        	Toast.makeText(Ergebnissef1.this, Error, Toast.LENGTH_LONG).show();
	        }
	    
	        @Override
	    protected void onPreExecute() {
	        	
	        	Dialog.setMessage("Ergebnisse werden geladen...");
	            Dialog.show();
	       }
	        
	    protected Void doInBackground(String... urls) {
	           
	       
	         try {
	         	
	            // Create Request to server and get response
	         	
	         	HttpGet httpget= new HttpGet(urls[0]);
	         	ResponseHandler<String> responseHandler= new BasicResponseHandler();
	         	// BasicResponseHandler returns the body as a string and throws for status codes of
	         	// 300 and above, which lands in the ClientProtocolException branch.
	         	Content= Client.execute(httpget,responseHandler);

	            	}catch (ClientProtocolException e) {
	                	cancel(true);
	                    Error = e.getMessage();
	                   
	                } catch (IOException e) {
	                	cancel(true);
	                    Error = e.getMessage();
	                    
	                }                
	            
	         
	         Client.getConnectionManager().shutdown();
	         return null;
	     
	    }
	    
		protected void onPostExecute(Void unused) {
	    	
	    	if (Error != null) {
	         	
	        	Toast.makeText(Ergebnissef1.this, Error, Toast.LENGTH_LONG).show();
	        } else {
	    		
    try { 
	    		
	SAXParserFactory saxPF = SAXParserFactory.newInstance();
		
	SAXParser saxP = saxPF.newSAXParser();
	
	XMLReader xmlR = saxP.getXMLReader();
	
	AktuellesHandler myXMLHandler = new AktuellesHandler(); 

		       
	xmlR.setContentHandler(myXMLHandler);
	// Turns each character back into one ISO-8859-1 byte and decodes those bytes as UTF-8. This
	// restores the multibyte characters of a UTF-8 body that was read as Latin-1, so it must
	// happen before the string is parsed.
	Content=new String(Content.getBytes("8859_1"),"utf-8");
	Log.d("Content",Content);
    
	StringReader sr = new StringReader(Content);
	InputSource is = new InputSource(sr);
	is.setEncoding("utf-8");

	saxP.parse(is, myXMLHandler);

					        } catch (Exception e) {

							System.out.println(e);
							Dialog.dismiss();
							Toast.makeText(Ergebnissef1.this, e.toString(), Toast.LENGTH_LONG).show();
							return;

					       }
	  
	// The handler exposes its result through a static field, so the result is read right after
	// parse returns and before any other AktuellesHandler parse can replace it.
	data= AktuellesHandler.data;
	title=new String[data.getmediareference().size()];//medienreferenz
	
   
    title = data.getmediareference().toArray(title); 
	
	
	getApplicationContext();
	
	newsmenge=data.getmediareference().size();
	news=0;
	
	Log.d("Aktuelles",data.getmediareference().get(0));
	// Keeps the part of the first media reference after "/dpa-SportsLine/" and appends it to the
	// article base URL. For a reference "a/dpa-SportsLine/b.xml", split gives ["a", "b.xml"], and
	// the request goes to the base plus "b.xml". The feed must hold at least one reference that
	// contains this marker.
	String link="http://www.newsfeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine/"+data.getmediareference().get(0).split("/dpa-SportsLine/")[1];
	grabURL1(link);
	  
	        	
	        }
	}

	
	
}
public void grabURL1(String url) {
    new GrabURL1().execute(url);
   
}


/**
 * Loads the driver standings article, extracts its table markup into Constants.FahrerErgebnisse
 * and then starts GrabURL2. Unlike GrabURL, a failed request does not cancel this task;
 * onPostExecute sees Error, dismisses the dialog and does not start the next step.
 */
private class GrabURL1 extends AsyncTask<String, Void, Void> {
	
    private final HttpClient Client = new DefaultHttpClient();
    private String Content;
    private String Content1;
    private String Error = null;

    @Override
    protected void onPreExecute() {
    	sb = new StringBuilder();
		
   }
    
protected Void doInBackground(String... urls) {
       
   
     try {
     	
        // Create Request to server and get response
     	
     	HttpGet httpget= new HttpGet(urls[0]);
     	ResponseHandler<String> responseHandler= new BasicResponseHandler();
     	// The response is appended to the shared buffer, and onPostExecute reads it back on the UI
     	// thread.
     	sb.append(Client.execute(httpget,responseHandler));

        	}catch (ClientProtocolException e) {
            	
                Error = e.getMessage();
               
            } catch (IOException e) {
            	
                Error = e.getMessage();
                
            }                
        
     
     Client.getConnectionManager().shutdown();
     return null;
 
}

@Override
protected void onPostExecute(Void unused) {
	
	if (Error != null) {
		Dialog.dismiss();
		Toast.makeText(Ergebnissef1.this, Error, Toast.LENGTH_LONG).show();
	} else {
			
try { 
			
SAXParserFactory saxPF = SAXParserFactory.newInstance();

SAXParser saxP = saxPF.newSAXParser();

XMLReader xmlR = saxP.getXMLReader();

Aktuelles2Handler myXMLHandler = new Aktuelles2Handler();
       
xmlR.setContentHandler(myXMLHandler);
// Same Latin-1 to UTF-8 repair as in GrabURL, applied to the buffered response.
Content=new String(sb.toString().getBytes("8859_1"),"utf-8");


// The repaired text is encoded back to UTF-8 bytes and handed to the reader as a byte stream.
xmlStream = new ByteArrayInputStream(Content.getBytes("utf-8"));
xmlR.parse(new InputSource(xmlStream));

		  // Finds the opening tag, cuts the text from there, then finds the closing tag inside
		  // that tail. For "x<body.content>T</body.content>", textanfang1 is 1, textende is 15,
		  // and textbody becomes "<body.content>T", which keeps the opening tag but not the
		  // closing one. If a tag is missing, indexOf gives -1 and substring throws; the exception
		  // is only printed, so the method goes on with the handler data.
		  int textanfang1 =Content.indexOf("<body.content>");
		   String test1 = Content.substring(textanfang1);
		   int textende = test1.toString().indexOf("</body.content>");
		   textbody= test1.substring(0,textende );
		   Log.d("text",textbody);

				        } catch (Exception e) {

						System.out.println(e);

				       }
		   // Read after the parse for the same reason as the AktuellesHandler result; the head and
		   // body lists are expected to hold at least one entry.
		   data1=Aktuelles2Handler.data;
			
		news=news+1;
		
		// An empty placeholder keeps mediareference as long as head.
		mediareference.add("");//medienreferenz
		head.add(data1.gethead().get(0));//header
		
		body.add(data1.getbody().get(0));//body

	
		Constants.FahrerErgebnisse = textbody;
		// Clearing the field keeps the driver markup from being taken as the team table if the
		// extraction in GrabURL3 fails.
		textbody="";
		grabURL2("http://newsfeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine-index/sportsline-motorsport-formel1-konstrukteurswertung_7526084.xml");
          	
        	
        }
	}

}
public void grabURL2(String url) {
      new GrabURL2().execute(url);
     
  }

/**
 * Loads the constructor standings index feed and derives the team article URL for GrabURL3, the
 * same way GrabURL does for drivers; failures cancel the task, so onCancelled dismisses the dialog
 * and shows Error.
 */
private class GrabURL2 extends AsyncTask<String, Void, Void> {
  	
      private final HttpClient Client = new DefaultHttpClient();
      private String Content;
      private String Content1;
      private String Error = null;
      
      @Override
      protected void onCancelled() {
      	Dialog.dismiss();
      	Toast.makeText(Ergebnissef1.this, Error, Toast.LENGTH_LONG).show();
      }
  
      @Override
  protected void onPreExecute() {
      	
      	
     }
      
  protected Void doInBackground(String... urls) {
         
     
       try {
       	
          // Create Request to server and get response
       	
       	HttpGet httpget= new HttpGet(urls[0]);
       	ResponseHandler<String> responseHandler= new BasicResponseHandler();
       	Content= Client.execute(httpget,responseHandler);

          	}catch (ClientProtocolException e) {
              	cancel(true);
                  Error = e.getMessage();
                 
              } catch (IOException e) {
              	cancel(true);
                  Error = e.getMessage();
                  
              }                
          
       
       Client.getConnectionManager().shutdown();
       return null;
   
  }
  
	protected void onPostExecute(Void unused) {
  	
  	if (Error != null) {
       	
      	Toast.makeText(Ergebnissef1.this, Error, Toast.LENGTH_LONG).show();
      } else {
			
try { 
			
SAXParserFactory saxPF = SAXParserFactory.newInstance();

SAXParser saxP = saxPF.newSAXParser();

XMLReader xmlR = saxP.getXMLReader();

AktuellesHandler myXMLHandler = new AktuellesHandler(); 

       
xmlR.setContentHandler(myXMLHandler);
Content=new String(Content.getBytes("8859_1"),"utf-8");
Log.d("Content",Content);

StringReader sr = new StringReader(Content);
InputSource is = new InputSource(sr);
is.setEncoding("utf-8");

saxP.parse(is, myXMLHandler);

				        } catch (Exception e) {

						System.out.println(e);
						Dialog.dismiss();
						Toast.makeText(Ergebnissef1.this, e.toString(), Toast.LENGTH_LONG).show();
						return;

				       }


data= AktuellesHandler.data;
title=new String[data.getmediareference().size()];//medienreferenz



title = data.getmediareference().toArray(title); 


getApplicationContext();

newsmenge=data.getmediareference().size();
news=0;

// Same URL derivation as in GrabURL, here from the first reference of the constructor feed.
String link="http://www.newsfeed.example/dpa/dpa-Formel1/dpa-Sportsline/dpa-SportsLine/"+data.getmediareference().get(0).split("/dpa-SportsLine/")[1];
grabURL3(link);
  
      	
      }
	}

}

public void grabURL3(String url) {
    new GrabURL3().execute(url);
   
}


/**
 * Loads the constructor standings article, stores its table markup in Constants.TeamErgebnisse,
 * closes the progress dialog and renders the selected table, which ends the chain.
 */
private class GrabURL3 extends AsyncTask<String, Void, Void> {
	
    private final HttpClient Client = new DefaultHttpClient();
    private String Content;
    private String Content1;
    private String Error = null;

    @Override
    protected void onPreExecute() {
    	sb = new StringBuilder();
		
   }
    
protected Void doInBackground(String... urls) {
       
   
     try {
     	
        // Create Request to server and get response
     	
     	HttpGet httpget= new HttpGet(urls[0]);
     	ResponseHandler<String> responseHandler= new BasicResponseHandler();
     	Content=Client.execute(httpget,responseHandler);

        	}catch (ClientProtocolException e) {
            	
                Error = e.getMessage();
               
            } catch (IOException e) {
            	
                Error = e.getMessage();
                
            }                
        
     
     Client.getConnectionManager().shutdown();
     return null;
 
}

@Override
protected void onPostExecute(Void unused) {
	
	if (Error != null) {
		Dialog.dismiss();
		Toast.makeText(Ergebnissef1.this, Error, Toast.LENGTH_LONG).show();
	} else {	

			
try { 
			
SAXParserFactory saxPF = SAXParserFactory.newInstance();

SAXParser saxP = saxPF.newSAXParser();

XMLReader xmlR = saxP.getXMLReader();

// Set before the handler is built for the team article; nothing in this class resets it
// afterwards.
Constants.modus = 1;
Aktuelles2Handler myXMLHandler = new Aktuelles2Handler();
       
xmlR.setContentHandler(myXMLHandler);
Content=new String(Content.getBytes("8859_1"),"utf-8");


xmlStream = new ByteArrayInputStream(Content.toString().getBytes("utf-8"));
xmlR.parse(new InputSource(xmlStream));

		   // Both indices are absolute here, so the result matches the two-step cut in GrabURL1:
		   // the text from the opening tag up to the closing tag, with the opening tag included.
		   int textanfang=Content.indexOf("<body.content>");
		   int textende =Content.indexOf("</body.content>" );
		   textbody= Content.substring(textanfang,textende);
		   Log.d("textanfang", String.valueOf(textanfang));
		   Log.d("textende", String.valueOf(textende));
		   Log.d("sb text", sb.substring(textanfang,textende));

				        } catch (Exception e) {

						System.out.println(e);

				       }
	   
		   data1=Aktuelles2Handler.data;
		   // Replaces the shared body list with an empty one, so only the header of the team
		   // article is recorded.
		   body=new ArrayList<String>();
			news=news+1;
			
			mediareference.add("");//medienreferenz
			head.add(data1.gethead().get(0));//header
			
	   
			Constants.TeamErgebnisse = textbody;
			// Closing the dialog and rendering only at this point means the tables appear once
			// both articles are loaded.
			Dialog.dismiss();
			setReiter();
        	
        	
        }
	}

}

/**
 * Renders Constants.FahrerErgebnisse for reiter 0 or Constants.TeamErgebnisse for reiter 1,
 * prefixed with a style block that draws bordered full-width tables, and logs one Flurry event per
 * tab. Any other reiter value leaves the WebView unchanged.
 */
public void setReiter() {
	
	switch (reiter) {
	case 0:
		Constants.startflurry(this);
		Constants.logflurry("Infotainment_Formel1_ErgebnisseFahrer");
		webview.refreshDrawableState();
		webview.loadDataWithBaseURL("", "<style>" +
				"td {border:1px solid silver;padding:0,5em;font-size:13px;font-family:arial;} " +
				"th {border:1px solid silver;padding:0,5em;font-size:13px;font-family:arial;}" +
				"table {border-collapse:collapse;width:100%;}" +
				"</style>"+ 
				Constants.FahrerErgebnisse, "text/html", "utf-8", null);
		
		break;

	case 1:
		webview.refreshDrawableState();
		Constants.startflurry(this);
		Constants.logflurry("Infotainment_Formel1_ErgebnisseTeams");
		webview.loadDataWithBaseURL("","<style>" +
				"td {border:1px solid silver;padding:0,5em;font-size:13px;font-family:arial;} " +
				"th {border:1px solid silver;padding:0,5em;font-size:13px;font-family:arial;}" +
				"table {border-collapse:collapse;width:100%;}" +
				"</style>"+ 
				Constants.TeamErgebnisse, "text/html", "utf-8", null);
		
		break;
	
	}
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Fahrerbutton:
			// Only a change of tab re-renders the table and swaps the button backgrounds, so
			// tapping the active button does nothing.
			if (reiter != 0) {
				reiter = 0;
				setReiter();
				Fahrerbutton.setBackgroundResource(R.drawable.back_tabbar);
				Teamsbutton.setBackgroundResource(R.drawable.button_rechts);
			}
			break;
		case R.id.Teamsbutton:
			if (reiter != 1) {
				reiter = 1;
				setReiter();
				Teamsbutton.setBackgroundResource(R.drawable.back_tabbar);
				Fahrerbutton.setBackgroundResource(R.drawable.button_rechts);
			}
			break;
		
        // Each tab-bar entry opens its screen and finishes this one; the Ergebnisse tab has no
        // case of its own and falls through to default.
        case R.id.tabbar_rennen:
			
			intent = new Intent(this, Rennen.class);
			startActivity(intent);

			finish();
			
			break;
        case R.id.tabbar_news: 
        	
        	intent = new Intent(this, Newsf1.class);
			startActivity(intent);

			finish();
			break; 
        case R.id.tabbar_teams: 
			
			intent = new Intent(this, Teams.class);
			startActivity(intent);

			finish();
			break;	
        case R.id.tabbar_statistik: 
			
			intent = new Intent(this, Statistik.class);
			startActivity(intent);

			finish();
			break;	
			
           default:
              break;
		}

	}
	@Override
	protected void onStop()
	{
	   super.onStop();
	   
	   // Ends the Flurry session started in onCreate; onRestart starts it again when the activity
	   // comes back.
	   FlurryAgent.onEndSession(this);
	}
	@Override
	protected void onRestart()
	{
	   super.onRestart();
	   
	   Constants.startflurry(this);
	}
	@Override
	public void onBackPressed() {

		// After the default back handling, the Rennen screen is started explicitly and this
		// activity is finished.
		super.onBackPressed();
		
		intent = new Intent(this, Rennen.class);
		startActivity(intent);

		finish();
		
	}

}
