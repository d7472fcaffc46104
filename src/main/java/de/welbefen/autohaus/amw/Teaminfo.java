/*
 * Shows details for the team whose index is in Constants.TeamInfo, which the Teams list sets
 * before it opens this screen. Four buttons switch a WebView between the car, team and two driver
 * texts, and bereich remembers which one is shown, so a repeat click does nothing. The shared tab
 * bar opens other screens and finishes this one. Flurry sessions start on create and on restart
 * and end on stop.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Teaminfo extends Activity implements View.OnClickListener {

	FrameLayout tabbar_rennen, tabbar_ergebnisse, tabbar_news, tabbar_teams, tabbar_statistik;
	Intent intent;
	Button Fahrer1, Fahrer2, Auto, Team;
	WebView webview;
	/**
	 * Section now in the WebView: 0 car, 1 team, 2 first driver, 3 second driver. It starts at 0
	 * to match the car page that onCreate loads.
	 */
	int bereich=0;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teaminfo);
		
		// The tab bar and info bar are inflated and appended to the root layout before any lookup
		// below, so views they contain can be found by findViewById.
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.team13);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View temp3 = inflater.inflate(R.layout.tabbar, null);
		rl.addView(temp3);
		View temp5 = inflater.inflate(R.layout.infoleiste, null);
		rl.addView(temp5);
		
		
		TextView titel = (TextView) findViewById(R.id.titel);
		titel.setText(Constants.Team[Constants.TeamInfo]);
		
		tabbar_rennen = (FrameLayout) findViewById(R.id.tabbar_rennen);
		tabbar_ergebnisse = (FrameLayout) findViewById(R.id.tabbar_ergebnisse);
		tabbar_news = (FrameLayout) findViewById(R.id.tabbar_news);
		tabbar_teams = (FrameLayout) findViewById(R.id.tabbar_teams);
		tabbar_statistik = (FrameLayout) findViewById(R.id.tabbar_statistik);
		
		tabbar_rennen.setOnClickListener(this);
		tabbar_ergebnisse.setOnClickListener(this);
		tabbar_news.setOnClickListener(this);
		tabbar_teams.setOnClickListener(this);
		tabbar_statistik.setOnClickListener(this);

		// Marks the teams tab as active, since team info is reached from the team list.
		tabbar_teams.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		
		
		Auto = (Button) findViewById(R.id.Auto);
		Team = (Button) findViewById(R.id.Team);
		Fahrer1 = (Button) findViewById(R.id.Fahrer1);
		Fahrer2 = (Button) findViewById(R.id.Fahrer2);
		
		Auto.setOnClickListener(this);
		Team.setOnClickListener(this);
		Fahrer1.setOnClickListener(this);
		Fahrer2.setOnClickListener(this);
		
		webview = (WebView) findViewById (R.id.webView1);
		
	
		Fahrer1.setText(Constants.Fahrer1[Constants.TeamInfo]);
		Fahrer2.setText(Constants.Fahrer2[Constants.TeamInfo]);
		// The car page is loaded exactly as given, while onClick prefixes a font tag to the other
		// sections.
		webview.loadDataWithBaseURL("file://", Constants.Auto[Constants.TeamInfo], "text/html", "utf-8", null);
		
		//flurry libary
		Constants.startflurry(Teaminfo.this);
		Constants.logflurry("Infotainment_Formel1_Teams_Anzeigen");
	}

	@Override
	public void onClick(View v) {
		
		// Each tab click starts the target screen and finishes this one, so switching tabs does
		// not stack activities.
		switch(v.getId()) {
		
		case R.id.tabbar_rennen:
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.tabbar_ergebnisse:
			// The results screen opens only when Constants.Internet returns true; otherwise this
			// screen stays.
			if(Constants.Internet(getApplicationContext(), Teaminfo.this)) {
				intent = new Intent(this, Ergebnissef1.class);
				startActivity(intent);
				finish();
			}
			break;
			
		case R.id.tabbar_news:
			intent = new Intent(this, Newsf1.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.tabbar_teams:
			intent = new Intent(this, Teams.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.tabbar_statistik:
			intent = new Intent(this, Statistik.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.Auto:
			// The bereich check stops a click on the section already shown from reloading the page
			// or resetting backgrounds. The chosen button gets back_tabbar and the other three get
			// button_rechts.
			if(bereich!=0) {
				webview.loadDataWithBaseURL("file://", Constants.Auto[Constants.TeamInfo], "text/html", "utf-8", null);
				bereich=0;
				Auto.setBackgroundResource(R.drawable.back_tabbar);
				Team.setBackgroundResource(R.drawable.button_rechts);
				Fahrer1.setBackgroundResource(R.drawable.button_rechts);
				Fahrer2.setBackgroundResource(R.drawable.button_rechts);
			}
			
			break;
			
		case R.id.Team:
			if(bereich!=1) {
				String tmp = Constants.TeamText[Constants.TeamInfo];
				// Team and driver texts get an Arial font tag in front before loading, so text X
				// becomes <font face='Arial' size='2'>X.
				tmp = "<font face='Arial' size='2'>" + tmp; 
				webview.loadDataWithBaseURL("file://", tmp, "text/html", "utf-8", null);
				bereich=1;
				Team.setBackgroundResource(R.drawable.back_tabbar);
				Auto.setBackgroundResource(R.drawable.button_rechts);
				Fahrer1.setBackgroundResource(R.drawable.button_rechts);
				Fahrer2.setBackgroundResource(R.drawable.button_rechts);
			}

			break;
			
		case R.id.Fahrer1:
			if(bereich!=2) {
				String tmp = Constants.FahrerInfo1[Constants.TeamInfo];
				tmp = "<font face='Arial' size='2'>" + tmp; 
				webview.loadDataWithBaseURL("file://", tmp, "text/html", "utf-8", null);
				bereich=2;
				Fahrer1.setBackgroundResource(R.drawable.back_tabbar);
				Team.setBackgroundResource(R.drawable.button_rechts);
				Auto.setBackgroundResource(R.drawable.button_rechts);
				Fahrer2.setBackgroundResource(R.drawable.button_rechts);
			}
			break;

		case R.id.Fahrer2:
			if(bereich!=3) {
				String tmp = Constants.FahrerInfo2[Constants.TeamInfo];
				tmp = "<font face='Arial' size='2'>" + tmp; 
				webview.loadDataWithBaseURL("file://", tmp, "text/html", "utf-8", null);
				bereich=3;
				Fahrer2.setBackgroundResource(R.drawable.back_tabbar);
				Team.setBackgroundResource(R.drawable.button_rechts);
				Fahrer1.setBackgroundResource(R.drawable.button_rechts);
				Auto.setBackgroundResource(R.drawable.button_rechts);
			}
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session that Constants.startflurry opened; onRestart opens it again when
		// the screen comes back.
		FlurryAgent.onEndSession(Teaminfo.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Constants.startflurry(Teaminfo.this);
	}
	

	/**
	 * After the default back handling, Teams is started and this screen is finished, so back leads
	 * to the team list.
	 */
	public void onBackPressed() {
	    super.onBackPressed();
    	intent = new Intent(this, Teams.class);
		startActivity(intent);
		finish();
	}
}
