/*
 * Offers four category buttons for choosing a service area, each styled from the
 * HauptMenu.Farbwelt colour scheme. setwahl reads the clicked button's tag and stores the matching
 * category number 1 to 4 in the shared Constants.choosenservice. It then logs an analytics event
 * and opens Serviceliste, leaving that shared value for the next screen. Back resets the choice to
 * 0 and returns to ServiceTermin.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Servicewahl extends Activity {
	/**
	 * termin1 is bound to the view with id panne1, while the other three use matching termin ids.
	 */
	Button termin1;
	Button termin2;
	Button termin3;
	Button termin4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicewahl);
		
		termin1 = (Button) findViewById(R.id.panne1);
		termin2 = (Button) findViewById(R.id.termin2);
		termin3 = (Button) findViewById(R.id.termin3);
		termin4 = (Button) findViewById(R.id.termin4);

		Constants.startflurry(this);
		Constants.logflurry("ServiceFestlegen");
		 
		
		//Hintergrund
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        
        //Buttonfarbe
        this.termin1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        
        // Only for Mandant 14 is the first button's label replaced with "Service"; every other
        // client keeps the layout's text.
        if(Constants.Mandant==14){
        termin1.setText("Service");
        
        }
        
        this.termin2 .setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        this.termin3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        this.termin4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        //icon
        ImageView icon = (ImageView) findViewById(R.id.imageView1);
        icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
        
        //Font-Color
	      TextView label=(TextView)findViewById(R.id.monthNumberLabel);
	      label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
	      
	;}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Looks the clicked view up again by its id and parses its tag as an integer, so every button
	 * wired to this handler needs a numeric tag. A non-numeric tag throws NumberFormatException,
	 * and a missing tag makes toString throw NullPointerException. Example: a button tagged "3"
	 * logs the seasonal-checks event, sets choosenservice to 3 and opens Serviceliste.
	 */
	public void setwahl(View view){
		int buttonTag=0;
		int viewclick=view.getId();
		final Button b1=(Button)findViewById(viewclick);
		buttonTag=Integer.valueOf(b1.getTag().toString());
		
		// Tags outside 1 to 4 match no case, so nothing is logged, choosenservice is unchanged and
		// this screen stays open.
		switch (buttonTag) {
		
		case 1:
			Constants.logflurry("ServiceFestlegen_InspektionWartung");
			Constants.choosenservice=1;
			
			Intent myIntent3 = new Intent(Servicewahl.this, Serviceliste.class);
			startActivity(myIntent3);
			finish();
			break;
		case 2:
			Constants.logflurry("ServiceFestlegen_Karosserie");
			Constants.choosenservice=2;
			
			Intent myIntent = new Intent(Servicewahl.this, Serviceliste.class);
			startActivity(myIntent);
			finish();
			break;	
		case 3:
			Constants.logflurry("ServiceFestlegen_SaisonaleChecks");
			Constants.choosenservice=3;
			
			Intent myIntent2 = new Intent(Servicewahl.this, Serviceliste.class);
			startActivity(myIntent2);
			finish();
			break;	
		case 4:
			Constants.logflurry("ServiceFestlegen_RaederReifen");
			Constants.choosenservice=4;
			
			Intent myIntent4 = new Intent(Servicewahl.this, Serviceliste.class);
			startActivity(myIntent4);
			finish();
			break;	
		
	
	
		
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing the choice before leaving keeps an earlier category from carrying over into the
		// next visit.
		Constants.choosenservice=0;
		Intent myIntent = new Intent(Servicewahl.this, ServiceTermin.class);
		startActivity(myIntent);
		finish(); 
	}

}
