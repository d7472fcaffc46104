/*
 * Downloads the models of the make in Constants.marke from the mobile.de reference-data service
 * and shows them in a list, using the same task flow as the make list. An exception during
 * download calls cancel(true), so onCancelled, not onPostExecute, dismisses the dialog and toasts
 * the message. Without an exception, onPostExecute parses Content with Mobile_Marken_Handler and
 * builds the list from the handler's static data. Tapping a row stores its tag in
 * Constants.modellnummer and returns to AutoSuche_Mobile, and Back also returns there.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Mobile_Modellliste extends ListActivity   {
	String[] Marke;
	/**
	 * This field is static and is replaced with Mobile_Marken_Handler.data each time a download
	 * finishes without an exception.
	 */
	static Mobile_Marken_GettersSetters data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerfestelegen);
		((TextView) this.findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier das Modell Ihres Autos aus.");
		 RelativeLayout container= (RelativeLayout)findViewById(R.id.container);
		  container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) this.findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier das Modell Ihres Autos aus.");
		((ImageView) this.findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		((TextView) this.findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		// Uri.encode escapes the make name for use in the path, so a name such as "A B" is sent as
		// "A%20B".
		grabURL("http://services.mobile.de/1.0.0/refdata/sites/GERMANY/classes/Car/makes/"+Uri.encode(Constants.marke)+"/models/");
        getListView().setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, 	int arg2, long arg3) {
				// toString throws NullPointerException if the tapped row has no tag.
				Constants.modellnummer = arg1.getTag().toString();
				startActivity(new Intent(Mobile_Modellliste.this, AutoSuche_Mobile.class));
				finish();
			}
		});
        // Flurry tracking starts only after the download is already running.
        Constants.startflurry(this);
        Constants.logflurry("MobileModell");
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(Mobile_Modellliste.this, AutoSuche_Mobile.class));
		finish();
	}
	
	
	public void grabURL(String url) {
		new Ahmarkentask().execute(url);
	}
	private class Ahmarkentask extends AsyncTask<String, Void, Void>{
		private ProgressDialog Dialog = new ProgressDialog(Mobile_Modellliste.this);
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
		 * Reads the whole body into Content with no line separators. The finally block disconnects
		 * the connection whether or not reading succeeded.
		 */
		protected Void doInBackground(String... urls) {
			try {
 				myurl = new URL(urls[0]);
				connection = (HttpURLConnection) myurl.openConnection(); 
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();
				InputStream in = new BufferedInputStream(connection.getInputStream());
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
  				// Marking the task as cancelled makes AsyncTask call onCancelled instead of
  				// onPostExecute once doInBackground returns.
  				cancel(true);
  			} finally {
  				if (connection != null) {
  					connection.disconnect();
  				}
  			}
  			return null;
  		}

		/**
		 * Runs on the UI thread after a failed download. It must dismiss the dialog itself,
		 * because onPostExecute is skipped.
		 */
		protected void onCancelled() {
			Dialog.dismiss();
			Toast.makeText(Mobile_Modellliste.this, Error, Toast.LENGTH_LONG).show();
		}
 		 
		/**
		 * Runs only when the task was not cancelled, so Content holds the full response here.
		 */
		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (Error != null) {
				Toast.makeText(Mobile_Modellliste.this, Error, Toast.LENGTH_LONG).show();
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
					// Parse errors are only printed, and the list is still built from whatever
					// Mobile_Marken_Handler.data holds.
					System.out.println(e);
				}
				// Models are read by the same handler and container type used for makes, so both
				// lists are shown with ImageAndTextAdapter.
				data = Mobile_Marken_Handler.data;
				// Marke holds the model names in parsed order and is passed as both array
				// arguments.
				Marke = new String[data.getMarke().size()];
				Marke = data.getMarke().toArray(Marke);
				
				
				
				getApplicationContext();
				setListAdapter(new ImageAndTextAdapter(getApplicationContext(), R.layout.herstellerfestlegen_item, Marke, Marke));
				
			}//ELSE ABSCHLUSS
		}
	}
}
