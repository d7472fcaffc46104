/*
 * Lets the user pick one of two locations on a layout shared with other screens, hiding the three
 * unused buttons and a linear layout. A tap stores the button label and its numeric tag in
 * Constants, builds the capacity file address and starts GrabURL4. The task requests that address
 * on a worker thread and reads only the HTTP status. Unlike the sibling screens, any exception
 * there produces a toast. On 200 it clears Constants.Hrf_termin and goes to TerminKalender or
 * fahrzeugStatus according to the static flags terminkalender_stw and statustw; any other code
 * opens a dialog that restores the previous location.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;

public class KalenderStandortwahl_Heusel extends Activity implements View.OnClickListener {
	Button standort1,standort2,standort3,standort4,standort5;
	SQLiteDatabase userDB;
	String Farbwelt;
	String sql;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout holds more buttons than the two used here; the other three are hidden just
		// below.
		setContentView(R.layout.standortwahl_reimers);

		int farbe = Integer.valueOf(HauptMenu.Farbwelt);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(farbe)); // Hintergrund
		((ImageView)findViewById(R.id.imageView1)).setImageResource(Constants.geticon(farbe, Constants.bereich));
		((TextView)findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(farbe));
		((TextView)findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
		
		((LinearLayout)findViewById(R.id.linearLayout1)).setVisibility(View.GONE);
		
		// Field names do not follow the ids: standort3 to standort5 are the views with ids
		// standort9, standort10 and standort11.
		standort1 = (Button) findViewById(R.id.standort1);
		standort2 = (Button) findViewById(R.id.standort2);
		standort3 = (Button) findViewById(R.id.standort9);
		standort4 = (Button) findViewById(R.id.standort10);
		standort5 = (Button) findViewById(R.id.standort11);
		
		// GONE rather than INVISIBLE, so the hidden buttons take no space in the layout.
		standort3.setVisibility(View.GONE);
		standort4.setVisibility(View.GONE);
		standort5.setVisibility(View.GONE);
		
		// HauptMenu.Farbwelt must be a decimal integer string; it selects the button background.
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
			
		// Tags are parsed with Integer.valueOf in onClick, so they must remain decimal strings.
		standort2.setTag("77");
		standort1.setTag("80");
		
		standort2.setText("Audi - Reutlingen");
		standort1.setText("VW - Metzingen");
	
		((Button)findViewById(R.id.button2)).setVisibility(View.GONE);	
	}

	@Override
	public void onClick(View v) {
		//Standort setzen	
			Constants.HrfKalenderTerminStandort = ((Button)v.findViewById(v.getId())).getText().toString();
			// Updated before the check, so it holds the new location during the request; the
			// failure dialog restores it.
			Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));	
			String standort = String.valueOf(Constants.Terminstandort);
			// The name joins client number, underscore, tag and ".xml", e.g. Mandantnr 12 and tag
			// 80 give 12_80.xml.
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
		// super.onBackPressed is not called, so back only leaves when a flag is set;
		// terminkalender_stw is checked first.
		if(Constants.terminkalender_stw){
			Constants.terminkalender_stw = false;
			startActivity(new Intent(KalenderStandortwahl_Heusel.this, TerminKalender.class));
			finish();
		}
		
		if(Constants.statustw){
			Constants.statustw = false;
			startActivity(new Intent(KalenderStandortwahl_Heusel.this, fahrzeugStatus.class));
			finish();
		}
		
		}

	public void grabURL4(String url) {
	    // A new task for every tap, since an AsyncTask instance runs once; onPostExecute runs on
	    // the UI thread.
	    new GrabURL4().execute(url);
	}

	// Prüft über den HTTP-Statuscode, ob für den Standort eine Kapazitätsdatei vorliegt
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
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
	          	response = String.valueOf(conn.getResponseCode());
	          	conn.disconnect();
	          	
	        } catch (Exception e) {
	            Error = String.valueOf(e);
	            if (conn != null) {
	            	conn.disconnect();
	            }
  
	        }         

	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void unused) {
	        // A failed request shows a toast and leaves the user on this screen to try again.
	        if (Error != null) {
	        	Toast.makeText(KalenderStandortwahl_Heusel.this, "Der Server ist zur Zeit nicht erreichbar. Bitte versuchen Sie es später noch einmal.", Toast.LENGTH_LONG).show();
	        	return;
	        }
	        if (Error == null) {
	        	// Reached only when getResponseCode returned, so response is set; any code but 200
	        	// opens the dialog.
	        	if(!response.contentEquals("200")){
	    			// Alert Dialog Box
					
					final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Heusel.this).create();
					alertDialog.setTitle("Standort wechseln");
					// Only OK closes the dialog, so the reset in its listener always runs.
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						// Resets the location and its name to HauptMenu.Standort and, unless statustw is set,
						// sets terminkalender_stw, so a later back press leads to TerminKalender.
						Constants.Terminstandort = Integer.valueOf(HauptMenu.Standort);
						// Cleared so the label of a location without a file is not carried on.
						Constants.HrfKalenderTerminStandort = null;
						if(!Constants.statustw)
							Constants.terminkalender_stw = true;
						} }); 		alertDialog.show();
			            
	        	}else{
	        		// Cleared only once the capacity file exists, before switching screens.
	        		Constants.Hrf_termin = "";
					if(Constants.terminkalender_stw){
						Constants.terminkalender_stw = false;
						startActivity(new Intent(KalenderStandortwahl_Heusel.this, TerminKalender.class));
						finish();
					}
					
					if(Constants.statustw){
						Constants.statustw = false;
						startActivity(new Intent(KalenderStandortwahl_Heusel.this, fahrzeugStatus.class));
						finish();
					}
					
	        	}	        	
	        }
	    }
	}
	
}
