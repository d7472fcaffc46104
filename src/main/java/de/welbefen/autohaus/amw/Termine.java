/*
 * Shows the appointment menu, one button per kind of appointment, and opens the matching booking
 * screen when one is tapped. onCreate hides buttons according to the Constants flags and colours
 * them from HauptMenu.Farbwelt. When Constants.Mandant is 14 it shows the raederwechsel button
 * only while today lies between two dates read for the current HauptMenu.Standort from
 * StartScreen.data1. onClick checks HauptMenu.benutzerdaten and HauptMenu.fahrzeugdaten before it
 * starts a screen and finishes this one. Back always returns to HauptMenu.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Termine extends Activity implements OnClickListener{

	public Button termin1;
	public Button termin2;
	public Button termin3;
	public Button termin4;
	public Button termin5;
	Intent intent;
	/**
	 * Static, so it keeps the last StartScreen.data1 reference across instances; it is assigned
	 * only in the Mandant 14 branch.
	 */
	static StandorteGettersSetters data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termine);
		
		Constants.startflurry(this);
		Constants.logflurry("Termine");
		
		// Integer.valueOf throws NumberFormatException if HauptMenu.Standort is not a decimal
		// number, and this happens before any view is set up.
		if( Constants.Hrf_client || Constants.App_Vector_Terminkalender){
			Constants.Terminstandort=Integer.valueOf(HauptMenu.Standort);
		}
		
		termin1 = (Button) findViewById(R.id.panne1);
		termin1.setOnClickListener(this);
		
		termin2 = (Button) findViewById(R.id.termin2);
		termin2.setOnClickListener(this);
		
		termin3 = (Button) findViewById(R.id.termin3);
		termin3.setOnClickListener(this);
		
		termin4 = (Button) findViewById(R.id.termin4);
		termin4.setOnClickListener(this);
		
		termin5 = (Button) findViewById(R.id.panne2);
		termin5.setOnClickListener(this);
		
		Button termin6 = (Button) findViewById(R.id.standortwahl_2);
		termin6.setOnClickListener(this);
		
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		// termin6 stays visible only when at least one of the two flags is true; its listener and
		// background are still set even when it is hidden.
		if (!Constants.Hrf_client && !Constants.App_Vector_Fahrzeugstatus){
			termin6.setVisibility(View.GONE);
		}
		
		
		
		if (!Constants.TerminRadwechselTermin) {
		    termin2.setVisibility(View.GONE);
		}
		
		if (!Constants.TerminProbefahrtTermin) {
		    termin3.setVisibility(View.GONE);
		}
		
		if (!Constants.TerminBeratungsTermin) {
		    termin4.setVisibility(View.GONE);
		}
		
		
		termin1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		termin2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		termin3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		termin4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		termin5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		termin6.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	
		
		if(Constants.Mandant==14){
			
			Boolean buttonanzeigenvon = false;
			Boolean buttonanzeigenbis = false;
			
			data=StartScreen.data1;
			String radwechseltag_von="";
			String radwechseltag_bis="";
			// The count comes from the von list, so the id and bis lists must be at least as long.
			// If several ids match, the last one wins; if none matches, both strings stay empty
			// and parsing below fails.
			int anzahl = data.getRadwechseltag_von().size();
				for (int x = 0; x < anzahl; x++) {
					if (data.getId().get(x).contentEquals(HauptMenu.Standort)){
						radwechseltag_von=data.getRadwechseltag_von().get(x);
						radwechseltag_bis=data.getRadwechseltag_bis().get(x);
					}
				}
			SimpleDateFormat heute = new SimpleDateFormat("dd.MM.yyyy");
			Date heutigesdatum = new Date ();
			Date rad_von = heutigesdatum;
			Date rad_bis = heutigesdatum;
			// On a ParseException the failed value keeps the same Date object as heutigesdatum,
			// and after/before on an equal instant are false, so the button stays hidden. If only
			// the second parse fails, rad_bis stays today and before() is false as well.
			try {
				rad_von = heute.parse(radwechseltag_von);
				rad_bis=heute.parse(radwechseltag_bis);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Parsed dates fall at midnight while heutigesdatum carries the current time, so the
			// button already shows on the start day itself but no longer on the end day.
			if (heutigesdatum.after(rad_von)){
				buttonanzeigenvon=true;
			}
			if (heutigesdatum.before(rad_bis)){
				buttonanzeigenbis=true;
			}
			
			if(buttonanzeigenvon & buttonanzeigenbis){
				((Button) findViewById(R.id.raederwechsel)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				((Button) findViewById(R.id.raederwechsel)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.raederwechsel)).setOnClickListener(this);
				}
		}else{
			// Outside Mandant 14 the panne2 button is hidden and termin2 is anchored directly
			// below panne1.
			termin5.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) termin2.getLayoutParams();
			params1.addRule(RelativeLayout.BELOW,R.id.panne1);
			termin2.setLayoutParams(params1);		
		}
		
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		
		
	}

	@Override
	public void onClick(View v) {
	
		// Each branch needs benutzerdaten == 1, and the vehicle-related ones also need
		// fahrzeugdaten == 1; otherwise the matching Constants message is shown and this screen
		// stays open.
		if (v.getId()==R.id.panne1){
			if (HauptMenu.benutzerdaten!=1){
				Constants.benutzermeldung(this);
			}else  if (HauptMenu.fahrzeugdaten!=1){
				Constants.fahrzeugmeldung(this);
			}else{
			
				// terminbereich is set to 1 only on the panne1, termin2 and termin3 paths; the
				// other branches leave it unchanged.
				Constants.terminbereich=1;
				
				if(Constants.App_Vector_Terminkalender){
					
					boolean smeldung = true;
					// In calendar mode the next screen opens only when Constants.Internet returns
					// true. Otherwise this activity stays open and is not finished.
					if ( Constants.Internet(this, smeldung)){
						startActivity(new Intent(Termine.this, Vector_ServiceTermin.class));
						finish();
					}
					
				}else{
					intent = new Intent(this, ServiceTermin.class);
					startActivity(intent);
					finish();
					
				}
								
			}
			
			
		}
		else if (v.getId()==R.id.termin2){
			if (HauptMenu.benutzerdaten!=1){
				Constants.benutzermeldung(this);
			}else  if (HauptMenu.fahrzeugdaten!=1){
				Constants.fahrzeugmeldung(this);
			}else{						
			Constants.terminbereich=1;
			
			intent = new Intent(this, radwechsel.class);
				startActivity(intent);
				finish();
		}
			
		}
		else if (v.getId()==R.id.termin3){
			
			if (HauptMenu.benutzerdaten!=1){
				Constants.benutzermeldung(this);
			}else{
			Constants.terminbereich=1;
			
			intent = new Intent(this, Probefahrt.class);
				startActivity(intent);
				finish();
			}
		}
		else if (v.getId()==R.id.termin4){
			if (HauptMenu.benutzerdaten!=1){
				Constants.benutzermeldung(this);
			}else{
				intent = new Intent(this, BeratungsTermin.class);
				startActivity(intent);
				finish();
			}
			
		}
		else if (v.getId()==R.id.panne2){
			if (HauptMenu.benutzerdaten!=1){
				Constants.benutzermeldung(this);
			}else  if (HauptMenu.fahrzeugdaten!=1){
				Constants.fahrzeugmeldung(this);
			}else{
				intent = new Intent(this, PickerlTermin.class);
				startActivity(intent);
				finish();
			}
			
		}
		else if (v.getId()==R.id.raederwechsel){
			if (HauptMenu.benutzerdaten!=1){
				Constants.benutzermeldung(this);
			}else  if (HauptMenu.fahrzeugdaten!=1){
				Constants.fahrzeugmeldung(this);
			}else{
				intent = new Intent(this, raederwechsel.class);
				startActivity(intent);
				finish();
			}
			
		}if (v.getId()==R.id.standortwahl_2){
			if (HauptMenu.fahrzeugdaten!=1){
				Constants.fahrzeugmeldung(this);
			}else{
				intent = new Intent(this, fahrzeugStatus.class);
				startActivity(intent);
				finish();
			}
			
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session each time the activity stops.
		FlurryAgent.onEndSession(this);
		
   }
	
	@Override
	public void onBackPressed() {
	  // super.onBackPressed already finishes the activity; HauptMenu is then started explicitly so
	  // back always lands on the main menu.
	  super.onBackPressed();
	  intent = new Intent(this, HauptMenu.class);
	  startActivity(intent);
	  finish();
	  
	}

	

}
