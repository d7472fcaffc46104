/*
 * Shows search results in a list themed by HauptMenu.Farbwelt, filled by Ergebnisadapter from the
 * Constants.Search_* arrays, and opens a tapped result's URL in a browser. onCreate sets up theme,
 * analytics session and adapter; onStop ends the session, and back navigation returns to
 * AutoSuche.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Ergebnisse extends ListActivity
{
	ListView liste;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ergebnisliste_as24);
		liste = getListView();
		
		// The same label is looked up again below to set its colour after this sets its text.
		TextView Fahrzeugauswahl = (TextView)findViewById(R.id.monthNumberLabel);
		Fahrzeugauswahl.setText("Wählen Sie ein Fahrzeug aus, um weitere Informationen zu erhalten.");
		
		RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.container);
		main_layout.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		ImageView iv_main = (ImageView) findViewById(R.id.imageView1);
		iv_main.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		
		TextView Fahrzeugbezeichnung = (TextView)findViewById(R.id.monthNumberLabel);
		Fahrzeugbezeichnung.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		Fahrzeugbezeichnung = (TextView)findViewById(R.id.textView2);
		Fahrzeugbezeichnung.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		
		Constants.startflurry(this);
		Constants.logflurry("AS24FahrzeugListe");
		
		setListAdapter(new Ergebnisadapter(getApplicationContext(), R.layout.ergebnisliste_item_as24, Constants.Search_marke, Constants.Search_modell, Constants.Search_preis, Constants.Search_km, Constants.Search_pic, Constants.Search_ids, Constants.Search_url, getAssets()));

        liste.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
        		// The click position indexes Constants.Search_url directly, so that array must
        		// keep the same order and length as the adapter's rows.
        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Search_url[arg2]));
        		startActivity(browserIntent);
            }
        });
	}

	public void onBackPressed()
	{
		super.onBackPressed();
		// Opens AutoSuche explicitly after the default back handling, then finishes this activity.
		startActivity(new Intent(this, AutoSuche.class));
		finish();
	}

	@Override
	protected void onStop()
	{
	   super.onStop();
	   // Ends the analytics session on every stop, matching the session started in onCreate.
	   FlurryAgent.onEndSession(this);
	}

	/**
	 * Takes a View so it can act as a click handler; opens the fixed site in a browser.
	 */
	public void as24(View v)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autoscout24.de/"));
		startActivity(browserIntent);
	}

}
