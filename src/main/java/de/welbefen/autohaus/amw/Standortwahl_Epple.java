/*
 * Lets the user pick one of five locations, then either saves it as the home location or passes it
 * on to another screen, depending on shared flags in Constants. onCreate themes the screen from
 * HauptMenu.Farbwelt and sends all five buttons to onClick, which maps the pressed button to a
 * colour-scheme code and reads the location number from its tag. On first start or a normal
 * location change, the OK handler of a non-cancelable dialog writes location and scheme to
 * globale_variablen through erstelleDatenbank and opens the next screen. With terminkalender_stw,
 * statustw or suche set, the tag goes to Constants.Terminstandort and nothing is written.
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

public class Standortwahl_Epple extends Activity implements View.OnClickListener {

	/**
	 * Colour-scheme code set by the switch in onClick and later written to the database and to
	 * HauptMenu.Farbwelt; it stays null when suche is set, because the switch is then skipped.
	 */
	String Farbwelt;
	Button standort1,standort2,standort3,standort4,standort5;
	SQLiteDatabase userDB;
	/**
	 * Built inside the dialog callbacks just before erstelleDatenbank opens userDB.
	 */
	String sql;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.standortwahl_epple);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt must hold a decimal number, or Integer.valueOf throws and the screen
		// fails to open.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		TextView label = (TextView) findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		standort1 = (Button) findViewById(R.id.standortwahl_1);
		standort2 = (Button) findViewById(R.id.standortwahl_2);
		standort3 = (Button) findViewById(R.id.standortwahl_3);
		standort4 = (Button) findViewById(R.id.standortwahl_4);
		standort5 = (Button) findViewById(R.id.standortwahl_5);
		
		// All five buttons get the same selection background for the current scheme.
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
		
		// The current-location button is shown only after first start and outside the calendar,
		// status and search hand-off modes; otherwise it is hidden but keeps its space.
		if (Constants.firststart!=1 && Constants.terminkalender_stw == false && Constants.statustw==false && Constants.suche == false) {
			Button button1 = (Button) findViewById(R.id.button2);
			button1.setText("Aktueller Standort: "+Constants.getStandortName(HauptMenu.Standort));
		} else {
			Button button1 = (Button) findViewById(R.id.button2);
			button1.setVisibility(View.INVISIBLE);
		}
		
		// If both suche and statustw are set, the statustw text below wins because it is applied
		// last.
		if (Constants.suche == true)
		{
			TextView label2 = (TextView) findViewById(R.id.monthNumberLabel);
			label2.setText("W\u00e4hlen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
		}
		
		if (Constants.statustw == true)
		{
			TextView label2 = (TextView) findViewById(R.id.monthNumberLabel);
			label2.setText("Bitte w\u00e4hlen Sie hier einen Standort aus.");
		}
	}
	
	public void onClick(final View v) {		
		// Button to scheme mapping: 1 gives "1", 2 gives "10", 3 gives "2", 4 gives "11", 5 gives
		// "1".
		if(Constants.suche==false)
		{
			switch (v.getId()) {
			case R.id.standortwahl_2:
				Farbwelt = "10";
				break;
	
			case R.id.standortwahl_1:
				Farbwelt = "1";
				break;
	
			case R.id.standortwahl_3:
				Farbwelt = "2";
				break;
	
			case R.id.standortwahl_4:
				Farbwelt = "11";
				break;
	
			case R.id.standortwahl_5:
				Farbwelt = "1";
				break;
			}
		}
			
		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		Constants.startflurry(this);
		
		// Standort festlegen
		if(Constants.firststart==1){
			Constants.logflurry("MeinAutohausAuswaehlen");
		
			// Not cancelable, so only OK dismisses it, and the database write and navigation
			// happen only in that callback, which reads the tag of the captured view v.
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte geben Sie unter 'Einstellungen'\nIhre Benutzer- und Fahrzeug-\nStammdaten ein, damit Sie alle\nKontakt-Funktionen der App nutzen k\u00f6nnen.");
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			      public void onClick(final DialogInterface dialog, final int which) {
			    	  alertDialog.dismiss(); 
			    	  // Only the in-memory flag is cleared here; the stored row gets FirstStart=1.
			    	  Constants.firststart=0;
			    	  
					  //Merken Standort, Farbwelt in Datenbank
					  sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
					  // The update has no WHERE clause, so every row of globale_variablen changes.
					  // For example, button 2 with tag "4" yields "... Standort =4, Farbwelt=10,
					  // FirstStart=1". A non-numeric tag makes Integer.valueOf throw.
					  erstelleDatenbank();
					  // userDB is null when opening failed; the choice is then not stored, but
					  // navigation still goes ahead.
					  if (userDB != null) {
						  userDB.execSQL(sql);
						  userDB.close();
					  }
					  
					  Intent intent = new Intent(Standortwahl_Epple.this, HauptMenu.class);
					  startActivity(intent);
					  finish();
			      }
			   });
			alertDialog.show();
		}else{
			// Hand-off modes: the location is only passed on in Constants.Terminstandort and is
			// not stored as the home location.
			if(Constants.terminkalender_stw || Constants.statustw || Constants.suche)
			{
				Constants.Terminstandort=Integer.valueOf(String.valueOf(v.getTag()));
				// The three flags are checked one after another, not as alternatives. suche is not
				// reset here, unlike the other two flags.
				if(Constants.terminkalender_stw){
					Constants.terminkalender_stw=false;							
					startActivity(new Intent(this, TerminKalender.class));
					finish();
				}
				if(Constants.statustw){
					Constants.statustw=false;
					startActivity(new Intent(this, fahrzeugStatus.class));								
					finish();
				}
				if(Constants.suche){			
					startActivity(new Intent(this, AutoSuche.class));
					finish();
				}				
			} else {
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Standort gewechselt");
				alertDialog.setCancelable(false);
				// getStandortName receives the tag as a string, whereas the database update parses
				// it to an integer.
				alertDialog.setMessage("Der Neue Standort f\u00fcr 'Mein Autohaus' ist nun "+Constants.getStandortName(String.valueOf(v.getTag()))+".");
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				      public void onClick(final DialogInterface dialog, final int which) {
				    	  alertDialog.dismiss();
				    	  
				    	  Constants.logflurry("MeinAutohausFestlegen");
				    	  //Merken Standort, Farbwelt in Datenbank
			    		  sql = "Update globale_variablen set Standort ="+ Integer.valueOf(String.valueOf(v.getTag()))+", Farbwelt="+Farbwelt+", FirstStart=1";
			    		  erstelleDatenbank();
			    		  if (userDB != null) {
				    		  userDB.execSQL(sql);
				    		  userDB.close();
			    		  }
			      	    				    	  
				    	  // Stwahl_MA means the picker was opened from MeinAutohaus, so control
				    	  // goes back there and the flag is cleared.
				    	  if(Constants.Stwahl_MA == true)
				    	  {
				    		  HauptMenu.Standort=String.valueOf(v.getTag());
				    		  // One less than the tag, e.g. tag "4" gives 3.
				    		  HauptMenu.merkstandort = Integer.valueOf(String.valueOf(v.getTag()))-1;
				    		  HauptMenu.Farbwelt=Farbwelt;
				    		  Constants.Stwahl_MA=false;
				    		  // Called after HauptMenu.Standort is updated, with the same tag
				    		  // string.
				    		  HauptMenu.setEmails(String.valueOf(v.getTag()));
				    		  
				    		  // MeinAutohaus aufrufen
				    		  Intent intent = new Intent(Standortwahl_Epple.this, MeinAutohaus.class);
				    		  startActivity(intent);
				    		  finish();
				    	  }
				    	  else{
				    		  HauptMenu.Standort=String.valueOf(v.getTag());
				    		  HauptMenu.merkstandort = Integer.valueOf(String.valueOf(v.getTag()))-1;
				    		  HauptMenu.Farbwelt=Farbwelt;
				    		  Intent intent = new Intent(Standortwahl_Epple.this, HauptMenu.class);
				    		  startActivity(intent);
				    		  finish();
				    	  }
				      }
				   });
				alertDialog.show();
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Any exception from ending the analytics session is swallowed so that onStop always
		// completes.
		try{
			FlurryAgent.onEndSession(this);
		}catch(Exception e){} 
	}
	
	/**
	 * Opens the private "Daten" database into userDB. On failure it only logs, and userDB is null.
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
	 // unbindDrawables runs on the layout root after the garbage-collection hint.
	 System.gc();
	 AutohausActivity.unbindDrawables(findViewById(R.id.container));
	 }
	 
	 @Override
	 public void onBackPressed() {
		 // super.onBackPressed is never called, so during first start the back key does nothing
		 // and the user must pick a location.
		 if(Constants.firststart!=1){
			// Von Kalender zurück			
			if(Constants.terminkalender_stw){
				Constants.terminkalender_stw=false;
				startActivity(new Intent(this, TerminKalender.class));
				finish();			
			}
			else if(Constants.Stwahl_MA  || Constants.statustw || Constants.suche)
			{
				  // Each flag is checked on its own, so several set flags would start several
				  // activities.
				  if(Constants.Stwahl_MA==true){Constants.Stwahl_MA=false;	startActivity(new Intent(this, MeinAutohaus.class));	finish();}
				  if(Constants.statustw==true){Constants.statustw=false;	startActivity(new Intent(this, fahrzeugStatus.class));	finish();}
				  if(Constants.suche==true){Constants.suche=false;			startActivity(new Intent(this, Verkauf.class));			finish();	}
			}
			else{
				// With no mode flag set, back returns to Einstellungen.
				startActivity(new Intent(this, Einstellungen.class));
				finish();
			}
		 }
	 }
	 
	
}
