/*
 * Shows a themed list screen where the user picks service work, with rows supplied by
 * Vector_Serviceadapter using the servicefestlegen_item row layout. Background, icon and label
 * colour come from Constants lookups keyed by the colour scheme in HauptMenu.Farbwelt, and Back
 * leads to Vector_ServiceTermin.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Serviceliste_Vector extends ListActivity {

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		


		setContentView(R.layout.herstellerfestelegen);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
        container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
        
      //icon
        ImageView icon = (ImageView) findViewById(R.id.imageView1);
        icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));

        
      //Font-Color
	      TextView label=(TextView)findViewById(R.id.monthNumberLabel);
	      label.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		((TextView) findViewById(R.id.monthNumberLabel)).setText("Bitte legen Sie hier die zu erledigenden Servicearbeiten fest.");

		// The adapter receives both the application context and this activity, together with the
		// row layout resource.
		setListAdapter(new Vector_Serviceadapter(getApplicationContext(),this, R.layout.servicefestlegen_item));

		
		// The analytics session is started here in onCreate and ended in onStop.
		Constants.startflurry(this);
		Constants.logflurry("ServiceFestlegen_Vector");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back explicitly opens Vector_ServiceTermin and finishes this screen rather than relying
		// on the back stack alone.
		Intent myIntent = new Intent(Serviceliste_Vector.this, Vector_ServiceTermin.class);
		startActivity(myIntent);
		finish(); 
	}

}
