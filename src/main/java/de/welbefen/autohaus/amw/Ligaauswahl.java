/*
 * Lets the user choose one of three leagues for the live ticker and also acts as the live-ticker
 * tab of a three-tab bar. onCreate inflates the tab bar into the container, marks the live-ticker
 * tab active and wires all six views to onClick. A league button stores 1, 2 or 3 in
 * Constants.Tickerliga before opening Spieltaguebersichtticker, which is how the choice is passed
 * on. Every navigation finishes this activity, and the analytics session is ended in onStop and
 * restarted in onRestart.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

public class Ligaauswahl extends Activity implements View.OnClickListener {

	static final String Bl_1_Tabelle = "http://www.feeds.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md5/dpa/onl1.xml";
	static final String Bl_2_Tabelle = "http://www.feeds.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md5/dpa/onl1.xml";

	static final String Bl_3_Tabelle = "http://www.feeds.example/dpa/dpa-Fussball/fb_mbl3/feed/s2014/md5/dpa/onl1.xml";

	
	
	static final String DPA_PATH = "file:///data/data/de.welbefen.autohaus.amw/dpa/";
	
	static TabelleGettersSetters data;

	String team, link, html;
	
	int Tickerliga = 1;

	Button bl1, bl2, bl3;

	FrameLayout tabelle, spieltage, liveticker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ligaauswahl_ticker);

		RelativeLayout backk = (RelativeLayout) findViewById(R.id.container);
		// Inflated without a parent, so the tab bar's root layout attributes are not applied.
		// addView gives it the container's default layout parameters.
		View tableiste = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tableiste, null);
		backk.addView(tableiste);
		
		tabelle = (FrameLayout) findViewById(R.id.tabelle);
		spieltage = (FrameLayout) findViewById(R.id.spieltage);
		liveticker = (FrameLayout) findViewById(R.id.liveticker);

		tabelle.setOnClickListener(this);
		spieltage.setOnClickListener(this);
		liveticker.setOnClickListener(this);
		
		// Highlights the tab for this screen. The other two tabs keep their layout background.
		liveticker.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		

		// The layout ids stand for the leagues in order: button1 is league 1, infotainment6 is
		// league 2 and standort10 is league 3.
		bl1 = (Button) findViewById(R.id.button1);
		bl2 = (Button) findViewById(R.id.infotainment6);
		bl3 = (Button) findViewById(R.id.standort10);

		bl1.setOnClickListener(this);
		bl2.setOnClickListener(this);
		bl3.setOnClickListener(this);

		Constants.startflurry(this);
		Constants.logflurry("LiveTicker");

	}

	@Override
	public void onBackPressed() {
		// super is not called. Infotainment is opened directly and this screen finishes.
		startActivity(new Intent(this, Infotainment.class));
		finish();

	}



	@Override
	public void onClick(View v) {


		if (v.getId() == R.id.button1) {

			// The league is passed through the static Constants.Tickerliga rather than an intent
			// extra, so it must be set before the next screen starts.
			Constants.Tickerliga = 1;
			startActivity(new Intent(this, Spieltaguebersichtticker.class));
			finish();

		} else if (v.getId() == R.id.infotainment6) {

			Constants.Tickerliga = 2;
			startActivity(new Intent(this, Spieltaguebersichtticker.class));
			finish();

		} else if (v.getId() == R.id.standort10) {

			Constants.Tickerliga = 3;
			startActivity(new Intent(this, Spieltaguebersichtticker.class));
			finish();

		} else if (v.getId() == R.id.tabelle) {

			startActivity(new Intent(this, Tabelle.class));
			finish();

		} else if (v.getId() == R.id.spieltage) {

			startActivity(new Intent(this, Spieltag.class));
			finish();

		} else if (v.getId() == R.id.liveticker) {

		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Pairs with onStop, so a session is open again whenever the screen returns.
		Constants.startflurry(this);
	}
}
