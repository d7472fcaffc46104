/*
 * Screen for viewing and editing the user's master data in the Benutzerdaten table of the shared
 * "Daten" database. onCreate applies the colour scheme from HauptMenu.Farbwelt, starts analytics,
 * and binds eleven text fields filled from columns 1 to 11 of the first row. submit writes them
 * back in the same order and returns to Einstellungen, as the Back key does without saving.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Benutzerstammdaten extends Activity {
	/**
	 * feld1 to feld11 correspond in order to columns 1 to 11 and to the eleven placeholders in
	 * submit; feld11 holds Firma.
	 */
	EditText  feld1,feld2,feld3,feld4,feld5,feld6,feld7,feld8,feld9,feld10,feld11;
	String sql;
	SQLiteDatabase userDB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.benutzerdaten);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// HauptMenu.Farbwelt is parsed with Integer.valueOf, so it must already hold a numeric
		// string, or a NumberFormatException is thrown.
		container.setBackgroundResource(Constants
				.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

		Button radwechsel = (Button) findViewById(R.id.radwechsel);
		radwechsel.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

		

		ImageView iv = (ImageView) findViewById(R.id.imageView1);
		iv.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),
				Constants.bereich));
		TextView textView = (TextView) findViewById(R.id.monthNumberLabel);
		textView.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
		Constants.startflurry(this);
		Constants.logflurry("BenutzerStammdaten");
		feld1 = (EditText) findViewById(R.id.editText1);
		feld2 = (EditText) findViewById(R.id.EditText01);
		feld3 = (EditText) findViewById(R.id.EditText02);
		feld4 = (EditText) findViewById(R.id.EditText03);
		feld5 = (EditText) findViewById(R.id.EditText04);
		feld6 = (EditText) findViewById(R.id.EditText05);
		feld7 = (EditText) findViewById(R.id.EditText06);
		feld8 = (EditText) findViewById(R.id.EditText07);
		feld9 = (EditText) findViewById(R.id.EditText08);
		feld10 = (EditText) findViewById(R.id.EditText09);
		feld11 = (EditText) findViewById(R.id.firmaText);
		sql = "SELECT * FROM Benutzerdaten";
		erstelleDatenbank();
		// Column 0 is not shown; on an empty table moveToFirst returns false and getString throws.
		Cursor c = userDB.rawQuery(sql, null);
		c.moveToFirst();
		feld1.setText(c.getString(1));
		feld2.setText(c.getString(2));
		feld3.setText(c.getString(3));
		feld4.setText(c.getString(4));
		feld5.setText(c.getString(5));
		feld6.setText(c.getString(6));
		feld7.setText(c.getString(7));
		feld8.setText(c.getString(8));
		feld9.setText(c.getString(9));
		feld10.setText(c.getString(10));
		feld11.setText(c.getString(11));
		c.close();
		userDB.close();
		
	}
	@Override
	public void onBackPressed() {
		Intent i=new Intent(this,Einstellungen.class);
		startActivity(i);
		finish();
	}
	public void submit(View v) {
		// Eingaben werden als Parameter gebunden
		sql = "Update Benutzerdaten set Vorname =?, Nachname=?, Strasse=?, Plz=?, Ort=?, Geburtsdatum=?"
		+", Telefon=?, Mobil=?, Email=?, Kundennummer=?, Firma=?";
		erstelleDatenbank();
		// The array order must match the placeholders, and with no WHERE clause every row of
		// Benutzerdaten gets these values.
		userDB.execSQL(sql, new Object[] { feld1.getText().toString(), feld2.getText().toString(),
		feld3.getText().toString(), feld4.getText().toString(), feld5.getText().toString(),
		feld6.getText().toString(), feld7.getText().toString(), feld8.getText().toString(),
		feld9.getText().toString(), feld10.getText().toString(), feld11.getText().toString() });
		userDB.close();
		Intent i = new Intent(this, Einstellungen.class);
		startActivity(i);
		finish();
	
}
	
	@Override
	protected void onStop() {
	super.onStop();
	
	FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Opens the same file as AutohausActivity through its DATA_TABLE_NAME; on failure it only
	 * logs, and userDB keeps its previous value.
	 */
	void erstelleDatenbank() {
		try {
			userDB = this.openOrCreateDatabase(AutohausActivity.DATA_TABLE_NAME,
					MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

}
