/*
 * Shows one news article as a generated HTML page in a WebView. Constants.news_id selects the
 * entry in each of the static lists in Aktuelles. The title is HTML-encoded here, while caption
 * and body are inserted as they are, because Aktuelles2Handler already encoded their text and
 * added break markup. Back resets the index to 0 and reopens Aktuelles, which downloads the list
 * again.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;

public class AktuellesAnzeigen extends Activity {
	
	WebView webview;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsanzeigen);

        webview = (WebView) findViewById(R.id.webView1);
        
		String summary = "<html>";
		summary = summary +"<head>";
		summary = summary +"<style>";
		summary = summary +"body {";
		summary = summary +"margin: 10px 0px;";
		summary = summary +"padding: 0px;";
		summary = summary +"width:100%;";
		summary = summary +"}";
		summary = summary +"</style>";
		summary = summary +"</head>";
		summary = summary +"<body>";
		summary = summary +"<font face='Arial' size='2'>";
		
		summary = summary +"<table bgcolor='silver' width='304px' style='margin: 0px auto;'>";
		summary = summary +"<tr><td>";
		
		summary = summary +"<font face='Arial' size='4'><b>";
    	summary = summary + TextUtils.htmlEncode(Aktuelles.head.get(Integer.valueOf(Constants.news_id)));
	    summary = summary+ "</b><br /></font>";
	    summary = summary +"</td></tr>";
        summary = summary +"</table>";

        // An empty large image URL, which Aktuelles stores when a document has no thumbnail, drops
        // both the image block and its caption.
        if (Aktuelles.imagelarge.get(Integer.valueOf(Constants.news_id)).contentEquals("")) {
        	summary = ""+summary;
        } else {
	        summary = summary +"<div style='width:304px;height:auto;margin: 0px auto;'><img src='";
	        // When the stored URL contains '/dpa-ServiceLine-images/', only the part after it is
	        // kept and appended to a fixed base; otherwise the stored URL is used unchanged.
	        String[] imageparts = Aktuelles.imagelarge.get(Integer.valueOf(Constants.news_id)).split("/dpa-ServiceLine-images/");
	        summary = summary + TextUtils.htmlEncode(imageparts.length > 1 ? "http://www.p4mm.de/dpa/dpa-AutoVerkehr/dpa-serviceline/dpa-ServiceLine-images/" + imageparts[1] : Aktuelles.imagelarge.get(Integer.valueOf(Constants.news_id)));
	        summary = summary+"' width='304px' height='225px' /><br/>";
	    	summary = summary +"<font face='Arial' size='1'>";
	        summary = summary + Aktuelles.caption.get(Integer.valueOf(Constants.news_id));
	        summary = summary +"</font></div>";
        }
        summary = summary +"<div style='width:304px;margin: 0px auto;padding-top:-100px;'>";
        summary = summary + Aktuelles.body.get(Integer.valueOf(Constants.news_id));
	    summary = summary + "</div></body></html>";
	    
		webview.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);
		// Colour 0 is fully transparent, so the activity background shows behind the page.
		webview.setBackgroundColor(0);

	    Constants.startflurry(this);
	    Constants.logflurry("Infotainment_dpaNews_Anzeigen");
    }
    
    @Override
    protected void onStop(){
       super.onStop();

       FlurryAgent.onEndSession(this);
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		Constants.news_id="0";
		startActivity(new Intent(AktuellesAnzeigen.this, Aktuelles.class));
		finish();
	}
}
