/*
 * Shows a news landing screen with a tab bar and three content buttons, and handles every click in
 * one onClick that switches on the view id. onCreate inflates the tab bar and info strip into the
 * racet13 container, then looks up and registers the five tab frames and three buttons, highlights
 * the news tab and logs a screen event. Each navigation starts the target activity and finishes
 * this one, so these screens replace each other instead of stacking. The content buttons and the
 * results tab navigate only when Constants.Internet returns true, and back also leads to the race
 * screen.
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
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Newsf1 extends Activity implements View.OnClickListener { 
	
	FrameLayout tabbar_rennen,tabbar_ergebnisse,tabbar_news,tabbar_teams,tabbar_statistik;
	
	Button button1, Button01, Button02,infobutton;
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.newsf1);
	    
	    RelativeLayout racetitle 		= (RelativeLayout)findViewById(R.id.racet13);
    	LayoutInflater flater    		= LayoutInflater.from(getApplicationContext());
    	View TabbarView          		= flater.inflate(R.layout.tabbar, null); //Tabbar laden
    	racetitle.addView(TabbarView);
    	View InfoView          			= flater.inflate(R.layout.infoleiste, null); //Infoleiste laden
    	racetitle.addView(InfoView);
    	// These lookups run after both addView calls, so ids that live in the inflated tab bar or
    	// info strip can be found through the activity's view tree.
    	TextView titel = (TextView)findViewById(R.id.titel);
    	titel.setText("News");
    	
    	tabbar_rennen = (FrameLayout)findViewById(R.id.tabbar_rennen);
    	tabbar_ergebnisse = (FrameLayout)findViewById(R.id.tabbar_ergebnisse);
    	tabbar_news = (FrameLayout)findViewById(R.id.tabbar_news);
    	tabbar_teams = (FrameLayout)findViewById(R.id.tabbar_teams);
    	tabbar_statistik = (FrameLayout)findViewById(R.id.tabbar_statistik);
    	
    	tabbar_rennen.setOnClickListener(this);
    	tabbar_ergebnisse.setOnClickListener(this);
    	// The news tab gets the listener too, but onClick has no case for its id, so tapping the
    	// current tab does nothing.
    	tabbar_news.setOnClickListener(this);
    	tabbar_teams.setOnClickListener(this);
    	tabbar_statistik.setOnClickListener(this);
    	
    	tabbar_news.setBackgroundResource(R.drawable.back_tabbar_aktiv); // Aktiven Tabbar Button farblich kennzeichnen
    	    	
    	button1 = (Button)findViewById(R.id.button1);
		Button01 = (Button)findViewById(R.id.infotainment6);
		Button02 = (Button)findViewById(R.id.standort10);
		
		button1.setOnClickListener(this);
		Button01.setOnClickListener(this);
		Button02.setOnClickListener(this);
		
		Constants.startflurry(Newsf1.this);
		Constants.logflurry("Infotainment_Formel1_News");
	
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		//Buttons
		case R.id.button1:
			// When Constants.Internet returns false nothing happens here: no event is logged, no
			// screen is started and the button backgrounds stay as they are.
			if(Constants.Internet(getApplicationContext(), Newsf1.this)){
				Constants.startflurry(Newsf1.this);
				Constants.logflurry("Infotainment_Formel1_News_GridGirls");
		  
				intent = new Intent(Newsf1.this, GridGirls.class); 
				startActivity(intent); 
				finish();
				
				// finish() does not stop this method, so these lines still run and mark the chosen
				// button dark and the other two plain.
				button1.setBackgroundResource(R.drawable.button_schwarz);
				Button01.setBackgroundResource(R.drawable.button_links);
				Button02.setBackgroundResource(R.drawable.button_links);
			}
			break;
		case R.id.infotainment6:
			if(Constants.Internet(getApplicationContext(), Newsf1.this)){
				Constants.startflurry(Newsf1.this);
				Constants.logflurry("Infotainment_Formel1_News_Bilder");
		  
				intent = new Intent(Newsf1.this, Bilder.class); 
				startActivity(intent); 
				finish();
				
				button1.setBackgroundResource(R.drawable.button_links);
				Button01.setBackgroundResource(R.drawable.button_schwarz);
				Button02.setBackgroundResource(R.drawable.button_links);
			}
		  
		  break; 
		case R.id.standort10:
			if(Constants.Internet(getApplicationContext(), Newsf1.this)){
				Constants.startflurry(Newsf1.this);
				Constants.logflurry("Infotainment_Formel1_News_News");
		  		
				intent = new Intent(Newsf1.this, NewsNews.class); 
				startActivity(intent); 
				finish();
				
				button1.setBackgroundResource(R.drawable.button_links);
				Button01.setBackgroundResource(R.drawable.button_links);
				Button02.setBackgroundResource(R.drawable.button_schwarz);
			}
		  break;
		
		//Tabbar
		case R.id.tabbar_rennen:
			  
			intent = new Intent(Newsf1.this, Rennen.class); 
			startActivity(intent); 
			finish();
			
			break;
		case R.id.tabbar_ergebnisse:
			if(Constants.Internet(getApplicationContext(), Newsf1.this)){
				intent = new Intent(Newsf1.this, Ergebnissef1.class); 
				startActivity(intent); 
				finish();
			}
		  break;
		case R.id.tabbar_teams:
			  
			intent = new Intent(Newsf1.this, Teams.class); 
			startActivity(intent); 
			finish();
			
			break;
		case R.id.tabbar_statistik:
			  
			intent = new Intent(Newsf1.this, Statistik.class); 
			startActivity(intent); 
			finish();
				
		  break;
		}
		
	
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Closes the FlurryAgent session for this activity each time it stops, pairing with the
		// Constants.startflurry calls made on create and on button clicks.
		FlurryAgent.onEndSession(Newsf1.this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		  // After the default back handling, the race screen is opened, so back from news always
		  // lands there rather than on whatever screen came before.
		  intent = new Intent(Newsf1.this, Rennen.class); 
		  startActivity(intent); 
		  finish();
	}
}
