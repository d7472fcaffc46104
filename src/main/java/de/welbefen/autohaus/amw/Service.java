/*
 * Service menu with four buttons. Each button follows the colour scheme, and the first two are
 * hidden when their Constants flags are off. A click goes to the next screen only once the user
 * data flag, and for the first three buttons also the vehicle data flag, equal 1. When a flag is
 * not 1, the matching message from Constants is shown instead. Each forward move finishes this
 * activity, and Back leads to HauptMenu.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

/**
 * Service menu with buttons for service appointments, wheel change, tyre requests and other requests
 */
public class Service extends Activity implements View.OnClickListener {
  Button button1;
  Button button2;
  Button button3;
  Button button4;
  Intent intent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.service);

    Constants.startflurry(this);
    Constants.logflurry("ServiceTeile");

    button1 = (Button) findViewById(R.id.service1);
    button2 = (Button) findViewById(R.id.service2);
    button3 = (Button) findViewById(R.id.service3);
    button4 = (Button) findViewById(R.id.service4);

    // Stores the selected location as an int for the appointment flow; a non-numeric Standort
    // throws NumberFormatException.
    Constants.Terminstandort = Integer.valueOf(HauptMenu.Standort);

    RelativeLayout layout = (RelativeLayout) findViewById(R.id.container);
    layout.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    button1.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    button2.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    button3.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    button4.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));

    // GONE takes the button out of the layout, so the remaining buttons move up.
    if (Constants.ServiceTeileServiceTermin == false)
      button1.setVisibility(View.GONE);
    if (Constants.ServiceTeileRadwechselTermin == false)
      button2.setVisibility(View.GONE);

    ImageView iconView = (ImageView) findViewById(R.id.imageView1);
    iconView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

    TextView TitleView = (TextView) findViewById(R.id.monthNumberLabel);
    TitleView.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));


    button1.setOnClickListener(this);
    button2.setOnClickListener(this);
    button3.setOnClickListener(this);
    button4.setOnClickListener(this);
  }

  protected void onStop() {
    super.onStop();
    FlurryAgent.onEndSession(this);
  }

  /**
   * The checks run in order: user data first, then vehicle data. Only the first failing check
   * shows its message, and nothing is opened.
   */
  public void onClick(View v) {

    if (v.getId() == R.id.service1) {
      if (HauptMenu.benutzerdaten != 1) {
        Constants.benutzermeldung(this);
      } else if (HauptMenu.fahrzeugdaten != 1) {
        Constants.fahrzeugmeldung(this);
      } else {

        // Marks the appointment area before either calendar screen opens; the tyre and
        // other-request buttons leave it unchanged.
        Constants.terminbereich = 2;
        // With the Vector calendar enabled, the screen opens only when Constants.Internet returns
        // true; otherwise the user stays here.
        if (Constants.App_Vector_Terminkalender) {
          if (Constants.Internet(this, true)) {
            startActivity(new Intent(this, Vector_ServiceTermin.class));
            finish();
          }
        } else {
          intent = new Intent(this, ServiceTermin.class);
          startActivity(intent);
          finish();
        }
      }
    } else if (v.getId() == R.id.service2) {
      if (HauptMenu.benutzerdaten != 1) {
        Constants.benutzermeldung(this);
      } else if (HauptMenu.fahrzeugdaten != 1) {
        Constants.fahrzeugmeldung(this);
      } else {

        // Same area value as the service appointment.
        Constants.terminbereich = 2;

        intent = new Intent(this, radwechsel.class);
        startActivity(intent);
        finish();
      }
    } else if (v.getId() == R.id.service3) {
      if (HauptMenu.benutzerdaten != 1) {
        Constants.benutzermeldung(this);
      } else if (HauptMenu.fahrzeugdaten != 1) {
        Constants.fahrzeugmeldung(this);
      } else {

        intent = new Intent(this, Reifenanfrage.class);
        startActivity(intent);
        finish();
      }
    } else if (v.getId() == R.id.service4) {
      // The other-request button needs only user data, not vehicle data.
      if (HauptMenu.benutzerdaten != 1) {
        Constants.benutzermeldung(this);
      } else {

        intent = new Intent(this, Sonstiges.class);
        startActivity(intent);
        finish();
      }
    }
  }

  /**
   * super.onBackPressed finishes this screen, then HauptMenu is started explicitly.
   */
  public void onBackPressed() {
    super.onBackPressed();
    intent = new Intent(this, HauptMenu.class);
    startActivity(intent);
    finish();
  }
}
