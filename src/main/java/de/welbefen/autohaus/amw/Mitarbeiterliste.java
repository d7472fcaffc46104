/*
 * Builds a list of employees from the shared StartScreen.data and shows it through
 * Mitarbeiteradapter. A row is kept only if its location and department match the current
 * HauptMenu selection and its brand columns fit HauptMenu.markenID. Matching rows are copied into
 * six parallel lists in a single pass, then turned into arrays and handed to the adapter together.
 * Tapping a row stores the row view's tag in HauptMenu.Mitarbeiter and replaces this screen with
 * Mitarbeiterdetails, and Back replaces it with SAXParserActivity. A Flurry session starts in
 * onCreate and ends in onStop.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * The array fields are parallel: index i in id, icons, anrede, options, funktion and standort
 * describes the same matching employee, because all six source lists are appended in the same
 * branch.
 */
public class Mitarbeiterliste extends ListActivity {
	Intent intent;
	String[] id;
	String[] icons;
	String[] anrede;
	String[] options;
	String[] funktion;
	String[] standort;
	Drawable[] test;
	ListView liste;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mitarbeiterliste);
		Constants.startflurry(this);
		Constants.logflurry("MeinAutohaus_MitarbeiterListe");
		ArrayList<String> myMAID 		= new ArrayList<String>();
		ArrayList<String> myMAAnrede 	= new ArrayList<String>();
		ArrayList<String> myMAName 		= new ArrayList<String>();
		ArrayList<String> myMAFunktion 	= new ArrayList<String>();
		ArrayList<String> myMAIcons 	= new ArrayList<String>();
		ArrayList<String> myMAstandort 	= new ArrayList<String>();
		
	    RelativeLayout container= (RelativeLayout)findViewById(R.id.container);
	    // Farbwelt is parsed with Integer.valueOf, so a non-numeric value throws
	    // NumberFormatException here, before anything is shown.
	    container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		  
	    ((ImageView) this.findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));		
	    
	    ((TextView) this.findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));	
	    
	    XMLGettersSetters data = StartScreen.data;
		// The brand ID is parsed once and then compared as text through String.valueOf. A markenID
		// of "07" therefore becomes 7 and matches only a column holding "7".
		int Marke = Integer.valueOf(HauptMenu.markenID);
		// Every other list in data is read with the same index x, so each must hold at least as
		// many entries as the ID list, or get(x) throws IndexOutOfBoundsException.
		int countx = data.getid().size();
		//läuft so oft bis zum größten Eintrag
		for (int x = 0; x < countx; x++)
		{
			// Location must match exactly and department must match the text form of
			// HauptMenu.Abteilung. The row then passes if any of its fifteen brand columns equals
			// the selected brand, or if all fifteen are "0". With brand 3, a row with columns
			// "0","3","0"… passes, and an all-"0" row passes for every brand.
			if (data.getStandort().get(x).equals(HauptMenu.Standort) && data.getAbteilung().get(x).contentEquals(String.valueOf(HauptMenu.Abteilung)))
			{
				//SPÄTER MIT INTEGERS, WEIL MARKE IST NUMERISCH
					if(   data.getMarke1().get(x).contentEquals(String.valueOf(Marke)) 
						||data.getMarke2().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke3().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke4().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke5().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke6().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke7().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke8().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke9().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke10().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke11().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke12().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke13().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke14().get(x).contentEquals(String.valueOf(Marke))
						||data.getMarke15().get(x).contentEquals(String.valueOf(Marke))
						//oder, falls alle Marken "0" sind
						|| 	   (data.getMarke1().get(x).contentEquals(String.valueOf("0")) 
							&& data.getMarke2().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke3().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke4().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke5().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke6().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke7().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke8().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke9().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke10().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke11().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke12().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke13().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke14().get(x).contentEquals(String.valueOf("0"))
							&& data.getMarke15().get(x).contentEquals(String.valueOf("0")))
							
						)
					{
						// All six lists grow together here, which keeps their indexes aligned for
						// the adapter.
						myMAID.add(data.getid().get(x));
						Log.d("id",data.getid().get(x));
						myMAAnrede.add(data.getAnrede().get(x));
						Log.d("Anrede",	data.getAnrede().get(x));
						// The displayed name is the first name, a space, then the last name; only
						// the first name is logged.
						myMAName.add(data.getVorname().get(x)+" "+data.getNachname().get(x));
						Log.d("Name", data.getVorname().get(x));
						myMAFunktion.add(data.getFunktion().get(x));
						Log.d("Funktion", data.getFunktion().get(x));
						// The icon name is derived from the ID, so ID "12" gives
						// "mitarbeiter12.jpg".
						myMAIcons.add("mitarbeiter"+data.getid().get(x)+".jpg");
						myMAstandort.add(data.getStandort().get(x));
					}
	
			} 
		}	
		Context ctx = getApplicationContext();
		ctx.getResources();
		options = new String[myMAName.size()];
		// toArray fills the presized array and returns it. When nothing matched, every array is
		// empty and the list shows no rows.
		options = myMAName.toArray(options);
		//Array auf Größe bringen
		id = new String[myMAID.size()];
		id = myMAID.toArray(id);
		//Array auf Größe bringen
		icons = new String[myMAIcons.size()];
		icons = myMAIcons.toArray(icons);
		anrede = new String[myMAAnrede.size()];
		anrede = myMAAnrede.toArray(anrede);
		funktion = new String[myMAFunktion.size()];
		funktion = myMAFunktion.toArray(funktion);
		standort = new String[myMAstandort.size()];
		standort = myMAstandort.toArray(standort);
		liste = getListView();
		// The adapter's arguments are positional: names, functions, icon names, salutations, IDs
		// and locations, followed by the AssetManager.
		setListAdapter(new Mitarbeiteradapter(ctx,R.layout.mitarbeiterliste_item, options, funktion , icons, anrede, id, standort,getAssets()));
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// String.valueOf turns a missing tag into the text "null" rather than throwing.
				HauptMenu.Mitarbeiter = String.valueOf(view.getTag());
				HauptMenu.Mitarbeiterdetail = "0";
				intent = new Intent(Mitarbeiterliste.this,Mitarbeiterdetails.class);
				startActivity(intent);
				// finish removes this list from the back stack, so the next time it is started it
				// is rebuilt from data.
				finish();
			}
		});
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session that onCreate opened through Constants.startflurry.
		FlurryAgent.onEndSession(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default Back handling, SAXParserActivity is started explicitly and this screen
		// is finished.
		intent = new Intent(Mitarbeiterliste.this,SAXParserActivity.class);
		startActivity(intent);
		finish();
	}
}
