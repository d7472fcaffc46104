/*
 * Runs an information screen. onCreate colours the views from the Farbwelt colour scheme and hides
 * the status group (status text, its image and the stand text) when App_AppInfo_dpaLogo is 0. It
 * also hides that group once the current time reaches a fixed cutoff. Back returns to Allgemein or
 * Einstellungen depending on App_Kundenkarte.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Entwicklung extends Activity {

	Button send,call,call24;
	StandorteGettersSetters data1 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entwicklung);
		
		((ImageView) findViewById(R.id.imageView1)).setImageResource(R.drawable.android_icon_allgemein);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		// Hides the same three views that the cutoff check below hides; either condition alone is
		// enough.
		if(Constants.App_AppInfo_dpaLogo==0)
		{
			((TextView) findViewById(R.id.status)).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.ImageView02)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.stand)).setVisibility(View.GONE);

			
		}
		
		
		
		// If the cutoff literal fails to parse, the stack trace is printed and the group stays in
		// whatever state the flag check above left it.
		try {
			
			Date date = new Date(); 
			// SimpleDateFormat uses the device's default time zone, so the cutoff moment depends
			// on the device setting.
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss"); 
			Date date2 = sdf.parse("01.01.2015 00:00:01"); 

			// ab diesem Stichtag werden Status und Stand ausgeblendet
			if (date.compareTo(date2)>= 0)
			{
				
				((TextView) findViewById(R.id.status)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.ImageView02)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.stand)).setVisibility(View.GONE);

				
				}

			
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Logs von flurry ******************************************************************
		Constants.startflurry(Entwicklung.this);
		Constants.logflurry("Entwicklung");
		//***********************************************************************************
		
	}
	

	@Override
	protected void onStop()

	{
		

	super.onStop();

	// Ends the Flurry session started through Constants.startflurry in onCreate.
	FlurryAgent.onEndSession(this);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Einstellungen shows its Entwicklung button only when App_Kundenkarte is not 0, so Back
		// goes to Allgemein in the other case.
		if(Constants.App_Kundenkarte==0)
		{
		Intent i= new Intent(Entwicklung.this,Allgemein.class);
		startActivity(i);
		finish();
		}
		else
		{
			startActivity(new Intent(this, Einstellungen.class));
			finish();
		}
			
	

	}

}
