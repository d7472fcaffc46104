/*
 * Track detail screen for the race selected by Constants.rennNummer. It inflates the shared tab
 * bar and info bar and marks the Rennen tab as active. The title, world map, track image,
 * location, track length and race distance all come from separate Constants arrays read at that
 * one index, so every array needs an entry for it. Tab clicks open the matching activity and
 * finish this screen, and back leads to Renndaten.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Strecke extends Activity implements View.OnClickListener {

	FrameLayout tabbar_rennen, tabbar_ergebnisse, tabbar_news, tabbar_teams,
			tabbar_statistik;
	ImageView WeltKarte;
	ImageView StreckenBilder;
	ImageButton infobutton;
	int status = 0;
	TextView RennOrt, streckenlaenge, renndistanz;
	Intent intent;
	WebView webView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strecke);

		RelativeLayout currentLayout = (RelativeLayout) this
				.findViewById(R.id.strecke13);
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View viewA = inflater.inflate(R.layout.tabbar, null);
		currentLayout.addView(viewA);

		View viewC = inflater.inflate(R.layout.infoleiste, null);
		currentLayout.addView(viewC);

		TextView textView = (TextView) findViewById(R.id.titel);
		// The title shows the country of the selected race.
		textView.setText(Constants.rennLand[Constants.rennNummer]);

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

		tabbar_rennen.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		WeltKarte = (ImageView) findViewById(R.id.WeltKarte);
		StreckenBilder = (ImageView) findViewById(R.id.StreckenBilder);

		// All views use the same index. For example, with rennNummer 3, every image and text shows
		// entry 3 of its array.
		WeltKarte.setImageResource(Constants.Weltkarte[Constants.rennNummer]);
		StreckenBilder
				.setImageResource(Constants.streckenBilder[Constants.rennNummer]);
		((TextView) findViewById(R.id.RennOrt)).setText(Constants.rennStrecke[Constants.rennNummer]);
		((TextView) findViewById(R.id.streckenlaenge))
				.setText(Constants.Streckenlänge[Constants.rennNummer]);
		((TextView) findViewById(R.id.renndistanz)).setText(Constants.Renndistanz[Constants.rennNummer]);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// Although this tab is shown as active, it still works: it opens Rennen and closes this
		// track screen.
		case R.id.tabbar_rennen:
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tabbar_ergebnisse:
			// Ergebnisse opens only when Constants.Internet returns true; otherwise nothing
			// happens.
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
	public void onBackPressed() {
		// After the default back handling, Renndaten is opened, so back returns to the race data
		// screen rather than the previous activity.
		super.onBackPressed();
		intent = new Intent(this, Renndaten.class);
		startActivity(intent);
		finish();
	}

}
