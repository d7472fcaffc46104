/*
 * Shows a menu of up to six dpa car news categories, themed by the colour world in
 * HauptMenu.Farbwelt through the Constants lookups. Buttons whose Constants.DPA_AUTONEWS_* flag is
 * false are hidden. A tap stores the chosen category in the static Constants.newsmodus, opens
 * Aktuelles and closes this menu, so Constants.newsmodus is the only state handed to the next
 * screen. Each tap and the menu itself log a Flurry event, and onStop ends the Flurry session.
 * Back returns to Infotainment rather than to the previous screen.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Aktuelles_Auswahl extends Activity implements View.OnClickListener {
	/**
	 * One button per category; the layout ids aktuelles1 to aktuelles6 are bound to them in that
	 * order.
	 */
	Button button1, button2, button3,button4, button5, button6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aktuelles_auswahl);

		button1 = (Button) findViewById(R.id.aktuelles1);
		button2 = (Button) findViewById(R.id.aktuelles2);
		button3 = (Button) findViewById(R.id.aktuelles3);
		button4 = (Button) findViewById(R.id.aktuelles4);
		button5 = (Button) findViewById(R.id.aktuelles5);
		button6 = (Button) findViewById(R.id.aktuelles6);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Every theme lookup uses the same colour-world index, so the background, all six button
		// backgrounds, the icon and the label colour always switch together.
		container.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		button1.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button2.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button3.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button4.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button5.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button6.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView image = (ImageView) findViewById(R.id.imageView1);
		// The icon depends on the colour world and also on the current Constants.bereich.
		image.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView tv = (TextView) findViewById(R.id.monthNumberLabel);
		tv.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		button6.setOnClickListener(this);
		// GONE also removes the button from the layout, so the remaining buttons close up. A
		// hidden button keeps its listener but cannot be tapped.
		if (!Constants.DPA_AUTONEWS_Aus2Hand){button1.setVisibility(View.GONE);}
		if (!Constants.DPA_AUTONEWS_AutoAbc){button2.setVisibility(View.GONE);}
		if (!Constants.DPA_AUTONEWS_BerichteumsAuto){button3.setVisibility(View.GONE);}
		if (!Constants.DPA_AUTONEWS_LiebhaberAutos){button4.setVisibility(View.GONE);}
		if (!Constants.DPA_AUTONEWS_Autotest){button5.setVisibility(View.GONE);}
		if (!Constants.DPA_AUTONEWS_RechtimVerkehr){button6.setVisibility(View.GONE);}
		// Starts the Flurry session that onStop ends.
		Constants.startflurry(this);
		Constants.logflurry("Infotainment_dpaNewsMenu");
	}
	

	/**
	 * The category code does not follow button order. Buttons 1, 5, 2, 3, 4 and 6 give newsmodus
	 * 0, 1, 2, 3, 4 and 5; for example, the Autotest button aktuelles5 sets 1.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.aktuelles1) {
			Constants.newsmodus=0;
			Constants.startflurry(this);
			 Constants.logflurry("Infotainment_dpaNews_Aus2Hand");
		} else if (v.getId() == R.id.aktuelles2) {
			Constants.startflurry(this);
			 Constants.logflurry("Infotainment_dpaNews_AutoABC");
			Constants.newsmodus=2;
		} else if (v.getId() == R.id.aktuelles3) {
			Constants.startflurry(this);
			 Constants.logflurry("Infotainment_dpaNews_AutoBerichte");
			Constants.newsmodus=3;
		} else if (v.getId() == R.id.aktuelles4) {
			Constants.startflurry(this);
			 Constants.logflurry("Infotainment_dpaNews_LiebhaberAutos");
			Constants.newsmodus=4;
		} else if (v.getId() == R.id.aktuelles5) {
			Constants.startflurry(this);
			 Constants.logflurry("Infotainment_dpaNews_Autotest");
			Constants.newsmodus=1;
		} else if (v.getId() == R.id.aktuelles6) {
			Constants.startflurry(this);
			 Constants.logflurry("Infotainment_dpaNews_RechtImVerkehr");
			Constants.newsmodus=5;
		}
		// Start an activity 
		Intent i = new Intent(this, Aktuelles.class);
		// This runs for every click, including a view id that matches no branch, in which case
		// newsmodus keeps its previous value.
		startActivity(i);
		// Finishing removes this menu from the back stack, so leaving Aktuelles does not return
		// here.
		finish();

	}
	
	@Override
	protected void onStop() {

		super.onStop();
		// Ends the session opened through Constants.startflurry in onCreate or onClick.
		FlurryAgent.onEndSession(this);
	}
	@Override
	public void onBackPressed() {
		// Back opens Infotainment explicitly and finishes this screen instead of popping to
		// whatever screen came before.
		Intent i = new Intent(this, Infotainment.class);
		startActivity(i);
		finish();
}
}
