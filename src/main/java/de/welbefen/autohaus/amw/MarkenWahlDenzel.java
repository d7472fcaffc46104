/*
 * Shows the brands offered at the dealer location in Constants.App_Denzel_ort as buttons, in one
 * column or in two when there are more than seven, styled by the color scheme in
 * HauptMenu.Farbwelt. A click maps the location and the button's 1-based tag to a location id,
 * color scheme and brand id, writes them into the globale_variablen table of the Daten database
 * and shows a dialog. Dismissing it opens HauptMenu or, when Constants.Stwahl_MA is set,
 * MeinAutohaus after copying the choice into HauptMenu's static fields. Back leads to
 * Standortwahl_Denzel.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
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

public class MarkenWahlDenzel extends Activity implements Button.OnClickListener{
	/**
	 * Opened anew in erstelleDatenbank on each click and closed right after the update.
	 */
	SQLiteDatabase userDB;
	/**
	 * Filled by the switch in onClick and read by the SQL text and by the dialog callbacks.
	 */
	String Farbwelt = "", Standortid = "", StandortMarke = "", sql = "";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.markenwahl_denzel);
		
		// The key is stored before the session starts; onStop ends the session.
		Constants.setflurrykey("YOUR_FLURRY_API_KEY");
		Constants.startflurry(this);
	
		// Layout holen
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt must hold a numeric string, since Integer.valueOf throws
		// NumberFormatException otherwise.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
			
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),  Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie hier Ihre Marke aus.");
		
		int markenanzahl = 0;
		String[] markennamen = null;
		
		// App_Denzel_ort must be 1 to 10; for any other value markennamen stays null and reading
		// its length below throws NullPointerException.
		switch(Constants.App_Denzel_ort){
			case 1:		markennamen = new String[] {"Hyundai", "Mitsubishi", "Volvo"};	break;
			case 2:		markennamen = new String[] {"BMW", "Hyundai", "Mitsubishi", "Fiat", "Alfa Romeo", "Fiat Professional"}; break;
			case 3:		markennamen = new String[] {"BMW", "Mini"}; break;
			case 4:		markennamen = new String[] {"Hyundai", "Mitsubishi", "Volvo", "Fiat Professional"}; break;
			case 5:		markennamen = new String[] {"Hyundai", "Mitsubishi", "Fiat", "Alfa Romeo", "Fiat Professional", "Abarth", "BMW Jungwagencenter"}; break;
			case 6:		markennamen = new String[] {"BMW", "Mini", "Hyundai", "Mitsubishi", "Jaguar", "Land Rover", "Jeep", "Volvo", "Fiat", "Alfa Romeo", "Lancia", "Fiat Professional",
											"Abarth"}; break;
			case 7:		markennamen = new String[] {"Fiat", "Alfa Romeo", "Lancia", "Fiat Professional", "Jeep"}; break;
			case 8:		markennamen = new String[] {"BMW", "Mini", "Hyundai"}; break;
			case 9:		markennamen = new String[] {"Hyundai", "Mitsubishi"}; break;
			case 10:	markennamen = new String[] {"Hyundai", "Mitsubishi", "Volvo"}; break;
		}
		
		markenanzahl = markennamen.length;
		
		// Sizes are scaled by Constants.wert and rounded by adding 0.5 before the cast: with wert
		// 1.5, height 50 gives 75.5, cast to 75, and width 150 gives 225.
		int buttonMarginH = (int) (50 * Constants.wert + 0.5f);
		int buttonMarginW = (int) (150 * Constants.wert + 0.5f);
		// From wert 2.0 the base width grows to 170, e.g. 170 * 2 + 0.5 = 340.5, cast to 340
		// instead of 300.
		if (Constants.wert >= 2.0){
			buttonMarginW = (int) (170 * Constants.wert + 0.5f);
		}
		int buttonMarginW2 = (int) (10 * Constants.wert + 0.5f);
		
		// Up to seven brands form one full-width column; more are split into seven on the left and
		// the rest on the right.
		if (markenanzahl <= 7) {
			for (int i = 0; i < markenanzahl; i++) {
				Button button2 = new Button(this);
				button2.setText(markennamen[i]);
				// Ids start at 1 so that BELOW with id i places button i+1 under the one before
				// it; the tag carries the same number for onClick.
				button2.setId(i + 1);
				button2.setTag(i + 1);
				
				RelativeLayout.LayoutParams paramslogout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (buttonMarginH + 0.5f));
				// erster Button mit Abstand nach oben unter dem Bild, die weiteren jeweils darunter
	            if (i == 0) {
		            paramslogout.addRule(RelativeLayout.BELOW, R.id.imageView1);
		            paramslogout.setMargins(0, buttonMarginH, 0, 0);
	            }
	            else {
	            	paramslogout.addRule(RelativeLayout.BELOW, i);
	            }
	            button2.setLayoutParams(paramslogout);
	            button2.setHeight(buttonMarginH);

	            
	            button2.setOnClickListener(this);
	            button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	            container.addView(button2);
			}	
		}
		else {
			// Example: location 6 has 13 brands, so 6 go to the right column.
			int markenrest = markenanzahl - 7;
			
			for (int i = 0; i < 7; i++) { // Linke Seite
				Button button2 = new Button(this);
				button2.setText(markennamen[i]);
				button2.setId(i + 1);
				
				RelativeLayout.LayoutParams paramslogout = new RelativeLayout.LayoutParams((int) (buttonMarginW + 0.5f), (int) (buttonMarginH + 0.5f));
				// erster Button mit Abstand nach oben, die weiteren jeweils darunter
	            if (i == 0) {
		            // Without a BELOW rule the first left button sits at the top of the container
		            // with a top margin, not under imageView1 as in the single column.
		            paramslogout.setMargins((int) (buttonMarginW2 + 0.5f), buttonMarginH, 0, 0);
	            }
	            else {
	            	paramslogout.addRule(RelativeLayout.BELOW, i);
	            	paramslogout.setMargins(buttonMarginW2, 0, 0, 0);
	            }
	            
	            button2.setTag(i + 1);
	            button2.setLayoutParams(paramslogout);
	            button2.setHeight(buttonMarginH);
	            button2.setOnClickListener(this);
	            button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	            container.addView(button2);
			}
			
			for(int i = 0; i < markenrest; i++){ // Rechte Seite
				Button button2 = new Button(this);
				button2.setText(markennamen[i + 7]);
				// Tags continue the left numbering at 8 so onClick's cases 8 to 13 apply; ids
				// start at 9, so they stay clear of the left ids 1 to 7.
				button2.setTag(i + 8);
				button2.setId(i + 9);
				
				RelativeLayout.LayoutParams paramslogout = new RelativeLayout.LayoutParams((int) (buttonMarginW + 0.5f), (int) (buttonMarginH + 0.5f));
				// Each right button aligns its top and bottom with left button id i+1, putting it
				// in the same row; e.g. i = 0 sits beside the first left button.
				paramslogout.addRule(RelativeLayout.ALIGN_RIGHT, R.id.monthNumberLabel);
				paramslogout.addRule(RelativeLayout.ALIGN_TOP, i + 1);
				paramslogout.addRule(RelativeLayout.ALIGN_BOTTOM, i + 1);

				button2.setLayoutParams(paramslogout);
	
	            // The 20 px left padding is a raw pixel count, unlike the wert-scaled sizes.
	            button2.setPadding(20, 0, 0, 0);
	            button2.setHeight(buttonMarginH);
	            button2.setOnClickListener(this);
	            button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	            container.addView(button2);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// After the default handling finishes this screen, the location chooser is opened instead
		// of returning to the previous screen.
		super.onBackPressed();
		startActivity(new Intent(this, Standortwahl_Denzel.class));
		this.finish();
	}
	
	/**
	 * Maps the clicked button to its location id, color scheme and brand id, stores them and tells
	 * the user. Example: location 2, button 4 (Fiat) gives Standortid 47, Farbwelt 8 and
	 * StandortMarke 5.
	 */
	public void onClick(View v) {		
		// Every button gets a tag when built, so the tag is the 1-based position in markennamen,
		// matching the inner cases below.
		int geklickterButton = Integer.valueOf(v.getTag().toString());
		// Looked up by the clicked view's own id, so this is the same button and its text is the
		// brand name.
		Button button = (Button) findViewById(v.getId());
		final String markenName = button.getText().toString();
		
		// Each location's inner cases cover exactly as many buttons as onCreate built for it.
		switch(Constants.App_Denzel_ort){
		case 1:	Standortid = "46";
				switch (geklickterButton) {
					case 1: Farbwelt = "1"; StandortMarke = "8"; break;
					case 2: Farbwelt = "2"; StandortMarke = "16"; break;
					case 3: Farbwelt = "11"; StandortMarke = "29"; break;
				} break;
		case 2:	Standortid = "47";
				switch (geklickterButton) {
					case 1: Farbwelt = "9"; StandortMarke = "2"; break;
					case 2: Farbwelt = "1"; StandortMarke = "8"; break;
					case 3: Farbwelt = "2"; StandortMarke = "16"; break;
					case 4: Farbwelt = "8"; StandortMarke = "5"; break;
					case 5: Farbwelt = "2"; StandortMarke = "34"; break;
					case 6: Farbwelt = "2"; StandortMarke = "38"; break;
				} break;
		case 3: Standortid = "50";
				switch (geklickterButton) {
					case 1: Farbwelt = "9"; StandortMarke = "2"; break;
					case 2: Farbwelt = "10"; StandortMarke = "15"; break;
				} break;
		case 4:	Standortid = "51";
				switch (geklickterButton) {
					case 1: Farbwelt = "1"; StandortMarke = "8"; break;
					case 2: Farbwelt = "2"; StandortMarke = "16"; break;
					case 3: Farbwelt = "11"; StandortMarke = "29"; break;
					case 4: Farbwelt = "2"; StandortMarke = "38"; break;
				} break;
		case 5:	Standortid = "53";
				switch (geklickterButton) {
					case 1: Farbwelt = "1"; StandortMarke = "8"; break;
					case 2: Farbwelt = "2"; StandortMarke = "16"; break;
					case 3: Farbwelt = "8"; StandortMarke = "5"; break;
					case 4: Farbwelt = "2"; StandortMarke = "34"; break;
					case 5: Farbwelt = "2"; StandortMarke = "38"; break;
					case 6: Farbwelt = "2"; StandortMarke = "40"; break;
					case 7: Farbwelt = "9"; StandortMarke = "121201"; break;
				} break;
		case 6:	Standortid = "57";
				switch (geklickterButton) {
					case 1: Farbwelt = "9"; StandortMarke = "2"; break;
					case 2: Farbwelt = "10"; StandortMarke = "15"; break;
					case 3: Farbwelt = "1"; StandortMarke = "8"; break;
					case 4: Farbwelt = "2"; StandortMarke = "16"; break;
					case 5: Farbwelt = "12"; StandortMarke = "9"; break;
					case 6: Farbwelt = "12"; StandortMarke = "37"; break;
					case 7: Farbwelt = "3"; StandortMarke = "39"; break;
					case 8: Farbwelt = "11"; StandortMarke = "29"; break;
					case 9: Farbwelt = "8"; StandortMarke = "5"; break;
					case 10: Farbwelt = "2"; StandortMarke = "34"; break;
					case 11: Farbwelt = "9"; StandortMarke = "11"; break;
					case 12: Farbwelt = "2"; StandortMarke = "38"; break;
					case 13: Farbwelt = "2"; StandortMarke = "40"; break;
				} break;
		case 7:	Standortid = "54";
				switch (geklickterButton) {
					case 1: Farbwelt = "8"; StandortMarke = "5"; break;
					case 2: Farbwelt = "2"; StandortMarke = "34"; break;
					case 3: Farbwelt = "9"; StandortMarke = "11"; break;
					case 4: Farbwelt = "2"; StandortMarke = "38"; break;
					case 5: Farbwelt = "3"; StandortMarke = "39"; break;
				} break;
		case 8:	Standortid = "55";
				switch (geklickterButton) {
					case 1: Farbwelt = "9"; StandortMarke = "2"; break;
					case 2: Farbwelt = "10"; StandortMarke = "15"; break;
					case 3: Farbwelt = "1"; StandortMarke = "8"; break;
				} break;
		case 9:	Standortid = "56";
				switch (geklickterButton) {
					case 1: Farbwelt = "1"; StandortMarke = "8"; break;
					case 2: Farbwelt = "2"; StandortMarke = "16"; break;
				}
			break;
		case 10:	Standortid = "58";
					switch (geklickterButton) {
						case 1: Farbwelt = "1"; StandortMarke = "8"; break;
						case 2: Farbwelt = "2"; StandortMarke = "16"; break;
						case 3: Farbwelt = "11"; StandortMarke = "29"; break;
					} break;
		}
	
		// With no WHERE clause every row of globale_variablen gets the values, e.g. "Update
		// globale_variablen set Standort =47, Farbwelt=8,markenid = 5, FirstStart=1".
		sql = "Update globale_variablen set Standort =" + Integer.valueOf(Standortid)
				+ ", Farbwelt=" + Farbwelt + ",markenid = "
				+ StandortMarke + ", FirstStart=1";
		// If opening fails, the exception is only logged, userDB is null and the write is skipped.
		erstelleDatenbank();
		if (userDB != null) {
			userDB.execSQL(sql);
			userDB.close();
		}
		
		// On a first start both analytics events are logged at once and the dialog asks for user
		// data; it can't be cancelled, so only OK leaves this screen.
		if (Constants.firststart == 1) { // Hinweis - Benutzerdaten eintragen
			Constants.logflurry("MeinAutohausAuswaehlenOrt");
			Constants.logflurry("MeinAutohausAuswaehlenMarke");
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Benutzer-Daten fehlen ...");
			alertDialog.setCancelable(false);
			alertDialog
					.setMessage("Bitte geben Sie unter 'Einstellungen'\n"
							+ "Ihre Benutzer- und Fahrzeug-\n"
							+ "Stammdaten ein, damit Sie alle\n"
							+ "Kontakt-Funktionen der App nutzen können.");
	
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Resetting firststart makes later location changes take the
							// confirmation branch below.
							alertDialog.dismiss(); Constants.firststart = 0;
							// Neue Activity starten
							Intent intent = new Intent(MarkenWahlDenzel.this,
									HauptMenu.class);
							startActivity(intent);
	
							MarkenWahlDenzel.this.finish();
						}});
			alertDialog.show();
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Standort gewechselt");
			alertDialog.setCancelable(false);
			// Names the location through Constants.getStandortName with the id chosen above and
			// the brand with the clicked button's text.
			alertDialog
					.setMessage("Der Neue Standort für 'Mein Autohaus' ist nun '"
							+ Constants.getStandortName(Standortid)
							+ "' mit der Marke '" + markenName + "'.");
	
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
							Constants.logflurry("MeinAutohausFestlegen");
							Constants.logflurry("MeinAutohausFestlegenMarke");
	
							// Only this branch updates HauptMenu's static location, color and
							// brand fields, then clears the flag so the next choice goes to
							// HauptMenu.
							if (Constants.Stwahl_MA == true) {
								// Neue Activity starten
								HauptMenu.Standort = Standortid;
								HauptMenu.Farbwelt = Farbwelt;
								HauptMenu.markenID = StandortMarke;
								Constants.Stwahl_MA = false;
	
								Intent intent = new Intent(MarkenWahlDenzel.this,
										MeinAutohaus.class);
								startActivity(intent);
								MarkenWahlDenzel.this.finish();
							} else { // Neue Activity starten
								Intent intent = new Intent(MarkenWahlDenzel.this,
										HauptMenu.class);
								startActivity(intent);
								MarkenWahlDenzel.this.finish();
							}
						}
					});
			alertDialog.show();
		}
	}

	/**
	 * Opens or creates the Daten database in mode 0 (private); on any exception userDB is set to
	 * null and the message is logged, with String.valueOf turning a null message into text.
	 */
	void erstelleDatenbank(){
		try
		{
			userDB = openOrCreateDatabase("Daten", 0, null);
			} 
			catch (Exception e)
			{userDB = null; Log.d("Datenbank", String.valueOf(e.getMessage()));}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Any exception from ending the analytics session is ignored so stopping goes on.
		try {
		FlurryAgent.onEndSession(this);
		}
		catch(Exception e){}
	}
}
