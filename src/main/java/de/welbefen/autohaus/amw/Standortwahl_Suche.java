/*
 * Lets the user pick one of eight dealer locations before a vehicle search. The tag of the tapped
 * button decides which dealer id goes into the shared static `Constants.dealerid`. The search
 * screen is then opened, so that value must be set before it starts. In `onCreate` the colour
 * scheme from `HauptMenu.Farbwelt` picks the background, icon and font colour. A Flurry session is
 * started there and ended in `onStop`.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Standortwahl_Suche extends Activity implements View.OnClickListener{

	Button standort1, standort2, standort3, standort4, standort5, standort6, standort7, standort8;
	String sql, ID;
	SQLiteDatabase userDB; 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standortwahl);
        
        ((TextView) findViewById(R.id.monthNumberLabel)).setText("Wählen Sie einen Standort aus, dessen Fahrzeuge angezeigt werden sollen.");
        
        Button button = (Button) findViewById(R.id.button2);
        // 4 is `View.INVISIBLE`, so the button keeps its space in the layout but is not shown.
        button.setVisibility(4);
        RelativeLayout x= (RelativeLayout)this.findViewById(R.id.container);
        x.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    	ImageView imageView = (ImageView)this.findViewById(R.id.imageView1);
        imageView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        ((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
        
        standort1=(Button) findViewById(R.id.standort1);
        standort2=(Button) findViewById(R.id.standort2);
        standort3=(Button) findViewById(R.id.standort3);
        standort4=(Button) findViewById(R.id.standort4);
        standort5=(Button) findViewById(R.id.standort5);
        standort6=(Button) findViewById(R.id.standort6);
        standort7=(Button) findViewById(R.id.standort7);
        standort8=(Button) findViewById(R.id.standort8);
        
        // All eight buttons share this activity as listener, so `onClick` tells them apart only by
        // each button's view tag.
        standort1.setOnClickListener(this);
        standort2.setOnClickListener(this);
        standort3.setOnClickListener(this);
        standort4.setOnClickListener(this);
        standort5.setOnClickListener(this);
        standort6.setOnClickListener(this);
        standort7.setOnClickListener(this);
        standort8.setOnClickListener(this);
        
        // Flurry
	    Constants.standortwahlsuche = true;
	    Constants.startflurry(this);
	    Constants.logflurry("FahrzeugSuche");
    }

    @Override
    protected void onStop()
    {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
    
    public void onClick(View v) {
    	
    	// The tag is turned into text and then parsed. A tag that is not a number throws
    	// `NumberFormatException`. A number outside 1 to 8 matches no case and leaves `dealerid`
    	// unchanged, yet the search screen still opens.
    	switch (Integer.valueOf(String.valueOf(v.getTag())))
    	{
    	case 1: Constants.dealerid = Constants.AZ_WEST_Mönchengladbach_dealerid;
    		    break;
    	case 2: Constants.dealerid = Constants.AZ_West_Rheydt_dealerid;
		        break;
    	case 3: Constants.dealerid = Constants.AZ_WEST_Jüchen_dealerid; 
				break;
    	case 4: Constants.dealerid = Constants.AZ_WEST_Dülken_dealerid;
				break;
    	case 5: Constants.dealerid = Constants.AZ_WEST_Grevenbroich_dealerid;
    	    	break;
    	case 6: Constants.dealerid = Constants.AZ_WEST_Neuss_dealerid;
				break;
    	case 7: Constants.dealerid = Constants.AZ_WEST_Köln_dealerid;
    	    	break;
    	case 8: Constants.dealerid = Constants.AZ_WEST_Frechen_dealerid;
				break;
    	}

    	
    	// Finishing after the start removes this chooser from the back stack, so Back on the
    	// search screen does not return here.
    	Intent intent = new Intent(Standortwahl_Suche.this, AutoSuche.class);
        startActivity(intent);
        finish();
    }
    
    /**
     * Opens or creates the private database "Daten" and keeps it in `userDB`. If that throws, the
     * error is only logged and `userDB` keeps its earlier value.
     */
    void erstelleDatenbank()
	{
		try {
			userDB = this.openOrCreateDatabase("Daten", MODE_PRIVATE, null);

		} catch (Exception error) {
			Log.d("Datenbank", error.getMessage().toString());
		}
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	System.gc();
    	// Runs after `super.onDestroy()` and passes the layout's root container to
    	// `AutohausActivity.unbindDrawables`.
    	AutohausActivity.unbindDrawables(findViewById(R.id.container));
    }
    
    @Override
    public void onBackPressed() {
    	  // `super.onBackPressed()` already finishes this activity. The explicit start sends the
    	  // user to the `Verkauf` screen, not to whatever screen lies below on the stack.
    	  super.onBackPressed();
    	  Intent intent = new Intent(Standortwahl_Suche.this, Verkauf.class);
    	  startActivity(intent);
    	  finish();
    	} 
}
