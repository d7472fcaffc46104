/*
 * Shows a themed location picker with three active buttons. A tap stores the chosen location in
 * Constants and checks, on a background thread, whether a workshop-capacity XML file exists for
 * it. onClick records the label and numeric tag, builds the URL from Constants.Mandantnr and the
 * tag, and runs GrabURL4, which reads only the HTTP status code. On a 200 the screen continues to
 * TerminKalender or fahrzeugStatus according to the shared flags terminkalender_stw and statustw;
 * any other code shows a dialog that reverts the choice.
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

public class KalenderStandortwahl_Reimers extends Activity implements View.OnClickListener {

	SQLiteDatabase userDB;
	Button standort1,standort2,standort3,standort4,standort5;
	String Farbwelt,sql;

	@Override 
	 protected void onCreate(Bundle savedInstanceState) 
	 { 
		 	super.onCreate(savedInstanceState);
		    
		 	setContentView(R.layout.standortwahl_reimers);
			 
		    int farbe=Integer.valueOf(HauptMenu.Farbwelt);
			RelativeLayout content=(RelativeLayout)findViewById(R.id.container);
			
            content.setBackgroundResource(Constants.getbackground(farbe));
            ImageView testIV2 = (ImageView)findViewById(R.id.imageView1);
            testIV2.setImageResource(Constants.geticon(farbe,Constants.bereich));

            ((TextView)findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(farbe));
        	((TextView)findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier einen Standort aus.");
        	
        	standort1 = (Button)findViewById(R.id.standort1);
        	standort2 = (Button)findViewById(R.id.standort2);
        	// The field names do not match the layout ids: standort3 is bound to id standort9, and
        	// standort4 and standort5 to ids standort10 and standort11.
        	standort3 = (Button)findViewById(R.id.standort9);
        	standort4 = (Button)findViewById(R.id.standort10);
        	standort5 = (Button)findViewById(R.id.standort11);
        	// These two buttons are hidden and get no tag or listener, so only standort1 to
        	// standort3 can trigger onClick.
        	standort4.setVisibility(View.GONE);
        	standort5.setVisibility(View.GONE);
        	        	
            standort1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
            standort2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
            standort3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

            standort1.setOnClickListener( this);
        	standort2.setOnClickListener( this);
        	standort3.setOnClickListener( this);
        	
	    	// onClick parses these tags into Constants.Terminstandort and the file suffix, so each
	    	// must be a decimal integer string.
	    	standort1.setTag("40");
	    	standort2.setTag("39");
	    	standort3.setTag("41");

            standort2.setText("VW / Audi Rellingen");
            standort1.setText("VW / Skoda Pinneberg");
            standort3.setText("Skoda Schenefeld");
            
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
	  // findViewById on the view itself returns that view, so this is the tapped button's label.
	  Constants.HrfKalenderTerminStandort = ((Button)v.findViewById(v.getId())).getText().toString();
	    
	  // For example, tag "40" gives Terminstandort 40 and st "40". Because that is neither 60 nor
	  // 61, the suffix stays "40".
	  Constants.Terminstandort=Integer.valueOf(String.valueOf(v.getTag()));
	  
	  String st=String.valueOf(Constants.Terminstandort);
    	
    	// Only the URL suffix is remapped; Terminstandort keeps the tag value.
    	if(st.contentEquals("60"))
    	{
    		st="39";
    	}
    	
    	if(st.contentEquals("61"))
    	{
    		st="40";
    	}
		String link = "http://portal.dealer-app.example/Daten/Hrf/Werkstatt-Kapazitaeten/"+Constants.Mandantnr+"_"+st+".xml";
		grabURL4(link);
  }
  
	/**
	 * Without either flag, back does nothing because super.onBackPressed is not called. Each flag
	 * is cleared before its screen starts.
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
	  * Each call builds a fresh task, since an AsyncTask instance runs only once.
	  */
	 public void grabURL4(String url) 
	 {
		 new GrabURL4().execute(url);
	 }

	 /**
	  * Only the status code is fetched. Error marks a network failure and response holds the code
	  * as text for onPostExecute.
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
					 // Stored as text and compared with "200", so any other code counts as missing
					 // data.
					 response=String.valueOf(conn.getResponseCode());
					 conn.disconnect();

			    }
			    catch (ClientProtocolException e) 
			    { Error = String.valueOf(e); }
			    catch (IOException e)
			    { Error = String.valueOf(e); }
			    finally
			    { if (conn != null) conn.disconnect(); }
			    return null;
		  }
	 	     @Override
		     protected void onPostExecute(Void unused) 
	 	     {
	 	    	// On a network error nothing happens. Terminstandort and HrfKalenderTerminStandort
	 	    	// keep the tapped location, and the screen stays open without a message.
	 	    	if (Error != null) 
	 	    	{
	
	 	    	}
	 	    	
	 	    	else 
	 	    	{
	 	    		if(!response.contentEquals("200"))
					{
						final AlertDialog alertDialog = new AlertDialog.Builder(KalenderStandortwahl_Reimers.this).create();
						alertDialog.setTitle("Standort wechseln");
						// The dialog is not cancelable, so OK always resets Terminstandort and,
						// unless statustw is set, sets terminkalender_stw. After that, back returns
						// to the screen that opened this one.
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
			 	    	// On 200 the held appointment text is cleared. The flags then pick the
			 	    	// next screen; with neither set, this screen remains.
			 	    	Constants.Hrf_termin="";
	    				if(Constants.terminkalender_stw)
	    				{
	    					Constants.terminkalender_stw=false;
	    					
			    			Intent intent = new Intent(KalenderStandortwahl_Reimers.this, TerminKalender.class);
			    	    	startActivity(intent); 
			    	    	finish();
	    				}
	    				if(Constants.statustw)
	    				{
	    					Constants.statustw=false;
	    					
			    			Intent intent = new Intent(KalenderStandortwahl_Reimers.this, fahrzeugStatus.class);
			    	    	startActivity(intent); 
			    	    	finish();
	    				}
			        }
	 	    	}
	 	     }
	}
}
