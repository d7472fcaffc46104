/*
 * Shows the saved vehicles from the private "Daten" database as up to three buttons, styled from
 * the colour scheme in HauptMenu.Farbwelt. A tap stores the chosen vehicle's label and id in
 * Constants, then opens the screen that Constants.selcarid names. onCreate opens the database,
 * reads the qualifying rows into button text and tags, closes the cursor and database, and only
 * then attaches the click listener. The back button uses the same selcarid routing as a tap.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class FahrzeugFestlegen extends Activity implements View.OnClickListener {

	/**
	 * The three buttons hold vehicle rows in query order; buttons that get no row are hidden.
	 */
	Button car1, car2, car3;
	SQLiteDatabase userDB;
	String sql;
	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fahrzeugfestelegen);

		car1 = (Button) findViewById(R.id.fahrzeug1);
		car2 = (Button) findViewById(R.id.fahrzeug2);
		car3 = (Button) findViewById(R.id.fahrzeug3);
		Constants.startflurry(this);
		
		Constants.logflurry("FahrzeugFestlegen");
		// START SETZE HINTERGRUND
		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.container);
		// The same Farbwelt value is passed to each Constants lookup, so the background, buttons,
		// icon and label colour all come from one scheme.
		relativeLayout1.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		car1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		car2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		car3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView iconbar = (ImageView) findViewById(R.id.imageView1);
		iconbar.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView tv = (TextView) findViewById(R.id.monthNumberLabel);
		tv.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		// END SETZE HINTERGRUND

		sql = "SELECT * FROM Fahrzeugdaten where Marke!='' and Kennzeichen!='' and (Modell!='' or Modellfreitext!='')";
		// The database must be opened before rawQuery. The query keeps only rows with a nonempty
		// Marke and Kennzeichen and at least one of Modell or Modellfreitext.
		erstelleDatenbank();
		cursor = userDB.rawQuery(sql, null);
		// With zero rows or more than three, no count branch below matches, and the buttons keep
		// their layout text and stay visible.
		cursor.moveToFirst();
		if (cursor.getCount() == 1) {

			// The label joins columns 1, 2 and 18 with spaces, then adds a comma and column 4. For
			// example, the values A, B, C and D give "A B C, D".
			car1.setText(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(18) + ", "
					+ cursor.getString(4));
			// The tag keeps column 0 as text; onClick parses it with Integer.valueOf, so it must
			// hold an integer.
			car1.setTag(cursor.getString(0));
			car2.setVisibility(View.GONE);
			car3.setVisibility(View.GONE);

		}

		if (cursor.getCount() == 2) {

			car1.setText(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(18) + ", "
					+ cursor.getString(4));
			car1.setTag(cursor.getString(0));
			// Moves to the second row before the second button is filled.
			cursor.moveToNext();
			car2.setText(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(18) + ", "
					+ cursor.getString(4));
			car2.setTag(cursor.getString(0));
			cursor.moveToNext();
			car3.setVisibility(View.GONE);
		}
		if (cursor.getCount() == 3) {
			car1.setText(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(18) + ", "
					+ cursor.getString(4));
			car1.setTag(cursor.getString(0));
			cursor.moveToNext();
			car2.setText(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(18) + ", "
					+ cursor.getString(4));
			car2.setTag(cursor.getString(0));
			cursor.moveToNext();
			car3.setText(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(18) + ", "
					+ cursor.getString(4));
			car3.setTag(cursor.getString(0));

		}

		// Both can be closed here because the labels and tags are already copied into the buttons;
		// the next onCreate reopens the database.
		cursor.close();
		userDB.close();

		car1.setOnClickListener(this);
		car2.setOnClickListener(this);
		car3.setOnClickListener(this);
	}

	/**
	 * If opening fails, the message is only logged and userDB is not assigned, so the rawQuery in
	 * onCreate depends on this call succeeding.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase("Daten", MODE_PRIVATE, null);

		} catch (Exception e) {

			Log.d("Datenbank", (e.getMessage().toString()));

		}
    }
	
	@Override
	public void onBackPressed() {

		// The default back handling finishes this activity; for selcarid values 1 to 10 the target
		// screen is started as well, and any other value only goes back.
		super.onBackPressed();

		switch (Constants.selcarid) {
		case 1:
			startActivity(new Intent(FahrzeugFestlegen.this, ServiceTermin.class));
			finish();
			break;
		case 2:
			startActivity(new Intent(FahrzeugFestlegen.this, radwechsel.class));
			finish();
			break;
		case 3:
			startActivity(new Intent(FahrzeugFestlegen.this, Reifenanfrage.class));
			finish();
			break;
		case 4:
			startActivity(new Intent(FahrzeugFestlegen.this, Reklamation.class));
			finish();
			break;
		case 5:
			startActivity(new Intent(FahrzeugFestlegen.this, Unfall.class));
			finish();
			break;
		case 6:
			startActivity(new Intent(FahrzeugFestlegen.this, Panne.class));
			finish();
			break;
		case 7:
			startActivity(new Intent(FahrzeugFestlegen.this, fahrzeugStatus.class));
			finish();
			break;
		case 8:
			startActivity(new Intent(FahrzeugFestlegen.this, Vector_ServiceTermin.class));
			finish();
			break;
		case 9:
			startActivity(new Intent(FahrzeugFestlegen.this, PickerlTermin.class));
			finish();
			break;
		case 10:
			startActivity(new Intent(FahrzeugFestlegen.this, raederwechsel.class));
			finish();
			break;

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session for this activity each time it stops.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is found again by its id, which here is one of the three button ids, so
		// the cast to Button holds.
		Button button = (Button) findViewById(v.getId());
		Constants.selcar = button.getText().toString();
		// Throws if the tag is missing or not numeric, before any navigation happens.
		Constants.selectedcar = Integer.valueOf(button.getTag().toString());
		
		// selcarid is set outside this class and picks the follow-up screen; a value outside 1 to
		// 10 stores the selection but leaves this screen open.
		switch (Constants.selcarid) {
		case 1:
			startActivity(new Intent(FahrzeugFestlegen.this, ServiceTermin.class));
			finish();
			break;
		case 2:
			startActivity(new Intent(FahrzeugFestlegen.this, radwechsel.class));
			finish();
			break;
		case 3:
			startActivity(new Intent(FahrzeugFestlegen.this, Reifenanfrage.class));
			finish();
			break;
		case 4:
			startActivity(new Intent(FahrzeugFestlegen.this, Reklamation.class));
			finish();
			break;
		case 5:
			startActivity(new Intent(FahrzeugFestlegen.this, Unfall.class));
			finish();
			break;
		case 6:
			startActivity(new Intent(FahrzeugFestlegen.this, Panne.class));
			finish();
			break;
		case 7:
			startActivity(new Intent(FahrzeugFestlegen.this, fahrzeugStatus.class));
			finish();
			break;
		case 8:
			startActivity(new Intent(FahrzeugFestlegen.this, Vector_ServiceTermin.class));
			finish();
			break;
		case 9:
			startActivity(new Intent(FahrzeugFestlegen.this, PickerlTermin.class));
			finish();
			break;
		case 10:
			startActivity(new Intent(FahrzeugFestlegen.this, raederwechsel.class));
			finish();
			break;

		}
		
	}

}
