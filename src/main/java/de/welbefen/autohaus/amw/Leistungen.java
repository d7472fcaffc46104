/*
 * Shows the dealership's services page in a WebView, with the background, icon and label colour
 * chosen from Constants by the colour scheme in HauptMenu.Farbwelt. By default the HTML wraps
 * Constants.App_AutohausLeistungen in a table. For Mandant 14 it is instead replaced by the
 * services entry of StartScreen.data1 whose id matches HauptMenu.Standort. Back navigation opens
 * MeinAutohaus and finishes this screen.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Leistungen extends Activity {

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.leistungen);

		RelativeLayout backk = (RelativeLayout) findViewById(R.id.container);
		// Farbwelt is stored as a string and parsed to an int to index the theme lookups.
		backk.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		ImageView iconn = (ImageView) findViewById(R.id.imageView1);
		iconn.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
				Constants.bereich));

		((TextView) findViewById(R.id.monthNumberLabel))
				.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		Constants.startflurry(this);
		Constants.logflurry("MeinAutohaus_Leistungen");

		webview = (WebView) findViewById(R.id.webView1);
		String summary = "<html><head><style>body{text-align:center;};</style>";
		summary += "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
		
		summary += "<table>";
		
		// The services string is inserted as raw table markup.
		summary += Constants.App_AutohausLeistungen;
		
		summary += "</table>";
		
		summary += "</body>";
		summary += "</html>";
		
		// For this client the per-location text replaces the whole wrapped page, so it is loaded
		// without the added style and table. If several ids match, the last one wins. If none
		// match, the default page stays.
		if(Constants.Mandant == 14){
			
			StandorteGettersSetters daten = StartScreen.data1;
			for (int i = 0; i < daten.getId().size(); i++) {

				if (daten.getId().get(i).contentEquals(HauptMenu.Standort)){
					summary = daten.getLeistungen().get(i);
				}
			}
		}

		webview.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);
		webview.setVerticalScrollBarEnabled(false);
		// The transparent background lets the themed container show behind the text.
		webview.setBackgroundColor(0x00000000);

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, MeinAutohaus.class));
		finish();
	}
}
