/*
 * Keeps up to three customer cards in the SharedPreferences files Kundenkarte1 to Kundenkarte3,
 * each with the same set of string keys, and shows one button per slot. When onResume finds a
 * scanned QR result in the intent, it runs usedQrCodeTask, which posts the code to the server,
 * stores the mandant and card number in the chosen slot and then calls startNextStep. That starts
 * kundenkartenCheckTask, which posts the stored number, pulls each field out of the XML-like reply
 * with regular expressions and writes them all back. Tapping a free slot opens the QR scanner and
 * finishes this activity; tapping a filled slot fetches fresh data and opens Kundenkarte_Anzeige.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.zxing.integrated.android.CaptureActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The three slot buttons share this activity's onClick; the delete button, the dialogs and the
 * tasks use their own listeners and callbacks.
 */
public class Kundenkarte_Menu extends Activity implements View.OnClickListener {

	Intent intent;
	/**
	 * Shared editor that the delete dialog and both tasks reassign to the target slot's file
	 * before writing; each writer chooses the file first and then commits.
	 */
	SharedPreferences.Editor datenEdit;
	/**
	 * Holds whichever card file was opened last; refreshButtons leaves it on card 3, and
	 * kundenkartenCheckTask only falls back to it when kundenkarte is none of "1", "2" or "3".
	 */
	SharedPreferences daten;
	Button allgemein1, allgemein2, allgemein3;
	/**
	 * Preference file names; slot number n in kundenkarte always maps to karte n.
	 */
	final String karte1="Kundenkarte1", karte2="Kundenkarte2", karte3="Kundenkarte3";
	int i;
	/**
	 * Set by refreshButtons from a non-empty Kennzeichen, then read by onClick and the delete
	 * dialog to choose between scanning and fetching.
	 */
	boolean karte1Aktiv = false, karte2Aktiv=false, karte3Aktiv=false;
	/**
	 * Raw scanned text from the "Ergebnis" extra, split on '-' into mandant and card number by
	 * usedQrCodeTask.
	 */
	String ergebnisString="";
	/**
	 * True only between a successful QR registration and the card check that follows, so that
	 * check shows a confirmation instead of opening the card display.
	 */
	boolean firstRead=false;
	
	// Ausgewählte Karte
	String kundenkarte="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The layout is set here rather than in onCreate, so every return to the activity inflates
		// fresh views and the button fields and listeners below are bound again.
		setContentView(R.layout.kundenkarte);
		

		allgemein1 = (Button) findViewById(R.id.standortwahl_1);	
		allgemein2 = (Button) findViewById(R.id.allgemein1);	
		allgemein3 = (Button) findViewById(R.id.allgemein2);	
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Background, button, icon and text colour come from Constants lookups keyed by
		// HauptMenu.Farbwelt passed through Integer.valueOf.
		container.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		allgemein1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		allgemein2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		allgemein3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		((Button) findViewById(R.id.deleteCard)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		((Button) findViewById(R.id.deleteCard)).setVisibility(View.GONE);
		
		((ImageView) findViewById(R.id.imageView1))
		.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
				Constants.bereich));
		((TextView) findViewById(R.id.textView1)).setTextColor(Constants
				.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.textView1)).setText("Ihre Kundenkarte bietet Ihnen viele Vorteile. Sprechen Sie Ihr Autohaus einfach darauf an.");
		
		allgemein1.setOnClickListener(this);
		allgemein2.setOnClickListener(this);
		allgemein3.setOnClickListener(this);
		
		// All three extras must be present. Only Ergebnis is removed afterwards, which is enough
		// to make this check fail on the next onResume, so one scan is not registered twice.
		if (getIntent().hasExtra("Ergebnis") && getIntent().hasExtra("Type")
				&& getIntent().hasExtra("Format")) {
			String Format = getIntent().getExtras().getString("Format");
			String Type = getIntent().getExtras().getString("Type");
			ergebnisString = (String) getIntent().getExtras().getCharSequence("Ergebnis");
			// Slot number the scanner was started with in onClick; both tasks later pick the
			// preference file from it.
			kundenkarte = getIntent().getExtras().getString("Kundenkarte");

			// The task reads ergebnisString and kundenkarte from the fields assigned just above,
			// so those assignments must come before this call.
			usedQrcode("");
			getIntent().removeExtra("Ergebnis");

		}
			
		// Runs while the task may still be in flight, so the labels show the state before
		// registration; the later card check refreshes them again.
		refreshButtons();

		Constants.startflurry(this);
		Constants.logflurry("Kundenkarte");
	}
	
	/**
	 * Resets all three flags and labels, then marks a slot active only when its Kennzeichen is
	 * non-empty. A slot just registered by QR code stores an empty Kennzeichen, so it stays
	 * "freischalten" until kundenkartenCheckTask saves the server's value. Called from onResume,
	 * after a deletion and after activation.
	 */
	public void refreshButtons(){
		
		((Button) findViewById(R.id.deleteCard)).setVisibility(View.GONE);
		karte1Aktiv = false;
		karte2Aktiv = false;
		karte3Aktiv = false;
		
		daten = getSharedPreferences(karte1, 0);
		String kennzeichen1 = daten.getString("Kennzeichen", "");	
		daten = getSharedPreferences(karte2, 0);
		String kennzeichen2 = daten.getString("Kennzeichen", "");
		daten = getSharedPreferences(karte3, 0);
		String kennzeichen3 = daten.getString("Kennzeichen", "");
		
		allgemein1.setText("Kundenkarte 1 freischalten");
		allgemein2.setText("Kundenkarte 2 freischalten");
		allgemein3.setText("Kundenkarte 3 freischalten");
		if(kennzeichen1.length()>0){
			allgemein1.setText("Kundenkarte 1: "+kennzeichen1);
			karte1Aktiv = true;
		}
		if(kennzeichen2.length()>0){
			allgemein2.setText("Kundenkarte 2: "+kennzeichen2);
			karte2Aktiv = true;
		}
		if(kennzeichen3.length()>0){
			allgemein3.setText("Kundenkarte 3: "+kennzeichen3);
			karte3Aktiv = true;
		}
		
		// The delete button appears only when at least one slot is active, and each refresh gives
		// it a new listener.
		if(karte1Aktiv || karte2Aktiv || karte3Aktiv){
			// The listener captures this list and clears it after copying it to an array, so each
			// tap starts from an empty list instead of adding four more entries.
			final ArrayList<String> butontexte = new ArrayList<String>();
			((Button) findViewById(R.id.deleteCard)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.deleteCard)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					final AlertDialog.Builder builder = new AlertDialog.Builder(Kundenkarte_Menu.this);
					builder.setTitle("Kundenkarte löschen:");
						
					// The dialog always lists four items, slots 1 to 3 in order and then
					// Abbrechen, so item index 0 to 2 equals slot index 0 to 2.
					if(karte1Aktiv){
						butontexte.add(allgemein1.getText().toString());
					}else{
						butontexte.add("Kundenkarte 1: ungenutzt");
					}
					if(karte2Aktiv){
						butontexte.add(allgemein2.getText().toString());
					}else{
						butontexte.add("Kundenkarte 2: ungenutzt");
					}
					if(karte3Aktiv){
						butontexte.add(allgemein3.getText().toString());
					}else{
						butontexte.add("Kundenkarte 3: ungenutzt");
					}
					
					butontexte.add("Abbrechen");
					
					String[] buttonTextAray = new String[butontexte.size()];
					buttonTextAray = butontexte.toArray(buttonTextAray);
					butontexte.clear();
					builder.setItems(buttonTextAray, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Example: which 1 opens the Kundenkarte2 file. Index 3, Abbrechen,
							// leaves datenEdit unchanged and goes to the default branch of the
							// switch.
							if(which==0){
								datenEdit = getSharedPreferences(karte1, 0).edit();
							}
							if(which==1){
								datenEdit = getSharedPreferences(karte2, 0).edit();
							}
							if(which==2){
								datenEdit = getSharedPreferences(karte3, 0).edit();
							}
							switch(which){
								case 0:
								case 1:
								case 2:
								// Blanks all fourteen keys of the chosen slot. The empty
								// Kennzeichen is what makes refreshButtons treat the slot as free
								// again. Picking an unused slot writes the same blanks. commit
								// writes before refreshButtons reads the file.
								datenEdit.putString("Mandant", "");
								datenEdit.putString("KKNR", "");
								datenEdit.putString("Status", "");
								datenEdit.putString("KartenTyp", "");
								datenEdit.putString("KartenName", "");
								datenEdit.putString("Faktor", "");
								datenEdit.putString("Standort", "");
								datenEdit.putString("Vorname", "");
								datenEdit.putString("Nachname", "");
								datenEdit.putString("Kennzeichen", "");
								datenEdit.putString("GueltigBis", "");
								datenEdit.putString("BonusEuro", "");
								datenEdit.putString("BonusPunkte", "");
								datenEdit.putString("Leistungen", "");
								datenEdit.commit();
								
								refreshButtons();
								break;
								
								default:builder.create().dismiss();break;
							}
						}
					});
					
					
					// The dialog cannot be cancelled, so choosing an item, Abbrechen included, is
					// the only way to close it.
					builder.setCancelable(false);
					builder.show();
					
					
				}
			});
			
		}
		
	}
	
	/**
	 * Button ids do not follow the slot numbers: standortwahl_1 is slot 1, allgemein1 is slot 2
	 * and allgemein2 is slot 3. A free slot starts the scanner with its number in the Kundenkarte
	 * extra and finishes this activity. A filled slot runs the check with firstRead unchanged,
	 * normally false, so success opens Kundenkarte_Anzeige.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.allgemein1) {
			if(!karte2Aktiv){
				Intent intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("Scan_MODE", "QR_CODE_MODE");
				intent.putExtra("VIEW", "1");
				intent.putExtra("Kundenkarte", "2");
				startActivity(intent);
				finish();
			}else{
				kundenkarte = "2";
				kundenkartenCheck();
			}
			
		} else if (v.getId() == R.id.allgemein2) {
			if(!karte3Aktiv){
				Intent intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("Scan_MODE", "QR_CODE_MODE");
				intent.putExtra("VIEW", "1");
				intent.putExtra("Kundenkarte", "3");
				startActivity(intent);
				finish();
			}else{
				kundenkarte = "3";
				kundenkartenCheck();
			}
			
		} else if (v.getId() == R.id.standortwahl_1) {
			if(!karte1Aktiv){
				Intent intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("Scan_MODE", "QR_CODE_MODE");
				intent.putExtra("VIEW", "1");
				intent.putExtra("Kundenkarte", "1");
				startActivity(intent);
				finish();
			}else{
				kundenkarte = "1";
				kundenkartenCheck();
			}
			
		}		
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();

		// Ends the analytics session that onResume starts through Constants.startflurry.
		FlurryAgent.onEndSession(this); // Stop Tracking Page
	}

	/**
	 * super already finishes the activity; the main menu is then started on top.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		intent = new Intent(this, HauptMenu.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Called by usedQrCodeTask after it stores the scanned number. The flag is set before the
	 * check starts, so its onPostExecute takes the confirmation path.
	 */
	public void startNextStep(){
		
		firstRead = true;
		kundenkartenCheck();
		
	}
	
	public void usedQrcode(String url){
		
		new usedQrCodeTask().execute(url);
		
	}
	
	public void kundenkartenCheck(){
		new kundenkartenCheckTask().execute();
	}
	
	/**
	 * Posts the stored card number and saves the reply in the slot named by kundenkarte. Its
	 * fields carry results from doInBackground to onPostExecute, and a non-null Error means the
	 * request failed.
	 */
	private class kundenkartenCheckTask extends AsyncTask<String, Void, Void> {

		URL url;
		String Content="";
		private String Error = null;
		String KKNR = "";
		
		HttpURLConnection urlConnection	= null;
		StringBuffer response			= new StringBuffer();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			
			// Starts from the activity's daten field and replaces it with the selected slot's file
			// when kundenkarte is "1", "2" or "3".
			SharedPreferences daten = Kundenkarte_Menu.this.daten;
			if("1".equals(kundenkarte)){
				daten = getSharedPreferences(karte1, 0);
			}
			if("2".equals(kundenkarte)){
				daten = getSharedPreferences(karte2, 0);
			}
			if("3".equals(kundenkarte)){
				daten = getSharedPreferences(karte3, 0);
			}
			
			KKNR = daten.getString("KKNR", "");
			Log.d("MEIN AUTOHAUS LOG", "Kundenkarte " + kundenkarte);
			Log.d("MEIN AUTOHAUS LOG", "KKNR " + KKNR);
			
			String Mandant = daten.getString("Mandant", "");
			Log.d("MEIN AUTOHAUS LOG", "Mandant " + Mandant);
			
			// Example: Mandant "123" and KKNR "4567" give "123-4567" and the body "KKNR=123-4567";
			// an empty slot gives "-".
			KKNR = Mandant +"-" +KKNR;
			Log.d("MEIN AUTOHAUS LOG", "KKNR 2 " + KKNR);
			
			String postParameters = "KKNR="+KKNR;
			
			try {

				// Timeouts are 15 s to connect and 10 s to read. The fixed length comes from
				// getBytes() in the default charset, the same charset the PrintWriter encodes
				// with, so the declared length matches the bytes sent. The body is sent without
				// URL encoding.
				url = new URL(
						"http://api.cardservice.example/Api/kundenkarte.php");
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setConnectTimeout(15000);
				urlConnection.setReadTimeout(10000);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				urlConnection.setFixedLengthStreamingMode(postParameters
						.getBytes().length);
				PrintWriter out = new PrintWriter(
						urlConnection.getOutputStream());
				out.print(postParameters);
				out.close();

				int responseCode = urlConnection.getResponseCode();

				BufferedReader in = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));
				String inputLine;
				response = new StringBuffer();

				// Lines are joined without separators, so the single-line patterns in
				// onPostExecute can still match a tag whose content spanned lines.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();

				Content = response.toString();

			} catch (Exception e) {
				// Any exception, timeouts included, is kept as text; onPostExecute then returns
				// without a message.
				Error = e.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			System.out.println(Content.toString());
			// Disconnects on the UI thread only after doInBackground has finished with the
			// connection.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			
			if (Error != null) {
				// Reset so that a later tap on a filled slot opens the display instead of the
				// confirmation.
				firstRead = false;
				return;
			}
			// This endpoint is checked for upper-case "ERROR"; usedQrCodeTask checks for "Error".
			if (Content.contains("ERROR")) {

				Pattern p = Pattern.compile("<FEHLERCODE>(.*?)</FEHLERCODE>");
				Matcher match = p.matcher(Content);
				if (match.find()) {
					// The FEHLERCODE content is read as an int. Code 10 gives the not-found text
					// with KKNR in place of %s; the default text has no placeholder, so
					// String.format leaves it unchanged.
					int errorNummer = Integer.valueOf(match.group(1));
					String errorText;
					switch (errorNummer) {
					
					case 10: errorText = "Es konnte keine Kundenkarte mit der Nummer %s gefunden werden auf dem Server.\nBitte wenden Sie sich zwecks Klärung an Ihr Autohaus.";break;
					
					default: errorText = "Unbekannter Fehler"; break;

					}

					errorText = String.format(errorText, KKNR);
					
					// Both texts are non-empty, so the dialog is always shown once a code was
					// found.
					if (errorText.length() > 0) {
						
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(Kundenkarte_Menu.this);
						alertDialog.setTitle("Kundenkarte unbekannt")
								.setMessage(errorText)
								.setCancelable(false)
								.setNeutralButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
									alertDialog.create().dismiss();										
									}
									
								}).show();
					}

				}

			} else{
				
				String mandantNr = "";
				String kknr = "";
				String status ="";
				String kartenTyp ="";
				String KartenName ="";
				String faktor ="";
				String Standort ="";
				String Vorname ="";
				String Nachname ="";
				String Kennzeichen ="";
				String GueltigBis ="";
				String BonusEuro ="";
				String BonusPunkte ="";
				String Leistungen ="";
				
				// CDATA markers are removed first so each capture holds only the inner text. Every
				// pattern is non-greedy and takes the first match; a missing tag leaves "", which
				// overwrites the stored value.
				Content = Content.replace("<![CDATA[", "");
				Content = Content.replace("]]>", "");
				
				Pattern mMandant = Pattern.compile("<Mandant>(.*?)</Mandant>");
				Matcher matchMandant = mMandant.matcher(Content);
				if (matchMandant.find())
					mandantNr = String.valueOf(matchMandant.group(1));

				Pattern mkknr = Pattern.compile("<KKNR>(.*?)</KKNR>");
				Matcher matchKknr = mkknr.matcher(Content);
				if (matchKknr.find())
					kknr = String.valueOf(matchKknr.group(1));
				
				Pattern mstatus = Pattern.compile("<Status>(.*?)</Status>");
				Matcher matchStatus = mstatus.matcher(Content);
				if (matchStatus.find())
					status = String.valueOf(matchStatus.group(1));
				
				Pattern mkTyp = Pattern.compile("<KartenTyp>(.*?)</KartenTyp>");
				Matcher matchkTyp = mkTyp.matcher(Content);
				if (matchkTyp.find())
					kartenTyp = String.valueOf(matchkTyp.group(1));
				
				Pattern mkName = Pattern.compile("<KartenName>(.*?)</KartenName>");
				Matcher matchkName = mkName.matcher(Content);
				if (matchkName.find())
					KartenName = String.valueOf(matchkName.group(1));
				
				Pattern mFaktor = Pattern.compile("<Faktor>(.*?)</Faktor>");
				Matcher matchFaktor = mFaktor.matcher(Content);
				if (matchFaktor.find())
					faktor = String.valueOf(matchFaktor.group(1));
				
				Pattern mStandort = Pattern.compile("<Standort>(.*?)</Standort>");
				Matcher matchStandort = mStandort.matcher(Content);
				if (matchStandort.find())
					Standort = String.valueOf(matchStandort.group(1));
				
				Pattern mVorname = Pattern.compile("<Vorname>(.*?)</Vorname>");
				Matcher matchVorname = mVorname.matcher(Content);
				if (matchVorname.find())
					Vorname = String.valueOf(matchVorname.group(1));
				
				Pattern mNachname = Pattern.compile("<Nachname>(.*?)</Nachname>");
				Matcher matchNachname = mNachname.matcher(Content);
				if (matchNachname.find())
					Nachname = String.valueOf(matchNachname.group(1));
				
				Pattern mKennzeichen = Pattern.compile("<Kennzeichen>(.*?)</Kennzeichen>");
				Matcher matchKennzeichen = mKennzeichen.matcher(Content);
				if (matchKennzeichen.find())
					Kennzeichen = String.valueOf(matchKennzeichen.group(1));
				
				Pattern mgueltigBis = Pattern.compile("<GueltigBis>(.*?)</GueltigBis>");
				Matcher matchgueltigBis = mgueltigBis.matcher(Content);
				if (matchgueltigBis.find())
					GueltigBis = String.valueOf(matchgueltigBis.group(1));
				
				Pattern mbonusEuro = Pattern.compile("<BonusEuro>(.*?)</BonusEuro>");
				Matcher matchbonusEuro = mbonusEuro.matcher(Content);
				if (matchbonusEuro.find())
					BonusEuro = String.valueOf(matchbonusEuro.group(1));
				
				Pattern mbonusPunkte = Pattern.compile("<BonusPunkte>(.*?)</BonusPunkte>");
				Matcher matchbonusPunkte = mbonusPunkte.matcher(Content);
				if (matchbonusPunkte.find())
					BonusPunkte = String.valueOf(matchbonusPunkte.group(1));
				
				Pattern mLeistungen = Pattern.compile("<Leistungen>(.*?)</Leistungen>");
				Matcher matchLeistungen = mLeistungen.matcher(Content);
				if (matchLeistungen.find())
					Leistungen = String.valueOf(matchLeistungen.group(1));
				
				// Any value other than "1" or "2" writes to slot 3.
				if (kundenkarte.contentEquals("1")) {
					datenEdit = getSharedPreferences(karte1, 0).edit();
				} else if (kundenkarte.contentEquals("2")) {
					datenEdit = getSharedPreferences(karte2, 0).edit();
				} else {
					datenEdit = getSharedPreferences(karte3, 0).edit();
				}
				
				datenEdit.putString("Mandant", mandantNr);
				datenEdit.putString("KKNR", kknr);
				datenEdit.putString("Status", status);
				datenEdit.putString("KartenTyp", kartenTyp);
				datenEdit.putString("KartenName", KartenName);
				datenEdit.putString("Faktor", faktor);
				datenEdit.putString("Standort", Standort);
				datenEdit.putString("Vorname", Vorname);
				datenEdit.putString("Nachname", Nachname);
				datenEdit.putString("Kennzeichen", Kennzeichen);
				datenEdit.putString("GueltigBis", GueltigBis);
				datenEdit.putString("BonusEuro", BonusEuro);
				datenEdit.putString("BonusPunkte", BonusPunkte);
				datenEdit.putString("Leistungen", Leistungen);
				datenEdit.commit();
				
				// firstRead is false after a tap on a filled slot, so the display opens with the
				// slot number and this activity finishes. It is true after QR activation.
				if (!firstRead) {
					
					intent = new Intent(Kundenkarte_Menu.this, Kundenkarte_Anzeige.class);
					intent.putExtra("Kundenkarte", kundenkarte);
					startActivity(intent);
					finish();
				
				} else {
					
					// Buttons are refreshed before the alert, so the slot label already shows the
					// Kennzeichen just saved.
					refreshButtons();
					firstRead = false;
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Kundenkarte_Menu.this);
					alertDialog.setTitle("Kundenkarte").setMessage("Ihre Kundenkarte wurde freigeschaltet.").setCancelable(false)
								.setNeutralButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
										alertDialog.create().dismiss();
										
									}
									
								}).show();
				}
				
				
			}
			
		}


	}
	
	/**
	 * Registers the scanned code with the server. On success it checks the mandant, stores mandant
	 * and card number in the selected slot with every other key blank, and hands over to
	 * startNextStep.
	 */
	private class usedQrCodeTask extends AsyncTask<String, Void, Void> {

		URL url;
		String Content="";
		private String Error = null;

		HttpURLConnection urlConnection	= null;
		StringBuffer response			= new StringBuffer();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			
			// Example: "123-4567" splits into two parts, and "123-4567-9" gives the same
			// "123-4567" because parts after the second are ignored. "1234567" has one part, sets
			// Error and makes onPostExecute return without a message.
			String[] ergebnisArray = ergebnisString.split("-");
			int length = ergebnisArray.length;
			if (length < 2) {
				Error = "Ungültiger QR-Code";
				return null;
			}
			String myKKNr = ergebnisArray[0]+"-"+ergebnisArray[1];
			System.out.println("ergebnisString: "+ergebnisString);
			System.out.println("ergebnisArray[0]: "+ergebnisArray[0].toString());
			String postParameters = "KKNR="+myKKNr;
			System.out.println("postParameters: "+postParameters);

			
			try {

				url = new URL(
						"http://api.cardservice.example/Api/usedqrcode.php");
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setConnectTimeout(15000);
				urlConnection.setReadTimeout(10000);
				urlConnection.setDoOutput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				urlConnection.setFixedLengthStreamingMode(postParameters
						.getBytes().length);
				PrintWriter out = new PrintWriter(
						urlConnection.getOutputStream());
				out.print(postParameters);
				out.close();

				int responseCode = urlConnection.getResponseCode();

				BufferedReader in = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));
				String inputLine;
				response = new StringBuffer();

				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();

				Content = response.toString();

			} catch (Exception e) {
				Error = e.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			System.out.println(Content.toString());
			if (urlConnection != null) {
				urlConnection.disconnect();
			}

			if (Error != null) {
				return;
			}
			// Code 1000 means the server reports this QR code as already used for a card.
			if (Content.contains("Error")) {

				Pattern p = Pattern.compile("<Fehlercode>(.*?)</Fehlercode>");
				Matcher match = p.matcher(Content);
				if (match.find()) {
					int errorNummer = Integer.valueOf(match.group(1));
					String errorText;
					switch (errorNummer) {
					
					case 1000: errorText = "Dieser QR-Code wurde bereits zur Freischaltung einer Kundenkarte benutzt und kann nicht noch einmal genutzt werden.\nBitte wenden Sie sich zwecks Klärung an Ihr Autohaus.";break;
					
					default: errorText = "Unbekannter Fehler"; break;

					}

					if (errorText.length() > 0) {
						
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(Kundenkarte_Menu.this);
						alertDialog.setTitle("QR-Code nicht nutzbar")
								.setMessage(errorText)
								.setCancelable(false)
								.setNeutralButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
									alertDialog.create().dismiss();										
									}
									
								}).show();
					}

				}

			} else{
				
				// Both the reader and the editor point at the selected slot; the reader is used
				// only for the log lines after commit.
				if (kundenkarte.contentEquals("1")) {
					daten = getSharedPreferences(karte1, 0);
					datenEdit = getSharedPreferences(karte1, 0).edit();
				} else if (kundenkarte.contentEquals("2")) {
					daten = getSharedPreferences(karte2, 0);
					datenEdit = getSharedPreferences(karte2, 0).edit();
				} else {
					daten = getSharedPreferences(karte3, 0);
					datenEdit = getSharedPreferences(karte3, 0).edit();
				}
				
				
				String[] ergebnisArray = ergebnisString.split("-");
				Log.d("STring", ergebnisString);
				int i = ergebnisArray.length;
				Log.d("STring i", String.valueOf(i));
				// The first part must equal Constants.Mandantnr; otherwise only the dialog is
				// shown and nothing is stored, even though the server call has already succeeded.
				if(!ergebnisArray[0].toString().contentEquals(Constants.Mandantnr)){
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Kundenkarte_Menu.this);
					alertDialog.setTitle("QR-Code ungültig")
							.setMessage("Dieser QR-Code wurde für ein anderes Autohaus erstellt und kann nicht in dieser App genutzt werden.\nBitte wenden Sie sich zwecks Klärung an Ihr Autohaus.")
							.setCancelable(false)
							.setNeutralButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
								alertDialog.create().dismiss();										
								}
								
							}).show();
					
				} else{
					
						Log.d("MEIN AUTOHAUS LOG", "QR CODE TASK ergebnisString " + ergebnisString);
						Log.d("MEIN AUTOHAUS LOG", "QR CODE TASK ergebnisArray SIZE " + String.valueOf(i));
						Log.d("MEIN AUTOHAUS LOG", "QR CODE TASK Mandant " +  ergebnisArray[0].toString());
						
						
						// Only Mandant and KKNR are set, and Kennzeichen stays empty, so the slot
						// stays inactive until the card check fills it.
						datenEdit.putString("Mandant", ergebnisArray[0].toString());
						datenEdit.putString("KKNR", ergebnisArray[1].toString());
						datenEdit.putString("Status", "");
						datenEdit.putString("KartenTyp", "");
						datenEdit.putString("KartenName", "");
						datenEdit.putString("Faktor", "");
						datenEdit.putString("Standort", "");
						datenEdit.putString("Vorname", "");
						datenEdit.putString("Nachname", "");
						datenEdit.putString("Kennzeichen", "");
						datenEdit.putString("GueltigBis", "");
						datenEdit.putString("BonusEuro", "");
						datenEdit.putString("BonusPunkte", "");
						datenEdit.putString("Leistungen", "");
						datenEdit.commit();
						
						Log.d("MEIN AUTOHAUS LOG", "usedQrCode Datenedit Mandant = " + daten.getString("Mandant", ""));
						Log.d("MEIN AUTOHAUS LOG", "usedQrCode Datenedit KKNR = " + daten.getString("KKNR", ""));
						
				
						// Starts the card check for the same slot. If that check fails, the slot
						// keeps its mandant and number but no Kennzeichen.
						startNextStep();			
				}
			}

		}


	}
	
	
}
