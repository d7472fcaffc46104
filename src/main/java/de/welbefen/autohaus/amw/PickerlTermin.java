/*
 * Collects a §57a inspection appointment request (vehicle, desired date, optional wishes and
 * contact method) and sends it as an HTML email through a chooser. The form survives trips to the
 * vehicle picker, time picker and text editor because of static fields in Constants. Each of those
 * navigations calls saveData before finishing, and onCreate calls loadData when ssaved is set,
 * then takes over any result the other screen left in Constants. submit checks the required parts
 * in order, then reads the chosen vehicle row and the user row from the local "Daten" database.
 * Back navigation clears the stored form and returns to Termine.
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

public class PickerlTermin extends Activity { 

	/**
	 * box3 is the phone contact box and box4 the email box, matching how saveData maps them to
	 * sTel and SMail and how submit turns them into "per Telefon" and "per E-Mail".
	 */
	CheckBox box3,box4;
	/**
	 * termin, fahrzeug and wunsch hold the chosen date, the chosen vehicle and the free wishes
	 * text; their text is what saveData copies out and what submit validates.
	 */
	TextView fahrzeug,stunde,minuten,wunsch,termin;
	Button setcar;
	TextView submit;
	LinearLayout text;
	
	/**
	 * Shared by both queries in submit: erstelleDatenbank reassigns userDB before each query, and
	 * the cursor and database are closed after each one.
	 */
	Cursor c;
	SQLiteDatabase userDB; 
	String sql;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.pickerltermin);
	        
	        submit=(Button)findViewById(R.id.radwechsel);
	        
	        Constants.startflurry(this);
	        Constants.logflurry("Pickerlueberpruefung");
	
	  	
	  	box3=(CheckBox)findViewById(R.id.CheckBox07);
	  	box4=(CheckBox)findViewById(R.id.CheckBox03);
	  	
	  	termin=(TextView)findViewById(R.id.textView3);
		fahrzeug=(TextView)findViewById(R.id.textView4);
		wunsch=(TextView)findViewById(R.id.textView5);
		
		setcar=(Button)findViewById(R.id.button1);
	  	
	  	text =(LinearLayout)findViewById(R.id.text);
	  	
	  	RelativeLayout container=(RelativeLayout)findViewById(R.id.container);
		// HauptMenu.Farbwelt is parsed as an integer for each theme lookup, so a non-numeric value
		// makes Integer.valueOf throw here.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt))); 
		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt))); 
	  	
	  	box3.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue())); 
		box4.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));   
	  	
	  	ImageView logo=(ImageView)findViewById(R.id.imageView1);
    	int id=Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich);
    	logo.setImageResource(id);
    	
    	TextView header=(TextView)findViewById(R.id.monthNumberLabel);
		header.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		header.setText("Vereinbaren Sie Ihren Wunschtermin.");
		
		// Saves the form, hands the current wish text to WriteText through Constants.GText with
		// GTextid 15, and finishes; on return loadData shows GText in place of sWish.
		text.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	
	            	// Only non-empty wish text overwrites GText, so an empty field leaves any
	            	// earlier GText as it was.
	            	if (wunsch.getText().toString().length()>=1)
	            	{
	            		Constants.GText=wunsch.getText().toString();
	            	}
	            	
	            	saveData();
	     			Constants.GTextid=15;	            	
	            	PickerlTermin.this.startActivity(new Intent(PickerlTermin.this, WriteText.class));
 	            	PickerlTermin.this.finish();
	            }
	        });
		
		// Saves the form and opens the vehicle picker with selcarid 9; its pick comes back through
		// Constants.selcar, handled further down in onCreate.
		setcar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	saveData();
     			Constants.selcarid=9;	            	
            	PickerlTermin.this.startActivity(new Intent(PickerlTermin.this, FahrzeugFestlegen.class));
 	            	PickerlTermin.this.finish();
            }
        });
		
		// ssaved is set by saveData and cleared by loadData and cleardata, so the form is restored
		// once per return from another screen.
		if (Constants.ssaved!=0)
		{
			loadData();
		}
		
		// Runs after loadData, so a date returned by the time picker overrides the restored
		// sTermin. The handoff fields are then reset, and saveData runs at once so the new date is
		// kept in sTermin for the next restore.
		if (Constants.wunschtermin!="" && Constants.wunschterminmodus == 1)
		{
	        termin.setText(Constants.wunschtermin);
	        Constants.wunschtermin="";
			Constants.wunschterminid=0;	
			Constants.wunschterminmodus=0;
			saveData();
		}

		// Same handoff for the vehicle picker: the picked vehicle text replaces the restored one,
		// is cleared from Constants, and is saved straight away.
		if (Constants.selcar!="")
		{
			fahrzeug.setText(Constants.selcar);
			Constants.selcar="";
			Constants.selcarid=0;
			saveData();
		}
		
		
	}
	
	 @Override
	    protected void onStop() {
	       super.onStop();
	        
	        // Ends the Flurry session that pairs with the Constants.startflurry call in onCreate.
	        FlurryAgent.onEndSession(this);
	 }
	 
	 
	 
	 /**
	  * Opens the TimePicker screen and sets wunschterminmodus to 1 with id 6. Because of that
	  * mode, onCreate accepts the returned Constants.wunschtermin when this screen is opened
	  * again.
	  */
	 public void showDatePickerDialog(View v) 
	    { 	
		 
		 Constants.wunschtermin="";
			Constants.wunschterminid=6;	
			Constants.wunschterminmodus=1;		
			saveData();
			PickerlTermin.this.startActivity(new Intent(PickerlTermin.this, TimePicker.class));
	 	    PickerlTermin.this.finish();
	    } 

	 /**
	  * Clears all stored form state so the next visit starts empty, resets terminbereich and the
	  * calendar location, and goes back to Termine.
	  */
	 public void onBackPressed() {
	        super.onBackPressed();        
	    	
	    
	    	Constants.wunschtermin="";
	        
	        cleardata();
			
			Constants.terminbereich=0;
			Constants.HrfKalenderTerminStandort=null;		
			PickerlTermin.this.startActivity(new Intent(PickerlTermin.this, Termine.class));
	 	    PickerlTermin.this.finish();
	 }

	 
	 	/**
	 	 * Resets every field saveData writes, plus GText. Setting ssaved to 0 makes onCreate skip
	 	 * loadData.
	 	 */
	 	void cleardata() {
	 	Constants.sFahrzeug="";
	 	Constants.sTermin="";
	 	Constants.sWish="";
	 	Constants.ssaved=0;
	 	Constants.sTel=0;
	 	Constants.SMail=0;
	 	
	 	Constants.GText="";
}
	 
	   /**
	    * Puts the values saved by saveData back into the views. A checkbox is only ever set to
	    * checked here, and it is never unchecked.
	    */
	   void loadData() {

		   
		   fahrzeug.setText(Constants.sFahrzeug);
		   termin.setText(Constants.sTermin);	
		   
		   if (Constants.sTel!=0)
		   {
			   box3.setChecked(true);
		   }
		   
		   if (Constants.SMail!=0)
		   {
			   box4.setChecked(true);
		   }
		   
		   // sWish is used only while GText is empty; otherwise the text returned from WriteText
		   // wins. For example, sWish "A" with GText "" shows "A", and sWish "A" with GText "B"
		   // shows "B".
		   if (Constants.sWish!="" && Constants.GText=="")
		   {
			   wunsch.setText(Constants.sWish);
		   }
		   else
		   {
			   wunsch.setText(Constants.GText);   
		   }
		   
		   
		   
		   
		   // The flags are cleared once applied; saveData writes them again from the boxes.
		   Constants.ssaved=0;
		   Constants.sTel=0;
		   Constants.SMail=0;
 		    
		   
	   	}
	 	
	   
	   /**
	    * Copies the field contents into Constants and sets ssaved so the next onCreate restores
	    * them. The checkbox flags are written from the boxes as they now stand.
	    */
	   void saveData() {

	   
		   Constants.sFahrzeug=fahrzeug.getText().toString();
		   Constants.sTermin=termin.getText().toString();
		   Constants.sWish=wunsch.getText().toString();
		   
		   // Stored as 1 or 0 so that loadData's non-zero test restores the checked state.
		   Constants.sTel=box3.isChecked() ? 1 : 0;
		   Constants.SMail=box4.isChecked() ? 1 : 0;
		   
		   
		   Constants.ssaved=1;

		   
	   	}
	
	 	/**
	 	 * Validates in a fixed order: vehicle, then date, then at least one contact method. The
	 	 * first missing item shows a non-cancelable dialog, and nothing is sent. Only when all
	 	 * three pass is the mail built and the chooser started.
	 	 */
	 	public void submit(View v) 
	 	{
	 		String Mail_Text;
	 		  
	 	   if(fahrzeug.getText().toString().contentEquals("")) {
	 	    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	 	    alertDialog.setTitle("Ihr Fahrzeug fehlt ...");
	 	   alertDialog.setCancelable(false);
	 	    alertDialog.setMessage("Bitte wählen Sie ein Fahrzeug aus.");
	 	    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE ,"OK", new DialogInterface.OnClickListener() {
	 	      public void onClick(DialogInterface dialog, int which) {
	 	    	  alertDialog.dismiss();
	 	      }
	 	    });
	 	    alertDialog.show();
	 	  } 
	 	   else 
	 	   {
	 		   if(termin.getText().toString().contentEquals("")) {
	 		 	    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	 		 	    alertDialog.setTitle("Ihr Wunschtermin fehlt ...");
	 		 	   alertDialog.setCancelable(false);
	 		 	    alertDialog.setMessage("Bitte wählen Sie Ihren Wunschtermin aus.");
	 		 	    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE ,"OK", new DialogInterface.OnClickListener() {
	 		 	      public void onClick(DialogInterface dialog, int which) {
	 		 	    	  alertDialog.dismiss();
	 		 	      }
	 		 	    });
	 		 	    alertDialog.show();
	 		 	  } 
	 		   else 
	 		   {
	 			   if (box3.isChecked()==false && box4.isChecked()==false)
			 	   {
			 		   AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			 		    alertDialog.setTitle("Kontaktart fehlt ...");
			 		   alertDialog.setCancelable(false);
			 		    alertDialog.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
			 		    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE ,"OK", new DialogInterface.OnClickListener() {
			 		      public void onClick(DialogInterface dialog, int which) {
			 		    	  alertDialog.dismiss();
			 		      }
			 		    });
			 		    alertDialog.show();
			 		   
			 	   }
			 	   else
			 	   {
					 	    // Mandant 2 greets with the location name looked up from
					 	    // Terminstandort; every other Mandant uses the configured
					 	    // App_Mail_Anrede.
					 	    if (Constants.Mandant==2)
						 	{
					 	    	Mail_Text ="Hallo Musterautohaus Team "+Constants.getStandortName(String.valueOf(Constants.Terminstandort))+",<br/><br/>";
					 	    	Mail_Text+="ich möchte gerne einen §57a Pickerlüberprüfungs-Termin vereinbaren.<br/><br/>";
						 	}
					 	    else
					 	    {
					 	    	Mail_Text =Constants.App_Mail_Anrede+",<br/><br/>";
					 	    	Mail_Text+="ich möchte gerne einen §57a Pickerlüberprüfungs-Termin vereinbaren.<br/><br/>";
					 	    }
					    
					 	 Mail_Text+="<b>Wunschtermin: "+termin.getText().toString()+"</b><br/>";
					    
					   if (wunsch.getText().toString().contentEquals("")==false)
					   {
						   // The wishes text is HTML-escaped and its newlines are turned into
						   // <br/>. The user's text then shows literally, line by line, after
						   // Html.fromHtml renders the body.
						   Mail_Text+="<br/>Besondere Wünsche: <br/>"+TextUtils.htmlEncode(wunsch.getText().toString()).replace("\n", "<br/>")+"<br/><br/>";  
					   }
					    
					    
					    Mail_Text+="<br/>Bitte kontaktieren Sie mich: <br/>";
					    
					    if(box3.isChecked()==true)
					    {
					      Mail_Text+="- per Telefon<br/>";  
					    }
					    
					    if(box4.isChecked()==true)
					    {
					      Mail_Text+="- per E-Mail<br/>";  
					    }
					    
						 	// Reads the selected vehicle by Constants.selectedcar and takes
						 	// columns by position: 1 maker, 2 model, 18 model name, 4 plate, 5
						 	// chassis number, 6 first registration, 7 next inspection and 8 to 11
						 	// tyre data.
						 	sql = "SELECT * FROM Fahrzeugdaten where _id="+ String.valueOf(Constants.selectedcar);  
			 				
				 			erstelleDatenbank();
				 			
				 			c = userDB.rawQuery(sql, null);
				 			
				 			c.moveToFirst();
				 			
				 		 
				 			Mail_Text+="<br/><b>Fahrzeug-Daten:</b> ";
				 			Mail_Text+="<br/>Hersteller: "+c.getString(1);
				 			Mail_Text+="<br/>Modell: "+c.getString(2);
				 			Mail_Text+="<br/>Modell-Bez: "+c.getString(18);
				 			Mail_Text+="<br/>Kennzeichen: "+c.getString(4);
				 			
				 			// The plate is kept separately because it also starts the mail
				 			// subject.
				 			String KZ=c.getString(4);  
				 			
				 			Mail_Text+="<br/>Fahrgestell-Nr: "+c.getString(5);
				 			Mail_Text+="<br/>Erstzulassung: "+c.getString(6);
				 			
				 			// Mandant 14 labels column 7 as the next §57a date; every other
				 			// Mandant labels it as the next HU.
				 			if (Constants.Mandant==14)
				 			{
				 				Mail_Text+="<br/>nächste §57a: "+c.getString(7);
				 			}
				 			else
				 			{
				 				
				 				if (Constants.Mandant==14)
				 				{
				 					Mail_Text+="<br/>nächste §57a: "+c.getString(7); 
				 				}
				 				else
				 				{
				 					Mail_Text+="<br/>nächste HU: "+c.getString(7); 	
				 				}
				 					
				 			}
				 			
				 					
				 			Mail_Text+="<br/>Sommerreifen-Hersteller: "+c.getString(8);
				 			Mail_Text+="<br/>Sommerreifen-Größe: "+c.getString(9);
				 			Mail_Text+="<br/>Winterreifen-Hersteller: "+c.getString(10);
				 			Mail_Text+="<br/>Winterreifen-Größe: "+c.getString(11);
				 			
				 			
				 			// Both are closed before erstelleDatenbank reopens the database for
				 			// the user query.
				 			c.close();
				 			userDB.close();
				 			
				 			Mail_Text+="<br/><br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";    

				 			
				 			// Only the first row of Benutzerdaten is read, for the customer
				 			// number, name, address and contact details.
				 			sql = "SELECT * FROM Benutzerdaten"; 
				 			erstelleDatenbank();
				 			c = userDB.rawQuery(sql, null);
				 			c.moveToFirst();
				 			
				 			Mail_Text+="<br/>Kundennummer: "+c.getString(10);
				 			
				 			
				 			
				 			// A null company is replaced by an empty string, because concatenating
				 			// null would print "null".
				 			Mail_Text+="<br/>Firma: "+(c.getString(11) == null ? "" : c.getString(11));
				 			
				 			
				 			
				 			Mail_Text+="<br/>Name: "+c.getString(1)+" "+c.getString(2);
				 			Mail_Text+="<br/>Strasse: "+c.getString(3);
				 			Mail_Text+="<br/>PLZ/Ort: "+c.getString(4)+" "+c.getString(5);
				 			
				 			Mail_Text+="<br/>Telefon: "+c.getString(7);
				 			Mail_Text+="<br/>Mobil: "+c.getString(8);
				 			Mail_Text+="<br/>E-Mail: "+c.getString(9);
				 			
				 			c.close();
				 			userDB.close();
				 			
				 			Mail_Text+="<br/><br/>";  
				 			
				 			
				 	   		Intent intent=new Intent(android.content.Intent.ACTION_SEND);
	
				 	   		// message/rfc822 asks the chooser for apps that handle email messages.
				 	   		intent.setType("message/rfc822");
				 	   		// The recipient stays empty unless Mandant is 14 and the location
				 	   		// matches one listed below. The checks are separate ifs, but the
				 	   		// location values differ, so at most one branch assigns.
				 	   		String mail="";
				 	   		
				 	   		// recipient depends on location and brand
				 	   		if (Constants.Mandant==14)
				 	   		{
				 	   			if (HauptMenu.Standort.contentEquals("46"))
				 	   			{
				 	   				mail="technik.standort46@autohaus.example";
				 	   			}
				 	   			
				 	   		if (HauptMenu.Standort.contentEquals("47"))
			 	   			{
				 	   			mail="standort47@autohaus.example";
				 	   		}
				 	   			
		 	   			if (HauptMenu.Standort.contentEquals("50"))
			 	   			{
				 	   			mail="service.standort50@autohaus.example";
				 	   		}
		 	   			
	 	   			if (HauptMenu.Standort.contentEquals("51"))
		 	   			{
			 	   			mail="service.standort51@autohaus.example";
			 	   		}
	 	   			
	 	   		if (HauptMenu.Standort.contentEquals("53"))
	 	   			{
		 	   			mail="service.standort53@autohaus.example";
		 	   		}
	 	   		
 	   			if (HauptMenu.Standort.contentEquals("54"))
 	   			{
	 	   			mail="service.standort54@autohaus.example";
	 	   			}
 	   			
 	   		if (HauptMenu.Standort.contentEquals("55"))
	   			{
		 	   		mail="service.standort55@autohaus.example";
		 	   		}
		 	   			
	 	   			if (HauptMenu.Standort.contentEquals("56"))
		 	   			{
		 	   				mail="standort56@autohaus.example";
		 	   			}
		 	   			
	 	   		if (HauptMenu.Standort.contentEquals("58"))
 	   			{
 	   				mail="kontakt.standort58@autohaus.example";
 	   			}

 	   	
	 	   	// Location 57 picks the recipient by brand group from HauptMenu.markenID. A brand in
	 	   	// none of the four groups leaves the recipient empty.
	 	   	if (HauptMenu.Standort.contentEquals("57"))
				   			{
				   				if (HauptMenu.markenID.contentEquals("2") || HauptMenu.markenID.contentEquals("15"))
				   				{
				   					mail="marke1.standort57@autohaus.example";
				   				}
				   				if (HauptMenu.markenID.contentEquals("16") || HauptMenu.markenID.contentEquals("8"))
				   				{
				   					mail="marke2.standort57@autohaus.example";
				   				}
				   				
				   				if (HauptMenu.markenID.contentEquals("37") || HauptMenu.markenID.contentEquals("9") || HauptMenu.markenID.contentEquals("29"))
				   				{
				   					mail="marke3.standort57@autohaus.example";
				   				}
				   				
				   				if (HauptMenu.markenID.contentEquals("34") || HauptMenu.markenID.contentEquals("5") ||
				   					HauptMenu.markenID.contentEquals("38") || HauptMenu.markenID.contentEquals("11")  ||
				   					HauptMenu.markenID.contentEquals("40") || HauptMenu.markenID.contentEquals("39"))
				   				{
				   					
				   					mail="marke4.standort57@autohaus.example";
				   					
				   				}
				   				
				   				
				   			}
				 	   	}
				 	   		
				 	   		
				 	   		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mail});
				 	   		// The subject starts with the vehicle plate read above, followed by
				 	   		// the fixed request text and App_Mail_Betreffzusatz.
				 	   		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, KZ+": §57a Pickerl Termin-Anfrage "+Constants.App_Mail_Betreffzusatz); 
				 	   		// Html.fromHtml turns the built markup into styled text, so the bold
				 	   		// labels and line breaks show in the mail app.
				 	   		intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text)); 
			           
				 	   		try {
				 	   			// createChooser lets the user pick the mail app. If no activity
				 	   			// can take the intent, a short toast is shown instead.
				 	   			startActivity(Intent.createChooser(intent, "§57a Pickerl Termin-Anfrage absenden"));
				 	   			} 
				 	   		catch (ActivityNotFoundException ex) {
				 	   			Toast.makeText(PickerlTermin.this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
				 	      }
			        }  
	 		   }
			}
 	}
  
 	 /**
 	  * Opens or creates the private "Daten" database (mode 0). On an exception it only logs the
 	  * message, and userDB keeps whatever value it held before.
 	  */
 	 void erstelleDatenbank() {
			 
			 	try{
			 		userDB = openOrCreateDatabase("Daten", 0, null);
			 		}
			 		catch(Exception e){Log.d("Datenbank", e.getMessage().toString());}
			 		
			 		
			 	};
	 
	}
