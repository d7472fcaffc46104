/*
 * Sales menu that offers up to five actions and opens the matching screen for each. onCreate
 * styles the screen from HauptMenu.Farbwelt, hides the test-drive and consultation buttons unless
 * their Constants flags are true, and sets button labels depending on whether Constants.Mandant is
 * 14. onClick tells the buttons apart by view id. Most actions require HauptMenu.benutzerdaten to
 * equal 1 and otherwise show Constants.benutzermeldung. The search actions first check
 * connectivity and then pick a target screen from Constants.Mandantnr. Most successful branches
 * finish this activity after starting the next one, and the back key leads to HauptMenu.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Verkauf extends Activity implements View.OnClickListener{ 
	
	/**
	 * Shared by all navigation branches and overwritten each time, so it only ever holds the most
	 * recently built intent.
	 */
	Intent intent;
	/**
	 * Fields follow the layout ids verkauf1 to verkauf5; onCreate may hide button1 and button5.
	 */
	Button button1, button2, button3, button4, button5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verkauf);
        
        //Flurry
		Constants.startflurry(this);
        Constants.logflurry("Verkauf");
		
		//Buttons
        button1 = (Button) findViewById(R.id.verkauf1);
        button2 = (Button) findViewById(R.id.verkauf2);
        button3 = (Button) findViewById(R.id.verkauf3);
        button4 = (Button) findViewById(R.id.verkauf4);
        button5 = (Button) findViewById(R.id.verkauf5);
        
      //Designanpassungen:
		RelativeLayout container = (RelativeLayout)findViewById(R.id.container);
		// The background, button backgrounds, icon and text colour are all chosen from
		// HauptMenu.Farbwelt as it stands at creation time, so a later change to it does not
		// restyle an already open screen.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		button1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView bereichicon = (ImageView) findViewById(R.id.imageView1);
		// The icon also depends on Constants.bereich, which this screen reads but never sets.
		bereichicon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView textView1 = (TextView) findViewById(R.id.monthNumberLabel);
		textView1.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		
	//Wenn Kunde Voreinstellungen gemacht hat, nur nötigen Button anzeigen
        if(Constants.VerkaufProbefahrtTermin != true){
        	button1.setVisibility(View.GONE);
        }
        if(Constants.VerkaufBeratungsTermin != true){
        	button5.setVisibility(View.GONE);
        }
        
      //Clicklistener
      button1.setOnClickListener(Verkauf.this);
      button2.setOnClickListener(Verkauf.this);
      button3.setOnClickListener(Verkauf.this);
      button4.setOnClickListener(Verkauf.this);
      button5.setOnClickListener(Verkauf.this);
      
    
    //Namenstexte, um Kfz extra zu behandeln
      if(Constants.Mandant == 14){
          button2.setText("Gebrauchtwagen-Suche");
          button4.setText("Neuwagenprospekt anfordern");
      }
	  // This is the exact complement of the check above. All five labels are set here, including
	  // those of buttons that may already be hidden.
	  if(Constants.Mandant != 14){
		      button1.setText("Probefahrt-Termin");
		      button5.setText("Beratungs-Termin");
		      button4.setText("Fahrzeug-Suche");
		      button2.setText("Fahrzeug-Anfrage");
		      button3.setText("Neuwagenprospekt anfordern");
	  }
	}
	
	/**
	 * Closes the Flurry session opened in onCreate once the screen is no longer visible.
	 */
	protected void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
	
	//Klicken
	@Override
	public void onClick(View v) {
		
		// Buttons
		//Probefahrt
		if(v.getId() == R.id.verkauf1){
			
			//Wenn ein Benutzer eingeloggt ist...
			if(HauptMenu.benutzerdaten != 1){
				// Any benutzerdaten value other than 1 shows the login notice and keeps this menu
				// open without navigating.
				Constants.benutzermeldung(this);
			}else{
				// Set before Probefahrt starts so the value is in place when that screen runs.
				// Skipping it would leave whatever an earlier flow stored in terminbereich.
				Constants.terminbereich = 3;
				intent = new Intent(this, Probefahrt.class);
   			    startActivity(intent);
   			    // finish drops this menu from the back stack, so getting back here needs a screen
   			    // that starts it again.
   			    finish();
			}
			
		//Gebrauchtwagen
		}else if(v.getId() == R.id.verkauf2){
			
			// For Mandant 14 button2 is the online vehicle search. For any other client it opens
			// Fahrzeuganfrage after the login check, with no connectivity test.
			if(Constants.Mandant == 14){
				//Checken ob Internetverbindung besteht'
				if (Constants.Internet(getApplicationContext())){
		          	//Mandantenabfrage:
					if(Constants.Mandantnr == "120600"){
						// Each Mandantnr branch sets either standortwahlsuche or suche in
						// Constants before starting its screen. A value that matches no branch
						// falls through to the final AutoSuche branch.
						Constants.standortwahlsuche = true;
						intent = new Intent(this, Standortwahl_Siebrecht.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "120500"){
						Constants.suche = true;
						intent = new Intent(this, Standortwahl_Guenther.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "120800"){
						Constants.suche = true;
						intent = new Intent(this, AutoSuche.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "120300"){
						Constants.suche = true;
						intent = new Intent(this, AutoSuche.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "120100"){
						Constants.suche = true;
						intent = new Intent(this, Standortwahl_Suche.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "121000"){
						Constants.standortwahlsuche = true;
						intent = new Intent(this, Standortwahl_Reimers.class);
						startActivity(intent);
						finish();
					}else if(Constants.Mandantnr == "120900"){
						   // Opens an external web page through ACTION_VIEW. Unlike the other
						   // branches it does not finish, so this menu stays under the browser.
						   // The local intent shadows the field.
						   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/AUTOHAUS-BEISPIEL#ses"));
						   startActivity(intent);
					}else if(Constants.Mandantnr == "121200"){
						Constants.standortwahlsuche = true;
						intent = new Intent(this, Standortwahl_Denzel.class);
						startActivity(intent);
						finish();
					}else if(Constants.Mandantnr == "121900"){
						// Here the flag is set to false rather than true, which clears any value
						// left by an earlier visit before AutoSuche_Mobile starts.
						Constants.standortwahlsuche = false;
						intent = new Intent(this, AutoSuche_Mobile.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "122000"){
						Constants.standortwahlsuche = true;
						intent = new Intent(this, Standortwahl_Heusel.class);
						startActivity(intent);
						finish();
						
					}else{
						// Fallback for every unlisted Mandantnr, including the values 122100 and
						// 122400 that button4 routes separately.
						Constants.suche = true;
						intent = new Intent(this, AutoSuche.class);
						startActivity(intent);
						finish();
			      	}
				} else {
		       		//Wenn nicht...
		    		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		       		// Shown when Constants.Internet reports no connection. The dialog cannot be
		       		// cancelled, so only OK closes it, and the menu stays open underneath.
		       		alertDialog.setTitle("Keine Internetverbindung ...");
		       		alertDialog.setCancelable(false);
		       		alertDialog.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte."); 
		       		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		       		  public void onClick(DialogInterface dialog, int which) {
		       			alertDialog.dismiss();}});
		       		alertDialog.show();
		        }
			}else{
				// Non-14 path for button2: the login check, then Fahrzeuganfrage.
				if(HauptMenu.benutzerdaten != 1){
					Constants.benutzermeldung(this);
				}else{
					intent = new Intent(this, Fahrzeuganfrage.class);
	   			    startActivity(intent);
	   			    finish();
				}
				
				
			}
			
		//Neuwagenprospekt
		}else if(v.getId() == R.id.verkauf3){
			
			// button3 opens Fahrzeuginfos for other clients and Fahrzeuganfrage for Mandant 14;
			// both targets sit behind the login check.
			if(Constants.Mandant != 14){
				if(HauptMenu.benutzerdaten != 1){
					Constants.benutzermeldung(this);
				}else{
					intent = new Intent(this, Fahrzeuginfos.class);
					startActivity(intent);
					finish();
					
				}
			}else{
				//Wenn ein Benutzer eingeloggt ist...
				if(HauptMenu.benutzerdaten != 1){
					Constants.benutzermeldung(this);
				}else{
					intent = new Intent(this, Fahrzeuganfrage.class);
	   			    startActivity(intent);
	   			    finish();
				}
			}
		
		//Fahrzeugsuche
		}else if(v.getId() == R.id.verkauf4){
			
			// button4 mirrors button2 with the client roles swapped: other clients get the online
			// search routing and Mandant 14 gets Fahrzeuginfos. This routing also handles 122100
			// and 122400, which button2 sends to the default AutoSuche.
			if(Constants.Mandant != 14){
				//Checken ob Internetverbindung besteht'
				if (Constants.Internet(getApplicationContext())){
					//Mandantenabfrage:
					if(Constants.Mandantnr == "120600"){
						Constants.standortwahlsuche = true;
						intent = new Intent(this, Standortwahl_Siebrecht.class);
						startActivity(intent);
						finish();
					}else if(Constants.Mandantnr == "120500"){
						Constants.suche = true;
						intent = new Intent(this, Standortwahl_Guenther.class);
						startActivity(intent);
						finish();
					}else if(Constants.Mandantnr == "120800"){
						Constants.suche = true;
						intent = new Intent(this, AutoSuche.class);
						startActivity(intent);
						finish();
						
					} else if(Constants.Mandantnr == "120300"){
						Constants.suche = true;
						intent = new Intent(this, AutoSuche.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "120100"){
						Constants.suche = true;
						intent = new Intent(this, Standortwahl_Suche.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "121000"){
						Constants.standortwahlsuche = true;
						intent = new Intent(this, Standortwahl_Reimers.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "120900"){
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://home.mobile.de/AUTOHAUS-BEISPIEL#ses"));
						startActivity(intent);
						
					}else if(Constants.Mandantnr == "121200"){
						Constants.standortwahlsuche = true;
						intent = new Intent(this, Standortwahl_Denzel.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "121900"){
						Constants.standortwahlsuche = false;
						intent = new Intent(this, AutoSuche_Mobile.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "122000"){
						Constants.standortwahlsuche = true;
						intent = new Intent(this, Standortwahl_Heusel.class);
						startActivity(intent);
						finish();
					
					}else if(Constants.Mandantnr == "122100"){
						// As in several other branches, suche rather than standortwahlsuche is set
						// before this location-choice screen.
						Constants.suche = true;
						intent = new Intent(this, Standortwahl_Autotag.class);
						startActivity(intent);
						finish();
						
					}else if(Constants.Mandantnr == "122400"){
						Constants.suche = true;
						intent = new Intent(this, Standortwahl_Schnitzler.class);
						startActivity(intent);
						finish();
						
					}else{
						Constants.suche = true;
						intent = new Intent(this, AutoSuche.class);
						startActivity(intent);
						finish();
					}
					
				} else {
					//Wenn nicht...
					final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					// Same non-cancelable notice as for button2; only OK closes it.
					alertDialog.setTitle("Keine Internetverbindung ...");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte."); 
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();}});
					alertDialog.show();
				}
			}else{
				// Mandant 14 path for button4: the login check, then Fahrzeuginfos, with no
				// connectivity test.
				if(HauptMenu.benutzerdaten != 1){
					Constants.benutzermeldung(this);
				}else{
				intent = new Intent(this, Fahrzeuginfos.class);
				startActivity(intent);
				finish();
				}
			}
				
		//Beratungsgespräch
		}else if(v.getId() == R.id.verkauf5){
			
			//Wenn ein Benutzer eingeloggt ist...
			if(HauptMenu.benutzerdaten != 1){
				// Unlike button1, this path does not set terminbereich, so whatever value is
				// already in Constants stays there when BeratungsTermin opens.
				Constants.benutzermeldung(this);
			}else{
				intent = new Intent(this, BeratungsTermin.class);
   			    startActivity(intent);
   			    finish();
			}
		}
	}
	
	//Zurück Button des Handys = Zurück in Programm, allerdings sollte man zurück zum Hauptmenü kommen, deswegen:
	public void onBackPressed(){
		// super.onBackPressed already finishes this activity. HauptMenu is then started
		// explicitly, so back always lands on the main menu whatever the back stack holds.
		super.onBackPressed();
		intent = new Intent(this, HauptMenu.class);
		startActivity(intent);
		finish();
	}

}
