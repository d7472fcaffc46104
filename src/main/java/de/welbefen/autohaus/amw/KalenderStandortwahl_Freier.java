package de.welbefen.autohaus.amw;

import android.widget.Button;

/**
 * Location choice of Mandant 27 (122800) for the Vector appointment calendar and the vehicle
 * status. It works as KalenderStandortwahl_RenaultWien; only the locations differ: the three
 * buttons of Standortwahl_Freier, where both Heilbronn Nord buttons are location 110 and
 * Heilbronn Süd is 111.
 */
public class KalenderStandortwahl_Freier extends KalenderStandortwahl_RenaultWien {

	@Override
	void knoepfe() {
		setContentView(R.layout.standortwahl_freier);
		Button standort1 = (Button) findViewById(R.id.button);
		Button standort2 = (Button) findViewById(R.id.standortwahl_1);
		Button standort3 = (Button) findViewById(R.id.standortwahl_2);
		standort1.setText("Heilbronn Nord - Peugeot");
		standort2.setText("Heilbronn Nord - Citroen");
		standort3.setText("Heilbronn Süd - Peugeot");
		standort1.setTag("110");
		standort2.setTag("110");
		standort3.setTag("111");
		for (Button b : new Button[]{standort1, standort2, standort3}) {
			b.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
			b.setOnClickListener(this);
		}
	}
}
