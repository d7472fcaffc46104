/*
 * Runs an appointment request form for changing wheels. It shows up to sixteen offered dates for
 * the current location as checkboxes. On submit it checks the form and builds an HTML mail that
 * goes to the system share chooser. Form entries are kept in static Constants fields: saveData
 * writes them before the screen leaves for the vehicle picker or the text editor, and onCreate
 * reads them back through loadData when Constants.rsaved is set. Values returned by those screens
 * arrive in Constants.wunschtermin and Constants.selcar. The mail body reads vehicle and user rows
 * from the local "Daten" SQLite database.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

/**
 * Every screen element is looked up once in onCreate; the other methods rely on these fields being
 * set.
 */
public class raederwechsel extends Activity {

	/**
	 * Vehicle text; submit refuses to send while it is empty, and saveData stores it in
	 * Constants.rFahrzeug.
	 */
	TextView fahrzeug;
	/**
	 * Shows a date handed back through Constants.wunschtermin.
	 */
	TextView wunschtermin;
	/**
	 * Free-text special wishes; they go into the mail HTML-escaped.
	 */
	TextView wunsch;
	
	/**
	 * Checkbox n shows getRadwechseltag_n of the location row, is saved in Constants.rDatumn and
	 * becomes the nth possible line of the date list in the mail.
	 */
	CheckBox datum1;
	CheckBox datum2;
	CheckBox datum3;
	CheckBox datum4;
	CheckBox datum5;
	CheckBox datum6;
	CheckBox datum7;
	CheckBox datum8;
	CheckBox datum9;
	CheckBox datum10;
	CheckBox datum11;
	CheckBox datum12;
	CheckBox datum13;
	CheckBox datum14;
	CheckBox datum15;
	CheckBox datum16;
	
	/**
	 * box6 is the phone contact option (Constants.rTel) and box7 the e-mail option
	 * (Constants.rMail); submit requires at least one of them.
	 */
	CheckBox box6;
	CheckBox box7;

	
	Button selectcar;
	
	LinearLayout text;
	
	/**
	 * Location table with parallel lists; the same index i selects id and dates of one location.
	 */
	StandorteGettersSetters data;
	
	/**
	 * userDB is reopened by erstelleDatenbank for each query in submit and closed after each one.
	 */
	Cursor cursor;
	SQLiteDatabase userDB;
	String sql;
	
	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.raederwechsel);
	    
	    Constants.startflurry(this);
	    Constants.logflurry("Raederwechseltage");
	    
	    Button submit = (Button) findViewById(R.id.radwechsel);
	    
	    fahrzeug = (TextView) findViewById(R.id.textView5);
	    wunschtermin = (TextView) findViewById(R.id.textView6);
	    wunsch = (TextView) findViewById(R.id.textView7);
	    
	    datum1 = (CheckBox) findViewById(R.id.datum1);
	    datum2 = (CheckBox) findViewById(R.id.datum2);
	    datum3 = (CheckBox) findViewById(R.id.datum3);
	    datum4 = (CheckBox) findViewById(R.id.datum4);
	    datum5 = (CheckBox) findViewById(R.id.datum5);
	    datum6 = (CheckBox) findViewById(R.id.datum6);
	    datum7 = (CheckBox) findViewById(R.id.datum7);
	    datum8 = (CheckBox) findViewById(R.id.datum8);
	    datum9 = (CheckBox) findViewById(R.id.datum9);
	    datum10 = (CheckBox) findViewById(R.id.datum10);
	    datum11 = (CheckBox) findViewById(R.id.datum11);
	    datum12 = (CheckBox) findViewById(R.id.datum12);
	    datum13 = (CheckBox) findViewById(R.id.datum13);
	    datum14 = (CheckBox) findViewById(R.id.datum14);
	    datum15 = (CheckBox) findViewById(R.id.datum15);
	    datum16 = (CheckBox) findViewById(R.id.datum16);
	    
	    box6 = (CheckBox) findViewById(R.id.CheckBox07);
	    box7 = (CheckBox) findViewById(R.id.CheckBox03);
	    
	    
	    selectcar = (Button)findViewById(R.id.button1);
	    
	    text = (LinearLayout)findViewById(R.id.text);
	    
	    RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Farbwelt is parsed with Integer.valueOf; a non-numeric value would throw
		// NumberFormatException here.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		ImageView imgView1 = (ImageView) this.findViewById(R.id.imageView1);
		imgView1.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		
		TextView dayNumber = (TextView) this.findViewById(R.id.monthNumberLabel);
		dayNumber.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    
	    datum1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum3.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum4.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum5.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum6.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum7.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum8.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum9.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum10.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    
	    datum11.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum12.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum13.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum14.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum15.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    datum16.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    
	    box6.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    box7.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    
	    submit.setText("Termin-Anfrage senden");
	    

	    // Opens the text editor for the wish field. The current wish goes to GText only when
	    // non-empty, and the form is saved first because finish() discards this instance and
	    // onCreate rebuilds it later.
	    text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(wunsch.getText().toString().length() >= 1)
				{
					Constants.GText = wunsch.getText().toString();
				}
				saveData();
				// Id 16 is passed to WriteText through Constants.GTextid.
				Constants.GTextid = 16;
				startActivity(new Intent(raederwechsel.this, WriteText.class));
				finish();
			}
			
		});
	    
	    
	    // Saves the form before going to the vehicle picker; selcarid 10 is handed over in
	    // Constants. The chosen vehicle returns through Constants.selcar.
	    selectcar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveData();
				Constants.selcarid = 10;
				startActivity(new Intent(raederwechsel.this, FahrzeugFestlegen.class));
				finish();
			}
			
		});
	    
	    
	    // Restores state only after a save; loadData resets rsaved to 0, so each save is restored
	    // once.
	    if(Constants.rsaved !=0)
	    {
	    	loadData();
	    }
	    
	    // Counts the dates made visible; the area below is shrunk from this count.
	    int Termine_anzahl = 0;
	    
	    data = StartScreen.data1;
	    
	    // Scans every location row, but only the one whose id equals HauptMenu.Standort changes
	    // the checkboxes. If none matches, the count stays 0.
	    for (int i = 0; i < data.getId().size(); i++)
		{
	    	if(data.getId().get(i).contentEquals(HauptMenu.Standort)) {
	    		
	    		// Tag 1
	    		if(data.getRadwechseltag_1().get(i).contentEquals(""))
		    	{
		    		datum1.setVisibility(View.GONE);
		    	} else {
		    		datum1.setText(data.getRadwechseltag_1().get(i));
		    		datum1.setVisibility(View.VISIBLE);
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 2
	    		if(data.getRadwechseltag_2().get(i).contentEquals(""))
		    	{
		    		datum2.setVisibility(View.GONE);
		    	} else {
		    		datum2.setVisibility(View.VISIBLE);
		    		datum2.setText(data.getRadwechseltag_2().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 3
	    		if(data.getRadwechseltag_3().get(i).contentEquals(""))
		    	{
		    		datum3.setVisibility(View.GONE);
		    	} else {
		    		datum3.setVisibility(View.VISIBLE);
		    		datum3.setText(data.getRadwechseltag_3().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 4
	    		if(data.getRadwechseltag_4().get(i).contentEquals(""))
		    	{
		    		datum4.setVisibility(View.GONE);
		    	} else {
		    		datum4.setVisibility(View.VISIBLE);
		    		datum4.setText(data.getRadwechseltag_4().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 5
	    		if(data.getRadwechseltag_5().get(i).contentEquals(""))
		    	{
		    		datum5.setVisibility(View.GONE);
		    	} else {
		    		datum5.setVisibility(View.VISIBLE);
		    		datum5.setText(data.getRadwechseltag_5().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 6
	    		if(data.getRadwechseltag_6().get(i).contentEquals(""))
		    	{
		    		datum6.setVisibility(View.GONE);
		    	} else {
		    		datum6.setVisibility(View.VISIBLE);
		    		datum6.setText(data.getRadwechseltag_6().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 7
	    		if(data.getRadwechseltag_7().get(i).contentEquals(""))
		    	{
		    		datum7.setVisibility(View.GONE);
		    	} else {
		    		datum7.setVisibility(View.VISIBLE);
		    		datum7.setText(data.getRadwechseltag_7().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 8
	    		if(data.getRadwechseltag_8().get(i).contentEquals(""))
		    	{
		    		datum8.setVisibility(View.GONE);
		    	} else {
		    		datum8.setVisibility(View.VISIBLE);
		    		datum8.setText(data.getRadwechseltag_8().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 9
	    		if(data.getRadwechseltag_9().get(i).contentEquals(""))
		    	{
		    		datum9.setVisibility(View.GONE);
		    	} else {
		    		datum9.setVisibility(View.VISIBLE);
		    		datum9.setText(data.getRadwechseltag_9().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 10
	    		if(data.getRadwechseltag_10().get(i).contentEquals(""))
		    	{
		    		datum10.setVisibility(View.GONE);
		    	} else {
		    		datum10.setVisibility(View.VISIBLE);
		    		datum10.setText(data.getRadwechseltag_10().get(i));
		    		Termine_anzahl += 1;
		    	}
	    		
	    		//Tag 11
	    		if(data.getRadwechseltag_11().get(i).contentEquals(""))
		    	{
		    		datum11.setVisibility(View.GONE);
		    	} else {
		    		datum11.setVisibility(View.VISIBLE);
		    		datum11.setText(data.getRadwechseltag_11().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 12
	    		if(data.getRadwechseltag_12().get(i).contentEquals(""))
		    	{
		    		datum12.setVisibility(View.GONE);
		    	} else {
		    		datum12.setVisibility(View.VISIBLE);
		    		datum12.setText(data.getRadwechseltag_12().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 13
	    		if(data.getRadwechseltag_13().get(i).contentEquals(""))
		    	{
		    		datum13.setVisibility(View.GONE);
		    	} else {
		    		datum13.setVisibility(View.VISIBLE);
		    		datum13.setText(data.getRadwechseltag_13().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 14
	    		if(data.getRadwechseltag_14().get(i).contentEquals(""))
		    	{
		    		datum14.setVisibility(View.GONE);
		    	} else {
		    		datum14.setVisibility(View.VISIBLE);
		    		datum14.setText(data.getRadwechseltag_14().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 15
	    		if(data.getRadwechseltag_15().get(i).contentEquals(""))
		    	{
		    		datum15.setVisibility(View.GONE);
		    	} else {
		    		datum15.setVisibility(View.VISIBLE);
		    		datum15.setText(data.getRadwechseltag_15().get(i));
		    		Termine_anzahl += 1;
		    	}
		    	
		    	//Tag 16
	    		if(data.getRadwechseltag_16().get(i).contentEquals(""))
		    	{
		    		datum16.setVisibility(View.GONE);
		    	} else {
		    		datum16.setVisibility(View.VISIBLE);
		    		datum16.setText(data.getRadwechseltag_16().get(i));
		    		Termine_anzahl += 1;
		    	}
	    	}
	    }
	    
	    // Shrink the date area when fewer than 8 dates are shown
	    if(Termine_anzahl < 8) {
	    	// Removes 35 units of height per missing date below eight from a base of 305, then
	    	// scales by Constants.wert and rounds by adding 0.5. Example: 5 dates gives 8-5=3,
	    	// 3*35=105, 305-105=200; with wert 2.0 that is 400.5, cast to 400. With 0 dates the
	    	// area is 305-280=25 units.
	    	float wert = Constants.wert;
	    	
	    	int einzel_hoehe = 35;
	    	int feldhoehe = 305;
	    	
	    	int weniger = 8 - Termine_anzahl;
	    	int gesamt_weniger = weniger * einzel_hoehe;
	    	
	    	int gesamte_hoehe = feldhoehe - gesamt_weniger;
	    	int neue_hoehe = (int) ((gesamte_hoehe * wert) + 0.5f);
	    	RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.flaeche03);
	    	
	    	// The height is written into the layout params during onCreate, before the first
	    	// layout pass, so it takes effect when the view is first measured.
	    	relLayout.getLayoutParams().height = neue_hoehe;
	    }
        
        // Applies a date returned in mode 1, then clears the shared values so it is used only
        // once. saveData marks the state as saved.
        if(Constants.wunschtermin != "" && Constants.wunschterminmodus == 1)
        {
        	wunschtermin.setText(Constants.wunschtermin);
        	Constants.wunschtermin = "";
        	Constants.wunschterminid = 0;
        	Constants.wunschterminmodus = 0;
        	saveData();
        }
        
        // Applies a vehicle returned by the picker. The text is set before saveData so that
        // rFahrzeug captures it. The shared selection is then cleared.
        if(Constants.selcar != "")
        {
        	fahrzeug.setText(Constants.selcar);
        	Constants.selcar = "";
        	Constants.selcarid = 0;
        	saveData();
        }
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Resets all saved form state, including the rsaved flag and the editor text GText, so the
	 * next visit starts blank.
	 */
	void cleardata() {
		Constants.rFahrzeug = "";
		Constants.rWish = "";
		Constants.rMail = 0;
		Constants.rTel = 0;
		Constants.rDatum1 = 0;
		Constants.rDatum2 = 0;
		Constants.rDatum3 = 0;
		Constants.rDatum4 = 0;
		Constants.rDatum5 = 0;
		Constants.rDatum6 = 0;
		Constants.rDatum7 = 0;
		Constants.rDatum8 = 0;
		Constants.rDatum9 = 0;
		Constants.rDatum10 = 0;
		Constants.rDatum11 = 0;
		Constants.rDatum12 = 0;
		Constants.rDatum13 = 0;
		Constants.rDatum14 = 0;
		Constants.rDatum15 = 0;
		Constants.rDatum16 = 0;
		Constants.rsaved = 0;
		
		Constants.GText = "";
	}
	
	/**
	 * Copies the saved Constants values back into the views. Each stored flag other than 0 checks
	 * its box.
	 */
	void loadData() {
		fahrzeug.setText(Constants.rFahrzeug);
		// Text coming back from the editor in GText wins; rWish is used only while GText is still
		// empty.
		if(Constants.rWish != "" && Constants.GText == "") {
			wunsch.setText(Constants.rWish);
		} else {
			wunsch.setText(Constants.GText);
		}
		box7.setChecked(Constants.rMail != 0);
		box6.setChecked(Constants.rTel != 0);
		datum1.setChecked(Constants.rDatum1 != 0);
		datum2.setChecked(Constants.rDatum2 != 0);
		datum3.setChecked(Constants.rDatum3 != 0);
		datum4.setChecked(Constants.rDatum4 != 0);
		datum5.setChecked(Constants.rDatum5 != 0);
		datum6.setChecked(Constants.rDatum6 != 0);
		datum7.setChecked(Constants.rDatum7 != 0);
		datum8.setChecked(Constants.rDatum8 != 0);
		datum9.setChecked(Constants.rDatum9 != 0);
		datum10.setChecked(Constants.rDatum10 != 0);
		datum11.setChecked(Constants.rDatum11 != 0);
		datum12.setChecked(Constants.rDatum12 != 0);
		datum13.setChecked(Constants.rDatum13 != 0);
		datum14.setChecked(Constants.rDatum14 != 0);
		datum15.setChecked(Constants.rDatum15 != 0);
		datum16.setChecked(Constants.rDatum16 != 0);
		// Clearing the flag stops a later onCreate from restoring the same state again unless
		// saveData runs again.
		Constants.rsaved = 0;
	}
	
	/**
	 * Stores every field as a text or 0/1 flag in Constants and sets rsaved to 1, so the next
	 * onCreate of this screen calls loadData.
	 */
	void saveData() {
		Constants.rFahrzeug = fahrzeug.getText().toString();
		Constants.rWish = wunsch.getText().toString();
		Constants.rsaved = 1;
		Constants.rMail = box7.isChecked() ? 1 : 0;
		Constants.rTel = box6.isChecked() ? 1 : 0;
		Constants.rDatum1 = datum1.isChecked() ? 1 : 0;
		Constants.rDatum2 = datum2.isChecked() ? 1 : 0;
		Constants.rDatum3 = datum3.isChecked() ? 1 : 0;
		Constants.rDatum4 = datum4.isChecked() ? 1 : 0;
		Constants.rDatum5 = datum5.isChecked() ? 1 : 0;
		Constants.rDatum6 = datum6.isChecked() ? 1 : 0;
		Constants.rDatum7 = datum7.isChecked() ? 1 : 0;
		Constants.rDatum8 = datum8.isChecked() ? 1 : 0;
		Constants.rDatum9 = datum9.isChecked() ? 1 : 0;
		Constants.rDatum10 = datum10.isChecked() ? 1 : 0;
		Constants.rDatum11 = datum11.isChecked() ? 1 : 0;
		Constants.rDatum12 = datum12.isChecked() ? 1 : 0;
		Constants.rDatum13 = datum13.isChecked() ? 1 : 0;
		Constants.rDatum14 = datum14.isChecked() ? 1 : 0;
		Constants.rDatum15 = datum15.isChecked() ? 1 : 0;
		Constants.rDatum16 = datum16.isChecked() ? 1 : 0;
	}
	
	/**
	 * Checks three things in turn: a vehicle, at least one date, and a contact option. The first
	 * one that fails shows a dialog with an OK button that cannot be dismissed otherwise, and
	 * nothing is sent. When all pass, it builds and sends the mail.
	 */
	public void submit(View v)
	{
		if (fahrzeug.getText().toString().contentEquals(""))
		{
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			// Setze Titel
			alertDialog.setTitle("Ihr Fahrzeug fehlt ...");
			// Setze Meldungstext
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte wählen Sie ein Fahrzeug aus.");
			// Setzte OK-Button
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss(); 
				} }); 
			// Zeige Meldung
			alertDialog.show(); 
		} else {
			// Each checked date counts 1 and each unchecked one 0.
			int berechnung1 = datum1.isChecked() ? 1 : 0;
			int berechnung2 = datum2.isChecked() ? 1 : 0;
			int berechnung3 = datum3.isChecked() ? 1 : 0;
			int berechnung4 = datum4.isChecked() ? 1 : 0;
			int berechnung5 = datum5.isChecked() ? 1 : 0;
			int berechnung6 = datum6.isChecked() ? 1 : 0;
			int berechnung7 = datum7.isChecked() ? 1 : 0;
			int berechnung8 = datum8.isChecked() ? 1 : 0;
			int berechnung9 = datum9.isChecked() ? 1 : 0;
			int berechnung10 = datum10.isChecked() ? 1 : 0;
			int berechnung11 = datum11.isChecked() ? 1 : 0;
			int berechnung12 = datum12.isChecked() ? 1 : 0;
			int berechnung13 = datum13.isChecked() ? 1 : 0;
			int berechnung14 = datum14.isChecked() ? 1 : 0;
			int berechnung15 = datum15.isChecked() ? 1 : 0;
			int berechnung16 = datum16.isChecked() ? 1 : 0;
			
			// Number of checked dates, e.g. dates 2 and 5 checked gives 2; 0 triggers the
			// missing-date dialog.
			int ergebnis = berechnung1 + berechnung2 + berechnung3 + berechnung4 + berechnung5 + berechnung6 + berechnung7 + berechnung8 + berechnung9 + berechnung10 + berechnung11 + berechnung12 + berechnung13 + berechnung14 + berechnung15 + berechnung16;
			
			if(ergebnis == 0)
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				// Setze Titel
				alertDialog.setTitle("Ihr Wunschtermin fehlt ...");
				// Setze Meldungstext
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Bitte wählen Sie Ihren Wunschtermin aus.");
				// Setzte OK-Button
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss(); 
					} }); 
				// Zeige Meldung
				alertDialog.show(); 
			} else {
				
				if(!box6.isChecked() && !box7.isChecked())
				{
					final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					// Setze Titel
					alertDialog.setTitle("Kontaktart fehlt ...");
					// Setze Meldungstext
					alertDialog.setCancelable(false);
					alertDialog.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
					// Setzte OK-Button
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss(); 
						} }); 
					// Zeige Meldung
					alertDialog.show();
				} else {
					// The leading break starts the list on a new line after the label. Example:
					// only dates 1 and 3 checked, with texts A and C, gives "<br/>- A<br/>-
					// C<br/>".
					String termine = "<br/>";
					termine += datum1.isChecked() ? String.format("- %s<br/>", datum1.getText().toString()) : "";
		        	termine += datum2.isChecked() ? String.format("- %s<br/>", datum2.getText().toString()) : "";
		        	termine += datum3.isChecked() ? String.format("- %s<br/>", datum3.getText().toString()) : "";
		        	termine += datum4.isChecked() ? String.format("- %s<br/>", datum4.getText().toString()) : "";
		        	termine += datum5.isChecked() ? String.format("- %s<br/>", datum5.getText().toString()) : "";
		        	termine += datum6.isChecked() ? String.format("- %s<br/>", datum6.getText().toString()) : "";
		        	termine += datum7.isChecked() ? String.format("- %s<br/>", datum7.getText().toString()) : "";
		        	termine += datum8.isChecked() ? String.format("- %s<br/>", datum8.getText().toString()) : "";
		        	termine += datum9.isChecked() ? String.format("- %s<br/>", datum9.getText().toString()) : "";
		        	termine += datum10.isChecked() ? String.format("- %s<br/>", datum10.getText().toString()) : "";
		        	termine += datum11.isChecked() ? String.format("- %s<br/>", datum11.getText().toString()) : "";
		        	termine += datum12.isChecked() ? String.format("- %s<br/>", datum12.getText().toString()) : "";
		        	termine += datum13.isChecked() ? String.format("- %s<br/>", datum13.getText().toString()) : "";
		        	termine += datum14.isChecked() ? String.format("- %s<br/>", datum14.getText().toString()) : "";
		        	termine += datum15.isChecked() ? String.format("- %s<br/>", datum15.getText().toString()) : "";
		        	termine += datum16.isChecked() ? String.format("- %s<br/>", datum16.getText().toString()) : "";
		        	
		        	String Mail_Text;
		        	String licensePlate ="";
		        	// When Mandant is 2 the greeting names the location looked up from
		        	// Constants.Terminstandort; otherwise the configured App_Mail_Anrede greeting
		        	// is used.
		        	if (Constants.Mandant == 2) {
		        		Mail_Text = "Hallo Muster Team " + Constants.getStandortName(String.valueOf(Constants.Terminstandort)) + ",<br/><br/>ich möchte gerne meine Räder wechseln lassen.<br/><br/>";
		        	} else {
		        		Mail_Text = Constants.App_Mail_Anrede + ",<br/><br/>ich möchte gerne einen Räderumstecktage Termin vereinbaren.<br/><br/>";
		        	}
			        
			        Mail_Text += "<b>Wunschtermin: " + termine + "</b><br/>";
			        
			        if (!wunsch.getText().toString().contentEquals("")) {
			        	// The wish is escaped before the newlines are replaced, so the inserted
			        	// <br/> tags stay markup while the user's own text stays literal when
			        	// Html.fromHtml parses the body.
			        	Mail_Text += "<br/>Besondere Wünsche: <br/>" + TextUtils.htmlEncode(wunsch.getText().toString()).replace("\n", "<br/>") + "<br/>";
			        }
			        
			        Mail_Text += "<br/>Bitte kontaktieren Sie mich: <br/>";
			        
			        if (box6.isChecked()) {
			        	Mail_Text += "- per Telefon<br/>";
			        }
			        
			        if (box7.isChecked()) {
			        	Mail_Text += "- per E-Mail<br/>";
			        }
			        
			        // Picks the vehicle row whose _id equals Constants.selectedcar.
			        sql="SELECT * FROM Fahrzeugdaten where _id="+String.valueOf(Constants.selectedcar);
			        
			        // erstelleDatenbank sets userDB, and moveToFirst places the cursor on the
			        // first result row. The column numbers below are positions in SELECT *, so
			        // they depend on the table's column order.
			        erstelleDatenbank();
				    cursor = userDB.rawQuery(sql, null);
				    
				    cursor.moveToFirst();
				    
				    Mail_Text += "<br/><b>Fahrzeug-Daten:</b> ";
					
					Mail_Text += "<br/>Hersteller: " + cursor.getString(1);
					Mail_Text += "<br/>Modell: " + cursor.getString(2);
					Mail_Text += "<br/>Modell-Bez: " + cursor.getString(18);
					Mail_Text += "<br/>Kennzeichen: " + cursor.getString(4);
					// The plate is kept for the mail subject.
					licensePlate = cursor.getString(4);
					Mail_Text += "<br/>Fahrgestell-Nr: " + cursor.getString(5);
					Mail_Text += "<br/>Erstzulassung: " + cursor.getString(6);
					// For Mandant 14 or 20, column 7 gets a different label; the value stays the
					// same.
					if (Constants.Mandant == 14 || Constants.Mandant == 20) {
						Mail_Text += "<br/>nächste §57a: " + cursor.getString(7);
					} else {
						Mail_Text += "<br/>nächste HU: " + cursor.getString(7);
					}
					Mail_Text += "<br/>Sommerreifen-Hersteller: " + cursor.getString(8);
					Mail_Text += "<br/>Sommerreifen-Größe: " + cursor.getString(9);
					Mail_Text += "<br/>Winterreifen-Hersteller: " + cursor.getString(10);
					Mail_Text += "<br/>Winterreifen-Größe: " + cursor.getString(11);
				    
				    // Both the cursor and the database are closed before the user data query opens
				    // them again.
				    cursor.close();
				    userDB.close();
				    
				    Mail_Text += "<br/><br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
				    // Only the first row of Benutzerdaten is read as the sender.
				    sql="SELECT * FROM Benutzerdaten";
				    
				    erstelleDatenbank();
				    cursor = userDB.rawQuery(sql, null);
				    
				    cursor.moveToFirst();
				    
				    Mail_Text += "<br/>Kundennummer: " + cursor.getString(10);
					// A null company column becomes an empty string instead of the text "null".
					Mail_Text += "<br/>Firma: " + (cursor.getString(11) == null ? "" : cursor.getString(11));
					Mail_Text += "<br/>Name: " + cursor.getString(1) + " " + cursor.getString(2);
					Mail_Text += "<br/>Strasse: " + cursor.getString(3);
					Mail_Text += "<br/>PLZ/Ort: " + cursor.getString(4) + " " + cursor.getString(5);
					Mail_Text += "<br/>Telefon: " + cursor.getString(7);
					Mail_Text += "<br/>Mobil: " + cursor.getString(8);
					Mail_Text += "<br/>E-Mail: " + cursor.getString(9);
				    
				    cursor.close();
				    userDB.close();
				    
				    Mail_Text += "<br/><br/>";
				    
			        // The message/rfc822 type limits the chooser to apps that handle mail.
			        Intent i = new Intent(Intent.ACTION_SEND);
			        i.setType("message/rfc822");
			        
			        // The recipient stays empty unless Hrf_client gives the location's appointment
			        // mail. For Mandant 14 the checks below may then replace it.
			        String mail = "";
					if (Constants.Hrf_client) {
						mail = Constants.getStandortTerminMail(String.valueOf(Constants.Terminstandort));
					}
					
					// Recipient depends on the location and, for location 57, on the brand
					if (Constants.Mandant == 14) {
						// These checks compare HauptMenu.Standort, not Terminstandort. At most one
						// of them matches, because Standort has a single value.
						if (HauptMenu.Standort.contentEquals("46")) {
							mail = "standort46@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("47")) {
							mail = "standort47@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("50")) {
							mail = "standort50@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("51")) {
							mail = "standort51@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("53")) {
							mail = "standort53@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("54")) {
							mail = "standort54@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("55")) {
							mail = "standort55@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("56")) {
							mail = "standort56@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("58")) {
							mail = "standort58@haendler.example";
						}
						if (HauptMenu.Standort.contentEquals("57")) {
							// For location 57 the recipient depends on HauptMenu.markenID. An id
							// in none of these groups keeps the value from before.
							if(HauptMenu.markenID.contentEquals("2") || HauptMenu.markenID.contentEquals("15")) {
								mail = "marke1.standort57@haendler.example";
							}
							if(HauptMenu.markenID.contentEquals("16") || HauptMenu.markenID.contentEquals("8")) {
								mail = "marke2.standort57@haendler.example";
							}
							if(HauptMenu.markenID.contentEquals("37") || HauptMenu.markenID.contentEquals("9") || HauptMenu.markenID.contentEquals("29")) {
								mail = "marke3.standort57@haendler.example";
							}
							if(HauptMenu.markenID.contentEquals("34") || HauptMenu.markenID.contentEquals("5") || HauptMenu.markenID.contentEquals("38")
									|| HauptMenu.markenID.contentEquals("11") || HauptMenu.markenID.contentEquals("40") || HauptMenu.markenID.contentEquals("39")) {
								mail = "marke4.standort57@haendler.example";
							}
						}
					}

					// EXTRA_EMAIL expects an array of addresses, even for a single recipient.
					i.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });
			        // The HTML body is converted to styled text so mail apps show the bold parts
			        // and line breaks.
			        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
			        // The subject starts with the plate read from the vehicle row.
			        i.putExtra(Intent.EXTRA_SUBJECT, licensePlate + ": Räderumstecktage Termin-Anfrage " + Constants.App_Mail_Betreffzusatz);
			        try {
			        	// If no activity can handle the chooser intent, a short toast is shown
			        	// instead.
			        	startActivity(Intent.createChooser(i, "Räderumstecktage Termin-Anfrage absenden"));
			        } catch (ActivityNotFoundException ex) {
			        	Toast.makeText(this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
			        }
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cleardata();
		Constants.HrfKalenderTerminStandort = null;
		startActivity(new Intent(raederwechsel.this, Termine.class));
		finish();
	}
	
	/**
	 * Opens or creates the private "Daten" database into userDB. A failure is only logged, and
	 * userDB keeps its earlier value.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}
}
