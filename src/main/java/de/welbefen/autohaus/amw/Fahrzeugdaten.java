/*
 * Edits the stored data of one of three vehicles, shown as tabs, in the Fahrzeugdaten table of a
 * local SQLite database and writes the edits back before any screen change. onCreate binds and
 * themes the views, highlights the tab named by Constants.Fahrzeug and loads that row through
 * loadCardata. It then applies values that selection screens left in static Constants fields
 * (brand, model, fuel, appointment text) and clears them. Each navigation button calls saveCardata
 * first, sets the Constants fields it passes on and finishes this activity, so the screen is
 * rebuilt from the database when it comes back. Button labels also hold data: placeholders
 * containing "festlegen" are blanked before saving and put back after loading.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

// Fahrzeugdaten //

public class Fahrzeugdaten extends Activity {
	
	
	/**
	 * Opened by erstelleDatenbank and closed at the end of each load, save or lookup, so every
	 * method reopens it before its first query.
	 */
	SQLiteDatabase userDB;
	EditText firstRegistration,insurance,insuranceNumber,deductible,chassisNumber,licensePlate,winterTyreSize,winterTyreBrand,
			 summerTyreBrand,summerTyreSize, modelFreeText, partialCascoDeductible;
	/**
	 * The four casco boxes are stored together as one Versicherungtyp code from 0 to 8; see
	 * saveCardata and loadCardata.
	 */
	CheckBox mobility,warranty,partialCascoWith,partialCascoWithout,fullCascoWith,fullCascoWithout;
	String sql;
	/**
	 * reiter holds the numeric tag of the clicked tab. mobilitaet and garantie (0/1) and vtyp
	 * (0..8) are computed in saveCardata just before the update, and notifcationId holds the alarm
	 * id being cancelled in the delete loop.
	 */
	int reiter,garantie,vtyp,mobilitaet,notifcationId;
	/**
	 * Vehicle chosen by a tab click in this instance; 0 means no tab was clicked yet, so
	 * Constants.Fahrzeug decides which row is saved or deleted.
	 */
	public int Fahrzeug = 0;
	Cursor cursor;
	Button bar1,bar2,bar3,clicked,modelButton,brandButton,fuelButton,delete,huButton,nextServiceButton,
		   changeTireWinterButton,changeTireSummerButton,endLeasingButton,endGarantieButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fahrzeugdaten);
		
		 
		// Starts the analytics session that onStop ends and logs this screen.
		Constants.startflurry(this);
		Constants.logflurry("FahrzeugStammdaten");
		
		licensePlate = (EditText) findViewById(R.id.editText1);
		chassisNumber= (EditText) findViewById(R.id.EditText01);
		firstRegistration= (EditText) findViewById(R.id.EditText02);
		summerTyreBrand= (EditText) findViewById(R.id.EditText06);
		summerTyreSize=(EditText) findViewById(R.id.EditText07);
		winterTyreBrand=(EditText) findViewById(R.id.EditText05);;
		winterTyreSize=(EditText) findViewById(R.id.EditText03);
		insurance=(EditText)  findViewById(R.id.EditText08);
		insuranceNumber= (EditText) findViewById(R.id.EditText10);
		deductible= (EditText) findViewById(R.id.EditText11);
		partialCascoDeductible= (EditText) findViewById(R.id.EditText12);
		modelFreeText=(EditText) findViewById(R.id.EditText09);
		
		// Replaces the layout's input type so the insurance number takes free text with sentence
		// capitalisation.
		insuranceNumber.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		
		bar1 = (Button) findViewById(R.id.bar1);
		bar2 = (Button) findViewById(R.id.button2);
		bar3 = (Button) findViewById(R.id.button3);
		brandButton =(Button) findViewById(R.id.button1);
		modelButton = (Button) findViewById(R.id.infotainment6);
		fuelButton =(Button) findViewById(R.id.standort10);
		delete=(Button) findViewById(R.id.standortwahl_4);
		huButton = (Button) findViewById(R.id.huButton);
		nextServiceButton =(Button) findViewById(R.id.nextServiceTerminButton);
		changeTireWinterButton =(Button) findViewById(R.id.changeReifenButton);
		changeTireSummerButton = (Button) findViewById(R.id.changeReifenSommerButton);
		endLeasingButton = (Button) findViewById(R.id.endLeasingButton);
		endGarantieButton = (Button) findViewById(R.id.endGarantieButton);
		
		// Each of the six appointment buttons follows one pattern. terminType (1 to 6) marks which
		// button gets the chosen date when onCreate runs again, and terminModus picks month/year
		// or day/month/year entry. saveCardata must run before finish(), because the screen is
		// discarded and its unsaved edits would be lost.
		huButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				Constants.terminModus = "MonatJahr";
				Constants.terminType = 1;
				Constants.terminText = huButton.getText().toString();
				Constants.terminKennzeichen = licensePlate.getText().toString();
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, TerminFestlegen.class));
				finish();
			}
			
		});
		
		nextServiceButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				Constants.terminModus = "TagMonatJahr";
				Constants.terminType = 2;
				Constants.terminText = nextServiceButton.getText().toString();
				Constants.terminKennzeichen = licensePlate.getText().toString();
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, TerminFestlegen.class));
				finish();
			}	
		});
		
		changeTireWinterButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				Constants.terminModus = "TagMonatJahr";
				Constants.terminType = 3;
				Constants.terminText = changeTireWinterButton.getText().toString();
				Constants.terminKennzeichen = licensePlate.getText().toString();
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, TerminFestlegen.class));
				finish();
			}
			
		});
		
		changeTireSummerButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				Constants.terminModus = "TagMonatJahr";
				Constants.terminType = 4;
				Constants.terminText = changeTireSummerButton.getText().toString();
				Constants.terminKennzeichen = licensePlate.getText().toString();
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, TerminFestlegen.class));
				finish();
			}			
		});
		
		endLeasingButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				Constants.terminModus = "TagMonatJahr";
				Constants.terminType = 5;
				Constants.terminText = endLeasingButton.getText().toString();
				Constants.terminKennzeichen = licensePlate.getText().toString();
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, TerminFestlegen.class));
				finish();
			}
			
		});	
		
		endGarantieButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				Constants.terminModus = "TagMonatJahr";
				Constants.terminType = 6;
				Constants.terminText = endGarantieButton.getText().toString();
				Constants.terminKennzeichen = licensePlate.getText().toString();
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, TerminFestlegen.class));
				finish();
			}
			
		});	
		
		// When Constants.Fahrzeugmarke is non-empty on the next onCreate, the brand label takes
		// its value and the model label falls back to its placeholder.
		brandButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				Constants.Markenart = 0;
				Constants.Markenartid = 1;
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, Markenliste.class));
				finish();
			}

		});
		
		modelButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				// The current brand label is handed on through Constants.marke before the model
				// list opens.
				Constants.marke = brandButton.getText().toString();
				Constants.Modellliste = 6; 
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, Modellliste.class));
				finish();
			}

		});
		
		fuelButton.setOnClickListener(new Button.OnClickListener() {  

			@Override
			public void onClick(View v) {
				saveCardata();
				startActivity(new Intent (Fahrzeugdaten.this, Kraftstoffliste.class));
				finish();
			}

		});
	
		mobility = (CheckBox) findViewById(R.id.datum1);
		warranty = (CheckBox) findViewById(R.id.datum2);
		partialCascoWith = (CheckBox) findViewById(R.id.CheckBox03);
		partialCascoWithout= (CheckBox) findViewById(R.id.datum3);
		fullCascoWith= (CheckBox) findViewById(R.id.datum4);
		fullCascoWithout= (CheckBox) findViewById(R.id.datum8);
		RelativeLayout container= (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt is a string parsed on every call; a non-numeric value makes
		// Integer.valueOf throw. It picks the themed background, checkbox, button, icon and font
		// resources.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		mobility.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		warranty.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		partialCascoWith.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		partialCascoWithout.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		fullCascoWith.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		fullCascoWithout.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		Button changebutton = (Button) findViewById(R.id.radwechsel);
		changebutton.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		// Same view as the delete button bound above (standortwahl_4); only its background is set
		// here.
		Button deletebutton = (Button) findViewById(R.id.standortwahl_4);
		deletebutton.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt))); 
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView text = (TextView) findViewById(R.id.monthNumberLabel);
		text.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		
		// Within partial casco and within full casco, the with/without boxes act as a pair:
		// checking one unchecks the other, and unchecking leaves both empty. Choosing partial
		// casco without deductible also clears the deductible field, so no old amount is saved.
		partialCascoWithout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        if (!partialCascoWithout.isChecked())
		        	partialCascoWithout.setChecked(false);
		        else {
		        	partialCascoWith.setChecked(false);
		        	partialCascoWithout.setChecked(true);
		        	deductible.setText("");
		        }
			}
		});
		
		partialCascoWith.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        if (!partialCascoWith.isChecked())
		        	partialCascoWith.setChecked(false);
		        else {
		        	partialCascoWithout.setChecked(false);
		        	partialCascoWith.setChecked(true);
		        }
			}
		});
		
		fullCascoWith.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        if (!fullCascoWith.isChecked())
		        	fullCascoWith.setChecked(false);
		        else {
		        	fullCascoWithout.setChecked(false);
		        	fullCascoWith.setChecked(true);
		        }
			}
		});
		
		// Choosing full casco without deductible clears the field saved as TSelbstbeteiligung.
		fullCascoWithout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        if (!fullCascoWithout.isChecked())
		        	fullCascoWith.setChecked(false);
		        else {
		        	fullCascoWith.setChecked(false);
		        	fullCascoWithout.setChecked(true);
		        	partialCascoDeductible.setText("");
		        }
			}
		});

		
	    // Fahrzeug-Reiter Click-Listeners
	  
	    bar1.setOnClickListener(clickedlistener);
	    bar2.setOnClickListener(clickedlistener);
	    bar3.setOnClickListener(clickedlistener);
	    
	    // All tabs are first reset to grey, then the active one is highlighted. Constants.Fahrzeug
	    // 0 (nothing chosen yet) and 1 both mark the first tab, in line with the load below, which
	    // falls back to row 1.
	    bar1.setBackgroundResource(R.drawable.android_button_grau_links);
	    bar2.setBackgroundResource(R.drawable.android_button_grau_links);  
	    bar3.setBackgroundResource(R.drawable.android_button_grau_links);
	    

	    switch (Constants.Fahrzeug)
	    {
	    case 0: bar1.setBackgroundResource(R.drawable.back_tabbar);
	            break;
	    case 1: bar1.setBackgroundResource(R.drawable.back_tabbar);
	            break;
	    case 2: bar2.setBackgroundResource(R.drawable.back_tabbar);
	            break;
	    case 3: bar3.setBackgroundResource(R.drawable.back_tabbar);
	            break;
	    }
	    
	    if (Constants.Fahrzeug != 0)
	    loadCardata(String.valueOf(Constants.Fahrzeug)); else loadCardata(String.valueOf(1));
	   
	    // For Mandant 14 or 20 the inspection label gets the §57a wording.
	    if (Constants.Mandant==14 || Constants.Mandant==20) {TextView text2 = (TextView) findViewById(R.id.TextView04); text2.setText("nächste §57a:");}
    
	    // Values left by the brand, model and fuel screens override what loadCardata just read and
	    // are then cleared, so each is used once. They reach the database only with the next
	    // saveCardata.
	    if (!Constants.Fahrzeugmarke.equals("")) {brandButton.setText(Constants.Fahrzeugmarke); modelButton.setText("Modell festlegen"); Constants.Fahrzeugmarke="";}
	    
	    if (!Constants.modellnummer.equals("")) {modelButton.setText(Constants.modellnummer); Constants.modellnummer="";}
	    
	    if (!Constants.Kraftstoff.equals("")) {fuelButton.setText(Constants.Kraftstoff); Constants.Kraftstoff="";}
	  
	    // terminType picks which appointment button shows the returned text; any value outside 1
	    // to 6 changes no button, but terminText is still cleared.
	    if (!Constants.terminText.equals(""))
		{
			switch (Constants.terminType)
			{
				case 1: huButton.setText(Constants.terminText);
				break;
				case 2: nextServiceButton.setText(Constants.terminText);
				break;
				case 3: changeTireWinterButton.setText(Constants.terminText);
				break;
				case 4: changeTireSummerButton.setText(Constants.terminText);
				break;
				case 5: endLeasingButton.setText(Constants.terminText);
				break;
				case 6: endGarantieButton.setText(Constants.terminText);
				break;
			}
			
			Constants.terminText = "";
		}
	}    
	  
	@Override
	protected void onStop() {
		super.onStop();
		
		// Ends the analytics session started in onCreate.
		FlurryAgent.onEndSession(this);
	}
 
	
	/**
	 * Opens the "Daten" database read-write into userDB. A failure is only logged, and userDB
	 * keeps its earlier value.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", SQLiteDatabase.OPEN_READWRITE, null);
		} catch (Exception ex) {
			String str = ex.getMessage().toString();
			Log.d("Datenbank", str);
		}
	}      
	   

	/**
	 * Tab switch: saves the vehicle now shown, then loads the one whose tab tag (1 to 3) was
	 * clicked. The checkboxes are cleared first because loadCardata only checks boxes for codes it
	 * recognises and never unchecks them for a non-empty value.
	 */
	private Button.OnClickListener clickedlistener = new Button.OnClickListener() {
  	    @Override
       public void onClick(View v) {

  	    	bar1.setBackgroundResource(R.drawable.android_button_grau_links);
  	    	bar2.setBackgroundResource(R.drawable.android_button_grau_links);
  	    	bar3.setBackgroundResource(R.drawable.android_button_grau_links);
  	    	
  	    	// Must run before Fahrzeug is changed below, so the edits go to the row being left.
  	    	// Example: opened with Constants.Fahrzeug 0, clicking tab 2 saves to row 1, then loads
  	    	// row 2.
  	    	saveCardata();
  	    	clicked = (Button) findViewById(v.getId());
  	    	clicked.setBackgroundResource(R.drawable.back_tabbar);
  	    	// A non-numeric tag throws here. A tag outside 1 to 3 hits the default branch: the tab
  	    	// is highlighted and the fields blanked by saveCardata stay blank.
  	    	reiter=Integer.valueOf(clicked.getTag().toString()).intValue();
	  		partialCascoWithout.setChecked(false);
	  		fullCascoWith.setChecked(false);
	  		partialCascoWith.setChecked(false);
	  		fullCascoWithout.setChecked(false);
  			mobility.setChecked(false);
  			warranty.setChecked(false);
  	    	
  	
  	    	// Fahrzeug des gewählten Reiters laden
		
  	    	switch (reiter){
			case 1:  Fahrzeug=1;
				 	loadCardata(String.valueOf(Fahrzeug));
			        break;

	        case 2:  Fahrzeug=2;
	        		loadCardata(String.valueOf(Fahrzeug));
	                break;

			case 3:  Fahrzeug=3;
					loadCardata(String.valueOf(Fahrzeug));
			        break;
	 
			default: break;
		}
	}};

	/**
	 * Leaves without calling saveCardata, unlike submit, and resets Constants.Fahrzeug to 0 so the
	 * next visit starts at the first tab.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Constants.Fahrzeug=0;
		startActivity(new Intent (this, Einstellungen.class));
		finish();
	}
   
	/**
	 * Saves the shown vehicle, resets the tab choice to 0 and returns to Einstellungen.
	 */
	public void submit(View v) {
		saveCardata();
		Constants.Fahrzeug=0;
		startActivity(new Intent (this, Einstellungen.class));
		finish();
	}

	/**
	 * Looks up the Modell text for a Nummer. modellid is pasted into the SQL as is, and the cursor
	 * is read after moveToFirst without a check, so it expects an existing numeric Nummer.
	 */
	public String getModell (String modellid)
	{
		erstelleDatenbank();
		String sql="SELECT Modell FROM Modelle where Nummer="+modellid;
		Cursor c = userDB.rawQuery(sql, null);
		c.moveToFirst();
		String brand = c.getString(0);  
		c.close();
		userDB.close(); 
		return brand;
	}
	
	public void loadCardata(String id) 
	{
		// The id is pasted into the query, and the cursor is read without checking moveToFirst, so
		// the row must exist. Columns are read by position (1 brand, 2 model, 3 fuel, 4 plate …),
		// so this depends on the table's column order.
		sql="SELECT * FROM Fahrzeugdaten where _id="+id;
		erstelleDatenbank();
		cursor=userDB.rawQuery(sql, null);
		cursor.moveToFirst(); 	
		brandButton.setText(cursor.getString(1));
		modelButton.setText(cursor.getString(2));
		fuelButton.setText(cursor.getString(3));
		licensePlate.setText(cursor.getString(4));
		chassisNumber.setText(cursor.getString(5));
		firstRegistration.setText(cursor.getString(6));
		summerTyreBrand.setText(cursor.getString(8));
		summerTyreSize.setText(cursor.getString(9));
		winterTyreBrand.setText(cursor.getString(10));
		winterTyreSize.setText(cursor.getString(11));	
		insurance.setText(cursor.getString(14));
		insuranceNumber.setText(cursor.getString(15));
		deductible.setText(cursor.getString(17));
		modelFreeText.setText(cursor.getString(18));
		partialCascoDeductible.setText(cursor.getString(19));
		
		// alten HU-Eintrag übernehmen, solange kein HuDate gesetzt ist
		if (!"".equals(cursor.getString(7)) && "".equals(cursor.getString(20)))
			huButton.setText(cursor.getString(7));
		else 
			huButton.setText(cursor.getString(20));
		// Appointment dates come from columns 21 to 25, in the same order as the last five fields
		// written by saveCardata.
		nextServiceButton.setText(cursor.getString(21));
		changeTireWinterButton.setText(cursor.getString(22));
		changeTireSummerButton.setText(cursor.getString(23));
		endLeasingButton.setText(cursor.getString(24));
		endGarantieButton.setText(cursor.getString(25));
		
		// Empty appointments show the "Termin festlegen" placeholder; saveCardata spots it by
		// "festlegen" and stores an empty string instead.
		if (huButton.getText().toString().length() == 0) huButton.setText("Termin festlegen");
		if (nextServiceButton.getText().toString().length() == 0) nextServiceButton.setText("Termin festlegen");
		if (changeTireWinterButton.getText().toString().length() == 0) changeTireWinterButton.setText("Termin festlegen");
		if (changeTireSummerButton.getText().toString().length() == 0) changeTireSummerButton.setText("Termin festlegen");
		if (endLeasingButton.getText().toString().length() == 0) endLeasingButton.setText("Termin festlegen");
		if (endGarantieButton.getText().toString().length() == 0) endGarantieButton.setText("Termin festlegen");
	     	
		
		// Mobilitaet: "" unchecks the box and "1" checks it. Any other number leaves the box as it
		// was, and non-numeric text throws NumberFormatException.
		if (!cursor.getString(12).equals(""))  
		{  
			if (Integer.valueOf(cursor.getString(12)).intValue() == 1) mobility.setChecked(true); 
		} else { mobility.setChecked(false); }
		// Garantie
		if(!cursor.getString(13).equals(""))
		{
			if (Integer.valueOf(cursor.getString(13)).intValue() == 1) warranty.setChecked(true);	
		} else { warranty.setChecked(false);}
		// Decodes Versicherungtyp, the inverse of vtyp in saveCardata: 1 to 4 each check one box,
		// 5 to 8 check one partial and one full box. For example 6 checks partial-without and
		// full-with. Code 0 or anything above 8 checks nothing, and "" unchecks all four.
		if (!cursor.getString(16).equals(""))
		{
			if (Integer.valueOf(cursor.getString(16)).intValue() == 1) partialCascoWith.setChecked(true);
			if (Integer.valueOf(cursor.getString(16)).intValue() == 2) partialCascoWithout.setChecked(true);
			if (Integer.valueOf(cursor.getString(16)).intValue() == 3) fullCascoWith.setChecked(true);
			if (Integer.valueOf(cursor.getString(16)).intValue() == 4) fullCascoWithout.setChecked(true);
			if (Integer.valueOf(cursor.getString(16)).intValue() == 5) {partialCascoWith.setChecked(true);fullCascoWith.setChecked(true);}
			if (Integer.valueOf(cursor.getString(16)).intValue() == 6) {partialCascoWithout.setChecked(true);fullCascoWith.setChecked(true);}
			if (Integer.valueOf(cursor.getString(16)).intValue() == 7) {partialCascoWith.setChecked(true);fullCascoWithout.setChecked(true);}
			if (Integer.valueOf(cursor.getString(16)).intValue() == 8) {partialCascoWithout.setChecked(true);fullCascoWithout.setChecked(true);}
			
		} else { partialCascoWithout.setChecked(false);fullCascoWith.setChecked(false);partialCascoWith.setChecked(false);fullCascoWithout.setChecked(false);}	
		
	    // Reading is done here; the placeholder step below only touches button labels.
	    cursor.close();
		userDB.close(); 
		
		//Platzhaltertexte für leere Auswahlfelder setzen
		
		if (fuelButton.getText().toString().equals("")) fuelButton.setText("Kraftstoff festlegen");
		if (modelButton.getText().toString().equals("")) modelButton.setText("Modell festlegen");
		if (brandButton.getText().toString().equals("")) brandButton.setText("Hersteller festlegen");
	
	}

	public void saveCardata() 
	{
		
		// Placeholders are blanked so they never reach the database; a real value containing
		// "festlegen" is blanked too. This also empties the labels on screen, and loadCardata
		// restores them when the screen stays open after a tab switch.
		if (fuelButton.getText().toString().contains("festlegen")) fuelButton.setText("");
		if (modelButton.getText().toString().contains("festlegen")) modelButton.setText("");
		if (brandButton.getText().toString().contains("festlegen")) brandButton.setText("");
		if (huButton.getText().toString().contains("festlegen")) huButton.setText("");
		if (nextServiceButton.getText().toString().contains("festlegen")) nextServiceButton.setText("");
		if (changeTireWinterButton.getText().toString().contains("festlegen")) changeTireWinterButton.setText("");
		if (changeTireSummerButton.getText().toString().contains("festlegen")) changeTireSummerButton.setText("");
		if (endLeasingButton.getText().toString().contains("festlegen")) endLeasingButton.setText("");
		if (endGarantieButton.getText().toString().contains("festlegen")) endGarantieButton.setText("");
		
		// Target row: Constants.Fahrzeug, where 0 becomes 1, replaced by the tab chosen in this
		// instance when there is one. The result stays in Constants.Fahrzeug for later screens.
		if (Constants.Fahrzeug == 0) Constants.Fahrzeug =1;
		
		if (Fahrzeug != 0) Constants.Fahrzeug = Fahrzeug;
		Log.d("Fahrzeug",String.valueOf(Fahrzeug));
		Log.d("Fahrzeug Constants", String.valueOf(Constants.Fahrzeug));
		
		if (mobility.isChecked()) mobilitaet=1; else mobilitaet=0;
		if (warranty.isChecked()) garantie=1; else garantie=0;
		
		// Exactly one checked box gives 1 to 4, and one partial plus one full box gives 5 to 8.
		// Any other mix (none, or both of a pair) gives 0. Example: partial-with and full-without
		// → 7.
		if (partialCascoWith.isChecked() && !partialCascoWithout.isChecked() && !fullCascoWith.isChecked() && !fullCascoWithout.isChecked()) vtyp=1;
		else if (!partialCascoWith.isChecked() && partialCascoWithout.isChecked() && !fullCascoWith.isChecked() && !fullCascoWithout.isChecked()) vtyp=2;
		else if (!partialCascoWith.isChecked() && !partialCascoWithout.isChecked() && fullCascoWith.isChecked() && !fullCascoWithout.isChecked()) vtyp=3;
		else if (!partialCascoWith.isChecked() && !partialCascoWithout.isChecked() && !fullCascoWith.isChecked() && fullCascoWithout.isChecked()) vtyp=4;
		else if (partialCascoWith.isChecked() && !partialCascoWithout.isChecked() && fullCascoWith.isChecked() && !fullCascoWithout.isChecked()) vtyp=5;
		else if (!partialCascoWith.isChecked() && partialCascoWithout.isChecked() && fullCascoWith.isChecked() && !fullCascoWithout.isChecked()) vtyp=6;
		else if (partialCascoWith.isChecked() && !partialCascoWithout.isChecked() && !fullCascoWith.isChecked() && fullCascoWithout.isChecked()) vtyp=7;
		else if (!partialCascoWith.isChecked() && partialCascoWithout.isChecked() && !fullCascoWith.isChecked() && fullCascoWithout.isChecked()) vtyp=8;
		else vtyp=0; 
		
		
         
		// Values are bound to the ? placeholders in list order; only the id is appended directly.
		// The old HU column is not written, and loadCardata shows it only while HuDate is empty.
		sql="Update Fahrzeugdaten set "
			+"Marke =?"
			+", Modell=?"
			+", Kraftstoff=?"
			+",Kennzeichen=?"
			+",Fahrgestell=?"
			+",Erstzulassung=?"
			+",Sreifenmarke=?"
			+",Sreifengroesse=?"
			+",Wreifenmarke=?"
			+",Wreifengroesse=?"
			+",Mobilitaet=?"
			+",Garantie=?"
			+",Versicherung=?"
			+",Versicherungnr=?"
			+",Versicherungtyp=?"
			+",Selbstbeteiligung=?"
			+", TSelbstbeteiligung=?"
			+", Modellfreitext=?"
			+", HuDate=?"
			+", ServiceDate=?"
			+", changeWinterTyres=?"
			+", changeSummerTyres=?"
			+", LeasingDate=?"
			+", GarantieDate=?"
			+" where _id="+ Constants.Fahrzeug;
		
		Log.d("String", sql);
		erstelleDatenbank();
		// The order must match the column list above. Checkbox codes are stored as strings, which
		// loadCardata parses back with Integer.valueOf.
		userDB.execSQL(sql, new Object[] {
			brandButton.getText().toString(),
			modelButton.getText().toString(),
			fuelButton.getText().toString(),
			licensePlate.getText().toString(),
			chassisNumber.getText().toString(),
			firstRegistration.getText().toString(),
			summerTyreBrand.getText().toString(),
			summerTyreSize.getText().toString(),
			winterTyreBrand.getText().toString(),
			winterTyreSize.getText().toString(),
			String.valueOf(mobilitaet),
			String.valueOf(garantie),
			insurance.getText().toString(),
			insuranceNumber.getText().toString(),
			String.valueOf(vtyp),
			deductible.getText().toString(),
			partialCascoDeductible.getText().toString(),
			modelFreeText.getText().toString(),
			huButton.getText().toString(),
			nextServiceButton.getText().toString(),
			changeTireWinterButton.getText().toString(),
			changeTireSummerButton.getText().toString(),
			endLeasingButton.getText().toString(),
			endGarantieButton.getText().toString() });
		userDB.close(); 
	
	}
	
	
	//Delete-Button
	public void deleteCardata(View v) {
  	    	           
        
		// Cannot be cancelled, so only Ja or Nein close the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Fahrzeug löschen ?");
		alertDialog.setCancelable(false);
		alertDialog.setMessage("Möchten Sie wirklich das Fahrzeug "+brandButton.getText().toString()+" "+modelButton.getText().toString()+" "+ licensePlate.getText().toString()+" endgültig löschen ?");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ja", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				
				// Uses the same row selection as saveCardata, so it deletes the vehicle whose data
				// is shown.
				if (Constants.Fahrzeug == 0) Constants.Fahrzeug =1;
				
				if (Fahrzeug != 0) Constants.Fahrzeug = Fahrzeug;
		 
			
		 	
		 		
			    // The row is kept and every column, HU included, is blanked, so the id stays
			    // loadable by loadCardata and the tab keeps working.
			    sql="Update Fahrzeugdaten set Marke ='', Modell='', Kraftstoff='',Kennzeichen='',Fahrgestell='',Erstzulassung='',HU='',Sreifenmarke='',Sreifengroesse='',Wreifenmarke='',Wreifengroesse='',Mobilitaet='',Garantie='',Versicherung='',Versicherungnr='',Versicherungtyp='',Selbstbeteiligung='', TSelbstbeteiligung='', Modellfreitext='', HuDate='', ServiceDate='', changeWinterTyres='', changeSummerTyres='', LeasingDate='', GarantieDate='' where _id="+Constants.Fahrzeug;
		 		Log.d("Auto entfernen", sql);
		 		erstelleDatenbank();
		 		userDB.execSQL(sql);	
			    
		 		// Pendings Intents Notification // Alle Notifications für das Fahrzeug Löschen
		 		
		 		sql="Select * FROM Notifications where Fahrzeug = "+Constants.Fahrzeug;
		 		userDB.close();
		 		erstelleDatenbank();
		 		// The first column of each Notifications row is the request code of a scheduled
		 		// broadcast. Rebuilding an intent with the same action, category and request code
		 		// matches the pending one, and extras play no part in that match, so
		 		// AlarmManager.cancel removes the alarm.
		 		cursor=userDB.rawQuery(sql, null);
		 		
		 		
		 		while (cursor.moveToNext())
		 		{
		 			notifcationId = cursor.getInt(0);
		 			
		 			AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);

		 			Intent notificationIntent2 = new Intent("android.media.action.DISPLAY_NOTIFICATION");
		 			notificationIntent2.addCategory("android.intent.category.DEFAULT");
		 			notificationIntent2.putExtra("ID", notifcationId);

		 			PendingIntent broadcast2 = PendingIntent.getBroadcast(Fahrzeugdaten.this, notifcationId, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
		 			
		 			alarmManager2.cancel(broadcast2);
		 			
		 			Log.d("Notification mit der ID",String.valueOf(notifcationId)+ " gelöscht");
		 		}
		 		
		 		Log.d("Notifications für"," Fahrzeug NR. "+ String.valueOf(Constants.Fahrzeug)+" aus DB gelöscht");
		    	
		 		// Eintreage aus Notification Tabelle entfernen
		 		
		 		sql="Delete FROM Notifications where Fahrzeug = "+Constants.Fahrzeug;
		    	userDB.execSQL(sql);
		    	
		    	userDB.close(); 
		    	
		    	cursor.close();
		 		
		 	// Reloads the blanked row: its empty values uncheck all boxes and bring back every
		 	// placeholder label.
		 	loadCardata(String.valueOf(Constants.Fahrzeug));
			
			}
		});
		// Nein only closes the dialog and changes no data.
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Nein", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				
			}
		});
		alertDialog.show();
					
							
	          
	} 

}
