/*
 * Lets the user pick a replacement mobility option for a service appointment from a list built
 * from one location's entry in StartScreen.data1. The chosen label and ID are stored in Constants.
 * The screen then hands over to ServiceTermin or Vector_ServiceTermin depending on
 * Constants.Mandant, which is also the target of the back button.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Ersatzmobilitaet extends ListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerfestelegen);
		String[] ersatzmobilitaet_array = null;
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer
				.valueOf(HauptMenu.Farbwelt)));
		
		ImageView Kfzicon = (ImageView) findViewById(R.id.imageView1);
		Kfzicon.setImageResource(Constants.geticon(Integer
				.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		
		TextView Info = (TextView) findViewById(R.id.monthNumberLabel);
		Info.setTextColor(Constants.getfontcolor(Integer
				.valueOf(HauptMenu.Farbwelt).intValue()));
		Info.setText("Bitte wählen Sie eine Ersatzmobilität aus.");
		
		// Default entry chosen by HauptMenu.merkstandort; it stays in use only for Mandant 22 and
		// 23, because for every other value one of the two branches below overwrites it.
		String ersatzmobilitaet = StartScreen.data1.getErsatzmobilitaet().get(
				HauptMenu.merkstandort);
		
		
		if(Constants.Mandant != 22 && Constants.Mandant !=23 && Constants.Mandant !=24 && Constants.Mandant !=25 && Constants.Mandant !=26 && Constants.Mandant !=27 ) {
			
			// Location values 74 and 75 map to list positions 0 and 1; any other value is used as
			// the position unchanged.
			int standortmobilitaet = Constants.Terminstandort;
			
			if(standortmobilitaet == 74 )
			{
				standortmobilitaet = 0;
				
			} 
			if(standortmobilitaet == 75 ) 
			{
				standortmobilitaet = 1;
				
			}	
			
			ersatzmobilitaet = StartScreen.data1.getErsatzmobilitaet()
					.get(standortmobilitaet);
		}
		
		if(Constants.Mandant == 24 || Constants.Mandant == 25 ||Constants.Mandant == 26 ||Constants.Mandant == 27) {
			// For Mandant 24 to 27, the position is looked up through
			// Constants.getStandortPosition instead.
			ersatzmobilitaet=StartScreen.data1.getErsatzmobilitaet().get(Constants.getStandortPosition(String.valueOf(Constants.Terminstandort)));
		}
		
		Log.d("Ersatzmobilität:", ersatzmobilitaet);
		
		// The regex escapes each pipe because a bare | means alternation; "01|||A|||02|||B" splits
		// into ["01", "A", "02", "B"], with ID and label taking turns.
		ersatzmobilitaet_array = ersatzmobilitaet.split("\\|\\|\\|"); // | ist ein escape sonderzeichen
		
		
		Ersatzmobilitaet_adapter ersa = new Ersatzmobilitaet_adapter(
				getApplicationContext(), R.layout.herstellerfestlegen_item,
				ersatzmobilitaet_array);
		
		setListAdapter(ersa);

		ListView lv = getListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row text is the label and the row tag is the ID set by the adapter, so
				// picking the first row gives "000" and the no-replacement text.
				Constants.ersatzmobilitaet = ((TextView) view
						.findViewById(R.id.KfzNameModel)).getText()
						.toString();
				Constants.ersatzmobilitaetID = view.getTag()
						.toString();
				
				Constants.sel_ersatzmobilitaet = true;
				
				// Mandant 22 to 25 continue to ServiceTermin; every other value, including 26 and
				// 27, continues to Vector_ServiceTermin.
				if (Constants.Mandant ==22 || Constants.Mandant ==23 || Constants.Mandant ==24 || Constants.Mandant ==25)
				{
					Intent intent = new Intent(Ersatzmobilitaet.this,
							ServiceTermin.class);
					startActivity(intent);
			        finish();
				}
				else {
					Intent intent = new Intent(Ersatzmobilitaet.this,
							Vector_ServiceTermin.class);
					startActivity(intent);
			        finish();
				}
				
			}
		});
		
		
		Constants.startflurry(this);
		Constants.logflurry("ErsatzmobilitaetFestlegen");

	}
	
	@Override
	protected void onStop()
	{
	   super.onStop();
	   
	   FlurryAgent.onEndSession(this);
	}
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		
		if (Constants.Mandant ==22 || Constants.Mandant ==23 || Constants.Mandant ==24  || Constants.Mandant ==25)
		{
			Intent intent = new Intent(Ersatzmobilitaet.this,
					ServiceTermin.class);
			startActivity(intent);
	        finish();
		}
		else {
			Intent intent = new Intent(Ersatzmobilitaet.this,
					Vector_ServiceTermin.class);
			startActivity(intent);
	        finish();
		}
		
	}
}
