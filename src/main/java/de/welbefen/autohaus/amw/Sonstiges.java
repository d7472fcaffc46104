/*
 * Collects a question about accessories or other matters plus the preferred contact channels
 * (phone, e-mail), and sends them as an HTML e-mail through the system chooser. Draft text and
 * checkbox states survive a round trip to the WriteText editor through static fields in Constants.
 * savedata stores them before leaving, and onCreate calls loaddata when Constants.zusaved is set.
 * submit validates the input and appends the customer record read from the local Benutzerdaten
 * table. It then picks the recipient address from Constants.Mandant, HauptMenu.Standort and, for
 * one site, HauptMenu.markenID.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Sonstiges extends Activity {
	
	/**
	 * box1 is the phone-contact choice and box2 the e-mail choice; savedata, loaddata and submit
	 * all rely on this pairing.
	 */
	CheckBox  box1,
	box2;
	TextView wunsch;
	String sql;
	Cursor c;
	/**
	 * Opened by erstelleDatenbank inside submit and closed again there right after the customer
	 * query.
	 */
	SQLiteDatabase userDB;
	LinearLayout text;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sonstiges);
		Constants.startflurry(this);
		Constants.logflurry("ZubehoerAnfrage");
		
		Button submit = (Button) findViewById(R.id.sonstiges);

		wunsch = (TextView) findViewById(R.id.textView7);
		
		text=(LinearLayout)findViewById(R.id.text);
	     // Tapping the text area hands editing to WriteText: non-empty current text is copied into
	     // Constants.GText, the form is saved and GTextid is set to 6. This activity then
	     // finishes, so its state survives only through Constants.
	     text.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	        	 // An empty field leaves Constants.GText as it was.
	        	 if(wunsch.getText().toString().length()>=1){
	         	 	Constants.GText=wunsch.getText().toString();	
	         	 	}
	        	 savedata();
	        	 Constants.GTextid=6;
		         Intent myIntent = new Intent(Sonstiges.this, WriteText.class);
				
		         startActivity(myIntent);
		 		 finish(); 
	         }
		});
		
		
		
		box1 = (CheckBox)this.findViewById(R.id.CheckBox07);
       
		box2 = (CheckBox)this.findViewById(R.id.CheckBox03);
      
        
        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
        
        //Checkboxfarben  
        box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));
     
        
        //icon
        ImageView icon = (ImageView) findViewById(R.id.imageView1);
        icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
        
        //Font-Color
	      TextView label=(TextView)findViewById(R.id.monthNumberLabel);
	      label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
       
	      // The form is restored only when savedata has flagged a saved state; otherwise the views
	      // keep their layout defaults.
	      if (Constants.zusaved!=0){
	    	  
	    	  loaddata();
	     
	    	  
	    	  }
       
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	
	
	/**
	 * Resets every shared form value, GText included, to zero or an empty string.
	 */
	void cleardata(){
		Constants.zuTel=0;
		Constants.zuMail=0;
		Constants.zusaved=0;
		Constants.zuWish="";
		Constants.GText="";
		}
	
		/**
		 * Copies the saved checkbox flags and text back into the views, then clears all shared
		 * state, so a saved form is restored once only.
		 */
		void loaddata(){
		
			if(Constants.zuTel!=0 ){
				
				box1.setChecked (true );
			}
			
			if(Constants.zuMail!=0 ){
				
				box2.setChecked (true );
			}
			
			
			// Chooses which stored text to show: zuWish in the first branch, otherwise GText,
			// which holds the text coming back from the editor.
			if(Constants.zuWish!="" && Constants.GText==""){
				
				wunsch.setText(Constants.zuWish);
			}else{
				
				wunsch.setText(Constants.GText);
			
			}
			
			Constants.zusaved=0;
			Constants.GText="";
			cleardata();
		}
		
		/**
		 * Flags are stored as 1 or 0, and zusaved = 1 tells onCreate to call loaddata on the next
		 * visit.
		 */
		void savedata(){
			
			if(box1.isChecked()){
				Constants.zuTel=1;
			}else{
				Constants.zuTel=0;
			}

			if(box2.isChecked()){
				Constants.zuMail=1;
			}else{
				Constants.zuMail=0;
			}

			

			Constants.zuWish=wunsch.getText().toString();
		 
			Constants.zusaved=1;
			
		}
	
	

	/**
	 * The question is checked first and the contact boxes second. Each failure shows a
	 * non-cancelable dialog closed only by OK, and the method returns without sending anything.
	 */
	public void submit(View view){
		
		if(!wunsch.getText().toString().contentEquals("")){
		
		}else{
			 final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		  alertDialog.setTitle("Ihre Frage fehlt ...");
		  alertDialog.setCancelable(false);
		  alertDialog.setMessage ("Bitte geben Sie eine Frage ein.");
		  alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		  alertDialog.dismiss();
		  }
		  });
		  alertDialog.show();
		  
		  return;
		}
		
		if(!(box1.isChecked()||box2.isChecked())){
			
			 final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			  alertDialog.setTitle("Kontaktart fehlt ...");
			  alertDialog.setCancelable(false);
			  alertDialog.setMessage ("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
			  alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
			  alertDialog.dismiss();
			  }
			  });
			  alertDialog.show();
			
			
			return;
		}
		

		// The body is built as HTML with <br/> breaks and converted by Html.fromHtml later, so the
		// user's newlines are turned into <br/> first; plain newlines would be treated as
		// whitespace.
		String Mail_Text=Constants.App_Mail_Anrede+",<br/><br/>ich habe folgende Frage zum Zubehör/Sonstiges:<br/><br/>";
		
		if(!wunsch.getText().toString().contentEquals("")){
			String notesRaw = wunsch.getText().toString();
			String notes2 = notesRaw.replace("\n", "<br/>");
			Mail_Text = Mail_Text + notes2+"<br/><br/>" ;
		}
		
		
		
		
		Mail_Text = Mail_Text + "Bitte kontaktieren Sie mich: <br/>";
		
			if(box1.isChecked()){
				Mail_Text = Mail_Text + "- per Telefon<br/>";
				}
			
			if(box2.isChecked()){
				Mail_Text = Mail_Text + "- per E-Mail<br/>";
				}
			
		
		Mail_Text = Mail_Text + "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
		// Only the first row of Benutzerdaten is read, by column index: 1 and 2 name, 3 street, 4
		// and 5 postcode and town, 7 phone, 8 mobile, 9 e-mail, 10 customer number, 11 company.
		// These indices must match the table's column order.
		sql = "SELECT * FROM Benutzerdaten";
		erstelleDatenbank();
		c = userDB.rawQuery(sql, null);
		c.moveToFirst();
		Mail_Text = Mail_Text + "<br/>Kundennummer: "+c.getString(10);
		// The company column alone is null-checked, so a missing company appears as an empty
		// string instead of the text "null" that concatenation would produce.
		Mail_Text = Mail_Text + "<br/>Firma: "+((c.getString(11)==null?"":c.getString(11)));
		Mail_Text = Mail_Text + "<br/>Name: "+c.getString(1)+" "+c.getString(2);
		Mail_Text = Mail_Text + "<br/>Strasse: "+c.getString(3);
		Mail_Text = Mail_Text + "<br/>PLZ/Ort: "+c.getString(4)+" "+c.getString(5);
		Mail_Text = Mail_Text + "<br/>Telefon: "+c.getString(7);
		Mail_Text = Mail_Text + "<br/>Mobil: "+c.getString(8);
		Mail_Text = Mail_Text + "<br/>E-Mail: "+c.getString(9);
		c.close();
		userDB.close();
		
		Mail_Text = Mail_Text + "<br/><br/>";	
		
		
		// The message/rfc822 type asks for apps that handle e-mail messages.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("message/rfc822");
		
		
	
		
		// For Mandant 13 the shared Constants.App_Mail_Zubehoer is overwritten based on the
		// location id parsed with Integer.valueOf, so a non-numeric Standort throws
		// NumberFormatException. Ids 35 and 67 share one address, and any unlisted id sets an
		// empty recipient.
		if(Constants.Mandant==13){
			switch (Integer.valueOf(HauptMenu.Standort)) {
			case 35:
				Constants.App_Mail_Zubehoer = "parts.branch1@dealer-one.example";
				break;
			case 67:
				Constants.App_Mail_Zubehoer = "parts.branch1@dealer-one.example";
				break;
			case 38:
				Constants.App_Mail_Zubehoer = "parts.branch4@dealer-one.example";
				break;
			case 36:
				Constants.App_Mail_Zubehoer = "parts.branch2@dealer-one.example";
				break;
			case 37:
				Constants.App_Mail_Zubehoer = "parts.branch3@dealer-one.example";
				break;
			default:
				Constants.App_Mail_Zubehoer = "";
				break;
						
					
		}
		}
		// A local copy lets the Mandant 14 choices below leave the shared constant untouched; when
		// no condition matches, the value from Constants is sent.
		String  App_Mail_Zubehoer =Constants.App_Mail_Zubehoer;
	
		
		// Mandant 14 compares Standort as a string, and each listed id maps to a fixed address.
		// Ids not listed keep the Constants value.
		if(Constants.Mandant==14){
			
			if(HauptMenu.Standort.contentEquals("46")){ //Eisenstadt
				App_Mail_Zubehoer="service.site1@dealer-two.example";
			}

			if(HauptMenu.Standort.contentEquals("47")){ //Graz
				App_Mail_Zubehoer="service.site2@dealer-two.example";
			}
			
			
			if(HauptMenu.Standort.contentEquals("50")){//Klagenfurt
				App_Mail_Zubehoer="service.site3@dealer-two.example";
			}
			
			if(HauptMenu.Standort.contentEquals("51")){//Klagenfurt
				App_Mail_Zubehoer="service.site4@dealer-two.example";
			}
			
			if(HauptMenu.Standort.contentEquals("53")){//Salzburg
				App_Mail_Zubehoer="service.site5@dealer-two.example";
			}
			
			
			if(HauptMenu.Standort.contentEquals("54")){//Wien Florisdorf
				App_Mail_Zubehoer="service.site6@dealer-two.example";
			}
			if(HauptMenu.Standort.contentEquals("55")){//Wien Gumpendorf
				App_Mail_Zubehoer = "service.site7@dealer-two.example";
				}
			if(HauptMenu.Standort.contentEquals("56")){//Wien Inzersdorf
				App_Mail_Zubehoer = "service.site8@dealer-two.example";
			}
			
			if(HauptMenu.Standort.contentEquals("58")){
				App_Mail_Zubehoer = "contact.site9@dealer-two.example";
			}
			
			if(HauptMenu.Standort.contentEquals("57")){//Wien Erdberg
				
					// address depends on the selected brand
					if(HauptMenu.markenID.contentEquals("2")|| HauptMenu.markenID.contentEquals("15")){
						App_Mail_Zubehoer = "service.site10@dealer-two.example";
					}
					if(HauptMenu.markenID.contentEquals("16")|| HauptMenu.markenID.contentEquals("8")){
						App_Mail_Zubehoer = "service.site11@dealer-two.example";
					}
					if(HauptMenu.markenID.contentEquals("37")||HauptMenu.markenID.contentEquals("9")||HauptMenu.markenID.contentEquals("29")){
						App_Mail_Zubehoer = "service.site12@dealer-two.example";
					}
					if(HauptMenu.markenID.contentEquals("34")||HauptMenu.markenID.contentEquals("5")||HauptMenu.markenID.contentEquals("38")||HauptMenu.markenID.contentEquals("11")||HauptMenu.markenID.contentEquals("40")||HauptMenu.markenID.contentEquals("39")){
						App_Mail_Zubehoer = "service.site13@dealer-two.example";
					}
				
				
			}
		}
		
		
		// EXTRA_EMAIL takes a String array, and the subject gets Constants.App_Mail_Betreffzusatz
		// appended.
		sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{App_Mail_Zubehoer});
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
		
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Zubehör-Anfrage " + Constants.App_Mail_Betreffzusatz);
		 // If starting the chooser raises ActivityNotFoundException, a short toast is shown
		 // instead.
		 try {
		 startActivity(Intent.createChooser(sendIntent, "Zubehör-Anfrage absenden"));
		 } 
		    catch (ActivityNotFoundException ex) {
		        Toast.makeText(this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
		    }
		
	     
		
	 }
	 
	 /**
	  * Opens or creates the private database "Daten" (mode 0) and keeps the handle in userDB. On
	  * an exception it only logs the message, leaving userDB unchanged.
	  */
	 void erstelleDatenbank() {
			 try {
		     userDB = openOrCreateDatabase("Daten", 0, null);
		         } 
			 catch (Exception e) {
		   Log.d("Datenbank", e.getMessage().toString());
		         }
		    }
	 
	 @Override
		public void onBackPressed() {
			super.onBackPressed();
			// Back explicitly opens the Service screen and finishes this one without calling
			// savedata, so the current form entries are not stored.
			Intent myIntent = new Intent(Sonstiges.this, Service.class);
			startActivity(myIntent);
			finish(); 
		}
	 
	}
