/*
 * Shows a themed info menu of five buttons, each opening one screen (Impressum, Disclaimer,
 * Datenschutz, Entwicklung, Kontaktp4) and closing this one. onCreate applies the colour theme
 * from HauptMenu.Farbwelt, routes every button to onClick and starts Flurry logging under the tag
 * AppInfo; onStop ends the session and back returns to HauptMenu.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class App_info extends Activity implements View.OnClickListener {

	Button button1, button2, button3, button4, button5;
	int zugestimmt = 0;
	Cursor c;
	String sql;
	SQLiteDatabase userDB;
	public Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		button1 = (Button) findViewById(R.id.info1);
		button2 = (Button) findViewById(R.id.info2);
		button3 = (Button) findViewById(R.id.info3);
		button4 = (Button) findViewById(R.id.info4);
		button5 = (Button) findViewById(R.id.info5);
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		// Each lookup converts HauptMenu.Farbwelt with Integer.valueOf, and Constants maps that
		// index to the background, button, icon and font resources.
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		button1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		button5.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		ImageView icon = (ImageView) findViewById(R.id.imageView1);
		icon.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
		TextView textfarbe = (TextView) findViewById(R.id.monthNumberLabel);
		textfarbe.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);

		Constants.startflurry(App_info.this);
		Constants.logflurry("AppInfo");
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by view id; finish after each start means this screen is no longer
		// on the back stack once the target opens.
		if (v.getId() == R.id.info1) {
			intent = new Intent(App_info.this, Impressum.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.info2) {
			intent = new Intent(App_info.this, Disclaimer.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.info3) {
			startActivity(new Intent(App_info.this, Datenschutz.class));
			finish();
		} else if (v.getId() == R.id.info4) {
			startActivity(new Intent(App_info.this, Entwicklung.class));
			finish();
		} else if (v.getId() == R.id.info5) {
			startActivity(new Intent(App_info.this, Kontaktp4.class));
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(App_info.this);
	}

	@Override
	public void onBackPressed() {
		// super already finishes this activity; HauptMenu is then started explicitly so back
		// always leads to the main menu.
		super.onBackPressed();
		intent = new Intent(App_info.this, HauptMenu.class);
		startActivity(intent);
		finish();
	}
}
