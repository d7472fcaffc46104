/*
 * Downloads the list of car makes from the mobile.de reference-data service, parses it and shows
 * the make names in a list. onCreate calls grabURL, which runs Ahmarkentask. Its onPreExecute
 * shows a progress dialog, doInBackground reads the whole response into Content, and onPostExecute
 * dismisses the dialog. onPostExecute then either toasts the error message or parses Content with
 * Mobile_Marken_Handler and fills the list from the handler's static data. Tapping a row stores
 * the row's tag in Constants.markenummer and returns to AutoSuche_Mobile, and Back also returns
 * there.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Mobile_Herstellerliste extends ListActivity {
	String[] Marke;
	/**
	 * This field is static, so the parsed makes stay reachable after this screen is finished. It
	 * is replaced with Mobile_Marken_Handler.data after each download that leaves no error
	 * message.
	 */
	static Mobile_Marken_GettersSetters data = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerfestelegen);
		RelativeLayout container= (RelativeLayout)findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		((ImageView) this.findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		((TextView) this.findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		((TextView) this.findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie einen Hersteller aus, der\nan diesem Standort vorhanden ist.");
		Constants.startflurry(this);
		Constants.logflurry("MobileHersteller");
		// The request runs asynchronously: the click listener below is attached at once, and rows
		// appear only when onPostExecute sets the adapter.
		grabURL("http://services.mobile.de/1.0.0/refdata/sites/GERMANY/classes/Car/makes/");
        getListView().setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, 	int arg2, long arg3) {
				// toString throws NullPointerException if the tapped row has no tag.
				Constants.markenummer = arg1.getTag().toString();
				startActivity(new Intent(Mobile_Herstellerliste.this, AutoSuche_Mobile.class));
				finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(Mobile_Herstellerliste.this, AutoSuche_Mobile.class));
		finish();
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	public void grabURL(String url) {
		new Ahmarkentask().execute(url);
	}
	/**
	 * Each instance runs once. Content collects the response body and Error holds an exception
	 * message; both are read later on the UI thread in onPostExecute.
	 */
	private class Ahmarkentask extends AsyncTask<String, Void, Void>{
		private ProgressDialog Dialog = new ProgressDialog(Mobile_Herstellerliste.this);
		private String Content = "";
		private HttpURLConnection connection;
		private String Error = null;
		private URL myurl;
		
		protected void onPreExecute(){
			super.onPreExecute();
			Dialog.setMessage("Daten werden geladen...");
			Dialog.show();
		}
		/**
		 * Lines are appended without separators, so a body of "<a>" and "<b>" on two lines becomes
		 * "<a><b>". Any exception stops the reading and leaves its message in Error.
		 */
		protected Void doInBackground(String... urls) {
			InputStream in = null;
			try {
 				myurl = new URL(urls[0]);
				connection = (HttpURLConnection) myurl.openConnection(); 
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();
				in = new BufferedInputStream(connection.getInputStream());
				if (in != null) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            	String line;
                	while ((line = reader.readLine()) != null) {
                    Content += line;
                	}
					in.close();
				}
  			} catch (Exception e) {
  				Error = e.getMessage();
  			} finally {
  				// The finally block closes the stream and disconnects even when reading failed; a
  				// second close after the one in the try block does no harm.
  				if (in != null) {
  					try { in.close(); } catch (IOException ignored) { }
  				}
  				if (connection != null) {
  					connection.disconnect();
  				}
  			}
  			return null;
  		}
 		 
		protected void onPostExecute(Void unused) {
			// The dialog is dismissed before either branch runs, so it also closes on error.
			Dialog.dismiss();
			if (Error != null) {
				Toast.makeText(Mobile_Herstellerliste.this, Error, Toast.LENGTH_LONG).show();
			}else{
 			 
				try {
					/* Get a SAXParser from the SAXPArserFactory. */
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();

					/* Get the XMLReader of the SAXParser we created. */
					XMLReader xr = sp.getXMLReader();
					/* Create a new ContentHandler and apply it to the XML-Reader*/
					Mobile_Marken_Handler myXMLHandler = new Mobile_Marken_Handler();
					xr.setContentHandler(myXMLHandler);
					
	                StringReader sr = new StringReader(Content);
                	InputSource is = new InputSource(sr);
                	is.setEncoding("utf-8");
					sp.parse(is, myXMLHandler);
				}catch (Exception e){
					// Parse errors are only printed, and the code still goes on to read
					// Mobile_Marken_Handler.data below.
					System.out.println(e);
				}
				data = Mobile_Marken_Handler.data;
				// Marke holds the make names in parsed order, and the same array is passed as both
				// array arguments of ImageAndTextAdapter.
				Marke = new String[data.getMarke().size()];
				Marke = data.getMarke().toArray(Marke);
				
				
				
				getApplicationContext();
				setListAdapter(new ImageAndTextAdapter(getApplicationContext(), R.layout.herstellerfestlegen_item, Marke, Marke));
				
			}//ELSE ABSCHLUSS
		}
	}
}
