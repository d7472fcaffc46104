/*
 * Lets the user pick one of eight locations before returning to the appointment calendar or the
 * vehicle status screen. A tap stores the button's tag as Constants.Terminstandort, builds the
 * capacity file address for Constants.Mandantnr and that number, and starts GrabURL4. GrabURL4
 * only reads the HTTP status code on a worker thread. On 200 the screen clears
 * Constants.Hrf_termin and goes to TerminKalender or fahrzeugStatus, whichever of the static flags
 * terminkalender_stw and statustw is set. On any other code a dialog puts Terminstandort back to
 * HauptMenu.Standort.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class KalenderStandortwahl extends Activity implements View.OnClickListener {
	Button standort1,standort2,standort3,standort4,standort5,standort6,standort7,standort8;
	SQLiteDatabase userDB;
	/**
	 * Set from the button tag in onClick; onCreate's colours come from HauptMenu.Farbwelt, not
	 * from this field.
	 */
	String Farbwelt;
	String sql;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standortwahl);

		// HauptMenu.Farbwelt must hold a decimal integer string, or Integer.valueOf throws; the
		// number selects the background, icon and font colour through Constants.
		int farbe = Integer.valueOf(HauptMenu.Farbwelt);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(farbe)); // Hintergrund
		((ImageView)findViewById(R.id.imageView1)).setImageResource(Constants.geticon(farbe, Constants.bereich));
		((TextView)findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(farbe));
		((TextView)findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
		
		standort1 = (Button) findViewById(R.id.standort1);
		standort2 = (Button) findViewById(R.id.standort2);
		standort3 = (Button) findViewById(R.id.standort3);
		standort4 = (Button) findViewById(R.id.standort4);
		standort5 = (Button) findViewById(R.id.standort5);
		standort6 = (Button) findViewById(R.id.standort6);
		standort7 = (Button) findViewById(R.id.standort7);
		standort8 = (Button) findViewById(R.id.standort8);
		
		
		// All eight buttons share this listener, and onClick tells them apart only by tag, so each
		// needs a numeric tag from the layout, since none is set here.
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);
		standort7.setOnClickListener(this);
		standort8.setOnClickListener(this);
	
		((Button)findViewById(R.id.button2)).setVisibility(View.INVISIBLE);
		
	}

	@Override
	public void onClick(View v) {
		//Standort setzen
			switch(Integer.valueOf(String.valueOf(v.getTag()))){
			// Tags 1 to 6 give "1" and tags 7 and 8 give "2"; any other tag leaves the field
			// unchanged.
			case 1: Farbwelt = "1"; break;
			case 2: Farbwelt = "1"; break;
			case 3: Farbwelt = "1"; break;
			case 4: Farbwelt = "1"; break;
			case 5: Farbwelt = "1"; break;
			case 6: Farbwelt = "1"; break;
			case 7: Farbwelt = "2"; break;
			case 8: Farbwelt = "2"; break;
			}
			
			// Written before the check, so the new location is already current while the request
			// runs; the failure dialog restores it.
			Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));	
			String standort = String.valueOf(Constants.Terminstandort);
        	// The file name is the client number, an underscore, the location number and ".xml",
        	// e.g. Mandantnr 12 and tag 3 give 12_3.xml.
        	String file2 = "http://app-data.example/Daten/Hrf/Werkstatt-Kapazitaeten/"+Constants.Mandantnr+"_"+standort+".xml";
        	
		    grabURL4(file2);
	}

	
	@Override
	protected void onStop() {
		super.onStop();
	
	}
	@Override
	protected void onDestroy() { 
		super.onDestroy();
		// The drawables are released only after super.onDestroy has run.
		System.gc();

		AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}


		@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back does nothing unless one of the flags is
		// set; terminkalender_stw is checked first.
		if(Constants.terminkalender_stw){
			Constants.terminkalender_stw = false;
			startActivity(new Intent(KalenderStandortwahl.this, TerminKalender.class));
			finish();
		}
		
		if(Constants.statustw){
			Constants.statustw = false;
			startActivity(new Intent(KalenderStandortwahl.this, fahrzeugStatus.class));
			finish();
		}
		
		}

	public void grabURL4(String url) {
	    // Each call creates a new task, since an AsyncTask instance can be executed only once; its
	    // onPostExecute runs on the UI thread.
	    new GrabURL4().execute(url);
	}

	// Prüft über den HTTP-Statuscode, ob für den Standort eine Kapazitätsdatei vorliegt
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
	    /**
	     * Stays null only when getResponseCode returned, so a null Error guarantees response is
	     * set.
	     */
	    private String Error = null;
	    private String response = null;

	    URL myFileUrl = null;
	    HttpURLConnection conn = null;

	    @Override
	    protected Void doInBackground(String... urls) {
	        try {

	        	myFileUrl = new URL(urls[0]);
	        	Log.d("Url", myFileUrl.toString());
	        	conn = null;
	        	conn = (HttpURLConnection) myFileUrl.openConnection();
	        	conn.setDoInput(true);
	          	conn.connect();
	          	// Only the status code is read; the body is never downloaded here.
	          	response = String.valueOf(conn.getResponseCode());
	          	
	        } catch (ClientProtocolException e) {
	            Error = String.valueOf(e);
	        } catch (IOException e) {
	            Error = String.valueOf(e);
	        } finally {
	            // The finally block disconnects after both success and failure.
	            if (conn != null) conn.disconnect();
	        }         

	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void unused) {
	        // After an IOException nothing is shown and the user stays on this screen and can tap
	        // again.
	        if (Error == null) {
	        	if(!response.contentEquals("200")){
	    			// Alert Dialog Box
					
					final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl.this).create();
					alertDialog.setTitle("Standort wechseln");
					// Not cancelable, so only the OK button closes it and its reset always runs.
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						// Unless statustw is set, sets terminkalender_stw so that a later back press
						// or successful choice leads to TerminKalender.
						Constants.Terminstandort = Integer.valueOf(HauptMenu.Standort);
						if(!Constants.statustw)
							Constants.terminkalender_stw = true;
						} }); 		alertDialog.show();
			            
	        	}else{
	        		// Cleared only when the file exists, just before leaving for the next screen.
	        		Constants.Hrf_termin = "";
					if(Constants.terminkalender_stw){
						Constants.terminkalender_stw = false;
						startActivity(new Intent(KalenderStandortwahl.this, TerminKalender.class));
						finish();
					}
					
					if(Constants.statustw){
						Constants.statustw = false;
						startActivity(new Intent(KalenderStandortwahl.this, fahrzeugStatus.class));
						finish();
					}
					
	        	}	        	
	        }
	    }
	}
	
}
