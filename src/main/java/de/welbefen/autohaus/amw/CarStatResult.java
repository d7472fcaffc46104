/*
 * Shows the result of a vehicle status query. It applies the colour theme selected by
 * HauptMenu.Farbwelt, puts the static plate, VIN and status values of fahrzeugStatus into the
 * layout's text, and adds the current date and time. The back key returns to fahrzeugStatus.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CarStatResult  extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.carstatresult);

        RelativeLayout c = (RelativeLayout) findViewById(R.id.container);
        // Farbwelt is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException here.
        c.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));

        ImageView iv = (ImageView) findViewById(R.id.imageView1);
        iv.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));
        TextView tv1 = (TextView) findViewById(R.id.monthNumberLabel);
        tv1.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

        TextView kennzeichen = (TextView) findViewById(R.id.kennzeichen);
        TextView vin = (TextView) findViewById(R.id.vin);
        TextView status = (TextView) findViewById(R.id.status);
        TextView stand = (TextView) findViewById(R.id.stand);

        // Each label's layout text holds a "..." marker, and replace swaps every occurrence of it
        // for the live value. A label "Plate: ..." therefore becomes "Plate: " followed by the
        // plate.
        kennzeichen.setText(kennzeichen.getText().toString().replace("...", fahrzeugStatus.plate));
        vin.setText(vin.getText().toString().replace("...", fahrzeugStatus.vin));
        status.setText(status.getText().toString().replace("...", fahrzeugStatus.stat));

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // "HH" counts hours 0 to 23, so five seconds after midnight this shows 00:00:05.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        // The output reads as date, the German word "um", then the time and "Uhr", in the patterns
        // given above.
        stand.setText(String.format("%s, um %s Uhr",
                dateFormat.format(new Date()), timeFormat.format(new Date())));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished after the previous screen is started, so it does not stay on
        // the back stack.
        startActivity(new Intent(CarStatResult.this, fahrzeugStatus.class));
        finish();
    }
}
