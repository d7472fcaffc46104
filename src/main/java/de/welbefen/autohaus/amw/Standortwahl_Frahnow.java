/*
 * Lets the user pick one of two locations, whose numbers are stored in the button tags set in
 * onCreate, and saves the pick while keeping the current colour scheme. onClick writes the tag and
 * HauptMenu.Farbwelt to globale_variablen at once, before any dialog, then shows a non-cancelable
 * dialog whose OK handler opens HauptMenu, or MeinAutohaus when Constants.Stwahl_MA is set. Only
 * the Stwahl_MA path also copies the new values into HauptMenu. Constants.firststart chooses the
 * dialog text and whether back navigation does anything.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Standortwahl_Frahnow extends Activity implements View.OnClickListener {

	Button standort1,standort2;
	/**
	 * Set in onClick and read later by the dialog callback.
	 */
	String Standort,Farbwelt,sql;
	SQLiteDatabase userDB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.standortwahl_frahnow);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		TextView label = (TextView) findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView logo = (ImageView) findViewById(R.id.imageView2);
		logo.setImageResource(Constants.App_LogoHauptmenue);
		
		standort1 = (Button) findViewById(R.id.standort1);
		standort2 = (Button) findViewById(R.id.standort2);
		
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
			
		// Tags are the location numbers parsed by Integer.valueOf in onClick; a non-numeric tag
		// would make it throw.
		standort1.setTag("15");
		standort2.setTag("14");
			
		standort1.setText("Cottbus");
		standort2.setText("Peitz");
		
		// The key is set here; the session is started in onClick.
		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		
		if(Constants.firststart==1){
			Button button1 = (Button) findViewById(R.id.button2);
			button1.setVisibility(View.INVISIBLE);
		}else{
			Button button1 = (Button) findViewById(R.id.button2);
			button1.setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
		}
	}
	
	public void onClick(View v) {		
		// The scheme is copied unchanged, so picking a location here never changes colours.
		Farbwelt=HauptMenu.Farbwelt;
		Standort=String.valueOf(v.getTag());
		
		// No WHERE clause, so every row changes. Tapping "Cottbus" with scheme "2" yields "...
		// Standort =15, Farbwelt=2, FirstStart=1".
		sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
		erstelleDatenbank();
	    // If erstelleDatenbank failed, userDB is null and the write is skipped, but the dialog
	    // still follows.
	    if (userDB != null) {
		    userDB.execSQL(sql);
		    userDB.close();
	    }
		
		Constants.startflurry(this);
		// Standort festlegen
		if(Constants.firststart==1){
			Constants.logflurry("MeinAutohausAuswaehlen");
		
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen können.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			      public void onClick(final DialogInterface dialog, final int which) {
			    	  alertDialog.dismiss();
			    	  
			    	  Intent intent = new Intent(Standortwahl_Frahnow.this, HauptMenu.class);
			    	  startActivity(intent);
			    	  finish();
			      }
			   });
			alertDialog.show();
		} else{
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun "+Constants.getStandortName(String.valueOf(v.getTag()))+".");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			      public void onClick(final DialogInterface dialog, final int which) {
			    	  alertDialog.dismiss();
			    	  
			    	  Constants.logflurry("MeinAutohausFestlegen");
			    	  
			    	  // Without Stwahl_MA, HauptMenu opens with its static Standort and Farbwelt
			    	  // unchanged.
			    	  if(Constants.Stwahl_MA==true)
			    	  {
			    		  HauptMenu.Standort=Standort;
			    		  HauptMenu.Farbwelt=Farbwelt;
						  Constants.Stwahl_MA=false;
			    		  // MeinAutohaus aufrufen
			    		  Intent intent = new Intent(Standortwahl_Frahnow.this, MeinAutohaus.class);
			    		  startActivity(intent);
			    		  finish();
			    	  }else{
			    		  Intent intent = new Intent(Standortwahl_Frahnow.this, HauptMenu.class);
			    		  startActivity(intent);
			    		  finish();
			    	  }
			      }
			   });
			alertDialog.show();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Not wrapped in try, so an exception here propagates out of onStop.
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Opens the private "Daten" database into userDB; on failure it logs the message and leaves
	 * userDB null, which onClick checks.
	 */
	void erstelleDatenbank(){
	 try {
	 	userDB = openOrCreateDatabase("Daten", Context.MODE_PRIVATE, null);
	 } catch (Exception e) {
	 	userDB = null;
	 	Log.d("Datenbank", String.valueOf(e.getMessage()));
	 }
	}
	
	 @Override
	 protected void onDestroy() {
	 super.onDestroy();
	 System.gc();
	 AutohausActivity.unbindDrawables(findViewById(R.id.container));
	 }
	 
	 public void onBackPressed() {
		 // Without a super call, the back key does nothing during first start.
		 if(Constants.firststart!=1){
			if( Constants.Stwahl_MA==true)
			{
				 Constants.Stwahl_MA=false;
				 startActivity(new Intent(this, MeinAutohaus.class));
				 finish();
			}else{
				startActivity(new Intent(this, Einstellungen.class));
				finish();
			}
		 }
	 }
}
