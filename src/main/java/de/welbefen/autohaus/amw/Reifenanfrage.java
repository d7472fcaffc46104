/*
 * Collects a tyre request for one vehicle: the tyre count, the rim kind, the season type, the
 * size, a free-text wish and the preferred contact channels. It then sends the request as an
 * e-mail through the system chooser. While another screen is open, such as vehicle selection or
 * text entry, the form lives in static ra* fields on Constants. saveData writes those fields on
 * every interaction. On the next onCreate, loadData reads them back and then clears them, so a
 * snapshot survives exactly one round trip. submit checks the required choices in a fixed order,
 * then builds an HTML body from the form, the selected vehicle row and the user row of the local
 * SQLite database, and picks the recipient from Mandant, Standort and sometimes markenID.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

/**
 * While shown, the form state is held in the views; while another screen is open, it is held in
 * the Constants ra* fields, and saveData and loadData copy it between the two.
 */
public class Reifenanfrage extends Activity {
	
	TextView fahrzeug;
	TextView anzahl;
	/**
	 * box1 to box3 are the rim kind and box4 to box6 the tyre type, each set kept exclusive by its
	 * listeners; box7 and box8 are the phone and e-mail contact options, which may both be
	 * checked.
	 */
	CheckBox box1;CheckBox box2;CheckBox box3;CheckBox box4;CheckBox box5;CheckBox box6;CheckBox box7;CheckBox box8;
	EditText groesse;
	/**
	 * Tyre count buttons: a tap parses the button label into anzahlreifen, and loadData highlights
	 * b1 to b4 for the counts 1 to 4.
	 */
	Button b1;Button b2;Button b3;Button b4;
	TextView car;
	TextView wunsch;
	LinearLayout text;
	/**
	 * Used when no snapshot is restored; loadData replaces it with Constants.raAnzahl.
	 */
	int anzahlreifen=4;
//	 Declare variables
	
	String sql;
	
	/**
	 * The same cursor and database fields serve both queries in submit, one after the other.
	 */
	Cursor c;
	
	/**
	 * Assigned by erstelleDatenbank before each query.
	 */
	SQLiteDatabase userDB;

    @Override
    protected void onCreate(final Bundle icicle) {
            super.onCreate(icicle);
            setContentView(R.layout.reifenanfrage);
            // The analytics session started here is ended in onStop through
            // FlurryAgent.onEndSession.
            Constants.startflurry(this);
    		Constants.logflurry("ReifenAnfrage");
          final Button submit = (Button) findViewById(R.id.radwechsel);
          fahrzeug = (TextView) findViewById(R.id.textView5);
          anzahl = (TextView) findViewById(R.id.vin);
          box1 = (CheckBox) findViewById(R.id.datum2);
          box2 = (CheckBox) findViewById(R.id.datum4);
          box3 = (CheckBox) findViewById(R.id.datum3);
          
          box4 = (CheckBox) findViewById(R.id.datum8);
          box5 = (CheckBox) findViewById(R.id.datum6);
          box6 = (CheckBox) findViewById(R.id.datum7);
          
          box7 = (CheckBox) findViewById(R.id.CheckBox07);
          box8 = (CheckBox) findViewById(R.id.CheckBox03);
          
          groesse = (EditText) findViewById(R.id.editText1);
          
          b1 = (Button) findViewById(R.id.standortwahl_5);
          b2 = (Button) findViewById(R.id.standortwahl_4);
          b3 = (Button) findViewById(R.id.standort10);
          b4 = (Button) findViewById(R.id.button2);
          
          // Declared as a TextView but bound to a Button. A tap saves the form and sets
          // Constants.selcarid to 3 before opening FahrzeugFestlegen, and this activity finishes.
          car = (Button) findViewById(R.id.button1);
          car.setOnClickListener(new View.OnClickListener() {
            	 public void onClick(View view) {
            		 	// Must run before finish, because the next instance of this screen
            		 	// rebuilds its form from Constants alone.
            		 	saveData();
            		 	Constants.selcarid=3;
            		 	startActivity(new Intent(Reifenanfrage.this, FahrzeugFestlegen.class));
            	        finish();
            	      }
              });
          
          
          RelativeLayout container = (RelativeLayout)Reifenanfrage.this.findViewById(R.id.container);
  		// HauptMenu.Farbwelt is parsed as an integer for every themed view, so it must hold a
  		// numeric string or Integer.valueOf throws NumberFormatException.
  		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
  		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
  		box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
  		box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
  		box3.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
  		box4.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
  		box5.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
  		box6.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
  		box7.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
  		box8.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
  		ImageView icon = (ImageView) findViewById(R.id.imageView1);
  		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));		

  		TextView lbl = (TextView)findViewById(R.id.monthNumberLabel);
  		lbl.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
          
           
            // Shared by the four count buttons. It resets all four to the light background and
            // darkens the tapped one, so only one looks selected. The label must be numeric: a
            // button labelled "2" sets anzahlreifen to 2 and shows "Anzahl:  2".
            View.OnClickListener anzahllistener = new View.OnClickListener() {
            	public void onClick(View v) {

            		b1.setBackgroundResource(R.drawable.android_button_grau_links);
            		b2.setBackgroundResource(R.drawable.android_button_grau_links);
            		b3.setBackgroundResource(R.drawable.android_button_grau_links);
            		b4.setBackgroundResource(R.drawable.android_button_grau_links);
            		
            		Button b = (Button) findViewById(v.getId());
            		b.setBackgroundResource(R.drawable.android_button_dgrau_links);
                	anzahl.setText("Anzahl:  "+b.getText().toString());
                	anzahlreifen=Integer.valueOf(b.getText().toString());
                	saveData();
                	
                } 
            };
            
            b1.setOnClickListener(anzahllistener);
            b2.setOnClickListener(anzahllistener);
            b3.setOnClickListener(anzahllistener);
            b4.setOnClickListener(anzahllistener);
          
            wunsch = (TextView) findViewById(R.id.textView7);
          text = (LinearLayout) findViewById(R.id.text);
          // Tapping the wish area copies the current wish into Constants.GText only when it is
          // non-empty, saves the form and sets GTextid to 5 before opening WriteText.
          text.setOnClickListener(new View.OnClickListener() {
            	 public void onClick(View view) {
            		 if (wunsch.getText().toString().length()>=1){ 
      					Constants.GText=wunsch.getText().toString();
      				}	
	        	 	saveData();
	        	 	Constants.GTextid=5;
            		 startActivity(new Intent(Reifenanfrage.this, WriteText.class));
            	        finish();
            	      }
              });
          
          // By the time this listener runs, CheckBox has already toggled itself, so isChecked is
          // the new state. Checking box1 unchecks box2 and box3; unchecking it can leave all three
          // unchecked, which submit later rejects.
          box1.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
            	  if (!box1.isChecked()) {
            		  box1.setChecked(false);
            	  }else{
            		  box1.setChecked(true);
            		  box2.setChecked(false);
                	  box3.setChecked(false);
            	  }
            	  saveData();
              }
            });
          // Same exclusive rule for box2 against box1 and box3.
          box2.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
            	  if (!box2.isChecked()) {
            		  box2.setChecked(false);
            	  }else{
            		  box2.setChecked(true);
            		  box1.setChecked(false);
            		  box3.setChecked(false);
            	  }
            	  saveData();
              }
            });
          // Same exclusive rule for box3 against box1 and box2.
          box3.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
            	  if (!box3.isChecked()) {
            		  box3.setChecked(false);
            	  }else{
            		  box3.setChecked(true);
            		  box1.setChecked(false);
                	  box2.setChecked(false);
                	  
            	  }
            	  saveData();
              }
            });
          
          
          // The tyre type group box4 to box6 follows the same rule as the rim group: one checked
          // unchecks the other two.
          box4.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
            	  if (!box4.isChecked()) {
            		  box4.setChecked(false);
            	  }else{
            		  box4.setChecked(true);
            		  box5.setChecked(false);
                	  box6.setChecked(false);
            	  }
            	  saveData();
              }
            });
          box5.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
            	  if (!box5.isChecked()) {
            		  box5.setChecked(false);
            	  }else{
            		  box5.setChecked(true);
            		  box4.setChecked(false);
                	  box6.setChecked(false);
                	  
            	  }
            	  saveData();
              }
            });
           box6.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
            	  if (!box6.isChecked()) {
            		  box6.setChecked(false);
            	  }else{
            		  box6.setChecked(true);
            		  box4.setChecked(false);
                	  box5.setChecked(false);
            	  }
            	  saveData();
              }
           });
           
           // Restores the form only when saveData has run since the last cleardata; loadData
           // clears the snapshot again.
           if(Constants.rasaved!=0){
        	   loadData();
           }
           
           // Runs after loadData, so a vehicle just returned from the selection screen replaces
           // the restored raFahrzeug. It is saved at once so that a later restore keeps it, and
           // selcar and selcarid are reset.
           if(Constants.selcar!=""){
        	   fahrzeug.setText(Constants.selcar);
       		Constants.selcar="";
       		Constants.selcarid=0;
       		saveData();
       		
       	}
           
          
    }
    /**
     * Ends the FlurryAgent session for this activity whenever it stops, including when it leaves
     * for another screen.
     */
    protected void onStop() 
	   {
	      super.onStop();
	      FlurryAgent.onEndSession(this);
	   }
    
    /**
     * Resets every ra* field and GText. With rasaved set to 0, the next onCreate skips loadData
     * and keeps the layout defaults.
     */
    void cleardata() {
    	Constants.rasaved=0;
    	Constants.raAlu=0;
    	Constants.raStahl=0;
    	Constants.raReifen=0;
    	Constants.raWinter=0;
    	Constants.raSommer=0;
    	Constants.raGanz=0;
    	Constants.raTel=0;
    	Constants.raMail=0;
    	Constants.raAnzahl=0;
    	Constants.raWish="";
    	Constants.raGroesse="";
    	Constants.raFahrzeug="";
    	Constants.GText="";
    }
    
    /**
     * Pushes the snapshot into the views. Checkboxes are only ever set to checked, so unset flags
     * leave the layout state as it is. A count outside 1 to 4 is shown as text but highlights no
     * button.
     */
    void loadData() {
    	fahrzeug.setText(Constants.raFahrzeug);
    	groesse.setText(Constants.raGroesse);
    	anzahlreifen=Constants.raAnzahl;
    	anzahl.setText("Anzahl:  "+anzahlreifen);
    	
    	b1.setBackgroundResource(R.drawable.android_button_grau_links);
		b2.setBackgroundResource(R.drawable.android_button_grau_links);
		b3.setBackgroundResource(R.drawable.android_button_grau_links);
		b4.setBackgroundResource(R.drawable.android_button_grau_links);
		
		if(anzahlreifen==1){
			b1.setBackgroundResource(R.drawable.android_button_dgrau_links);
		}
		if(anzahlreifen==2){
			b2.setBackgroundResource(R.drawable.android_button_dgrau_links);
		}
		if(anzahlreifen==3){
			b3.setBackgroundResource(R.drawable.android_button_dgrau_links);
		}
		if(anzahlreifen==4){
			b4.setBackgroundResource(R.drawable.android_button_dgrau_links);
		}
		
    	
    	if (Constants.raAlu!=0){
    		box1.setChecked(true);
    	}
    	if (Constants.raStahl!=0){
    		box2.setChecked(true);
    	}
    	if (Constants.raReifen!=0){
    		box3.setChecked(true);
    	}
    	if (Constants.raWinter!=0){
    		box4.setChecked(true);
    	}
    	if (Constants.raSommer!=0){
    		box5.setChecked(true);
    	}
    	if (Constants.raGanz!=0){
    		box6.setChecked(true);
    	}
    	if (Constants.raTel!=0){
    		box7.setChecked(true);
    	}
    	if (Constants.raMail!=0){
    		box8.setChecked(true);
    	}
    	// The text returned from WriteText in GText wins over the saved wish. For example, raWish
    	// "A" with GText "B" shows "B", and raWish "A" with an empty GText shows "A".
    	if (Constants.raWish!="" && Constants.GText=="" ){
    		wunsch.setText(Constants.raWish);
    	}else {
    		wunsch.setText(Constants.GText);	
    	}
    	// Consumes the snapshot, so leaving and re-entering without another saveData starts blank.
    	cleardata();
    }
    
    /**
     * Copies every field into Constants. Each checkbox is stored as 1 or 0, and rasaved is set to
     * 1 so that the next onCreate restores the form.
     */
    void saveData() {
    	Constants.raFahrzeug=fahrzeug.getText().toString();
    	Constants.raGroesse=groesse.getText().toString();
    	Constants.raAnzahl=anzahlreifen;
    	
    	if (box1.isChecked()){
    		Constants.raAlu=1;
    	}else{ 
    		Constants.raAlu=0; 
    	}
    	if (box2.isChecked()){
    		Constants.raStahl=1;
    	}else{
    		Constants.raStahl=0;
    	}
    	if (box3.isChecked()){
    		Constants.raReifen=1;
    	}else{
    		Constants.raReifen=0;
    	}
    	if (box4.isChecked()){
    		Constants.raWinter=1;
    	}else{
    		Constants.raWinter=0;
    	}
    	if (box5.isChecked()){
    		Constants.raSommer=1;
    	}else{
    		Constants.raSommer=0;
    	}
    	if (box6.isChecked()){
    		Constants.raGanz=1;
    	}else{
    		Constants.raGanz=0;
    	}
    	if (box7.isChecked()){
    		Constants.raTel=1;
    	}else{
    		Constants.raTel=0;
    	}
    	if (box8.isChecked()){
    		Constants.raMail=1;
    	}else{
    		Constants.raMail=0;
    	}
    	Constants.raWish=wunsch.getText().toString();
    	Constants.rasaved=1;
    }
    
    
    @Override
    public void onBackPressed() { 
    // Clears the snapshot on back, so the next visit starts empty, then opens Service and
    // finishes.
    super.onBackPressed();
    
	cleardata();
	startActivity(new Intent(Reifenanfrage.this, Service.class));
	finish();
    }
    /**
     * Checks the choices in a fixed order: vehicle, rim kind, tyre type, contact. The first one
     * missing shows a non-cancelable dialog with a single OK button, and nothing is sent. Only
     * when all four pass is the mail built.
     */
    public void submit(View v) {
    	if (fahrzeug.getText().toString().contentEquals("")) {
        	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        	  alertDialog.setTitle("Ihr Fahrzeug fehlt ...");
        	  alertDialog.setCancelable(false);
        	  alertDialog.setMessage("Bitte wählen Sie ein Fahrzeug aus.");
        	  alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
        	  public void onClick(DialogInterface dialog, int which) {
        	        alertDialog.dismiss();
        	           }
        	  });
        	  alertDialog.show();
        }else if ((!box1.isChecked())&&(!box2.isChecked())&&(!box3.isChecked())) {
        	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      	  alertDialog.setTitle("Reifenart fehlt ...");
      	  alertDialog.setCancelable(false);
      	  alertDialog.setMessage("Bitte geben Sie eine Reifenart an (Alu, Stahl oder nur Reifen).");
      	  alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
      	  public void onClick(DialogInterface dialog, int which) {
      	        alertDialog.dismiss();
      	           }
      	  });
      	  alertDialog.show();
        }else if ((!box4.isChecked())&&(!box5.isChecked())&&(!box6.isChecked())) {
        	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      	  alertDialog.setTitle("Reifentyp fehlt ...");
      	  alertDialog.setCancelable(false);
      	  alertDialog.setMessage("Bitte geben Sie einen Reifentyp an (Winter-, Sommer- oder Ganzjahresreifen).");
      	  alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
      	  public void onClick(DialogInterface dialog, int which) {
      	        alertDialog.dismiss();
      	           }
      	  });
      	  alertDialog.show();
        }else if ((!box7.isChecked())&&(!box8.isChecked())) {
        	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      	  alertDialog.setTitle("Kontaktart fehlt ...");
      	  alertDialog.setCancelable(false);
      	  alertDialog.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
      	  alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
      	  public void onClick(DialogInterface dialog, int which) {
      	        alertDialog.dismiss();
      	           }
      	  });
      	  alertDialog.show();
        }else{
    	
    		
    		// The body is built as HTML with <br/> breaks and later turned into styled text by
    		// Html.fromHtml for EXTRA_TEXT.
    		String Mail_Text=Constants.App_Mail_Anrede+",<br/><br/>ich benötige neue Reifen.<br/><br/>";
    		
    		
    		if (!groesse.getText().toString().contentEquals("")) {
    			Mail_Text =Mail_Text+"Reifengroesse: " +groesse.getText().toString()+"<br/>";
    	    }
    	    if (box1.isChecked()) {
    	            Mail_Text =Mail_Text+"Reifenart: "+box1.getText().toString()+"<br/>";
    	    }
    	    if (box2.isChecked()) {
                Mail_Text =Mail_Text+"Reifenart: "+box2.getText().toString()+"<br/>";
    	    }
    	    if (box3.isChecked()) {
                Mail_Text =Mail_Text+"Reifenart: "+box3.getText().toString()+"<br/>";
    	    }
            	// The count line is always added, even though the size line and the wish block
            	// appear only when filled.
            	Mail_Text =Mail_Text+"Anzahl: "+String.valueOf(anzahlreifen)+"<br/>";
    	    if (box4.isChecked()) {
                Mail_Text =Mail_Text+"Typ: "+box4.getText().toString()+"<br/>";
    	    }
		    if (box5.isChecked()) {
            Mail_Text =Mail_Text+"Typ: "+box5.getText().toString()+"<br/>";
		    }
		    if (box6.isChecked()) {
            Mail_Text =Mail_Text+"Typ: "+box6.getText().toString()+"<br/>";
		    }
		    if (!wunsch.getText().toString().contentEquals("")) {
		    	// Line breaks typed by the user are turned into <br/> because Html.fromHtml treats
		    	// raw newlines as ordinary whitespace.
		    	Mail_Text =Mail_Text+"<br/>Besondere Wünsche: <br/>"+wunsch.getText().toString().replace("\n","<br/>")+"<br/>";
    	    }
    	    
    	    Mail_Text =Mail_Text+"<br/>Bitte kontaktieren Sie mich: <br/>";
    	    if (box7.isChecked()) {
    	            Mail_Text =Mail_Text+"- per Telefon<br/>";
    	    }
    	    if (box8.isChecked()) {
    	            Mail_Text =Mail_Text+"- per E-Mail<br/>";
    	    }
			// Loads the vehicle row whose _id is Constants.selectedcar. Columns are read by
			// position, so this depends on the column order of Fahrzeugdaten: 1 maker, 2 model, 18
			// model name, 4 plate, 5 chassis number, 6 first registration, 7 inspection date and 8
			// to 11 the tyre makers and sizes.
			sql="SELECT * FROM Fahrzeugdaten where _id="+String.valueOf(Constants.selectedcar);	
			erstelleDatenbank();
			c=userDB.rawQuery(sql,null);
			
			c.moveToFirst();
			Mail_Text = Mail_Text+"<br/><b>Fahrzeug-Daten:</b> ";
			Mail_Text = Mail_Text+"<br/>Hersteller: "+c.getString(1);
			Mail_Text = Mail_Text+"<br/>Modell: "+c.getString(2);
			Mail_Text = Mail_Text+"<br/>Modell-Bez: "+c.getString(18);
			Mail_Text = Mail_Text+"<br/>Kennzeichen: "+c.getString(4);
			// The plate is kept separately because it opens the mail subject.
			String KZ=c.getString(4);
			Mail_Text = Mail_Text+"<br/>Fahrgestell-Nr: "+c.getString(5);
			Mail_Text = Mail_Text+"<br/>Erstzulassung: "+c.getString(6);
			// Mandant 14 and 20 show column 7 under the §57a label; all other clients show the
			// same column as HU.
			if (Constants.Mandant==14 || Constants.Mandant==20){
				Mail_Text = Mail_Text+"<br/>nächste §57a: "+c.getString(7);
				
				
				
			}else{
				Mail_Text = Mail_Text+"<br/>nächste HU: "+c.getString(7);
			}
			Mail_Text = Mail_Text+"<br/>Sommerreifen-Hersteller: "+c.getString(8);
			Mail_Text = Mail_Text+"<br/>Sommerreifen-Größe: "+c.getString(9);
			Mail_Text = Mail_Text+"<br/>Winterreifen-Hersteller: "+c.getString(10);
			Mail_Text = Mail_Text+"<br/>Winterreifen-Größe: "+c.getString(11);
	    	// Both are closed before erstelleDatenbank reopens the database and replaces userDB
	    	// for the next query.
	    	c.close();
	    	userDB.close();
	    	
	    	Mail_Text = Mail_Text+"<br/><br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
    		// Sender details come from the first row of Benutzerdaten. Only the company column 11
    		// maps null to an empty string; the other columns are concatenated as they are, and
    		// Java string concatenation writes a null as "null".
    		sql="SELECT * FROM Benutzerdaten";
    		erstelleDatenbank();
    		c=userDB.rawQuery(sql,null);
    		
	    	c.moveToFirst();
	    	Mail_Text = Mail_Text+"<br/>Kundennummer: "+c.getString(10);
	    	Mail_Text = Mail_Text+"<br/>Firma: "+(c.getString(11)==null?"":c.getString(11));
	    	Mail_Text = Mail_Text+"<br/>Name: "+c.getString(1)+" "+c.getString(2);
	    	Mail_Text = Mail_Text+"<br/>Strasse: "+c.getString(3);
	    	Mail_Text = Mail_Text+"<br/>PLZ/Ort: "+c.getString(4)+" "+c.getString(5);
	    	Mail_Text = Mail_Text+"<br/>Telefon: "+c.getString(7);
	    	Mail_Text = Mail_Text+"<br/>Mobil: "+c.getString(8);
	    	Mail_Text = Mail_Text+"<br/>E-Mail: "+c.getString(9);
	    	
			c.close();
			userDB.close();
			Mail_Text = Mail_Text+"<br/><br/>";
			
			
			
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle e-mail messages.
			intent.setType("message/rfc822");
			
			
			// For Mandant 13, the recipient is chosen by the numeric Standort and written back
			// into Constants.App_Mail_Reifen. Location 67 shares the address of 35, and any other
			// location sets it to an empty string.
			if (Constants.Mandant==13) {
				switch (Integer.valueOf(HauptMenu.Standort)) {
				case 35:Constants.App_Mail_Reifen="parts.branch1@dealer-one.example"; break;
				case 36:Constants.App_Mail_Reifen="parts.branch2@dealer-one.example"; break;
				case 37:Constants.App_Mail_Reifen="parts.branch3@dealer-one.example"; break;
				case 38:Constants.App_Mail_Reifen="parts.branch4@dealer-one.example"; break;
				case 67:Constants.App_Mail_Reifen="parts.branch1@dealer-one.example"; break;
				default:Constants.App_Mail_Reifen=""; break;
				}
				
			}
			
			// The default recipient. For Mandant 14 the chain of ifs overrides it by Standort
			// string; a location not listed keeps the default.
			String mail=Constants.App_Mail_Reifen;
			
			if (Constants.Mandant==14) {
				if(HauptMenu.Standort.contentEquals("46")){ mail="service.branch1@dealer-two.example";}
				if(HauptMenu.Standort.contentEquals("47")){ mail="service.branch2@dealer-two.example";}
				if(HauptMenu.Standort.contentEquals("50")){ mail="service.branch3@dealer-two.example";}
				if(HauptMenu.Standort.contentEquals("51")){ mail="service.branch4@dealer-two.example";}
				if(HauptMenu.Standort.contentEquals("53")){ mail="service.branch5@dealer-two.example";}
				if(HauptMenu.Standort.contentEquals("54")){ mail="service.branch6@dealer-two.example";}
				if(HauptMenu.Standort.contentEquals("55")){ mail="service.branch7@dealer-two.example";}
				if(HauptMenu.Standort.contentEquals("56")){ mail="service.branch8@dealer-two.example";}
				// Location 57 picks the address by HauptMenu.markenID. A brand id in none of the
				// four groups leaves mail at the default value.
				if(HauptMenu.Standort.contentEquals("57")){ 
					
					if(HauptMenu.markenID.contentEquals("2")||HauptMenu.markenID.contentEquals("15")){ mail="brand1.branch9@dealer-two.example";}
					if(HauptMenu.markenID.contentEquals("16")||HauptMenu.markenID.contentEquals("8")){ mail="brand2.branch9@dealer-two.example";}
					if(HauptMenu.markenID.contentEquals("37")||HauptMenu.markenID.contentEquals("9")||HauptMenu.markenID.contentEquals("29")){ mail="brand3.branch9@dealer-two.example";}
					if(HauptMenu.markenID.contentEquals("34")||HauptMenu.markenID.contentEquals("5")||HauptMenu.markenID.contentEquals("38")||HauptMenu.markenID.contentEquals("11")||HauptMenu.markenID.contentEquals("40")||HauptMenu.markenID.contentEquals("39")){ mail="brand4.branch9@dealer-two.example";}
				}
				if(HauptMenu.Standort.contentEquals("58")){ mail="service.branch10@dealer-two.example";}
				
				
			}
			
			// EXTRA_EMAIL expects an array of addresses, here with one entry.
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mail});
			intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
			// The subject is the plate from column 4, followed by the fixed request text and
			// Constants.App_Mail_Betreffzusatz.
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, KZ+": Reifen-Anfrage "+Constants.App_Mail_Betreffzusatz);
			
			// When no activity can handle the chooser intent, a short toast is shown and the built
			// mail is dropped.
			try {
				startActivity(Intent.createChooser(intent, "Reifen-Anfrage absenden"));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(Reifenanfrage.this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
			}
    	
        }
    }
   /**
    * Opens, or creates, the private database "Daten" and assigns it to userDB. If that fails, the
    * message is logged and userDB keeps its previous value, so the query that follows runs against
    * that value.
    */
   void erstelleDatenbank () 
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
    
}
