/*
 * Shows a themed picker with two location buttons. A tap stores the label and numeric tag in
 * Constants and checks, on a background thread, whether the server has a workshop-capacity XML
 * file for that location. GrabURL4 reads only the HTTP status code. onPostExecute then shows a
 * dialog that reverts the choice on a non-200 reply, or on 200 continues to TerminKalender or
 * fahrzeugStatus according to the shared flags terminkalender_stw and statustw, which also govern
 * back.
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

public class KalenderStandortwahl_Rinderknecht extends Activity implements View.OnClickListener {

	SQLiteDatabase userDB;
	Button standort1,standort2;
	String Farbwelt,sql;

	@Override 
	 protected void onCreate(Bundle savedInstanceState) 
	 { 
		 	super.onCreate(savedInstanceState);
		    
		 	setContentView(R.layout.standortwahl_rinderknecht);
			 
		    // Integer.valueOf needs HauptMenu.Farbwelt to be a decimal integer string, or onCreate
		    // throws.
		    int farbe=Integer.valueOf(HauptMenu.Farbwelt);
			RelativeLayout content=(RelativeLayout)findViewById(R.id.container);
			
            content.setBackgroundResource(Constants.getbackground(farbe));
            ImageView testIV2 = (ImageView)findViewById(R.id.imageView1);
            testIV2.setImageResource(Constants.geticon(farbe,Constants.bereich));

            ((TextView)findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(farbe));
        	((TextView)findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
        	
        	standort1 = (Button)findViewById(R.id.standort1);
        	standort2 = (Button)findViewById(R.id.standort2);
      	        	        	
            standort1.setOnClickListener( this);
        	standort2.setOnClickListener( this);
        	
            standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
            standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
                                   
	    	// onClick turns these tags into Constants.Terminstandort and the file suffix, so they
	    	// must stay numeric.
	    	standort1.setTag("70");
	    	standort2.setTag("69");

            standort1.setText("Jettingen");
            standort2.setText("Herrenberg");
            
            ((Button)findViewById(R.id.button2)).setVisibility(View.GONE);
     }
	
	@Override
    protected void onStop()
	{
   	 super.onStop();  
    }
	
	protected void onDestroy() {
		   super.onDestroy();  
		   System.gc();
		   AutohausActivity.unbindDrawables(findViewById(R.id.container));
	}
	
  public void onClick(View v) 
  {
	  // The tapped button's own label is stored, because findViewById on a view matches that
	  // view's id first.
	  Constants.HrfKalenderTerminStandort = ((Button)v.findViewById(v.getId())).getText().toString();
	    
	  // For example, tag "70" gives Terminstandort 70; neither shown tag is 60 or 61, so the
	  // suffix remains the tag.
	  Constants.Terminstandort=Integer.valueOf(String.valueOf(v.getTag()));
	  
	  String st=String.valueOf(Constants.Terminstandort);
    	
    	if(st.contentEquals("60"))
    	{
    		st="39";
    	}
    	
    	if(st.contentEquals("61"))
    	{
    		st="40";
    	}
		// With tag 69 the request targets Mandantnr followed by "_69.xml" in the capacity folder.
		String link = "http://portal.dealer-app.example/Daten/Hrf/Werkstatt-Kapazitaeten/"+Constants.Mandantnr+"_"+st+".xml";
		grabURL4(link);
  }
  
	/**
	 * super.onBackPressed is not called, so back only leaves when one of the flags is set, and
	 * that flag is cleared first.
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
	  * A fresh task per call, because an AsyncTask instance can run only once.
	  */
	 public void grabURL4(String url) 
	 {
		 new GrabURL4().execute(url);
	 }

	 /**
	  * Existence is judged only by the status code; the file body is never downloaded.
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
					 response=String.valueOf(conn.getResponseCode());
					 conn.disconnect();

			    }
			    catch (ClientProtocolException e) 
			    { Error = e.toString(); }
			    catch (IOException e)
			    { Error = e.toString(); }
			    finally
			    { if (conn != null) conn.disconnect(); }
			    return null;
		  }
	 	     @Override
		     protected void onPostExecute(Void unused) 
	 	     {
	 	    	// A network error leaves the tapped location in Constants and shows nothing, so
	 	    	// the screen stays open.
	 	    	if (Error != null) 
	 	    	{
	
	 	    	}
	 	    	
	 	    	else 
	 	    	{
	 	    		if(!response.contentEquals("200"))
					{
						final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Rinderknecht.this).create();
						alertDialog.setTitle("Standort wechseln");
						// The dialog can't be dismissed without OK. OK reverts Terminstandort to
						// HauptMenu.Standort and, unless statustw is set, sets terminkalender_stw,
						// so back then leads to TerminKalender.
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
			 	    	// On 200 the held appointment text is cleared before the flags choose the
			 	    	// next screen.
			 	    	Constants.Hrf_termin="";
	    				if(Constants.terminkalender_stw)
	    				{
	    					Constants.terminkalender_stw=false;
	    					
			    			Intent intent = new Intent(KalenderStandortwahl_Rinderknecht.this, TerminKalender.class);
			    	    	startActivity(intent); 
			    	    	finish();
	    				}
	    				if(Constants.statustw)
	    				{
	    					Constants.statustw=false;
	    					
			    			Intent intent = new Intent(KalenderStandortwahl_Rinderknecht.this, fahrzeugStatus.class);
			    	    	startActivity(intent); 
			    	    	finish();
	    				}
			        }
	 	    	}
	 	     }
	}
}
