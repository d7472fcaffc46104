/*
 * Shows a themed location picker with nine tappable buttons. A tap records the chosen location in
 * Constants and checks, on a background thread, whether a workshop-capacity XML file exists for it
 * on a server. onClick stores the button's label and numeric tag, builds the file URL from
 * Constants.Mandantnr and the tag, and starts GrabURL4. The task only reads the HTTP status code.
 * onPostExecute then either resets the choice, or continues to TerminKalender or fahrzeugStatus
 * depending on the shared flags terminkalender_stw and statustw, which also decide where back
 * leads.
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

public class KalenderStandortwahl_Kruell extends Activity implements View.OnClickListener {

	SQLiteDatabase userDB;
	
	Button standort1,standort2,standort3,standort4,standort5,standort6,standort7,standort8,standort9,standort10;
	int alterstandort;
	
	String servicelink;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.standortwahl_kruell);
        
        RelativeLayout content=(RelativeLayout)findViewById(R.id.container);
        // Each theme lookup parses HauptMenu.Farbwelt with Integer.valueOf, so it must hold a
        // decimal integer string or onCreate throws NumberFormatException.
        content.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        
        ImageView testIV2 = (ImageView)findViewById(R.id.imageView1);
    	testIV2.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
    	
        ImageView testIV4 = (ImageView)findViewById(R.id.imageView2);
        testIV4.setImageResource(R.drawable.logo_kruell2x);

        ((TextView)findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
    	 ((TextView)findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
    	 
    	 ((Button)findViewById(R.id.button2)).setVisibility(View.GONE);
    	 
    	standort1 = (Button)findViewById(R.id.standort1);
    	
    	standort2 = (Button)findViewById(R.id.standort2);

    	standort3 = (Button)findViewById(R.id.standort3);

    	standort4 = (Button)findViewById(R.id.standort4);

    	standort5 = (Button)findViewById(R.id.standort5);

    	standort6 = (Button)findViewById(R.id.standort6);

    	standort7 = (Button)findViewById(R.id.standort7);

    	standort8 = (Button)findViewById(R.id.standort8);
    	
    	standort9 = (Button)findViewById(R.id.standort9);

    	standort10 = (Button)findViewById(R.id.standort10);

    	standort1.setOnClickListener( this);
    	standort2.setOnClickListener( this);
    	standort3.setOnClickListener( this);
    	standort4.setOnClickListener( this);
    	standort5.setOnClickListener( this);
    	standort6.setOnClickListener( this);
    	standort7.setOnClickListener( this);
    	standort8.setOnClickListener( this);
    	standort9.setOnClickListener( this);
    	standort10.setOnClickListener( this);
    	
    	standort1.setText("Rostock");
    	standort2.setText("Hamburg Altona\nMusterstr. 1");
    	standort3.setText("Hamburg Altona\nMusterstr. 2");
    	standort4.setText("Hamburg Sasel");
    	standort5.setText("Hamburg\nBahrenfeld");
    	standort6.setText("Hamburg\nBergedorf");
    	standort7.setText("Darmstadt");
    	standort8.setText("Hamburg\nHarburg");
    	standort9.setText("Lüneburg");
    	standort10.setText("");
    	
    	// onClick parses each tag into Constants.Terminstandort and uses it in the file name, so
    	// every tag must be a decimal integer string.
    	standort1.setTag("95");
    	standort2.setTag("88");
    	standort3.setTag("89");
    	standort4.setTag("96");
    	standort5.setTag("90");
    	standort6.setTag("91");
    	standort7.setTag("92");
    	standort8.setTag("93");
    	standort9.setTag("94");
    	standort10.setTag("10");

    	// Two fixed lines give every button the same height, whether its label has one line or
    	// two.
    	standort1.setLines(2);
    	standort2.setLines(2);
    	standort3.setLines(2);
    	standort4.setLines(2);
    	standort5.setLines(2);
    	standort6.setLines(2);
    	standort7.setLines(2);
    	standort8.setLines(2);
    	standort9.setLines(2);
    	standort10.setLines(2);

    	standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort6.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort7.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort8.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort9.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	standort10.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

    	// Scales 20 by Constants.wert and rounds to the nearest int by adding 0.5 before
    	// truncating; for example, wert 1.5 gives 30.5, which becomes 30.
    	int padding_in_dp = (int) (20  * Constants.wert + 0.5f);
    	standort1.setPadding(padding_in_dp,0,0,0);
    	standort2.setPadding(padding_in_dp,0,0,0);
    	standort3.setPadding(padding_in_dp,0,0,0);
    	standort4.setPadding(padding_in_dp,0,0,0);
    	standort5.setPadding(padding_in_dp,0,0,0);
    	standort6.setPadding(padding_in_dp,0,0,0);
    	standort7.setPadding(padding_in_dp,0,0,0);
    	standort8.setPadding(padding_in_dp,0,0,0);
    	standort9.setPadding(padding_in_dp,0,0,0);
    	standort10.setPadding(padding_in_dp,0,0,0);
    	
    	// Hidden and so never clickable, which means its empty label and tag never reach onClick.
    	standort10.setVisibility(View.GONE);
    	 
		 if(Constants.firststart==1||Constants.terminkalender_stw||Constants.statustw||Constants.suche)
		 {
			 ((Button)findViewById(R.id.button2)).setVisibility(View.INVISIBLE);
		 }
		 else
		 {
			 ((Button)findViewById(R.id.button2)).setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
		 }
		 
		 ((Button)findViewById(R.id.button2)).setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	/**
	 * The root container is handed to AutohausActivity.unbindDrawables after the superclass has
	 * finished its teardown.
	 */
	protected void onDestroy() {
		   super.onDestroy();  
		   System.gc();
		   AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}
	
    public void onClick(View v) 
    {
    	// View.findViewById first matches the view's own id, so this returns the tapped button
    	// itself; its label is stored as shown, including any line break.
    	Constants.HrfKalenderTerminStandort = ((Button)v.findViewById(v.getId())).getText().toString();
    	
    	// For example, tag "95" gives Terminstandort 95 and st "95". A button without a tag would
    	// turn into the string "null" and throw here.
    	Constants.Terminstandort=Integer.valueOf(String.valueOf(v.getTag()));
    	String st=String.valueOf(Constants.Terminstandort);

    	
    	// Only the file suffix is remapped (60 to 39, 61 to 40); Constants.Terminstandort keeps
    	// the tag value.
    	if(st.contentEquals("60"))
    	{
    		st="39";
    	}
    	
    	if(st.contentEquals("61"))
    	{
    		st="40";
    	}
		// With tag 95 the request targets Mandantnr followed by "_95.xml" in the capacity folder.
		String link = "http://portal.dealer-app.example/Daten/Hrf/Werkstatt-Kapazitaeten/"+Constants.Mandantnr+"_"+st+".xml";
		grabURL4(link);

    }
	
	/**
	 * super.onBackPressed is not called, so with neither flag set, back does nothing. Each flag is
	 * cleared before navigating so the next screen starts without it.
	 */
	public void onBackPressed() 
	{
		if(Constants.terminkalender_stw)
		{
			Constants.terminkalender_stw=false;
			Intent intent = new Intent(this, TerminKalender.class);
	    	startActivity(intent); 
	    	finish();
		}
		
		if(Constants.statustw)
		{
			Constants.statustw=false;
			Intent intent = new Intent(this, fahrzeugStatus.class);
	    	startActivity(intent); 
	    	finish();
		}
	}
	
	 /**
	  * A new task is created per call because an AsyncTask instance can be executed only once.
	  */
	 public void grabURL4(String url) 
	 {
		 new GrabURL4().execute(url);
	 }

	 /**
	  * Checks that the file exists by its status code alone; the body is never read. Error and
	  * response are written on the background thread and read in onPostExecute on the UI thread.
	  */
	 private class GrabURL4 extends AsyncTask<String, Void, Void> 
	 {
	 	private String Error = null;
	 	private String response=null;
	 	URL myFileUrl =null;
		HttpURLConnection conn=null;

	 
		  @Override
          protected Void doInBackground(String... urls)
		  {
			   try 
			   {  
				     myFileUrl= new URL(urls[0]);
				     Log.d("Url", myFileUrl.toString());
				     conn=null;
					 conn= (HttpURLConnection)myFileUrl.openConnection();
					 conn.setDoInput(true);

					 conn.connect();
					 // Stored as text and compared with "200" later, so any other code, such as
					 // 404, counts as "no data for this location".
					 response=String.valueOf(conn.getResponseCode());

			    }
			    catch (ClientProtocolException e) 
			    { Error = String.valueOf(e); }
			    catch (IOException e)
			    { Error = String.valueOf(e); }
			    finally
			    {
			    	// Runs on both the success and the exception path, so the connection is
			    	// released either way.
			    	if (conn != null)
			    	{
			    		conn.disconnect();
			    	}
			    }
			    return null;
		  }
	 	     @Override
		     protected void onPostExecute(Void unused) 
	 	     {
	 	    	// After a failed request the location and its name are reset, nothing is shown and the screen stays open.
	 	    	if (Error != null) 
	 	    	{
	 	    		Constants.Terminstandort=Integer.valueOf(HauptMenu.Standort);
	 	    		Constants.HrfKalenderTerminStandort=null;
	
	 	    	}
	 	    	
	 	    	else 
	 	    	{
	 	    		// The request succeeded at the network level, but the server did not return
	 	    		// 200.
	 	    		if(!response.contentEquals("200"))
					{
						final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Kruell.this).create();
						alertDialog.setTitle("Standort wechseln");
						// Because the dialog can't be dismissed another way, OK is the only exit.
						// It reverts Terminstandort to HauptMenu.Standort and, unless statustw is
						// set, sets terminkalender_stw, so a later successful pick or back goes to
						// TerminKalender.
						alertDialog.setCancelable(false);
						alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() 
						    {
						        public void onClick(DialogInterface dialog, int which) 
						        {

						        	 alertDialog.dismiss();
						        	 Constants.Terminstandort=Integer.valueOf(HauptMenu.Standort);
						        	 Constants.HrfKalenderTerminStandort=null;
						        	 if(!Constants.statustw)
						        	 {
						        		 Constants.terminkalender_stw=true;
						        	 }
						        }
						    });
						alertDialog.show();
					}
	 	    		
	 	    		else
	 	    		{
			 	    	// On 200 the held appointment text is cleared. The flags then choose the
			 	    	// next screen; if neither is set, this screen stays open.
			 	    	Constants.Hrf_termin="";
	    				if(Constants.terminkalender_stw)
	    				{
	    					Constants.terminkalender_stw=false;
	    					
			    			Intent intent = new Intent(KalenderStandortwahl_Kruell.this, TerminKalender.class);
			    	    	startActivity(intent); 
			    	    	finish();
	    				}
	    				if(Constants.statustw)
	    				{
	    					Constants.statustw=false;
	    					
			    			Intent intent = new Intent(KalenderStandortwahl_Kruell.this, fahrzeugStatus.class);
			    	    	startActivity(intent); 
			    	    	finish();
	    				}
			        }
	 	    	}
	 	     }
	}

	
}
