/*
 * Offers roadside-assistance hotlines for the brand in Constants.myMarke. onCreate themes the
 * screen and picks button labels and numbers by case-insensitive brand match, and onClick dials
 * the chosen number at once with ACTION_CALL. Five brands have both a domestic and an abroad
 * number and keep both buttons, while every other brand shows only the first. Back returns to
 * Unfall_Panne.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Panne_Denzel extends Activity implements View.OnClickListener   {

	public Button panne1,panne2;
	Intent intent;
	String Hersteller;
	/**
	 * Set only in onCreate for a matching brand; for an unlisted brand both stay null and the
	 * first button keeps its layout text.
	 */
	String  Nummer1,Nummer2;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panne_denzel);
        Constants.startflurry(this);
		Constants.logflurry("Panne");
		
		// Read once; a null brand would throw at the first comparison below.
		Hersteller = Constants.myMarke;
        panne1 = (Button) findViewById(R.id.panne1);
        panne1.setOnClickListener(this);
        panne2 = (Button) findViewById(R.id.panne2);
        panne2.setOnClickListener(this);  
        
        
        RelativeLayout container  = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		panne1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		panne2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
              
        ImageView img = (ImageView) findViewById(R.id.imageView1);
        img.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        
        TextView txtview = (TextView) findViewById(R.id.monthNumberLabel);
		txtview.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		txtview.setText("Welche Hersteller-Hotline möchten Sie jetzt anrufen?");
		
		// zweite Hotline nur bei Herstellern mit Inland- und Auslandsnummer
		if(!Hersteller.equalsIgnoreCase("BMW") && !Hersteller.equalsIgnoreCase("Mini") && !Hersteller.equalsIgnoreCase("Volvo") && !Hersteller.equalsIgnoreCase("Jaguar") && !Hersteller.equalsIgnoreCase("Land Rover")){
			// The hidden second button is the only way to reach Nummer2, which only those five
			// brands set.
			panne2.setVisibility(View.GONE);
		}
		
		// The brand blocks are independent ifs with no else; because the names all differ, at most
		// one matches.
		if(Hersteller.equalsIgnoreCase("BMW")){
			panne1.setText("BMW Pannenmanagement Inland");
			Nummer1 = "0800 21 53 99";
			panne2.setText("BMW Pannenmanagement Ausland");
			Nummer2 = "+49 89 58 80 99 556";
		}
		if(Hersteller.equalsIgnoreCase("Mini")){
			panne1.setText("MINI Pannenmanagement Inland");
			Nummer1 = "0800 215 400";
			panne2.setText("MINI Pannenmanagement Ausland");
			Nummer2 = "+49 89 58 80 99 556";
		}
		if(Hersteller.equalsIgnoreCase("Volvo")){
			panne1.setText("Volvo Assistance Inland");
			Nummer1 = "0800 220 477";
			panne2.setText("Volvo Assistance Ausland");
			Nummer2 = "+43 1 525 036 247";
		}
		if(Hersteller.equalsIgnoreCase("Jaguar")){
			panne1.setText("Jaguar Assistance Inland");
			Nummer1 = "+43 1 892 40 40";
			panne2.setText("Jaguar Assistance Ausland");
			Nummer2 = "+43 1 892 40 40";
		}
		if(Hersteller.equalsIgnoreCase("Land Rover")){
			panne1.setText("Land Rover Assistance Inland");
			Nummer1 = "0800 500 806";
			panne2.setText("Land Rover Assistance Ausland");
			Nummer2 = "+43 1 503 0 806";
		}
		if(Hersteller.equalsIgnoreCase("Mitsubishi")){
			panne1.setText("Mitsubishi MAP");
			Nummer1 = "+43 1 525 036 523";
		}
		if(Hersteller.equalsIgnoreCase("Hyundai")){
			panne1.setText("Hyundai Mobilitätsgarantie");
			Nummer1 = "+43 1 213 256 203";
		}
		if(Hersteller.equalsIgnoreCase("Fiat")){
			panne1.setText("Fiat (Ciao Fiat)");
			Nummer1 = "00800 342 80000";
		}
		if(Hersteller.equalsIgnoreCase("Alfa Romeo")){
			panne1.setText("Alfa Romeo");
			Nummer1 = "00800 253 20000";
		}
		if(Hersteller.equalsIgnoreCase("Lancia")){
			panne1.setText("Lancia");
			Nummer1 = "00800 526 24200";
		}
		if(Hersteller.equalsIgnoreCase("Fiat Professional")){
			panne1.setText("Fiat Professional");
			Nummer1 = "00800 342 81111";
		}
		if(Hersteller.equalsIgnoreCase("Jeep")){
			panne1.setText("Jeep");
			Nummer1 = "00800 04 26 53 37";
		}
		if(Hersteller.equalsIgnoreCase("Abarth")){
			panne1.setText("Abarth");
			Nummer1 = "00800 22278400";
		}
    }
	
	
	@Override
	public void onClick(View v) {

		// Only panne1 and panne2 register this listener, so the default branch handles panne2.
		switch (v.getId()) {

		case R.id.panne1:
			// ACTION_CALL places the call without a confirmation screen and needs the CALL_PHONE
			// permission; the URI is "tel: " followed by the number as written, spaces included.
			intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel: " + Nummer1));
			startActivity(intent);
			break;
		default:
			intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel: " + Nummer2));
			startActivity(intent);
			break;
		}
	}

	/**
	 * Ends the Flurry analytics session when the screen is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// Back always opens Unfall_Panne and finishes this screen.
		intent = new Intent(this, Unfall_Panne.class);
		startActivity(intent);
		finish();
	}
	
}
