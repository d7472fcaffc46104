/*
 * Runs the settings screen. onCreate colours every view from the HauptMenu.Farbwelt colour scheme
 * and hides buttons according to Constants.Mandant and Constants.App_Kundenkarte. It also reads
 * the stored consent flag from the local SQLite database "Daten" into zugestimmt. onClick, the
 * single listener for all buttons, then opens the matching activity and finishes this one, letting
 * the first two entries through only with consent. onStop ends the Flurry session that onCreate
 * starts, and Back returns to HauptMenu.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Einstellungen extends Activity implements View.OnClickListener 
{
	/**
	 * button3 opens a location or brand selection screen chosen by Mandant in onClick, so some
	 * Mandant values hide it instead.
	 */
	Button button1,button2,button3;
	public Intent intent;
	Cursor c;
	String sql;
	/**
	 * Set at the end of onCreate and read in onClick: 1 when the stored Zustimmung value is
	 * non-zero, 0 when it is zero.
	 */
	int zugestimmt = 0;
	/**
	 * Opened by erstelleDatenbank and closed again after each use inside onCreate, so no
	 * connection stays open while the screen is shown.
	 */
	SQLiteDatabase userDB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.einstellungen);

		button1 = (Button)findViewById(R.id.einstellungen1);
		button2 = (Button)findViewById(R.id.einstellungen2);
		button3 = (Button)findViewById(R.id.einstellungen3);
		
		// For Mandant 3 or 4 the third entry is hidden; a second rule at the end of onCreate hides
		// it for further values.
		if(Constants.Mandant == 3||Constants.Mandant == 4)
		{
			
			button3.setVisibility(View.GONE);
			
			
		}
		//Flurry starten
		Constants.startflurry(Einstellungen.this);
		// Logged only after the session is started on the line above; onStop ends that session.
		Constants.logflurry("Einstellungen");
				
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		
		// Farbwelt is parsed with Integer.valueOf on every lookup, so a non-numeric value throws
		// NumberFormatException here before any view is styled.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		button1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		((TextView) findViewById(R.id.textView1)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		// With the customer card enabled, the header shows the app title and, on a second line,
		// Constants.AppVersion.
		if(Constants.App_Kundenkarte==1)
		{
		((TextView) findViewById(R.id.textView1)).setText("Mein Autohaus App"+"\n"+Constants.AppVersion);
		
		}
		
		((TextView) findViewById(R.id.textView)).setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.textView8)).setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		((Button) findViewById(R.id.kundenEmpfehlen)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		((Button) findViewById(R.id.appEmpfehlen)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		((Button) findViewById(R.id.Impressum)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		((Button) findViewById(R.id.Disclaimer)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		((Button) findViewById(R.id.Datenschutz)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		((Button) findViewById(R.id.Entwicklung)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		((Button) findViewById(R.id.Kontakt)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		((Button) findViewById(R.id.kundenEmpfehlen)).setOnClickListener(this);
		((Button) findViewById(R.id.appEmpfehlen)).setOnClickListener(this);
		((Button) findViewById(R.id.Impressum)).setOnClickListener(this);
		((Button) findViewById(R.id.Disclaimer)).setOnClickListener(this);
		((Button) findViewById(R.id.Datenschutz)).setOnClickListener(this);
		((Button) findViewById(R.id.Entwicklung)).setOnClickListener(this);
		((Button) findViewById(R.id.Kontakt)).setOnClickListener(this);
		
		
		// Without the customer card, both labels and all seven extra buttons are set to GONE;
		// their listeners stay registered, but gone views receive no clicks.
		if(Constants.App_Kundenkarte==0)
		{
			 ((TextView) findViewById(R.id.textView)).setVisibility(View.GONE);
			 ((TextView) findViewById(R.id.textView8)).setVisibility(View.GONE);
			
			 ((Button) findViewById(R.id.kundenEmpfehlen)).setVisibility(View.GONE);
			 ((Button) findViewById(R.id.appEmpfehlen)).setVisibility(View.GONE);
			 
			 ((Button) findViewById(R.id.Impressum)).setVisibility(View.GONE);
			 ((Button) findViewById(R.id.Disclaimer)).setVisibility(View.GONE);
			 ((Button) findViewById(R.id.Datenschutz)).setVisibility(View.GONE);
			 ((Button) findViewById(R.id.Entwicklung)).setVisibility(View.GONE);
			 ((Button) findViewById(R.id.Kontakt)).setVisibility(View.GONE);
			
		}
		
		
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);

		// The consent update runs before the read below, so a consent just given through
		// Constants.zustimmung is already reflected in zugestimmt. The UPDATE has no WHERE clause,
		// so it changes every row of globale_variablen.
		if(Constants.zustimmung)
		{
			 sql = "Update globale_variablen set Zustimmung=1";
			 
			 // The database must be opened before execSQL. It is closed right after, so the read
			 // below opens a fresh connection.
			 erstelleDatenbank();
			 
			 userDB.execSQL(sql);
			
			 userDB.close();
		}
		
		 sql = "SELECT * FROM globale_variablen";
		 erstelleDatenbank();
		 // Only the first row is used, and consent is read from the fourth column (index 3) as
		 // text.
		 c = userDB.rawQuery(sql, null);
		 c.moveToFirst();
		 
		 String zustimmung = c.getString(3);
		 
		 // Any number other than zero counts as consent, for example "2" gives zugestimmt 1 and
		 // "0" gives 0; non-numeric text throws NumberFormatException.
		 if(Integer.valueOf(zustimmung) == 0){zugestimmt = 0;}
		 else{zugestimmt = 1;}
		
		 // The cursor is closed before the database it belongs to.
		 c.close();
		 userDB.close();
		
		 
		 // Mandant 8, 9 and 11 get this label because onClick opens a Herstellerwahl screen for
		 // exactly these values.
		 if(Constants.Mandant == 8 || Constants.Mandant == 9 || Constants.Mandant == 11)
			{
			button3.setText("'Meine Marke' festlegen");
		 
			}
		 
		 if(Constants.Mandant == 12 || Constants.Mandant == 15 || Constants.Mandant == 18
		 		 || Constants.Mandant == 25)
		 {
			 button3.setVisibility(View.GONE);
		 }
		 
	}
	

	@Override
	protected void onStop()

	{
		

	super.onStop();

	FlurryAgent.onEndSession(this);

	}
	
	/**
	 * Opens the private database "Daten" into userDB, creating it if absent. On an exception it
	 * only logs, and userDB keeps its previous value.
	 */
	void erstelleDatenbank(){
		try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);			
    		
    	}
    	catch (Exception e) {
    		Log.d("Datenbank", e.getMessage().toString());
    	}

	}


	@Override
	public void onClick(View v) {
		
	// The first two entries need zugestimmt == 1, except for Mandant 14 or 20, which skip the
	// consent check.
	if (v.getId()==R.id.einstellungen1)
	{
		if(zugestimmt == 1||Constants.Mandant==14||Constants.Mandant == 20)
		{
			 this.intent = new Intent(this, Benutzerstammdaten.class);
			startActivity(this.intent);
			finish();
		}
		else
		{
			// Without consent, Constants.zustimmungmeldung is called with the target screen class
			// instead of opening that screen here.
			Constants.zustimmungmeldung(Einstellungen.this,Benutzerstammdaten.class);
		}
	}
	else if(v.getId()==R.id.einstellungen2)
	{
		if(zugestimmt == 1||Constants.Mandant==14||Constants.Mandant == 20)
		{
		
			 this.intent = new Intent(this, Fahrzeugdaten.class);
				startActivity(this.intent);
				finish();
		}
		else
		{
			Constants.zustimmungmeldung(Einstellungen.this,Fahrzeugdaten.class);
		}
		
	}

	else if(v.getId()==R.id.einstellungen3)
	{
		
		// Each Mandant listed below opens its own selection screen; any other value, for example
		// 2, falls through to the generic Standortwahl.
		if(Constants.Mandant==5)
		{
			startActivity(new Intent(this, Standortwahl_Frahnow.class));
			finish();
		}
		else if(Constants.Mandant==6)
		{
			startActivity(new Intent(this, Standortwahl_Siebrecht.class));
			finish();
		}
		else if(Constants.Mandant==7)
		{
			startActivity(new Intent(this, Standortwahl_Guenther.class));
			finish();
		}
		
		else if(Constants.Mandant==8)
		{
			startActivity(new Intent(this, Herstellerwahl_Suerth.class));
			finish();
		}
		
		else if(Constants.Mandant==9)
		{
			startActivity(new Intent(this, Herstellerwahl_Wiens.class));
			finish();
		}
		
		else if(Constants.Mandant==10)
		{
			startActivity(new Intent(this, Standortwahl_Reimers.class));
			finish();
		}
		else if(Constants.Mandant==11)
		{
			startActivity(new Intent(this, Herstellerwahl_Kehm.class));
			finish();
		}
		
		else if(Constants.Mandant==13)
		{
			startActivity(new Intent(this, Standortwahl_Amw.class));
			finish();
		}
		
		else if(Constants.Mandant==14)
		{
			startActivity(new Intent(this, Standortwahl_Denzel.class));
			finish();
		}
		
		else if(Constants.Mandant==16)
		{
			startActivity(new Intent(this, Standortwahl_Rinderknecht.class));
			finish();
		}
		
		else if(Constants.Mandant==17)
		{
			startActivity(new Intent(this, Herstellerwahl_Raith.class));
			finish();
		}
		
		else if(Constants.Mandant==19)
		{
			startActivity(new Intent(this, Standortwahl_Heusel.class));
			finish();
		}
		
		else if(Constants.Mandant==20)
		{
			startActivity(new Intent(this, Standortwahl_RenaultWien.class));
			finish();
		}
		
		else if(Constants.Mandant==21)
		{
			startActivity(new Intent(this, Standortwahl_Autotag.class));
			finish();
		}
		
		else if(Constants.Mandant==22)
		{
			startActivity(new Intent(this, Standortwahl_Kruell.class));
			finish();
		}
		

		else if(Constants.Mandant==23)
		{
			startActivity(new Intent(this, Standortwahl_Epple.class));
			finish();
		}
		

		else if(Constants.Mandant==24)
		{
			startActivity(new Intent(this, Standortwahl_Schnitzler.class));
			finish();
		}
		else if(Constants.Mandant==26)
		{
			startActivity(new Intent(this, Standortwahl_Suverkruep.class));
			finish();
		}
		else if(Constants.Mandant==27)
		{
			startActivity(new Intent(this, Standortwahl_Freier.class));
			finish();
		}
		

		else
		{
			startActivity(new Intent(this, Standortwahl.class));
			finish();
		}
			
	}
		else
		{
	// The remaining buttons are dispatched by view id; an id with no matching case does nothing.
	switch (v.getId()){
		
	case R.id.kundenEmpfehlen:
		
		
		this.intent = new Intent(this, KundenEmpfehlung.class);
		startActivity(this.intent);
		finish();
		break;
	
	// Unlike the other entries, this one does not call finish(), so the settings screen stays
	// behind the share dialog.
	case R.id.appEmpfehlen:
		
		Constants.logflurry("Allgemein_AppEmpfehlung");
		
		 // A plain-text ACTION_SEND with a message and subject that both contain
		 // Constants.App_Name.
		 this.intent = new Intent(android.content.Intent.ACTION_SEND);
		  this.intent.setType("text/plain");
		  this.intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hallo,\n\nes gibt eine neue App '"+Constants.App_Name+"' im App Store.\n\nSchaue sie Dir einfach mal an.");
		  this.intent.putExtra(Intent.EXTRA_SUBJECT, "App '"+Constants.App_Name+"'");
		
		  try {
              // Wrapping the intent in a chooser lets the user pick any app that accepts it. If
              // none can be started, ActivityNotFoundException is caught and a toast is shown.
              startActivity(Intent.createChooser(this.intent, "App empfehlen"));
          } catch (ActivityNotFoundException ex) {
              Toast.makeText(Einstellungen.this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
          
		  }
	break;
	
	case R.id.Impressum:
		this.intent = new Intent(this, Impressum.class);
		startActivity(this.intent);
		finish();
		break;
	
	case R.id.Disclaimer:
		this.intent = new Intent(this, Disclaimer.class);
		startActivity(this.intent);
		finish();
		break;
	
	case R.id.Datenschutz:
		this.intent = new Intent(this, Datenschutz.class);
		startActivity(this.intent);
		finish();
		break;
	
	
	case R.id.Entwicklung:
		this.intent = new Intent(this, Entwicklung.class);
		startActivity(this.intent);
		finish();
		break;
	
	case R.id.Kontakt:
		this.intent = new Intent(this, Kontaktp4.class);
		startActivity(this.intent);
		finish();
		break;
	}
	}
	}


@Override
public void onBackPressed() {
	
	// super.onBackPressed already finishes this activity; HauptMenu is then started explicitly, so
	// Back always lands on the main menu.
	super.onBackPressed();
	
	this.intent = new Intent(this, HauptMenu.class);
	startActivity(this.intent);
	finish();
}

}
