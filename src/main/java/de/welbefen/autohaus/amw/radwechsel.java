/*
 * Shows a wheel-change appointment form and sends it as an HTML e-mail through the system chooser.
 * The form's state lives in static Constants fields. Before each jump to a helper screen (vehicle
 * choice, text editor, time picker, calendar), saveData copies the views into the r-prefixed
 * fields. On the next onCreate, loadData restores them and the value the helper left in Constants
 * is applied on top. A date comes from one of two remote calendars, each first checked over HTTP
 * by GrabURL4, or from a local time picker; onBackPressed clears the shared state and returns to
 * the screen named by Constants.terminbereich.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class radwechsel extends Activity {
	/**
	 * fahrzeug, wunschtermin and abholtermin hold values handed back by helper screens, wunsch
	 * holds the free-text wish, and standort shows the chosen location.
	 */
	TextView fahrzeug, wunschtermin ,abholtermin, wunsch,standort;
	Button selectcar, seltermin,selabholen;
	/**
	 * box1/box2 and box4/box5 behave as exclusive pairs through their click handlers; box3, box6
	 * and box7 toggle freely, and box6/box7 are the contact choices that submit requires.
	 */
	CheckBox box1, box2, box3, box4, box5, box6, box7;
	LinearLayout text;
	/**
	 * cursor, sql and userDB are shared by submit and erstelleDatenbank; each query in submit
	 * reopens userDB and closes it again.
	 */
	Cursor cursor;
	String sql;
	SQLiteDatabase userDB;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radwechsel);
		Constants.startflurry(this);
		Constants.logflurry("RadwechselTermin");
		Button submit = (Button) findViewById(R.id.radwechsel);
		fahrzeug = (TextView) findViewById(R.id.textView5);
		wunschtermin = (TextView) findViewById(R.id.textView6);
		abholtermin = (TextView) findViewById(R.id.stand);
		wunsch = (TextView) findViewById(R.id.textView7);
		standort = (TextView) findViewById(R.id.textView61);
		// For this Mandantnr, a location name already stored in HrfKalenderTerminStandort takes
		// precedence. Otherwise, like every other client, the name is looked up from
		// Terminstandort.
		if (Constants.Mandantnr == "121000"){
			if (Constants.HrfKalenderTerminStandort != null){
				standort.setText(String.format("Gewünschter Standort: %s", Constants.HrfKalenderTerminStandort));
			}
			else
			{
				standort.setText(String.format("Gewünschter Standort: %s",Constants.getStandortName(String.valueOf( Constants.Terminstandort))));
			}			
		}
		else
		{
		standort.setText(String.format("Gewünschter Standort: %s",Constants.getStandortName(String.valueOf( Constants.Terminstandort))));
		}
		selectcar = (Button) findViewById(R.id.button1);
		seltermin = (Button) findViewById(R.id.button2);
		selabholen = (Button) findViewById(R.id.infotainment6);
		box1 = (CheckBox) findViewById(R.id.datum1);
		box2 = (CheckBox) findViewById(R.id.datum2);
		box3 = (CheckBox) findViewById(R.id.datum3);
		box4 = (CheckBox) findViewById(R.id.datum8);
		box5 = (CheckBox) findViewById(R.id.datum6);
		box6 = (CheckBox) findViewById(R.id.CheckBox07);
		box7 = (CheckBox) findViewById(R.id.CheckBox03);
		text = (LinearLayout) findViewById(R.id.text);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		box1.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box2.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box3.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box4.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box5.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box6.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		box7.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView label = (TextView) findViewById(R.id.monthNumberLabel);
		label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
        
		// Without either calendar mode there is no location to show, so the row is hidden and the
		// layout height is set to 60 scaled by Constants.wert and rounded. For example, wert 2.0
		// gives 120.5, which truncates to 120.
		if (Constants.Hrf_client == false & Constants.App_Vector_Terminkalender == false){
			standort.setVisibility(View.GONE);
			 RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativelayout);
		  	    ViewGroup.LayoutParams params = layout.getLayoutParams();
		  	    params.height = (int) ((60 * Constants.wert) + 0.5f) ;
		  	}
		  	
		// Opens the text editor for the wish. Non-empty text is passed in GText, and GTextid 2
		// marks this form as the caller. saveData runs first so the rest of the form survives the
		// finish.
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (wunsch.getText().toString().length() >= 1){
            		Constants.GText = wunsch.getText().toString();
            	}
				saveData();
				Constants.GTextid = 2;
        		Intent intent = new Intent(radwechsel.this, WriteText.class);
    			startActivity(intent);	
    			finish();
			}	
		});
		// box1 and box2 exclude each other: checking one unchecks the other, and unchecking leaves
		// both clear.
		box1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!box1.isChecked()) {
					box1.setChecked(false);
				} else {
					box1.setChecked(true);
					box2.setChecked(false);
				}
			}
		});
		box2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!box2.isChecked()) {
					box2.setChecked(false);
				} else {
					box1.setChecked(false);
					box2.setChecked(true);
				}
			}
		});
		// Checking box4 also empties the pickup time, since waiting for the vehicle and a pickup
		// time exclude each other.
		box4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!box4.isChecked()) {
					box4.setChecked(false);
				} else {
					box4.setChecked(true);
					box5.setChecked(false);
					abholtermin.setText("");
				}
			}
		});
		box5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!box5.isChecked()) {
					box5.setChecked(false);
				} else {
					box4.setChecked(false);
					box5.setChecked(true);
				}
			}
		});
		// selcarid 2 tells the vehicle screen which form called it; the chosen vehicle comes back
		// in Constants.selcar and is applied at the end of onCreate.
		selectcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				saveData();
				Constants.selcarid = 2;
				Intent in = new Intent(radwechsel.this,
						FahrzeugFestlegen.class);
				startActivity(in);
				finish();
			}

		});
		seltermin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stores the shown date in Hrf_termin before saveData so the calendar can start
				// from it. The capacity file is then only checked for existence; GrabURL4 opens
				// the calendar on status 200.
				if(Constants.Hrf_client){
					Constants.Hrf_termin = wunschtermin.getText().toString();
					Constants.kalenderid = 1;
					saveData();
					// some locations share the capacity file of another location
					String standort = String.valueOf(Constants.Terminstandort);
					if (standort.contentEquals("60")){
						standort="39";
					}
					if (standort.contentEquals("61")){
						standort="40";
					}
					if (standort.contentEquals("20")){
						standort="18";
					}
					if (standort.contentEquals("67")){
						standort="35";
					}
					if (standort.contentEquals("78")){
						standort="77";
					}
					String link = "http://portal.example/Daten/Hrf/Werkstatt-Kapazitaeten/"
							+ Constants.Mandantnr
							+ "_"
							+ standort + ".xml";
					grabURL4(link);
					Constants.startflurry(radwechsel.this);
					Constants.logflurry("TerminFestlegen_Radwechsel_HRFKalender");
				}
				else
					if(Constants.App_Vector_Terminkalender){
						// Nothing at all happens when Constants.Internet reports no connection;
						// the form is neither saved nor left.
						if (Constants.Internet(radwechsel.this, false)){
							Constants.kalenderid = 1;
							saveData();
							String standort = String.valueOf(Constants.Terminstandort);
							if (standort.contentEquals("20")){
								standort="18";
							}
							Constants.startflurry(radwechsel.this);
							Constants.logflurry("TerminFestlegen_Radwechsel_VectorKalender");
							// Only location 20 is remapped here (to 18), and the file name uses a
							// FS- prefix with hyphens instead of the underscore form above.
							String link = "http://portal.example/Daten/Vector/Fahrzeug-Status/FS-"
									+ Constants.Mandantnr + "-" + standort + ".xml";
							grabURL4(link);
							
						}
						
					}
					else
					{
						// Mode 1 marks the time picker's result as the desired date; selabholen
						// uses mode 2 for the pickup time. onCreate tells the two apart by this
						// mode.
						Constants.wunschtermin = "";
						Constants.wunschterminid = 2;
						Constants.wunschterminmodus = 1;
						saveData();
						Intent in = new Intent(radwechsel.this,
								TimePicker.class);
						startActivity(in);
						finish();
					}		
			}

		});
		selabholen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Constants.wunschtermin = "";
				Constants.wunschterminid = 2;
				Constants.wunschterminmodus = 2;
				saveData();
				Intent in = new Intent(radwechsel.this,
						TimePicker.class);
				startActivity(in);
				finish();
			}

		});
		// Restoring must come before the blocks below so that a value returned by a helper screen
		// overwrites the restored one. Each block then calls saveData again so the snapshot
		// includes it.
		if (Constants.rsaved != 0) {
			loadData();
		}
		// A date returned from the calendar is shown once and cleared, so a later onCreate won't
		// apply it again.
		if (Constants.Hrf_termin != "") {
			wunschtermin.setText(Constants.Hrf_termin);
			Constants.Hrf_termin = "";
			saveData();
		}
		if (Constants.wunschtermin != "" && Constants.wunschterminmodus == 1) {
			wunschtermin.setText(Constants.wunschtermin);
			Constants.wunschtermin = "";
			Constants.wunschterminid = 0;
			Constants.wunschterminmodus = 0;
			saveData();
		}
		// A returned pickup time unchecks box4, keeping the same exclusion that box4's click
		// handler enforces from the other side.
		if (Constants.wunschtermin != "" && Constants.wunschterminmodus == 2) {
			abholtermin.setText(Constants.wunschtermin);
			box4.setChecked(false);
			Constants.wunschtermin = "";
			Constants.wunschterminid = 0;
			Constants.wunschterminmodus = 0;
			saveData();
		}
		// The vehicle label comes from the vehicle screen. selcarid is reset so that screen no
		// longer treats this form as its caller.
		if (Constants.selcar != "") {
			fahrzeug.setText(Constants.selcar);
			Constants.selcar = "";
			Constants.selcarid = 0;
			saveData();
		}
	}
	@Override
	protected void onStop()
	{
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}
	/**
	 * Resets every stored form value, the wish text and the calendar time fields, so the next
	 * opening of the form starts empty.
	 */
	void cleardata() {
		Constants.rFahrzeug = "";
		Constants.rTermin = "";
		Constants.rAbholTermin = "";
		Constants.rWish = "";
		Constants.rsaved = 0;
		Constants.rmitgebracht = 0;
		Constants.rgelagert = 0;
		Constants.rlagern = 0;
		Constants.rWarten = 0;
		Constants.rErsatz = 0;
		Constants.rTel = 0;
		Constants.rMail = 0;
		Constants.GText = "";
		Constants.Hrf_termin = "";
		Constants.Hrf_std = "";
		Constants.Hrf_min = "";
	}
	void loadData() {
		fahrzeug.setText(Constants.rFahrzeug);
		wunschtermin.setText(Constants.rTermin);
		// Setting a pickup time unchecks box4, but a stored rWarten flag below checks it again, so
		// the saved box state wins.
		if (!Constants.rAbholTermin.contentEquals("")){
		abholtermin.setText(Constants.rAbholTermin);
		box4.setChecked(false);
		}
		if (Constants.rmitgebracht != 0) {
			box1.setChecked(true);
		}
		if (Constants.rgelagert != 0) {
			box2.setChecked(true);
		}
		if (Constants.rlagern != 0) {
			box3.setChecked(true);
		}
		if (Constants.rWarten != 0) {
			box4.setChecked(true);
		}
		if (Constants.rErsatz != 0) {
			box5.setChecked(true);
		}
		if (Constants.rTel != 0) {
			box6.setChecked(true);
		}
		if (Constants.rMail != 0) {
			box7.setChecked(true);
		}
		// Text returned from the editor in GText takes precedence over the saved wish. An empty
		// GText is shown only when no saved wish exists.
		if (Constants.rWish != "" && Constants.GText == ""){
			wunsch.setText(Constants.rWish);
		}
		else
		{
			wunsch.setText(Constants.GText);
		}
		// Only rsaved and the box flags are zeroed here; the text fields remain in Constants until
		// saveData or cleardata overwrites them.
		Constants.rsaved = 0;
		Constants.rmitgebracht = 0;
		Constants.rgelagert = 0;
		Constants.rlagern = 0;
		Constants.rWarten = 0;
		Constants.rErsatz = 0;
		Constants.rTel = 0;
		Constants.rMail = 0;
	}
	/**
	 * Each flag is set to 1 or 0 from its box as it now stands. Setting rsaved to 1 makes the
	 * next onCreate restore the form through loadData.
	 */
	void saveData() {
		// Stored values are the texts as displayed, so a later loadData shows exactly what was on
		// screen.
		Constants.rFahrzeug = fahrzeug.getText().toString();
		Constants.rTermin = wunschtermin.getText().toString();
		Constants.rAbholTermin = abholtermin.getText().toString();
		Constants.rmitgebracht = box1.isChecked() ? 1 : 0;
		Constants.rgelagert = box2.isChecked() ? 1 : 0;
		Constants.rlagern = box3.isChecked() ? 1 : 0;
		Constants.rWarten = box4.isChecked() ? 1 : 0;
		Constants.rErsatz = box5.isChecked() ? 1 : 0;
		Constants.rTel = box6.isChecked() ? 1 : 0;
		Constants.rMail = box7.isChecked() ? 1 : 0;
		Constants.rWish = wunsch.getText().toString();
		Constants.rsaved = 1;
	}

	/**
	 * Checks run in a fixed order (vehicle, date, contact type), and only the first missing item
	 * is reported before returning without sending.
	 */
	public void submit(View v) {
		if (fahrzeug.getText().toString().contentEquals("")) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setTitle("Ihr Fahrzeug fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Bitte wählen Sie ein Fahrzeug aus.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		} else if (wunschtermin.getText().toString().contentEquals("")) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setTitle("Ihr Wunschtermin fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog
					.setMessage("Bitte wählen Sie Ihren Wunschtermin aus.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		} else if (!box6.isChecked() && !box7.isChecked()) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.create();
			alertDialog.setTitle("Kontaktart fehlt ...");
			alertDialog.setCancelable(false);
			alertDialog
					.setMessage("Bitte geben Sie an, wie wir Sie kontaktieren dürfen.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		} else {
			String Mail_Text = "";
			if (Constants.Mandant == 2){
				Mail_Text = "Hallo Beispiel-Autohaus Team " + Constants.getStandortName(String.valueOf(Constants.Terminstandort))+",<br/><br/>ich möchte gerne meine Räder wechseln lassen.<br/><br/>";
			}
			else
			{
				Mail_Text = Constants.App_Mail_Anrede + ",<br/><br/>ich möchte gerne meine Räder wechseln lassen.<br/><br/>";
			}
			Mail_Text = Mail_Text + "<b>Wunschtermin: "
					+ wunschtermin.getText().toString() + "</b><br/>";
			// The location line is taken from the label text with its prefix removed, so it
			// matches what the user saw.
			if (Constants.Hrf_client || Constants.App_Vector_Terminkalender){
				Mail_Text = Mail_Text + "<b>Standort: "
						+ standort.getText().toString().replace("Gewünschter Standort: ", "") + "</b><br/>";
			}
			if (!abholtermin.getText().toString().contentEquals("")){
				Mail_Text = Mail_Text + "Abholtermin: "
						+ abholtermin.getText().toString() + "<br/>";
			}
			// A blank line separates the option list only when at least one of the first five
			// boxes is checked.
			if (box1.isChecked() || box2.isChecked() || box3.isChecked()
					|| box4.isChecked() || box5.isChecked()) {
				Mail_Text = Mail_Text + "<br/>";
			}
			if (box1.isChecked()) {
				Mail_Text = Mail_Text + "- Räder werden mitgebracht<br/>";
			}
			if (box2.isChecked()) {
				Mail_Text = Mail_Text + "- Räder sind im Autohaus gelagert<br/>";
			}
			if (box3.isChecked()) {
				Mail_Text = Mail_Text
						+ "- Räder sollen im Autohaus gelagert werden<br/><br/>";
			}
			if (box4.isChecked()) {
				Mail_Text = Mail_Text + "Ich möchte auf mein Fahrzeug warten.<br/>";
			}
			if (box5.isChecked()) {
				Mail_Text = Mail_Text + "Ich benötige ein Ersatzfahrzeug.<br/>";
			}
			// The wish is HTML-escaped before newlines become <br/>, so typed angle brackets or
			// ampersands stay literal in the mail body built through Html.fromHtml.
			if (!wunsch.getText().toString().contentEquals("")) {
				Mail_Text = Mail_Text + "<br/>Besondere Wünsche: <br/>"
						+ TextUtils.htmlEncode(wunsch.getText().toString()).replace("\n", "<br/>")
						+ "<br/>";
			}
			Mail_Text = Mail_Text + "<br/>Bitte kontaktieren Sie mich: <br/>";

			if (box6.isChecked()) {
				Mail_Text = Mail_Text + "- per Telefon<br/>";
			}
			if (box7.isChecked()) {
				Mail_Text = Mail_Text + "- per E-Mail<br/>";
			}
			// Reads the selected vehicle's row by its _id. Columns are read by position, so the
			// mail depends on the Fahrzeugdaten column order; column 4 is also kept for the
			// subject line.
			sql = "SELECT * FROM Fahrzeugdaten where _id=" + String.valueOf(Constants.selectedcar);
			erstelleDatenbank();
			cursor = userDB.rawQuery(sql, null);
			cursor.moveToFirst();
			String kundenkarte="";
			// With App_Kundenkarte 1, pruefeKennzeichen gets the plate from column 4, and its
			// returned text is placed in front of the vehicle data.
			if (Constants.App_Kundenkarte == 1){
				kundenkarte=Constants.pruefeKennzeichen(this, cursor.getString(4));
			}
			Mail_Text = Mail_Text + kundenkarte + "<br/><b>Fahrzeug-Daten:</b> ";
			Mail_Text = Mail_Text + "<br/>Hersteller: " + cursor.getString(1);
			Mail_Text = Mail_Text + "<br/>Modell: " + cursor.getString(2);
			Mail_Text = Mail_Text + "<br/>Modell-Bez: " + cursor.getString(18);
			Mail_Text = Mail_Text + "<br/>Kennzeichen: " + cursor.getString(4);
			String licensePlate = cursor.getString(4);
			Mail_Text = Mail_Text + "<br/>Fahrgestell-Nr: " + cursor.getString(5);
			Mail_Text = Mail_Text + "<br/>Erstzulassung: " + cursor.getString(6);
			// These two Mandant values label the inspection date §57a instead of HU; the value
			// itself comes from the same column 7.
			if (Constants.Mandant == 14 || Constants.Mandant == 20){
				Mail_Text = Mail_Text + "<br/>nächste §57a: " + cursor.getString(7);
			}
			else
			{
				Mail_Text = Mail_Text + "<br/>nächste HU: " + cursor.getString(7);
			}
			Mail_Text = Mail_Text + "<br/>Sommerreifen-Hersteller: "
					+ cursor.getString(8);
			Mail_Text = Mail_Text + "<br/>Sommerreifen-Größe: "
					+ cursor.getString(9);
			Mail_Text = Mail_Text + "<br/>Winterreifen-Hersteller: "
					+ cursor.getString(10);
			Mail_Text = Mail_Text + "<br/>Winterreifen-Größe: "
					+ cursor.getString(11);
			cursor.close();
			userDB.close();
			Mail_Text = Mail_Text
					+ "<br/><br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
			// Only the first row of Benutzerdaten is used for the sender block; column 11 alone is
			// checked for null and replaced by an empty string.
			sql = "SELECT * FROM Benutzerdaten";
			erstelleDatenbank();
			cursor = userDB.rawQuery(sql, null);
			cursor.moveToFirst();
			Mail_Text = Mail_Text + "<br/>Kundennummer: " + cursor.getString(10);	
			Mail_Text = Mail_Text + "<br/>Firma: "
					+ ((cursor.getString(11) == null) ? "" : (cursor.getString(11)));
			Mail_Text = Mail_Text + "<br/>Name: " + cursor.getString(1)
					+ " " + cursor.getString(2);
			Mail_Text = Mail_Text + "<br/>Strasse: " + cursor.getString(3);
			Mail_Text = Mail_Text + "<br/>PLZ/Ort: " + cursor.getString(4)
					+ " " + cursor.getString(5);
			Mail_Text = Mail_Text + "<br/>Telefon: " + cursor.getString(7);
			Mail_Text = Mail_Text + "<br/>Mobil: " + cursor.getString(8);
			Mail_Text = Mail_Text + "<br/>E-Mail: " + cursor.getString(9);
			cursor.close();
			userDB.close();
			Mail_Text = Mail_Text + "<br/><br/>";
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			// The recipient starts with the app's default address. Hrf clients override it with
			// the appointment location's address, and Mandant 14 overrides it again by
			// HauptMenu.Standort.
			String mail = Constants.App_Mail_RadwechselTermin;
			if (Constants.Hrf_client){
					mail = Constants.getStandortTerminMail(String.valueOf( Constants.Terminstandort));
			}
			if (Constants.Mandant == 14){
				if (HauptMenu.Standort.contentEquals("46")){
					mail = "technik.eisenstadt@autohaus.example";
				}
				if (HauptMenu.Standort.contentEquals("47")){
					mail = "graz@autohaus.example";
				}
				if (HauptMenu.Standort.contentEquals("50")){
					mail = "klagenfurt.bmw@autohaus.example";
				}
				if (HauptMenu.Standort.contentEquals("51")){
					mail = "service.klagenfurt@autohaus.example";
				}
				if (HauptMenu.Standort.contentEquals("53")){
					mail = "service.salzburg@autohaus.example";
				}
				if (HauptMenu.Standort.contentEquals("54")){
					mail = "service.floridsdorf@autohaus.example";
				}
				if (HauptMenu.Standort.contentEquals("55")){
					mail = "service.gumpendorf@autohaus.example";
				}
				if (HauptMenu.Standort.contentEquals("56")){
					mail = "wien.inzersdorf@autohaus.example";
				}
				if (HauptMenu.Standort.contentEquals("58")){
					mail = "service.standort58@autohaus.example";
				}
				// Location 57 chooses among addresses by markenID. A brand id outside these lists
				// keeps whatever address was set before.
				if (HauptMenu.Standort.contentEquals("57")){
					if (HauptMenu.markenID.contentEquals("2") || HauptMenu.markenID.contentEquals("15")){
					mail = "bmw.erdberg@autohaus.example";
					}
					if (HauptMenu.markenID.contentEquals("16") || HauptMenu.markenID.contentEquals("8")){
					mail = "mmchy.erdberg@autohaus.example";
					}
					if (HauptMenu.markenID.contentEquals("37") || HauptMenu.markenID.contentEquals("9") || HauptMenu.markenID.contentEquals("29")){
					mail = "pag.erdberg@autohaus.example";
					}
					if (HauptMenu.markenID.contentEquals("34") || HauptMenu.markenID.contentEquals("5") || HauptMenu.markenID.contentEquals("38") || HauptMenu.markenID.contentEquals("11") || HauptMenu.markenID.contentEquals("40") || HauptMenu.markenID.contentEquals("39") ){
					mail = "dai.erdberg@autohaus.example";
					}
				}
			}
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { mail });
			// Html.fromHtml turns the assembled markup into styled text for mail apps that read
			// EXTRA_TEXT.
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(Mail_Text));
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					licensePlate + ": "+"Radwechsel-Anfrage "+Constants.App_Mail_Betreffzusatz);
			// The chooser lets the user pick a mail app. Without any handler,
			// ActivityNotFoundException is caught and a short notice replaces the send.
			try {
				startActivity(Intent.createChooser(emailIntent,"Radwechsel-Anfrage absenden"));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this,"Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
			}

		}
	}
	@Override
	public void onBackPressed() {
	    // The form's state is cleared after the default back handling, so no leftover values reach
	    // the next opening. terminbereich is read before it is reset to 0.
	    super.onBackPressed();
		cleardata();
		int bereich = Constants.terminbereich;
		Constants.terminbereich=0;
		Constants.HrfKalenderTerminStandort=null;
		// 0 just closes this screen; 1 returns to Termine and 2 to Service. Any other value only
		// finishes through the default back handling.
		switch (bereich) {
		case 0:
			break;
		case 1:
			Intent startdienste = new Intent(radwechsel.this, Termine.class);
			startActivity(startdienste);
			finish();
			break;
		case 2:
			Intent startservice = new Intent(radwechsel.this, Service.class);
			startActivity(startservice);
			finish();
			break;
		}
	}

	/**
	 * Opens the app database "Daten" read-write into userDB. If opening throws, the error is
	 * logged and userDB keeps its previous value.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", SQLiteDatabase.OPEN_READWRITE, null);
		} catch (Exception e) {
			Log.d("Datenbank",e.getMessage().toString());
		}
	}
	public void grabURL4(String url) {
		new GrabURL4().execute(url);
	}

	/**
	 * Checks only the HTTP status code of the capacity or status file; the response body is never
	 * read. The calendar screen reads the data itself.
	 */
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
		private String Error = null;
		private String response = null;
		URL myFileUrl = null;
		HttpURLConnection conn = null;
		@Override
		protected Void doInBackground(String... urls) {
			try {
				// Only the first URL passed to execute is used.
				myFileUrl = new URL(urls[0]);
				Log.d("Url",myFileUrl.toString());
				conn = null;
				conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				response = String.valueOf(conn.getResponseCode());
				conn.disconnect();
			} catch (ClientProtocolException e) {
				Error = e.toString();
			} catch (IOException e) {
				Error = e.toString();
			} finally {
				if (conn != null) conn.disconnect();
			}

			return null;
		}

		protected void onPostExecute(Void unused) {
			// On an IOException, Error is set and a short notice is shown instead of a dialog or
			// a new screen. Any status other than 200 shows the no-workshop-times
			// dialog.
			if (Error == null){
				if(!response.contentEquals("200"))
				{
					final AlertDialog alertDialog = new AlertDialog.Builder(
							radwechsel.this).create();
					alertDialog.setTitle("Termin festlegen");
					alertDialog.setCancelable(false);
					alertDialog
							.setMessage("Für diesen Standort liegen zur Zeit keine Werkstatt-Zeiten vor. Bitte versuchen Sie es später noch einmal.");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();									
								}
							});
					alertDialog.show();				
				}
				else
				{
					// Status 200 opens the calendar kind matching the mode that started the check,
					// and this form finishes. Its state is already in Constants from the click
					// handler's saveData.
					if (Constants.Hrf_client){
						Intent in = new Intent(radwechsel.this,TerminKalender.class);
						startActivity(in);
						finish();
					}
					else
						if(Constants.App_Vector_Terminkalender){

							Intent in = new Intent(radwechsel.this,Vector_TerminKalender.class);
							startActivity(in);
							finish();				
						}
				}
			} else {
				Toast.makeText(radwechsel.this, "Keine Verbindung. Bitte versuchen Sie es später noch einmal.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
