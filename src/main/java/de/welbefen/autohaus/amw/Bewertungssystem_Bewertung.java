/*
 * Shows a rating form with twelve questions, each answered by a row of five star buttons, plus a
 * free-text remark, and sends the result as an e-mail. Star taps update both the button images and
 * an int per question, from 0 (unrated) to 5. Before the remark editor is opened, the answers are
 * copied into static fields on Constants, and the next onCreate reads them back through loadData.
 * submit checks that each section is either fully answered or fully empty and that the overall
 * rating is set. It then builds an HTML body from the ratings and a row of the local user table,
 * picks a recipient from the client and site values, and hands the mail to a chooser.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

/**
 * One Activity holds the whole form. Its star handlers, loadData and submit all read and write the
 * same per-question int fields. saveData, loadData and clearData move those values to and from the
 * static Constants fields, so the answers outlive this instance when it is finished and later
 * recreated.
 */
public class Bewertungssystem_Bewertung extends Activity {

	/**
	 * Remark text view. Its text is copied to Constants.GText and Constants.bemerkung before
	 * leaving, restored in loadData, and added to the mail body by submit when it is not empty.
	 */
	TextView wunsch;
	/**
	 * Tappable container around the remark. Its click listener, set in onCreate, saves the form
	 * and switches to the text editor activity.
	 */
	LinearLayout text;
	/**
	 * Rating per question: 0 means unrated and 1 to 5 is the number of filled stars. Only the star
	 * handlers and loadData change them, and only to 1 to 5. frage1 to frage5 make up the service
	 * section, frage6 to frage8 sales, frage9 to frage11 the general section, and frage12 the
	 * overall rating. frage13 is declared but never read or written.
	 */
	int	frage1 = 0,
		frage2 = 0,
		frage3 = 0,
		frage4 = 0,
		frage5 = 0,
		frage6 = 0,
		frage7 = 0,
		frage8 = 0,
		frage9 = 0,
		frage10 = 0,
		frage11 = 0,
		frage12 = 0,
		frage13 = 0;
	/**
	 * Per-question unit suffix for the mail, set in submit to the singular form when the rating is
	 * exactly 1 and the plural form otherwise. Rating 0 therefore gets the plural too, but such
	 * values are printed only in sections that are complete.
	 */
	String	text1,
			text2,
			text3,
			text4,
			text5,
			text6,
			text7,
			text8,
			text9,
			text10,
			text11,
			text12,
			text13;
	/**
	 * Query text for the user data row. It is set just before erstelleDatenbank and rawQuery in
	 * submit.
	 */
	String sql;
	/**
	 * Handle to the private database "Daten", opened by erstelleDatenbank and closed at the end of
	 * the user-data block in submit. It stays unset if opening throws.
	 */
	SQLiteDatabase userDB;
	/**
	 * Cursor over the user table. It is read only at its first row and closed right after the
	 * address lines are appended.
	 */
	Cursor c;
	
	/**
	 * Builds the layout and applies the colour theme. It wires the remark area, starts analytics
	 * logging and, if an earlier instance left answers behind, restores them. Star and submit
	 * buttons are not wired here, so they must reach the public handlers below by other means.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bewertungssystem_bewertung);
		
		// HauptMenu.Farbwelt is parsed as an integer, and the resource ids the Constants helpers
		// return for it style the background, the section icon, the header label colour and the
		// submit button. A non-numeric Farbwelt makes Integer.valueOf throw NumberFormatException,
		// and onCreate fails.
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container); container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		((Button) findViewById(R.id.submit)).setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		// These two lookups must come before setOnClickListener and loadData, which both use the
		// fields and would throw NullPointerException if they were still unset.
		text = (LinearLayout) findViewById(R.id.text);
		wunsch = (TextView) findViewById(R.id.textView5);
		
		// Text des Wunschs
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only a remark of at least one character overwrites Constants.GText. An empty
				// field leaves any earlier GText in place for the editor.
				if (wunsch.getText().toString().length()>=1) {
					Constants.GText = wunsch.getText().toString();
				}
				// The ratings are written to Constants before this activity finishes. Without this
				// step the stars chosen so far would be lost, because finish destroys the instance
				// fields.
				saveData();
				
				// Sets Constants.GTextid to 14 before launching WriteText. clearData resets it to
				// 0 once the form has been restored or abandoned.
				Constants.GTextid = 14;
				Bewertungssystem_Bewertung.this.startActivity(new Intent(Bewertungssystem_Bewertung.this, WriteText.class));
				// Finishing here means no copy of this form stays on the back stack. A later
				// return creates a fresh instance, which restores its state through the
				// bewertung_saved check in onCreate.
				finish();
			}
		});

		// Flurry Log anlegen
		Constants.startflurry(this);
		// The event name is logged once per creation. The session these Constants helpers take
		// part in is closed by FlurryAgent.onEndSession in onStop.
		Constants.logflurry("AutohausBewertung");
	
		// The restore runs last, after wunsch has been bound, because loadData writes into that
		// view and into the star buttons of the inflated layout.
		if (Constants.bewertung_saved) loadData();
	}
	
	/**
	 * Copies the twelve used ratings and the current remark text into the static Constants fields,
	 * then marks them valid. frage13 is not copied. Called only from the remark click listener
	 * just before this activity finishes, so the values survive until the next onCreate runs
	 * loadData.
	 */
	public void saveData() {
		
    	Constants.bewertung_frage1 = frage1;
    	Constants.bewertung_frage2 = frage2;
    	Constants.bewertung_frage3 = frage3;
    	Constants.bewertung_frage4 = frage4;
    	Constants.bewertung_frage5 = frage5;
    	Constants.bewertung_frage6 = frage6;
    	Constants.bewertung_frage7 = frage7;
    	Constants.bewertung_frage8 = frage8;
    	Constants.bewertung_frage9 = frage9;
    	Constants.bewertung_frage10 = frage10;
    	Constants.bewertung_frage11 = frage11;
    	Constants.bewertung_frage12 = frage12;
    	// Stores the remark even when it is empty. Whether loadData shows this text or
    	// Constants.GText is decided by the condition at the top of loadData.
    	Constants.bemerkung = wunsch.getText().toString();
    	
    	// This flag is the only signal that onCreate checks. clearData resets it, so stored
    	// answers are restored at most once.
    	Constants.bewertung_saved = true;
    	
	}
	
	/**
	 * Resets every shared field that saveData or the remark listener write, plus GTextid and
	 * GText, and clears bewertung_saved. It is called after a restore and on back navigation, so a
	 * later visit starts with an empty form.
	 */
	public void clearData() {
    	Constants.bewertung_frage1 = 0;
    	Constants.bewertung_frage2 = 0;
    	Constants.bewertung_frage3 = 0;
    	Constants.bewertung_frage4 = 0;
    	Constants.bewertung_frage5 = 0;
    	Constants.bewertung_frage6 = 0;
    	Constants.bewertung_frage7 = 0;
    	Constants.bewertung_frage8 = 0;
    	Constants.bewertung_frage9 = 0;
    	Constants.bewertung_frage10 = 0;
    	Constants.bewertung_frage11 = 0;
    	Constants.bewertung_frage12 = 0;
    	// The remark, the editor text and the editor id are cleared together. A stale GText would
    	// otherwise be preferred over the remark by the text choice in loadData.
    	Constants.bemerkung = "";
    	Constants.GTextid = 0;
    	Constants.GText = "";
    	
    	Constants.bewertung_saved = false;
	}
	
	/**
	 * Restores the form from Constants. It sets the remark text, copies the twelve ratings into
	 * the fields and redraws each star row to match. It then calls clearData, so the shared copy
	 * is consumed and the instance fields become the only record until the next saveData.
	 */
	public void loadData() {
		
    	// When the mWish test holds or GText differs from "", the editor text Constants.GText is
    	// shown. Otherwise the remark stored by saveData is used.
    	if (Constants.mWish == "" || Constants.GText!="") wunsch.setText(Constants.GText);
    	else wunsch.setText(Constants.bemerkung);
    	
    	// The fields must be filled before the redraw blocks below, which branch on them. submit
    	// also reads these fields, so a restored but untouched question still counts as answered.
    	frage1 = Constants.bewertung_frage1;
    	frage2 = Constants.bewertung_frage2;
    	frage3 = Constants.bewertung_frage3;
    	frage4 = Constants.bewertung_frage4;
    	frage5 = Constants.bewertung_frage5;
    	frage6 = Constants.bewertung_frage6;
    	frage7 = Constants.bewertung_frage7;
    	frage8 = Constants.bewertung_frage8;
    	frage9 = Constants.bewertung_frage9;
    	frage10 = Constants.bewertung_frage10;
    	frage11 = Constants.bewertung_frage11;
    	frage12 = Constants.bewertung_frage12;

    	// Frage 1

		if (frage1>0) {
	    	// Each question block only acts for values 1 to 5. With 0 the row keeps the images
	    	// from the layout, and any other value matches no branch. The value n fills buttons
	    	// antwortQ1 to antwortQn and empties the rest. For example, frage1 = 3 fills
	    	// antwort11, antwort12 and antwort13 and empties antwort14 and antwort15.
	    	if (frage1==1) {
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage1==2) {
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage1==3) {
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage1==4) {
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage1==5) {
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}
		
		// Frage 2

		if (frage2>0) {
	    	// Same pattern for question 2 on antwort21 to antwort25. A stored 5 fills all five
	    	// buttons.
	    	if (frage2==1) {
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage2==2) {
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage2==3) {
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage2==4) {
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage2==5) {
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}

		// Frage 3

		if (frage3>0) {
	    	if (frage3==1) {
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage3==2) {
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage3==3) {
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage3==4) {
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage3==5) {
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}

		// Frage 4

		if (frage4>0) {
	    	// Question 4 draws on antwort41 to antwort45. A stored 4 fills the first four and
	    	// leaves antwort45 empty.
	    	if (frage4==1) {
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage4==2) {
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage4==3) {
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage4==4) {
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage4==5) {
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}
		
		// Frage 5

		if (frage5>0) {
	    	if (frage5==1) {
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage5==2) {
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage5==3) {
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage5==4) {
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage5==5) {
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}

		// Frage 6

		if (frage6>0) {
	    	// Question 6, the first of the three sales questions, draws on antwort61 to antwort65.
	    	if (frage6==1) {
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage6==2) {
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage6==3) {
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage6==4) {
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage6==5) {
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}

		// Frage 7

		if (frage7>0) {
	    	if (frage7==1) {
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage7==2) {
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage7==3) {
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage7==4) {
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage7==5) {
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}

		// Frage 8

		if (frage8>0) {
	    	// Question 8 draws on antwort81 to antwort85. For example, 2 fills antwort81 and
	    	// antwort82.
	    	if (frage8==1) {
				((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage8==2) {
				((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage8==3) {
				((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage8==4) {
				((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage8==5) {
				((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}
		
		// Frage 9

		if (frage9>0) {
	    	if (frage9==1) {
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage9==2) {
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage9==3) {
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage9==4) {
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage9==5) {
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}
		
		// Frage 10

		if (frage10>0) {
	    	// For questions 10 to 12 the button ids take the form antwort + question number +
	    	// position. For example, antwort103 is the third star of question 10.
	    	if (frage10==1) {
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage10==2) {
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage10==3) {
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage10==4) {
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage10==5) {
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}

		// Frage 11

		if (frage11>0) {
	    	if (frage11==1) {
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage11==2) {
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage11==3) {
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage11==4) {
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage11==5) {
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}

		// Frage 12

		if (frage12>0) {
	    	// Question 12 is the overall rating that submit requires. A stored value of 1 fills
	    	// only antwort121.
	    	if (frage12==1) {
				((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage12==2) {
				((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage12==3) {
				((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage12==4) {
				((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckbox);
	    	}
	    	if (frage12==5) {
				((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckboxok);
	    	}
		}

		// Clearing here, after the copy, means a second onCreate without a new saveData starts
		// empty instead of restoring the same answers again.
		clearData();
	}
	
	
	/**
	 * super.onBackPressed finishes the activity first. The stored answers are then discarded, and
	 * navigation goes explicitly to MeinAutohaus instead of to whatever sits below on the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Without this step, answers stored by saveData would reappear the next time the form is
		// opened, because onCreate restores whenever bewertung_saved is true.
		clearData();

		startActivity(new Intent(Bewertungssystem_Bewertung.this, MeinAutohaus.class));
		finish();
	}

	/**
	 * Star handler for question 1, with the public void (View) signature a layout onClick
	 * attribute needs. The tapped view's tag, parsed as an integer, is the star count. For
	 * example, tag "4" fills antwort11 to antwort14, empties antwort15 and sets frage1 to 4.
	 */
	public void frage1(View source) {
		// getTag().toString() throws NullPointerException for a view without a tag, and a
		// non-numeric tag makes Integer.valueOf throw NumberFormatException. A numeric tag outside
		// 1 to 5 matches no case and leaves both the images and frage1 unchanged.
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckbox);
				// Images and the field are set together in every case, so what the user sees
				// always matches what submit and saveData read.
				frage1 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckbox);
				frage1 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckbox);
				frage1 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckbox);
				frage1 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort11)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort12)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort13)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort14)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort15)).setImageResource(R.drawable.starcheckboxok);
				frage1 = 5;
				break;
		}
	}

	/**
	 * Question 2 handler on antwort21 to antwort25. Like questions 1 and 3 to 5, it feeds the
	 * service section, which submit requires to be fully rated or fully empty.
	 */
	public void frage2(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckbox);
				frage2 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckbox);
				frage2 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckbox);
				frage2 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckbox);
				frage2 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort21)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort22)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort23)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort24)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort25)).setImageResource(R.drawable.starcheckboxok);
				frage2 = 5;
				break;
		}
	}
	
	/**
	 * Question 3 handler on antwort31 to antwort35. Tag "1" leaves one star and sets frage3 to 1,
	 * which gets the singular unit in the mail.
	 */
	public void frage3(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckbox);
				frage3 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckbox);
				frage3 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckbox);
				frage3 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckbox);
				frage3 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort31)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort32)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort33)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort34)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort35)).setImageResource(R.drawable.starcheckboxok);
				frage3 = 5;
				break;
		}
	}
	
	/**
	 * Question 4 handler on antwort41 to antwort45, with the same tag rules as question 1.
	 */
	public void frage4(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckbox);
				frage4 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckbox);
				frage4 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckbox);
				frage4 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckbox);
				frage4 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort41)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort42)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort43)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort44)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort45)).setImageResource(R.drawable.starcheckboxok);
				frage4 = 5;
				break;
		}
	}
	
	/**
	 * Question 5 handler, the last of the service questions, on antwort51 to antwort55.
	 */
	public void frage5(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckbox);
				frage5 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckbox);
				frage5 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckbox);
				frage5 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckbox);
				frage5 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort51)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort52)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort53)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort54)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort55)).setImageResource(R.drawable.starcheckboxok);
				frage5 = 5;
				break;
		}
	}
	
	/**
	 * Question 6 handler on antwort61 to antwort65. It starts the sales section, which also takes
	 * questions 7 and 8 and is checked as one group in submit.
	 */
	public void frage6(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckbox);
				frage6 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckbox);
				frage6 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckbox);
				frage6 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckbox);
				frage6 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort61)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort62)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort63)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort64)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort65)).setImageResource(R.drawable.starcheckboxok);
				frage6 = 5;
				break;
		}
	}
	
	/**
	 * Question 7 handler on antwort71 to antwort75. Tag "2" fills antwort71 and antwort72 and sets
	 * frage7 to 2.
	 */
	public void frage7(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckbox);
				frage7 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckbox);
				frage7 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckbox);
				frage7 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckbox);
				frage7 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort71)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort72)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort73)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort74)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort75)).setImageResource(R.drawable.starcheckboxok);
				frage7 = 5;
				break;
		}
	}
	
	/**
	 * Question 8 handler on antwort81 to antwort85, the last of the sales questions.
	 */
	public void frage8(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckbox);
				frage8 = 1;
				break;
		case 2:
			((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckbox);
			((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckbox);
			((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckbox);
			frage8 = 2;
			break;
		case 3:
			((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckbox);
			((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckbox);
			frage8 = 3;
			break;
		case 4:
			((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckbox);
			frage8 = 4;
			break;
		case 5:
			((ImageButton) findViewById(R.id.antwort81)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort82)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort83)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort84)).setImageResource(R.drawable.starcheckboxok);
			((ImageButton) findViewById(R.id.antwort85)).setImageResource(R.drawable.starcheckboxok);
			frage8 = 5;
			break;
		}
	}
	
	/**
	 * Question 9 handler on antwort91 to antwort95. It opens the general section with questions 10
	 * and 11.
	 */
	public void frage9(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckbox);
				frage9 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckbox);
				frage9 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckbox);
				frage9 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckbox);
				frage9 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort91)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort92)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort93)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort94)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort95)).setImageResource(R.drawable.starcheckboxok);
				frage9 = 5;
				break;
		}
	}
	
	/**
	 * Question 10 handler on antwort101 to antwort105, with the same tag rules as question 1.
	 */
	public void frage10(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckbox);
				frage10 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckbox);
				frage10 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckbox);
				frage10 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckbox);
				frage10 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort101)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort102)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort103)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort104)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort105)).setImageResource(R.drawable.starcheckboxok);
				frage10 = 5;
				break;
		}
	}
	
	/**
	 * Question 11 handler on antwort111 to antwort115, the last of the general section.
	 */
	public void frage11(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckbox);
				frage11 = 1;
				break;
		case 2:
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckbox);
				frage11 = 2;
				break;
		case 3:
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckbox);
				frage11 = 3;
				break;
		case 4:
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckbox);
				frage11 = 4;
				break;
		case 5:
				((ImageButton) findViewById(R.id.antwort111)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort112)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort113)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort114)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort115)).setImageResource(R.drawable.starcheckboxok);
				frage11 = 5;
				break;
		}
	}
	
	/**
	 * Question 12 handler on antwort121 to antwort125. This overall rating must be nonzero before
	 * submit builds a mail.
	 */
	public void frage12(View source) {
		switch (Integer.valueOf(source.getTag().toString())) {
		case 1:
				((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
				((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckbox);
				((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckbox);
				frage12 = 1;
				break;
			case 2:
					((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckbox);
					((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckbox);
					((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckbox);
					frage12 = 2;
					break;
			case 3:
					((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckbox);
					((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckbox);
					frage12 = 3;
					break;
			case 4:
					((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckbox);
					frage12 = 4;
					break;
			case 5:
					((ImageButton) findViewById(R.id.antwort121)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort122)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort123)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort124)).setImageResource(R.drawable.starcheckboxok);
					((ImageButton) findViewById(R.id.antwort125)).setImageResource(R.drawable.starcheckboxok);
					frage12 = 5;
					break;
		}
	}	
	
	/**
	 * Validates the answers section by section. The first failing check shows its dialog and
	 * nothing is sent. When everything passes, it assembles the HTML body, appends the first user
	 * row from the local database, picks the recipient and opens a send chooser. Ratings are not
	 * cleared here, so submitting leaves the form as it is.
	 */
	public void submit(View source) {
		// A section passes when all its ratings are 0 or all are nonzero. With ratings only ever 0
		// to 5, "<=0" works as "== 0". For example, 3,0,0,0,0 fails both halves and shows the
		// service dialog, while 0,0,0,0,0 and 2,5,1,4,3 both pass.
		if (		   (frage1<=0 && frage2<=0 && frage3<=0 && frage4<=0 && frage5<=0) 
				   || (frage1!=0 && frage2!=0 && frage3!=0 && frage4!=0 && frage5!=0)) { 
			// The sales section (questions 6 to 8) is checked only after service has passed, so at
			// most one incomplete-section dialog appears per tap.
			if (     (frage6<=0 && frage7<=0 && frage8<=0) 
				  || (frage6!=0 && frage7!=0 && frage8!=0)) {
				// The general section (questions 9 to 11) follows the same all-or-nothing rule.
				if (     (frage9<=0 && frage10<=0 && frage11<=0)
					  || (frage9!=0 && frage10!=0 && frage11!=0)) {
					// The overall rating is the only question that may not be left empty. A zero
					// here stops the send even when all three sections were skipped.
					if (frage12==0) {
						
						// The dialog is not cancelable, so only its OK button closes it. It is
						// shown on top of the form and leaves all ratings unchanged.
						AlertDialog alertDialog = new AlertDialog.Builder(this).create();
						alertDialog.setTitle("Gesamt-Bewertung fehlt ...");
						alertDialog.setCancelable(false);
						String nachricht = "Bitte geben Sie in der Kategorie 'Meine Gesamtbewertung' noch Ihre Bewertung ab.\n";
						alertDialog.setMessage(nachricht);
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The anonymous listener can refer to alertDialog because a
								// captured local counts as effectively final.
								alertDialog.dismiss();

							}
						});
						alertDialog.show();

						
					}
					else {
					
					// The body is built as HTML and converted with Html.fromHtml before sending,
					// which is why line breaks are written as <br/> tags. The greeting comes from
					// Constants.App_Mail_Anrede.
					String Mail_Text = Constants.App_Mail_Anrede + ",<br/><br/>folgende Bewertung möchte ich zu Ihrem Autohaus abgeben:<br/><br/>";
					
					// Singular only for exactly one star. For example, frage12 = 4 gives "4
					// Sterne" and frage12 = 1 gives "1 Stern".
					if (frage1==1) text1 = " Stern"; else text1 = " Sterne";
					if (frage2==1) text2 = " Stern"; else text2 = " Sterne";
					if (frage3==1) text3 = " Stern"; else text3 = " Sterne";
					if (frage4==1) text4 = " Stern"; else text4 = " Sterne";
					if (frage5==1) text5 = " Stern"; else text5 = " Sterne";
					if (frage6==1) text6 = " Stern"; else text6 = " Sterne";
					if (frage7==1) text7 = " Stern"; else text7 = " Sterne";
					if (frage8==1) text8 = " Stern"; else text8 = " Sterne";
					if (frage9==1) text9 = " Stern"; else text9 = " Sterne";
					if (frage10==1) text10 = " Stern"; else text10 = " Sterne";
					if (frage11==1) text11 = " Stern"; else text11 = " Sterne";
					if (frage12==1) text12 = " Stern"; else text12 = " Sterne";
					
					Mail_Text += "<b>Service / Werkstatt</b><br/><br/>";
					// After validation a section is either all nonzero or all zero, so "all > 0"
					// here means the section was rated. Otherwise every line of the section prints
					// the no-answer text.
					if (frage1>0 && frage2>0 && frage3>0 && frage4>0 && frage5>0) {
						Mail_Text += "Termin-/Zeiteinhaltung bei Annahme:<br/>"+frage1+text1+"<br/><br/>";
						Mail_Text += "Termin-/Zeiteinhaltung bei Abholung:<br/>"+frage2+text2+"<br/><br/>";
						Mail_Text += "Durchführung der Arbeiten:<br/>"+frage3+text3+"<br/><br/>";
						Mail_Text += "Benachrichtigung über Reparaturstatus:<br/>"+frage4+text4+"<br/><br/>";
						Mail_Text += "Kfz-Abholung/Rechnungserläuterung:<br/>"+frage5+text5+"<br/><br/>";
					}
					else {
						// The same five labels are kept in the empty case, so the mail always
						// shows every question of the section.
						Mail_Text += "Termin-/Zeiteinhaltung bei Annahme:<br/>keine Angabe<br/><br/>";
						Mail_Text += "Termin-/Zeiteinhaltung bei Abholung:<br/>keine Angabe<br/><br/>";
						Mail_Text += "Durchführung der Arbeiten:<br/>keine Angabe<br/><br/>";
						Mail_Text += "Benachrichtigung über Reparaturstatus:<br/>keine Angabe<br/><br/>";
						Mail_Text += "Kfz-Abholung/Rechnungserläuterung:<br/>keine Angabe<br/><br/>";
					}
					Mail_Text += "<br/><b>Fahrzeug-Verkauf</b><br/><br/>";
					// Sales block. It prints numbers only when questions 6 to 8 are all rated.
					if (frage6>0 && frage7>0 && frage8>0) {
						Mail_Text += "Probefahrtangebote:<br/>"+frage6+text6+"<br/><br/>";
						Mail_Text += "Termin-/Zeiteinhaltung bei Probefahrten:<br/>"+frage7+text7+"<br/><br/>";
						Mail_Text += "Termin-/ Zeiteinhaltung bei Rückrufwunsch:<br/>"+frage8+text8+"<br/><br/>";
					}
					else {
						Mail_Text += "Probefahrtangebote:<br/>keine Angabe<br/><br/>";
						Mail_Text += "Termin-/Zeiteinhaltung bei Probefahrten:<br/>keine Angabe<br/><br/>";
						Mail_Text += "Termin-/ Zeiteinhaltung bei Rückrufwunsch:<br/>keine Angabe<br/><br/>";
					}
					Mail_Text += "<br/><b>Autohaus Allgemein</b><br/><br/>";
					// General block for questions 9 to 11. Its last line ends with a single break,
					// because the following header starts with its own break.
					if (frage9>0 && frage10>0 && frage11>0) {
						Mail_Text += "Freundlichkeit/Hilfsbereitschaft der Mitarbeiter:<br/>"+frage9+text9+"<br/><br/>";
						Mail_Text += "Erreichbarkeit der Mitarbeiter am Telefon:<br/>"+frage10+text10+"<br/><br/>";
						Mail_Text += "Ambiente allgemein:<br/>"+frage11+text11+"<br/>";
					}
					else {
						Mail_Text += "Freundlichkeit/Hilfsbereitschaft der Mitarbeiter:<br/>keine Angabe<br/><br/>";
						Mail_Text += "Erreichbarkeit der Mitarbeiter am Telefon:<br/>keine Angabe<br/><br/>";
						Mail_Text += "Ambiente allgemein:<br/>keine Angabe<br/>";
					}
					Mail_Text += "<br/><b>Meine Gesamtbewertung:</b><br/><br/>";
					// No no-answer branch is needed for the overall rating, because the check
					// above guarantees it is 1 to 5 at this point.
					Mail_Text += frage12+text12+"<br/>";
					// The remark is added only when it is not empty. Its newlines become <br/>
					// tags, because Html.fromHtml would otherwise fold them into spaces.
					if (wunsch.getText().toString().contentEquals("")==false) Mail_Text += "<br/><b>Bemerkungen:</b><br/>"+wunsch.getText().toString().replace("\n", "<br/>")+"<br/><br/>";
					
					Mail_Text += "<br/>Diese E-Mail wurde Ihnen aus Ihrer Autohaus-App gesendet von: <br/>";
					// The database is opened right before the query. If erstelleDatenbank fails on
					// the first call, userDB is still null and rawQuery throws
					// NullPointerException.
					sql = "SELECT * FROM Benutzerdaten";
					erstelleDatenbank();
					c = userDB.rawQuery(sql, null);
					// The result of moveToFirst is not checked, so the reads below assume the
					// table holds at least one row. With more rows, only the first is used.
					c.moveToFirst();
					// Columns are read by position: 10 and 11 for customer number and company, 1
					// and 2 for the name, 3 for the street, 4 and 5 for postcode and town, 7 and 8
					// for the two phone numbers, 9 for e-mail. Column 6 is not used. Only the
					// company is checked for null, so a null elsewhere is appended as the text
					// "null".
					Mail_Text += "<br/>Kundennummer: "+c.getString(10);
					Mail_Text += "<br/>Firma: "+(c.getString(11)==null?"":c.getString(11));
					Mail_Text += "<br/>Name: "+c.getString(1)+" "+c.getString(2);
					Mail_Text += "<br/>Strasse: "+c.getString(3);
					Mail_Text += "<br/>PLZ/Ort: "+c.getString(4)+" "+c.getString(5);
					Mail_Text += "<br/>Telefon: "+c.getString(7);
					Mail_Text += "<br/>Mobil: "+c.getString(8);
					Mail_Text += "<br/>E-Mail: "+c.getString(9);
	
					// Cursor and database are closed before the intent is built. The next submit
					// reopens them through erstelleDatenbank.
					c.close();
					userDB.close();
					Mail_Text += "<br/><br/>";
					
					final Intent intent = new Intent(Intent.ACTION_SEND);
					// This MIME type limits the chooser to apps that handle e-mail messages rather
					// than any text sharing target.
					intent.setType("message/rfc822");

					// For client value 13, App_Mail_Bewertung is rewritten in the shared Constants
					// field itself, so the choice persists beyond this call. The site string must
					// be numeric, or Integer.valueOf throws NumberFormatException.
					if (Constants.Mandant == 13) {
						// The five listed site numbers all set the same fixed recipient. Any other
						// site leaves the field as an empty string.
						switch (Integer.valueOf(HauptMenu.Standort)) {
							case 35: 
								Constants.App_Mail_Bewertung = "kontakt.a@haendler-eins.example";
								break;
							case 36: 
								Constants.App_Mail_Bewertung = "kontakt.a@haendler-eins.example";
								break;
							case 37: 
								Constants.App_Mail_Bewertung = "kontakt.a@haendler-eins.example";
								break;
							case 38: 
								Constants.App_Mail_Bewertung = "kontakt.a@haendler-eins.example";
								break;							
							case 67: 
								Constants.App_Mail_Bewertung = "kontakt.a@haendler-eins.example";
								break;
							default:
								Constants.App_Mail_Bewertung = "";
								break;
						}
					}
					
					// The default recipient is read after the client 13 override, so that override
					// takes effect here. Client 14 may replace it only in this local copy.
					String mail = Constants.App_Mail_Bewertung;
					// For client value 14, each listed site string picks its own recipient. A site
					// that matches none of the checks keeps the default from App_Mail_Bewertung.
					if (Constants.Mandant == 14){
						if (HauptMenu.Standort.contentEquals("46")) mail = "kontakt.b@haendler-zwei.example";
						if (HauptMenu.Standort.contentEquals("47")) mail = "kontakt.c@haendler-zwei.example";
						if (HauptMenu.Standort.contentEquals("50")) mail = "kontakt.d@haendler-zwei.example";
						if (HauptMenu.Standort.contentEquals("51")) mail = "kontakt.e@haendler-zwei.example";
						if (HauptMenu.Standort.contentEquals("53")) mail = "kontakt.f@haendler-zwei.example";
						if (HauptMenu.Standort.contentEquals("54")) mail = "kontakt.g@haendler-zwei.example";
						if (HauptMenu.Standort.contentEquals("55")) mail = "kontakt.h@haendler-zwei.example";
						if (HauptMenu.Standort.contentEquals("56")) mail = "kontakt.i@haendler-zwei.example";
						if (HauptMenu.Standort.contentEquals("58")) mail = "kontakt.j@haendler-zwei.example";
						
						// Site "57" picks its recipient by brand id instead. An unlisted brand id
						// keeps whatever mail held before, which for this site is the Constants
						// default.
						if (HauptMenu.Standort.contentEquals("57")){
							// Empfaenger je Marke
							if (HauptMenu.markenID.contentEquals("2") || HauptMenu.markenID.contentEquals("15")) mail = "kontakt.h@haendler-zwei.example";
							if (HauptMenu.markenID.contentEquals("16") || HauptMenu.markenID.contentEquals("8")) mail = "kontakt.k@haendler-zwei.example";
							if (HauptMenu.markenID.contentEquals("37") || HauptMenu.markenID.contentEquals("9") || HauptMenu.markenID.contentEquals("29")) mail = "kontakt.l@haendler-zwei.example";
							if (HauptMenu.markenID.contentEquals("34") || HauptMenu.markenID.contentEquals("5") || HauptMenu.markenID.contentEquals("38") || HauptMenu.markenID.contentEquals("11") || HauptMenu.markenID.contentEquals("40") || HauptMenu.markenID.contentEquals("39") || HauptMenu.markenID.contentEquals("39")) mail = "kontakt.m@haendler-zwei.example";
						}
					}
					
					// EXTRA_EMAIL takes an array of addresses. Here it always holds exactly one
					// entry, which may be an empty string after the client 13 default branch.
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] {mail});
					
					// The HTML string is converted to styled text, so the headings marked with <b>
					// reach mail apps that accept rich text.
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Mail_Text));
					// Constants.App_Mail_Betreffzusatz is appended after a space to the fixed
					// subject prefix.
					intent.putExtra(Intent.EXTRA_SUBJECT, "Autohaus-Bewertung "+Constants.App_Mail_Betreffzusatz);
					
			          try {
			              // Wrapping the intent in a chooser lets the user pick the mail app on
			              // each send. startActivity throws ActivityNotFoundException when it
			              // cannot be resolved.
			              startActivity(Intent.createChooser(intent, "Bewertung absenden"));
			          } catch (ActivityNotFoundException ex) {
			              // On failure only a short toast is shown. The form and all ratings stay
			              // as they are, so the user can try again.
			              Toast.makeText(this, "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
			          }
				

					}
				}
				else {
					
					// Shown when questions 9 to 11 are only partly rated. Sending stops until all
					// three are set or all three are cleared again.
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle("'Autohaus Allgemein' Bereich ist noch unvollständig ...");
					alertDialog.setCancelable(false);
					String nachricht = "Bitte bewerten Sie alle Punkte in diesem Bereich.\n";
					alertDialog.setMessage(nachricht);
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();

						}
					});
					alertDialog.show();
					
				}
			}
			else {
				
				// Reached when questions 6 to 8 are partly rated. The general section and the
				// overall rating are not checked until this passes.
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("'Fahrzeug-Verkauf' Bereich ist noch unvollständig ...");
				alertDialog.setCancelable(false);
				String nachricht = "Bitte bewerten Sie alle Punkte in diesem Bereich.\n";
				alertDialog.setMessage(nachricht);
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();

					}
				});
				alertDialog.show();
				
			}
		}
		else {
			
			// Reached first when questions 1 to 5 are partly rated. No later section is checked on
			// this tap.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Service/Werkstatt' Bereich ist noch unvollständig ...");
			alertDialog.setCancelable(false);
			String nachricht = "Bitte bewerten Sie alle Punkte in diesem Bereich.\n";
			alertDialog.setMessage(nachricht);
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();

				}
			});
			alertDialog.show();
			
		}
	}
	
	/**
	 * Opens the app-private database "Daten", creating it if needed, and stores the handle in
	 * userDB. An exception is only logged, so callers must cope with userDB staying at its
	 * previous value.
	 */
	void erstelleDatenbank() {
		try {
			// Mode 0 is MODE_PRIVATE, and a null cursor factory means the default cursors are
			// used.
			userDB = openOrCreateDatabase("Daten", 0, null);
		} catch (Exception e) {
			// The failure is logged under the tag "Datenbank" and then swallowed, so submit
			// carries on to rawQuery regardless.
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

    /**
     * Closes the analytics session each time the activity leaves the foreground, including when
     * the remark editor is opened, on back navigation and when the send chooser takes over.
     */
    @Override
    protected void onStop() {
     super.onStop();
    
     FlurryAgent.onEndSession(this);
    }	
	
	
}
