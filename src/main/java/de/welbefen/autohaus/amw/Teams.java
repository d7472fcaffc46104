/*
 * Lists all teams with their logos through TeamAdapter and opens Teaminfo for the tapped row. The
 * choice is passed by writing the row position into the static Constants.TeamInfo. The tab bar
 * leads to the other screens, and each switch finishes this activity; back returns to Rennen.
 * Flurry sessions start on create and on restart and end on stop.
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

public class Teams extends ListActivity implements View.OnClickListener {

	Intent intent;
	ListView listteams;
	Button infobutton;
	FrameLayout tabbar_rennen, tabbar_ergebnisse, tabbar_news, tabbar_teams, tabbar_statistik;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teams);
		// The tab bar and info bar are added to the root layout before their views are looked up
		// below.
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.racet13);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View temp3 = inflater.inflate(R.layout.tabbar, null);
		rl.addView(temp3);
		View temp5 = inflater.inflate(R.layout.infoleiste, null);
		rl.addView(temp5);
		
		
		TextView titel = (TextView) findViewById(R.id.titel);
		titel.setText("Teams");
		
		//	Teams in der Listview anzeigen
		listteams = getListView();
		
		listteams.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			// gewähltes Team merken und Teaminfo öffnen
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The position must line up with the arrays that Teaminfo indexes, such as
				// Constants.Team and the driver arrays, because the adapter lists Constants.Team
				// in array order. For example, tapping the third row stores 2.
				Constants.TeamInfo = position;
				Constants.startflurry(Teams.this);
				Constants.logflurry("Infotainment_Formel1_Teams_Anzeigen");
				startActivity(new Intent(Teams.this, Teaminfo.class));
				finish();
			}

			
		});

		// Uses the application context and teamitem as the row layout, which must contain the
		// teamlogo and team views.
		TeamAdapter adapter = new TeamAdapter(this.getApplicationContext(), R.layout.teamitem, Constants.TeamLogo, Constants.Team);
		setListAdapter(adapter);
		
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
		
		tabbar_teams.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		
		//flurry libary
		Constants.startflurry(Teams.this);
		Constants.logflurry("Infotainment_Formel1_Teams");
	}

	
	@Override
	public void onClick(View v) {
		// There is no case for the teams tab, so clicking it while on this screen does nothing.
		switch(v.getId()) {
		
		case R.id.tabbar_rennen:
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.tabbar_ergebnisse:
			// Switching to results happens only when Constants.Internet returns true.
			if(Constants.Internet(getApplicationContext(), Teams.this)) {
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
		FlurryAgent.onEndSession(Teams.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Constants.startflurry(Teams.this);
	}

	/**
	 * Back is redirected to Rennen after the default handling, and this screen is finished.
	 */
	public void onBackPressed() {
	    super.onBackPressed();
	    intent = new Intent(this, Rennen.class);
		startActivity(intent);
		finish();
	}
}
