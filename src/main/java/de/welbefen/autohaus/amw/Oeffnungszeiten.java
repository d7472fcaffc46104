/*
 * Renders the opening hours of the currently selected location as an HTML table in a WebView. The
 * hours come from the shared StartScreen.data1 object, whose getters each return per-location
 * values read at index HauptMenu.merkstandort, so data1 must be loaded and the index valid before
 * this screen opens. The table has up to four sections (sales, viewing, service and parts). Each
 * section is written only when at least one of its two time strings is non-empty, with one row per
 * non-empty string. Background, logo and title colour follow the theme in HauptMenu.Farbwelt, and
 * back leads to MeinAutohaus.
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

public class Oeffnungszeiten extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.oeffnungszeiten);
	    
	    WebView webview = (WebView)findViewById(R.id.webViewzeiten);
	    // Only a reference to the shared object is taken, so the values read below are whatever
	    // StartScreen last stored there.
	    StandorteGettersSetters data1 = StartScreen.data1;
	    
	    RelativeLayout container = (RelativeLayout)findViewById(R.id.container);   
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt))); 
        
        ImageView logo = (ImageView)findViewById(R.id.imageView1); 
	    logo.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
	    
        TextView title = (TextView)findViewById(R.id.monthNumberLabel);
	    title.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
	    
		Constants.startflurry(Oeffnungszeiten.this);
		Constants.logflurry("MeinAutohaus_Oeffnungszeiten");    
		
		String text = "<html><head><style>body{text-align:center;};</style>" +
				"<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
		text = text + "<table>";
		// Example: with sales Mo.-Fr. set to '9:00 - 18:00' and sales Sa. empty, this block writes
		// the Verkauf heading, one Mo. - Fr. row ending in '9:00 - 18:00&nbsp;Uhr', no Sa. row,
		// and a spacer row. With both empty, the whole section is skipped.
		if (!data1.getOffen_Verkauf_MoFr().get(HauptMenu.merkstandort).equals("") || !data1.getOffen_Verkauf_Sa().get(HauptMenu.merkstandort).equals("")){
			text = text + "<tr><td><b><font face='Arial' size='2' color='black'>Verkauf</b></td><td></td></tr>";
			if (!data1.getOffen_Verkauf_MoFr().get(HauptMenu.merkstandort).equals("")){
				text = text + "<tr><td><font face='Arial' size='2' color='black'>Mo. - Fr.:</td><td><font face='Arial' size='2' color='black'>";
				// The stored string is inserted as-is into the markup, followed by a non-breaking
				// space and Uhr, so the time text itself carries no unit.
				text = text + data1.getOffen_Verkauf_MoFr().get(HauptMenu.merkstandort);
				text = text + "&nbsp;Uhr</td></tr>";
			}
			if (!data1.getOffen_Verkauf_Sa().get(HauptMenu.merkstandort).equals("")){
				text = text + "<tr><td><font face='Arial' size='2' color='black'>Sa.:</td><td><font face='Arial' size='2' color='black'>";
				text = text + data1.getOffen_Verkauf_Sa().get(HauptMenu.merkstandort);
				text = text + "&nbsp;Uhr</td></tr>";
			}
			// The blank row separates this section from the next one.
			text = text + "<tr><td>&nbsp;</td><td></td></tr>";
		}	
		if(!data1.getOffen_Besichtigung_Sa().get(HauptMenu.merkstandort).equals("") || !data1.getOffen_Besichtigung_So().get(HauptMenu.merkstandort).equals("")){
			// The viewing heading carries a second cell saying that no advice or sales take place
			// there, unlike the other section headings, whose second cell is empty.
			text = text + "<tr><td><b><font face='Arial' size='2' color='black'>Besichtigung</b></td><td><font face='Arial' size='2' color='black'>Keine Beratung/kein Verkauf</td></tr>";
			if (!data1.getOffen_Besichtigung_Sa().get(HauptMenu.merkstandort).equals("")){
				text = text + "<tr><td><font face='Arial' size='2' color='black'>Sa.:</td><td><font face='Arial' size='2' color='black'>";
				text = text + data1.getOffen_Besichtigung_Sa().get(HauptMenu.merkstandort);
				text = text + "&nbsp;Uhr</td></tr>";
			}
			if (!data1.getOffen_Besichtigung_So().get(HauptMenu.merkstandort).equals("")){
				text = text + "<tr><td><font face='Arial' size='2' color='black'>So.:</td><td><font face='Arial' size='2' color='black'>";
				text = text + data1.getOffen_Besichtigung_So().get(HauptMenu.merkstandort);
				text = text + "&nbsp;Uhr</td></tr>";
			}
			text = text + "<tr><td>&nbsp;</td><td></td></tr>";
		}
	
		if (!data1.getOffen_Service_MoFr().get(HauptMenu.merkstandort).equals("") || !data1.getOffen_Service_Sa().get(HauptMenu.merkstandort).equals("")){
			text = text + "<tr><td><b><font face='Arial' size='2' color='black'>Service/Werkstatt</b></td><td></td></tr>";
			if (!data1.getOffen_Service_MoFr().get(HauptMenu.merkstandort).equals("")){
				text = text + "<tr><td><font face='Arial' size='2' color='black'>Mo. - Fr.:</td><td><font face='Arial' size='2' color='black'>";
				text = text + data1.getOffen_Service_MoFr().get(HauptMenu.merkstandort);
				text = text + "&nbsp;Uhr</td></tr>";
			}
			if (!data1.getOffen_Service_Sa().get(HauptMenu.merkstandort).equals("")){
				text = text + "<tr><td><font face='Arial' size='2' color='black'>Sa.:</td><td><font face='Arial' size='2' color='black'>";
				text = text + data1.getOffen_Service_Sa().get(HauptMenu.merkstandort);
				text = text + "&nbsp;Uhr</td></tr>";
			}
			text = text + "<tr><td>&nbsp;</td><td></td></tr>";
		}
		// Parts is the last section, so it ends without a spacer row.
		if (!data1.getOffen_TeileZubehoer_MoFr().get(HauptMenu.merkstandort).equals("") || !data1.getOffen_TeileZubehoer_Sa().get(HauptMenu.merkstandort).equals("")){
			text = text + "<tr><td><b><font face='Arial' size='2' color='black'>Teile & Zubehör</b></td><td></td></tr>";
			if (!data1.getOffen_TeileZubehoer_MoFr().get(HauptMenu.merkstandort).equals("")){
				text = text + "<tr><td><font face='Arial' size='2' color='black'>Mo. - Fr.:</td><td><font face='Arial' size='2' color='black'>";
				text = text + data1.getOffen_TeileZubehoer_MoFr().get(HauptMenu.merkstandort);
				text = text + "&nbsp;Uhr</td></tr>";
			}
			if (!data1.getOffen_TeileZubehoer_Sa().get(HauptMenu.merkstandort).equals("")){
				text = text + "<tr><td><font face='Arial' size='2' color='black'>Sa.:</td><td><font face='Arial' size='2' color='black'>";
				text = text + data1.getOffen_TeileZubehoer_Sa().get(HauptMenu.merkstandort);
				text = text + "&nbsp;Uhr</td></tr>";
			}
			text = text + "</table>";
		}
		text = text + "</body></html>"; 	    
	    
		// The page loads the same way as on the emergency screen: no base URL, and a transparent
		// background (colour 0) so the themed container stays visible.
		webview.loadDataWithBaseURL("", text, "text/html", "utf-8", null);
		webview.setVerticalScrollBarEnabled(false);
		webview.setBackgroundColor(0);   
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(Oeffnungszeiten.this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		  // Back returns to MeinAutohaus and finishes this screen.
		  Intent intent = new Intent(Oeffnungszeiten.this, MeinAutohaus.class); 
		  startActivity(intent); 
		  finish();
	}

}
