/*
 * Shows one news item chosen by the index in Constants.news_id from the lists parsed for P4News.
 * It first looks up the item's ID in the News table and sets its read flag if it is 0. It then
 * builds an HTML page from the item's title, optional image with caption, and text, and loads it
 * into a WebView.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;

public class p4NewsAnzeigen extends Activity {

	WebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsanzeigen);
		
		webview = (WebView) findViewById(R.id.webView1);
		
		SQLiteDatabase userDB = Constants.erstelleDatenbank(getApplicationContext());
		// news_id is a string index into the parallel lists of P4News.data; the ID at that index
		// selects the database row.
		String newsId = P4News.data.getid().get(Integer.valueOf(Constants.news_id));
		String sql = "SELECT * FROM News where ID = ?";
		Cursor c = userDB.rawQuery(sql, new String[]{newsId});
		c.moveToFirst();
		// The second column holds the read flag; the update below runs only while it is 0.
		int gelesen = Integer.valueOf(c.getString(1));
		c.close();
		
		if(gelesen == 0){
			sql = "UPDATE NEWS set Gelesen = 1 where ID = ?";
	    	userDB.execSQL(sql, new Object[]{newsId});
		}
		userDB.close();
		
		String summary = "<html>";
		summary += "<head>";
		summary += "<style>";
		summary += "body {";
		summary += "margin: 10px 0px;";
		summary += "padding: 0px;";
		summary += "width:100%;";
		summary += "}";
		summary += "</style>";
		summary += "</head>";
		summary += "<body>";
		summary += "<font face='Arial' size='2'>";
		
		summary += "<table bgcolor='silver' width='304px' style='margin: 0px auto;'>";
		summary += "<tr><td>";
			summary += "<font face='Arial' size='4'><b>";
			summary += P4News.data.getTitel().get(Integer.valueOf(Constants.news_id));
			summary += "</b><br /></font>";
		summary += "</td></tr>";
		summary += "</table>";
		
		// The image block with its caption is added only when the item has an image source.
		if(P4News.data.getBild().get(Integer.valueOf(Constants.news_id)).contentEquals("")){
			summary = summary + "";
		}else{
			summary += "<div style='width:304px;height:auto;margin: 0px auto;'><img src='";
			summary += P4News.data.getBild().get(Integer.valueOf(Constants.news_id));
			summary += "' width='304px' height='225px' /><br/>";
			summary += "<font face='Arial' size='1'>";
			summary += P4News.data.getBildtext().get(Integer.valueOf(Constants.news_id));
			summary += "</font>";
			summary += "</div>";
		}
		
		summary += "<div style='width:304px;margin: 0px auto;padding-top:-100px;'>";
		// The news text is inserted as HTML without escaping.
		summary += P4News.data.getText().get(Integer.valueOf(Constants.news_id));
		summary += "</div>";
		summary += "</body></html>";
		
		webview.loadDataWithBaseURL("",summary, "text/html", "utf-8", null);
		webview.setBackgroundColor(0);
		Constants.startflurry(this);
		Constants.logflurry("NewsAnzeigen");
	}
	
	@Override
    protected void onStop() {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
	
	/**
	 * Resets the index to "0" and reopens the news list.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
			Constants.news_id = "0";
	        startActivity(new Intent(p4NewsAnzeigen.this, P4News.class));
	        p4NewsAnzeigen.this.finish();
	}
}
