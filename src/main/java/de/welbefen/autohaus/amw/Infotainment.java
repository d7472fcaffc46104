/*
 * Shows the infotainment screen in one of two forms chosen by Constants.Mandant. For 0 it shows a
 * fixed grid of buttons, whose visibility and manufacturer labels come from feature flags, the
 * current date and HauptMenu.Standort. Otherwise it shows a list whose entries are built from
 * Constants.App_Mandantenname. Taps on either form run through onClick, infotainment_click or the
 * list's item listener. These write the choice into static Constants fields such as Video and
 * selected_Video_Hersteller, log an analytics event, and then either start another activity and
 * finish this one or open a web or YouTube address. The parking entry first needs the fine
 * location permission, and onRequestPermissionsResult completes that path when the result carries
 * requestGPSID1.
 */
package de.welbefen.autohaus.amw;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is itself the click listener for the grid buttons and for the buttons it creates at
 * runtime. onClick tells them apart only by view id, so every new button needs an id that is not
 * one of the nine XML ids if it should reach infotainment_click.
 */
public class Infotainment extends ListActivity implements View.OnClickListener {

	/**
	 * Assigned only when Constants.Mandant is 0. In the list form these nine fields stay null and
	 * nothing in that form reads them.
	 */
	public Button infotainment1;
	public Button infotainment2;
	public Button infotainment3;
	public Button infotainment4;
	public Button infotainment5;
	public Button infotainment6;
	public Button infotainment7;
	public Button infotainment8;
	public Button infotainment9;
	/**
	 * Reused by every navigation path. Each assignment is followed straight away by startActivity,
	 * so no value carries meaning from one tap to the next.
	 */
	Intent intent;
	ListView liste;
	/**
	 * Labels in display order. The item listener reads this list back by tapped position, so it
	 * must keep the same order as the options array given to the adapter.
	 */
	ArrayList<String> menuePunkte; 
	/**
	 * Array copy of menuePunkte, filled at the end of the list branch and handed to the adapter.
	 */
	String[] options;
	/**
	 * Request code passed to every requestPermissions call and compared in
	 * onRequestPermissionsResult. Both sides use this field, and a different code would make the
	 * result handler ignore the answer.
	 */
	int requestGPSID1=100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Mandant 0 gets the button grid layout. Any other value gets the list layout that the
		// ListActivity adapter is set on at the end of this method.
		if (Constants.Mandant == 0) {
			setContentView(R.layout.infotainment);
		}
		else {		
			setContentView(R.layout.mitarbeiterliste);
		}
		
		
		RelativeLayout container =(RelativeLayout) findViewById(R.id.container);	
		// Background, header icon and label colour all come from Constants helpers keyed by the
		// same HauptMenu.Farbwelt value, so the whole screen follows one colour scheme.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		
		((TextView) findViewById(R.id.monthNumberLabel)).setText("Informationen und Entertainment für unterwegs: Sie haben die Wahl!");
		
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		
		// FLURRY
		
		Constants.startflurry(this);
		// Logged once per creation, before the branch, so both forms report the same base event.
		// Each later tap logs its own more specific event.
		Constants.logflurry("Infotainment");

		if (Constants.Mandant == 0) {

			// Each XML button is looked up and pointed at this activity's onClick. That method
			// decides the target screen by comparing the view id with these nine ids.
			infotainment1 = (Button) findViewById(R.id.infotainment1);
			infotainment1.setOnClickListener(this);
			infotainment2 = (Button) findViewById(R.id.infotainment2);
			infotainment2.setOnClickListener(this);
			infotainment3 = (Button) findViewById(R.id.infotainment3);
			infotainment3.setOnClickListener(this);
			infotainment4 = (Button) findViewById(R.id.infotainment4);
			infotainment4.setOnClickListener(this);
			infotainment5 = (Button) findViewById(R.id.infotainment5);
			infotainment5.setOnClickListener(this);
			infotainment6 = (Button) findViewById(R.id.infotainment6);
			infotainment6.setOnClickListener(this);
			infotainment7 = (Button) findViewById(R.id.infotainment7);
			infotainment7.setOnClickListener(this);
			infotainment8 = (Button) findViewById(R.id.infotainment8);
			infotainment8.setOnClickListener(this);
			infotainment9 = (Button) findViewById(R.id.infotainment9);
			infotainment9.setOnClickListener(this);
			
			// Background
			infotainment1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			infotainment2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			infotainment3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			infotainment4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			infotainment5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			infotainment6.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			infotainment7.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			infotainment8.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			infotainment9.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			
			
			// The three feature flags hide the news button (2), the football button (1) and the
			// Formula 1 button (5) independently. GONE also frees their space in the layout.
			if (Constants.INfOTAINMENT_News== false) {
				infotainment2.setVisibility(Button.GONE);
			}

			if (Constants.INfOTAINMENT_Fussball == false) {
				infotainment1.setVisibility(Button.GONE);
			}

			if (Constants.INfOTAINMENT_Formel1 == false) {
				infotainment5.setVisibility(Button.GONE);
			}
			
			// From the cutoff onward the same three buttons are hidden whatever the flags say.
			// Because the test is compareTo >= 0, the cutoff instant itself already counts: a
			// clock at 00:00:01 on that day hides them, while 00:00:00 does not.
			try {
				// SimpleDateFormat without an explicit zone parses in the device's default time
				// zone, so the cutoff moment shifts with the device setting.
				final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				// ab dem 01.01.2015 Fussball, News und Formel 1 ausblenden
				if ((new Date().compareTo(sdf.parse("01.01.2015 00:00:01"))) >= 0) {
					infotainment2.setVisibility(Button.GONE);
					infotainment1.setVisibility(Button.GONE);
					infotainment5.setVisibility(Button.GONE);
				}
			} catch (ParseException e) {
				// A parse failure only prints the stack trace. Visibility then stays as the three
				// flags left it.
				e.printStackTrace();
			}
			

			
			
			// Video Hersteller-Buttons
			String[] s = null;


			// The Standort codes tested here are all different, so at most one of these
			// assignments takes effect. Codes 46, 51 and 58 share the same three-name list, and
			// the same grouping is used by the "Oscar" list branch further down.
			if (HauptMenu.Standort.contentEquals("46"))
				s = new String[] { "Hyundai", "Mitsubishi", "Volvo" };
			
			if (HauptMenu.Standort.contentEquals("47"))
				s = new String[] { "BMW" ,"Hyundai", "Mitsubishi","Fiat", "Alfa-Romeo"};
			
			if (HauptMenu.Standort.contentEquals("50"))
				s = new String[] { "BMW", "MINI" };
			
			if (HauptMenu.Standort.contentEquals("51"))
				s = new String[] { "Hyundai", "Mitsubishi", "Volvo" };
			
			if (HauptMenu.Standort.contentEquals("53"))
				s = new String[] { "Hyundai", "Mitsubishi","Fiat", "Alfa-Romeo","BMW" };
			
			if (HauptMenu.Standort.contentEquals("54"))
				s = new String[] { "Fiat", "Alfa-Romeo","Lancia","Jeep" };
			
			if (HauptMenu.Standort.contentEquals("55"))
				s = new String[] { "BMW", "MINI","Hyundai"};
			
			if (HauptMenu.Standort.contentEquals("56"))
				s = new String[] { "Hyundai", "Mitsubishi"};
			
			if (HauptMenu.Standort.contentEquals("58"))
				s = new String[] { "Hyundai", "Mitsubishi", "Volvo" };
			
			if (HauptMenu.Standort.contentEquals("57"))
				s = new String[] { "BMW", "MINI","Hyundai","Mitsubishi","Jaguar","Land-Rover","Volvo","Fiat", "Alfa-Romeo","Lancia" };
				
			// Number of manufacturer names for this location. It selects between building a
			// runtime grid of buttons and filling the four Constants slots plus the optional
			// infotainment9 button.
			int leiste = s.length;
			if (leiste == 0) {
				Constants.HERSTELLER_VIDEOS = false; 
				Constants.HERSTELLER2_VIDEOS = false; 
				Constants.HERSTELLER3_VIDEOS = false; 
				Constants.HERSTELLER4_VIDEOS = false; 
				
				TextView infotainment10Label = (TextView) findViewById(R.id.HerstellerVideosLabel);
				infotainment10Label.setVisibility(TextView.VISIBLE);
				

				
				// Moves the XML button infotainment9 to the top-left cell of a two-column grid
				// below HerstellerVideosLabel. The runtime buttons chain their layout rules off
				// its id and off each other's ids.
				RelativeLayout.LayoutParams layoutButton9 = (RelativeLayout.LayoutParams) infotainment9.getLayoutParams();
				layoutButton9.addRule(RelativeLayout.ALIGN_LEFT, R.id.imageView1);
				layoutButton9.addRule(RelativeLayout.BELOW, R.id.HerstellerVideosLabel);
				// Sizes scale by Constants.wert, and adding 0.5f before the int cast rounds to the
				// nearest whole number for positive values. For wert 1.5 the width is 145 × 1.5 +
				// 0.5 = 218 and the height 50 × 1.5 + 0.5 = 75. left, top and right are fixed and
				// not scaled.
				int Breite = (int) (145f * Constants.wert + 0.5f);
				int H = (int) (50f * Constants.wert + 0.5f);
				int left = (int) (30);
				
				// The float comparisons are exact, so only wert values of exactly 2.0 or 3.0 widen
				// the cells. For 2.0 the width is 170 × 2 + 0.5 = 340.5, cast to 340; for 3.0 it
				// is 175 × 3 + 0.5 = 525.5, cast to 525.
				if (Constants.wert == 2.0) 
				{
					Breite = (int)(170f * Constants.wert + 0.5f);
				} else if (Constants.wert == 3.0) 
				{
					Breite = (int)(175f * Constants.wert + 0.5f);
				}
				
				int top = (int) (100);
				int right = (int) (0);
				// Left margin between the cell and the icon's edge. For wert 2.0 this is 5 × 2 +
				// 0.5 = 10.5, cast to 10. The top margin of 100 is applied as a raw pixel value.
				int Abstand = (int) (5f * Constants.wert + 0.5f);
				
				
				layoutButton9.setMargins(Abstand, top, right, 0);
				infotainment9.getLayoutParams().width = Breite;
				infotainment9.getLayoutParams().height = H;
				infotainment9.setLayoutParams(layoutButton9);
				// Top-left cell: label s[0], tag "1". Across the grid each tag is the label's
				// array index plus one, and infotainment_click uses that number in the analytics
				// event name.
				infotainment9.setText(s[0]);
				infotainment9.setTag("1");
				infotainment9.setGravity(Gravity.CENTER);
				infotainment9.setPadding(left, 0, 0, 0);
				
				// Zweiter Hersteller
				Button zweiterhersteller = new Button(this);
				// The right-column cell aligns to monthNumberLabel's right edge and to the top and
				// bottom of its left neighbour, so both cells of a row share height and position.
				// The left column takes s[0] to s[4] and the right column takes s[5] to s[9].
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.monthNumberLabel);
				lp2.addRule(RelativeLayout.ALIGN_TOP, R.id.infotainment9);
				lp2.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.infotainment9);
				lp2.height = H;
				lp2.width = Breite;
				zweiterhersteller.setLayoutParams(lp2);
				zweiterhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				zweiterhersteller.setText(s[5]);
				// Ids id2 to id10 serve two purposes. Later cells use them in their layout rules,
				// and because they match none of the grid's XML ids, onClick sends these buttons
				// to infotainment_click.
				zweiterhersteller.setId(R.id.id2);
				zweiterhersteller.setTag("6");
				container.addView(zweiterhersteller);
				
				// Dritter Hersteller
				Button dritterhersteller = new Button(this);
				RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp3.addRule(RelativeLayout.ALIGN_LEFT, R.id.infotainment9);
				// Left-column cells stack with BELOW under the previous left cell and share its
				// left edge, so each new row hangs from the one above it.
				lp3.addRule(RelativeLayout.BELOW, R.id.infotainment9);
				
				lp3.height = H;
				lp3.width = Breite;
				dritterhersteller.setLayoutParams(lp3);
				dritterhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				dritterhersteller.setText(s[1]);
				dritterhersteller.setId(R.id.id3);
				dritterhersteller.setTag("2");
				container.addView(dritterhersteller);
				
				// 4. Hersteller
				Button viertherhersteller = new Button(this);
				RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The second row's right cell takes its right edge from id2 rather than from the
				// label. Both resolve to the same edge, since id2 is itself aligned to
				// monthNumberLabel.
				lp4.addRule(RelativeLayout.ALIGN_RIGHT, R.id.id2);
				lp4.addRule(RelativeLayout.ALIGN_TOP, R.id.id3);
				lp4.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.id3);
				lp4.height = H;
				lp4.width = Breite;
				viertherhersteller.setLayoutParams(lp4);
				viertherhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				viertherhersteller.setText(s[6]);
				viertherhersteller.setId(R.id.id4);
				viertherhersteller.setTag("7");
				container.addView(viertherhersteller);

				// 5. Hersteller
				Button fuenfterhersteller = new Button(this);
				RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp5.addRule(RelativeLayout.ALIGN_LEFT, R.id.id3);
				lp5.addRule(RelativeLayout.BELOW, R.id.id3);
				lp5.height = H;
				lp5.width = Breite;
				fuenfterhersteller.setLayoutParams(lp5);
				fuenfterhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				fuenfterhersteller.setText(s[2]);
				fuenfterhersteller.setId(R.id.id5);
				fuenfterhersteller.setTag("3");
				container.addView(fuenfterhersteller);
				
				// 6. Hersteller
				Button sechsterhersteller = new Button(this);
				RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// From the third row on, right cells align to monthNumberLabel directly. Their
				// vertical position still comes from the left cell of the same row.
				lp6.addRule(RelativeLayout.ALIGN_RIGHT, R.id.monthNumberLabel);
				lp6.addRule(RelativeLayout.ALIGN_TOP, R.id.id5);
				lp6.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.id5);
				lp6.height = H;
				lp6.width = Breite;
				sechsterhersteller.setLayoutParams(lp6);
				sechsterhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				sechsterhersteller.setText(s[7]);
				sechsterhersteller.setId(R.id.id6);
				sechsterhersteller.setTag("8");
				container.addView(sechsterhersteller);

				// 7. Hersteller
				Button siebterhersteller = new Button(this);
				RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp7.addRule(RelativeLayout.ALIGN_LEFT, R.id.id5);
				lp7.addRule(RelativeLayout.BELOW, R.id.id5);
				lp7.height = H;
				lp7.width = Breite;
				siebterhersteller.setLayoutParams(lp7);
				siebterhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				siebterhersteller.setText(s[3]);
				siebterhersteller.setId(R.id.id7);
				siebterhersteller.setTag("4");
				container.addView(siebterhersteller);
				
				// 8. Hersteller
				Button achterhersteller = new Button(this);
				RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp8.addRule(RelativeLayout.ALIGN_RIGHT, R.id.monthNumberLabel);
				lp8.addRule(RelativeLayout.ALIGN_TOP, R.id.id7);
				lp8.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.id7);
				lp8.height = H;
				lp8.width = Breite;
				achterhersteller.setLayoutParams(lp8);
				achterhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				achterhersteller.setText(s[8]);
				achterhersteller.setId(R.id.id8);
				achterhersteller.setTag("9");
				container.addView(achterhersteller);
				

				// 9. Hersteller
				Button neunterhersteller = new Button(this);
				RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp9.addRule(RelativeLayout.ALIGN_LEFT, R.id.id7);
				lp9.addRule(RelativeLayout.BELOW, R.id.id7);
				lp9.height = H;
				lp9.width = Breite;
				neunterhersteller.setLayoutParams(lp9);
				neunterhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				neunterhersteller.setText(s[4]);
				neunterhersteller.setId(R.id.id9);
				neunterhersteller.setTag("5");
				container.addView(neunterhersteller);
				
				
				// 10. Hersteller
				Button zehnterhersteller = new Button(this);
				RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp10.addRule(RelativeLayout.ALIGN_RIGHT, R.id.monthNumberLabel);
				lp10.addRule(RelativeLayout.ALIGN_TOP, R.id.id9);
				lp10.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.id9);
				lp10.height = H;
				lp10.width = Breite;
				zehnterhersteller.setLayoutParams(lp10);
				zehnterhersteller.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
				zehnterhersteller.setText(s[9]);
				zehnterhersteller.setId(R.id.id10);
				zehnterhersteller.setTag("10");
				container.addView(zehnterhersteller);

				
				// In this layout infotainment9 gets its own listener that bypasses onClick. Its
				// tap therefore goes straight to infotainment_click with tag "1" and label s[0].
				// It skips both the Constants.Internet check and onClick's infotainment9 case,
				// which strips a " Videos" suffix.
				infotainment9.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						infotainment_click(v);
					}
				});
				
				// The runtime buttons use onClick, so they pass the Internet check first and then
				// reach its final else, which calls infotainment_click.
				zweiterhersteller.setOnClickListener(this);
				dritterhersteller.setOnClickListener(this);
				viertherhersteller.setOnClickListener(this);
				fuenfterhersteller.setOnClickListener(this);
				sechsterhersteller.setOnClickListener(this);
				siebterhersteller.setOnClickListener(this);
				achterhersteller.setOnClickListener(this);
				neunterhersteller.setOnClickListener(this);
				zehnterhersteller.setOnClickListener(this);
				
				
				zehnterhersteller.setGravity(Gravity.CENTER);
				zweiterhersteller.setGravity(Gravity.CENTER);
				dritterhersteller.setGravity(Gravity.CENTER);
				viertherhersteller.setGravity(Gravity.CENTER);
				sechsterhersteller.setGravity(Gravity.CENTER);
				fuenfterhersteller.setGravity(Gravity.CENTER);
				siebterhersteller.setGravity(Gravity.CENTER);
				achterhersteller.setGravity(Gravity.CENTER);
				neunterhersteller.setGravity(Gravity.CENTER);
				
				// With centre gravity, a left padding of 30 shifts the label right of the true
				// centre by half that amount. Every cell gets the same value, so the column stays
				// visually even.
				zehnterhersteller.setPadding(left, 0, 0, 0);
				zweiterhersteller.setPadding(left, 0, 0, 0);
				dritterhersteller.setPadding(left, 0, 0, 0);
				viertherhersteller.setPadding(left, 0, 0, 0);
				sechsterhersteller.setPadding(left, 0, 0, 0);
				fuenfterhersteller.setPadding(left, 0, 0, 0);
				siebterhersteller.setPadding(left, 0, 0, 0);
				achterhersteller.setPadding(left, 0, 0, 0);
				neunterhersteller.setPadding(left, 0, 0, 0);
				
				
			}
			else {
				// Anzahl Hersteller 
				int anzahl =  s.length;
				// Hidden first and shown again only when more than four names exist, so by default
				// the grid shows only the four slot buttons.
				infotainment9.setVisibility(Button.GONE);
				if (anzahl == 2) {
					Constants.HERSTELLER_VIDEOS = true; 
					Constants.HERSTELLER2_VIDEOS = true; 
					Constants.HERSTELLER3_VIDEOS = false; 
					Constants.App_Video_Hersteller =s[0];
					Constants.App_Video_Hersteller2 =s[1];
				}
				
				if (anzahl == 3) {
					Constants.HERSTELLER_VIDEOS = true; 
					Constants.HERSTELLER2_VIDEOS = true; 
					Constants.HERSTELLER3_VIDEOS = true; 
					Constants.App_Video_Hersteller =s[0];
					Constants.App_Video_Hersteller2 =s[1];
					Constants.App_Video_Hersteller3 =s[2];
				}
				
				if (anzahl == 4) {
					Constants.HERSTELLER_VIDEOS = true; 
					Constants.HERSTELLER2_VIDEOS = true; 
					Constants.HERSTELLER3_VIDEOS = true; 
					Constants.HERSTELLER4_VIDEOS = true; 
					Constants.App_Video_Hersteller =s[0];
					Constants.App_Video_Hersteller2 =s[1];
					Constants.App_Video_Hersteller3 =s[2];
					Constants.App_Video_Hersteller4 =s[3];
				}
				
				// Beyond four, only the fifth name gets a button. Standort 47 yields five names,
				// so slots one to four take the first four and infotainment9 shows the fifth
				// followed by " Videos". For Standort 57, whose list is longer, names after s[4]
				// get no button in this form.
				if (anzahl > 4) {
					Constants.HERSTELLER_VIDEOS = true; 
					Constants.HERSTELLER2_VIDEOS = true; 
					Constants.HERSTELLER3_VIDEOS = true; 
					Constants.HERSTELLER4_VIDEOS = true; 
					Constants.App_Video_Hersteller =s[0];
					Constants.App_Video_Hersteller2 =s[1];
					Constants.App_Video_Hersteller3 =s[2];
					Constants.App_Video_Hersteller4 =s[3];
					
					// The " Videos" suffix added here is stripped again in onClick's infotainment9
					// case before the name is stored as the selected manufacturer.
					infotainment9.setText(s[4]+" Videos");
					infotainment9.setVisibility(Button.VISIBLE);
				}  
				
			}
		} 
		else {
			
			// List form. Entries are appended by matching the client name, and their wording is
			// the only key the item listener uses to decide what a tap does.
			menuePunkte = new ArrayList<String>();
			
			// Each client block is a separate if, so entries appear in the order written. Words in
			// the labels such as "Videos", "Facebook", "mobile Webseite" and "Parkplatzmerker"
			// route the tap, and the trailing comment numbers are list positions.
			if (Constants.App_Mandantenname == "Alpha") {
				menuePunkte.add("Alpha Facebook-Seite");          //0
				menuePunkte.add("Volvo - mobile Webseite");     //1	
				// Labels built from the App_Video_Hersteller fields show whatever those fields
				// hold at this moment. A null field is concatenated as the text "null Videos".
				menuePunkte.add(Constants.App_Video_Hersteller+" Videos");    //2		
				menuePunkte.add("Parkplatzmerker");
			}
			
			
			if (Constants.App_Mandantenname == "Bravo") {
				menuePunkte.add("Volkswagen Videos");      //0		
				menuePunkte.add(Constants.App_Video_Hersteller2+" Videos"); //1		
				menuePunkte.add(Constants.App_Video_Hersteller3+" Videos");  //2		
				menuePunkte.add(Constants.App_Video_Hersteller4+" Videos"); //3	
				menuePunkte.add("Parkplatzmerker");    //4		
			}
			
			if (Constants.App_Mandantenname == "Charlie") {
				menuePunkte.add("Charlie Facebook-Seite");      //0		
				menuePunkte.add("Nissan - mobile Webseite"); //1		
				menuePunkte.add(Constants.App_Video_Hersteller+" Videos");  //2		
			}
			
			
			if (Constants.App_Mandantenname== "Delta") {
				menuePunkte.add("Delta Autohaus Videos");      //0 
				menuePunkte.add(Constants.App_Video_Hersteller+" Videos");  //1		
				menuePunkte.add(Constants.App_Video_Hersteller2+" Videos");  //2		
				menuePunkte.add(Constants.App_Video_Hersteller3+" Videos");  //3		
				menuePunkte.add(Constants.App_Video_Hersteller4+" Videos"); //4		
			}
			
			if (Constants.App_Mandantenname.contentEquals("Echo")) {
				menuePunkte.add("Volkswagen Videos");      //0		
				menuePunkte.add("Audi Videos"); //1	
				menuePunkte.add("Skoda Videos");
			}
			
			if (Constants.App_Mandantenname == "Foxtrot" ) {
				menuePunkte.add("Foxtrot Autohaus Videos");      //0
				menuePunkte.add("Volkswagen Videos");  //1		
				menuePunkte.add(Constants.App_Video_Hersteller2+" Videos"); //2		
				menuePunkte.add(Constants.App_Video_Hersteller3+" Videos"); //3		
			}
			
			if (Constants.App_Mandantenname == "AMW") {
				menuePunkte.add("Volkswagen Videos");          //0		
				menuePunkte.add("Audi Videos"); //1	
				menuePunkte.add("Skoda Videos");
			}
			
			if (Constants.App_Mandantenname == "Hotel") {
				// Labels for this client come from the first two manufacturer slots, so their text
				// and their later routing both depend on those slots being filled before this
				// screen opens.
				menuePunkte.add(Constants.App_Video_Hersteller+" Videos");          //0		
				menuePunkte.add(Constants.App_Video_Hersteller2+" Videos"); //1	
				// Sets the Facebook address while the list is built, so that the Facebook entry
				// added next opens this page through Constants.App_Facebook_Seite.
				Constants.App_Facebook_Seite = "http://www.facebook.com/AutohausAlpha";
				menuePunkte.add("Alpha Facebook-Seite");          //2
				menuePunkte.add("Nissan - mobile Webseite");          //3
				menuePunkte.add("Volvo - mobile Webseite");          //4	
				menuePunkte.add("Parkplatzmerker");
			}
			
			if (Constants.App_Mandantenname == "India") {
				menuePunkte.add("Audi - mobile Webseite");          //0		
				menuePunkte.add("SEAT - mobile Webseite"); //1	
				menuePunkte.add("Volkswagen - mobile Webseite"); //2	
				menuePunkte.add(Constants.App_Video_Hersteller+" Videos");     //3	
				menuePunkte.add(Constants.App_Video_Hersteller2+" Videos");          //4	
				menuePunkte.add("Volkswagen Videos");          //5
				menuePunkte.add("Parkplatzmerker");    //6		
			}
			
			
			if (Constants.App_Mandantenname == "Juliett") {
				menuePunkte.add("Juliett Facebook-Seite");          //0		
				menuePunkte.add("Autohaus Videos"); //1	
				menuePunkte.add("Renault - mobile Webseite"); //2	
				menuePunkte.add("Ford - mobile Webseite"); //3
				menuePunkte.add("Dacia - mobile Webseite"); //4
				menuePunkte.add(Constants.App_Video_Hersteller+" Videos");    //5
				menuePunkte.add(Constants.App_Video_Hersteller2+" Videos");    //6
				menuePunkte.add(Constants.App_Video_Hersteller3+" Videos");    //7	
				menuePunkte.add("Parkplatzmerker");    //8		
			}
			
			if (Constants.App_Mandantenname == "AutoTag") {
				menuePunkte.add(Constants.App_Video_Hersteller+" Videos");          //0		
				menuePunkte.add(Constants.App_Video_Hersteller2+" Videos"); //1		
				menuePunkte.add("Parkplatzmerker");    //2		
			}
			
			if (Constants.App_Mandantenname == "Kilo") {
				menuePunkte.add("Kilo Facebook-Seite");          //0		
				menuePunkte.add("Ford - mobile Webseite"); //1		
				menuePunkte.add("Volvo - mobile Webseite"); //2	
				menuePunkte.add("Jaguar - mobile Webseite");          //3
				menuePunkte.add("Land Rover - mobile Webseite");           //4		
				menuePunkte.add("Opel - mobile Webseite"); //5		
				menuePunkte.add("Citroen - mobile Webseite");            //6		
				menuePunkte.add("Honda - mobile Webseite"); //7		
				menuePunkte.add("Nissan - mobile Webseite"); //8	
				menuePunkte.add("Renault - mobile Webseite"); //9	
				menuePunkte.add("Ford Videos");          //10		
				menuePunkte.add("Volvo Videos"); //11		
				menuePunkte.add("Jaguar Videos"); //12	
				menuePunkte.add("Land Rover Videos");          //13
				menuePunkte.add("Opel Videos");           //14		
				menuePunkte.add("Citroen Videos"); //15		
				menuePunkte.add("Honda Videos");            //16		
				menuePunkte.add("Nissan Videos"); //17		
				menuePunkte.add("Renault Videos"); //18	
				menuePunkte.add("Parkplatzmerker");    //19		
			}
			
			
			
			if (Constants.App_Mandantenname == "Lima") {
				menuePunkte.add("Lima Facebook-Seite");          //0		
				menuePunkte.add("Ford - mobile Webseite"); //1		
				menuePunkte.add("Mazda - mobile Webseite"); //2	
				menuePunkte.add("Suzuki - mobile Webseite");    //3	
				menuePunkte.add("Volvo - mobile Webseite");    //4	
				menuePunkte.add("Ford Videos");          //5
				menuePunkte.add("Mazda Videos");    //6	
				menuePunkte.add("Suzuki Videos");    //7	
				menuePunkte.add("Volvo Videos");    //8	
				menuePunkte.add("Parkplatzmerker");    //9		
			}
			
			
			if (Constants.App_Mandantenname == "Renault Wien") {
				menuePunkte.add("Renault Wien Facebook-Seite");          //0		
				menuePunkte.add("Renault - mobile Webseite"); //1			
				menuePunkte.add("Nissan - mobile Webseite");  //2	
				menuePunkte.add("Dacia - mobile Webseite");   //3	
				menuePunkte.add("Renault Videos");    //4	
				menuePunkte.add("Nissan Videos");    //5	
				menuePunkte.add("Dacia Videos");    //6	
				menuePunkte.add("Parkplatzmerker");    //7		
			}
			
			if (Constants.App_Mandantenname == "Mike") {
				menuePunkte.add("Mike Facebook-Seite"); //0		
				// This label contains none of the routing keywords, so a tap on it falls through
				// every contains test to the exact-text branch at the end of the listener.
				menuePunkte.add("Mike Steinbruch Event 2015");    //1
				menuePunkte.add("VW - mobile Webseite");   //2	
				menuePunkte.add("Audi - mobile Webseite");    //3
				menuePunkte.add("Seat - mobile Webseite");    //4
				menuePunkte.add("Skoda - mobile Webseite");    //5	
				menuePunkte.add("VW Videos");    //6	
				menuePunkte.add("Audi Videos");    //7	
				menuePunkte.add("Seat Videos");    //8	
				menuePunkte.add("Skoda Videos");    //9				
				menuePunkte.add("Parkplatzmerker");    //10		
			}
			
			if (Constants.App_Mandantenname == "November") {
				menuePunkte.add("November Facebook-Seite");          //0		
				menuePunkte.add("VW Videos"); //1	
				menuePunkte.add("Audi Videos");    //2	
				menuePunkte.add("Seat Videos");    //3	
				menuePunkte.add("Skoda Videos");    //4	
				menuePunkte.add("Parkplatzmerker");    //5		
			}
			
			if (Constants.App_Mandantenname == "Oscar") {
				// The parking entry comes first for this client, followed by video entries for the
				// location. A Standort matching none of the checks below leaves the parking entry
				// as the only item.
				menuePunkte.add("Parkplatzmerker");
				if ((HauptMenu.Standort.contentEquals("46")) || HauptMenu.Standort.contentEquals("51") || HauptMenu.Standort.contentEquals("58") ) {
					menuePunkte.add("Hyundai Videos");       //1	
					menuePunkte.add("Mitsubishi Videos");    //2	
					menuePunkte.add("Volvo Videos");         //3				
				}
				
				if(HauptMenu.Standort.contentEquals("47"))  {
					
					
					menuePunkte.add("BMW Videos");           //1	
					menuePunkte.add("Hyundai Videos");       //2
					menuePunkte.add("Mitsubishi Videos");    //3
					menuePunkte.add("Fiat Videos"); 		 //4
					menuePunkte.add("Alfa-Romeo Videos");    //5		
				}
				
				if(HauptMenu.Standort.contentEquals("50")) {
					menuePunkte.add("BMW Videos");           //1	
					menuePunkte.add("MINI Videos");          //2		
				}
				
				if(HauptMenu.Standort.contentEquals("53")) {
					menuePunkte.add("Hyundai Videos");       //1
					menuePunkte.add("Mitsubishi Videos");    //2
					menuePunkte.add("Fiat Videos"); 		 //3
					menuePunkte.add("Alfa-Romeo Videos");    //4	
					menuePunkte.add("BMW Videos");           //5	
				}
				
				if(HauptMenu.Standort.contentEquals("57")) {					
					menuePunkte.add("BMW Videos");           //1	
					menuePunkte.add("MINI Videos");          //2	
					menuePunkte.add("Hyundai Videos");       //3			
					menuePunkte.add("Mitsubishi Videos");    //4	
					menuePunkte.add("Jaguar Videos");
					menuePunkte.add("Land-Rover Videos");
					menuePunkte.add("Volvo Videos");
					menuePunkte.add("Fiat Videos");
					menuePunkte.add("Alfa-Romeo Videos");
					menuePunkte.add("Lancia Videos");
					menuePunkte.add("Jeep Videos");
					
				}
				if(HauptMenu.Standort.contentEquals("54")) {	
					menuePunkte.add("Fiat Videos");
					menuePunkte.add("Alfa-Romeo Videos");
					menuePunkte.add("Lancia Videos");
					menuePunkte.add("Jeep Videos");
				}
				
				if(HauptMenu.Standort.contentEquals("55")) {
					menuePunkte.add("BMW Videos");           //1	
					menuePunkte.add("MINI Videos");          //2
					menuePunkte.add("Hyundai Videos");       //3	
				}
				if(HauptMenu.Standort.contentEquals("56")) {	
					menuePunkte.add("Hyundai Videos");       //1	
					menuePunkte.add("Mitsubishi Videos");    //2	
				}
			}
			
			if (Constants.App_Mandantenname == "Werk II") {
				menuePunkte.add("Parkplatzmerker");
			}
			
			if (Constants.App_Mandantenname == "Papa") {
				menuePunkte.add("Renault Videos");
				menuePunkte.add("Dacia Videos");
				menuePunkte.add("Mazda Videos");
				menuePunkte.add("Citroen Videos");
				menuePunkte.add("Peugeot Videos");
				menuePunkte.add("Parkplatzmerker");
			}
			
			if (Constants.App_Mandantenname == "Quebec") {
				menuePunkte.add("Quebec Facebook-Seite");          //0	
				menuePunkte.add("Quebec Autohaus Videos");    //1		
				menuePunkte.add("Peugeot - mobile Webseite");    //2	
				menuePunkte.add("Citroen - mobile Webseite");    //3	
				menuePunkte.add("Peugeot Videos");    //4	
				menuePunkte.add("Citroen Videos");    //5	
				menuePunkte.add("Parkplatzmerker");    //6					
			}
			
			
			
			// Fetches the ListActivity's list view so the item listener can be attached before the
			// adapter is set.
			liste = getListView();
			
			liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {		
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					// arg2 is the tapped position and indexes menuePunkte directly. This relies on
					// the adapter showing the options array in the same order.
					String buttonText = menuePunkte.get(arg2);
					
					// The order of tests matters. Any label containing "Videos" is handled here
					// before the Facebook, web, parking or exact-text checks are tried.
					if (buttonText.contains("Videos")) {
						
						// The dealer's own videos: labels that carry a client name before
						// "Autohaus Videos" also contain this substring. They set Video to 1 and
						// leave the selected manufacturer unchanged.
						if (buttonText.contains("Autohaus Videos")) {
							Constants.Video = 1;
							if (Constants.Internet(Infotainment.this, true)) {
								Constants.startflurry(Infotainment.this);
								Constants.logflurry("Infotainment_VideosAutohaus");
	
								intent = new Intent(Infotainment.this, Videos.class);
								startActivity(intent);
								finish();
							}
						}
						else {
						
							// Removes the suffix to get the brand text. A two-word brand written
							// with a space is then rewritten to the hyphenated form that the
							// channel checks below compare against.
							String marke = buttonText.replace(" Videos", "");
							
							if (marke.contains("Land Rover"))
								marke = "Land-Rover";
							
							// Video and the selected manufacturer are written before the
							// connectivity check, so they change even when no screen opens. No
							// intent extras are attached; the choice travels only through these
							// static fields.
							Constants.Video = 2;
							Constants.selected_Video_Hersteller = marke;
							
							if (Constants.Internet(Infotainment.this, true)) {
								
								Constants.startflurry(Infotainment.this);
								Constants.logflurry("Infotainment_VideosHersteller");
								// Österreich 
								if ((BuildConfig.MANDANT < 22) || (BuildConfig.MANDANT == 20) || (BuildConfig.MANDANT == 14)) {
									
									if ((BuildConfig.MANDANT == 20) || (BuildConfig.MANDANT == 14)) {
										
										// The brand checks are independent ifs using contains. A
										// name matching none starts nothing, and one matching
										// several would start several intents. These paths do not
										// call finish, so the activity stays beneath the opened
										// page.
										if (marke.contains("Renault"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/renaultoesterreich"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Nissan"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/NissanOesterreich"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Dacia"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCCPwaMFN8bpGu38zygQL5MQ"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Hyundai"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/HyundaiAustria"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Mitsubishi"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/MitsubishiAustria"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Volvo"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/volvocaraustria"));
											startActivity(myIntent);
										}
										
										if (marke.contains("BMW"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCkk3Sk9nVmzBBlVxyFRKbLw"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Fiat"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/Fiataustria"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Alfa-Romeo"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/AlfaRomeoAUT"));
											startActivity(myIntent);
										}
										
										if (marke.contains("MINI"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/MINIoesterreich"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Jaguar"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/JaguarChannelAT"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Land-Rover"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/LandRoverOesterreich"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Lancia"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/LanciaExperience"));
											startActivity(myIntent);
										}
										
										if (marke.contains("Jeep"))		
										{
											Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/JeepAustria"));
											startActivity(myIntent);
										}
										
									} else 
									{
									
									// The in-app video path finishes this activity, unlike the
									// external channel paths, which leave it running.
									intent = new Intent(Infotainment.this, Videos.class);
									startActivity(intent);
									finish();
									}
									
								}
								else {
									// Only brand text containing one of these names opens a
									// channel. Other labels fall through with no action and no
									// message.
									if (marke.contains("Ford"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/fordindeutschland"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Volvo"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/volvocardeutschland"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Jaguar"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/JaguarDeutschland"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Land-Rover"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/experiencegermany"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Opel"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/OpelDe"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Citroen"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/CitroenDeutschland"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Dacia"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCo4_GlwJkW2izwYDuE__OHQ"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Peugeot"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/PEUGEOTdeutschland"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Honda"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/HondaDeutschlandGmbH"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Nissan"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/NissanDeutsch"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Renault"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/RenaultDE"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Mazda"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/MazdaDeutschland"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Suzuki"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/mysuzuki"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Audi"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/Audi"));
										startActivity(myIntent);
									}
									
									if (marke.contains("VW"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/myvolkswagen"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Seat"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/SEATde"));
										startActivity(myIntent);
									}
									
									if (marke.contains("Skoda"))		
									{
										Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/skodade"));
										startActivity(myIntent);
									}
								}
								
							}
						}
					}
					else if (buttonText.contains("Facebook")) {
						// Every Facebook entry opens the single address held in
						// Constants.App_Facebook_Seite, whatever client name precedes the word in
						// the label.
						if (Constants.Internet(Infotainment.this, true)) {
							Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.App_Facebook_Seite));
							startActivity(myIntent);
						}
						
					} else if (buttonText.contains("mobile Webseite")) {
						
						// Removing the suffix keeps any space in the brand, so web checks such as
						// the two-word one below must use the spaced spelling, not the hyphenated
						// one used on the video path.
						String marke = buttonText.replace(" - mobile Webseite", "");
						
						if (Constants.Internet(Infotainment.this, true)) {
							
							// Every variant except 20 uses the German-domain table. Variant 20 has
							// only three brands mapped, so its other web labels open nothing.
							if (BuildConfig.MANDANT != 20) {
								
								if (marke.contains("Volvo"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.volvocars.com/de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Nissan"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.nissan.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Audi"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.audi.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("SEAT"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.seat.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Volkswagen"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.volkswagen.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Renault"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.renault.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Ford"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ford.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Dacia"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dacia.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Jaguar"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.jaguar.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Land Rover"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.landrover.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Opel"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.opel.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Citroen"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.citroen.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Peugeot"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.peugeot.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Honda"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.honda.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Mazda"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mazda.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Suzuki"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.auto.suzuki.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("VW"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.volkswagen.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Seat"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.seat.de"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Skoda"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skoda.de"));
									startActivity(myIntent);
								}
							}
							else {
								
								if (marke.contains("Renault"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.renault.at"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Nissan"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.nissan.at"));
									startActivity(myIntent);
								}
								
								if (marke.contains("Dacia"))		
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dacia.at"));
									startActivity(myIntent);
								}

							}
						}
						
					}
					else if (buttonText.contains("Parkplatzmerker")) {
						
						
						// On API 23 and above, without the grant, the flow stops here and resumes
						// in onRequestPermissionsResult. Older versions grant permissions at
						// install time, so they go straight to the parking screen.
						if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
								
							// shouldShowRequestPermissionRationale is true after an earlier denial
							// that did not block further prompts. The dialog explains first, and
							// only its button sends the request.
							if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
								
							
								// MeldungBox
								AlertDialog.Builder builder = new AlertDialog.Builder(Infotainment.this);
								builder.setMessage("Damit die App Ihren Standort ermitteln kann, wird eine Erlaubnis für die Standort-Ermittlung benötigt.");
								builder.setPositiveButton("Verstanden", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestGPSID1);
									}
								});							
								
								AlertDialog dialog = builder.create();
								dialog.show();
							}
							else {
								requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestGPSID1);
							}
						}
						else {
							intent = new Intent(Infotainment.this, Parkplatzmerker.class);
							startActivity(intent);
							finish();
						}
						
					} 
					else if (buttonText.contentEquals("Mike Steinbruch Event 2015")) {
						
						// Reached only by the event entry's exact text. Unlike the other link
						// branches, it opens the video without the Constants.Internet check.
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=5XScSQPosiQ"));
						startActivity(myIntent);					
						
					}
				}
			});
			
			
			String[] keys = {""};
			
			// Presizing the array lets toArray fill this same array, since the list fits. The
			// adapter therefore receives the labels in menuePunkte order.
			options = new String[menuePunkte.size()];
			options = menuePunkte.toArray(options);
			
			// Sets the adapter and completes the list form. Taps are already wired through the
			// listener installed above.
			setListAdapter(new ImageAndTextAdapter( this , R.layout.gf_activity_item2, options, keys));
		}
		
	}

	/**
	 * Every grid tap passes the Constants.Internet gate first; if it returns false, nothing
	 * happens. The XML ids route to fixed screens, and any other id, which means the runtime
	 * buttons, goes to infotainment_click.
	 */
	public void onClick(View v) {

		
		if (Constants.Internet(Infotainment.this, true)) {
			
			
		if (v.getId() == R.id.infotainment1) {		
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_Fussball");

			intent = new Intent(this, Tabelle.class);
			startActivity(intent);
			finish();
		}
		else if (v.getId() == R.id.infotainment2) {
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_dpaNews");
			
			intent = new Intent(this, Aktuelles_Auswahl.class);
			startActivity(intent);
			finish();
		}
		else if (v.getId() == R.id.infotainment3) {			
			// Video 1 marks the dealer's own videos. The previous selected manufacturer is left as
			// it was.
			Constants.Video = 1;
			// FLURRY
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_VideosAutohaus");

			intent = new Intent(this, Videos.class);
			startActivity(intent);
			finish();
		} 
		else if (v.getId() == R.id.infotainment4) {
			Constants.Video = 2;
			
			// Slot one is the only slot that maps its stored abbreviation to the full name. Slots
			// two to four pass their value through unchanged.
			Constants.selected_Video_Hersteller = Constants.App_Video_Hersteller;
			
			if (Constants.selected_Video_Hersteller.contentEquals("VW")) {
				Constants.selected_Video_Hersteller = "Volkswagen";
			}
			
			// FLURRY
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_VideosHersteller");
			
			intent = new Intent(this, Videos.class);
			startActivity(intent);
			finish();
		}
		else if (v.getId() == R.id.infotainment5) {
			// FLURRY
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_Formel1");
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();
		}
		else if (v.getId() == R.id.infotainment6) {
			Constants.Video = 2;
			Constants.selected_Video_Hersteller = Constants.App_Video_Hersteller2;
			
			// FLURRY
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_VideosHersteller2");
			
			intent = new Intent(this, Videos.class);
			startActivity(intent);
			finish();
		}
		else if (v.getId() == R.id.infotainment7) {
			Constants.Video = 2;
			
			// FLURRY
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_VideosHersteller3");
			// Here the manufacturer is set after logging rather than before. Both happen before
			// startActivity, so the Videos screen sees the same state either way.
			Constants.selected_Video_Hersteller = Constants.App_Video_Hersteller3;
			
			intent = new Intent(this, Videos.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.infotainment8) {
			Constants.Video = 2;
			
			// FLURRY
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_VideosHersteller4");
			Constants.selected_Video_Hersteller = Constants.App_Video_Hersteller4;
			
			intent = new Intent(this, Videos.class);
			startActivity(intent);
			finish();
		}
		else if (v.getId() == R.id.infotainment9) {
			Constants.Video = 2;
			
			// FLURRY
			Constants.startflurry(this);
			Constants.logflurry("Infotainment_VideosHersteller5");
			
			// Recovers the name from the label shown in the four-slot layout: the fifth name plus
			// " Videos" becomes just the name once "Videos" is removed and the remaining space is
			// trimmed.
			Button MyButton = (Button) findViewById(R.id.infotainment9);
			String s = MyButton.getText().toString();			
			s = s.replace("Videos", "").trim();
			Constants.selected_Video_Hersteller = s;
			
			intent = new Intent(this, Videos.class);
			startActivity(intent);
			finish();
		}
		else {
			// Catches the runtime-created buttons, whose ids id2 to id10 match none of the cases
			// above.
			infotainment_click(v);
		}
			
		}
	}
	
	/**
	 * Stores the tapped button's label as the selected manufacturer, logs an event numbered by its
	 * tag, and opens Videos. On a view, findViewById with that view's own id returns the view
	 * itself, so MyButton is v.
	 */
	public void infotainment_click(View v) {
		Button MyButton = (Button) v.findViewById(v.getId());
		Constants.Video = 2;
		
		// Trims the tag and writes it back, so that the event name below contains no surrounding
		// spaces.
		String tag=v.getTag().toString().trim();
		v.setTag(tag);
		
		// FLURRY
		Constants.startflurry(this);
	
		
		// Builds the event name from the tag. A right-column button tagged "6", which shows s[5],
		// logs "Infotainment_VideosHersteller6".
		String flurry = "Infotainment_VideosHersteller";
		flurry += v.getTag().toString();
		
		Constants.logflurry(flurry);
		
		
		
		// The label is taken verbatim. These buttons show bare names without a " Videos" suffix,
		// so nothing needs stripping.
		Constants.selected_Video_Hersteller = MyButton.getText().toString();
		
		intent = new Intent(this, Videos.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Finishes the parking flow started in the list listener. It reacts only to requestGPSID1, so
	 * results for other request codes pass through silently.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == requestGPSID1) {
			// Get location permission
			if (grantResults.length == 0) {
				// Empty results arrive when the permission request was interrupted. Nothing is
				// shown, and the user can tap the entry again.
				return;
			}
			 
	            // Only one permission was requested, so the first result alone decides. A grant
	            // opens the parking screen and finishes this one.
	            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			 intent = new Intent(Infotainment.this, Parkplatzmerker.class);
			startActivity(intent);
			finish();
	            }
	            else {
	            	
	            	//MeldungBox
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// On denial, a two-step dialog leads to the system settings, since once
					// prompting is blocked the permission can only be granted there.
					builder.setMessage("Leider kann diese Funktion nicht gestartet werden, da Sie die Standort-Ermittlung nicht erlaubt haben.");
					builder.setPositiveButton("Erlaubnis erteilen", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {								
							
							AlertDialog.Builder mBuilder = new AlertDialog.Builder(Infotainment.this);
							mBuilder.setMessage("Sie werden nun zu der App-Einstellungen Seite weiter geleitet. Um die entsprechende Erlaubnis zu erteilen, klicken Sie auf den Menüpunkt Berechtigungen.");
							mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {							
							
								// This local intent shadows the field. The settings page is
								// addressed with a package-scheme URI built from this app's
								// package name.
								Intent intent = new Intent();
					            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					    
					            Uri uri = Uri.fromParts("package", Infotainment.this.getPackageName(), null);
					            intent.setData(uri);
					            startActivity(intent);
								}
							});							
							
							AlertDialog dialog1 = mBuilder.create();
							dialog1.show();
						}
					});
					
					// Cancel only dismisses the dialog. The activity stays open with the list
					// unchanged.
					builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
						}
					});
					
					AlertDialog dialog = builder.create();
					dialog.show();	            
	            }
			
		}
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    // Closes the Flurry analytics session for this context whenever the activity stops,
	    // including when it stops after navigating elsewhere.
	    FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    
	    // Returns by starting HauptMenu explicitly. This mirrors the forward paths here, which
	    // finish this activity after starting the next one instead of stacking screens.
	    intent = new Intent(this, HauptMenu.class);
	    startActivity(intent);
	    finish();
	}
}
