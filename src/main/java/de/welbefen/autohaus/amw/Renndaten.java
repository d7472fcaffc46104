/*
 * Shows the race at index Constants.rennNummer in the race arrays of Constants and links onward
 * from it. onCreate adds the shared tab bar and info bar to the page, then wires the five tabs and
 * three buttons to this activity's onClick. Every target opened from onClick finishes this screen,
 * and back starts Rennen again. The live screens and the results tab open only when
 * Constants.Internet reports a connection.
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

/**
 * Detail of the race chosen in Rennen (Constants.rennNummer): date, place and track, with the
 * way on to the track info (Strecke), the live qualifying and the live race.
 */
public class Renndaten extends Activity implements View.OnClickListener {

	FrameLayout tabbar_rennen, tabbar_ergebnisse, tabbar_news, tabbar_teams, tabbar_statistik;
	Button strecke, qualifikation, rennenlive;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renndaten);

		RelativeLayout currentLayout = (RelativeLayout) findViewById(R.id.rennd13);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// The tab bar and info bar are inflated and added before the tabbar_* lookups below,
		// because those views exist only in these added layouts.
		View viewA = inflater.inflate(R.layout.tabbar, null);
		currentLayout.addView(viewA);
		View viewC = inflater.inflate(R.layout.infoleiste, null);
		currentLayout.addView(viewC);

		((TextView) findViewById(R.id.titel)).setText(Constants.rennLand[Constants.rennNummer]);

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

		// Marks the race tab as the active one.
		tabbar_rennen.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		((TextView) findViewById(R.id.renndatum)).setText("" + Constants.rennDatum[Constants.rennNummer]);
		((TextView) findViewById(R.id.rennort)).setText("" + Constants.rennOrt[Constants.rennNummer]);
		((TextView) findViewById(R.id.rennstrecke)).setText("" + Constants.rennStrecke[Constants.rennNummer]);

		strecke = (Button) findViewById(R.id.strecke);
		qualifikation = (Button) findViewById(R.id.qualifikation);
		rennenlive = (Button) findViewById(R.id.rennenlive);
		strecke.setOnClickListener(this);
		qualifikation.setOnClickListener(this);
		rennenlive.setOnClickListener(this);

		// The analytics session is ended in onStop and started again in onRestart, because
		// onCreate does not run again then.
		Constants.startflurry(this);
		Constants.logflurry("F1_Rennen_Renndaten");
	}

	public void onClick(View v) {
		// Each branch that opens another screen also finishes this one, so this screen does not
		// stay on the back stack.
		switch (v.getId()) {

		case R.id.strecke:
			intent = new Intent(this, Strecke.class);
			startActivity(intent);
			finish();
			break;
		case R.id.qualifikation:
			// Both live screens load their ticker at once, so they open only with a connection.
			if (Constants.Internet(getApplicationContext(), this)) {
				intent = new Intent(this, Qualifikation.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.rennenlive:
			if (Constants.Internet(getApplicationContext(), this)) {
				intent = new Intent(this, RennenLive.class);
				startActivity(intent);
				finish();
			}
			break;
		// The tab of the race area leads back to the race list.
		case R.id.tabbar_rennen:
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tabbar_ergebnisse:
			// When Constants.Internet returns false, nothing is started and this screen stays
			// open.
			if (Constants.Internet(getApplicationContext(), this)) {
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
		// Restarts the analytics session that onStop ended.
		Constants.startflurry(this);
	}

	/**
	 * Rennen finished itself before opening this screen, so back starts it again.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The race list is started again before this screen finishes.
		intent = new Intent(this, Rennen.class);
		startActivity(intent);
		finish();
	}
}
