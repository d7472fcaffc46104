/*
 * ListActivity that shows the models of the brand in Constants.marke and, when a row is tapped,
 * stores its tag in Constants.modellnummer and opens the screen picked by Constants.Modellliste.
 * In mode 2 it reads name and number pairs from the AHModelle table of the local SQLite database
 * "Daten". In every other mode it maps the brand name to a numeric ID and filters the in-memory
 * list StartScreen.data2 by it. The back key leads to the same screen a selection would.
 * Background, icon and font colour come from HauptMenu.Farbwelt.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class Modellliste extends ListActivity{

	String marke;

	public static final String USER_DB_NAME = "Daten";
	public static String USER_DB_TABLE = "Modelle";
	public static String MODELL_DB_TABLE = "AHModelle";
	/**
	 * Arrays given to the list adapter, matched by row index.
	 */
	String[] modelle;
	String[] nummern;
	private SQLiteDatabase userDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerfestelegen);
		// Read once at creation, so a later brand change needs a new activity.
		marke = Constants.marke;
		
		TextView texthelp= (TextView) findViewById(R.id.monthNumberLabel);
		texthelp.setText("Bitte wählen Sie hier das Modell Ihres Autos aus.");
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		
		//font Color Adaption
		texthelp.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue())); 
		
		Constants.startflurry(Modellliste.this);
		
		// Only mode 2 uses the database; any other value takes the in-memory list.
		if(Constants.Modellliste != 2){
			
			Constants.logflurry("ModellFestlegen");  
			
			// Map the brand name to its ID in the model list
			int MarkenID = 0;
			ArrayList<String> myModellID = new ArrayList<String>();
			ArrayList<String> myModell = new ArrayList<String>();
			if(marke.contentEquals("Abarth")){
				MarkenID = 40;
			}
			if(marke.contentEquals("Audi")){
				MarkenID = 1;
			}
			if(marke.contentEquals("BMW")){
				MarkenID = 2;
			}
			if(marke.contentEquals("Citroen")){
				MarkenID = 3;
			}
			if(marke.contentEquals("Ferrari")){
				MarkenID = 4;
			}
			if(marke.contentEquals("Fiat Professional")){
				MarkenID = 38;
			}
			if(marke.contentEquals("Fiat")){
				MarkenID = 5;
			}
			if(marke.contentEquals("Ford")){
				MarkenID = 6;
			}
			if(marke.contentEquals("Honda")){
				MarkenID = 7;
			}
			if(marke.contentEquals("Hyundai")){
				MarkenID = 8;
			}
			if(marke.contentEquals("Jaguar")){
				MarkenID = 9;
			}
			if(marke.contentEquals("Jeep")){
				MarkenID = 39;
			}
			if(marke.contentEquals("KIA")){
				MarkenID = 10;
			}
			if(marke.contentEquals("Lancia")){
				MarkenID = 11;
			}
			if(marke.contentEquals("Land Rover")){
				MarkenID = 37;
			}
			if(marke.contentEquals("Lexus")){
				MarkenID = 12;
			}
			if(marke.contentEquals("Mazda")){
				MarkenID = 13;
			}
			if(marke.contentEquals("Mercedes-Benz")){
				MarkenID = 14;
			}
			if(marke.contentEquals("Mini")){
				MarkenID = 15;
			}
			if(marke.contentEquals("Mitsubishi")){
				MarkenID = 16;
			}
			if(marke.contentEquals("Nissan")){
				MarkenID = 17;
			}
			if(marke.contentEquals("Opel")){
				MarkenID = 18;
			}
			if(marke.contentEquals("Peugeot")){
				MarkenID = 19;
			}
			if(marke.contentEquals("Porsche")){
				MarkenID = 20;
			}
			if(marke.contentEquals("Renault")){
				MarkenID = 21;
			}
			if(marke.contentEquals("SAAB")){
				MarkenID = 22;
			}
			if(marke.contentEquals("SEAT")){
				MarkenID = 23;
			}
			if(marke.contentEquals("SKODA")){
				MarkenID = 24;
			}
			if(marke.contentEquals("Smart")){
				MarkenID = 25;
			}
			if(marke.contentEquals("Subaru")){
				MarkenID = 26;
			}
			if(marke.contentEquals("Suzuki")){
				MarkenID = 27;
			}
			if(marke.contentEquals("Toyota")){
				MarkenID = 28;
			}
			if(marke.contentEquals("Volvo")){
				MarkenID = 29;
			}
			if(marke.contentEquals("VW")){
				MarkenID = 30;
			}
			if(marke.contentEquals("Dacia")){
				MarkenID = 31;
			}
			if(marke.contentEquals("Chevrolet")){
				MarkenID = 32;
			}
			if(marke.contentEquals("Infiniti")){
				MarkenID = 33;
			}
			if(marke.contentEquals("Alfa Romeo")){
				MarkenID = 34;
			}
			if(marke.contentEquals("Isuzu")){
				MarkenID = 35;
			}
			if(marke.contentEquals("Cadillac")){
				MarkenID = 36;
			}
			
			ModellGettersSetters data = StartScreen.data2;
			// countx is the last index, so an empty list gives -1 and the loop is skipped. Marke
			// and Modellreihe are read at the same index and need at least as many entries as id,
			// or get throws IndexOutOfBoundsException.
			int countx = data.getid().size() -1;
			for(int x = 0; x <= countx; x++){
			if((data.getMarke().get(x)).equals(String.valueOf(MarkenID))){
					myModellID.add(data.getid().get(x));
					myModell.add(data.getModellreihe().get(x));
				}
			}
			
			// A presized array lets toArray fill it in place.
			modelle = new String[myModell.size()];
			modelle =(String[]) myModell.toArray(modelle);
			nummern = new String[myModell.size()];
			nummern =(String[]) myModell.toArray(nummern);
			
		}else{
			// getAutohausModelle also fills nummern as a side effect, before the adapter reads it.
			modelle= getAutohausModelle();
			Constants.logflurry("AS24Modell");  	
			
		}
		

		setListAdapter(new ImageAndTextAdapter(getApplicationContext(),
				R.layout.herstellerfestlegen_item, modelle, nummern));

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Reads the tapped row view's tag, which must be non-null or toString throws.
				Constants.modellnummer=arg1.getTag().toString();
				// 1 opens Probefahrt, 2 AutoSuche, 3 and 7 Fahrzeuganfrage, 4 and 8 Fahrzeuginfos,
				// 5 and 9 Mietwagenanfrage, 6 Fahrzeugdaten; any other value leaves this list
				// open. finish removes the list from the back stack.
				switch(Constants.Modellliste){
				case 1: startActivity(new Intent(Modellliste.this, Probefahrt.class));
						finish();break;
				case 2: startActivity(new Intent(Modellliste.this, AutoSuche.class));
						finish();break;
				case 3: startActivity(new Intent(Modellliste.this, Fahrzeuganfrage.class));
						finish();break;
				case 4:	startActivity(new Intent(Modellliste.this, Fahrzeuginfos.class));
						finish();break;
				case 5:	startActivity(new Intent(Modellliste.this, Mietwagenanfrage.class));
						finish();break;
				case 6:	startActivity(new Intent(Modellliste.this, Fahrzeugdaten.class));
						finish();break;
				case 7:	startActivity(new Intent(Modellliste.this, Fahrzeuganfrage.class));
						finish();break;
				case 8: startActivity(new Intent(Modellliste.this, Fahrzeuginfos.class));
						finish();break;
				case 9: startActivity(new Intent(Modellliste.this, Mietwagenanfrage.class));
						finish();break;
					
				}									

			}
		});

	}

	/**
	 * Opens the database, creating it if absent, in mode 0, the private mode. Errors are logged,
	 * not rethrown.
	 */
	private void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase(USER_DB_NAME, 0, null);
		} catch (Exception e) {
			if (userDB != null) {
				userDB.close();
			}
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	/**
	 * Runs two passes over the cursor. The first counts rows to size both arrays; the second
	 * copies column 1 into the returned names and column 2 into nummern. With a null projection,
	 * those indexes depend on the table's column order. Three rows for the brand give arrays of
	 * length 3; no rows make isAfterLast true at once and give empty arrays.
	 */
	public String[] getAutohausModelle() {
		erstelleDatenbank();
		Cursor c = userDB.query(MODELL_DB_TABLE, null, "Marke=?",
				new String[] { String.valueOf(marke) }, null, null, null);

		int anz = 0, i = 0;
		String[] x;

		c.moveToFirst();
		while (!c.isAfterLast()) {
			anz++;
			c.moveToNext();
		}
		x = new String[anz];
		nummern = new String[anz];
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String result = c.getString(1);
			String nummer = c.getString(2);

			x[i]=result;
			nummern[i] = nummer;
			i++;
			c.moveToNext();
		}
		// Both the cursor and the database are closed here, so each call reopens the database.
		c.close();
		userDB.close();

		return x;
	}
	@Override
	protected void onStop()
	{
		 super.onStop();
			// Ends the FlurryAgent session for this activity when it stops.
			FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onBackPressed() {
		
		// The default back handling runs first and finishes this activity; the switch then opens
		// the same target a selection would, per Constants.Modellliste.
		super.onBackPressed();
		
		switch(Constants.Modellliste){
		case 1: startActivity(new Intent(Modellliste.this, Probefahrt.class));
				finish();break;
		case 2: startActivity(new Intent(Modellliste.this, AutoSuche.class));
				finish();break;
		case 3: startActivity(new Intent(Modellliste.this, Fahrzeuganfrage.class));
				finish();break;
		case 4:	startActivity(new Intent(Modellliste.this, Fahrzeuginfos.class));
				finish();break;
		case 5:	startActivity(new Intent(Modellliste.this, Mietwagenanfrage.class));
				finish();break;
		case 6:	startActivity(new Intent(Modellliste.this, Fahrzeugdaten.class));
				finish();break;
		case 7:	startActivity(new Intent(Modellliste.this, Fahrzeuganfrage.class));
				finish();break;
		case 8: startActivity(new Intent(Modellliste.this, Fahrzeuginfos.class));
				finish();break;
		case 9: startActivity(new Intent(Modellliste.this, Mietwagenanfrage.class));
				finish();break;
			
		}									
		
	}
	
}
