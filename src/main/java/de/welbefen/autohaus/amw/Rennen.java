/*
 * Shows the race list with the current race scrolled into view, and switches to other screens
 * through a tab bar. onCreate inflates the tab bar and info header into a RelativeLayout, then
 * finds the current race index by comparing the clock with fixed start times. It passes that index
 * and the race arrays from Constants to a Rennadapter. Tapping a row stores its position in
 * Constants.rennNummer before opening Renndaten. Row taps, tab clicks and Back each start another
 * screen and finish this one. The Flurry session ends in onStop and starts again in onRestart.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Rennen extends ListActivity implements View.OnClickListener {

	
	ListView liste;
	Intent intent;
	Button infobutton;
	FrameLayout  tabbar_rennen, tabbar_ergebnisse,tabbar_news, tabbar_teams, tabbar_statistik;
	
	/**
	 * Stays 0 until the first start time has passed, and is also used as the list row selected at
	 * start.
	 */
	int aktuellesRennen=0;
	static final String Pics_PATH = "/data/data/de.welbefen.autohaus.amw/dpa/";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	setContentView(R.layout.rennen);
	RelativeLayout layout = (RelativeLayout)findViewById(R.id.racet13);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());	
		View tabbar, headerzeile;
		// Inflated with a null parent, so the layout_ attributes on the XML root are not applied;
		// the header is added after the tab bar and draws over it where they overlap.
		tabbar = inflater.inflate(R.layout.tabbar, null);
		layout.addView(tabbar);
		headerzeile = inflater.inflate(R.layout.infoleiste, null);
		layout.addView(headerzeile);	
	
	((TextView) findViewById(R.id.titel)).setText("Rennen");
    	liste = getListView();
    	
    	liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  		  @Override
  		  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {	  
  		    // arg2 is the clicked row position, counted from 0; it goes through a static field
  		    // because the Intent carries no extras.
  		    Constants.rennNummer = arg2;
  		Constants.startflurry(Rennen.this);
        Constants.logflurry("Infotainment_Formel1_Rennen");
  		    Intent go = new Intent(Rennen.this, Renndaten.class);
  		   startActivity(go);
  		  // Finishing removes this screen from the back stack, so Back on the details screen does
  		  // not return here.
  		  finish();
  		  }
		
    	});
    	   	   	
    	// Parses in the device's default time zone, so each threshold switches at local time.
    	SimpleDateFormat sdf=new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");  

    	// Index of the current race: the last race whose start date has passed
    	try {
    		Date now = new Date();
			// The checks run in ascending order and each passed one overwrites the value, so the
			// last passed threshold wins: a clock after the third start time but before the fourth
			// gives 3. The same instant counts as passed because of >=, and after the last
			// threshold the index stays 19.
			if((now.compareTo(sdf.parse("16.03.2014 00:00:01")))>=0)
			{
				aktuellesRennen=1;
			}
			if((now.compareTo(sdf.parse("30.03.2014 00:00:01")))>=0)
			{
				aktuellesRennen=2;
			}
			if((now.compareTo(sdf.parse("06.04.2014 00:00:01")))>=0)
			{
				aktuellesRennen=3;
			}
			if((now.compareTo(sdf.parse("20.04.2014 00:00:01")))>=0)
			{
				aktuellesRennen=4;
			}
			if((now.compareTo(sdf.parse("11.05.2014 00:00:01")))>=0)
			{
				aktuellesRennen=5;
			}
			if((now.compareTo(sdf.parse("25.05.2014 00:00:01")))>=0)
			{
				aktuellesRennen=6;
			}
			if((now.compareTo(sdf.parse("08.06.2014 00:00:01")))>=0)
			{
				aktuellesRennen=7;
			}
			if((now.compareTo(sdf.parse("22.06.2014 00:00:01")))>=0)
			{
				aktuellesRennen=8;
			}
			if((now.compareTo(sdf.parse("06.07.2014 00:00:01")))>=0)
			{
				aktuellesRennen=9;
			}
			if((now.compareTo(sdf.parse("20.07.2014 00:00:01")))>=0)
			{
				aktuellesRennen=10;
			}
			if((now.compareTo(sdf.parse("27.07.2014 00:00:01")))>=0)
			{
				aktuellesRennen=11;
			}
			if((now.compareTo(sdf.parse("24.08.2014 00:00:01")))>=0)
			{
				aktuellesRennen=12;
			}
			if((now.compareTo(sdf.parse("07.09.2014 00:00:01")))>=0)
			{
				aktuellesRennen=13;
			}
			if((now.compareTo(sdf.parse("21.09.2014 00:00:01")))>=0)
			{
				aktuellesRennen=14;
			}
			if((now.compareTo(sdf.parse("05.10.2014 00:00:01")))>=0)
			{
				aktuellesRennen=15;
			}
			if((now.compareTo(sdf.parse("12.10.2014 00:00:01")))>=0)
			{
				aktuellesRennen=16;
			}
			if((now.compareTo(sdf.parse("02.11.2014 00:00:01")))>=0)
			{
				aktuellesRennen=17;
			}
			if((now.compareTo(sdf.parse("09.11.2014 00:00:01")))>=0)
			{
				aktuellesRennen=18;
			}
			if((now.compareTo(sdf.parse("23.11.2014 00:00:01")))>=0)
			{
				aktuellesRennen=19;
			}
	
		} catch (ParseException e) {
			// If any string fails to parse, the checks after it are skipped and the index keeps
			// the value reached so far.
			e.printStackTrace();
		}    	
    	
    	
    	setListAdapter(new Rennadapter(getApplicationContext(), R.layout.rennitem, Constants.rennDatum, Constants.rennLand, Constants.rennOrt, Constants.rennStrecke, Constants.rennBild, aktuellesRennen));
    	// Scrolls the list so that the current race row is at the top when shown.
    	liste.setSelection(aktuellesRennen);
    	
    	tabbar_rennen = (FrameLayout) findViewById(R.id.tabbar_rennen);
    	tabbar_ergebnisse = (FrameLayout) findViewById(R.id.tabbar_ergebnisse);
    	tabbar_news = (FrameLayout) findViewById(R.id.tabbar_news);
    	tabbar_teams = (FrameLayout) findViewById(R.id.tabbar_teams);

    	tabbar_statistik = (FrameLayout) findViewById(R.id.tabbar_statistik);
    	// The race tab gets this listener too, but onClick has no case for it, so tapping it does
    	// nothing; its active background marks the current screen.
    	tabbar_rennen.setOnClickListener(this);
    	tabbar_ergebnisse.setOnClickListener(this);
    	tabbar_news.setOnClickListener(this);
    	tabbar_teams.setOnClickListener(this);
    	tabbar_statistik.setOnClickListener(this);
    	
    	tabbar_rennen.setBackgroundResource(R.drawable.back_tabbar_aktiv);
        
    	// Logged on every creation, in addition to each row tap.
    	Constants.startflurry(Rennen.this);
        Constants.logflurry("Infotainment_Formel1_Rennen");
	
	}

	@Override
	public void onClick(View v) { 
		// Each handled tab starts its activity and then finishes this one, so this screen is not
		// kept behind it.
		switch(v.getId()) {

		case R.id.tabbar_ergebnisse:
			// Results open only when Constants.Internet returns true; otherwise the click returns
			// without navigating.
			if(Constants.Internet(getApplicationContext(), Rennen.this));
			
			else return;
			intent = new Intent(this, Ergebnissef1.class);
			startActivity(intent);
			finish();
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
		}
		
	}
	
	@Override
    protected void onStop() {
      super.onStop();
      // stop the session in the onStop method
      FlurryAgent.onEndSession(this);
    }

	@Override
    protected void onRestart() {
      super.onRestart();
      // start the session again when the screen comes back after onStop
      Constants.startflurry(Rennen.this);
    }
	
	@Override
	public void onBackPressed() {	
		// The default super call finishes this activity, and the Infotainment screen is then
		// started in its place.
		super.onBackPressed();
   		intent = new Intent (this, Infotainment.class);
   		startActivity(intent);
   		finish();
	} 
}
