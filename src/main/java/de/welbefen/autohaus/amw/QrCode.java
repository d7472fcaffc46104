/*
 * Lets the user scan a QR code, then open the scanned text as a web link or email it, with colours
 * and icons taken from the main menu's colour scheme. Scanning starts the capture activity and
 * finishes this one, so a result is shown only when this activity is started again with the
 * Ergebnis, Type and Format extras. Opening and sending both require the text to contain "http" or
 * "www". The mail to the dealership is built from the first row of the local Benutzerdaten table,
 * and its recipient is chosen from Mandant, Standort and markenID.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.zxing.integrated.android.CaptureActivity;

public class QrCode extends Activity{
	
	
	 /**
	  * The text view holds the scanned result and is the only place the open and send handlers
	  * read the URL from.
	  */
	 Button button1, button2, button3;
	 TextView text;
	 Cursor c;
	 String sql;
	 /**
	  * Set by erstelleDatenbank and closed again right after the dealership mail text is built.
	  */
	 SQLiteDatabase userDB; 
	 //buton1 = qrcode starten
	 //buton2 = den gescannten link aufrufen
	 //button3 = den gescannten link an den Auto haus senden
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode);
	    text = (TextView) findViewById(R.id.textView3);
	    
	    
	    button1 = (Button) findViewById(R.id.button1);
	    button2 = (Button) findViewById(R.id.infotainment6);
	    button3 = (Button) findViewById(R.id.standort10);
	    
	    
	    RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
	    // HauptMenu.Farbwelt is a numeric string; Integer.valueOf throws NumberFormatException if
	    // it is not, and every themed lookup below depends on it.
	    container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
	    
	    
	    
	    
	    button1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	    button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	    button3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
	    
	    
	    
	    ImageView image = (ImageView) findViewById(R.id.imageView1);
	         
		image.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
	    
	    TextView headding = (TextView) findViewById(R.id.monthNumberLabel);
	    headding.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		
	    TextView content = (TextView) findViewById(R.id.kennzeichen);
	    content.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    

		// Hidden until a QR_CODE result arrives in the intent extras at the end of onCreate, so a
		// fresh start offers only scanning.
		button2.setVisibility(View.GONE);
		button3.setVisibility(View.GONE);
		
		
	  //Flurry Activie start
		Constants.startflurry(this);
		Constants.logflurry("QRCode");
	    //Flurry end
		
		
	    
	    button1.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        	Constants.logflurry("QRCode_Scannen");
	            Intent intent = new Intent(QrCode.this,CaptureActivity.class);
	        	intent.putExtra("Scan_MODE", "QR_CODE_MODE");
	        	text.setText("");
	        	startActivity(intent);
	        	// Finishing here means the result cannot return to this instance; it can only
	        	// arrive through a new start of this activity that carries the result extras.
	        	finish();
	        }
	      });
	    
	    
	    button2.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        String url = text.getText().toString();
	          // This is only a substring test, so any text containing "www" passes, and the whole
	          // text is then parsed as the Uri unchanged.
	          if(url.contains("http") || url.contains("www")){
	        	  Constants.logflurry("QRCode_LinkAufrufen");
	        	   try {
	                   Intent i = new Intent(Intent.ACTION_VIEW);
	                   i.setData(Uri.parse(url));
	                   startActivity(i);
	               }catch (ActivityNotFoundException exception) {
	            	   // Shown when no installed app handles ACTION_VIEW for the parsed Uri.
	            	   Toast.makeText(getApplicationContext(), "Kein Programm zur Anzeige dieser Url vorhanden.", Toast.LENGTH_SHORT).show();
	               }				 
	          }else{
	        	  // Not cancelable, so the OK button is the only way to close it.
	        	  final AlertDialog alertDialog = new AlertDialog.Builder(QrCode.this).create();
	      	    alertDialog.setTitle("Kein Link ...");
	      	    alertDialog.setCancelable(false);
	      	    alertDialog.setMessage("Der gescannte Code enthält keinen Link!");
	      	    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
	      	            new DialogInterface.OnClickListener() {
	      	                public void onClick(DialogInterface dialog, int which) {
	      	                    alertDialog.dismiss();
	      	                }
	      	            });
	      	    alertDialog.show();
	          }
	        }
	              
	      });
	    
	    
	    button3.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
                
	        	final String url = text.getText().toString();
		
		          if(url.contains("http") || url.contains("www")){
		        		  
		          // The position passed to onClick indexes this array: 0 mails the dealership, 1
		          // mails friends, 2 cancels.
		          final CharSequence[] items = {"An mein Autohaus", "An Freunde/Bekannte", "Abbrechen"};
		          AlertDialog.Builder builder = new AlertDialog.Builder(QrCode.this);
		          // Not cancelable, so the back key does not close the list; picking an item does,
		          // because item lists dismiss on selection.
		          builder.setTitle("An wen möchten Sie diesen QR-\nCode per E-Mail senden?");
		          builder.setIcon(0);
		          builder.setCancelable(false);
		          // onClick Listener
		          builder.setItems(items, new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialogInterface, int item) {
		        	  
		        	  switch(item){
		        	  case 0: Constants.logflurry("QRCode_LinkVersendenAnAutohaus");
		      		
					String Mail_Text = Constants.App_Mail_Anrede+",<br/><br/>";
					Mail_Text = Mail_Text + "ich habe den QR-Code eines Ihrer Fahrzeuge gescannt und interessiere mich für diesen Wagen:<br/><br/>";
					// The scanned text goes into the HTML unescaped, alongside the <br/> tags.
					Mail_Text = Mail_Text + url + "<br/><br/>";
					Mail_Text = Mail_Text + "Bitte rufen Sie mich dazu an.<br/><br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
					String sql = "SELECT * FROM Benutzerdaten";
					// Opens the database into the userDB field, which the query on the next line
					// reads from.
					erstelleDatenbank();
					Cursor c = userDB.rawQuery(sql, null);
					c.moveToFirst();
						   
					// Reads the first row by column index: 1 and 2 are the name, 3 the street, 4
					// and 5 the postcode and city, 7 the phone, 8 the mobile, 9 the email, 10 the
					// customer number and 11 the company, which is the only null-checked column.
					Mail_Text = Mail_Text + "<br/>Kundennummer: " + c.getString(10);
					Mail_Text = Mail_Text + "<br/>Firma: " + (c.getString(11) == null ? "" : c.getString(11));
					Mail_Text = Mail_Text + "<br/>Name: " + c.getString(1) + " " + c.getString(2);
					Mail_Text = Mail_Text + "<br/>Strasse: " + c.getString(3);
					Mail_Text = Mail_Text + "<br/>PLZ/Ort: " + c.getString(4) + " " + c.getString(5);
					Mail_Text = Mail_Text + "<br/>Telefon: " + c.getString(7);
					Mail_Text = Mail_Text + "<br/>Mobil: " + c.getString(8);
					Mail_Text = Mail_Text + "<br/>E-Mail: " + c.getString(9);
					c.close();
					// Both are closed before the recipient is chosen, so the database is opened
					// again on every send to the dealership.
					userDB.close();
					Mail_Text = Mail_Text + "<br/><br/>";
					
					Intent intent = new Intent(Intent.ACTION_SEND);
					// message/rfc822 asks the chooser for apps that handle mail messages.
					intent.setType("message/rfc822");
					
					// For Mandant 13 the shared static Constants.App_Mail_QRCode is overwritten:
					// the listed Standort values map to one address and any other value maps to an
					// empty string, and that value remains in the field after this handler.
					if(Constants.Mandant == 13){
						 // Integer.valueOf throws if Standort is not numeric.
						 switch(Integer.valueOf(HauptMenu.Standort)){
					     		case 35:{Constants.App_Mail_QRCode= "info@dealer-a.example";break;}
					     		case 36:{Constants.App_Mail_QRCode= "info@dealer-a.example";break;}
					     		case 37:{Constants.App_Mail_QRCode= "info@dealer-a.example";break;}
					     		case 38:{Constants.App_Mail_QRCode= "info@dealer-a.example";break;}
					     		
					     		case 67:{Constants.App_Mail_QRCode= "info@dealer-a.example";break;}
					     		
					     		default:{Constants.App_Mail_QRCode= "";break;}
					     		}
					}
					
					String mail = Constants.App_Mail_QRCode; 
				
					// For Mandant 14 only the local mail changes. For Standort "57" the choice
					// depends on markenID, e.g. markenID "8" selects the second brand address. A
					// markenID not listed, or a Standort not listed, keeps
					// Constants.App_Mail_QRCode.
					if(Constants.Mandant == 14){
						if(HauptMenu.Standort.contentEquals("46")){mail="branch46@dealer-b.example";}
						if(HauptMenu.Standort.contentEquals("47")){mail="branch47@dealer-b.example";}
						if(HauptMenu.Standort.contentEquals("50")){mail="branch50@dealer-b.example";}
						if(HauptMenu.Standort.contentEquals("51")){mail="branch51@dealer-b.example";}	
						if(HauptMenu.Standort.contentEquals("53")){mail="branch53@dealer-b.example";}
						if(HauptMenu.Standort.contentEquals("54")){mail="branch54@dealer-b.example";}
						if(HauptMenu.Standort.contentEquals("55")){mail="branch55@dealer-b.example";}
						if(HauptMenu.Standort.contentEquals("56")){mail="branch56@dealer-b.example";}
						if(HauptMenu.Standort.contentEquals("58")){mail="branch58@dealer-b.example";}
						
						if(HauptMenu.Standort.contentEquals("57")){//Adresse je nach Marke
							if(HauptMenu.markenID.contentEquals("2") || HauptMenu.markenID.contentEquals("15") ){mail="brand-a57@dealer-b.example";}
							if(HauptMenu.markenID.contentEquals("16") || HauptMenu.markenID.contentEquals("8") ){mail="brand-b57@dealer-b.example";}
							if(HauptMenu.markenID.contentEquals("37") || HauptMenu.markenID.contentEquals("9") || HauptMenu.markenID.contentEquals("29")  ){mail="brand-c57@dealer-b.example";}
							if(HauptMenu.markenID.contentEquals("34") || HauptMenu.markenID.contentEquals("5") || HauptMenu.markenID.contentEquals("38") || HauptMenu.markenID.contentEquals("11") || HauptMenu.markenID.contentEquals("40") || HauptMenu.markenID.contentEquals("39")  ){mail="brand-d57@dealer-b.example";}
						}		
					}
				
					// EXTRA_EMAIL expects an array of recipients; here it always holds a single
					// entry.
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
					// Html.fromHtml turns the <br/> tags into line breaks in the spanned mail
					// body.
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
					intent.putExtra(Intent.EXTRA_SUBJECT, "QR-Code Fahrzeug-Anfrage " + Constants.App_Mail_Betreffzusatz);
					try {
						// Wrapping the intent in a chooser lets the user pick the mail app each
						// time.
						startActivity(Intent.createChooser(intent, "QR-Code Link senden"));
					} catch (android.content.ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
					}
					
					builder.create().dismiss();	

		        	  break;
		        	  
		        	  
		        	  case 1:{
		        		  Constants.logflurry("QRCode_LinkVersendenAnFreunde");
			 			    
			 				String Mail_Text1 = "Hallo,<br/><br/>";
			 				Mail_Text1 = Mail_Text1 + "dieser Link führt Dich zu einem interessanten Auto:<br/><br/>";
			 				Mail_Text1 = Mail_Text1 + url + "<br/><br/>";

			 				Intent intent1 = new Intent(Intent.ACTION_SEND);
			 				// Uses text/html rather than the rfc822 type of the dealership branch,
			 				// so the chooser may offer other apps that accept HTML text.
			 				intent1.setType("text/html");
			 				// An empty recipient leaves the friend's address for the user to enter
			 				// in the mail app.
			 				intent1.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			 				intent1.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text1));
			 				intent1.putExtra(Intent.EXTRA_SUBJECT, "QR-Code Link");
			 				try {
			 					startActivity(Intent.createChooser(intent1, "QR-Code Link senden"));
			 				} catch (android.content.ActivityNotFoundException ex) {
			 					Toast.makeText(getApplicationContext(), "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
			 				}
			 				
			 				builder.create().dismiss();	
			 			    
		        		  break;}
		        	  
		        	  // Cancel sends nothing.
		        	  case 2: {builder.create().dismiss();break;}
		        	  }
		       	  }
		       });
		          builder.create();
		          builder.show();
		          //alert ende ---------------------------------------------
		       }else{
		        	  final AlertDialog alertDialog = new AlertDialog.Builder(QrCode.this).create();
		      	    alertDialog.setTitle("Kein Link ...");
		      	    alertDialog.setCancelable(false);
		      	    alertDialog.setMessage("Der gescannte Code enthält keinen Link!");
		      	    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
		      	            new DialogInterface.OnClickListener() {
		      	                public void onClick(DialogInterface dialog, int which) {
		      	                    alertDialog.dismiss();
		      	                }
		      	            });
		      	    alertDialog.show();
		          }
              
	        }
	              
	      });
	    
	    
	    
	    ///EInstieg
	    
	    if(getIntent().hasExtra("Ergebnis") && getIntent().hasExtra("Type")&& getIntent().hasExtra("Format") ){
	    	
	    	// Reached only when all three extras are present. Format must equal "QR_CODE" for the
	    	// result to be shown; any other format gets a toast and the open and send buttons stay
	    	// hidden.
	    	String  Format = getIntent().getExtras().getString("Format");
	    	getIntent().getExtras().getString("Type");
	    	String Ergebnis = (String) getIntent().getExtras().getCharSequence("Ergebnis");
	    	if (Format.equals("QR_CODE"))
			{
				text.setText(Ergebnis);
			button2.setVisibility(View.VISIBLE);
			button3.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(this, "Dies ist kein QR CODE bitte Scannen Sie einen QR CODE", Toast.LENGTH_LONG).show();
			}
	    
	    
	    }
	   
	}
	
	/**
	 * On failure the exception is only logged, and userDB keeps its previous value, which is null
	 * before the first successful open.
	 */
	void erstelleDatenbank() { //Öffnet oder erstellt die Datenbank
    	try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}
	
	
	//Flurry Activie End 
		@Override
		protected void onStop() {
			super.onStop();

			// Ends the Flurry session, paired with the Constants.startflurry call in onCreate.
			FlurryAgent.onEndSession(this);

		}
		
		
		@Override
		public void onBackPressed() {
		   super.onBackPressed();
		   // Back always starts HauptMenu anew and finishes this activity, instead of relying on
		   // whatever activity lies below it.
		   Intent intent = new Intent(this, HauptMenu.class);
           startActivity(intent);
		   finish();
		}

}
