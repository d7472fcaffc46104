/*
 * Shows the user's saved team of staff members as a list. It reads each saved row (id and
 * location) from the meinTeam table of the private "Daten" database. Each row is matched against
 * the staff data already held in StartScreen.data, and parallel arrays are built for
 * Mitarbeiteradapter. Tapping a row opens Mitarbeiterdetails, the add button opens
 * SAXParserActivity and back returns to HauptMenu. Each of these finishes this screen. Selections
 * and mode flags travel through static fields of HauptMenu and Constants rather than intent
 * extras.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class MeinTeam extends ListActivity implements View.OnClickListener {

	ListView liste;
	RelativeLayout keinteam;
	Intent intent;
	String sql;
	Button add;
	SQLiteDatabase userDB;
	String id1, ort;
	/**
	 * Parallel lists: index i in every list describes the same matched staff member, so they must
	 * always be appended together.
	 */
	ArrayList<String> myMAID, myMAAnrede, myMAName, myMAFunktion,
			myMAIcons, myMAStandort;
	String[] options, id, icons, anrede, funktion, standort;
	Drawable test[];
	
	/**
	 * Set to true when the meinTeam table has at least one row, even if none of those rows matches
	 * a staff entry.
	 */
	public Boolean meinTeam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meinteam);

		myMAID = new ArrayList<String>();
		myMAAnrede = new ArrayList<String>();
		myMAName = new ArrayList<String>();
		myMAFunktion = new ArrayList<String>();
		myMAIcons = new ArrayList<String>();
		myMAStandort = new ArrayList<String>();
		
		liste = getListView();

		Constants.startflurry(this);
		Constants.logflurry("MeinTeam");

		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked row view's tag is taken as the selected staff id; together with
				// Mitarbeiterdetail "1" and bereich 2, it reaches the next screen through static
				// fields because the intent carries no extras.
				HauptMenu.Mitarbeiter = String.valueOf(arg1.getTag());
				HauptMenu.Mitarbeiterdetail = "1";
				Constants.bereich = 2;
				intent = new Intent(MeinTeam.this, Mitarbeiterdetails.class);
				startActivity(intent);
				finish();
			}
		});

		sql = "SELECT * FROM meinTeam";
		erstelleDatenbank();
		// Column 0 of each row is read as the staff id and column 1 as the location.
		Cursor c = userDB.rawQuery(sql, null);
		c.moveToFirst();
		c.getCount();
		// For an empty table the empty view is inflated and added to the list's parent, because a
		// ListView only shows an empty view that sits in the layout hierarchy.
		if (c.getCount() < 1){
			Log.d("Datenbank", "Kein Eintrag");
			meinTeam = false;
			
			final LayoutInflater inflator = getLayoutInflater();
			final View emptyView = inflator.inflate(R.layout.emty_view, null);
			liste.setEmptyView(emptyView);
			final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.gravity = Gravity.CENTER_HORIZONTAL; 
			emptyView.setLayoutParams(lp);
			((ViewGroup) liste.getParent()).addView(emptyView);
			
		}else {
			
			c.moveToFirst();
			for (int z = 0; z < c.getCount(); z++){
				// The current row is read before moveToNext; on the last pass the cursor moves
				// past the end, but no read follows.
				id1 = c.getString(0);
				ort = c.getString(1);
				Log.d("ID", id1);
				Log.d("ort", ort);
				c.moveToNext();
			  
			  XMLGettersSetters data = StartScreen.data;
				int countx = data.getid().size();
				// Scans the whole staff data for each saved row; both location and id must match,
				// so a saved id at another location adds nothing. With 3 saved rows and 200 staff
				// entries that is 600 comparisons.
				for (int x = 0; x < countx; x++) {
					if ( data.getStandort().get(x).equals(ort) && data.getid().get(x).equals(id1) )  {
						myMAID.add(data.getid().get(x));
						Log.d("id", data.getid().get(x));
						myMAAnrede.add(data.getAnrede().get(x));
						Log.d("Anrede", data.getAnrede().get(x));
						myMAName.add(data.getVorname().get(x)
								+ " " + data.getNachname().get(x));
						Log.d("Name", data.getVorname().get(x));
						myMAFunktion.add(data.getFunktion().get(x));
						Log.d("Funktion", data.getFunktion().get(x));
						// The asset image name is built from the id, so id "42" gives
						// "mitarbeiter42.jpg".
						myMAIcons.add("mitarbeiter" + data.getid().get(x)
								+ ".jpg");
						myMAStandort.add(data.getStandort().get(x));
					}
				}
				
			}
			meinTeam = true;
		}

		// Everything needed is now in the lists, so the cursor and database are closed before the
		// UI is set up.
		c.close();
		userDB.close();

		add = (Button) findViewById(R.id.addteam);
		add.setOnClickListener(this);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt must be a numeric string; Integer.valueOf throws
		// NumberFormatException otherwise.
		container
				.setBackgroundResource(Constants
						.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		add
		.setBackgroundResource(Constants
				.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView header = (ImageView) findViewById(R.id.imageView1);
		header
				.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
						Constants.bereich));
		TextView textView = (TextView) findViewById(R.id.monthNumberLabel);
		textView
				.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		
		
		
		Context ctx = getApplicationContext();
		ctx.getResources();

		
		// Each array keeps its list's order and length, so the adapter's position i stays aligned
		// across all six arrays.
		options = new String[myMAName.size()];
		options = myMAName.toArray(options);
		id = new String[myMAID.size()];
		id = myMAID.toArray(id);
		icons = new String[myMAIcons.size()];		
		icons = myMAIcons.toArray(icons);
		anrede = new String[myMAAnrede.size()];
		anrede = myMAAnrede.toArray(anrede);
		funktion = new String[myMAFunktion.size()];
		funktion = myMAFunktion.toArray(funktion);
		standort = new String[myMAStandort.size()];
		standort = myMAStandort.toArray(standort);
		
		this.setListAdapter(new Mitarbeiteradapter(ctx,
				R.layout.mitarbeiterliste_item, options, funktion, icons, anrede, id, standort, getAssets()));
	}



	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}

	/**
	 * Opens or creates the private database "Daten"; any exception is only logged.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}

	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		intent = new Intent(MeinTeam.this, HauptMenu.class);
		startActivity(intent);
		finish();
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addteam:
			Constants.logflurry("MeinTeam_MitarbeiterHinzufuegen");
			// Static flags are set before the start so the next screen can read them in its own
			// onCreate.
			HauptMenu.listenort = "1";
			Constants.bereich = 2;
			intent = new Intent(MeinTeam.this, SAXParserActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		
	}




}
