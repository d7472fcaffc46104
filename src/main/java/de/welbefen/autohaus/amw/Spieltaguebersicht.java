/*
 * Shows the matches of one round of the selected league from data Spieltag downloaded earlier.
 * onCreate labels the screen with Constants.spieltag, logs an analytics event for
 * Constants.Tickerliga, adds the tab bar and copies home team, home score, away team, away score
 * and date of every fixture whose round equals Constants.spieltag into arrays for the list
 * adapter. The tab bar and the back key leave this screen by starting another activity and
 * finishing this one.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Context;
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

import java.util.ArrayList;

/**
 * Spieltaguebersicht
 */
public class Spieltaguebersicht extends ListActivity implements View.OnClickListener {


	static final String Bl_1_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl/feed/s2014/md3a/onl1.xml"; 
	static final String Bl_2_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl2/feed/s2014/md3a/onl1.xml"; 
	static final String Bl_3_Spieltag = "http://feeds.example/dpa/dpa-Fussball/fb_mbl3/feed/s2014/md3a/onl1.xml"; 
	static final String DPA_PATH = "file:///data/data/de.welbefen.autohaus.amw/dpa/";

	Button bar1;
	Button bar2;
	Button bar3;

	FrameLayout tabelle;
	FrameLayout spieltage;
	FrameLayout liveticker;
	WebView webview;

	String html;
	String team;
	String link;

	/**
	 * Columns of the displayed matches, index-aligned: entry i of each array belongs to the same
	 * fixture.
	 */
	String[] heim1;
	String[] heimtore1;
	String[] gast1;
	String[] gasttore1;
	String[] datum1;

	int Tickerliga = 1;


	
	/**
	 * Read when the instance is constructed, before onCreate, so it holds whatever Spieltag last
	 * parsed; it must be non-null by the time onCreate runs its loop.
	 */
	SpieltagGettersSetters data = Spieltag.data;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.spieltaguebersichtliste);
		
		TextView text = (TextView) findViewById(R.id.monthNumberLabel);
		// The round chosen in Spieltag; for example 3 gives the label "3. Spieltag".
		text.setText(String.valueOf(Constants.spieltag)+". Spieltag");
		
		
		//Flurry
		
		switch(Constants.Tickerliga){
		
		// Each case starts the analytics session and logs one event for its league; a value
		// outside 1 to 3 starts no session here.
		case 1:

			Constants.startflurry(this);
			Constants.logflurry("Spiele-1.Liga");


			break;
			
		case 2:

			Constants.startflurry(this);
			Constants.logflurry("Spiele-2.Liga");


			break;
			
		case 3:

			Constants.startflurry(this);
			Constants.logflurry("Spiele-3.Liga");


			break;

		}

		
		
		

		RelativeLayout container = (RelativeLayout) this.findViewById(R.id.container);
		


		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.tableiste, null);
		container.addView(view); 

		tabelle = (FrameLayout) findViewById(R.id.tabelle); //Tabelle
		spieltage= (FrameLayout) findViewById(R.id.spieltage); //Spieltage
		liveticker= (FrameLayout) findViewById(R.id.liveticker); //Liveticker

		tabelle.setOnClickListener(this);
		spieltage.setOnClickListener(this);
		liveticker.setOnClickListener(this);

		spieltage.setBackgroundResource(R.drawable.back_tabbar_aktiv);



		//Spiele des gewählten Spieltags herausfiltern



		ArrayList<String> heim = new ArrayList<String>();
		ArrayList<String> heimtore = new ArrayList<String>();
		ArrayList<String> gast = new ArrayList<String>();

		ArrayList<String> gasttore = new ArrayList<String>();
		ArrayList<String> datum = new ArrayList<String>();



		// Matches by exact string: Constants.spieltag 3 becomes "3" and selects rounds written "3"
		// but not "03". Index i reads the same position in every list, so the lists must be
		// aligned.
		for(int i=0;i<data.getround().size();i++){

			if(data.getround().get(i).contentEquals(String.valueOf(Constants.spieltag))){

				heim.add(data.getteamhomeid().get(i));
				heimtore.add(data.getteamhomescore().get(i));
				gast.add(data.getteamawayid().get(i));
				gasttore.add(data.getteamawayscore().get(i));
				datum.add(data.getdate().get(i));


			}
		}

		// Each array holds only the chosen round's fixtures; a round with no match yields empty
		// arrays and an empty list.
		heim1= new String[heim.size()];
		heim1 = heim.toArray(heim1);

		heimtore1= new String[heimtore.size()];
		heimtore1 = heimtore.toArray(heimtore1);

		gast1= new String[gast.size()];
		gast1 = gast.toArray(gast1);

		gasttore1 = new String[gasttore.size()];
		gasttore1 = gasttore.toArray(gasttore1);

		datum1= new String[datum.size()];
		datum1 = datum.toArray(datum1);


		//Adapter

		Context ctx = getApplicationContext();

		setListAdapter(new Spieltaguebersichtadapter(ctx,R.layout.spieltaguebersichtliste_item,heim1,heimtore1,gast1,gasttore1,datum1));



	}




	@Override
	public void onClick(View v) {


		if (v.getId() == R.id.tabelle) {
			startActivity(new Intent(this,Tabelle.class));
			this.finish();
		}

		else if (v.getId() == R.id.spieltage) {
			// Returns to the round list, which downloads the feed again for Constants.Tickerliga.
			startActivity(new Intent(this,Spieltag.class));
			this.finish();

		}

		else if (v.getId() == R.id.liveticker) {
			startActivity(new Intent(this,Ligaauswahl.class));
			this.finish();
		}


	}

	
	/**
	 * Back starts the round list anew, since Spieltag finished itself when it opened this screen.
	 */
	@Override
	public void onBackPressed(){
		
		startActivity(new Intent(this, Spieltag.class));
		this.finish();
	}

	
	@Override
    protected void onRestart()
    {
       super.onRestart();
       
       Constants.startflurry(this);
    }

	@Override
    protected void onStop()
    {
       super.onStop();
       
       // Ends the analytics session; onCreate or onRestart starts a new one when the activity is shown again.
       FlurryAgent.onEndSession(this);
    }

}
