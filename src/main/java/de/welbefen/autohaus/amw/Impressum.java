/*
 * Shows the app's legal notice in a WebView on a screen themed by the current colour scheme.
 * onCreate wraps Constants.App_Impressum and Constants.App_dpa_Impressum in a small HTML page and
 * drops the second part once a fixed cutoff time has passed. It also logs an analytics event in a
 * session that onStop ends. Back leads to a screen chosen by Constants.App_Kundenkarte.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Impressum extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The opening-hours layout is reused; only its WebView and header text are filled in here.
		setContentView(R.layout.oeffnungszeiten);
		WebView webview = (WebView) findViewById(R.id.webViewzeiten);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon;
		icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		Constants.startflurry(this);
		Constants.logflurry("Impressum");
		((TextView) findViewById(R.id.monthNumberLabel)).setText("Diese App ist ein Angebot von:");
		String summary;
		summary = "<html><head><style>body{text-align:left;};</style>" +
		"<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head>" +
		"<body>";		
		summary += "<font face='Arial' size='2' color='black'>";
		summary += Constants.App_Impressum;
		// from 01.01.2015 on the dpa part is no longer shown
		try {
		     DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		     Date date = new Date();
		     Date date1 = format.parse("01.01.2015 00:00:01");
		     // compareTo >= 0 means now is at or after the cutoff, both read in the device's
		     // default time zone. Clearing the static field empties it for the rest of the
		     // process, so later openings skip it as well.
		     if (date.compareTo(date1)>=0) Constants.App_dpa_Impressum="";
		} catch (ParseException e) {
		     e.printStackTrace();
		} 		
		summary += Constants.App_dpa_Impressum;
		summary += "<br/><br/>";
		summary += "</body></html>"; 
		webview.loadDataWithBaseURL("file:///", summary, "text/html", "utf-8", null);
		webview.setVerticalScrollBarEnabled(false);
		webview.setBackgroundColor(Color.TRANSPARENT);
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed already finishes this activity; the next screen is Allgemein when
		// App_Kundenkarte is 0 and Einstellungen for any other value.
		super.onBackPressed();
		if (Constants.App_Kundenkarte==0) {
    		startActivity(new Intent(Impressum.this, Allgemein.class));
    		this.finish();	
		} else {
    		startActivity(new Intent(Impressum.this, Einstellungen.class));
    		this.finish();	
		}
	}	
}
