/*
 * Shows an explanatory text screen whose colours, icon and button background follow
 * HauptMenu.Farbwelt and Constants.bereich. The weiter button moves on to
 * Bewertungssystem_Bewertung, and back returns to Allgemein; both paths finish this activity.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Bewertungssystem_Text extends Activity {
	Button weiter ;
	TextView text ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bewertungssystem_text);
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		weiter = (Button) findViewById(R.id.weiter);
		text = (TextView) findViewById(R.id.text);
		
		// Format
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.text)).setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		weiter.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		text.setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		
		// Finishing after starting the rating screen removes this text screen from the back stack.
		weiter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Bewertungssystem_Text.this, Bewertungssystem_Bewertung.class));
				finish();
			}
	    });

	}
	
	/**
	 * The default back handling already finishes this activity. Allgemein is then started in its
	 * place, so back always leads there and not to whatever screen came before.
	 */
	public void onBackPressed() {  
		super.onBackPressed();  
		startActivity(new Intent(this, Allgemein.class));
		finish();
	}
}
