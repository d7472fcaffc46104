/*
 * Shows a workshop appointment calendar and lets the user pick a date and a time of day. When the
 * device is online, GrabURL4 first asks the server for the status of the capacity XML file for the
 * current client number and location, and only on HTTP 200 does it start GrabURL, which downloads
 * the same file, parses it and builds up to four padded month lists in static fields before
 * attaching the ViewPager adapter. The hour and minute buttons step the time held in two text
 * views. The send button writes date and time into Constants and opens the screen chosen by
 * Constants.kalenderid, while tapping the location label saves the date and opens a location
 * chooser.
 */
package de.welbefen.autohaus.amw;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Vector_TerminKalender extends FragmentActivity implements View.OnClickListener  {
										
	/**
	 * The ids these buttons are bound to in onCreate do not match their names: button1 raises the
	 * hour, standortwahl_2 lowers it, standortwahl_3 and standortwahl_4 step the minutes, and
	 * standortwahl_1 takes over the appointment.
	 */
	Button stdplus,stdminus, minplus, minminus,send;
	
	InputStream xmlStream;
	/**
	 * Static, so every instance shares these views; onDestroy clears them only while they still
	 * belong to the instance being destroyed.
	 */
	static TextView termin,textstd,textmin;
	static TextView standort;
	/**
	 * Replaced with Vector_KalenderHandler.data after each successful parse in
	 * GrabURL.onPostExecute.
	 */
	static Vector_KalenderGettersSetters data;
	
	/**
	 * Both values are fetched from Constants once the month lists are built, and stored statically
	 * next to them.
	 */
	static int Hrf_gelb;
	static int Hrf_rot;
	
	ArrayList<String> capacities1;
	ArrayList<String> capacities2;
	ArrayList<String> capacities3;
	ArrayList<String> capacities4;
	
	/**
	 * One list per month page: blank strings pad the start and end, and day numbers are stored as
	 * strings. A list stays empty when the file has no such month.
	 */
	static ArrayList<String> daysmonth1;
	static ArrayList<String> daysmonth2;
	static ArrayList<String> daysmonth3;
	static ArrayList<String> daysmonth4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.terminkalender);
		termin=(TextView)findViewById(R.id.kennzeichen);
		textstd=(TextView)findViewById(R.id.stand);
		textmin=(TextView)findViewById(R.id.TextView04);
		standort=(TextView)findViewById(R.id.monthNumberLabel);
		stdplus = (Button) findViewById(R.id.button1);
		stdminus = (Button) findViewById(R.id.standortwahl_2);
		minplus = (Button) findViewById(R.id.standortwahl_3);
		minminus = (Button) findViewById(R.id.standortwahl_4);
		send = (Button) findViewById(R.id.standortwahl_1);
		send.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		stdplus.setOnClickListener(this);
		stdminus.setOnClickListener(this);
		minplus.setOnClickListener(this);
		minminus.setOnClickListener(this);
		send.setOnClickListener(this);
		standort.setOnClickListener(this);
		if (Constants.Mandantnr == "121000")
		{
			// A location name already stored in HrfKalenderTerminStandort wins; otherwise the name
			// is looked up from the numeric Terminstandort.
			if (Constants.HrfKalenderTerminStandort != null)
			{
				standort.setText(String.format("Standort: %s", Constants.HrfKalenderTerminStandort));
			}
			else
			{
				standort.setText(String.format("Standort: %s", Constants.getStandortName(String.valueOf(Constants.Terminstandort))));
			}
		}
		else
		{
			standort.setText(String.format("Standort: %s", Constants.getStandortName(String.valueOf(Constants.Terminstandort))));
		}
		if (!Constants.Mehrere_Standorte)
		{
			// With a single location the label is hidden, so the location chooser in onClick
			// cannot be reached.
			standort.setVisibility(View.GONE);
		}
		
		final Context ctx=getApplicationContext();
        final boolean connected = Constants.Internet(ctx);
        if (!connected)
        {
				 // The dialog cannot be cancelled, so its OK button is the only way out: it opens
				 // the service appointment screen and closes this one, and no download is started.
				 final AlertDialog alert = new AlertDialog.Builder(Vector_TerminKalender.this).create();
					alert.setTitle("Keine Internetverbindung...");
					alert.setCancelable(false);
					alert.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");
					alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() { 
						public void onClick(final DialogInterface dialog, final int which) {
								alert.dismiss();
								
								startActivity(new Intent(Vector_TerminKalender.this,Vector_ServiceTermin.class));
								
								finish();
							}         
					});
					alert.show();
        }
        else
        {
        	int standort_1 = Constants.Terminstandort;
        	// Standort 20 uses the capacity file of Standort 18
    		if (standort_1 == 20)
    		{
    			standort_1 = 18;
    		}
        	// For example, client number 121000 with location 20 requests .../WK-121000-18.xml.
        	String link = "http://webportal.mein-autohaus-app.de/Daten/Vector/Werkstatt-Kapazitaeten/WK-" + Constants.Mandantnr + "-" + standort_1 + ".xml";
        	
        	// Only checks the status code; the actual download starts from GrabURL4.onPostExecute.
        	grabURL4(link);	
        	
        }
        
        // Restores an earlier choice. Hrf_termin must then hold at least ten characters, or
        // substring throws; only the first ten are shown, which drops the ", hh:mm Uhr" part that
        // the send button appends.
        if (!Constants.Hrf_termin.contentEquals("")){
			termin.setText(Constants.Hrf_termin.substring(0, 10));
			}
			if (!Constants.Hrf_std.contentEquals("")){
				textstd.setText(Constants.Hrf_std);
			}
			if (!Constants.Hrf_min.contentEquals("")){
				textmin.setText(Constants.Hrf_min);
			}
			
	}
	@Override public void onBackPressed()
    {
		// super.onBackPressed already finishes this activity; the switch then opens the screen
		// that started the calendar. Any other kalenderid value just closes it.
		super.onBackPressed();
    	switch (Constants.kalenderid) 
    	{
    	case 0:
    		startActivity(new Intent(this, Vector_ServiceTermin.class));
			finish();
			break;
    	case 1:
    		startActivity(new Intent(this, radwechsel.class));
			finish();
			break;
    	}
        
    }
	/**
	 * Each branch parses and rewrites the text views directly, so the hour and minute views must
	 * always hold digits, or Integer.valueOf throws.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.standortwahl_1) : 
			 // Nothing is saved until a date has been picked into termin.
			 if (termin.getText().toString().length() == 0) {
	            	final AlertDialog alert =new AlertDialog.Builder(Vector_TerminKalender.this).create();
	    			alert.setTitle("Termin-Auswahl");
	    			alert.setMessage("Sie müssen zuerst einen Termin auswählen, bevor Sie ihn übernehmen können.");
	    			alert.setCancelable(false);
	    			alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

	    				public void onClick(final DialogInterface dialog, final int which)
	    				{
	    					alert.dismiss();
	    				}

	    			});
	    			alert.show();
	            }
			 else
			 {
				 // A date text T with hour "09" and minutes "30" is stored as "T, 09:30 Uhr"; hour
				 // and minutes are also kept separately so they can be restored later.
				 Constants.Hrf_termin=String.format("%s, %s:%s Uhr",termin.getText().toString(),textstd.getText().toString(),textmin.getText().toString());
					Constants.Hrf_std=textstd.getText().toString();
					Constants.Hrf_min=textmin.getText().toString();
					 // For a kalenderid other than 0 or 1 the values are saved, but the activity
					 // stays open.
					 switch (Constants.kalenderid) {
				    	case 0:
				    		startActivity(new Intent(this, Vector_ServiceTermin.class));
							finish();
							break;
				    	case 1:
				    		startActivity(new Intent(this, radwechsel.class));
							finish();
							break;
				    	}
			 }
				
			break;
			
		case (R.id.button1) : 
			// The hour runs from 07 to 23: 23 becomes 24, which wraps to "7" and is then padded to
			// "07". Values up to 9 always get a leading zero.
			textstd.setText(String.valueOf(Integer.valueOf(textstd.getText().toString()).intValue() + 1));
			if (Integer.valueOf(textstd.getText().toString()).intValue()>=24){
				textstd.setText("7");}
			if (Integer.valueOf(textstd.getText().toString()).intValue()<=9){
				textstd.setText("0"+textstd.getText().toString());}
			
			break;
			
		case (R.id.standortwahl_4) : 
			// Minutes move in 15-minute steps without touching the hour: 0 is first lifted to 60,
			// so it becomes 45, and 15 becomes 0, shown as "00".
			if (Integer.valueOf(textmin.getText().toString()).intValue() == 0){
				textmin.setText("60");}
			textmin.setText(String.valueOf(Integer.valueOf(textmin.getText().toString()).intValue() - 15));
			if (Integer.valueOf(textmin.getText().toString()).intValue()<=9){
				textmin.setText("0"+textmin.getText().toString());}
			
			break;

		case (R.id.standortwahl_2) : 
			// The downward wrap mirrors the hour-up button: 7 is lifted to 24, so one step down
			// gives 23.
			if (Integer.valueOf(textstd.getText().toString()).intValue() == 7){
				textstd.setText("24");}
			textstd.setText(String.valueOf(Integer.valueOf(textstd.getText().toString()).intValue() - 1));
			if (Integer.valueOf(textstd.getText().toString()).intValue()<=9){
				textstd.setText("0"+textstd.getText().toString());}
			
			break;

		case (R.id.standortwahl_3) : 
			// 45 plus 15 reaches 60, which resets to "0" and is padded to "00". A value that is
			// not a multiple of 15 keeps its offset.
			textmin.setText(String.valueOf(Integer.valueOf(textmin.getText().toString()).intValue() + 15));
			if (Integer.valueOf(textmin.getText().toString()).intValue()>=60){
				textmin.setText("0");}
			if (Integer.valueOf(textmin.getText().toString()).intValue()<=9){
				textmin.setText("0"+textmin.getText().toString());}
			
			break;
			
	    case (R.id.monthNumberLabel) :
	    	// The flag marks that the calendar is being left for a location change. Only the bare
	    	// date text is saved, and the view is cleared so it is not shown again by mistake.
	    	Constants.terminkalender_stw = true;
			Constants.Hrf_termin=termin.getText().toString();
			termin.setText("");
			Constants.startflurry(Vector_TerminKalender.this);
			Constants.logflurry("TerminFestlegen_VectorKalender_StandortAendern");
			// The chooser screen depends on the client number, and every other client gets the
			// Guenther chooser.
			if (Constants.Mandantnr == "121800")
			{
				startActivity(new Intent(this, KalenderStandortwahl_RenaultWien.class));	
			}
			else if (Constants.Mandantnr == "122100")
			{
				startActivity(new Intent(this, KalenderStandortwahl_AutoTag.class));	
			}
			else if (Constants.Mandantnr == "122500")
			{
				startActivity(new Intent(this, KalenderStandortwahl_Suverkruep.class));	
			}
			else if (Constants.Mandantnr == "122800")
			{
				startActivity(new Intent(this, KalenderStandortwahl_Freier.class));	
			}
			else
			{
				startActivity(new Intent(this, KalenderStandortwahl_Guenther.class));	
			}
			
	    	// This instance closes, and its onDestroy then releases the static views it owns.
	    	finish();

	    	break;


		} 

	}
	/**
	 * Each call creates a new task, because one AsyncTask instance can be executed only once.
	 */
	public void grabURL(String url) {
		new GrabURL().execute(url);
	}
	public void grabURL4(String url) {
		new GrabURL4().execute(url);
	}
	// Async Task to access the web
	
	private class GrabURL extends AsyncTask<String, Void, Void> {

		private HttpURLConnection connection;
		
		private URL myurl;
		
		String Content= "";

		private String Error = null;

		/**
		 * Created together with the task, shown in onPreExecute and dismissed in either
		 * onCancelled or onPostExecute.
		 */
		private ProgressDialog Dialog = new ProgressDialog(Vector_TerminKalender.this);

		
		
		protected void onPreExecute() {
			Dialog.setMessage("Daten werden geladen...");
			Dialog.show();
		}
		
		/**
		 * Runs off the UI thread and only fills Content; all parsing and UI work waits for
		 * onPostExecute.
		 */
		protected Void doInBackground(String... urls) {
		
			try {
				
				myurl = new URL(urls[0]);
				connection = (HttpURLConnection) myurl.openConnection();
				connection.setRequestMethod("GET");
			
				connection.setDoInput(true);

				connection.connect();
				
				
				InputStream  in = new BufferedInputStream(connection.getInputStream());
				if (in != null)
				{
	                try
	                {
	                // Reading as ISO-8859-1 turns every byte into exactly one char, so the raw
	                // bytes can be recovered later. readLine drops the line breaks, so the lines
	                // are joined without them.
	                BufferedReader br = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
	                String line;
	                while (( line = br.readLine()) != null)
	                {
	                	
	                	Content=Content + line;
	                	
	                }
	                }
	                finally
	                {
	                in.close();
	                }
				}
				
			} catch (Exception e) {

				Error = e.getMessage();
				// After cancel, AsyncTask calls onCancelled instead of onPostExecute. An exception
				// without a message leaves Error null, so no toast appears.
				cancel(true);
			} finally {
				// Runs on success and on failure, so the connection is always released.
				if (connection != null)
				{
					connection.disconnect();
				}
			}
			
			
			return null;

		}
		@Override
		protected void onCancelled() {
			Dialog.dismiss();
			if (Error != null) {
				Toast.makeText(Vector_TerminKalender.this, Error, Toast.LENGTH_LONG).show();
			}
		}
		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (Error != null) {
				
				Toast.makeText(Vector_TerminKalender.this, Error, Toast.LENGTH_LONG).show();
				
			}	else {
				try
				{
					/* Get a SAXParser from the SAXPArserFactory. */
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
			 
					/* Get the XMLReader of the SAXParser we created. */
					XMLReader xmlR = saxP.getXMLReader();
					// Do not resolve external entities from the downloaded XML
					try
					{
						xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					}
					catch (Exception ignored)
					{
					}
					/* Create a new ContentHandler and apply it to the XML-Reader*/
					Vector_KalenderHandler myXMLHandler = new Vector_KalenderHandler();
					xmlR.setContentHandler(myXMLHandler);
			 
					// Turns the Latin-1 chars back into the original bytes and decodes them as
					// UTF-8: the bytes C3 A4, read as two chars, become the single char ä.
					Content = new String(Content.getBytes("8859_1"), "utf-8");
					
					/* Parse the xml-data from a StringReader. */
					StringReader sr = new StringReader(Content);
					
					InputSource is = new InputSource(sr);
					
					is.setEncoding("utf-8");
					
					// The handler fills its static data field, which is read right after parsing.
					saxP.parse(is, myXMLHandler);
				}
				catch (Exception e)
				{
					System.out.println(e);
					// On a parse failure the method returns before the pager is set up, so the
					// screen stays without months.
					Toast.makeText(Vector_TerminKalender.this, "Die Daten konnten nicht geladen werden.", Toast.LENGTH_LONG).show();
					return;
				}
				data=Vector_KalenderHandler.data;
				
				daysmonth1 = new ArrayList<String>();
				daysmonth2 = new ArrayList<String>();
				daysmonth3 = new ArrayList<String>();
				daysmonth4 = new ArrayList<String>();
				
				// The first month is filled only when the file lists days. Its length comes from
				// the first month and year entries, and non-numeric values make Integer.valueOf
				// throw.
				if (data.getday().size() > 0)
				{
				int month = Integer.valueOf(data.getmonth().get(0));
				int year = Integer.valueOf(data.getyear().get(0));
				int tag =Constants.getDaysInMonth(month - 1, year);
				for (int i = 1; i<=tag; i++)
				{
					daysmonth1.add(String.valueOf(i));
				}
				}
					// A file that lists only one month leaves the second one empty.
					int month = 0, year = 0, tag = 0;
					// The length stays 0 when there is a single month, so the loop adds nothing.
					if (data.getmonth().size() > 1)
					{
						month = Integer.valueOf(data.getmonth().get(1));
						year = Integer.valueOf(data.getyear().get(1));
						tag =Constants.getDaysInMonth(month - 1, year);
					}
					for (int i = 1; i<=tag; i++)
					{
						daysmonth2.add(String.valueOf(i));
					}
					// With four months, the third gets every day, and the last entry of getday3
					// decides the fourth: unless it is "01", the fourth gets every day of its
					// month; otherwise its days are the getday3 strings as they stand.
					if (data.getmonth().size() == 4)
					{
						month = Integer.valueOf(data.getmonth().get(2));
						year = Integer.valueOf(data.getyear().get(2));
						tag =Constants.getDaysInMonth(month - 1, year);
						for (int i = 1; i<=tag; i++)
						{
							daysmonth3.add(String.valueOf(i));
						}
						String firstday = data.getday3().get(data.getday3().size() - 1);
						if (!firstday.contentEquals("01"))
						{
							month = Integer.valueOf(data.getmonth().get(3));
							year = Integer.valueOf(data.getyear().get(3));
							tag =Constants.getDaysInMonth(month - 1, year);
							for (int i = 1; i<=tag; i++)
							{
								daysmonth4.add(String.valueOf(i));
							}
						}
						else
						{
							for (int i = 0; i<data.getday3().size(); i++)
							{
								daysmonth4.add(data.getday3().get(i));
							}
						}
					}
					// With three months, only the third list is filled, always with the whole
					// month.
					if (data.getmonth().size() == 3)
					{
						month = Integer.valueOf(data.getmonth().get(2));
						year = Integer.valueOf(data.getyear().get(2));
						tag =Constants.getDaysInMonth(month - 1, year);
						for (int i = 1; i<=tag; i++)
						{
							daysmonth3.add(String.valueOf(i));
						}
					}
					// Pads the first month with blank cells at both ends so it can be laid out in
					// rows of seven. Constants computes the leading and trailing counts from the
					// "dd.MM.yyyy" strings of its first and last day.
					if (daysmonth1.size() > 0)
					{
						Integer firstday = Integer.valueOf(daysmonth1.get(0));
						Integer lastday = Integer.valueOf(daysmonth1.get(daysmonth1.size() - 1));
						Integer itemstoadd = Integer.valueOf(0);
						Integer itemstoaddatend = Integer.valueOf(0);
						
						month = Integer.valueOf(data.getmonth().get(0));
						year = Integer.valueOf(data.getyear().get(0));
						String datum = String.format("%02d",firstday) + "." + String.format("%02d",month) + "." + year;
						String datumend = String.format("%02d",lastday) + "." + String.format("%02d",month) + "." + year;
						itemstoadd = Constants.gettItemsToAddAtStart(datum);
						itemstoaddatend = Constants.gettItemsToAddAtEnd(datumend);
						// More than five leading blanks together with a 30-day month trims the
						// trailing padding by one full row of seven.
						if (itemstoadd > 5)
						{
							if (lastday == 30)
							{
								itemstoaddatend = itemstoaddatend - 7;
							}
						}
						for (int i = 0; i<itemstoadd;i++)
						{
							daysmonth1.add(0, "");
						}
						// Counts rows after the leading padding: 31 days after 5 blanks gives 36
						// cells, ceil(36/7) = 6 rows, which is more than 5, so seven trailing
						// blanks are dropped.
						double divide = (double)daysmonth1.size() / 7.0;
						Double newint = Math.ceil(divide);
						if (newint  > 5)
						{
							itemstoaddatend = itemstoaddatend - 7;
						}
						// A count that has gone to zero or below adds nothing, because the loop
						// does not run.
						for (int i = 0; i<itemstoaddatend;i++)
						{
							daysmonth1.add("");
						}
					}
					if (daysmonth2.size() > 0)
					{
						// Same padding rules as the first month, using the second month and year
						// entries.
						Integer firstday = Integer.valueOf(daysmonth2.get(0));
						Integer lastday = Integer.valueOf(daysmonth2.get(daysmonth2.size() - 1));
						Integer itemstoadd = Integer.valueOf(0);
						Integer itemstoaddatend = Integer.valueOf(0);
						
						month = Integer.valueOf(data.getmonth().get(1));
						year = Integer.valueOf(data.getyear().get(1));
						String datum = String.format("%02d",firstday) + "." + String.format("%02d",month) + "." + year;
						String datumend = String.format("%02d",lastday) + "." + String.format("%02d",month) + "." + year;
						itemstoadd = Constants.gettItemsToAddAtStart(datum);
						itemstoaddatend = Constants.gettItemsToAddAtEnd(datumend);
						if (itemstoadd > 5)
						{
							if (lastday == 30)
							{
								itemstoaddatend = itemstoaddatend - 7;
							}
						}
						for (int i = 0; i<itemstoadd;i++)
						{
							daysmonth2.add(0, "");
						}
						double divide = (double)daysmonth2.size() / 7.0;
						Double newint = Math.ceil(divide);
						if (newint  > 5)
						{
							itemstoaddatend = itemstoaddatend - 7;
						}
						for (int i = 0; i<itemstoaddatend;i++)
						{
							daysmonth2.add("");
						}
					}
					if (daysmonth3.size() > 0)
					{
						// Uses the third month and year entries; here only the row count can trim
						// the trailing padding.
						Integer firstday = Integer.valueOf(daysmonth3.get(0));
						Integer lastday = Integer.valueOf(daysmonth3.get(daysmonth3.size() - 1));
						Integer itemstoadd = Integer.valueOf(0);
						Integer itemstoaddatend = Integer.valueOf(0);
						
						month = Integer.valueOf(data.getmonth().get(2));
						year = Integer.valueOf(data.getyear().get(2));
						String datum = String.format("%02d",firstday) + "." + String.format("%02d",month) + "." + year;
						String datumend = String.format("%02d",lastday) + "." + String.format("%02d",month) + "." + year;
						itemstoadd = Constants.gettItemsToAddAtStart(datum);
						itemstoaddatend = Constants.gettItemsToAddAtEnd(datumend);
						for (int i = 0; i<itemstoadd;i++)
						{
							daysmonth3.add(0, "");
						}
						double divide = (double)daysmonth3.size() / 7.0;
						Double newint = Math.ceil(divide);
						if (newint  > 5)
						{
							itemstoaddatend = itemstoaddatend - 7;
						}
						for (int i = 0; i<itemstoaddatend;i++)
						{
							daysmonth3.add("");
						}
					}
					if (daysmonth4.size() > 0)
					{
						// The day strings may come straight from getday3; Integer.valueOf turns
						// "01" into 1 for the date strings.
						Integer firstday = Integer.valueOf(daysmonth4.get(0));
						Integer lastday = Integer.valueOf(daysmonth4.get(daysmonth4.size() - 1));
						Integer itemstoadd = Integer.valueOf(0);
						Integer itemstoaddatend = Integer.valueOf(0);
						
						month = Integer.valueOf(data.getmonth().get(3));
						year = Integer.valueOf(data.getyear().get(3));
						String datum = String.format("%02d",firstday) + "." + String.format("%02d",month) + "." + year;
						String datumend = String.format("%02d",lastday) + "." + String.format("%02d",month) + "." + year;
						itemstoadd = Constants.gettItemsToAddAtStart(datum);
						itemstoaddatend = Constants.gettItemsToAddAtEnd(datumend);
						if (itemstoadd > 5)
						{
							if (lastday == 30)
							{
								itemstoaddatend = itemstoaddatend - 7;
							}
						}
						for (int i = 0; i<itemstoadd;i++)
						{
							daysmonth4.add(0, "");
						}
						double divide = (double)daysmonth4.size() / 7.0;
						Double newint = Math.ceil(divide);
						for (int i = 0; i<itemstoaddatend;i++)
						{
							daysmonth4.add("");
						}
					}
					// Fetched with an empty argument after the month lists are built and kept in
					// the static fields.
					Hrf_gelb = Constants.getHrfGelb("");
					Hrf_rot = Constants.getHrfRot("");
				
					// Now that the data is available, set up the pager adapter
					Vector_Adapter.PAGE_COUNT = data.getmonth().size();
					ViewPager pager = (ViewPager)findViewById(R.id.pager);
					FragmentManager fm = getSupportFragmentManager();
					Vector_Adapter pagerAdapter = new Vector_Adapter(fm);
					pager.setAdapter(pagerAdapter);
				}
		}
	}
	private class GrabURL4 extends AsyncTask<String, Void, Void> {

		URL myFileUrl = null; 
		private   String response = null;
		private String Error = null;
		HttpURLConnection conn =null;
		@Override
	    protected Void doInBackground(String... urls) {
			try
		       {
				myFileUrl = new URL(urls[0]);
				Log.d("Url", myFileUrl.toString());
				conn =null;
		        conn = (HttpURLConnection) myFileUrl.openConnection();

		        conn.setDoInput(true);
		        conn.connect();
		        response = String.valueOf(conn.getResponseCode());
		        conn.disconnect();
		       }
			 catch (Exception e) {

					// String.valueOf makes Error non-null even when the message is null, so any
					// exception leads to the toast branch.
					Error = String.valueOf(e.getMessage());
					
				}
			return null;
		
		}
		@Override
        protected void onPostExecute(final Void unused) {
		
	         	   if (Error == null)
	         {
	         	   	   // A missing file for this location resets the appointment location to the
	         	   	   // main menu location, clears the location-change flag and goes back to the
	         	   	   // service appointment screen.
	         	   	   if (!response.contentEquals("200"))
	         	   	   {
	         	   		   final AlertDialog alertDialog = new AlertDialog.Builder(Vector_TerminKalender.this).create();
	         	   		alertDialog.setTitle("Termin festlegen");
	         	   		alertDialog.setCancelable(false);
	         	   		alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
	         	   	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() { 
	         	       public void onClick(final DialogInterface dialog, final int which) {
	         	       alertDialog.dismiss();	
	         	       Constants.Terminstandort=Integer.valueOf(HauptMenu.Standort);
	         	       Constants.terminkalender_stw = false;
	         	       startActivity(new Intent(Vector_TerminKalender.this, Vector_ServiceTermin.class));
	         	       finish();
	         	       }         
	         	       });
	         	       alertDialog.show();
	         	   	   }  
	         	   	   else
	         	   	   {
	         	   		   // The same URL is requested a second time, now to download and parse
	         	   		   // its content.
	         	   		   grabURL(myFileUrl.toString());
	         	   		  
	         	   	   }
	         }
	         else
	         {
	         	   // After a failed status check only a toast is shown; no pager is set and the
	         	   // user stays on this screen.
	         	   Toast.makeText(Vector_TerminKalender.this, Error, Toast.LENGTH_LONG).show();
	         }
	         
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A new calendar instance may already have set these shared views before this one is
		// destroyed; comparing the view's context with this activity keeps those newer views in
		// place.
		if (termin != null && termin.getContext() == this)
		{
			termin = null;
			textstd = null;
			textmin = null;
			standort = null;
		}
	}

	@Override
	protected void onStop()
	   {
	    super.onStop();

	      // Ends the Flurry analytics session each time the activity stops.
	      FlurryAgent.onEndSession(this);
	   }
}
