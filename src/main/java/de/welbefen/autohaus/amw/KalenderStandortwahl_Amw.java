/*
 * Lets the user pick one of five locations, each a button whose numeric tag and label are set in
 * onCreate. A tap stores the button label in Constants.HrfKalenderTerminStandort and the tag in
 * Constants.Terminstandort, then builds the capacity file address, with tag 67 sharing the file of
 * 35. GrabURL4 asks for that address on a worker thread and reads only the HTTP status. On 200 it
 * clears Constants.Hrf_termin and opens TerminKalender or fahrzeugStatus per the static flags
 * terminkalender_stw and statustw. Otherwise a dialog restores the previous location and clears
 * the stored label.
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

public class KalenderStandortwahl_Amw extends Activity implements View.OnClickListener {
	Button standort1,standort2,standort3,standort4,standort5;
	SQLiteDatabase userDB;
	String Farbwelt;
	String sql;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standortwahl_amw);

		int farbe = Integer.valueOf(HauptMenu.Farbwelt);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(farbe)); // Hintergrund
		((ImageView)findViewById(R.id.imageView1)).setImageResource(Constants.geticon(farbe, Constants.bereich));
		((TextView)findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(farbe));
		((TextView)findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
		
		((ImageView)findViewById(R.id.imageView2)).setImageResource(R.drawable.logo_amw2x);
		
		// Field names and layout ids are crossed for the first two: standort1 is the view with id
		// standort2 and standort2 the one with id standort1.
		standort1 = (Button) findViewById(R.id.standort2);
		standort2 = (Button) findViewById(R.id.standort1);
		standort3 = (Button) findViewById(R.id.standort9);
		standort4 = (Button) findViewById(R.id.standort10);
		standort5 = (Button) findViewById(R.id.standort12);
		
		// HauptMenu.Farbwelt is parsed once per button; it must be a decimal integer string.
		standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
				
		// Tags are set here rather than in the layout, and onClick parses them with
		// Integer.valueOf, so each must stay a decimal string.
		standort1.setTag("35");
		standort2.setTag("67");
		standort3.setTag("36");
		standort4.setTag("37");
		standort5.setTag("38");
		
		standort1.setText("Tübingen VW");
		standort2.setText("Tübingen Audi");
		standort3.setText("Tübingen Skoda");
		standort4.setText("Mössingen VW");
		standort5.setText("Ofterdingen VW");
	
		((Button)findViewById(R.id.button2)).setVisibility(View.GONE);	
	}

	@Override
	public void onClick(View v) {
		//Standort setzen
			Constants.HrfKalenderTerminStandort = ((Button)v.findViewById(v.getId())).getText().toString();
			// Set before the request finishes, so it already holds the new location while the
			// check runs; the failure dialog resets it.
			Constants.Terminstandort = Integer.valueOf(String.valueOf(v.getTag()));	
			String standort = String.valueOf(Constants.Terminstandort);
			
			// Standort 67 nutzt die Werkstatt-Kapazitäten von Standort 35
			if(standort.contentEquals("67"))
				standort="35";
						
		    // For tag 67 the name uses 35, e.g. Mandantnr 12 gives 12_35.xml, while Terminstandort
		    // keeps 67.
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
		// super.onBackPressed is never called, so back does nothing unless a flag is set;
		// terminkalender_stw is checked before statustw.
		if(Constants.terminkalender_stw){
			Constants.terminkalender_stw = false;
			startActivity(new Intent(KalenderStandortwahl_Amw.this, TerminKalender.class));
			finish();
		}
		
		if(Constants.statustw){
			Constants.statustw = false;
			startActivity(new Intent(KalenderStandortwahl_Amw.this, fahrzeugStatus.class));
			finish();
		}
		
		}

	public void grabURL4(String url) {
	    // A fresh task per call, since an AsyncTask can be executed only once; onPostExecute runs
	    // on the UI thread.
	    new GrabURL4().execute(url);
	}

	// Prüft über den HTTP-Statuscode, ob für den Standort eine Kapazitätsdatei vorliegt
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
	    /**
	     * Null only when getResponseCode returned, so onPostExecute may read response safely
	     * whenever this is null.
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
	          	// Only the status code is read; the body is never fetched.
	          	response = String.valueOf(conn.getResponseCode());
	          	conn.disconnect();
	          	
	        } catch (ClientProtocolException e) {
	            Error = String.valueOf(e);
	        } catch (IOException e) {
	            Error = String.valueOf(e);
	        } finally {
	            if (conn != null) {
	                conn.disconnect();
	            }
	        }         

	        return null;
	    }

	    @Override
	    protected void onPostExecute(Void unused) {
	        // After an IOException nothing is shown and the user remains on this screen and can
	        // tap again.
	        if (Error == null) {
	        	// Any code other than 200, such as 404 or 500, leads to the dialog.
	        	if(!response.contentEquals("200")){
	    			// Alert Dialog Box
					
					final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Amw.this).create();
					alertDialog.setTitle("Standort wechseln");
					// Only the OK button can close the dialog, so its reset always runs.
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						// Resets the location and its name to HauptMenu.Standort and, unless statustw is set,
						// sets terminkalender_stw, so a later back press leads to TerminKalender.
						Constants.Terminstandort = Integer.valueOf(HauptMenu.Standort);
						// Cleared so the label of a location without a file is not kept.
						Constants.HrfKalenderTerminStandort = null;
						if(!Constants.statustw)
							Constants.terminkalender_stw = true;
						} }); 		alertDialog.show();
			            
	        	}else{
	        		// Cleared only when the capacity file exists, before leaving this screen.
	        		Constants.Hrf_termin = "";
					// If both flags were set, terminkalender_stw is handled first.
					if(Constants.terminkalender_stw){
						Constants.terminkalender_stw = false;
						startActivity(new Intent(KalenderStandortwahl_Amw.this, TerminKalender.class));
						finish();
					}
					
					if(Constants.statustw){
						Constants.statustw = false;
						startActivity(new Intent(KalenderStandortwahl_Amw.this, fahrzeugStatus.class));
						finish();
					}
					
	        	}	        	
	        }
	    }
	}
	
}
