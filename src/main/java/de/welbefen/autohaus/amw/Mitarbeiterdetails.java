/*
 * Shows one employee, selected by the id in HauptMenu.Mitarbeiter, using the parallel lists in
 * StartScreen.data. It lets the user call that person, write them an email signed with the stored
 * customer data, and add or remove them in the local "meinTeam" table. erstelleDatenbank opens the
 * private database "Daten" before each query, and each caller closes it straight after. The
 * meinTeam flag, read in onCreate and flipped on each team tap, keeps the team button label in
 * step with the table. Back navigation returns to the team or employee list depending on
 * HauptMenu.Mitarbeiterdetail.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class Mitarbeiterdetails extends Activity implements View.OnClickListener {
    public TextView Nametext, Funktion, Tel, Mo, Fa, EMail;
    public ImageView Bild;
    public Button anrufen;
    public Button team;
    public Intent intent;
    public String Anrede, Nachname, Email, Telefon, Mobil, Fax, Name, Abteilung;
    /**
     * True when a meinTeam row exists for this employee. It decides whether a team tap deletes or
     * inserts.
     */
    public Boolean meinTeam;
	public Button email;	
	public String sql;
	int[] ids;

    /**
     * onCreate declares its own local Cursor, so this field is only used by the email branch of
     * onClick.
     */
    Cursor c;
    SQLiteDatabase userDB;
    XMLGettersSetters data;
	/**
	 * Request code passed to Constants.callPermisson and matched again in
	 * onRequestPermissionsResult.
	 */
	int requestTelID = 99; 

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Flurry logging starts here and is paired with FlurryAgent.onEndSession in onStop.
    	Constants.startflurry(this);
		Constants.logflurry("MeinAutohaus_MitarbeiterAnzeigen");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mitarbeiterdetail);
        Nametext = (TextView) this.findViewById(R.id.Name);
        Funktion = (TextView) this.findViewById(R.id.funktion);
        Tel = (TextView) this.findViewById(R.id.tel);
        Fa = (TextView) this.findViewById(R.id.fax);
        Bild = (ImageView) this.findViewById(R.id.bilddetail);
        email = (Button) this.findViewById(R.id.email);
        email.setOnClickListener(this);
        anrufen = (Button) this.findViewById(R.id.anrufen);
        anrufen.setOnClickListener(this);
        team = (Button) this.findViewById(R.id.team);
        team.setOnClickListener(this);
 
        RelativeLayout container=(RelativeLayout)this.findViewById(R.id.container);
		// Every themed background, icon and colour is looked up from Constants with the
		// colour-scheme value HauptMenu.Farbwelt.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    	
    	email.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	anrufen.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	team.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	
        ImageView iv = (ImageView)this.findViewById(R.id.imageView1);
    	iv.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
       	TextView hw = (TextView)this.findViewById(R.id.monthNumberLabel);
    	hw.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
    	
    	Nametext.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
    	Funktion.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
    	Tel.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
    	Fa.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
    	
		// The employee id is concatenated straight into the SQL text. For example, an id of 42
		// gives "SELECT * FROM meinTeam where MA_ID=42".
		sql = "SELECT * FROM meinTeam where MA_ID=" + HauptMenu.Mitarbeiter;
		// This must run before rawQuery because it assigns userDB.
		erstelleDatenbank();
  		Cursor c = this.userDB.rawQuery(sql, null);
		c.moveToFirst();
        c.getCount();

		// No matching row means the employee is not yet in the team, so the button offers to add
		// them. Otherwise it offers removal.
		if (c.getCount() <1){
			Log.d("Datenbank", "Kein Eintrag");
			meinTeam = false;
	        team.setText("Zu 'Mein Team' hinzufügen");

		}
    	else{
			c.moveToFirst();
			String id = c.getString(0);	
			Log.d("ID", id);
			c.moveToNext();
			meinTeam = true;
	        team.setText("Aus 'Mein Team' entfernen");
		}
		c.close();
        userDB.close();  
        
        // Linear scan over the shared parallel lists for the selected id. There is no break, so if
        // an id occurs twice the last match fills the screen.
        data = StartScreen.data;
        int countx = data.getid().size();

		 for(int x=0;x<countx;x++){
				if(data.getid().get(x).equals(HauptMenu.Mitarbeiter)){  
					Abteilung =  data.getFunktion().get(x);
					Funktion.setText(Abteilung);
	
		 	        Name = data.getVorname().get(x) + " " + data.getNachname().get(x);
					Nachname =  data.getNachname().get(x);
	                Nametext.setText(Name);
	
	                Telefon = data.getTelefon().get(x);
	                Tel.setText("Telefon: " + Telefon);
	                Mobil = data.getMobil().get(x);    

	                Fax = data.getFax().get(x);
	                Fa.setText("Fax: " + Fax);
			  
					Email =  data.getEMail().get(x);

			        Anrede = data.getAnrede().get(x);

					// The asset name is built from the id: id 42 gives "mitarbeiter42.jpg". The
					// result replaces the layout's image only when it is non-null.
					Bitmap Bildasset = Capa.getBitmapFromAsset("", "mitarbeiter" + HauptMenu.Mitarbeiter + ".jpg", data.getAnrede().get(x), getAssets(), true);
					
					if (Bildasset != null){
						Bild.setImageBitmap(Bildasset);
					}

					// An empty address hides the email button and makes it unclickable.
					if(Email.length()<1){
						email.setClickable(false);
						email.setVisibility(View.INVISIBLE);
					}
						
					// Phone fallback: an empty landline number is replaced by the mobile number,
					// which onClick then dials. When both are empty, the call button and the phone
					// line disappear.
					if(Telefon.length()<1){
						
						if(Mobil.length()<1){
							anrufen.setVisibility(View.INVISIBLE);
							anrufen.setClickable(false);
							Tel.setVisibility(View.GONE);												
						}
						else{
							Telefon=Mobil;
							Tel.setText("Telefon: " + Telefon);
						}
					}
						
					// With no fax number, the fax line is removed from the layout.
					if(Fax.length()<1){
						Fa.setClickable(false);
						Fa.setVisibility(View.GONE);															
					}
				}
			

			 }
		 

	}

    
    public void onClick(View v) {
    	// Clicks are dispatched by view id to call, email or team handling.
    	if(v.getId() == R.id.anrufen){
    		// If dialling is not yet allowed, only the permission request is made and no call is
    		// placed. The user has to tap again after granting, because onRequestPermissionsResult
    		// only reacts to a refusal.
    		boolean istDefaultDialer = Constants.waehlenErlaubt(this);
    		if (!istDefaultDialer){
    			Constants.callPermisson(this, requestTelID);
    		}
    		else{
				Constants.logflurry("MeinAutohaus_MitarbeiterAnzeigen_Anrufen");
    		intent = new Intent(Intent.ACTION_CALL);
			// ACTION_CALL dials Telefon directly, which may be the mobile number substituted in
			// onCreate.
			intent.setData(Uri.parse("tel:" + Telefon));
			startActivity(intent);
			}
    	}
    	else if(v.getId() == R.id.email){
			Constants.logflurry("MeinAutohaus_MitarbeiterAnzeigen_EMailSenden");

    		String Mail_Text =  "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
			// The signature takes the first row of Benutzerdaten by column position, so indices 1
			// to 11 must match that table's column order. Only the company column is checked for
			// null.
			sql = "SELECT * FROM Benutzerdaten";
			erstelleDatenbank();
			c = this.userDB.rawQuery(sql, null);
			c.moveToFirst();
			Mail_Text =  Mail_Text + "<br/>Kundennummer: " + c.getString(10);
			Mail_Text =  Mail_Text + "<br/>Firma: " + (c.getString(11) == null ? "" : c.getString(11));
			Mail_Text =  Mail_Text + "<br/>Name: " + c.getString(1) + " " + c.getString(2);
			Mail_Text =  Mail_Text + "<br/>Strasse: " + c.getString(3);
			Mail_Text =  Mail_Text + "<br/>PLZ/Ort: " + c.getString(4) + " " + c.getString(5);
			Mail_Text =  Mail_Text + "<br/>Telefon: " + c.getString(7);
			Mail_Text =  Mail_Text + "<br/>Mobil: " + c.getString(8);
			Mail_Text =  Mail_Text + "<br/>E-Mail: " + c.getString(9);
			c.close();
	        userDB.close();  
	        Mail_Text =  Mail_Text + "<br/>";
			
        	intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type is the usual way to limit the chooser to email apps.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Email});
			// The greeting depends on Anrede. For a salutation other than "Frau" or "Herr", no
			// body text is attached. Html.fromHtml turns the <br/> markup into line breaks before
			// the result is joined to the greeting as plain text.
			if(Anrede.equals("Frau")){
				intent.putExtra(Intent.EXTRA_TEXT, "Sehr geehrte Frau " + Nachname + ",\n\n" + Html.fromHtml(Mail_Text));
			}
			if(Anrede.equals("Herr")){
				intent.putExtra(Intent.EXTRA_TEXT, "Sehr geehrter Herr " + Nachname + ",\n\n" + Html.fromHtml(Mail_Text));
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, "Anfrage" + Constants.App_Mail_Betreffzusatz);
			try{
				// The chooser title names the employee. If no app can handle the intent, a toast
				// is shown instead of crashing.
				startActivity(Intent.createChooser(intent, "E-Mail an " + Nachname + " senden")); 
			}
			catch(ActivityNotFoundException ex) {
				Toast.makeText(Mitarbeiterdetails.this,"Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show(); 
			}
		}
    	else if(v.getId() == R.id.team){
    		if(meinTeam==true){
				Constants.logflurry("MeinAutohaus_MitarbeiterAnzeigen_MeinTeamEntfernen");

    			// The dialog does not block, so the delete below runs at once while the
    			// confirmation is still on screen.
    			final AlertDialog alertDialog = new AlertDialog.Builder(
						this).create();

				// Setting Dialog Title
				alertDialog.setTitle("Aus 'Mein Team' entfernt");

				alertDialog.setCancelable(false);
				
				// Setting Dialog Message
				alertDialog.setMessage("Dieser Mitarbeiter wurde aus 'Mein Team' entfernt.");

				// Setting OK Button
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();

    			
    			// Removes every meinTeam row for this employee id.
    			sql = "Delete FROM meinTeam where MA_ID=" + HauptMenu.Mitarbeiter;
    			erstelleDatenbank();
    			if (userDB != null) {
    				this.userDB.execSQL(sql);
    				userDB.close();
    			}
    			// The flag and label flip so that the next tap does the opposite operation.
    			meinTeam = false;   	
    	        team.setText("Zu 'Mein Team' hinzufügen");

    		}
    		else{
				Constants.logflurry("MeinAutohaus_MitarbeiterAnzeigen_MeinTeamHinzufuegen");

    			final AlertDialog alertDialog = new AlertDialog.Builder(
						this).create();

				// Setting Dialog Title
				alertDialog.setTitle("Zu 'Mein Team' hinzugefügt");

				alertDialog.setCancelable(false);
				
				// Setting Dialog Message
				alertDialog.setMessage("Dieser Mitarbeiter kann nun über die Funktion 'Mein Team' direkt aufgerufen werden.");

				// Setting OK Button
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();

				  
    			// The new row pairs the employee with the current location in HauptMenu.Standort.
    			// For example, ids 42 and 7 give "VALUES (42,7)".
    			sql = "Insert into meinTeam (MA_ID,SO_ID) " +			
    					"VALUES (" + HauptMenu.Mitarbeiter + "," + HauptMenu.Standort + ")"; 
    			erstelleDatenbank();
    			if (userDB != null) {
    				userDB.execSQL(sql);
    				userDB.close();
    			}
    			meinTeam = true;  
    	        team.setText("Aus 'Mein Team' entfernen");

    		}
    		
    	}

    }    
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    	if(requestCode == requestTelID){
    		// Only a refusal is handled here. It offers to send the user to this app's settings
    		// page, where the permission can be granted by hand.
    		if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setMessage("Leider kann diese Funktion nicht gestartet werden, da Sie das wählen einer Telefonnummer nicht erlaubt haben.");
		        builder.setPositiveButton("Erlaubnis erteilen", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            	AlertDialog.Builder mBuilder = new AlertDialog.Builder(Mitarbeiterdetails.this);
		            	mBuilder.setMessage("Sie werden nun zu der App-Einstellungen Seite weiter geleitet. Um die entsprechende Erlaubnis zu erteilen, klicken Sie auf den Menüpunkt Berechtigungen.");
		            	mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            		public void onClick(DialogInterface dialog, int which) {
		            			// ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI opens
		            			// the settings page of this app.
		            			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		            			intent.setData(Uri.parse("package:"+getPackageName()));
		            			startActivity(intent);
		            		}
		            	});
		            	AlertDialog mDialog = mBuilder.create();
		            	mDialog.show();
		            }
		        });
		        builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {

		            }
		        });
		        AlertDialog dialog = builder.create();
		        dialog.show();
    		}
    	}
    }

    
    public void onStop() {
  	  super.onStop();
  	  // Ends the Flurry session counted since onCreate.
  	  FlurryAgent.onEndSession(this);
  	}

    /**
     * Opens the private database "Daten", creating it if needed. On an error it only logs, and
     * userDB is null.
     */
    void erstelleDatenbank(){

		// Every caller opens the database afresh and closes it after its single query, so no
		// connection is held between clicks.
		try {
      		//Systemeigene Funktion erstellt eine Datenbank bzw. oeffnet diese
      		this.userDB=this.openOrCreateDatabase("Daten", MODE_PRIVATE, null); 
      	}
      	catch (Exception E) {
      		//Bei Fehlern wird die Fehlermeldung an Log uebergeben
      		this.userDB=null;
      		Log.d("Datenbank",String.valueOf(E.getMessage()));
      	}

	}
  
    @Override
    public void onBackPressed() {
    	// super.onBackPressed finishes this screen first. The list the user came from is then
    	// reopened: "1" opens MeinTeam and "0" opens Mitarbeiterliste. Any other value just goes
    	// back.
    	super.onBackPressed();
    	if(HauptMenu.Mitarbeiterdetail.equals("1")){
    		intent = new Intent(this, MeinTeam.class);
            startActivity(intent);
        	finish();
    	}
    	if(HauptMenu.Mitarbeiterdetail.equals("0")){
    		intent = new Intent(this, Mitarbeiterliste.class);
            startActivity(intent);
        	finish();
    	}
    }
}
