/*
 * An Android screen where the user fills in a service-appointment request: vehicle, mileage,
 * desired date, pickup time, whether to wait or get a replacement vehicle, how to be contacted,
 * special wishes and service work. It then builds an HTML mail and hands it to a mail app through
 * a chooser. The form survives trips to its sub-screens through static fields on Constants: each
 * navigation handler calls saveData() and then finish(), and onCreate calls loadData() and then
 * applies and clears whatever result a sub-screen left in Constants. Which rows are shown and
 * which checks submit() makes depend on Constants.Mandant. For Hrf_client setups, picking a date
 * first checks over HTTP that a capacity file exists for the location.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every handler that leaves this screen also finishes it, so each return creates a new instance
 * whose widgets must be refilled from Constants in onCreate.
 */
public class ServiceTermin extends Activity{

	/**
	 * userDB, sql and c are reused by submit() for two queries in a row; erstelleDatenbank()
	 * reopens userDB before each query, and the cursor and database are closed after each read.
	 */
	SQLiteDatabase userDB;
	String sql;
	Cursor c;
	
	/**
	 * Going by the mail text and the click handlers, box1 means waiting for the car, box2 a
	 * replacement vehicle, box3 contact by phone and box4 contact by e-mail.
	 */
	CheckBox box1;
	CheckBox box2;
	CheckBox box3;
	CheckBox box4;
	TextView submit;
	Button service;
	Button setcar;
	TextView setabholung;
	Button ersatzmobilitaet_button;
	LinearLayout text;
	
	EditText Km;
	TextView wunsch;
	TextView termin;
	TextView standort;
	TextView fahrzeug;
	TextView minuten;
	TextView stunde;
	TextView abholung;
	TextView ersatzmobilitaet_text;
	
	SharedPreferences daten;

	final String karte1 = "Kundenkarte1";
	final String karte2 = "Kundenkarte2";
	final String karte3 = "Kundenkarte3";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The layout must be inflated before any findViewById call below, or those lookups return
	    // null.
	    setContentView(R.layout.servicetermin);

	    // Layout laden
	  	submit = (Button)findViewById(R.id.radwechsel);    		
	  	// Starts the analytics session that onStop ends with FlurryAgent.onEndSession, and logs
	  	// that this screen was opened.
	  	Constants.startflurry(ServiceTermin.this);
	  	Constants.logflurry("ServiceTermin");
	  	
	    service = (Button)findViewById(R.id.infotainment6);
	
	    // Textfelder laden
	    Km 		 		= (EditText) findViewById(R.id.EditText06);   
	    box1 	 		= (CheckBox) findViewById(R.id.datum1);
	    box2 	 		= (CheckBox) findViewById(R.id.datum2);
	    box3 	 		= (CheckBox) findViewById(R.id.CheckBox07);
	    box4 	 		= (CheckBox) findViewById(R.id.CheckBox03);
	    termin			= (TextView) findViewById(R.id.textView3);
	    abholung		= (TextView) findViewById(R.id.status);
	    fahrzeug 		= (TextView) findViewById(R.id.textView4);
	    wunsch  		= (TextView) findViewById(R.id.textView5);
	   
	    
	    // Button laden
	    setcar          = (Button) findViewById(R.id.button1);
	    setabholung     = (Button)findViewById(R.id.standort10);
	    text			= (LinearLayout)findViewById(R.id.text);
	    standort		= (TextView)findViewById(R.id.textView6);
	    

	    // Ersatzmobilität
	    ersatzmobilitaet_button = (Button) findViewById(R.id.ersatzmobilitaet_button);
	    ersatzmobilitaet_text 	= (TextView) findViewById(R.id.ersatzmobilitaet_textview);	    
	    
	    // Without an Hrf client the location label is hidden and the row height is set to 60
	    // scaled by Constants.wert, rounded to the nearest int; for example, wert 1.5 gives 90.5,
	    // which truncates to 90.
	    if (Constants.Hrf_client == false) {
	    	standort.setVisibility(View.GONE);
	    	
	    	RelativeLayout rowln=(RelativeLayout)findViewById(R.id.relativelayout);
	    	 
	    	ViewGroup.LayoutParams params = rowln.getLayoutParams();
	    	 params.height=(int) (60*Constants.wert+0.5f);
	    }
	    
	    // The label prefers a location chosen in the calendar flow (HrfKalenderTerminStandort) and
	    // otherwise uses the name looked up for Constants.Terminstandort; submit() strips the
	    // "Gewünschter Standort: " prefix again to get the bare name for the mail.
	    if (Constants.Mandantnr=="121000") {
		    if(Constants.HrfKalenderTerminStandort!=null) standort.setText(String.format("Gewünschter Standort: %s",Constants.HrfKalenderTerminStandort));
		    else standort.setText(String.format("Gewünschter Standort: %s",Constants.getStandortName(String.valueOf( Constants.Terminstandort))));		    
	    } else standort.setText(String.format("Gewünschter Standort: %s",Constants.getStandortName(String.valueOf( Constants.Terminstandort))));
	    
	    // This overwrites the first three labels of the shared static inspektion array, so the
	    // changed names persist for the rest of the process and are the ones listed in the mail.
	    if (Constants.Mandant == 14) {
			Constants.inspektion[0] = "Hersteller-Service";
			Constants.inspektion[1] = "§57a Vorab-Check";
			Constants.inspektion[2] = "§57a durchführen";	    	
	    }
	    
	    RelativeLayout container 	= (RelativeLayout) findViewById(R.id.container);
    	// The colour scheme index HauptMenu.Farbwelt is parsed from a string and picks the
    	// drawables for the background, the submit control, the checkboxes, the icon and the link
    	// colour.
    	container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    	submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

	    // Checkbox Farben
	    box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    box3.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    box4.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));    
	    
	    // Icon wählen
	    ImageView icon 		= (ImageView) findViewById(R.id.imageView1);
	    icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich ));
	    
	    TextView link 	   	   = (TextView) findViewById(R.id.monthNumberLabel);
   	    link.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
   	 
		// Ersatzmobilität
		RelativeLayout ersatzmobilitaet = (RelativeLayout) findViewById(R.id.ersatzmobilitaet);
		// The replacement-mobility row starts hidden and is shown only for Mandant 23, 24 and 25,
		// which also lose the special-event area.
		ersatzmobilitaet.setVisibility(View.GONE);
   	    
   	    if ( (Constants.Mandant == 23) || (Constants.Mandant == 24) || (Constants.Mandant == 25) )
   	    {
   	    	// Ausblenden
   	    	RelativeLayout sonderEventlayout = (RelativeLayout) findViewById(R.id.flaeche03);
   	    	sonderEventlayout.setVisibility(View.GONE);
   	    	
   	    	ersatzmobilitaet.setVisibility(View.VISIBLE);
   	    	
   	    	Button termin_button = (Button) findViewById(R.id.ersatzmobilitaet_button_neu);
   	    	termin_button.setText("Ersatzmobilität festlegen");
   	    	termin_button.setOnClickListener(new View.OnClickListener() {
		
   	    		// As in every handler that leaves this screen, saveData() has to run before
   	    		// finish(), because the next instance restores the form only from Constants.
   	    		public void onClick(View v) {
   	    			// Daten speichern
   	    			saveData();
   	    	    
   	    			startActivity(new Intent(ServiceTermin.this, Ersatzmobilitaet.class));
   	    			finish();
				}
   	    	});
   	    }
   	    
		  	// Textfeld: Besondere Wünsche
		  	text.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	
	            	// Only a non-empty wish is copied into GText, so an empty field never erases
	            	// text that is already stored there.
	            	if (wunsch.getText().toString().length() >= 1) {
		   	    		 Constants.GText = wunsch.getText().toString();
		   	    	}
	            	                 
		        // Daten speichern
		        saveData();
		    
		        Constants.GTextid = 1;
		        startActivity(new Intent(ServiceTermin.this, WriteText.class));
		        finish();
	               
	            }
	          });	    

	  	// Checkbox: auf Fahrzeug warten
	  	 box1.setOnClickListener(new View.OnClickListener() {
				// An Android CheckBox has already toggled itself when onClick runs, so the
				// setChecked calls restate the new state. The real effect is that checking box1
				// clears the pickup time and unchecks box2, because waiting, a pickup time and a
				// replacement vehicle exclude each other.
				public void onClick(View v) {
					
					if (box1.isChecked() == false)
					{
						 box1.setChecked(false);  
					}
					else
					{
						 box1.setChecked(true);     	
						 abholung.setText("");
						 box2.setChecked(false); 
					}	               
				}
			});   
	  	 
	  	// Checkbox: Ersatzfahrzeug
	  	 box2.setOnClickListener(new View.OnClickListener() {
				// Checking box2 unchecks box1; unchecking box2 changes nothing else, and any
				// pickup time is kept.
				public void onClick(View v) {
					
					if (box2.isChecked() == false)
					{
						box2.setChecked(false);  
				
					}
					else
					{
						box1.setChecked(false);
						box2.setChecked(true);  	
					}	               
				}
			});    

	  	  // Button Funktion: Fahrzeug auswählen
	  	 setcar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
   	    		
   	    		// Daten speichern
   	    		saveData();
   	    		
   	    		// The chosen vehicle comes back through Constants.selcar, which onCreate copies
   	    		// into the vehicle field and then clears.
   	    		Constants.selcarid = 1;
   		    	startActivity(new Intent(ServiceTermin.this, FahrzeugFestlegen.class));
   		    	finish();
			}
			}); 

		  // Button Funktion: Service auswählen
		  service.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
   	    		
   	    		// Daten speichern
   	    		saveData();
   	    		
   	    		startActivity(new Intent(ServiceTermin.this, Servicewahl.class));
   		    	finish();
			}
			});	

    	setabholung.setOnClickListener(new View.OnClickListener() {

			// Mode 2 marks the next time-picker result as a pickup time. onCreate sends a mode 2
			// result to the pickup field and a mode 1 result to the date field.
			public void onClick(View v) {
   	    		
   	    		// Daten speichern
   	    		Constants.wunschtermin = "";
   	    		Constants.wunschterminid = 1;
   	    		Constants.wunschterminmodus = 2;
   	    		saveData();
    	    	
            	startActivity(new Intent(ServiceTermin.this, TimePicker.class));
            	finish();
			}
			});	  
    	
    	// Ersatzmobilität
    	ersatzmobilitaet_button.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View v) {
       	    	// Daten speichern
    			saveData();
    			startActivity(new Intent(ServiceTermin.this, Ersatzmobilitaet.class));
       	    	finish();
    		}
    		});	  
    	
		  // ssaved is 1 only after saveData(); cleardata() and loadData() reset it to 0. Restoring
		  // has to happen before the result blocks below so that a fresh result from a sub-screen
		  // overwrites the older saved value.
		  if (Constants.ssaved !=0) loadData();
		  
		  // Each result block shows the value, clears its source in Constants so it is not applied
		  // again on the next creation, and saves so that sTermin, sAbholTermin or sFahrzeug holds
		  // the new value.
		  if (Constants.Hrf_termin != "") {
			  	 termin.setText(Constants.Hrf_termin);
			  	 Constants.Hrf_termin = "";
			  	 saveData();
		  }

		  if (Constants.wunschtermin != "" && Constants.wunschterminmodus == 1) {
			  	 termin.setText(Constants.wunschtermin);
			  	 Constants.wunschtermin = "";
			  	 Constants.wunschterminid = 0;
			  	 Constants.wunschterminmodus = 0;
			  	 saveData();
		  }

		  // A pickup time also unchecks box1, which keeps pickup and waiting mutually exclusive,
		  // as the box1 handler does.
		  if (Constants.wunschtermin != "" && Constants.wunschterminmodus == 2) {
			  	 abholung.setText(Constants.wunschtermin);
			  	 box1.setChecked(false);
			  	 Constants.wunschtermin = "";
			  	 Constants.wunschterminid = 0;
			  	 Constants.wunschterminmodus = 0;
			  	 saveData();
		  }
		  
		  
		  if (Constants.selcar != "") {
		   	 fahrzeug.setText(Constants.selcar);
		     Constants.selcar = "";
		     Constants.selcarid = 0;
		     saveData();
		  }
		  
		  	// Ersatzmobilität übernehmen
			if (Constants.sel_ersatzmobilitaet) {
				ersatzmobilitaet_text.setText("Ersatzmobilität: " + Constants.ersatzmobilitaet);
				if ( (Constants.Mandant == 23) || (Constants.Mandant == 24) || (Constants.Mandant == 25) )
				{
					TextView ergebnis = (TextView) findViewById(R.id.ersatzmobilitaet_ergebnis);
					ergebnis.setText("Ersatzmobilität: " + Constants.ersatzmobilitaet);
				} 
				Constants.ersatzmobilitaet = "";
				Constants.sel_ersatzmobilitaet = false;
				saveData();
			}		  

		  	// Mandant 22 hides the special-event area and several rows. Every other Mandant hides
		  	// relativeLayout14 and shows RelativeLayout03.
		  	if (Constants.Mandant == 22)
		  	{
			   	RelativeLayout sonderEventlayout = (RelativeLayout) findViewById(R.id.flaeche03);
		    	sonderEventlayout.setVisibility(View.GONE);
		    	
			   	RelativeLayout betrifft3 = (RelativeLayout) findViewById(R.id.RelativeLayout03);
			   	betrifft3.setVisibility(View.GONE);
			   	
			   	RelativeLayout betrifft2 = (RelativeLayout) findViewById(R.id.RelativeLayout02);
			   	betrifft2.setVisibility(View.GONE);
			   	
			   	RelativeLayout ausblenden2 = (RelativeLayout) findViewById(R.id.monthYearBox);
			   	ausblenden2.setVisibility(View.GONE);
		  	}
		  	else
		  	{
			   	RelativeLayout ausblenden = (RelativeLayout) findViewById(R.id.relativeLayout14);
			   	ausblenden.setVisibility(View.GONE);
			   	RelativeLayout betrifft3 = (RelativeLayout) findViewById(R.id.RelativeLayout03);
			   	betrifft3.setVisibility(View.VISIBLE);
		  	}
		  	
			// This runs after the block above, so for Mandant 24 and 25 it hides RelativeLayout03
			// again even though the else branch had just made it visible.
			if ( (Constants.Mandant == 24) || (Constants.Mandant == 25) )
			{
			   	RelativeLayout ausblenden2 = (RelativeLayout) findViewById(R.id.monthYearBox);
			   	ausblenden2.setVisibility(View.GONE);
			   	RelativeLayout ausblenden3 = (RelativeLayout) findViewById(R.id.RelativeLayout02);
			   	ausblenden3.setVisibility(View.GONE);
			   	RelativeLayout ausblenden4 = (RelativeLayout) findViewById(R.id.RelativeLayout03);
			   	ausblenden4.setVisibility(View.GONE);
			   	
			}
			
		    
	}
	//ENDE onCreate	  	  	

    @Override
    protected void onStop()
    {
    	 super.onStop();
    	 // Ends the analytics session opened with Constants.startflurry in onCreate.
    	 FlurryAgent.onEndSession(this);
    }	
	    
	/**
	 * Hrf clients go through an online capacity check and then a calendar screen; all other setups
	 * open the time picker directly in date mode.
	 */
	public void showDatePickerDialog(View v) {
	    
		if (Constants.Hrf_client) {	
						
			// Daten speichern
			Constants.Hrf_termin = termin.getText().toString();
			saveData();
			
		// Without a connection only a dialog is shown; the user stays on this screen and no
		// request is made.
		if ( ! Constants.Internet(getApplicationContext())) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
	            // Setting Dialog Title
	            alertDialog.setTitle("Keine Internetverbindung ...");
	        	alertDialog.setCancelable(false);

				    // Setting Dialog Message
				    alertDialog.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");    
				    
				    // Setting OK Button
				    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				            alertDialog.dismiss();
	
				        }
				    });

		            // Showing Alert Message
		            alertDialog.show();			
			} else {				
				// Four location numbers are swapped for others before the file name is built; for
				// example, Terminstandort 60 gives "39". Every other value passes through
				// unchanged.
				String std = String.valueOf( Constants.Terminstandort);
				if ( std.contentEquals("60") ) std = "39";
				if ( std.contentEquals("61") ) std = "40";
				if ( std.contentEquals("67") ) std = "35";
				if ( std.contentEquals("78") ) std = "77";
				
				Constants.kalenderid = 0;
				// The file name is Mandantnr, an underscore and the mapped location, for example
				// Mandantnr_39.xml.
				String address = "http://webportal.dealer-service.example/Daten/Hrf/Werkstatt-Kapazitaeten/" + Constants.Mandantnr + "_" + std + ".xml";
		   	    // The request runs in the background and onPostExecute decides whether to open the
		   	    // calendar. The analytics event below is logged right away, whatever the outcome.
		   	    grabURL4(address);
		   	    
		   	    Constants.startflurry(ServiceTermin.this);
		   	    Constants.logflurry("TerminFestlegen_Service_HRFKalender");
			}
		} else {
	    	
	    	// Mode 1 makes onCreate put the picked time into the appointment date field rather
	    	// than the pickup field.
	    	Constants.wunschtermin = "";
	    	Constants.wunschterminid = 1;
	    	Constants.wunschterminmodus = 1;
	    	saveData();
	    	
        	startActivity(new Intent(ServiceTermin.this, TimePicker.class));
        	finish();
		}		
	}
	
		@Override
	    public void onBackPressed() {
	        // super.onBackPressed() finishes this activity, and then a replacement screen is
	        // started. Because cleardata() wipes the saved form, the next visit starts empty.
	        super.onBackPressed();
	        
	        Constants.wunschtermin = "";
	        
	        cleardata();
	        // terminbereich is read and then reset to 0 before the switch. Value 2 returns to
	        // Service; 1 and any other value return to Termine.
	        int id = Constants.terminbereich;
	        Constants.terminbereich = 0;
	        Constants.HrfKalenderTerminStandort = null;
	    	switch(id) {
				case 1:
					startActivity(new Intent(ServiceTermin.this, Termine.class));
					finish();
					break;
				case 2:
					startActivity(new Intent(ServiceTermin.this, Service.class));
					finish();
					break;
				default:
					startActivity(new Intent(ServiceTermin.this, Termine.class));
					finish();
					break;				    		
	    	}
	    }

		/**
		 * Resets every value that saveData() writes, the free texts of the four service groups and
		 * the date and time fields used by the Hrf flow. The four selection arrays are replaced by
		 * new zero-filled arrays, so no service item is selected afterwards.
		 */
		void cleardata() {
			Constants.sFahrzeug = "";
			Constants.sKm = "";
			Constants.sTermin = "";
			Constants.sAbholTermin = "";
			Constants.sWish = "";
			Constants.ssaved = 0;
			
			Constants.sWarten = 0;
			Constants.sErsatz = 0;
			Constants.sTel = 0;
			Constants.SMail = 0;
			
			Constants.GText = "";
			Constants.instext = "";
			Constants.kartext = "";
			Constants.saitext = "";
			Constants.raetext = "";
			
			Constants.Hrf_termin = "";
			Constants.Hrf_std = "";
			Constants.Hrf_min = "";
			
			Constants.inspektion1 = new int[Constants.inspektion.length-1];
			Constants.karosserie1 = new int[Constants.karosserie.length-1];
			Constants.saison1 = new int[Constants.saison.length-1];
			Constants.raeder1 = new int[Constants.raeder.length-1];			
			
			Constants.sErsatzmobilitaet = "";
			Constants.ersatzmobilitaet = "";
			Constants.ersatzmobilitaetID = "";
			Constants.sErsatzmobilitaetId = ""; 
			
		}
		
		/**
		 * Only restores: the stored flags can check a box but never uncheck one here.
		 */
		void loadData() {
			fahrzeug.setText(Constants.sFahrzeug);
			Km.setText(Constants.sKm);
			termin.setText(Constants.sTermin);
			
			if (Constants.sWarten != 0) box1.setChecked(true);
			if (Constants.sErsatz != 0) box2.setChecked(true);
			if (Constants.sTel != 0) box3.setChecked(true);
			if (Constants.SMail != 0) box4.setChecked(true);
			
			// A stored pickup time wins over a stored waiting flag, because box1 is unchecked
			// after it may have been checked above.
			if (Constants.sAbholTermin.contentEquals("") == false) {
				abholung.setText(Constants.sAbholTermin);
				box1.setChecked(false);
			}
			
			// Text coming back from the editor in GText takes priority; the stored sWish is shown
			// only when GText is empty.
			if (Constants.sWish != "" && Constants.GText == "") wunsch.setText(Constants.sWish);
			else wunsch.setText(Constants.GText);
			// These flags are reset here; saveData() writes them again from the current state of
			// each box.
			Constants.ssaved = 0;
			Constants.sWarten = 0;
			Constants.sErsatz = 0;
			Constants.sTel = 0;
			Constants.SMail = 0;
			
			// Ersatzmobilität
			ersatzmobilitaet_text.setText("Ersatzmobilität: " + Constants.sErsatzmobilitaet.replace("Ersatzmobilität: ", "").trim());
			Constants.sErsatzmobilitaetId = Constants.ersatzmobilitaetID; 
		}
		
		/**
		 * Copies the current widget contents into Constants. Callers must run it before finish()
		 * so the next instance can restore the form through loadData().
		 */
		void saveData() {
			
	   		Constants.sFahrzeug = fahrzeug.getText().toString();
			Constants.sKm = Km.getText().toString();
			Constants.sTermin = termin.getText().toString();
			
			// Each flag is written from its box, so a cleared box stores 0.
			Constants.sWarten = box1.isChecked() ? 1 : 0; 
			Constants.sErsatz = box2.isChecked() ? 1 : 0;
			
			Constants.sAbholTermin = abholung.getText().toString();
			Constants.sWish = wunsch.getText().toString();
			
			Constants.sTel = box3.isChecked() ? 1 : 0;
			Constants.SMail = box4.isChecked() ? 1 : 0;
			// Ersatzmobilität
			Constants.sErsatzmobilitaet = ersatzmobilitaet_text.getText().toString().replace("Ersatzmobilität:", "");
			Constants.sErsatzmobilitaetId = Constants.ersatzmobilitaetID;
			// Setting ssaved to 1 is what makes the next onCreate call loadData().
			Constants.ssaved = 1;			
		}
		
	  /**
	   * Checks run in a fixed order: vehicle, date, then contact type or replacement mobility,
	   * then service work. The first check that fails shows a dialog that cannot be cancelled and
	   * leaves the user on this screen; only when all pass is the mail built and offered to a mail
	   * app.
	   */
	  public void submit(View v) {

		  if (fahrzeug.getText().toString().contentEquals("")) {
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
	            // Setting Dialog Title
	            alertDialog.setTitle("Ihr Fahrzeug fehlt ...");
	        	alertDialog.setCancelable(false);

				    // Setting Dialog Message
				    alertDialog.setMessage("Bitte wählen Sie ein Fahrzeug aus.");    
				    
				    // Setting OK Button
				    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				            alertDialog.dismiss();
				        }
				    });

		            // Showing Alert Message
		            alertDialog.show();				  
		  } else {
			  
		    if (termin.getText().toString().contentEquals("")) {
			  final AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
		            // Setting Dialog Title
		            alertDialog.setTitle("Ihr Wunschtermin fehlt ...");
		        	alertDialog.setCancelable(false);

					    // Setting Dialog Message
					    alertDialog.setMessage("Bitte wählen Sie Ihren Wunschtermin aus.");    
					    
					    // Setting OK Button
					    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					            alertDialog.dismiss();
					        }
					    });
	
			            // Showing Alert Message
			            alertDialog.show();					  
			  } else {
			    	// Mandant 22 to 25 skip the contact check and instead need a
			    	// replacement-mobility ID; every other Mandant needs phone or e-mail contact
			    	// ticked.
			    	if ((Constants.Mandant!=22)&&!(Constants.Mandant == 23) && !(Constants.Mandant == 24) && !(Constants.Mandant == 25)) {
			    	if (!box3.isChecked() && !box4.isChecked()) {
			  			final AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
			  	            // Setting Dialog Title
			  	            alertDialog.setTitle("Kontaktart fehlt ...");
			  	        	alertDialog.setCancelable(false);

			  				    // Setting Dialog Message
			  				    alertDialog.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");    
			  				    
			  				    // Setting OK Button
			  				    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			  				        public void onClick(DialogInterface dialog, int which) {
			  				            alertDialog.dismiss();
			  				        }
			  				    });

			  		            // Showing Alert Message
			  		            alertDialog.show();
			  		            return;
			  		}
			    	} else if (Constants.ersatzmobilitaetID == "") {
			  			// Abfrage ob Ersatzmobilität gesetzt
										final AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
							            // Setting Dialog Title
							            alertDialog.setTitle("Ersatzmobilität fehlt ...");
							        	alertDialog.setCancelable(false);
	
										    // Setting Dialog Message
										    alertDialog.setMessage("Bitte wählen Sie eine Ersatzmobilität aus.");    
										    
										    // Setting OK Button
										    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
										        public void onClick(DialogInterface dialog, int which) {
										            alertDialog.dismiss();
										        }
										    });
	
								            // Showing Alert Message
								            alertDialog.show();				
								            return;
			    	}
			    		
			    	
			    		// Prüfen -- Ist mindestens eine Checkbox aktiviert
			    		int inspektionlength  = 0;
			    		int karosserielength  = 0;
			    		int saisonlength  	  = 0;
			    		int raederlength  	  = 0; 
			    		
			  			int[] inspektion = Constants.inspektion1;
		  				for (int i=0;i < inspektion.length;i++) if ( inspektion[i] == 1 ) { inspektionlength++; }
		  				
			  			int[] karosserie = Constants.karosserie1;
		  				for (int i=0;i < karosserie.length;i++) if ( karosserie[i] == 1 ) { karosserielength++; }
		  			
			  			int[] saison = Constants.saison1;
		  				for (int i=0;i < saison.length;i++) if ( saison[i] == 1 ) { saisonlength++; }

			  			int[] raeder = Constants.raeder1;
		  				for (int i=0;i < raeder.length;i++) if ( raeder[i] == 1 ) { raederlength++; }
		  			
		  			// The check passes if any group has a selected item or a non-empty free text;
		  			// for example, a single karosserie entry set to 1 with all texts empty is
		  			// enough.
		  			if ((inspektionlength == 0) && (Constants.instext.length() == 0) && 
		  				(karosserielength == 0) && (Constants.kartext.length() == 0) && 
		  				(saisonlength == 0) && (Constants.saitext.length() == 0) && 
		  				(raederlength == 0) && (Constants.raetext.length() == 0)) {
			  			final AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
		  	            // Setting Dialog Title
		  	            alertDialog.setTitle("Service-Arbeiten fehlen ...");
		  	        	alertDialog.setCancelable(false);

		  				    // Setting Dialog Message
		  				    alertDialog.setMessage("Bitte geben Sie an, welche Service-Arbeiten durchgeführt werden sollen.");    
		  				    
		  				    // Setting OK Button
		  				    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		  				        public void onClick(DialogInterface dialog, int which) {
		  				            alertDialog.dismiss();
		  				        }
		  				    });

		  		            // Showing Alert Message
		  		            alertDialog.show();		
			  		}  else  {
			  			
			  			
		  	    		String Mail_Text;
		  	    		
		  	    		// Mandant 2 greets the service team of the selected location by name;
		  	    		// every other Mandant uses the configured salutation App_Mail_Anrede.
		  	    		if (Constants.Mandant == 2) Mail_Text = "Hallo Service-Team " + Constants.getStandortName(String.valueOf( Constants.Terminstandort)) + ",<br/><br/>ich möchte gerne einen Service-Termin vereinbaren.<br/><br/>";
		  	    		else Mail_Text = Constants.App_Mail_Anrede + ",<br/><br/>ich möchte gerne einen Service-Termin vereinbaren.<br/><br/>"; 
		  	    				  	    			  	    		
		  	    		Mail_Text = Mail_Text + "<b>Wunschtermin: "+ termin.getText().toString() + "</b><br/>";
		  	    		
		  	    		// The label carries the prefix added in onCreate, so only the bare
		  	    		// location name goes into the mail.
		  	    		if (Constants.Hrf_client) Mail_Text = Mail_Text + "<b>Standort: "+ standort.getText().toString().replace("Gewünschter Standort: ", "") + "</b><br/>";
		  	    		
		  				// Ersatzmobilität ergänzen
		  				if ((Constants.Mandant == 22) || (Constants.Mandant == 23) || (Constants.Mandant == 24) || (Constants.Mandant == 25)){
		  					// ersatzmobilitaet_text already carries its own "Ersatzmobilität: "
		  					// prefix, so the mail line reuses it unchanged.
		  					Mail_Text = Mail_Text + "<b>" + ersatzmobilitaet_text.getText().toString() + "</b>"+"<br/>"; 
		  				}
		  	    		if (!(abholung.getText().toString().contentEquals(""))) Mail_Text = Mail_Text + "Abholtermin: "+ abholung.getText().toString() + "<br/>"; 
		  	    		
		  	    		if (!(wunsch.getText().toString().contentEquals("")))
		  	    		{
		  	    			// User text is HTML-encoded so characters such as < or & show up
		  	    			// literally after Html.fromHtml, and newlines become <br/> because raw
		  	    			// line breaks are dropped in HTML.
		  	    			Mail_Text = Mail_Text + "<br/>Besondere Wünsche: <br/>" + TextUtils.htmlEncode(wunsch.getText().toString()).replace("\n", "<br/>" ) + "<br/><br/>"; 
		  	    		}
		  	    		if (box1.isChecked()) Mail_Text = Mail_Text + "Ich möchte auf mein Fahrzeug warten.<br/>"; 
		  	    		if (box2.isChecked()) Mail_Text = Mail_Text + "Ich benötige ein Ersatzfahrzeug.<br/>"; 		  	    			  	
		  	    		
		  	    		Mail_Text = Mail_Text + "<br/>Folgende Service-Arbeiten sollen durchgeführt werden:<br/>";
		  	    		
		  	    		
		  	    		inspektion = Constants.inspektion1;
		  				// The heading appears only when an item is selected; the loop then lists
		  				// the label at the same index for every entry equal to 1. Mandant 14 uses
		  				// a different heading, matching its relabelled entries.
		  				if (inspektion[0] == 1 || inspektion[1] == 1 || inspektion[2] == 1 
		  				 || inspektion[3] == 1 || inspektion[4] == 1 || inspektion[5] == 1 
		  				 || inspektion[6] == 1 || inspektion[7] == 1 || inspektion[8] == 1 
		  				 || inspektion[9] == 1 || inspektion[10] == 1) {
		  					if (Constants.Mandant == 14) Mail_Text = Mail_Text + "<br/><b>Service:</b><br/>";
		  					else Mail_Text = Mail_Text + "<br/><b>Inspektion/Wartung:</b><br/>";
		  					for (int i=0;i < inspektion.length;i++) if ( inspektion[i] == 1 ) Mail_Text = Mail_Text + "- " + Constants.inspektion[i] + "<br/>"; 
		  				}
		  				// A group's free text is added even when none of its items is selected, so
		  				// a text-only request still lists its wishes.
		  				if (Constants.instext != "") Mail_Text = Mail_Text + "- Besondere Wünsche: <br/>" +  TextUtils.htmlEncode(Constants.instext).replace("\n", "<br/>" ) + "<br/>"; 
		  				
		  				
		  				karosserie = Constants.karosserie1;
		  				if (karosserie[0] == 1 || karosserie[1] == 1 || karosserie[2] == 1 
		  				 || karosserie[3] == 1 ) {
		  					Mail_Text = Mail_Text + "<br/><b>Karosserie:</b><br/>";
		  					for (int i=0;i < karosserie.length;i++) if ( karosserie[i] == 1 ) Mail_Text = Mail_Text + "- " + Constants.karosserie[i] + "<br/>"; 
		  				}
		  				if (Constants.kartext != "") Mail_Text = Mail_Text + "- Besondere Wünsche: <br/>" +  TextUtils.htmlEncode(Constants.kartext).replace("\n", "<br/>" ) + "<br/>"; 
		  				
		  			
		  				saison = Constants.saison1;
		  				if (saison[0] == 1 || saison[1] == 1 || saison[2] == 1 
		  				 || saison[3] == 1 || saison[4] == 1 ) {
		  					Mail_Text = Mail_Text + "<br/><b>Saisonale Checks:</b><br/>";
		  					for (int i=0;i < saison.length;i++) if ( saison[i] == 1 ) Mail_Text = Mail_Text + "- " + Constants.saison[i] + "<br/>"; 
		  				}
		  				if (Constants.saitext != "") Mail_Text = Mail_Text + "- Besondere Wünsche: <br/>" +  TextUtils.htmlEncode(Constants.saitext).replace("\n", "<br/>" ) + "<br/>"; 
		  			
		  				
		  				raeder = Constants.raeder1;
		  				if (raeder[0] == 1 || raeder[1] == 1 || raeder[2] == 1) {
		  					Mail_Text = Mail_Text + "<br/><b>Räder/Reifen:</b><br/>";
		  					for (int i=0;i < raeder.length;i++) if ( raeder[i] == 1 ) Mail_Text = Mail_Text + "- " + Constants.raeder[i] + "<br/>"; 
		  				}
		  				if (Constants.raetext != "") Mail_Text = Mail_Text + "- Besondere Wünsche: <br/>" +  TextUtils.htmlEncode(Constants.raetext).replace("\n", "<br/>" ) + "<br/>"; 
		  			
		  				
		  				// Mandant 23 gets a contact section only when a contact box is ticked,
		  				// since the check above did not require one.
		  				if ( (Constants.Mandant!=22) && !(Constants.Mandant == 24) && !(Constants.Mandant == 25)
		  						&& (Constants.Mandant != 23 || box3.isChecked() || box4.isChecked())) {
		  	    		
		  				Mail_Text = Mail_Text + "<br/>Bitte kontaktieren Sie mich: <br/>";
		  				
		  				if(box3.isChecked()) Mail_Text = Mail_Text + "- per Telefon<br/>"; 
		  				if(box4.isChecked()) Mail_Text = Mail_Text + "- per E-Mail<br/>"; 
			  			}
			  			
		  				// Lade Fahrzeugdaten
		  				// Datenbank
		  				sql = "SELECT * FROM Fahrzeugdaten where _id=" + String.valueOf(Constants.selectedcar);
		  		    	erstelleDatenbank();
		  				// Cursor
		  				c = userDB.rawQuery(sql, null);
		  				c.moveToFirst();
		  				String kennzeichen = "";

		  				String kundenkarte = "";
		  				if (Constants.App_Kundenkarte == 1) {
		  					// The customer-card text is looked up from the licence plate only when
		  					// App_Kundenkarte is 1; otherwise it stays empty, and only a line
		  					// break is added.
		  					kundenkarte = Constants.pruefeKennzeichen(this, c.getString(4));
		  				}		  				
		  				
		  				
		  				Mail_Text = Mail_Text + kundenkarte+"<br/>";		  				
		  	    		Mail_Text = Mail_Text + "<b>Fahrzeug-Daten:</b> ";
		  	    		Mail_Text = Mail_Text + "<br/>Hersteller: " + c.getString(1);
		  	    		Mail_Text = Mail_Text + "<br/>Modell: " + c.getString(2);
		  	    		Mail_Text = Mail_Text + "<br/>Modell-Bez: " + c.getString(18);
		  	    		
		  	    		Mail_Text = Mail_Text + "<br/>KM-Stand: " + Km.getText().toString();
		  	    		Mail_Text = Mail_Text + "<br/>Kennzeichen: " + c.getString(4);
		  	    		// The licence plate is kept for the mail subject, for example "plate:
		  	    		// Service-Termin Anfrage" followed by the subject suffix.
		  	    		kennzeichen = c.getString(4);
		  	    		
		  	    		Mail_Text = Mail_Text + "<br/>Fahrgestell-Nr: " + c.getString(5);
		  	    		Mail_Text = Mail_Text + "<br/>Erstzulassung: " + c.getString(6);
		  	    		if (Constants.Mandant == 14) Mail_Text = Mail_Text + "<br/>nächste §57a: " + c.getString(7);
		  	    		else Mail_Text = Mail_Text + "<br/>nächste HU: " + c.getString(7);
		  		    	// An empty column means "Nein", "1" means "Ja" and "0" means "Nein"; any
		  		    	// other integer adds no line. The same rule applies to column 13 below.
		  		    	if (!c.getString(12).equals("")) {
		  		    	if (Integer.valueOf(c.getString(12)) == 1) Mail_Text = Mail_Text + "<br/>Mobilitätsgarantie: Ja";
		  		    	if (Integer.valueOf(c.getString(12)) == 0) Mail_Text = Mail_Text + "<br/>Mobilitätsgarantie: Nein";
		  		    	}
		  		    	else Mail_Text = Mail_Text + "<br/>Mobilitätsgarantie: Nein" ;
		  		    	if (!c.getString(13).equals("")) {
		  		    	if (Integer.valueOf(c.getString(13)) == 1) Mail_Text = Mail_Text + "<br/>Garantiezusatzversicherung: Ja";	    		
		  		    	if (Integer.valueOf(c.getString(13)) == 0) Mail_Text = Mail_Text + "<br/>Garantiezusatzversicherung: Nein";
		  		    	}
		  		    	else Mail_Text = Mail_Text + "<br/>Garantiezusatzversicherung: Nein";
		  	    		
		  	    		// The cursor and database are closed here because the user-data query
		  	    		// below opens the database again through erstelleDatenbank().
		  	    		c.close();
		  	    		userDB.close();
		  		        
		  	    		Mail_Text = Mail_Text + "<br/><br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
		  	    		// Lade User-Daten
		  				// Datenbank
		  				sql = "SELECT * FROM Benutzerdaten";
		  		    	erstelleDatenbank();
		  				// Cursor
		  				c = userDB.rawQuery(sql, null);
		  				c.moveToFirst();		
		  	    		
		  	    		Mail_Text = Mail_Text + "<br/>Kundennummer: " + c.getString(10);
		  	    		Mail_Text = Mail_Text + "<br/>Firma: " + (c.getString(11)==null ? "":c.getString(11));
		  	    		Mail_Text = Mail_Text + "<br/>Name: " + c.getString(1) + " " + c.getString(2);   	    			  	    			  	    			  	    	
		  	    		Mail_Text = Mail_Text + "<br/>Strasse: " + c.getString(3);
		  	    		Mail_Text = Mail_Text + "<br/>PLZ/Ort: " + c.getString(4) + " " + c.getString(5);
		  	    		Mail_Text = Mail_Text + "<br/>Telefon: " + c.getString(7);   
		  	    		Mail_Text = Mail_Text + "<br/>Mobil: " + c.getString(8);   
		  	    		Mail_Text = Mail_Text + "<br/>E-Mail: " + c.getString(9);   
		  	    		
		  		    	c.close();
		  		    	userDB.close();
		  	    		Mail_Text = Mail_Text + "<br/><br/>";
		  	    		
		  	    		// The message/rfc822 type limits the chooser to apps that handle mail.
		  	    		Intent intent = new Intent(Intent.ACTION_SEND);	

		  	    		// prepare the intent  		        
		  	    		intent.setType("message/rfc822") ; 
		  	    		
		  	    		// The recipient is chosen in layers: the default service address, then the
		  	    		// location address for Hrf clients, then a per-location address for
		  	    		// Mandant 14. Location 57 is split further by HauptMenu.markenID. A value
		  	    		// that matches no branch keeps the address chosen before it.
		  	    		String mail = Constants.App_Mail_ServiceTermin;
		  	    		if (Constants.Hrf_client) mail = Constants.getStandortTerminMail(String.valueOf( Constants.Terminstandort));
		  	    		
		  	    		if (Constants.Mandant == 14) {
			  	    		if (HauptMenu.Standort.contentEquals("46")) mail = "service46@haendler.example";
			  	    		if (HauptMenu.Standort.contentEquals("47")) mail = "service47@haendler.example";
			  	    		if (HauptMenu.Standort.contentEquals("50")) mail = "service50@haendler.example";
			  	    		if (HauptMenu.Standort.contentEquals("51")) mail = "service51@haendler.example";
			  	    		if (HauptMenu.Standort.contentEquals("53")) mail = "service53@haendler.example";
			  	    		if (HauptMenu.Standort.contentEquals("54")) mail = "service54@haendler.example";
			  	    		if (HauptMenu.Standort.contentEquals("55")) mail = "service55@haendler.example";
			  	    		if (HauptMenu.Standort.contentEquals("56")) mail = "service56@haendler.example";
			  	    		if (HauptMenu.Standort.contentEquals("58")) mail = "service58@haendler.example";

			  	    		if (HauptMenu.Standort.contentEquals("57")) {
			  	    			
			  	    			if (HauptMenu.markenID.contentEquals("2")||HauptMenu.markenID.contentEquals("15")) mail = "service57a@haendler.example";
			  	    			if (HauptMenu.markenID.contentEquals("16")||HauptMenu.markenID.contentEquals("8")) mail = "service57b@haendler.example";
			  	    			if (HauptMenu.markenID.contentEquals("37")||HauptMenu.markenID.contentEquals("9")||HauptMenu.markenID.contentEquals("29")) mail = "service57c@haendler.example";
			  	    			if (HauptMenu.markenID.contentEquals("34")||HauptMenu.markenID.contentEquals("5")||HauptMenu.markenID.contentEquals("38")||HauptMenu.markenID.contentEquals("11")||HauptMenu.markenID.contentEquals("40")||HauptMenu.markenID.contentEquals("39")) mail = "service57d@haendler.example";
			  	    		}
		  	    		}
		  	    		
		  	    		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});//Empfänger 
		  		        intent.putExtra(Intent.EXTRA_SUBJECT, kennzeichen+ ": Service-Termin Anfrage " + Constants.App_Mail_Betreffzusatz); //Betreff
		  		        // Html.fromHtml turns the assembled markup into styled text for the mail
		  		        // body.
		  		        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text)); 
		  		        
		  		        
		  		        // This screen is not finished after the chooser, so the user comes back to
		  		        // the filled-in form; with no mail app installed, only a short toast is
		  		        // shown.
		  		        try {
		  		            startActivity(Intent.createChooser(intent, "Service-Termin Anfrage absenden")); 

		  		        } 
		  		        catch (ActivityNotFoundException ex) {
		  		            Toast.makeText(ServiceTermin.this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
		  		        }     
			  			
			  		} 
			  }
		  }
	  }

		/**
		 * Opens or creates the private database "Daten". A failure is only logged, so userDB keeps
		 * whatever it held before.
		 */
		void erstelleDatenbank() {
				try {
					userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);
				} catch (Exception e) {
					Log.d("Datenbank", e.getMessage().toString());
				}
		}
		
	public void grabURL4(String url) {
		// An AsyncTask instance can run only once, so each call creates a new task.
		new GrabURL4().execute(url);
    }
	
	// Prüft, ob für den Standort Werkstatt-Kapazitäten vorliegen
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
        
		private String Error = null;
		private String response = null;
		URL myFileUrl = null;
		HttpURLConnection conn = null;

        @Override
        protected Void doInBackground(String... urls)  {
        	
        	try {
                // getResponseCode() performs the request and blocks this background thread until a
                // status arrives; the code is kept as a string, for example "200" or "404".
                myFileUrl = new URL(urls[0]);
    			Log.d("Url",myFileUrl.toString());
              	conn = null;
                conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
               	conn.connect();
               	response = String.valueOf( conn.getResponseCode() );
                conn.disconnect();
	          } catch (Exception e) {
	            	
	        	Error = e.toString();
	          } finally {
	        	// The finally block also disconnects when an exception occurred after the
	        	// connection was opened.
	        	if (conn != null) conn.disconnect(); }
	      return null;
	    	}
	    
	    protected void onPostExecute(Void unused) {
        // When the request threw, Error is set and the same dialog as for a missing file is shown.
        // When Error is null, response was assigned.
        if ( Error != null || response != null )   {
	        
    	// Any exception or any status other than 200 leads to the "no workshop times" dialog and
    	// keeps the user here. Status 200 opens TerminKalender and finishes this screen, whose
    	// form was already saved in showDatePickerDialog.
    	if (Error != null || response.contentEquals("200") == false) {
			
			final AlertDialog alertDialog = new AlertDialog.Builder(ServiceTermin.this).create(); 
    		// Setting Dialog Title
            alertDialog.setTitle("Termin festlegen");
        	alertDialog.setCancelable(false);

			    // Setting Dialog Message
			    alertDialog.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");    
			    
			    // Setting OK Button
			    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			            alertDialog.dismiss();
			        }
			    });

	            // Showing Alert Message
	            alertDialog.show();			
		} else {
			
			startActivity(new Intent(ServiceTermin.this, TerminKalender.class));
        	finish();			
		}
        }
      }
    }
}
