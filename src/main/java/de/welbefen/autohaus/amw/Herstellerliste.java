/*
 * Lists the manufacturers stored in the local SQLite table AHMarken so the user can pick one.
 * onCreate themes the screen from HauptMenu.Farbwelt, reads the Marke and Nummer columns into the
 * parallel arrays marken and nummern, and hands both to ImageAndTextAdapter. Tapping a row stores
 * the tapped view's tag in Constants.markenummer and opens AutoSuche, and Back also opens
 * AutoSuche.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Herstellerliste extends ListActivity {

	String[] marken;
	/**
	 * Filled by getAutohausMARKEN alongside its returned array, so nummern[i] belongs to
	 * marken[i].
	 */
	String[] nummern;
	public static final String USER_DB_NAME = "Daten";
	public static final String USER_DB_TABLE = "AHMarken";
	private SQLiteDatabase userDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herstellerfestelegen);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Farbwelt is parsed as an integer here, so it must hold digits; the same value picks
		// background, icon and font color.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView img = (ImageView) findViewById(R.id.imageView1);

		img.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView textview = (TextView) findViewById(R.id.monthNumberLabel);
		textview.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		// Must run before the adapter is created, because this call is what fills nummern.
		marken = getAutohausMARKEN();
		((TextView)findViewById(R.id.monthNumberLabel)).setText("Bitte wählen Sie einen Hersteller aus, der\nan diesem Standort vorhanden ist.");
		Constants.startflurry(this);
		Constants.logflurry("AS24Hersteller");
		setListAdapter(new ImageAndTextAdapter(getApplicationContext(),
				R.layout.herstellerfestlegen_item, marken, nummern));
		ListView lv = getListView();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
					// The manufacturer number is taken from the tag on the tapped row view, not
					// from the arrays by position.
					Constants.markenummer = arg1.getTag()
							.toString();

					startActivity(new Intent(Herstellerliste.this,
							AutoSuche.class));
					finish();

			}
		});

	}
	
		@Override
	public void onBackPressed() {
		super.onBackPressed();
			startActivity(new Intent(Herstellerliste.this,
					AutoSuche.class));
			finish();
	}
		
		@Override
		protected void onStop() {
			super.onStop();
			FlurryAgent.onEndSession(this);
		}

		private void erstelleDatenbank() {
			try {

				// A failure is only logged, and userDB keeps its previous value.
				userDB = this.openOrCreateDatabase(USER_DB_NAME, MODE_PRIVATE,
						null);

			} catch (Exception e) {
				if (this.userDB != null) {
					this.userDB.close();
				}
				Log.d("Datenbank", e.getMessage().toString());
			}
		}

		public String[] getAutohausMARKEN() {
			erstelleDatenbank();
			String result;
			String nummer;
			String[] x;
			int i = 0;
			int anz = 0;
			Cursor c = userDB.query(USER_DB_TABLE, null, null, null, null, null,
					null);
			int Ort = c.getColumnIndex("Marke");
			int Nummer = c.getColumnIndex("Nummer");

			// The first pass only counts rows to size the arrays; the second fills them in cursor
			// order. An empty table gives two zero-length arrays and an empty list.
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				anz++;
			}
			x = new String[anz];
			nummern = new String[anz];
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				result = c.getString(Ort);
				nummer = c.getString(Nummer);
				x[i] = result;
				nummern[i] = nummer;
				i++;
			}
			c.close(); // Cursor wieder schließen
			// Closes the database opened by erstelleDatenbank, so each call opens and closes it
			// once.
			userDB.close();
			return x;
		}
		
	}
