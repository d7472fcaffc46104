/*
 * Shows a location picker for up to nine branches; a tenth button is hidden. Background, icon,
 * label colour and button backgrounds follow the colour scheme in HauptMenu.Farbwelt. A click
 * stores the button's numeric tag in Constants.App_Denzel_ort. In search mode
 * (Constants.standortwahlsuche) the click then opens that branch's web page; otherwise it moves on
 * to MarkenWahlKruell and closes this screen. Static flags in Constants decide whether button2
 * shows the current location and where the back key leads.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Standortwahl_Kruell extends Activity implements View.OnClickListener {

	String Farbwelt;

	SQLiteDatabase userDB;

	String sql;

	Button standort1, standort2, standort3, standort4, standort5, standort6, standort7,
			standort8, standort9, standort10;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standortwahl_kruell);

		// Background
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
				Constants.bereich));

		ImageView logo = (ImageView) findViewById(R.id.imageView2);
		logo.setImageResource(R.drawable.logo_kruell2x);
		
		TextView label = (TextView) this.findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		
	    ((Button)this.findViewById(R.id.button2)).setVisibility(View.VISIBLE);
		
		standort1 = (Button) this.findViewById(R.id.standort1);
		standort2 = (Button) this.findViewById(R.id.standort2);
		standort3 = (Button) this.findViewById(R.id.standort3);
		standort4 = (Button) this.findViewById(R.id.standort4);
		standort5 = (Button) this.findViewById(R.id.standort5);
		standort6 = (Button) this.findViewById(R.id.standort6);
		standort7 = (Button) this.findViewById(R.id.standort7);
		standort8 = (Button) this.findViewById(R.id.standort8);
		standort9 = (Button) this.findViewById(R.id.standort9);
		standort10 = (Button) this.findViewById(R.id.standort10);

		// Set Listener
		standort1.setOnClickListener(this);
		standort2.setOnClickListener(this);
		standort3.setOnClickListener(this);
		standort4.setOnClickListener(this);
		standort5.setOnClickListener(this);
		standort6.setOnClickListener(this);
		standort7.setOnClickListener(this);
		standort8.setOnClickListener(this);
		standort9.setOnClickListener(this);
		standort10.setOnClickListener(this);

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


		
		// Tags "1" to "10" are parsed by onClick into App_Denzel_ort and must match the switch
		// cases there; changing a tag changes which page or location a button selects.
		standort1.setTag("1");
		standort2.setTag("2");
		standort3.setTag("3");
		standort4.setTag("4");
		standort5.setTag("5");
		standort6.setTag("6");
		standort7.setTag("7");
		standort8.setTag("8");
		standort9.setTag("9");
		standort10.setTag("10");

		// Two lines for every button make single-line names such as "Rostock" take the same height
		// as the two-line addresses.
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
		standort1.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort2.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort3.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort4.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort5.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort6.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort7.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort8.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort9.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		standort10.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		// Turns a padding of 20 units into pixels using the scale factor Constants.wert, rounding
		// to the nearest pixel: with wert 2.0, 20 * 2.0 + 0.5 = 40.5, which the int cast truncates
		// to 40.
		final int scale2 = (int) (20 * Constants.wert + 0.5f);

		standort1.setPadding(scale2, 0, 0, 0);
		standort2.setPadding(scale2, 0, 0, 0);
		standort3.setPadding(scale2, 0, 0, 0);
		standort4.setPadding(scale2, 0, 0, 0);
		standort5.setPadding(scale2, 0, 0, 0);
		standort6.setPadding(scale2, 0, 0, 0);
		standort7.setPadding(scale2, 0, 0, 0);
		standort8.setPadding(scale2, 0, 0, 0);
		standort9.setPadding(scale2, 0, 0, 0);
		standort10.setPadding(scale2, 0, 0, 0);

		// The tenth button has empty text and its case in onClick does nothing, so hiding it
		// removes a dead entry.
		standort10.setVisibility(View.GONE);
		
	    // The first branch turns button2 INVISIBLE, so it keeps its space. The else branch shows
	    // the current location on it.
	    if (Constants.firststart == 1 || Constants.terminkalender_stw || Constants.statustw) 
	    {
			Button mdlchen = (Button) Standortwahl_Kruell.this
					.findViewById(R.id.button2);
			mdlchen.setVisibility(4);

		}
	    else
	    {
			Button mdlchen = (Button) Standortwahl_Kruell.this
					.findViewById(R.id.button2);
			mdlchen.setText("Aktueller Standort: " + Constants.getStandortName(HauptMenu.Standort));
	    }
		// Unlike the other picker, search mode here keeps all nine buttons and only replaces the
		// heading text.
		if (Constants.standortwahlsuche) {
			TextView schriftzug = (TextView) this.findViewById(R.id.monthNumberLabel);
	    	 schriftzug.setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");

		}
	}

	@Override
	public void onClick(View arg0) {
		
		// Set before the mode check, so the chosen number is stored in both modes; for example tag
		// "7" gives 7, which selects case 7 below.
		Constants.App_Denzel_ort = Integer.valueOf(arg0.getTag().toString());
		if (Constants.standortwahlsuche) {	

			// Each case opens one dealer page in the browser; cases 3 and 6 open the same address,
			// while case 10 and any other number open nothing.
			switch(Constants.App_Denzel_ort) {
			case 1: 
				    {
				        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/HAENDLER-C#ses_218512950"));
				        startActivity(browserIntent);
				    }
				break;
			case 2: {
				     Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/home/index.html?customerId=100001#ses"));
			         startActivity(browserIntent);
				 	}
				break;
			case 3: {
					 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/HAENDLER-D#ses"));
				     startActivity(browserIntent);
					}
				break;
			case 4: {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/HAENDLER-E#ses"));
					startActivity(browserIntent);
					}
				break;
			case 5: {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/HAENDLER-F#ses"));
			        startActivity(browserIntent);
					}
				break;
			case 6: {
				   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/HAENDLER-D#ses"));
				   startActivity(browserIntent);
					}
				break;
			case 7: {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/HAENDLER-G#ses"));
				    startActivity(browserIntent);
					}
				break;
			case 8: {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/HAENDLER-H#ses"));
				    startActivity(browserIntent);
					}
				break;
			case 9:  {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/HAENDLER-I#ses"));
				        startActivity(browserIntent);
				    }
				break;
		    case 10:
					break;
		    default:break;
			}
		}
		else {
			// Both branches open MarkenWahlKruell and close this screen, so firststart does not
			// change where a selection leads.
			if (Constants.firststart == 1) 
			{
						Intent i = new Intent(Standortwahl_Kruell.this,
								MarkenWahlKruell.class);
						startActivity(i);
						finish();
			}
			else 
			{
						Intent i = new Intent(Standortwahl_Kruell.this,
								MarkenWahlKruell.class);
						startActivity(i);
						finish();
			}
		}
	}


	/**
	 * Opens or creates the private "Daten" database into userDB; if that throws, the message is
	 * logged and userDB keeps its previous value.
	 */
	void erstelleDatenbank() 
	{
		try 
		{
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} 
		catch (Exception e) 
		{
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		System.gc();
		// Releases the drawables under the root container after the activity is destroyed.
		AutohausActivity.unbindDrawables(findViewById(R.id.container));

	}
	@Override
	public void onBackPressed() 
	{
		// During first start the back key does nothing. Otherwise the flags are tested in a fixed
		// order (Stwahl_MA, statustw, standortwahlsuche, terminkalender_stw). The first one set
		// picks the target and only that flag is cleared, and with none set the back key goes to
		// Einstellungen.
		if (Constants.firststart != 1) 
		{
			if (Constants.Stwahl_MA) 
			{
				Constants.Stwahl_MA = false;
				Intent i2 = new Intent(this, MeinAutohaus.class);
				startActivity(i2);
				finish();
			}
			else if (Constants.statustw) 
			{
				Constants.statustw = false;
				Intent i2 = new Intent(this, fahrzeugStatus.class);
				startActivity(i2);
				finish();
				
			}
			else if (Constants.standortwahlsuche) 
			{
				Constants.standortwahlsuche = false;
				Intent i2 = new Intent(this, Verkauf.class);
				startActivity(i2);
				finish();
			}
			else if (Constants.terminkalender_stw) 
			{
				Constants.terminkalender_stw = false;
				Intent i2 = new Intent(this, TerminKalender.class);
				startActivity(i2);
				finish();
			}
			else 
			{
				Intent i2 = new Intent(this, Einstellungen.class);
				startActivity(i2);
				finish();
			}
		}
	}
}
