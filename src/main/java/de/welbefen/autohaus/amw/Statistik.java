/*
 * Statistics screen with a shared tab bar and an info bar inflated into its layout. It shows one
 * of three HTML tables in a WebView, each taken from a Constants array at a Constants index.
 * bereich records which table is shown, so a button reloads only when it selects a different one,
 * and it moves the highlight to itself. Tab clicks open the matching activity and finish this one;
 * the Ergebnisse tab does so only when Constants.Internet returns true. The statistik tab has no
 * case in onClick, so clicking it does nothing. onCreate starts a Flurry session and logs an
 * event.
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

public class Statistik extends Activity implements View.OnClickListener {
	FrameLayout tabbar_rennen, tabbar_ergebnisse, tabbar_news, tabbar_teams,
			tabbar_statistik;
	Button Button1, Button2, Button3;
	Button infobutton;
	WebView webview;
	Intent intent;
	/**
	 * 0, 1 and 2 stand for Button1, Button2 and Button3. It starts at 0 to match the table loaded
	 * in onCreate, so a first tap on Button1 changes nothing.
	 */
	int bereich = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistik);

		RelativeLayout currentLayout = (RelativeLayout) this
				.findViewById(R.id.racewm13);
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View viewA = inflater.inflate(R.layout.tabbar, null);
		currentLayout.addView(viewA);

		View viewC = inflater.inflate(R.layout.infoleiste, null);
		currentLayout.addView(viewC);

		TextView textView = (TextView) findViewById(R.id.titel);
		textView.setText("Statistik");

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

		// Marks this screen's own tab as the active one.
		tabbar_statistik.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		Button1 = (Button) findViewById(R.id.Button1);
		Button2 = (Button) findViewById(R.id.Button2);
		Button3 = (Button) findViewById(R.id.Button3);

		Button1.setOnClickListener(this);
		Button2.setOnClickListener(this);
		Button3.setOnClickListener(this);
		webview = (WebView) findViewById(R.id.webView2);

		webview.loadDataWithBaseURL(
				"",
				Constants.Weltmeisterliste[Constants.WeltMeisterListe],
				"text/html", "utf-8", null);
		Constants.startflurry(this);
		Constants.logflurry("Infotainment_Formel1_Statistik");

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button1:
			if (bereich != 0) {
				webview.loadDataWithBaseURL(
						"",
						Constants.Weltmeisterliste[Constants.WeltMeisterListe],
						"text/html", "utf-8", null);
				bereich = 0;
				Button1.setBackgroundResource(R.drawable.back_tabbar);
				Button2.setBackgroundResource(R.drawable.button_rechts);
				Button3.setBackgroundResource(R.drawable.button_rechts);

			}
			break;

		case R.id.Button2:
			if (bereich != 1) {
				webview.loadDataWithBaseURL(
						"",
						Constants.Weltmeistergesamt[Constants.WeltMeisterGesamt],
						"text/html", "utf-8", null);
				bereich = 1;
				Button2.setBackgroundResource(R.drawable.back_tabbar);
				Button1.setBackgroundResource(R.drawable.button_rechts);
				Button3.setBackgroundResource(R.drawable.button_rechts);
			}
			break;

		case R.id.Button3:
			// Example: with bereich 0, tapping Button3 loads the Konstrukteurliste entry, sets
			// bereich to 2 and highlights Button3. A second tap on Button3 is then ignored.
			if (bereich != 2) {
				webview.loadDataWithBaseURL(
						"",
						Constants.Konstrukteurliste[Constants.KonstrukteurListe],
						"text/html", "utf-8", null);
				bereich = 2;
				Button3.setBackgroundResource(R.drawable.back_tabbar);
				Button2.setBackgroundResource(R.drawable.button_rechts);
				Button1.setBackgroundResource(R.drawable.button_rechts);
			}
			break;
		case R.id.tabbar_rennen:
			intent = new Intent(this, Rennen.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tabbar_ergebnisse:
			// Without a connection, as reported by Constants.Internet, the user stays on this
			// screen.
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
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the session that onStop ended.
		Constants.startflurry(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session on every stop; it is started in onCreate and again in onRestart.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, Rennen is opened explicitly, so back leads to the race
		// screen.
		intent = new Intent(this, Rennen.class);
		startActivity(intent);
		finish();
	}

}
